/*
 * Builds the sword combat AI for a humanoid mob whose patch is WitherSkeletonPatch, exposed as the
 * static SWORD builder of four behavior series. Each series opens with a randomized circling
 * strafe that clears the patch's attack flag, and the first series is that strafe alone. The other
 * three go on to a still pre-attack step that sets the flag and adds a one-second effect, then
 * swing animations separated by short still strafes, with a guard step before it in two of them.
 * The flag is the state the mobs share: attack() checks same-class mobs within 7 blocks and blocks
 * a mob's pre-attack step while any of them has the flag set and a target. The flag is read and
 * written through getPatch, an unchecked cast, so SWORD and attack() expect WitherSkeletonPatch
 * mobs.
 */
package com.midevo.monster_ai.wither_skeleton;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.midevo.evvirex.gameassets.DuelSwordAnimations;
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
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;

import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.network.server.SPPlayAnimationAndSetTarget;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.effect.EpicFightMobEffects;
import yesman.epicfight.world.entity.ai.goal.CombatBehaviors;

/**
 * Holds only static members, so it keeps no state of its own; the per-mob attack flag lives on
 * each WitherSkeletonPatch.
 */
public class WitherSkeletonAI {

    /**
     * Builds a new guard step on every call, so each of the two series that use it gets its own
     * builder and its own GuardMotionSet, and the parry count written by one series' condition
     * does not reach the other. The step uses the longsword guard animation, keeps the target
     * within 0 to 9, and after the guard plays a holding stance.
     */
    private static CombatBehaviors.Behavior.Builder<HumanoidMobPatch<?>> createGuardBehaviorBeaten() {
        AdvancedBehaviorBuilder<HumanoidMobPatch<?>> builder = new AdvancedBehaviorBuilder<>();


        GuardMotion longswordGuard = new GuardMotion(Animations.LONGSWORD_GUARD, true, 1.1F);
        // This set is captured by the condition lambda below, which writes parry_times each time
        // it runs, so the count of 3 set here holds only until that condition is first checked.
        GuardMotionSet guardMotionSet = GuardMotionSet.create(20).setParryTimes(3).setSpecificGuardMotion(longswordGuard).setStunImmunityTime(13);
        builder.custom(entityPatch -> {
            //每次触发时重新设置防御次数
            Random rand = new Random();
            int random = rand.nextInt(19);
            int guard;
            if (random <= 15) {
                guard = 2;
            } else {
                guard = 2;
            }
            // Writes straight into the shared guardMotionSet field rather than building a new set,
            // so the guard process registered below reads whatever value the latest check left
            // there.
            guardMotionSet.parry_times = guard;
            LivingEntity livingEntity = entityPatch.getTarget();
            if(livingEntity instanceof Player player){
                PlayerPatch playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                int playerLevel = playerPatch.getEntityState().getLevel();
                if(!(((PathfinderMob)entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())) && playerLevel > 0 && playerLevel < 3){
                    return true;
                }
            }
            return true;
        });
        // Resist level 2 during the guard, the same as the pre-attack and swing steps, while the
        // strafes and pauses use 1.
        builder.tryProcessSetHurtResistLevel(2);
        builder.tryProcessGuardMotion(guardMotionSet);
        // Registered after the guard motion, so the synchronized hold animation with a transition
        // of 0 comes last in this step's processes.
        builder.tryProcessCustomBehavior(entityPatch -> {
            entityPatch.playAnimationSynchronized(AnimationsX.BIPED_HOLD_LIECHTENAUER, 0);
        });
        // Same 0 to 9 range as the opening strafes, so the guard can follow a strafe at any
        // distance that strafe allows, while the steps after it need the target within 5.
        builder.withinDistance(0,9);

        builder.process();
        return builder;
    }

    /**
     * A plain cast with no check: a patch of any other type throws ClassCastException here. Every
     * flag access in this file goes through it, in two openers even before the IAdvancedCapability
     * test.
     */
    public static WitherSkeletonPatch getPatch(LivingEntityPatch livingEntityPatch){
        WitherSkeletonPatch witherSkeletonPatch= (WitherSkeletonPatch)livingEntityPatch;
        return witherSkeletonPatch;
    }

