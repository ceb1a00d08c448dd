/*
 * Rewrites three float constants inside the crab move goal's tick. Every 6.0F becomes 1.0F, every
 * 24.0F becomes 5.0F and every 16.0F becomes 4.0F, which changes the weights used when it picks
 * its next move.
 */
package com.midevo.evvirex.mixins.Cataclysm;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(
    targets = "com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.Amethyst_Crab_Entity$CrabMoveGoal",
    remap = false
)
public abstract class AmethystCrabMoveGoalMixin {

    /**
     * 修改幽紫蟹钻地的选取概率。
     * 将 tick 中的常量 6.0 改为 1.0。
     */
    @ModifyConstant(method = "tick", constant = @Constant(floatValue = 6.0F))
    private float midevo$reduceBurrowChance(float originalChance) {
        // No ordinal is given, so every 6.0F literal in tick is replaced, not just the first one.
        return 1.0F;
    }

    /**
     * 修改幽紫蟹普通攻击的选取概率。
     * 将 tick 中的常量 24.0 改为 5.0。
     */
    @ModifyConstant(method = "tick", constant = @Constant(floatValue = 24.0F))
    private float midevo$reduceNormalAttackChance(float originalChance) {
        // This covers every 24.0F in tick; a change to that method's other literals would not be
        // affected.
        return 5.0F;
    }

    /**
     * 修改三连砸地的选取概率。
     * 将 tick 中的常量 16.0 改为 4.0。
     */
    @ModifyConstant(method = "tick", constant = @Constant(floatValue = 16.0F))
    private float midevo$reduceTripleSmashChance(float originalChance) {
        // Like the others, this returns a fixed value and ignores the original constant passed in.
        return 4.0F;
    }
}
