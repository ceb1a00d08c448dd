/*
 * Builds the sword fighting routine for mobs whose Epic Fight patch is a PiglinPatch. It is one
 * static CombatBehaviors builder with three behavior series, each a fixed chain of random strafes,
 * short stops, a guard step and up to three sword swings. The steps share the public attack flag
 * on each PiglinPatch: strafing steps clear it, buff steps set it, and attack() reads it on nearby
 * mobs of the same class so that a buff step's condition fails while a neighbour is flagged and
 * has a target. createGuardBehaviorBeaten supplies the guard step for series two, and addBuff
 * applies a short effect when an attack phase begins. Steps that touch the flag go through
 * getPatch's cast, so they require the patch to be a PiglinPatch.
 */
package com.midevo.monster_ai.piglin;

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
 * Holds only static members. SWORD is built once when the class loads, so
 * createGuardBehaviorBeaten runs only then, and its guard set and lambdas are shared by every mob
 * that uses SWORD.
 */
public class PiglinAI {
    /**
     * Builds the guard step that series two runs second. It has a condition that rerolls the parry
     * count, then hurt resist level 2, then a sword guard motion, then the hold stance animation,
     * all limited by a distance range of 0 to 9.
     */
    private static CombatBehaviors.Behavior.Builder<HumanoidMobPatch<?>> createGuardBehaviorBeaten() {
        AdvancedBehaviorBuilder<HumanoidMobPatch<?>> builder = new AdvancedBehaviorBuilder<>();
        GuardMotion swordGuard = new GuardMotion(AnimationsX.SWORD_GUARD, true, 1.1F);
        // The set starts at three parries and a stun immunity time of 13. The condition below
        // overwrites the parry count each time it is checked, so the 3 here holds only until the
        // first check.
        GuardMotionSet guardMotionSet = GuardMotionSet.create(20).setParryTimes(3).setSpecificGuardMotion(swordGuard).setStunImmunityTime(13);
        // The condition does the reroll as a side effect and returns true on every path. It
        // therefore never blocks the step, and its only lasting effect is on
        // guardMotionSet.parry_times.
        builder.custom(entityPatch -> {
            // A fresh Random is made on each check, so each roll is drawn independently of earlier
            // checks.
            Random rand = new Random();
            // nextInt(19) gives 0 to 18, so roll covers nineteen values.
            int roll = rand.nextInt(20-1) ;

            int parryTimes;

            if(roll<=15){  // 16 in 19 chance of three parries

                parryTimes = 3;
            }
            else{
                // Rolls 16, 17 and 18, which are three of the nineteen values, give two parries
                // instead of three.
                parryTimes = 2;
            }
            // Writes straight into the field of the one set captured here, the same object passed
            // to tryProcessGuardMotion below. Because the builder is made once for SWORD, a reroll
            // during any mob's check changes the count that set holds for all of them.
            guardMotionSet.parry_times= parryTimes;

            // A null or non-player target skips the player branch and reaches the final return
            // true.
            LivingEntity livingEntity = entityPatch.getTarget();
            
            if(livingEntity instanceof Player player){
                // Looks up the target's Epic Fight player patch so that its entity state level can
                // be read.
                PlayerPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                int playerLevel = playerPatch.getEntityState().getLevel();
                
                // Whether this test passes or fails, the next statement also returns true. The
                // player's level and the mob's stun immunity therefore never change the outcome of
                // this condition.
                if (!((PathfinderMob)entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) && playerLevel > 0 && playerLevel < 3) {
                    return true;
                }
                return true;
            }
            return true;
        });

        // Steps are registered in this order: hurt resist level 2, then the guard motion using the
        // shared set, then a custom action that plays the hold stance with zero transition time.
        builder.tryProcessSetHurtResistLevel(2);
        builder.tryProcessGuardMotion(guardMotionSet);
        builder.tryProcessCustomBehavior(entityPatch -> {
            entityPatch.playAnimationSynchronized(AnimationsX.BIPED_HOLD_LIECHTENAUER, 0.0F);
        });
        // The distance range here is 0 to 9, matching the strafes and wider than the 0 to 5 range
        // of the buff, stop and swing steps.
        builder.withinDistance(0.0,9.0);
        builder.process();
        // Returned as a Behavior.Builder so that SWORD's second series can add it with
        // nextBehavior.
        return builder;
    }

