/*
 * Builds the sword combat behaviors for soul skeletons and the helpers those behaviors call. SWORD
 * holds four behavior series with equal weight and cooldown, none looping or interruptible. One
 * series is a single strafe; the other three strafe, in two cases guard, then buff and run sword
 * animations separated by short pauses. The series coordinate through the attack flag on
 * SoulSkeletonPatch: each opening strafe clears it, each buff step sets it, and attack() reads the
 * flags of nearby same-class skeletons to refuse the buff step while a peer is attacking. Steps
 * that touch the flag cast through getPatch, so the patches they run on must be SoulSkeletonPatch
 * instances.
 */
package com.midevo.monster_ai.soul_skeleton;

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
import net.minecraft.world.entity.player.Player;

import yesman.epicfight.network.server.SPPlayAnimationAndSetTarget;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.effect.EpicFightMobEffects;
import yesman.epicfight.world.entity.ai.goal.CombatBehaviors;

/**
 * Static holder for the SWORD behavior set and the helpers its lambdas call. All state lives on
 * the patches, not here.
 */
public class SoulSkeletonAI
{
    /**
     * Builds a guard step that is reused by two of the series. Each call creates a fresh builder
     * and a fresh GuardMotionSet, so the two series never share one guard set. The step uses hurt
     * resist level 2, guards with the sword guard motion, plays a hold animation, and applies only
     * when the target distance is between 0 and 9.
     */
    private static CombatBehaviors.Behavior.Builder<HumanoidMobPatch<?>> createGuardBehaviorBeaten() {
        AdvancedBehaviorBuilder<HumanoidMobPatch<?>> builder = new AdvancedBehaviorBuilder<>();
        GuardMotion swordGuard = new GuardMotion(AnimationsX.SWORD_GUARD,true,1.1f);
        // The guard set starts with 20, 3 parries and a stun immunity time of 13. The custom check
        // below overwrites parry_times before the step runs.
        GuardMotionSet guardMotionSet = GuardMotionSet.create(20).setParryTimes(3).
                setSpecificGuardMotion(swordGuard).setStunImmunityTime(13);
        // Every return path of this check yields true, so it never blocks the step. Its lasting
        // effect is the write to guardMotionSet.parry_times, which the lambda reaches through the
        // captured local.
        builder.custom(entityPatch->{
            Random rand = new Random();
            // nextInt(20-1) is nextInt(19), which returns a value from 0 to 18 inclusive.
            int random = rand.nextInt(20-1);
            int guard =0;
            // Both branches assign 2. A roll of 3 gives guard = 2, and a roll of 17 also gives
            // guard = 2.
            if (random<=15) guard=2; else guard=2;
            // This mutates the same GuardMotionSet object that tryProcessGuardMotion receives
            // below. The parry count therefore changes each time the check runs, not only when the
            // builder is first set up.
            guardMotionSet.parry_times = guard;
            LivingEntity livingEntity = entityPatch.getTarget();
            if (livingEntity instanceof Player player){
                // The target is already known to be a Player here. The level is read from its
                // PlayerPatch entity state before the stun immunity test.
                PlayerPatch playerPatch = EpicFightCapabilities.getEntityPatch(player,PlayerPatch.class);
                int playerLevel = playerPatch.getEntityState().getLevel();
                // Checks the skeleton itself, not the target, for STUN_IMMUNITY through m_21023_.
                // Both outcomes of this check and of the level test below return true.
                if (entityPatch.getOriginal().m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())) return true;
                if (playerLevel>0&&playerLevel<3){
                    return true;
                }
                else return true;
            }
            return true;
        });
        // Hurt resist level 2 marks this step with the same level used by the buff and attack
        // steps. The strafe and pause steps use 1.
        builder.tryProcessSetHurtResistLevel(2);
        builder.tryProcessGuardMotion(guardMotionSet);
        // While guarding, the skeleton plays the Liechtenauer hold stance through
        // playAnimationSynchronized, with 0 as the second argument.
        builder.tryProcessCustomBehavior(entityPatch->{
            entityPatch.playAnimationSynchronized(AnimationsX.BIPED_HOLD_LIECHTENAUER,0);
        });
        // Restricts the guard step to targets at a distance from 0 to 9, the same range as the
        // opening strafes. The attack steps use the tighter 0 to 5 range.
        builder.withinDistance(0,9);
        // process() is called after all settings are applied and before the builder is returned to
        // nextBehavior.
        builder.process();
        return builder;
    }
    /**
     * Unchecked cast: any LivingEntityPatch that is not a SoulSkeletonPatch throws
     * ClassCastException here. Every read or write of the attack flag in this class goes through
     * this method.
     */
    public static SoulSkeletonPatch getPatch(LivingEntityPatch livingEntityPatch){
        return (SoulSkeletonPatch)livingEntityPatch;
    }
    // Returns false while another soul skeleton within 7 blocks is already attacking.
    public static boolean attack(LivingEntityPatch livingEntityPatch){
        // The search area is the skeleton's own bounding box grown by 7.0 on each side. The filter
        // drops the skeleton itself and keeps only entities whose runtime class equals its class
        // exactly, so subclasses are not counted as peers.
        LivingEntity livingEntity = livingEntityPatch.getOriginal();
        List<LivingEntity> sameTypeEntities = livingEntity.m_9236_()
                .m_6443_(LivingEntity.class, livingEntity.m_20191_().m_82400_(7.0D), e -> e != livingEntity && e.getClass().equals(livingEntity.getClass()));

        // When no peer is nearby, the loop does nothing and the method returns true. A lone
        // skeleton is therefore always allowed to attack.
        for(LivingEntity sameTypeEntity : sameTypeEntities) {
            // getEntityPatch may return a patch of another type or no patch at all. The instanceof
            // test below rejects both cases, so such entities never block the attack.
            LivingEntityPatch otherPatch = EpicFightCapabilities.getEntityPatch(sameTypeEntity,LivingEntityPatch.class);
            // One peer with attack set and a current target is enough to refuse. The flag stays
            // true on that peer until its next series starts with a step that clears it.
            if (otherPatch instanceof SoulSkeletonPatch patch && SoulSkeletonAI.getPatch(patch).attack && patch.getTarget() != null) {
                return false;
            }
        }

        // Reached only when no peer in range holds both the attack flag and a target.
        return true;
    }
    /**
     * Called by each buff step just before that step sets up its short pause.
     */
    public static void addBuff(LivingEntityPatch livingEntityPatch){
        LivingEntity livingEntity = livingEntityPatch.getOriginal();
        // MobEffectInstance takes an effect, a duration in ticks and an amplifier. Here the effect
        // is MobEffects.f_19619_, held for 20 ticks, which is one second at the standard 20 ticks
        // per second, at amplifier 2, the third level.
        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 20,2));
    }
    /**
     * Four series, each with weight 1000 and cooldown 20, so weight alone favors none of them.
     * Series that start with a strafe reset the attack flag first; series that reach a buff step
     * claim it only when attack() allows.
     */
    public static final CombatBehaviors.Builder<HumanoidMobPatch<?>> SWORD = CombatBehaviors
            .<HumanoidMobPatch<?>>builder()
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder().weight(1000).cooldown(20).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(1).
                            behavior(entityPatch ->{
                                // Patches without IAdvancedCapability do nothing in this step. In
                                // this series the attack flag is cleared only inside the else
                                // branch.
                                if (!(entityPatch instanceof IAdvancedCapability)) {
                                } else {
                                    // Clearing the flag as the series opens lets peers pass
                                    // attack() while this skeleton only circles.
                                    getPatch(entityPatch).attack = false;
                                    Random rand = new Random();
                                    // nextInt(2) + 1 gives 1 or 2 with equal odds. A roll of 2
                                    // gives clockwiseSign = -1, and a roll of 1 gives
                                    // clockwiseSign = 1.
                                    int roll = rand.nextInt(2) + 1;
                                    int clockwiseSign = 0;
                                    if (roll == 2) {
                                        clockwiseSign = -1;
                                    } else {
                                        clockwiseSign = 1;
                                    }
                                    // A second, independent roll picks the forward sign, so all
                                    // four sign combinations are equally likely.
                                    roll = rand.nextInt(2) + 1;
                                    int forwardSign = 0;
                                    if (roll == 2) {
                                        forwardSign = -1;
                                    } else {
                                        forwardSign = 1;
                                    }
                                    // Strafes for 30 with inaction time 30, forward speed 0.2
                                    // times its sign and clockwise speed 0.4 times its sign. For
                                    // example, rolls of 2 then 1 give clockwise -0.4 and forward
                                    // 0.2.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(30).setInactionTime(30).setForwardDirection(0.2F * forwardSign).setClockwise(0.4F * clockwiseSign);
                                    ((IAdvancedCapability) entityPatch).actStrafing(wanderMotionSet);
                                }})
                            .withinDistance(0,9)))
                    .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder().weight(1000).cooldown(20).canBeInterrupted(false).looping(false)
                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(1).
                                    behavior(entityPatch -> {
                                        // Here the flag is cleared before the capability test, so
                                        // getPatch's cast applies to every patch that reaches this
                                        // step, not only advanced ones.
                                        getPatch(entityPatch).attack = false;
                                        if (!(entityPatch instanceof IAdvancedCapability)) {
                                        } else {
                                            // The same two coin flips as in the first series
                                            // choose the strafe direction.
                                            Random rand = new Random();
                                            int roll = rand.nextInt(2) + 1;
                                            int clockwiseSign = 0;
                                            if (roll == 2) {
                                                clockwiseSign = -1;
                                            } else {
                                                clockwiseSign = 1;
                                            }
                                            roll = rand.nextInt(2) + 1;
                                            int forwardSign = 0;
                                            if (roll == 2) {
                                                forwardSign = -1;
                                            } else {
                                                forwardSign = 1;
                                            }
                                            // Same 30-length strafe as the first series. After it
                                            // the series moves on to the shared guard step and
                                            // then to the attack chain.
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(30).setInactionTime(30).setForwardDirection(0.2F * forwardSign).setClockwise(0.4F * clockwiseSign);
                                            ((IAdvancedCapability) entityPatch).actStrafing(wanderMotionSet);
                                        }
                                    })
                            .withinDistance(0,9))
                    .nextBehavior(createGuardBehaviorBeaten())
                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(2).
                                    behavior(entityPatch -> {
                                        // Buff step: claims the attack flag, applies addBuff and
                                        // holds still for 3 before the first swing.
                                        if (!(entityPatch instanceof IAdvancedCapability)) {
                                        } else {
                                            // From this point, peers within 7 blocks get false
                                            // from attack() for as long as this skeleton has a
                                            // target.
                                            getPatch(entityPatch).attack = true;
                                            addBuff(entityPatch);
                                            // Zero forward and clockwise speed make this a
                                            // standing pause of 3 rather than a strafe.
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(3).setInactionTime(3).setForwardDirection(0.0F).setClockwise(0.0F);
                                            ((IAdvancedCapability) entityPatch).actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .withinDistance(0,5)
                                    .custom(entityPatch ->{
                                        // attack() excludes the skeleton itself from its search,
                                        // so its own flag left over from an earlier series never
                                        // blocks it. Only a peer's flag can refuse this step.
                                        return SoulSkeletonAI.attack(entityPatch);
                                    }))
                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(2).
                                    behavior(entityPatch -> {
                                        if (!(entityPatch instanceof IAdvancedCapability)) {
                                        } else {
                                            // First swing: SWORD_AUTO1 with convert time 0.2,
                                            // speed 0.7 and no stamina cost. The
                                            // SPPlayAnimationAndSetTarget constructor is passed as
                                            // the factory for the packet.
                                            AnimationMotionSet motionSet =AnimationMotionSet.create(AnimationsX.SWORD_AUTO1).setConvertTime(0.2F).setSpeed(0.7F).setStaminaCost(0.0F);
                                            ((IAdvancedCapability)entityPatch).actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .withinDistance(0,5))
                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(1).
                                    behavior(entityPatch ->{
                                // Standing pause of 2 between swings, with zero forward and
                                // clockwise speed. Three such pauses follow the first swing.
                                if(!(entityPatch instanceof IAdvancedCapability)){}
                                else {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                    ((IAdvancedCapability) entityPatch).actStrafing(wanderMotionSet);
                                }})
                                    .withinDistance(0,5))
                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch ->{
                                        // Second of the three standing pauses before SWORD_AUTO2.
                                        if(!(entityPatch instanceof IAdvancedCapability)){}
                                        else {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                            ((IAdvancedCapability) entityPatch).actStrafing(wanderMotionSet);
                                        }})
                                    .withinDistance(0,5))
                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch ->{
                                        // Third pause. Changing the count of these steps changes
                                        // the timing between the first and second swing.
                                        if(!(entityPatch instanceof IAdvancedCapability)){}
                                        else {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                            ((IAdvancedCapability) entityPatch).actStrafing(wanderMotionSet);
                                        }})
                                    .withinDistance(0,5))
                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(2).
                                    behavior(entityPatch -> {
                                        if(!(entityPatch instanceof IAdvancedCapability)){}
                                        else {
                                            // Second swing: SWORD_AUTO2 with a shorter convert
                                            // time of 0.1 than the first swing, the same speed 0.7
                                            // and no stamina cost.
                                            AnimationMotionSet motionSet =AnimationMotionSet.create(AnimationsX.SWORD_AUTO2).setConvertTime(0.1F).setSpeed(0.7F).setStaminaCost(0.0F);
                                            ((IAdvancedCapability)entityPatch).actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .withinDistance(0,5))
                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch ->{
                                        // This pause is gated by a coin flip in its custom check
                                        // below. It runs only on a passing roll.
                                        if(!(entityPatch instanceof IAdvancedCapability)){}
                                        else {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                            ((IAdvancedCapability) entityPatch).actStrafing(wanderMotionSet);
                                        }})
                                    .withinDistance(0,5)
                                    .custom(entityPatch ->{
                                        Random random = new Random();
                                        // nextInt(100)+1 gives a value from 1 to 100 inclusive.
                                        int roll = random.nextInt(100)+1;
                                        // Values 1 to 50 pass, which is 50 of the 100 outcomes, an
                                        // even chance. A roll of 50 returns true and a roll of 51
                                        // returns false.
                                        if (roll<=50){
                                            return true;
                                        }
                                        return false;
                                    })
                            )
                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch ->{
                                        // Unconditional standing pause of 2 after the gated one.
                                        if(!(entityPatch instanceof IAdvancedCapability)){}
                                        else {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                            ((IAdvancedCapability) entityPatch).actStrafing(wanderMotionSet);
                                        }})
                                    .withinDistance(0,5))
                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch ->{
                                        // Another standing pause of 2 before the final swing.
                                        if(!(entityPatch instanceof IAdvancedCapability)){}
                                        else {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                            ((IAdvancedCapability) entityPatch).actStrafing(wanderMotionSet);
                                        }})
                                    .withinDistance(0,5))
                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch ->{
                                        // Last pause of this run before SWORD_AUTO3.
                                        if(!(entityPatch instanceof IAdvancedCapability)){}
                                        else {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                            ((IAdvancedCapability) entityPatch).actStrafing(wanderMotionSet);
                                        }})
                                    .withinDistance(0,5))
                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(2).
                                    behavior(entityPatch -> {
                                        if(!(entityPatch instanceof IAdvancedCapability)){}
                                        else {
                                            // Final swing, SWORD_AUTO3, ends this series. Nothing
                                            // in the series clears the attack flag afterwards.
                                            AnimationMotionSet motionSet =AnimationMotionSet.create(AnimationsX.SWORD_AUTO3).setConvertTime(0.1F).setSpeed(0.7F).setStaminaCost(0.0F);
                                            ((IAdvancedCapability)entityPatch).actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .withinDistance(0,5))
            )
                    .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder().weight(1000).cooldown(20).canBeInterrupted(false).looping(false)
                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(1).
                                    behavior(entityPatch ->{
                                        // Third series: a shorter opening strafe, then buff, then
                                        // the same three-swing chain with a faster first swing.
                                        // This series has no guard step.
                                        if (!(entityPatch instanceof IAdvancedCapability)){}
                                        else {
                                            // Inside the capability branch, as in the first
                                            // series, so patches without IAdvancedCapability leave
                                            // the flag untouched.
                                            getPatch(entityPatch).attack = false;
                                            Random rand = new Random();
                                            // Coin flips for the strafe signs, traced the same way
                                            // as in the first series.
                                            int roll = rand.nextInt(2) + 1;
                                            int clockwiseSign = 0;
                                            if (roll == 2) {
                                                clockwiseSign = -1;
                                            } else {
                                                clockwiseSign = 1;
                                            }
                                            roll = rand.nextInt(2) + 1;
                                            int forwardSign = 0;
                                            if (roll == 2) {
                                                forwardSign = -1;
                                            } else {
                                                forwardSign = 1;
                                            }
                                            // Strafe length and inaction time are 25 here, against
                                            // 30 in the other opening strafes. Speeds are the same
                                            // 0.2 and 0.4 with random signs.
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(25).setInactionTime(25).setForwardDirection(0.2F * forwardSign).setClockwise(0.4F * clockwiseSign);
                                            ((IAdvancedCapability) entityPatch).actStrafing(wanderMotionSet);
                                        }})
                                    .withinDistance(0,9)
                                    .custom(entityPatch->{
                                        // Gates the opening strafe on the target. A non-player
                                        // target returns true. A player target with stun immunity
                                        // on the skeleton returns true. Otherwise a player at
                                        // level 1 or 2 returns false and any other level returns
                                        // true.
                                        LivingEntity livingEntity = entityPatch.getTarget();
                                        if (livingEntity instanceof Player player){
                                            PlayerPatch playerPatch = EpicFightCapabilities.getEntityPatch(player,PlayerPatch.class);
                                            // Level of the player's entity state. For example,
                                            // level 2 with no stun immunity gives false, while
                                            // level 0 or 3 gives true.
                                            int playerLevel = playerPatch.getEntityState().getLevel();
                                            // When the skeleton passes m_21023_ with
                                            // STUN_IMMUNITY, the player's level is ignored.
                                            if (entityPatch.getOriginal().m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())) return true;
                                            if (playerLevel>0&&playerLevel<3){
                                                return false;
                                            }
                                            else return true;
                                        }
                                        return true;
                                    }))
                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(2).
                                    behavior(entityPatch -> {
                                        if (!(entityPatch instanceof IAdvancedCapability)){}
                                        else {
                                            // Buff step of the third series: it claims the flag,
                                            // buffs and pauses for 3, as in the other series.
                                            getPatch(entityPatch).attack = true;
                                            addBuff(entityPatch);
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(3).setInactionTime(3).setForwardDirection(0.0F).setClockwise(0.0F);
                                            ((IAdvancedCapability)entityPatch).actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .withinDistance(0,5)
                                    .custom(entityPatch->{
                                        // Same target test as the opening strafe, but every
                                        // passing case defers to attack(). For example, a level 1
                                        // player with no stun immunity returns false without
                                        // searching for peers, while a non-player target returns
                                        // attack()'s result.
                                        LivingEntity livingEntity = entityPatch.getTarget();
                                        if (livingEntity instanceof Player player){
                                            PlayerPatch playerPatch = EpicFightCapabilities.getEntityPatch(player,PlayerPatch.class);
                                            int playerLevel = playerPatch.getEntityState().getLevel();
                                            // With stun immunity the level test is skipped and the
                                            // peer check alone decides.
                                            if (entityPatch.getOriginal().m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())) return SoulSkeletonAI.attack(entityPatch);
                                            if (playerLevel>0&&playerLevel<3){
                                                return false;
                                            }
                                            else return SoulSkeletonAI.attack(entityPatch);
                                        }
                                        return SoulSkeletonAI.attack(entityPatch);
                                    }))
                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(2).
                                    behavior(entityPatch -> {
                                        if (!(entityPatch instanceof IAdvancedCapability)){}
                                        else {
                                            // Opening swing of this series: SWORD_AUTO1 with
                                            // convert time 0.1 and speed 0.8, both faster than the
                                            // 0.2 and 0.7 used in the second series.
                                            AnimationMotionSet motionSet =AnimationMotionSet.create(AnimationsX.SWORD_AUTO1).setConvertTime(0.1F).setSpeed(0.8F).setStaminaCost(0.0F);
                                            ((IAdvancedCapability)entityPatch).actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .withinDistance(0,5))
                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch ->{
                                        // First of three standing pauses of 2, matching the rhythm
                                        // of the second series.
                                        if (!(entityPatch instanceof IAdvancedCapability)){}
                                        else {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                            ((IAdvancedCapability)entityPatch).actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .withinDistance(0,5))
                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch ->{
                                        // Second standing pause.
                                        if (!(entityPatch instanceof IAdvancedCapability)){}
                                        else {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                            ((IAdvancedCapability)entityPatch).actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .withinDistance(0,5))
                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch ->{
                                        // Third standing pause before SWORD_AUTO2.
                                        if (!(entityPatch instanceof IAdvancedCapability)){}
                                        else {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                            ((IAdvancedCapability)entityPatch).actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .withinDistance(0,5))
                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(2).
                                    behavior(entityPatch -> {
                                        if (!(entityPatch instanceof IAdvancedCapability)){}
                                        else {
                                            // SWORD_AUTO2 with the same settings as in the second
                                            // series: convert time 0.1, speed 0.7, no stamina
                                            // cost.
                                            AnimationMotionSet motionSet =AnimationMotionSet.create(AnimationsX.SWORD_AUTO2).setConvertTime(0.1F).setSpeed(0.7F).setStaminaCost(0.0F);
                                            ((IAdvancedCapability)entityPatch).actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .withinDistance(0,5))
                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch ->{
                                        // Pause that runs only when its coin flip below passes.
                                        if (!(entityPatch instanceof IAdvancedCapability)){}
                                        else {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                            ((IAdvancedCapability)entityPatch).actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .withinDistance(0,5)
                                    .custom(entityPatch ->{
                                        Random random = new Random();
                                        // Same 1 to 100 roll with a cutoff of 50, so the step
                                        // passes half the time.
                                        int roll = random.nextInt(100)+1;
                                        if (roll<=50){
                                            return true;
                                        }
                                        return false;
                                    })
                            )
                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch ->{
                                        // Unconditional pause of 2.
                                        if (!(entityPatch instanceof IAdvancedCapability)){}
                                        else {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                            ((IAdvancedCapability)entityPatch).actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .withinDistance(0,5))
                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch ->{
                                        // Another pause of 2.
                                        if (!(entityPatch instanceof IAdvancedCapability)){}
                                        else {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                            ((IAdvancedCapability)entityPatch).actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .withinDistance(0,5))
                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch ->{
                                        // Last pause before the closing swing.
                                        if (!(entityPatch instanceof IAdvancedCapability)){}
                                        else {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                            ((IAdvancedCapability)entityPatch).actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .withinDistance(0,5))
                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(2).
                                    behavior(entityPatch -> {
                                        if (!(entityPatch instanceof IAdvancedCapability)){}
                                        else {
                                            // SWORD_AUTO3 closes the third series, and the attack
                                            // flag stays as the buff step left it.
                                            AnimationMotionSet motionSet =AnimationMotionSet.create(AnimationsX.SWORD_AUTO3).setConvertTime(0.1F).setSpeed(0.7F).setStaminaCost(0.0F);
                                            ((IAdvancedCapability)entityPatch).actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .withinDistance(0,5))
            )
                    .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder().weight(1000).cooldown(20).canBeInterrupted(false).looping(false)
                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(1).
                                    behavior(entityPatch ->{
                                        // Fourth series: strafe, guard, buff, then a single skill
                                        // attack. As in the second series, the flag is cleared
                                        // before the capability test, so every patch here goes
                                        // through getPatch's cast.
                                        getPatch(entityPatch).attack = false;
                                        if (!(entityPatch instanceof IAdvancedCapability)){}
                                        else {
                                            // Direction rolls match the first series, giving one
                                            // of four equally likely sign pairs.
                                            Random rand = new Random();
                                            int roll = rand.nextInt(2) + 1;
                                            int clockwiseSign = 0;
                                            if (roll == 2) {
                                                clockwiseSign = -1;
                                            } else {
                                                clockwiseSign = 1;
                                            }
                                            roll = rand.nextInt(2) + 1;
                                            int forwardSign = 0;
                                            if (roll == 2) {
                                                forwardSign = -1;
                                            } else {
                                                forwardSign = 1;
                                            }
                                            // Strafe of 30 with speeds 0.2 and 0.4, the same as
                                            // the first and second series.
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(30).setInactionTime(30).setForwardDirection(0.2F * forwardSign).setClockwise(0.4F * clockwiseSign);
                                            ((IAdvancedCapability)entityPatch).actStrafing(wanderMotionSet);
                                        }})
                                    .withinDistance(0,9))
                            .nextBehavior(createGuardBehaviorBeaten())
                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(2).
                                    behavior(entityPatch -> {
                                        // Buff step gated only by the peer check, with no
                                        // player-level test, unlike the third series.
                                        if (!(entityPatch instanceof IAdvancedCapability)){}
                                        else {
                                            // Claims the flag before the skill attack, so peers
                                            // within 7 blocks are refused for as long as this
                                            // skeleton has a target.
                                            getPatch(entityPatch).attack = true;
                                            addBuff(entityPatch);
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(3).setInactionTime(3).setForwardDirection(0.0F).setClockwise(0.0F);
                                            ((IAdvancedCapability)entityPatch).actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .withinDistance(0,5)
                                    .custom(entityPatch ->{
                                        // Returns attack()'s result directly: false while a peer
                                        // in range is attacking with a target, true otherwise.
                                        return SoulSkeletonAI.attack(entityPatch);
                                    }))
                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>().tryProcessSetHurtResistLevel(2).
                                    behavior(entityPatch -> {
                                        if (!(entityPatch instanceof IAdvancedCapability)){}
                                        else {
                                            // The single attack of this series:
                                            // DuelSwordAnimations.OLD_SWORD_SKILL with convert
                                            // time 0.2, speed 0.8 and no stamina cost. It ends the
                                            // series.
                                            AnimationMotionSet motionSet =AnimationMotionSet.create(DuelSwordAnimations.OLD_SWORD_SKILL).setConvertTime(0.2F).setSpeed(0.8F).setStaminaCost(0.0F);
                                            ((IAdvancedCapability)entityPatch).actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .withinDistance(0,5))
            );


}
