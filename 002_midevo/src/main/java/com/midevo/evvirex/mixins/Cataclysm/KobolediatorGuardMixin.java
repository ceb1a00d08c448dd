/*
 * Lets the Kobolediator boss block player melee hits from the front while its attack state is 0 or
 * 9. The hurt hook filters the source, switches the boss into state 9, cancels the damage and, if
 * the per-entity cooldown allows, plays parry feedback. That feedback is an Epic Fight animation
 * on the player, a sound, an effect placed between the two, and sparks. The tick hook counts that
 * cooldown down, along with a persistent-data attack cooldown.
 */
package com.midevo.evvirex.mixins.Cataclysm;

import com.midevo.evvirex.client.effek.ParryingEffek;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.init.MideVoSoundInit;
import com.midevo.evvirex.util.CataclysmGuardCompat;
import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.Kobolediator_Entity;
import com.guhao.stars.regirster.StarsParticleType;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import yesman.epicfight.particle.HitParticleType;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

@Mixin(Kobolediator_Entity.class)
public abstract class KobolediatorGuardMixin {

    /**
     * Set to 4 on each feedback and lowered by one per tick, so hits blocked inside that window
     * are still cancelled but play no new feedback.
     */
    @Unique
    private int midevo$parryFeedbackCooldown = 0;

    @Inject(method = "hurt", at = @At("HEAD"), cancellable = true)
    private void midevo$handlePlayerMeleeGuard(DamageSource source, float damage, CallbackInfoReturnable<Boolean> cir) {
        Kobolediator_Entity boss = (Kobolediator_Entity) (Object) this;

        if (!(boss.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        if (damage <= 0.0F) {
            return;
        }

        // Non-positive damage and sources with any of the three checked damage-type tags skip the
        // guard and reach the original hurt.
        if (source.m_269533_(DamageTypeTags.f_268524_)) {
            return;
        }

        if (source.m_269533_(DamageTypeTags.f_276146_) || source.m_269533_(DamageTypeTags.f_268738_)) {
            return;
        }

        if (boss.isSleep()) {
            return;
        }

        // A sleeping boss, or any attack state other than 0 and 9, takes the hit normally.
        int state = boss.getAttackState();
        if (state != 0 && state != 9) {
            return;
        }

        // A null player means the source is not a player melee hit; the facing and permission
        // checks in CataclysmGuardCompat can also let the hit through.
        Player player = CataclysmGuardCompat.getPlayerMeleeAttacker(source);
        if (player == null) {
            return;
        }

        if (!CataclysmGuardCompat.isAttackFromFront(boss, source, player)) {
            return;
        }

        if (!CataclysmGuardCompat.allowPlayerMeleeBlock(boss, player, source, damage)) {
            return;
        }

        // Only the switch from state 0 to 9 plays this sound, at pitch 1.0 plus half a random
        // float; blocks made while already in state 9 stay silent here.
        if (state != 9) {
            boss.setAttackState(9);
            boss.m_5496_(SoundEvents.f_11668_, 0.5F, 1.0F + boss.m_217043_().m_188501_() * 0.5F);
        }

        if (midevo$parryFeedbackCooldown <= 0) {
            midevo$parryFeedbackCooldown = 4;
            midevo$playParryFeedback(serverLevel, boss, player);
        }

        // Returning false cancels the original hurt, so no damage lands whether or not feedback
        // played.
        cir.setReturnValue(false);
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void midevo$tickCooldowns(CallbackInfo ci) {
        Kobolediator_Entity boss = (Kobolediator_Entity) (Object) this;

        if (midevo$parryFeedbackCooldown > 0) {
            midevo$parryFeedbackCooldown--;
        }

        // MidevoAttackCooldown drops by one per tick down to zero, only while the level's f_46443_
        // flag is false; a missing key reads as 0 and is not written.
        if (!boss.m_9236_().f_46443_) {
            int attackCooldown = boss.getPersistentData().m_128451_("MidevoAttackCooldown");
            if (attackCooldown > 0) {
                boss.getPersistentData().m_128405_("MidevoAttackCooldown", attackCooldown - 1);
            }
        }
    }

    @Unique
    private static void midevo$playParryFeedback(ServerLevel serverLevel, Kobolediator_Entity boss, Player player) {
        // Without an Epic Fight patch the animation is skipped, but the sound and effects still
        // play.
        PlayerPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
        if (playerPatch != null) {
            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_LONGSWORD, 0.0F);
        }

        boss.m_5496_(MideVoSoundInit.PARRY.get(), 1.0F, 1.0F);

        // 패링 이펙트를 플레이어와 보스 사이에서 플레이어 쪽에 두고, 옆으로 약간 이동
        net.minecraft.world.phys.Vec3 playerEyePos = player.m_20182_().m_82520_(0.0, player.m_20206_() * 0.65, 0.0);
        net.minecraft.world.phys.Vec3 bossPos = boss.m_20182_().m_82520_(0.0, boss.m_20206_() * 0.6, 0.0);
        
        // 플레이어 기준점에서 보스 방향으로 35%만큼 이동한 지점 계산
        net.minecraft.world.phys.Vec3 pushedForwardMiddle = playerEyePos.m_82549_(bossPos.m_82546_(playerEyePos).m_82490_(0.35));
        
        // 시선 방향을 90도 회전한 측면 오프셋 (0.2칸)
        net.minecraft.world.phys.Vec3 rightOffset = player.m_20154_().m_82524_((float) Math.toRadians(90.0)).m_82490_(0.2);
        
        // Only the x and z of the side offset are added, so the height stays interpolated; for
        // example, points at y 65 and 68 give 65 + 3 × 0.35 = 66.05.
        net.minecraft.world.phys.Vec3 finalFlashPos = pushedForwardMiddle.m_82520_(rightOffset.f_82479_, 0.0, rightOffset.f_82481_);

        ParryingEffek.playParryEffect(serverLevel, player, finalFlashPos.f_82479_, finalFlashPos.f_82480_, finalFlashPos.f_82481_);
        StarsParticleType.ALL_SPARK.get().spawnParticleWithArgument(serverLevel, yesman.epicfight.particle.HitParticleType.FRONT_OF_EYES, yesman.epicfight.particle.HitParticleType.ZERO, player, boss);
    }
}
