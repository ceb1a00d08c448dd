/*
 * Defines the combat behavior list for a greatsword-wielding mob whose per-entity state lives on a
 * LandGolemPatch. GREATSWORD_1 is built once when the class loads. It holds eight weighted,
 * non-interruptible, non-looping behavior series. Each behavior pairs a distance check and an
 * optional custom condition with an action that either strafes or plays an attack animation. The
 * series pass information to each other only through fields on the patch. The guard series sets
 * phase 1, which unlocks every attack. Timed animation events and blocked-hit events then set
 * charge, huh, run, next_1 to next_3 and standby, and the heavy-weight follow-up series read and
 * clear those flags. The static helpers isPhase, setPhase and getPatch wrap access to the patch,
 * and Impactfulhuh sends a shake packet to one player.
 */
package com.midevo.littlesun.entity.ai.land_golem;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.midevo.evvirex.gameassets.BossAnimation;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.littlesun.entity.ai.Buff;
import com.hm.efn.gameasset.animations.EFNGreatSwordAnimations;
import com.hm.efn.gameasset.animations.EFNSkillAnimations;
import com.nameless.impactful.capabilities.ImpactfulCap;
import com.nameless.impactful.network.CPApplyShake;
import com.nameless.impactful.network.NetWorkManger;
import com.nameless.indestructible.api.animation.types.LivingEntityPatchEvent;
import com.nameless.indestructible.gameasset.GuardAnimations;
import com.nameless.indestructible.world.ai.CombatBehaviors.AdvancedBehaviorBuilder;
import com.nameless.indestructible.world.ai.CombatBehaviors.AnimationMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotion;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.WanderMotionSet;
import com.nameless.indestructible.world.capability.Utils.IAdvancedCapability;

import java.util.Random;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.network.server.SPPlayAnimationAndSetTarget;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.EntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.effect.EpicFightMobEffects;
import yesman.epicfight.world.entity.ai.goal.CombatBehaviors;

/**
 * Has only static members. Apart from the GuardMotionSet captured by the guard behavior, every
 * piece of changing state that the behaviors read or write lives on the LandGolemPatch of the
 * acting entity. Two golems therefore keep separate phase and flag values, even though they run
 * the same GREATSWORD_1 list.
 */
