/*
 * Builds a reusable combat behavior builder, UCHIGATANA_1, from seven weighted series, each a
 * fixed chain of strafes, cross cuts, backward rolls and sword combo animations gated by target
 * distance. Every cross cut registers a blocked handler that raises a per-entity counter on
 * EliteSkeletonPatch through ans1 and reads it through getAns. On reaching 12 the handler clears
 * the counter with ans0, drops stamina to zero, writes false under the "invincible" persistent key
 * and plays a guard-break animation. The same cuts also schedule particle effects at animation
 * time 1.6. Since the counter lives on the patch, blocks from any series add to one running total.
 */
package com.midevo.littlesun.entity.ai.elite_skeleton;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.midevo.evvirex.gameassets.BossAnimation;
import com.midevo.evvirex.gameassets.MideVoAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.littlesun.entity.ai.Buff;
import com.hm.efn.particle.EFNParticles;
import com.merlin204.avalon.util.AvalonAnimationUtils;
import com.nameless.indestructible.api.animation.types.LivingEntityPatchEvent;
import com.nameless.indestructible.world.ai.CombatBehaviors.AdvancedBehaviorBuilder;
import com.nameless.indestructible.world.ai.CombatBehaviors.AnimationMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.WanderMotionSet;
import com.nameless.indestructible.world.capability.AdvancedCustomHumanoidMobPatch;
import com.nameless.indestructible.world.capability.Utils.IAdvancedCapability;

import java.util.Random;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.network.server.SPPlayAnimationAndSetTarget;
import yesman.epicfight.particle.HitParticleType;
import yesman.epicfight.world.capabilities.entitypatch.EntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;
import yesman.epicfight.world.entity.ai.goal.CombatBehaviors;

/**
 * Static holder only: it has no instance state, and the one builder field plus three counter
 * helpers are reached through the class. Per-entity data is kept on the patch objects passed in,
 * so the single shared builder can drive many mobs at once without them interfering.
 */
public class EliteSkeletonAI {
    // Counts blocked cross cuts; the blocked handlers break the guard once it reaches 12
    public static void ans1(EntityPatch entityPatch) {
        // The pattern match makes the helper a no-op for any patch that is not an
        // EliteSkeletonPatch, including null, since instanceof is false for null. Only that patch
        // type ever has its counter touched.
        if (entityPatch instanceof EliteSkeletonPatch samuraiPatch) {
            // Each blocked cut in the builder calls this first and then compares the result
            // against 12. If the counter starts below 12, those handlers leave it somewhere in 0
            // to 11 after each run, because reaching 12 always triggers an immediate reset.
            samuraiPatch.ans += 1;
        }
    }

    /**
     * Resets the block counter so the next guard break needs a fresh run of 12 blocked cuts. It is
     * called only inside the guard-break branch of the blocked handlers, and it is ignored for
     * other patch types just like ans1.
     */
    public static void ans0(EntityPatch entityPatch) {
        // Same type guard as ans1, so resetting a patch of another type changes nothing and does
        // not throw.
        if (entityPatch instanceof EliteSkeletonPatch samuraiPatch) {
            samuraiPatch.ans = 0;
        }
    }

    /**
     * Read side of the counter used by every blocked handler. Any other patch type reads as 0 here
     * and is never incremented by ans1, so the 12-block branch can never fire for such patches.
     */
    public static int getAns(EntityPatch entityPatch) {
        // Returns the live field value, so a handler that calls ans1 just before this sees its own
        // increment.
        if (entityPatch instanceof EliteSkeletonPatch samuraiPatch) {
            return samuraiPatch.ans;
        }
        // Fallback for patches that carry no counter. Zero keeps the caller's `>= 12` test false.
        return 0;
    }

