/*
 * Builds the combat table for a trident-wielding drowned as the static TRIDENT field: three
 * behavior series, two weighted 1000 and one weighted 2000, each a fixed chain of strafes, holds,
 * a guard and trident attack animations. The steps share state through the attack flag on each
 * DrownedPatch. Strafe steps clear the flag, commit steps set it, and attack() reads the flags of
 * same-class neighbours, so a drowned only commits while none nearby is flagged and has a target.
 * getPatch casts every patch the lambdas receive, addBuff applies a short effect at each commit,
 * and createGuardBehaviorBeaten supplies the guard step of the 2000-weight series.
 */
package com.midevo.monster_ai.drowned;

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
 * Holds only static members, the TRIDENT table and the helpers its lambdas call. The class keeps
 * no state of its own; mutable state lives on the DrownedPatch instances and in the guard set
 * built below.
 */
public class DrownedAI {



    /**
     * Builds the guard step placed second in the high-priority series, valid while the target is
     * within 0 to 9. It runs once while the static TRIDENT field initialises, so the single
     * GuardMotionSet made here is read by every drowned that uses the table.
     */
    private static CombatBehaviors.Behavior.Builder<HumanoidMobPatch<?>> createGuardBehaviorBeaten() {
        // AdvancedBehaviorBuilder is returned under Epic Fight's Behavior.Builder type, which lets
        // the result go straight into nextBehavior.
        AdvancedBehaviorBuilder<HumanoidMobPatch<?>> builder = new AdvancedBehaviorBuilder<>();
        GuardMotion longswordGuard = new GuardMotion(Animations.LONGSWORD_GUARD, true, 1.1F);
        // The 3 parries set here only hold until the custom predicate below first runs, because it
        // overwrites parry_times on each check.
        GuardMotionSet guardMotionSet = GuardMotionSet.create(20).setParryTimes(3).setSpecificGuardMotion(longswordGuard).setStunImmunityTime(13);
        builder.custom(entityPatch -> {
            Random rand = new Random();
            // 4 * 5 - 1 is 19, so p is uniform over 0 to 18. Values 0 to 15 (16 of 19, about 84%)
            // give 3 parries and 16 to 18 (3 of 19, about 16%) give 2; for example p = 17 sets 2.
            int p = rand.nextInt(4 * 5 - 1);
            int parryTimes = p <= 15 ? 3 : 2;
            // This writes into the set captured from the enclosing method, so whatever one
            // drowned's check draws is the parry count that any drowned running this guard step
            // sees next.
            guardMotionSet.parry_times = parryTimes;
            LivingEntity livingEntity = entityPatch.getTarget();
            if(livingEntity instanceof Player){
                PlayerPatch playerPatch = EpicFightCapabilities.getEntityPatch((Player) livingEntity, PlayerPatch.class);
                int playerLevel = playerPatch.getEntityState().getLevel();
                if(!((PathfinderMob) entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) && playerLevel>0 && playerLevel<3)
                    return true;
            }
            return true;
        });
        builder.tryProcessSetHurtResistLevel(2);
        builder.tryProcessGuardMotion(guardMotionSet);
        // Uses the synchronized form of animation playback to put the drowned into the
        // BIPED_HOLD_LIECHTENAUER pose, with 0 as the second argument, alongside the guard motion.
        builder.tryProcessCustomBehavior(entityPatch -> entityPatch.playAnimationSynchronized(AnimationsX.BIPED_HOLD_LIECHTENAUER, 0));
        // This is the same 0 to 9 band as the strafe that opens the series, so the guard can
        // follow that strafe without the target having to come closer.
        builder.withinDistance(0,9);
        builder.process();
        return builder;
    }


    /**
     * This is a plain downcast with no check, so any other patch type throws ClassCastException.
     * Every patch that runs a TRIDENT lambda calling it must therefore be a DrownedPatch.
     */
    public static DrownedPatch getPatch(LivingEntityPatch livingEntityPatch) {
        return (DrownedPatch) livingEntityPatch;
    }

