/*
 * Defines a combat routine for an Epic Fight humanoid mob: DMC_YAMATO, a static CombatBehaviors
 * builder holding four behavior series built from Indestructible AdvancedBehaviorBuilder steps,
 * plus the private helpers those steps call. Every step checks for IAdvancedCapability and then
 * either strafes with a WanderMotionSet or plays an AnimationMotionSet. Some of those animations
 * carry time-stamped, blocked or hit events that apply or remove the EFN vertical and horizontal
 * stop effects, or force stun and parry-break animations on a player target. Three of the series
 * are gated on flags read after casting the patch to AbyssWatcherCopyForPatch, so the builder
 * needs patches of that type. A stop effect placed by one step is removed by a later step or event
 * handler in the same series, so the order of steps within a series matters.
 */
package com.midevo.littlesun.entity.ai.abyss_watcher_copy_for;

import com.welrelio.invincible_dmc.gameassets.animations.stun.CustomStunAnimations;
import com.welrelio.invincible_dmc.gameassets.animations.yamato.YamatoAnimations;
import com.midevo.evvirex.gameassets.MideVoDMCYMDAnimations;
import com.midevo.evvirex.gameassets.MideVoYMDAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.littlesun.entity.ai.Buff;
import com.guhao.stars.regirster.StarsParticleType;
import com.guhao.stars.regirster.StarsSounds;
import com.hm.efn.registries.EFNMobEffectRegistry;
import com.nameless.indestructible.api.animation.types.LivingEntityPatchEvent;
import com.nameless.indestructible.world.ai.CombatBehaviors.AdvancedBehaviorBuilder;
import com.nameless.indestructible.world.ai.CombatBehaviors.AnimationMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.WanderMotionSet;
import com.nameless.indestructible.world.capability.Utils.IAdvancedCapability;

import java.util.List;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.network.server.SPPlayAnimationAndSetTarget;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.entity.ai.goal.CombatBehaviors;

/**
 * Holds no fields besides the builder, and nothing here stores per-mob data. The behavior lambdas
 * reach the mob and its target through the patch handed to each step at run time, and the helpers
 * below take everything they need as arguments.
 */
public class AbyssWatcherCopyForAI {

    /**
     * Unchecked downcast used only by the custom predicates to read the series flags. A patch of
     * any other type makes the predicate throw ClassCastException rather than return false.
     */
    private static AbyssWatcherCopyForPatch getPatch(LivingEntityPatch<?> livingEntityPatch) {
        return (AbyssWatcherCopyForPatch) livingEntityPatch;
    }

    /**
     * Builds a fresh MobEffectInstance of HORIZONTAL_STOP with amplifier 0 on each call. The time
     * is in game ticks, so the 80 passed by the combo series lasts 4 seconds at 20 ticks per
     * second. A null entity is skipped, which lets callers pass getTarget() without checking it
     * first.
     */
    private static void addHorizontalStopEffect(LivingEntity livingEntity, int time) {
        if (livingEntity != null) {
            livingEntity.m_7292_(new MobEffectInstance(EFNMobEffectRegistry.HORIZONTAL_STOP.get(), time, 0));
        }
    }

    /**
     * Vertical counterpart of addHorizontalStopEffect, with the same null handling, amplifier 0
     * and tick duration.
     */
    private static void addVerticalStopEffect(LivingEntity livingEntity, int time) {
        if (livingEntity != null) {
            livingEntity.m_7292_(new MobEffectInstance(EFNMobEffectRegistry.VERTICALSTOP.get(), time, 0));
        }
    }

    // Lifts the target by y and freezes it in place
    private static void addStopEffect(LivingEntityPatch<?> entityPatch, int time, double y) {
        // With no target, nothing happens. Otherwise the offset is added to the target's current Y
        // before either effect is applied, so the hold starts at the raised height. Worked example
        // from the blocked upper-slash handler: a target at Y 64 is placed at Y 69.5 and given
        // both effects for 25 ticks, 1.25 seconds.
        if (entityPatch.getTarget() != null) {
            LivingEntity target = entityPatch.getTarget();
            target.m_6021_(target.m_20185_(), y + target.m_20186_(), target.m_20189_());
            target.m_7292_(new MobEffectInstance(EFNMobEffectRegistry.VERTICALSTOP.get(), time, 0));
            target.m_7292_(new MobEffectInstance(EFNMobEffectRegistry.HORIZONTAL_STOP.get(), time, 0));
        }
    }

