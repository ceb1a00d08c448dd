/*
 * Adds a frontal parry to the Hippocamtus boss. A HEAD hook on hurt cancels player melee hits that
 * land from the front during attack state 4 within a tick window. Depending on how far into the
 * attack the hit lands, it sets one of two block stages with a matching player animation, sound
 * and effect. The two static helpers test the hit direction and place the flash particles.
 * midevo$parryFeedbackCooldown is set by hurt and counted down by the tick hook, and two constant
 * overrides in aiStep shift two of its tick values earlier.
 */
package com.midevo.evvirex.mixins.Cataclysm;

import com.midevo.evvirex.client.effek.ParryingEffek;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.init.MideVoSoundInit;
import com.midevo.evvirex.util.CataclysmGuardCompat;
import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.AcropolisMonsters.Hippocamtus_Entity;
import com.github.L_Ender.cataclysm.init.ModEffect;
import com.github.L_Ender.cataclysm.init.ModSounds;
import com.guhao.stars.regirster.StarsParticleType;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import yesman.epicfight.particle.HitParticleType;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

@Mixin(Hippocamtus_Entity.class)
public abstract class HippocamtusEntityMixin {
    /**
     * Instance field, so each boss throttles its own parry feedback; 0 means feedback may play.
     */
    @Unique
    private int midevo$parryFeedbackCooldown = 0;

