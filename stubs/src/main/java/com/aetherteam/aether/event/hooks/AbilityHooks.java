// Stand-in for the Aether's AbilityHooks: only what the modpack calls.
package com.aetherteam.aether.event.hooks;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class AbilityHooks {
    public static class WeaponHooks {
        /** Aether weapons lose effect outside the Aether; the stand-in keeps no Aether weapons, so damage is unchanged. */
        public static float reduceWeaponEffectiveness(LivingEntity target, Entity source, float damage) {
            return damage;
        }
    }
}