    //确认可攻击状态
    public static boolean attack(LivingEntityPatch livingEntityPatch){
        // Returns false while any other entity of exactly the same class has a WitherSkeletonPatch
        // with its attack flag set and a target, within the bounding box grown by 7 blocks on every side. The
        // caller is excluded, so its own flag never blocks it. With no neighbours the list is
        // empty and the result is true. Subclasses and other mobs are ignored because the class
        // must match exactly.
        LivingEntity livingEntity = livingEntityPatch.getOriginal();
        // The search is rebuilt on every call, so the result reflects neighbours' flags at the
        // moment the condition is checked, not when the chain began.
        List<LivingEntity> sameTypeEntities = livingEntity.m_9236_().m_6443_(
                LivingEntity.class,
                livingEntity.m_20191_().m_82400_(7.0),
                (e) -> e != livingEntity && e.getClass().equals(livingEntity.getClass())
        );
        for (LivingEntity sameTypeEntity : sameTypeEntities) {
            // A neighbour whose patch lookup gives anything other than a WitherSkeletonPatch, null
            // included, fails the instanceof below and is skipped rather than blocking.
            LivingEntityPatch otherPatch = EpicFightCapabilities.getEntityPatch(sameTypeEntity, LivingEntityPatch.class);
            // Stops at the first blocking neighbour. For example, with three neighbours, if the
            // first has its flag set but no target and the second has both, the loop returns false
            // on the second and never looks at the third.
            if(otherPatch instanceof WitherSkeletonPatch patch && getPatch(patch).attack && patch.getTarget() != null){
                return false;
            }
        }
        return true;
    }
    //给自己附加短暂的状态效果
    public static void addBuff(LivingEntityPatch livingEntityPatch){
        // Called from the pre-attack steps right after the flag is set.
        LivingEntity livingEntity = livingEntityPatch.getOriginal();
        // 设置状态效果
        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 20, 2));

    }

    /**
     * Four series, each with weight 1000, cooldown 20, not interruptible and not looping, so none
     * is favoured by weight. Within a series the steps run in the order they are chained; the
     * swing steps and the pauses between them all require the target within 5 blocks.
     */
    public static final CombatBehaviors.Builder<HumanoidMobPatch<?>> SWORD = CombatBehaviors.<HumanoidMobPatch<?>>builder()
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder().weight(1000).cooldown(20).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(1).behavior(entityPatch -> {
                                // Opening strafe of the first series, and all of that series.
                                // Clearing the flag here lets nearby same-class mobs pass attack()
                                // again while this one circles.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    getPatch(entityPatch).attack = false;
                                    Random rand = new Random();
                                    // nextInt(2) + 1 yields 1 or 2, and 2 maps to -1, so each sign
                                    // is an even coin flip. For example, rolls of 2 then 1 give
                                    // clockwise -0.4 and forward 0.2, while 1 then 2 give
                                    // clockwise 0.4 and forward -0.2.
                                    int roll = rand.nextInt(2) + 1;
                                    int clockwiseSign;
                                    if (roll == 2) {
                                        clockwiseSign = -1;
                                    } else {
                                        clockwiseSign = 1;
                                    }
                                    roll = rand.nextInt(2) + 1;
                                    int forwardSign;
                                    if (roll == 2) {
                                        forwardSign = -1;
                                    } else {
                                        forwardSign = 1;
                                    }
                                    // Duration and inaction time are both 30 here; the third
                                    // series' opener uses 25, the pre-attack step 3 and the pauses
                                    // 2.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(30).setInactionTime(30)
                                            .setForwardDirection(0.2F * forwardSign).setClockwise(0.4F * clockwiseSign);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }).withinDistance(0, 9)
                    )
            )
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder().weight(1000).cooldown(20).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(1).behavior(entityPatch -> {
                                // Unlike the first opener, the flag is cleared before the
                                // IAdvancedCapability test, so the cast in getPatch runs even when
                                // the strafe itself is skipped.
                                getPatch(entityPatch).attack = false;
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Random rand = new Random();
                                    int roll = rand.nextInt(2) + 1;
                                    int clockwiseSign;
                                    if (roll == 2) {
                                        clockwiseSign = -1;
                                    } else {
                                        clockwiseSign = 1;
                                    }
                                    roll = rand.nextInt(2) + 1;
                                    int forwardSign;
                                    if (roll == 2) {
                                        forwardSign = -1;
                                    } else {
                                        forwardSign = 1;
                                    }
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(30).setInactionTime(30)
                                            .setForwardDirection(0.2F * forwardSign).setClockwise(0.4F * clockwiseSign);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }).withinDistance(0, 9)
                    ).nextBehavior(createGuardBehaviorBeaten()).nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior(entityPatch -> {
                                // Pre-attack step: its condition is attack(), so a nearby
                                // same-class mob with the flag set and a target blocks it. Zero
                                // forward and clockwise values make a 3-long strafe that holds
                                // position before the first swing.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Set before the swings so neighbours calling attack() see it
                                    // for the rest of this chain; in this file it goes back to
                                    // false only in a series opener.
                                    getPatch(entityPatch).attack = true;
                                    addBuff(entityPatch);
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(3).setInactionTime(3)
                                            .setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }).withinDistance(0, 5)
                            .custom(entityPatch -> attack(entityPatch))
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // First swing of the second series at 0.7 speed with a 0.2
                                    // convert time and no stamina cost; the
                                    // SPPlayAnimationAndSetTarget constructor reference is passed
                                    // as the factory for the packet that accompanies the
                                    // animation.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.LONGSWORD_AUTO1)
                                            .setConvertTime(0.2f).setSpeed(0.7f).setStaminaCost(0.0f);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            }).withinDistance(0, 5)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(1).
                            behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Pauses are neutral strafes with zero direction and clockwise
                                    // values and length 2; three of them in a row space the first
                                    // swing from the second.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }).withinDistance(0, 5)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(1).
                            behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }).withinDistance(0, 5)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(1).
                            behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }).withinDistance(0, 5)
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).
                            behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Second swing; its convert time is 0.1, half the first
                                    // swing's 0.2.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.LONGSWORD_AUTO2)
                                            .setConvertTime(0.1f).setSpeed(0.7f).setStaminaCost(0.0f);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            }).withinDistance(0, 5)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(1).
                            behavior(entityPatch -> {
                                // This pause alone carries a random condition, so the chain can
                                // meet a failed check between the second and third swings.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }).withinDistance(0, 5)
                            .custom(entityPatch -> {
                                // nextInt(100) + 1 yields 1 to 100, and 1 to 50 pass, so the odds
                                // are exactly half. For example, a roll of 50 gives true and 51
                                // gives false.
                                Random random = new Random();
                                int roll = random.nextInt(100) + 1;
                                if (roll <= 50) {
                                    return true;
                                } else {
                                    return false;
                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(1).
                            behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }).withinDistance(0, 5)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(1).
                            behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }).withinDistance(0, 5)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(1).
                            behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }).withinDistance(0, 5)
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).
                            behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Third and last swing of the second series, reached only
                                    // after the gated pause and three more neutral pauses.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.LONGSWORD_AUTO3)
                                            .setConvertTime(0.1f).setSpeed(0.7f).setStaminaCost(0.0f);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            }).withinDistance(0, 5)
                    )
            )
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder().weight(1000).cooldown(20).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(1).behavior(entityPatch -> {
                                // Opener of the third series, the one series with no guard step;
                                // its strafe is 25 long instead of 30 and it carries the
                                // player-level condition below.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    getPatch(entityPatch).attack = false;
                                    Random rand = new Random();
                                    int roll = rand.nextInt(2) + 1;
                                    int clockwiseSign;
                                    if (roll == 2) {
                                        clockwiseSign = -1;
                                    } else {
                                        clockwiseSign = 1;
                                    }
                                    roll = rand.nextInt(2) + 1;
                                    int forwardSign;
                                    if (roll == 2) {
                                        forwardSign = -1;
                                    } else {
                                        forwardSign = 1;
                                    }
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(25).setInactionTime(25)
                                            .setForwardDirection(0.2F * forwardSign).setClockwise(0.4F * clockwiseSign);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }).withinDistance(0, 9)
                            .custom(entityPatch -> {
                                // Returns false only when the target is a player whose patch level
                                // is 1 or 2 and m_21023_ gives false for STUN_IMMUNITY on this
                                // mob. For example, level 2 with that check false gives false,
                                // while level 3, level 0 or a non-player target gives true; a null
                                // target fails the instanceof and also gives true.
                                LivingEntity livingEntity = entityPatch.getTarget();
                                if(livingEntity instanceof Player player){
                                    PlayerPatch playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                                    // The level comes from the player patch's entity state; only 1
                                    // and 2 fall inside the range tested below.
                                    int playerLevel = playerPatch.getEntityState().getLevel();
                                    if(!(((PathfinderMob)entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())) && playerLevel > 0 && playerLevel < 3){
                                        return false;
                                    }
                                }
                                return true;
                            })
                    ).nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Pre-attack step of the third series, the same still 3-long
                                    // strafe and buff as the second series, but gated by both the
                                    // level test and attack().
                                    getPatch(entityPatch).attack = true;
                                    addBuff(entityPatch);
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(3).setInactionTime(3)
                                            .setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }).withinDistance(0, 5)
                            .custom(entityPatch -> {
                                // Same player-level test as the opener; attack() runs only when it
                                // passes, so a blocked level returns false without scanning
                                // neighbours.
                                LivingEntity livingEntity = entityPatch.getTarget();
                                if(livingEntity instanceof Player player){
                                    PlayerPatch playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                                    int playerLevel = playerPatch.getEntityState().getLevel();
                                    if(!(((PathfinderMob)entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())) && playerLevel > 0 && playerLevel < 3){
                                        return false;
                                    }
                                }
                                return attack(entityPatch);
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // First swing of the third series runs at 0.8 speed with a 0.1
                                    // convert time, faster than the second series' 0.7 and 0.2 for
                                    // the same animation.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.LONGSWORD_AUTO1)
                                            .setConvertTime(0.1f).setSpeed(0.8f).setStaminaCost(0.0f);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            }).withinDistance(0, 5)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(1).
                            behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }).withinDistance(0, 5)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(1).
                            behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }).withinDistance(0, 5)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(1).
                            behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }).withinDistance(0, 5)
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).
                            behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // From the second swing on, the third series uses the sword
                                    // animations rather than the longsword ones, at 0.7 speed.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.SWORD_AUTO2)
                                            .setConvertTime(0.1f).setSpeed(0.7f).setStaminaCost(0.0f);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            }).withinDistance(0, 5)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(1).
                            behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }).withinDistance(0, 5)
                            .custom(entityPatch -> {
                                // Same even 1 to 100 roll as in the second series, placed at the
                                // same point between the second and third swings.
                                Random random = new Random();
                                int roll = random.nextInt(100) + 1;
                                if (roll <= 50) {
                                    return true;
                                } else {
                                    return false;
                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(1).
                            behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }).withinDistance(0, 5)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(1).
                            behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }).withinDistance(0, 5)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(1).
                            behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }).withinDistance(0, 5)
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).
                            behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Last swing of the third series.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.SWORD_AUTO3)
                                            .setConvertTime(0.1f).setSpeed(0.7f).setStaminaCost(0.0f);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            }).withinDistance(0, 5)
                    )
            )
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder().weight(1000).cooldown(20).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(1).behavior(entityPatch -> {
                                // Opener of the fourth series, identical to the second series'
                                // opener, including clearing the flag before the
                                // IAdvancedCapability test.
                                getPatch(entityPatch).attack = false;
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Random rand = new Random();
                                    int roll = rand.nextInt(2) + 1;
                                    int clockwiseSign;
                                    if (roll == 2) {
                                        clockwiseSign = -1;
                                    } else {
                                        clockwiseSign = 1;
                                    }
                                    roll = rand.nextInt(2) + 1;
                                    int forwardSign;
                                    if (roll == 2) {
                                        forwardSign = -1;
                                    } else {
                                        forwardSign = 1;
                                    }
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(30).setInactionTime(30)
                                            .setForwardDirection(0.2F * forwardSign).setClockwise(0.4F * clockwiseSign);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }).withinDistance(0, 9)
                    ).nextBehavior(createGuardBehaviorBeaten()).nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior(entityPatch -> {
                                // Pre-attack step of the fourth series, gated by attack() alone
                                // like the second series, and followed by a single swing instead
                                // of three.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    getPatch(entityPatch).attack = true;
                                    addBuff(entityPatch);
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(3).setInactionTime(3)
                                            .setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }).withinDistance(0, 5)
                            .custom(entityPatch -> attack(entityPatch))
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2).behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // The only swing of this series, at 0.8 speed with a 0.2
                                    // convert time and no stamina cost, played once the pre-attack
                                    // step has set the flag.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(DuelSwordAnimations.OLD_SWORD_SKILL)
                                            .setConvertTime(0.2f).setSpeed(0.8f).setStaminaCost(0.0f);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            }).withinDistance(0, 5)
                    )
            );
    ;




}
