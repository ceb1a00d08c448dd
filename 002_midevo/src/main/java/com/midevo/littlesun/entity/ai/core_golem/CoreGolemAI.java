/*
 * Builds one static combat-behaviour table for a golem boss. The table is a set of weighted
 * behaviour series, and each series is a chain of steps. Each step pairs a condition (a custom
 * predicate, sometimes a distance range) with an action that strafes, guards or plays an attack
 * animation, and timed or blocked events on that animation spawn fireballs, flame jets, flare
 * bombs and particles. Series hand control to one another through flags on CoreGolemPatch: an
 * action or predicate raises a flag, and a heavily weighted series whose predicate clears that
 * flag then runs. That gives follow-up attacks and a four-series transition that ends by setting
 * p2. Most predicates cast the patch to CoreGolemPatch without checking, so the table assumes that
 * patch type.
 */
package com.midevo.littlesun.entity.ai.core_golem;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.midevo.evvirex.gameassets.BossAnimation;
import com.midevo.evvirex.gameassets.MideVoAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.gameassets.GreatAxeAnimations;
import com.midevo.evvirex.init.MideVoEntities;
import com.midevo.littlesun.entity.ai.Buff;
import com.midevo.littlesun.entity.cataclysm.FlareBomb.FlareBomb;
import com.midevo.littlesun.entity.ironsspellbooks.core_fireball.CoreFireball;
import com.github.L_Ender.cataclysm.entity.projectile.Flame_Jet_Entity;
import com.guhao.stars.regirster.StarsEffect;
import com.guhao.stars.regirster.StarsParticleType;
import com.guhao.stars.regirster.StarsSounds;
import com.hm.efn.gameasset.animations.EFNDodgeAnimations;
import com.hm.efn.gameasset.animations.EFNGreatSwordAnimations;
import com.hm.efn.gameasset.animations.EFNSkillAnimations;
import com.hm.efn.gameasset.animations.EFNThornWheelAnimations;
import com.nameless.indestructible.api.animation.types.LivingEntityPatchEvent;
import com.nameless.indestructible.world.ai.CombatBehaviors.AdvancedBehaviorBuilder;
import com.nameless.indestructible.world.ai.CombatBehaviors.AnimationMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotion;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.WanderMotionSet;
import com.nameless.indestructible.world.capability.Utils.IAdvancedCapability;

import dev.shadowsoffire.attributeslib.api.ALObjects;

import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.network.particles.ShockwaveParticlesPacket;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;
import io.redspace.ironsspellbooks.registries.ParticleRegistry;
import io.redspace.ironsspellbooks.setup.PacketDistributor;

import java.util.List;
import java.util.Random;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.network.server.SPPlayAnimationAndSetTarget;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.EntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.effect.EpicFightMobEffects;
import yesman.epicfight.world.entity.ai.goal.CombatBehaviors;

/**
 * Has no instance state; every member is static. Per-golem state such as phase, p2 and the
 * follow-up flags lives on the CoreGolemPatch fields that the predicates and actions read and
 * write.
 */
public class CoreGolemAI {

    /**
     * Writes the phase only when the patch really is a CoreGolemPatch and ignores any other patch
     * type. The guard predicate uses it to put the golem back into phase 1, which most attack
     * steps require.
     */
    public static void setPhase(EntityPatch entityPatch, int phase) {
        if (entityPatch instanceof CoreGolemPatch coreGolemPatch) {
            coreGolemPatch.setPhase(phase);
        }
    }

    /**
     * Unlike setPhase, this casts without checking, so any patch that is not a CoreGolemPatch
     * throws ClassCastException here. Most attack predicates call it with 1, so this comparison is
     * the main gate on whether an ordinary attack can start.
     */
    public static boolean isPhase(EntityPatch entityPatch,int phase) {
        CoreGolemPatch coreGolemPatch = (CoreGolemPatch) entityPatch;
        int currentPhase = coreGolemPatch.getPhase();
        return currentPhase == phase;
    }

    /**
     * Reads the p2 field straight from the patch, with the same unchecked cast as isPhase. The
     * last change-phase series sets p2 to true, and the airslash, otachi, charge-slash and first
     * change-phase predicates read it.
     */
    public static boolean isP2(EntityPatch entityPatch) {
        CoreGolemPatch coreGolemPatch = (CoreGolemPatch) entityPatch;
        return coreGolemPatch.p2;
    }

    /**
     * Builds the guard step that opens the weight-10000 series. It runs once, while SWORD is being
     * initialised, so falchionGuard and guardMotionSet are single objects shared by every golem
     * that uses SWORD. The predicate below writes into that shared set on each check, so a roll
     * made for one golem also sets the parry count any other golem sees.
     */
    private static CombatBehaviors.Behavior.Builder<HumanoidMobPatch<?>> createGuardBehaviorBeaten() {
        AdvancedBehaviorBuilder<HumanoidMobPatch<?>> builder = new AdvancedBehaviorBuilder<>();
        boolean canBypassMonsterOnly=true;
        float inactionTime=0.7F;
        // Pairs Animations.GREATSWORD_GUARD with canBypassMonsterOnly set to true and an inaction
        // time of 0.7F. The same instance is assigned back into guardMotionSet on every predicate
        // check, so replacing this object only takes effect through that assignment.
        GuardMotion falchionGuard= new GuardMotion(Animations.GREATSWORD_GUARD,canBypassMonsterOnly,inactionTime);
        // Starts from create(10) with 2 parries and a stun immunity time of 20. The predicate
        // overwrites parry_times on every check, so the 2 here only holds until the first check.
        GuardMotionSet guardMotionSet = GuardMotionSet.create(10)
                .setParryTimes(2)
                .setSpecificGuardMotion(falchionGuard)
                .setStunImmunityTime(20);
        // Rolls the parry count first and then decides whether the guard may start. The roll
        // happens even when the predicate ends up returning false.
        builder.custom(entityPatch -> {
            Random rand = new Random();
            // nextInt(20) gives 0 to 19, so random runs from 1 to 20. Values 1 to 19 give 2
            // parries and only 20 gives 3, a 1-in-20 chance; for example a roll of 20 sets guard
            // to 3.
            int random = rand.nextInt(20) + 1;
            int guard;

            if(random<=19)guard=2;
            else guard=3;

            // These writes go into the shared guardMotionSet captured by the lambda. They do not
            // touch a per-golem copy.
            guardMotionSet.guard_motion = falchionGuard;
            guardMotionSet.parry_times= guard;
          // Only a Player target can make the guard start. Any other target, or no target, falls
          // through to the final false.
          LivingEntity livingEntity =entityPatch.getTarget();
          if(livingEntity instanceof Player player) {
              PlayerPatch playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
              CoreGolemPatch coreGolemPatch = (CoreGolemPatch) entityPatch;
              // The player's entity-state level is the gate here. Levels 1 and 2 pass the first
              // clause below, while 0 and 3 or more fail it.
              int playerLevel =playerPatch.getEntityState().getLevel();
              // Passes in two cases. The first is when m_21023_ on the golem for
              // EpicFightMobEffects.STUN_IMMUNITY is false and the player level is 1 or 2. The
              // second is when the phase is 2, whatever the level or the effect. For example,
              // level 3 with the golem in phase 1 fails, while the same level in phase 2 passes.
              if((!((PathfinderMob)entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())&&playerLevel>0&&playerLevel<3)||isPhase(entityPatch,2)) {
                  // Setting phase 1 here is what lets the phase-gated attack steps run again. From
                  // then on, the isPhase(2) clause no longer passes, so later guards depend only
                  // on the level clause.
                  setPhase(entityPatch,1);
                 return true;
              }
          }
            // A failed check leaves the phase untouched. The rolled parry count stays in the
            // shared set anyway.
            return false;
        });
        // Order matters here: the hurt-resist level is set to 2 first, then the guard motion set
        // is attached. After that, the custom action plays the guard animation with a 0 transition
        // time.
        builder.tryProcessSetHurtResistLevel(2);
        builder.tryProcessGuardMotion(guardMotionSet);
        builder.tryProcessCustomBehavior(entityPatch -> {
            entityPatch.playAnimationSynchronized(Animations.GREATSWORD_GUARD, 0f);
        });
        // Restricts this guard to targets within 0 to 4. A target further out skips the guard even
        // when the predicate would pass.
        builder.withinDistance(0.0,4.0);
        // process() is called last, after every tryProcess, custom and distance setting. Any new
        // setting has to be added before this call.
        builder.process();
        return builder;
    }
    /**
     * Unchecked cast used by the flag-reading predicates and actions. It throws ClassCastException
     * for any other patch type.
     */
    private static CoreGolemPatch getPatch(LivingEntityPatch entityPatch) {
        return (CoreGolemPatch) entityPatch;
    }

    /**
     * Returns a value from 1 to 100 inclusive, and each call builds a new Random. The thresholds
     * used with it map straight to chances: p<=50 is 50%, p<=60 is 60% and p<=70 is 70%. For
     * example, an internal roll of 49 becomes 50 and passes p<=50.
     */
    private static int random() {
        Random rand1 = new Random();
        int pp =rand1.nextInt(100)+1;
        return pp;
    }

    /**
     * Warns nearby players before the slam and stomp attacks. It plays StarsSounds.DANGER at the
     * golem and sends one particle of the given type at each qualifying player's location. Nothing
     * happens unless the level is server-side.
     */
    private static void danger(LivingEntityPatch entityPatch, SimpleParticleType danger_blue) {
        // Both tests must hold: f_46443_ is false and the level is a ServerLevel. The pattern
        // binding supplies serverLevel for the m_8767_ particle call below.
        if (!entityPatch.getOriginal().m_9236_().f_46443_&&entityPatch.getOriginal().m_9236_() instanceof ServerLevel serverLevel) {
            // Called with null as the first argument, SoundSource.BLOCKS, volume 10F and pitch 1F,
            // at the golem's m_20183_ value.
            entityPatch.getOriginal().m_9236_().m_5594_(null, entityPatch.getOriginal().m_20183_(), StarsSounds.DANGER.get(), SoundSource.BLOCKS, 10F, 1F);
            // The search box is the golem's m_20191_ box passed through m_82400_ with 20.0. Only
            // players inside it receive the warning particle.
            AABB aabb = entityPatch.getOriginal().m_20191_().m_82400_(20.0);
            // Keeps only players for whom m_5833_ is false and m_6084_ is true. Everyone else in
            // the box is skipped.
            List<Player> list = entityPatch.getOriginal().m_9236_().m_6443_(Player.class, aabb, player1 -> !player1.m_5833_() && player1.m_6084_());
            for (Player player : list) {
                // Sends one particle at each listed player's m_20185_, m_20186_ and m_20189_
                // values, with zero spread and zero speed. The particle follows the player rather
                // than the golem.
                serverLevel.m_8767_(danger_blue,player.m_20185_(),player.m_20186_(),player.m_20189_(),1,0,0,0,0);
            }
        }
    }
        /**
         * The full behaviour table, built once when the class loads and shared by every golem that
         * uses it. Series order does not set priority; weights do. Ordinary attacks weigh 100 and
         * the guard 10000. Standby, core fireball, fight back and the first change-phase series
         * weigh 1000000, while the fireball follow-up and the last three change-phase series weigh
         * 100000000. A flag-driven follow-up therefore far outweighs the plain attacks once its
         * predicate passes.
         */
        public static final CombatBehaviors.Builder<HumanoidMobPatch<?>> SWORD = CombatBehaviors.<HumanoidMobPatch<?>>builder()

