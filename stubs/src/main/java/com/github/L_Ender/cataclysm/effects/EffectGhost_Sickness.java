// Stand-in for Cataclysm's EffectGhost_Sickness: only what the modpack calls.
package com.github.L_Ender.cataclysm.effects;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class EffectGhost_Sickness extends MobEffect {
    public EffectGhost_Sickness() {
        super(MobEffectCategory.HARMFUL, 0);
    }
}
