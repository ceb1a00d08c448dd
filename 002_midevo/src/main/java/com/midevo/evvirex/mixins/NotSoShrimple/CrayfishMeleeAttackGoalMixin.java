/*
 * Retunes the crayfish melee goal from another mod by rewriting literals and hit-check arguments
 * inside its methods. The right claw gets later timing and a longer, wider reach. The left claw,
 * the slam and the ranged action get fixed knockback values. Every argument change targets calls
 * to the same pivoted hit check, whose descriptor is kept in one constant.
 */
package com.midevo.evvirex.mixins.NotSoShrimple;

import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(targets = "com.peeko32213.notsoshrimple.common.entity.EntityCrayfish$CrayfishMeleeAttackGoal", remap = false)
public abstract class CrayfishMeleeAttackGoalMixin {

    /**
     * Argument order of the hit check is: 0 attacker, 1 Vec3 offset, 2 to 4 three doubles, 5
     * level, 6 float damage, 7 source, 8 knockback double, 9 boolean. The index values below count
     * from this list.
     */
    @Unique
    private static final String MIDEVO$PIVOTED_HIT_CHECK =
            "Lcom/peeko32213/notsoshrimple/common/entity/utl/PisslikeHitboxes;PivotedPolyHitCheck(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/phys/Vec3;DDDLnet/minecraft/server/level/ServerLevel;FLnet/minecraft/world/damagesource/DamageSource;DZ)V";

    /**
     * Every literal 6 in the right-claw tick becomes 9. require = 2 makes loading fail unless at
     * least two occurrences match. Together with 12 becoming 18, each timing value grows by half:
     * 6 × 1.5 = 9 and 12 × 1.5 = 18.
     */
    @ModifyConstant(
            method = "tickRightClawAttack",
            constant = @Constant(intValue = 6),
            require = 2
    )
    private int midevo$delayRightClawAimAndDamage(int original) {
        return 9;
    }

    @ModifyConstant(
            method = "tickRightClawAttack",
            constant = @Constant(intValue = 12),
            require = 1
    )
    private int midevo$extendRightClawDuration(int original) {
        return 18;
    }

    @ModifyArg(
            method = "performRightClawAttack",
            at = @At(value = "INVOKE", target = MIDEVO$PIVOTED_HIT_CHECK),
            index = 1,
            require = 1
    )
    private Vec3 midevo$extendRightClawOffset(Vec3 original) {
        // Keeps the first two components of the offset and sets the third to 4.0, whatever it was
        // before.
        return new Vec3(original.f_82479_, original.f_82480_, 4.0D);
    }

    @ModifyArg(
            method = "performRightClawAttack",
            at = @At(value = "INVOKE", target = MIDEVO$PIVOTED_HIT_CHECK),
            index = 2,
            require = 1
    )
    private double midevo$widenRightClawHitboxX(double original) {
        // Only the first of the three doubles is replaced here; the second (index 3) passes
        // through unchanged.
        return 2.0D;
    }

    @ModifyArg(
            method = "performRightClawAttack",
            at = @At(value = "INVOKE", target = MIDEVO$PIVOTED_HIT_CHECK),
            index = 4,
            require = 1
    )
    private double midevo$extendRightClawHitboxZ(double original) {
        return 4.5D;
    }

    /**
     * Index 8 is the knockback double. The incoming value is discarded and 0.5 is passed instead.
     */
    @ModifyArg(
            method = "performLeftClawAttack",
            at = @At(value = "INVOKE", target = MIDEVO$PIVOTED_HIT_CHECK),
            index = 8,
            require = 1
    )
    private double midevo$reduceLeftClawKnockback(double original) {
        return 0.5D;
    }

    @ModifyArg(
            method = "performSlamAttack",
            at = @At(value = "INVOKE", target = MIDEVO$PIVOTED_HIT_CHECK),
            index = 8,
            require = 1
    )
    private double midevo$reduceSlamKnockback(double original) {
        return 0.6D;
    }

    /**
     * Same knockback index, fixed at 0.4 for the ranged action.
     */
    @ModifyArg(
            method = "piss",
            at = @At(value = "INVOKE", target = MIDEVO$PIVOTED_HIT_CHECK),
            index = 8,
            require = 1
    )
    private double midevo$reduceRangedActionKnockback(double original) {
        return 0.4D;
    }
}
