/*
 * Lets the Wadjet boss block player melee hits on the server. A hit is blocked when the boss is
 * awake, in attack state 0 or 8, struck from the front and allowed by CataclysmGuardCompat; the
 * hurt call is then cancelled, the boss enters state 8 and parry feedback may play. The tick hook
 * counts down the feedback cooldown and, on the server, a MidevoAttackCooldown value kept in
 * persistent data.
 */
package com.midevo.evvirex.mixins.Cataclysm;

import com.midevo.evvirex.client.effek.ParryingEffek;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.init.MideVoSoundInit;
import com.midevo.evvirex.util.CataclysmGuardCompat;
import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.Wadjet_Entity;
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

@Mixin(Wadjet_Entity.class)
public abstract class WadjetGuardMixin {

    /**
     * Ticks left before another parry's animation, sound and effects may play; blocked hits inside
     * this window still lose their damage.
     */
    @Unique
    private int midevo$parryFeedbackCooldown = 0;

    @Inject(method = "hurt", at = @At("HEAD"), cancellable = true)
    private void midevo$handlePlayerMeleeGuard(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        Wadjet_Entity boss = (Wadjet_Entity) (Object) this;
        // Guarding is server-side only, and the ServerLevel is also needed for the parry effects.
        if (!(boss.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        if (amount <= 0f) {
            return;
        }
        
        // Hits with this damage type tag, or with either of the two tags checked below, go through
        // to the normal hurt logic unblocked.
        if (source.m_269533_(DamageTypeTags.f_268524_)) {
            return;
        }

        if (source.m_269533_(DamageTypeTags.f_276146_) || source.m_269533_(DamageTypeTags.f_268738_)) {
            return;
        }

        // Only guard while awake and not in attack state 2.
        if (!boss.getAwaken() || boss.getAttackState() == 2) {
            return;
        }

        int currentAttackState = boss.getAttackState();
        // Guarding is only possible from attack state 0 or 8.
        if (currentAttackState != 0 && currentAttackState != 8) {
            return;
        }

        // Any source that CataclysmGuardCompat does not resolve to a player melee attacker falls
        // through to normal damage.
        Player player = CataclysmGuardCompat.getPlayerMeleeAttacker(source);
        if (player == null) {
            return;
        }

        if (!CataclysmGuardCompat.isAttackFromFront(boss, source, player)) {
            return;
        }

        if (!CataclysmGuardCompat.allowPlayerMeleeBlock(boss, player, source, amount)) {
            return;
        }

        // Switch into attack state 8 with a sound unless already there.
        if (currentAttackState != 8) {
            boss.setAttackState(8); 
            // Pitch ranges from 1.0 to just under 1.5, because the random float lies in [0, 1).
            boss.m_5496_(SoundEvents.f_11668_, 0.5f, 1f + boss.m_217043_().m_188501_() * 0.5f);
        }

        if (midevo$parryFeedbackCooldown <= 0) {
            // The cooldown is set to 4 and decremented at the start of each tick, so repeated
            // blocked hits trigger feedback at most once every four ticks.
            midevo$parryFeedbackCooldown = 4;
            midevo$playParryFeedback(serverLevel, boss, player);
        }

        // Returning false cancels the original hurt, so the blocked hit deals no damage.
        cir.setReturnValue(false);
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void midevo$tickCooldowns(CallbackInfo ci) {
        Wadjet_Entity boss = (Wadjet_Entity) (Object) this;
        if (midevo$parryFeedbackCooldown > 0) {
            midevo$parryFeedbackCooldown--;
        }

        if (!boss.m_9236_().f_46443_) {
            // A missing key reads as 0, so the value only counts down to 0 and is not written once
            // it reaches 0.
            int attackCooldown = boss.getPersistentData().m_128451_("MidevoAttackCooldown");
            if (attackCooldown > 0) {
                boss.getPersistentData().m_128405_("MidevoAttackCooldown", attackCooldown - 1);
            }
        }
    }

    @Unique
    private static void midevo$playParryFeedback(ServerLevel serverLevel, Wadjet_Entity boss, Player player) {
        PlayerPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
        if (playerPatch != null) {
            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_LONGSWORD, 0.0F);
        }

        boss.m_5496_(MideVoSoundInit.PARRY.get(), 1.0F, 1.0F);

        // Anchor points at 65 percent of the player's height and 60 percent of the boss's height
        // above their feet; for a 1.8-tall player this is y + 1.17.
        Vec3 playerEyePos = player.m_20182_().m_82520_(0.0, player.m_20206_() * 0.65, 0.0);
        Vec3 bossPos = boss.m_20182_().m_82520_(0.0, boss.m_20206_() * 0.6, 0.0);
    
        // Moves 35 percent of the way from the player's point toward the boss's point.
        Vec3 pushedForwardMiddle = playerEyePos.m_82549_(bossPos.m_82546_(playerEyePos).m_82490_(0.35));
        // The look vector is rotated 90 degrees about the vertical axis and scaled to 0.2; only
        // its x and z are used, to shift the flash sideways.
        Vec3 rightOffset = player.m_20154_().m_82524_((float) Math.toRadians(90)).m_82490_(0.20);
        Vec3 finalFlashPos = pushedForwardMiddle.m_82520_(rightOffset.f_82479_, 0, rightOffset.f_82481_);

        ParryingEffek.playParryEffect(serverLevel, player, finalFlashPos.f_82479_, finalFlashPos.f_82480_, finalFlashPos.f_82481_);

        // Spark particles in front of the player's eyes
        HitParticleType hitParticle = StarsParticleType.ALL_SPARK.get();
        hitParticle.spawnParticleWithArgument(serverLevel, HitParticleType.FRONT_OF_EYES, HitParticleType.ZERO, player, boss);
    }
}