                .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()

                        .weight(1000000).cooldown(20)
                        .canBeInterrupted(false).looping(false)
                        .nextBehavior(new AdvancedBehaviorBuilder<>()
                                .tryProcessSetHurtResistLevel(3)
                                .behavior(entityPatch -> {
                                        // Standby step: a short strafe after a blocked fight-back
                                        // attack. Its direction of circling is chosen at random
                                        // each time.
                                        if (entityPatch instanceof IAdvancedCapability) {
                                            IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                            // p is the sign of the circling direction. For
                                            // example, random() returning 37 passes the <=50 test,
                                            // so p becomes -1 and the clockwise value is -0.2;
                                            // returning 80 keeps p at 1 and gives 0.2.
                                            int p =1;
                                            if(random()<=50) p =-1;
                                            // Strafes with create(10), an inaction time of 10,
                                            // forward 0.4 and clockwise ±0.2. It moves forward a
                                            // little while circling one way.
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(10).
                                                    setInactionTime(10)
                                                    .setForwardDirection(0.4F)
                                                    .setClockwise(0.2F*p);
                                            // Runs only when the patch also implements
                                            // IAdvancedCapability. Otherwise this step performs
                                            // nothing, though its predicate has already consumed
                                            // standby.
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                })
                                .withinDistance(0.0, 15.0).custom(entityPatch -> {
                                    // Consumes standby, which the true-flagged blocked handlers in
                                    // the fight-back series set. Clearing it before returning true
                                    // means one raised flag gives one strafe. The step also
                                    // requires the target within 0 to 15.
                                    if(getPatch(entityPatch).standby) {
                                        getPatch(entityPatch).standby= false;
                                        return true;
                                    }
                                    return false;
                                })
                        )
                )
                .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()

