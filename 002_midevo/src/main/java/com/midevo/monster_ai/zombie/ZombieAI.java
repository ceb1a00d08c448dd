/*
 * Builds the sword combat routine for zombie patches as one static CombatBehaviors builder, SWORD.
 * SWORD is made of three equally weighted, non-looping series that mix randomized strafing, a
 * guard stance and a three-hit SWORD_AUTO combo. The helper methods serve the behavior lambdas:
 * getPatch casts to ZombiePatch, attack() looks at nearby entities of the same class, and addBuff
 * applies an effect just before a combo. Zombies coordinate through the ZombiePatch.attack flag:
 * strafing steps clear it, each combo opener sets it, and attack() refuses to start a new opener
 * while a nearby same-class zombie has it set and holds a target. Every lambda that calls getPatch
 * needs the patch to be a ZombiePatch.
 */
package com.midevo.monster_ai.zombie;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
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

import yesman.epicfight.network.server.SPPlayAnimationAndSetTarget;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.effect.EpicFightMobEffects;
import yesman.epicfight.world.entity.ai.goal.CombatBehaviors;

/**
 * Holds only static members. SWORD is built once, when the class is initialized, so every builder
 * object and any state its lambdas capture (such as the guard motion set below) is shared by all
 * zombies that use SWORD.
 */