    /**
     * Applies the same two effects as the patch overload but leaves the entity where it is. The
     * aerial rave steps call it on both the mob and its target with one duration, so both holds
     * end together: 40 ticks for the first two hits and 50 for the third.
     */
    private static void addStopEffect(LivingEntity livingEntity, int time) {
        if (livingEntity != null) {
            livingEntity.m_7292_(new MobEffectInstance(EFNMobEffectRegistry.VERTICALSTOP.get(), time, 0));
            livingEntity.m_7292_(new MobEffectInstance(EFNMobEffectRegistry.HORIZONTAL_STOP.get(), time, 0));
        }
    }

    /**
     * Handles the same two effect types that the addStopEffect overloads apply, and is how the
     * combos end a hold before its duration runs out. Event handlers call it on the mob's current
     * target before forcing a stun or parry-break animation, and the last aerial attack calls it
     * on the mob itself. A null entity is skipped.
     */
    private static void clearStopEffect(LivingEntity livingEntity) {
        if (livingEntity != null) {
            livingEntity.m_21195_(EFNMobEffectRegistry.VERTICALSTOP.get());
            livingEntity.m_21195_(EFNMobEffectRegistry.HORIZONTAL_STOP.get());
        }
    }

    // Plays the danger sound and shows a warning particle on every living player within 20 blocks
    private static void danger(LivingEntityPatch entityPatch, SimpleParticleType particleType) {
        // Nothing happens unless this level flag is false and the level is a ServerLevel. The
        // pattern variable serverLevel is what the per-player particle call below needs.
        if (!entityPatch.getOriginal().m_9236_().f_46443_) {
            if (entityPatch.getOriginal().m_9236_() instanceof ServerLevel serverLevel) {
                entityPatch.getOriginal().m_9236_().m_5594_(null, entityPatch.getOriginal().m_20183_(), StarsSounds.DANGER.get(), SoundSource.BLOCKS, 10, 1);
                // Players are gathered from the mob's bounding box grown by 20. The filter keeps
                // only those for which m_5833_ is false and m_6084_ is true.
                AABB aabb = entityPatch.getOriginal().m_20191_().m_82400_(20);
                List<Player> list = entityPatch.getOriginal().m_9236_().m_6443_(Player.class, aabb, (player1 -> !player1.m_5833_() && player1.m_6084_()));
                for (Player player : list) {
                    // One particle is sent at each listed player's own position rather than at the
                    // mob, with trailing arguments 1, 0, 0, 0, 0. An empty list sends no
                    // particles, but the sound above has already played.
                    serverLevel.m_8767_(particleType, player.m_20185_(), player.m_20186_(), player.m_20189_(), 1, 0, 0, 0, 0);
                }
            }
        }
    }

    // Returns a position in front of the given entity, shifted sideways by sidewaysOffset and up by y
    public static Vec3 createEntity(LivingEntityPatch<?> livingEntityPatch, double distance, double y, double sidewaysOffset) {
        LivingEntity livingEntity = livingEntityPatch.getOriginal();
        Level level = livingEntity.m_9236_();
        // The yaw comes from the Epic Fight patch, not from the wrapped entity, so the result
        // follows the patch's facing.
        float epicYRot = livingEntityPatch.getYRot();
        // Adding 90 degrees turns the patch yaw into the angle used with cos for X and sin for Z
        // below. Worked example: yaw 0 gives 90 degrees, cos 0 and sin 1, so forward is +Z. Yaw 90
        // gives 180 degrees, cos -1 and sin 0, so forward is -X.
        float correctedYRot = epicYRot + 90f;
        float correctedYRotRad = (float) Math.toRadians(correctedYRot);
        float correctedPitch = 0f;
        float pitchRad = (float) Math.toRadians(correctedPitch);
        Vec3 pos = livingEntity.m_20182_();
        // y arrives as an offset and becomes an absolute height here. Every call in this class
        // passes 0, so the result sits at the entity's own Y.
        y += pos.f_82480_;
        double forwardX = pos.f_82479_ + Math.cos(correctedYRotRad) * distance;
        double forwardZ = pos.f_82481_ + Math.sin(correctedYRotRad) * distance;
        // The sideways vector is the forward vector turned a quarter turn, (-sin, cos). For yaw 0
        // that is (-1, 0), so a positive sidewaysOffset moves the point toward -X.
        double rightX = -Math.sin(correctedYRotRad);
        double rightZ = Math.cos(correctedYRotRad);
        // Worked call createEntity(patch, 0.6, 0, 0) for an entity at (10, 64, 10) with yaw 0:
        // forwardX is about 10, forwardZ is 10.6, the sideways term is 0, and the result is about
        // (10, 64, 10.6).
        double finalX = forwardX + rightX * sidewaysOffset;
        double finalZ = forwardZ + rightZ * sidewaysOffset;
        return new Vec3(finalX, y, finalZ);
    }