    /**
     * Returns true only when no other entity of exactly the same class, within the 7 passed to
     * m_82400_, has a DrownedPatch with the attack flag set and a target. With no neighbours it returns true,
     * so a lone drowned is never held back.
     */
    public static boolean attack(LivingEntityPatch livingEntityPatch) {
        LivingEntity livingEntity = livingEntityPatch.getOriginal();
        // The filter drops the drowned itself and keeps only entities whose runtime class equals
        // its own exactly. Subclasses and other mob kinds inside the box are never counted.
        List<LivingEntity> sameTypeEntities = livingEntity.m_9236_().m_6443_(LivingEntity.class, livingEntity.m_20191_().m_82400_(7),  e -> e != livingEntity && e.getClass().equals(livingEntity.getClass()));
        for (LivingEntity sameTypeEntity : sameTypeEntities) {
            // A neighbour whose patch is null or is not a DrownedPatch fails the instanceof test
            // below and is skipped instead of blocking.
            LivingEntityPatch sameTypePatch = EpicFightCapabilities.getEntityPatch(sameTypeEntity, LivingEntityPatch.class);
            // Both conditions must hold. A neighbour whose flag is still true but which has lost
            // its target does not block this drowned.
            if (sameTypePatch instanceof DrownedPatch && getPatch((DrownedPatch) sameTypePatch).attack && sameTypePatch.getTarget() != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Called only from the commit steps, right after the attack flag is set to true.
     */
    public static void addBuff(LivingEntityPatch livingEntityPatch) {
        LivingEntity livingEntity = livingEntityPatch.getOriginal();
        // MobEffectInstance takes the effect, a duration in ticks and an amplifier, so this
        // instance lasts 20 ticks at amplifier 2, shown as level III. It is handed to m_7292_ on
        // the drowned's own entity.
        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 20, 2));
    }


    /**
     * Built once during class initialisation, in this series order: a roaming strafe series, the
     * high-priority melee series, then a series whose first two steps are gated on the target
     * player's level. Distance bounds evaluate to 4*2.25 = 9 for the opening strafes and 4*1.25 =
     * 5 for commits, attacks and holds. Attack and commit steps raise hurt resist to level 2,
     * while strafes and holds use level 1.
     */
    public static final CombatBehaviors.Builder<HumanoidMobPatch<?>> TRIDENT = CombatBehaviors.builder()

            //近战巡逻
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(1000).cooldown(20).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                // First series, weight 1000. It holds two random strafes within 9,
                                // of 30 and then 15, and neither step has a custom gate.
                                if (entityPatch instanceof IAdvancedCapability) {
                                    IAdvancedCapability iac = (IAdvancedCapability) entityPatch;

                                    // Clearing the flag means this drowned stops blocking
                                    // neighbours in attack() while it circles. The flag is only
                                    // cleared when the patch has IAdvancedCapability, because the
                                    // clear sits inside the instanceof check.
                                    getPatch(entityPatch).attack = false;
                                    Random rand = new Random();
                                    // nextInt(2) + 1 is 1 or 2, so clockwiseSign is +1 or -1 with
                                    // equal odds. The second draw does the same for forwardSign, so
                                    // the four combinations of forward ±0.2 and clockwise ±0.4 each
                                    // come up a quarter of the time.
                                    int p = rand.nextInt(2)+1;
                                    int clockwiseSign = p == 2 ? -1 : 1;

                                    p = rand.nextInt(2)+1;
                                    int forwardSign = p == 2 ? -1 : 1;

                                    // Length and inaction time are both 30. The clockwise
                                    // magnitude 0.4 is twice the forward magnitude 0.2, whatever
                                    // signs were drawn above.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(30).setInactionTime(30).setForwardDirection(0.2F*forwardSign).setClockwise(0.4F*clockwiseSign);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0, 4*2.25)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability) {
                                    IAdvancedCapability iac = (IAdvancedCapability) entityPatch;

                                    getPatch(entityPatch).attack = false;
                                    Random rand = new Random();
                                    int p = rand.nextInt(2)+1;
                                    int clockwiseSign = p == 2 ? -1 : 1;

                                    p = rand.nextInt(2)+1;
                                    int forwardSign = p == 2 ? -1 : 1;

                                    // This repeats the strafe above with 15 instead of 30 for both
                                    // length and inaction time and with freshly drawn signs, so
                                    // the whole series spans 30 then 15.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(15).setInactionTime(15).setForwardDirection(0.2F*forwardSign).setClockwise(0.4F*clockwiseSign);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0, 4*2.25)
                    )
            )