public class ZombieAI {
    /**
     * Builds the guard step that the second SWORD series runs after its opening strafe. Its custom
     * condition rerolls the parry count, then it sets hurt resist level 2, applies the guard
     * motion set, and plays the Liechtenauer hold pose through the custom behavior.
     */
    private static CombatBehaviors.Behavior.Builder<HumanoidMobPatch<?>> createGuardBehaviorBeaten() {
        AdvancedBehaviorBuilder<HumanoidMobPatch<?>> builder = new AdvancedBehaviorBuilder<>();
        GuardMotion swordGuard = new GuardMotion(AnimationsX.SWORD_GUARD, true, 1.1f);
        // GuardMotionSet.create(20) starts with three parries, the SWORD_GUARD motion and 13 stun
        // immunity time; the condition below overwrites the parry count each time it is evaluated.
        GuardMotionSet guardMotionSet = GuardMotionSet.create(20).setParryTimes(3).setSpecificGuardMotion(swordGuard).setStunImmunityTime(13);
        builder.custom(entityPatch -> {
            Random rand = new Random();
            // nextInt(19) yields 0 to 18 with equal odds. The 16 values from 0 to 15 give three
            // parries and the 3 values from 16 to 18 give two, so about 84 percent get three and
            // 16 percent get two.
            int p = (rand.nextInt(19));
            int parryTimes;
            if(p <= 15) {
                parryTimes = 3;
            }else{
                parryTimes = 2;
            }
            // The write goes into the guardMotionSet captured by this lambda, and that set exists
            // only once because SWORD is static. The count last rolled by any zombie is therefore
            // the one the next guard uses, whichever zombie guards.
            guardMotionSet.parry_times = parryTimes;
            // A null target or a non-player target fails the instanceof pattern and falls through
            // to the final return. For a player, both the level test and the fall-through return
            // true, so only the parry roll above differs between evaluations.
            LivingEntity livingEntity = entityPatch.getTarget();
            if (livingEntity instanceof Player player) {
                PlayerPatch<?> playerPatch = (PlayerPatch<?>) EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                int playerLevel = playerPatch.getEntityState().getLevel();
                if (!((PathfinderMob) entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) && playerLevel > 0 && playerLevel < 3) {
                    return true;
                }
            }
            return true;
        });
        builder.tryProcessSetHurtResistLevel(2);
        builder.tryProcessGuardMotion(guardMotionSet);
        // Once the guard is processed, the custom behavior puts the mob into
        // BIPED_HOLD_LIECHTENAUER through playAnimationSynchronized, with 0.0F as the second
        // argument.
        builder.tryProcessCustomBehavior(entityPatch -> {
            entityPatch.playAnimationSynchronized(AnimationsX.BIPED_HOLD_LIECHTENAUER, 0.0F);
        });
        // Limits the guard step to targets between distance 0 and 9, the same band as the strafing
        // steps and wider than the 0 to 5 band of every combo step.
        builder.withinDistance(0.0D, 9.0D);
        builder.process();
        return builder;
    }
    /**
     * This is an unchecked cast, so any patch that is not a ZombiePatch throws ClassCastException.
     * Every lambda that reads or writes the attack flag therefore relies on SWORD being given only
     * to zombie patches.
     */
    public static ZombiePatch getPatch(LivingEntityPatch livingEntityPatch){
        return ((ZombiePatch) livingEntityPatch);
    }
    // False while another zombie of the same type nearby is already attacking
    public static boolean attack(LivingEntityPatch livingEntityPatch){
        // Neighbours are matched by exact runtime class with equals, so subclasses and parent
        // classes of this entity never count, and the entity itself is excluded by reference. The
        // search area is whatever m_20191_().m_82400_(7) returns for this entity.
        LivingEntity livingEntity = livingEntityPatch.getOriginal();
        List<LivingEntity> sameTypeEntities = livingEntity.m_9236_().m_6443_(LivingEntity.class, livingEntity.m_20191_().m_82400_(7),
                e -> e != livingEntity && e.getClass().equals(livingEntity.getClass()));
        // An empty list, meaning no same-class entity in the area, skips the loop and yields true.
        // Otherwise one neighbour whose flag is set and whose target is non-null is enough to
        // return false. A neighbour that still has its flag set but has lost its target does not
        // block.
        for(LivingEntity sameTypeEntity : sameTypeEntities){
            // A neighbour whose patch is not a ZombiePatch fails the pattern match and is ignored,
            // even when its entity class matches.
            LivingEntityPatch sameTypePatch = EpicFightCapabilities.getEntityPatch(sameTypeEntity, LivingEntityPatch.class);
            if(sameTypePatch instanceof ZombiePatch zombiePatch && getPatch(zombiePatch).attack && zombiePatch.getTarget() != null){
                return false;
            }
        }
        return true;
    };
    /**
     * Applies MobEffects.f_19619_ for 20 ticks (one second) with amplifier 2, which is effect
     * level three. Each combo opener calls it right after setting the attack flag and before its
     * short stand-still.
     */
    public static void addBuff(LivingEntityPatch livingEntityPatch){
        LivingEntity livingEntity = livingEntityPatch.getOriginal();
        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 20,2));
    }
    /**
     * Each of the three series has weight 1000, so each is equally likely whenever a series is
     * chosen. Each also has cooldown 20, cannot be interrupted and does not loop, so one run walks
     * its behaviors once in the order they are added. The hurt resist level is 1 on strafes and
     * pauses and 2 on guard, opener and hits.
     */
    public static final CombatBehaviors.Builder<HumanoidMobPatch<?>> SWORD = CombatBehaviors.<HumanoidMobPatch<?>>builder()
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder().weight(1000)
                    .cooldown(20).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                // Series one only repositions the zombie: a strafe built with 30,
                                // then one built with 15, both in the 0 to 9 band. Clearing the
                                // attack flag first frees the token, so the attack() checks of
                                // nearby zombies can pass while this one circles.
                                if(entityPatch instanceof IAdvancedCapability iac) {
                                    getPatch(entityPatch).attack = false;
                                    Random rand = new Random();
                                    // nextInt(2) + 1 is 1 or 2 with equal odds, so clockwiseSign is -1
                                    // or 1. Together with forwardSign below, this gives four equally
                                    // likely strafes, for example forward -0.2 with clockwise 0.4.
                                    int p = (rand.nextInt(2) + 1);
                                    int clockwiseSign;
                                    if (p == 2) {
                                        clockwiseSign = -1;
                                    }else {
                                        clockwiseSign = 1;
                                    }
                                    p = (rand.nextInt(2) + 1);
                                    int forwardSign;
                                    if (p == 2) {
                                        forwardSign = -1;
                                    }else {
                                        forwardSign = 1;
                                    }
                                    // create(30) and setInactionTime(30) take the same value. The
                                    // directions always keep magnitude 0.2 forward and 0.4
                                    // clockwise; only their signs come from the two rolls.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(30).setInactionTime(30)
                                            .setForwardDirection(0.2f * forwardSign).setClockwise(0.4f * clockwiseSign);
                                    // The Random is new on every run, so each time this step runs
                                    // it draws fresh signs. The strafe can therefore differ from
                                    // the last one even for the same zombie.
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }).withinDistance(0.0D, 9.0D)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                // Uses the same two sign rolls as the first step, but with 15 for
                                // both the create value and the inaction time, half the value of
                                // the first strafe.
                                if(entityPatch instanceof IAdvancedCapability iac) {
                                    getPatch(entityPatch).attack = false;
                                    Random rand = new Random();
                                    int p = (rand.nextInt(2) + 1);
                                    int clockwiseSign;
                                    if (p == 2) {
                                        clockwiseSign = -1;
                                    }else {
                                        clockwiseSign = 1;
                                    }
                                    p = (rand.nextInt(2) + 1);
                                    int forwardSign;
                                    if (p == 2) {
                                        forwardSign = -1;
                                    }else {
                                        forwardSign = 1;
                                    }
                                    // For example, rolls of 2 and 1 give clockwise -0.4 and
                                    // forward 0.2 for this 15-valued strafe.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(15).setInactionTime(15)
                                            .setForwardDirection(0.2f * forwardSign).setClockwise(0.4f * clockwiseSign);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }).withinDistance(0.0D, 9.0D)
                    )
            )
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder().weight(1000)
                    .cooldown(20).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                // Unlike the other strafing steps, this one clears the flag before
                                // the IAdvancedCapability check, so the reset happens even for a
                                // patch that cannot strafe. getPatch still requires a ZombiePatch.
                                getPatch(entityPatch).attack = false;
                                if(entityPatch instanceof IAdvancedCapability iac) {
                                    Random rand = new Random();
                                    int p = (rand.nextInt(2) + 1);
                                    int clockwiseSign;
                                    if (p == 2) {
                                        clockwiseSign = -1;
                                    }else {
                                        clockwiseSign = 1;
                                    }
                                    p = (rand.nextInt(2) + 1);
                                    int forwardSign;
                                    if (p == 2) {
                                        forwardSign = -1;
                                    }else {
                                        forwardSign = 1;
                                    }
                                    // The value 30 for both settings matches the first strafe of
                                    // series one; the guard step built by
                                    // createGuardBehaviorBeaten follows it.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(30).setInactionTime(30)
                                            .setForwardDirection(0.2f * forwardSign).setClockwise(0.4f * clockwiseSign);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }).withinDistance(0.0D, 9.0D)
                    )
                    .nextBehavior(createGuardBehaviorBeaten())
                    .nextBehavior(
                            new AdvancedBehaviorBuilder<>()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        // This is the combo opener. It sets the attack flag so
                                        // that attack() holds back nearby same-class zombies,
                                        // applies addBuff, and stands still. Its custom condition
                                        // calls attack(), so the opener starts only when no
                                        // neighbour in range holds the flag with a live target.
                                        if(entityPatch instanceof IAdvancedCapability iac) {
                                            getPatch(entityPatch).attack = true;
                                            addBuff(entityPatch);
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(3).setInactionTime(3)
                                                    .setForwardDirection(0.0f).setClockwise(0.0f);
                                            // Zero forward and clockwise values, with 3 as both
                                            // create value and inaction time, keep the zombie in
                                            // place briefly after the buff and before SWORD_AUTO1.
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    }).withinDistance(0.0D, 5.0D)
                                    .custom(entityPatch -> {return attack(entityPatch);})
                    )
                    .nextBehavior(
                            new AdvancedBehaviorBuilder<>()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        if(entityPatch instanceof IAdvancedCapability iac) {
                                            // First hit: SWORD_AUTO1 with convert time 0.2, speed
                                            // 0.7 and no stamina cost. The
                                            // SPPlayAnimationAndSetTarget constructor is passed to
                                            // actAnimationMotion as the factory it uses for this
                                            // animation.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.SWORD_AUTO1)
                                                    .setConvertTime(0.2f).setSpeed(0.7f).setStaminaCost(0.0f);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    }).withinDistance(0.0D, 5.0D)
                    )
                    .nextBehavior(
                            new AdvancedBehaviorBuilder<>()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch -> {
                                        if(entityPatch instanceof IAdvancedCapability iac) {
                                            // Three 2-valued strafes with zero directions in a row
                                            // act as a pause between SWORD_AUTO1 and SWORD_AUTO2.
                                            // Removing or adding one changes the gap before the
                                            // second swing.
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2)
                                                    .setForwardDirection(0.0f).setClockwise(0.0f);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    }).withinDistance(0.0D, 5.0D)
                    )
                    .nextBehavior(
                            new AdvancedBehaviorBuilder<>()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch -> {
                                        if(entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2)
                                                    .setForwardDirection(0.0f).setClockwise(0.0f);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    }).withinDistance(0.0D, 5.0D)
                    )
                    .nextBehavior(
                            new AdvancedBehaviorBuilder<>()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch -> {
                                        if(entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2)
                                                    .setForwardDirection(0.0f).setClockwise(0.0f);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    }).withinDistance(0.0D, 5.0D)
                    )
                    .nextBehavior(
                            new AdvancedBehaviorBuilder<>()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        if(entityPatch instanceof IAdvancedCapability iac) {
                                            // Second hit: convert time 0.1 instead of the 0.2 of
                                            // the first hit, with the same speed 0.7 and zero
                                            // stamina cost.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.SWORD_AUTO2)
                                                    .setConvertTime(0.1F).setSpeed(0.7f).setStaminaCost(0.0f);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    }).withinDistance(0.0D, 5.0D)
                    )
                    .nextBehavior(
                            new AdvancedBehaviorBuilder<>()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch -> {
                                        if(entityPatch instanceof IAdvancedCapability iac) {
                                            // This pause is the only step in series two with a
                                            // random condition; the other pauses have only the
                                            // distance band.
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2)
                                                    .setForwardDirection(0.0f).setClockwise(0.0f);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    }).withinDistance(0.0D, 5.0D)
                                    .custom(entityPatch -> {
                                        // nextInt(100) + 1 ranges over 1 to 100, so p <= 50 holds
                                        // for 50 of the 100 equally likely values. The condition
                                        // passes half of the time, for example true for p = 37 and
                                        // false for p = 51.
                                        Random random = new Random();
                                        int p = random.nextInt(100) + 1;
                                        if (p <= 50) {
                                            return true;
                                        }
                                        return false;
                                    })
                    )
                    .nextBehavior(
                            new AdvancedBehaviorBuilder<>()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch -> {
                                        if(entityPatch instanceof IAdvancedCapability iac) {
                                            // Three more 2-valued pauses separate the coin-flip
                                            // step from SWORD_AUTO3.
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2)
                                                    .setForwardDirection(0.0f).setClockwise(0.0f);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    }).withinDistance(0.0D, 5.0D)
                    )
                    .nextBehavior(
                            new AdvancedBehaviorBuilder<>()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch -> {
                                        if(entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2)
                                                    .setForwardDirection(0.0f).setClockwise(0.0f);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    }).withinDistance(0.0D, 5.0D)
                    )
                    .nextBehavior(
                            new AdvancedBehaviorBuilder<>()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch -> {
                                        if(entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2)
                                                    .setForwardDirection(0.0f).setClockwise(0.0f);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    }).withinDistance(0.0D, 5.0D)
                    )
                    .nextBehavior(
                            new AdvancedBehaviorBuilder<>()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        if(entityPatch instanceof IAdvancedCapability iac) {
                                            // Final hit, SWORD_AUTO3, at convert time 0.1 and
                                            // speed 0.7. No step in this series clears the flag
                                            // after the opener; in this file only the strafing
                                            // steps reset it, so neighbours stay blocked until one
                                            // of those runs.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.SWORD_AUTO3)
                                                    .setConvertTime(0.1F).setSpeed(0.7f).setStaminaCost(0.0f);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    }).withinDistance(0.0D, 5.0D)
                    )
            )
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder().weight(1000)
                    .cooldown(20).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                // Series three opens with a strafe built with 25, and only when
                                // the custom condition after it allows.
                                if(entityPatch instanceof IAdvancedCapability iac) {
                                    getPatch(entityPatch).attack = false;
                                    Random rand = new Random();
                                    int p = (rand.nextInt(2) + 1);
                                    int clockwiseSign;
                                    if (p == 2) {
                                        clockwiseSign = -1;
                                    }else {
                                        clockwiseSign = 1;
                                    }
                                    p = (rand.nextInt(2) + 1);
                                    int forwardSign;
                                    if (p == 2) {
                                        forwardSign = -1;
                                    }else {
                                        forwardSign = 1;
                                    }
                                    // Same sign rolls as the other strafes; with 25 it sits
                                    // between the 15 and 30 used elsewhere.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(25).setInactionTime(25)
                                            .setForwardDirection(0.2f * forwardSign).setClockwise(0.4f * clockwiseSign);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }).withinDistance(0.0D, 9.0D)
                            .custom(entityPatch -> {
                                // Returns false, which blocks this strafe, when the target is a
                                // player whose state level is 1 or 2 and m_21023_ with
                                // STUN_IMMUNITY on the mob returns false. For example, a level 2
                                // player with that call false blocks, while level 0 or 3 passes.
                                // Non-player and null targets pass.
                                LivingEntity livingEntity = entityPatch.getTarget();
                                if (livingEntity instanceof Player player) {
                                    PlayerPatch<?> playerPatch = (PlayerPatch<?>) EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                                    int playerLevel = playerPatch.getEntityState().getLevel();
                                    if (!((PathfinderMob) entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) && playerLevel > 0 && playerLevel < 3) {
                                        return false;
                                    }
                                }
                                return true;
                            })
                    )
                    .nextBehavior(
                            new AdvancedBehaviorBuilder<>()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        // Opener of series three. It sets the flag, calls addBuff
                                        // and stands still with 3, as in series two, but its
                                        // condition adds the player-level test before attack().
                                        if(entityPatch instanceof IAdvancedCapability iac) {
                                            getPatch(entityPatch).attack = true;
                                            addBuff(entityPatch);
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(3).setInactionTime(3)
                                                    .setForwardDirection(0.0f).setClockwise(0.0f);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    }).withinDistance(0.0D, 5.0D)
                                    .custom(entityPatch -> {
                                        // Uses the same level rule as the strafe condition: a
                                        // level 1 or 2 player target with m_21023_ false returns
                                        // false at once. Otherwise the result comes from attack()
                                        // and the neighbours' flags.
                                        LivingEntity livingEntity = entityPatch.getTarget();
                                        if (livingEntity instanceof Player player) {
                                            PlayerPatch<?> playerPatch = (PlayerPatch<?>) EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                                            int playerLevel = playerPatch.getEntityState().getLevel();
                                            if (!((PathfinderMob) entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) && playerLevel > 0 && playerLevel < 3) {
                                                return false;
                                            }
                                        }
                                        return attack(entityPatch);
                                    })
                    )
                    .nextBehavior(
                            new AdvancedBehaviorBuilder<>()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        if(entityPatch instanceof IAdvancedCapability iac) {
                                            // This first hit is quicker than the one in series
                                            // two, with convert time 0.1 and speed 0.8 instead of
                                            // 0.2 and 0.7; stamina cost stays zero.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.SWORD_AUTO1)
                                                    .setConvertTime(0.1F).setSpeed(0.8f).setStaminaCost(0.0f);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    }).withinDistance(0.0D, 5.0D)
                    )
                    .nextBehavior(
                            new AdvancedBehaviorBuilder<>()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch -> {
                                        if(entityPatch instanceof IAdvancedCapability iac) {
                                            // As in series two, three 2-valued pauses with zero
                                            // directions come before SWORD_AUTO2.
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2)
                                                    .setForwardDirection(0.0f).setClockwise(0.0f);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    }).withinDistance(0.0D, 5.0D)
                    )
                    .nextBehavior(
                            new AdvancedBehaviorBuilder<>()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch -> {
                                        if(entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2)
                                                    .setForwardDirection(0.0f).setClockwise(0.0f);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    }).withinDistance(0.0D, 5.0D)
                    )
                    .nextBehavior(
                            new AdvancedBehaviorBuilder<>()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch -> {
                                        if(entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2)
                                                    .setForwardDirection(0.0f).setClockwise(0.0f);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    }).withinDistance(0.0D, 5.0D)
                    )
                    .nextBehavior(
                            new AdvancedBehaviorBuilder<>()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        if(entityPatch instanceof IAdvancedCapability iac) {
                                            // SWORD_AUTO2 here uses the same convert time, speed
                                            // and stamina cost as in series two.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.SWORD_AUTO2)
                                                    .setConvertTime(0.1F).setSpeed(0.7f).setStaminaCost(0.0f);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    }).withinDistance(0.0D, 5.0D)
                    )
                    .nextBehavior(
                            new AdvancedBehaviorBuilder<>()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch -> {
                                        if(entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2)
                                                    .setForwardDirection(0.0f).setClockwise(0.0f);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    }).withinDistance(0.0D, 5.0D)
                                    .custom(entityPatch -> {
                                        // Same half-chance test as in series two: values 1 to 50
                                        // out of 1 to 100 return true.
                                        Random random = new Random();
                                        int p = random.nextInt(100) + 1;
                                        if (p <= 50) {
                                            return true;
                                        }
                                        return false;
                                    })
                    )
                    .nextBehavior(
                            new AdvancedBehaviorBuilder<>()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch -> {
                                        // Three 2-valued pauses follow the coin-flip step,
                                        // matching the layout of series two.
                                        if(entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2)
                                                    .setForwardDirection(0.0f).setClockwise(0.0f);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    }).withinDistance(0.0D, 5.0D)
                    )
                    .nextBehavior(
                            new AdvancedBehaviorBuilder<>()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch -> {
                                        if(entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2)
                                                    .setForwardDirection(0.0f).setClockwise(0.0f);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    }).withinDistance(0.0D, 5.0D)
                    )
                    .nextBehavior(
                            new AdvancedBehaviorBuilder<>()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch -> {
                                        if(entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2)
                                                    .setForwardDirection(0.0f).setClockwise(0.0f);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    }).withinDistance(0.0D, 5.0D)
                    )
                    .nextBehavior(
                            new AdvancedBehaviorBuilder<>()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        if(entityPatch instanceof IAdvancedCapability iac) {
                                            // The last hit matches the end of series two, and the
                                            // attack flag set by this series' opener again stays
                                            // set after it.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.SWORD_AUTO3)
                                                    .setConvertTime(0.1F).setSpeed(0.7f).setStaminaCost(0.0f);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    }).withinDistance(0.0D, 5.0D)
                    )
            );
}
