/*
 * Turns hits on the amethyst crab during part of its burrow animation into parries. The hurt hook
 * checks the animation frame, damage tag and attacker. Cataclysm guard rules decide whether a
 * player's melee hit is blocked. A successful parry cancels the damage, knocks the player back and
 * up, and plays a sound and particles. A per-instance cooldown set in hurt and counted down in
 * tick limits how often those effects can fire.
 */
package com.midevo.evvirex.mixins.Cataclysm;

import com.midevo.evvirex.client.effek.ParryingEffek;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.init.MideVoSoundInit;
import com.midevo.evvirex.util.CataclysmGuardCompat;
import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.Amethyst_Crab_Entity;
import com.guhao.stars.regirster.StarsParticleType;

import net.minecraft.server.level.ServerLevel;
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

@Mixin(Amethyst_Crab_Entity.class)
public abstract class AmethystCrabEntityMixin {

    /**
     * Ticks left before another parry's effects may play; 0 means ready.
     */
    @Unique
    private int midevo$parryCooldown = 0;

    @Inject(method = "hurt", at = @At("HEAD"), cancellable = true)
    private void midevo$onAmethystCrabHurt(DamageSource source, float amount, CallbackInfoReturnable<Boolean> cir) {
        // Zero or negative damage is ignored and handled by the original method.
        if (amount <= 0.0F) return;
        Amethyst_Crab_Entity crab = (Amethyst_Crab_Entity)(Object)this;

        // Verify if the crab is in its burrow phase
        if (crab.getAnimation() != Amethyst_Crab_Entity.CRAB_BURROW) return;
        // Only ticks 10 through 51 count; at tick 9 or 52 the crab takes damage normally.
        int tick = crab.getAnimationTick();

        // Only the active blocking frames of the burrow animation can trigger a parry
        if (tick <= 9 || tick >= 52) return;

        // Damage in this tag passes through untouched
        if (source.m_269533_(DamageTypeTags.f_268738_)) return;

        // During those frames, anything other than a player melee hit is cancelled outright, for
        // example an arrow, unless its type carries the tag checked above.
        Player player = CataclysmGuardCompat.getPlayerMeleeAttacker(source);
        if (player == null) {
            // Such hits are absorbed silently, with no parry effects and no cooldown change.
            cir.setReturnValue(false);
            return;
        }

        // Check Epic Fight block conditions
        if (!CataclysmGuardCompat.allowPlayerMeleeBlock(crab, player, source, amount)) return;

        // Short cooldown between parries
        if (midevo$parryCooldown > 0) {
            // While cooling down, blocked hits still deal no damage but trigger no knockback,
            // sound or particles.
            cir.setReturnValue(false);
            return;
        }
        // Four crab ticks must pass before the next full parry. Each tick call at the bottom
        // lowers this by one, so 4 becomes 0 after four ticks.
        midevo$parryCooldown = 4;

        // Trigger knockback and player animation
        PlayerPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
        // The animation is started only on the server and only if the player has an Epic Fight
        // patch.
        if (!crab.m_9236_().f_46443_ && playerPatch != null) {
            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_LONGSWORD, 0.0F);
        }

        if (!crab.m_9236_().f_46443_) {
            // Push player away from the boss
            double dx = crab.m_20185_() - player.m_20185_();
            double dz = crab.m_20189_() - player.m_20189_();
            // The direction runs from the player toward the crab. The knockback call with strength
            // 0.9 pushes the player the opposite way, away from the crab.
            player.m_147240_(0.9, dx, dz); // Horizontal push
            
            // Apply vertical lift to throw the player up into the air
            Vec3 motion = player.m_20184_();
            // Vertical speed is raised to at least 0.22. A player already rising faster keeps
            // their higher speed, and horizontal speed is untouched.
            player.m_20334_(motion.f_82479_, Math.max(motion.f_82480_, 0.22), motion.f_82481_);
            player.f_19864_ = true; // Force instant client sync
        }

        // Play Parry Sound
        crab.m_5496_(MideVoSoundInit.PARRY.get(), 1.0F, 1.0F);

        // Spawn Parry Flash Particles
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            // Heights are taken as fractions of each entity's height: 65% for the player and 60%
            // for the crab.
            Vec3 playerEyePos = player.m_20182_().m_82520_(0.0, player.m_20206_() * 0.65F, 0.0);
            Vec3 bossPos = crab.m_20182_().m_82520_(0.0, crab.m_20206_() * 0.6F, 0.0);

            // Push to middle and shift right
            Vec3 dir3D = bossPos.m_82546_(playerEyePos);
            // The flash sits 35% of the way from the player's point toward the crab's point.
            Vec3 pushedForwardMiddle = playerEyePos.m_82549_(dir3D.m_82490_(0.35F));
            Vec3 playerLook = player.m_20154_();
            // The player's look vector is turned by 90 degrees and scaled to length 0.2. Only its
            // x and z parts are added, so the flash shifts sideways without changing height.
            Vec3 rightVector = playerLook.m_82524_((float)Math.toRadians(90.0)).m_82490_(0.2);
            Vec3 finalFlashPos = pushedForwardMiddle.m_82520_(rightVector.f_82479_, 0.0, rightVector.f_82481_);

            // The effect is played on the server level, at the computed flash position, for this
            // player.
            ParryingEffek.playParryEffect(
                serverLevel, player,
                finalFlashPos.f_82479_, finalFlashPos.f_82480_, finalFlashPos.f_82481_);

            // Spawn matching EpicFight Spark
            StarsParticleType.ALL_SPARK.get().spawnParticleWithArgument(
                serverLevel, HitParticleType.FRONT_OF_EYES, HitParticleType.ZERO, player, crab);
        }

        // Cancel the damage (return false)
        cir.setReturnValue(false);
    }

    /**
     * Counting down at the start of tick means the cooldown expires even when the crab is not
     * being hit.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void midevo$tickParryCooldown(CallbackInfo ci) {
        // The guard keeps the counter from going below zero.
        if (midevo$parryCooldown > 0) {
            midevo$parryCooldown--;
        }
    }
}
