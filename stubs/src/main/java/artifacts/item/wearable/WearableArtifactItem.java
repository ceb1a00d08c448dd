// Stand-in for Artifacts's WearableArtifactItem: only what the modpack calls.
package artifacts.item.wearable;

public class WearableArtifactItem {
}
