/*
 * Builds one static table of combat behaviors, TRIDENT, for a mob whose patch is an
 * OceanGolemPatch: weighted series of trident combos, dashes, a guard step, a counter and a
 * one-time second-phase transition. The series share state only through fields on OceanGolemPatch
 * (phase, p2, standby, waterSpear, tsunami, tsunami2, fight_back, old_tsunami,
 * tsunami_reinforced). Custom predicates read these fields and often clear or re-roll them while
 * they are being checked. Blocked-event callbacks on several attacks set standby or tsunami2,
 * which arms follow-up series. The helpers isPhase, setPhase, getPatch, random and danger are
 * shared by all the series.
 */
package com.midevo.littlesun.entity.ai.ocean_golem;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.midevo.evvirex.gameassets.BossAnimation;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.gameassets.SpireAnimations;
import com.midevo.littlesun.entity.ai.Buff;
import com.guhao.stars.efmex.StarAnimations;
import com.guhao.stars.regirster.StarsParticleType;
import com.guhao.stars.regirster.StarsSounds;
import com.evvirex.duel_dimension.worldgen.DuelDimensions;
import com.hm.efn.gameasset.animations.EFNFalchionAnimations;
import com.hm.efn.gameasset.animations.EFNSekiroAnimations;
import com.hm.efn.gameasset.animations.EFNSwordAnimations;
import com.nameless.impactful.capabilities.ImpactfulCap;
import com.nameless.indestructible.api.animation.types.LivingEntityPatchEvent;
import com.nameless.indestructible.world.ai.CombatBehaviors.AdvancedBehaviorBuilder;
import com.nameless.indestructible.world.ai.CombatBehaviors.AnimationMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotion;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.WanderMotionSet;
import com.nameless.indestructible.world.capability.Utils.IAdvancedCapability;

import java.util.List;
import java.util.Random;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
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
 * Holds only static members, and TRIDENT is built once when the class initializes. So every
 * builder, motion set and lambda below is one object shared by all mobs using this table, and any
 * per-mob state has to live on the OceanGolemPatch passed into the lambdas.
 */
public class OceanGolemAI {
    /**
     * The capability handle is looked up from CapabilityManager through an anonymous
     * CapabilityToken subclass, which keeps the generic ImpactfulCap type available at runtime
     * despite erasure.
     */
    private static final Capability<ImpactfulCap> IMPACTFUL_CAP = CapabilityManager.get(new CapabilityToken<ImpactfulCap>() {});

    /**
     * Returns a uniform int from 1 to 100 inclusive: nextInt(100) yields 0..99 and the +1 shifts
     * that range. Callers test p <= 50, so each branch gets exactly 50 of the 100 values, an even
     * split. For example, p = 50 takes the first branch and p = 51 takes the second. A fresh
     * Random is built on every call.
     */
    private static int random() {
        Random random = new Random();
        return random.nextInt(100) + 1;
    }


    /**
     * Builds the guard step that opens the weight-10000 series. It combines a GuardMotionSet, a
     * custom condition that may force phase 1, a hurt-resist request, a guard animation and a
     * distance window of 0 to 3.5. TRIDENT calls this method only once, during static
     * initialization, so the GuardMotionSet captured by the lambda is a single instance shared by
     * every golem.
     */
    private static CombatBehaviors.Behavior.Builder<HumanoidMobPatch<?>> createGuardBehaviorBeaten () {
        AdvancedBehaviorBuilder<HumanoidMobPatch<?>> builder = new AdvancedBehaviorBuilder<>();
        // The GuardMotion pairs LONGSWORD_GUARD with the arguments true and 0.7f, and it is the
        // only specific guard motion given to the set below.
        GuardMotion greatswordGuard = new GuardMotion(Animations.LONGSWORD_GUARD,true,0.7f);

        // setParryTimes(2) is only the starting value. The custom condition below overwrites
        // parry_times each time it is evaluated, so the parry count actually used is the last roll
        // made before the guard is processed.
        GuardMotionSet guardMotionSet  = GuardMotionSet.create(10)
                .setParryTimes(2)
                .setSpecificGuardMotion(greatswordGuard)
                .setStunImmunityTime(20);


        // The condition runs before the guard is processed. It always re-rolls parry_times first.
        // It then returns true only when the target is a Player and the phase test passes. With a
        // null or non-player target, the instanceof check fails and the method returns false, so
        // the re-roll is the only effect.
        builder.custom((entityPatch) ->
                    {Random rand = new Random();
                    // nextInt(19) yields 0..18. The 16 values 0..15 give guard = 2 and the 3
                    // values 16..18 give guard = 3, so about 84% of rolls set two parries and
                    // about 16% set three.
                    int random = rand.nextInt(19);
                        int guard = 0;
                        if (random <= 15) {
                            guard = 2;
                        }
                        else {guard = 3;}
                        // This writes into the captured guardMotionSet rather than a per-mob copy.
                        // The parry count chosen here therefore applies to whichever golem
                        // processes this guard next.
                        guardMotionSet .parry_times = guard;
                        LivingEntity livingEntity =entityPatch.getTarget();

                        // Only player targets can pass this step. The player's Epic Fight patch is
                        // needed to read its state level.
                        if(livingEntity instanceof Player ) {
                            Player player = ((Player) livingEntity);
                            PlayerPatch playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                        OceanGolemPatch oceanGolemPatch = ((OceanGolemPatch) entityPatch);
                        // The player's patch state level is the value tested against the open
                        // range 0 to 3 below, so only levels 1 and 2 count.
                        int playerLevel = playerPatch.getEntityState().getLevel();
                        // Java binds && tighter than ||, so this reads as "(m_21023_ reports no
                        // STUN_IMMUNITY and the player level is 1 or 2) or the golem is in phase
                        // 2". Example: level 2 with no immunity gives true. Level 0 while in phase
                        // 2 also gives true through the second clause. Level 3 in phase 1 gives
                        // false.
                        if (!((PathfinderMob) entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) && playerLevel>0 && playerLevel<3 ||
                                isPhase(entityPatch,2)) {
                            // When the condition passes, the phase is forced to 1 either way. A
                            // phase-2 golem that reaches this guard therefore drops to phase 1,
                            // and the phase-1 checks on the combo series accept it again.
                            setPhase(entityPatch,1);
                            return true;
                        }
                    } return false;});

        // Asks for hurt resist level 2 during the guard. Across the table, attack steps mostly
        // request 2, the short strafing pauses mostly request 1, and the two idle steps of the
        // phase-two transition request 3.
        builder.tryProcessSetHurtResistLevel(2);
        // The guard motion set, including the parry_times rolled in the condition, is handed to
        // the builder here. The condition above must therefore run before this set is used for its
        // roll to take effect.
        builder.tryProcessGuardMotion(guardMotionSet);
        // Replays LONGSWORD_GUARD directly on the patch with a transition of 0, so the guard pose
        // is shown even apart from whatever the guard motion set does.
        builder.tryProcessCustomBehavior(entityPatch -> entityPatch.playAnimationSynchronized(Animations.LONGSWORD_GUARD, 0));
        // The guard step qualifies only within 0 to 3.5 of the target, which is closer than the 4
        // to 5 windows of the attack steps.
        builder.withinDistance(0.0D, 3.5D);
        builder.process();
        return builder;

    }

