/*
 * Changes the damage, knockback and hit timing of the maneater's melee goal by editing arguments
 * of its pivoted hit-check calls. Strike and bite get fixed knockback. The charge gets fixed
 * damage and knockback, and its hit-check call is redirected so it only fires on three values of
 * the goal's animation counter.
 */
package com.midevo.evvirex.mixins.NotSoShrimple;

import com.peeko32213.notsoshrimple.common.entity.utl.PisslikeHitboxes;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "com.peeko32213.notsoshrimple.common.entity.EntityManeaterShell$ClamMeleeAttackGoal", remap = false)
public abstract class ManeaterShellMeleeAttackGoalMixin {

    /**
     * Shadowed counter from the goal. The redirect reads it to decide whether a charge hit may
     * land.
     */
    @Shadow
    private int animTime;

    private static final String HIT_CHECK =
            "Lcom/peeko32213/notsoshrimple/common/entity/utl/PisslikeHitboxes;" +
            "PivotedPolyHitCheck(Lnet/minecraft/world/entity/LivingEntity;" +
            "Lnet/minecraft/world/phys/Vec3;DDDLnet/minecraft/server/level/ServerLevel;" +
            "FLnet/minecraft/world/damagesource/DamageSource;DZ)V";

    @ModifyArg(
            method = "performStrikeAttack",
            at = @At(value = "INVOKE", target = HIT_CHECK),
            index = 8,
            require = 1
    )
    private double midevo$reduceStrikeKnockback(double original) {
        return 0.3;
    }

    @ModifyArg(
            method = "performBiteAttack",
            at = @At(value = "INVOKE", target = HIT_CHECK),
            index = 8,
            require = 1
    )
    private double midevo$reduceBiteKnockback(double original) {
        return 0.4;
    }

    /**
     * Index 6 is the float damage argument, so the charge deals 4.0 whatever value was passed.
     */
    @ModifyArg(
            method = "tickCharge",
            at = @At(value = "INVOKE", target = HIT_CHECK),
            index = 6,
            require = 1
    )
    private float midevo$reduceChargeDamage(float original) {
        return 4.0F;
    }

    @ModifyArg(
            method = "tickCharge",
            at = @At(value = "INVOKE", target = HIT_CHECK),
            index = 8,
            require = 1
    )
    private double midevo$reduceChargeKnockback(double original) {
        return 0.5;
    }

    /**
     * Replaces the charge's hit-check call itself. With the counter at 8, 12 or 16, the original
     * hit check runs with the same arguments. On any other counter value no hit is checked, so
     * charge hits are limited to those three counter values.
     */
    @Redirect(
            method = "tickCharge",
            at = @At(value = "INVOKE", target = HIT_CHECK),
            require = 1
    )
    private void midevo$limitChargeAttackFrequency(
            LivingEntity attacker,
            Vec3 offset,
            double x,
            double y,
            double z,
            ServerLevel level,
            float damage,
            DamageSource source,
            double knockback,
            boolean disableShield
    ) {
        if (this.animTime != 8 && this.animTime != 12 && this.animTime != 16) {
            return;
        }

        PisslikeHitboxes.PivotedPolyHitCheck(
                attacker,
                offset,
                x,
                y,
                z,
                level,
                damage,
                source,
                knockback,
                disableShield
        );
    }
}
