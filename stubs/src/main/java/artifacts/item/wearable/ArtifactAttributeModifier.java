// Stand-in for Artifacts's ArtifactAttributeModifier: only what the modpack calls.
package artifacts.item.wearable;

public class ArtifactAttributeModifier {
}
