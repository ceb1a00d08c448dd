/*
 * Builds the combat AI of an Epic Fight humanoid boss. LONGSWORD is a static builder of weighted,
 * cooldown-limited behavior series: guards, combo hits with strafing pauses, telegraphed heavy
 * moves and fireballs. The static helpers below read and write state kept on EmberKnightPatch. The
 * guard series sets phase to 1, which most ordinary series require. A backward roll sets next,
 * which a top-weight fireball series consumes. Dropping to half health sets next_p2, and its
 * follow-up clears it, imbues the weapon and sets p2 to unlock the phase-2 series.
 */
package com.midevo.littlesun.entity.ai.ember_knight;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.midevo.evvirex.gameassets.MideVoAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.gameassets.DuelSwordAnimations;
import com.midevo.littlesun.entity.ai.Buff;
import com.guhao.stars.efmex.StarAnimations;
import com.guhao.stars.regirster.StarsEffect;
import com.guhao.stars.regirster.StarsParticleType;
import com.guhao.stars.regirster.StarsSounds;
import com.hm.efn.registries.EFNMobEffectRegistry;
import com.nameless.indestructible.world.ai.CombatBehaviors.AdvancedBehaviorBuilder;
import com.nameless.indestructible.world.ai.CombatBehaviors.AnimationMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotion;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.WanderMotionSet;
import com.nameless.indestructible.world.capability.Utils.IAdvancedCapability;

import dev.shadowsoffire.attributeslib.api.ALObjects;

import java.util.Random;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.network.server.SPPlayAnimationAndSetTarget;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.EntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.effect.EpicFightMobEffects;
import yesman.epicfight.world.entity.ai.goal.CombatBehaviors;

import static com.nameless.indestructible.api.animation.types.LivingEntityPatchEvent.createBlockedEvent;
import static com.nameless.indestructible.api.animation.types.LivingEntityPatchEvent.createTimeStampedEvent;

/**
 * All members are static and per-mob state lives on the EmberKnightPatch that the helpers cast to.
 * Any patch passed to the phase, flag and counter helpers must therefore be an EmberKnightPatch,
 * or the cast throws ClassCastException.
 */
