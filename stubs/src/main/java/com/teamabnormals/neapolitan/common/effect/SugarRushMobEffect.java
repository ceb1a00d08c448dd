// Stand-in for Neapolitan's SugarRushMobEffect: only what the modpack calls.
package com.teamabnormals.neapolitan.common.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

/** A speed effect from sweets that turns harmful at high levels. */
public class SugarRushMobEffect extends MobEffect {
    public SugarRushMobEffect() {
        super(MobEffectCategory.NEUTRAL, 0);
    }
}
