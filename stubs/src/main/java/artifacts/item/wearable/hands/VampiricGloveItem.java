// Stand-in for Artifacts's VampiricGloveItem: only what the modpack calls.
package artifacts.item.wearable.hands;

import artifacts.item.wearable.WearableArtifactItem;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/** A glove that heals its wearer from the melee damage dealt. */
public class VampiricGloveItem extends WearableArtifactItem {
    /** Listener for damage dealt; the stand-in host posts no such event, so it heals nothing. */
    private static void onLivingDamage(LivingEntity target, DamageSource damageSource, float amount) {
    }
}
