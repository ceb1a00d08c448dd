/*
 * Adds a poise-break lockout and a facing lock for melee attacks to the Infernal Dragon. While
 * DragonPoiseHandler reports broken poise, chooseAttack returns null, and doAttack and damage
 * handling are cancelled. Entering a claw, bite or tail swipe state through setState captures the
 * current yaw and target distance once. That yaw is then reapplied after setState, manageState,
 * lungeAtTarget and handleAttackDamage, and the lunge uses the captured distance. Leaving those
 * three states, or a cancel in doAttack or damage handling, clears the lock.
 */
package com.evvirex.duel_dimension.mixins;

import com.evvirex.duel_dimension.events.DragonPoiseHandler;

import java.util.Map;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.unusual.block_factorys_bosses.entity.boss.AbstractBossEntity;
import net.unusual.block_factorys_bosses.entity.boss.dragon.boss.InfernalDragonEntity;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * While the dragon's poise is broken it cannot choose or start attacks and its
 * attack damage is cancelled; the "hit" state is extended to 200 ticks.
 *
 * Melee-committed attacks (claw, bite, tail swipe) lock the facing they start
 * with and lunge forward along that same facing.
 */
@Mixin(value = InfernalDragonEntity.class, remap = false)
public abstract class InfernalDragonPoiseMixin {
    @Shadow @Final private static Map<String, AbstractBossEntity.State> STATES;

    /**
     * Because this stays true across melee-to-melee state changes, chaining claw into bite keeps
     * the first captured heading.
     */
    @Unique private boolean duel_dimension$attackFacingLocked = false;
    @Unique private float duel_dimension$lockedAttackYaw = 0.0f;
    /**
     * This is the captured target distance, never below 1.0. The lunge moves half of it, so a
     * distance of 6 gives a look offset of 3.0.
     */
    @Unique private double duel_dimension$lockedLungeDistance = 1.0;

    @Inject(method = "handleAttackDamage", at = @At("HEAD"), cancellable = true)
    private void duel_dimension$cancelAttackDamageWhenPoiseBroken(CallbackInfo ci) {
        InfernalDragonEntity dragon = (InfernalDragonEntity)(Object)this;
        if (dragon.m_9236_().f_46443_) return;

        if (DragonPoiseHandler.isPoiseBroken(dragon)) {
            this.duel_dimension$clearAttackFacingLock();
            ci.cancel();
            return;
        }

        // This check runs only when poise is intact. A damage tick whose attack phase still reads
        // 0 to 2 after the state has left a melee attack is dropped, for example phase 1 while the
        // state is "hit".
        if (this.duel_dimension$hasStaleMeleeKeyframes(dragon)) {
            this.duel_dimension$clearAttackFacingLock();
            ci.cancel();
        }
    }

    /**
     * An attack phase of 0 to 2 while the dragon is no longer in a committed
     * melee state means that attack's remaining damage should not be applied.
     */
    @Unique
    private static boolean duel_dimension$hasStaleMeleeKeyframes(InfernalDragonEntity dragon) {
        int attackPhase = dragon.m_20088_().m_135370_(AbstractBossEntity.DATA_ATTACK_PHASE);
        // Phases outside 0 to 2, such as -1 or 3, never count as stale, whatever the state.
        if (attackPhase < 0 || attackPhase > 2) {
            return false;
        }
        return !duel_dimension$isCommittedMeleeAttack(dragon);
    }

    @Inject(method = "chooseAttack", at = @At("HEAD"), cancellable = true)
    private void duel_dimension$blockChooseAttackWhilePoiseBroken(CallbackInfoReturnable<AbstractBossEntity.Attack> cir) {
        InfernalDragonEntity dragon = (InfernalDragonEntity)(Object)this;
        if (dragon.m_9236_().f_46443_) return;
        if (DragonPoiseHandler.isPoiseBroken(dragon)) {
            // A null attack is returned while poise is broken, so nothing is picked; unlike the
            // other cancel paths, this one leaves any facing lock in place.
            cir.setReturnValue(null);
        }
    }

    @Inject(method = "doAttack", at = @At("HEAD"), cancellable = true)
    private void duel_dimension$blockDoAttackWhilePoiseBroken(AbstractBossEntity.Attack attack, CallbackInfo ci) {
        InfernalDragonEntity dragon = (InfernalDragonEntity)(Object)this;
        if (dragon.m_9236_().f_46443_) return;
        if (DragonPoiseHandler.isPoiseBroken(dragon)) {
            this.duel_dimension$clearAttackFacingLock();
            ci.cancel();
        }
    }