            //高优近战
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(2000).cooldown(20).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                // High-priority series, weight 2000, twice each of the other two.
                                // The order is: strafe within 9, guard, commit,
                                // TRIDENT_TWOHAND_AUTO1, three holds, AUTO2, a hold that passes
                                // half the time, three more holds, then AUTO4. Here the flag is
                                // cleared before the instanceof check, so it is reset even without
                                // IAdvancedCapability, though getPatch still needs a DrownedPatch.
                                getPatch(entityPatch).attack = false;
                                if (entityPatch instanceof IAdvancedCapability) {
                                    IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                    Random rand = new Random();
                                    int p = rand.nextInt(2)+1;
                                    int clockwiseSign = p == 2 ? -1 : 1;

                                    p = rand.nextInt(2)+1;
                                    int forwardSign = p == 2 ? -1 : 1;

                                    // This is the same 30-long strafe that opens the roaming
                                    // series, with its own sign draws.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(30).setInactionTime(30).setForwardDirection(0.2F*forwardSign).setClockwise(0.4F*clockwiseSign);
                                    iac.actStrafing(wanderMotionSet);}
                            })
                            .withinDistance(0, 4*2.25)
                    )


                    .nextBehavior(createGuardBehaviorBeaten()
                    )


                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability) {
                                    IAdvancedCapability iac = (IAdvancedCapability) entityPatch;


                                    // Setting the flag before the attack animations that follow
                                    // makes attack() return false for nearby drowned while this
                                    // one keeps a target. This step's own gate is attack(), which
                                    // skips the entity itself, so the flag set here never blocks
                                    // this drowned's own later checks.
                                    getPatch(entityPatch).attack = true;
                                    addBuff(entityPatch);
                                    // Both direction values are 0.0, unlike the ±0.2 and ±0.4 of
                                    // the roaming strafes, so this 3-long strafe adds no forward
                                    // or clockwise component.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(3).setInactionTime(3).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0, 4*1.25)
                            .custom(entityPatch -> attack(entityPatch))
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability) {
                                    IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                    // Convert time is 0 here, while AUTO2 and AUTO4 below use 0.1.
                                    // Speed is 0.9, and a stamina cost of 0 means this attack is
                                    // not charged against stamina.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.TRIDENT_TWOHAND_AUTO1).setConvertTime(0).setSpeed(0.9F).setStaminaCost(0);
                                    // The constructor reference is passed as the packet factory
                                    // that actAnimationMotion uses for this motion.
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0, 4*1.25)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability) {
                                    IAdvancedCapability iac = (IAdvancedCapability) entityPatch;

                                    // The first of three 2-long holds with zero direction that
                                    // space AUTO1 from AUTO2, each at hurt resist level 1.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0, 4*1.25)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability) {
                                    IAdvancedCapability iac = (IAdvancedCapability) entityPatch;

                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0, 4*1.25)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability) {
                                    IAdvancedCapability iac = (IAdvancedCapability) entityPatch;

                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0, 4*1.25)
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability) {
                                    IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                    // Second attack of the two-handed set, with convert time 0.1
                                    // and speed 0.9.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.TRIDENT_TWOHAND_AUTO2).setConvertTime(0.1f).setSpeed(0.9F).setStaminaCost(0);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0, 4*1.25)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability) {
                                    IAdvancedCapability iac = (IAdvancedCapability) entityPatch;

                                    // This is the only hold in this series that carries a custom
                                    // gate.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0, 4*1.25)
                            .custom(entityPatch -> {
                                Random random = new Random();
                                // random.nextInt(100) + 1 gives 1 to 100, and p <= 50 holds for 50
                                // of those 100 values, so the gate passes half the time. For
                                // example, p = 50 passes and p = 51 fails.
                                int p = random.nextInt(100)+1;
                                if(p<=50){
                                    return true;
                                }
                                else return false;
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability) {
                                    IAdvancedCapability iac = (IAdvancedCapability) entityPatch;

                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0, 4*1.25)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability) {
                                    IAdvancedCapability iac = (IAdvancedCapability) entityPatch;

                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                    // These holds, like the three after AUTO1, have no custom gate
                                    // and differ only in their place in the chain.
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0, 4*1.25)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability) {
                                    IAdvancedCapability iac = (IAdvancedCapability) entityPatch;

                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0, 4*1.25)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability) {
                                    IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                    // Last step of the melee series, played at speed 0.8, slower
                                    // than the 0.9 of AUTO1 and AUTO2. It does not touch the flag,
                                    // so the true value set at the commit step stays until a
                                    // strafe step in some series clears it.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.TRIDENT_TWOHAND_AUTO4).setConvertTime(0.1f).setSpeed(0.8F).setStaminaCost(0);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0, 4*1.25)
                    )
            )



            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(1000).cooldown(20).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                // Third series, weight 1000. The order is: a 25-long strafe within
                                // 9, a commit, the one-handed TRIDENT_AUTO1, three holds, AUTO2, a
                                // hold that passes half the time, three more holds, then AUTO3.
                                if (entityPatch instanceof IAdvancedCapability) {
                                    IAdvancedCapability iac = (IAdvancedCapability) entityPatch;

                                    getPatch(entityPatch).attack = false;
                                    Random rand = new Random();
                                    int p = rand.nextInt(2)+1;
                                    int clockwiseSign = p == 2 ? -1 : 1;

                                    p = rand.nextInt(2)+1;
                                    int forwardSign = p == 2 ? -1 : 1;

                                    // Length and inaction time are both 25, between the 30 and 15
                                    // of the roaming series.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(25).setInactionTime(25).setForwardDirection(0.2F*forwardSign).setClockwise(0.4F*clockwiseSign);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0, 4*2.25)
                            .custom(entityPatch -> {
                                // A Player target at level 1 or 2 rejects this step while the
                                // m_21023_ test against STUN_IMMUNITY on the drowned is false.
                                // Levels 0 and 3 and above pass, as does any non-player target.
                                // For example, level 2 without that immunity returns false, and
                                // level 3 returns true.
                                LivingEntity livingEntity = entityPatch.getTarget();
                                if(livingEntity instanceof Player){
                                    PlayerPatch playerPatch = EpicFightCapabilities.getEntityPatch((Player) livingEntity, PlayerPatch.class);
                                    int playerLevel = playerPatch.getEntityState().getLevel();
                                    if(!((PathfinderMob) entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) && playerLevel>0 && playerLevel<3)
                                        return false;
                                }
                                return true;
                            })
                    )


                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability) {
                                    IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                    // Commit step of this series. Its gate below applies the same
                                    // player-level test as the opening strafe and then calls
                                    // attack().
                                    getPatch(entityPatch).attack = true;
                                    addBuff(entityPatch);
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(3).setInactionTime(3).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0, 4*1.25)
                            .custom(entityPatch -> {
                                LivingEntity livingEntity = entityPatch.getTarget();
                                if(livingEntity instanceof Player){
                                    PlayerPatch playerPatch = EpicFightCapabilities.getEntityPatch((Player) livingEntity, PlayerPatch.class);
                                    int playerLevel = playerPatch.getEntityState().getLevel();
                                    // The level test runs first, so the neighbour scan in attack()
                                    // is only reached once the player-level gate has passed.
                                    if(!((PathfinderMob) entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) && playerLevel>0 && playerLevel<3)
                                        return false;
                                }
                                return attack(entityPatch);
                            })
                    )


                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability) {
                                    IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                    // This series uses the one-handed AnimationsX trident set, and
                                    // every attack in it has convert time 0.1, unlike the 0 on the
                                    // two-handed opener.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.TRIDENT_AUTO1).setConvertTime(0.1f).setSpeed(0.9F).setStaminaCost(0);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0, 4*1.25)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability) {
                                    IAdvancedCapability iac = (IAdvancedCapability) entityPatch;

                                    // The first of three 2-long holds with zero direction that
                                    // space TRIDENT_AUTO1 from TRIDENT_AUTO2.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0, 4*1.25)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability) {
                                    IAdvancedCapability iac = (IAdvancedCapability) entityPatch;

                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0, 4*1.25)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability) {
                                    IAdvancedCapability iac = (IAdvancedCapability) entityPatch;

                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0, 4*1.25)
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability) {
                                    IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                    // Second one-handed attack, at speed 0.9 like the first.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.TRIDENT_AUTO2).setConvertTime(0.1f).setSpeed(0.9F).setStaminaCost(0);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0, 4*1.25)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability) {
                                    IAdvancedCapability iac = (IAdvancedCapability) entityPatch;

                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0, 4*1.25)
                            .custom(entityPatch -> {
                                Random random = new Random();
                                // This is the same half-chance gate as in the melee series: p from
                                // 1 to 50 passes and 51 to 100 fails.
                                int p = random.nextInt(100)+1;
                                if(p<=50){
                                    return true;
                                }
                                else return false;
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability) {
                                    IAdvancedCapability iac = (IAdvancedCapability) entityPatch;

                                    // The three holds from here on have no gate and only space the
                                    // half-chance hold from the closing AUTO3.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0, 4*1.25)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability) {
                                    IAdvancedCapability iac = (IAdvancedCapability) entityPatch;

                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0, 4*1.25)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability) {
                                    IAdvancedCapability iac = (IAdvancedCapability) entityPatch;

                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0, 4*1.25)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability) {
                                    IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                    // Closing attack at speed 0.8, matching the slower finisher of
                                    // the melee series. Like that finisher, it leaves the attack
                                    // flag set for the next strafe step to clear.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.TRIDENT_AUTO3).setConvertTime(0.1f).setSpeed(0.8F).setStaminaCost(0);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0, 4*1.25)
                    )
            );




}