    /**
     * A plain cast with no check, so a patch of any other type throws ClassCastException. The
     * behavior lambdas rely on it to reach PiglinPatch's attack flag.
     */
    public static PiglinPatch getPatch(LivingEntityPatch livingEntityPatch){
        return (PiglinPatch) livingEntityPatch;
    }

    // false while another entity of the same type within 7 blocks is attacking
    public static boolean attack(LivingEntityPatch livingEntityPatch){
        // The underlying entity, used here for its world, its bounding box and its runtime class.
        LivingEntity livingEntity = livingEntityPatch.getOriginal();

        // Collects the living entities found in the entity's world in a box sized from its
        // bounding box and 7.0. Only other entities whose runtime class is exactly the same are
        // kept; because getClass().equals is used rather than instanceof, subclasses and other mob
        // types are ignored.
        List<LivingEntity> nearbyEntities =
                livingEntity.m_9236_().m_6443_(
                        LivingEntity.class,
                        livingEntity.m_20191_().m_82400_(7.0D),
                        entity -> entity != livingEntity &&
                                entity.getClass().equals(livingEntity.getClass())
                );

        // When there are no matching neighbours, the loop does nothing and the method returns
        // true.
        for (LivingEntity entity : nearbyEntities) {
            // A neighbour without a PiglinPatch, including one whose lookup gives null, fails the
            // instanceof test and is skipped.
            LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(entity, LivingEntityPatch.class);

            if (patch instanceof PiglinPatch piglinPatch) {
                // Both conditions must hold, so a neighbour whose flag is still set but that has
                // no target does not block. For example, with two neighbours where only the second
                // is flagged and has a target, the loop returns false at the second one.
                if (((getPatch(piglinPatch).attack)) && piglinPatch.getTarget() != null){
                    return false;
                }
            }
        }
        // Reached only when no neighbour is both flagged and targeting something, so the condition
        // that calls this method passes.
        return true;
    }

