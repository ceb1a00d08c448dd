package com.midevo.littlesun.entity.ai.king_arthur;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.midevo.evvirex.gameassets.MideVoAnimations;
import com.midevo.evvirex.gameassets.MideVoLongswordAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.gameassets.ExcaliburAnimations;
import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.littlesun.entity.ai.Buff;
import com.guhao.stars.efmex.StarAnimations;
import com.guhao.stars.regirster.StarsEffect;
import com.guhao.stars.regirster.StarsParticleType;
import com.guhao.stars.regirster.StarsSounds;
import com.hm.efn.gameasset.animations.EFNGreatSwordAnimations;
import com.hm.efn.gameasset.animations.EFNMurasamaAnimations;
import com.hm.efn.gameasset.animations.EFNSkillAnimations;
import com.hm.efn.gameasset.animations.EFNStunAnimations;
import com.hm.efn.gameasset.animations.EFNYamatoAnimations;
import com.hm.efn.gameasset.animations.EFNZansetsuAnimations;
import com.hm.efn.registries.EFNMobEffectRegistry;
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
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.network.server.SPPlayAnimationAndSetTarget;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.effect.EpicFightMobEffects;
import yesman.epicfight.world.entity.ai.goal.CombatBehaviors;

import static com.nameless.indestructible.api.animation.types.LivingEntityPatchEvent.createBiEvent;
import static com.nameless.indestructible.api.animation.types.LivingEntityPatchEvent.createBlockedEvent;
import static com.nameless.indestructible.api.animation.types.LivingEntityPatchEvent.createTimeStampedEvent;

/**
 * Every member is static: the helpers below and the KING_ARTHUR builder. The class therefore holds
 * no per-entity state. Each flag that the behaviors test or set sits on the KingArthurPatch
 * reached through getPatch, apart from the single GuardMotionSet captured when the guard step is
 * built.
 */
public class KingArthurAI {
    /**
     * Unchecked downcast used by every helper and lambda below. KING_ARTHUR may only run on a
     * patch that really is a KingArthurPatch; any other patch type throws ClassCastException on
     * the first phase or flag access. A null patch casts without error and then fails on the first
     * method or field use.
     */
    private static KingArthurPatch getPatch(LivingEntityPatch patch) {
        return (KingArthurPatch) patch;
    }

    // Plays the warning sound and marks every living, non-spectator player within 20 blocks with the given particle
    private static void danger(LivingEntityPatch entityPatch,SimpleParticleType particleType) {
        // Both tests guard the sound and the particles together. f_46443_ must be false, and the
        // level must be a ServerLevel because the markers are sent through serverLevel.m_8767_. If
        // either test fails, the method returns having done nothing at all.
        if (!entityPatch.getOriginal().m_9236_().f_46443_ && entityPatch.getOriginal().m_9236_() instanceof ServerLevel serverLevel) {
            // The sound is issued once, at the boss's m_20183_ position, before any player is
            // looked up, so it plays even when the search below comes back empty. Null is passed
            // first, SoundSource.BLOCKS is the category, and 10.0F and 1.0F are the closing two
            // values.
            entityPatch.getOriginal().m_9236_().m_5594_(null, entityPatch.getOriginal().m_20183_(), StarsSounds.DANGER.get(), SoundSource.BLOCKS, 10.0F, 1.0F);
            // The search region is built fresh on each call from the boss's current m_20191_ box,
            // passed through m_82400_ with 20.0. It therefore follows the boss wherever its
            // current attack has carried it, rather than a point fixed when the series began.
            AABB aabb = entityPatch.getOriginal().m_20191_().m_82400_(20.0);
            // Only Player instances are queried, and a candidate is kept when m_5833_ returns
            // false and m_6084_ returns true. A non-player target still hears the sound but never
            // gets a marker.
            List<Player> list = entityPatch.getOriginal().m_9236_().m_6443_(Player.class, aabb, candidate -> !candidate.m_5833_() && candidate.m_6084_());
            for (Player player : list) {
                // One call per kept player, placed at that player's own m_20185_, m_20186_ and
                // m_20189_ rather than at the boss, with 1 and then four zeros as the trailing
                // arguments. Three players in range mean three separate m_8767_ calls.
                serverLevel.m_8767_(particleType, player.m_20185_(), player.m_20186_(), player.m_20189_(), 1, 0.0, 0.0, 0.0, 0);
            }
        }
    }
    /**
     * Builds the opening step of the weight-10000 guard series and is called once, while
     * KING_ARTHUR is being built. Its custom predicate both decides whether the guard is allowed
     * and, when it is, changes state: phase, switch_guard and a stun-immunity buff. The calls
     * after it attach hurt resistance 2, the guard motion set, a custom behavior that plays
     * LONGSWORD_GUARD, and a 0 to 4 distance window, in that order.
     */
    private static CombatBehaviors.Behavior.Builder<HumanoidMobPatch<?>> createGuardBehaviorBeaten() {
        AdvancedBehaviorBuilder<HumanoidMobPatch<?>> builder = new AdvancedBehaviorBuilder<>();
        // Holds Animations.LONGSWORD_GUARD with true and 0.5F. The same object is handed to
        // setSpecificGuardMotion below and is also written back into guard_motion by the predicate
        // each time it runs.
        GuardMotion uchigatanaGuard = new GuardMotion(Animations.LONGSWORD_GUARD, true, 0.5F);
        // There is one set for every boss. This line runs once per call of the method, and the
        // method runs once during static initialisation. The instance therefore starts from
        // create(12), parry times 2 and stun immunity time 15, and is shared by all entities using
        // KING_ARTHUR.
        GuardMotionSet guardMotionSet = GuardMotionSet.create(12).setParryTimes(2).setSpecificGuardMotion(uchigatanaGuard).setStunImmunityTime(15);
        // The predicate has side effects, so it is more than a check. Whenever it returns true it
        // has already moved the phase to 1, cleared switch_guard and called Buff.StunImmunity.
        builder.custom(entityPatch -> {
            // Both fields are reset at the top of every evaluation, before the target is examined.
            // Whatever guard_motion or parry_times the shared set was left with by an earlier
            // guard, on this boss or another, the next guard starts from LONGSWORD_GUARD and 2
            // again.
            guardMotionSet.guard_motion = uchigatanaGuard;
            guardMotionSet.parry_times = 2;
            // getTarget may return null or a non-player. Both fail the instanceof test and fall
            // through to return false, so this guard is only ever offered against a player.
            LivingEntity livingEntity = entityPatch.getTarget();
            if (livingEntity instanceof Player player) {
                // The PlayerPatch from EpicFightCapabilities is used immediately without a null
                // check. The step therefore depends on every targeted player carrying an Epic
                // Fight PlayerPatch.
                PlayerPatch playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                // The player's entity-state level drives the trigger below. Only levels 1 and 2
                // count; a level of 0, or of 3 and above, does not.
                int playerLevel = playerPatch.getEntityState().getLevel();
                // There are two ways in. The first: m_21023_ must answer false for STUN_IMMUNITY
                // while the player's level is 1 or 2. The second: the patch is in phase 2,
                // whatever the player is doing. Example: level 2 without STUN_IMMUNITY passes;
                // level 2 with it fails unless the phase is 2; phase 2 with level 0 passes through
                // the second branch.
                if ((!((PathfinderMob) entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) && playerLevel > 0 && playerLevel < 3) || isPhase(entityPatch,2)) {
                    // Forces phase 1, the value most attack openers check through isPhase(…, 1). A
                    // boss found in phase 2 is moved back to 1 every time this guard is chosen,
                    // because phase 2 alone satisfies the condition above.
                    setPhase(entityPatch,1);
                    // Clears switch_guard as the guard begins. Several strafe steps and attack
                    // steps in the series below set it back to true later.
                    getPatch(entityPatch).switch_guard = false;
                    // The grant here is 20, a third of the 60 that the strafe step right after
                    // this guard adds, provided m_21023_ still reports no STUN_IMMUNITY at that
                    // point.
                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                    return true;
                }
            }
            return false;
        });
        // Attached after the predicate: first hurt resistance level 2, then the shared guard
        // motion set, then the custom behavior that plays the guard animation. These settings
        // travel with the builder returned at the end.
        builder.tryProcessSetHurtResistLevel(2);
        builder.tryProcessGuardMotion(guardMotionSet);
        // Plays the same LONGSWORD_GUARD that uchigatanaGuard holds, with 0.0F convert time, on
        // whichever instance the builder hands to this callback.
        builder.tryProcessCustomBehavior(instance -> {
            instance.playAnimationSynchronized(Animations.LONGSWORD_GUARD, 0.0F);
        });
        // A 0.0 to 4.0 window, tighter than the 4.5 most attack openers use, so the guard is only
        // offered when the target stands close to the boss.
        builder.withinDistance(0.0, 4.0D);
        // process() is the last call, made once every condition and action above has been attached
        // to the builder.
        builder.process();
        // Returned as an unfinished builder; the first series in KING_ARTHUR passes it straight to
        // nextBehavior as its opening step.
        return builder;
    }
    /**
     * Plain int equality against KingArthurPatch.getPhase(). Many attack steps ask for phase 1,
     * while phase 2 is asked for only by the guard predicate, as the alternative trigger.
     */
    private static boolean isPhase(LivingEntityPatch patch,int phase) {
        return getPatch(patch).getPhase() == phase;
    }

    /**
     * Thin wrapper over KingArthurPatch.setPhase. The guard predicate is its only caller here and
     * always passes 1.
     */
    private static void setPhase(LivingEntityPatch patch, int phase) {
        getPatch(patch).setPhase(phase);
    }