public class EmberKnightAI {
    /**
     * Builds the step that opens the guard series. Its custom predicate both re-rolls how many
     * parries the guard allows and decides whether the guard may start. When the guard runs, the
     * custom behavior replays LONGSWORD_GUARD and keeps phase at 1. This method is called once
     * while LONGSWORD is initialised, so the single GuardMotionSet created here is captured by the
     * lambda for every later predicate check.
     */
    private static CombatBehaviors.Behavior.Builder<HumanoidMobPatch<?>> createGuardBehaviorBeaten() {
        AdvancedBehaviorBuilder<HumanoidMobPatch<?>> builder = new AdvancedBehaviorBuilder<>();
        // The same GuardMotion instance is installed on the motion set here and reassigned to
        // guard_motion inside the predicate, so both paths point at one object.
        GuardMotion falchionGuard = new GuardMotion(Animations.LONGSWORD_GUARD, true, 0.7F);
        // The starting value of 2 parries only holds until the first predicate check, because
        // parry_times is overwritten on every check; the stun-immunity time of 20 is never changed
        // afterwards.
        GuardMotionSet guardMotionSet
                = GuardMotionSet.create(10)
                .setParryTimes(2)
                .setSpecificGuardMotion(falchionGuard)
                .setStunImmunityTime(20);
        // The random roll happens before the target test, so parry_times is rewritten even when
        // the predicate then refuses the guard.
        builder.custom(entityPatch -> {
            Random rand = new Random();
            // nextInt(20) yields 0 to 19, so random spans 1 to 20.
            int random = rand.nextInt(20) + 1;
            int guard;
            // The values 16 to 20 are 5 of the 20 outcomes, a 25% chance of allowing 3 parries
            // against 75% for 2. For example, a roll of 17 gives 3 and a roll of 15 gives 2.
            if (random >= 16) {
                guard = 3;
            }
            else {
                guard = 2;
            }
            // This writes into the object later handed to tryProcessGuardMotion, so the roll made
            // here reaches the guard that is about to run.
            guardMotionSet.guard_motion = falchionGuard;
            guardMotionSet.parry_times = guard;
            // Only a Player target can open the guard. Any other target, or a null target (the
            // instanceof test fails on null), falls through to false.
            LivingEntity livingEntity = entityPatch.getTarget();
            if (livingEntity instanceof Player player) {
                // The player's Epic Fight patch supplies the state level compared below; the
                // EmberKnightPatch cast on the next line is not read afterwards.
                PlayerPatch<?> playerPatch = (PlayerPatch<?>) EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                EmberKnightPatch SlaughterGeneralPatch = (EmberKnightPatch) entityPatch;

                // Only playerLevel values of 1 or 2 pass the range test below.
                int playerLevel = playerPatch.getEntityState().getLevel();
                // Because && binds tighter than ||, this reads as: (neither m_21023_ call finds
                // its stun-immunity effect and playerLevel is 1 or 2) or phase is 2. So phase 2
                // opens the guard whatever the player's state or the boss's effects. Phase 1 with
                // playerLevel 3 does not. Phase 1 with playerLevel 2 does, provided both m_21023_
                // calls return false.
                if (!(((PathfinderMob)entityPatch.getOriginal()).m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get()))
                        && !((((PathfinderMob)entityPatch.getOriginal())).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()))
                        && playerLevel > 0 && playerLevel <3 || (getPhase(entityPatch) == 2)) {
                    // Phase is set to 1 inside the predicate as well as in the custom behavior, so
                    // it is already 1 the moment the guard is chosen. That value is what unlocks
                    // the phase-gated combos.
                    setPhase(entityPatch, 1);
                    return true;
                }
            }

            // Non-player targets, and players that fail the test above, both end here and refuse
            // the guard.
            return false;
        });
        // The guard uses hurt-resist level 2, while most strafing pauses in the combos use 1.
        builder.tryProcessSetHurtResistLevel(2);
        // This receives the same guardMotionSet whose guard_motion and parry_times the predicate
        // rewrites.
        builder.tryProcessGuardMotion(guardMotionSet);
        // Runs alongside the guard: it replays LONGSWORD_GUARD with zero convert time and writes
        // phase 1 again.
        builder.tryProcessCustomBehavior(entityPatch -> {
            entityPatch.playAnimationSynchronized(Animations.LONGSWORD_GUARD, 0.0F);
            setPhase(entityPatch, 1);
        });
        // The guard only qualifies while the target is within a distance window of 0 to 4.
        builder.withinDistance(0.0, 4.0);
        builder.process();
        return builder;
    }
    /**
     * Warns players of an incoming attack. On the server side only, it plays StarsSounds.DANGER at
     * the boss. It then sends one particle of the caller's chosen type to each qualifying player
     * inside the AABB built from the boss's m_20191_() with m_82400_(20.0D). Callers pass DANGER,
     * DANGER_RED or DANGER_PURPLE depending on the move.
     */
    public static void danger(LivingEntityPatch entityPatch, SimpleParticleType particleType) {
        // When f_46443_ is true nothing happens. Only the false side goes on to the ServerLevel
        // pattern match, and that match is what gives access to m_8767_.
        if (!entityPatch.getOriginal().m_9236_().f_46443_) {
            if(entityPatch.getOriginal().m_9236_() instanceof ServerLevel serverLevel) {
                // The sound is given a null player, the boss's m_20183_ position,
                // SoundSource.BLOCKS and the values 10f and 1F.
                entityPatch.getOriginal().m_9236_().m_5594_(null, entityPatch.getOriginal().m_20183_(), StarsSounds.DANGER.get(), SoundSource.BLOCKS, 10f, 1F);
                // The search box is derived from the boss's own bounding box rather than a point,
                // so its extent depends on the boss's size as well as on the 20.0D.
                AABB aabb = entityPatch.getOriginal().m_20191_().m_82400_(20.0D);
                // A player is kept only when m_5833_ is false and m_6084_ is true. If the list is
                // empty the sound has still played, and no particles are sent.
                var list = entityPatch.getOriginal().m_9236_().m_6443_(Player.class, aabb, player1 -> !player1.m_5833_() && player1.m_6084_());
                for (Player player : list) {
                    // Each particle is sent at the listed player's own coordinates, not the
                    // boss's, so every warned player gets one at their position (arguments 1, 0,
                    // 0, 0, 0 after the coordinates).
                    serverLevel.m_8767_(particleType, player.m_20185_(), player.m_20186_(), player.m_20189_(), 1, 0, 0, 0, 0);
                }

            }


        }
    }


    /**
     * Plain cast with no check; a patch of any other class throws ClassCastException. The behavior
     * lambdas use it to reach next, next_p2, p2 and suffer_parrying_times.
     */
    public static EmberKnightPatch getSlaughterGeneralPatch(LivingEntityPatch patch) {
        return (EmberKnightPatch) patch;
    }
    /**
     * Reads p2, which within this class is set to true only by the transformation step of the
     * phase-2 follow-up. While false it lets the phase-2 entry series qualify. While true it lets
     * the phase-2 series qualify.
     */
    public static Boolean isP2(EntityPatch entityPatch) {
        return ((EmberKnightPatch) entityPatch).p2;
    }
    /**
     * Delegates to EmberKnightPatch.getPhase(). Most ordinary combos run only when it returns 1,
     * and the guard predicate also opens when it returns 2.
     */
    public static int getPhase(EntityPatch entityPatch) {
        return ((EmberKnightPatch) entityPatch).getPhase();
    }
    /**
     * Delegates to EmberKnightPatch.setPhase(). Within this class it is only ever called with 1,
     * from the guard predicate and the guard behavior.
     */
    public static void setPhase(EntityPatch entityPatch, int phase) {
        ((EmberKnightPatch) entityPatch).setPhase(phase);
    }

    /**
     * The boss's full series list. Every series has canBeInterrupted(false) and looping(false),
     * and its behaviors run in the order added, each with its own distance window and often a
     * custom predicate. Weights are 1000000000 for the two flag-triggered follow-ups, 1000000 for
     * phase-2 entry, 100000 for the guard, 70 for the roll-and-sweep and 100 for the rest. So a
     * pending flag or the guard dwarfs the ordinary moves whenever its predicate holds.
     */
    public static final CombatBehaviors.Builder<HumanoidMobPatch<?>> LONGSWORD = CombatBehaviors.builder()
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(100000).cooldown(8).canBeInterrupted(false).looping(false).nextBehavior(createGuardBehaviorBeaten())
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                // This is the second step of the guard series (weight 100000,
                                // cooldown 8). It makes one strafing motion whose forward and
                                // clockwise values are both zero, at hurt-resist level 1, serving
                                // as a short pause after the guard.
                                if (entityPatch instanceof IAdvancedCapability IAC) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(1)
                                            .setInactionTime(1)
                                            .setForwardDirection(0.0F)
                                            .setClockwise(-0.0F);
                                    IAC.actStrafing(wanderMotionSet);
                                }
                            })
                            .custom(entityPatch -> {
                                // Grants StunImmunity only when m_21023_ does not find it already.
                                // When the boss already has the effect, this predicate returns
                                // false and no new grant is made.
                                if (!((PathfinderMob)entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())) {
                                    // A duration of 60 is the longest StunImmunity given anywhere
                                    // in this class; the others are 30, 25 and 20.
                                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 60);
                                    return true;
                                }
                                return false;
                            })))
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(100).cooldown(15).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // This opens a combo of AUTO1, pause, AUTO2 (weight 100, cooldown
                                // 15). Every attack step here uses zero convert time, speed 1.0
                                // and zero stamina cost, and each one is gated on phase 1.
                                if (entityPatch instanceof IAdvancedCapability IAC) {
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(AnimationsX.LONGSWORD_LIECHTENAUER_AUTO1)
                                            .setConvertTime(0.0F)
                                            .setSpeed(1.0F)
                                            .setStaminaCost(0.0F)
                                            .addTimeStampedEvents(
                                                    createTimeStampedEvent(0.5f, (patch) -> {
                                                        // At the 0.5 point of AUTO1 the boss switches to
                                                        // BIPED_HOLD_LONGSWORD with no blend, cutting off
                                                        // the rest of the swing.
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                                                    })
                                            )
                                            .addBlockedEvents(
                                                    createBlockedEvent(true,((entityPatch1, target) -> {
                                                        // suffer_parrying_times lives on the patch, not in
                                                        // this lambda. Blocks against different attacks and
                                                        // series therefore add up toward the next break.
                                                        getSlaughterGeneralPatch(entityPatch1).suffer_parrying_times++;
                                                        Random random = new Random();
                                                        // p is 1 or 2 with equal odds, and a new Random
                                                        // draws it afresh on every block.
                                                        int p = random.nextInt(2) + 1;
                                                        // Worked case: the counter goes from 0 to 1. If p is
                                                        // 1, the break happens now; if p is 2, it waits. On
                                                        // the next counted block the counter is 2, which
                                                        // meets either p. So a break comes no later than the
                                                        // second block since the last reset.
                                                        if(getSlaughterGeneralPatch(entityPatch1).suffer_parrying_times >= p) {
                                                            // Resetting before PARRY_BREAK_BOSS plays on the
                                                            // boss itself means each break needs a fresh run of
                                                            // one or two blocks.
                                                            getSlaughterGeneralPatch(entityPatch1).suffer_parrying_times = 0;
                                                            entityPatch1.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0);
                                                        }
                                                        }))
                                            );
                                    // SPPlayAnimationAndSetTarget's constructor is handed to
                                    // actAnimationMotion along with the configured motion set.
                                    IAC.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 4.0)
                            .custom(entityPatch -> {
                                // Phase 1 gate: any other phase value refuses this attack, which
                                // ties the combo to the guard series having written phase 1.
                                if (getPhase(entityPatch) == 1) {
                                    return true;
                                }
                                return false;
                            }))
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                // Pause between the two hits: the same zero-direction strafing
                                // step at hurt-resist 1, with no phase check of its own.
                                if (entityPatch instanceof IAdvancedCapability IAC) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(1)
                                            .setInactionTime(1)
                                            .setForwardDirection(0.0F)
                                            .setClockwise(-0.0F);
                                    IAC.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 4.0))
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // AUTO2 closes this combo. It is cut to BIPED_HOLD_LONGSWORD at
                                // 0.45 instead of 0.5, and blocks feed the same 1-or-2 break
                                // counter.
                                if (entityPatch instanceof IAdvancedCapability IAC) {
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(AnimationsX.LONGSWORD_LIECHTENAUER_AUTO2)
                                            .setConvertTime(0.0F)
                                            .setSpeed(1.0F)
                                            .setStaminaCost(0.0F)
                                            .addTimeStampedEvents(
                                                    createTimeStampedEvent(0.45F, (patch)-> {
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                                                    })
                                            )
                                            .addBlockedEvents(
                                                    createBlockedEvent(true,((entityPatch1, target) -> {
                                                        getSlaughterGeneralPatch(entityPatch1).suffer_parrying_times++;
                                                        Random random = new Random();
                                                        int p = random.nextInt(2) + 1;
                                                        if(getSlaughterGeneralPatch(entityPatch1).suffer_parrying_times >= p) {
                                                            getSlaughterGeneralPatch(entityPatch1).suffer_parrying_times = 0;
                                                            entityPatch1.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0);
                                                        }
                                                    }))
                                            );
                                    IAC.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 4.0)
                            .custom(entityPatch -> {
                                if (getPhase(entityPatch) == 1) {
                                    return true;
                                }
                                return false;
                            }))
            )
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(100).cooldown(15).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Longer chain (weight 100, cooldown 15): AUTO3, pause, AUTO4,
                                // pause, AUTO5. Each attack step requires phase 1; the two pauses
                                // do not.
                                if (entityPatch instanceof IAdvancedCapability IAC) {
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(AnimationsX.LONGSWORD_LIECHTENAUER_AUTO3)
                                            .setConvertTime(0.0F)
                                            .setSpeed(1.0F)
                                            .setStaminaCost(0.0F)
                                            .addTimeStampedEvents(
                                                    createTimeStampedEvent(0.45F, (patch)-> {
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                                                    })
                                            )
                                            .addBlockedEvents(
                                                    createBlockedEvent(true,((entityPatch1, target) -> {
                                                        getSlaughterGeneralPatch(entityPatch1).suffer_parrying_times++;
                                                        Random random = new Random();
                                                        int p = random.nextInt(2) + 1;
                                                        if(getSlaughterGeneralPatch(entityPatch1).suffer_parrying_times >= p) {
                                                            getSlaughterGeneralPatch(entityPatch1).suffer_parrying_times = 0;
                                                            entityPatch1.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0);
                                                        }
                                                    }))
                                            );
                                    IAC.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 4.0)
                            .custom(entityPatch -> {
                                if (getPhase(entityPatch) == 1) {
                                    return true;
                                }
                                return false;
                            }))
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability IAC) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(1)
                                            .setInactionTime(1)
                                            .setForwardDirection(0.0F)
                                            .setClockwise(-0.0F);
                                    IAC.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 4.0))
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // AUTO4 here has no time-stamped event, so unlike the other hits
                                // in this chain it is not cut short into the hold animation.
                                if (entityPatch instanceof IAdvancedCapability IAC) {
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(ExtraAnimations.LONGSWORD_LIECHTENAUER_AUTO4)
                                            .setConvertTime(0.0F)
                                            .setSpeed(1.0F)
                                            .setStaminaCost(0.0F)
                                            .addBlockedEvents(
                                                    createBlockedEvent(true,((entityPatch1, target) -> {
                                                        getSlaughterGeneralPatch(entityPatch1).suffer_parrying_times++;
                                                        Random random = new Random();
                                                        int p = random.nextInt(2) + 1;
                                                        if(getSlaughterGeneralPatch(entityPatch1).suffer_parrying_times >= p) {
                                                            getSlaughterGeneralPatch(entityPatch1).suffer_parrying_times = 0;
                                                            entityPatch1.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0);
                                                        }
                                                    }))
                                            );
                                    IAC.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 4.0)
                            .custom(entityPatch -> {
                                if (getPhase(entityPatch) == 1) {
                                    return true;
                                }
                                return false;
                            }))
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability IAC) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(1)
                                            .setInactionTime(1)
                                            .setForwardDirection(0.0F)
                                            .setClockwise(-0.0F);
                                    IAC.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 4.0))
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // AUTO5 finishes the chain with the hold cut at 0.6, the latest
                                // cut among the AUTO hits.
                                if (entityPatch instanceof IAdvancedCapability IAC) {
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(ExtraAnimations.LONGSWORD_LIECHTENAUER_AUTO5)
                                            .setConvertTime(0.0F)
                                            .setSpeed(1.0F)
                                            .setStaminaCost(0.0F)
                                            .addTimeStampedEvents(
                                                    createTimeStampedEvent(0.6F, (patch)-> {
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                                                    })
                                            )
                                            .addBlockedEvents(
                                                    createBlockedEvent(true,(((entityPatch1, target) -> {
                                                        getSlaughterGeneralPatch(entityPatch1).suffer_parrying_times++;
                                                        // After the increment the counter is at least 1, so
                                                        // this test always passes. Every block of AUTO5
                                                        // therefore resets the counter and plays
                                                        // PARRY_BREAK_BOSS on the boss, with no random roll.
                                                        if(getSlaughterGeneralPatch(entityPatch1).suffer_parrying_times >= 1) {
                                                            getSlaughterGeneralPatch(entityPatch1).suffer_parrying_times = 0;
                                                            entityPatch1.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0);
                                                            entityPatch1.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0);
                                                        }
                                                    }))
                                            ));
                                    IAC.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 4.0)
                            .custom(entityPatch -> {
                                if (getPhase(entityPatch) == 1) {
                                    return true;
                                }
                                return false;
                            }))
            )
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(100).cooldown(15).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Three-step series (weight 100, cooldown 15): AUTO3 with a 0.45
                                // cut, a pause, then AUTO2. Both attacks are phase-gated.
                                if (entityPatch instanceof IAdvancedCapability IAC) {
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(AnimationsX.LONGSWORD_LIECHTENAUER_AUTO3)
                                            .setConvertTime(0.0F)
                                            .setSpeed(1.0F)
                                            .setStaminaCost(0.0F)
                                            .addTimeStampedEvents(
                                                    createTimeStampedEvent(0.45F, (patch)-> {
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                                                    })
                                            )
                                            .addBlockedEvents(
                                                    createBlockedEvent(true,((entityPatch1, target) -> {
                                                        getSlaughterGeneralPatch(entityPatch1).suffer_parrying_times++;
                                                        Random random = new Random();
                                                        int p = random.nextInt(2) + 1;
                                                        if(getSlaughterGeneralPatch(entityPatch1).suffer_parrying_times >= p) {
                                                            getSlaughterGeneralPatch(entityPatch1).suffer_parrying_times = 0;
                                                            entityPatch1.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0);
                                                        }
                                                    }))
                                            );
                                    IAC.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 4.0)
                            .custom(entityPatch -> {
                                if (getPhase(entityPatch) == 1) {
                                    return true;
                                }
                                return false;
                            }))
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability IAC) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(1)
                                            .setInactionTime(1)
                                            .setForwardDirection(0.0F)
                                            .setClockwise(-0.0F);
                                    IAC.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 4.0))
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability IAC) {
                                    // This AUTO2 runs at speed 0.9 with no time-stamped cut; every
                                    // other AUTO hit in this class runs at 1.0.
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(AnimationsX.LONGSWORD_LIECHTENAUER_AUTO2)
                                            .setConvertTime(0.0F)
                                            .setSpeed(0.9F)
                                            .setStaminaCost(0.0F)
                                            .addBlockedEvents(
                                                    createBlockedEvent(true,((entityPatch1, target) -> {
                                                        getSlaughterGeneralPatch(entityPatch1).suffer_parrying_times++;
                                                        Random random = new Random();
                                                        int p = random.nextInt(2) + 1;
                                                        if(getSlaughterGeneralPatch(entityPatch1).suffer_parrying_times >= p) {
                                                            getSlaughterGeneralPatch(entityPatch1).suffer_parrying_times = 0;
                                                            entityPatch1.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0);
                                                        }
                                                    }))
                                            );
                                    IAC.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 4.0)
                            .custom(entityPatch -> {
                                if (getPhase(entityPatch) == 1) {
                                    return true;
                                }
                                return false;
                            }))
            )
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(100).cooldown(15).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Three-step series (weight 100, cooldown 15): AUTO4 cut at 0.45,
                                // a pause, then AUTO1 cut at 0.55. Both attacks are phase-gated.
                                if (entityPatch instanceof IAdvancedCapability IAC) {
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(ExtraAnimations.LONGSWORD_LIECHTENAUER_AUTO4)
                                            .setConvertTime(0.0F)
                                            .setSpeed(1.0F)
                                            .setStaminaCost(0.0F)
                                            .addTimeStampedEvents(
                                                    createTimeStampedEvent(0.45F, (patch)-> {
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                                                    })
                                            )
                                            .addBlockedEvents(
                                                    createBlockedEvent(true,((entityPatch1, target) -> {
                                                        getSlaughterGeneralPatch(entityPatch1).suffer_parrying_times++;
                                                        Random random = new Random();
                                                        int p = random.nextInt(2) + 1;
                                                        if(getSlaughterGeneralPatch(entityPatch1).suffer_parrying_times >= p) {
                                                            getSlaughterGeneralPatch(entityPatch1).suffer_parrying_times = 0;
                                                            entityPatch1.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0);
                                                        }
                                                    }))
                                            );
                                    IAC.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 4.0)
                            .custom(entityPatch -> {
                                if (getPhase(entityPatch) == 1) {
                                    return true;
                                }
                                return false;
                            }))
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability IAC) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(1)
                                            .setInactionTime(1)
                                            .setForwardDirection(0.0F)
                                            .setClockwise(-0.0F);
                                    IAC.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 4.0))
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability IAC) {
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(AnimationsX.LONGSWORD_LIECHTENAUER_AUTO1)
                                            .setConvertTime(0.0F)
                                            .setSpeed(1.0F)
                                            .setStaminaCost(0.0F)
                                            .addTimeStampedEvents(
                                                    createTimeStampedEvent(0.55F, (patch)-> {
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                                                    })
                                            )
                                            .addBlockedEvents(
                                                    createBlockedEvent(true,((entityPatch1, target) -> {
                                                        getSlaughterGeneralPatch(entityPatch1).suffer_parrying_times++;
                                                        Random random = new Random();
                                                        int p = random.nextInt(2) + 1;
                                                        if(getSlaughterGeneralPatch(entityPatch1).suffer_parrying_times >= p) {
                                                            getSlaughterGeneralPatch(entityPatch1).suffer_parrying_times = 0;
                                                            entityPatch1.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0);
                                                        }
                                                    }))
                                            );
                                    IAC.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 4.0)
                            .custom(entityPatch -> {
                                if (getPhase(entityPatch) == 1) {
                                    return true;
                                }
                                return false;
                            }))
            )
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(100).cooldown(35).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Rush series with cooldown 35: a phase-gated pause at hurt-resist
                                // 2, unlike the level-1 pauses of the combos, then RUSHING_TEMPO2.
                                if (entityPatch instanceof IAdvancedCapability IAC) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(1)
                                            .setInactionTime(1)
                                            .setForwardDirection(0.0F)
                                            .setClockwise(-0.0F);
                                    IAC.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 4.0)
                            .custom(entityPatch -> {
                                if (getPhase(entityPatch) == 1) {
                                    return true;
                                }
                                return false;
                            }))
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability IAC) {
                                    // Stun immunity for 25 and the DANGER warning are applied as
                                    // the step starts, before the rush begins with a 0.4 convert
                                    // time at speed 0.75.
                                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 25);
                                    danger(entityPatch, StarsParticleType.DANGER.get());
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(AnimationsX.RUSHING_TEMPO2)
                                            .setConvertTime(0.4F)
                                            .setSpeed(0.75F)
                                            .setStaminaCost(0.0F)
                                            .addBlockedEvents(
                                                    createBlockedEvent(true,((entityPatch1, target) -> {
                                                        // Blocking this rush costs both sides: the boss
                                                        // plays PARRY_BREAK1 and the blocking player plays
                                                        // PARRY_BREAK_BOSS. Non-player blockers trigger
                                                        // nothing, and suffer_parrying_times is not touched
                                                        // here.
                                                        if(target instanceof Player player) {
                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                            entityPatch1.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1, 0F);
                                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0F);


                                                        }
                                                    }))
                                            );
                                    IAC.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 4.0)
                            .custom(entityPatch -> {
                                if (getPhase(entityPatch) == 1) {
                                    return true;
                                }
                                return false;
                            }))
            )
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(100).cooldown(40).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                // Four-step series with cooldown 40: pause, OLD_SWORD_SKILL, a
                                // pause allowed out to 12, then OLD_THRUST out to 12. The first
                                // three steps require phase 1; the thrust has no predicate.
                                if (entityPatch instanceof IAdvancedCapability IAC) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(1)
                                            .setInactionTime(1)
                                            .setForwardDirection(0.0F)
                                            .setClockwise(-0.0F);
                                    IAC.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 4.0)
                            .custom(entityPatch -> {
                                if (getPhase(entityPatch) == 1) {
                                    return true;
                                }
                                return false;
                            }))
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability IAC) {
                                    // StunImmunity for 30 is given before the sword skill starts,
                                    // with a 0.3 convert time at speed 0.9.
                                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(DuelSwordAnimations.OLD_SWORD_SKILL)
                                            .setConvertTime(0.3F)
                                            .setSpeed(0.9F)
                                            .setStaminaCost(0.0F)
                                            .addTimeStampedEvents(
                                                    createTimeStampedEvent(0.65F, (patch)-> {
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                                                    })
                                            )
                                            .addBlockedEvents(
                                                    createBlockedEvent(true,((entityPatch1, target) -> {
                                                        // A player who blocks the skill plays PARRY_BREAK3;
                                                        // the boss plays nothing and no counter changes.
                                                        if(target instanceof Player player) {
                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0F);
                                                        }
                                                    }))
                                            );
                                    IAC.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 4.0)
                            .custom(entityPatch -> {
                                if (getPhase(entityPatch) == 1) {
                                    return true;
                                }
                                return false;
                            }))
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability IAC) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(1)
                                            .setInactionTime(1)
                                            .setForwardDirection(0.0F)
                                            .setClockwise(-0.0F);
                                    IAC.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 12.0)
                            .custom(entityPatch -> {
                                // The distance window widens to 12 for this pause and the
                                // following thrust, so both still qualify with the target up to 12
                                // away, where the earlier steps of this series needed 4.
                                if (getPhase(entityPatch) == 1) {
                                    return true;
                                }
                                return false;
                            }))
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability IAC) {
                                    // DANGER is sent before the thrust, which has a 0.55 convert
                                    // time. A blocking player plays PARRY_BREAK1, and the boss
                                    // drops into BIPED_HOLD_LONGSWORD at 0.75.
                                    danger(entityPatch, StarsParticleType.DANGER.get());
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(StarAnimations.OLD_THRUST)
                                            .setConvertTime(0.55F)
                                            .setSpeed(0.8F)
                                            .setStaminaCost(0.0F)
                                            .addBlockedEvents(
                                                    createBlockedEvent(true,((entityPatch1, target) -> {
                                                        if(target instanceof Player player) {
                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1, 0F);


                                                        }
                                                    }))
                                            )
                                            .addTimeStampedEvents(
                                                    createTimeStampedEvent(0.75F, (patch)-> {
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                                                    })
                                            );
                                    IAC.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 12.0))
            )
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(100).cooldown(80).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Single-step series (weight 100, cooldown 80) that primes the
                                // fireball follow-up: a backward roll under 40 of SinStunImmunity.
                                // It has no phase predicate, so it can be picked in any phase with
                                // the target within 4.
                                if (entityPatch instanceof IAdvancedCapability IAC) {
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(AnimationsX.BIPED_ROLL_BACKWARD)
                                            .setConvertTime(0.0F)
                                            .setSpeed(1.0F)
                                            .setStaminaCost(0.0F)
                                            .addTimeStampedEvents(
                                                    // arms the follow-up fireball series below
                                                    createTimeStampedEvent(0.1F, (patch) -> {
                                                        getSlaughterGeneralPatch(entityPatch).next = true;
                                                    })
                                            );
                                    IAC.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 4.0))
            )
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(1000000000).cooldown(15).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // SinStunImmunity for 40 is applied before the capability check,
                                // so it is granted even when the patch is not an
                                // IAdvancedCapability and no strafing follows.
                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                if (entityPatch instanceof IAdvancedCapability IAC) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0.0F)
                                            .setClockwise(-0.0F);
                                    IAC.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 15.0)
                            .custom(entityPatch -> {
                                // Reading next also clears it, so each priming roll allows this
                                // predicate to pass at most once. With next false the predicate
                                // returns false, despite this series having the largest weight.
                                if (getSlaughterGeneralPatch(entityPatch).next) {
                                    getSlaughterGeneralPatch(entityPatch).next = false;
                                    return true;
                                }
                                return false;
                            }))
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability IAC) {
                                    // DANGER_RED marks the fireball. The remaining steps of this
                                    // series (pause, forward roll, longer pause, sweep) have no
                                    // predicates and a window out to 15.
                                    danger(entityPatch, StarsParticleType.DANGER_RED.get());
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(MideVoAnimations.FIREBALL)
                                            .setConvertTime(0.0F)
                                            .setSpeed(1)
                                            .setStaminaCost(0.0F);
                                    IAC.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 15.0))
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                        // Two-count strafing pause with zero direction values
                                        // between the fireball and the roll.
                                        if (entityPatch instanceof IAdvancedCapability IAC) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet
                                                    .create(2)
                                                    .setInactionTime(2)
                                                    .setForwardDirection(0.0F)
                                                    .setClockwise(-0.0F);
                                            IAC.actStrafing(wanderMotionSet);
                                        }
                                    }
                            )
                            .withinDistance(0.0, 15.0)
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Forward roll with no blocked or time-stamped events, zero
                                // convert time and speed 1.0.
                                if (entityPatch instanceof IAdvancedCapability IAC) {
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(AnimationsX.BIPED_ROLL_FORWARD)
                                            .setConvertTime(0.0F)
                                            .setSpeed(1.0F)
                                            .setStaminaCost(0.0F);
                                    IAC.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 15.0))
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // The longest pause in this class: create(3) with inaction time 3,
                                // against at most 2 elsewhere.
                                if (entityPatch instanceof IAdvancedCapability IAC) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(3)
                                            .setInactionTime(3)
                                            .setForwardDirection(0.0F)
                                            .setClockwise(-0.0F);
                                    IAC.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 15.0))
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability IAC) {
                                    // Sweep at speed 0.8 after a DANGER warning. Blocks make the
                                    // player play PARRY_BREAK1, and the hold cut comes at 0.75.
                                    danger(entityPatch, StarsParticleType.DANGER.get());
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(StarAnimations.SWEEPING_EDGE)
                                            .setConvertTime(0.35F)
                                            .setSpeed(0.8F)
                                            .setStaminaCost(0.0F)
                                            .addBlockedEvents(
                                                    createBlockedEvent(true,((entityPatch1, target) -> {
                                                        if(target instanceof Player player) {
                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1, 0F);


                                                        }
                                                    }))
                                            )
                                            .addTimeStampedEvents(
                                                    createTimeStampedEvent(0.75F, (patch)-> {
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                                                    })
                                            );
                                    IAC.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 15.0))
            )
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(70).cooldown(60).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Standalone roll-and-sweep (weight 70, cooldown 60) with no
                                // predicates on either step. This roll does not set next, so it
                                // does not lead into the fireball series.
                                if (entityPatch instanceof IAdvancedCapability IAC) {
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(AnimationsX.BIPED_ROLL_BACKWARD)
                                            .setConvertTime(0.0F)
                                            .setSpeed(1.0F)
                                            .setStaminaCost(0.0F);
                                    IAC.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 4.0))
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability IAC) {
                                    // Same sweep as in the fireball series, but it starts with a
                                    // 0.25 convert time instead of 0.35.
                                    danger(entityPatch, StarsParticleType.DANGER.get());
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(StarAnimations.SWEEPING_EDGE)
                                            .setConvertTime(0.25F)
                                            .setSpeed(0.8F)
                                            .setStaminaCost(0.0F)
                                            .addBlockedEvents(
                                                    createBlockedEvent(true,((entityPatch1, target) -> {
                                                        if(target instanceof Player player) {
                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1, 0F);


                                                        }
                                                    }))
                                            )
                                            .addTimeStampedEvents(
                                                    createTimeStampedEvent(0.75F, (patch)-> {
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                                                    })
                                            );
                                    IAC.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 15.0))
            )
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(1000000).cooldown(15).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Phase-2 entry (weight 1000000): StunImmunity for 20, next_p2
                                // set, then a backward roll. The flag hands control to the
                                // top-weight transformation series below.
                                if (entityPatch instanceof IAdvancedCapability IAC) {
                                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                                    // next_p2 is set as the step starts, before the roll plays,
                                    // whereas next waits for the 0.1 point of its roll.
                                    getSlaughterGeneralPatch(entityPatch).next_p2 = true;
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(AnimationsX.BIPED_ROLL_BACKWARD)
                                            .setConvertTime(0.0F)
                                            .setSpeed(1.0F)
                                            .setStaminaCost(0.0F);
                                    IAC.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 4.0)
                            .custom(entityPatch -> {
                                // enters the second phase once health has dropped to half
                                if (!isP2(entityPatch) && ((PathfinderMob)entityPatch.getOriginal()).m_21223_() * 2 <= ((PathfinderMob)entityPatch.getOriginal()).m_21233_()) return true;
                                // Returns false while p2 is set or health is above half. For
                                // example, 60 of 100 gives 120 > 100 and the series stays closed,
                                // while 50 of 100 gives 100 <= 100 and entry opens. Doubling the
                                // current value avoids a division.
                                return false;
                            }))
            )
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(1000000000).cooldown(10).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // First step of the transformation series (weight 1000000000,
                                // cooldown 10): StunImmunity for 20 and a two-count pause,
                                // reachable out to 15.
                                if (entityPatch instanceof IAdvancedCapability IAC) {
                                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0.0F)
                                            .setClockwise(-0.0F);
                                    IAC.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 15.0)
                            .custom(entityPatch -> {
                                // Reading and clearing next_p2 together means one entry roll
                                // yields at most one pass of this predicate.
                                if (getSlaughterGeneralPatch(entityPatch).next_p2) {
                                    getSlaughterGeneralPatch(entityPatch).next_p2 = false;
                                    return true;
                                }
                                return false;
                            }))
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability IAC) {
                                        LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal() ;
                                        String imbueType = "flame";
                                        // The item from m_21205_ receives a flame imbuement with a
                                        // duration of 2000 through the helper below. The
                                        // FIRE_DAMAGE attribute from m_21051_ then has 3.0 written
                                        // with m_22100_.
                                        EmberKnightAI.setWeaponImbuement(livingEntity.m_9236_(),livingEntity.m_21205_(), imbueType , 2000);
                                        livingEntity.m_21051_(ALObjects.Attributes.FIRE_DAMAGE.get()).m_22100_(3.0);
                                    danger(entityPatch, StarsParticleType.DANGER_RED.get());
                                    // p2 becomes true here in the second step, not at entry. isP2
                                    // therefore closes the entry series and opens the phase-2
                                    // series only once this step has run.
                                    getSlaughterGeneralPatch(entityPatch).p2 = true;
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(MideVoAnimations.FIREBALL_X)
                                            .setConvertTime(0.0F)
                                            .setSpeed(0.85F)
                                            .setStaminaCost(0.0F);
                                    // FIREBALL_X plays at speed 0.85 right after the DANGER_RED
                                    // warning.
                                    IAC.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 15.0)
                    )
            )
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(100).cooldown(50).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Phase-2 rush series (weight 100, cooldown 50): both steps
                                // require isP2 and phase 1, and the pause uses hurt-resist 2.
                                if (entityPatch instanceof IAdvancedCapability IAC) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(1)
                                            .setInactionTime(1)
                                            .setForwardDirection(0.0F)
                                            .setClockwise(-0.0F);
                                    IAC.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0, 4.0)
                            .custom(entityPatch -> {
                                if (isP2(entityPatch) && getPhase(entityPatch) == 1) {
                                    return true;
                                }
                                return false;
                            }))
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability IAC) {
                                    // StunImmunity for 20 precedes RUSHING_TEMPO1, which has a
                                    // 0.15 convert time and speed 0.7, the slowest attack speed in
                                    // this class.
                                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(MideVoAnimations.RUSHING_TEMPO1)
                                            .setConvertTime(0.15F)
                                            .setSpeed(0.7F)
                                            .setStaminaCost(0.0F)
                                            .addBlockedEvents(
                                                    createBlockedEvent(true,((entityPatch1, target) -> {
                                                        // A player blocking this rush plays PARRY_BREAK2
                                                        // while the boss plays PARRY_BREAK_BOSS; non-player
                                                        // blockers trigger nothing.
                                                        if(target instanceof Player player) {
                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                            entityPatch1.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0F);
                                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK2, 0F);


                                                        }
                                                    }))
                                            );
                                    IAC.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 4.0)
                            .custom(entityPatch -> {
                                if (isP2(entityPatch) && getPhase(entityPatch) == 1) {
                                    return true;
                                }
                                return false;
                            }))
            )
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(100).cooldown(50).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Phase-2 bloodlust (weight 100, cooldown 50): StunImmunity for
                                // 20, a DANGER_PURPLE warning and 40 of StarsEffect.UNSTABLE added
                                // through m_7292_, then NF_TACHI_BLOODLUST.
                                if (entityPatch instanceof IAdvancedCapability IAC) {
                                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                                    danger(entityPatch, StarsParticleType.DANGER_PURPLE.get());
                                    ((PathfinderMob)entityPatch.getOriginal()).m_7292_(new MobEffectInstance(StarsEffect.UNSTABLE.get(), 40));
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(StarAnimations.NF_TACHI_BLOODLUST)
                                            .setConvertTime(0.3F)
                                            .setSpeed(1.0F)
                                            .setStaminaCost(0.0F);
                                    // This move's window of 3.5 is the tightest in this class;
                                    // every other window reaches 4 or more.
                                    IAC.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0, 3.5)
                            .custom(entityPatch -> {
                                // In this single-step series, this predicate alone decides whether
                                // the move can start.
                                if (isP2(entityPatch) && getPhase(entityPatch) == 1) {
                                    return true;
                                }
                                return false;
                            }))
            );
    /**
     * Removes the three imbuement keys from the stack's m_41784_() data. Null stacks, and stacks
     * for which m_41619_ is true, are skipped. In this class it is only called from
     * setWeaponImbuement.
     */
    public static void clearImbuement(ItemStack weapon) {
        if(weapon == null || weapon.m_41619_()) return;

        weapon.m_41784_().m_128473_("imbueType");
        weapon.m_41784_().m_128473_("imbueExpire");
        weapon.m_41784_().m_128473_("maxImbueTime");
    }

    /**
     * Writes imbueType, imbueExpire and maxImbueTime onto the stack. The expiry is absolute:
     * m_46467_() at the call plus the duration. For example, 10000 plus 2000 gives imbueExpire
     * 12000, while maxImbueTime keeps 2000.
     */
    public static void setWeaponImbuement(Level world, ItemStack weapon, String imbueType, int durationTicks) {
        // A null stack, or a null or empty type, leaves the stack untouched. Unlike the other two
        // helpers, this one does not consult m_41619_.
        if(weapon == null || imbueType == null || imbueType.isEmpty()) return;

        // Any existing imbuement is removed first, so a repeated call replaces the type and timing
        // with the new values.
        if(hasImbuement(weapon)) {
            clearImbuement(weapon);
        }
        weapon.m_41784_().m_128359_("imbueType", imbueType);

        // The int duration widens to long in the addition, so the sum is computed in long
        // arithmetic.
        long expireTime = world.m_46467_() + durationTicks;
        weapon.m_41784_().m_128356_("imbueExpire", expireTime);

        // The duration is stored as an int, exactly as passed.
        weapon.m_41784_().m_128405_("maxImbueTime", durationTicks);
    }

    /**
     * Returns true only for a non-null stack, with m_41619_ false, whose data holds imbueType as a
     * non-empty string. imbueExpire is not consulted, so a stack past its expiry still counts as
     * imbued here.
     */
    public static boolean hasImbuement(ItemStack weapon) {
        if(weapon == null || weapon.m_41619_()) return false;
        // Both tests are required: a present imbueType key holding an empty string counts as no
        // imbuement.
        return weapon.m_41784_().m_128441_("imbueType") && !weapon.m_41784_().m_128461_("imbueType").isEmpty();
    }
}
