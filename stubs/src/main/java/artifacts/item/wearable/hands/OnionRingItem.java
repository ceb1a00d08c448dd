// Stand-in for Artifacts's OnionRingItem: only what the modpack calls.
package artifacts.item.wearable.hands;

import artifacts.item.wearable.WearableArtifactItem;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;

/** A ring that speeds up mining after its wearer eats. */
public class OnionRingItem extends WearableArtifactItem {
    /** Gives the haste an eaten food earns; the stand-in world has no haste effect to give. */
    private static void applyMiningSpeedBuff(LivingEntity entity, FoodProperties foodProperties) {
    }
}
