/*
 * Gates Cataclysm's internal attack goal on a value kept in the monster's persistent data. The
 * canUse hook runs before the goal's own checks and forces false while that value is above zero.
 * The stop hook runs after the goal's own stop logic and writes 15 under the same key when the
 * finished goal's attack state is in that creature's list. The hooks share state only through that
 * persistent-data entry, so a value written by one goal also blocks every other InternalAttackGoal
 * on the same monster.
 */
package com.midevo.evvirex.mixins.Cataclysm.server;

import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.AI.InternalAttackGoal;
import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.Internal_Animation_Monster;
import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.Kobolediator_Entity;
import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.Wadjet_Entity;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds a shared cooldown to the attack goals of Kobolediator and Wadjet only. It is stored in
 * persistent data under "MidevoAttackCooldown", and other monsters using this goal are
 * unaffected.
 */
@Mixin(InternalAttackGoal.class)
public class InternalAttackGoalMixin {
    @Final
    @Shadow(remap = false)
    protected Internal_Animation_Monster entity;

    /**
     * Marked final, so each goal instance has one fixed attack state, and the checks in the stop
     * hook decide which goals start the interval.
     */
    @Final
    @Shadow(remap = false)
    protected int attackstate;

    @Inject(method = "canUse", at = @At("HEAD"), cancellable = true)
    private void midevo$applyAttackInterval(CallbackInfoReturnable<Boolean> cir) {
        if ((((Object)this.entity) instanceof Kobolediator_Entity || ((Object)this.entity) instanceof Wadjet_Entity) && this.entity.getPersistentData().m_128451_("MidevoAttackCooldown") > 0) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "stop", at = @At("TAIL"))
    private void midevo$startAttackInterval(CallbackInfo ci) {
        if (((Object)this.entity) instanceof Kobolediator_Entity) {
            if (this.attackstate == 3 || this.attackstate == 4 || this.attackstate == 5 || this.attackstate == 7) {
                this.entity.getPersistentData().m_128405_("MidevoAttackCooldown", 15);
            }
        } else if (((Object)this.entity) instanceof Wadjet_Entity) {
            if (this.attackstate == 3 || this.attackstate == 4 || this.attackstate == 5 || this.attackstate == 6) {
                this.entity.getPersistentData().m_128405_("MidevoAttackCooldown", 15);
            }
        }
    }
}