    /**
     * Series are added in the order listed. The first has no condition and weight 100000000, ten
     * thousand times the 10000 of each flag-gated series, and its cooldown is 100 against their
     * 15. None of the four is marked interruptible or looping. Every step requests hurt-resist
     * level 2 through tryProcessSetHurtResistLevel.
     */
    public static final CombatBehaviors.Builder<HumanoidMobPatch<?>> DMC_YAMATO = CombatBehaviors.<HumanoidMobPatch<?>>builder()

            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                    .weight(100000000f).cooldown(100).canBeInterrupted(false).looping(false)

                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Only step of the first series. It strafes with clockwise 0.3,
                                // the only non-zero clockwise value in the builder; every other
                                // strafe uses 0.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0)
                                            .setClockwise(0.3F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )
            )



            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                    .weight(10000f).cooldown(15).canBeInterrupted(false).looping(false)


                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Opening step of the upper-slash series. It reuses the strafe
                                // values that also sit between attacks further down: create(2),
                                // inaction time 2, forward direction 0, clockwise 0.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0)
                                            .setClockwise(0);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .custom(entityPatch -> {
                                // The predicate reports the YAMATO_UPPERSLASH_2 flag of the patch,
                                // so this step's condition holds only while that flag is set. This
                                // class reads the flag but never changes it.
                                if (getPatch(entityPatch).YAMATO_UPPERSLASH_2) {
                                    return true;
                                }
                                return false;
                            })

                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // YAMATO_STEP_F blends in over 0.1 at speed 1. Stamina cost 0 is
                                // set on every animation step in this builder, so none of them
                                // draws stamina.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_STEP_F)
                                            .setConvertTime(0.1f)
                                            .setSpeed(1.0f)
                                            .setStaminaCost(0)
                                            ;
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0)
                                            .setClockwise(0);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0)
                                            .setClockwise(0);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // The point 0.6 in front of the target, taken from the
                                    // target's own facing by createEntity, is handed to m_146884_
                                    // on the mob. A missing target, or one without a
                                    // LivingEntityPatch, skips this, but the attack below still
                                    // plays. The cast requires the mob to be a PathfinderMob.
                                    if (entityPatch.getTarget() != null) {
                                        LivingEntityPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(entityPatch.getTarget(), LivingEntityPatch.class);
                                        if (playerPatch != null) {
                                            Vec3 vec3 = createEntity(playerPatch, 0.6, 0, 0);
                                            ((PathfinderMob) (entityPatch.getOriginal())).m_146884_(vec3);
                                        }
                                    }

                                    // The warning runs before the upper-slash chain begins: a
                                    // danger sound at the mob plus a blue danger particle at each
                                    // nearby player.
                                    danger(entityPatch, StarsParticleType.DANGER_BLUE.get());
                                    // Convert time 0 starts the first upper slash with no blend.
                                    // The event at time stamp 0.3 plays BIPED_HOLD_LONGSWORD on
                                    // the mob with convert time 0, replacing the slash animation
                                    // at that point, so only its first 0.3 is used before the next
                                    // step.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_UPPERSLASH_1)
                                            .setConvertTime(0)
                                            .setSpeed(1.0f)
                                            .setStaminaCost(0)
                                            .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(0.3f, patch ->
                                                    entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0)));
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);


                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // The second upper slash registers two blocked handlers and
                                    // one hit handler. A block reported with true lifts the target
                                    // 5.5 and holds it for 25 ticks via the patch overload of
                                    // addStopEffect. A block reported with false, or a clean hit,
                                    // clears the target's stop effects and forces HIT_UP_3.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoDMCYMDAnimations.YAMATO_UPPERSLASH_2)
                                            .setConvertTime(0.15f)
                                            .setSpeed(1.0f)
                                            .setStaminaCost(0)
                                            .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> addStopEffect(entityPatch, 25, 5.5)),
                                                    LivingEntityPatchEvent.createBlockedEvent(false, (entityPatch1, target) -> {
                                                        // The effects are cleared on the mob's current
                                                        // target, while the stun animation goes to the
                                                        // player passed to the handler. A target that is not
                                                        // a Player gets neither.
                                                        if (target instanceof Player player) {
                                                            clearStopEffect(entityPatch.getTarget());
                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                            playerPatch.playAnimationSynchronized(CustomStunAnimations.HIT_UP_3, 0);
                                                        }
                                                    })
                                            )
                                            .addHitEvent(LivingEntityPatchEvent.createBiEvent((entityPatch1, target) -> {
                                                // Same body as the false blocked handler, so a clean
                                                // hit and that kind of block end in the same
                                                // HIT_UP_3 stun.
                                                if (target instanceof Player player) {
                                                    clearStopEffect(entityPatch.getTarget());
                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                    playerPatch.playAnimationSynchronized(CustomStunAnimations.HIT_UP_3, 0);
                                                }
                                            })
                                            );
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                    )


                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Only a block reported with true has a handler. It clears a
                                    // player target's stop effects and forces PARRY_BREAK3 on it.
                                    // No hit handler is attached, so after a hit any hold from the
                                    // upper slash lasts until its duration ends.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_AERIALCLEAVE_FAST)
                                            .setConvertTime(0.15f)
                                            .setSpeed(1.0f)
                                            .setStaminaCost(0)
                                            .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                        if (target instanceof Player player) {
                                                            clearStopEffect(entityPatch.getTarget());
                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0);
                                                        }
                                                    })
                                            );
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                    )


                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // The closing strafes use create(3) and inaction time 3
                                    // instead of 2. These larger values appear only at the end of
                                    // each gated series.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(3)
                                            .setInactionTime(3)
                                            .setForwardDirection(0)
                                            .setClockwise(0);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Last step of the series: calls Buff.ErasureEffect on the mob
                                    // with 2 before strafing.
                                    Buff.ErasureEffect(entityPatch.getOriginal(), 2);
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(3)
                                            .setInactionTime(3)
                                            .setForwardDirection(0)
                                            .setClockwise(0);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )

            )



            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                    .weight(10000f).cooldown(15).canBeInterrupted(false).looping(false)


                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0)
                                            .setClockwise(0);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .custom(entityPatch -> {
                                // Gate of the combo series. It reads YAMATO_COMBO_C_START the same
                                // way the upper-slash series reads its flag.
                                if (getPatch(entityPatch).YAMATO_COMBO_C_START) {
                                    return true;
                                }
                                return false;
                            })
                    )


                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Same forward step as in the upper-slash series. Here the mob is
                                // repositioned only after the strafe that follows.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_STEP_F)
                                            .setConvertTime(0.1f)
                                            .setSpeed(1.0f)
                                            .setStaminaCost(0)
                                            ;
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0)
                                            .setClockwise(0);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    // Same repositioning in front of the target as before the
                                    // upper slash, but with no danger warning.
                                    if (entityPatch.getTarget() != null) {
                                        LivingEntityPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(entityPatch.getTarget(), LivingEntityPatch.class);
                                        if (playerPatch != null) {
                                            Vec3 vec3 = createEntity(playerPatch, 0.6, 0, 0);
                                            ((PathfinderMob) (entityPatch.getOriginal())).m_146884_(vec3);
                                        }
                                    }

                                    // All three A-combo hits run at speed 0.9, slower than the 1.0
                                    // used everywhere else. The first blends in over 0.15, the
                                    // other two over 0.1.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoYMDAnimations.YAMATO_COMBO_A_1)
                                            .setConvertTime(0.15f)
                                            .setSpeed(0.9f)
                                            .setStaminaCost(0)
                                            ;
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0)
                                            .setClockwise(0);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    // Second A hit, played directly after the first strafe pause
                                    // with no repositioning.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_COMBO_A_2)
                                            .setConvertTime(0.1f)
                                            .setSpeed(0.9f)
                                            .setStaminaCost(0)
                                            ;
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Holds the target horizontally for 80 ticks, 4 seconds,
                                    // spanning the third A hit and the C start, loop and end
                                    // steps. The C end blocked handler and the strafe after it
                                    // both remove the hold, whichever runs first.
                                    addHorizontalStopEffect(entityPatch.getTarget(), 80);
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_COMBO_A_3)
                                            .setConvertTime(0.1f)
                                            .setSpeed(0.9f)
                                            .setStaminaCost(0)

                                            ;
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // C start blends in over 0.1. It is followed by three
                                    // identical C_LOOP steps with convert time 0, so the loop
                                    // animation plays three times back to back.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_COMBO_C_START)
                                            .setConvertTime(0.1f)
                                            .setSpeed(1.0f)
                                            .setStaminaCost(0)
                                            ;
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_COMBO_C_LOOP)
                                            .setConvertTime(0)
                                            .setSpeed(1.0f)
                                            .setStaminaCost(0)
                                            ;
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_COMBO_C_LOOP)
                                            .setConvertTime(0)
                                            .setSpeed(1.0f)
                                            .setStaminaCost(0)
                                            ;
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_COMBO_C_LOOP)
                                            .setConvertTime(0)
                                            .setSpeed(1.0f)
                                            .setStaminaCost(0)
                                            ;
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Only a block reported with true is handled, and only for
                                    // Player targets. It clears the stop effects on the mob's
                                    // current target early without forcing any animation.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_COMBO_C_END)
                                            .setConvertTime(0)
                                            .setSpeed(1.0f)
                                            .setStaminaCost(0)
                                            .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                        if (target instanceof Player player) {
                                                            clearStopEffect(entityPatch.getTarget());
                                                        }
                                                    })
                                            )
                                            ;
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Cleanup after the C end: any stop effect still on the
                                    // target, including the 80-tick horizontal hold, is removed
                                    // here when no handler removed it already.
                                    if (entityPatch.getTarget() != null) {clearStopEffect(entityPatch.getTarget());}
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(3)
                                            .setInactionTime(3)
                                            .setForwardDirection(0)
                                            .setClockwise(0);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Closes the combo series with the same ErasureEffect call and
                                    // longer strafe as the upper-slash series.
                                    Buff.ErasureEffect(entityPatch.getOriginal(), 2);
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(3)
                                            .setInactionTime(3)
                                            .setForwardDirection(0)
                                            .setClockwise(0);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })

                    )

            )



            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                    .weight(10000f).cooldown(15).canBeInterrupted(false).looping(false)


                    .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0)
                                            .setClockwise(0);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .custom(entityPatch -> {
                                // Gate of the aerial series, read from YAMATO_RAPIDSLASH.
                                if (getPatch(entityPatch).YAMATO_RAPIDSLASH) {
                                    return true;
                                }
                                return false;
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // The rapid slash is replaced by BIPED_HOLD_LONGSWORD at time
                                    // stamp 0.25, like the 0.3 cut on the first upper slash.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoDMCYMDAnimations.YAMATO_RAPIDSLASH2)
                                            .setConvertTime(0)
                                            .setSpeed(1.0f)
                                            .setStaminaCost(0)
                                            .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(0.25f, patch ->
                                                    entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0)));
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0)
                                            .setClockwise(0);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // From here to the second upper slash, the steps repeat the
                                    // upper-slash series: reposition at 0.6 in front of the
                                    // target, warn, play the first slash with its cut, then apply
                                    // the same blocked and hit handlers.
                                    if (entityPatch.getTarget() != null) {
                                        LivingEntityPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(entityPatch.getTarget(), LivingEntityPatch.class);
                                        if (playerPatch != null) {
                                            Vec3 vec3 = createEntity(playerPatch, 0.6, 0, 0);
                                            ((PathfinderMob) (entityPatch.getOriginal())).m_146884_(vec3);
                                        }
                                    }

                                    danger(entityPatch, StarsParticleType.DANGER_BLUE.get());
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_UPPERSLASH_1)
                                            .setConvertTime(0)
                                            .setSpeed(1.0f)
                                            .setStaminaCost(0)
                                            .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(0.3f, patch ->
                                                    entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0)));
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);


                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Same handlers as the earlier second upper slash. A block
                                    // reported with true lifts the target 5.5 for 25 ticks, and
                                    // the aerial steps below apply their own holds on top of that.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoDMCYMDAnimations.YAMATO_UPPERSLASH_2)
                                            .setConvertTime(0.15f)
                                            .setSpeed(1.0f)
                                            .setStaminaCost(0)
                                            .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> addStopEffect(entityPatch, 25, 5.5)),
                                                    LivingEntityPatchEvent.createBlockedEvent(false, (entityPatch1, target) -> {
                                                        if (target instanceof Player player) {
                                                            clearStopEffect(entityPatch.getTarget());
                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                            playerPatch.playAnimationSynchronized(CustomStunAnimations.HIT_UP_3, 0);
                                                        }
                                                    })
                                            )
                                            .addHitEvent(LivingEntityPatchEvent.createBiEvent((entityPatch1, target) -> {
                                                if (target instanceof Player player) {
                                                    clearStopEffect(entityPatch.getTarget());
                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                    playerPatch.playAnimationSynchronized(CustomStunAnimations.HIT_UP_3, 0);
                                                }
                                            })
                                            );
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Each aerial rave hit applies both stop effects to the mob
                                    // and to its target with one duration. Here it is 40 ticks, 2
                                    // seconds, which covers this hit and the strafe pause after it
                                    // before the next hit applies its own hold.
                                    addStopEffect(entityPatch.getOriginal(), 40);
                                    addStopEffect(entityPatch.getTarget(), 40);
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_AERIALRAVE_COMBO_A_1)
                                            .setConvertTime(0)
                                            .setSpeed(1.0f)
                                            .setStaminaCost(0)
                                            ;
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0)
                                            .setClockwise(0);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Second rave hit applies 40 ticks again to both the mob and
                                    // its target.
                                    addStopEffect(entityPatch.getOriginal(), 40);
                                    addStopEffect(entityPatch.getTarget(), 40);
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_AERIALRAVE_COMBO_A_2)
                                            .setConvertTime(0)
                                            .setSpeed(1.0f)
                                            .setStaminaCost(0)
                                            ;
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0)
                                            .setClockwise(0);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Third rave hit uses 50 ticks, 2.5 seconds, the longest hold
                                    // of the three.
                                    addStopEffect(entityPatch.getOriginal(), 50);
                                    addStopEffect(entityPatch.getTarget(), 50);
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_AERIALRAVE_COMBO_A_3)
                                            .setConvertTime(0)
                                            .setSpeed(1.0f)
                                            .setStaminaCost(0)
                                            ;
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // The mob's own hold is released before the cleave starts. The
                                    // target's hold is released at time stamp 0.35 of the
                                    // animation whether or not a block occurs, and a block
                                    // reported with true releases it at once and forces
                                    // PARRY_BREAK3 on a player target.
                                    clearStopEffect(entityPatch.getOriginal());
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_AERIALCLEAVE_FAST)
                                            .setConvertTime(0.15f)
                                            .setSpeed(1.0f)
                                            .setStaminaCost(0)
                                            .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                        if (target instanceof Player player) {
                                                            clearStopEffect(entityPatch.getTarget());
                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0);
                                                        }
                                                    })
                                            )
                                            .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(0.35f, (entityPatch1) -> {
                                                clearStopEffect(entityPatch.getTarget());
                                            }))
                                            ;
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Closes the aerial series with the ErasureEffect call and a
                                    // single create(3) strafe.
                                    Buff.ErasureEffect(entityPatch.getOriginal(), 2);
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(3)
                                            .setInactionTime(3)
                                            .setForwardDirection(0)
                                            .setClockwise(0);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })

                    )

            )



            ;


}
