/*
 * Handles Epic Fight hits on humanoid mob patches on the server, and for the ember knight turns
 * some hits into a paired parry or a switch to its guard phase. onLivingHurt filters the event,
 * then reads the animation the knight is playing. If that animation is one of three listed ones
 * and the attacker is a player whose entity-state level is 1 to 3, it plays matching animations on
 * both sides, shows effects at the midpoint between them, plays a sound and cancels the damage.
 * Other stunning hits can set phase 2 instead.
 */
package com.midevo.littlesun.entity.ai.ember_knight;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.midevo.evvirex.client.effek.ParryingEffek;
import com.midevo.evvirex.gameassets.MideVoAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.init.MideVoSoundInit;
import com.hm.efn.particle.EFNParticles;
import com.hm.efn.registries.EFNMobEffectRegistry;
import com.nameless.indestructible.world.capability.AdvancedCustomHumanoidMobPatch;
import com.nameless.indestructible.world.capability.AdvancedCustomMobPatch;

import java.util.Random;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3d;

import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.particle.HitParticleType;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.effect.EpicFightMobEffects;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EmberKnightHitEvents {
    /**
     * Static wrapper that passes the stun type and duration straight to the patch's applyStun.
     */
    public static void executeBossStunEvent(AdvancedCustomMobPatch<?> pMobpatch, StunType pStunType, float pStunTime) {
        pMobpatch.applyStun(pStunType, pStunTime);
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent livingHurtEvent) {
        LivingEntity livingEntity = livingHurtEvent.getEntity();
        DamageSource damageSource = livingHurtEvent.getSource();
        // Only the server acts, because this field is the level's client-side flag.
        if (livingEntity.m_9236_().f_46443_) {
            return;
        }
        // Entities without an AdvancedCustomHumanoidMobPatch get null here and are left alone.
        AdvancedCustomHumanoidMobPatch<?> advancedCustomHumanoidMobPatch = EpicFightCapabilities.getEntityPatch(livingEntity, AdvancedCustomHumanoidMobPatch.class);
        if (advancedCustomHumanoidMobPatch != null) {
            if (damageSource instanceof EpicFightDamageSource) {
                EpicFightDamageSource epicFightDamageSource = (EpicFightDamageSource) damageSource;
                // Hits that carry no stun, and targets under SIN_STUN_IMMUNITY, stop here before
                // any parry or phase logic runs.
                if (epicFightDamageSource.getStunType() == StunType.NONE || livingEntity.m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get())) {
                    return;
                }
                Animator animator = advancedCustomHumanoidMobPatch.getAnimator();
                animator.getPlayerFor(null);
                if (advancedCustomHumanoidMobPatch instanceof EmberKnightPatch) {
                    EmberKnightPatch slaughterGeneralPatch = (EmberKnightPatch) advancedCustomHumanoidMobPatch;
                    // Unwraps the current animation with getRealAnimation, so the checks below
                    // compare against the underlying static animation.
                    AssetAccessor<? extends StaticAnimation> animation = ((DynamicAnimation)advancedCustomHumanoidMobPatch.getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();
                    if (animation == AnimationsX.RUSHING_TEMPO2 || animation == AnimationsX.RUSHING_TEMPO3 || animation == MideVoAnimations.OLD_GREATSWORD_SKILL) {
                        // m_7639_ is the entity credited with the damage, so a projectile's
                        // shooter counts as the attacker.
                        Entity entity = livingHurtEvent.getSource().m_7639_();
                        if (entity instanceof Player) {
                            Player player = (Player) entity;
                            PlayerPatch playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                            int playerLevel = playerPatch.getEntityState().getLevel();
                            // Only levels 1, 2 and 3 parry; level 0 or above 3 falls through to
                            // the phase checks below.
                            if (playerLevel > 0 && playerLevel <= 3) {
                                Random random = new Random();
                                // p is 1 or 2 with equal odds, and the same p picks HIT1 or HIT2
                                // for both player and knight so the pair matches.
                                int p = random.nextInt(2) + 1;
                                if (p == 1) {
                                    // A player under SIN_STUN_IMMUNITY keeps their animation, but
                                    // the effects, knight animation and cancel still happen.
                                    if (!player.m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get())) {
                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_PLAYER, 0.0F);
                                    }
                                } else if (!player.m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get())) {
                                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_PLAYER, 0.0F);
                                }

                                if (player instanceof ServerPlayer) {
                                    ServerPlayer serverPlayer = (ServerPlayer) player;
                                    spawnParryFlashParticle(serverPlayer, livingEntity);
                                }
                                playerPatch.playSound(MideVoSoundInit.PARRY.get(), -0.05F, 0.1F);
                                if (p == 1) {
                                    slaughterGeneralPatch.playAnimationSynchronized(DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_BOSS, 0.0F);
                                } else {
                                    slaughterGeneralPatch.playAnimationSynchronized(DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_BOSS, 0.0F);
                                }
                                // 1 equals PHASE_ATTACK; cancelling the event means the knight
                                // takes no damage from this hit.
                                slaughterGeneralPatch.setPhase(1);
                                livingHurtEvent.setCanceled(true);
                                return;
                            }
                        }
                    }
                    // Without STUN_IMMUNITY, any stun except LONG sets phase 2. With immunity,
                    // only a HOLD hit acts: it becomes LONG, loses the immunity and sets phase 2.
                    // A LONG hit on a knight without immunity changes nothing.
                    if (!((PathfinderMob) advancedCustomHumanoidMobPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) && epicFightDamageSource.getStunType() != StunType.LONG) {
                        slaughterGeneralPatch.setPhase(2);
                    } else if (epicFightDamageSource.getStunType() == StunType.HOLD) {
                        epicFightDamageSource.setStunType(StunType.LONG);
                        livingEntity.m_21195_(EpicFightMobEffects.STUN_IMMUNITY.get());
                        slaughterGeneralPatch.setPhase(2);
                    }
                }
            }
        }
    }

    /**
     * A null target skips both effects.
     */
    private static void spawnParryFlashParticle(ServerPlayer serverPlayer, Entity target) {
        if (target == null) {
            return;
        }

        Vec3 parryPos = getParticlePositionForAnimation(serverPlayer, target);
        ParryingEffek.playParryEffect(serverPlayer.m_284548_(), serverPlayer, parryPos.f_82479_, parryPos.f_82480_, parryPos.f_82481_);
        // The spark particle gets a position function rather than a fixed point, and the function
        // recomputes the same midpoint from the player and target passed after
        // HitParticleType.ZERO.
        EFNParticles.ALL_SPARK.get().spawnParticleWithArgument(serverPlayer.m_284548_(), (player, entity) -> {
            Vec3 pos = getParticlePositionForAnimation(player, entity);
            return new Vector3d(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        }, HitParticleType.ZERO, serverPlayer, target);
    }

    private static Vec3 getParticleArgumentsForAnimation() {
        return new Vec3(1.2000000476837158D, 0.0D, 0.0D);
    }

    private static Vec3 getParticlePositionForAnimation(Entity player, Entity target) {
        // Each point is 60% of the entity's box height above its feet. Example: a player at (0,
        // 64, 0) with height 1.8 gives y 65.08, and a target at (2, 64, 0) with height 2.5 gives y
        // 65.5, so the midpoint is (1, 65.29, 0).
        Vec3 playerPos = player.m_20182_().m_82520_(0.0D, (double) player.m_20206_() * 0.6D, 0.0D);
        Vec3 targetPos = target.m_20182_().m_82520_(0.0D, (double) target.m_20206_() * 0.6D, 0.0D);
        Vec3 middlePos = playerPos.m_82549_(targetPos.m_82546_(playerPos).m_82490_(0.5D));
        return middlePos;
    }
}
