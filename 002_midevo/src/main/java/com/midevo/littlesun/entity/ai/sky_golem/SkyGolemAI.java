/*
 * Builds the whole combat script of a longsword boss as one static CombatBehaviors builder: a
 * guard reaction plus weighted attack series, each a chain of AdvancedBehaviorBuilder steps that
 * play animations, apply effects and hook timed, hit and blocked events. The steps coordinate
 * through state kept on the SkyGolemPatch (the phase number, the flags next1, next2 and
 * next_stamina, and its stamina) and through whether the entity carries the Liesnow effect, which
 * hasBuff reads. Most openers require phase 1, which the guard sets, and Liesnow decides which
 * combos may start. An attack that adds Liesnow therefore opens a short window for the series that
 * need it. Some attacks set a flag that a later step or series reads.
 */
package com.midevo.littlesun.entity.ai.sky_golem;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.midevo.evvirex.gameassets.BossAnimation;
import com.midevo.evvirex.gameassets.MideVoAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.gameassets.DuelSwordAnimations;
import com.midevo.evvirex.init.MideVoModMobEffects;
import com.midevo.littlesun.entity.ai.Buff;
import com.midevo.littlesun.entity.ironsspellbooks.IcicleProjectile.IcicleProjectile;
import com.guhao.stars.efmex.StarAnimations;
import com.guhao.stars.regirster.StarsParticleType;
import com.guhao.stars.regirster.StarsSounds;
import com.hm.efn.gameasset.animations.EFNDodgeAnimations;
import com.hm.efn.gameasset.animations.EFNExsiliumgladiusAnimations;
import com.hm.efn.gameasset.animations.EFNSkillAnimations;
import com.hm.efn.particle.EFNParticles;
import com.hm.efn.registries.EFNMobEffectRegistry;
import com.merlin204.avalon.util.AvalonAnimationUtils;
import com.nameless.indestructible.api.animation.types.LivingEntityPatchEvent;
import com.nameless.indestructible.world.ai.CombatBehaviors.AdvancedBehaviorBuilder;
import com.nameless.indestructible.world.ai.CombatBehaviors.AnimationMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotion;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.WanderMotionSet;
import com.nameless.indestructible.world.capability.Utils.IAdvancedCapability;

import io.redspace.ironsspellbooks.util.ParticleHelper;

import java.util.List;
import java.util.Random;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.network.server.SPPlayAnimationAndSetTarget;
import yesman.epicfight.particle.HitParticleType;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.effect.EpicFightMobEffects;
import yesman.epicfight.world.entity.ai.goal.CombatBehaviors;

/**
 * All members are static, and LONGSWORD is built once when the class initialises, so every golem
 * using it shares the same step objects and lambdas. Phase and the combo flags live on each
 * entity's patch. The GuardMotionSet captured in createGuardBehaviorBeaten is the one piece of
 * mutable state held by the builder itself.
 */
public class SkyGolemAI {

