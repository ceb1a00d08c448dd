/*
 * Handles damage on the server side for advanced humanoid mob patches. When an Epic Fight damage
 * source that carries a stun hits a SkyGolemPatch, the handler moves the golem into phase 2. It
 * also counts HOLD stuns inside a 100-tick window kept in the patch's HOLD, HOLD_TIMES and
 * HOLD_TIME fields, which SkyGolemPatch.serverTick counts down. Three HOLD hits in one window
 * grant stun immunity and resistance and play a hold animation. Helpers find a point between two
 * entities and play parry effects and sparks there.
 */
package com.midevo.littlesun.entity.ai.sky_golem;

import com.midevo.evvirex.client.effek.ParryingEffek;
import com.midevo.littlesun.entity.ai.Buff;
import com.hm.efn.particle.EFNParticles;
import com.hm.efn.registries.EFNMobEffectRegistry;
import com.nameless.indestructible.world.capability.AdvancedCustomHumanoidMobPatch;
import com.nameless.indestructible.world.capability.AdvancedCustomMobPatch;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3d;

import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.particle.HitParticleType;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.effect.EpicFightMobEffects;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SkyGolemHitEvents {

    /**
     * Passes the stun type and time straight to the patch's applyStun, with no checks of its own.
     */
    public static void executeBossStunEvent(AdvancedCustomMobPatch<?> entitypatch, StunType stunType, float stunTime) {
        entitypatch.applyStun(stunType, stunTime);
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity livingEntity = event.getEntity();
        DamageSource damageSource = event.getSource();
        // Only the server side runs the phase and hold bookkeeping, so client copies of the patch
        // never touch the counters.
        if (livingEntity.m_9236_().f_46443_) return;

        AdvancedCustomHumanoidMobPatch<?> entitypatch = (AdvancedCustomHumanoidMobPatch<?>)
                EpicFightCapabilities.getEntityPatch(livingEntity, AdvancedCustomHumanoidMobPatch.class);
        // Entities without the advanced humanoid patch, and hits from sources that are not Epic
        // Fight damage sources, are ignored; the cast below relies on this check.
        if (entitypatch == null || !(damageSource instanceof EpicFightDamageSource)) return;
        EpicFightDamageSource source = (EpicFightDamageSource) damageSource;

        // A hit with no stun changes nothing. Neither does a hit landing while sin-stun immunity
        // is active, which the third HOLD hit applies further down.
        if (source.getStunType() == StunType.NONE) return;
        if (livingEntity.m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get())) return;
        Animator animator = entitypatch.getAnimator();
        animator.getPlayerFor(null);

        if (entitypatch instanceof SkyGolemPatch skyGolemPatch) {
            DynamicAnimation dynamic = entitypatch.getAnimator().getPlayerFor(null).getAnimation().get();
            dynamic.getRealAnimation();

            // There are two branches. With no Epic Fight stun-immunity effect and a stun other
            // than LONG, the golem simply enters phase 2 (PHASE_GUARD). Otherwise, a HOLD stun
            // that gets here means the immunity effect is present: the stun is turned into LONG,
            // the effect is removed, and phase 2 is set as well.
            if (!((PathfinderMob) entitypatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) &&
                    !(source.getStunType() == StunType.LONG)) {

                skyGolemPatch.setPhase(2);
            }
            else if (source.getStunType() == StunType.HOLD) {
                // Rewriting the stun type also makes the HOLD counting below skip this hit, so
                // only hits taken without the immunity effect are counted.
                source.setStunType(StunType.LONG);
                livingEntity.m_21195_(EpicFightMobEffects.STUN_IMMUNITY.get());

                skyGolemPatch.setPhase(2);

            }

            // The first HOLD hit opens the window with a count of 1. Each further HOLD hit before
            // HOLD_TIME runs out restarts the window at 100 and adds one. Example: hits at ticks
            // 0, 40 and 90 give counts 1, 2 and 3, and the third fires the reset below.
            if (source.getStunType() == StunType.HOLD) {
                if (skyGolemPatch.HOLD) {
                    skyGolemPatch.HOLD_TIME = 100;
                    skyGolemPatch.HOLD_TIMES++;

                    if (skyGolemPatch.HOLD_TIMES >= 3) {
                        skyGolemPatch.HOLD_TIMES = 0;
                        skyGolemPatch.HOLD = false;
                        // On the third hit the counter is cleared and sin-stun immunity is
                        // applied, so the early return on that effect skips further stun handling
                        // while it lasts. Guard is dropped, resistance is granted and the
                        // hold-longsword animation plays.
                        Buff.SinStunImmunity(livingEntity, 100);
                        skyGolemPatch.setBlocking(false);
                        Buff.DamageResistance(livingEntity, 100, 4);
                        skyGolemPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0);
                    }
                } else {
                    skyGolemPatch.HOLD_TIME = 100;
                    skyGolemPatch.HOLD_TIMES++;
                    skyGolemPatch.HOLD = true;
                }
            }
        }
    }

    /**
     * Plays the parry effect and an ALL_SPARK burst at the midpoint between player and target,
     * both in the player's level; a null target does nothing.
     */
    private static void spawnParryFlashParticle(ServerPlayer player, Entity target) {
        if (target == null) {
            return;
        }

        // プレイヤーと敵の"間"の座標を計算
        Vec3 parryPos = getParticlePositionForAnimation(player, target);

        ParryingEffek.playParryEffect(player.m_284548_(), player, parryPos.f_82479_, parryPos.f_82480_, parryPos.f_82481_);

        // The particle gets a position function rather than a fixed point, and the function
        // recomputes the midpoint from the two entities it is handed, here player and target.
        EFNParticles.ALL_SPARK.get().spawnParticleWithArgument(player.m_284548_(), (p, e) -> {
            Vec3 pos = getParticlePositionForAnimation(p, e);
            return new Vector3d(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        }, HitParticleType.ZERO, player, target);
    }

    private static Vec3 getParticleArgumentsForAnimation() {
        return new Vec3(1.2F, 0.0D, 0.0D);
    }

    /**
     * Takes the point 60% of each entity's height above its position and returns the halfway point
     * between the two. Example: a player at y=64 with height 1.8 gives 65.08, a target at y=64
     * with height 3.0 gives 65.8, so the midpoint's y is 65.44; x and z are plain averages.
     */
    private static Vec3 getParticlePositionForAnimation(Entity player, Entity target) {
        // プレイヤーの胸の高さ（目線から少し下）
        Vec3 playerPos = player.m_20182_().m_82520_(0, player.m_20206_() * 0.6D, 0);
        // エンティティの中心部分
        Vec3 targetPos = target.m_20182_().m_82520_(0, target.m_20206_() * 0.6D, 0);

        // プレイヤーとターゲットの中間点を計算
        Vec3 middlePos = playerPos.m_82549_(targetPos.m_82546_(playerPos).m_82490_(0.5));

        return middlePos;
    }
}
