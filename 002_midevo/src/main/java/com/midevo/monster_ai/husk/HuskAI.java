/*
 * Defines one static CombatBehaviors builder, DAGGER, that scripts a dagger-wielding husk as three
 * weighted behavior series: a pure strafing series, a strafe-guard-combo series and a strafe-combo
 * series. Every series opens with a randomly directed strafe that clears the HuskPatch attack
 * flag. Each combo series then reaches a commit step that raises the flag, calls addBuff and
 * pauses briefly; that step may only start when attack finds no nearby husk of the same class that
 * has a target and its flag raised. Each combo chains DAGGER_AUTO1, DAGGER_AUTO2 and DAGGER_AUTO3,
 * separated by still strafes of 2, with a coin flip after the second swing.
 * createGuardBehaviorBeaten supplies the guard step, and getPatch is the cast through which every
 * flag access goes, so the script needs mobs whose patch is a HuskPatch.
 */
package com.midevo.monster_ai.husk;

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
 * Holds only static members. DAGGER is built once when the class initialises, so
 * createGuardBehaviorBeaten runs only once and its GuardMotionSet is a single object used by every
 * mob given this script.
 */
public class HuskAI {
    /**
     * Builds the guard step of the defense series. While the target is within 9.0, it sets hurt
     * resist level 2, applies guardMotionSet and plays the hold stance. The condition lambda
     * captures guardMotionSet, so every later evaluation works on that same object.
     */
    private static CombatBehaviors.Behavior.Builder<HumanoidMobPatch<?>> createGuardBehaviorBeaten() {
        AdvancedBehaviorBuilder<HumanoidMobPatch<?>> builder = new AdvancedBehaviorBuilder<>();
        
        GuardMotion swordGuard = new GuardMotion(AnimationsX.SWORD_GUARD,true,1.5F);
        // Starts at 3 parries with stun immunity time 13 and uses swordGuard as its specific guard
        // motion. The condition below overwrites parry_times each time it is evaluated, so the
        // value 3 set here holds only until the first evaluation.
        final GuardMotionSet guardMotionSet = GuardMotionSet.create(20)
                .setParryTimes(3).setSpecificGuardMotion(swordGuard).setStunImmunityTime(13);

        builder.custom(entityPatch -> {

            Random rand = new Random();
            // nextInt(19) yields 0 to 18. Values 0 to 15 (16 of 19, about 84%) give 3 parries, and
            // values 16 to 18 (3 of 19, about 16%) give 2. For example, a roll of 17 sets
            // parry_times to 2.
            int random = rand.nextInt(19);
            int guard;
            if (random <= 15) {guard = 3;} else {guard = 2;}

            // This writes into the one GuardMotionSet held by the static DAGGER builder, so the
            // parry count is shared by all husks rather than kept per husk; the latest roll
            // replaces the previous one.
            guardMotionSet.parry_times = guard;

            LivingEntity livingEntity = entityPatch.getTarget();
            if (livingEntity instanceof Player player){
                PlayerPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                int playerLevel = playerPatch.getEntityState().getLevel();
                if (!((PathfinderMob) entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) && playerLevel > 0 && playerLevel < 3){
                    return true;
                }
            }
            return true;
        });

        builder.tryProcessSetHurtResistLevel(2);
        builder.tryProcessGuardMotion(guardMotionSet);
        // Plays BIPED_HOLD_LIECHTENAUER synchronised with a 0.0F transition, as a custom process
        // registered after the guard motion.
        builder.tryProcessCustomBehavior((entityPatch -> entityPatch.playAnimationSynchronized(AnimationsX.BIPED_HOLD_LIECHTENAUER, 0.0F)));
        // The range 9.0 matches the strafe openers and is wider than the 5.0 used by the commit
        // and combo steps that follow this guard in its series.
        builder.withinDistance(0, 9.0); //guard check distance

        builder.process();
        return builder;
    }

    /**
     * Unchecked downcast used for every read and write of the attack flag. A patch of any other
     * class makes it throw ClassCastException, so DAGGER must only be given to mobs whose patch is
     * a HuskPatch.
     */
    public static HuskPatch getPatch(LivingEntityPatch livingEntityPatch){
        return (HuskPatch) livingEntityPatch;
    }

