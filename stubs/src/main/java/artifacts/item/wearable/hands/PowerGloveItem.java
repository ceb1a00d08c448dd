// Stand-in for Artifacts's PowerGloveItem: only what the modpack calls.
package artifacts.item.wearable.hands;

public class PowerGloveItem {
}
