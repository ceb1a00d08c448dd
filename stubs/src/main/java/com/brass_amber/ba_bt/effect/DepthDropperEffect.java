// Stand-in for Battle Towers's DepthDropperEffect: only what the modpack calls.
package com.brass_amber.ba_bt.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class DepthDropperEffect extends MobEffect {
    public DepthDropperEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}
