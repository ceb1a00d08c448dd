// Stand-in for Artifacts's FeralClawsItem: only what the modpack calls.
package artifacts.item.wearable.hands;

public class FeralClawsItem {
}