public class LandGolemAI {
    /**
     * Forge capability handle for ImpactfulCap. The anonymous CapabilityToken subclass keeps the
     * generic type available at runtime, which is what lets CapabilityManager.get resolve the
     * matching capability. It is a static final, so it is resolved once when the class
     * initializes.
     */
    private static final Capability<ImpactfulCap> IMPACTFUL_CAP = CapabilityManager.get(new CapabilityToken<ImpactfulCap>() {});
    /**
     * Builds the first behavior of the guard series. It is chosen only against a player target,
     * and once chosen it moves the patch to phase 1. It is called once, while GREATSWORD_1 is
     * being initialized. As a result, the GuardMotion and GuardMotionSet created here are single
     * objects shared by every entity that uses that list.
     */
    private static CombatBehaviors.Behavior.Builder<HumanoidMobPatch<?>> createGuardBehaviorBeaten() {
        AdvancedBehaviorBuilder<HumanoidMobPatch<?>> builder = new AdvancedBehaviorBuilder<>();
        // Guard motion built on the mob greatsword guard animation. The true flag and the 0.7f
        // value are passed to GuardMotion exactly as given. It becomes the specific guard motion
        // of the set below.
        GuardMotion greatswordGuard = new GuardMotion(GuardAnimations.MOB_GREATSWORD_GUARD, true,0.7f);
        // The set is created with 9, two parries and a stun immunity time of 20. The parry count
        // of 2 is only a starting value: the custom condition overwrites parry_times on this same
        // object every time it is evaluated.
        GuardMotionSet guardMotionSet = GuardMotionSet.create(9)
                .setParryTimes(2)
                .setSpecificGuardMotion(greatswordGuard)
                .setStunImmunityTime(20);
        // The parry-count roll runs before the target test. So parry_times changes even on checks
        // that end up returning false, for example against a non-player target.
        builder.custom((entityPatch) -> {
            Random rand = new Random();
            // nextInt(19) yields 0 to 18. Values 0 to 15 are 16 of 19 outcomes, about 84 percent,
            // and give 2 parries. Values 16 to 18 are 3 of 19, about 16 percent, and give 3
            // parries. For example, a roll of 17 sets guard to 3.
            int random = rand.nextInt(19);
            int guard = 0;
            if (random <= 15) {
                guard = 2;
            }
            else {
                guard = 3;
            }
            // Writes the roll into the shared set captured by this lambda. Whichever entity
            // evaluated the condition last decides the parry count the guard motion sees next.
            guardMotionSet.parry_times = guard;
            // A non-player target, including a null target (instanceof is false for null), takes
            // the else branch. The condition returns false and the guard series is not started.
            LivingEntity livingEntity = entityPatch.getTarget();
            if (livingEntity instanceof Player player){
                // Gets the player's Epic Fight patch so its entity-state level can be read. The
                // landGolemPatch local is only a cast of the acting patch.
                PlayerPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                LandGolemPatch landGolemPatch = (LandGolemPatch) entityPatch;
                int playerLevel = playerPatch.getEntityState().getLevel();
                // Java groups this as (m_21023_ is false for STUN_IMMUNITY && level > 0 && level <
                // 3) || isPhase(2). The level test on an int admits only 1 and 2. In phase 2 the
                // guard passes whatever the immunity or level. Example: in phase 1 with the target
                // at level 0, the first group fails and the phase test fails, so the result is
                // false.
                if((!((PathfinderMob)entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())) && playerLevel > 0 && playerLevel <3|| isPhase(entityPatch,2))
                {
                    // Passing the guard sets phase 1. Every attack behavior below requires phase 1
                    // through isPhase, so attacks stay locked until this runs once. A golem in
                    // phase 2 is also moved back to 1 here.
                    LandGolemAI.setPhase(entityPatch,1);
                    return true;
                }
                return false;
            }
            else
            {
                return false;
            }
        });
        // The remaining settings apply to the guard step: hurt resist level 2 and the shared guard
        // motion set.
        builder.tryProcessSetHurtResistLevel(2);
        builder.tryProcessGuardMotion(guardMotionSet);
        // When the step runs, the action plays the Epic Fight greatsword guard animation on the
        // patch with zero transition time.
        builder.tryProcessCustomBehavior((json) -> json.playAnimationSynchronized(Animations.GREATSWORD_GUARD,0));
        // The distance window is 0 to 4. This is tighter than the 0 to 5 window used by the melee
        // steps, so the guard is only picked when the target is already close.
        builder.withinDistance(0.0D, 4.0D);
        builder.process();
        return builder;
    }

    /**
     * Returns true only when the patch is a LandGolemPatch whose phase equals the argument. Any
     * other patch type, and null, gives false, so the boxed Boolean is never null. Example: a
     * golem in phase 1 gives true for isPhase(p, 1) and false for isPhase(p, 2).
     */
    public static Boolean isPhase (EntityPatch entityPatch, int phase) {
        if(entityPatch instanceof LandGolemPatch landGolemPatch) {
            return landGolemPatch.getPhase() == phase;
        } else return false;
    }

    /**
     * Changes the phase only on a LandGolemPatch. Any other patch type, and null, are ignored
     * without error.
     */
    public static void setPhase(EntityPatch entityPatch,int phase) {
        if(entityPatch instanceof LandGolemPatch landGolemPatch) {
            landGolemPatch.setPhase(phase);
        }
    }