    @Inject(method = "<clinit>", at = @At("TAIL"))
    private static void duel_dimension$extendHitStateForPoiseBreak(CallbackInfo ci) {
        // This runs at TAIL, so the original STATES entries already exist; the put overwrites the
        // "hit" entry with a 200-tick duration.
        STATES.put("hit", new AbstractBossEntity.State("hit", 200));
    }

    @Inject(method = "setState", at = @At("TAIL"))
    private void duel_dimension$updateFacingLockAfterStateChange(String state, CallbackInfo ci) {
        InfernalDragonEntity dragon = (InfernalDragonEntity)(Object)this;
        if (!duel_dimension$isCommittedMeleeAttack(dragon)) {
            this.duel_dimension$clearAttackFacingLock();
            return;
        }

        if (!this.duel_dimension$attackFacingLocked) {
            this.duel_dimension$attackFacingLocked = true;
            this.duel_dimension$lockedAttackYaw = dragon.m_146908_();
            LivingEntity target = dragon.m_5448_();
            // With no target the lunge distance stays at 1.0, which gives a 0.5 offset.
            this.duel_dimension$lockedLungeDistance = target != null
                    ? Math.max(1.0, dragon.m_20270_(target))
                    : 1.0;
        }
        this.duel_dimension$applyLockedAttackFacing(dragon);
    }

    @Inject(method = "manageState", at = @At("RETURN"))
    private void duel_dimension$restoreFacingAfterStateManagement(CallbackInfo ci) {
        InfernalDragonEntity dragon = (InfernalDragonEntity)(Object)this;
        if (this.duel_dimension$attackFacingLocked && duel_dimension$isCommittedMeleeAttack(dragon)) {
            this.duel_dimension$applyLockedAttackFacing(dragon);
        }
    }

    @Inject(method = "lungeAtTarget", at = @At("HEAD"), cancellable = true)
    private void duel_dimension$lungeAlongLockedFacing(CallbackInfo ci) {
        InfernalDragonEntity dragon = (InfernalDragonEntity)(Object)this;
        if (this.duel_dimension$attackFacingLocked && duel_dimension$isCommittedMeleeAttack(dragon)) {
            this.duel_dimension$applyLockedAttackFacing(dragon);
            // The original lunge is cancelled and replaced with a push along the locked yaw. The
            // yaw is forced just before, so getLookOffset points the stored way.
            Vec3 lunge = dragon.getLookOffset(this.duel_dimension$lockedLungeDistance * 0.5, 0.0);
            dragon.m_5997_(lunge.f_82479_, lunge.f_82480_, lunge.f_82481_);
            ci.cancel();
        }
    }

    @Inject(method = "handleAttackDamage", at = @At("RETURN"))
    private void duel_dimension$restoreFacingAfterAttackHandling(CallbackInfo ci) {
        InfernalDragonEntity dragon = (InfernalDragonEntity)(Object)this;
        if (this.duel_dimension$attackFacingLocked && duel_dimension$isCommittedMeleeAttack(dragon)) {
            this.duel_dimension$applyLockedAttackFacing(dragon);
        }
    }

    @Unique
    private static boolean duel_dimension$isCommittedMeleeAttack(InfernalDragonEntity dragon) {
        // These are exact, case-sensitive names. Adding a melee state here widens both the facing
        // lock and the stale-keyframe check.
        String stateName = dragon.getState().name();
        return "claw_attack".equals(stateName)
                || "bite_attack".equals(stateName)
                || "tail_swipe".equals(stateName);
    }

    @Unique
    private void duel_dimension$applyLockedAttackFacing(InfernalDragonEntity dragon) {
        float yaw = this.duel_dimension$lockedAttackYaw;
        // The locked yaw goes through both setters and into the four fields written here, so no
        // stored angle is left pointing elsewhere.
        dragon.m_146922_(yaw);
        dragon.f_19859_ = yaw;
        dragon.f_20883_ = yaw;
        dragon.f_20884_ = yaw;
        dragon.m_5616_(yaw);
        dragon.f_20886_ = yaw;
    }

    @Unique
    private void duel_dimension$clearAttackFacingLock() {
        // The yaw is left as it is. It is only read while the lock is set, and the next lock
        // overwrites it first.
        this.duel_dimension$attackFacingLocked = false;
        this.duel_dimension$lockedLungeDistance = 1.0;
    }
}
