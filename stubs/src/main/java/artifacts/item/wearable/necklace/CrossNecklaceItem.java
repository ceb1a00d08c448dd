// Stand-in for Artifacts's CrossNecklaceItem: only what the modpack calls.
package artifacts.item.wearable.necklace;

public class CrossNecklaceItem {
}
