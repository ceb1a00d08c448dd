// Stand-in for Artifacts's PocketPistonItem: only what the modpack calls.
package artifacts.item.wearable.hands;

public class PocketPistonItem {
}
