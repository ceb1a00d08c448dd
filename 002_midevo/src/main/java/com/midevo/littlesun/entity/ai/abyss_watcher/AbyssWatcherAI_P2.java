/*
 * Defines DMC_YAMATO, the combat behaviour table for a mob whose Epic Fight patch is an
 * AbyssWatcherPatch. The table is built from weighted behaviour series of attack animations,
 * strafing waits and one guard reaction. Steps pass state to each other through flags on that
 * patch: custom predicates roll random() or consume trigger flags, and the behaviour of a later
 * step reads those flags to pick its animation. Most series open with a step that clears
 * switch_guard, and the guard behaviour later turns a set switch_guard into a short stun immunity.
 * The static helpers compute points around the mob for new AbyssWatcherCopyForEntity instances,
 * add or remove the VERTICALSTOP and HORIZONTAL_STOP effects, and warn nearby players with a sound
 * and particles.
 */
package com.midevo.littlesun.entity.ai.abyss_watcher;

import com.welrelio.invincible_dmc.gameassets.animations.stun.CustomStunAnimations;
import com.welrelio.invincible_dmc.gameassets.animations.yamato.YamatoAnimations;
import com.midevo.evvirex.gameassets.MideVoDMCYMDAnimations;
import com.midevo.evvirex.gameassets.MideVoYMDAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.init.MideVoEntities;
import com.midevo.littlesun.entity.AbyssWatcherCopyFor.AbyssWatcherCopyForEntity;
import com.midevo.littlesun.entity.ai.Buff;
import com.guhao.stars.regirster.StarsParticleType;
import com.guhao.stars.regirster.StarsSounds;
import com.hm.efn.gameasset.animations.EFNSkillAnimations;
import com.hm.efn.registries.EFNMobEffectRegistry;
import com.nameless.indestructible.api.animation.types.LivingEntityPatchEvent;
import com.nameless.indestructible.world.ai.CombatBehaviors.AdvancedBehaviorBuilder;
import com.nameless.indestructible.world.ai.CombatBehaviors.AnimationMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.DamageSourceModifier;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotion;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.WanderMotionSet;
import com.nameless.indestructible.world.capability.Utils.IAdvancedCapability;

import java.util.List;
import java.util.Random;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.network.server.SPPlayAnimationAndSetTarget;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.effect.EpicFightMobEffects;
import yesman.epicfight.world.entity.ai.goal.CombatBehaviors;

/**
 * Has only static members: the helpers and the DMC_YAMATO table. All per-mob state that the table
 * reads or writes lives on the AbyssWatcherPatch handed to each lambda, never on this class.
 */
public class AbyssWatcherAI_P2 {
    // Position offset forward and sideways from the entity's facing direction.
    public static Vec3 createEntity(LivingEntityPatch livingEntityPatch, double distance, double y, double sidewaysOffset) {
        LivingEntity livingEntity = (LivingEntity) livingEntityPatch.getOriginal();
        livingEntity.m_9236_();
        float epicYRot = livingEntityPatch.getYRot();
        // Adding 90 degrees before taking cos for x and sin for z maps yaw 0 to cos 0 and sin 1,
        // so at yaw 0 the whole distance step lands on +z and none on x.
        float correctedYRot = epicYRot + 90.0F;
        float correctedYRotRad = (float) Math.toRadians((double) correctedYRot);
        float correctedPitch = 0.0F;
        float pitchRad = (float) Math.toRadians((double) correctedPitch);
        Vec3 pos = livingEntity.m_20182_();
        // The y argument is relative and is added to the y of pos. Every caller here passes 0.0,
        // so the point keeps the mob's own height.
        y += pos.f_82480_;
        // Worked example: mob at (10, 64, 10), yaw 0, distance 1.3 and sideways 1.2. Forward gives
        // x 10 and z 11.3, the perpendicular is (-1, 0), so the result is about (8.8, 64, 11.3),
        // allowing for float rounding of the angle.
        double forwardX = pos.f_82479_ + Math.cos((double) correctedYRotRad) * distance;
        double forwardZ = pos.f_82481_ + Math.sin((double) correctedYRotRad) * distance;
        // (-sin, cos) is the forward vector (cos, sin) turned a quarter turn, so sidewaysOffset
        // always moves at right angles to distance, whatever the yaw.
        double rightX = -Math.sin((double) correctedYRotRad);
        double rightZ = Math.cos((double) correctedYRotRad);
        // The forward and sideways parts are independent, so a negative value of either mirrors
        // the point. The -0.7 distance in the taunt series puts the point behind the mob on the
        // forward line.
        double finalX = forwardX + rightX * sidewaysOffset;
        double finalZ = forwardZ + rightZ * sidewaysOffset;
        return new Vec3(finalX, y, finalZ);
    }

    /**
     * Applies HORIZONTAL_STOP at amplifier 0 for time ticks. The null check lets callers pass
     * entityPatch.getTarget() straight in, which several steps do without checking for a target
     * first.
     */
    private static void addHorizontalStopEffect(LivingEntity livingEntity, int time) {
        if (livingEntity != null) {
            livingEntity.m_7292_(new MobEffectInstance(EFNMobEffectRegistry.HORIZONTAL_STOP.get(), time, 0));
        }

    }

    /**
     * Vertical counterpart of the helper above, with the same null rule. The addStopEffect helpers
     * build their VERTICALSTOP instances themselves instead of calling it.
     */
    private static void addVerticalStopEffect(LivingEntity livingEntity, int time) {
        if (livingEntity != null) {
            livingEntity.m_7292_(new MobEffectInstance(EFNMobEffectRegistry.VERTICALSTOP.get(), time, 0));
        }

    }

    /**
     * Gives the current target both stop effects after moving it. With no target nothing happens,
     * and unlike the two-argument version the mob itself gets no effect. Example: a target at y 70
     * with y 4.5, as the upper slash passes, is sent to y 74.5.
     */
    private static void addStopEffect(LivingEntityPatch<?> entityPatch, int time, double y) {
        if (entityPatch.getTarget() != null) {
            LivingEntity target = entityPatch.getTarget();
            // The target's own x and z are passed back unchanged, so only its height differs. The
            // move happens before the effects are added.
            target.m_6021_(target.m_20185_(), y + target.m_20186_(), target.m_20189_());
            target.m_7292_(new MobEffectInstance(EFNMobEffectRegistry.VERTICALSTOP.get(), time, 0));
            target.m_7292_(new MobEffectInstance(EFNMobEffectRegistry.HORIZONTAL_STOP.get(), time, 0));
        }

    }

    /**
     * Gives the same stop effects for the same time to both the target and the mob, which the
     * aerial rave steps call before each hit. When there is no target both entities are skipped,
     * so the mob never gets these effects on its own. The cleave steps call clearStopEffect on the
     * mob before it attacks again.
     */
    private static void addStopEffect(LivingEntityPatch<?> entityPatch, int time) {
        if (entityPatch.getTarget() != null) {
            LivingEntity target = entityPatch.getTarget();
            target.m_7292_(new MobEffectInstance(EFNMobEffectRegistry.VERTICALSTOP.get(), time, 0));
            target.m_7292_(new MobEffectInstance(EFNMobEffectRegistry.HORIZONTAL_STOP.get(), time, 0));
            ((LivingEntity) entityPatch.getOriginal()).m_7292_(new MobEffectInstance(EFNMobEffectRegistry.VERTICALSTOP.get(), time, 0));
            ((LivingEntity) entityPatch.getOriginal()).m_7292_(new MobEffectInstance(EFNMobEffectRegistry.HORIZONTAL_STOP.get(), time, 0));
        }

    }

    /**
     * Removes both stop effects in one call. It tolerates null, so the block and time-stamped
     * events can pass getTarget() even when no target is left.
     */
    private static void clearStopEffect(LivingEntity livingEntity) {
        if (livingEntity != null) {
            livingEntity.m_21195_(EFNMobEffectRegistry.VERTICALSTOP.get());
            livingEntity.m_21195_(EFNMobEffectRegistry.HORIZONTAL_STOP.get());
        }

    }

