// Stand-in for Artifacts's PowerGloveItem: only what the modpack calls.
package artifacts.item.wearable.hands;

import artifacts.item.wearable.WearableArtifactItem;

public class PowerGloveItem extends WearableArtifactItem {
}
