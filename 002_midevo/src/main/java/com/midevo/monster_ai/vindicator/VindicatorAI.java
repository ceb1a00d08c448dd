/*
 * Builds the combat behaviour table for a mob whose patch is cast to VindicatorPatch. It has a
 * public AXE builder holding three equally weighted, non-looping, non-interruptible series, plus
 * the static helpers those series call. Each series opens with a strafe in a random direction that
 * clears the patch's attack flag. In series two and three, a claim step then sets the flag,
 * applies a short effect through addBuff, and passes only when attack() finds no same-class
 * neighbour already holding the flag with a target. After the claim come timed axe or sword
 * animations separated by two-tick standing pauses, some gated by a coin flip, and series two also
 * inserts a guard step from createGuardBehaviorBeaten.
 */
package com.midevo.monster_ai.vindicator;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.nameless.indestructible.world.ai.CombatBehaviors.AdvancedBehaviorBuilder;
import com.nameless.indestructible.world.ai.CombatBehaviors.AnimationMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotion;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.WanderMotionSet;
import com.nameless.indestructible.world.capability.Utils.IAdvancedCapability;

import java.util.List;
import java.util.Random;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import yesman.epicfight.network.server.SPPlayAnimationAndSetTarget;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.effect.EpicFightMobEffects;
import yesman.epicfight.world.entity.ai.goal.CombatBehaviors;

public class VindicatorAI {
    /**
     * Builds one guard step from a fresh builder. The step combines a sword guard motion, hurt
     * resist level 2, a synchronized hold animation and a 0 to 9 withinDistance range, and
     * process() runs before the builder is returned. The GuardMotionSet starts with 3 parries, 20
     * as its create argument and 13 as its stun immunity time, but the custom condition overwrites
     * its parry_times. AXE is a static final field and calls this method once, so every run of
     * series two reuses the one guard set built here.
     */
    private static CombatBehaviors.Behavior.Builder<HumanoidMobPatch<?>> createGuardBehaviorBeaten() {

        AdvancedBehaviorBuilder<HumanoidMobPatch<?>> builder = new AdvancedBehaviorBuilder<>();

        GuardMotion swordGuard = new GuardMotion(AnimationsX.SWORD_GUARD, true, 1.1F);
        GuardMotionSet guardMotionSet = GuardMotionSet.create(20).setParryTimes(3).setSpecificGuardMotion(swordGuard).setStunImmunityTime(13);

        // The lambda captures guardMotionSet, the same object later passed to
        // tryProcessGuardMotion. Writing parry_times here therefore changes the guard step's parry
        // count in place, with no new set built.
        builder.custom((entityPatch) -> {
            Random rand = new Random();
            int guard;
            // nextInt(19) yields 0 to 18, so the threshold of 15 splits the outcomes as traced: a
            // roll of 15 gives 3 parries, while 16, 17 or 18 give 2.
            int random = rand.nextInt(19);
            //16 in 19 chance of 3 parries, otherwise 2
            if (random <= 15){
                guard = 3;
            }
            else {
                guard = 2;
            }
            // The written count stays in the shared set until the condition runs again, so each
            // evaluation decides the parry count the following guard uses.
            guardMotionSet.parry_times = guard;

            LivingEntity livingEntity = entityPatch.getTarget();
            if (livingEntity instanceof Player player) {
                PlayerPatch playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                int playerLevel = playerPatch.getEntityState().getLevel();

                if (!entityPatch.getOriginal().m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) && playerLevel > 0 && playerLevel < 3) {
                    return true;
                }
            }

            return true;
        });

        // Level 2 matches the claim and swing steps of AXE, while the strafes and pauses there use
        // level 1.
        builder.tryProcessSetHurtResistLevel(2);
        builder.tryProcessGuardMotion(guardMotionSet);
        // Besides the guard motion, this step plays the hold animation directly through
        // playAnimationSynchronized with 0.0F as its second argument. It is the only direct
        // animation call in the class; every swing elsewhere goes through actAnimationMotion.
        builder.tryProcessCustomBehavior((entityPatch) -> {
                entityPatch.playAnimationSynchronized(AnimationsX.BIPED_HOLD_LIECHTENAUER, 0.0F);
        });