    /**
     * Returns an integer from 1 to 100 inclusive: nextInt(100) gives 0 to 99 and the +1 shifts it.
     * Every coin flip in the table tests p <= 50, which 50 of the 100 values pass, an even split.
     * A new Random is made on each call.
     */
    private static int random() {
        Random random = new Random();
        int p = random.nextInt(100) + 1;
        return p;
    }

    /**
     * Writes switch_guard on the shared patch. Series openers set it false and the ends of several
     * chains set it true, so the guard behaviour grants stun immunity only after one of those
     * endings.
     */
    private static void setSwitchGuard(LivingEntityPatch<?> entityPatch, boolean switch_guard) {
        getPatch(entityPatch).switch_guard = switch_guard;
    }

    /**
     * Unchecked downcast used by every flag read and write. If the table is given to a mob whose
     * patch is not an AbyssWatcherPatch, the first step that touches a flag throws
     * ClassCastException.
     */
    private static AbyssWatcherPatch getPatch(LivingEntityPatch<?> livingEntityPatch) {
        return (AbyssWatcherPatch) livingEntityPatch;
    }

    /**
     * Most steps gate on phase 1. The guard behaviour sets phase 1 whenever it passes, and phase 2
     * is the only phase that lets the guard pass without the player-state checks.
     */
    private static boolean isPhase(LivingEntityPatch patch, int phase) {
        return getPatch(patch).getPhase() == phase;
    }
    /**
     * Builds the guard reaction that is the only step of one top-weight series. The custom
     * predicate decides whether to guard. Then the step sets hurt resist level 2, hands over
     * guardMotionSet and plays YAMATO_GUARD_BOSS through the synchronised call, limited by
     * withinDistance to targets up to 3.6F away.
     */
    private static CombatBehaviors.Behavior.Builder<HumanoidMobPatch<?>> createGuardBehaviorBeaten2() {
        AdvancedBehaviorBuilder<HumanoidMobPatch<?>> builder = new AdvancedBehaviorBuilder();
        // One guard motion and one motion set are made per call. DMC_YAMATO calls this once while
        // the class initialises, so every mob using the table shares these two instances through
        // the captured lambda.
        GuardMotion uchigatanaGuard = new GuardMotion(DuelGuardAnimation.YAMATO_GUARD_BOSS, true, 0.5F);
        // Values handed to the guard set: create(7), two parries, the uchigatana guard motion and
        // a stun immunity time of 20. The predicate assigns guard_motion again every time it is
        // evaluated.
        GuardMotionSet guardMotionSet = GuardMotionSet.create(7).setParryTimes(2).setSpecificGuardMotion(uchigatanaGuard).setStunImmunityTime(20);
        builder.custom((entityPatch) -> {
            guardMotionSet.guard_motion = uchigatanaGuard;
            LivingEntity livingEntity = entityPatch.getTarget();
            if (livingEntity instanceof Player) {
                Player player = (Player) livingEntity;
                PlayerPatch playerPatch = (PlayerPatch) EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                AbyssWatcherPatch abyssWatcherPatch = getPatch(entityPatch);
                int playerLevel = playerPatch.getEntityState().getLevel();
                // Because && binds tighter than ||, this reads as: (no STUN_IMMUNITY and no
                // SIN_STUN_IMMUNITY and player level 1 or 2) or phase 2. Example: a player at
                // level 1 against a mob with neither immunity passes, while a player at level 3
                // passes only in phase 2. Non-player targets never reach this test and the
                // predicate returns false.
                if (!((PathfinderMob) entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) && !((PathfinderMob) entityPatch.getOriginal()).m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get()) && playerLevel > 0 && playerLevel < 3 || abyssWatcherPatch.getPhase() == 2) {
                    // A passing guard always puts the mob back in phase 1, which reopens the
                    // phase-gated steps of the attack series.
                    abyssWatcherPatch.setPhase(1);
                    // A switch_guard left true by the end of an attack chain buys 20 of
                    // StunImmunity once. Clearing it just after means a second guard before
                    // another chain ends grants none.
                    if (getPatch(entityPatch).switch_guard) {
                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                    }

                    abyssWatcherPatch.switch_guard = false;
                    return true;
                }
            }

            return false;
        });
        builder.tryProcessSetHurtResistLevel(2);
        builder.tryProcessGuardMotion(guardMotionSet);
        builder.tryProcessCustomBehavior((entityPatch) -> {
            entityPatch.playAnimationSynchronized(DuelGuardAnimation.YAMATO_GUARD_BOSS, 0.0F);
        });
        builder.withinDistance(0.0, (double) 3.6F);
        builder.process();
        return builder;
    }





    /**
     * Warns players around the mob before a dangerous attack. It plays StarsSounds.DANGER once at
     * the mob's position and then sends the given particle type at each listed player. Callers
     * pick DANGER_RED, DANGER_BLUE or DANGER_BLACK per attack.
     */
    private static void danger(LivingEntityPatch entityPatch, SimpleParticleType particleType) {
        // Both the f_46443_ test and the ServerLevel type test must pass; otherwise neither sound
        // nor particles are produced.
        if (!entityPatch.getOriginal().m_9236_().f_46443_ && entityPatch.getOriginal().m_9236_() instanceof ServerLevel) {
            ServerLevel serverLevel = (ServerLevel) entityPatch.getOriginal().m_9236_();
            // Uses a null player with volume 10.0 and pitch 1.0 in SoundSource.BLOCKS. The sound
            // runs once, however many players are found.
            entityPatch.getOriginal().m_9236_().m_5594_((Player) null, entityPatch.getOriginal().m_20183_(), StarsSounds.DANGER.get(), SoundSource.BLOCKS, 10.0F, 1.0F);
            // The search area is the mob's m_20191_ box passed through m_82400_ with 20.0, so
            // which players count depends on that box shape.
            AABB aabb = entityPatch.getOriginal().m_20191_().m_82400_(20.0);
            // Keeps only players for which m_5833_ is false and m_6084_ is true. An empty list
            // sends no particles, but the sound has already played.
            List<Player> list = entityPatch.getOriginal().m_9236_().m_6443_(Player.class, aabb, (player1) -> {
                return !player1.m_5833_() && player1.m_6084_();
            });

            for (Player player : list) {
                // One call per listed player, with that player's own coordinates, a count of 1 and
                // zeros for the remaining four values.
                serverLevel.m_8767_(particleType, player.m_20185_(), player.m_20186_(), player.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
            }
        }
    }



    /**
     * Holds eleven behaviour series, all with canBeInterrupted(false) and looping(false). Weights
     * are 1000000 for the GP counter, 100000 for the guard and the fight_back_next counter, 10000
     * for the fight_back opener and 100 for the seven ordinary attack chains. Any higher-weight
     * series therefore outweighs an ordinary one by at least a hundred to one.
     */
    public static final CombatBehaviors.Builder<HumanoidMobPatch<?>> DMC_YAMATO  = CombatBehaviors.builder()
            .newBehaviorSeries((CombatBehaviors.BehaviorSeries.builder().weight(100000.0F).cooldown(9).canBeInterrupted(false).looping(false).nextBehavior( createGuardBehaviorBeaten2())))
            .newBehaviorSeries((CombatBehaviors.BehaviorSeries.builder().weight(100.0F).cooldown(10).canBeInterrupted(false).looping(false)
                    .nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        // This series (weight 100, cooldown 10) is the grounded combo. Its opener
                        // clears switch_guard and strafes for 1, and its withinDistance of 3.2F
                        // and its phase-1 predicate gate the start of the chain.
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            setSwitchGuard(entityPatch, false);
                            // create(1) with inaction time 1 and zero forward and clockwise values
                            // is the shortest strafe in the table. Each opener uses it mainly to
                            // reset switch_guard before the chain.
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }

                    }).withinDistance(0.0, (double) 3.2F).custom((entityPatch) -> {
                        // Each attack step of this chain rechecks phase 1, so if the phase changes
                        // mid-chain the next checked step is rejected.
                        return isPhase(entityPatch, 1);
                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            // Attack steps grant SinStunImmunity just before their animation. The
                            // amount varies per step and is 30 here.
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                            // Attack steps share one recipe: an AnimationMotionSet with a convert
                            // time, a speed of 0.9 or 1.0 and zero stamina cost, passed to
                            // actAnimationMotion with SPPlayAnimationAndSetTarget::new.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoYMDAnimations.YAMATO_COMBO_A_1).setConvertTime(0.15F).setSpeed(0.9F).setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }

                    }).custom((entityPatch) -> {
                        return isPhase(entityPatch, 1);
                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            // This wait of 2 has no predicate, so it runs whenever the chain
                            // reaches it. It spaces out COMBO_A_1 and COMBO_A_2.
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }

                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                            AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_COMBO_A_2).setConvertTime(0.15F).setSpeed(0.9F).setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }

                    }).custom((entityPatch) -> {
                        return isPhase(entityPatch, 1);
                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(1).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }

                    }).custom((entityPatch) -> {
                        return isPhase(entityPatch, 1);
                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 10);
                            AnimationMotionSet motionSet;
                            // Branches on the coin flip stored by this same step's predicate. The
                            // predicate is checked before the behaviour runs, so the flag holds
                            // this chain's roll.
                            if (getPatch(entityPatch).YAMATO_COMBO_B_1) {
                                // COMBO_B_1 starts with a convert time of -0.05 and speed 1.0. Its
                                // block event, created with true, makes a blocking player play
                                // PARRY_BREAK1; non-player targets get no reaction.
                                motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_COMBO_B_1).setConvertTime(-0.05F).setSpeed(1.0F).setStaminaCost(0.0F).addBlockedEvents(new LivingEntityPatchEvent.BlockedEvent[]{LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                    if (target instanceof Player) {
                                        Player player = (Player) target;
                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1, 0.0F);
                                    }

                                })});
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            } else {
                                // COMBO_A_3 uses convert time 0.05 and speed 0.9 and has no block
                                // reaction.
                                motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_COMBO_A_3).setConvertTime(0.05F).setSpeed(0.9F).setStaminaCost(0.0F);
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                        }

                    }).custom((entityPatch) -> {
                        // Rolls YAMATO_COMBO_B_1: reset to false, then set when p <= 50, so p = 50
                        // picks COMBO_B_1 and p = 51 picks COMBO_A_3. Outside phase 1 the flag is
                        // left as it was and the step is rejected.
                        if (isPhase(entityPatch, 1)) {
                            int p = random();
                            getPatch(entityPatch).YAMATO_COMBO_B_1 = false;
                            if (p <= 50) {
                                getPatch(entityPatch).YAMATO_COMBO_B_1 = true;
                            }

                            return true;
                        } else {
                            return false;
                        }
                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(1).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            WanderMotionSet wanderMotionSet;
                            // After COMBO_B_1 the wait is 30 instead of 2. The next step's
                            // predicate rejects the COMBO_B_1 branch, so this longer wait follows
                            // COMBO_B_1 in place of COMBO_A_4 or COMBO_C_START.
                            if (getPatch(entityPatch).YAMATO_COMBO_B_1) {
                                wanderMotionSet = WanderMotionSet.create(30).setInactionTime(30).setForwardDirection(0.0F).setClockwise(0.0F);
                                iac.actStrafing(wanderMotionSet);
                            } else {
                                wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                iac.actStrafing(wanderMotionSet);
                            }
                        }

                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                            // Both branches have already received 40 of SinStunImmunity. On the
                            // C_START branch the target also gets HORIZONTAL_STOP for 40 before
                            // the animation.
                            if (getPatch(entityPatch).YAMATO_COMBO_C_START) {
                                if (entityPatch.getTarget() != null) {
                                    addHorizontalStopEffect(entityPatch.getTarget(), 40);
                                }

                                // COMBO_C_START plays at speed 0.9 with convert time 0.15. The
                                // finisher in the next step is chosen from this same flag.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_COMBO_C_START).setConvertTime(0.15F).setSpeed(0.9F).setStaminaCost(0.0F);
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            } else {
                                // COMBO_A_4's block event makes a blocking player play
                                // EFN_GUARD_ACTIVE_HIT3 rather than a parry break.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_COMBO_A_4).setConvertTime(0.1F).setSpeed(0.9F).setStaminaCost(0.0F).addBlockedEvents(new LivingEntityPatchEvent.BlockedEvent[]{LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                    if (target instanceof Player) {
                                        Player player = (Player) target;
                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                        playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0.0F);
                                    }

                                })});
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                        }

                    }).withinDistance(0.0, (double) 4.2F).custom((entityPatch) -> {
                        // Requires phase 1, COMBO_B_1 not chosen and a target within 4.2F, a wider
                        // range than the opener's 3.2F. It rolls YAMATO_COMBO_C_START with the
                        // same reset-then-p <= 50 rule.
                        if (isPhase(entityPatch, 1) && !getPatch(entityPatch).YAMATO_COMBO_B_1) {
                            int p = random();
                            getPatch(entityPatch).YAMATO_COMBO_C_START = false;
                            if (p <= 50) {
                                getPatch(entityPatch).YAMATO_COMBO_C_START = true;
                            }

                            return true;
                        } else {
                            return false;
                        }
                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            AnimationMotionSet motionSet;
                            // Branches on YAMATO_COMBO_C_END, which this step's predicate copies
                            // from YAMATO_COMBO_C_START, so the finisher matches the opener picked
                            // one step earlier.
                            if (getPatch(entityPatch).YAMATO_COMBO_C_END) {
                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                                // COMBO_C_END gets 20 of SinStunImmunity and the same PARRY_BREAK1
                                // block reaction as COMBO_B_1.
                                motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_COMBO_C_END).setConvertTime(0.1F).setSpeed(0.9F).setStaminaCost(0.0F).addBlockedEvents(new LivingEntityPatchEvent.BlockedEvent[]{LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                    if (target instanceof Player) {
                                        Player player = (Player) target;
                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1, 0.0F);
                                    }

                                })});
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            } else {
                                WanderMotionSet wanderMotionSet;
                                // Without C_START, the mob brings in an AbyssWatcherCopyForEntity
                                // instead, if a target exists. It is owned by the mob, placed 1.3
                                // forward and 1.2 sideways through createEntity, flagged
                                // YAMATO_UPPERSLASH_2 and given the mob's target. With no target
                                // no entity is made, but the immunities and the wait below still
                                // apply.
                                if (entityPatch.getTarget() != null) {
                                    LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                    Vec3 vec3 = createEntity(entityPatch, 1.3, 0.0, 1.2);
                                    // Owner, position and flag are written before the entity is
                                    // passed to m_7967_, and the target is passed to m_6710_
                                    // afterwards. Every spawn in the table uses this order.
                                    AbyssWatcherCopyForEntity abyssWatcherCopyForEntity = new AbyssWatcherCopyForEntity((EntityType) MideVoEntities.ABYSS_WATCHER_COPY_FOR.get(), livingEntity.m_9236_());
                                    abyssWatcherCopyForEntity.setOwner((LivingEntity) entityPatch.getOriginal());
                                    abyssWatcherCopyForEntity.m_146884_(vec3);
                                    abyssWatcherCopyForEntity.YAMATO_UPPERSLASH_2 = true;
                                    livingEntity.m_9236_().m_7967_(abyssWatcherCopyForEntity);
                                    abyssWatcherCopyForEntity.m_6710_(entityPatch.getTarget());
                                }

                                // StunImmunity and SinStunImmunity of 60 match the length of the
                                // 60 strafe that follows.
                                Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 60);
                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 60);
                                wanderMotionSet = WanderMotionSet.create(60).setInactionTime(60).setForwardDirection(0.0F).setClockwise(0.0F);
                                iac.actStrafing(wanderMotionSet);
                            }
                        }

                    }).custom((entityPatch) -> {
                        // Has no phase check, so this step runs whenever the chain reaches it. It
                        // only copies YAMATO_COMBO_C_START into YAMATO_COMBO_C_END and leaves the
                        // roll itself unchanged.
                        getPatch(entityPatch).YAMATO_COMBO_C_END = false;
                        if (getPatch(entityPatch).YAMATO_COMBO_C_START) {
                            getPatch(entityPatch).YAMATO_COMBO_C_END = true;
                        }

                        return true;
                    })))).newBehaviorSeries((CombatBehaviors.BehaviorSeries.builder().weight(100.0F).cooldown(25).canBeInterrupted(false).looping(false)
                    .nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        // This series (weight 100, cooldown 25) is a fixed chain with no rolls:
                        // STEP_B, COMBO_A_1, JUDGEMENT_CUT_GROUND_FS, a warned RAPIDSLASH and a 50
                        // wait, each gated on phase 1. The opener clears switch_guard and needs
                        // the target within 3.2F.
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            setSwitchGuard(entityPatch, false);
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }

                    }).withinDistance(0.0, (double) 3.2F).custom((entityPatch) -> {
                        return isPhase(entityPatch, 1);
                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                            // STEP_B runs with convert time 0 and speed 1.0, unlike the 0.15 and
                            // 0.9 of the combo attacks.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_STEP_B).setConvertTime(0.0F).setSpeed(1.0F).setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }

                    }).custom((entityPatch) -> {
                        return isPhase(entityPatch, 1);
                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                            AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoYMDAnimations.YAMATO_COMBO_A_1).setConvertTime(0.15F).setSpeed(0.9F).setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }

                    }).custom((entityPatch) -> {
                        return isPhase(entityPatch, 1);
                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                            // JUDGEMENT_CUT_GROUND_FS follows COMBO_A_1 with no wait between them,
                            // unlike the grounded combo series.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_JUDGEMENT_CUT_GROUND_FS).setConvertTime(0.15F).setSpeed(0.9F).setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }

                    }).custom((entityPatch) -> {
                        return isPhase(entityPatch, 1);
                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                            // The red warning is sent when this step starts, just before
                            // RAPIDSLASH plays with its 0.35 convert time.
                            danger(entityPatch, StarsParticleType.DANGER_RED.get());
                            AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoDMCYMDAnimations.YAMATO_RAPIDSLASH).setConvertTime(0.35F).setSpeed(0.9F).setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }

                    }).custom((entityPatch) -> {
                        return isPhase(entityPatch, 1);
                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                            // The closing wait of 50 also grants 30 of SinStunImmunity and checks
                            // phase 1. Nothing in this series sets switch_guard, so a guard after
                            // it grants no stun immunity.
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(50).setInactionTime(50).setForwardDirection(0.0F).setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }

                    }).custom((entityPatch) -> {
                        return isPhase(entityPatch, 1);
                    })))).newBehaviorSeries((CombatBehaviors.BehaviorSeries.builder().weight(100.0F).cooldown(25).canBeInterrupted(false).looping(false)
                    .nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        // This series (weight 100, cooldown 25) opens with VOID_SLASH, then brings
                        // in an AbyssWatcherCopyForEntity while stepping back, taunts, and ends
                        // with an aerial cleave dash. The opener clears switch_guard and needs
                        // phase 1 and a target within 3.2F.
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            setSwitchGuard(entityPatch, false);
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }

                    }).withinDistance(0.0, (double) 3.2F).custom((entityPatch) -> {
                        return isPhase(entityPatch, 1);
                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                            // A blocking player is sent into PARRY_BREAK3 by this event.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_VOID_SLASH).setConvertTime(0.0F).setSpeed(1.0F).setStaminaCost(0.0F).addBlockedEvents(new LivingEntityPatchEvent.BlockedEvent[]{LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                if (target instanceof Player) {
                                    Player player = (Player) target;
                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0.0F);
                                }

                            })});
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }

                    }).custom((entityPatch) -> {
                        // Sets exactly one of YAMATO_PROVOCATION_SPINE_BLADE and
                        // YAMATO_PROVOCATION_C: both are cleared, then p <= 50 picks the first and
                        // any higher roll the second. Example: p = 73 sets only
                        // YAMATO_PROVOCATION_C. Later steps of this series branch on these flags.
                        if (isPhase(entityPatch, 1)) {
                            int p = random();
                            getPatch(entityPatch).YAMATO_PROVOCATION_SPINE_BLADE = false;
                            getPatch(entityPatch).YAMATO_PROVOCATION_C = false;
                            if (p <= 50) {
                                getPatch(entityPatch).YAMATO_PROVOCATION_SPINE_BLADE = true;
                            } else {
                                getPatch(entityPatch).YAMATO_PROVOCATION_C = true;
                            }

                            return true;
                        } else {
                            return false;
                        }
                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            AnimationMotionSet motionSet;
                            // Both branches grant SinStunImmunity 40 and DamageResistance with 100
                            // and 9, and both end in STEP_B. They differ only in where the new
                            // entity appears and which attack flag it gets.
                            if (getPatch(entityPatch).YAMATO_PROVOCATION_SPINE_BLADE) {
                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                Buff.DamageResistance((LivingEntity) entityPatch.getOriginal(), 100, 9);
                                if (entityPatch.getTarget() != null) {
                                    LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                    // With -0.7 the entity goes behind the mob. At yaw 0 with the
                                    // mob at (0, 64, 0) this gives about (-1.2, 64, -0.7). It is
                                    // flagged YAMATO_RAPIDSLASH.
                                    Vec3 vec3 = createEntity(entityPatch, -0.7, 0.0, 1.2);
                                    AbyssWatcherCopyForEntity abyssWatcherCopyForEntity = new AbyssWatcherCopyForEntity((EntityType) MideVoEntities.ABYSS_WATCHER_COPY_FOR.get(), livingEntity.m_9236_());
                                    abyssWatcherCopyForEntity.setOwner((LivingEntity) entityPatch.getOriginal());
                                    abyssWatcherCopyForEntity.m_146884_(vec3);
                                    abyssWatcherCopyForEntity.YAMATO_RAPIDSLASH = true;
                                    livingEntity.m_9236_().m_7967_(abyssWatcherCopyForEntity);
                                    abyssWatcherCopyForEntity.m_6710_(entityPatch.getTarget());
                                }

                                motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_STEP_B).setConvertTime(0.0F).setSpeed(1.0F).setStaminaCost(0.0F);
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            } else {
                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                Buff.DamageResistance((LivingEntity) entityPatch.getOriginal(), 100, 9);
                                if (entityPatch.getTarget() != null) {
                                    LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                    // On this branch the entity is placed 1.3 forward and 1.2
                                    // sideways, as in the grounded combo, and is flagged
                                    // YAMATO_COMBO_C_START.
                                    Vec3 vec3 = createEntity(entityPatch, 1.3, 0.0, 1.2);
                                    AbyssWatcherCopyForEntity abyssWatcherCopyForEntity = new AbyssWatcherCopyForEntity((EntityType) MideVoEntities.ABYSS_WATCHER_COPY_FOR.get(), livingEntity.m_9236_());
                                    abyssWatcherCopyForEntity.setOwner((LivingEntity) entityPatch.getOriginal());
                                    abyssWatcherCopyForEntity.m_146884_(vec3);
                                    abyssWatcherCopyForEntity.YAMATO_COMBO_C_START = true;
                                    livingEntity.m_9236_().m_7967_(abyssWatcherCopyForEntity);
                                    abyssWatcherCopyForEntity.m_6710_(entityPatch.getTarget());
                                }

                                motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_STEP_B).setConvertTime(0.0F).setSpeed(1.0F).setStaminaCost(0.0F);
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                        }

                    }).custom((entityPatch) -> {
                        return isPhase(entityPatch, 1);
                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            // A wait of 3 with no predicate separates the spawn step from the
                            // taunt.
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(3).setInactionTime(3).setForwardDirection(0.0F).setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }

                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            // 100 of SinStunImmunity is granted whichever taunt follows.
                            // PROVOCATION_C comes from the MideVo set; PROVOCATION_D uses a
                            // convert time of -1.2.
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 100);
                            AnimationMotionSet motionSet;
                            if (getPatch(entityPatch).YAMATO_PROVOCATION_C) {
                                motionSet = AnimationMotionSet.create(MideVoDMCYMDAnimations.YAMATO_PROVOCATION_C).setConvertTime(0.0F).setSpeed(1.0F).setStaminaCost(0.0F);
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            } else {
                                motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_PROVOCATION_D).setConvertTime(-1.2F).setSpeed(1.0F).setStaminaCost(0.0F);
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                        }

                    }).custom((entityPatch) -> {
                        return isPhase(entityPatch, 1);
                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            AnimationMotionSet motionSet;
                            if (getPatch(entityPatch).YAMATO_PROVOCATION_C) {
                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                                // Both branches play AERIALCLEAVE_DASH and differ only in convert
                                // time: 0.3 after PROVOCATION_C, 0.0 after PROVOCATION_D. At time
                                // stamp 0.35 the event removes SIN_STUN_IMMUNITY from the mob and
                                // sets switch_guard, so the next passing guard grants 20 of
                                // StunImmunity.
                                motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_AERIALCLEAVE_DASH).setConvertTime(0.3F).setSpeed(1.0F).setStaminaCost(0.0F).addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.35F, (patch) -> {
                                    ((PathfinderMob) entityPatch.getOriginal()).m_21195_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get());
                                    setSwitchGuard(entityPatch, true);
                                })});
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            } else {
                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                                motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_AERIALCLEAVE_DASH).setConvertTime(0.0F).setSpeed(1.0F).setStaminaCost(0.0F).addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.35F, (patch) -> {
                                    ((PathfinderMob) entityPatch.getOriginal()).m_21195_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get());
                                    setSwitchGuard(entityPatch, true);
                                })});
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                        }

                    }).custom((entityPatch) -> {
                        return isPhase(entityPatch, 1);
                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            // The closing wait of 30 has no predicate and runs even if the phase
                            // has changed.
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(30).setInactionTime(30).setForwardDirection(0.0F).setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }

                    })))).newBehaviorSeries((CombatBehaviors.BehaviorSeries.builder().weight(100.0F).cooldown(25).canBeInterrupted(false).looping(false)
                    .nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        // This series (weight 100, cooldown 25) launches the target with an upper
                        // slash, then runs an aerial rave whose ending is rolled. The airborne
                        // flag records whether the launch connected. The opener clears
                        // switch_guard and needs phase 1 and a target within 3.2F.
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            setSwitchGuard(entityPatch, false);
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }

                    }).withinDistance(0.0, (double) 3.2F).custom((entityPatch) -> {
                        return isPhase(entityPatch, 1);
                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                            // airborne is reset before the attack, so only an event from this
                            // upper slash can set it. The STEP_U step reads it next.
                            danger(entityPatch, StarsParticleType.DANGER_BLUE.get());
                            getPatch(entityPatch).airborne = false;
                            AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoDMCYMDAnimations.YAMATO_UPPERSLASH_1).setConvertTime(0.2F).setSpeed(1.0F).setStaminaCost(0.0F).addBlockedEvents(new LivingEntityPatchEvent.BlockedEvent[]{LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch11, target) -> {
                                // First block event (created with true): the target goes through
                                // the three-argument addStopEffect with 50 and 4.5, and the launch
                                // counts as connected. The mob itself gets no stop effect here.
                                addStopEffect(entityPatch, 50, 4.5);
                                getPatch(entityPatch).airborne = true;
                            }), LivingEntityPatchEvent.createBlockedEvent(false, (entityPatch11, target) -> {
                                // The second block event (created with false) and the hit event
                                // share one body. Each removes the target's stop effects, sets
                                // airborne and plays HIT_UP_3 on a player target. A non-player
                                // target leaves airborne false.
                                if (target instanceof Player) {
                                    Player player = (Player) target;
                                    clearStopEffect(entityPatch.getTarget());
                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                    getPatch(entityPatch).airborne = true;
                                    playerPatch.playAnimationSynchronized(CustomStunAnimations.HIT_UP_3, 0.0F);
                                }

                            })}).addHitEvent(LivingEntityPatchEvent.createBiEvent((entityPatch11, target) -> {
                                if (target instanceof Player) {
                                    Player player = (Player) target;
                                    clearStopEffect(entityPatch.getTarget());
                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                    getPatch(entityPatch).airborne = true;
                                    playerPatch.playAnimationSynchronized(CustomStunAnimations.HIT_UP_3, 0.0F);
                                }

                            }));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }

                    }).custom((entityPatch) -> {
                        return isPhase(entityPatch, 1);
                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                            // The chase uses STEP_U at speed 1.0 after 40 of SinStunImmunity.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_STEP_U).setConvertTime(0.0F).setSpeed(1.0F).setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }

                    }).custom((entityPatch) -> {
                        // The chase runs only if the launch connected and the mob is in phase 1.
                        // Otherwise the predicate removes both stop effects from the target, if
                        // there is one, before returning false.
                        if (isPhase(entityPatch, 1) && getPatch(entityPatch).airborne) {
                            return true;
                        } else {
                            if (entityPatch.getTarget() != null) {
                                clearStopEffect(entityPatch.getTarget());
                            }

                            return false;
                        }
                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            // Waits of 2 with no predicate sit between the rave hits.
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }

                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                            // From here, each rave hit first calls the two-argument addStopEffect,
                            // which gives the target and the mob both stop effects for 40. A
                            // missing target skips this for both.
                            addStopEffect(entityPatch, 40);
                            AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_AERIALRAVE_COMBO_A_1).setConvertTime(0.0F).setSpeed(1.0F).setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }

                    }).custom((entityPatch) -> {
                        return isPhase(entityPatch, 1);
                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }

                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                            addStopEffect(entityPatch, 40);
                            AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_AERIALRAVE_COMBO_A_2).setConvertTime(0.0F).setSpeed(1.0F).setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }

                    }).custom((entityPatch) -> {
                        return isPhase(entityPatch, 1);
                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }

                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                            addStopEffect(entityPatch, 40);
                            AnimationMotionSet motionSet;
                            if (getPatch(entityPatch).YAMATO_AERIALRAVE_COMBO_B_1) {
                                // The B branch continues with AERIALRAVE_COMBO_B_1 and the other
                                // with AERIALRAVE_COMBO_A_3. Both follow the shared stop effects
                                // applied just above.
                                motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_AERIALRAVE_COMBO_B_1).setConvertTime(0.0F).setSpeed(1.0F).setStaminaCost(0.0F);
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            } else {
                                motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_AERIALRAVE_COMBO_A_3).setConvertTime(0.0F).setSpeed(1.0F).setStaminaCost(0.0F);
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                        }

                    }).custom((entityPatch) -> {
                        // Rolls YAMATO_AERIALRAVE_COMBO_B_1 after resetting it. p <= 50 keeps the
                        // B rave going; a higher roll plays COMBO_A_3 and cleaves one step
                        // earlier. This step, the next two attack steps and the final predicate
                        // all read the flag.
                        if (isPhase(entityPatch, 1)) {
                            getPatch(entityPatch).YAMATO_AERIALRAVE_COMBO_B_1 = false;
                            int p = random();
                            if (p <= 50) {
                                getPatch(entityPatch).YAMATO_AERIALRAVE_COMBO_B_1 = true;
                            }

                            return true;
                        } else {
                            return false;
                        }
                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }

                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                            addStopEffect(entityPatch, 40);
                            AnimationMotionSet motionSet;
                            if (getPatch(entityPatch).YAMATO_AERIALRAVE_COMBO_B_1) {
                                // AERIALRAVE_COMBO_B_2 continues the B branch, while the other
                                // branch breaks off into the cleave below.
                                motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_AERIALRAVE_COMBO_B_2).setConvertTime(0.0F).setSpeed(1.0F).setStaminaCost(0.0F);
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            } else {
                                // The mob's own stop effects are removed first, because the
                                // previous steps gave it the same effects as the target.
                                // SharpDamage 40 is then applied before AERIALCLEAVE.
                                clearStopEffect((LivingEntity) entityPatch.getOriginal());
                                Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 40);
                                // On a block by a player, the target's stop effects are removed,
                                // the mob loses SIN_STUN_IMMUNITY and the player plays
                                // PARRY_BREAK2. At time stamp 0.3 the target's stop effects are
                                // removed again, so the target is released even when nothing
                                // blocks.
                                motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_AERIALCLEAVE).setConvertTime(0.1F).setSpeed(1.0F).setStaminaCost(0.0F).addBlockedEvents(new LivingEntityPatchEvent.BlockedEvent[]{LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch11, target) -> {
                                    if (target instanceof Player) {
                                        Player player = (Player) target;
                                        clearStopEffect(entityPatch.getTarget());
                                        ((PathfinderMob) entityPatch.getOriginal()).m_21195_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get());
                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK2, 0.0F);
                                    }

                                })}).addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.3F, (patch) -> {
                                    clearStopEffect(entityPatch.getTarget());
                                })});
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                        }

                    }).custom((entityPatch) -> {
                        return isPhase(entityPatch, 1);
                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            AnimationMotionSet motionSet;
                            // The B branch reaches the same cleave one step later, with its own 40
                            // of SinStunImmunity before SharpDamage. The other branch, having
                            // already cleaved, sets switch_guard and waits 20 here.
                            if (getPatch(entityPatch).YAMATO_AERIALRAVE_COMBO_B_1) {
                                clearStopEffect((LivingEntity) entityPatch.getOriginal());
                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 40);
                                motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_AERIALCLEAVE).setConvertTime(0.1F).setSpeed(1.0F).setStaminaCost(0.0F).addBlockedEvents(new LivingEntityPatchEvent.BlockedEvent[]{LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch11, target) -> {
                                    if (target instanceof Player) {
                                        Player player = (Player) target;
                                        clearStopEffect(entityPatch.getTarget());
                                        ((PathfinderMob) entityPatch.getOriginal()).m_21195_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get());
                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK2, 0.0F);
                                    }
                                })}).addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.3F, (patch) -> {
                                    clearStopEffect(entityPatch.getTarget());
                                })});
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            } else {
                                setSwitchGuard(entityPatch, true);
                                WanderMotionSet wanderMotionSet = WanderMotionSet.create(20).setInactionTime(20).setForwardDirection(0.0F).setClockwise(0.0F);
                                iac.actStrafing(wanderMotionSet);
                            }
                        }

                    }).custom((entityPatch) -> {
                        return isPhase(entityPatch, 1);
                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        // Only the B branch reaches this final wait, and it also sets
                        // switch_guard. Both endings of this series therefore leave the guard
                        // ready to grant stun immunity.
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            setSwitchGuard(entityPatch, true);
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(20).setInactionTime(20).setForwardDirection(0.0F).setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }

                    }).custom((entityPatch) -> {
                        return isPhase(entityPatch, 1) && getPatch(entityPatch).YAMATO_AERIALRAVE_COMBO_B_1;
                    })))).newBehaviorSeries((CombatBehaviors.BehaviorSeries.builder().weight(100000.0F).cooldown(5).canBeInterrupted(false).looping(false)
                    .nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        // This series (weight 100000, cooldown 5) is a counter chain started only
                        // by fight_back_next, and none of its steps checks phase or distance. The
                        // predicate consumes the flag: the first evaluation that sees it true
                        // clears it and returns true, so one setting allows at most one start.
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            setSwitchGuard(entityPatch, false);
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }

                    }).custom((entityPatch) -> {
                        if (getPatch(entityPatch).fight_back_next) {
                            getPatch(entityPatch).fight_back_next = false;
                            return true;
                        } else {
                            return false;
                        }
                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                            // JUDGEMENT_CUT_GROUND opens the counter at speed 1.0 after 40 of
                            // SinStunImmunity.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_JUDGEMENT_CUT_GROUND).setConvertTime(0.0F).setSpeed(1.0F).setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }

                    }).custom((entityPatch) -> {
                        // Rolls YAMATO_AERIALCLEAVE_DASH after resetting it, with no phase check.
                        // The flag picks between a step-up followed by an aerial cleave dash and a
                        // warned RAPIDSLASH.
                        int p = random();
                        getPatch(entityPatch).YAMATO_AERIALCLEAVE_DASH = false;
                        if (p <= 50) {
                            getPatch(entityPatch).YAMATO_AERIALCLEAVE_DASH = true;
                        }

                        return true;
                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            // The red warning is sent only on the RAPIDSLASH path, two steps
                            // before that attack. The dash path gets no warning.
                            if (!getPatch(entityPatch).YAMATO_AERIALCLEAVE_DASH) {
                                danger(entityPatch, StarsParticleType.DANGER_RED.get());
                            }

                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }

                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }

                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            // Both paths get 40 of SinStunImmunity first. The RAPIDSLASH path
                            // makes a second call with 30 before its attack.
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                            AnimationMotionSet motionSet;
                            if (getPatch(entityPatch).YAMATO_AERIALCLEAVE_DASH) {
                                // On the dash path the mob steps up with STEP_U here and cleaves
                                // two steps later.
                                motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_STEP_U).setConvertTime(0.0F).setSpeed(1.0F).setStaminaCost(0.0F);
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            } else {
                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                motionSet = AnimationMotionSet.create(MideVoDMCYMDAnimations.YAMATO_RAPIDSLASH).setConvertTime(0.35F).setSpeed(0.9F).setStaminaCost(0.0F);
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                        }

                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            // The next step's predicate rejects the RAPIDSLASH path. On that path,
                            // this 20 wait with switch_guard set comes right after RAPIDSLASH in
                            // place of the dash.
                            if (getPatch(entityPatch).YAMATO_AERIALCLEAVE_DASH) {
                                WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                iac.actStrafing(wanderMotionSet);
                            } else {
                                setSwitchGuard(entityPatch, true);
                                WanderMotionSet wanderMotionSet = WanderMotionSet.create(20).setInactionTime(20).setForwardDirection(0.0F).setClockwise(0.0F);
                                iac.actStrafing(wanderMotionSet);
                            }
                        }

                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                            // AERIALCLEAVE_DASH uses a 0.4 convert time. The same 0.35
                            // time-stamped event as in the taunt series removes SIN_STUN_IMMUNITY
                            // from the mob and sets switch_guard.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_AERIALCLEAVE_DASH).setConvertTime(0.4F).setSpeed(1.0F).setStaminaCost(0.0F).addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.35F, (patch) -> {
                                ((PathfinderMob) entityPatch.getOriginal()).m_21195_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get());
                                setSwitchGuard(entityPatch, true);
                            })});
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }

                    }).custom((entityPatch) -> {
                        // Accepts only the dash path. The flag is not cleared here; the next roll
                        // overwrites it.
                        if (getPatch(entityPatch).YAMATO_AERIALCLEAVE_DASH) {
                            return true;
                        } else {
                            return false;
                        }
                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            // The final 30 wait has no predicate.
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(30).setInactionTime(30).setForwardDirection(0.0F).setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }

                    })))).newBehaviorSeries((CombatBehaviors.BehaviorSeries.builder().weight(100.0F).cooldown(150).canBeInterrupted(false).looping(false)
                    .nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        // This series (weight 100, cooldown 150, the longest cooldown in the
                        // table) has two steps: the usual opener within 3.2F in phase 1, then
                        // JUDGEMENT_CUT_END.
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            setSwitchGuard(entityPatch, false);
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }

                    }).withinDistance(0.0, (double) 3.2F).custom((entityPatch) -> {
                        return isPhase(entityPatch, 1);
                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            // 80 of SinStunImmunity and a black warning come before
                            // JUDGEMENT_CUT_END, whose convert time of 1.0 is the largest in the
                            // table. This attack step has no phase check.
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 80);
                            danger(entityPatch, StarsParticleType.DANGER_BLACK.get());
                            AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_JUDGEMENT_CUT_END).setConvertTime(1.0F).setSpeed(1.0F).setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }

                    })))).newBehaviorSeries((CombatBehaviors.BehaviorSeries.builder().weight(100.0F).cooldown(25).canBeInterrupted(false).looping(false)
                    .nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        // This series (weight 100, cooldown 25) starts like the grounded combo,
                        // then rolls YAMATO_RISINGSTAR. The roll chooses between a rising-star
                        // launch with an aerial follow-up and a COMBO_A_3 path that ends in an
                        // aerial cleave. The opener clears switch_guard and needs phase 1 and a
                        // target within 3.2F.
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            setSwitchGuard(entityPatch, false);
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }

                    }).withinDistance(0.0, (double) 3.2F).custom((entityPatch) -> {
                        return isPhase(entityPatch, 1);
                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                            AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoYMDAnimations.YAMATO_COMBO_A_1).setConvertTime(0.15F).setSpeed(0.9F).setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }

                    }).custom((entityPatch) -> {
                        return isPhase(entityPatch, 1);
                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }

                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                            AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_COMBO_A_2).setConvertTime(0.15F).setSpeed(0.9F).setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }

                    }).custom((entityPatch) -> {
                        // Rolls YAMATO_RISINGSTAR after resetting it; p <= 50 picks the launch
                        // path. Most later steps of this series read the flag.
                        if (isPhase(entityPatch, 1)) {
                            int p = random();
                            getPatch(entityPatch).YAMATO_RISINGSTAR = false;
                            if (p <= 50) {
                                getPatch(entityPatch).YAMATO_RISINGSTAR = true;
                            }

                            return true;
                        } else {
                            return false;
                        }
                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(1).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }

                    }).custom((entityPatch) -> {
                        return isPhase(entityPatch, 1);
                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        // The target gets HORIZONTAL_STOP 40 on both paths, before the branch; the
                        // helper skips a null target. On the launch path the mob only waits 2
                        // here, and on the other it plays COMBO_A_3.
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            addHorizontalStopEffect(entityPatch.getTarget(), 40);
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                            AnimationMotionSet motionSet;
                            if (getPatch(entityPatch).YAMATO_RISINGSTAR) {
                                WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                iac.actStrafing(wanderMotionSet);
                            } else {
                                motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_COMBO_A_3).setConvertTime(0.05F).setSpeed(0.9F).setStaminaCost(0.0F);
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                        }

                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(1).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }

                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                            // airborne is cleared before the branch, so it reflects only the
                            // RISINGSTAR attack two steps on. This step also needs the target
                            // within 4.5.
                            getPatch(entityPatch).airborne = false;
                            AnimationMotionSet motionSet;
                            if (getPatch(entityPatch).YAMATO_RISINGSTAR) {
                                // On the launch path, UPPERSLASH_1 is replaced at time stamp 0.3
                                // by BIPED_HOLD_LONGSWORD played on the mob itself.
                                motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_UPPERSLASH_1).setConvertTime(0.1F).setSpeed(1.0F).setStaminaCost(0.0F).addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.3F, (patch) -> {
                                    entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                                })});
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            } else {
                                motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_STEP_U).setConvertTime(0.0F).setSpeed(1.0F).setStaminaCost(0.0F);
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                        }

                    }).withinDistance(0.0, 4.5).custom((entityPatch) -> {
                        return isPhase(entityPatch, 1);
                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                            AnimationMotionSet motionSet;
                            if (getPatch(entityPatch).YAMATO_RISINGSTAR) {
                                motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_RISINGSTAR).setConvertTime(0.05F).setSpeed(1.0F).setStaminaCost(0.0F).addBlockedEvents(new LivingEntityPatchEvent.BlockedEvent[]{LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch11, target) -> {
                                    // First block event (created with true): the target goes
                                    // through the three-argument addStopEffect with 60 and 2.0,
                                    // and airborne is set. The other block event and the hit event
                                    // play HIT_UP_3 only while airborne is still false, so across
                                    // the three events a player is launched at most once per
                                    // RISINGSTAR.
                                    addStopEffect(entityPatch, 60, 2.0);
                                    getPatch(entityPatch).airborne = true;
                                }), LivingEntityPatchEvent.createBlockedEvent(false, (entityPatch11, target) -> {
                                    if (target instanceof Player) {
                                        Player player = (Player) target;
                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                        if (!getPatch(entityPatch).airborne) {
                                            getPatch(entityPatch).airborne = true;
                                            playerPatch.playAnimationSynchronized(CustomStunAnimations.HIT_UP_3, 0.0F);
                                        }
                                    }

                                })}).addHitEvent(LivingEntityPatchEvent.createBiEvent((entityPatch11, target) -> {
                                    if (target instanceof Player) {
                                        Player player = (Player) target;
                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                        if (!getPatch(entityPatch).airborne) {
                                            getPatch(entityPatch).airborne = true;
                                            playerPatch.playAnimationSynchronized(CustomStunAnimations.HIT_UP_3, 0.0F);
                                        }
                                    }

                                }));
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            } else {
                                // Off the launch path this step is a wait of 2.
                                WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                iac.actStrafing(wanderMotionSet);
                            }
                        }

                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            AnimationMotionSet motionSet;
                            if (getPatch(entityPatch).YAMATO_RISINGSTAR) {
                                // The launch path follows RISINGSTAR with AERIALRAVE_COMBO_B_1
                                // after 40 of SinStunImmunity. The other path removes the mob's
                                // stop effects, applies SharpDamage 40 and plays AERIALCLEAVE with
                                // the same release-on-block and 0.3 release events as the other
                                // cleaves.
                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_AERIALRAVE_COMBO_B_1).setConvertTime(0.1F).setSpeed(1.0F).setStaminaCost(0.0F);
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            } else {
                                clearStopEffect((LivingEntity) entityPatch.getOriginal());
                                Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 40);
                                motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_AERIALCLEAVE).setConvertTime(0.25F).setSpeed(1.0F).setStaminaCost(0.0F).addBlockedEvents(new LivingEntityPatchEvent.BlockedEvent[]{LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch11, target) -> {
                                    if (target instanceof Player) {
                                        Player player = (Player) target;
                                        clearStopEffect(entityPatch.getTarget());
                                        ((PathfinderMob) entityPatch.getOriginal()).m_21195_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get());
                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK2, 0.0F);
                                    }

                                })}).addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.3F, (patch) -> {
                                    clearStopEffect(entityPatch.getTarget());
                                })});
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                        }

                    }).custom((entityPatch) -> {
                        // Checked before the behaviour: if RISINGSTAR never set airborne, the stop
                        // effects are removed from both the target and the mob, and the step still
                        // proceeds. On the non-launch path airborne is still false here, so this
                        // release always happens there.
                        if (!getPatch(entityPatch).airborne) {
                            clearStopEffect(entityPatch.getTarget());
                            clearStopEffect((LivingEntity) entityPatch.getOriginal());
                        }

                        return true;
                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            // The launch path ends with AERIALCLEAVE after removing the mob's stop
                            // effects. The other path, already past its cleave, waits 20.
                            if (getPatch(entityPatch).YAMATO_RISINGSTAR) {
                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                clearStopEffect((LivingEntity) entityPatch.getOriginal());
                                Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 40);
                                AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_AERIALCLEAVE).setConvertTime(0.1F).setSpeed(1.0F).setStaminaCost(0.0F).addBlockedEvents(new LivingEntityPatchEvent.BlockedEvent[]{LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch11, target) -> {
                                    if (target instanceof Player) {
                                        Player player = (Player) target;
                                        clearStopEffect(entityPatch.getTarget());
                                        ((PathfinderMob) entityPatch.getOriginal()).m_21195_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get());
                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK2, 0.0F);
                                    }

                                })}).addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.3F, (patch) -> {
                                    clearStopEffect(entityPatch.getTarget());
                                })});
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            } else {
                                WanderMotionSet wanderMotionSet = WanderMotionSet.create(20).setInactionTime(20).setForwardDirection(0.0F).setClockwise(0.0F);
                                iac.actStrafing(wanderMotionSet);
                            }
                        }

                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        // This final 20 wait is for the launch path only. Nothing in this series
                        // sets switch_guard, so a guard after it grants no stun immunity.
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(20).setInactionTime(20).setForwardDirection(0.0F).setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }

                    }).custom((entityPatch) -> {
                        if (isPhase(entityPatch, 1) && getPatch(entityPatch).YAMATO_RISINGSTAR) {
                            return true;
                        } else {
                            return false;
                        }
                    })))).newBehaviorSeries((CombatBehaviors.BehaviorSeries.builder().weight(100.0F).cooldown(35).canBeInterrupted(false).looping(false)
                    .nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        // This series (weight 100, cooldown 35) is an execution dash whose outcome
                        // picks the follow-up: JUDGEMENT_CUT_END_INSTANT if it connected,
                        // PROVOCATION_SPINE_BLADE otherwise. The opener clears switch_guard and
                        // needs phase 1 and a target within 3.2F.
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            setSwitchGuard(entityPatch, false);
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }

                    }).withinDistance(0.0, (double) 3.2F).custom((entityPatch) -> {
                        return isPhase(entityPatch, 1);
                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 60);
                            danger(entityPatch, StarsParticleType.DANGER_BLUE.get());
                            // The flag is cleared before the dash, so only this dash's events can
                            // set it. The blue warning and 60 of SinStunImmunity come first.
                            getPatch(entityPatch).YAMATO_JUDGEMENT_CUT_END_INSTANT = false;
                            // The block event created with true sends a blocking player into
                            // PARRY_BREAK5 and leaves the flag false. The block event created with
                            // false and the hit event set it true.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoDMCYMDAnimations.YAMATO_EXECUTION_DASH).setConvertTime(0.4F).setSpeed(1.0F).setStaminaCost(0.0F).addBlockedEvents(new LivingEntityPatchEvent.BlockedEvent[]{LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                if (target instanceof Player) {
                                    Player player = (Player) target;
                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK5, 0.0F);
                                }
                            }), LivingEntityPatchEvent.createBlockedEvent(false, (entityPatch11, target) -> {
                                getPatch(entityPatch).YAMATO_JUDGEMENT_CUT_END_INSTANT = true;
                            })}).addHitEvent(LivingEntityPatchEvent.createBiEvent((entityPatch11, target) -> {
                                getPatch(entityPatch).YAMATO_JUDGEMENT_CUT_END_INSTANT = true;
                            }));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }

                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            AnimationMotionSet motionSet;
                            // Neither this step nor the dash has a predicate, so this branch runs
                            // right after the dash whatever the phase. The INSTANT attack gets a
                            // black warning and 80 of SinStunImmunity; the other branch taunts
                            // after 40.
                            if (getPatch(entityPatch).YAMATO_JUDGEMENT_CUT_END_INSTANT) {
                                danger(entityPatch, StarsParticleType.DANGER_BLACK.get());
                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 80);
                                DamageSourceModifier modifier = DamageSourceModifier.create().setDamageModifier(0.2F);
                                // This is the only motion in the table with a
                                // DamageSourceModifier, here setDamageModifier(0.2F).
                                motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_JUDGEMENT_CUT_END_INSTANT).setDamageSourceModifier(modifier).setConvertTime(0.0F).setSpeed(1.0F).setStaminaCost(0.0F);
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            } else {
                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_PROVOCATION_SPINE_BLADE).setConvertTime(0.0F).setSpeed(1.0F).setStaminaCost(0.0F);
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                        }

                    })))).newBehaviorSeries((CombatBehaviors.BehaviorSeries.builder().weight(1000000.0F).cooldown(5).canBeInterrupted(false).looping(false)
                    .nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        // This series (weight 1000000, the highest) is a dodge counter started
                        // only by the GP flag, which the predicate clears as it returns true. One
                        // setting of GP therefore allows at most one start, and no step checks
                        // phase or distance.
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            setSwitchGuard(entityPatch, false);
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }

                    }).custom((entityPatch) -> {
                        if (getPatch(entityPatch).GP) {
                            getPatch(entityPatch).GP = false;
                            return true;
                        } else {
                            return false;
                        }
                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            // Both evasions, STEP_U and STEP_B, get 30 of SinStunImmunity before
                            // the branch.
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                            AnimationMotionSet motionSet;
                            if (getPatch(entityPatch).YAMATO_STEP_U) {
                                motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_STEP_U).setConvertTime(0.0F).setSpeed(1.0F).setStaminaCost(0.0F);
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            } else {
                                motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_STEP_B).setConvertTime(0.0F).setSpeed(1.0F).setStaminaCost(0.0F);
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                        }

                    }).custom((entityPatch) -> {
                        // Rolls YAMATO_STEP_U after resetting it. p <= 50 picks STEP_U with an
                        // aerial cleave; a higher roll picks STEP_B, then DODGE_COUNTER and the C
                        // combo.
                        int p = random();
                        getPatch(entityPatch).YAMATO_STEP_U = false;
                        if (p <= 50) {
                            getPatch(entityPatch).YAMATO_STEP_U = true;
                        }

                        return true;
                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            // A wait of 2 separates the evasion from the counter attack.
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }

                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            AnimationMotionSet motionSet;
                            if (getPatch(entityPatch).YAMATO_STEP_U) {
                                // On the STEP_U path, SharpDamage 40 comes before AERIALCLEAVE,
                                // which has the same block and 0.3 release events as the other
                                // cleaves.
                                Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 40);
                                motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_AERIALCLEAVE).setConvertTime(0.25F).setSpeed(1.0F).setStaminaCost(0.0F).addBlockedEvents(new LivingEntityPatchEvent.BlockedEvent[]{LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch11, target) -> {
                                    if (target instanceof Player) {
                                        Player player = (Player) target;
                                        clearStopEffect(entityPatch.getTarget());
                                        ((PathfinderMob) entityPatch.getOriginal()).m_21195_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get());
                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK2, 0.0F);
                                    }

                                })}).addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.3F, (patch) -> {
                                    clearStopEffect(entityPatch.getTarget());
                                })});
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            } else {
                                // On the STEP_B path the mob gets 30 of SinStunImmunity and the
                                // target HORIZONTAL_STOP 40, then DODGE_COUNTER plays.
                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                addHorizontalStopEffect(entityPatch.getTarget(), 40);
                                motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_DODGE_COUNTER).setConvertTime(0.15F).setSpeed(1.0F).setStaminaCost(0.0F);
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                        }

                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            WanderMotionSet wanderMotionSet;
                            // The STEP_U path ends on a 10 wait. The STEP_B path chains into
                            // COMBO_C_START after giving the target a new HORIZONTAL_STOP of 30.
                            if (getPatch(entityPatch).YAMATO_STEP_U) {
                                wanderMotionSet = WanderMotionSet.create(10).setInactionTime(10).setForwardDirection(0.0F).setClockwise(0.0F);
                                iac.actStrafing(wanderMotionSet);
                            } else {
                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                addHorizontalStopEffect(entityPatch.getTarget(), 30);
                                AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_COMBO_C_START).setConvertTime(0.15F).setSpeed(1.0F).setStaminaCost(0.0F);
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                        }

                    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                            // COMBO_C_END here plays at speed 0.9 and sends a blocking player into
                            // PARRY_BREAK1, as in the grounded combo.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_COMBO_C_END).setConvertTime(0.1F).setSpeed(0.9F).setStaminaCost(0.0F).addBlockedEvents(new LivingEntityPatchEvent.BlockedEvent[]{LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                if (target instanceof Player) {
                                    Player player = (Player) target;
                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1, 0.0F);
                                }

                            })});
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }

                    }).custom((entityPatch) -> {
                        // Only the STEP_B path reaches COMBO_C_END.
                        if (getPatch(entityPatch).YAMATO_STEP_U) {
                            return false;
                        } else {
                            return true;
                        }
                    })))).newBehaviorSeries((CombatBehaviors.BehaviorSeries.builder().weight(10000.0F).cooldown(30).canBeInterrupted(false).looping(false)
                    .nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                        // This single-step series (weight 10000, cooldown 30) only waits 1 and,
                        // unlike the openers, leaves switch_guard alone. Its predicate sets
                        // fight_back when it finds it false, so it can start at most once until
                        // fight_back is set back to false.
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }

                    }).custom((entityPatch) -> {
                        if (!getPatch(entityPatch).fight_back) {
                            getPatch(entityPatch).fight_back = true;
                            return true;
                        } else {
                            return false;
                        }
                    }))));
}