    /**
     * Builds the guard reaction that is the only step of the weight-100000 series. Its predicate
     * decides each time whether to guard. Phase 5 clears blocking and refuses. Otherwise it rolls
     * how many parries the shared GuardMotionSet allows, then accepts only for a Player target
     * whose Epic Fight state level is 1 or 2 while the golem lacks stun immunity, or whenever
     * phase is 2. Accepting sets phase 1, and the custom action plays the guard animation and sets
     * phase 1 again.
     */
    private static CombatBehaviors.Behavior.Builder<HumanoidMobPatch<?>> createGuardBehaviorBeaten() {
        AdvancedBehaviorBuilder<HumanoidMobPatch<?>> builder = new AdvancedBehaviorBuilder<>();
        GuardMotion falchionGuard = new GuardMotion(Animations.LONGSWORD_GUARD, true, 0.7F);
        // One set is created per call and captured by the lambdas below, so all entities sharing
        // this builder share it. Parry times 2 and the longsword guard motion are only starting
        // values, because the predicate rewrites guard_motion and parry_times on every check that
        // gets past the phase-5 test. Stun immunity time 20 and create(10) are never changed
        // afterwards.
        GuardMotionSet guardMotionSet = GuardMotionSet.create(10).setParryTimes(2).setSpecificGuardMotion(falchionGuard).setStunImmunityTime(20);

        builder.custom(entityPatch -> {
            // Phase 5 switches guarding off entirely. Blocking is cleared on the patch and the
            // predicate refuses before any roll or target check, so no other condition can force a
            // guard in that phase.
            if (getPhase(entityPatch) == 5){
                getPatch(entityPatch).setBlocking(false);
                return false;
            }
            Random rand = new Random();
            // nextInt(20) + 1 yields 1 to 20. The values 16 through 20 are five of the twenty, so
            // roughly one guard in four allows 3 parries and the rest allow 2. For example, a roll
            // of 17 sets guard to 3 and a roll of 9 sets it to 2. A fresh Random is made on every
            // check.
            int random = rand.nextInt(20) + 1;
            int guard;
            if (random >= 16){
                guard = 3;
            }else {
                guard = 2;
            }
            // The rolled count and the guard motion are written straight onto the shared set, so
            // tryProcessGuardMotion, which was given this same instance, uses them when the guard
            // runs.
            guardMotionSet.guard_motion = falchionGuard;
            guardMotionSet.parry_times = guard;
            LivingEntity livingEntity = entityPatch.getTarget();
            // Only a Player target can make the guard happen. A non-player target or no target at
            // all falls through to the final return false, so mobs fighting the golem never
            // trigger this reaction.
            if (livingEntity instanceof Player player) {
                PlayerPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                SkyGolemPatch skyGolemPatch = (SkyGolemPatch) entityPatch;
                int playerLevel = playerPatch.getEntityState().getLevel(); // 获取玩家等级
                // 玩家等级为1或2且自身无眩晕免疫，或阶段为2时
                if (((!((PathfinderMob) (entityPatch.getOriginal())).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) && playerLevel > 0 && playerLevel < 3)) || getPhase(entityPatch) == 2) {
                    // Passing the check already moves the golem to phase 1, so a golem in phase 2
                    // is switched to phase 1 as soon as the guard is chosen. Example: the target
                    // player is at state level 2 and the golem has no stun immunity. The left side
                    // is true, phase becomes 1 and the predicate returns true. At level 3 with
                    // phase 1 the predicate returns false.
                    setPhase(entityPatch,1);
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        });
        builder.tryProcessSetHurtResistLevel(2);
        builder.tryProcessGuardMotion(guardMotionSet);
        // The action plays LONGSWORD_GUARD with no transition and sets phase 1 once more, so the
        // phase is 1 after the guard even if something changed it between the check and the
        // action.
        builder.tryProcessCustomBehavior(entityPatch -> {
            entityPatch.playAnimationSynchronized(Animations.LONGSWORD_GUARD, 0.0F);
            setPhase(entityPatch,1);
                }
        );
        // The guard is only considered while the target is within 0 to 4 of the golem. process()
        // is called after the hurt resist level, the guard motion and the custom action are set,
        // and the builder itself is returned as the series' step.
        builder.withinDistance(0.0, 4.0);
        builder.process();
        return builder;
    }


    /**
     * Warns nearby players of a heavy attack. It runs only on the server side, where the level is
     * a ServerLevel, and does nothing on the client. It plays the DANGER sound at the golem's
     * block position at volume 10 and pitch 1. It then finds players near the golem and sends each
     * one the given particle type once, at their own position.
     */
    private static void danger(LivingEntityPatch entityPatch, SimpleParticleType simpleParticle){
        if (!entityPatch.getOriginal().m_9236_().f_46443_ && entityPatch.getOriginal().m_9236_() instanceof ServerLevel serverLevel) {
            entityPatch.getOriginal().m_9236_().m_5594_(null, entityPatch.getOriginal().m_20183_(), StarsSounds.DANGER.get(), SoundSource.BLOCKS, 10.0f, 1.0f);
            // The search box is the golem's own bounding box grown by 20 on every side. The filter
            // keeps only players that are alive and not spectators, so dead or spectating players
            // get no warning particle.
            AABB aabb = entityPatch.getOriginal().m_20191_().m_82400_(20D);
            List<Player> list = entityPatch.getOriginal().m_9236_().m_6443_(Player.class, aabb, (nearby) -> {
                return !nearby.m_5833_() && nearby.m_6084_();
            });
            for (Player player : list) {
                // Count 1 with zero spread and zero speed places exactly one particle on the
                // player's position. The particle type passed in by the caller (plain, red or
                // purple danger) is the only thing that differs between warnings.
                serverLevel.m_8767_(simpleParticle, player.m_20185_(), player.m_20186_(), player.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
            }
        }
    }

    /**
     * Every phase or flag access goes through this cast. It throws ClassCastException when the
     * patch is not a SkyGolemPatch, so this script must only be attached to entities whose patch
     * is that class.
     */
    private static SkyGolemPatch getPatch(LivingEntityPatch entityPatch) {
        return (SkyGolemPatch) entityPatch;
    }

    /**
     * Phase is stored on the patch, so each golem keeps its own phase even though the behavior
     * builder is static and shared.
     */
    private static void setPhase(LivingEntityPatch entityPatch, int phase) {
        getPatch(entityPatch).setPhase(phase);
    }

    private static int getPhase(LivingEntityPatch entityPatch) {
        return getPatch(entityPatch).getPhase();
    }

    /**
     * Returns true while the entity has the Liesnow effect. Most series openers require it to be
     * absent, while the HAMMER_SLASH1, DUAL_SPRINT and OLD_DUALSWORD_SKILL openers require it
     * present. Moves that add Liesnow for 25 to 70 ticks therefore open a window in which those
     * three series can start and the others cannot, until the effect expires or a timed event
     * removes it.
     */
    private static boolean hasBuff(LivingEntityPatch entityPatch) {
        LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
        return livingEntity.m_21023_(MideVoModMobEffects.LiesnowEffect.get());
    }

    /**
     * Fourteen series in one shared builder. Each has a weight, a cooldown,
     * canBeInterrupted(false) and looping(false), and runs its steps in the order of its
     * nextBehavior calls. A step's distance range and custom predicate decide whether it may run.
     * The guard series (weight 100000) and the STEP_L thrust series (weight 1000000) far outweigh
     * the common weight 100, and the SCYTHE grab series sits at 1000. The strafe steps between
     * strikes all use hurt resist level 1, while strikes use 2.
     */
    public static final CombatBehaviors.Builder<HumanoidMobPatch<?>> LONGSWORD = CombatBehaviors.builder()
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                            .weight(100000f)
                            .cooldown(10)
                            .canBeInterrupted(false)
                            .looping(false)
                            .nextBehavior(createGuardBehaviorBeaten())
                    //一阶段硬
            )
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100)
                    .cooldown(30)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(
                                    entityPatch -> {
                                        // A strafe of create(1) with inaction time 1 and both
                                        // forward direction and clockwise set to zero, so no
                                        // movement direction is given. The same strafe is reused
                                        // as the gap between strikes throughout the script.
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(-0.0F);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    }
                            ).withinDistance(0, 4).custom(entityPatch -> {
                                // The opener needs phase 1, the value the guard reaction sets, and
                                // no Liesnow. The same pair of checks guards the openers of the
                                // next four combos, the BLOODLUST, OLD_SWORD_SKILL and SCYTHE grab
                                // series, and the AUTO1 opener of the backstep series.
                                if (getPhase(entityPatch) == 1 && !hasBuff(entityPatch)) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                    ))
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            // AUTO1 at speed 1.2 with a 0.1 transition and no
                                            // stamina cost. SPPlayAnimationAndSetTarget::new is
                                            // the packet factory that sends the animation and its
                                            // target to clients. Every strike in this file is
                                            // started this way.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.LONGSWORD_AUTO1).setConvertTime(0.1F).setSpeed(1.2F).setStaminaCost(0.0F);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    }
                            ).withinDistance(0, 4).custom(entityPatch -> {
                                if (getPhase(entityPatch) == 1 && !hasBuff(entityPatch)) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }))
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(
                                    entityPatch -> {
                                        // This mid-combo strafe has no custom predicate. Once the
                                        // series is under way, only the 0 to 4 distance range
                                        // gates it, unlike the strikes around it that recheck
                                        // phase.
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(-0.0F);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    }
                            ).withinDistance(0, 4)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.LONGSWORD_AUTO2).setConvertTime(0.0F).setSpeed(1.2F).setStaminaCost(0.0F);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    }
                            ).withinDistance(0, 4).custom(entityPatch -> {
                                // The closing AUTO2 rechecks only phase, not Liesnow. It still
                                // runs if Liesnow appeared mid-combo, but is refused if the phase
                                // left 1 while the combo was running.
                                if (getPhase(entityPatch) == 1){
                                    return true;
                                } else {
                                    return false;
                                }
                            })
                    )
            )
            //连斩
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100)
                    .cooldown(30)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(-0.0F);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    }
                            ).withinDistance(0, 4).custom(entityPatch -> {
                                if (getPhase(entityPatch) == 1 && !hasBuff(entityPatch)) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                    ))
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            // This chain is three strikes, AUTO3 then
                                            // ExtraAnimations' AUTO4 and AUTO5, each preceded by a
                                            // strafe. AUTO3 uses a 0.05 transition and the later
                                            // two none, so the follow-ups start straight from the
                                            // previous pose.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.LONGSWORD_AUTO3).setConvertTime(0.05F).setSpeed(1.2F).setStaminaCost(0.0F);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    }
                            ).withinDistance(0, 4).custom(entityPatch -> {
                                if (getPhase(entityPatch) == 1 && !hasBuff(entityPatch)) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }))
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(-0.0F);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    }
                            ).withinDistance(0, 4)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.LONGSWORD_AUTO4).setConvertTime(0.0F).setSpeed(1.2F).setStaminaCost(0.0F);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    }
                            ).withinDistance(0, 4).custom(entityPatch -> {
                                // Like every closing strike in the plain combos, this step checks
                                // phase only.
                                if (getPhase(entityPatch) == 1){
                                    return true;
                                } else {
                                    return false;
                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(-0.0F);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    }
                            ).withinDistance(0, 4)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.LONGSWORD_AUTO5).setConvertTime(0.0F).setSpeed(1.2F).setStaminaCost(0.0F);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    }
                            ).withinDistance(0, 4).custom(entityPatch -> {
                                if (getPhase(entityPatch) == 1){
                                    return true;
                                } else {
                                    return false;
                                }
                            })
                    )
            )
            //三连扫
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100)
                    .cooldown(30)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(-0.0F);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    }
                            ).withinDistance(0, 4).custom(entityPatch -> {
                                if (getPhase(entityPatch) == 1 && !hasBuff(entityPatch)) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                    ))
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            // AUTO3 is cut at the 0.45 mark by switching to the
                                            // hold-longsword pose, giving a shortened swing before
                                            // the AUTO2 follow-up. The event lambda uses the outer
                                            // entityPatch captured from the step, not its own
                                            // parameter p.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.LONGSWORD_AUTO3).setConvertTime(0.05F).setSpeed(1.2F).setStaminaCost(0.0F)
                                                    .addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.45F, (p) -> {
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                                                    })});
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    }
                            ).withinDistance(0, 4).custom(entityPatch -> {
                                if (getPhase(entityPatch) == 1 && !hasBuff(entityPatch)) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }))
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(-0.0F);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    }
                            ).withinDistance(0, 4)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.LONGSWORD_AUTO2).setConvertTime(0.0F).setSpeed(1.2F).setStaminaCost(0.0F);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    }
                            ).withinDistance(0, 4).custom(entityPatch -> {
                                // The shortened AUTO3 followed by a full AUTO2 is what separates
                                // this series from the plain AUTO2, AUTO3 order of the first
                                // combo.
                                if (getPhase(entityPatch) == 1){
                                    return true;
                                } else {
                                    return false;
                                }
                            })
                    )
            )
            //三连扫
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100)
                    .cooldown(30)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(-0.0F);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    }
                            ).withinDistance(0, 4).custom(entityPatch -> {
                                if (getPhase(entityPatch) == 1 && !hasBuff(entityPatch)) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                    ))
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            // Mirror of the previous series with AUTO1 cut into
                                            // the hold pose at 0.45, then a full ExtraAnimations
                                            // AUTO4 as the closer.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.LONGSWORD_AUTO1).setConvertTime(0.05F).setSpeed(1.2F).setStaminaCost(0.0F)
                                                    .addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.45F, (p) -> {
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                                                    })});
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    }
                            ).withinDistance(0, 4).custom(entityPatch -> {
                                if (getPhase(entityPatch) == 1 && !hasBuff(entityPatch)) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }))
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(-0.0F);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    }
                            ).withinDistance(0, 4)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.LONGSWORD_AUTO4).setConvertTime(0.0F).setSpeed(1.2F).setStaminaCost(0.0F);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    }
                            ).withinDistance(0, 4).custom(entityPatch -> {
                                // Closing strike of this variant. Phase must still be 1, but
                                // Liesnow is not checked.
                                if (getPhase(entityPatch) == 1){
                                    return true;
                                } else {
                                    return false;
                                }
                            })
                    )

            )
            //流读 （出招）
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100)
                    .cooldown(50)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(-0.0F);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    }
                            ).withinDistance(0, 4).custom(entityPatch -> {
                                if (getPhase(entityPatch) == 1 && !hasBuff(entityPatch)) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                    ))
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            // Before the slow NF_TACHI_BLOODLUST (speed 0.8, 0.35
                                            // transition), the golem gets Buff.StunImmunity for
                                            // 20, warns nearby players with the purple danger
                                            // particle and calls Buff.Unstable. Cooldown 50 keeps
                                            // this strafe-and-strike series from repeating soon.
                                            Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                                            danger(entityPatch,StarsParticleType.DANGER_PURPLE.get());
                                            Buff.Unstable((LivingEntity) entityPatch.getOriginal());
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(StarAnimations.NF_TACHI_BLOODLUST).setConvertTime(0.35F).setSpeed(0.8F).setStaminaCost(0.0F);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    }
                            ).withinDistance(0, 4).custom(entityPatch -> {
                                // Rechecked at the strike, so a golem that gained Liesnow during
                                // the opening strafe skips the BLOODLUST strike.
                                if (getPhase(entityPatch) == 1 && !hasBuff(entityPatch)) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }))
            )
            //重劈
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100)
                    .cooldown(45)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(
                                    entityPatch -> {
                                        // Opens with no strafe. Buff.StunImmunity for 40 comes
                                        // first, then OLD_SWORD_SKILL at speed 0.9 with a 0.2
                                        // transition. When a Player blocks and the blocked event
                                        // flagged true fires, that player is forced into
                                        // PARRY_BREAK3. At the 0.65 mark the golem switches to the
                                        // hold pose, cutting the skill short.
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(DuelSwordAnimations.OLD_SWORD_SKILL).setConvertTime(0.2F).setSpeed(0.9F).setStaminaCost(0.0F)
                                                    .addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.65F, (p) -> {
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                                                    })}).addBlockedEvents(new LivingEntityPatchEvent.BlockedEvent[]{LivingEntityPatchEvent.createBlockedEvent(true, (targetPatch, target) -> {

                                                        if (target instanceof Player player) {
                                                            PlayerPatch<?> playerPatch = (PlayerPatch) EpicFightCapabilities.getPlayerPatch(player);
                                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0.0F);
                                                        }
                                                    })});
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    }
                            ).withinDistance(0, 4).custom(entityPatch -> {
                                if (getPhase(entityPatch) == 1 && !hasBuff(entityPatch)) {
                                    return true;
                                } else {
                                    return false;
                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(-0.0F);
                                            // From here the ranges widen to 12 for this strafe and
                                            // the forward step, then 7 for the final slash, so the
                                            // chain can continue after the target opens distance.
                                            // None of these later steps has a custom predicate.
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    }
                            ).withinDistance(0, 12)
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                            // This step must run on the server, because the level
                                            // is cast to ServerLevel. It bursts 100 snowflake
                                            // particles centred one block above the golem's feet,
                                            // spread 1.8 on each axis at speed 0.1, as
                                            // YAMATO_STEP_F carries it forward.
                                            ServerLevel serverLevel = (ServerLevel) livingEntity.m_9236_();
                                            serverLevel.m_8767_(ParticleHelper.SNOWFLAKE, livingEntity.m_20185_(), livingEntity.m_20186_() + 1, livingEntity.m_20189_(), 100, 1.8D, 1.8D, 1.8D, 0.1D);
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_F).setConvertTime(0.0F).setSpeed(1.0F).setStaminaCost(0.0F);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    }
                            ).withinDistance(0, 12)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(-0.0F);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    }
                            ).withinDistance(0, 12)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            // Start of the slow HAMMER_SLASH2 at speed 0.5. An
                                            // arc-hit particle is placed at the left tool joint's
                                            // world position. SinStunImmunity is applied for 30
                                            // and Liesnow for 30 ticks. While Liesnow holds,
                                            // hasBuff is true, so the Liesnow-only series become
                                            // eligible when this series ends.
                                            Vec3 jointPos = AvalonAnimationUtils.getJointWorldPos(entityPatch, entityPatch.getArmature().toolL);
                                            ServerLevel serverLevel = (ServerLevel) ((PathfinderMob) entityPatch.getOriginal()).m_9236_();
                                            serverLevel.m_8767_((HitParticleType) EFNParticles.ARC_HIT.get(), jointPos.f_82479_, jointPos.f_82480_, jointPos.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(),30);
                                            ((PathfinderMob) entityPatch.getOriginal()).m_7292_(new MobEffectInstance(MideVoModMobEffects.LiesnowEffect.get(), 30, 0));
                                            // next_stamina is armed before the swing. Either
                                            // blocked event against a Player clears it. The
                                            // true-flagged one also forces PARRY_BREAK1 on the
                                            // player, and the false-flagged one applies a
                                            // NEUTRALIZE stun of 5. So the 0.75 event rewards the
                                            // golem only when no player blocked this slash.
                                            getPatch(entityPatch).next_stamina = true;
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(DuelSwordAnimations.HAMMER_SLASH2).setConvertTime(0.1F).setSpeed(0.5F).setStaminaCost(0.0F).addBlockedEvents(new LivingEntityPatchEvent.BlockedEvent[]{LivingEntityPatchEvent.createBlockedEvent(true, (targetPatch, target) -> {
                                                        if (target instanceof Player player) {
                                                                PlayerPatch<?> playerPatch = (PlayerPatch) EpicFightCapabilities.getPlayerPatch(player);
                                                                playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1, 0.0F);
                                                                getPatch(entityPatch).next_stamina = false;
                                                            }
                                                    }), LivingEntityPatchEvent.createBlockedEvent(false, (targetPatch, target) -> {
                                                        if (target instanceof Player player) {
                                                            PlayerPatch<?> playerPatch = (PlayerPatch) EpicFightCapabilities.getPlayerPatch(player);
                                                            playerPatch.applyStun(StunType.NEUTRALIZE, 5F);
                                                            getPatch(entityPatch).next_stamina = false;
                                                        }
                                            })}).addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.75F, (p) -> {
                                                        ((PathfinderMob) entityPatch.getOriginal()).m_21195_(MideVoModMobEffects.LiesnowEffect.get());
                                                        // At the 0.75 mark Liesnow is removed early and the
                                                        // blade is marked again. The pending reward is paid
                                                        // once: the flag is cleared before 20 stamina is
                                                        // added. Example: stamina 40 becomes 60 when the
                                                        // slash was not blocked, and stays 40 when a block
                                                        // had already cleared the flag. Either way the slash
                                                        // ends in the hold pose.
                                                        Vec3 hitPos = AvalonAnimationUtils.getJointWorldPos(entityPatch, entityPatch.getArmature().toolL);
                                                        ServerLevel hitLevel = (ServerLevel) ((PathfinderMob) entityPatch.getOriginal()).m_9236_();
                                                        hitLevel.m_8767_((HitParticleType) EFNParticles.ARC_HIT.get(), hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
                                                        if (getPatch(entityPatch).next_stamina){
                                                            getPatch(entityPatch).next_stamina = false;
                                                            getPatch(entityPatch).setStamina(getPatch(entityPatch).getStamina() + 20);
                                                        }
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F); })});
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    }
                            ).withinDistance(0, 7)
                    )
            )
            //一闪
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(1000)
                    .cooldown(70)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(
                                    entityPatch -> {
                                        // Stun immunity for 20 is applied before the
                                        // IAdvancedCapability check, so it happens even when that
                                        // check fails. This series has weight 1000, ten times the
                                        // common 100, and cooldown 70.
                                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 20);

                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(-0.0F);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    }
                            ).withinDistance(0, 4).custom(entityPatch -> {
                                if (getPhase(entityPatch) == 1 && !hasBuff(entityPatch)) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                    ))
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            // Grab attack: stun immunity 20, the red danger
                                            // warning to nearby players, then
                                            // SCYTHE_SKILL_01_GRAB_PRE at speed 1.0 with a 0.25
                                            // transition. Its hit event acts only when the target
                                            // is a Player. The target != null test is covered by
                                            // the instanceof check.
                                            Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                                            danger(entityPatch,StarsParticleType.DANGER_RED.get());
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.SCYTHE_SKILL_01_GRAB_PRE).setConvertTime(0.25F).setSpeed(1.0F).setStaminaCost(0.0F).addHitEvent(LivingEntityPatchEvent.createBiEvent((targetPatch, target) -> {
                                                if (target != null && target instanceof Player player) {

                                                        PlayerPatch<?> playerPatch = (PlayerPatch) EpicFightCapabilities.getPlayerPatch(player);
                                                        // The struck player is forced into
                                                        // BIPED_SCYTHE_SKILL_01_GRAB_HIT, and icicles owned
                                                        // by the golem are summoned around them in the same
                                                        // tick.
                                                        playerPatch.playAnimationSynchronized(ExtraAnimations.BIPED_SCYTHE_SKILL_01_GRAB_HIT, 0.0F);
                                                        LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                                        int icicleCoun = 6;
                                                        double radius = 10;
                                                        double height = 3.0;

                                                        for (int i = 0; i < icicleCoun; i++) {
                                                            // Six icicles are spaced evenly on a circle of
                                                            // radius 10 around the target, 60 degrees apart. For
                                                            // i = 1 the angle is pi/3, so offsetX = 10 × 0.5 = 5
                                                            // and offsetZ = 10 × 0.866 ≈ 8.66. For i = 0 the
                                                            // offsets are 10 and 0.
                                                            double angle = 2 * Math.PI * i / icicleCoun;
                                                            double offsetX = radius * Math.cos(angle);
                                                            double offsetZ = radius * Math.sin(angle);
                                                            double spawnX = target.m_20185_() + offsetX;
                                                            // Spawn height is the target's feet Y plus its
                                                            // bounding-box height plus 3, so every icicle starts
                                                            // 3 above the top of the target.
                                                            double spawnY = target.m_20186_() + target.m_20206_() + height;
                                                            double spawnZ = target.m_20189_() + offsetZ;

                                                            IcicleProjectile icicle = new IcicleProjectile(livingEntity.m_9236_(), livingEntity);
                                                            icicle.m_6034_(spawnX, spawnY, spawnZ);

                                                            // Each icicle aims at the target's mid-height, and
                                                            // the vector is normalised to length 1. Example:
                                                            // target feet at (0, 64, 0) with height 1.8. The i =
                                                            // 0 icicle spawns at (10, 68.8, 0) and aims at (0,
                                                            // 64.9, 0). The raw vector (-10, -3.9, 0) has length
                                                            // about 10.73, giving a direction of about (-0.932,
                                                            // -0.363, 0).
                                                            Vec3 direction = new Vec3(
                                                                    target.m_20185_() - spawnX,
                                                                    target.m_20186_() + target.m_20206_() / 2.0f - spawnY,
                                                                    target.m_20189_() - spawnZ
                                                            ).m_82541_();
                                                            icicle.shoot(direction);

                                                            // Each icicle is created with the golem as owner,
                                                            // placed, aimed, then added to the golem's level.
                                                            // Without this last call it would never exist in the
                                                            // world.
                                                            livingEntity.m_9236_().m_7967_(icicle);
                                                        }

                                                }
                                            }));
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    }
                            ).withinDistance(0, 4)
                    )
            )
            //正拳
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100)
                    .cooldown(50)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            // Opener of the backstep series: AUTO1 at speed 1.2,
                                            // switched into the hold pose at the 0.5 mark.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.LONGSWORD_AUTO1).setConvertTime(0.05F).setSpeed(1.2F).setStaminaCost(0.0F)
                                                    .addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.5F, (p) -> {
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                                                    })});
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    }
                            ).withinDistance(0, 4).custom(entityPatch -> {
                                if (getPhase(entityPatch) == 1 && !hasBuff(entityPatch)) {
                                    return true;
                                } else {
                                    return false;
                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            // Backstep YAMATO_STEP_B with SinStunImmunity for 40.
                                            // The range grows to 4.5 here and to 9 for the next
                                            // steps, so the follow-ups can still run after the
                                            // step back has opened distance.
                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_B).setConvertTime(0F).setSpeed(1.0F).setStaminaCost(0.0F);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    }
                            ).withinDistance(0, 4.5)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            // next2 was just rolled by this step's own predicate,
                                            // which runs before the action. True picks the warned
                                            // SWEEPING_EDGE, where a true-flagged block by a
                                            // Player forces PARRY_BREAK1. False picks the Liesnow
                                            // branch.
                                            if (getPatch(entityPatch).next2) {
                                                danger(entityPatch,StarsParticleType.DANGER.get());
                                                AnimationMotionSet motionSet = AnimationMotionSet.create(StarAnimations.SWEEPING_EDGE).setConvertTime(0.4F).setSpeed(0.9F).setStaminaCost(0.0F)
                                                        .addBlockedEvents(new LivingEntityPatchEvent.BlockedEvent[]{LivingEntityPatchEvent.createBlockedEvent(true, (targetPatch, target) -> {
                                                            if (target instanceof Player player) {
                                                                PlayerPatch<?> playerPatch = (PlayerPatch) EpicFightCapabilities.getPlayerPatch(player);
                                                                playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1, 0.0F);
                                                            }
                                                        })});
                                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                            } else {
                                                // The branch taken when next2 is false:
                                                // SinStunImmunity and Liesnow for 70 ticks each, an
                                                // arc-hit particle at the blade, then
                                                // EXSILIUMGLADIUS_D at speed 0.9. Both effects
                                                // outlast this step. The EXSILIUMGLADIUS_DD step
                                                // that follows removes Liesnow and SIN_STUN_IMMUNITY
                                                // at its 1.6 mark.
                                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 70);
                                                ((PathfinderMob) entityPatch.getOriginal()).m_7292_(new MobEffectInstance(MideVoModMobEffects.LiesnowEffect.get(), 70, 0));
                                                Vec3 jointPos = AvalonAnimationUtils.getJointWorldPos(entityPatch, entityPatch.getArmature().toolL);
                                                ServerLevel serverLevel = (ServerLevel) ((PathfinderMob) entityPatch.getOriginal()).m_9236_();
                                                serverLevel.m_8767_((HitParticleType) EFNParticles.ARC_HIT.get(), jointPos.f_82479_, jointPos.f_82480_, jointPos.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
                                                AnimationMotionSet motionSet = AnimationMotionSet.create(EFNExsiliumgladiusAnimations.EXSILIUMGLADIUS_D).setConvertTime(0.1F).setSpeed(0.9F).setStaminaCost(0.0F);
                                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                            }
                                        }
                                    }
                            ).withinDistance(0, 9).custom(entityPatch -> {
                                // 随机决定本招与后续招式
                                Random random = new Random();
                                // nextInt(2) + 1 is 1 or 2, each about half the time, and 1 sets
                                // next2 true. The predicate returns true in both cases, so the
                                // roll only chooses the branch taken by the action and whether the
                                // DD step may run. Because the roll is repeated on each check, the
                                // value the action reads is always this step's own.
                                int p = random.nextInt(2) + 1;
                                if (p == 1) {
                                    getPatch(entityPatch).next2 = true;
                                } else {
                                    getPatch(entityPatch).next2 = false;
                                }
                                return true;
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNExsiliumgladiusAnimations.EXSILIUMGLADIUS_DD).setConvertTime(0.05F).setSpeed(1.0F).setStaminaCost(0.0F)
                                                    .addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(1.6F, (p) -> {
                                                        ((PathfinderMob) entityPatch.getOriginal()).m_21195_(MideVoModMobEffects.LiesnowEffect.get());
                                                        ((PathfinderMob) entityPatch.getOriginal()).m_21195_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get());
                                                        // At the 1.6 mark the effects added by the
                                                        // EXSILIUMGLADIUS_D branch are removed, the blade is
                                                        // marked, and the golem returns to the hold pose.
                                                        Vec3 jointPos = AvalonAnimationUtils.getJointWorldPos(entityPatch, entityPatch.getArmature().toolL);
                                                        ServerLevel serverLevel = (ServerLevel) ((PathfinderMob) entityPatch.getOriginal()).m_9236_();
                                                        serverLevel.m_8767_((HitParticleType) EFNParticles.ARC_HIT.get(), jointPos.f_82479_, jointPos.f_82480_, jointPos.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                                                    })});
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    }
                            ).withinDistance(0, 9).custom(entityPatch -> {
                                // DD runs only when next2 is false, which pairs it with the
                                // EXSILIUMGLADIUS_D branch. After SWEEPING_EDGE this step is
                                // refused.
                                if (!getPatch(entityPatch).next2) {
                                    return true;
                                } else {
                                    return false;
                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(
                                    entityPatch -> {
                                        // Last step of the backstep series: a forward
                                        // YAMATO_STEP_F with no custom predicate and a 0 to 9.5
                                        // range.
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_F).setConvertTime(0.0F).setSpeed(1.0F).setStaminaCost(0.0F);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    }
                            ).withinDistance(0, 9.5)
                    )
            )
            //剑招
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100)
                    .cooldown(25)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(-0.0F);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    }
                            ).withinDistance(0, 4).custom(entityPatch -> {
                                // This opener checks phase only. Unlike the other openers, it can
                                // start whether or not Liesnow is active.
                                if (getPhase(entityPatch) == 1) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                    ))
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            // SinStunImmunity for 60 and Liesnow for 70 ticks, an
                                            // arc-hit particle at the blade, then SWORD_DUAL_AUTO1
                                            // at the slow speed of 0.6. At the 0.25 mark the golem
                                            // switches to the hold pose, cutting the strike short.
                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 60);

                                            ((PathfinderMob) entityPatch.getOriginal()).m_7292_(new MobEffectInstance(MideVoModMobEffects.LiesnowEffect.get(), 70, 0));
                                            Vec3 jointPos = AvalonAnimationUtils.getJointWorldPos(entityPatch, entityPatch.getArmature().toolL);
                                            ServerLevel serverLevel = (ServerLevel) ((PathfinderMob) entityPatch.getOriginal()).m_9236_();
                                            serverLevel.m_8767_((HitParticleType) EFNParticles.ARC_HIT.get(), jointPos.f_82479_, jointPos.f_82480_, jointPos.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);

                                            AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoAnimations.SWORD_DUAL_AUTO1)
                                                    .setConvertTime(0.1F).setSpeed(0.6F).setStaminaCost(0.0F)
                                                    .addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{
                                                            LivingEntityPatchEvent.createTimeStampedEvent(0.25F, p -> {

                                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);

                                                            })
                                                    });
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    }
                            ).withinDistance(0, 4).custom(entityPatch -> {
                                if (getPhase(entityPatch) == 1) {
                                    return true;
                                } else {
                                    return false;
                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            // Middle strike SWORD_DUAL_AUTO2 at speed 0.6. It has
                                            // no events and no predicate, only the 0 to 4 range.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoAnimations.SWORD_DUAL_AUTO2)
                                                    .setConvertTime(0.1F).setSpeed(0.6F).setStaminaCost(0.0F);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    }
                            ).withinDistance(0, 4)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoAnimations.SWORD_DUAL_AUTO3)
                                                    .setConvertTime(0.1F).setSpeed(0.6F).setStaminaCost(0.0F)
                                                    .addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{
                                                            LivingEntityPatchEvent.createTimeStampedEvent(0.35F, p -> {
                                                                Random random = new Random();
                                                                // At the 0.35 mark, nextInt(5) + 1 yields 1 to 5.
                                                                // Values 1 and 2, two in five or about 40%, remove
                                                                // Liesnow early and mark the blade. On 3 to 5
                                                                // Liesnow stays until it expires, so the
                                                                // Liesnow-only series remain eligible after this
                                                                // series ends.
                                                                int p1 = random.nextInt(5) + 1;
                                                                if (p1 <= 2) {
                                                                    ((PathfinderMob) entityPatch.getOriginal()).m_21195_(MideVoModMobEffects.LiesnowEffect.get());
                                                                    Vec3 jointPos = AvalonAnimationUtils.getJointWorldPos(entityPatch, entityPatch.getArmature().toolL);
                                                                    ServerLevel serverLevel = (ServerLevel) ((PathfinderMob) entityPatch.getOriginal()).m_9236_();
                                                                    serverLevel.m_8767_((HitParticleType) EFNParticles.ARC_HIT.get(), jointPos.f_82479_, jointPos.f_82480_, jointPos.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
                                                                }
                                            })
                                                    });
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    }
                            ).withinDistance(0, 4)
                    )
            )
            //一闪 + 正拳
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100)
                    .cooldown(30)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            // Needs phase 1 with Liesnow active, and refreshes the
                                            // effect: SinStunImmunity 40 and Liesnow 30 ticks,
                                            // then HAMMER_SLASH1 at speed 0.7 with a 0.25
                                            // transition. A true-flagged block by a Player forces
                                            // EFN_GUARD_ACTIVE_HIT3 on that player.
                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                            ((PathfinderMob) entityPatch.getOriginal()).m_7292_(new MobEffectInstance(MideVoModMobEffects.LiesnowEffect.get(), 30, 0));

                                            AnimationMotionSet motionSet = AnimationMotionSet.create(DuelSwordAnimations.HAMMER_SLASH1).setConvertTime(0.25F).setSpeed(0.7F).setStaminaCost(0.0F)
                                                    .addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{
                                                            LivingEntityPatchEvent.createTimeStampedEvent(0.45F, p -> {
                                                                Random random = new Random();

                                                                // At the 0.45 mark a fresh roll of 1 or 2 decides
                                                                // the ending. On 1, about half the time, next1
                                                                // becomes true and the slash is cut into the hold
                                                                // pose. On 2 nothing is written and the slash plays
                                                                // in full.
                                                                int p1 = random.nextInt(2) + 1;
                                                                if (p1 == 1){
                                                                    getPatch(entityPatch).next1 = true;
                                                                    entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                                                                }

                                                            })})
                                                    .addBlockedEvents(new LivingEntityPatchEvent.BlockedEvent[]{
                                                            LivingEntityPatchEvent.createBlockedEvent(true, (targetPatch, target) -> {
                                                                if (target instanceof Player player) {
                                                                        PlayerPatch<?> playerPatch = (PlayerPatch) EpicFightCapabilities.getPlayerPatch(player);
                                                                        playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0.0F);
                                                                    }
                                            })});

                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    }
                            ).withinDistance(0, 5).custom(entityPatch -> {
                                if (getPhase(entityPatch) == 1 && hasBuff(entityPatch)) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                    ))
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(-0.0F);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    }
                            ).withinDistance(0, 9)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            // The same armed-reward HAMMER_SLASH2 as in the
                                            // heavy-chop series, but at speed 1.0 with no
                                            // transition, after SinStunImmunity 20 and Liesnow 30
                                            // ticks. Blocked events clear next_stamina exactly as
                                            // there.
                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                                            ((PathfinderMob) entityPatch.getOriginal()).m_7292_(new MobEffectInstance(MideVoModMobEffects.LiesnowEffect.get(), 30, 0));

                                            getPatch(entityPatch).next_stamina = true;

                                            AnimationMotionSet motionSet = AnimationMotionSet.create(DuelSwordAnimations.HAMMER_SLASH2).setConvertTime(0.0F).setSpeed(1.0F).setStaminaCost(0.0F)
                                                    .addBlockedEvents(new LivingEntityPatchEvent.BlockedEvent[]{LivingEntityPatchEvent.createBlockedEvent(true, (targetPatch, target) -> {
                                                        if (target instanceof Player player) {
                                                                PlayerPatch<?> playerPatch = (PlayerPatch) EpicFightCapabilities.getPlayerPatch(player);
                                                                getPatch(entityPatch).next_stamina = false;
                                                                playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1, 0.0F);
                                                            }
                                            }), LivingEntityPatchEvent.createBlockedEvent(false, (targetPatch, target) -> {
                                                        if (target instanceof Player player) {
                                                                PlayerPatch<?> playerPatch = (PlayerPatch) EpicFightCapabilities.getPlayerPatch(player);
                                                                playerPatch.applyStun(StunType.NEUTRALIZE, 5F);
                                                                getPatch(entityPatch).next_stamina = false;
                                                            }
                                                    })}).addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.75F, (p) -> {
                                                        ((PathfinderMob) entityPatch.getOriginal()).m_21195_(MideVoModMobEffects.LiesnowEffect.get());
                                                        Vec3 hitPos = AvalonAnimationUtils.getJointWorldPos(entityPatch, entityPatch.getArmature().toolL);
                                                        ServerLevel hitLevel = (ServerLevel) ((PathfinderMob) entityPatch.getOriginal()).m_9236_();
                                                        hitLevel.m_8767_((HitParticleType) EFNParticles.ARC_HIT.get(), hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
                                                        // Same one-time payout: the flag is cleared first,
                                                        // then 20 stamina is added, only if no Player
                                                        // blocked the slash.
                                                        if (getPatch(entityPatch).next_stamina) {
                                                            getPatch(entityPatch).next_stamina = false;
                                                            getPatch(entityPatch).setStamina(getPatch(entityPatch).getStamina() + 20);
                                                        }
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);})});

                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    }
                            ).withinDistance(0, 8).custom(entityPatch -> {
                                // Runs only when next1 is false. When the 0.45 roll set next1,
                                // this step is refused and the flag stays set for the STEP_L
                                // thrust series' opener.
                                if (!getPatch(entityPatch).next1) {
                                    return true;
                                } else {
                                    return false;
                                }
                            })
                    )
            )
            // 突进+刺
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(1000000)
                    .cooldown(10)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            // SinStunImmunity 20, then the STEP_L sidestep with no
                                            // transition.
                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);

                                            AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoAnimations.STEP_L).setConvertTime(0F).setSpeed(1.0F).setStaminaCost(0.0F);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    }
                            ).withinDistance(0, 7).custom(entityPatch -> {
                                // Weight 1000000 and cooldown 10. The opener checks neither phase
                                // nor Liesnow, only next1, and clears the flag inside the
                                // predicate. So each time HAMMER_SLASH1 sets next1, this
                                // sidestep-and-thrust series can start once.
                                if (getPatch(entityPatch).next1) {
                                    getPatch(entityPatch).next1 = false;
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                    ))
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            danger(entityPatch,StarsParticleType.DANGER.get());
                                            // The plain danger warning goes out first. If Liesnow
                                            // is still on from the HAMMER_SLASH1 series, it is
                                            // removed and the blade marked before another
                                            // SinStunImmunity 20. OLD_THRUST then plays at speed
                                            // 0.7 with a 0.35 transition, and a true-flagged block
                                            // by a Player forces PARRY_BREAK1 on that player.
                                            if (hasBuff(entityPatch)){
                                                ((PathfinderMob) entityPatch.getOriginal()).m_21195_(MideVoModMobEffects.LiesnowEffect.get());
                                                Vec3 jointPos = AvalonAnimationUtils.getJointWorldPos(entityPatch, entityPatch.getArmature().toolL);
                                                ServerLevel serverLevel = (ServerLevel) ((PathfinderMob) entityPatch.getOriginal()).m_9236_();
                                                serverLevel.m_8767_((HitParticleType) EFNParticles.ARC_HIT.get(), jointPos.f_82479_, jointPos.f_82480_, jointPos.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
                                            }
                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(StarAnimations.OLD_THRUST).setConvertTime(0.35F).setSpeed(0.7F).setStaminaCost(0.0F).addBlockedEvents(new LivingEntityPatchEvent.BlockedEvent[]{LivingEntityPatchEvent.createBlockedEvent(true, (targetPatch, target) -> {
                                                        if (target instanceof Player player) {
                                                            PlayerPatch<?> playerPatch = (PlayerPatch) EpicFightCapabilities.getPlayerPatch(player);
                                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1, 0.0F);
                                                        }
                                            })});
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    }
                            ).withinDistance(0, 8)
                    )
            )
            //光轮
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100)
                    .cooldown(50)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            // Needs phase 1 with Liesnow active. Purple warning,
                                            // then SinStunImmunity and Liesnow both for 25 ticks
                                            // and Buff.Unstable, then DUAL_SPRINT. The 1.1 event
                                            // removes Liesnow and marks the blade, unless the 25
                                            // ticks have already run out.
                                            danger(entityPatch,StarsParticleType.DANGER_PURPLE.get());
                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 25);
                                            ((PathfinderMob) entityPatch.getOriginal()).m_7292_(new MobEffectInstance(MideVoModMobEffects.LiesnowEffect.get(), 25, 0));
                                            Buff.Unstable((LivingEntity) entityPatch.getOriginal());
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(DuelSwordAnimations.DUAL_SPRINT).setConvertTime(0.2F).setSpeed(1.0F).setStaminaCost(0.0F)
                                                    .addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(1.1F, (p) -> {
                                                        ((PathfinderMob) entityPatch.getOriginal()).m_21195_(MideVoModMobEffects.LiesnowEffect.get());
                                                        Vec3 jointPos = AvalonAnimationUtils.getJointWorldPos(entityPatch, entityPatch.getArmature().toolL);
                                                        ServerLevel serverLevel = (ServerLevel) ((PathfinderMob) entityPatch.getOriginal()).m_9236_();
                                                        serverLevel.m_8767_((HitParticleType) EFNParticles.ARC_HIT.get(), jointPos.f_82479_, jointPos.f_82480_, jointPos.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
                                                    })});
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    }
                            ).withinDistance(0, 6).custom(entityPatch -> {
                                if (getPhase(entityPatch) == 1 && hasBuff(entityPatch)) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                    ))
            )
            //横扫
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100)
                    .cooldown(40)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(
                                    entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            // Liesnow is given here with amplifier 1 and 30. The
                                            // 1.1 event removes Liesnow and places
                                            // the arc particle.
                                            Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 30);

                                            ((PathfinderMob) entityPatch.getOriginal()).m_7292_(new MobEffectInstance(MideVoModMobEffects.LiesnowEffect.get(), 30, 1));

                                            AnimationMotionSet motionSet = AnimationMotionSet.create(DuelSwordAnimations.OLD_DUALSWORD_SKILL).setConvertTime(0.3F).setSpeed(0.8F).setStaminaCost(0.0F)
                                                    .addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{
                                                            LivingEntityPatchEvent.createTimeStampedEvent(1.1F, p -> {
                                                                ((PathfinderMob) entityPatch.getOriginal()).m_21195_(MideVoModMobEffects.LiesnowEffect.get());
                                                                Vec3 jointPos = AvalonAnimationUtils.getJointWorldPos(entityPatch, entityPatch.getArmature().toolL);

                                                                ServerLevel serverLevel = (ServerLevel) ((PathfinderMob) entityPatch.getOriginal()).m_9236_();
                                                                serverLevel.m_8767_((HitParticleType) EFNParticles.ARC_HIT.get(), jointPos.f_82479_, jointPos.f_82480_, jointPos.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
                                            })});

                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    }
                            ).withinDistance(0, 4).custom(entityPatch -> {
                                // The last series that needs Liesnow to start. Its own action adds
                                // Liesnow again, so hasBuff stays true through the swing until the
                                // 1.1 event removes it.
                                if (getPhase(entityPatch) == 1 && hasBuff(entityPatch)) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                    ))
            )
            ;
}
