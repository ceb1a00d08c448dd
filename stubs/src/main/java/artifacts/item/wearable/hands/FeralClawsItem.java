// Stand-in for Artifacts's FeralClawsItem: only what the modpack calls.
package artifacts.item.wearable.hands;

import artifacts.item.wearable.WearableArtifactItem;

public class FeralClawsItem extends WearableArtifactItem {
}