    /**
     * Applies a short effect to the mob at the start of an attack phase. It is called from the
     * buff steps of series two and three, right after the flag is set.
     */
    public static void addBuff(LivingEntityPatch livingEntityPatch){
        LivingEntity livingEntity = livingEntityPatch.getOriginal();

        // Applies effect f_19619_ for 20 ticks, which is one second, at amplifier 2, which is the
        // effect's third level.
        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19619_,20,2));
    }

    /**
     * Three behavior series, each with weight 1000, cooldown 20, not interruptible and not
     * looping, so weight alone favours none of them. Series one only strafes. Series two strafes,
     * guards and then attacks. Series three strafes and attacks, and both of its first two steps
     * are gated on the target player's level.
     */
    public static final CombatBehaviors.Builder<HumanoidMobPatch<?>> SWORD = CombatBehaviors.<HumanoidMobPatch<?>>builder()
            .newBehaviorSeries((CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder().weight(1000.0F).cooldown(20).canBeInterrupted(false).looping(false).nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(1).behavior(entityPatch -> {
                        // The strafe acts only when the patch implements IAdvancedCapability.
                        // Otherwise this step does nothing, and the flag is left unchanged.
                        if(entityPatch instanceof IAdvancedCapability iac) {
                        	// Clearing the flag means that attack() run by nearby mobs of the same
                        	// class no longer treats this one as attacking.
                        	getPatch(entityPatch).attack = false;
                        	
                        	Random rand = new Random();
                            // p is 1 or 2 with even odds, and 2 maps to -1. So clockwiseSign and
                            // forwardSign are each +1 or -1, giving forward ±0.2 and clockwise
                            // ±0.4 in four equally likely combinations.
                            int p = rand.nextInt(2)+1;

                            int clockwiseSign;
                            if(p == 2){
                                clockwiseSign = -1;
                            }else {
                                clockwiseSign = 1;
                            }
                            p = rand.nextInt(2)+1;

                            int forwardSign;
                            if(p == 2){
                                forwardSign = -1;
                            }else {
                                forwardSign = 1;
                            }
                        	
                            // Worked case: forwardSign -1 and clockwiseSign 1 give a forward value
                            // of -0.2 and a clockwise value of 0.4. The create count and the
                            // inaction time are both 30 in this first strafe.
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(30).setInactionTime(30).setForwardDirection(0.2F*forwardSign).setClockwise(0.4F*clockwiseSign);
                            iac.actStrafing(wanderMotionSet);
                        }

                    }).withinDistance(0.0,9.0)))
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(1).behavior(entityPatch -> {
                        if(entityPatch instanceof IAdvancedCapability iac) {
                        	// Same flag reset and random sign draw as the first strafe of this
                        	// series; only the 15 used below differs.
                        	getPatch(entityPatch).attack = false;

                            Random rand = new Random();
                            int p = rand.nextInt(2)+1;

                            int clockwiseSign;
                            if(p == 2){
                                clockwiseSign = -1;
                            }else {
                                clockwiseSign = 1;
                            }
                            p = rand.nextInt(2)+1;

                            int forwardSign;
                            if(p == 2){
                                forwardSign = -1;
                            }else {
                                forwardSign = 1;
                            }

                            // The create count and inaction time are 15, half the 30 used by the
                            // step before.
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(15).setInactionTime(15).setForwardDirection(0.2F*forwardSign).setClockwise(0.4F*clockwiseSign);
                            iac.actStrafing(wanderMotionSet);
                        }

                    }).withinDistance(0.0,9.0)))
                    .newBehaviorSeries((CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder().weight(1000.0F).cooldown(20).canBeInterrupted(false).looping(false).nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(1).behavior(entityPatch -> {
                        // Here the flag is cleared before the IAdvancedCapability test, so the
                        // cast and the reset happen even when the strafe itself cannot run.
                        getPatch(entityPatch).attack = false;

                        if(entityPatch instanceof IAdvancedCapability iac) {
                                Random rand = new Random();
                                int p = rand.nextInt(2)+1;

                                int clockwiseSign;
                                if(p == 2){
                                    clockwiseSign = -1;
                                }else {
                                    clockwiseSign = 1;
                                }
                                p = rand.nextInt(2)+1;

                                int forwardSign;
                                if(p == 2){
                                    forwardSign = -1;
                                }else {
                                    forwardSign = 1;
                                }

                                // Same settings of 30 and same random signs as series one's first
                                // strafe. The guard step from createGuardBehaviorBeaten follows.
                                WanderMotionSet wanderMotionSet = WanderMotionSet.create(30).setInactionTime(30).setForwardDirection(0.2F*forwardSign).setClockwise(0.4F*clockwiseSign);
                                iac.actStrafing(wanderMotionSet);
                            }
                        }).withinDistance(0.0,9.0))
                    .nextBehavior(createGuardBehaviorBeaten())

                .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(2).behavior(entityPatch -> {
                    // Buff step: it sets the flag, applies addBuff, then stands still with count 3
                    // and zero forward and clockwise movement. Like the swings, it uses hurt
                    // resist level 2.
                    if(entityPatch instanceof IAdvancedCapability iac) {
                        //активация ефффекта

                    	getPatch(entityPatch).attack = true;
                        // The flag is set before the buff and the stop, so neighbours running
                        // attack() see this mob as attacking from here until one of its strafes
                        // clears the flag.
                        addBuff(entityPatch);

                        WanderMotionSet wanderMotionSet = WanderMotionSet.create(3).setInactionTime(3).setForwardDirection(0.0F).setClockwise(0.0F);
                        iac.actStrafing(wanderMotionSet);
                    }

                }).withinDistance(0.0,5.0).custom(entityPatch-> {
                    // The condition for this step fails while any neighbour of the same class in
                    // the search box is flagged and has a target. This keeps a second nearby mob
                    // from passing the check while another is flagged and has a target.
                    return attack(entityPatch);
                }))

                .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(2).behavior(entityPatch -> {
                    if(entityPatch instanceof IAdvancedCapability iac) {
                        // First swing of series two: conversion time 0.2, the only swing in SWORD
                        // above 0.1, with speed 0.7 and no stamina cost.
                        AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.SWORD_AUTO1).setConvertTime(0.2F).setSpeed(0.7F).setStaminaCost(0.0F);
                        // SPPlayAnimationAndSetTarget's constructor is passed as the factory for
                        // the server packet that goes with the animation.
                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                    }

                }).withinDistance(0.0,5.0))

                .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(1).behavior(entityPatch -> {
                    // Three stops with count and inaction time 2 and no movement sit between the
                    // first and second swings, each at hurt resist level 1.
                    if(entityPatch instanceof IAdvancedCapability iac) {

                        //двигаться
                        WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                        iac.actStrafing(wanderMotionSet);
                    }

                }).withinDistance(0.0,5.0))

                .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(1).behavior(entityPatch -> {
                    if(entityPatch instanceof IAdvancedCapability iac) {

                        //двигаться
                        WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                        iac.actStrafing(wanderMotionSet);
                    }

                }).withinDistance(0.0,5.0))

                .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(1).behavior(entityPatch -> {
                    if(entityPatch instanceof IAdvancedCapability iac) {

                        //двигаться
                        WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                        iac.actStrafing(wanderMotionSet);
                    }

                }).withinDistance(0.0,5.0))

                .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(2).behavior(entityPatch -> {
                    if(entityPatch instanceof IAdvancedCapability iac) {
                        // Second swing of series two, with conversion time 0.1 and speed 0.7.
                        AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.SWORD_AUTO2).setConvertTime(0.1F).setSpeed(0.7F).setStaminaCost(0.0F);
                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                    }

                }).withinDistance(0.0,5.0))
                    
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(1).behavior(entityPatch -> {
                        // First stop after the second swing; the coin flip below gates it.
                        if(entityPatch instanceof IAdvancedCapability iac) {

                            //двигаться
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }

                    }).withinDistance(0.0,5.0).custom(entityPatch -> {
                        Random random = new Random();
                        // Gives a value from 1 to 100. Values 1 to 50 pass, so the condition holds
                        // half the time; for example, 37 passes and 51 fails.
                        int p = random.nextInt(100) + 1;

                        if (p <= 50) {
                            return true;
                        } else {
                            //ничего не происходит
                            return false;
                        }
                    }))
                .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(1).behavior(entityPatch -> {
                    // Three more stops of count 2 come after the gated one, before the third
                    // swing.
                    if(entityPatch instanceof IAdvancedCapability iac) {

                        //двигаться
                        WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                        iac.actStrafing(wanderMotionSet);
                    }

                }).withinDistance(0.0,5.0))
                .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(1).behavior(entityPatch -> {
                    if(entityPatch instanceof IAdvancedCapability iac) {

                        //двигаться
                        WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                        iac.actStrafing(wanderMotionSet);
                    }

                }).withinDistance(0.0,5.0))

                .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(1).behavior(entityPatch -> {
                    if(entityPatch instanceof IAdvancedCapability iac) {

                        //двигаться
                        WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                        iac.actStrafing(wanderMotionSet);
                    }

                }).withinDistance(0.0,5.0))

                .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(2).behavior(entityPatch -> {
                    if(entityPatch instanceof IAdvancedCapability iac) {
                        // Third and last swing of series two, with conversion time 0.1 and speed
                        // 0.7. The series ends after this step.
                        AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.SWORD_AUTO3).setConvertTime(0.1F).setSpeed(0.7F).setStaminaCost(0.0F);
                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                    }

                }).withinDistance(0.0,5.0))))
            .newBehaviorSeries((CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder().weight(1000.0F).cooldown(20).canBeInterrupted(false).looping(false).nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(1).behavior(entityPatch -> {
                        // Series three opens with a random strafe of count 25 that clears the
                        // flag, gated by the condition that follows it.
                        if(entityPatch instanceof IAdvancedCapability iac) {
                        	getPatch(entityPatch).attack = false;

                            Random rand = new Random();
                            // Same two independent sign draws as the earlier strafes.
                            int p = rand.nextInt(2)+1;

                            int clockwiseSign;
                            if(p == 2){
                                clockwiseSign = -1;
                            }else {
                                clockwiseSign = 1;
                            }
                            p = rand.nextInt(2)+1;

                            int forwardSign;
                            if(p == 2){
                                forwardSign = -1;
                            }else {
                                forwardSign = 1;
                            }


                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(25).setInactionTime(25).setForwardDirection(0.2F*forwardSign).setClockwise(0.4F*clockwiseSign);
                            iac.actStrafing(wanderMotionSet);
                        }


                    }).withinDistance(0.0,9.0)
                    .custom(entityPatch -> {
                        // Fails only when the target is a player whose state level is 1 or 2 and
                        // the mob lacks the stun immunity effect. Any other target, including no
                        // target at all, passes.
                        LivingEntity livingEntity = entityPatch.getTarget();

                        if (livingEntity instanceof Player player) {
                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                            int playerLevel = playerPatch.getEntityState().getLevel();

                            // Example: a player at level 2 with no stun immunity on the mob gives
                            // false. A player at level 0 or 3, or a mob that has the immunity,
                            // gives true.
                            if (!((PathfinderMob) entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) && playerLevel > 0 && playerLevel < 3) {
                                return false;
                            }
                            return true;
                        }
                        return true;
                    }))
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(2).behavior(entityPatch -> {
                        // Same buff step as in series two: it sets the flag, applies addBuff, then
                        // stops with count 3.
                        if(entityPatch instanceof IAdvancedCapability iac) {
                            //активация ефффекта


                            getPatch(entityPatch).attack = true;
                            addBuff(entityPatch);

                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(3).setInactionTime(3).setForwardDirection(0.0F).setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }

                    }).withinDistance(0.0,5.0).custom(entityPatch-> {
                        // Combines the level gate of the opening step with the neighbour check.
                        // Level 1 or 2 without stun immunity fails outright; otherwise the result
                        // of attack() decides.
                        LivingEntity livingEntity = entityPatch.getTarget();

                        if (livingEntity instanceof Player player) {
                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                            int playerLevel = playerPatch.getEntityState().getLevel();

                            if (!((PathfinderMob) entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) && playerLevel > 0 && playerLevel < 3) {
                                return false;
                            }
                            return attack(entityPatch);
                        }
                        // A null or non-player target still goes through the neighbour check.
                        return attack(entityPatch);
                    }))

                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(2).behavior(entityPatch -> {
                        if(entityPatch instanceof IAdvancedCapability iac) {
                            // The first swing here uses speed 0.8 and conversion time 0.1, against
                            // 0.7 and 0.2 in series two.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.SWORD_AUTO1).setConvertTime(0.1F).setSpeed(0.8F).setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }

                    }).withinDistance(0.0,5.0))


                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(1).behavior(entityPatch -> {
                        // Three stops of count 2 come before the second swing, as in series two.
                        if(entityPatch instanceof IAdvancedCapability iac) {

                            //двигаться
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }

                    }).withinDistance(0.0,5.0))

                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(1).behavior(entityPatch -> {
                        if(entityPatch instanceof IAdvancedCapability iac) {

                            //двигаться
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }

                    }).withinDistance(0.0,5.0))

                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(1).behavior(entityPatch -> {
                        if(entityPatch instanceof IAdvancedCapability iac) {

                            //двигаться
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }

                    }).withinDistance(0.0,5.0))

                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(2).behavior(entityPatch -> {
                        if(entityPatch instanceof IAdvancedCapability iac) {
                            // Second swing, with the same settings as the second swing of series
                            // two.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.SWORD_AUTO2).setConvertTime(0.1F).setSpeed(0.7F).setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }

                    }).withinDistance(0.0,5.0))


                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(1).behavior(entityPatch -> {
                        if(entityPatch instanceof IAdvancedCapability iac) {

                            //двигаться
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }

                    }).withinDistance(0.0,5.0).custom(entityPatch -> {
                        Random random = new Random();
                        // Same 50-in-100 gate as in series two, on the first stop after the second
                        // swing.
                        int p = random.nextInt(100) + 1;

                        if (p <= 50) {
                            return true;
                        } else {
                            //ничего не происходит
                            return false;
                        }
                    }))


                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(1).behavior(entityPatch -> {
                        // Three more stops of count 2 follow, giving four stops in total before
                        // the third swing, the same as in series two.
                        if(entityPatch instanceof IAdvancedCapability iac) {

                            //двигаться
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }

                    }).withinDistance(0.0,5.0))

                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(1).behavior(entityPatch -> {
                        if(entityPatch instanceof IAdvancedCapability iac) {

                            //двигаться
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }

                    }).withinDistance(0.0,5.0))

                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(1).behavior(entityPatch -> {
                        if(entityPatch instanceof IAdvancedCapability iac) {

                            //двигаться
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }

                    }).withinDistance(0.0,5.0))



                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(2).behavior(entityPatch -> {
                        if(entityPatch instanceof IAdvancedCapability iac) {
                            // Final swing of series three, with conversion time 0.1 and speed 0.7.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.SWORD_AUTO3).setConvertTime(0.1F).setSpeed(0.7F).setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }

                    }).withinDistance(0.0,5.0)))
            );

}