        // The 0 to 9 range is the same one the opening strafes use. It is wider than the 0 to 5
        // range of the claim and swing steps that follow it in series two.
        builder.withinDistance(0.0, 9.0);

        // process() is called on the finished builder before it is handed to nextBehavior in
        // series two.
        builder.process();

        return builder;
    }

    /**
     * Plain downcast with no check, so a patch that is not a VindicatorPatch throws
     * ClassCastException. Every read and write of the attack flag in this class goes through this
     * method.
     */
    public static VindicatorPatch getPatch(LivingEntityPatch livingEntityPatch) {
        return (VindicatorPatch) livingEntityPatch;
    }

    /**
     * Returns true only when no other entity of exactly the same class in the queried area has
     * attack set and a target. With no such neighbours the list is empty and the result is true. The flag is
     * set by the claim steps of series two and three. It is cleared only by the strafing steps
     * that open each series, so a holder with a target keeps blocking the others until it next starts a series.
     */
    public static boolean attack(LivingEntityPatch livingEntityPatch) {
        LivingEntity livingEntity = livingEntityPatch.getOriginal();
        // The predicate drops the calling entity and keeps only entities whose runtime class
        // equals the caller's exactly. Subclasses and other mob types in range can therefore never
        // block the claim. The caller's own flag is never consulted, so a mob already holding the
        // claim still passes its own check.
        List<LivingEntity> sameTypeEntities = livingEntity.m_9236_().m_6443_(LivingEntity.class,
                livingEntity.m_20191_().m_82400_(7.0),
                e -> e != livingEntity && e.getClass().equals(livingEntity.getClass()));
        for (LivingEntity sameTypeEntity : sameTypeEntities) {
            LivingEntityPatch sameTypePatch = EpicFightCapabilities.getEntityPatch(sameTypeEntity, LivingEntityPatch.class);
            // Neighbours whose patch is null or not a VindicatorPatch fail the instanceof test and
            // are skipped, not treated as blockers.
            if (sameTypePatch instanceof VindicatorPatch vindicatorPatch) {
                // Both conditions must hold for a neighbour to block: one with the flag set but a
                // null target does not count. The scan stops at the first blocker it meets.
                if (getPatch(vindicatorPatch).attack && vindicatorPatch.getTarget() != null) {
                    return false;
                }
            }
        }
        return true;
    }

    public static void addBuff(LivingEntityPatch livingEntityPatch) {
        LivingEntity livingEntity = livingEntityPatch.getOriginal();
        // MobEffectInstance takes the effect, a duration in ticks and an amplifier. Here 20 ticks
        // is one second at the normal 20 ticks per second, and amplifier 2 is the effect's third
        // level. A new instance is applied each time a claim step's behaviour runs.
        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 20, 2));
    }

    /**
     * Three series, each with weight 1000, cooldown 20, canBeInterrupted false and looping false,
     * so no series is weighted above another. Within a series, steps are listed in the order
     * nextBehavior adds them. The first step of every series resets the shared attack flag,
     * releasing any claim this mob held.
     */
    public static final CombatBehaviors.Builder<HumanoidMobPatch<?>> AXE = CombatBehaviors.<HumanoidMobPatch<?>>builder()
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(1000.0F)
                    .cooldown(20)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior((new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                // The first series has only two strafes and no swing: a 30-tick
                                // strafe here and a 15-tick one next. Both clear the attack flag,
                                // so picking this series stops the mob from blocking its
                                // neighbours' claims.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    getPatch(entityPatch).attack = false;
                                    Random rand = new Random();
                                    int side;
                                    int forward;
                                    // nextInt(2)+1 is 1 or 2 with equal chance, and 2 maps to -1.
                                    // With the second roll below, the four sign pairs are equally
                                    // likely. For example, rolls of 2 then 1 give clockwise -0.4
                                    // and forward 0.2.
                                    int roll = rand.nextInt(2) + 1;
                                    if (roll == 2) {
                                        side = -1;
                                    } else {
                                        side = 1;
                                    }
                                    roll = rand.nextInt(2) + 1;
                                    if (roll == 2) {
                                        forward = -1;
                                    } else {
                                        forward = 1;
                                    }
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(30)
                                            .setInactionTime(30)
                                            .setForwardDirection(0.2F * forward)
                                            .setClockwise(0.4F * side);
                                    // The strafe passes 30 both to create and to setInactionTime;
                                    // every strafe in this class passes the same number to both.
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 9.0)))
                    .nextBehavior((new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Same random strafe as the previous step with both timings
                                    // halved to 15. The whole series is spent repositioning inside
                                    // the 0 to 9 range.
                                    getPatch(entityPatch).attack = false;
                                    Random rand = new Random();
                                    int side;
                                    int forward;
                                    int roll = rand.nextInt(2) + 1;
                                    if (roll == 2) {
                                        side = -1;
                                    } else {
                                        side = 1;
                                    }
                                    roll = rand.nextInt(2) + 1;
                                    if (roll == 2) {
                                        forward = -1;
                                    } else {
                                        forward = 1;
                                    }
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(15)
                                            .setInactionTime(15)
                                            .setForwardDirection(0.2F * forward)
                                            .setClockwise(0.4F * side);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 9.0)))
            )
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(1000.0F)
                    .cooldown(20)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior((new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                // Here the flag is cleared before the IAdvancedCapability check,
                                // so it is reset even for a patch that cannot strafe. The other
                                // opening strafes clear it only inside that check.
                                getPatch(entityPatch).attack = false;
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Random rand = new Random();
                                    int side;
                                    int forward;
                                    // Same pair of coin flips as the first series: each sign is -1
                                    // on a roll of 2, giving forward plus or minus 0.2 and
                                    // clockwise plus or minus 0.4.
                                    int roll = rand.nextInt(2) + 1;
                                    if (roll == 2) {
                                        side = -1;
                                    } else {
                                        side = 1;
                                    }
                                    roll = rand.nextInt(2) + 1;
                                    if (roll == 2) {
                                        forward = -1;
                                    } else {
                                        forward = 1;
                                    }
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(30)
                                            .setInactionTime(30)
                                            .setForwardDirection(0.2F * forward)
                                            .setClockwise(0.4F * side);
                                    // After this 30-tick strafe, series two runs the guard step
                                    // from createGuardBehaviorBeaten before reaching the claim.
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 9.0)))
                    .nextBehavior(createGuardBehaviorBeaten())
                    .nextBehavior((new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // The flag is set before the 3-tick stand, so other same-class
                                    // mobs calling attack() see this one as a holder while it has
                                    // a target. addBuff applies its one-second effect at the same
                                    // moment.
                                    getPatch(entityPatch).attack = true;
                                    addBuff(entityPatch);
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(3)
                                            .setInactionTime(3)
                                            .setForwardDirection(0)
                                            .setClockwise(0);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 5.0)
                            .custom((entityPatch) -> {
                                // The step also needs the 0 to 5 withinDistance range. Because
                                // attack() skips the caller, a mob re-entering this step while
                                // still holding its own claim is not blocked by itself.
                                return attack(entityPatch);
                            })
                            ))
                    .nextBehavior((new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // First swing is AXE_AUTO1 at speed 0.7, convert time 0.2 and
                                    // zero stamina cost. The SPPlayAnimationAndSetTarget
                                    // constructor reference is passed to actAnimationMotion
                                    // alongside the motion set.
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(AnimationsX.AXE_AUTO1)
                                            .setConvertTime(0.2F)
                                            .setSpeed(0.7F)
                                            .setStaminaCost(0.0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 5.0))
                            )
                    .nextBehavior((new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Two-tick stand with zero forward and clockwise speed, at
                                    // hurt resist level 1. Three of these stands separate the
                                    // first and second swings.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0)
                                            .setClockwise(0);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 5.0))
                            )
                    .nextBehavior((new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Second of the three stands between AXE_AUTO1 and AXE_AUTO2;
                                    // same 2-tick values and 0 to 5 range.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0)
                                            .setClockwise(0);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 5.0))
                            )
                    .nextBehavior((new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Last stand before the second swing; it keeps the 0 to 5
                                    // range, so the series still requires the target to stay
                                    // close.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0)
                                            .setClockwise(0);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 5.0))
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Second swing uses AXE_AUTO2 with a 0.1 convert time, shorter
                                    // than the 0.2 of the first swing. Speed and stamina cost are
                                    // unchanged.
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(AnimationsX.AXE_AUTO2)
                                            .setConvertTime(0.1F)
                                            .setSpeed(0.7F)
                                            .setStaminaCost(0.0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 5.0))
                            )
                    .nextBehavior((new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0)
                                            .setClockwise(0);
                                    // This is the first of four stands before the closing swing,
                                    // and the only one carrying a custom gate.
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 5.0)
                            .custom((entityPatch) -> {
                                // nextInt(100)+1 gives 1 to 100, and 1 to 50 pass, so the stand is
                                // allowed half the time. For example, 50 passes and 51 fails.
                                Random random = new Random();
                                int proba = random.nextInt(100) + 1;
                                if (proba <= 50) {
                                    return true;
                                } else {
                                    return false;
                                }
                            })
                            )
                            )
                    .nextBehavior((new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Plain 2-tick stand with no gate, same values as the others
                                    // in this run.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0)
                                            .setClockwise(0);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 5.0)))
                    .nextBehavior((new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Third stand in the run of four; no random gate, 0 to 5
                                    // range.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0)
                                            .setClockwise(0);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 5.0)))
                    .nextBehavior((new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Final stand before AXE_AUTO3, with the same zero-speed
                                    // 2-tick values.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0)
                                            .setClockwise(0);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 5.0)))
                    .nextBehavior((new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // The closing swing takes its animation from ExtraAnimations,
                                    // not AnimationsX. Like every swing in series two, it keeps
                                    // speed 0.7 and zero stamina cost.
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(ExtraAnimations.AXE_AUTO3)
                                            .setConvertTime(0.1F)
                                            .setSpeed(0.7F)
                                            .setStaminaCost(0.0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 5.0))
                    ))
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(1000.0F)
                    .cooldown(20)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior((new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                // The third series runs a 25-tick random strafe, then a claim
                                // step, then a swing and stand pattern like series two that ends
                                // on SWORD_AUTO3. Unlike series two, it has no guard step, and
                                // player state levels gate both of its first two steps.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    getPatch(entityPatch).attack = false;
                                    Random rand = new Random();
                                    int side;
                                    int forward;
                                    int roll = rand.nextInt(2) + 1;
                                    if (roll == 2) {
                                        side = -1;
                                    } else {
                                        side = 1;
                                    }
                                    roll = rand.nextInt(2) + 1;
                                    if (roll == 2) {
                                        forward = -1;
                                    } else {
                                        forward = 1;
                                    }
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(25)
                                            .setInactionTime(25)
                                            .setForwardDirection(0.2F * forward)
                                            .setClockwise(0.4F * side);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 9.0)
                            .custom((entityPatch) -> {
                                // Refuses the strafe when the target is a player whose state level
                                // is 1 or 2 and m_21023_ on the mob with STUN_IMMUNITY is false. A
                                // non-player target, level 0, level 3 or above, or a true m_21023_
                                // result lets it through. For example, level 2 without the match
                                // gives false, while level 3 gives true.
                                LivingEntity livingEntity = entityPatch.getTarget();
                                if (livingEntity instanceof Player player) {
                                    PlayerPatch playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                                    int playerLevel = playerPatch.getEntityState().getLevel();

                                    if (!entityPatch.getOriginal().m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())
                                            && playerLevel > 0 && playerLevel < 3) {
                                        return false;
                                    }
                                }
                                return true;
                            })
                    ))
                    .nextBehavior((new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // As in series two, the claim flag is raised and the buff
                                    // applied before the 3-tick stand.
                                    getPatch(entityPatch).attack = true;
                                    addBuff(entityPatch);
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(3)
                                            .setInactionTime(3)
                                            .setForwardDirection(0)
                                            .setClockwise(0);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 5.0)
                            .custom((entityPatch) -> {
                                // Repeats the player level refusal before calling attack(), so the
                                // neighbour scan runs only when the level test lets the step
                                // through.
                                LivingEntity livingEntity = entityPatch.getTarget();
                                if (livingEntity instanceof Player player) {
                                    PlayerPatch playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                                    int playerLevel = playerPatch.getEntityState().getLevel();

                                    if (!entityPatch.getOriginal().m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())
                                            && playerLevel > 0 && playerLevel < 3) {
                                        return false;
                                    }
                                }
                                return attack(entityPatch);
                            })
                    ))
                    .nextBehavior((new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Random rand = new Random();
                                    // One roll picks the opener. A result of 1 to 50 plays
                                    // AXE_AIRSLASH with 0.2 convert time, and 51 to 100 plays
                                    // AXE_AUTO1 with 0.1. Both run at speed 0.8, faster than the
                                    // 0.7 used by every other swing.
                                    int proba = rand.nextInt(100) + 1;
                                    if (proba <= 50) {
                                        AnimationMotionSet motionSet = AnimationMotionSet
                                                .create(AnimationsX.AXE_AIRSLASH)
                                                .setConvertTime(0.2F)
                                                .setSpeed(0.8F)
                                                .setStaminaCost(0.0F);
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }
                                    else {
                                        AnimationMotionSet motionSet = AnimationMotionSet
                                                .create(AnimationsX.AXE_AUTO1)
                                                .setConvertTime(0.1F)
                                                .setSpeed(0.8F)
                                                .setStaminaCost(0.0F);
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }
                                }
                            })
                            .withinDistance(0.0, 5.0))
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // First of three 2-tick stands between the opener and
                                    // AXE_AUTO2.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0)
                                            .setClockwise(0);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 5.0))
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Middle stand of the three; zero forward and clockwise speed,
                                    // range 0 to 5.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0)
                                            .setClockwise(0);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 5.0))
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Last stand before the second swing of series three.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0)
                                            .setClockwise(0);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 5.0))
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Second swing, identical in settings to the AXE_AUTO2 step of
                                    // series two: convert time 0.1, speed 0.7, no stamina cost.
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(AnimationsX.AXE_AUTO2)
                                            .setConvertTime(0.1F)
                                            .setSpeed(0.7F)
                                            .setStaminaCost(0.0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 5.0))
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // First of four stands before the closing swing, mirroring
                                    // series two; only this one carries a random gate.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0)
                                            .setClockwise(0);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 5.0)
                            .custom((entityPatch) -> {
                                // Same 50 percent gate as in series two: 1 to 50 of the 1 to 100
                                // range pass.
                                Random random = new Random();
                                int proba = random.nextInt(100) + 1;
                                if (proba <= 50) {
                                    return true;
                                } else {
                                    return false;
                                }
                            })
                    ))
                    .nextBehavior((new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Ungated 2-tick stand following the coin-flip stand.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0)
                                            .setClockwise(0);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 5.0))
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Third stand in the run of four, unchanged values.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0)
                                            .setClockwise(0);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 5.0))
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Final stand before the closing sword swing.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0)
                                            .setClockwise(0);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 5.0))
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Series three closes on SWORD_AUTO3 from AnimationsX rather
                                    // than an axe animation, with convert time 0.1, speed 0.7 and
                                    // zero stamina cost like the other late swings.
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(AnimationsX.SWORD_AUTO3)
                                            .setConvertTime(0.1F)
                                            .setSpeed(0.7F)
                                            .setStaminaCost(0.0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 5.0))
                    ))
            ;
}