    /**
     * Used before dash-type attacks. It does nothing unless f_46443_ is false and the m_9236_
     * value is a ServerLevel. Otherwise it plays StarsSounds.DANGER once at the mob's m_20183_
     * value and then gives each qualifying nearby player one particle of the type passed in.
     * Callers pass StarsParticleType.DANGER for most attacks and DANGER_RED before
     * TSUNAMI_REINFORCED.
     */
    public static void danger(LivingEntityPatch entityPatch,SimpleParticleType particleType){
        // The pattern binding provides serverLevel, which the particle call below needs. The
        // instanceof check also keeps the method from running on any other level type.
        if(!entityPatch.getOriginal().m_9236_().f_46443_ && entityPatch.getOriginal().m_9236_() instanceof ServerLevel serverLevel){
            // The first argument is null, and the sound goes to the BLOCKS source at the mob's
            // m_20183_ value with the values 10.0F and 1.0F.
            entityPatch.getOriginal().m_9236_().m_5594_(null,entityPatch.getOriginal().m_20183_(), StarsSounds.DANGER.get(), SoundSource.BLOCKS, 10.0F, 1.0F);
            // The search box comes from the mob's m_20191_ value passed through m_82400_ with
            // 20.0. Only players inside it can get a particle.
            AABB aabb = entityPatch.getOriginal().m_20191_().m_82400_(20.0);
            // The filter keeps players for whom m_5833_ is false and m_6084_ is true. Players that
            // fail it get no particle, and an empty list simply skips the loop.
            List<Player> list = entityPatch.getOriginal().m_9236_().m_6443_(Player.class, aabb, (player1) -> !player1.m_5833_() && player1.m_6084_());
            for(Player player : list)
            {
                // Sends particleType once for each listed player through m_8767_. It uses that
                // player's m_20185_, m_20186_ and m_20189_ values followed by 1 and four zeros, so
                // each player sees the marker at their own position rather than at the mob.
                serverLevel.m_8767_(particleType,player.m_20185_(),player.m_20186_(),player.m_20189_(),1,0,0,0,0);
            }
        }

    }
    /**
     * Returns true only when the patch is an OceanGolemPatch whose getPhase() equals i. Any other
     * patch type gives false, so every phase-gated step in this table simply never qualifies for
     * other mobs. The result is a boxed Boolean that conditions unbox.
     */
    public  static  Boolean isPhase(EntityPatch entityPatch, int i){
        if(entityPatch instanceof OceanGolemPatch carvedGolemPatch){
            return carvedGolemPatch.getPhase() == i ;
        }
        return false;
    }
    /**
     * Patches that are not OceanGolemPatch are ignored without error, so callers such as the guard
     * condition need no type check before calling.
     */
    public  static  void setPhase(EntityPatch entityPatch, int i){
        if(entityPatch instanceof OceanGolemPatch landGolemPatch){
            landGolemPatch.setPhase(i);
        }
    }
    /**
     * This is an unchecked cast. Every predicate and callback that touches standby, waterSpear,
     * tsunami, tsunami2, p2 or the counter flags goes through it, so those steps throw
     * ClassCastException for any patch that is not an OceanGolemPatch.
     */
    public static OceanGolemPatch getPatch(LivingEntityPatch livingEntityPatch){
        return (OceanGolemPatch) livingEntityPatch;
    }