    /**
     * Lets a husk begin its committed attack only when no neighbour with a target has its attack flag raised. An
     * empty neighbourhood returns true. A neighbour keeps the flag raised until one of its own
     * strafe openers clears it, so the flag covers that husk's whole combo.
     */
    public static boolean attack(LivingEntityPatch livingEntityPatch){
        LivingEntity livingEntity = livingEntityPatch.getOriginal();

        // Collects each LivingEntity in the region m_20191_().m_82400_(7.0), excluding this entity
        // itself. It keeps only entities whose runtime class equals this entity's class exactly,
        // so a subclass or superclass of the husk's entity class is never counted.
        List<LivingEntity> sameTypeEntities = livingEntity.m_9236_()
                .m_6443_(LivingEntity.class,
                    livingEntity.m_20191_().m_82400_(7.0),
                        e -> e != livingEntity && e.getClass().equals(livingEntity.getClass()));

        for (LivingEntity sameTypeEntity : sameTypeEntities) {
            // Neighbours whose patch is not a HuskPatch fail the instanceof test below and are
            // ignored. Passing the already-typed huskPatch to getPatch is a plain cast that cannot
            // fail.
            LivingEntityPatch sameTypePatch = EpicFightCapabilities.getEntityPatch(sameTypeEntity, LivingEntityPatch.class);
            // A neighbour blocks only when its flag is raised and it also has a target. Example:
            // with one neighbour holding attack true but no target and another holding attack
            // false with a target, neither matches, the loop ends and the method returns true.
            if (sameTypePatch instanceof HuskPatch huskPatch && getPatch(huskPatch).attack && huskPatch.getTarget() != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Applies MobEffects.f_19619_ through m_7292_ for 20 ticks at amplifier 2. Both commit steps
     * call it right after raising the attack flag and before their still strafe of 3.
     */
    public static void addBuff(LivingEntityPatch livingEntityPatch){
        LivingEntity livingEntity = livingEntityPatch.getOriginal();
        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19619_,20,2));
    }

    /**
     * The weights 500, 2000 and 1000 stand in the ratio 1:4:2 among the series. Each series is
     * non-looping and non-interruptible, and its cooldown is 30, 20 or 20 in the order the series
     * appear.
     */
    public static final CombatBehaviors.Builder<HumanoidMobPatch<?>> DAGGER = CombatBehaviors.<HumanoidMobPatch<?>>builder()
            //移动系列
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                    .weight(500.0F).cooldown(30).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                // The strafe runs only for patches that implement
                                // IAdvancedCapability, and the flag is cleared inside that check
                                // here, unlike in the defense series opener.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Clearing the flag at a series opener ends this husk's claim
                                    // from an earlier combo, so neighbours' checks in attack stop
                                    // counting it.
                                    getPatch(entityPatch).attack = false;
                                    Random rand = new Random();
                                    // nextInt(2) + 1 is 1 or 2 with equal chance, and a 2 makes
                                    // the sign -1, so each axis gets a fair coin. Example: rolls
                                    // of 2 then 1 give clockwise -0.4 and forward 0.2.
                                    int roll = rand.nextInt(2) + 1;
                                    int clockwiseSign;if (roll == 2){clockwiseSign = -1;}else {clockwiseSign = 1;}
                                    roll = rand.nextInt(2) + 1;
                                    int forwardSign;if (roll == 2){forwardSign = -1;}else {forwardSign = 1;}
                                    // Strafes for 30 with inaction time 30, moving 0.2 along the
                                    // forward axis and 0.4 clockwise, each scaled by its rolled
                                    // sign.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(30)
                                            .setInactionTime(30).setForwardDirection(0.2F * forwardSign).setClockwise(0.4F * clockwiseSign);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0,9.0)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    getPatch(entityPatch).attack = false;
                                    Random rand = new Random();
                                    int roll = rand.nextInt(2) + 1;
                                    int clockwiseSign;if (roll == 2){clockwiseSign = -1;}else {clockwiseSign = 1;}
                                    roll = rand.nextInt(2) + 1;
                                    int forwardSign;if (roll == 2){forwardSign = -1;}else {forwardSign = 1;}
                                    // This is the same random strafe as the step before it but
                                    // half as long, 15. One pick of this series therefore runs a
                                    // strafe of 30 and then one of 15, both needing the target
                                    // within 9.0.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(15)
                                            .setInactionTime(15).setForwardDirection(0.2F * forwardSign).setClockwise(0.4F * clockwiseSign);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0,9.0)
                    )
            )
            //防御系列
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                    .weight(2000.0F).cooldown(20).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                // Here the flag is cleared before the IAdvancedCapability test, so
                                // it is reset even for a patch that cannot strafe; getPatch still
                                // requires a HuskPatch.
                                getPatch(entityPatch).attack = false;
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Random rand = new Random();
                                    int roll = rand.nextInt(2) + 1;
                                    int clockwiseSign;if (roll == 2){clockwiseSign = -1;}else {clockwiseSign = 1;}
                                    roll = rand.nextInt(2) + 1;
                                    int forwardSign;if (roll == 2){forwardSign = -1;}else {forwardSign = 1;}
                                    // A random strafe of 30 within 9.0. The guard step from
                                    // createGuardBehaviorBeaten comes next, and the combo follows
                                    // that.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(30)
                                            .setInactionTime(30).setForwardDirection(0.2F * forwardSign).setClockwise(0.4F * clockwiseSign);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0,9.0)
                    )
                    .nextBehavior(createGuardBehaviorBeaten())
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Hurt resist level 2 marks the commit and swing steps. The
                                // strafes and spacers use level 1.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Commit step: the flag is raised here only after attack,
                                    // called in this step's condition, has found no busy
                                    // neighbour. From then on, this husk blocks its neighbours'
                                    // commit checks until one of its own series openers clears the
                                    // flag.
                                    getPatch(entityPatch).attack = true;
                                    addBuff(entityPatch);
                                    // A still strafe of 3, with forward and clockwise both 0,
                                    // holds the husk in place before the first swing. The 5.0
                                    // range on this step means the combo only begins once the
                                    // target is close.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(3)
                                            .setInactionTime(3).setForwardDirection(0F).setClockwise(0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0,5.0)
                            .custom(entityPatch -> attack(entityPatch))
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // First swing: DAGGER_AUTO1 at speed 0.8 with convert time
                                    // 0.15 and no stamina cost. SPPlayAnimationAndSetTarget::new
                                    // is passed as the factory for the animation packet.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.DAGGER_AUTO1)
                                            .setConvertTime(0.15F).setSpeed(0.8F).setStaminaCost(0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0,5.0)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // The first of three still strafes of 2 that separate
                                    // DAGGER_AUTO1 from DAGGER_AUTO2. Each needs the target within
                                    // 5.0.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2).setForwardDirection(0F).setClockwise(0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0,5.0)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2).setForwardDirection(0F).setClockwise(0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0,5.0)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // This is the last spacer before DAGGER_AUTO2. Each spacer
                                    // added or removed here changes the gap between the two swings
                                    // by one strafe of 2.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2).setForwardDirection(0F).setClockwise(0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0,5.0)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Second swing, DAGGER_AUTO2, at speed 0.8. Its convert time
                                    // of 0.2 is the longest of the three swings in this series.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.DAGGER_AUTO2)
                                            .setConvertTime(0.2F).setSpeed(0.8F).setStaminaCost(0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0,5.0)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // This spacer also carries the coin-flip condition below. It
                                    // is the only random condition between DAGGER_AUTO2 and
                                    // DAGGER_AUTO3.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2).setForwardDirection(0F).setClockwise(0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0,5.0)
                            .custom(entityPatch -> {
                                Random random = new Random();
                                // nextInt(100) + 1 is 1 to 100. Rolls of 1 to 50 pass, so the
                                // condition holds half the time; for example, a roll of 73 returns
                                // false.
                                int roll = random.nextInt(100) + 1;
                                if (roll <= 50) {
                                    return true;
                                } else {
                                    return false;
                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // The first of three more still strafes of 2 that follow the
                                    // coin flip and lead to the finisher.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2).setForwardDirection(0F).setClockwise(0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0,5.0)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2).setForwardDirection(0F).setClockwise(0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0,5.0)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                      .tryProcessSetHurtResistLevel(1)
                      .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                          WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                            .setInactionTime(2).setForwardDirection(0F).setClockwise(0F);
                          iac.actStrafing(wanderMotionSet);
                        }
                      })
                      .withinDistance(0,5.0)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Finisher DAGGER_AUTO3 at speed 0.8 with the shortest convert
                                    // time in this series, 0.1. No step after it touches the flag.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.DAGGER_AUTO3)
                                            .setConvertTime(0.1F).setSpeed(0.8F).setStaminaCost(0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0,5.0)
                    )
            )
            //次攻击系列
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                    .weight(1000.0F).cooldown(20).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    getPatch(entityPatch).attack = false;
                                    Random rand = new Random();
                                    int roll = rand.nextInt(2) + 1;
                                    int clockwiseSign;if (roll == 2){clockwiseSign = -1;}else {clockwiseSign = 1;}
                                    roll = rand.nextInt(2) + 1;
                                    int forwardSign;if (roll == 2){forwardSign = -1;}else {forwardSign = 1;}
                                    // A random strafe of 25, between the 30 and 15 lengths used by
                                    // the movement series, within 9.0.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(25)
                                            .setInactionTime(25).setForwardDirection(0.2F * forwardSign).setClockwise(0.4F * clockwiseSign);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0,9.0)
                            .custom(entityPatch -> {
                                // Opener condition: it fails when the target is a player whose
                                // Epic Fight level is 1 or 2 and m_21023_ returns false for
                                // STUN_IMMUNITY on the mob. A non-player target, or no target at
                                // all, reaches return true. Example: a level 3 player passes, and
                                // a level 2 player fails unless that m_21023_ check is true.
                                LivingEntity livingEntity = entityPatch.getTarget();
                                if (livingEntity instanceof Player player){
                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                                    int playerLevel = playerPatch.getEntityState().getLevel();
                                    // The cast assumes the husk entity is a PathfinderMob; any
                                    // other entity type makes it throw ClassCastException.
                                    if (!((PathfinderMob) entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) && playerLevel > 0 && playerLevel < 3){
                                        return false;
                                    }
                                }
                                return true;
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Commit step for this series: the flag is raised and the buff
                                    // applied only after the condition below passes, followed by a
                                    // still strafe of 3.
                                    getPatch(entityPatch).attack = true;
                                    addBuff(entityPatch);
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(3)
                                            .setInactionTime(3).setForwardDirection(0F).setClockwise(0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0,5.0)
                            .custom(entityPatch -> {
                                // Repeats the opener's player-level test and returns false in the
                                // same cases; otherwise it defers to attack for the neighbour
                                // check. Because the level test runs first, attack is never called
                                // when that test fails.
                                LivingEntity livingEntity = entityPatch.getTarget();
                                if (livingEntity instanceof Player player){
                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                                    int playerLevel = playerPatch.getEntityState().getLevel();
                                    if (!((PathfinderMob) entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) && playerLevel > 0 && playerLevel < 3){
                                        return false;
                                    }
                                }
                                return attack(entityPatch);
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // DAGGER_AUTO1 runs faster here than in the defense series:
                                    // speed 0.9 and convert time 0.1, against 0.8 and 0.15 there.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.DAGGER_AUTO1)
                                            .setConvertTime(0.1F).setSpeed(0.9F).setStaminaCost(0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0,5.0)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // The first of three still strafes of 2 between the first and
                                    // second swings, the same spacing the defense series uses.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2).setForwardDirection(0F).setClockwise(0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0,5.0)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2).setForwardDirection(0F).setClockwise(0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0,5.0)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2).setForwardDirection(0F).setClockwise(0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0,5.0)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Second swing, DAGGER_AUTO2, at speed 0.9 with convert time
                                    // 0.1, again quicker than its defense-series counterpart at
                                    // 0.8 and 0.2.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.DAGGER_AUTO2)
                                            .setConvertTime(0.1F).setSpeed(0.9F).setStaminaCost(0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0,5.0)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2).setForwardDirection(0F).setClockwise(0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0,5.0)
                            .custom(entityPatch -> {
                                Random random = new Random();
                                // The same roll of 1 to 100: values 1 to 50 pass and 51 to 100
                                // fail. As in the defense series, it sits right after
                                // DAGGER_AUTO2.
                                int roll = random.nextInt(100) + 1;
                                if (roll <= 50) {
                                    return true;
                                } else {
                                    return false;
                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                // The first of three spacers of 2 between the coin flip and the
                                // finisher.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2).setForwardDirection(0F).setClockwise(0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0,5.0)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2).setForwardDirection(0F).setClockwise(0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0,5.0)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2).setForwardDirection(0F).setClockwise(0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0,5.0)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // The finisher drops back to speed 0.8, while the first two
                                    // swings of this series ran at 0.9; its convert time stays
                                    // 0.1.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.DAGGER_AUTO3)
                                            .setConvertTime(0.1F).setSpeed(0.8F).setStaminaCost(0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0,5.0)
                    )
            );
}