    /**
     * Shared static builder. The chain of raw casts lets the calls that return a base builder type
     * keep chaining and finally be assigned to the generic field type. Weights are 400, 100, 100
     * and then 50 for each of the last four series, so the first series carries 400 of the total
     * 800. Every step has its own distance window: strafes use 3 to 12 or 0 to 6, cuts 0 to 10,
     * rolls and NF combo steps 0 to 5, and the last two series 0 to 3.
     */
    public static final CombatBehaviors.Builder<HumanoidMobPatch<?>> UCHIGATANA_1 = (CombatBehaviors.Builder)((CombatBehaviors.Builder)CombatBehaviors.builder()
            .newBehaviorSeries(((CombatBehaviors.BehaviorSeries.Builder)CombatBehaviors.BehaviorSeries.builder().weight(400.0F).cooldown(60)).canBeInterrupted(false).looping(false)
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(1).behavior((entityPatch) -> {
                                // First series, weight 400 with cooldown 60, holds a single strafe
                                // step. Its withinDistance(3.0, 12.0) window is the only one in
                                // the builder that excludes a target closer than 3 blocks, so
                                // point-blank targets fall to the other series. The patch must
                                // implement IAdvancedCapability; otherwise the step does nothing.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // The strafe is configured with create(20), an inaction time
                                    // of 20, a forward value of 0.2 and a clockwise value of -0.2.
                                    // The later strafe steps use 25, -5.0 and 0.2, so this opening
                                    // one differs in all three of those numbers and in the sign of
                                    // both direction values.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(20)
                                            .setInactionTime(20)
                                            .setForwardDirection(0.2F)
                                            .setClockwise(-0.2F);
                                    // The motion set is handed to the capability, which carries
                                    // out the strafe. Nothing here waits for it to finish.
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(3.0, 12.0)))
            .newBehaviorSeries(((CombatBehaviors.BehaviorSeries.Builder)CombatBehaviors.BehaviorSeries.builder().weight(100.0F).cooldown(40)).canBeInterrupted(false).looping(false)
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(1).behavior((entityPatch) -> {
                                // Second series, weight 100 with cooldown 40, opens with a strafe
                                // limited to targets within 0.1 to 6 blocks. After the strafe it
                                // alternates cross cuts and backward rolls: four cuts in total,
                                // with rolls between them, the last two of those rolls gated by a
                                // random check. Hurt-resist level 1 is used for strafes and 2 for
                                // every attacking or rolling step.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Create value 25, inaction 20, forward -5.0, clockwise 0.2.
                                    // Every strafe after the opening series reuses exactly these
                                    // four numbers.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(25)
                                            .setInactionTime(20)
                                            .setForwardDirection(-5.0F)
                                            .setClockwise(0.2F);
                                    // Like every strafe step in the builder, this one calls no
                                    // Buff and starts no animation. Buff.SharpDamage appears only
                                    // in the attack and roll steps.
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.1, 6.0))
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                                // First cross cut of the second series, allowed from 0 to 10
                                // blocks. It sets hurt-resist level 2, one higher than the strafe
                                // before it.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Buff.SharpDamage is called with the mob and 100 each time
                                    // the step runs, before the animation is started. The same
                                    // call appears in every cut, roll and combo step of the
                                    // builder.
                                    Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 100);
                                    // Convert time 0.2 and speed 1.1 make this the slowest cut
                                    // variant, the opener of its chain. Later cuts rise to speed
                                    // 1.6 or 1.65 with convert times down to 0.05. Stamina cost 0
                                    // means none of these attacks drain the mob's stamina.
                                    AnimationMotionSet animationMotionSet = AnimationMotionSet.create(MideVoAnimations.CROSS_CUT_NO_SPEED_LIMIT)
                                            .setConvertTime(0.2F)
                                            .setSpeed(1.1F)
                                            .setStaminaCost(0.0F)
                                            .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                // Blocked handler. The increment must come before
                                                // the check: with the order reversed, a counter at
                                                // 11 would read 11, skip the break and become 12, so
                                                // the break would land one block late. Traced in
                                                // order: 11 blocks, then this one takes it to 12 and
                                                // the branch runs.
                                                ans1(entityPatch1);
                                                // The `>=` test fires on the first handler to reach
                                                // 12. It also catches a counter that somehow exceeds
                                                // 12, which an equality test would skip forever.
                                                if (getAns(entityPatch1) >= 12) {
                                                    // Only AdvancedCustomHumanoidMobPatch instances lose
                                                    // stamina and get the persistent flag written. Other
                                                    // patch types still reach the reset and the
                                                    // guard-break animation below.
                                                    if (entityPatch1 instanceof AdvancedCustomHumanoidMobPatch advancedCustomHumanoidMobPatch) {
                                                        // Zero stamina is applied together with the
                                                        // guard-break animation, so the mob starts the break
                                                        // with an empty stamina pool.
                                                        advancedCustomHumanoidMobPatch.setStamina(0.0F);
                                                        // Writes false under the "invincible" key of the
                                                        // mob's persistent data through m_128379_. The key
                                                        // is read elsewhere, so the exact string must match
                                                        // those readers.
                                                        entityPatch1.getOriginal().getPersistentData().m_128379_("invincible", false);
                                                    }
                                                    // In this handler the reset follows the stamina
                                                    // change. Some other handlers reset first; the order
                                                    // has no effect, because neither step reads what the
                                                    // other writes.
                                                    ans0(entityPatch1);
                                                    // The guard-break animation is played with a 0.0
                                                    // transition time, replacing the current cut
                                                    // immediately rather than blending into it.
                                                    entityPatch1.playAnimationSynchronized(DuelGuardAnimation.GREATSWORD_GUARD_BREAK, 0.0F);
                                                }
                                            }))
                                            .addTimeStampedEvent(LivingEntityPatchEvent.createTimeStampedEvent(1.6f, (patch) -> {
                                                // Time-stamped event at 1.6 into the cut.
                                                // Coordinates for the area effect come from the
                                                // patch passed to this event, cast to LivingEntity.
                                                LivingEntity livingEntity = (LivingEntity) patch.getOriginal();
                                                // The joint position is read from the outer step's
                                                // entityPatch, captured by the lambda, at its
                                                // armature's toolL joint, not from the event's own
                                                // patch parameter.
                                                Vec3 vec3 = AvalonAnimationUtils.getJointWorldPos(entityPatch, entityPatch.getArmature().toolL);
                                                // The cast assumes the event runs with a
                                                // ServerLevel. A level of any other type would make
                                                // it throw ClassCastException, and neither particle
                                                // call would run.
                                                ServerLevel serverLevel = (ServerLevel) livingEntity.m_9236_();
                                                // First m_8767_ call: particle type f_175829_,
                                                // centred on the entity's m_20185_ and m_20189_
                                                // values with m_20186_ raised by 1.0, then 40,
                                                // spreads of 2.0, 1.5 and 2.0, and 0.2.
                                                serverLevel.m_8767_(ParticleTypes.f_175829_, livingEntity.m_20185_(), livingEntity.m_20186_() + 1.0F, livingEntity.m_20189_(), 40, 2.0D, 1.5D, 2.0D, 0.2D);
                                                // Second call places one ARC_HIT particle exactly at
                                                // the toolL joint position, with all spread and
                                                // speed arguments at 0.0, so it marks a single
                                                // point.
                                                serverLevel.m_8767_((HitParticleType) EFNParticles.ARC_HIT.get(), vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);

                                            }));
                                    // The constructor reference lets the capability build its own
                                    // SPPlayAnimationAndSetTarget message when it starts the
                                    // animation. The blocked and time-stamped events added above
                                    // travel with the motion set.
                                    iac.actAnimationMotion(animationMotionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 10.0))
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                                // Backward roll after the first cut, limited to 0 to 5 blocks,
                                // narrower than the 0 to 10 window of the cuts around it.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // The roll also gets Buff.SharpDamage with 100, so the buff is
                                    // called before a defensive move as well as before attacks.
                                    Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 100);
                                    // Convert time 0.0 and speed 1.0 start the roll immediately at
                                    // normal playback, with no stamina cost. It registers no
                                    // blocked or timed events.
                                    AnimationMotionSet animationMotionSet = AnimationMotionSet.create(AnimationsX.BIPED_ROLL_BACKWARD)
                                            .setConvertTime(0.0F)
                                            .setSpeed(1.0F)
                                            .setStaminaCost(0.0F);
                                    // Started through the same capability call and message factory
                                    // as the cuts.
                                    iac.actAnimationMotion(animationMotionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0, 5.0))
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                                // Second cut of the series: convert time 0.1 and speed 1.6, faster
                                // than the 1.1 opener. It carries the same blocked and timed
                                // events.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 100);
                                    AnimationMotionSet animationMotionSet = AnimationMotionSet.create(MideVoAnimations.CROSS_CUT_NO_SPEED_LIMIT)
                                            .setConvertTime(0.1F)
                                            .setSpeed(1.6F)
                                            .setStaminaCost(0.0F)
                                            .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                // Each handler instance adds to the one shared
                                                // counter, so blocks of this cut and of the cut
                                                // before it both count toward 12.
                                                ans1(entityPatch1);
                                                if (getAns(entityPatch1) >= 12) {
                                                    // Unlike the first cut's handler, this one clears
                                                    // the counter before touching stamina. Since ans0
                                                    // writes only the counter, the result is the same.
                                                    ans0(entityPatch1);
                                                    if (entityPatch1 instanceof AdvancedCustomHumanoidMobPatch advancedCustomHumanoidMobPatch) {
                                                        advancedCustomHumanoidMobPatch.setStamina(0.0F);
                                                        // Same "invincible" write as in the first cut,
                                                        // skipped for patch types other than
                                                        // AdvancedCustomHumanoidMobPatch.
                                                        entityPatch1.getOriginal().getPersistentData().m_128379_("invincible", false);
                                                    }
                                                    // The guard break plays even when the stamina branch
                                                    // was skipped, because it sits outside that type
                                                    // check.
                                                    entityPatch1.playAnimationSynchronized(DuelGuardAnimation.GREATSWORD_GUARD_BREAK, 0.0F);
                                                }
                                            }))
                                            .addTimeStampedEvent(LivingEntityPatchEvent.createTimeStampedEvent(1.6f, (patch) -> {
                                                LivingEntity livingEntity = (LivingEntity) patch.getOriginal();
                                                // The position again comes from the captured outer
                                                // entityPatch, which is the same patch this step was
                                                // started with.
                                                Vec3 vec3 = AvalonAnimationUtils.getJointWorldPos(entityPatch, entityPatch.getArmature().toolL);
                                                ServerLevel serverLevel = (ServerLevel) livingEntity.m_9236_();
                                                // The area effect uses the same arguments as the
                                                // first cut: 40, spreads of 2.0, 1.5 and 2.0, and a
                                                // final 0.2.
                                                serverLevel.m_8767_(ParticleTypes.f_175829_, livingEntity.m_20185_(), livingEntity.m_20186_() + 1.0F, livingEntity.m_20189_(), 40, 2.0D, 1.5D, 2.0D, 0.2D);
                                                serverLevel.m_8767_((HitParticleType) EFNParticles.ARC_HIT.get(), vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);

                                            }));
                                    // The motion set for this cut is rebuilt on every run of the
                                    // step, so each run gets new event instances tied to the
                                    // current entityPatch.
                                    iac.actAnimationMotion(animationMotionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 10.0))
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                                // Second roll, same 0 to 5 window and settings as the first. It
                                // has no random gate, unlike the two rolls that follow.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 100);
                                    AnimationMotionSet animationMotionSet = AnimationMotionSet.create(AnimationsX.BIPED_ROLL_BACKWARD)
                                            .setConvertTime(0.0F)
                                            .setSpeed(1.0F)
                                            .setStaminaCost(0.0F);
                                    // No events are attached, so blocking this roll is not
                                    // counted.
                                    iac.actAnimationMotion(animationMotionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0, 5.0))
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                                // Third cut, again with convert time 0.1 and speed 1.6, identical
                                // in parameters to the second.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 100);
                                    AnimationMotionSet animationMotionSet = AnimationMotionSet.create(MideVoAnimations.CROSS_CUT_NO_SPEED_LIMIT)
                                            .setConvertTime(0.1F)
                                            .setSpeed(1.6F)
                                            .setStaminaCost(0.0F)
                                            .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                // This cut's handler feeds the same counter as every
                                                // cut in every series.
                                                ans1(entityPatch1);
                                                if (getAns(entityPatch1) >= 12) {
                                                    ans0(entityPatch1);
                                                    if (entityPatch1 instanceof AdvancedCustomHumanoidMobPatch advancedCustomHumanoidMobPatch) {
                                                        advancedCustomHumanoidMobPatch.setStamina(0.0F);
                                                        entityPatch1.getOriginal().getPersistentData().m_128379_("invincible", false);
                                                    }
                                                    // Playing the guard break inside a blocked handler
                                                    // interrupts the current cut mid-chain.
                                                    entityPatch1.playAnimationSynchronized(DuelGuardAnimation.GREATSWORD_GUARD_BREAK, 0.0F);
                                                }
                                            }))
                                            .addTimeStampedEvent(LivingEntityPatchEvent.createTimeStampedEvent(1.6f, (patch) -> {
                                                LivingEntity livingEntity = (LivingEntity) patch.getOriginal();
                                                Vec3 vec3 = AvalonAnimationUtils.getJointWorldPos(entityPatch, entityPatch.getArmature().toolL);
                                                ServerLevel serverLevel = (ServerLevel) livingEntity.m_9236_();
                                                // Same particle burst as the earlier cuts; moving
                                                // the centre or spreads here would change only this
                                                // cut's effect.
                                                serverLevel.m_8767_(ParticleTypes.f_175829_, livingEntity.m_20185_(), livingEntity.m_20186_() + 1.0F, livingEntity.m_20189_(), 40, 2.0D, 1.5D, 2.0D, 0.2D);
                                                serverLevel.m_8767_((HitParticleType) EFNParticles.ARC_HIT.get(), vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);

                                            }));
                                    // Unchanged start call for the third cut of the chain.
                                    iac.actAnimationMotion(animationMotionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 10.0))
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                                // This roll adds a custom predicate, so it can be refused even
                                // when the target is within 0 to 5 blocks.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // The buff call sits inside the behavior body, so a roll
                                    // refused by the predicate never triggers it.
                                    Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 100);
                                    AnimationMotionSet animationMotionSet = AnimationMotionSet.create(AnimationsX.BIPED_ROLL_BACKWARD)
                                            .setConvertTime(0.0F)
                                            .setSpeed(1.0F)
                                            .setStaminaCost(0.0F);
                                    // Same roll start as the ungated rolls.
                                    iac.actAnimationMotion(animationMotionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0, 5.0)
                            .custom(((entityPatch) -> {
                                // A new Random is built on every evaluation. nextInt(10) gives 0
                                // to 9, and adding 1 makes the range 1 to 10.
                                Random rand = new Random();
                                int randomNum = rand.nextInt(10) + 1;
                                // Values 5 through 10 pass, which is 6 out of 10, a 60% chance.
                                // For example 4 fails and 5 passes.
                                if (randomNum >= 5) {
                                    return true;
                                }
                                // A draw of 1 to 4 returns false, 40% of evaluations, and the
                                // predicate reports the roll as not allowed.
                                return false;
                            })))
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                                // Fourth cut: convert time 0.05 and speed 1.65, the quickest
                                // settings in this series.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 100);
                                    AnimationMotionSet animationMotionSet = AnimationMotionSet.create(MideVoAnimations.CROSS_CUT_NO_SPEED_LIMIT)
                                            .setConvertTime(0.05F)
                                            .setSpeed(1.65F)
                                            .setStaminaCost(0.0F)
                                            .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                // Same increment-then-check order as the other cuts,
                                                // so a counter at 11 breaks the guard on this block.
                                                ans1(entityPatch1);
                                                if (getAns(entityPatch1) >= 12) {
                                                    ans0(entityPatch1);
                                                    if (entityPatch1 instanceof AdvancedCustomHumanoidMobPatch advancedCustomHumanoidMobPatch) {
                                                        advancedCustomHumanoidMobPatch.setStamina(0.0F);
                                                        entityPatch1.getOriginal().getPersistentData().m_128379_("invincible", false);
                                                    }
                                                    // The guard-break animation again uses a 0.0
                                                    // transition time.
                                                    entityPatch1.playAnimationSynchronized(DuelGuardAnimation.GREATSWORD_GUARD_BREAK, 0.0F);
                                                }
                                            }))
                                            .addTimeStampedEvent(LivingEntityPatchEvent.createTimeStampedEvent(1.6f, (patch) -> {
                                                LivingEntity livingEntity = (LivingEntity) patch.getOriginal();
                                                Vec3 vec3 = AvalonAnimationUtils.getJointWorldPos(entityPatch, entityPatch.getArmature().toolL);
                                                ServerLevel serverLevel = (ServerLevel) livingEntity.m_9236_();
                                                // Same area burst of 40 with a 1.0 vertical lift.
                                                serverLevel.m_8767_(ParticleTypes.f_175829_, livingEntity.m_20185_(), livingEntity.m_20186_() + 1.0F, livingEntity.m_20189_(), 40, 2.0D, 1.5D, 2.0D, 0.2D);
                                                serverLevel.m_8767_((HitParticleType) EFNParticles.ARC_HIT.get(), vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);

                                            }));
                                    // Fourth cut started with the shared message factory.
                                    iac.actAnimationMotion(animationMotionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 10.0))
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                                // The second gated roll carries its own independent 60% check; two
                                // gated rolls both pass 0.6 × 0.6 = 36% of the time.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 100);
                                    AnimationMotionSet animationMotionSet = AnimationMotionSet.create(AnimationsX.BIPED_ROLL_BACKWARD)
                                            .setConvertTime(0.0F)
                                            .setSpeed(1.0F)
                                            .setStaminaCost(0.0F);
                                    // Ungated parameters: convert time 0.0, speed 1.0, stamina
                                    // cost 0.
                                    iac.actAnimationMotion(animationMotionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0, 5.0)
                            .custom(((entityPatch) -> {
                                // A fresh Random on each evaluation, as in the previous predicate,
                                // so successive draws are not tied together.
                                Random rand = new Random();
                                int randomNum = rand.nextInt(10) + 1;
                                // Threshold 5 on a 1 to 10 range again gives a 60% pass rate.
                                if (randomNum >= 5) {
                                    return true;
                                }
                                return false;
                            })))
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                                // Last cut of the second series, repeating convert time 0.05 and
                                // speed 1.65 from the cut before it.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 100);
                                    AnimationMotionSet animationMotionSet = AnimationMotionSet.create(MideVoAnimations.CROSS_CUT_NO_SPEED_LIMIT)
                                            .setConvertTime(0.05F)
                                            .setSpeed(1.65F)
                                            .setStaminaCost(0.0F)
                                            .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                // Blocked handler, identical to those of the cuts
                                                // before it in this series.
                                                ans1(entityPatch1);
                                                if (getAns(entityPatch1) >= 12) {
                                                    ans0(entityPatch1);
                                                    if (entityPatch1 instanceof AdvancedCustomHumanoidMobPatch advancedCustomHumanoidMobPatch) {
                                                        advancedCustomHumanoidMobPatch.setStamina(0.0F);
                                                        entityPatch1.getOriginal().getPersistentData().m_128379_("invincible", false);
                                                    }
                                                    // The break replaces whatever remains of the series'
                                                    // final cut.
                                                    entityPatch1.playAnimationSynchronized(DuelGuardAnimation.GREATSWORD_GUARD_BREAK, 0.0F);
                                                }
                                            }))
                                            .addTimeStampedEvent(LivingEntityPatchEvent.createTimeStampedEvent(1.6f, (patch) -> {
                                                LivingEntity livingEntity = (LivingEntity) patch.getOriginal();
                                                Vec3 vec3 = AvalonAnimationUtils.getJointWorldPos(entityPatch, entityPatch.getArmature().toolL);
                                                ServerLevel serverLevel = (ServerLevel) livingEntity.m_9236_();
                                                // The time-stamped burst fires only if the animation
                                                // reaches 1.6 before being replaced.
                                                serverLevel.m_8767_(ParticleTypes.f_175829_, livingEntity.m_20185_(), livingEntity.m_20186_() + 1.0F, livingEntity.m_20189_(), 40, 2.0D, 1.5D, 2.0D, 0.2D);
                                                serverLevel.m_8767_((HitParticleType) EFNParticles.ARC_HIT.get(), vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);

                                            }));
                                    // After this step the series has no further behaviors, and
                                    // looping(false) was set for it.
                                    iac.actAnimationMotion(animationMotionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 10.0)))
            .newBehaviorSeries(((CombatBehaviors.BehaviorSeries.Builder)CombatBehaviors.BehaviorSeries.builder().weight(100.0F).cooldown(30)).canBeInterrupted(false).looping(false)
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(1).behavior((entityPatch) -> {
                                // Third series, weight 100 with cooldown 30, shorter than the 40
                                // of the second. It alternates strafes and cuts before moving into
                                // cuts and gated rolls, and opens with a strafe limited to 0 to 6
                                // blocks.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(25)
                                            .setInactionTime(20)
                                            .setForwardDirection(-5.0F)
                                            .setClockwise(0.2F);
                                    // Same strafe numbers as the second series' opener.
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 6.0))
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                                // First cut of the third series: convert time 0.200 and speed 1.1,
                                // the same as the second series' opener.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 100);
                                    AnimationMotionSet animationMotionSet = AnimationMotionSet.create(MideVoAnimations.CROSS_CUT_NO_SPEED_LIMIT)
                                            .setConvertTime(0.200F)
                                            .setSpeed(1.1F)
                                            .setStaminaCost(0.0F)
                                            .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                // Blocked handler for this cut; the increment
                                                // precedes the 12 check.
                                                ans1(entityPatch1);
                                                if (getAns(entityPatch1) >= 12) {
                                                    // In this handler the stamina branch runs before the
                                                    // reset, the same order as the opening cut of the
                                                    // second series.
                                                    if (entityPatch1 instanceof AdvancedCustomHumanoidMobPatch advancedCustomHumanoidMobPatch) {
                                                        advancedCustomHumanoidMobPatch.setStamina(0.0F);
                                                        entityPatch1.getOriginal().getPersistentData().m_128379_("invincible", false);
                                                    }
                                                    // Reset placed after the stamina change; swapping it
                                                    // with the block above gives the same result.
                                                    ans0(entityPatch1);
                                                    // Break animation after the counter is cleared.
                                                    entityPatch1.playAnimationSynchronized(DuelGuardAnimation.GREATSWORD_GUARD_BREAK, 0.0F);
                                                }
                                            }))
                                            .addTimeStampedEvent(LivingEntityPatchEvent.createTimeStampedEvent(1.6f, (patch) -> {
                                                LivingEntity livingEntity = (LivingEntity) patch.getOriginal();
                                                Vec3 vec3 = AvalonAnimationUtils.getJointWorldPos(entityPatch, entityPatch.getArmature().toolL);
                                                ServerLevel serverLevel = (ServerLevel) livingEntity.m_9236_();
                                                // Area burst at 1.6 with the usual 40 and spreads of
                                                // 2.0, 1.5 and 2.0.
                                                serverLevel.m_8767_(ParticleTypes.f_175829_, livingEntity.m_20185_(), livingEntity.m_20186_() + 1.0F, livingEntity.m_20189_(), 40, 2.0D, 1.5D, 2.0D, 0.2D);
                                                serverLevel.m_8767_((HitParticleType) EFNParticles.ARC_HIT.get(), vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);

                                            }));
                                    // The cut is started through the capability with its events
                                    // attached.
                                    iac.actAnimationMotion(animationMotionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 10.0))
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(1).behavior((entityPatch) -> {
                                // A second strafe sits mid-chain here, between two cuts, so the
                                // target gets a gap between attacks in this series.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(25)
                                            .setInactionTime(20)
                                            .setForwardDirection(-5.0F)
                                            .setClockwise(0.2F);
                                    // Repeats the 25, 20, -5.0 and 0.2 strafe configuration.
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 6.0))
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                                // Cut after the strafe: convert time 0.05 and speed 1.65, jumping
                                // straight to the fast settings.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 100);
                                    AnimationMotionSet animationMotionSet = AnimationMotionSet.create(MideVoAnimations.CROSS_CUT_NO_SPEED_LIMIT)
                                            .setConvertTime(0.05F)
                                            .setSpeed(1.65F)
                                            .setStaminaCost(0.0F)
                                            .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                // Same shared-counter handler, so this block stacks
                                                // with the earlier cut's.
                                                ans1(entityPatch1);
                                                if (getAns(entityPatch1) >= 12) {
                                                    ans0(entityPatch1);
                                                    if (entityPatch1 instanceof AdvancedCustomHumanoidMobPatch advancedCustomHumanoidMobPatch) {
                                                        advancedCustomHumanoidMobPatch.setStamina(0.0F);
                                                        entityPatch1.getOriginal().getPersistentData().m_128379_("invincible", false);
                                                    }
                                                    // Guard break at 0.0 transition time.
                                                    entityPatch1.playAnimationSynchronized(DuelGuardAnimation.GREATSWORD_GUARD_BREAK, 0.0F);
                                                }
                                            }))
                                            .addTimeStampedEvent(LivingEntityPatchEvent.createTimeStampedEvent(1.6f, (patch) -> {
                                                LivingEntity livingEntity = (LivingEntity) patch.getOriginal();
                                                Vec3 vec3 = AvalonAnimationUtils.getJointWorldPos(entityPatch, entityPatch.getArmature().toolL);
                                                ServerLevel serverLevel = (ServerLevel) livingEntity.m_9236_();
                                                // Same particle burst arguments as elsewhere.
                                                serverLevel.m_8767_(ParticleTypes.f_175829_, livingEntity.m_20185_(), livingEntity.m_20186_() + 1.0F, livingEntity.m_20189_(), 40, 2.0D, 1.5D, 2.0D, 0.2D);
                                                serverLevel.m_8767_((HitParticleType) EFNParticles.ARC_HIT.get(), vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);

                                            }));
                                    // Starts the fast cut.
                                    iac.actAnimationMotion(animationMotionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 10.0))
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                                // Gated roll with the 60% predicate and the 0 to 5 window.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 100);
                                    AnimationMotionSet animationMotionSet = AnimationMotionSet.create(AnimationsX.BIPED_ROLL_BACKWARD)
                                            .setConvertTime(0.0F)
                                            .setSpeed(1.0F)
                                            .setStaminaCost(0.0F);
                                    // Roll start with no events.
                                    iac.actAnimationMotion(animationMotionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0, 5.0)
                            .custom(((entityPatch) -> {
                                // Draws 1 to 10 from a new Random.
                                Random rand = new Random();
                                int randomNum = rand.nextInt(10) + 1;
                                // Passes for 5 to 10, 60%.
                                if (randomNum >= 5) {
                                    return true;
                                }
                                return false;
                            })))
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                                // Cut with convert time 0.150 and speed 1.450, between the 1.1 and
                                // 1.65 settings used earlier.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 100);
                                    AnimationMotionSet animationMotionSet = AnimationMotionSet.create(MideVoAnimations.CROSS_CUT_NO_SPEED_LIMIT)
                                            .setConvertTime(0.150F)
                                            .setSpeed(1.450F)
                                            .setStaminaCost(0.0F)
                                            .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                // Handler increments, then compares with 12.
                                                ans1(entityPatch1);
                                                if (getAns(entityPatch1) >= 12) {
                                                    ans0(entityPatch1);
                                                    if (entityPatch1 instanceof AdvancedCustomHumanoidMobPatch advancedCustomHumanoidMobPatch) {
                                                        advancedCustomHumanoidMobPatch.setStamina(0.0F);
                                                        entityPatch1.getOriginal().getPersistentData().m_128379_("invincible", false);
                                                    }
                                                    // Guard break after the reset.
                                                    entityPatch1.playAnimationSynchronized(DuelGuardAnimation.GREATSWORD_GUARD_BREAK, 0.0F);
                                                }
                                            }))
                                            .addTimeStampedEvent(LivingEntityPatchEvent.createTimeStampedEvent(1.6f, (patch) -> {
                                                LivingEntity livingEntity = (LivingEntity) patch.getOriginal();
                                                Vec3 vec3 = AvalonAnimationUtils.getJointWorldPos(entityPatch, entityPatch.getArmature().toolL);
                                                ServerLevel serverLevel = (ServerLevel) livingEntity.m_9236_();
                                                // Area burst at the mob's position plus 1.0 height.
                                                serverLevel.m_8767_(ParticleTypes.f_175829_, livingEntity.m_20185_(), livingEntity.m_20186_() + 1.0F, livingEntity.m_20189_(), 40, 2.0D, 1.5D, 2.0D, 0.2D);
                                                serverLevel.m_8767_((HitParticleType) EFNParticles.ARC_HIT.get(), vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);

                                            }));
                                    // Starts the 1.45-speed cut.
                                    iac.actAnimationMotion(animationMotionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 10.0))
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                                // Second gated roll of the third series.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 100);
                                    AnimationMotionSet animationMotionSet = AnimationMotionSet.create(AnimationsX.BIPED_ROLL_BACKWARD)
                                            .setConvertTime(0.0F)
                                            .setSpeed(1.0F)
                                            .setStaminaCost(0.0F);
                                    // Same roll parameters.
                                    iac.actAnimationMotion(animationMotionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0, 5.0)
                            .custom(((entityPatch) -> {
                                // Independent draw; the odds of this roll do not depend on the
                                // earlier roll's result.
                                Random rand = new Random();
                                int randomNum = rand.nextInt(10) + 1;
                                // True for draws of 5 to 10.
                                if (randomNum >= 5) {
                                    return true;
                                }
                                return false;
                            })))
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                                // Final cut of the third series: convert time 0.05 and speed
                                // 1.350.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 100);
                                    AnimationMotionSet animationMotionSet = AnimationMotionSet.create(MideVoAnimations.CROSS_CUT_NO_SPEED_LIMIT)
                                            .setConvertTime(0.05F)
                                            .setSpeed(1.350F)
                                            .setStaminaCost(0.0F)
                                            .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                // Shared-counter handler as in the other cuts.
                                                ans1(entityPatch1);
                                                if (getAns(entityPatch1) >= 12) {
                                                    ans0(entityPatch1);
                                                    if (entityPatch1 instanceof AdvancedCustomHumanoidMobPatch advancedCustomHumanoidMobPatch) {
                                                        advancedCustomHumanoidMobPatch.setStamina(0.0F);
                                                        entityPatch1.getOriginal().getPersistentData().m_128379_("invincible", false);
                                                    }
                                                    // Guard break at 0.0 transition time.
                                                    entityPatch1.playAnimationSynchronized(DuelGuardAnimation.GREATSWORD_GUARD_BREAK, 0.0F);
                                                }
                                            }))
                                            .addTimeStampedEvent(LivingEntityPatchEvent.createTimeStampedEvent(1.6f, (patch) -> {
                                                LivingEntity livingEntity = (LivingEntity) patch.getOriginal();
                                                Vec3 vec3 = AvalonAnimationUtils.getJointWorldPos(entityPatch, entityPatch.getArmature().toolL);
                                                ServerLevel serverLevel = (ServerLevel) livingEntity.m_9236_();
                                                // Same burst of 40.
                                                serverLevel.m_8767_(ParticleTypes.f_175829_, livingEntity.m_20185_(), livingEntity.m_20186_() + 1.0F, livingEntity.m_20189_(), 40, 2.0D, 1.5D, 2.0D, 0.2D);
                                                serverLevel.m_8767_((HitParticleType) EFNParticles.ARC_HIT.get(), vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);

                                            }));
                                    // Ends the third series, which does not loop.
                                    iac.actAnimationMotion(animationMotionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 10.0)))
            .newBehaviorSeries(((CombatBehaviors.BehaviorSeries.Builder)CombatBehaviors.BehaviorSeries.builder().weight(50.0F).cooldown(30)).canBeInterrupted(false).looping(false)
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(1).behavior((entityPatch) -> {
                                // Fourth series, weight 50 with cooldown 30, opens with the
                                // standard strafe within 0 to 6 blocks.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(25)
                                            .setInactionTime(20)
                                            .setForwardDirection(-5.0F)
                                            .setClockwise(0.2F);
                                    // Standard strafe hand-off.
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 6.0))
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                                // Opening cut at convert time 0.200 and speed 1.150, slightly
                                // faster than the 1.1 openers of the earlier series.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 100);
                                    AnimationMotionSet animationMotionSet = AnimationMotionSet.create(MideVoAnimations.CROSS_CUT_NO_SPEED_LIMIT)
                                            .setConvertTime(0.200F)
                                            .setSpeed(1.150F)
                                            .setStaminaCost(0.0F)
                                            .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                // Blocked handler; increment first.
                                                ans1(entityPatch1);
                                                if (getAns(entityPatch1) >= 12) {
                                                    // The stamina branch comes before the reset in this
                                                    // handler.
                                                    if (entityPatch1 instanceof AdvancedCustomHumanoidMobPatch advancedCustomHumanoidMobPatch) {
                                                        advancedCustomHumanoidMobPatch.setStamina(0.0F);
                                                        entityPatch1.getOriginal().getPersistentData().m_128379_("invincible", false);
                                                    }
                                                    // Counter cleared after the stamina change.
                                                    ans0(entityPatch1);
                                                    // Guard break after the reset.
                                                    entityPatch1.playAnimationSynchronized(DuelGuardAnimation.GREATSWORD_GUARD_BREAK, 0.0F);
                                                }
                                            }))
                                            .addTimeStampedEvent(LivingEntityPatchEvent.createTimeStampedEvent(1.6f, (patch) -> {
                                                LivingEntity livingEntity = (LivingEntity) patch.getOriginal();
                                                Vec3 vec3 = AvalonAnimationUtils.getJointWorldPos(entityPatch, entityPatch.getArmature().toolL);
                                                ServerLevel serverLevel = (ServerLevel) livingEntity.m_9236_();
                                                // Same particle burst.
                                                serverLevel.m_8767_(ParticleTypes.f_175829_, livingEntity.m_20185_(), livingEntity.m_20186_() + 1.0F, livingEntity.m_20189_(), 40, 2.0D, 1.5D, 2.0D, 0.2D);
                                                serverLevel.m_8767_((HitParticleType) EFNParticles.ARC_HIT.get(), vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);

                                            }));
                                    // Starts the opening cut.
                                    iac.actAnimationMotion(animationMotionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 10.0))
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                                // NF_SWORD_AUTO4 combo step, limited to 0 to 5 blocks. It has no
                                // blocked handler, so a block here does not count toward the 12.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 100);
                                    // Convert time 0.450 is the longest blend used in the builder.
                                    // Speed is 1.2 and stamina cost 0.
                                    AnimationMotionSet animationMotionSet = AnimationMotionSet.create(BossAnimation.NF_SWORD_AUTO4)
                                            .setConvertTime(0.450F)
                                            .setSpeed(1.2F)
                                            .setStaminaCost(0.0F);
                                    // Started like the cuts but with no attached events.
                                    iac.actAnimationMotion(animationMotionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 5.0))
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(1).behavior((entityPatch) -> {
                                // Mid-chain strafe after the combo step.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(25)
                                            .setInactionTime(20)
                                            .setForwardDirection(-5.0F)
                                            .setClockwise(0.2F);
                                    // Standard 25, 20, -5.0, 0.2 values.
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 6.0))
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                                // Cut at convert time 0.100 and speed 1.450.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 100);
                                    AnimationMotionSet animationMotionSet = AnimationMotionSet.create(MideVoAnimations.CROSS_CUT_NO_SPEED_LIMIT)
                                            .setConvertTime(0.100F)
                                            .setSpeed(1.450F)
                                            .setStaminaCost(0.0F)
                                            .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                // Counter handler shared with every other cut.
                                                ans1(entityPatch1);
                                                if (getAns(entityPatch1) >= 12) {
                                                    ans0(entityPatch1);
                                                    if (entityPatch1 instanceof AdvancedCustomHumanoidMobPatch advancedCustomHumanoidMobPatch) {
                                                        advancedCustomHumanoidMobPatch.setStamina(0.0F);
                                                        entityPatch1.getOriginal().getPersistentData().m_128379_("invincible", false);
                                                    }
                                                    // Guard break at 0.0 transition time.
                                                    entityPatch1.playAnimationSynchronized(DuelGuardAnimation.GREATSWORD_GUARD_BREAK, 0.0F);
                                                }
                                            }))
                                            .addTimeStampedEvent(LivingEntityPatchEvent.createTimeStampedEvent(1.6f, (patch) -> {
                                                LivingEntity livingEntity = (LivingEntity) patch.getOriginal();
                                                Vec3 vec3 = AvalonAnimationUtils.getJointWorldPos(entityPatch, entityPatch.getArmature().toolL);
                                                ServerLevel serverLevel = (ServerLevel) livingEntity.m_9236_();
                                                // Same area burst.
                                                serverLevel.m_8767_(ParticleTypes.f_175829_, livingEntity.m_20185_(), livingEntity.m_20186_() + 1.0F, livingEntity.m_20189_(), 40, 2.0D, 1.5D, 2.0D, 0.2D);
                                                serverLevel.m_8767_((HitParticleType) EFNParticles.ARC_HIT.get(), vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);

                                            }));
                                    // Starts this cut.
                                    iac.actAnimationMotion(animationMotionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 10.0))
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                                // Gated roll with a 60% chance and the 0 to 5 window.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 100);
                                    AnimationMotionSet animationMotionSet = AnimationMotionSet.create(AnimationsX.BIPED_ROLL_BACKWARD)
                                            .setConvertTime(0.0F)
                                            .setSpeed(1.0F)
                                            .setStaminaCost(0.0F);
                                    // Same roll start as elsewhere.
                                    iac.actAnimationMotion(animationMotionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0, 5.0)
                            .custom(((entityPatch) -> {
                                // New Random each call, range 1 to 10.
                                Random rand = new Random();
                                int randomNum = rand.nextInt(10) + 1;
                                // Pass for 5 to 10.
                                if (randomNum >= 5) {
                                    return true;
                                }
                                return false;
                            })))
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                                // Cut at convert time 0.100 and speed 1.550.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 100);
                                    AnimationMotionSet animationMotionSet = AnimationMotionSet.create(MideVoAnimations.CROSS_CUT_NO_SPEED_LIMIT)
                                            .setConvertTime(0.100F)
                                            .setSpeed(1.550F)
                                            .setStaminaCost(0.0F)
                                            .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                // Increment, then check against 12.
                                                ans1(entityPatch1);
                                                if (getAns(entityPatch1) >= 12) {
                                                    ans0(entityPatch1);
                                                    if (entityPatch1 instanceof AdvancedCustomHumanoidMobPatch advancedCustomHumanoidMobPatch) {
                                                        advancedCustomHumanoidMobPatch.setStamina(0.0F);
                                                        entityPatch1.getOriginal().getPersistentData().m_128379_("invincible", false);
                                                    }
                                                    // Break after the reset.
                                                    entityPatch1.playAnimationSynchronized(DuelGuardAnimation.GREATSWORD_GUARD_BREAK, 0.0F);
                                                }
                                            }))
                                            .addTimeStampedEvent(LivingEntityPatchEvent.createTimeStampedEvent(1.6f, (patch) -> {
                                                LivingEntity livingEntity = (LivingEntity) patch.getOriginal();
                                                Vec3 vec3 = AvalonAnimationUtils.getJointWorldPos(entityPatch, entityPatch.getArmature().toolL);
                                                ServerLevel serverLevel = (ServerLevel) livingEntity.m_9236_();
                                                // Particle burst at 1.6.
                                                serverLevel.m_8767_(ParticleTypes.f_175829_, livingEntity.m_20185_(), livingEntity.m_20186_() + 1.0F, livingEntity.m_20189_(), 40, 2.0D, 1.5D, 2.0D, 0.2D);
                                                serverLevel.m_8767_((HitParticleType) EFNParticles.ARC_HIT.get(), vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);

                                            }));
                                    // Starts this cut.
                                    iac.actAnimationMotion(animationMotionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 10.0))
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                                // Second gated roll of the fourth series.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 100);
                                    AnimationMotionSet animationMotionSet = AnimationMotionSet.create(AnimationsX.BIPED_ROLL_BACKWARD)
                                            .setConvertTime(0.0F)
                                            .setSpeed(1.0F)
                                            .setStaminaCost(0.0F);
                                    // Roll with no events.
                                    iac.actAnimationMotion(animationMotionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0, 5.0)
                            .custom(((entityPatch) -> {
                                // Independent 1 to 10 draw.
                                Random rand = new Random();
                                int randomNum = rand.nextInt(10) + 1;
                                // Passes for 5 to 10, 60%.
                                if (randomNum >= 5) {
                                    return true;
                                }
                                return false;
                            })))
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                                // Final cut, again at convert time 0.100 and speed 1.550.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 100);
                                    AnimationMotionSet animationMotionSet = AnimationMotionSet.create(MideVoAnimations.CROSS_CUT_NO_SPEED_LIMIT)
                                            .setConvertTime(0.100F)
                                            .setSpeed(1.550F)
                                            .setStaminaCost(0.0F)
                                            .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                // Shared counter handler.
                                                ans1(entityPatch1);
                                                if (getAns(entityPatch1) >= 12) {
                                                    ans0(entityPatch1);
                                                    if (entityPatch1 instanceof AdvancedCustomHumanoidMobPatch advancedCustomHumanoidMobPatch) {
                                                        advancedCustomHumanoidMobPatch.setStamina(0.0F);
                                                        entityPatch1.getOriginal().getPersistentData().m_128379_("invincible", false);
                                                    }
                                                    // Break animation.
                                                    entityPatch1.playAnimationSynchronized(DuelGuardAnimation.GREATSWORD_GUARD_BREAK, 0.0F);
                                                }
                                            }))
                                            .addTimeStampedEvent(LivingEntityPatchEvent.createTimeStampedEvent(1.6f, (patch) -> {
                                                LivingEntity livingEntity = (LivingEntity) patch.getOriginal();
                                                Vec3 vec3 = AvalonAnimationUtils.getJointWorldPos(entityPatch, entityPatch.getArmature().toolL);
                                                ServerLevel serverLevel = (ServerLevel) livingEntity.m_9236_();
                                                // Particle burst.
                                                serverLevel.m_8767_(ParticleTypes.f_175829_, livingEntity.m_20185_(), livingEntity.m_20186_() + 1.0F, livingEntity.m_20189_(), 40, 2.0D, 1.5D, 2.0D, 0.2D);
                                                serverLevel.m_8767_((HitParticleType) EFNParticles.ARC_HIT.get(), vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);

                                            }));
                                    // Ends the fourth series.
                                    iac.actAnimationMotion(animationMotionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 10.0)))
            .newBehaviorSeries(((CombatBehaviors.BehaviorSeries.Builder)CombatBehaviors.BehaviorSeries.builder().weight(50.0F).cooldown(30)).canBeInterrupted(false).looping(false)
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(1).behavior((entityPatch) -> {
                                // Fifth series, weight 50 with cooldown 30, opens with the
                                // standard strafe.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(25)
                                            .setInactionTime(20)
                                            .setForwardDirection(-5.0F)
                                            .setClockwise(0.2F);
                                    // Strafe hand-off.
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 6.0))
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                                // Opening cut at 0.200 and 1.150.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 100);
                                    AnimationMotionSet animationMotionSet = AnimationMotionSet.create(MideVoAnimations.CROSS_CUT_NO_SPEED_LIMIT)
                                            .setConvertTime(0.200F)
                                            .setSpeed(1.150F)
                                            .setStaminaCost(0.0F)
                                            .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                // Blocked handler, increment first.
                                                ans1(entityPatch1);
                                                if (getAns(entityPatch1) >= 12) {
                                                    // The stamina branch precedes the reset here.
                                                    if (entityPatch1 instanceof AdvancedCustomHumanoidMobPatch advancedCustomHumanoidMobPatch) {
                                                        advancedCustomHumanoidMobPatch.setStamina(0.0F);
                                                        entityPatch1.getOriginal().getPersistentData().m_128379_("invincible", false);
                                                    }
                                                    // Reset after the stamina change.
                                                    ans0(entityPatch1);
                                                    // Guard break.
                                                    entityPatch1.playAnimationSynchronized(DuelGuardAnimation.GREATSWORD_GUARD_BREAK, 0.0F);
                                                }
                                            }))
                                            .addTimeStampedEvent(LivingEntityPatchEvent.createTimeStampedEvent(1.6f, (patch) -> {
                                                LivingEntity livingEntity = (LivingEntity) patch.getOriginal();
                                                Vec3 vec3 = AvalonAnimationUtils.getJointWorldPos(entityPatch, entityPatch.getArmature().toolL);
                                                ServerLevel serverLevel = (ServerLevel) livingEntity.m_9236_();
                                                // Particle burst.
                                                serverLevel.m_8767_(ParticleTypes.f_175829_, livingEntity.m_20185_(), livingEntity.m_20186_() + 1.0F, livingEntity.m_20189_(), 40, 2.0D, 1.5D, 2.0D, 0.2D);
                                                serverLevel.m_8767_((HitParticleType) EFNParticles.ARC_HIT.get(), vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);

                                            }));
                                    // Starts the opening cut.
                                    iac.actAnimationMotion(animationMotionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 10.0))
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                                // NF_SWORD_AUTO4 at speed 1.1, slower than the 1.2 used for it in
                                // the fourth series. No blocked handler is attached.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 100);
                                    AnimationMotionSet animationMotionSet = AnimationMotionSet.create(BossAnimation.NF_SWORD_AUTO4)
                                            .setConvertTime(0.450F)
                                            .setSpeed(1.1F)
                                            .setStaminaCost(0.0F);
                                    // Starts the combo step.
                                    iac.actAnimationMotion(animationMotionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 5.0))
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                                // NF_SWORD_AUTO1 follows directly, giving two combo steps in a row
                                // within 0 to 5 blocks.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 100);
                                    AnimationMotionSet animationMotionSet = AnimationMotionSet.create(BossAnimation.NF_SWORD_AUTO1)
                                            .setConvertTime(0.450F)
                                            .setSpeed(1.1F)
                                            .setStaminaCost(0.0F);
                                    // Starts the second combo step with no events.
                                    iac.actAnimationMotion(animationMotionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 5.0))
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(1).behavior((entityPatch) -> {
                                // Strafe between the combo steps and the cut sequence.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(25)
                                            .setInactionTime(20)
                                            .setForwardDirection(-5.0F)
                                            .setClockwise(0.2F);
                                    // Standard strafe values.
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 6.0))
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                                // Cut at 0.150 and 1.350.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 100);
                                    AnimationMotionSet animationMotionSet = AnimationMotionSet.create(MideVoAnimations.CROSS_CUT_NO_SPEED_LIMIT)
                                            .setConvertTime(0.150F)
                                            .setSpeed(1.350F)
                                            .setStaminaCost(0.0F)
                                            .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                // Shared counter handler.
                                                ans1(entityPatch1);
                                                if (getAns(entityPatch1) >= 12) {
                                                    ans0(entityPatch1);
                                                    if (entityPatch1 instanceof AdvancedCustomHumanoidMobPatch advancedCustomHumanoidMobPatch) {
                                                        advancedCustomHumanoidMobPatch.setStamina(0.0F);
                                                        entityPatch1.getOriginal().getPersistentData().m_128379_("invincible", false);
                                                    }
                                                    // Guard break.
                                                    entityPatch1.playAnimationSynchronized(DuelGuardAnimation.GREATSWORD_GUARD_BREAK, 0.0F);
                                                }
                                            }))
                                            .addTimeStampedEvent(LivingEntityPatchEvent.createTimeStampedEvent(1.6f, (patch) -> {
                                                LivingEntity livingEntity = (LivingEntity) patch.getOriginal();
                                                Vec3 vec3 = AvalonAnimationUtils.getJointWorldPos(entityPatch, entityPatch.getArmature().toolL);
                                                ServerLevel serverLevel = (ServerLevel) livingEntity.m_9236_();
                                                // Particle burst.
                                                serverLevel.m_8767_(ParticleTypes.f_175829_, livingEntity.m_20185_(), livingEntity.m_20186_() + 1.0F, livingEntity.m_20189_(), 40, 2.0D, 1.5D, 2.0D, 0.2D);
                                                serverLevel.m_8767_((HitParticleType) EFNParticles.ARC_HIT.get(), vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);

                                            }));
                                    // Starts this cut.
                                    iac.actAnimationMotion(animationMotionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 10.0))
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                                // Gated roll, 60%.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 100);
                                    AnimationMotionSet animationMotionSet = AnimationMotionSet.create(AnimationsX.BIPED_ROLL_BACKWARD)
                                            .setConvertTime(0.0F)
                                            .setSpeed(1.0F)
                                            .setStaminaCost(0.0F);
                                    // Roll start.
                                    iac.actAnimationMotion(animationMotionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0, 5.0)
                            .custom(((entityPatch) -> {
                                // Draw 1 to 10.
                                Random rand = new Random();
                                int randomNum = rand.nextInt(10) + 1;
                                // 5 to 10 pass.
                                if (randomNum >= 5) {
                                    return true;
                                }
                                return false;
                            })))
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                                // Cut at 0.100 and 1.650.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 100);
                                    AnimationMotionSet animationMotionSet = AnimationMotionSet.create(MideVoAnimations.CROSS_CUT_NO_SPEED_LIMIT)
                                            .setConvertTime(0.100F)
                                            .setSpeed(1.650F)
                                            .setStaminaCost(0.0F)
                                            .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                // Increment and check.
                                                ans1(entityPatch1);
                                                if (getAns(entityPatch1) >= 12) {
                                                    ans0(entityPatch1);
                                                    if (entityPatch1 instanceof AdvancedCustomHumanoidMobPatch advancedCustomHumanoidMobPatch) {
                                                        advancedCustomHumanoidMobPatch.setStamina(0.0F);
                                                        entityPatch1.getOriginal().getPersistentData().m_128379_("invincible", false);
                                                    }
                                                    // Break animation.
                                                    entityPatch1.playAnimationSynchronized(DuelGuardAnimation.GREATSWORD_GUARD_BREAK, 0.0F);
                                                }
                                            }))
                                            .addTimeStampedEvent(LivingEntityPatchEvent.createTimeStampedEvent(1.6f, (patch) -> {
                                                LivingEntity livingEntity = (LivingEntity) patch.getOriginal();
                                                Vec3 vec3 = AvalonAnimationUtils.getJointWorldPos(entityPatch, entityPatch.getArmature().toolL);
                                                ServerLevel serverLevel = (ServerLevel) livingEntity.m_9236_();
                                                // Particle burst.
                                                serverLevel.m_8767_(ParticleTypes.f_175829_, livingEntity.m_20185_(), livingEntity.m_20186_() + 1.0F, livingEntity.m_20189_(), 40, 2.0D, 1.5D, 2.0D, 0.2D);
                                                serverLevel.m_8767_((HitParticleType) EFNParticles.ARC_HIT.get(), vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);

                                            }));
                                    // Starts this cut.
                                    iac.actAnimationMotion(animationMotionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 10.0))
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                                // Second gated roll of the fifth series.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 100);
                                    AnimationMotionSet animationMotionSet = AnimationMotionSet.create(AnimationsX.BIPED_ROLL_BACKWARD)
                                            .setConvertTime(0.0F)
                                            .setSpeed(1.0F)
                                            .setStaminaCost(0.0F);
                                    // Roll start.
                                    iac.actAnimationMotion(animationMotionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0, 5.0)
                            .custom(((entityPatch) -> {
                                // Independent draw.
                                Random rand = new Random();
                                int randomNum = rand.nextInt(10) + 1;
                                // 60% pass.
                                if (randomNum >= 5) {
                                    return true;
                                }
                                return false;
                            })))
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                                // Final cut at 0.05 and 1.550.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 100);
                                    AnimationMotionSet animationMotionSet = AnimationMotionSet.create(MideVoAnimations.CROSS_CUT_NO_SPEED_LIMIT)
                                            .setConvertTime(0.05F)
                                            .setSpeed(1.550F)
                                            .setStaminaCost(0.0F)
                                            .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                // Shared counter handler.
                                                ans1(entityPatch1);
                                                if (getAns(entityPatch1) >= 12) {
                                                    ans0(entityPatch1);
                                                    if (entityPatch1 instanceof AdvancedCustomHumanoidMobPatch advancedCustomHumanoidMobPatch) {
                                                        advancedCustomHumanoidMobPatch.setStamina(0.0F);
                                                        entityPatch1.getOriginal().getPersistentData().m_128379_("invincible", false);
                                                    }
                                                    // Guard break.
                                                    entityPatch1.playAnimationSynchronized(DuelGuardAnimation.GREATSWORD_GUARD_BREAK, 0.0F);
                                                }
                                            }))
                                            .addTimeStampedEvent(LivingEntityPatchEvent.createTimeStampedEvent(1.6f, (patch) -> {
                                                LivingEntity livingEntity = (LivingEntity) patch.getOriginal();
                                                Vec3 vec3 = AvalonAnimationUtils.getJointWorldPos(entityPatch, entityPatch.getArmature().toolL);
                                                ServerLevel serverLevel = (ServerLevel) livingEntity.m_9236_();
                                                // Particle burst.
                                                serverLevel.m_8767_(ParticleTypes.f_175829_, livingEntity.m_20185_(), livingEntity.m_20186_() + 1.0F, livingEntity.m_20189_(), 40, 2.0D, 1.5D, 2.0D, 0.2D);
                                                serverLevel.m_8767_((HitParticleType) EFNParticles.ARC_HIT.get(), vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);

                                            }));
                                    // Ends the fifth series.
                                    iac.actAnimationMotion(animationMotionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 10.0)))
            .newBehaviorSeries(((CombatBehaviors.BehaviorSeries.Builder)CombatBehaviors.BehaviorSeries.builder().weight(50.0F).cooldown(50)).canBeInterrupted(false).looping(false)
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                                // Sixth series, weight 50 with cooldown 50, is a two-step
                                // UCHIGATANA combo with no strafe and no cross cuts, limited to 0
                                // to 3 blocks.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 100);
                                    // The first hit blends in over 0.45; the follow-up uses 0.15
                                    // so the second swing chains faster.
                                    AnimationMotionSet animationMotionSet = AnimationMotionSet.create(BossAnimation.UCHIGATANA_AUTO2)
                                            .setConvertTime(0.45F)
                                            .setSpeed(1.1F)
                                            .setStaminaCost(0.0F);
                                    // Started with no events, so blocks here never reach the
                                    // counter.
                                    iac.actAnimationMotion(animationMotionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 3.0))
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                                // UCHIGATANA_AUTO3 follow-up with the same 0 to 3 window.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 100);
                                    AnimationMotionSet animationMotionSet = AnimationMotionSet.create(BossAnimation.UCHIGATANA_AUTO3)
                                            .setConvertTime(0.15F)
                                            .setSpeed(1.1F)
                                            .setStaminaCost(0.0F);
                                    // Ends the sixth series.
                                    iac.actAnimationMotion(animationMotionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 3.0)))
            .newBehaviorSeries(((CombatBehaviors.BehaviorSeries.Builder)CombatBehaviors.BehaviorSeries.builder().weight(50.0F).cooldown(50)).canBeInterrupted(false).looping(false)
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                                // Seventh series, weight 50 with cooldown 50, is a three-step
                                // NF_SWORD combo at 0 to 3 blocks.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 100);
                                    // The first step has the long 0.45 blend and the next two
                                    // 0.15, matching the sixth series' pattern.
                                    AnimationMotionSet animationMotionSet = AnimationMotionSet.create(BossAnimation.NF_SWORD_AUTO1)
                                            .setConvertTime(0.45F)
                                            .setSpeed(1.1F)
                                            .setStaminaCost(0.0F);
                                    iac.actAnimationMotion(animationMotionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 3.0))
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                                // NF_SWORD_AUTO2, the second step.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 100);
                                    AnimationMotionSet animationMotionSet = AnimationMotionSet.create(BossAnimation.NF_SWORD_AUTO2)
                                            .setConvertTime(0.15F)
                                            .setSpeed(1.1F)
                                            .setStaminaCost(0.0F);
                                    // Starts the second step.
                                    iac.actAnimationMotion(animationMotionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 3.0))
                    .nextBehavior((new AdvancedBehaviorBuilder())
                            .tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
                                // The third step is the only one in the last two series gated by a
                                // random predicate.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SharpDamage((LivingEntity) entityPatch.getOriginal(), 100);
                                    AnimationMotionSet animationMotionSet = AnimationMotionSet.create(BossAnimation.NF_SWORD_AUTO3)
                                            .setConvertTime(0.15F)
                                            .setSpeed(1.1F)
                                            .setStaminaCost(0.0F);
                                    // Starts the finisher when the predicate allows it.
                                    iac.actAnimationMotion(animationMotionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 3.0)
                            .custom(((entityPatch) -> {
                                // New Random each evaluation, range 1 to 10.
                                Random rand = new Random();
                                int randomNum = rand.nextInt(10) + 1;
                                // 5 to 10 pass, so the finisher is allowed 60% of the time.
                                if (randomNum >= 5) {
                                    return true;
                                }
                                // A draw of 1 to 4 refuses the finisher.
                                return false;
                            })))));
}
