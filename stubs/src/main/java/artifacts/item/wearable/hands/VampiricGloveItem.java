// Stand-in for Artifacts's VampiricGloveItem: only what the modpack calls.
package artifacts.item.wearable.hands;

public class VampiricGloveItem {
}