    /**
     * Unchecked cast the behavior lambdas use to reach the golem flags. A patch of another type
     * throws ClassCastException. A null patch casts to null, and the field access that follows it
     * throws NullPointerException. So every entity that runs GREATSWORD_1 must have a
     * LandGolemPatch.
     */
    public static LandGolemPatch getPatch(LivingEntityPatch livingEntityPatch)
    {
        return (LandGolemPatch) livingEntityPatch;
    }
    /**
     * Sends a single CPApplyShake packet to one player through NetWorkManger. The packet's
     * argument order differs from this method's: time comes first, then intensity and frequency
     * narrowed from double to float, then time2. For example, Impactfulhuh(p, 1.5, 20, 0.8, 10)
     * sends (20, 1.5f, 0.8f, 10).
     */
    public static void Impactfulhuh(ServerPlayer serverPlayer, double intensity, int time, double frequency, int time2) {
        NetWorkManger.sendToPlayer(new CPApplyShake(time, (float) intensity, (float) frequency, time2), serverPlayer);
    }
    /**
     * Eight series with three weight levels. The two charge follow-ups use 10000000, the guard and
     * standby series use 1000000, and the four attack series use 100. Whenever a heavy series'
     * first condition holds, it almost always wins the weighted pick. Example: a 1000000 series
     * against all four 100 series is chosen with odds 1000000 / 1000400, about 99.96 percent.
     * Because the follow-ups only qualify through flags set by the lighter series, this produces
     * forced reactions after a roll succeeds.
     */
    public static final CombatBehaviors.Builder<HumanoidMobPatch<?>> GREATSWORD_1 = CombatBehaviors.<HumanoidMobPatch<?>>builder()

            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                    .weight(1000000)
                    .cooldown(10)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(createGuardBehaviorBeaten())
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior((entityPatch -> {
                                // Second step of the guard series. It is a strafe set with
                                // inaction time 1 and zero forward and clockwise values, so the
                                // golem holds its position for a moment after the guard. The
                                // setClockwise value -0.0f equals 0.0f in float comparison.
                                if (entityPatch instanceof IAdvancedCapability iac){
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1)
                                            .setInactionTime(1)
                                            .setForwardDirection(0.0f)
                                            .setClockwise(-0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }))
                            .custom(((entityPatch) -> {
                                // This step continues only while m_21023_ is false for
                                // STUN_IMMUNITY. In that case the condition itself applies
                                // Buff.StunImmunity, with 3*20 = 60 as the duration argument, and
                                // returns true. The buff is therefore applied when the check
                                // passes, before the strafe action runs. When m_21023_ is already
                                // true, the series stops after the guard.
                                if(!((PathfinderMob)entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()))
                                {
                                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),3*20);
                                    return true;
                                }
                                else {
                                    return false;
                                }
                            }))
                    )
            )

            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                    .weight(1000000)
                    .cooldown(20)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior((entityPatch -> {
                                // Standby strafe: 30 as count and inaction time, forward 1.0 and
                                // clockwise 0.5. The golem moves toward the target while circling,
                                // within a wider 0 to 15 window than the attacks use.
                                if (entityPatch instanceof IAdvancedCapability iac){
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(30)
                                            .setInactionTime(30)
                                            .setForwardDirection(1.0f)
                                            .setClockwise(0.50f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }))
                            .withinDistance(0.0D, 15.0D)
                            .custom(((entityPatch) -> {
                                // Consumes the standby flag. Only the blocked-hit handlers of the
                                // charge finishers set it, when a player blocks. Clearing it in
                                // the passing check means each block allows one standby run.
                                // Without the reset, this 1000000-weight series would keep
                                // qualifying and would crowd out the attack series.
                                if(getPatch(entityPatch).standby)
                                {
                                    getPatch(entityPatch).standby = false;
                                    return true;
                                }
                                else {
                                    return false;
                                }
                            }))
                    )
            )


            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                    .weight(100f)
                    .cooldown(20)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior((entityPatch -> {
                                // First step of a five-step combo: AUTO1, pause, AUTO4, pause,
                                // AUTO5. The three attacks each require phase 1 and a distance of
                                // 0 to 5. The two pauses check distance only. With looping false,
                                // the series ends after AUTO5.
                                if (entityPatch instanceof IAdvancedCapability iac){
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.GREATSWORD_AUTO1)
                                            .setConvertTime(0.10f)
                                            .setSpeed(1.0f)
                                            .setStaminaCost(0.0f)
                                            .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(0.60f, (patch) -> {
                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0);
                                            }));
                                    // actAnimationMotion is given the motion set and the
                                    // SPPlayAnimationAndSetTarget constructor. That packet type is
                                    // used to send the animation along with the current target.
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            }))
                            .withinDistance(0.0D, 5.0D)
                            .custom(((entityPatch) -> {
                                // Phase-1 gate for the series' opening attack. Before the guard
                                // has set phase 1 once, this series and the other three 100-weight
                                // attack series cannot start.
                                if(isPhase(entityPatch, 1))
                                {
                                    return true;
                                }
                                else {
                                    return false;
                                }
                            }))
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior((entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac){
                                    // Pause of two units with zero forward and clockwise values.
                                    // It has no phase check, so it still runs if the phase changes
                                    // mid-combo. The next attack step then fails its own phase
                                    // check and the chain stops.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0.0f)
                                            .setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }))
                            .withinDistance(0.0D, 5.0D)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior((entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac){
                                    // AUTO4 runs at speed 0.9, slower than the 1.0 used for AUTO1
                                    // and AUTO5. Convert time is 0, so the attack starts straight
                                    // out of the pause.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.GREATSWORD_AUTO4)
                                            .setConvertTime(0.0f)
                                            .setSpeed(0.9f)
                                            .setStaminaCost(0.0f);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            }))
                            .withinDistance(0.0D, 5.0D)
                            .custom(((entityPatch) -> {
                                // This re-check of phase 1 between attacks is what stops the combo
                                // if phase has become anything other than 1 since the series
                                // started.
                                if(isPhase(entityPatch, 1))
                                {
                                    return true;
                                }
                                else {
                                    return false;
                                }
                            }))
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior((entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac){
                                    // Second pause. It uses the same settings as the first so that
                                    // both gaps in the combo are the same length.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0.0f)
                                            .setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }))
                            .withinDistance(0.0D, 5.0D)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior((entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac){
                                    // Closing AUTO5 at full speed with no timed event. Unlike
                                    // AUTO1, it is not cut over to the hold pose partway through.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.GREATSWORD_AUTO5)
                                            .setConvertTime(0.0f)
                                            .setSpeed(1.0f)
                                            .setStaminaCost(0.0f);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            }))
                            .withinDistance(0.0D, 5.0D)
                            .custom(((entityPatch) -> {
                                // The last phase-1 check of this combo. Once it passes and AUTO5
                                // finishes, the series is complete.
                                if(isPhase(entityPatch, 1))
                                {
                                    return true;
                                }
                                else {
                                    return false;
                                }
                            }))
                    )
            )


            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                    .weight(100f)
                    .cooldown(20)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior((entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac){
                                    // Same five-step layout as the previous series, but the order
                                    // is AUTO2, pause, AUTO5, pause, AUTO3. Both series have
                                    // weight 100, so when both qualify they are equally likely
                                    // against each other.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.GREATSWORD_AUTO2)
                                            .setConvertTime(0.10f)
                                            .setSpeed(1.0f)
                                            .setStaminaCost(0.0f)
                                            .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(0.60f, (patch) -> {
                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0);
                                            }));
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            }))
                            .withinDistance(0.0D, 5.0D)
                            .custom(((entityPatch) -> {
                                // Phase-1 gate for the opening attack of this combo.
                                if(isPhase(entityPatch, 1))
                                {
                                    return true;
                                }
                                else {
                                    return false;
                                }
                            }))
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior((entityPatch -> {
                                // Two-unit pause between AUTO2 and AUTO5, checked on distance
                                // alone.
                                if (entityPatch instanceof IAdvancedCapability iac){
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0.0f)
                                            .setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }))
                            .withinDistance(0.0D, 5.0D)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior((entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac){
                                    // Middle attack AUTO5 at full speed and zero convert time. It
                                    // is the same motion as the closer of the previous combo.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.GREATSWORD_AUTO5)
                                            .setConvertTime(0.0f)
                                            .setSpeed(1.0f)
                                            .setStaminaCost(0.0f);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            }))
                            .withinDistance(0.0D, 5.0D)
                            .custom(((entityPatch) -> {
                                // Phase re-check before the middle attack.
                                if(isPhase(entityPatch, 1))
                                {
                                    return true;
                                }
                                else {
                                    return false;
                                }
                            }))
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior((entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac){
                                    // Second two-unit pause, placed before the closing AUTO3.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0.0f)
                                            .setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }))
                            .withinDistance(0.0D, 5.0D)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior((entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac){
                                    // Closing AUTO3 at speed 0.9, matching the slower speed used
                                    // for AUTO4 in the other combo.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.GREATSWORD_AUTO3)
                                            .setConvertTime(0.0f)
                                            .setSpeed(0.9f)
                                            .setStaminaCost(0.0f);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            }))
                            .withinDistance(0.0D, 5.0D)
                            .custom(((entityPatch) -> {
                                // Final phase-1 check of this series.
                                if(isPhase(entityPatch, 1))
                                {
                                    return true;
                                }
                                else {
                                    return false;
                                }
                            }))
                    )
            )

            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                    .weight(100f)
                    .cooldown(20)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior((entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac){
                                    // Opening NG_GREATSWORD_AUTO1 of the charge combo. Its timed
                                    // events can divert the golem into the charge follow-up series
                                    // instead of letting the combo go on.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_AUTO1)
                                            .setConvertTime(0.10f)
                                            .setSpeed(1f)
                                            .setStaminaCost(0f)
                                            .addTimeStampedEvents(
                                                    LivingEntityPatchEvent.createTimeStampedEvent(0.75f, (patch) -> {
                                                        // nextInt(100) + 1 yields 1 to 100. charge is
                                                        // cleared before the test, so a true value left by
                                                        // an earlier roll never survives into this one.
                                                        Random rand = new Random();
                                                        int p = rand.nextInt(100) + 1;
                                                        getPatch(entityPatch).charge = false;
                                                        // p <= 50 covers 50 of 100 values, an even chance.
                                                        // On success, stun immunity with duration 40 is
                                                        // applied and charge is set. The next step then
                                                        // fails its !charge condition, and the
                                                        // 10000000-weight follow-up series qualifies.
                                                        if (p <= 50) {
                                                            Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),40);
                                                            getPatch(entityPatch).charge = true;
                                                        }
                                                    }),
                                                    LivingEntityPatchEvent.createTimeStampedEvent(0.90f, (patch) -> {
                                                        // The hold pose at 0.90 comes after the roll at
                                                        // 0.75, so the roll always runs before the pose
                                                        // change.
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0);
                                                    })
                                            );
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            }))
                            .withinDistance(0.0D, 5.0D)
                            .custom(((entityPatch) -> {
                                // Needs phase 1 and charge false. While a charge from an earlier
                                // roll is still waiting for the follow-up series to consume it,
                                // this combo cannot start again.
                                if(isPhase(entityPatch, 1) && !getPatch(entityPatch).charge)
                                {
                                    return true;
                                }
                                else {
                                    return false;
                                }
                            }))
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior((entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac){
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0.0f)
                                            .setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }))
                            .withinDistance(0.0D, 5.0D)
                            .custom(((entityPatch) -> {
                                // The first pause runs only if the 0.75 roll left charge false.
                                // When charge is true the combo stops after NG_AUTO1, and charge
                                // stays set until the follow-up series clears it.
                                if(!getPatch(entityPatch).charge)
                                {
                                    return true;
                                }
                                else {
                                    return false;
                                }
                            }))
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior((entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac){
                                    // One-unit pause right after the two-unit one. The result is
                                    // two back-to-back strafe steps, 2 then 1, before NG_AUTO2.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1)
                                            .setInactionTime(1)
                                            .setForwardDirection(0.0f)
                                            .setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }))
                            .withinDistance(0.0D, 5.0D)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior((entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac){
                                    // NG_GREATSWORD_AUTO2 with zero convert time, full speed and
                                    // no timed events.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_AUTO2)
                                            .setConvertTime(0f)
                                            .setSpeed(1f)
                                            .setStaminaCost(0f);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            }))
                            .withinDistance(0.0D, 5.0D)
                            .custom(((entityPatch) -> {
                                // Phase-1 check before the second attack. Unlike the opening step,
                                // it does not look at charge, because charge can only have been
                                // set before the pause that already required it to be false.
                                if(isPhase(entityPatch, 1))
                                {
                                    return true;
                                }
                                else {
                                    return false;
                                }
                            }))
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior((entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac){
                                    // First of two pauses, again 2 then 1, before the closing
                                    // attack.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0.0f)
                                            .setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }))
                            .withinDistance(0.0D, 5.0D)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior((entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac){
                                    // Second pause before NG_AUTO3. It only checks distance, like
                                    // the other pauses.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1)
                                            .setInactionTime(1)
                                            .setForwardDirection(0.0f)
                                            .setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }))
                            .withinDistance(0.0D, 5.0D)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior((entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac){
                                    // Closing NG_GREATSWORD_AUTO3 of the charge combo at full
                                    // speed.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_AUTO3)
                                            .setConvertTime(0f)
                                            .setSpeed(1f)
                                            .setStaminaCost(0f);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            }))
                            .withinDistance(0.0D, 5.0D)
                            .custom(((entityPatch) -> {
                                // Last phase-1 check. Passing it finishes this 100-weight series.
                                if(isPhase(entityPatch, 1))
                                {
                                    return true;
                                }
                                else {
                                    return false;
                                }
                            }))
                    )
            )

            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                    .weight(10000000)
                    .cooldown(10)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior((entityPatch -> {
                                // Opens the charge follow-up with a backward roll. Stun immunity
                                // with duration 40 is applied before the roll plays. The 10000000
                                // weight, together with the charge condition, makes this series
                                // the near-certain pick right after a successful 0.75 roll.
                                if (entityPatch instanceof IAdvancedCapability iac){
                                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),40);
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.BIPED_ROLL_BACKWARD)
                                            .setConvertTime(0f)
                                            .setSpeed(0.9f)
                                            .setStaminaCost(0f);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            }))
                            .withinDistance(0.0D, 5.0D)
                            .custom(((entityPatch) -> {
                                // Consumes charge. Clearing it when the check passes means the
                                // follow-up runs once per successful roll, and the charge combo's
                                // !charge gate opens again.
                                if(getPatch(entityPatch).charge)
                                {
                                    getPatch(entityPatch).charge = false;
                                    return true;
                                }
                                else {
                                    return false;
                                }
                            }))
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(3)
                            .behavior((entityPatch -> {
                                // Charging step at hurt resist level 3 with a 0 to 13 window.
                                // next_1 to next_3 are cleared first, so flags from an earlier
                                // charge cannot choose this charge's finisher.
                                if (entityPatch instanceof IAdvancedCapability iac){
                                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),40);
                                    getPatch(entityPatch).next_1 = false;
                                    getPatch(entityPatch).next_2 = false;
                                    getPatch(entityPatch).next_3 = false;
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_CHARGING_MOB)
                                            .setConvertTime(0.05f)
                                            .setSpeed(1f)
                                            .setStaminaCost(0f)
                                            .addTimeStampedEvents(
                                                    LivingEntityPatchEvent.createTimeStampedEvent(0.80f, (patch) -> {
                                                        // At 0.80, a roll of 1 to 100 that is at most 40 (a
                                                        // 40 percent chance) sets next_1 and switches the
                                                        // patch to the hold-longsword animation.
                                                        Random rand = new Random();
                                                        int p = rand.nextInt(100) + 1;
                                                        if (p <= 40) {
                                                            getPatch(entityPatch).next_1 = true;
                                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0);
                                                        }
                                                    }),
                                                    LivingEntityPatchEvent.createTimeStampedEvent(1.30f, (patch) -> {
                                                        // At 1.30, a second independent 40 percent roll sets
                                                        // next_2, again with the hold pose.
                                                        Random rand = new Random();
                                                        int p = rand.nextInt(100) + 1;
                                                        if (p <= 40) {
                                                            getPatch(entityPatch).next_2 = true;
                                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0);
                                                        }
                                                    }),
                                                    LivingEntityPatchEvent.createTimeStampedEvent(2f, (patch) -> {
                                                        // At 2.0, next_3 is set and the hold pose is played
                                                        // without any roll.
                                                        getPatch(entityPatch).next_3 = true;
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0);
                                                    })
                                            );
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            }))
                            .withinDistance(0.0D, 13.0D)
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior((entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac){
                                    // The finisher reads next_1 before next_2, so when both are
                                    // set the airslash wins. next_3 is never read here. The else
                                    // branch covers every case where neither of the first two is
                                    // set. If each timed event is reached, the split is 40 percent
                                    // airslash, 0.6 × 0.4 = 24 percent charge-min, and 0.6 × 0.6 =
                                    // 36 percent charge-max.
                                    if(getPatch(entityPatch).next_1)
                                    {
                                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),40);
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_AIRSLASH)
                                                .setConvertTime(0f)
                                                .setSpeed(0.9f)
                                                .setStaminaCost(0f)
                                                .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (blockedPatch,
                                                                                                                  target) -> {
                                                    // Blocked handler for the airslash. It acts only
                                                    // when the blocker is a Player: the player's patch
                                                    // plays the boss parry-break animation and standby
                                                    // is set, which makes the 1000000-weight standby
                                                    // series qualify next. Blocks by non-player targets
                                                    // do nothing here.
                                                    if(target instanceof Player player)
                                                    {
                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS,0);
                                                        getPatch(entityPatch).standby = true;
                                                    }
                                                }));
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }
                                    else if(getPatch(entityPatch).next_2)
                                    {
                                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),40);
                                        // Charge-min branch. It has no blocked event, so blocking
                                        // this finisher never sets standby.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_CHARG1MIN)
                                                .setConvertTime(0f)
                                                .setSpeed(0.9f)
                                                .setStaminaCost(0f);
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);

                                    }
                                    else
                                    {
                                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),40);
                                        // Charge-max branch. It uses the same stun immunity of 40
                                        // and speed of 0.9 as the airslash.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.NG_GREATSWORD_CHARG1MAX_FIRST)
                                                .setConvertTime(0f)
                                                .setSpeed(0.9f)
                                                .setStaminaCost(0f)
                                                .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (blockedPatch,
                                                                                                                  target) -> {
                                                    // A player who blocks the charge-max finisher plays
                                                    // PARRY_BREAK3 on their own patch, and standby is
                                                    // set, just as in the airslash handler.
                                                    if(target instanceof Player player)
                                                    {
                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                        getPatch(entityPatch).standby = true;
                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3,0);

                                                    }
                                                }));
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }
                                }
                            }))
                            .withinDistance(0.0D, 13.0D)
                    )
            )



            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                    .weight(100f)
                    .cooldown(30)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior((entityPatch -> {
                                // Guillotine opener. It sets huh before the attack starts, and huh
                                // is the flag that lets the 10000000-weight follow-up series
                                // qualify. Stun immunity with duration 40 covers the swing.
                                if (entityPatch instanceof IAdvancedCapability iac){
                                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),40);
                                    getPatch(entityPatch).huh = true;
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.THE_GUILLOTINE)
                                            .setConvertTime(0.1f)
                                            .setSpeed(0.9f)
                                            .setStaminaCost(0.0f)
                                            .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (blockedPatch, target) -> {
                                                // A player who blocks the guillotine plays
                                                // EFN_GUARD_ACTIVE_HIT3. Unlike the charge
                                                // finishers, this handler does not set standby.
                                                if(target instanceof Player player)
                                                {
                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                    playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3,0);
                                                }
                                            }))
                                            .addTimeStampedEvent(LivingEntityPatchEvent.createTimeStampedEvent(1.00f, (patch) -> {
                                                // At time 1.00 of the guillotine, the captured patch
                                                // switches to the hold-longsword animation.
                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0);
                                            }));
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            }))
                            .withinDistance(0.0D, 5.0D)
                            .custom(((entityPatch) -> {
                                // Each time the phase-1 check passes, run is reset and rolled
                                // again. A value of 1 to 100 that is at most 25 gives a 25 percent
                                // chance that the follow-up series dashes instead of charging.
                                // Resetting first keeps an old true value from carrying over.
                                if(isPhase(entityPatch, 1))
                                {
                                    getPatch(entityPatch).run = false;
                                    Random rand = new Random();
                                    int p = rand.nextInt(100) + 1;
                                    if (p <= 25) {
                                        getPatch(entityPatch).run = true;
                                    }
                                    return true;
                                }
                                else {
                                    return false;
                                }
                            }))
                    )
            )


            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                    .weight(10000000)
                    .cooldown(10)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(3)
                            .behavior((entityPatch -> {
                                // huh is cleared again when the step runs, in addition to being
                                // cleared in the condition below. Either way, one guillotine
                                // allows only one follow-up.
                                if (entityPatch instanceof IAdvancedCapability iac){
                                    getPatch(entityPatch).huh = false;
                                    // run chooses the branch. With run true, the golem dashes, and
                                    // the series stops there because the next step requires !run.
                                    // Otherwise it plays the same charging step as the charge
                                    // follow-up series.
                                    if(getPatch(entityPatch).run)
                                    {
                                        // The dash uses a shorter stun immunity duration, 15, than
                                        // the 40 used by the charging branches.
                                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),15);
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.NG_GREATSWORD_DASH)
                                                .setConvertTime(0f)
                                                .setSpeed(1.0f)
                                                .setStaminaCost(0.0f)
                                                .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (blockedPatch, target) -> {
                                                    // On a block by a Player, blockedPatch, the patch
                                                    // the event passes in, plays PARRY_BREAK3, and the
                                                    // player's own patch plays PARRY_BREAK2. No standby
                                                    // is set.
                                                    if(target instanceof Player player)
                                                    {
                                                        blockedPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3,0);
                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK2,0);
                                                    }
                                                }))
                                                .addTimeStampedEvent(LivingEntityPatchEvent.createTimeStampedEvent(1.00f, (patch) -> {
                                                    // At 1.00 into the dash, the captured patch returns
                                                    // to the hold-longsword animation.
                                                    entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0);
                                                }));
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }
                                    else
                                    {
                                        // Non-dash branch. It clears next_1 to next_3 before
                                        // charging, exactly as the other charging step does, so
                                        // the finisher below sees only this charge's rolls.
                                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),40);
                                        getPatch(entityPatch).next_1 = false;
                                        getPatch(entityPatch).next_2 = false;
                                        getPatch(entityPatch).next_3 = false;
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_CHARGING_MOB)
                                                .setConvertTime(0.05f)
                                                .setSpeed(1f)
                                                .setStaminaCost(0f)
                                                .addTimeStampedEvents(
                                                        LivingEntityPatchEvent.createTimeStampedEvent(0.80f, (patch) -> {
                                                            // At 0.80, a 40 percent roll sets next_1 and plays
                                                            // the hold pose.
                                                            Random rand = new Random();
                                                            int p = rand.nextInt(100) + 1;
                                                            if (p <= 40) {
                                                                getPatch(entityPatch).next_1 = true;
                                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0);
                                                            }
                                                        }),
                                                        LivingEntityPatchEvent.createTimeStampedEvent(1.30f, (patch) -> {
                                                            // At 1.30, an independent 40 percent roll sets
                                                            // next_2 and plays the hold pose.
                                                            Random rand = new Random();
                                                            int p = rand.nextInt(100) + 1;
                                                            if (p <= 40) {
                                                                getPatch(entityPatch).next_2 = true;
                                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0);
                                                            }
                                                        }),
                                                        LivingEntityPatchEvent.createTimeStampedEvent(2f, (patch) -> {
                                                            // At 2.0, next_3 is set and the hold pose played
                                                            // unconditionally. The finisher does not read
                                                            // next_3.
                                                            getPatch(entityPatch).next_3 = true;
                                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0);
                                                        })
                                                );
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }
                                }
                            }))
                            .withinDistance(0.0D, 13.0D)
                            .custom((entityPatch -> {
                                // Consumes huh, so this series runs once per guillotine. Without a
                                // guillotine first, huh is false and the series cannot start.
                                if(getPatch(entityPatch).huh)
                                {
                                    getPatch(entityPatch).huh = false;
                                    return true;
                                }
                                return false;
                            }))
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior((entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac){
                                    // Same finisher choice as in the charge follow-up: next_1
                                    // picks the airslash, else next_2 picks charge-min, else
                                    // charge-max. The 40, 24 and 36 percent split applies here
                                    // too.
                                    if(getPatch(entityPatch).next_1)
                                    {
                                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),40);
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_AIRSLASH)
                                                .setConvertTime(0f)
                                                .setSpeed(0.9f)
                                                .setStaminaCost(0f)
                                                .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (blockedPatch,
                                                                                                                  target) -> {
                                                    // A player who blocks the airslash plays the boss
                                                    // parry-break animation, and standby is set.
                                                    if(target instanceof Player player)
                                                    {
                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS,0);
                                                        getPatch(entityPatch).standby = true;
                                                    }
                                                }));
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }
                                    else if(getPatch(entityPatch).next_2)
                                    {
                                        // This charge-min branch uses a stun immunity duration of
                                        // 20, half the 40 used by the matching branch of the
                                        // charge follow-up series.
                                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),20);
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_CHARG1MIN)
                                                .setConvertTime(0f)
                                                .setSpeed(0.9f)
                                                .setStaminaCost(0f);
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);

                                    }
                                    else
                                    {
                                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),40);
                                        // Charge-max finisher, with the same settings as in the
                                        // charge follow-up series.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.NG_GREATSWORD_CHARG1MAX_FIRST)
                                                .setConvertTime(0f)
                                                .setSpeed(0.9f)
                                                .setStaminaCost(0f)
                                                .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (blockedPatch,
                                                                                                                  target) -> {
                                                    // A player who blocks the charge-max finisher sets
                                                    // standby and plays PARRY_BREAK3.
                                                    if(target instanceof Player player)
                                                    {
                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                        getPatch(entityPatch).standby = true;
                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3,0);

                                                    }
                                                }));
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);

                                    }
                                }
                            }))
                            .withinDistance(0.0D, 13.0D)
                            .custom((entityPatch -> {
                                // The finisher runs only when run is false, that is, only after
                                // the charging branch. After a dash this check fails and the
                                // series ends.
                                if(!getPatch(entityPatch).run)
                                {
                                    return true;
                                }
                                return false;
                            }))
                    )
            )


            ;
}
