/*
 * Ties the Ignis boss to the poise system and adds parry feedback. Poise state from
 * CataclysmBossPoiseManager disables Ignis's shield block check, and a tick hook at both HEAD and
 * TAIL keeps its blocking and shield flags off and its horizontal motion at zero. The hurt hook
 * never changes the hit's outcome. For blockable player hits it reports the block to the poise
 * manager, then, for melee attackers outside the per-entity cooldown, plays the longsword
 * parry-break animation, a sound and particles. A separate argument hook caps the vertical push of
 * the shield smash.
 */
package com.midevo.evvirex.mixins.Cataclysm;

import com.midevo.evvirex.client.effek.ParryingEffek;
import com.midevo.evvirex.combat.poise.CataclysmBossPoiseManager;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.init.MideVoSoundInit;
import com.midevo.evvirex.util.CataclysmGuardCompat;
import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.Ignis_Entity;
import com.guhao.stars.regirster.StarsParticleType;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import yesman.epicfight.particle.HitParticleType;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

@Mixin(Ignis_Entity.class)
public abstract class IgnisEntityCombatMixin {
    /**
     * Shadow of the boss's own method; the stub body never runs, and calls go to the target's
     * method, including the HEAD hook below.
     */
    @Shadow(remap = false)
    private boolean canBlockDamageSource(DamageSource damageSourceIn) {
        return false;
    }

    /**
     * Server-side cooldown, set in hurt and decremented at tick HEAD; it gates only the feedback,
     * not the poise handling.
     */
    @Unique
    private int midevo$parryFeedbackCooldown = 0;

    /**
     * Skipped when the level's f_46443_ flag is set; on the other side a broken poise forces
     * "cannot block", so hurt sees no shield.
     */
    @Inject(method = "canBlockDamageSource", at = @At("HEAD"), cancellable = true, remap = false)
    private void midevo$disableShieldWhilePoiseBroken(DamageSource source, CallbackInfoReturnable<Boolean> cir) {
        Ignis_Entity boss = (Ignis_Entity) (Object) this;
        if (boss.m_9236_().f_46443_) {
            return;
        }

        if (CataclysmBossPoiseManager.isBroken(boss)) {
            cir.setReturnValue(false);
        }
    }

    /**
     * Without an ordinal this applies to every Vec3.add call in ShieldSmashDamage: a Y of 0.9
     * becomes 0.55, while 0.3 or any negative value passes through unchanged.
     */
    @ModifyArg(
        method = "ShieldSmashDamage",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/world/phys/Vec3;add(DDD)Lnet/minecraft/world/phys/Vec3;"
        ),
        index = 1,
        require = 1
    )
    private double midevo$capShieldSmashVerticalImpulse(double originalY) {
        return Math.min(originalY, 0.55D);
    }

    /**
     * Not cancellable: only observes the hit before hurt runs.
     */
    @Inject(method = "hurt", at = @At("HEAD"))
    private void midevo$onIgnisHurt(DamageSource source, float damage, CallbackInfoReturnable<Boolean> cir) {
        Ignis_Entity boss = (Ignis_Entity) (Object) this;
        if (!(boss.m_9236_() instanceof ServerLevel serverLevel)) return;
        if (damage <= 0.0F) return;
        // During these three animations only sources with this damage-type tag continue.
        if ((boss.getAnimation() == Ignis_Entity.PHASE_3
            || boss.getAnimation() == Ignis_Entity.PHASE_2
            || boss.getAnimation() == Ignis_Entity.STRIKE)
            && !source.m_269533_(DamageTypeTags.f_268738_)) {
            return;
        }

        Player attackingPlayer = CataclysmGuardCompat.getAttackingPlayer(source);
        if (attackingPlayer == null) return;
        // Goes through the HEAD hook above, so a poise-broken boss stops here and the poise
        // manager is not told of a block.
        if (!canBlockDamageSource(source)) return;
        // Runs for any player getAttackingPlayer returns, before the melee-only checks that
        // follow.
        CataclysmBossPoiseManager.handleShieldBlockedPlayerAttack(boss, attackingPlayer, source, damage);

        Player player = CataclysmGuardCompat.getPlayerMeleeAttacker(source);
        if (player == null) return;
        if (!CataclysmGuardCompat.allowPlayerMeleeBlock(boss, player, source, damage)) return;

        // Feedback is skipped, not the hit, because this hook never cancels hurt.
        if (midevo$parryFeedbackCooldown > 0) return;
        midevo$parryFeedbackCooldown = 4;

        PlayerPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
        if (playerPatch != null) {
            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_LONGSWORD, 0.0F);
        }
        boss.m_5496_(MideVoSoundInit.PARRY.get(), 1.0F, 1.0F);

        // Same flash placement as the Hippocamtus parry: 35% toward the boss's raised point, then
        // 0.2 to the player's side.
        Vec3 playerEyePos = player.m_20182_().m_82520_(0.0, player.m_20206_() * 0.65, 0.0);
        Vec3 bossPos = boss.m_20182_().m_82520_(0.0, boss.m_20206_() * 0.6, 0.0);
        Vec3 pushedForwardMiddle = playerEyePos.m_82549_(bossPos.m_82546_(playerEyePos).m_82490_(0.35));
        Vec3 rightOffset = player.m_20154_().m_82524_((float) Math.toRadians(90.0)).m_82490_(0.2);
        Vec3 finalFlashPos = pushedForwardMiddle.m_82520_(rightOffset.f_82479_, 0.0, rightOffset.f_82481_);

        ParryingEffek.playParryEffect(serverLevel,player,finalFlashPos.f_82479_,finalFlashPos.f_82480_,finalFlashPos.f_82481_);

        StarsParticleType.ALL_SPARK.get().spawnParticleWithArgument(serverLevel,HitParticleType.FRONT_OF_EYES,HitParticleType.ZERO,player,boss);
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void midevo$applyIgnisPoiseBreakVisuals(CallbackInfo ci) {
        Ignis_Entity boss = (Ignis_Entity) (Object) this;
        if (boss.m_9236_().f_46443_) {
            return;
        }
        // Keeps the blocking and shield flags off and zeroes horizontal motion while broken,
        // leaving the vertical component.
        if (CataclysmBossPoiseManager.isBroken(boss)) {
            boss.setIsBlocking(false);
            boss.setIsShield(false);
            Vec3 motion = boss.m_20184_();
            boss.m_20334_(0.0D, motion.f_82480_, 0.0D);
        }
        if (midevo$parryFeedbackCooldown > 0) {
            midevo$parryFeedbackCooldown--;
        }
    }

    /**
     * Repeating the HEAD work at TAIL overrides anything the tick body set during this tick.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void midevo$enforceIgnisPoiseBreakVisualsAtTail(CallbackInfo ci) {
        Ignis_Entity boss = (Ignis_Entity) (Object) this;
        if (boss.m_9236_().f_46443_) {
            return;
        }
        if (!CataclysmBossPoiseManager.isBroken(boss)) {
            return;
        }

        boss.setIsBlocking(false);
        boss.setIsShield(false);
        Vec3 motion = boss.m_20184_();
        boss.m_20334_(0.0D, motion.f_82480_, 0.0D);
    }

}
