/*
 * Changes two hover-height constants in the Harbinger boss's aiStep, which the existing comments
 * describe as its hover heights.
 */
package com.midevo.evvirex.mixins.Cataclysm;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Pseudo
@Mixin(targets = "com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Harbinger_Entity", remap = false)
public abstract class HarbingerHoverHeightMixin {

    /**
     * Ordinal 2 selects the third 1.0 literal in aiStep. Only that occurrence becomes 2.0; the
     * first two stay 1.0.
     */
    @ModifyConstant(method = "aiStep", constant = @Constant(doubleValue = 1.0, ordinal = 2), remap = false)
    private double midevo$changeHarbingerMissileHoverHeight(double original) {
        // 将 aiStep 中第三个 1.0 常量（导弹阶段悬停高度）改为 2.0
        return 2.0;
    }

    /**
     * No ordinal is given, so every 2.25 literal in aiStep returns 1.0.
     */
    @ModifyConstant(method = "aiStep", constant = @Constant(doubleValue = 2.25), remap = false)
    private double midevo$changeHarbingerNormalHoverHeight(double original) {
        // 将正常悬停高度常量 2.25 调低至 1.0
        return 1.0;
    }
}
