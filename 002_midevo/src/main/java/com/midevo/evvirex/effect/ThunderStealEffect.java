/*
 * A beneficial effect colored 0xFF0000 with no attribute modifiers or overridden behavior.
 */
package com.midevo.evvirex.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class ThunderStealEffect extends MobEffect {


    public ThunderStealEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xFF0000);

    }

}