    /**
     * Returns a value from 1 to 100 inclusive: nextInt(100) yields 0 to 99 and 1 is added. The
     * rolls below compare with <=, so p <= N holds for N of the 100 values. For example, p <= 50
     * gives a 50/100 chance and p <= 10 a 10/100 chance; an else-if at 55 after 10 covers 45
     * values.
     */
    private static int random() {
        Random rand = new Random();
        return rand.nextInt(100) + 1;
    }
    /**
     * The order of series here sets no priority; their weights do. Weights used: 1000000 for the
     * sword-dance follow-up, the stage switch and the ultimate; 200000 for standby; 10000 for the
     * guard; 100 for most attack strings and 80 for the long longsword chain. The very heavy
     * series are tied to rare flags or health thresholds in their first step. While those hold,
     * they far outweigh the 100-weight strings. Every series here sets canBeInterrupted(false) and
     * looping(false).
     */
    public static final CombatBehaviors.Builder<HumanoidMobPatch<?>> KING_ARTHUR = CombatBehaviors.<HumanoidMobPatch<?>>builder()
                    .newBehaviorSeries(
                            CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                                            .weight(1e4F)
                                            .cooldown(8)
                                            .canBeInterrupted(false)
                                            .looping(false)
                                            .nextBehavior(createGuardBehaviorBeaten())
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(1)
                                                    .behavior(entityPatch -> {
                                                        // Second step of the guard series (weight 10000,
                                                        // cooldown 8). WanderMotionSet.create(1) with
                                                        // inaction time 1 and zero forward direction makes a
                                                        // one-count pause after the guard. A patch that is
                                                        // not an IAdvancedCapability skips the strafe but
                                                        // can still pass the predicate below.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0f).setClockwise(-0.0f);
                                                            iac.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                                    .custom(entityPatch -> {
                                                        // Offered only when m_21023_ reports false for
                                                        // STUN_IMMUNITY. The guard step has just called
                                                        // Buff.StunImmunity with 20, so whether this call
                                                        // with 60 ever happens depends on what that earlier
                                                        // call left on the boss.
                                                        if (!((PathfinderMob) entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())) {
                                                            Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 60);
                                                            return true;
                                                        }
                                                        return false;
                                                    })
                                            )
                    )
                    .newBehaviorSeries(
                            CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                                            .weight(200000f)
                                            .cooldown(10)
                                            .canBeInterrupted(false)
                                            .looping(false)
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(3)
                                                    .behavior(entityPatch -> {
                                                        // Standby series (weight 200000, cooldown 10) at
                                                        // hurt resistance 3, one of only two steps using
                                                        // level 3. Besides the 0 to 6 distance window, it
                                                        // needs standby to be true; only the closing air
                                                        // slash of the aerial murasama series sets that
                                                        // flag.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            // create(15) with inaction time 15, and 0.05 for
                                                            // both forward direction and clockwise. Most strafes
                                                            // in this builder use 2, 2 and zeros instead.
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(15).setInactionTime(15).setForwardDirection(0.05f).setClockwise(0.05F);
                                                            iac.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                                    .withinDistance(0.0D, 6.0D)
                                                    .custom(entityPatch -> {
                                                        // Test and clear: reading standby as true also
                                                        // resets it, so one aerial combo buys exactly one
                                                        // standby strafe. While the flag is false this step
                                                        // is refused.
                                                        if (getPatch(entityPatch).standby) {
                                                            getPatch(entityPatch).standby = false;
                                                            return true;
                                                        }
                                                        return false;

                                                    })
                                            )
                    )
                    .newBehaviorSeries(
                            CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                                            .weight(100.0F)
                                            .cooldown(30)
                                            .canBeInterrupted(false)
                                            .looping(false)
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // Opens the first light-longsword string (weight
                                                        // 100, cooldown 30), within 4.5 and only in phase 1.
                                                        // AnimationsX.LONGSWORD_AUTO1 runs at speed 0.9 with
                                                        // 0.1 convert time. At time stamp 0.5 the boss is
                                                        // switched to BIPED_HOLD_LONGSWORD, so the rest of
                                                        // AUTO1 after that point is replaced by the hold
                                                        // pose.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            // setStaminaCost(0.0F) is used on every attack in
                                                            // this builder, so no string spends stamina through
                                                            // its motion sets. Stamina is only written directly
                                                            // by the dash (+40) and the ultimate (set to 100).
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(AnimationsX.LONGSWORD_AUTO1)
                                                                    .setConvertTime(0.1f)
                                                                    .setSpeed(0.9F)
                                                                    .setStaminaCost(0.0F)
                                                                    .addTimeStampedEvents(
                                                                            createTimeStampedEvent(0.5F,  patch -> entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                                    );
                                                            // Every attack step hands actAnimationMotion the
                                                            // same pair of arguments: its motion set and the
                                                            // SPPlayAnimationAndSetTarget constructor reference.
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                                    .withinDistance( 0.0D, 4.5D)
                                                    .custom(entityPatch -> {
                                                        // Phase gate for the whole string. The strafe and
                                                        // the closing AUTO2 are reached through this opener,
                                                        // and the closing step re-checks the phase on its
                                                        // own.
                                                        if (isPhase(entityPatch,1)) {
                                                            return true;
                                                        }
                                                        return false;

                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(1)
                                                    .behavior(entityPatch -> {
                                                        // Middle step with no custom predicate and no
                                                        // distance window. It sets switch_guard to true for
                                                        // the closing attack and strafes create(2) with
                                                        // inaction 2. The flag is set only inside the
                                                        // instanceof test, so a patch without
                                                        // IAdvancedCapability leaves it as it was.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            getPatch(entityPatch).switch_guard = true;
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0f).setClockwise(0f);
                                                            iac.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                            )


                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // Closing AnimationsX.LONGSWORD_AUTO2 starts faster
                                                        // than the opener, 0.05 convert time against 0.1,
                                                        // and switches to the hold pose later, at 0.6 rather
                                                        // than 0.5. It has no distance window, so it runs
                                                        // from wherever the strafe left the boss.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(AnimationsX.LONGSWORD_AUTO2)
                                                                    .setConvertTime(0.05f)
                                                                    .setSpeed(0.9F)
                                                                    .setStaminaCost(0.0f)
                                                                    .addTimeStampedEvents(
                                                                            createTimeStampedEvent(0.6F,  patch -> entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                                    );
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                                    .custom(entityPatch -> {
                                                        // Checked again at the end. If the phase is no
                                                        // longer 1 when this step comes up, the closing
                                                        // attack is refused.
                                                        if (isPhase(entityPatch,1)) {
                                                            return true;
                                                        }
                                                        return false;
                                                    })
                                            )
                    )
                    .newBehaviorSeries(
                            CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                                            .weight(100.0F)
                                            .cooldown(30)
                                            .canBeInterrupted(false)
                                            .looping(false)
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // Second light string (weight 100, cooldown 30).
                                                        // ExtraAnimations.LONGSWORD_AUTO4 opens with the
                                                        // same 0.1 convert time, 0.9 speed and 0.5 hold
                                                        // stamp as the AUTO1 opener, within 4.5 and only in
                                                        // phase 1.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(ExtraAnimations.LONGSWORD_AUTO4)
                                                                    .setConvertTime(0.1f)
                                                                    .setSpeed(0.9F)
                                                                    .setStaminaCost(0.0f)
                                                                    .addTimeStampedEvents(
                                                                            createTimeStampedEvent(0.5F,  patch -> entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                                    );
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                                    .withinDistance( 0.0D, 4.5D)
                                                    .custom(entityPatch -> {
                                                        // Same phase-1 gate as every light-string opener;
                                                        // after the string runs, the cooldown of 30 spaces
                                                        // out repeats.
                                                        if (isPhase(entityPatch,1)) {
                                                            return true;
                                                        }
                                                        return false;

                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(1)
                                                    .behavior(entityPatch -> {
                                                        // Here switch_guard is set before the instanceof
                                                        // test, unlike the first string, so it becomes true
                                                        // even on a patch that cannot strafe.
                                                        getPatch(entityPatch).switch_guard = true;
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            // create(2) with inaction time 1. Among the light
                                                            // strings' middle strafes this is the one inaction
                                                            // value below 2; the others use 2.
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(1).setForwardDirection(0f).setClockwise(0f);
                                                            iac.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            // Closing AnimationsX.LONGSWORD_AUTO3 keeps the 0.05
                                                            // convert time and 0.6 hold stamp shared by every
                                                            // closing step of the four light strings.
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(AnimationsX.LONGSWORD_AUTO3)
                                                                    .setConvertTime(0.05f)
                                                                    .setSpeed(0.9F)
                                                                    .setStaminaCost(0.0f)
                                                                    .addTimeStampedEvents(
                                                                            createTimeStampedEvent(0.6F,  patch -> entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                                    );
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                                    .custom(entityPatch -> {
                                                        // Phase re-check before AUTO3, the same as in the
                                                        // first string.
                                                        if (isPhase(entityPatch,1)) {
                                                            return true;
                                                        }
                                                        return false;
                                                    })
                                            )
                    )
                    .newBehaviorSeries(
                            CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                                            .weight(100.0F)
                                            .cooldown(30)
                                            .canBeInterrupted(false)
                                            .looping(false)
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // Third light string. AnimationsX.LONGSWORD_AUTO2,
                                                        // the closer of the first string, is used as the
                                                        // opener here, with the opener values 0.1 convert
                                                        // time, 0.9 speed and hold at 0.5.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(AnimationsX.LONGSWORD_AUTO2)
                                                                    .setConvertTime(0.1f)
                                                                    .setSpeed(0.9F)
                                                                    .setStaminaCost(0.0f)
                                                                    .addTimeStampedEvents(
                                                                            createTimeStampedEvent(0.5F,  patch -> entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                                    );
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                                    .withinDistance( 0.0D, 4.5D)
                                                    .custom(entityPatch -> {
                                                        // The opener's only gate besides the 4.5 window is
                                                        // phase 1.
                                                        if (isPhase(entityPatch,1)) {
                                                            return true;
                                                        }
                                                        return false;

                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(1)
                                                    .behavior(entityPatch -> {
                                                        // switch_guard is set outside the instanceof test
                                                        // and set again at the start of the closing AUTO5,
                                                        // so it is true across both the strafe and the final
                                                        // attack.
                                                        getPatch(entityPatch).switch_guard = true;
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0f).setClockwise(0f);
                                                            iac.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            // The only closing attack of the light strings that
                                                            // sets switch_guard itself, just before building its
                                                            // motion set.
                                                            getPatch(entityPatch).switch_guard = true;
                                                            // ExtraAnimations.LONGSWORD_AUTO5 at 0.05 convert
                                                            // time, switched to the hold pose at 0.6 like the
                                                            // other closers.
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(ExtraAnimations.LONGSWORD_AUTO5)
                                                                    .setConvertTime(0.05f)
                                                                    .setSpeed(0.9F)
                                                                    .setStaminaCost(0.0f)
                                                                    .addTimeStampedEvents(
                                                                            createTimeStampedEvent(0.6F,  patch -> entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                                    );
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                                    .custom(entityPatch -> {
                                                        // Last phase check of the third string; outside
                                                        // phase 1, AUTO5 is refused.
                                                        if (isPhase(entityPatch,1)) {
                                                            return true;
                                                        }
                                                        return false;
                                                    })
                                            )
                    )
                    .newBehaviorSeries(
                            CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                                            .weight(100.0F)
                                            .cooldown(30)
                                            .canBeInterrupted(false)
                                            .looping(false)
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // Fourth light string:
                                                        // ExtraAnimations.LONGSWORD_AUTO4 opens again with
                                                        // the same values as the second string, but
                                                        // AnimationsX.LONGSWORD_AUTO1 closes it instead of
                                                        // AUTO3.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(ExtraAnimations.LONGSWORD_AUTO4)
                                                                    .setConvertTime(0.1f)
                                                                    .setSpeed(0.9F)
                                                                    .setStaminaCost(0.0f)
                                                                    .addTimeStampedEvents(
                                                                            createTimeStampedEvent(0.5F,  patch -> entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                                    );
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                                    .withinDistance( 0.0D, 4.5D)
                                                    .custom(entityPatch -> {
                                                        if (isPhase(entityPatch,1)) {
                                                            return true;
                                                        }
                                                        return false;

                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(1)
                                                    .behavior(entityPatch -> {
                                                        // switch_guard is set inside the instanceof test, as
                                                        // in the first string, before a create(2) strafe
                                                        // with inaction 2.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            getPatch(entityPatch).switch_guard = true;
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0f).setClockwise(0f);
                                                            iac.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // Closing AUTO1 with the quick 0.05 convert time;
                                                        // the first string uses the same animation as its
                                                        // opener at 0.1.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(AnimationsX.LONGSWORD_AUTO1)
                                                                    .setConvertTime(0.05f)
                                                                    .setSpeed(0.9F)
                                                                    .setStaminaCost(0.0f)
                                                                    .addTimeStampedEvents(
                                                                            createTimeStampedEvent(0.6F,  patch -> entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                                    );
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                                    .custom(entityPatch -> {
                                                        if (isPhase(entityPatch,1)) {
                                                            return true;
                                                        }
                                                        return false;
                                                    })
                                            )
                    )

                    .newBehaviorSeries(
                            CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                                            .weight(100.0F)
                                            .cooldown(40)
                                            .canBeInterrupted(false)
                                            .looping(false)
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // Excalibur string (weight 100, cooldown 40). Before
                                                        // ExcaliburAnimations.EXCALIBUR_AUTO5 starts,
                                                        // switch_guard is cleared and Buff.SinStunImmunity
                                                        // is called with 40. The attack runs at 0.2 convert
                                                        // time and speed 0.9 and is switched to the hold
                                                        // pose only at 1.4, much later than the longsword
                                                        // strings.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            getPatch(entityPatch).switch_guard = false;
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(ExcaliburAnimations.EXCALIBUR_AUTO5)
                                                                    .setConvertTime(0.2f)
                                                                    .setSpeed(0.9F)
                                                                    .setStaminaCost(0.0F)
                                                                    .addTimeStampedEvents(
                                                                            createTimeStampedEvent(1.4F, patch -> entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                                    )
                                                                    .addBlockedEvents(
                                                                            createBlockedEvent(true,(LivingEntityPatchEvent.LivingEntityPatchBiConsumer<LivingEntityPatch<?>, LivingEntity>) (blockingPatch, target) -> {
                                                                                // Block reaction, for player targets only. It reads
                                                                                // the boss's own current animation, not the
                                                                                // blocker's, and asks which attack phase the elapsed
                                                                                // time falls in. Only phase index 1, the second
                                                                                // phase counting from 0, plays
                                                                                // EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3 on the
                                                                                // player; a block in any other phase gets nothing
                                                                                // extra here.
                                                                                if (target instanceof Player player) {
                                                                                    // The PlayerPatch from getPlayerPatch is used
                                                                                    // without a null check, as in every block handler
                                                                                    // below.
                                                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                                    // entityPatch is the boss captured from the
                                                                                    // enclosing behavior lambda, so getPlayerFor(null)
                                                                                    // is asked on the boss's animator, not on the
                                                                                    // blocking side's.
                                                                                    AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                                                                    DynamicAnimation currentAnim = animPlayer.getAnimation().get();
                                                                                    // If the boss's current animation is not an
                                                                                    // AttackAnimation, for example after the 1.4 stamp
                                                                                    // has switched it to BIPED_HOLD_LONGSWORD, the block
                                                                                    // gets no reaction from this handler.
                                                                                    if (currentAnim instanceof AttackAnimation attackAnim) {
                                                                                        float elapsedTime = animPlayer.getElapsedTime();
                                                                                        // getPhaseOrderByTime turns the elapsed time into
                                                                                        // the index of the attack phase it falls in. A block
                                                                                        // during the second phase yields 1 and triggers the
                                                                                        // reaction; one during the first phase yields 0 and
                                                                                        // does not.
                                                                                        int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
                                                                                        if (phaseIndex == 1) {
                                                                                            playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0.0f);
                                                                                            return;
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                    ));
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                                    .withinDistance( 0.0D, 4.5D)
                                                    .custom(entityPatch -> {
                                                        if (isPhase(entityPatch,1)) {
                                                            return true;
                                                        }
                                                        return false;
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // The strafe between the swing and the finisher
                                                        // keeps hurt resistance 2, where the light strings
                                                        // drop to 1. It has no custom predicate, so the
                                                        // phase is not checked here.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0f).setClockwise(0F);
                                                            iac.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // Finisher chosen by excaliburAir, which this step's
                                                        // own predicate has just rolled. True gives
                                                        // ExcaliburAnimations.EXCALIBUR_SKILL with
                                                        // DANGER_BLACK and SinStunImmunity 40. False gives
                                                        // StarAnimations.OLD_THRUST slowed to speed 0.6,
                                                        // with the plain DANGER marker and SinStunImmunity
                                                        // 20.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            if (getPatch(entityPatch).excaliburAir) {
                                                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                                                // danger is called before actAnimationMotion, so the
                                                                // sound and markers go out as EXCALIBUR_SKILL is
                                                                // launched; this branch has no block handler.
                                                                danger(entityPatch,StarsParticleType.DANGER_BLACK.get());
                                                                AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                        .create(ExcaliburAnimations.EXCALIBUR_SKILL)
                                                                        .setConvertTime(0f)
                                                                        .setSpeed(0.9F)
                                                                        .setStaminaCost(0.0F);
                                                                iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                            } else {
                                                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                                                                danger(entityPatch,StarsParticleType.DANGER.get());
                                                                // OLD_THRUST carries a block handler with no phase
                                                                // check. Any player who blocks it is made to play
                                                                // DuelGuardAnimation.PARRY_BREAK1, whichever swing
                                                                // was blocked.
                                                                AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                        .create(StarAnimations.OLD_THRUST)
                                                                        .setConvertTime(0.15f)
                                                                        .setSpeed(0.6F)
                                                                        .setStaminaCost(0.0F)
                                                                        .addBlockedEvents(
                                                                                createBlockedEvent(true,(LivingEntityPatchEvent.LivingEntityPatchBiConsumer<LivingEntityPatch<?>, LivingEntity>) (blockingPatch, target) -> {
                                                                                    if (target instanceof Player player) {
                                                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1,0);
                                                                                    }
                                                                                }
                                                                        ));
                                                                iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                            }

                                                        }
                                                    })
                                                    .custom(entityPatch -> {
                                                        // The roll is made only in phase 1. excaliburAir is
                                                        // cleared, then set when p falls from 1 to 50, a
                                                        // 50/100 chance. Outside phase 1 the finisher is
                                                        // refused and the flag keeps its old value. The
                                                        // tachi string reads the same field, but its step
                                                        // rerolls it before use.
                                                        if (isPhase(entityPatch,1)) {
                                                            int p = random();
                                                            getPatch(entityPatch).excaliburAir = false;
                                                            if (p <= 50) {
                                                                getPatch(entityPatch).excaliburAir = true;
                                                            }
                                                            return true;
                                                        }
                                                        return false;
                                                    })
                                            )
                    )
                    .newBehaviorSeries(
                            CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                                            .weight(100.0F)
                                            .cooldown(40)
                                            .canBeInterrupted(false)
                                            .looping(false)
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // Tachi string (weight 100, cooldown 40), the
                                                        // longest branching string. It clears switch_guard
                                                        // and calls SinStunImmunity with 30 before
                                                        // ExtraAnimations.TACHI_AUTO5 at speed 0.85, within
                                                        // 4.5 and in phase 1. Later steps branch on
                                                        // tachiSkill5, otachiAuto5 and excaliburAir, each
                                                        // rolled in the predicate of the step whose behavior
                                                        // reads it.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            getPatch(entityPatch).switch_guard = false;
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(ExtraAnimations.TACHI_AUTO5)
                                                                    .setConvertTime(0.1f)
                                                                    .setSpeed(0.85F)
                                                                    .setStaminaCost(0.0F);
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                                    .withinDistance( 0.0D, 4.5D)
                                                    .custom(entityPatch -> {
                                                        if (isPhase(entityPatch,1)) {
                                                            return true;
                                                        }
                                                        return false;
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            // tachiSkill5 comes from this step's predicate. True
                                                            // plays ExtraAnimations.RUSHING_TEMPO5 at speed 0.7
                                                            // with a phase-aware block handler. False marks
                                                            // players with DANGER and plays
                                                            // AnimationsX.RUSHING_TEMPO2 at 0.75, with an
                                                            // unconditional PARRY_BREAK1 on block.
                                                            if (getPatch(entityPatch).tachiSkill5) {
                                                                // With p2 set, Buff.SinStunImmunity is called twice
                                                                // on this branch, first with 70 and then with 20.
                                                                // Before p2, only the call with 20 is made.
                                                                if (getPatch(entityPatch).p2) {
                                                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 70);
                                                                }
                                                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                                                                AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                        .create(ExtraAnimations.RUSHING_TEMPO5)
                                                                        .setConvertTime(0.1f)
                                                                        .setSpeed(0.7F)
                                                                        .setStaminaCost(0.0F)
                                                                        .addBlockedEvents(
                                                                                createBlockedEvent(true,(LivingEntityPatchEvent.LivingEntityPatchBiConsumer<LivingEntityPatch<?>, LivingEntity>) (blockingPatch, target) -> {
                                                                                    // RUSHING_TEMPO5's handler reads the boss's current
                                                                                    // attack phase the same way as the Excalibur
                                                                                    // handler. It plays
                                                                                    // DuelGuardAnimation.PARRY_BREAK_BOSS on the
                                                                                    // blocking player only when the block lands in phase
                                                                                    // index 1; other phases, or a non-attack animation,
                                                                                    // do nothing.
                                                                                    if (target instanceof Player player) {
                                                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                                        AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                                                                        DynamicAnimation currentAnim = animPlayer.getAnimation().get();
                                                                                        if (currentAnim instanceof AttackAnimation attackAnim) {
                                                                                            float elapsedTime = animPlayer.getElapsedTime();
                                                                                            int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
                                                                                            if (phaseIndex == 1) {
                                                                                                playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS,0);
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                        ));
                                                                iac.actAnimationMotion(animationMotionSet, SPPlayAnimationAndSetTarget::new);
                                                            } else {
                                                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                                                                // Only this branch marks players; the RUSHING_TEMPO5
                                                                // branch attacks without calling danger.
                                                                danger(entityPatch,StarsParticleType.DANGER.get());
                                                                AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                        .create(AnimationsX.RUSHING_TEMPO2)
                                                                        .setConvertTime(0.3f)
                                                                        .setSpeed(0.75F)
                                                                        .setStaminaCost(0.0F)
                                                                        .addBlockedEvents(
                                                                                createBlockedEvent(true,(LivingEntityPatchEvent.LivingEntityPatchBiConsumer<LivingEntityPatch<?>, LivingEntity>) (blockingPatch, target) -> {
                                                                                    if (target instanceof Player player) {
                                                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1,0);
                                                                                    }
                                                                                }
                                                                        ));
                                                                iac.actAnimationMotion(animationMotionSet, SPPlayAnimationAndSetTarget::new);
                                                            }
                                                        }
                                                    })
                                                    .custom(entityPatch -> {
                                                        // tachiSkill5 is cleared, then set when p is 50 or
                                                        // less, so each branch has a 50/100 chance. The roll
                                                        // happens only in phase 1, and the next strafe's
                                                        // predicate reads the result again.
                                                        if (isPhase(entityPatch,1)) {
                                                            int p = random();
                                                            getPatch(entityPatch).tachiSkill5 = false;
                                                            if (p <= 50) {
                                                                getPatch(entityPatch).tachiSkill5 = true;
                                                            }
                                                            return true;
                                                        }
                                                        return false;
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // Extra strafe that follows only the RUSHING_TEMPO5
                                                        // branch and only once p2 is set; its predicate
                                                        // refuses it in every other case.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0f).setClockwise(0F);
                                                            iac.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                                    .custom(entityPatch -> {
                                                        // All three must hold: phase 1, p2, and the
                                                        // tachiSkill5 result rolled one step earlier.
                                                        // Example: p2 true but a roll of 51 to 100 leaves
                                                        // tachiSkill5 false and the strafe is refused.
                                                        if (isPhase(entityPatch,1) && getPatch(entityPatch).p2 && getPatch(entityPatch).tachiSkill5) {
                                                            return true;
                                                        }
                                                        return false;
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // ExcaliburAnimations.EXCALIBUR_AUTO3 with
                                                        // SinStunImmunity 40, a slow 0.35 convert time and
                                                        // speed 0.8. The step has no predicate or distance
                                                        // window, so neither phase nor range is checked
                                                        // here.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(ExcaliburAnimations.EXCALIBUR_AUTO3)
                                                                    .setConvertTime(0.35f)
                                                                    .setSpeed(0.8F)
                                                                    .setStaminaCost(0.0F);
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(1)
                                                    .behavior(entityPatch -> {
                                                        // Hurt resistance drops to 1 for this short
                                                        // create(2) strafe, placed before the
                                                        // otachi-or-rushing step.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0f).setClockwise(0F);
                                                            iac.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // SinStunImmunity 40 is applied on both branches.
                                                        // otachiAuto5, rolled by this step's predicate,
                                                        // picks ExtraAnimations.OTACHI_TWOHAND_AUTO5 at full
                                                        // speed with PARRY_BREAK3 on block. Otherwise it
                                                        // picks MideVoAnimations.RUSHING_TEMPO3 at 0.9,
                                                        // whose block handler starts animations on both
                                                        // sides.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                                            if (getPatch(entityPatch).otachiAuto5) {
                                                                AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                        .create(ExtraAnimations.OTACHI_TWOHAND_AUTO5)
                                                                        .setConvertTime(0.2f)
                                                                        .setSpeed(1.0F)
                                                                        .setStaminaCost(0.0F)
                                                                        .addBlockedEvents(
                                                                                createBlockedEvent(true,(LivingEntityPatchEvent.LivingEntityPatchBiConsumer<LivingEntityPatch<?>, LivingEntity>) (blockingPatch, target) -> {
                                                                                    if (target instanceof Player player) {
                                                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3,0);
                                                                                    }
                                                                                }
                                                                        ));
                                                                iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                            } else {
                                                                AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                        .create(MideVoAnimations.RUSHING_TEMPO3)
                                                                        .setConvertTime(0.3f)
                                                                        .setSpeed(0.9F)
                                                                        .setStaminaCost(0.0F)
                                                                        .addBlockedEvents(
                                                                                createBlockedEvent(true,(LivingEntityPatchEvent.LivingEntityPatchBiConsumer<LivingEntityPatch<?>, LivingEntity>) (blockingPatch, target) -> {
                                                                                    // When a player blocks RUSHING_TEMPO3, the player
                                                                                    // plays DuelGuardAnimation.PARRY_BREAK2. The
                                                                                    // handler's first argument, named blockingPatch,
                                                                                    // plays EFNStunAnimations.BIPED_HIT_GROUND_R0 with
                                                                                    // 0.1 convert time, so one event starts two
                                                                                    // animations.
                                                                                    if (target instanceof Player player) {
                                                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK2,0);
                                                                                        blockingPatch.playAnimationSynchronized(EFNStunAnimations.BIPED_HIT_GROUND_R0,0.1f);
                                                                                    }
                                                                                }
                                                                        ));
                                                                iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                            }

                                                        }
                                                    })
                                                    .custom(entityPatch -> {
                                                        // Unlike most rolls, this one has no phase check.
                                                        // The predicate clears otachiAuto5, sets it when p
                                                        // is at most 50, and always returns true, so it
                                                        // never refuses its own step. The flag also decides
                                                        // whether the next strafe runs.
                                                        int p = random();
                                                        getPatch(entityPatch).otachiAuto5 = false;
                                                        if (p <= 50) {
                                                            getPatch(entityPatch).otachiAuto5 = true;
                                                        }
                                                        return true;
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(1)
                                                    .behavior(entityPatch -> {
                                                        // One-count strafe with inaction time 1 at hurt
                                                        // resistance 1, reached only when the otachi branch
                                                        // was taken.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0f).setClockwise(0F);
                                                            iac.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                                    .custom(entityPatch -> {
                                                        // Reads the otachiAuto5 roll from the previous step:
                                                        // after RUSHING_TEMPO3, a roll of 51 to 100, this
                                                        // strafe is refused.
                                                        if (getPatch(entityPatch).otachiAuto5) {
                                                            return true;
                                                        }
                                                        return false;
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // Finisher of the tachi string, again chosen by
                                                        // excaliburAir from this step's own predicate. True
                                                        // plays EXCALIBUR_SKILL at speed 1.1 with
                                                        // DANGER_BLACK; false plays
                                                        // ExcaliburAnimations.SUNBEAM with DANGER_RED. Both
                                                        // call SinStunImmunity with 30 and set switch_guard
                                                        // to true from a time stamp, at 1.2 and 1.0
                                                        // respectively.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            if (getPatch(entityPatch).excaliburAir) {
                                                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                                                danger(entityPatch,StarsParticleType.DANGER_BLACK.get());
                                                                AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                        .create(ExcaliburAnimations.EXCALIBUR_SKILL)
                                                                        .setConvertTime(0f)
                                                                        .setSpeed(1.1F)
                                                                        .setStaminaCost(0.0F)
                                                                        .addTimeStampedEvents(
                                                                                createTimeStampedEvent(1.2F, patch -> getPatch(entityPatch).switch_guard = true)
                                                                        );
                                                                iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                            } else {
                                                                // On this branch danger is called before the Buff
                                                                // call, the reverse of the EXCALIBUR_SKILL branch;
                                                                // both happen before the motion starts.
                                                                danger(entityPatch,StarsParticleType.DANGER_RED.get());
                                                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                                                AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                        .create(ExcaliburAnimations.SUNBEAM)
                                                                        .setConvertTime(0.2f)
                                                                        .setSpeed(1.0F)
                                                                        .setStaminaCost(0.0F)
                                                                        .addTimeStampedEvents(
                                                                                createTimeStampedEvent(1.0F,  patch -> getPatch(entityPatch).switch_guard = true)
                                                                        );
                                                                iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                            }

                                                        }
                                                    })
                                                    .custom(entityPatch -> {
                                                        // Always returns true. It rerolls excaliburAir with
                                                        // the same 50/100 split as the Excalibur string's
                                                        // finisher, without a phase check.
                                                        int p = random();
                                                        getPatch(entityPatch).excaliburAir = false;
                                                        if (p<=50) {
                                                            getPatch(entityPatch).excaliburAir = true;
                                                        }
                                                        return true;
                                                    })
                                            )
                    )

                    .newBehaviorSeries(
                            CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                                            .weight(100.0F)
                                            .cooldown(60)
                                            .canBeInterrupted(false)
                                            .looping(false)
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // Sunbeam string (weight 100, cooldown 60), within
                                                        // 4.5 and in phase 1. It clears switch_guard, calls
                                                        // SinStunImmunity with 40 and plays
                                                        // AnimationsX.BIPED_ROLL_BACKWARD at zero convert
                                                        // time ahead of the first SUNBEAM.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                                            getPatch(entityPatch).switch_guard = false;
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(AnimationsX.BIPED_ROLL_BACKWARD)
                                                                    .setConvertTime(0.0f)
                                                                    .setSpeed(1.0F)
                                                                    .setStaminaCost(0.0F);

                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                                    .withinDistance( 0.0D, 4.5D)
                                                    .custom(entityPatch -> {
                                                        if (isPhase(entityPatch,1)) {
                                                            return true;
                                                        }
                                                        return false;
                                                    })
                                            )

                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // Plain create(2) strafe with inaction 2 between the
                                                        // roll and the first beam; it has no predicate.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0f).setClockwise(-0f);
                                                            iac.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // First SUNBEAM of the string. DANGER_RED markers go
                                                        // out before SinStunImmunity 30 and the beam at 0.1
                                                        // convert time. The step needs phase 1 but has no
                                                        // distance window.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            danger(entityPatch, StarsParticleType.DANGER_RED.get());
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(ExcaliburAnimations.SUNBEAM)
                                                                    .setConvertTime(0.1f)
                                                                    .setSpeed(1.0F)
                                                                    .setStaminaCost(0.0F);
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                                    .custom(entityPatch -> {
                                                        if (isPhase(entityPatch,1)) {
                                                            return true;
                                                        }
                                                        return false;
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // A strafe that also calls SinStunImmunity with 20;
                                                        // its predicate opens the part of this string kept
                                                        // for p2.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0f).setClockwise(-0f);
                                                            iac.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                                    .custom(entityPatch -> {
                                                        // From here on each remaining gated step needs phase
                                                        // 1 with p2 set; before p2 this strafe is refused.
                                                        if (isPhase(entityPatch,1) && getPatch(entityPatch).p2) {
                                                            return true;
                                                        }
                                                        return false;
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // OLD_THRUST again at speed 0.6, marked with plain
                                                        // DANGER. SinStunImmunity gets 20, and with p2 a
                                                        // second call with 40. Its block handler puts
                                                        // PARRY_BREAK1 on the player and BIPED_HIT_GROUND_R0
                                                        // on the handler's first argument, like the
                                                        // RUSHING_TEMPO3 handler.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            danger(entityPatch,StarsParticleType.DANGER.get());
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                                                            if(getPatch(entityPatch).p2) {
                                                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                                            }
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(StarAnimations.OLD_THRUST)
                                                                    .setConvertTime(0.15f)
                                                                    .setSpeed(0.6F)
                                                                    .setStaminaCost(0.0F)
                                                                    .addBlockedEvents(
                                                                            createBlockedEvent(true,(LivingEntityPatchEvent.LivingEntityPatchBiConsumer<LivingEntityPatch<?>, LivingEntity>) (blockingPatch, target) -> {

                                                                                if (target instanceof Player player) {
                                                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1,0);
                                                                                    blockingPatch.playAnimationSynchronized(EFNStunAnimations.BIPED_HIT_GROUND_R0,0.1f);
                                                                                }
                                                                            }
                                                                    ));
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                                    .custom(entityPatch -> {
                                                        // Same gate as the previous strafe: phase 1 and p2
                                                        // must both hold.
                                                        if (isPhase(entityPatch,1) && getPatch(entityPatch).p2) {
                                                            random();
                                                            return true;
                                                        }
                                                        return false;
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // Another create(2) strafe that calls
                                                        // SinStunImmunity with 20 before the last beam.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0f).setClockwise(-0f);
                                                            iac.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                                    .custom(entityPatch -> {
                                                        // Negated test: this strafe is offered only while
                                                        // tsunami is false. Nothing in this file writes
                                                        // tsunami, so its value comes entirely from
                                                        // KingArthurPatch.
                                                        if (!getPatch(entityPatch).tsunami) {
                                                            return true;
                                                        }
                                                        return false;
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // Second SUNBEAM with the same values as the first
                                                        // (DANGER_RED, SinStunImmunity 30, convert time
                                                        // 0.1); it has no predicate of its own.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            danger(entityPatch,StarsParticleType.DANGER_RED.get());
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(ExcaliburAnimations.SUNBEAM)
                                                                    .setConvertTime(0.1f)
                                                                    .setSpeed(1.0F)
                                                                    .setStaminaCost(0.0F);
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                            )
                    )

                    .newBehaviorSeries(
                            CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                                            .weight(100.0F)
                                            .cooldown(60)
                                            .canBeInterrupted(false)
                                            .looping(false)
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // Excalibur chain (weight 100, cooldown 60). Four
                                                        // EXCALIBUR_AUTO steps, each needing phase 1 and the
                                                        // 4.5 window, are separated by hurt-resistance-1
                                                        // strafes and end with a three-way rushing step.
                                                        // These attack steps call Buff.StunImmunity with 30
                                                        // rather than SinStunImmunity.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            getPatch(entityPatch).switch_guard = false;
                                                            Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                                            // EXCALIBUR_AUTO1 at 0.1 convert time and speed 0.9,
                                                            // switched to the hold pose at 0.8; it is the only
                                                            // step of this chain with a hold stamp.
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(ExcaliburAnimations.EXCALIBUR_AUTO1)
                                                                    .setConvertTime(0.1F)
                                                                    .setSpeed(0.9F)
                                                                    .setStaminaCost(0.0F)
                                                                    .addTimeStampedEvents(
                                                                            createTimeStampedEvent(0.8F,  patch -> entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                                    );
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                                    .withinDistance( 0.0D, 4.5D)
                                                    .custom(entityPatch -> {
                                                        if (isPhase(entityPatch,1)) {
                                                            return true;
                                                        }
                                                        return false;

                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(1)
                                                    .behavior(entityPatch -> {
                                                        // Hurt-resistance-1 strafe, create(2) with inaction
                                                        // 2; the same shape sits between each pair of
                                                        // EXCALIBUR_AUTO steps.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0f).setClockwise(-0f);
                                                            iac.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                            )

                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // switch_guard is set to true for EXCALIBUR_AUTO2
                                                        // and cleared again by the AUTO3 step, so across the
                                                        // first three attacks it goes false, true, false.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            getPatch(entityPatch).switch_guard = true;
                                                            Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                                            // EXCALIBUR_AUTO2 plays at speed 1.0 with 0.05
                                                            // convert time and has no hold-pose stamp, unlike
                                                            // AUTO1.
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(ExcaliburAnimations.EXCALIBUR_AUTO2)
                                                                    .setConvertTime(0.05f)
                                                                    .setSpeed(1.0F)
                                                                    .setStaminaCost(0.0f);
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                                    .withinDistance( 0.0D, 4.5D)
                                                    .custom(entityPatch -> {
                                                        if (isPhase(entityPatch,1)) {
                                                            return true;
                                                        }
                                                        return false;
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(1)
                                                    .behavior(entityPatch -> {
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0f).setClockwise(-0f);
                                                            iac.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                            )

                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // switch_guard goes back to false for
                                                        // EXCALIBUR_AUTO3, with the same 0.05 convert time
                                                        // and speed 1.0 as AUTO2.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            getPatch(entityPatch).switch_guard = false;
                                                            Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(ExcaliburAnimations.EXCALIBUR_AUTO3)
                                                                    .setConvertTime(0.05f)
                                                                    .setSpeed(1.0F)
                                                                    .setStaminaCost(0.0f);
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                                    .withinDistance( 0.0D, 4.5D)
                                                    .custom(entityPatch -> {
                                                        if (isPhase(entityPatch,1)) {
                                                            return true;
                                                        }
                                                        return false;
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(1)
                                                    .behavior(entityPatch -> {
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0f).setClockwise(-0f);
                                                            iac.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                            )

                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // EXCALIBUR_AUTO4 leaves switch_guard as AUTO3 set
                                                        // it. Each branch of the following rushing step
                                                        // clears it, the tachi branch only at its 0.4 stamp.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(ExcaliburAnimations.EXCALIBUR_AUTO4)
                                                                    .setConvertTime(0.05f)
                                                                    .setSpeed(1.0F)
                                                                    .setStaminaCost(0.0f);
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                                    .withinDistance( 0.0D, 4.5D)
                                                    .custom(entityPatch -> {
                                                        if (isPhase(entityPatch,1)) {
                                                            return true;
                                                        }
                                                        return false;
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(1)
                                                    .behavior(entityPatch -> {
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0f).setClockwise(-0f);
                                                            iac.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                            )

                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // Three-way finisher from the rolls in this step's
                                                        // predicate. tachiSkill4 (p 1 to 10) plays
                                                        // ExtraAnimations.RUSHING_TEMPO4. otachiAuto1 (p 11
                                                        // to 55) plays Animations.RUSHING_TEMPO2 with
                                                        // PARRY_BREAK_BOSS on block. The rest (p 56 to 100)
                                                        // plays EFNMurasamaAnimations.HF_MURASAMA_DASH_X
                                                        // with PARRY_BREAK_SPECIAL on block.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                                            if (getPatch(entityPatch).tachiSkill4) {
                                                                // stun is true only from the start of RUSHING_TEMPO4
                                                                // until its 0.4 stamp, which clears stun and
                                                                // switch_guard together. If the motion stops before
                                                                // 0.4, nothing in this step clears stun.
                                                                getPatch(entityPatch).stun = true;
                                                                AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                        .create(ExtraAnimations.RUSHING_TEMPO4)
                                                                        .setConvertTime(0.25f)
                                                                        .setSpeed(0.8F)
                                                                        .setStaminaCost(0.0F)
                                                                        .addTimeStampedEvents(
                                                                                createTimeStampedEvent(0.4F,  patch -> {
                                                                                    getPatch(entityPatch).stun = false;
                                                                                    getPatch(entityPatch).switch_guard = false;
                                                                                })
                                                                );
                                                                iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                            } else {
                                                                // The non-tachi branches clear switch_guard at once
                                                                // and call SinStunImmunity with 30, on top of the
                                                                // Buff.StunImmunity call with 30 made before the
                                                                // branch.
                                                                getPatch(entityPatch).switch_guard = false;
                                                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                                                if (getPatch(entityPatch).otachiAuto1) {
                                                                    AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                            .create(Animations.RUSHING_TEMPO2)
                                                                            .setConvertTime(0.4f)
                                                                            .setSpeed(0.8F)
                                                                            .setStaminaCost(0.0F)
                                                                            .addBlockedEvents(
                                                                                    createBlockedEvent(true,(LivingEntityPatchEvent.LivingEntityPatchBiConsumer<LivingEntityPatch<?>, LivingEntity>) (blockingPatch, target) -> {
                                                                                        if (target instanceof Player player) {
                                                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS,0);
                                                                                        }
                                                                                    }
                                                                            ));
                                                                    iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                                } else {
                                                                    // Only the HF_MURASAMA_DASH_X branch calls danger,
                                                                    // with the plain DANGER marker. At 0.55 it also uses
                                                                    // the slowest convert time in this chain.
                                                                    danger(entityPatch,StarsParticleType.DANGER.get());
                                                                    getPatch(entityPatch).switch_guard = false;
                                                                    AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                            .create(EFNMurasamaAnimations.HF_MURASAMA_DASH_X)
                                                                            .setConvertTime(0.55f)
                                                                            .setSpeed(0.8F)
                                                                            .setStaminaCost(0.0F)
                                                                            .addBlockedEvents(
                                                                                    createBlockedEvent(true,(LivingEntityPatchEvent.LivingEntityPatchBiConsumer<LivingEntityPatch<?>, LivingEntity>) (blockingPatch, target) -> {
                                                                                        if (target instanceof Player player) {
                                                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_SPECIAL,0);
                                                                                        }
                                                                                    }
                                                                            ));
                                                                    iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                                }

                                                            }
                                                        }
                                                    })
                                                    .custom(entityPatch -> {
                                                        //random
                                                        int p = random();
                                                        // Both flags are cleared first, so at most one is
                                                        // true after each roll. Split from random()'s 1 to
                                                        // 100: p 1 to 10 sets tachiSkill4 (10 of 100), p 11
                                                        // to 55 sets otachiAuto1 (45 of 100), and p 56 to
                                                        // 100 leaves both false (45 of 100). There is no
                                                        // phase check, and the predicate always returns
                                                        // true.
                                                        getPatch(entityPatch).tachiSkill4 = false;
                                                        getPatch(entityPatch).otachiAuto1 = false;
                                                        if (p<=10) {
                                                            getPatch(entityPatch).tachiSkill4 = true;
                                                        } else if (p<=55) {
                                                            getPatch(entityPatch).otachiAuto1 = true;
                                                        }
                                                        return true;
                                                    })
                                            )
                    )

                    .newBehaviorSeries(
                            CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                                            .weight(80.0F)
                                            .cooldown(150)
                                            .canBeInterrupted(false)
                                            .looping(false)
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // Long longsword chain (weight 80, the lowest;
                                                        // cooldown 150). It runs a strafe, RAISE_THE_SWORD,
                                                        // four quick AnimationsX.LONGSWORD_AUTO1 cuts, then
                                                        // two steps that branch on longsword_auto1_change,
                                                        // and a final AUTO1 only when that flag is false.
                                                        // Every step checks phase 1 and the 4.5 window.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            getPatch(entityPatch).switch_guard = false;
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0f).setClockwise(-0f);
                                                            iac.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                                    .withinDistance( 0.0D, 4.5D)
                                                    .custom(entityPatch -> {
                                                        if (isPhase(entityPatch,1)) {
                                                            return true;
                                                        }
                                                        return false;
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            // MideVoLongswordAnimations.RAISE_THE_SWORD with
                                                            // SinStunImmunity 30 at 0.2 convert time;
                                                            // switch_guard is cleared again as this step starts.
                                                            getPatch(entityPatch).switch_guard = false;
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(MideVoLongswordAnimations.RAISE_THE_SWORD)
                                                                    .setConvertTime(0.2f)
                                                                    .setSpeed(1.0F)
                                                                    .setStaminaCost(0.0F);
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                                    .withinDistance( 0.0D, 4.5D)
                                                    .custom(entityPatch -> {
                                                        if (isPhase(entityPatch,1)) {
                                                            return true;
                                                        }
                                                        return false;
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            // The first AUTO1 cut uses 0.3 convert time and the
                                                            // next three start at 0. Each is switched to the
                                                            // hold pose at 0.5 and renews SinStunImmunity 30 for
                                                            // itself.
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(AnimationsX.LONGSWORD_AUTO1)
                                                                    .setConvertTime(0.3f)
                                                                    .setSpeed(1.0F)
                                                                    .setStaminaCost(0.0f)
                                                                    .addTimeStampedEvents(
                                                                            createTimeStampedEvent(0.5F,  patch -> entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                                    );
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                                    .withinDistance( 0.0D, 4.5D)
                                                    .custom(entityPatch -> {
                                                        if (isPhase(entityPatch,1)) {
                                                            return true;
                                                        }
                                                        return false;
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            // Second AUTO1 cut, identical to the third and
                                                            // fourth: zero convert time, speed 1.0, hold at 0.5,
                                                            // phase 1 and 4.5 required.
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(AnimationsX.LONGSWORD_AUTO1)
                                                                    .setConvertTime(0f)
                                                                    .setSpeed(1.0F)
                                                                    .setStaminaCost(0.0f)
                                                                    .addTimeStampedEvents(
                                                                            createTimeStampedEvent(0.5F,  patch -> entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                                    );
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                                    .withinDistance( 0.0D, 4.5D)
                                                    .custom(entityPatch -> {
                                                        if (isPhase(entityPatch,1)) {
                                                            return true;
                                                        }
                                                        return false;
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            // Third cut of the run; the same values repeated, so
                                                            // the chain's length comes from the number of steps,
                                                            // not from any loop.
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(AnimationsX.LONGSWORD_AUTO1)
                                                                    .setConvertTime(0f)
                                                                    .setSpeed(1.0F)
                                                                    .setStaminaCost(0.0f)
                                                                    .addTimeStampedEvents(
                                                                            createTimeStampedEvent(0.5F,  patch -> entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                                    );
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                                    .withinDistance( 0.0D, 4.5D)
                                                    .custom(entityPatch -> {
                                                        if (isPhase(entityPatch,1)) {
                                                            return true;
                                                        }
                                                        return false;
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            // Fourth and last fixed cut; the branching on
                                                            // longsword_auto1_change starts with the next step.
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(AnimationsX.LONGSWORD_AUTO1)
                                                                    .setConvertTime(0f)
                                                                    .setSpeed(1.0F)
                                                                    .setStaminaCost(0.0f)
                                                                    .addTimeStampedEvents(
                                                                            createTimeStampedEvent(0.5F,  patch -> entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                                    );
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                                    .withinDistance( 0.0D, 4.5D)
                                                    .custom(entityPatch -> {
                                                        if (isPhase(entityPatch,1)) {
                                                            return true;
                                                        }
                                                        return false;
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            // longsword_auto1_change, rolled by this step's
                                                            // predicate, swaps this cut for
                                                            // AnimationsX.LONGSWORD_AUTO2 at speed 0.9 and 0.1
                                                            // convert time. When it is false, the plain
                                                            // zero-convert AUTO1 is kept. SinStunImmunity 30 is
                                                            // applied either way.
                                                            if (getPatch(entityPatch).longsword_auto1_change) {
                                                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                                                AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                        .create(AnimationsX.LONGSWORD_AUTO2)
                                                                        .setConvertTime(0.1f)
                                                                        .setSpeed(0.9F)
                                                                        .setStaminaCost(0.0f)
                                                                        .addTimeStampedEvents(
                                                                                createTimeStampedEvent(0.5F,  patch -> entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                                        );
                                                                iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                            } else {
                                                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                                                AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                        .create(AnimationsX.LONGSWORD_AUTO1)
                                                                        .setConvertTime(0f)
                                                                        .setSpeed(1.0F)
                                                                        .setStaminaCost(0.0f)
                                                                        .addTimeStampedEvents(
                                                                                createTimeStampedEvent(0.5F,  patch -> entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                                        );
                                                                iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                            }
                                                        }
                                                    })
                                                    .withinDistance( 0.0D, 4.5D)
                                                    .custom(entityPatch -> {
                                                        if (isPhase(entityPatch,1)) {
                                                            // The flag is cleared, then set when p is at most
                                                            // 50, but only while p2 is true. Before p2 it stays
                                                            // false and the chain keeps to the plain AUTO1 path.
                                                            // The roll happens only in phase 1.
                                                            getPatch(entityPatch).longsword_auto1_change = false;
                                                            if (getPatch(entityPatch).p2) {
                                                                int p = random();
                                                                if (p<=50) {
                                                                    getPatch(entityPatch).longsword_auto1_change = true;
                                                                }
                                                            }
                                                            return true;
                                                        }
                                                        return false;
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            // SinStunImmunity drops to 15 for this step, half
                                                            // the 30 used around it. The same flag picks
                                                            // MideVoLongswordAnimations.LONGSWORD_SLASH or one
                                                            // more AUTO1 cut.
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 15);
                                                            if (getPatch(entityPatch).longsword_auto1_change) {
                                                                AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                        .create(MideVoLongswordAnimations.LONGSWORD_SLASH)
                                                                        .setConvertTime(0.1f)
                                                                        .setSpeed(1.0F)
                                                                        .setStaminaCost(0.0f)
                                                                        .addBlockedEvents(
                                                                                createBlockedEvent(true,(LivingEntityPatchEvent.LivingEntityPatchBiConsumer<LivingEntityPatch<?>, LivingEntity>) (blockingPatch, target) -> {
                                                                                    // When a player blocks LONGSWORD_SLASH, the player
                                                                                    // plays PARRY_BREAK1 and the boss, the captured
                                                                                    // entityPatch, plays
                                                                                    // DuelGuardAnimation.PARRY_BREAK_BOSS, so both sides
                                                                                    // are switched to parry-break animations.
                                                                                    if (target instanceof Player player) {
                                                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1,0);
                                                                                        entityPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS,0);
                                                                                    }
                                                                                }
                                                                        ));
                                                                iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                            } else {
                                                                AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                        .create(AnimationsX.LONGSWORD_AUTO1)
                                                                        .setConvertTime(0f)
                                                                        .setSpeed(1.0F)
                                                                        .setStaminaCost(0.0f)
                                                                        .addTimeStampedEvents(
                                                                                createTimeStampedEvent(0.5F,  patch -> entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                                        );
                                                                iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                            }
                                                        }
                                                    })
                                                    .withinDistance( 0.0D, 4.5D)
                                                    .custom(entityPatch -> {
                                                        if (isPhase(entityPatch,1)) {
                                                            return true;
                                                        }
                                                        return false;
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            // The last cut has no hold-pose stamp, unlike the
                                                            // earlier AUTO1 cuts, and keeps SinStunImmunity at
                                                            // 30.
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(AnimationsX.LONGSWORD_AUTO1)
                                                                    .setConvertTime(0f)
                                                                    .setSpeed(1.0F)
                                                                    .setStaminaCost(0.0f);
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                                    .withinDistance( 0.0D, 4.5D)
                                                    .custom(entityPatch -> {
                                                        // The final AUTO1 runs only on the plain path. With
                                                        // longsword_auto1_change true, after AUTO2 and
                                                        // LONGSWORD_SLASH, this step is refused.
                                                        if (isPhase(entityPatch,1) && !getPatch(entityPatch).longsword_auto1_change) {
                                                            return true;
                                                        }
                                                        return false;
                                                    })
                                            )
                    )

                    .newBehaviorSeries(
                            CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                                            .weight(100.0F)
                                            .cooldown(60)
                                            .canBeInterrupted(false)
                                            .looping(false)
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(1)
                                                    .behavior(entityPatch -> {
                                                        // Under-slash series (weight 100, cooldown 60). The
                                                        // first step clears switch_guard, calls
                                                        // Buff.StunImmunity with 30 and strafes at hurt
                                                        // resistance 1, while its predicate picks the attack
                                                        // that follows.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            getPatch(entityPatch).switch_guard = false;
                                                            Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0f).setClockwise(-0f);
                                                            iac.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                                    .withinDistance( 0.0D, 4.5D)
                                                    .custom(entityPatch -> {
                                                        if (isPhase(entityPatch,1)) {
                                                            // longsword_under is cleared, then set when p is at
                                                            // most 50 once p2 is true. Before p2 the next step
                                                            // can only play NF_TACHI_BLOODLUST. The roll is made
                                                            // in phase 1 within the 4.5 window.
                                                            getPatch(entityPatch).longsword_under = false;
                                                            if (getPatch(entityPatch).p2) {
                                                                int p = random();
                                                                if (p<=50) {
                                                                    getPatch(entityPatch).longsword_under = true;
                                                                }
                                                            }
                                                            return true;
                                                        }
                                                        return false;
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            // DANGER_PURPLE markers, then a MobEffectInstance of
                                                            // StarsEffect.UNSTABLE with duration 40 handed to
                                                            // the boss's m_7292_. Both happen before either
                                                            // attack.
                                                            danger(entityPatch,StarsParticleType.DANGER_PURPLE.get());
                                                            ((PathfinderMob) entityPatch.getOriginal()).m_7292_(new MobEffectInstance(
                                                                    StarsEffect.UNSTABLE.get(),
                                                                    40
                                                            ));
                                                            // True plays
                                                            // MideVoLongswordAnimations.LONGSWORD_UNDER at 0.3
                                                            // convert time; false plays
                                                            // StarAnimations.NF_TACHI_BLOODLUST at 0.4; both run
                                                            // at speed 0.9. The step has no predicate or
                                                            // distance window of its own.
                                                            if (getPatch(entityPatch).longsword_under) {
                                                                AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                        .create(MideVoLongswordAnimations.LONGSWORD_UNDER)
                                                                        .setConvertTime(0.3f)
                                                                        .setSpeed(0.9F)
                                                                        .setStaminaCost(0.0f);
                                                                iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                            } else {
                                                                AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                        .create(StarAnimations.NF_TACHI_BLOODLUST)
                                                                        .setConvertTime(0.4f)
                                                                        .setSpeed(0.9F)
                                                                        .setStaminaCost(0.0f);
                                                                iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                            }

                                                        }
                                                    })
                                            )
                    )

                    .newBehaviorSeries(
                            CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                                            .weight(100.0F)
                                            .cooldown(50)
                                            .canBeInterrupted(false)
                                            .looping(false)
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // Sword dance (weight 100, cooldown 50), a one-step
                                                        // series offered only in phase 1 with p2, within
                                                        // 4.5. It clears switch_guard, marks with
                                                        // DANGER_BLUE and calls SinStunImmunity with 30. Its
                                                        // 0.6 stamp sets sword_dance_next, which arms the
                                                        // weight-1000000 follow-up; the 0.9 stamp switches
                                                        // to the hold pose.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            getPatch(entityPatch).switch_guard = false;
                                                            danger(entityPatch,StarsParticleType.DANGER_BLUE.get());
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(MideVoAnimations.SWORD_DANCE)
                                                                    .setConvertTime(0.4f)
                                                                    .setSpeed(0.7F)
                                                                    .setStaminaCost(0.0f)
                                                                    .addTimeStampedEvents(
                                                                            createTimeStampedEvent(0.6F,  patch -> getPatch(entityPatch).sword_dance_next = true),
                                                                            createTimeStampedEvent(0.9F, patch -> entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                                    )
                                                                    .addBlockedEvents(
                                                                            createBlockedEvent(true,(LivingEntityPatchEvent.LivingEntityPatchBiConsumer<LivingEntityPatch<?>, LivingEntity>) (blockingPatch, target) -> {
                                                                                // The block reaction follows the boss's attack
                                                                                // phase: indices 0 and 2 play
                                                                                // EFN_GUARD_ACTIVE_HIT1_PLAYER_NOPE, and 1 and 3
                                                                                // play EFN_GUARD_ACTIVE_HIT2_PLAYER_NOPE,
                                                                                // alternating by swing.
                                                                                if (target instanceof Player player) {
                                                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                                    // As in the other phase-aware handlers, the animator
                                                                                    // read here is the boss's, so the phase is the
                                                                                    // dance's own swing, not anything the blocking
                                                                                    // player is doing.
                                                                                    AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                                                                    DynamicAnimation currentAnim = animPlayer.getAnimation().get();
                                                                                    // If the hold pose played at 0.9 has replaced
                                                                                    // SWORD_DANCE by the time a block arrives, the
                                                                                    // animation is not an AttackAnimation and no
                                                                                    // reaction is played.
                                                                                    if (currentAnim instanceof AttackAnimation attackAnim) {
                                                                                        float elapsedTime = animPlayer.getElapsedTime();
                                                                                        int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
                                                                                        // Example: a block during the third swing gives
                                                                                        // index 2 and plays HIT1. An index of 4 or more
                                                                                        // matches no branch and plays nothing.
                                                                                        if (phaseIndex == 0) {
                                                                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_PLAYER_NOPE,0);

                                                                                        } else if (phaseIndex == 1) {
                                                                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_PLAYER_NOPE,0);
                                                                                        } else if (phaseIndex == 2) {
                                                                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT1_PLAYER_NOPE,0);
                                                                                        } else if (phaseIndex == 3) {
                                                                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.EFN_GUARD_ACTIVE_HIT2_PLAYER_NOPE,0);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                    ));
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                                    .withinDistance( 0.0D, 4.5D)
                                                    .custom(entityPatch -> {
                                                        // Needs p2 as well as phase 1, so before p2 the
                                                        // dance is refused; sword_dance_next, and with it
                                                        // the follow-up series, cannot be armed until then.
                                                        if (isPhase(entityPatch,1) && getPatch(entityPatch).p2) {
                                                            return true;
                                                        }
                                                        return false;
                                                    })
                                            )

                    )

                    .newBehaviorSeries(
                            CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                                            .weight(1000000.0F)
                                            .cooldown(5)
                                            .canBeInterrupted(false)
                                            .looping(false)
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // Sword-dance follow-up (weight 1000000, cooldown
                                                        // 5). Its opener needs phase 1 and sword_dance_next,
                                                        // and only the dance's 0.6 stamp sets that flag.
                                                        // While the flag is up, its weight dwarfs every
                                                        // 100-weight string. It opens with
                                                        // ExtraAnimations.OTACHI_TWOHAND_AUTO5, with
                                                        // SinStunImmunity 20 and PARRY_BREAK3 on block.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(ExtraAnimations.OTACHI_TWOHAND_AUTO5)
                                                                    .setConvertTime(0.1f)
                                                                    .setSpeed(1.0F)
                                                                    .setStaminaCost(0.0F)
                                                                    .addBlockedEvents(
                                                                            createBlockedEvent(true,(LivingEntityPatchEvent.LivingEntityPatchBiConsumer<LivingEntityPatch<?>, LivingEntity>) (blockingPatch, target) -> {
                                                                                if (target instanceof Player player) {
                                                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3,0);
                                                                                }
                                                                            }
                                                                    ));
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                                    .custom(entityPatch -> {
                                                        // Test and clear: the flag is consumed here, so one
                                                        // dance leads to at most one follow-up. If the phase
                                                        // is not 1, the flag stays set for a later check.
                                                        if (isPhase(entityPatch,1) && getPatch(entityPatch).sword_dance_next) {
                                                            getPatch(entityPatch).sword_dance_next = false;
                                                            return true;
                                                        }
                                                        return false;
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // Plain strafe between the opener and the sunbeam
                                                        // step, gated only on phase 1.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0f).setClockwise(-0f);
                                                            iac.actStrafing(wanderMotionSet);
                                                        }
                                                    })

                                                    .custom(entityPatch -> {
                                                        if (isPhase(entityPatch,1)) {
                                                            return true;
                                                        }
                                                        return false;
                                                    })
                                            )

                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            // sunbeam_2, rolled by this step's predicate, picks
                                                            // ExcaliburAnimations.SUNBEAM_2 or
                                                            // StarAnimations.SWEEPING_EDGE. SUNBEAM_2 gets
                                                            // SinStunImmunity 50 and DANGER_RED twice, at the
                                                            // start and at the 0.8 stamp. SWEEPING_EDGE runs at
                                                            // speed 0.6 with plain DANGER and PARRY_BREAK_BOSS
                                                            // on block, and makes no stun-immunity call.
                                                            if (getPatch(entityPatch).sunbeam_2) {
                                                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 50);
                                                                danger(entityPatch,StarsParticleType.DANGER_RED.get());
                                                                AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                        .create(ExcaliburAnimations.SUNBEAM_2)
                                                                        .setConvertTime(0.2f)
                                                                        .setSpeed(1.0F)
                                                                        .setStaminaCost(0.0F)
                                                                        .addTimeStampedEvents(
                                                                                createTimeStampedEvent(0.8F, patch -> danger(entityPatch,StarsParticleType.DANGER_RED.get()))
                                                                        );
                                                                iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                            } else {
                                                                danger(entityPatch,StarsParticleType.DANGER.get());
                                                                AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                        .create(StarAnimations.SWEEPING_EDGE)
                                                                        .setConvertTime(0.4f)
                                                                        .setSpeed(0.6F)
                                                                        .setStaminaCost(0.0F)
                                                                        .addBlockedEvents(
                                                                                createBlockedEvent(true,(LivingEntityPatchEvent.LivingEntityPatchBiConsumer<LivingEntityPatch<?>, LivingEntity>) (blockingPatch, target) -> {
                                                                                    if (target instanceof Player player) {
                                                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS,0);
                                                                                    }
                                                                                }
                                                                        ));
                                                                iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                            }
                                                        }
                                                    })
                                                    .custom(entityPatch -> {
                                                        // The roll is made only in phase 1. sunbeam_2 also
                                                        // gates the repositioning step two steps later, so a
                                                        // SWEEPING_EDGE outcome (p 51 to 100) leads to that
                                                        // step being refused.
                                                        if (isPhase(entityPatch,1)) {
                                                            int p = random();
                                                            getPatch(entityPatch).sunbeam_2 = false;
                                                            if (p<=50) {
                                                                getPatch(entityPatch).sunbeam_2 = true;
                                                            }
                                                            return true;
                                                        }
                                                        return false;
                                                    })
                                            )

                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // Short strafe between the sunbeam step and the
                                                        // repositioning step; it has no predicate.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0f).setClockwise(-0f);
                                                            iac.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // SinStunImmunity 40 is applied before the position
                                                        // change, and also when the target is null and the
                                                        // move is skipped.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                                            // Teleport 5.5 blocks above the target, slightly offset towards the boss, and face the target
                                                            if (entityPatch.getTarget() != null) {
                                                                // The target is read again here rather than cached,
                                                                // so the move aims at whoever is the target when
                                                                // this step starts.
                                                                LivingEntity target = entityPatch.getTarget();
                                                                LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                                                // dx and dz run from the target towards the boss,
                                                                // using only the horizontal coordinates m_20185_ and
                                                                // m_20189_.
                                                                double dx = livingEntity.m_20185_() - target.m_20185_();
                                                                double dz = livingEntity.m_20189_() - target.m_20189_();
                                                                // length is the horizontal distance. Dividing by it
                                                                // below makes a unit direction, so the 0.2 nudge
                                                                // always has length 0.2, however far apart the two
                                                                // stand.
                                                                double length = Math.sqrt(dx * dx + dz * dz);
                                                                // When the boss shares the target's x and z, length
                                                                // is 0. Both the move and the turn are then skipped,
                                                                // which keeps the division from producing NaN; the
                                                                // attack below still plays.
                                                                if (length > 0.0) {
                                                                    // Example: boss at x 10, z 0 and target at x 0, z 0
                                                                    // give dx 10, dz 0, length 10. So x becomes 0 + 10 /
                                                                    // 10 × 0.2 = 0.2 and z stays at 0.
                                                                    double x = target.m_20185_() + dx / length * 0.2;
                                                                    double z = target.m_20189_() + dz / length * 0.2;
                                                                    // Only x and z are nudged; the height is the
                                                                    // target's m_20186_ plus 5.5, so a target at 64 puts
                                                                    // the boss at 69.5.
                                                                    livingEntity.m_6027_(x, target.m_20186_() + 5.5, z);
                                                                    // This is atan2(dz, dx) turned into degrees, the
                                                                    // same as Math.toDegrees. For dx 0 and dz 10 it
                                                                    // gives 90, so 180 is passed on. For dx 10 and dz 0
                                                                    // it gives 0, so 90 is passed on.
                                                                    double angle = Math.atan2(dz, dx) * 180.0 / Math.PI;
                                                                    // The cast to float happens before 90.0F is added.
                                                                    // atan2 returns degrees in the range above -180 up
                                                                    // to 180, so m_146922_ receives values above -90 up
                                                                    // to 270, without wrapping.
                                                                    livingEntity.m_146922_((float) angle + 90.0F);
                                                                }
                                                            }
                                                            // ng_great_charge1max_2 comes from this step's
                                                            // predicate. True plays
                                                            // EFNGreatSwordAnimations.NG_GREATSWORD_CHARG1MAX_SECOND;
                                                            // false plays EFNYamatoAnimations.YAMATO_STOMP with
                                                            // a hold-pose stamp at 0.8. Both put PARRY_BREAK3 on
                                                            // a blocking player.
                                                            if (getPatch(entityPatch).ng_great_charge1max_2) {
                                                                AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                        .create(EFNGreatSwordAnimations.NG_GREATSWORD_CHARG1MAX_SECOND)
                                                                        .setConvertTime(-0.6f)
                                                                        .setSpeed(0.9F)
                                                                        .setStaminaCost(0.0F)
                                                                        .addBlockedEvents(
                                                                                createBlockedEvent(true,(LivingEntityPatchEvent.LivingEntityPatchBiConsumer<LivingEntityPatch<?>, LivingEntity>) (blockingPatch, target) -> {
                                                                                    if (target instanceof Player player) {
                                                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3,0);
                                                                                    }
                                                                                }
                                                                        ));
                                                                iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                            } else {
                                                                AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                        .create(EFNYamatoAnimations.YAMATO_STOMP)
                                                                        .setConvertTime(0.3f)
                                                                        .setSpeed(0.9F)
                                                                        .setStaminaCost(0.0F)
                                                                        .addBlockedEvents(
                                                                                createBlockedEvent(true,(LivingEntityPatchEvent.LivingEntityPatchBiConsumer<LivingEntityPatch<?>, LivingEntity>) (blockingPatch, target) -> {
                                                                                    if (target instanceof Player player) {
                                                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3,0);
                                                                                    }
                                                                                }
                                                                        )).addTimeStampedEvents(
                                                                                createTimeStampedEvent(0.8F,  patch -> entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                                        );
                                                                iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                            }
                                                        }
                                                    })
                                                    .custom(entityPatch -> {
                                                        // Gated on sunbeam_2 alone, not on the phase. After
                                                        // SUNBEAM_2 the step runs and rerolls
                                                        // ng_great_charge1max_2 with a 50/100 split; after
                                                        // SWEEPING_EDGE it is refused.
                                                        if (getPatch(entityPatch).sunbeam_2) {
                                                            int p = random();
                                                            getPatch(entityPatch).ng_great_charge1max_2 = false;
                                                            if (p<=50) {
                                                                getPatch(entityPatch).ng_great_charge1max_2 = true;

                                                            }
                                                            return true;
                                                        }
                                                        return false;
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // Strafe before the closing RAISE_THE_SWORD; it has
                                                        // no predicate.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0f).setClockwise(-0f);
                                                            iac.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // Closing RAISE_THE_SWORD with SinStunImmunity 30
                                                        // and zero convert time, without a predicate or
                                                        // distance window.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(MideVoLongswordAnimations.RAISE_THE_SWORD)
                                                                    .setConvertTime(0f)
                                                                    .setSpeed(1.0F)
                                                                    .setStaminaCost(0.0F);
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                            )
                    )

                    .newBehaviorSeries(
                            CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                                            .weight(100.0F)
                                            .cooldown(150)
                                            .canBeInterrupted(false)
                                            .looping(false)
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // Aerial murasama series (weight 100, cooldown 150),
                                                        // opened within 4.0 only in phase 1 with p2, by a
                                                        // strafe that already marks players with
                                                        // DANGER_BLUE. HF_MURASAMA_DASH_Y_SP then runs,
                                                        // followed by a long run of air slashes that count
                                                        // hit events in hf_murasama_zandatsu_air_times. The
                                                        // last slash sets standby, and HF_MURASAMA_ZANDATSU
                                                        // needs at least 3 counted hits.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            danger(entityPatch,StarsParticleType.DANGER_BLUE.get());
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0f).setClockwise(-0f);
                                                            iac.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                                    .withinDistance( 0.0D, 4.0D)
                                                    .custom(entityPatch -> {
                                                        if (isPhase(entityPatch,1) && getPatch(entityPatch).p2) {
                                                            return true;
                                                        }
                                                        return false;
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            // The counter is zeroed at the start of every dash,
                                                            // so hits from an earlier aerial combo never count
                                                            // towards this one's ZANDATSU check.
                                                            getPatch(entityPatch).hf_murasama_zandatsu_air_times = 0;
                                                            // SinStunImmunity 80 is granted here and again by
                                                            // each air slash except the last.
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 80);
                                                            // Adds 40 to the current stamina, so 25 becomes 65;
                                                            // any upper limit is left to
                                                            // KingArthurPatch.setStamina.
                                                            getPatch(entityPatch).setStamina(getPatch(entityPatch).getStamina() + 40);
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(EFNMurasamaAnimations.HF_MURASAMA_DASH_Y_SP)
                                                                    .setConvertTime(0.6f)
                                                                    .setSpeed(1.0F)
                                                                    .setStaminaCost(0.0F)
                                                                    .addBlockedEvents(
                                                                            createBlockedEvent(true,(LivingEntityPatchEvent.LivingEntityPatchBiConsumer<LivingEntityPatch<?>, LivingEntity>) (blockingPatch, target) -> {
                                                                                if (target instanceof Player player) {
                                                                                }
                                                                            }
                                                                    ))
                                                                    .addTimeStampedEvents(
                                                                            // Lift the boss and pull the target up to the same height, freezing both in the air
                                                                            createTimeStampedEvent(0.25F,  patch -> {
                                                                                LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                                                                // Worked height: a boss at m_20186_ 64 is moved to
                                                                                // 68 on its own x and z. The target, when present,
                                                                                // is moved to that same 68 on its own x and z, so
                                                                                // both end at one height.
                                                                                livingEntity.m_6027_(livingEntity.m_20185_(), livingEntity.m_20186_() + 4, livingEntity.m_20189_());
                                                                                // VERTICALSTOP lasts 220 with amplifier 0 on the
                                                                                // boss. The target gets both VERTICALSTOP and
                                                                                // HORIZONTAL_STOP for 220. The closing air slash's
                                                                                // 0.25 stamp passes these same effects to m_21195_.
                                                                                livingEntity.m_7292_(new MobEffectInstance(EFNMobEffectRegistry.VERTICALSTOP.get(), 220, 0));

                                                                                if (entityPatch.getTarget() != null) {
                                                                                    LivingEntity target = entityPatch.getTarget();
                                                                                    // The target is moved through m_6021_ while the boss
                                                                                    // uses m_6027_; each keeps its own horizontal
                                                                                    // coordinates.
                                                                                    target.m_6021_(target.m_20185_(), livingEntity.m_20186_(), target.m_20189_());
                                                                                    target.m_7292_(new MobEffectInstance(EFNMobEffectRegistry.VERTICALSTOP.get(), 220, 0));
                                                                                    target.m_7292_(new MobEffectInstance(EFNMobEffectRegistry.HORIZONTAL_STOP.get(), 220, 0));
                                                                                }
                                                                            })
                                                                    )
                                                                    .addTimeStampedEvents(
                                                                            createTimeStampedEvent(0.35F,  patch -> {
                                                                                if (entityPatch.getTarget() != null) {
                                                                                    entityPatch.getTarget();
                                                                                }
                                                                            })
                                                                    )
                                                                    ;
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })

                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(3)
                                                    .behavior(entityPatch -> {
                                                        // Hurt resistance 3 for this create(3) strafe with
                                                        // inaction 3, between the dash and the first slash;
                                                        // it and the standby strafe are the only level-3
                                                        // steps.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(3).setInactionTime(3).setForwardDirection(0f).setClockwise(-0f);
                                                            iac.actStrafing(wanderMotionSet);
                                                        }
                                                    })

                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // First air slash,
                                                        // HF_MURASAMA_SLASH_HORIZONTAL_LR_MID_AIR at 0.2
                                                        // convert time; every later slash starts at 0. Each
                                                        // slash switches to the hold pose at 0.25 and adds
                                                        // one to the counter per hit event, so a slash that
                                                        // never hits adds nothing.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 80);
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(EFNZansetsuAnimations.HF_MURASAMA_SLASH_HORIZONTAL_LR_MID_AIR)
                                                                    .setConvertTime(0.2f)
                                                                    .setSpeed(1.0F)
                                                                    .setStaminaCost(0.0F)
                                                                    .addTimeStampedEvents(
                                                                            createTimeStampedEvent(0.25F,  patch -> entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                                    )
                                                                    .addHitEvent(
                                                                            createBiEvent((blockingPatch, target) -> {
                                                                                // Counted from the hit event, so the total rises
                                                                                // once per hit event rather than once per slash
                                                                                // step.
                                                                                getPatch(entityPatch).hf_murasama_zandatsu_air_times += 1;
                                                                            })
                                                                    )
                                                                    ;
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                            )

                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // DIAGONAL_RL_UP_AIR, the first zero-convert slash.
                                                        // No slash step has a custom predicate or distance
                                                        // window, so the chain continues without checking
                                                        // phase, range or the counter.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 80);
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(EFNZansetsuAnimations.HF_MURASAMA_SLASH_DIAGONAL_RL_UP_AIR)
                                                                    .setConvertTime(0f)
                                                                    .setSpeed(1.0F)
                                                                    .setStaminaCost(0.0F)
                                                                    .addTimeStampedEvents(
                                                                            createTimeStampedEvent(0.25F,  patch -> entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                                    )
                                                                    .addHitEvent(
                                                                            createBiEvent((blockingPatch, target) -> {
                                                                                // Same increment as every slash; only the closing
                                                                                // ZANDATSU step ever reads the total.
                                                                                getPatch(entityPatch).hf_murasama_zandatsu_air_times += 1;
                                                                            })
                                                                    )
                                                                    ;
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // VERTICAL_UD_L_AIR. The counter can first reach 3
                                                        // after this slash, and only if each of the first
                                                        // three slashes produced a hit event.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 80);
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(EFNZansetsuAnimations.HF_MURASAMA_SLASH_VERTICAL_UD_L_AIR)
                                                                    .setConvertTime(0f)
                                                                    .setSpeed(1.0F)
                                                                    .setStaminaCost(0.0F)
                                                                    .addTimeStampedEvents(
                                                                            createTimeStampedEvent(0.25F,  patch -> entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                                    )
                                                                    .addHitEvent(
                                                                            createBiEvent((blockingPatch, target) -> {
                                                                                getPatch(entityPatch).hf_murasama_zandatsu_air_times += 1;
                                                                            })
                                                                    )
                                                                    ;
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // VERTICAL_DU_M_AIR. The SinStunImmunity call with
                                                        // 80 is repeated at every slash rather than made
                                                        // once for the whole combo.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 80);
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(EFNZansetsuAnimations.HF_MURASAMA_SLASH_VERTICAL_DU_M_AIR)
                                                                    .setConvertTime(0f)
                                                                    .setSpeed(1.0F)
                                                                    .setStaminaCost(0.0F)
                                                                    .addTimeStampedEvents(
                                                                            createTimeStampedEvent(0.25F,  patch -> entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                                    )
                                                                    .addHitEvent(
                                                                            createBiEvent((blockingPatch, target) -> {
                                                                                getPatch(entityPatch).hf_murasama_zandatsu_air_times += 1;
                                                                            })
                                                                    )
                                                            ;
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // DIAGONAL_RL_UP_AIR appears a second time here,
                                                        // with the same values as the second slash.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 80);
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(EFNZansetsuAnimations.HF_MURASAMA_SLASH_DIAGONAL_RL_UP_AIR)
                                                                    .setConvertTime(0f)
                                                                    .setSpeed(1.0F)
                                                                    .setStaminaCost(0.0F)
                                                                    .addTimeStampedEvents(
                                                                            createTimeStampedEvent(0.25F,  patch -> entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                                    )
                                                                    .addHitEvent(
                                                                            createBiEvent((blockingPatch, target) -> {
                                                                                getPatch(entityPatch).hf_murasama_zandatsu_air_times += 1;
                                                                            })
                                                                    )
                                                            ;
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // VERTICAL_UD_R_AIR, with the same zero convert
                                                        // time, full speed and 0.25 hold stamp as its
                                                        // neighbours.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 80);
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(EFNZansetsuAnimations.HF_MURASAMA_SLASH_VERTICAL_UD_R_AIR)
                                                                    .setConvertTime(0f)
                                                                    .setSpeed(1.0F)
                                                                    .setStaminaCost(0.0F)
                                                                    .addTimeStampedEvents(
                                                                            createTimeStampedEvent(0.25F,  patch -> entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                                    )
                                                                    .addHitEvent(
                                                                            createBiEvent((blockingPatch, target) -> {
                                                                                getPatch(entityPatch).hf_murasama_zandatsu_air_times += 1;
                                                                            })
                                                                    )
                                                            ;
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // HORIZONTAL_RL_UP_AIR; the closing slash uses the
                                                        // same animation again and adds the effect removal
                                                        // and standby.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 80);
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(EFNZansetsuAnimations.HF_MURASAMA_SLASH_HORIZONTAL_RL_UP_AIR)
                                                                    .setConvertTime(0f)
                                                                    .setSpeed(1.0F)
                                                                    .setStaminaCost(0.0F)
                                                                    .addTimeStampedEvents(
                                                                            createTimeStampedEvent(0.25F,  patch -> entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                                    )
                                                                    .addHitEvent(
                                                                            createBiEvent((blockingPatch, target) -> {
                                                                                getPatch(entityPatch).hf_murasama_zandatsu_air_times += 1;
                                                                            })
                                                                    )
                                                            ;
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // VERTICAL_UD_M_AIR, again granting SinStunImmunity
                                                        // 80 before its motion.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 80);
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(EFNZansetsuAnimations.HF_MURASAMA_SLASH_VERTICAL_UD_M_AIR)
                                                                    .setConvertTime(0f)
                                                                    .setSpeed(1.0F)
                                                                    .setStaminaCost(0.0F)
                                                                    .addTimeStampedEvents(
                                                                            createTimeStampedEvent(0.25F,  patch -> entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                                    )
                                                                    .addHitEvent(
                                                                            createBiEvent((blockingPatch, target) -> {
                                                                                getPatch(entityPatch).hf_murasama_zandatsu_air_times += 1;
                                                                            })
                                                                    )
                                                            ;
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // HORIZONTAL_LR_DOWN_AIR, which is used again later
                                                        // in the run.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 80);
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(EFNZansetsuAnimations.HF_MURASAMA_SLASH_HORIZONTAL_LR_DOWN_AIR)
                                                                    .setConvertTime(0f)
                                                                    .setSpeed(1.0F)
                                                                    .setStaminaCost(0.0F)
                                                                    .addTimeStampedEvents(
                                                                            createTimeStampedEvent(0.25F,  patch -> entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                                    )
                                                                    .addHitEvent(
                                                                            createBiEvent((blockingPatch, target) -> {
                                                                                getPatch(entityPatch).hf_murasama_zandatsu_air_times += 1;
                                                                            })
                                                                    )
                                                            ;
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // DIAGONAL_RL_DOWN_AIR, with the same settings and
                                                        // the same counter increment.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 80);
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(EFNZansetsuAnimations.HF_MURASAMA_SLASH_DIAGONAL_RL_DOWN_AIR)
                                                                    .setConvertTime(0f)
                                                                    .setSpeed(1.0F)
                                                                    .setStaminaCost(0.0F)
                                                                    .addTimeStampedEvents(
                                                                            createTimeStampedEvent(0.25F,  patch -> entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                                    )
                                                                    .addHitEvent(
                                                                            createBiEvent((blockingPatch, target) -> {
                                                                                getPatch(entityPatch).hf_murasama_zandatsu_air_times += 1;
                                                                            })
                                                                    )
                                                            ;
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // HORIZONTAL_RL_MID_AIR, the mirror-named partner of
                                                        // the LR_MID slash that opened the run, at zero
                                                        // convert time.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 80);
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(EFNZansetsuAnimations.HF_MURASAMA_SLASH_HORIZONTAL_RL_MID_AIR)
                                                                    .setConvertTime(0f)
                                                                    .setSpeed(1.0F)
                                                                    .setStaminaCost(0.0F)
                                                                    .addTimeStampedEvents(
                                                                            createTimeStampedEvent(0.25F,  patch -> entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                                    )
                                                                    .addHitEvent(
                                                                            createBiEvent((blockingPatch, target) -> {
                                                                                getPatch(entityPatch).hf_murasama_zandatsu_air_times += 1;
                                                                            })
                                                                    )
                                                            ;
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // VERTICAL_DU_L_AIR; the counter keeps growing past
                                                        // 3 here, since nothing caps it.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 80);
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(EFNZansetsuAnimations.HF_MURASAMA_SLASH_VERTICAL_DU_L_AIR)
                                                                    .setConvertTime(0f)
                                                                    .setSpeed(1.0F)
                                                                    .setStaminaCost(0.0F)
                                                                    .addTimeStampedEvents(
                                                                            createTimeStampedEvent(0.25F,  patch -> entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                                    )
                                                                    .addHitEvent(
                                                                            createBiEvent((blockingPatch, target) -> {
                                                                                getPatch(entityPatch).hf_murasama_zandatsu_air_times += 1;
                                                                            })
                                                                    )
                                                            ;
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // DIAGONAL_LR_DOWN_AIR, with SinStunImmunity 80 and
                                                        // the 0.25 hold stamp like the others.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 80);
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(EFNZansetsuAnimations.HF_MURASAMA_SLASH_DIAGONAL_LR_DOWN_AIR)
                                                                    .setConvertTime(0f)
                                                                    .setSpeed(1.0F)
                                                                    .setStaminaCost(0.0F)
                                                                    .addTimeStampedEvents(
                                                                            createTimeStampedEvent(0.25F,  patch -> entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                                    )
                                                                    .addHitEvent(
                                                                            createBiEvent((blockingPatch, target) -> {
                                                                                getPatch(entityPatch).hf_murasama_zandatsu_air_times += 1;
                                                                            })
                                                                    )
                                                            ;
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // HORIZONTAL_LR_DOWN_AIR, its second use in the run.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 80);
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(EFNZansetsuAnimations.HF_MURASAMA_SLASH_HORIZONTAL_LR_DOWN_AIR)
                                                                    .setConvertTime(0f)
                                                                    .setSpeed(1.0F)
                                                                    .setStaminaCost(0.0F)
                                                                    .addTimeStampedEvents(
                                                                            createTimeStampedEvent(0.25F,  patch -> entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                                    )
                                                                    .addHitEvent(
                                                                            createBiEvent((blockingPatch, target) -> {
                                                                                getPatch(entityPatch).hf_murasama_zandatsu_air_times += 1;
                                                                            })
                                                                    )
                                                            ;
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // VERTICAL_DU_R_AIR, the last slash that grants
                                                        // SinStunImmunity 80 before the closing slash.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 80);
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(EFNZansetsuAnimations.HF_MURASAMA_SLASH_VERTICAL_DU_R_AIR)
                                                                    .setConvertTime(0f)
                                                                    .setSpeed(1.0F)
                                                                    .setStaminaCost(0.0F)
                                                                    .addTimeStampedEvents(
                                                                            createTimeStampedEvent(0.25F,  patch -> entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                                    )
                                                                    .addHitEvent(
                                                                            createBiEvent((blockingPatch, target) -> {
                                                                                getPatch(entityPatch).hf_murasama_zandatsu_air_times += 1;
                                                                            })
                                                                    )
                                                            ;
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            // standby is set when the closing slash starts, not
                                                            // from a hit or a stamp, so the weight-200000
                                                            // standby strafe is unlocked even if this slash
                                                            // misses. This slash makes no SinStunImmunity call,
                                                            // unlike the ones before it.
                                                            getPatch(entityPatch).standby = true;
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(EFNZansetsuAnimations.HF_MURASAMA_SLASH_HORIZONTAL_RL_UP_AIR)
                                                                    .setConvertTime(0f)
                                                                    .setSpeed(1.0F)
                                                                    .setStaminaCost(0.0F)
                                                                    .addTimeStampedEvents(
                                                                            createTimeStampedEvent(0.25F, patch -> {
                                                                                ((PathfinderMob) entityPatch.getOriginal()).m_21195_(EFNMobEffectRegistry.VERTICALSTOP.get());
                                                                                // The boss's own m_21195_ call with VERTICALSTOP
                                                                                // runs whatever the target. The target's two calls
                                                                                // happen only if a target exists at the 0.25 stamp;
                                                                                // otherwise nothing here removes its effects.
                                                                                if (entityPatch.getTarget() != null) {
                                                                                    entityPatch.getTarget().m_21195_(EFNMobEffectRegistry.VERTICALSTOP.get());
                                                                                    entityPatch.getTarget().m_21195_(EFNMobEffectRegistry.HORIZONTAL_STOP.get());
                                                                                }
                                                                                // The hold pose is played inside the same stamp,
                                                                                // after the effect calls.
                                                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f);
                                                                            })
                                                                    )
                                                                    .addHitEvent(
                                                                            createBiEvent((blockingPatch, target) -> {
                                                                                // A hit by this closing slash still counts, but
                                                                                // standby has already been set whether or not it
                                                                                // lands.
                                                                                getPatch(entityPatch).hf_murasama_zandatsu_air_times += 1;
                                                                            })
                                                                    )
                                                            ;
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                            )

                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // Finisher
                                                        // EFNMurasamaAnimations.HF_MURASAMA_ZANDATSU at zero
                                                        // convert time, with no buff, block handler or
                                                        // stamps.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(EFNMurasamaAnimations.HF_MURASAMA_ZANDATSU)
                                                                    .setConvertTime(0f)
                                                                    .setSpeed(1.0F)
                                                                    .setStaminaCost(0.0F)
                                                            ;
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                                    .custom(entityPatch -> {
                                                        // Example: hits on only two slashes leave 2 and the
                                                        // finisher is refused; 3 or more passes. The total
                                                        // is not reset here, only at the next dash.
                                                        if (getPatch(entityPatch).hf_murasama_zandatsu_air_times >= 3) {
                                                            return true;
                                                        }
                                                        return false;
                                                    })
                                            )
                    )

                    .newBehaviorSeries(
                            CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                                            .weight(1000000.0F)
                                            .cooldown(20)
                                            .canBeInterrupted(false)
                                            .looping(false)
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // Stage switch (weight 1000000, cooldown 20). It
                                                        // calls SinStunImmunity with 60, sets p2, which many
                                                        // later steps require, hands m_21008_ MAIN_HAND and
                                                        // a new EXCALIBUR_ARTHUR2 stack, and plays
                                                        // ExcaliburAnimations.ENHANCED.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 60);
                                                            // p2 is set as the behavior starts, so the predicate
                                                            // below turns false straight away. Nothing in this
                                                            // file sets p2 back to false, so the switch can run
                                                            // only once per patch.
                                                            getPatch(entityPatch).p2 = true;
                                                            ((PathfinderMob) entityPatch.getOriginal()).m_21008_(InteractionHand.MAIN_HAND, new ItemStack(MideVoModItems.EXCALIBUR_ARTHUR2.get()));
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(ExcaliburAnimations.ENHANCED)
                                                                    .setConvertTime(0.1f)
                                                                    .setSpeed(1.0F)
                                                                    .setStaminaCost(0.0F)
                                                                    ;
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })
                                                    .custom(entityPatch -> {
                                                        // Example: with m_21233_ 500, m_21223_ 250 gives 500
                                                        // >= 500 and passes, while 251 gives 502 and fails.
                                                        // p2 must still be false.
                                                        if (((PathfinderMob) entityPatch.getOriginal()).m_21233_() >= ((PathfinderMob)entityPatch.getOriginal()).m_21223_() * 2
                                                                && !getPatch(entityPatch).p2) {
                                                            return true;
                                                        }
                                                        return false;
                                                    })
                                            )
                    )
                    .newBehaviorSeries(
                            CombatBehaviors.BehaviorSeries.<HumanoidMobPatch<?>>builder()
                                            .weight(1000000.0F)
                                            .cooldown(100)
                                            .canBeInterrupted(false)
                                            .looping(false)
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // Ultimate series (weight 1000000, cooldown 100): a
                                                        // strafe gated on a steeper health ratio than the
                                                        // stage switch, with p2 set and excalibur still
                                                        // false, followed by EXCALIBUR_ULTIMATE.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0f).setClockwise(-0f);
                                                            iac.actStrafing(wanderMotionSet);
                                                        }
                                                    })
                                                    .custom(entityPatch -> {
                                                        // Example with m_21233_ 300: m_21223_ 100 gives 300
                                                        // >= 300 and passes; 101 gives 303 and fails. p2
                                                        // must already be set by the stage switch, and
                                                        // excalibur must still be false.
                                                        if (((PathfinderMob) entityPatch.getOriginal()).m_21233_() >= ((PathfinderMob)entityPatch.getOriginal()).m_21223_() * 3
                                                                && getPatch(entityPatch).p2
                                                                && !getPatch(entityPatch).excalibur) {
                                                            return true;
                                                        }
                                                        return false;

                                                    })
                                            )
                                            .nextBehavior(new AdvancedBehaviorBuilder<HumanoidMobPatch<?>>()
                                                    .tryProcessSetHurtResistLevel(2)
                                                    .behavior(entityPatch -> {
                                                        // The ultimate step has no predicate, so the
                                                        // strafe's check is its only gate. It calls
                                                        // SinStunImmunity with 100, marks with DANGER_BLACK,
                                                        // calls Buff.DamageResistance with 100 and 2 + 7,
                                                        // which is 9, and sets stamina to 100 outright
                                                        // rather than adding to it.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 100);
                                                            danger(entityPatch,StarsParticleType.DANGER_BLACK.get());
                                                            Buff.DamageResistance((LivingEntity) entityPatch.getOriginal(), 100, 2 + 7);
                                                            getPatch(entityPatch).setStamina(100);
                                                            // excalibur is set by the 0.25 stamp, not when the
                                                            // behavior starts. If EXCALIBUR_ULTIMATE ends before
                                                            // that stamp, the flag stays false and the series
                                                            // can be chosen again once its cooldown of 100 has
                                                            // passed.
                                                            AnimationMotionSet animationMotionSet = AnimationMotionSet
                                                                    .create(ExcaliburAnimations.EXCALIBUR_ULTIMATE)
                                                                    .setConvertTime(0.2f)
                                                                    .setSpeed(1.0F)
                                                                    .setStaminaCost(0.0F)
                                                                    .addTimeStampedEvents(
                                                                            createTimeStampedEvent(0.25F,  patch -> getPatch(entityPatch).excalibur = true)
                                                                    )
                                                                    ;
                                                            iac.actAnimationMotion(animationMotionSet,SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })

                                            )
                    )

                    ;
}