    /**
     * Each newBehaviorSeries is a candidate run of steps. weight sets how strongly the series is
     * preferred when its first step qualifies, cooldown spaces out repeats, and
     * canBeInterrupted(false) with looping(false) make each run a single uninterrupted pass.
     * Weights range from 100 for the ordinary combos up to 10000000 for the flag-armed follow-ups.
     * A series whose flag is set therefore far outweighs any 100-weight combo that also qualifies.
     */
    public static final CombatBehaviors.Builder<HumanoidMobPatch<?>> TRIDENT = CombatBehaviors.<HumanoidMobPatch<?>>builder()
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                    .weight(10000)
                    .cooldown(8)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(createGuardBehaviorBeaten())
            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                    .tryProcessSetHurtResistLevel(1)
                    .behavior(entityPatch -> {
                        // Second step of the guard series: a strafe of length 1 with forward 0 and
                        // clockwise -0.0F, which compares equal to zero. It is a brief standstill
                        // after the guard, with no distance limit.
                        if(entityPatch instanceof IAdvancedCapability iac){
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1)
                                    .setInactionTime(1)
                                    .setForwardDirection(0)
                                    .setClockwise(-0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }
                    }).custom((entityPatch) -> {
                        // This condition checks and acts in one pass. It passes only when m_21023_
                        // reports no STUN_IMMUNITY effect, and in that case it immediately calls
                        // Buff.StunImmunity with 60 before returning true. The buff is therefore
                        // applied even before the strafing behavior starts.
                        if(!((PathfinderMob) entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())){
                            Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 60);
                            return true;
                        } return false;})))
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                    .weight(100000)
                    .cooldown(10)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Standby series: a strafe of 20 with forward 0.1F and clockwise
                                // 0.05F, allowed anywhere within 15 of the target. This is the
                                // widest distance window in the table.
                                if(entityPatch instanceof IAdvancedCapability iac){

                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(20)
                                            .setInactionTime(20)
                                            .setForwardDirection(0.1F)
                                            .setClockwise(0.05F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }).withinDistance(0,15)
                            .custom((entityPatch -> {
                                // Consumes standby. The first check after it is set returns true
                                // and clears it, so one arming gives at most one pass of this
                                // series. standby is set by the blocked callbacks of SHADOW_RUSH,
                                // SPEAR_DASH and OLD_THRUST and by the 10% miss branch of the
                                // RUSHING_TEMPO2 step.
                                if(getPatch(entityPatch).standby){
                                    getPatch(entityPatch).standby = false;
                                    return true;
                                }return false;
                            }))))
                    .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
            .weight(100)
            .cooldown(20)
            .canBeInterrupted(false)
            .looping(false)
            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        // First hit of this combo: TRIDENT_TWOHAND_AUTO1 at speed 0.9, convert
                        // time 0.1 and zero stamina cost. Its time-stamped event at 0.6 plays
                        // BIPED_HOLD_LONGSWORD on the patch. The same shape, with different clips,
                        // speeds and event times, repeats through the combo series below.
                        if (entityPatch instanceof IAdvancedCapability iac) {

                            AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.TRIDENT_TWOHAND_AUTO1)
                                    .setConvertTime(0.1F)
                                    .setSpeed(0.9f)
                                    .setStaminaCost(0f)
                                    .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(0.6F, patch ->
                                                    entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD,0f)));


                            // actAnimationMotion is given SPPlayAnimationAndSetTarget::new as the
                            // packet constructor, so the animation is sent together with target
                            // information. Every attack step in this table uses the same
                            // constructor.
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    })
                    .withinDistance(0, 4)
                    .custom((entityPatch -> {
                        // This check passes only while getPhase() is 1, and every combo and dash
                        // step in the table carries the same check. A golem in any other phase
                        // therefore gets none of them until something, such as the guard
                        // condition, sets phase 1.
                        if(isPhase(entityPatch,1)) {
                            return true;
                        }return false;
                    }))
            ).nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                    .tryProcessSetHurtResistLevel(1)
                    .behavior(entityPatch -> {
                        // Pause of length 2 with forward and clockwise both 0, limited to distance
                        // 4. Each two-hit combo inserts this pause and then one of length 1
                        // between its two attacks, and both use hurt resist 1 rather than the 2
                        // used for attacks.
                        if(entityPatch instanceof IAdvancedCapability iac){
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                    .setInactionTime(2)
                                    .setForwardDirection(0f)
                                    .setClockwise(0f);
                            iac.actStrafing(wanderMotionSet);
                        }
                    }).withinDistance(0,4))
            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                    .tryProcessSetHurtResistLevel(1)
                    .behavior(entityPatch -> {
                        // Second, shorter pause of length 1. It completes the gap before the
                        // follow-up hit and keeps the same distance limit of 4.
                        if(entityPatch instanceof IAdvancedCapability iac){
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1)
                                    .setInactionTime(1)
                                    .setForwardDirection(0f)
                                    .setClockwise(0f);
                            iac.actStrafing(wanderMotionSet);
                        }
                    }).withinDistance(0,4))

            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                            // Closing hit of this combo: TRIDENT_AUTO3 at speed 0.9. In this combo
                            // it has no time-stamped hold event and qualifies out to distance 5,
                            // one farther than the opener.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.TRIDENT_AUTO3)
                                    .setConvertTime(0.1F)
                                    .setSpeed(0.9f)
                                    .setStaminaCost(0f);

                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    })
                    .withinDistance(0, 5)
                    .custom((entityPatch -> {
                        if(isPhase(entityPatch,1)) {
                            return true;
                        }return false;
                    }))
            ).nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                    .tryProcessSetHurtResistLevel(1)
                    .behavior(entityPatch -> {
                        if(entityPatch instanceof IAdvancedCapability iac){
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                    .setInactionTime(2)
                                    .setForwardDirection(0f)
                                    .setClockwise(0f);
                            iac.actStrafing(wanderMotionSet);
                        }
                    }).withinDistance(0,4))
            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                    .tryProcessSetHurtResistLevel(1)
                    .behavior(entityPatch -> {
                        if(entityPatch instanceof IAdvancedCapability iac){
                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1)
                                    .setInactionTime(1)
                                    .setForwardDirection(0f)
                                    .setClockwise(0f);
                            iac.actStrafing(wanderMotionSet);
                        }
                    }).withinDistance(0,4))

            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                            // Closing hit here is TRIDENT_TWOHAND_AUTO5 at full speed 1.0. Its
                            // hold event comes at 0.9, later than the 0.6 of the other two-hand
                            // opener.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.TRIDENT_TWOHAND_AUTO5)
                                    .setConvertTime(0.1F)
                                    .setSpeed(1.0f)
                                    .setStaminaCost(0f)
                                    .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(0.9F, patch ->
                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD,0f)));

                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }
                    })
                    .withinDistance(0, 4)
                    .custom((entityPatch -> {
                        if(isPhase(entityPatch,1)) {
                            return true;
                        }return false;
                    }))
            ))
                    .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                            .weight(100)
                            .cooldown(20)
                            .canBeInterrupted(false)
                            .looping(false)
                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {

                                            // Opener of this combo: TRIDENT_AUTO1 at speed 0.9.
                                            // Its hold event at 0.55 is the earliest time stamp
                                            // used for any hit in the table.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.TRIDENT_AUTO1)
                                                    .setConvertTime(0.1F)
                                                    .setSpeed(0.9f)
                                                    .setStaminaCost(0f)
                                                    .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(0.55F, patch ->
                                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD,0f)));

                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .withinDistance(0, 4)
                                    .custom((entityPatch -> {
                                        if(isPhase(entityPatch,1)) {
                                            return true;
                                        }return false;
                                    }))
                            ).nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch -> {
                                        // The same 2-then-1 all-zero pause pair follows, within
                                        // distance 4.
                                        if(entityPatch instanceof IAdvancedCapability iac){
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                                    .setInactionTime(2)
                                                    .setForwardDirection(0f)
                                                    .setClockwise(0f);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    }).withinDistance(0,4))
                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch -> {
                                        if(entityPatch instanceof IAdvancedCapability iac){
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1)
                                                    .setInactionTime(1)
                                                    .setForwardDirection(0f)
                                                    .setClockwise(0f);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    }).withinDistance(0,4))

                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {

                                            // Closer: TRIDENT_AUTO2 with a hold event at 0.65 and
                                            // a distance window extended to 5.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.TRIDENT_AUTO2)
                                                    .setConvertTime(0.1F)
                                                    .setSpeed(0.9f)
                                                    .setStaminaCost(0f)
                                                    .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(0.65F, patch ->
                                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD,0f)));

                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .withinDistance(0, 5)
                                    .custom((entityPatch -> {
                                        if(isPhase(entityPatch,1)) {
                                            return true;
                                        }return false;
                                    }))
                            ))
                    .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                            .weight(100)
                            .cooldown(20)
                            .canBeInterrupted(false)
                            .looping(false)
                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {

                                            // This combo opens exactly like the first phase-1
                                            // combo (TRIDENT_TWOHAND_AUTO1, speed 0.9, event at
                                            // 0.6) but ends differently.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.TRIDENT_TWOHAND_AUTO1)
                                                    .setConvertTime(0.1F)
                                                    .setSpeed(0.9f)
                                                    .setStaminaCost(0f)
                                                    .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(0.6F, patch ->
                                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD,0f)));


                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .withinDistance(0, 4)
                                    .custom((entityPatch -> {
                                        if(isPhase(entityPatch,1)) {
                                            return true;
                                        }return false;
                                    }))
                            ).nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch -> {
                                        if(entityPatch instanceof IAdvancedCapability iac){
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                                    .setInactionTime(2)
                                                    .setForwardDirection(0f)
                                                    .setClockwise(0f);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    }).withinDistance(0,4))
                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch -> {
                                        if(entityPatch instanceof IAdvancedCapability iac){
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1)
                                                    .setInactionTime(1)
                                                    .setForwardDirection(0f)
                                                    .setClockwise(0f);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    }).withinDistance(0,4))


                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {

                                            // Closer: TRIDENT_AUTO3 again, here with convert time
                                            // 0.05, the shortest positive value in the table, and
                                            // a hold event at 0.7.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.TRIDENT_AUTO3)
                                                    .setConvertTime(0.05F)
                                                    .setSpeed(0.9f)
                                                    .setStaminaCost(0f)
                                                    .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(0.7F, patch ->
                                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD,0f)));

                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .withinDistance(0, 5)
                                    .custom((entityPatch -> {
                                        if(isPhase(entityPatch,1)) {
                                            return true;
                                        }return false;
                                    }))
                            ))
                    .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                            .weight(100)
                            .cooldown(20)
                            .canBeInterrupted(false)
                            .looping(false)
                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {

                                            // Opener: TRIDENT_TWOHAND_AUTO5 at speed 1.0 with the
                                            // hold event at 0.8, slightly earlier than the 0.9
                                            // used in the other AUTO5 combo.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.TRIDENT_TWOHAND_AUTO5)
                                                    .setConvertTime(0.1F)
                                                    .setSpeed(1.0f)
                                                    .setStaminaCost(0f)
                                                    .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(0.8F, patch ->
                                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD,0f)));

                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .withinDistance(0, 4)
                                    .custom((entityPatch -> {
                                        if(isPhase(entityPatch,1)) {
                                            return true;
                                        }return false;
                                    }))
                            ).nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch -> {
                                        if(entityPatch instanceof IAdvancedCapability iac){
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                                    .setInactionTime(2)
                                                    .setForwardDirection(0f)
                                                    .setClockwise(0f);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    }).withinDistance(0,4))
                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch -> {
                                        if(entityPatch instanceof IAdvancedCapability iac){
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1)
                                                    .setInactionTime(1)
                                                    .setForwardDirection(0f)
                                                    .setClockwise(0f);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    }).withinDistance(0,4))

                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {

                                            // Closer: TRIDENT_AUTO1 with the hold event at 0.65,
                                            // later than the 0.55 of the AUTO1 opener, and a
                                            // distance window of 5.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.TRIDENT_AUTO1)
                                                    .setConvertTime(0.1F)
                                                    .setSpeed(0.9f)
                                                    .setStaminaCost(0f)
                                                    .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(0.65F, patch ->
                                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD,0f)));

                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .withinDistance(0, 5)
                                    .custom((entityPatch -> {
                                        if(isPhase(entityPatch,1)) {
                                            return true;
                                        }return false;
                                    }))
                            ))
                    //水尖锁定-1
                    .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                            .weight(100)
                            .cooldown(50)
                            .canBeInterrupted(false)
                            .looping(false)
                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        // Single-step series with cooldown 50. Its main effect is
                                        // to arm the weight-10000000 follow-up through waterSpear,
                                        // and it is gated by the phase-1 check and distance 4.
                                        if (entityPatch instanceof  IAdvancedCapability iac) {

                                            // Buff.SinStunImmunity with 30 is applied before the
                                            // animation starts, so it covers the whole wind-up.
                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(),30);
                                            // waterSpear is raised as soon as this behavior runs,
                                            // whether or not the hit lands or is blocked. The next
                                            // check of the follow-up series' first step will
                                            // therefore pass.
                                            getPatch(entityPatch).waterSpear = true;

                                            // NF_SWORD_SKILL_FIRST at speed 0.7 with convert time
                                            // 0.3. It plays slower and blends in longer than the
                                            // trident combo hits.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNSwordAnimations.NF_SWORD_SKILL_FIRST)
                                                    .setConvertTime(0.3F)
                                                    .setSpeed(0.7f)
                                                    .setStaminaCost(0f)
                                                    .addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true,
                                                            (entity,  target) -> {
                                                                // The blocked callback reacts only to players. A
                                                                // player who blocks is forced into PARRY_BREAK3
                                                                // through their own patch, and any other kind of
                                                                // blocker gets no extra animation.
                                                                if(target instanceof Player player){
                                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3,0f);
                                                                }
                                                            })
                                                    );
                                            // The motion is started only inside the
                                            // IAdvancedCapability branch. For other patch types
                                            // the buff and the flag above are still skipped,
                                            // because they sit inside the same branch.
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                            }
                                    }).withinDistance(0,4).custom((entityPatch -> {
                                        if(isPhase(entityPatch,1)) {
                                            return true;
                                        }return false;
                                    })))

            )
            //水尖放给我死-1
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                    .weight(10000000)
                    .cooldown(5)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // The first step of the follow-up is a length-2 strafe with zero
                                // forward and clockwise values at hurt resist 2. The real work
                                // happens in its condition, which decides what the second step
                                // will do.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0)
                                            .setClockwise(0);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .custom((entityPatch -> {
                                // Consumes and re-rolls in one pass. If waterSpear is set, it is
                                // cleared, and random() then sets up the second step: 1..50 raises
                                // waterSpear again for OCEAN_WAVE_1, and 51..100 raises tsunami
                                // for SHADOW_RUSH. Example: p = 73 leaves waterSpear false and
                                // tsunami true. If waterSpear was not set, this step returns false
                                // and the series does not start.
                                if (getPatch(entityPatch).waterSpear) {
                                    if(getPatch(entityPatch).waterSpear){
                                        getPatch(entityPatch).waterSpear = false;

                                        int p = random();
                                        if(p <= 50){
                                            getPatch(entityPatch).waterSpear = true;
                                        }else {
                                            getPatch(entityPatch).tsunami = true;
                                        }
                                        return true;
                                    }

                                }
                                return false;
                            }))
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // SinStunImmunity with 50 is applied before the branch, so
                                    // both the wave and the rush get the same cover.
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(),50);


                                    // This is the branch taken when the re-roll raised waterSpear
                                    // again. Clearing the flag here means the same roll cannot
                                    // start the follow-up series a second time.
                                    if (getPatch(entityPatch).waterSpear) {

                                        getPatch(entityPatch).waterSpear = false;
                                        // OCEAN_WAVE_1 at speed 1.0 with no stamina cost. A
                                        // time-stamped event at 0.1 plays SoundEvents.f_12090_
                                        // through m_6263_ at the mob's m_20185_, m_20186_ and
                                        // m_20189_ values in the PLAYERS source.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(SpireAnimations.OCEAN_WAVE_1)
                                                .setConvertTime(-4f)
                                                .setSpeed(1.0f)
                                                .setStaminaCost(0f)
                                                .addTimeStampedEvents(
                                                        LivingEntityPatchEvent.createTimeStampedEvent(0.1f,(patch)->{
                                                            ((PathfinderMob) entityPatch.getOriginal()).m_9236_().m_6263_(null,((PathfinderMob) entityPatch.getOriginal()).m_20185_(),((PathfinderMob) entityPatch.getOriginal()).m_20186_(),((PathfinderMob) entityPatch.getOriginal()).m_20189_(), SoundEvents.f_12090_, SoundSource.PLAYERS, 10.0F, 1.0F);
                                                        }
                                        ))
                                                .addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true,
                                                        (entity,  target) -> {
                                                            // As with the opening water-spear hit, a player who
                                                            // blocks the wave is forced into PARRY_BREAK3.
                                                            // Non-player blockers get nothing.
                                                            if(target instanceof Player player){
                                                                PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3,0f);
                                                            }
                                                        }));

                                        // The wave only starts after both flags have been handled
                                        // above, so when it plays, waterSpear is already false.
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);

                                    }
                                            else {
                                        // Reached when the re-roll chose tsunami. Clearing tsunami
                                        // here consumes the flag, so the only later reader, the
                                        // dash series, sees only the value its own condition
                                        // rolls.
                                        getPatch(entityPatch).tsunami = false;
                                        // The danger sound and particles go out before
                                        // SHADOW_RUSH, giving nearby players the marker before the
                                        // rush begins.
                                        danger(entityPatch,StarsParticleType.DANGER.get());
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNSekiroAnimations.SHADOW_RUSH)
                                                .setConvertTime(0.35F)
                                                .setSpeed(0.9f)
                                                .setStaminaCost(0f)
                                                .addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true,
                                                        (entitys, target) -> {
                                                            if(target instanceof Player player){
                                                                PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                // A player block arms standby before PARRY_BREAK1 is
                                                                // played. The weight-100000 standby series can then
                                                                // be chosen next and make the golem strafe instead
                                                                // of attacking again at once.
                                                                getPatch(entityPatch).standby = true;
                                                                playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1,0f);
                                                            }
                                                        }));
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }
                                }
                            })
                    ))

        //瑞天剑-1
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                    .weight(100)
                    .cooldown(50)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Three-strike dash series with cooldown 50. Its first step calls
                                // danger, grants SinStunImmunity 40 and plays FALCHION_DASHATTACK.
                                // It requires phase 1 within distance 4.
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    danger(entityPatch,StarsParticleType.DANGER.get());
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(),40);
                                    // On a player block, the player gets PARRY_BREAK1, and at time
                                    // stamp 0.9 the golem switches back to BIPED_HOLD_LONGSWORD.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(EFNFalchionAnimations.FALCHION_DASHATTACK)
                                            .setConvertTime(0.1F)
                                            .setSpeed(0.9f)
                                            .setStaminaCost(0f)
                                            .addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true,
                                                    (entitys, target) -> {
                                                        if(target instanceof Player player){
                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1,0f);
                                                        }
                                                    }))
                                            .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(0.9F, patch ->
                                                    entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD,0f)));


                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0, 4)
                            .custom((entityPatch -> {
                                if(isPhase(entityPatch,1)) {
                                    return true;
                                }return false;
                            }))
                    ).nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                // The pauses in this series have no withinDistance limit, unlike
                                // those in the trident combos. They therefore still qualify when
                                // the target has been knocked or has moved out of range.
                                if(entityPatch instanceof IAdvancedCapability iac){
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0f)
                                            .setClockwise(0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }))
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if(entityPatch instanceof IAdvancedCapability iac){
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1)
                                            .setInactionTime(1)
                                            .setForwardDirection(0f)
                                            .setClockwise(0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }))

                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Second strike of the series. It again calls danger, grants
                                // SinStunImmunity 40, and clears tsunami2 before the attack.
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    danger(entityPatch,StarsParticleType.DANGER.get());
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(),40);
                                    // tsunami2 is reset at the start of every RUSHING_TEMPO2
                                    // attempt. The final SPEAR_DASH step can therefore see true
                                    // only if this specific attempt was blocked.
                                    getPatch(entityPatch).tsunami2 = false;

                                    AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.RUSHING_TEMPO2)
                                            .setConvertTime(0.45f)
                                            .setSpeed(0.65f)
                                            .setStaminaCost(0f)
                                            .addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true,
                                                    (entitys, target) -> {
                                                        if(target instanceof Player player){
                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1,0f);
                                                            // A player block both plays PARRY_BREAK1 on the
                                                            // player and raises tsunami2, which is the only path
                                                            // that unlocks the SPEAR_DASH step below.
                                                            getPatch(entityPatch).tsunami2 = true;
                                                        }
                                                    }))
                                            .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(0.9F, patch ->
                                                    entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD,0f)));
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0, 5)
                            .custom((entityPatch -> {
                                // In phase 1 this rolls 1..100. Values 1..90 (90%) let
                                // RUSHING_TEMPO2 run, and values 91..100 (10%) arm standby and
                                // return false. Outside phase 1 it returns false without touching
                                // standby.
                                if(isPhase(entityPatch,1)) {
                                    Random random = new Random();
                                    int p = random.nextInt(100)+1;
                                    if(p <=90){
                                        return true;
                                    }else{
                                        getPatch(entityPatch).standby = true;
                                    }

                                }return false;
                            }))
                    ).nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if(entityPatch instanceof IAdvancedCapability iac){
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0f)
                                            .setClockwise(0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }))
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if(entityPatch instanceof IAdvancedCapability iac){
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1)
                                            .setInactionTime(1)
                                            .setForwardDirection(0f)
                                            .setClockwise(0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }))

                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Final strike: danger, SinStunImmunity 30, then SPEAR_DASH at
                                // speed 0.7 with convert time 0.4.
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    danger(entityPatch,StarsParticleType.DANGER.get());
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(),30);

                                    AnimationMotionSet motionSet = AnimationMotionSet.create(Animations.SPEAR_DASH)
                                            .setConvertTime(0.4F)
                                            .setSpeed(0.7f)
                                            .setStaminaCost(0f)
                                            .addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true,
                                                    (entitys, target) -> {
                                                        if(target instanceof Player player){
                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                            // On a player block both sides react. entitys, the
                                                            // attacking patch, plays PARRY_BREAK_BOSS, the
                                                            // player plays PARRY_BREAK2, and standby is armed
                                                            // for the strafing series.
                                                            entitys.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS,0f);
                                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK2,0f);
                                                            getPatch(entityPatch).standby = true;
                                                        }
                                                    }))
                                            .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(0.9F, patch ->
                                                    entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD,0f)));

                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0, 5)
                            .custom((entityPatch -> {
                                // Needs three things at once: phase 1, p2 (the second phase has
                                // begun) and tsunami2 (the RUSHING_TEMPO2 hit was just blocked by
                                // a player). Example: before the transition, p2 is false and this
                                // step never qualifies. After a qualifying check, tsunami2 is
                                // cleared so it is used only once.
                                if(isPhase(entityPatch,1) && getPatch(entityPatch).p2 && getPatch(entityPatch).tsunami2) {
                                    getPatch(entityPatch).tsunami2 = false;
                                    return true;
                                }return false;
                            }))
                    ))
            // 急突-1


            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                    .weight(100)
                    .cooldown(50)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Dash series with cooldown 50. It opens with SWEEPING_BACK and
                                // SinStunImmunity 30, and it requires phase 1 with the target
                                // within 3.8.
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(),30);
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(SpireAnimations.SWEEPING_BACK)
                                            .setConvertTime(0.1F)
                                            .setSpeed(0.9f)
                                            .setStaminaCost(0f);


                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0, 3.8F)
                            .custom((entityPatch -> {
                                if(isPhase(entityPatch,1)) {
                                    return true;
                                }return false;
                            }))
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Reads the tsunami value that this step's own condition just
                                // re-rolled. When tsunami is true the golem rushes, and otherwise
                                // it circles.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    if(getPatch(entityPatch).tsunami){
                                        danger(entityPatch,StarsParticleType.DANGER.get());
                                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(),20);
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNSekiroAnimations.SHADOW_RUSH)
                                                .setConvertTime(0.4F)
                                                .setSpeed(0.9f)
                                                .setStaminaCost(0f)
                                                .addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true,
                                                        (entitys, target) -> {
                                                            if(target instanceof Player player){
                                                                PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                getPatch(entityPatch).standby = true;
                                                                playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1,0f);
                                                            }
                                                        }));

                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }else {
                                        // nextInt(2) yields 0 or 1, and 0 is remapped to -1. p is
                                        // therefore always -1 or 1, and the clockwise value below
                                        // becomes -0.5 or 0.5, each with probability one half.
                                        Random random = new Random();
                                        int p = random.nextInt(2);
                                        if(p==0){
                                            p = -1;
                                        }
                                        // The circling fallback is a 30-length strafe with forward
                                        // 0.1F and a sideways value of plus or minus 0.5, the
                                        // largest clockwise magnitude in the table.
                                        WanderMotionSet wanderMotionSet = WanderMotionSet.create(30)
                                                .setInactionTime(30)
                                                .setForwardDirection(0.1F)
                                                .setClockwise(0.5f*p);
                                        iac.actStrafing(wanderMotionSet);
                                    }
                                }
                            })

                            .custom((entityPatch -> {
                                // In phase 1 this step always passes, but first it resets tsunami
                                // and re-raises it when random() gives 1..50. Any value left over
                                // from the water-spear follow-up is therefore replaced with a
                                // fresh 50/50 roll. Example: p = 50 rushes and p = 51 circles.
                                if(isPhase(entityPatch,1)) {
                                    int p = random();
                                    getPatch(entityPatch).tsunami = false;
                                    if(p<=50){
                                        getPatch(entityPatch).tsunami = true;
                                    }
                                    return true;
                                }return false;
                            }))
                    ))


        //反击-1
        .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                .weight(10000000)
                .cooldown(10)
                .canBeInterrupted(false)
                .looping(false)
                .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior(entityPatch -> {
                            // The counter series shares the top weight of 10000000, so once
                            // fight_back is set it outweighs ordinary combos. It opens with
                            // BIPED_ROLL_BACKWARD at convert time 0 and SinStunImmunity 40.
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(),40);
                                AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.BIPED_ROLL_BACKWARD)
                                        .setConvertTime(0)
                                        .setSpeed(0.9f)
                                        .setStaminaCost(0f);
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                        })

                        .custom((entityPatch -> {
                            // Consumes fight_back. Both choice flags are cleared before one is
                            // raised, so exactly one of old_tsunami or tsunami_reinforced is true
                            // afterwards, each with 50 of the 100 random() values. Example: p = 12
                            // picks old_tsunami.
                            if(getPatch(entityPatch).fight_back) {
                                getPatch(entityPatch).fight_back =false;
                                getPatch(entityPatch).old_tsunami = false;
                                getPatch(entityPatch).tsunami_reinforced = false;
                                int p =random();
                                if(p<=50){
                                    getPatch(entityPatch).old_tsunami = true;
                                }else{
                                    getPatch(entityPatch).tsunami_reinforced = true;
                                }
                                return true;
                            }return false;
                        }))
                )
                .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior(entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {

                                // OLD_THRUST branch: a short SinStunImmunity of 20, the ordinary
                                // DANGER marker, and a player block that arms standby and plays
                                // PARRY_BREAK_BOSS on the player.
                                if(getPatch(entityPatch).old_tsunami) {
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(),20);
                                    danger(entityPatch,StarsParticleType.DANGER.get());
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(StarAnimations.OLD_THRUST)
                                            .setConvertTime(0.35F)
                                            .setSpeed(0.9f)
                                            .setStaminaCost(0f)
                                            .addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true,
                                                    (entitys, target) -> {
                                                        if (target instanceof Player player) {
                                                            getPatch(entityPatch).standby = true;
                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0f);
                                                        }
                                                    }));


                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                                else {
                                    // The else branch covers the tsunami_reinforced roll, since
                                    // the condition above always leaves exactly one of the two
                                    // flags set. It gets the longer immunity of 40 and the
                                    // DANGER_RED marker.
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(),40);
                                    danger(entityPatch,StarsParticleType.DANGER_RED.get());
                                    // TSUNAMI_REINFORCED plays at speed 0.5, the slowest in the
                                    // table, and has no blocked callback, so a block here does not
                                    // arm standby.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(Animations.TSUNAMI_REINFORCED)
                                            .setConvertTime(0.4F)
                                            .setSpeed(0.5f)
                                            .setStaminaCost(0f);

                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            }
                        }))
                )

        //第二阶段开始-1
        .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                .weight(100000)
                .cooldown(10)
                .canBeInterrupted(false)
                .looping(false)
                .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior(entityPatch -> {
                            // Phase-two transition series with weight 100000. It opens with
                            // SWEEPING_BACK under SinStunImmunity 20.
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(),20);
                                AnimationMotionSet motionSet = AnimationMotionSet.create(SpireAnimations.SWEEPING_BACK)
                                        .setConvertTime(0.1F)
                                        .setSpeed(0.9f)
                                        .setStaminaCost(0f);
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                        })

                        .custom(((entityPatch)-> {
                            // Passes only while p2 is false and m_21233_ is at least twice
                            // m_21223_. Example: 400 against 200 gives 400 >= 400, so it passes.
                            // 400 against 201 gives 400 >= 402, so it fails. Once the next step
                            // sets p2, this check fails for good.
                            if(!getPatch(entityPatch).p2 && ((PathfinderMob)entityPatch.getOriginal()).m_21233_() >= 2*((PathfinderMob)entityPatch.getOriginal()).m_21223_()){
                                return true;
                            }
                            return false;
                        })))
                .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                        .tryProcessSetHurtResistLevel(3)
                        .behavior(entityPatch -> {
                            // Hurt resist level 3, the highest in the table, is requested for this
                            // idle step and the next one.
                            if (entityPatch instanceof IAdvancedCapability iac) {
                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(),150);
                                // Alongside the 150 immunity, stamina is set to 100 at the moment
                                // the transition commits.
                                getPatch(entityPatch).setStamina(100);
                                // Setting p2 both locks the transition to a single run and unlocks
                                // the SPEAR_DASH step of the three-strike dash series.
                                getPatch(entityPatch).p2 = true;
                                LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                // The move below happens only when the mob's level key equals
                                // DuelDimensions.OCEAN_ALTAR_LEVEL_KEY. In any other level the
                                // golem stays where it is.
                                if (livingEntity.m_9236_().m_46472_().equals(DuelDimensions.OCEAN_ALTAR_LEVEL_KEY)) {

                                    // m_6034_ is given the fixed values 1034, 112.2 and -279, the
                                    // same for every golem in that level.
                                    livingEntity.m_6034_(1034,112.2,-279);
                                 }

                                // A length-2 strafe with all-zero values follows the move, holding
                                // the golem in place at resist level 3.
                                WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                        .setInactionTime(2)
                                        .setForwardDirection(0)
                                        .setClockwise(0);
                                iac.actStrafing(wanderMotionSet);
                            }
                        }))
                .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                        .tryProcessSetHurtResistLevel(3)
                        .behavior(entityPatch -> {
                            // Second idle step, identical in motion to the one above, which
                            // lengthens the pause before the wave.
                            if (entityPatch instanceof IAdvancedCapability iac) {

                                WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                        .setInactionTime(2)
                                        .setForwardDirection(0)
                                        .setClockwise(0);
                                iac.actStrafing(wanderMotionSet);
                            }
                        }))
                .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior(entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {

                                // SinStunImmunity with 300, the longest in the table, is applied
                                // just before the closing wave.
                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(),300);

                                // OCEAN_WAVE1 at speed 1.0 with no stamina cost ends the
                                // transition. This clip is distinct from the OCEAN_WAVE_1 used in
                                // the water-spear follow-up.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(SpireAnimations.OCEAN_WAVE1)
                                        .setConvertTime(-3.95F)
                                        .setSpeed(1.0f)
                                        .setStaminaCost(0f);
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }
                        }))

        );
    }
