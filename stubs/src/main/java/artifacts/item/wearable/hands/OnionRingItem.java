// Stand-in for Artifacts's OnionRingItem: only what the modpack calls.
package artifacts.item.wearable.hands;

public class OnionRingItem {
}
