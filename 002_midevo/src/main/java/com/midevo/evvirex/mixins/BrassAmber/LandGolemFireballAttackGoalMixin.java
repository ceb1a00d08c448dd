/*
 * Keeps the land golem's fireball charge counter at zero throughout the goal's tick.
 */
package com.midevo.evvirex.mixins.BrassAmber;

import com.brass_amber.ba_bt.entity.ai.goal.LandGolemFireballAttackGoal;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(LandGolemFireballAttackGoal.class)
public abstract class LandGolemFireballAttackGoalMixin {

    @Shadow public int chargeTime;

    /**
     * Every write to chargeTime inside tick() lands here. The value the original code computed is
     * discarded and 0 is stored instead, so an increment from 5 to 6 still leaves chargeTime at 0.
     */
    @Redirect(method = "tick()V", at = @At(value = "FIELD", target = "Lcom/brass_amber/ba_bt/entity/ai/goal/LandGolemFireballAttackGoal;chargeTime:I", opcode = Opcodes.PUTFIELD))
    private void redirectChargeTime(LandGolemFireballAttackGoal instance, int value) {
        // 在这里将 chargeTime 字段的赋值操作重定向，强制其值为 0。
        // 这样，即使原始代码尝试增加 chargeTime，实际存储的值始终为 0。
        this.chargeTime = 0;
    }
}