    /**
     * Runs before the boss's own hurt body; calling cir.setReturnValue cancels it so the boss
     * takes no damage and hurt returns false, while every plain return lets the hit through
     * unchanged.
     */
    @Inject(method = "hurt", at = @At("HEAD"), cancellable = true)
    private void midevo$handleGuardParry(DamageSource source, float damage, CallbackInfoReturnable<Boolean> cir) {
        Hippocamtus_Entity hippocamtus = (Hippocamtus_Entity) (Object) this;
        if (!(hippocamtus.m_9236_() instanceof ServerLevel serverLevel)) return;
        if (damage <= 0.0F) return;
        if (hippocamtus.getAttackState() != 4) return;
        // Hits carrying either of these two damage-type tags are never parried.
        if (source.m_269533_(DamageTypeTags.f_276146_)) return;
        if (source.m_269533_(DamageTypeTags.f_268524_)) {
            return;
        }

        // The window is 7 to 43 inclusive: a hit on attack tick 6 or 44 lands normally, while one
        // on tick 20 can be parried.
        int attackTicks = ((InternalAnimationMonsterAccessor) hippocamtus).midevo$getAttackTicks();
        if (attackTicks < 7 || attackTicks > 43) return;

        Player player = CataclysmGuardCompat.getPlayerMeleeAttacker(source);
        if (player == null) return;

        // Falls back to the player's own position so the front test always has a point to work
        // from.
        Vec3 sourcePosition = source.m_7270_();
        if (sourcePosition == null) sourcePosition = player.m_20182_();
        if (!midevo$isAttackFromFront(hippocamtus, sourcePosition)) return;
        if (!CataclysmGuardCompat.allowPlayerMeleeBlock(hippocamtus, player, source, damage)) return;

        // While cooling down the hit is still cancelled; only the animation, sounds and particles
        // are skipped, so a burst of hits plays one round of feedback.
        if (midevo$parryFeedbackCooldown > 0) {
            cir.setReturnValue(false);
            return;
        }
        midevo$parryFeedbackCooldown = 4;

        PlayerPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
        // Two stages by timing: attackTicks 12 gives block stage 1, stuns the player with
        // EFFECTSTUN for 50 ticks and plays both parry sounds; attackTicks 30 gives stage 2,
        // pushes the player using the boss-minus-player X/Z offsets and plays only the MideVo
        // sound.
        if (attackTicks <= 17) {
            ((HippocamtusEntityAccessor) hippocamtus).midevo$setBlockStage(1);
            if (playerPatch != null) {
                playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0.0F);
            }
            player.m_7292_(new MobEffectInstance(ModEffect.EFFECTSTUN.get(), 50));
            hippocamtus.m_5496_(ModSounds.PARRY.get(), 0.8F, 1.0F);
            hippocamtus.m_5496_(MideVoSoundInit.PARRY.get(), 1.0F, 1.0F);
        } else {
            ((HippocamtusEntityAccessor) hippocamtus).midevo$setBlockStage(2);
            if (playerPatch != null) {
                playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_LONGSWORD, 0.0F);
            }
            player.m_147240_(0.5, hippocamtus.m_20185_() - player.m_20185_(), hippocamtus.m_20189_() - player.m_20189_());
            player.f_19864_ = true;
            hippocamtus.m_5496_(MideVoSoundInit.PARRY.get(), 1.0F, 1.0F);
        }

        midevo$spawnParryParticles(serverLevel, player, hippocamtus);
        // Reached only after feedback, so a parried hit deals no damage.
        cir.setReturnValue(false);
    }

    /**
     * Projects both vectors onto the horizontal plane; sourceToMob points from the source to the
     * boss, so a source in front gives a vector opposed to horizontalLook and a negative product.
     * Example: the boss looks along +X and the source is 3 blocks further along +X, so sourceToMob
     * becomes (-1,0,0) and the test passes; a source 3 blocks behind gives (1,0,0) and fails.
     */
    @Unique
    private static boolean midevo$isAttackFromFront(Hippocamtus_Entity hippocamtus, Vec3 sourcePosition) {
        Vec3 viewVector = hippocamtus.m_20252_(1.0F);
        Vec3 horizontalLook = new Vec3(viewVector.f_82479_, 0.0, viewVector.f_82481_);
        Vec3 sourceToMob = new Vec3(
            hippocamtus.m_20185_() - sourcePosition.f_82479_,
            0.0,
            hippocamtus.m_20189_() - sourcePosition.f_82481_
        );

        // A source directly above or below the boss has no horizontal offset, so no direction can
        // be judged and the hit is not treated as frontal.
        if (horizontalLook.m_82556_() < 1.0E-6 || sourceToMob.m_82556_() < 1.0E-6) {
            return false;
        }

        horizontalLook = horizontalLook.m_82541_();
        sourceToMob = sourceToMob.m_82541_();
        return sourceToMob.m_82526_(horizontalLook) < 0.0;
    }

    /**
     * Places the flash at a point between the two bodies, nudged to the player's side, and spawns
     * the spark particle linking player and boss.
     */
    @Unique
    private static void midevo$spawnParryParticles(ServerLevel serverLevel, Player player, Hippocamtus_Entity hippocamtus) {
        Vec3 playerUpperBodyPos = player.m_20182_().m_82520_(0.0, player.m_20206_() * 0.65, 0.0);
        Vec3 bossBodyPos = hippocamtus.m_20182_().m_82520_(0.0, hippocamtus.m_20206_() * 0.6, 0.0);

        // Moves 35% of the way from the player's raised point toward the boss's; with the two
        // points 4 blocks apart the flash sits 1.4 blocks in front of the player, then shifts 0.2
        // sideways with no vertical change.
        Vec3 pushedForwardMiddle = playerUpperBodyPos.m_82549_(bossBodyPos.m_82546_(playerUpperBodyPos).m_82490_(0.35));
        Vec3 rightOffset = player.m_20154_().m_82524_((float) Math.toRadians(90.0)).m_82490_(0.2);
        Vec3 finalFlashPos = pushedForwardMiddle.m_82520_(rightOffset.f_82479_, 0.0, rightOffset.f_82481_);

        ParryingEffek.playParryEffect(serverLevel, player, finalFlashPos.f_82479_, finalFlashPos.f_82480_, finalFlashPos.f_82481_);
        StarsParticleType.ALL_SPARK.get().spawnParticleWithArgument(
            serverLevel,
            HitParticleType.FRONT_OF_EYES,
            HitParticleType.ZERO,
            player,
            hippocamtus
        );
    }

    /**
     * With no ordinal, every int literal 16 in aiStep becomes 14; require = 1 fails mixin
     * application if none is found.
     */
    @ModifyConstant(
        method = "aiStep",
        constant = @Constant(intValue = 16),
        require = 1
    )
    private int midevo$advanceChargeSoundTick(int originalTick) {
        return 14;
    }

    /**
     * Same mechanism for the literal 18, which becomes 15.
     */
    @ModifyConstant(
        method = "aiStep",
        constant = @Constant(intValue = 18),
        require = 1
    )
    private int midevo$advanceChargeDamageTick(int originalTick) {
        return 15;
    }

    /**
     * Counts the cooldown down once per tick and stops at 0, so a value of 4 lets feedback play
     * again four ticks later.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void midevo$tickParryFeedbackCooldown(CallbackInfo ci) {
        if (midevo$parryFeedbackCooldown > 0) {
            midevo$parryFeedbackCooldown--;
        }
    }
}