                        .weight(10000f).cooldown(8)
                        .canBeInterrupted(false).looping(false)
                        .nextBehavior(createGuardBehaviorBeaten())
                        .nextBehavior(new AdvancedBehaviorBuilder<>()
                                .tryProcessSetHurtResistLevel(1)
                                .behavior(entityPatch -> {
                                    // Second guard-series step: a zero-movement strafe of length
                                    // 1, with inaction 1 and zero forward and clockwise values. It
                                    // holds the golem in place briefly after the guard.
                                    if (entityPatch instanceof IAdvancedCapability) {
                                        IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                        WanderMotionSet wanderMotionSet = WanderMotionSet.create(1)
                                                .setInactionTime(1)
                                                .setForwardDirection(0F)
                                                .setClockwise(-0F);
                                        iac.actStrafing(wanderMotionSet);
                                    }
                                })
                                .custom(entityPatch -> {
                                    // Grants Buff.StunImmunity for 3*20 = 60 inside the predicate
                                    // itself, so the buff is applied whenever this check passes.
                                    // It passes only while m_21023_ for STUN_IMMUNITY is false, so
                                    // a golem that is already immune skips this step.
                                    if(!((PathfinderMob)entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())) {
                                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 3*20);
                                        return true;
                                    }
                                    return false;
                                }))

                )
                .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()

                        .weight(100).cooldown(30)
                        .canBeInterrupted(false).looping(false)
                        .nextBehavior(new AdvancedBehaviorBuilder<>()
                                .tryProcessSetHurtResistLevel(2)
                                .behavior(entityPatch -> {
                                    if (entityPatch instanceof IAdvancedCapability) {
                                        IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                        // First hit of a three-step combo: GREAT_AXE_AUTO1 at
                                        // speed 0.9 with a 0.05 convert time and no stamina cost.
                                        // At time stamp 0.95 it switches to BIPED_HOLD_LONGSWORD.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(GreatAxeAnimations.GREAT_AXE_AUTO1)
                                                .setConvertTime(0.05f)
                                                .setSpeed(0.9F)
                                                .setStaminaCost(0.0F)
                                                .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(.95f, entityPatch1 -> {
                                                    // Plays on the outer entityPatch captured from the
                                                    // behaviour lambda, not on entityPatch1. The
                                                    // transition time of 0 snaps straight into the hold
                                                    // pose.
                                                    entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0f);
                                                }));
                                        // Sends the motion through IAdvancedCapability, with
                                        // SPPlayAnimationAndSetTarget::new as the packet
                                        // constructor. The same call pattern repeats in every
                                        // attack step below.
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                })
                                .withinDistance(0.0, 4.0)
                                .custom(entityPatch -> {
                                    // Phase-1 gate, together with the 0 to 4 range. If a guard or
                                    // anything else leaves the golem in another phase, this combo
                                    // cannot start.
                                    if(isPhase(entityPatch,1))return true;
                                    return false;
                                })
                        )
                        .nextBehavior(new AdvancedBehaviorBuilder<>()
                                .tryProcessSetHurtResistLevel(2)
                                .behavior(entityPatch -> {
                                    if (entityPatch instanceof IAdvancedCapability) {
                                        IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                        // Second hit: GREAT_AXE_AUTO2 at the slower speed 0.8. Its
                                        // hold event comes earlier, at 0.75 instead of 0.95.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(GreatAxeAnimations.GREAT_AXE_AUTO2)
                                                .setConvertTime(0.05f)
                                                .setSpeed(0.8F)
                                                .setStaminaCost(0.0F)
                                                .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(.75f, entityPatch1 -> {
                                                    entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0f);
                                                }));
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                })
                                .withinDistance(0.0, 4.0)
                                .custom(entityPatch -> {
                                    // Each combo step repeats the phase-1 check. A phase change
                                    // between hits is therefore checked again before the next
                                    // swing.
                                    if(isPhase(entityPatch,1))return true;
                                    return false;
                                })
                        )
                        .nextBehavior(new AdvancedBehaviorBuilder<>()
                                .tryProcessSetHurtResistLevel(2)
                                .behavior(entityPatch -> {
                                    if (entityPatch instanceof IAdvancedCapability) {
                                        IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                        // Third hit: GREAT_AXE_AUTO3 at speed 0.9. Its hold event
                                        // at 0.95 uses a 0.05 transition instead of 0.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(GreatAxeAnimations.GREAT_AXE_AUTO3)
                                                .setConvertTime(0.05f)
                                                .setSpeed(0.9F)
                                                .setStaminaCost(0.0F)
                                                .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(.95f, entityPatch1 -> {
                                                    entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.05f);
                                                }));
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                })
                                .withinDistance(0.0, 4.0)
                                .custom(entityPatch -> {
                                    // Same phase-1 gate as the first two hits, with the same 0 to
                                    // 4 range.
                                    if(isPhase(entityPatch,1))return true;
                                    return false;
                                })
                        )
                )
                       //a combo
                .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()

                        .weight(100).cooldown(30)
                        .canBeInterrupted(false).looping(false)
                        .nextBehavior(new AdvancedBehaviorBuilder<>()
                                .tryProcessSetHurtResistLevel(2)
                                .behavior(entityPatch -> {
                                    if (entityPatch instanceof IAdvancedCapability) {
                                        IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                        // Four-hit combo opening with GREAT_AXE_AUTO2 at 0.9. That
                                        // is faster than the 0.8 the same animation uses in the
                                        // previous series, with the hold still at 0.75.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(GreatAxeAnimations.GREAT_AXE_AUTO2)
                                                .setConvertTime(0.05f)
                                                .setSpeed(0.9F)
                                                .setStaminaCost(0.0F)
                                                .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(.75f, entityPatch1 -> {
                                                    entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0f);
                                                }));
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                })
                                .withinDistance(0.0, 4.0)
                                .custom(entityPatch -> {
                                    // Phase-1 and 0-to-4 gate, repeated on every step of this
                                    // combo.
                                    if(isPhase(entityPatch,1))return true;
                                    return false;
                                })
                        )
                        .nextBehavior(new AdvancedBehaviorBuilder<>()
                                .tryProcessSetHurtResistLevel(2)
                                .behavior(entityPatch -> {
                                    if (entityPatch instanceof IAdvancedCapability) {
                                        IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                        // Second hit: GREAT_AXE_AUTO3 at speed 0.9, returning to
                                        // the hold pose at 0.95 with a 0.05 transition.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(GreatAxeAnimations.GREAT_AXE_AUTO3)
                                                .setConvertTime(0.05f)
                                                .setSpeed(0.9F)
                                                .setStaminaCost(0.0F)
                                                .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(.95f, entityPatch1 -> {
                                                    entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.05f);
                                                }));
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                })
                                .withinDistance(0.0, 4.0)
                                .custom(entityPatch -> {
                                    // Same gate as the opening hit of this combo.
                                    if(isPhase(entityPatch,1))return true;
                                    return false;
                                })
                        )
                        .nextBehavior(new AdvancedBehaviorBuilder<>()
                                .tryProcessSetHurtResistLevel(2)
                                .behavior(entityPatch -> {
                                    if (entityPatch instanceof IAdvancedCapability) {
                                        IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                        // Third hit: GREAT_AXE_AUTO4 at speed 0.9, with an instant
                                        // hold transition at 0.95.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(GreatAxeAnimations.GREAT_AXE_AUTO4)
                                                .setConvertTime(0.05f)
                                                .setSpeed(0.9F)
                                                .setStaminaCost(0.0F)
                                                .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(.95f, entityPatch1 -> {
                                                    entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0f);
                                                }));
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                })
                                .withinDistance(0.0, 4.0)
                                .custom(entityPatch -> {
                                    // Same phase-1 and range gate.
                                    if(isPhase(entityPatch,1))return true;
                                    return false;
                                })
                        )
                        .nextBehavior(new AdvancedBehaviorBuilder<>()
                                .tryProcessSetHurtResistLevel(2)
                                .behavior(entityPatch -> {
                                    if (entityPatch instanceof IAdvancedCapability) {
                                        IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                        // Closing hit repeats GREAT_AXE_AUTO2, but at speed 0.8
                                        // and with a later hold at 0.95 using a 0.05 transition.
                                        // The repeat ends the combo differently from how it
                                        // opened.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(GreatAxeAnimations.GREAT_AXE_AUTO2)
                                                .setConvertTime(0.05f)
                                                .setSpeed(0.8F)
                                                .setStaminaCost(0.0F)
                                                .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(.95f, entityPatch1 -> {
                                                    entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.05f);
                                                }));
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                })
                                .withinDistance(0.0, 4.0)
                                .custom(entityPatch -> {
                                    // Same phase-1 gate as the earlier hits of this combo.
                                    if(isPhase(entityPatch,1))return true;
                                    return false;
                                })
                        )
                )
                //cross combo
                .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()

                        .weight(100).cooldown(40)
                        .canBeInterrupted(false).looping(false)

                        .nextBehavior(new AdvancedBehaviorBuilder<>()
                                .tryProcessSetHurtResistLevel(2)
                                .behavior(entityPatch -> {
                                    if (entityPatch instanceof IAdvancedCapability) {
                                        IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                        // Gives StunImmunity for 35 before the swing starts, so
                                        // the buff is in place from the first frame. The animation
                                        // has a longer 0.25 convert time and no hold event.
                                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 35);
                                        // Plays OLD_GREATSWORD_AUTO1 at speed 0.8 with no stamina
                                        // cost.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoAnimations.OLD_GREATSWORD_AUTO1)

                                                .setConvertTime(0.25f)
                                                .setSpeed(0.8F)
                                                .setStaminaCost(0.0F);
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                })
                                .withinDistance(0.0, 4.0)
                                .custom(entityPatch -> {
                                    // Phase-1 and 0-to-4 gate for the opening cross swing.
                                    if(isPhase(entityPatch,1))return true;
                                    return false;
                                })
                        )
                        .nextBehavior(new AdvancedBehaviorBuilder<>()
                                .tryProcessSetHurtResistLevel(2)
                                .behavior(entityPatch -> {
                                    if (entityPatch instanceof IAdvancedCapability) {
                                        IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                        // Second cross swing: StunImmunity for 30, then
                                        // OLD_GREATSWORD_AUTO2 at full speed 1 with a 0.05 convert
                                        // time.
                                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoAnimations.OLD_GREATSWORD_AUTO2)

                                                .setConvertTime(0.05f)
                                                .setSpeed(1F)
                                                .setStaminaCost(0.0F);
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                })
                                .withinDistance(0.0, 4.0)
                                .custom(entityPatch -> {
                                    // Same phase-1 gate as the opening swing.
                                    if(isPhase(entityPatch,1))return true;
                                    return false;
                                })
                        )
                        .nextBehavior(new AdvancedBehaviorBuilder<>()
                                .tryProcessSetHurtResistLevel(1)
                                .behavior(entityPatch -> {
                                    // Ends the cross combo with a zero-movement strafe of length 2
                                    // at hurt-resist level 1. This step has no predicate and no
                                    // distance range of its own.
                                    if (entityPatch instanceof IAdvancedCapability) {
                                        IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                        WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                                .setInactionTime(2)
                                                .setForwardDirection(0F)
                                                .setClockwise(-0F);
                                        iac.actStrafing(wanderMotionSet);
                                    }

                                })

                        )
                )
                .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()

                        .weight(100).cooldown(70)
                        .canBeInterrupted(false).looping(false)
                        .nextBehavior(new AdvancedBehaviorBuilder<>()
                                .tryProcessSetHurtResistLevel(2)
                                .behavior(entityPatch -> {
                                    // Opens a chain at cooldown 70 that rolls back, pauses, then
                                    // fires a fireball or makes a flame-jet slam, with an airslash
                                    // as the last step.
                                    if (entityPatch instanceof IAdvancedCapability) {
                                        IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                        // SinStunImmunity for 40 covers the backward roll.
                                        // AnimationsX.BIPED_ROLL_BACKWARD plays with a 0 convert
                                        // time at speed 1.
                                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.BIPED_ROLL_BACKWARD)
                                                .setConvertTime(0F)
                                                .setSpeed(1F)
                                                .setStaminaCost(0.0F);
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                })
                                .withinDistance(0.0, 4.0)
                                .custom(entityPatch -> {
                                    // Only the roll is gated by phase 1 and the 0-to-4 range. The
                                    // pause step after it has no gate of its own.
                                    if(isPhase(entityPatch,1))return true;
                                    return false;
                                })
                        )
                        .nextBehavior(new AdvancedBehaviorBuilder<>()
                                .tryProcessSetHurtResistLevel(3)
                                .behavior(entityPatch -> {
                                    // Pause between the roll and the ranged attack: a
                                    // zero-movement strafe of length 2, at the higher hurt-resist
                                    // level 3.
                                    if (entityPatch instanceof IAdvancedCapability) {
                                        IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                        WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                                .setInactionTime(2)
                                                .setForwardDirection(0F)
                                                .setClockwise(-0F);
                                        iac.actStrafing(wanderMotionSet);
                                    }

                                })
                        )
                        .nextBehavior(new AdvancedBehaviorBuilder<>()
                                .tryProcessSetHurtResistLevel(2)
                                .behavior(entityPatch -> {
                                            // This SinStunImmunity of 20 runs before the
                                            // capability check, so it applies even when the patch
                                            // lacks IAdvancedCapability. In the fireball branch, a
                                            // second call with 40 follows.
                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                                    if (entityPatch instanceof IAdvancedCapability) {
                                    IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                    // fireball was rolled by this step's own predicate, which runs
                                    // before this action. A true value fires the FIREBALL
                                    // animation, and because fireball stays true, the fireball
                                    // follow-up series becomes eligible.
                                    if(getPatch(entityPatch).fireball) {
                                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                        // FIREBALL plays at speed 1.2 with a 0 convert time, and
                                        // the golem returns to the hold pose at 0.9.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(GreatAxeAnimations.FIREBALL)
                                                .setConvertTime(0F)
                                                .setSpeed(1.2F)
                                                .setStaminaCost(0.0F)
                                                .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(.9f, entityPatch1 -> {
                                                    entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0f);
                                                }));
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);

                                    }else {
                                    // Without the fireball, GREAT_AXE_SKILL1 plays at speed 1. It
                                    // carries blocked reactions, a flame-jet ring at time stamp
                                    // 1.2 and the hold pose at 1.3.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(GreatAxeAnimations.GREAT_AXE_SKILL1)
                                            .setConvertTime(0F)
                                            .setSpeed(1F)
                                            .setStaminaCost(0.0F)
                                            .addBlockedEvents(
                                                    LivingEntityPatchEvent.createBlockedEvent(true, (checker, target) -> {
                                                        // The true-flagged blocked handler forces
                                                        // DuelGuardAnimation.PARRY_BREAK3 on a blocking
                                                        // player. Non-player targets get no reaction.
                                                        if (target instanceof Player player) {
                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0f);
                                                        }
                                                    }),
                                                    LivingEntityPatchEvent.createBlockedEvent(false, (checker, target) -> {
                                                        // The false-flagged handler applies a NEUTRALIZE
                                                        // stun of 2*20 = 40 to a player target instead.
                                                        if (target instanceof Player player) {
                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                            playerPatch.applyStun(StunType.NEUTRALIZE,2*20);
                                                        }
                                                    })
                                            )
                                            .addTimeStampedEvents(
                                                    LivingEntityPatchEvent.createTimeStampedEvent(1.2F, entityPatch1 -> {
                                                        // Spawns 50 flame jets at random points within
                                                        // radius 7 of the golem, all at the golem's m_20186_
                                                        // height.
                                                        LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                                        double radius = 7;
                                                        for (int i = 0; i < 50; i++) {

                                                            // Picks a polar point: a uniform angle from 0 to 2π
                                                            // and a uniform distance from 0 to 7. Since the
                                                            // distance itself, not its square, is uniform,
                                                            // points crowd toward the golem. For example, an
                                                            // angle of π/2 and a distance of 4 give offsetX ≈ 0
                                                            // and offsetZ = 4.
                                                            double angle = Math.random() * 2 * Math.PI;
                                                            double distance = Math.random() * radius;
                                                            double offsetX = Math.cos(angle) * distance;
                                                            double offsetZ = Math.sin(angle) * distance;

                                                            // offsetX is added to m_20185_ and offsetZ to
                                                            // m_20189_. The ring is centred on the golem's
                                                            // current position at the moment the event fires.
                                                            double spawnX = livingEntity.m_20185_() + offsetX;
                                                            double spawnZ = livingEntity.m_20189_() + offsetZ;
                                                            double spawnY = livingEntity.m_20186_();

                                                            // p runs from 0 to 9 and becomes the sixth
                                                            // Flame_Jet_Entity argument, so the jets differ in
                                                            // that value.
                                                            Random random = new Random();
                                                            int p = random.nextInt(10);

                                                            // Each jet gets 0.0F and 20 as its fixed fifth and
                                                            // seventh arguments, with the golem as the last
                                                            // argument.
                                                            livingEntity.m_9236_().m_7967_(new Flame_Jet_Entity(livingEntity.m_9236_(), spawnX, spawnY, spawnZ, 0.0F, p, 20, livingEntity));
                                                        }
                                                    }),
                                                    LivingEntityPatchEvent.createTimeStampedEvent(1.3f, entityPatch1 -> {

                                                        // Returns to the hold pose at 1.3, just after the
                                                        // jets spawn at 1.2.
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0f);

                                                    })

                                            );
                                    // Reached only on the non-fireball path. The fireball path
                                    // makes its own call inside its branch.
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                                    }})
                                .withinDistance(0.0, 15.0).custom(entityPatch -> {
                                    // Passes whenever the phase is 1, within range 0 to 15. It
                                    // first resets fireball to false, then sets it true on a 50%
                                    // roll. For example, random() = 73 leaves fireball false, so
                                    // SKILL1 plays, and the next step's !fireball test can admit
                                    // the airslash.
                                    if(isPhase(entityPatch,1)) {
                                        getPatch(entityPatch).fireball = false;
                                        int p =random();
                                        if(p<=50) getPatch(entityPatch).fireball=true;
                                        return true;
                                    }
                                    return false;
                                })

                        )
                        .nextBehavior(new AdvancedBehaviorBuilder<>()
                                .tryProcessSetHurtResistLevel(2)
                                .behavior(entityPatch -> {
                                    if (entityPatch instanceof IAdvancedCapability) {
                                        IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                        // Airslash step: SinStunImmunity for 20, then
                                        // NG_GREATSWORD_AIRSLASH with a long 0.4 convert time at
                                        // speed 0.9.
                                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_AIRSLASH)
                                                .setConvertTime(0.4F)
                                                .setSpeed(0.9F)
                                                .setStaminaCost(0.0F)
                                                .addBlockedEvents(
                                                        LivingEntityPatchEvent.createBlockedEvent(true, (checker, target) -> {
                                                            if (target instanceof Player player) {
                                                                PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                // A player on the true-flagged blocked path gets
                                                                // DuelGuardAnimation.PARRY_BREAK_SPECIAL, a
                                                                // different break from the SKILL1 step above.
                                                                playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_SPECIAL, 0f);
                                                            }
                                                        }),
                                                        LivingEntityPatchEvent.createBlockedEvent(false, (checker, target) -> {
                                                            if (target instanceof Player player) {
                                                                PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                // The false-flagged handler applies a NEUTRALIZE
                                                                // stun of 40.
                                                                playerPatch.applyStun(StunType.NEUTRALIZE, 40);
                                                            }
                                                        })
                                                )
                                       ;
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                }).custom(entityPatch -> {
                                   // Needs both fireball false and p2 set. After a fireball, the
                                   // follow-up series does the airslash instead. Without p2, this
                                   // step never passes. It has no distance range.
                                   if((!getPatch(entityPatch).fireball)&&isP2(entityPatch)) return true;
                                    return false;
                                })

                        )
                )
                //fireball follow-up
                .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()

                        .weight(100000000).cooldown(5)
                        .canBeInterrupted(false).looping(false)

                        .nextBehavior(new AdvancedBehaviorBuilder<>()
                                .tryProcessSetHurtResistLevel(2)
                                .behavior(entityPatch -> {
                                    if (entityPatch instanceof IAdvancedCapability) {
                                        IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                                        // The follow-up airslash is faster than the in-chain one:
                                        // convert time 0 and speed 1.1, with the PARRY_BREAK_BOSS
                                        // reaction on the true-flagged block.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_AIRSLASH)
                                                .setConvertTime(0F)
                                                .setSpeed(1.1F)
                                                .setStaminaCost(0.0F)
                                                .addBlockedEvents(
                                                        LivingEntityPatchEvent.createBlockedEvent(true, (checker, target) -> {
                                                            if (target instanceof Player player) {
                                                                PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                // PARRY_BREAK_BOSS goes on a blocking player here.
                                                                // The in-chain airslash uses PARRY_BREAK_SPECIAL
                                                                // instead.
                                                                playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0f);
                                                            }
                                                        }),
                                                        LivingEntityPatchEvent.createBlockedEvent(false, (checker, target) -> {
                                                            if (target instanceof Player player) {
                                                                PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                // The false-flagged handler applies a NEUTRALIZE
                                                                // stun of 40, the same as the other airslash.
                                                                playerPatch.applyStun(StunType.NEUTRALIZE, 40);
                                                            }
                                                        })
                                                );
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                }).custom(entityPatch -> {
                                    // Consumes the fireball flag left true by the FIREBALL branch.
                                    // Clearing it means one fireball earns one follow-up. With its
                                    // weight of 100000000 and cooldown 5, this series very likely
                                    // runs next. It has no distance range.
                                    if(getPatch(entityPatch).fireball) {
                                        getPatch(entityPatch).fireball = false;
                                        return true;
                                    }
                                    return false;
                                })

                        )
                )
                //cross combo

                .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()

                        .weight(100).cooldown(40)
                        .canBeInterrupted(false).looping(false)

                        .nextBehavior(new AdvancedBehaviorBuilder<>()
                                .tryProcessSetHurtResistLevel(2)
                                .behavior(entityPatch -> {
                                    if (entityPatch instanceof IAdvancedCapability) {
                                        IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                        // SinStunImmunity for 80, the longest in the table, covers
                                        // the slow OLD_GREATSWORD_SKILL at speed 0.75 with a 0.25
                                        // convert time.
                                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 80);
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoAnimations.OLD_GREATSWORD_SKILL)

                                                .setConvertTime(0.25f)
                                                .setSpeed(0.75F)
                                                .setStaminaCost(0.0F);
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                })
                                .withinDistance(0.0, 4.0)
                                .custom(entityPatch -> {
                                    // Phase-1 and 0-to-4 gate for this single-step series.
                                    if(isPhase(entityPatch,1))return true;
                                    return false;
                                })
                        )

                )
                .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()

                        .weight(100).cooldown(40)
                        .canBeInterrupted(false).looping(false)

                        .nextBehavior(new AdvancedBehaviorBuilder<>()
                                .tryProcessSetHurtResistLevel(2)
                                .behavior(entityPatch -> {
                                    if (entityPatch instanceof IAdvancedCapability) {
                                        IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                                        // Opens with BossAnimation.OTACHI_SKILL_01 at speed 0.85
                                        // and SinStunImmunity for 20. Its blocked handler reacts
                                        // only on one attack phase.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.OTACHI_SKILL_01)
                                                .setConvertTime(0.2F)
                                                .setSpeed(0.85F)
                                                .setStaminaCost(0.0F)
                                                .addBlockedEvents(
                                                        LivingEntityPatchEvent.createBlockedEvent(true, (checker, target) -> {
                                                            if (target instanceof Player player) {

                                                                PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                // Reads the golem's own animator, through
                                                                // getPlayerFor(null), to find which attack phase is
                                                                // playing at the moment the player blocks.
                                                                AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                                                DynamicAnimation currentAnim = animPlayer.getAnimation().get();
                                                                // Only an AttackAnimation has phases. Any other
                                                                // current animation skips the reaction entirely.
                                                                if (currentAnim instanceof AttackAnimation attackAnim) {
                                                                    float elapsedTime = animPlayer.getElapsedTime();
                                                                    // getPhaseOrderByTime maps the elapsed time to a
                                                                    // phase index. Only index 1 forces
                                                                    // EFN_GUARD_ACTIVE_HIT3 on the player, so a block
                                                                    // during any other phase has no extra effect.
                                                                    int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
                                                                    if(phaseIndex==1) playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0f);
                                                                }

                                                            }
                                                        })
                                                );
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                })
                                .withinDistance(0.0, 4.0)
                                .custom(entityPatch -> {
                                    // Needs p2 and phase 1, within range 0 to 4, so this series
                                    // cannot open before p2 is set.
                                    if(isP2(entityPatch)&&isPhase(entityPatch,1))return true;
                                    return false;
                                })
                        )
                        .nextBehavior(new AdvancedBehaviorBuilder<>()
                                .tryProcessSetHurtResistLevel(2)
                                .behavior(entityPatch -> {
                                    if (entityPatch instanceof IAdvancedCapability) {
                                        IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                        // slam was rolled by this step's own predicate just before
                                        // the action. A true value gives a warned slam, a false
                                        // value gives a thrown fireball.
                                        if(getPatch(entityPatch).slam){

                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);


                                            LivingEntity livingEntity =( LivingEntity) entityPatch.getOriginal();
                                            // Adds StarsEffect.UNSTABLE for 2*20 at amplifier 0
                                            // through m_7292_. The next call after the warning
                                            // adds the same effect through the PathfinderMob cast
                                            // of the same entity.
                                            livingEntity.m_7292_((new MobEffectInstance(StarsEffect.UNSTABLE.get(), 2*20, 0)));
                                            // Sends the DANGER_PURPLE warning before the slam
                                            // animation starts, so players see it as the wind-up
                                            // begins.
                                            danger(entityPatch, StarsParticleType.DANGER_PURPLE.get());
                                            ((PathfinderMob)entityPatch.getOriginal()).m_7292_((new MobEffectInstance(StarsEffect.UNSTABLE.get(), 2*20, 0)));
                                            // THORNWHEEL_AUTO3_CORE plays with a long 0.45 convert
                                            // time and no timed events.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.THORNWHEEL_AUTO3_CORE)
                                                    .setConvertTime(0.45F)
                                                    .setSpeed(1F)
                                                    .setStaminaCost(0.0F);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }else {
                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                            // Non-slam path: THORNWHEEL_AUTO1_MOB with a fireball
                                            // at time stamp 0.5 and the hold pose at 0.8.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNThornWheelAnimations.THORNWHEEL_AUTO1_MOB)
                                                    .setConvertTime(0F)
                                                    .setSpeed(1F)
                                                    .setStaminaCost(0.0F)
                                                    .addTimeStampedEvents(
                                                            LivingEntityPatchEvent.createTimeStampedEvent(.5F, entityPatch1 -> {
                                                                LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                                                // The CoreFireball is built with the golem as its
                                                                // owner, then positioned, configured and aimed
                                                                // before it is added to the level.
                                                                CoreFireball deathSphere = new CoreFireball(livingEntity.m_9236_(), livingEntity);
                                                                // Spawns 2.5 above the golem's m_20186_ value, at
                                                                // the golem's m_20185_ and m_20189_ values.
                                                                deathSphere.m_6034_(livingEntity.m_20185_(),
                                                                        livingEntity.m_20186_() + 2.5,
                                                                        livingEntity.m_20189_());
                                                                // Damage 15 and explosion radius 5. The same values
                                                                // appear in every CoreFireball in this table.
                                                                deathSphere.setDamage(15);
                                                                deathSphere.setExplosionRadius(5);
                                                                if (entityPatch.getTarget() != null) {
                                                                    LivingEntity target = entityPatch.getTarget();

                                                                    // Aims from the golem toward the target. The
                                                                    // vertical part uses the target's value + 0.2 minus
                                                                    // the golem's value + 2, while the spawn height is +
                                                                    // 2.5. For a golem at (0, 64, 0) and a target at (3,
                                                                    // 64, 4), the vector is (3, -1.8, 4).
                                                                    Vec3 direction = new Vec3(target.m_20185_() - livingEntity.m_20185_(),
                                                                            (target.m_20186_() + 0.2) - (livingEntity.m_20186_() + 2),
                                                                            target.m_20189_() - livingEntity.m_20189_());


                                                                    // The vector passes through m_82541_ before shoot.
                                                                    // Only its direction, not the distance to the
                                                                    // target, reaches the fireball.
                                                                    deathSphere.shoot(direction.m_82541_());
                                                                } else {

                                                                    // With no target, the fireball is shot along its own
                                                                    // m_20154_ value. It still fires instead of being
                                                                    // skipped.
                                                                    Vec3 direction = deathSphere.m_20154_();
                                                                    deathSphere.shoot(direction);
                                                                }

                                                                // m_7967_ is called only after position, damage,
                                                                // radius and heading are set, so the fireball enters
                                                                // the level fully configured.
                                                                livingEntity.m_9236_().m_7967_(deathSphere);

                                                            }),
                                                            LivingEntityPatchEvent.createTimeStampedEvent(.8f, entityPatch1 -> {

                                                                // Returns to the hold pose at 0.8, after the 0.5
                                                                // throw.
                                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0f);

                                                            })

                                                    );
                                            ;
                                            // Sends the non-slam motion. In the slam branch, the
                                            // call is made inside that branch.
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    }

                                }).custom(entityPatch -> {
                                    // Always returns true, so this step has no gate beyond its
                                    // series weight and cooldown, and no distance range. Every
                                    // check re-rolls slam with a 50% chance, and the action and
                                    // the next step both read the result.
                                    int p = random();
                                    getPatch(entityPatch).slam=false;
                                    if(p<=50) getPatch(entityPatch).slam=true;

                                    return true;
                                })

                        )
                        .nextBehavior(new AdvancedBehaviorBuilder<>()
                                .tryProcessSetHurtResistLevel(2)
                                .behavior(entityPatch -> {
                                    if (entityPatch instanceof IAdvancedCapability) {
                                        IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                        // Reads the same slam roll as the previous step. After a
                                        // slam, the golem only pauses with a 10-long zero strafe;
                                        // after a fireball, it throws a second one.
                                        if(getPatch(entityPatch).slam){
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(10).
                                                    setInactionTime(10)
                                                    .setForwardDirection(0F)
                                                    .setClockwise(-0F);
                                            iac.actStrafing(wanderMotionSet);

                                        }else {
                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                            // THORNWHEEL_AUTO2_MOB with a 0.4 convert time throws
                                            // its fireball at time stamp 0.6 and has no hold
                                            // event.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNThornWheelAnimations.THORNWHEEL_AUTO2_MOB)
                                                    .setConvertTime(0.4F)
                                                    .setSpeed(1F)
                                                    .setStaminaCost(0.0F)
                                                    .addTimeStampedEvents(
                                                            LivingEntityPatchEvent.createTimeStampedEvent(.6F, entityPatch1 -> {
                                                                LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                                                CoreFireball deathSphere = new CoreFireball(livingEntity.m_9236_(), livingEntity);
                                                                // This second fireball spawns at + 2, while its aim
                                                                // uses an origin of + 2.5. That is the reverse of
                                                                // the offsets in the first throw.
                                                                deathSphere.m_6034_(livingEntity.m_20185_(),
                                                                        livingEntity.m_20186_() + 2,
                                                                        livingEntity.m_20189_());
                                                                deathSphere.setDamage(15);
                                                                deathSphere.setExplosionRadius(5);
                                                                // Uses the same target-or-facing fallback as the
                                                                // first throw, so a missing target still produces a
                                                                // shot.
                                                                if (entityPatch.getTarget() != null) {
                                                                    LivingEntity target = entityPatch.getTarget();

                                                                    Vec3 direction = new Vec3(target.m_20185_() - livingEntity.m_20185_(),
                                                                            (target.m_20186_() + 0.2) - (livingEntity.m_20186_() + 2.5),
                                                                            target.m_20189_() - livingEntity.m_20189_());


                                                                    deathSphere.shoot(direction.m_82541_());
                                                                } else {

                                                                    Vec3 direction = deathSphere.m_20154_();
                                                                    deathSphere.shoot(direction);
                                                                }

                                                                // Adds the configured fireball to the level, as in
                                                                // the first throw.
                                                                livingEntity.m_9236_().m_7967_(deathSphere);

                                                            })

                                                    );
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }

                                    }

                                })



                        )
                )
                .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                        .weight(100).cooldown(50)
                        .canBeInterrupted(false).looping(false)
                        .nextBehavior(new AdvancedBehaviorBuilder<>()
                                .tryProcessSetHurtResistLevel(3)
                                .behavior(entityPatch -> {
                                    // Short pause before the stomp: SinStunImmunity for 20 and a
                                    // zero-movement strafe of length 2, at hurt-resist level 3.
                                    if (entityPatch instanceof IAdvancedCapability) {
                                                         IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                                         Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                                                         WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                                                 .setInactionTime(2)
                                                                 .setForwardDirection(0F)
                                                                 .setClockwise(-0F);
                                                         iac.actStrafing(wanderMotionSet);
                                    }

                                })
                                .withinDistance(0.0, 4.0)
                                .custom(entityPatch -> {
                                    // Only the pause is gated by phase 1 and the 0-to-4 range. The
                                    // stomp step after it has no predicate or range of its own.
                                    if(isPhase(entityPatch,1))return true;
                                    return false;
                                })
                        )
                        .nextBehavior(new AdvancedBehaviorBuilder<>()
                                .tryProcessSetHurtResistLevel(2)
                                .behavior(entityPatch -> {
                                    if (entityPatch instanceof IAdvancedCapability) {
                                        IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                        // SinStunImmunity for 60 and UNSTABLE for 2*20 are
                                        // applied, and the danger warning is sent, all before
                                        // STOMP starts.
                                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 60);
                                        ((PathfinderMob)entityPatch.getOriginal()).m_7292_((new MobEffectInstance(StarsEffect.UNSTABLE.get(), 2*20, 0)));
                                        danger(entityPatch, StarsParticleType.DANGER_PURPLE.get());
                                        // STOMP plays at speed 1 with a 0.4 convert time. Its
                                        // single event at 0.6 drops flare bombs and sends fire
                                        // shockwave particles.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(GreatAxeAnimations.STOMP)
                                                .setConvertTime(0.4F)
                                                .setSpeed(1F)
                                                .setStaminaCost(0.0F)
                                                .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(.6f, entityPatch1 -> {
                                                    LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();


                                                    // Runs from 1 to 15 inclusive, so 15 flare bombs
                                                    // land at random points within radius 7, chosen by
                                                    // the same polar sampling as the flame jets.
                                                    for(int i = 1; i<=15;i++){
                                                        double radius = 7;

                                                        double angle = Math.random() * 2 * Math.PI;
                                                        double distance = Math.random() * radius;
                                                        double offsetX = Math.cos(angle) * distance;
                                                        double offsetZ = Math.sin(angle) * distance;

                                                        double spawnX = livingEntity.m_20185_() + offsetX;
                                                        double spawnZ = livingEntity.m_20189_() + offsetZ;
                                                        double spawnY = livingEntity.m_20186_();

                                                        // Each FlareBomb gets MideVoEntities.FLARE_BOMB as a
                                                        // raw EntityType, the golem's level and the golem as
                                                        // owner, 12.0F, and the sampled position.
                                                        FlareBomb flareBomb = new FlareBomb(
                                                                (EntityType) MideVoEntities.FLARE_BOMB.get(),
                                                                ((PathfinderMob)entityPatch.getOriginal()).m_9236_(),
                                                                (LivingEntity)entityPatch.getOriginal(),
                                                                12.0F,
                                                                spawnX,
                                                                spawnY,
                                                                spawnZ);
                                                        livingEntity.m_9236_().m_7967_(flareBomb);
                                                    }

                                                    // The particle effects need a ServerLevel. On any
                                                    // other level the bombs still spawn, but no
                                                    // blastwave or shockwave is sent.
                                                    Level level = livingEntity.m_9236_();
                                                    if(level instanceof ServerLevel serverLevel){
                                                        double x = livingEntity.m_20185_();
                                                        // Raises the particle origin by 0.165F above the
                                                        // golem's m_20186_ value.
                                                        double y = livingEntity.m_20186_()+0.165F;
                                                        double z = livingEntity.m_20189_();
                                                        // Tints the blastwave with the fire school's
                                                        // targeting colour at size 8.
                                                        BlastwaveParticleOptions blastwave = new BlastwaveParticleOptions(SchoolRegistry.FIRE.get().getTargetingColor(), (float)8);
                                                        // Spawns one blastwave particle with zero spread and
                                                        // zero speed, with true as the last flag.
                                                        MagicManager.spawnParticles(serverLevel, blastwave, x, y, z, 1, 0, 0, 0, 0, true);
                                                        // Sends a radius-8 shockwave of
                                                        // ParticleRegistry.FIRE_PARTICLE to players tracking
                                                        // the golem, and to the golem itself, at the same
                                                        // origin as the blastwave.
                                                        PacketDistributor.sendToPlayersTrackingEntityAndSelf(livingEntity, new ShockwaveParticlesPacket(new Vec3(x, y, z), (float) 8, (ParticleType) ParticleRegistry.FIRE_PARTICLE.get()));
                                                    }

                                                }));
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                })
                        )
                )
                //dodge
                .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                        .weight(100).cooldown(60)
                        .canBeInterrupted(false).looping(false)
                        .nextBehavior(new AdvancedBehaviorBuilder<>()
                                .tryProcessSetHurtResistLevel(2)
                                .behavior(entityPatch -> {
                                    if (entityPatch instanceof IAdvancedCapability) {
                                                         IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                                         // SinStunImmunity for 40, and setting core_fireball
                                                         // to true, both happen before the roll starts. Once
                                                         // this step runs, the core fireball series becomes
                                                         // eligible.
                                                         Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                                         getPatch(entityPatch).core_fireball=true;
                                                         // Rolls backward with
                                                         // AnimationsX.BIPED_ROLL_BACKWARD at speed 1 with no
                                                         // convert time.
                                                         AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.BIPED_ROLL_BACKWARD)
                                                                 .setConvertTime(0F)
                                                                 .setSpeed(1F)
                                                                 .setStaminaCost(0.0F);
                                                         iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                })
                                .withinDistance(0.0, 4.0)
                                .custom(entityPatch -> {
                                    // The dodge needs phase 1 and a target within 0 to 4, so the
                                    // golem backs away only when the target is close.
                                    if(isPhase(entityPatch,1))return true;
                                    return false;
                                })
                        )
                )
                // core fireball.1
                .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()

                        .weight(1000000).cooldown(5)
                        .canBeInterrupted(false).looping(false)

                        .nextBehavior(new AdvancedBehaviorBuilder<>()
                                .tryProcessSetHurtResistLevel(2)
                                .behavior(entityPatch -> {
                                    if (entityPatch instanceof IAdvancedCapability) {
                                        IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                        // SinStunImmunity for 40, then core_fireball_next is set
                                        // to true in the action. Starting this throw makes the
                                        // second core fireball series eligible.
                                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                        getPatch(entityPatch).core_fireball_next=true;
                                        // THORNWHEEL_AUTO1_MOB throws a CoreFireball at time stamp
                                        // 0.5 and returns to the hold pose at 0.8, like the
                                        // non-slam throw in the otachi chain.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNThornWheelAnimations.THORNWHEEL_AUTO1_MOB)
                                                .setConvertTime(0F)
                                                .setSpeed(1F)
                                                .setStaminaCost(0.0F)
                                                .addTimeStampedEvents(
                                                        LivingEntityPatchEvent.createTimeStampedEvent(.5F, entityPatch1 -> {
                                                            LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                                            CoreFireball deathSphere = new CoreFireball(livingEntity.m_9236_(), livingEntity);
                                                            // Spawns at + 2.5 and aims from + 2 toward the
                                                            // target's value + 0.2, the same offsets as the
                                                            // first otachi-chain throw.
                                                            deathSphere.m_6034_(livingEntity.m_20185_(),
                                                                    livingEntity.m_20186_() + 2.5,
                                                                    livingEntity.m_20189_());
                                                            deathSphere.setDamage(15);
                                                            deathSphere.setExplosionRadius(5);
                                                            if (entityPatch.getTarget() != null) {
                                                                LivingEntity target = entityPatch.getTarget();

                                                                Vec3 direction = new Vec3(target.m_20185_() - livingEntity.m_20185_(),
                                                                        (target.m_20186_() + 0.2) - (livingEntity.m_20186_() + 2),
                                                                        target.m_20189_() - livingEntity.m_20189_());


                                                                // Uses m_82541_ on the aim vector, and the sphere's
                                                                // own m_20154_ when no target exists.
                                                                deathSphere.shoot(direction.m_82541_());
                                                            } else {

                                                                Vec3 direction = deathSphere.m_20154_();
                                                                deathSphere.shoot(direction);
                                                            }

                                                            // Added to the level only after damage 15 and radius
                                                            // 5 are set.
                                                            livingEntity.m_9236_().m_7967_(deathSphere);

                                                        }),
                                                        LivingEntityPatchEvent.createTimeStampedEvent(.8f, entityPatch1 -> {

                                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0f);

                                                        })

                                                );
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                }).custom(entityPatch -> {
                                    // Consumes the core_fireball flag raised by the dodge. One
                                    // dodge gives one throw. There is no distance range, so the
                                    // throw happens at any distance.
                                    if(getPatch(entityPatch).core_fireball) {
                                        getPatch(entityPatch).core_fireball = false;
                                        return true;
                                    }
                                    return false;
                                })

                        )
                )
                // core fireball.2
                .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()

                        .weight(1000000).cooldown(5)
                        .canBeInterrupted(false).looping(false)

                        .nextBehavior(new AdvancedBehaviorBuilder<>()
                                .tryProcessSetHurtResistLevel(2)
                                .behavior(entityPatch -> {
                                    if (entityPatch instanceof IAdvancedCapability) {
                                        IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                        // SinStunImmunity for 40, then THORNWHEEL_AUTO2_MOB throws
                                        // a second CoreFireball at time stamp 0.6. It has no hold
                                        // event and sets no further flag, so the core fireball
                                        // chain ends here.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNThornWheelAnimations.THORNWHEEL_AUTO2_MOB)
                                                .setConvertTime(0.4F)
                                                .setSpeed(1F)
                                                .setStaminaCost(0.0F)
                                                .addTimeStampedEvents(
                                                        LivingEntityPatchEvent.createTimeStampedEvent(.6F, entityPatch1 -> {
                                                            LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                                            CoreFireball deathSphere = new CoreFireball(livingEntity.m_9236_(), livingEntity);
                                                            // Spawns at + 2 and aims from + 2.5, mirroring the
                                                            // second throw in the otachi chain.
                                                            deathSphere.m_6034_(livingEntity.m_20185_(),
                                                                    livingEntity.m_20186_() + 2,
                                                                    livingEntity.m_20189_());
                                                            deathSphere.setDamage(15);
                                                            deathSphere.setExplosionRadius(5);
                                                            if (entityPatch.getTarget() != null) {
                                                                LivingEntity target = entityPatch.getTarget();

                                                                Vec3 direction = new Vec3(target.m_20185_() - livingEntity.m_20185_(),
                                                                        (target.m_20186_() + 0.2) - (livingEntity.m_20186_() + 2.5),
                                                                        target.m_20189_() - livingEntity.m_20189_());


                                                                deathSphere.shoot(direction.m_82541_());
                                                            } else {

                                                                Vec3 direction = deathSphere.m_20154_();
                                                                deathSphere.shoot(direction);
                                                            }

                                                            // Adds the fireball to the level once it is
                                                            // configured and aimed.
                                                            livingEntity.m_9236_().m_7967_(deathSphere);

                                                        })

                                                );
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                }).custom(entityPatch -> {
                                    // Consumes core_fireball_next, which the first core fireball
                                    // series sets, so this throw can only follow that one.
                                    if(getPatch(entityPatch).core_fireball_next) {
                                        getPatch(entityPatch).core_fireball_next = false;
                                        return true;
                                    }
                                    return false;
                                })

                        )
                )
                //fight back.
                .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()

                        .weight(1000000).cooldown(5)
                        .canBeInterrupted(false).looping(false)

                        .nextBehavior(new AdvancedBehaviorBuilder<>()
                                .tryProcessSetHurtResistLevel(2)
                                .behavior(entityPatch -> {
                                    if (entityPatch instanceof IAdvancedCapability) {
                                        IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                        // next_5a was rolled by this step's predicate. A true
                                        // value gives the heavy GREAT_AXE_AUTO5 counter; a false
                                        // value gives a plain THORNWHEEL_AUTO2_MOB swing followed
                                        // by the dash step.
                                        if(getPatch(entityPatch).next_5a) {
                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                            // GREAT_AXE_AUTO5 at speed 0.8 with a 0.2 convert
                                            // time, covered by SinStunImmunity for 40.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(GreatAxeAnimations.GREAT_AXE_AUTO5)

                                                    .setConvertTime(0.2F)
                                                    .setSpeed(0.8F)
                                                    .setStaminaCost(0.0F)
                                                    .addBlockedEvents(
                                                            LivingEntityPatchEvent.createBlockedEvent(true, (checker, target) -> {
                                                                if (target instanceof Player player) {
                                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                    // A true-flagged block of this counter sets standby,
                                                                    // which makes the standby strafe series eligible
                                                                    // after this chain.
                                                                    getPatch(entityPatch).standby=true;
                                                                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_SPECIAL, 0f);

                                                                }
                                                            }),
                                                            LivingEntityPatchEvent.createBlockedEvent(false, (checker, target) -> {
                                                                if (target instanceof Player player) {
                                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                    // The false-flagged handler applies a NEUTRALIZE
                                                                    // stun of 40.
                                                                    playerPatch.applyStun(StunType.NEUTRALIZE,40);

                                                                }
                                                            })
                                                    );

                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }else {
                                            // The plain swing plays THORNWHEEL_AUTO2_MOB with no
                                            // timed events, so unlike the other uses of this
                                            // animation it throws no fireball. It also grants no
                                            // stun immunity.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNThornWheelAnimations.THORNWHEEL_AUTO2_MOB)
                                                    .setConvertTime(0.4F)
                                                    .setSpeed(1F)
                                                    .setStaminaCost(0.0F);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }



                                    }

                                }).withinDistance(0.0, 4.0).custom(entityPatch -> {
                                    // Consumes fight_back, within range 0 to 4. It then resets
                                    // next_5a and sets it true on a 50% roll. For example,
                                    // random() = 22 sets next_5a to true, so the AUTO5 counter
                                    // plays and the dash and charge steps below fail their
                                    // !next_5a tests.
                                    if(getPatch(entityPatch).fight_back) {
                                        getPatch(entityPatch).fight_back = false;
                                        int p = random();
                                        getPatch(entityPatch).next_5a=false;
                                        if(p<=50) getPatch(entityPatch).next_5a=true;
                                        return true;
                                    }
                                    return false;
                                })

                        )
                        .nextBehavior(new AdvancedBehaviorBuilder<>()
                                .tryProcessSetHurtResistLevel(2)
                                .behavior(entityPatch -> {
                                    if (entityPatch instanceof IAdvancedCapability) {
                                        IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                        // Dash step, allowed only when next_5a is false.
                                        // SinStunImmunity for 40 covers OLD_GREATSWORD_DASH at
                                        // speed 1.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoAnimations.OLD_GREATSWORD_DASH)

                                                .setConvertTime(0.1f)
                                                .setSpeed(1F)
                                                .setStaminaCost(0.0F)
                                                .addBlockedEvents(
                                                        LivingEntityPatchEvent.createBlockedEvent(true, (checker, target) -> {
                                                            if (target instanceof Player player) {
                                                                PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                // A true-flagged block forces EFN_GUARD_ACTIVE_HIT3
                                                                // on the player and sets standby, the same standby
                                                                // hand-off as the AUTO5 counter.
                                                                playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0f);
                                                                getPatch(entityPatch).standby=true;
                                                            }
                                                        }),
                                                        LivingEntityPatchEvent.createBlockedEvent(false, (checker, target) -> {
                                                            if (target instanceof Player player) {
                                                                PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                // The false-flagged handler applies a NEUTRALIZE
                                                                // stun of 40.
                                                                playerPatch.applyStun(StunType.NEUTRALIZE,40);

                                                            }
                                                        })
                                                );

                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                }).custom(entityPatch -> {
                                    // Lets the dash run only on the path where the AUTO5 counter
                                    // was not rolled.
                                    if(!getPatch(entityPatch).next_5a) return true;
                                    return false;
                                })

                        )

                        .nextBehavior(new AdvancedBehaviorBuilder<>()
                                .tryProcessSetHurtResistLevel(2)
                                .behavior(entityPatch -> {
                                    if (entityPatch instanceof IAdvancedCapability) {
                                        IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                        // first was rolled by this step's predicate. A true value
                                        // gives the charged NG_GREATSWORD_CHARG1MAX_FIRST slash; a
                                        // false value throws a CoreFireball.
                                        if(getPatch(entityPatch).first){
                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                                            // NG_GREATSWORD_CHARG1MAX_FIRST at speed 0.8 with a
                                            // 0.3 convert time and a brief SinStunImmunity of 20.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.NG_GREATSWORD_CHARG1MAX_FIRST)
                                                    .setConvertTime(.3F)
                                                    .setSpeed(0.8F)
                                                    .setStaminaCost(0.0F)
                                                    .addBlockedEvents(
                                                            LivingEntityPatchEvent.createBlockedEvent(true, (checker, target) -> {
                                                                if (target instanceof Player player) {
                                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                    // A blocking player gets PARRY_BREAK3 from the
                                                                    // true-flagged handler.
                                                                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0f);
                                                                }
                                                            }),
                                                            LivingEntityPatchEvent.createBlockedEvent(false, (checker, target) -> {
                                                                if (target instanceof Player player) {
                                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                    // The false-flagged handler applies a NEUTRALIZE
                                                                    // stun of 40.
                                                                    playerPatch.applyStun(StunType.NEUTRALIZE,40);
                                                                }
                                                            })
                                                    );

                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }else {
                                            // The fireball path uses SinStunImmunity for 40 and
                                            // THORNWHEEL_AUTO1_MOB, throwing at time stamp 0.5 and
                                            // returning to the hold pose at 0.8.
                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNThornWheelAnimations.THORNWHEEL_AUTO1_MOB)
                                                    .setConvertTime(0F)
                                                    .setSpeed(1F)
                                                    .setStaminaCost(0.0F)
                                                    .addTimeStampedEvents(
                                                            LivingEntityPatchEvent.createTimeStampedEvent(.5F, entityPatch1 -> {
                                                                LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                                                CoreFireball deathSphere = new CoreFireball(livingEntity.m_9236_(), livingEntity);
                                                                // Spawns at + 2.5 and aims from + 2, with damage 15
                                                                // and radius 5, like the other AUTO1 throws.
                                                                deathSphere.m_6034_(livingEntity.m_20185_(),
                                                                        livingEntity.m_20186_() + 2.5,
                                                                        livingEntity.m_20189_());
                                                                deathSphere.setDamage(15);
                                                                deathSphere.setExplosionRadius(5);
                                                                if (entityPatch.getTarget() != null) {
                                                                    LivingEntity target = entityPatch.getTarget();

                                                                    Vec3 direction = new Vec3(target.m_20185_() - livingEntity.m_20185_(),
                                                                            (target.m_20186_() + 0.2) - (livingEntity.m_20186_() + 2),
                                                                            target.m_20189_() - livingEntity.m_20189_());


                                                                    deathSphere.shoot(direction.m_82541_());
                                                                } else {

                                                                    Vec3 direction = deathSphere.m_20154_();
                                                                    deathSphere.shoot(direction);
                                                                }

                                                                // The configured fireball joins the level.
                                                                livingEntity.m_9236_().m_7967_(deathSphere);

                                                            }),
                                                            LivingEntityPatchEvent.createTimeStampedEvent(.8f, entityPatch1 -> {

                                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0f);

                                                            })

                                                    );
                                            ;
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }

                                    }

                                }).custom(entityPatch -> {
                                    // Runs only when next_5a is false, and resets first first.
                                    // With p2 set, first becomes true on p <= 70 and the step
                                    // always passes. Without p2, first stays false and the step
                                    // passes only on p <= 60. For example, without p2 a roll of 65
                                    // fails, and a roll of 40 passes with the fireball path.
                                    if(!getPatch(entityPatch).next_5a) {
                                        getPatch(entityPatch).first=false;
                                        int p = random();
                                           if(getPatch(entityPatch).p2) {
                                               if (p <= 70) getPatch(entityPatch).first = true;
                                               return true;
                                           }else {
                                               if (p <= 60)  return true;
                                           }
                                    }
                                    return false;
                                })

                        )
                        .nextBehavior(new AdvancedBehaviorBuilder<>()
                                .tryProcessSetHurtResistLevel(2)
                                .behavior(entityPatch -> {
                                    if (entityPatch instanceof IAdvancedCapability) {
                                        IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                            // Second fireball of the fight-back chain:
                                            // SinStunImmunity for 40 and THORNWHEEL_AUTO2_MOB
                                            // throwing at time stamp 0.6.
                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNThornWheelAnimations.THORNWHEEL_AUTO2_MOB)
                                                    .setConvertTime(0.4F)
                                                    .setSpeed(1F)
                                                    .setStaminaCost(0.0F)
                                                    .addTimeStampedEvents(
                                                            LivingEntityPatchEvent.createTimeStampedEvent(.6F, entityPatch1 -> {
                                                                LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                                                CoreFireball deathSphere = new CoreFireball(livingEntity.m_9236_(), livingEntity);
                                                                // Spawns at + 2 and aims from + 2.5, like the other
                                                                // AUTO2 throws.
                                                                deathSphere.m_6034_(livingEntity.m_20185_(),
                                                                        livingEntity.m_20186_() + 2,
                                                                        livingEntity.m_20189_());
                                                                deathSphere.setDamage(15);
                                                                deathSphere.setExplosionRadius(5);
                                                                if (entityPatch.getTarget() != null) {
                                                                    LivingEntity target = entityPatch.getTarget();

                                                                    Vec3 direction = new Vec3(target.m_20185_() - livingEntity.m_20185_(),
                                                                            (target.m_20186_() + 0.2) - (livingEntity.m_20186_() + 2.5),
                                                                            target.m_20189_() - livingEntity.m_20189_());


                                                                    deathSphere.shoot(direction.m_82541_());
                                                                } else {

                                                                    Vec3 direction = deathSphere.m_20154_();
                                                                    deathSphere.shoot(direction);
                                                                }

                                                                // Adds the configured fireball to the level.
                                                                livingEntity.m_9236_().m_7967_(deathSphere);

                                                            })

                                                    );
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);


                                    }

                                }).custom(entityPatch -> {
                                    // Lets this throw follow only the fireball path, where first
                                    // is false. After the charged slash, the check fails.
                                    if(!getPatch(entityPatch).first) return true;
                                    return false;
                                })

                        )
                        .nextBehavior(new AdvancedBehaviorBuilder<>()
                                .tryProcessSetHurtResistLevel(2)
                                .behavior(entityPatch -> {
                                    if (entityPatch instanceof IAdvancedCapability) {
                                        IAdvancedCapability iac = (IAdvancedCapability) entityPatch;

                                            // Closing charged slash: SinStunImmunity for 30 and
                                            // NG_GREATSWORD_CHARG1MAX_FIRST with a slightly longer
                                            // 0.4 convert time.
                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.NG_GREATSWORD_CHARG1MAX_FIRST)
                                                    .setConvertTime(.4F)
                                                    .setSpeed(0.8F)
                                                    .setStaminaCost(0.0F)
                                                    .addBlockedEvents(
                                                            LivingEntityPatchEvent.createBlockedEvent(true, (checker, target) -> {
                                                                if (target instanceof Player player) {
                                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                    // A blocking player gets PARRY_BREAK3 from the
                                                                    // true-flagged handler.
                                                                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0f);
                                                                }
                                                            }),
                                                            LivingEntityPatchEvent.createBlockedEvent(false, (checker, target) -> {
                                                                if (target instanceof Player player) {
                                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                    // The false-flagged handler applies a NEUTRALIZE
                                                                    // stun of 40.
                                                                    playerPatch.applyStun(StunType.NEUTRALIZE,40);
                                                                }
                                                            })
                                                    );

                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                }).custom(entityPatch -> {
                                    // The closing slash needs p2, so without it the fight-back
                                    // chain never gets past the fireball steps.
                                    if(getPatch(entityPatch).p2) {

                                        return true;
                                    }
                                    return false;
                                })

                        )
                )
                //change phase
                .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()

                        .weight(1000000).cooldown(15)
                        .canBeInterrupted(false).looping(false)
                        .nextBehavior(new AdvancedBehaviorBuilder<>()
                                .tryProcessSetHurtResistLevel(3)
                                .behavior(entityPatch -> {
                                    if (entityPatch instanceof IAdvancedCapability) {
                                        IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                        // Resets stamina to 100 and grants SinStunImmunity for 60
                                        // and DamageResistance(60, 9) before the transition attack
                                        // plays.
                                        iac.setStamina(100.0F);
                                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 60);
                                        Buff.DamageResistance((LivingEntity) entityPatch.getOriginal(), 60,9);
                                        ((CoreGolemPatch)entityPatch).next_p2=true;
                                        // GREAT_AXE_AUTO5 at speed 0.85 with a 0.15 convert time,
                                        // with blocked reactions and the hold pose at 1.05.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(GreatAxeAnimations.GREAT_AXE_AUTO5)

                                                .setConvertTime(0.15F)
                                                .setSpeed(0.85F)
                                                .setStaminaCost(0.0F)
                                                .addBlockedEvents(
                                                        LivingEntityPatchEvent.createBlockedEvent(true, (checker, target) -> {
                                                            if (target instanceof Player player) {
                                                                PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                // A blocking player gets PARRY_BREAK3 from the
                                                                // true-flagged handler.
                                                                playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0f);

                                                            }
                                                        }),
                                                        LivingEntityPatchEvent.createBlockedEvent(false, (checker, target) -> {
                                                            if (target instanceof Player player) {
                                                                PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                // The false-flagged handler applies a NEUTRALIZE
                                                                // stun of 40.
                                                                playerPatch.applyStun(StunType.NEUTRALIZE,40);

                                                            }
                                                        })
                                                )
                                                .addTimeStampedEvents(
                                                        LivingEntityPatchEvent.createTimeStampedEvent(1.05F, entityPatch1 -> {
                                                            // Returns to the hold pose at 1.05, after the swing.
                                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0f);
                                                        })
                                                );
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                })
                                .withinDistance(0.0, 4.0)
                                .custom(entityPatch -> {
                                    // Starts the four-series transition. next_p2 is set in the
                                    // action above, so the second change-phase series becomes
                                    // eligible as soon as this one runs.
                                    LivingEntity livingEntity =(LivingEntity) entityPatch.getOriginal();

                                    // Passes only while p2 is unset and m_21233_ is strictly
                                    // greater than twice m_21223_, within range 0 to 4. For
                                    // example, 300 against 140 passes because 300 > 280, while 300
                                    // against 150 fails because 300 > 300 is false.
                                    if(!(isP2(entityPatch))&&livingEntity.m_21233_()>livingEntity.m_21223_()*2) {
                                        return true;
                                    }
                                    return false;
                                })
                        )
                )
                //change phase
                .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()


                        .weight(100000000).cooldown(15)
                        .canBeInterrupted(false).looping(false)
                        .nextBehavior(new AdvancedBehaviorBuilder<>()
                                .tryProcessSetHurtResistLevel(3)
                                .behavior(entityPatch -> {
                                    // These 15 flare bombs spawn before the capability check, so
                                    // they drop even when the patch lacks IAdvancedCapability.
                                    // They use the same radius-7 polar sampling as the stomp.
                                    for(int i = 1; i<=15;i++){
                                        LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();


                                        double radius = 7;

                                        double angle = Math.random() * 2 * Math.PI;
                                        double distance = Math.random() * radius;
                                        double offsetX = Math.cos(angle) * distance;
                                        double offsetZ = Math.sin(angle) * distance;

                                        double spawnX = livingEntity.m_20185_() + offsetX;
                                        double spawnZ = livingEntity.m_20189_() + offsetZ;
                                        double spawnY = livingEntity.m_20186_();

                                        // Same FlareBomb arguments as the stomp: the FLARE_BOMB
                                        // type, the golem's level and the golem as owner, 12.0F,
                                        // and the sampled position.
                                        FlareBomb flareBomb = new FlareBomb(
                                                (EntityType) MideVoEntities.FLARE_BOMB.get(),
                                                ((PathfinderMob)entityPatch.getOriginal()).m_9236_(),
                                                (LivingEntity)entityPatch.getOriginal(),
                                                12.0F,
                                                spawnX,
                                                spawnY,
                                                spawnZ);
                                        livingEntity.m_9236_().m_7967_(flareBomb);
                                    }

                                    if (entityPatch instanceof IAdvancedCapability) {
                                        IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                        // Sets next_next_p2 so the third change-phase series is
                                        // eligible once this forward step plays.
                                        getPatch(entityPatch).next_next_p2=true;
                                        // EFNDodgeAnimations.YAMATO_STEP_F at speed 0.85 with a
                                        // 0.2 convert time, covered by SinStunImmunity for 40.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_F)
                                                .setConvertTime(0.2F)
                                                .setSpeed(0.85F)
                                                .setStaminaCost(0.0F);
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                }).custom(entityPatch -> {
                                    LivingEntity livingEntity =(LivingEntity) entityPatch.getOriginal();

                                    // Consumes next_p2, set by the first change-phase series, so
                                    // this series runs once per transition. There is no distance
                                    // range.
                                    if(((CoreGolemPatch)entityPatch).next_p2) {
                                        ((CoreGolemPatch)entityPatch).next_p2=false;
                                        return true;
                                    }
                                    return false;
                                }))
                )
                //change phase
                .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()


                        .weight(100000000).cooldown(15)
                        .canBeInterrupted(false).looping(false)
                        .nextBehavior(new AdvancedBehaviorBuilder<>()
                                .tryProcessSetHurtResistLevel(3)
                                .behavior(entityPatch -> {


                                    if (entityPatch instanceof IAdvancedCapability) {
                                        IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                        // Sets next_next_next_p2 before the animation, chaining to
                                        // the final change-phase series.
                                        getPatch(entityPatch).next_next_next_p2=true;
                                        // OLD_GREATSWORD_SKILL runs fast here, at speed 1.2 with a
                                        // 0.15 convert time. It carries four flame-jet bursts at
                                        // 0.4, 0.8, 1.4 and 1.9.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoAnimations.OLD_GREATSWORD_SKILL)
                                                .setConvertTime(0.15F)
                                                .setSpeed(1.2F)
                                                .setStaminaCost(0.0F)
                                                .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(.4f, entityPatch1 -> {
                                                    // First burst: 8 flame jets within radius 7, centred
                                                    // on the golem's position when the event fires.
                                                    LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();

                                                    double radius = 7;
                                                    for (int i = 0; i < 8; i++) {

                                                        // Same polar sampling as the other jet rings: a
                                                        // uniform angle and a uniform distance up to 7.
                                                        double angle = Math.random() * 2 * Math.PI;
                                                        double distance = Math.random() * radius;
                                                        double offsetX = Math.cos(angle) * distance;
                                                        double offsetZ = Math.sin(angle) * distance;

                                                        double spawnX = livingEntity.m_20185_() + offsetX;
                                                        double spawnZ = livingEntity.m_20189_() + offsetZ;
                                                        double spawnY = livingEntity.m_20186_();

                                                        // p from 0 to 9 varies the sixth Flame_Jet_Entity
                                                        // argument for each jet.
                                                        Random random = new Random();
                                                        int p = random.nextInt(10);

                                                        livingEntity.m_9236_().m_7967_(new Flame_Jet_Entity(livingEntity.m_9236_(), spawnX, spawnY, spawnZ, 0.0F, p, 20, livingEntity));
                                                    }
                                                }),
                                                        LivingEntityPatchEvent.createTimeStampedEvent(.8f, entityPatch1 -> {
                                                            // Second burst at time stamp 0.8, again 8 jets
                                                            // within radius 7.
                                                            LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();

                                                            double radius = 7;
                                                            for (int i = 0; i < 8; i++) {

                                                                // Samples a fresh angle and distance for each jet in
                                                                // this burst.
                                                                double angle = Math.random() * 2 * Math.PI;
                                                                double distance = Math.random() * radius;
                                                                double offsetX = Math.cos(angle) * distance;
                                                                double offsetZ = Math.sin(angle) * distance;

                                                                double spawnX = livingEntity.m_20185_() + offsetX;
                                                                double spawnZ = livingEntity.m_20189_() + offsetZ;
                                                                double spawnY = livingEntity.m_20186_();

                                                                Random random = new Random();
                                                                int p = random.nextInt(10);

                                                                // Each jet gets 0.0F and 20 as its fixed arguments
                                                                // and the golem as its owner.
                                                                livingEntity.m_9236_().m_7967_(new Flame_Jet_Entity(livingEntity.m_9236_(), spawnX, spawnY, spawnZ, 0.0F, p, 20, livingEntity));
                                                            }
                                                        }),
                                                        LivingEntityPatchEvent.createTimeStampedEvent(1.4f, entityPatch1 -> {
                                                            // Third burst at time stamp 1.4, again 8 jets, so
                                                            // the golem's movement during the animation shifts
                                                            // each ring's centre.
                                                            LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();

                                                            double radius = 7;
                                                            for (int i = 0; i < 8; i++) {

                                                                // Samples the angle and the distance from 0 to 7
                                                                // independently for each jet.
                                                                double angle = Math.random() * 2 * Math.PI;
                                                                double distance = Math.random() * radius;
                                                                double offsetX = Math.cos(angle) * distance;
                                                                double offsetZ = Math.sin(angle) * distance;

                                                                double spawnX = livingEntity.m_20185_() + offsetX;
                                                                double spawnZ = livingEntity.m_20189_() + offsetZ;
                                                                double spawnY = livingEntity.m_20186_();

                                                                Random random = new Random();
                                                                int p = random.nextInt(10);

                                                                // Adds each jet to the level as soon as it is built.
                                                                livingEntity.m_9236_().m_7967_(new Flame_Jet_Entity(livingEntity.m_9236_(), spawnX, spawnY, spawnZ, 0.0F, p, 20, livingEntity));
                                                            }
                                                        }),
                                                        LivingEntityPatchEvent.createTimeStampedEvent(1.9f, entityPatch1 -> {

                                                            // Fourth and last burst at time stamp 1.9, bringing
                                                            // the total to 4 × 8 = 32 jets.
                                                            LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();

                                                            double radius = 7;
                                                            for (int i = 0; i < 8; i++) {

                                                                // Same sampling as the earlier bursts.
                                                                double angle = Math.random() * 2 * Math.PI;
                                                                double distance = Math.random() * radius;
                                                                double offsetX = Math.cos(angle) * distance;
                                                                double offsetZ = Math.sin(angle) * distance;

                                                                double spawnX = livingEntity.m_20185_() + offsetX;
                                                                double spawnZ = livingEntity.m_20189_() + offsetZ;
                                                                double spawnY = livingEntity.m_20186_();

                                                                Random random = new Random();
                                                                int p = random.nextInt(10);

                                                                // Spawns the last jets of this series.
                                                                livingEntity.m_9236_().m_7967_(new Flame_Jet_Entity(livingEntity.m_9236_(), spawnX, spawnY, spawnZ, 0.0F, p, 20, livingEntity));
                                                            }

                                                        })

                                                );

                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                }).custom(entityPatch -> {
                                    LivingEntity livingEntity =(LivingEntity) entityPatch.getOriginal();

                                    // Consumes next_next_p2 from the second change-phase series,
                                    // so this series runs only after that one.
                                    if(((CoreGolemPatch)entityPatch).next_next_p2) {
                                        ((CoreGolemPatch)entityPatch).next_next_p2=false;
                                        return true;
                                    }
                                    return false;
                                }))
                )
                //change phase
                .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()

                        .weight(100000000).cooldown(15)
                        .canBeInterrupted(false).looping(false)
                        .nextBehavior(new AdvancedBehaviorBuilder<>()
                                .tryProcessSetHurtResistLevel(3)
                                .behavior(entityPatch -> {
                                    if (entityPatch instanceof IAdvancedCapability) {
                                        IAdvancedCapability iac = (IAdvancedCapability) entityPatch;
                                        // SinStunImmunity for 40 and DamageResistance(60, 9) cover
                                        // the final transition animation.
                                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                        Buff.DamageResistance((LivingEntity) entityPatch.getOriginal(), 60,9);
                                        ((CoreGolemPatch)entityPatch).p2=true;
                                        // GreatAxeAnimations.PLAYER_SWITCH_TO_BOSS at speed 1 with
                                        // a 0.15 convert time, carrying four flame-jet bursts at
                                        // 0.4, 0.8, 1.4 and 1.9.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(GreatAxeAnimations.PLAYER_SWITCH_TO_BOSS)
                                                .setConvertTime(0.15F)
                                                .setSpeed(1F)
                                                .setStaminaCost(0.0F)
                                                .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(.4f, entityPatch1 -> {
                                                    // The first burst also changes the golem's ALObjects
                                                    // FIRE_DAMAGE attribute, so the change takes effect
                                                    // at time stamp 0.4, not when the series starts.
                                                    LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                                    // Passes 1.5 to m_22100_ on the instance m_21051_
                                                    // returns for FIRE_DAMAGE.
                                                    livingEntity.m_21051_(ALObjects.Attributes.FIRE_DAMAGE.get()).m_22100_(1.5);
                                                    double radius = 7;
                                                    for (int i = 0; i < 8; i++) {

                                                        // Samples 8 jets within radius 7, as in the earlier
                                                        // bursts.
                                                        double angle = Math.random() * 2 * Math.PI;
                                                        double distance = Math.random() * radius;
                                                        double offsetX = Math.cos(angle) * distance;
                                                        double offsetZ = Math.sin(angle) * distance;

                                                        double spawnX = livingEntity.m_20185_() + offsetX;
                                                        double spawnZ = livingEntity.m_20189_() + offsetZ;
                                                        double spawnY = livingEntity.m_20186_();

                                                        // p from 0 to 9 varies each jet's sixth argument.
                                                        Random random = new Random();
                                                        int p = random.nextInt(10);

                                                        livingEntity.m_9236_().m_7967_(new Flame_Jet_Entity(livingEntity.m_9236_(), spawnX, spawnY, spawnZ, 0.0F, p, 20, livingEntity));
                                                    }
                                                }),
                                                LivingEntityPatchEvent.createTimeStampedEvent(.8f, entityPatch1 -> {
                                                    // Second burst at time stamp 0.8, 8 more jets.
                                                    LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();

                                                    double radius = 7;
                                                    for (int i = 0; i < 8; i++) {

                                                        // Fresh angle and distance for each jet.
                                                        double angle = Math.random() * 2 * Math.PI;
                                                        double distance = Math.random() * radius;
                                                        double offsetX = Math.cos(angle) * distance;
                                                        double offsetZ = Math.sin(angle) * distance;

                                                        double spawnX = livingEntity.m_20185_() + offsetX;
                                                        double spawnZ = livingEntity.m_20189_() + offsetZ;
                                                        double spawnY = livingEntity.m_20186_();

                                                        Random random = new Random();
                                                        int p = random.nextInt(10);

                                                        // Spawns each jet with the golem as owner.
                                                        livingEntity.m_9236_().m_7967_(new Flame_Jet_Entity(livingEntity.m_9236_(), spawnX, spawnY, spawnZ, 0.0F, p, 20, livingEntity));
                                                    }
                                                }),
                                                        LivingEntityPatchEvent.createTimeStampedEvent(1.4f, entityPatch1 -> {
                                                            // Third burst at time stamp 1.4.
                                                            LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();

                                                            double radius = 7;
                                                            for (int i = 0; i < 8; i++) {

                                                                // Same radius-7 polar sampling.
                                                                double angle = Math.random() * 2 * Math.PI;
                                                                double distance = Math.random() * radius;
                                                                double offsetX = Math.cos(angle) * distance;
                                                                double offsetZ = Math.sin(angle) * distance;

                                                                double spawnX = livingEntity.m_20185_() + offsetX;
                                                                double spawnZ = livingEntity.m_20189_() + offsetZ;
                                                                double spawnY = livingEntity.m_20186_();

                                                                Random random = new Random();
                                                                int p = random.nextInt(10);

                                                                // Adds each jet to the level.
                                                                livingEntity.m_9236_().m_7967_(new Flame_Jet_Entity(livingEntity.m_9236_(), spawnX, spawnY, spawnZ, 0.0F, p, 20, livingEntity));
                                                            }
                                                        }),
                                                        LivingEntityPatchEvent.createTimeStampedEvent(1.9f, entityPatch1 -> {

                                                            // Fourth burst at time stamp 1.9, completing 32 jets
                                                            // for this series.
                                                            LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();

                                                            double radius = 7;
                                                            for (int i = 0; i < 8; i++) {

                                                                // Samples the final ring's points.
                                                                double angle = Math.random() * 2 * Math.PI;
                                                                double distance = Math.random() * radius;
                                                                double offsetX = Math.cos(angle) * distance;
                                                                double offsetZ = Math.sin(angle) * distance;

                                                                double spawnX = livingEntity.m_20185_() + offsetX;
                                                                double spawnZ = livingEntity.m_20189_() + offsetZ;
                                                                double spawnY = livingEntity.m_20186_();

                                                                Random random = new Random();
                                                                int p = random.nextInt(10);

                                                                // Spawns the last jets of the transition.
                                                                livingEntity.m_9236_().m_7967_(new Flame_Jet_Entity(livingEntity.m_9236_(), spawnX, spawnY, spawnZ, 0.0F, p, 20, livingEntity));
                                                            }

                                                        })

                                                );
                                        // Plays the transition. p was already set true in this
                                        // action, so the first change-phase predicate fails from
                                        // now on and the transition cannot start again.
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                }).custom(entityPatch -> {
                                    LivingEntity livingEntity =(LivingEntity) entityPatch.getOriginal();

                                    // Consumes next_next_next_p2 from the third change-phase
                                    // series, making this the last link of the transition chain.
                                    // There is no distance range.
                                    if(((CoreGolemPatch)entityPatch).next_next_next_p2) {
                                        ((CoreGolemPatch)entityPatch).next_next_next_p2=false;
                                        return true;
                                    }
                                    return false;
                                }))
                )

                ;
    }
