/*
 * Builds the scythe combat script for mobs whose Epic Fight patch is an EndGolemPatch. It is one
 * static CombatBehaviors builder plus the helpers its lambdas call. Each step pairs a gate (the
 * custom lambda) with an action (the behavior lambda). Gates read and often write flags on the
 * golem patch, such as phase, p2, p3, standby, air_slash, auto5 and spire_skill, and the actions
 * of the same or later steps read those flags to pick an animation. The percent roll from random()
 * is made inside gates, so a step's choice is fixed before its action runs. Phase changes rest on
 * one-shot flags that a gate sets and a later gate clears, and the summon helpers spawn VoidFist,
 * VoidRune and VoidHowitzer entities around the golem.
 */
package com.midevo.littlesun.entity.ai.end_golem;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.midevo.evvirex.gameassets.BossAnimation;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.gameassets.SpireAnimations;
import com.midevo.evvirex.init.MideVoEntities;
import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.littlesun.entity.VoidFist.VoidFist;
import com.midevo.littlesun.entity.ai.Buff;
import com.midevo.littlesun.entity.cataclysm.VoidHowitzer.VoidHowitzer;
import com.midevo.littlesun.entity.cataclysm.VoidRune.VoidRune;
import com.guhao.stars.regirster.StarsParticleType;
import com.guhao.stars.regirster.StarsSounds;
import com.evvirex.duel_dimension.worldgen.DuelDimensions;
import com.hm.efn.gameasset.animations.EFNDodgeAnimations;
import com.hm.efn.gameasset.animations.EFNExsiliumgladiusAnimations;
import com.hm.efn.gameasset.animations.EFNScytheAnimations;
import com.hm.efn.gameasset.animations.EFNSkillAnimations;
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
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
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
 * Holds no instance state and every member is static. Per-golem state lives on the EndGolemPatch
 * that getPatch casts to. The GuardMotionSet built in createGuardBehaviorBeaten and every lambda
 * inside SCYTHE are created once, when the class initialises, and are then shared by every golem
 * that runs SCYTHE. Anything those shared objects hold, such as parry_times, is therefore common
 * to all golems rather than kept per mob.
 */
public class EndGolemAI {

    /**
     * Builds the first step of the first SCYTHE series. The step passes only when the target is a
     * player and one of two things holds: the golem lacks STUN_IMMUNITY while the player's state
     * level is 1 or 2, or the golem is in phase 2. On passing, the step forces phase 1, sets hurt
     * resistance 2, applies the guard motion set and plays SPEAR_GUARD. This method is private and
     * is called only while SCYTHE is built, so one builder and one guard set serve every golem.
     */
    private static CombatBehaviors.Behavior.Builder<HumanoidMobPatch<?>> createGuardBehaviorBeaten() {
        AdvancedBehaviorBuilder<HumanoidMobPatch<?>> builder = new AdvancedBehaviorBuilder<>();
        GuardMotion greatswordGuard = new GuardMotion(AnimationsX.SPEAR_GUARD, true, 0.7F);
        // A single GuardMotionSet is created here and captured by the gate lambda below. Because
        // the enclosing method runs only once, this is the same object for every golem that uses
        // SCYTHE. Any field written on it, as parry_times is a few lines down, is visible to all
        // of them.
        GuardMotionSet guardMotionSet = GuardMotionSet.create(10).setParryTimes(2).setSpecificGuardMotion(greatswordGuard).setStunImmunityTime(20);
        // The gate both tests and mutates: it rewrites parry_times on the shared set and may call
        // setPhase. Evaluating it therefore has effects of its own, apart from whatever the step
        // then does.
        builder.custom(entityPatch -> {
            Random rand = new Random();
            rand.nextInt(19);
            // parry_times is set back to 2 on every evaluation. Whatever value the shared set held
            // before, it holds 2 once this gate has run.
            int guard = 2;
            guardMotionSet.parry_times = guard;

            // A missing target gives null. The instanceof test below is false for null, so with no
            // target the gate falls through to false and the guard step is not offered.
            LivingEntity livingEntity = entityPatch.getTarget();

            if (livingEntity instanceof Player player) {
                PlayerPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);

                EndGolemPatch endgolemPatch = (EndGolemPatch) (Object) entityPatch;
                // The level read from the player's entity state decides the first branch of the
                // test below. Only levels 1 and 2 satisfy it, so a player at level 0, or at 3 and
                // above, can trigger the guard only while the golem is in phase 2.
                int playerLevel = playerPatch.getEntityState().getLevel();

                // && binds tighter than ||, so this reads: (no STUN_IMMUNITY per m_21023_ and
                // level above 0 and below 3) or phase 2. Example: a level-2 player facing a golem
                // without STUN_IMMUNITY passes. A level-3 player passes only when the golem is in
                // phase 2, and in that case the immunity and level tests are ignored.
                if (!entityPatch.getOriginal().m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) && (playerLevel > 0) && (playerLevel < 3)
                        || isPhase(entityPatch, 2)) {


                    // Passing forces the phase to 1. That is the value tested by the
                    // isPhase(entityPatch, 1) calls in the later SCYTHE gates, so a golem left in
                    // phase 2 is returned to those moves by this guard.
                    setPhase(entityPatch, 1);

                    return true;
                }
            }

            return false;
        });
        // Hurt resistance 2 during the guard, one level above the resistance 1 used by the pause
        // that follows it in the same series.
        builder.tryProcessSetHurtResistLevel(2);
        builder.tryProcessGuardMotion(guardMotionSet);
        // Besides the guard motion set, the step plays SPEAR_GUARD directly with no transition.
        // This is the same animation the GuardMotion at the top of the method wraps.
        builder.tryProcessCustomBehavior(entityPatch -> {
            entityPatch.playAnimationSynchronized(AnimationsX.SPEAR_GUARD, 0.0F);
        });
        // The guard is offered only within distance 0 to 4.5, slightly tighter than the 4.6 band
        // used by the attack steps in SCYTHE.
        builder.withinDistance(0D, 4.5D);
        builder.process();
        return builder;
    }
    /**
     * Returns false for any patch that is not an EndGolemPatch, so every phase gate in SCYTHE
     * fails on other patch types instead of throwing. The result is a boxed Boolean, which callers
     * unbox in their if and && tests.
     */
    public static Boolean isPhase(EntityPatch<?> entityPatch, int phase) {
        if (entityPatch instanceof EndGolemPatch golemPatch) {
            return golemPatch.getPhase() == phase;
        }
        return false;
    }

    /**
     * Does nothing at all for a patch that is not an EndGolemPatch. This differs from getPatch,
     * which throws for such a patch.
     */
    public static void setPhase(EntityPatch<?> entityPatch, int phase) {
        if (entityPatch instanceof EndGolemPatch golemPatch) {
            golemPatch.setPhase(phase);
        }
    }

    /**
     * Unchecked cast: a patch of any other type throws ClassCastException here. Every gate and
     * action in SCYTHE that calls getPatch therefore requires the patch to be an EndGolemPatch.
     * Some gates call getPatch before any isPhase test, for example the start_battle, standby,
     * standby1, p3_next and throw_dart gates, so the isPhase test gives them no protection.
     */
    public static EndGolemPatch getPatch(LivingEntityPatch<?> livingEntityPatch) {
        return (EndGolemPatch) livingEntityPatch;
    }

    /**
     * Plays the warning cue before a heavy attack. On a ServerLevel it plays StarsSounds.DANGER at
     * the golem and sends one particle of the given type onto each player found nearby. SCYTHE
     * calls it with DANGER_BLACK, DANGER_BLUE or DANGER_RED depending on the attack. On any other
     * level the whole method is skipped.
     */
    public static void danger(LivingEntityPatch<?> entityPatch, SimpleParticleType particleType) {
        // Both tests must hold: f_46443_ must be false, and the level must be a ServerLevel. The
        // pattern binding serverLevel is what the particle call later in the method needs. If
        // either test fails, neither the sound nor any particle is produced.
        if (!entityPatch.getOriginal().m_9236_().f_46443_ &&
                entityPatch.getOriginal().m_9236_() instanceof ServerLevel serverLevel) {

            // The first argument is null, and the sound uses SoundSource.BLOCKS with volume 10.0
            // and pitch 1.0. It is played from the golem's m_20183_ position.
            entityPatch.getOriginal().m_9236_().m_5594_(
                    null,
                    entityPatch.getOriginal().m_20183_(),
                    StarsSounds.DANGER.get(),
                    SoundSource.BLOCKS,
                    10.0F,
                    1.0F
            );

            // The search box is the golem's m_20191_ box passed through m_82400_ with 20. Only
            // Player entities inside it are collected by the query on the next line.
            AABB aabb = entityPatch.getOriginal().m_20191_().m_82400_(20);
            // The filter keeps a player only when m_5833_ is false and m_6084_ is true. An empty
            // list means no particles are sent, but the sound above has already played.
            List<Player> list = entityPatch.getOriginal().m_9236_().m_6443_(Player.class, aabb, (otherPlayer) -> !otherPlayer.m_5833_() && otherPlayer.m_6084_());

            for (Player player : list) {
                // Each listed player gets one call with count 1, zero offset on all three axes and
                // zero speed, placed at that player's m_20185_, m_20186_ and m_20189_ coordinates.
                // With three players in range, three separate calls are made.
                serverLevel.m_8767_(
                        particleType,
                        player.m_20185_(),
                        player.m_20186_(),
                        player.m_20189_(),
                        1, // 粒子数量
                        0D, 0D, 0D,
                        0D
                );
            }
        }
    }




    /**
     * Percent roll used by the branch choices inside SCYTHE's gates and by one inner choice in a
     * phase-two step.
     */
    private static int random() {

        Random random = new Random();

        // nextInt(100) yields 0 to 99, so adding 1 gives 1 to 100 inclusive. A test p <= 25 passes
        // for exactly 25 of the 100 values, a 25 percent chance, and p <= 50 for 50 percent. A
        // fresh Random is created on each call.
        return random.nextInt(100) + 1;
    }

    /**
     * The complete combat script. Each newBehaviorSeries adds a weighted series, and nextBehavior
     * chains its steps; each step carries a hurt resistance level, an action, and optional
     * distance and custom gates. Series with huge weights (1e6 to 1e8) sit behind one-shot or
     * ratio-based gates, so when such a gate passes they heavily outweigh the ordinary series
     * weighted 100 or 140. Every series sets canBeInterrupted(false) and looping(false).
     */
    public static final CombatBehaviors.Builder<HumanoidMobPatch<?>> SCYTHE = CombatBehaviors.builder()


            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(1000000.0F)
                    .cooldown(8)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(createGuardBehaviorBeaten())
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                // Second step of the guard series (weight 1e6, cooldown 8): a
                                // short stand-still with hurt resistance 1. It is offered only
                                // when its gate below finds the golem without STUN_IMMUNITY and
                                // grants it.
                                if (entityPatch instanceof IAdvancedCapability iac) {


                                    // One unit of wander and inaction with forward 0.0 and
                                    // clockwise -0.0 gives a pause with no strafing direction.
                                    // -0.0F compares equal to 0.0F in Java float arithmetic.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(-0.0F);
                                    iac.actStrafing(wanderMotionSet);

                                }
                            })


                            .custom(
                                    entityPatch -> {



                                        // The gate both tests and acts. When m_21023_ reports no
                                        // STUN_IMMUNITY, the gate calls Buff.StunImmunity with 60
                                        // and passes, so the call has already been made before the
                                        // pause runs. When m_21023_ reports the effect, nothing is
                                        // applied and the step is refused.
                                        if (!entityPatch.getOriginal().m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())) {

                                            Buff.StunImmunity(entityPatch.getOriginal(), 60);

                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )
            )



            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(10000000.0F)
                    .cooldown(1000000)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Opening series (weight 1e7, cooldown 1000000): a drift, a catch
                                // that equips END_SONG, a pause, then a drain grab with void
                                // fists. Its first gate needs start_battle and a target within 8.
                                // The huge cooldown keeps the series from being picked again for
                                // that long after it runs.
                                if (entityPatch instanceof IAdvancedCapability iac) {


                                    // Buff.SinStunImmunity with 40 is called before the strafe
                                    // starts, so its effect covers the drift. Many later actions
                                    // in SCYTHE make the same call first, with durations between 5
                                    // and 100.
                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);
                                    // A slow drift of 3 units with forward 0.1 and clockwise 0.1,
                                    // unlike the zero-direction pauses used throughout the other
                                    // series.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(3).setInactionTime(3).setForwardDirection(0.1F).setClockwise(0.1F);
                                    iac.actStrafing(wanderMotionSet);

                                }
                            })

                            .withinDistance(0D, 8D)
                            .custom(
                                    entityPatch -> {
                                        // Reads start_battle without resetting it. The flag is
                                        // still true when the next step's gate checks it, and that
                                        // gate is the one that clears it.
                                        if (getPatch(entityPatch).start_battle) {
                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // The catch step. It runs only if start_battle is still true,
                                // which its gate checks and then clears.
                                if (entityPatch instanceof IAdvancedCapability iac) {


                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);
                                    // The black particle marks each nearby player before the catch
                                    // starts. danger only does anything on a ServerLevel.
                                    danger(entityPatch, StarsParticleType.DANGER_BLACK.get());
                                    // EVERLASTING_ALLEGIANCE_CATCH with a 0.2 transition, speed
                                    // 1.0 and no stamina cost. Its single timed event fires when
                                    // the animation reaches 0.45.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.EVERLASTING_ALLEGIANCE_CATCH)
                                            .setConvertTime(0.2F).setSpeed(1.0F).setStaminaCost(0)
                                            .addTimeStampedEvents(
                                                    LivingEntityPatchEvent.createTimeStampedEvent(0.45F, livingEntityPatch -> {
                                                        // At 0.45 the event clears start_battle0 and passes
                                                        // a newly built END_SONG stack for the main hand to
                                                        // m_21008_. The stack is created inside the event,
                                                        // so each run builds its own stack rather than
                                                        // sharing one.
                                                        getPatch(entityPatch).start_battle0 = false;
                                                        entityPatch.getOriginal().m_21008_(
                                                                InteractionHand.MAIN_HAND,
                                                                new ItemStack(MideVoModItems.END_SONG.get())
                                                        );

                                                    })

                                            );
                                    // SPPlayAnimationAndSetTarget::new is the packet factory
                                    // passed to actAnimationMotion, the same one every
                                    // actAnimationMotion call in this file passes.
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);


                                }
                            })
                            .custom(
                                    entityPatch -> {


                                        // Clearing start_battle here makes the opening one-shot.
                                        // Once this gate has passed, both it and the first step's
                                        // gate fail until the flag is true again.
                                        if (getPatch(entityPatch).start_battle) {
                                            getPatch(entityPatch).start_battle = false;
                                            return true;
                                        }

                                        return false;
                                    }
                            )
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(3)
                            .behavior(entityPatch -> {
                                // The third step has no gate and uses hurt resistance 3, the
                                // highest level in SCYTHE, for a two-unit pause between the catch
                                // and the drain grab.
                                if (entityPatch instanceof IAdvancedCapability iac) {


                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);


                                    iac.actStrafing(wanderMotionSet);

                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            
                            .behavior(entityPatch -> {
                                // The fourth step has no gate of its own. It grants 40 of stun
                                // immunity before the drain grab begins.
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);

                                    // SCYTHE_SKILL_01_GRAB_DRAIN1 blends in over a long 1.0
                                    // transition. Its hit event runs for each target struck, while
                                    // the three timed events fire at 0.2, 0.6 and 1.0 whether or
                                    // not anything was hit.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.SCYTHE_SKILL_01_GRAB_DRAIN1).setConvertTime(1.0F).setSpeed(1.0F).setStaminaCost(0)
                                            .addHitEvent(
                                                    LivingEntityPatchEvent.createBiEvent((sourcePatch, target) -> {
                                                        // A target without a LivingEntityPatch gives null
                                                        // and is skipped. Otherwise the target is forced
                                                        // into BIPED_SCYTHE_SKILL_01_GRAB_DRAIN_HIT with no
                                                        // transition, synchronised through
                                                        // playAnimationSynchronized.
                                                        LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                        if (livingEntityPatch != null) {
                                                            livingEntityPatch.playAnimationSynchronized(ExtraAnimations.BIPED_SCYTHE_SKILL_01_GRAB_DRAIN_HIT, 0.0F);
                                                        }
                                                    })
                                            )
                                            .addTimeStampedEvents(
                                                    LivingEntityPatchEvent.createTimeStampedEvent(0.2F, livingEntityPatch -> {
                                                        // A dense ring at 0.2: 20 fists with y_offset 1
                                                        // within radius 6.0, placed evenly by area through
                                                        // the three-argument overload.
                                                        summonVoidFist(entityPatch, 20, 1, 6.0);
                                                    }),
                                                    LivingEntityPatchEvent.createTimeStampedEvent(0.6F, livingEntityPatch -> {
                                                        // The one-argument overload adds 1 to 5 more fists
                                                        // within 6 at 0.6 and again at 1.0. The whole grab
                                                        // therefore spawns between 20 + 2 = 22 and 20 + 10 =
                                                        // 30 fists.
                                                        summonVoidFist(entityPatch);
                                                    }),
                                                    LivingEntityPatchEvent.createTimeStampedEvent(1.0F, livingEntityPatch -> {
                                                        summonVoidFist(entityPatch);
                                                    })
                                            );
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);


                                }
                            })

                    )
            )

            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100000000.0F)
                    .cooldown(20)
                    .canBeInterrupted(false)
                    .looping(false)

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)

                            .behavior(entityPatch -> {
                                // Standby series (weight 1e8, cooldown 20): a single long pause,
                                // offered while standby is true. The slam series sets standby when
                                // it starts before phase two.
                                if (entityPatch instanceof IAdvancedCapability iac) {


                                    // The 30 passed to both create and setInactionTime makes this
                                    // the longest wait in SCYTHE; the other pauses use 1 to 3.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(30).setInactionTime(30).setForwardDirection(0.0F).setClockwise(0.0F);


                                    iac.actStrafing(wanderMotionSet);

                                }
                            })

                            .custom(
                                    entityPatch -> {


                                        // standby is one-shot: the gate resets it as it passes.
                                        // Each setting by the slam series therefore allows exactly
                                        // one pause.
                                        if (getPatch(entityPatch).standby) {
                                            getPatch(entityPatch).standby = false;
                                            return true;
                                        }


                                        return false;
                                    }
                            )
                    )
            )

            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(1000000.0F)
                    .cooldown(40) // 冷却
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Phase-two entry attack (weight 1e6, cooldown 40). Its gate needs
                                // p2 false and m_21223_ below two thirds of m_21233_. The action
                                // sets p2 itself, so the gate cannot pass again while p2 stays
                                // true.
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    // Stun immunity of 60, longer than the 40 used by most
                                    // ordinary steps. Stamina is then set to 130 outright, not
                                    // added to the current value.
                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 60);
                                    iac.setStamina(130);

                                    // With a target present, the target receives f_216964_ for 70
                                    // ticks at amplifier 0. A null target skips this, and the
                                    // attack still plays.
                                    if (entityPatch.getTarget() != null) {
                                        LivingEntity livingEntity = entityPatch.getTarget();
                                        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 70, 0));
                                    }

                                    // p2 is set at the start of the action, before the animation,
                                    // so every p2 test switches over at once. The entry gate fails
                                    // from here on, summonVoidRune starts placing runes, and the
                                    // p2 branches of the dash steps and the exsiliumgladius roll
                                    // become reachable.
                                    getPatch(entityPatch).p2 = true;
                                    // SCYTHE_SCARLET_END_BOSS with five timed fist bursts of
                                    // rising size. The bursts spawn 5, 5, 10, 15 and 20 fists at
                                    // 0.2, 1.0, 2.0, 3.0 and 3.4, with radii 8 to 20 and y_offset
                                    // 1 to 4, which makes 55 fists, each with lifetime 80.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(SpireAnimations.SCYTHE_SCARLET_END_BOSS).setConvertTime(0.4F).setSpeed(1.0F).setStaminaCost(0)
                                            .addTimeStampedEvents(

                                                    LivingEntityPatchEvent.createTimeStampedEvent(0.2F, livingEntityPatch -> {
                                                        // The lifetime overload is used here. In the
                                                        // END_GREAT_TOWER_LEVEL_KEY dimension these fists
                                                        // gather around a fixed point instead of around the
                                                        // golem.
                                                        summonVoidFist(entityPatch, 5, 1, 8.0,80);
                                                    }),
                                                    LivingEntityPatchEvent.createTimeStampedEvent(1.0F, livingEntityPatch -> {
                                                        summonVoidFist(entityPatch, 5, 2, 12.0,80);
                                                    }),
                                                    LivingEntityPatchEvent.createTimeStampedEvent(2.0F, livingEntityPatch -> {
                                                        summonVoidFist(entityPatch, 10, 2, 15.0,80);
                                                    }),
                                                    LivingEntityPatchEvent.createTimeStampedEvent(3.0F, livingEntityPatch -> {
                                                        summonVoidFist(entityPatch, 15, 3, 20.0,80);
                                                    }),
                                                    LivingEntityPatchEvent.createTimeStampedEvent(3.4F, livingEntityPatch -> {
                                                        // The last burst uses y_offset 4, so outside the
                                                        // tower dimension its fists sit between 0.1 and 0.1
                                                        // + 0.6 × 4 = 2.5 above the golem's y. The first
                                                        // burst's range is 0.1 to 0.7.
                                                        summonVoidFist(entityPatch, 20, 4, 20.0,80);
                                                    })


                                            )


                                            .addBlockedEvents(
                                                    LivingEntityPatchEvent.createBlockedEvent(
                                                            true,
                                                            (sourcePatch, target) -> {
                                                                // Block handler for this attack. Only a blocking
                                                                // player is considered; any other blocker returns
                                                                // without effect.
                                                                if (target instanceof Player player) {
                                                                    // The animator's player is fetched with
                                                                    // getPlayerFor(null), and its current animation is
                                                                    // unwrapped with get() and cast to DynamicAnimation
                                                                    // so its type can be tested.
                                                                    AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                                                    DynamicAnimation currentAnim = (DynamicAnimation) animPlayer.getAnimation().get();
                                                                    // Only an AttackAnimation carries phases. Any other
                                                                    // animation found here leaves the blocking player
                                                                    // untouched.
                                                                    if (currentAnim instanceof AttackAnimation attackAnim) {
                                                                        float elapsedTime = animPlayer.getElapsedTime();
                                                                        // getPhaseOrderByTime maps the animator's elapsed
                                                                        // time onto the attack's phase order, so the same
                                                                        // block is treated differently depending on when in
                                                                        // the swing it lands.
                                                                        int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
                                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                        // Only phase order 2 breaks the guard, forcing
                                                                        // PARRY_BREAK3 on the player with no transition. A
                                                                        // block in any other phase passes with no extra
                                                                        // effect from this handler.
                                                                        if (phaseIndex == 2) {
                                                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0.0F);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                    )
                                            );
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })


                            .custom(
                                    entityPatch -> {
                                        // A ratio test without division: m_21233_ × 2 > m_21223_ ×
                                        // 3 means m_21223_ is below two thirds of m_21233_.
                                        // Example with m_21233_ 300: m_21223_ 199 gives 600 > 597
                                        // and passes, while 200 gives 600 > 600 and fails. p2 must
                                        // also still be false.
                                        if ((!getPatch(entityPatch).p2) && (entityPatch.getOriginal().m_21233_() * 2 > entityPatch.getOriginal().m_21223_() * 3)) {
                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )
            )


            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(140)
                    .cooldown(10)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Short scythe string (weight 140, cooldown 10): SCYTHE_AUTO1, a
                                // two-unit pause, then SCYTHE_AUTO2, each attack within 4.6 and in
                                // phase 1. Weight 140 is the heaviest among the ordinary series,
                                // which weigh 100.
                                if (entityPatch instanceof IAdvancedCapability iac) {


                                    // The auto attacks in this series and the next share a 0.05
                                    // transition, speed 1.3 and no stamina cost. Only the time of
                                    // the hold-pose event differs between them.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_AUTO1).setConvertTime(0.05F).setSpeed(1.3F).setStaminaCost(0)
                                            .addTimeStampedEvents(

                                                    LivingEntityPatchEvent.createTimeStampedEvent(0.85F, livingEntityPatch -> {
                                                        // At 0.85 the golem is switched to
                                                        // BIPED_HOLD_LONGSWORD with no transition. The hold
                                                        // pose replaces whatever remains of AUTO1 from that
                                                        // point on.
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                                    })


                                            );

                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);


                                }
                            })

                            .withinDistance(0D, 4.6F)


                            .custom((entityPatch) -> {
                                        // Any phase value other than 1 fails this gate, including
                                        // the phase 2 that the guard step looks for.
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        }
                                        return false;
                                    }
                            )


                    )


                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)

                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {


                                    // The pause between the two attacks has no gate, and drops
                                    // hurt resistance to 1 for its two units.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);


                                    iac.actStrafing(wanderMotionSet);

                                }
                            })

                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {


                                    AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_AUTO2).setConvertTime(0.05F).setSpeed(1.3F).setStaminaCost(0)
                                            .addTimeStampedEvents(
                                                    LivingEntityPatchEvent.createTimeStampedEvent(0.95F, livingEntityPatch -> {

                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                                    })
                                            );
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);

                                }
                            })

                            .withinDistance(0D, 4.6F)

                            .custom((entityPatch) -> {
                                        // The second attack repeats the phase-1 test. The pause
                                        // before it did not check the phase, so this gate checks
                                        // it again.
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        }
                                        return false;
                                    }
                            )


                    )
            )

            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(140)
                    .cooldown(10)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Counterpart of the previous series with SCYTHE_AUTO3 and
                                // SCYTHE_AUTO4, using the same weight 140, cooldown 10, pause and
                                // 4.6 range.
                                if (entityPatch instanceof IAdvancedCapability iac) {


                                    AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_AUTO3).setConvertTime(0.05F).setSpeed(1.3F).setStaminaCost(0)
                                            .addTimeStampedEvents(

                                                    LivingEntityPatchEvent.createTimeStampedEvent(0.85F, livingEntityPatch -> {
                                                        // AUTO3 switches to the hold pose at 0.85, the same
                                                        // time as AUTO1.
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                                    })


                                            );

                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);


                                }
                            })

                            .withinDistance(0D, 4.6F)


                            .custom((entityPatch) -> {
                                        // Phase 1 is required for this series' first attack as
                                        // well, so the opening guard's phase reset matters here
                                        // too.
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        }
                                        return false;
                                    }
                            )


                    )


                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)

                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {


                                    // An ungated two-unit pause with hurt resistance 1 separates
                                    // AUTO3 from AUTO4.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);


                                    iac.actStrafing(wanderMotionSet);

                                }
                            })

                    )


                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {


                                    AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_AUTO4).setConvertTime(0.05F).setSpeed(1.3F).setStaminaCost(0)
                                            .addTimeStampedEvents(
                                                    LivingEntityPatchEvent.createTimeStampedEvent(1.0F, livingEntityPatch -> {

                                                        // AUTO4 holds out the longest of the four autos
                                                        // before the hold pose, at 1.0.
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                                    })
                                            );
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);

                                }
                            })

                            .withinDistance(0D, 4.6F)


                            .custom((entityPatch) -> {
                                        // The closing attack is again offered only within 4.6 and
                                        // in phase 1.
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        }
                                        return false;
                                    }
                            )


                    )
            )


            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100)
                    .cooldown(35) // 冷却
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Long combo (weight 100, cooldown 35) of thirteen steps. The
                                // sequence is: a pause, YAMATO_STEP_F, a rolled air slash or
                                // AUTO5, a dash or pause, two pauses, a step, a second roll, a
                                // dash or pause, two pauses, a step, and a closing AUTO5 or
                                // harvest. Only the first gate is a plain phase-1 test; later
                                // gates also roll or read air_slash, auto5 and p2.
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);

                                    // A two-unit pause with zero direction. This shape of
                                    // WanderMotionSet recurs across the combos as the filler
                                    // between attacks.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);


                                    iac.actStrafing(wanderMotionSet);

                                }
                            })
                            .custom(
                                    entityPatch -> {
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);

                                    // YAMATO_STEP_F is a plain move with no events, blended over
                                    // 0.05 at speed 1.0. It must be within 4.6 and in phase 1.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_F).setConvertTime(0.05F).setSpeed(1.0F).setStaminaCost(0);


                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);


                                }
                            })

                            .withinDistance(0D, 4.6F)


                            .custom((entityPatch) -> {
                                        // The step shares the phase-1 requirement but, unlike the
                                        // roll steps that follow, changes no flags.
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        }
                                        return false;
                                    }
                            )

                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)

                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);


                                    // The branch is chosen by this step's gate, which runs first
                                    // and leaves exactly one of air_slash and auto5 true. One of
                                    // the two branches therefore always plays once the gate has
                                    // passed.
                                    if (getPatch(entityPatch).air_slash) {
                                        // The rolled air slash has no transition and runs at speed
                                        // 0.9. A block by a player at any moment forces
                                        // PARRY_BREAK_BOSS.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_AIR_SLASH).setConvertTime(0.0F).setSpeed(0.9F).setStaminaCost(0)

                                                .addBlockedEvents(
                                                        LivingEntityPatchEvent.createBlockedEvent(
                                                                true,
                                                                (sourcePatch, target) -> {
                                                                    if (target instanceof Player player) {
                                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0.0F);
                                                                    }
                                                                }
                                                        )
                                                );
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    } else if (getPatch(entityPatch).auto5) {
                                        // AUTO5 breaks a block only in phase order 1, with
                                        // EFN_GUARD_ACTIVE_HIT3. It adds two timed events: a rune
                                        // at 1.1 and the hold pose at 1.6.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_AUTO5).setConvertTime(0.15F).setSpeed(0.9F).setStaminaCost(0)

                                                .addBlockedEvents(
                                                        LivingEntityPatchEvent.createBlockedEvent(
                                                                true,
                                                                (sourcePatch, target) -> {
                                                                    if (target instanceof Player player) {
                                                                        AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                                                        DynamicAnimation currentAnim = (DynamicAnimation) animPlayer.getAnimation().get();
                                                                        if (currentAnim instanceof AttackAnimation attackAnim) {
                                                                            float elapsedTime = animPlayer.getElapsedTime();
                                                                            int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
                                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                            if (phaseIndex == 1) {
                                                                                playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0.0F);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                        )


                                                )

                                                .addTimeStampedEvents(
                                                        LivingEntityPatchEvent.createTimeStampedEvent(1.1F, livingEntityPatch -> {
                                                            // At 1.1 a VoidRune is requested 2.0 in front of the
                                                            // golem. summonVoidRune does nothing until p2 is
                                                            // set, so before phase two this AUTO5 spawns no
                                                            // rune.
                                                            summonVoidRune(entityPatch, 2.0F);
                                                        }),

                                                        LivingEntityPatchEvent.createTimeStampedEvent(1.6F, livingEntityPatch -> {
                                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                                        })
                                                );

                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }
                                }
                            })

                            .custom(
                                    entityPatch -> {
                                        if (isPhase(entityPatch, 1)) {
                                            // The roll is made each time this gate runs, and both
                                            // flags are cleared first, so exactly one is true
                                            // afterwards. p 1 to 50 picks air_slash and 51 to 100
                                            // picks auto5; for example, p = 50 gives the air slash
                                            // and p = 51 gives AUTO5.
                                            int p = random();

                                            getPatch(entityPatch).air_slash = false;
                                            getPatch(entityPatch).auto5 = false;
                                            if (p <= 50) {
                                                getPatch(entityPatch).air_slash = true;
                                            } else {
                                                getPatch(entityPatch).auto5 = true;
                                            }


                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    // SCYTHE_DASH plays only when p2 is set and auto5 was rolled.
                                    // Otherwise this step becomes a two-unit pause with stun
                                    // immunity 40.
                                    if (getPatch(entityPatch).p2 && (getPatch(entityPatch).auto5)) {
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_DASH).setConvertTime(0.05F).setSpeed(1.1F).setStaminaCost(0);
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    } else {
                                        Buff.SinStunImmunity(entityPatch.getOriginal(), 40);
                                        WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                        iac.actStrafing(wanderMotionSet);
                                    }

                                }
                            })


                            .custom(
                                    entityPatch -> {
                                        // Passes on an air_slash roll in phase 1, or whenever p2
                                        // is set, regardless of phase or roll. Before phase two,
                                        // an AUTO5 roll therefore fails this gate. After p2 the
                                        // gate always passes, and the action picks the dash or the
                                        // pause from auto5.
                                        if (((isPhase(entityPatch, 1)) && (getPatch(entityPatch).air_slash)) || (getPatch(entityPatch).p2)) {
                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // An ungated two-unit pause, with stun immunity refreshed first.
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);

                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);

                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);

                                    // A one-unit pause follows the two-unit one before the next
                                    // dodge.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);

                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);

                                    // The second YAMATO_STEP_F of the combo has no gate and no
                                    // range check, unlike the first.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_F).setConvertTime(0.05F).setSpeed(1.0F).setStaminaCost(0);


                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);


                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);

                                    // The air_slash and auto5 flags read here come from this
                                    // step's own gate, which rerolled them just before. The
                                    // previous roll does not carry over.
                                    if (getPatch(entityPatch).air_slash) {
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_AIR_SLASH).setConvertTime(0.0F).setSpeed(0.9F).setStaminaCost(0)

                                                .addBlockedEvents(
                                                        LivingEntityPatchEvent.createBlockedEvent(
                                                                true,
                                                                (sourcePatch, target) -> {
                                                                    if (target instanceof Player player) {
                                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0.0F);
                                                                    }
                                                                }
                                                        )
                                                );
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    } else if (getPatch(entityPatch).auto5) {
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_AUTO5).setConvertTime(0.15F).setSpeed(0.9F).setStaminaCost(0)

                                                .addBlockedEvents(
                                                        LivingEntityPatchEvent.createBlockedEvent(
                                                                true,
                                                                (sourcePatch, target) -> {
                                                                    if (target instanceof Player player) {
                                                                        AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                                                        DynamicAnimation currentAnim = (DynamicAnimation) animPlayer.getAnimation().get();
                                                                        if (currentAnim instanceof AttackAnimation attackAnim) {
                                                                            float elapsedTime = animPlayer.getElapsedTime();
                                                                            int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
                                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                            if (phaseIndex == 1) {
                                                                                playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0.0F);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                        )


                                                )

                                                .addTimeStampedEvents(
                                                        LivingEntityPatchEvent.createTimeStampedEvent(1.1F, livingEntityPatch -> {
                                                            summonVoidRune(entityPatch, 2.0F);
                                                        }),

                                                        LivingEntityPatchEvent.createTimeStampedEvent(1.6F, livingEntityPatch -> {
                                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                                        })
                                                );

                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }
                                }
                            })

                            .custom(
                                    entityPatch -> {
                                        // Second roll of the combo: both flags are cleared and p
                                        // decides again with the same 50/50 split.
                                        if (isPhase(entityPatch, 1)) {
                                            int p = random();

                                            getPatch(entityPatch).air_slash = false;
                                            getPatch(entityPatch).auto5 = false;
                                            if (p <= 50) {
                                                getPatch(entityPatch).air_slash = true;
                                            } else {
                                                getPatch(entityPatch).auto5 = true;
                                            }


                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    // Same dash rule as the first dash step: SCYTHE_DASH at speed
                                    // 1.1 needs both p2 and auto5.
                                    if (getPatch(entityPatch).p2 && (getPatch(entityPatch).auto5)) {
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_DASH).setConvertTime(0.05F).setSpeed(1.1F).setStaminaCost(0);
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    } else {
                                        Buff.SinStunImmunity(entityPatch.getOriginal(), 40);
                                        WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                        iac.actStrafing(wanderMotionSet);
                                    }

                                }
                            })


                            .custom(
                                    entityPatch -> {
                                        // Same gate as the earlier dash step. An AUTO5 roll before
                                        // phase two fails it, while a p2 golem always passes.
                                        if (((isPhase(entityPatch, 1)) && (getPatch(entityPatch).air_slash)) || (getPatch(entityPatch).p2)) {
                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);

                                    // A two-unit pause opens the last stretch of the combo.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);

                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);

                                    // A one-unit pause, then the final dodge.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);

                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);

                                    // The third and last YAMATO_STEP_F of the combo, again
                                    // ungated.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_F).setConvertTime(0.05F).setSpeed(1.0F).setStaminaCost(0);


                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);


                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);

                                    // The closing step's gate rolls again; on auto5 this step
                                    // plays AUTO5 with its rune and hold pose. Otherwise it plays
                                    // SCYTHE_HARVEST, not the air slash the earlier roll steps
                                    // use. air_slash is still set to true in that case, but no
                                    // branch here reads it.
                                    if (getPatch(entityPatch).auto5) {
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_AUTO5).setConvertTime(0.15F).setSpeed(0.9F).setStaminaCost(0)

                                                .addBlockedEvents(
                                                        LivingEntityPatchEvent.createBlockedEvent(
                                                                true,
                                                                (sourcePatch, target) -> {
                                                                    if (target instanceof Player player) {
                                                                        AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                                                        DynamicAnimation currentAnim = (DynamicAnimation) animPlayer.getAnimation().get();
                                                                        if (currentAnim instanceof AttackAnimation attackAnim) {
                                                                            float elapsedTime = animPlayer.getElapsedTime();
                                                                            int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
                                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                            if (phaseIndex == 1) {
                                                                                playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0.0F);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                        )
                                                )

                                                .addTimeStampedEvents(
                                                        LivingEntityPatchEvent.createTimeStampedEvent(1.1F, livingEntityPatch -> {
                                                            summonVoidRune(entityPatch, 2.0F);
                                                        }),

                                                        LivingEntityPatchEvent.createTimeStampedEvent(1.6F, livingEntityPatch -> {
                                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                                        })
                                                );

                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    } else {
                                        // SCYTHE_HARVEST has no block or timed events, blends over
                                        // 0.15 and plays at speed 0.9.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_HARVEST).setConvertTime(0.15F).setSpeed(0.9F).setStaminaCost(0);
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                }
                            })

                            .custom(
                                    entityPatch -> {
                                        // The flags set by this last roll stay on the patch after
                                        // the series ends. They are what the next reader sees
                                        // unless that reader's own gate rolls first.
                                        if (isPhase(entityPatch, 1)) {
                                            int p = random();

                                            getPatch(entityPatch).air_slash = false;
                                            getPatch(entityPatch).auto5 = false;
                                            if (p <= 50) {
                                                getPatch(entityPatch).air_slash = true;
                                            } else {
                                                getPatch(entityPatch).auto5 = true;
                                            }


                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )


            )



            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100)
                    .cooldown(40) // 冷却
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {

                                        // Two-handed string (weight 100, cooldown 40) of up to
                                        // five steps, SCYTHE_TWOHAND_AUTO1 to AUTO5. Each step has
                                        // a 25 percent chance to play GRASPING_SPIRAL_FIRST
                                        // instead. Once the spiral has been rolled, the later
                                        // gates refuse while spire_skill stays true.
                                        if (entityPatch instanceof IAdvancedCapability iac) {

                                            Buff.SinStunImmunity(entityPatch.getOriginal(), 40);
                                            // spire_skill comes from this step's own gate, which
                                            // cleared and rolled it just before the action.
                                            if (getPatch(entityPatch).spire_skill) {
                                                // In this first step the spiral blends over 0.15 at
                                                // speed 0.9. The later spiral steps use 0.2 and
                                                // 0.85.
                                                AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.GRASPING_SPIRAL_FIRST).setConvertTime(0.15F).setSpeed(0.9F).setStaminaCost(0)
                                                        .addBlockedEvents(
                                                                LivingEntityPatchEvent.createBlockedEvent(
                                                                        true,
                                                                        (sourcePatch, target) -> {
                                                                            if (target instanceof Player player) {
                                                                                // The block handler reads what the attacker's
                                                                                // animator is really playing, through
                                                                                // getRealAnimation, rather than the animation that
                                                                                // was started.
                                                                                AssetAccessor<? extends StaticAnimation> currentAnim = ((DynamicAnimation)sourcePatch.getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();
                                                                                // Only a block while GRASPING_SPIRAL_SECOND is the
                                                                                // current real animation breaks the guard with
                                                                                // PARRY_BREAK_BOSS. A block during any other
                                                                                // animation is left alone.
                                                                                if (currentAnim == AnimationsX.GRASPING_SPIRAL_SECOND) {
                                                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0.0F);
                                                                                }
                                                                            }
                                                                        }
                                                                )
                                                        );
                                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                            } else {
                                                // Plain SCYTHE_TWOHAND_AUTO1 with no events, blended
                                                // over 0.05 at speed 1.0.
                                                AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.SCYTHE_TWOHAND_AUTO1).setConvertTime(0.05F).setSpeed(1.0F).setStaminaCost(0);
                                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                            }

                                        }
                                    }
                            )

                            .withinDistance(0D, 4.6F)


                            .custom(
                                    entityPatch -> {
                                        // Clear, then roll: spire_skill ends true only for p 1 to
                                        // 25. For example, p = 25 sets it and p = 26 leaves it
                                        // false.
                                        if (isPhase(entityPatch, 1)) {
                                            getPatch(entityPatch).spire_skill = false;
                                            int p = random();
                                            if (p <= 25) {
                                                getPatch(entityPatch).spire_skill = true;
                                            }

                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)

                            .behavior(entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {

                                            Buff.SinStunImmunity(entityPatch.getOriginal(), 40);

                                            if (getPatch(entityPatch).spire_skill) {
                                                AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.GRASPING_SPIRAL_FIRST).setConvertTime(0.2F).setSpeed(0.85F).setStaminaCost(0)
                                                        .addBlockedEvents(
                                                                LivingEntityPatchEvent.createBlockedEvent(
                                                                        true,
                                                                        (sourcePatch, target) -> {
                                                                            if (target instanceof Player player) {
                                                                                AssetAccessor<? extends StaticAnimation> currentAnim = ((DynamicAnimation)sourcePatch.getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();
                                                                                if (currentAnim == AnimationsX.GRASPING_SPIRAL_SECOND) {
                                                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0.0F);
                                                                                }
                                                                            }
                                                                        }
                                                                )
                                                        );
                                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                            } else {
                                                // The second non-spiral step plays
                                                // SCYTHE_TWOHAND_AUTO2 with the same 0.05 blend.
                                                AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.SCYTHE_TWOHAND_AUTO2).setConvertTime(0.05F).setSpeed(1.0F).setStaminaCost(0);
                                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                            }

                                        }
                                    }
                            )

                            .withinDistance(0D, 4.6F)


                            .custom(
                                    entityPatch -> {
                                        // A spiral rolled by the previous step makes this gate
                                        // fail before any new roll, so the flag is not cleared
                                        // here. Example: rolls of 80 then 12 give AUTO1 and then
                                        // the spiral, and the third step's gate sees spire_skill
                                        // true and refuses.
                                        if (getPatch(entityPatch).spire_skill) {
                                            return false;
                                        }
                                        // With no pending spiral, the gate rolls again for this
                                        // step, with the same 25 percent split.
                                        if (isPhase(entityPatch, 1)) {
                                            getPatch(entityPatch).spire_skill = false;
                                            int p = random();
                                            if (p <= 25) {
                                                getPatch(entityPatch).spire_skill = true;
                                            }

                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)

                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);

                                    // The third step's spiral also uses the 0.2 blend and speed
                                    // 0.85.
                                    if (getPatch(entityPatch).spire_skill) {
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.GRASPING_SPIRAL_FIRST).setConvertTime(0.2F).setSpeed(0.85F).setStaminaCost(0)
                                                .addBlockedEvents(
                                                        LivingEntityPatchEvent.createBlockedEvent(
                                                                true,
                                                                (sourcePatch, target) -> {
                                                                    if (target instanceof Player player) {
                                                                        AssetAccessor<? extends StaticAnimation> currentAnim = ((DynamicAnimation)sourcePatch.getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();
                                                                        if (currentAnim == AnimationsX.GRASPING_SPIRAL_SECOND) {
                                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0.0F);
                                                                        }
                                                                    }
                                                                }
                                                        )
                                                );
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    } else {
                                        // Non-spiral third step: SCYTHE_TWOHAND_AUTO3.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.SCYTHE_TWOHAND_AUTO3).setConvertTime(0.05F).setSpeed(1.0F).setStaminaCost(0);
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                }
                            })


                            .withinDistance(0D, 4.6F)



                            .custom(
                                    entityPatch -> {
                                        // The same early refusal applies here: a spiral from step
                                        // three stops step four.
                                        if (getPatch(entityPatch).spire_skill) {
                                            return false;
                                        }
                                        if (isPhase(entityPatch, 1)) {
                                            getPatch(entityPatch).spire_skill = false;
                                            int p = random();
                                            if (p <= 25) {
                                                getPatch(entityPatch).spire_skill = true;
                                            }

                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)

                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);
                                    if (getPatch(entityPatch).spire_skill) {
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.GRASPING_SPIRAL_FIRST).setConvertTime(0.2F).setSpeed(0.85F).setStaminaCost(0)
                                                .addBlockedEvents(
                                                        LivingEntityPatchEvent.createBlockedEvent(
                                                                true,
                                                                (sourcePatch, target) -> {
                                                                    if (target instanceof Player player) {
                                                                        AssetAccessor<? extends StaticAnimation> currentAnim = ((DynamicAnimation)sourcePatch.getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();
                                                                        if (currentAnim == AnimationsX.GRASPING_SPIRAL_SECOND) {
                                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0.0F);
                                                                        }
                                                                    }
                                                                }
                                                        )
                                                );
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    } else {
                                        // Non-spiral fourth step: SCYTHE_TWOHAND_AUTO4.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.SCYTHE_TWOHAND_AUTO4).setConvertTime(0.05F).setSpeed(1.0F).setStaminaCost(0);
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                }
                            })


                            .withinDistance(0D, 4.6F)

                            .custom(
                                    entityPatch -> {
                                        // The fourth gate refuses after a spiral and otherwise
                                        // rerolls.
                                        if (getPatch(entityPatch).spire_skill) {
                                            return false;
                                        }
                                        if (isPhase(entityPatch, 1)) {
                                            getPatch(entityPatch).spire_skill = false;
                                            int p = random();
                                            if (p <= 25) {
                                                getPatch(entityPatch).spire_skill = true;
                                            }

                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)

                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);

                                    if (getPatch(entityPatch).spire_skill) {
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.GRASPING_SPIRAL_FIRST).setConvertTime(0.2F).setSpeed(0.85F).setStaminaCost(0)
                                                .addBlockedEvents(
                                                        LivingEntityPatchEvent.createBlockedEvent(
                                                                true,
                                                                (sourcePatch, target) -> {
                                                                    if (target instanceof Player player) {
                                                                        AssetAccessor<? extends StaticAnimation> currentAnim = ((DynamicAnimation)sourcePatch.getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();
                                                                        if (currentAnim == AnimationsX.GRASPING_SPIRAL_SECOND) {
                                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0.0F);
                                                                        }
                                                                    }
                                                                }
                                                        )
                                                );
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    } else {
                                        // The fifth step's own roll can still pick the spiral, and
                                        // its action then plays it instead of AUTO5. There is no
                                        // later step left to refuse.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.SCYTHE_TWOHAND_AUTO5).setConvertTime(0.05F).setSpeed(1.0F).setStaminaCost(0);
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                }
                            })
                            .withinDistance(0D, 4.6F)

                            .custom(entityPatch -> {
                                // The last gate of the string. Its early return reads the flag set
                                // by the fourth step's roll.
                                if (getPatch(entityPatch).spire_skill) {
                                    return false;
                                }
                                if (isPhase(entityPatch, 1)) {
                                    getPatch(entityPatch).spire_skill = false;
                                    int p = random();
                                    if (p <= 25) {
                                        getPatch(entityPatch).spire_skill = true;
                                    }

                                    return true;
                                }
                                return false;
                            })

                    )

            )



            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100)
                    .cooldown(70) // 冷却
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Slam series (weight 100, cooldown 70), offered in phase 1 within
                                // 4.6. A 50 percent roll picks SCYTHE_FIST or
                                // FALCHION_UP_CUT_CRASH, each of which spawns a VoidHowitzer. The
                                // action also raises the flag for a follow-up series.
                                if (entityPatch instanceof IAdvancedCapability iac) {


                                    // Stun immunity of 50 covers the slam.
                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 50);
                                    // standby1 is reset first, then one follow-up flag is raised.
                                    // With p2 set, that is standby1, for the fist-and-dash series;
                                    // without p2, it is standby, for the long pause series; both
                                    // follow-ups have weight 1e8. The flags are raised when the
                                    // slam starts, not when it ends. Before phase two standby1 is
                                    // never set here, and after phase two standby is left as it
                                    // was.
                                    getPatch(entityPatch).standby1 = false;
                                    if (getPatch(entityPatch).p2) {
                                        getPatch(entityPatch).standby1 = true;

                                    } else {
                                        getPatch(entityPatch).standby = true;

                                    }

                                    if (getPatch(entityPatch).scythe_fist) {

                                        // Blue warning particles go out before either fist
                                        // variant.
                                        danger(entityPatch, StarsParticleType.DANGER_BLUE.get());

                                        // After phase two the fist variant also spawns three quick
                                        // batches of 1 to 5 fists each, 3 to 15 fists in all,
                                        // right away rather than on an animation event.
                                        if (getPatch(entityPatch).p2) {
                                            summonVoidFist(entityPatch);
                                            summonVoidFist(entityPatch);
                                            summonVoidFist(entityPatch);
                                        }
                                        // SCYTHE_FIST plays at speed 0.8 with a 0.45 blend, and
                                        // the howitzer is spawned at time 0.4.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(SpireAnimations.SCYTHE_FIST).setConvertTime(0.45F).setSpeed(0.8F).setStaminaCost(0)
                                                .addTimeStampedEvents(
                                                        LivingEntityPatchEvent.createTimeStampedEvent(0.4F, livingEntityPatch -> {
                                                            // 创建 VoidHowitzer

                                                            getPatch(entityPatch).EXPLODE_TIME = 10;
                                                            // EXPLODE_TIME 10 and EXPLODE true are written on
                                                            // the golem patch, in that order, just before the
                                                            // howitzer is built.
                                                            getPatch(entityPatch).EXPLODE = true;

                                                            // The position from m_146892_ is the spawn point;
                                                            // the howitzer is set 1.0 below its y and at the
                                                            // same x and z.
                                                            Vec3 vec3 = entityPatch.getOriginal().m_146892_();

                                                            // The VoidHowitzer is built with its entity type,
                                                            // the golem's level and the golem as a LivingEntity.
                                                            // It is then placed with m_6034_, given the golem
                                                            // through m_5602_, and handed to the level with
                                                            // m_7967_.
                                                            VoidHowitzer voidHowitzerEntity = new VoidHowitzer(
                                                                    MideVoEntities.VOID_HOWITZER.get(),
                                                                    entityPatch.getOriginal().m_9236_(),
                                                                    (LivingEntity) entityPatch.getOriginal()
                                                            );

                                                            voidHowitzerEntity.m_6034_(vec3.f_82479_, vec3.f_82480_ - 1.0D, vec3.f_82481_);

                                                            voidHowitzerEntity.m_5602_(entityPatch.getOriginal());

                                                            entityPatch.getOriginal().m_9236_().m_7967_(voidHowitzerEntity);


                                                        })
                                                )

                                                .addBlockedEvents(
                                                        LivingEntityPatchEvent.createBlockedEvent(
                                                                true,
                                                                (sourcePatch, target) -> {
                                                                    if (target instanceof Player player) {
                                                                        // Any block by a player during SCYTHE_FIST, in any
                                                                        // phase, forces PARRY_BREAK5.
                                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK5, 0.0F);
                                                                    }
                                                                }
                                                        )
                                                );
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    } else {
                                        // The crash variant spawns its howitzer much later, at
                                        // 1.85, with the same flag writes and spawn steps as the
                                        // fist variant.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(SpireAnimations.FALCHION_UP_CUT_CRASH).setConvertTime(0.2F).setSpeed(1.0F).setStaminaCost(0)
                                                .addTimeStampedEvents(
                                                        LivingEntityPatchEvent.createTimeStampedEvent(1.85F, livingEntityPatch -> {

                                                                    getPatch(entityPatch).EXPLODE_TIME = 10;
                                                                    getPatch(entityPatch).EXPLODE = true;

                                                                    Vec3 vec3 = entityPatch.getOriginal().m_146892_();

                                                                    VoidHowitzer voidHowitzerEntity = new VoidHowitzer(
                                                                            MideVoEntities.VOID_HOWITZER.get(),
                                                                            entityPatch.getOriginal().m_9236_(),
                                                                            (LivingEntity) entityPatch.getOriginal()
                                                                    );

                                                                    voidHowitzerEntity.m_6034_(vec3.f_82479_, vec3.f_82480_ - 1.0D, vec3.f_82481_);

                                                                    voidHowitzerEntity.m_5602_(entityPatch.getOriginal());

                                                                    entityPatch.getOriginal().m_9236_().m_7967_(voidHowitzerEntity);

                                                                }

                                                        )
                                                )
                                                .addBlockedEvents(
                                                        LivingEntityPatchEvent.createBlockedEvent(
                                                                true,
                                                                (sourcePatch, target) -> {
                                                                    if (target instanceof Player player) {
                                                                        AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                                                        DynamicAnimation currentAnim = (DynamicAnimation) animPlayer.getAnimation().get();
                                                                        if (currentAnim instanceof AttackAnimation attackAnim) {
                                                                            float elapsedTime = animPlayer.getElapsedTime();
                                                                            int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
                                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                            // For the crash, only a block in phase order 1 is
                                                                            // punished, with PARRY_BREAK3.
                                                                            if (phaseIndex == 1) {
                                                                                playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0.0F);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                        )
                                                );
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                }
                            })

                            .withinDistance(0D, 4.6F)



                            .custom(
                                    entityPatch -> {
                                        // scythe_fist is cleared and then set only for p 1 to 50,
                                        // so the previous slam's choice never carries into this
                                        // one. For example, p = 51 gives the crash.
                                        if (isPhase(entityPatch, 1)) {

                                            int p = random();
                                            getPatch(entityPatch).scythe_fist = false;
                                            if (p <= 50) {
                                                getPatch(entityPatch).scythe_fist = true;
                                            }


                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )
            )


            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100000000.0F)
                    .cooldown(5)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Phase-two follow-up (weight 1e8, cooldown 5): while standby1
                                // stays true, the golem rings itself with fists and pauses, then
                                // dashes. The first gate reads standby1 without clearing it; the
                                // second step's action clears it.
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    // Twenty fists within radius 6.0 at y_offset 1 are spawned as
                                    // soon as this step's action runs, before the stun call and
                                    // the pause.
                                    summonVoidFist(entityPatch, 20, 1, 6.0);

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);

                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);


                                }
                            })
                            .custom(
                                    entityPatch -> {


                                        // standby1 is not cleared here. If this gate passes but
                                        // the second step's action never runs, the flag stays
                                        // true, and the series can be offered again after its
                                        // cooldown of 5.
                                        if (getPatch(entityPatch).standby1) {
                                            return true;
                                        }

                                        return false;
                                    }
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)

                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 30);
                                    // standby1 is cleared only when the dash action actually
                                    // starts.
                                    getPatch(entityPatch).standby1 = false;

                                    // This SCYTHE_DASH comes from SpireAnimations, not the EFN
                                    // set, and uses a long 0.55 blend at speed 1.3. Any player
                                    // block plays EFN_GUARD_ACTIVE_HIT3, and the hold pose
                                    // replaces the dash at 2.0.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(SpireAnimations.SCYTHE_DASH).setConvertTime(0.55F).setSpeed(1.3F).setStaminaCost(0)

                                            .addBlockedEvents(
                                                    LivingEntityPatchEvent.createBlockedEvent(
                                                            true,
                                                            (sourcePatch, target) -> {
                                                                if (target instanceof Player player) {
                                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                    playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0.0F);
                                                                }
                                                            }
                                                    )
                                            )
                                            .addTimeStampedEvents(
                                                    LivingEntityPatchEvent.createTimeStampedEvent(2.0F, livingEntityPatch -> {
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                                    })

                                            );
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);


                                }
                            })
                    )
            )


            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100.0F)
                    .cooldown(50)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                // Grab series (weight 100, cooldown 50): a pause within 4.6 in
                                // phase 1, then SCYTHE_SKILL_01_GRAB_PRE, and only if the grab
                                // connected, SCYTHE_SKILL_01_GRAB_BEHEAD.
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0D, 4.6F)

                            .custom(
                                    entityPatch -> {
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)

                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 30);
                                    // Red particles precede this grab. The other calls in SCYTHE
                                    // use blue for the slam, the exsiliumgladius opener and the
                                    // phase-three entry, and black for the opening catch.
                                    danger(entityPatch, StarsParticleType.DANGER_RED.get());

                                    // behead is reset before the grab, so only a hit from this
                                    // grab can unlock the finisher step.
                                    getPatch(entityPatch).behead = false;

                                    AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.SCYTHE_SKILL_01_GRAB_PRE).setConvertTime(0.4F).setSpeed(0.9F).setStaminaCost(0)

                                            .addHitEvent(
                                                    LivingEntityPatchEvent.createBiEvent((sourcePatch, target) -> {
                                                        LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                        if (livingEntityPatch != null) {
                                                            // The hit event sets behead on the attacker's patch
                                                            // through sourcePatch, but only when the struck
                                                            // target has a LivingEntityPatch. A miss, or a hit
                                                            // on an entity without a patch, leaves behead false
                                                            // and the finisher gate fails.
                                                            getPatch(sourcePatch).behead = true;
                                                            // The struck target is forced into
                                                            // BIPED_SCYTHE_SKILL_01_GRAB_BEHEAD_HIT with no
                                                            // transition.
                                                            livingEntityPatch.playAnimationSynchronized(ExtraAnimations.BIPED_SCYTHE_SKILL_01_GRAB_BEHEAD_HIT, 0.0F);
                                                        }
                                                    })
                                            );
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })

                            .withinDistance(0D, 4.6F)

                            .custom(entityPatch -> {
                                if (isPhase(entityPatch, 1)) {
                                    return true;
                                }
                                return false;
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)

                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 30);


                                    // The finisher starts with no blend at speed 1.0 and carries
                                    // no events.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.SCYTHE_SKILL_01_GRAB_BEHEAD).setConvertTime(0.0F).setSpeed(1.0F).setStaminaCost(0);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);


                                }
                            })

                            .custom(
                                    entityPatch -> {


                                        if (isPhase(entityPatch, 1)) {
                                            // Needs both phase 1 and the behead flag from the
                                            // grab's hit event. behead is not cleared here, only
                                            // at the start of the next grab.
                                            if (getPatch(entityPatch).behead) {
                                                return true;
                                            }
                                        }
                                        return false;
                                    }
                            )

                    )
            )


            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100.0F)
                    .cooldown(50)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                // Mixed combo (weight 100, cooldown 50) of eighteen steps: a
                                // pause, a 30/70 choice between SCYTHE_SKILL_01_SLASH and the
                                // two-handed air slash, a second slash on the air path, a dodge
                                // that needs p2, a rolled air slash or harvest, and three rounds
                                // of pauses, dodge and rolled attacks. The last of those rounds
                                // ends in AUTO5 or a harvest.
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0D, 4.6F)
                            .custom(
                                    entityPatch -> {
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 30);

                                    // efx_slash and air_slash come from this step's gate at 30 and
                                    // 70 percent, and exactly one is true, so one branch always
                                    // plays.
                                    if (getPatch(entityPatch).efx_slash) {
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.SCYTHE_SKILL_01_SLASH).setConvertTime(0.2F).setSpeed(1.0F).setStaminaCost(0)
                                                .addBlockedEvents(
                                                        LivingEntityPatchEvent.createBlockedEvent(
                                                                true,
                                                                (sourcePatch, target) -> {
                                                                    if (target instanceof Player player) {
                                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                        // The skill slash breaks a blocking player's guard
                                                                        // with PARRY_BREAK3 at any point of the swing.
                                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0.0F);
                                                                    }
                                                                }
                                                        )
                                                );
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    } else if (getPatch(entityPatch).air_slash) {
                                        // The two-handed air slash has no block or timed events.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.SCYTHE_TWOHAND_AIR_SLASH).setConvertTime(0.15F).setSpeed(1.0F).setStaminaCost(0);
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                }
                            })

                            .withinDistance(0D, 4.6F)

                            .custom(
                                    entityPatch -> {
                                        if (isPhase(entityPatch, 1)) {
                                            // Both flags are cleared and then rolled: p 1 to 30
                                            // picks efx_slash and 31 to 100 picks air_slash. For
                                            // example, p = 30 gives the skill slash and p = 31
                                            // gives the air slash.
                                            getPatch(entityPatch).efx_slash = false;
                                            getPatch(entityPatch).air_slash = false;

                                            int p = random();
                                            if (p <= 30) {
                                                getPatch(entityPatch).efx_slash = true;
                                            } else {
                                                getPatch(entityPatch).air_slash = true;
                                            }

                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 30);

                                    // The air path adds a second SCYTHE_SKILL_01_SLASH with the
                                    // same PARRY_BREAK3 block rule.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.SCYTHE_SKILL_01_SLASH).setConvertTime(0.2F).setSpeed(1.0F).setStaminaCost(0)
                                            .addBlockedEvents(
                                                    LivingEntityPatchEvent.createBlockedEvent(
                                                            true,
                                                            (sourcePatch, target) -> {
                                                                if (target instanceof Player player) {
                                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0.0F);
                                                                }
                                                            }
                                                    )
                                            );
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);

                                }
                            })

                            .custom(
                                    entityPatch -> {
                                        if (isPhase(entityPatch, 1)) {
                                            // Only the air path continues here. After an efx_slash
                                            // roll, air_slash is false and this gate fails.
                                            if (getPatch(entityPatch).air_slash) {
                                                return true;
                                            }

                                        }
                                        return false;

                                    }
                            )

                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)

                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 30);

                                    AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_F).setConvertTime(0.0F).setSpeed(1.0F).setStaminaCost(0);


                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);


                                }
                            })

                            .custom(
                                    entityPatch -> {
                                        if (isPhase(entityPatch, 1)) {

                                            // This dodge needs phase 1 and p2, so before phase two
                                            // the combo stops offering steps at this point.
                                            if (getPatch(entityPatch).p2) {
                                                return true;
                                            }

                                        }
                                        return false;

                                    }
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)

                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 30);


                                    // air_slash here comes from this step's own gate, rolled just
                                    // before.
                                    if (getPatch(entityPatch).air_slash) {
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_AIR_SLASH).setConvertTime(0.0F).setSpeed(0.9F).setStaminaCost(0)

                                                .addBlockedEvents(
                                                        LivingEntityPatchEvent.createBlockedEvent(
                                                                true,
                                                                (sourcePatch, target) -> {
                                                                    if (target instanceof Player player) {
                                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0.0F);
                                                                    }
                                                                }
                                                        )
                                                );
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    } else {
                                        // SCYTHE_HARVEST blends over 0.3 in this step, slower than
                                        // the 0.15 harvest in the closing steps.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_HARVEST).setConvertTime(0.3F).setSpeed(0.9F).setStaminaCost(0);
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                }
                            })


                            .custom(
                                    entityPatch -> {





                                        // The only gate in this combo that always passes and skips
                                        // the phase test. It clears air_slash and sets it for p 1
                                        // to 50, leaving auto5 untouched; that does not matter,
                                        // because the action reads only air_slash.
                                        int p = random();

                                        getPatch(entityPatch).air_slash = false;

                                        if (p <= 50) {
                                            getPatch(entityPatch).air_slash = true;
                                        }


                                        return true;

                                    }
                            )
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .custom(
                                    entityPatch -> {
                                        // Phase 1 again gates the pause that opens the next round.
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);

                                    AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_F).setConvertTime(0.05F).setSpeed(1.0F).setStaminaCost(0);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0D, 4.6F)
                            .custom(
                                    entityPatch -> {
                                        // The dodge in this round also needs the target within
                                        // 4.6.
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);

                                    if (getPatch(entityPatch).air_slash) {
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_AIR_SLASH).setConvertTime(0.0F).setSpeed(0.9F).setStaminaCost(0)

                                                .addBlockedEvents(
                                                        LivingEntityPatchEvent.createBlockedEvent(
                                                                true,
                                                                (sourcePatch, target) -> {
                                                                    if (target instanceof Player player) {
                                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0.0F);
                                                                    }
                                                                }
                                                        )
                                                );
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    } else if (getPatch(entityPatch).auto5) {
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_AUTO5).setConvertTime(0.15F).setSpeed(0.9F).setStaminaCost(0)

                                                .addBlockedEvents(
                                                        LivingEntityPatchEvent.createBlockedEvent(
                                                                true,
                                                                (sourcePatch, target) -> {
                                                                    if (target instanceof Player player) {
                                                                        AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                                                        DynamicAnimation currentAnim = (DynamicAnimation) animPlayer.getAnimation().get();
                                                                        if (currentAnim instanceof AttackAnimation attackAnim) {
                                                                            float elapsedTime = animPlayer.getElapsedTime();
                                                                            int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
                                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                            if (phaseIndex == 1) {
                                                                                playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0.0F);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                        )
                                                )

                                                .addTimeStampedEvents(
                                                        LivingEntityPatchEvent.createTimeStampedEvent(1.1F, livingEntityPatch -> {
                                                            summonVoidRune(entityPatch, 2.0F);
                                                        }),

                                                        LivingEntityPatchEvent.createTimeStampedEvent(1.6F, livingEntityPatch -> {
                                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                                        })
                                                );

                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                }
                            })

                            .custom(
                                    entityPatch -> {
                                        // Standard 50/50 roll: both flags are cleared, p 1 to 50
                                        // picks air_slash, and 51 to 100 picks auto5.
                                        if (isPhase(entityPatch, 1)) {
                                            int p = random();

                                            getPatch(entityPatch).air_slash = false;
                                            getPatch(entityPatch).auto5 = false;
                                            if (p <= 50) {
                                                getPatch(entityPatch).air_slash = true;
                                            } else {
                                                getPatch(entityPatch).auto5 = true;
                                            }


                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // SCYTHE_DASH needs p2 and an AUTO5 roll; otherwise the golem
                                    // pauses for two units.
                                    if (getPatch(entityPatch).p2 && (getPatch(entityPatch).auto5)) {
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_DASH).setConvertTime(0.05F).setSpeed(1.1F).setStaminaCost(0);
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    } else {
                                        Buff.SinStunImmunity(entityPatch.getOriginal(), 40);
                                        WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                        iac.actStrafing(wanderMotionSet);
                                    }
                                }
                            })
                            .custom(
                                    entityPatch -> {
                                        // Unlike the dash gates in the long combo, this one needs
                                        // only phase 1, so an AUTO5 roll reaches the action
                                        // whatever p2 is.
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_F).setConvertTime(0.05F).setSpeed(1.0F).setStaminaCost(0);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);

                                    // Second rolled attack of the combo, using the same air slash
                                    // and AUTO5 pair as before.
                                    if (getPatch(entityPatch).air_slash) {
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_AIR_SLASH).setConvertTime(0.0F).setSpeed(0.9F).setStaminaCost(0)

                                                .addBlockedEvents(
                                                        LivingEntityPatchEvent.createBlockedEvent(
                                                                true,
                                                                (sourcePatch, target) -> {
                                                                    if (target instanceof Player player) {
                                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0.0F);
                                                                    }
                                                                }
                                                        )
                                                );
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    } else if (getPatch(entityPatch).auto5) {
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_AUTO5).setConvertTime(0.15F).setSpeed(0.9F).setStaminaCost(0)

                                                .addBlockedEvents(
                                                        LivingEntityPatchEvent.createBlockedEvent(
                                                                true,
                                                                (sourcePatch, target) -> {
                                                                    if (target instanceof Player player) {
                                                                        AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                                                        DynamicAnimation currentAnim = (DynamicAnimation) animPlayer.getAnimation().get();
                                                                        if (currentAnim instanceof AttackAnimation attackAnim) {
                                                                            float elapsedTime = animPlayer.getElapsedTime();
                                                                            int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
                                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                            if (phaseIndex == 1) {
                                                                                playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0.0F);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                        )
                                                )

                                                .addTimeStampedEvents(
                                                        LivingEntityPatchEvent.createTimeStampedEvent(1.1F, livingEntityPatch -> {
                                                            summonVoidRune(entityPatch, 2.0F);
                                                        }),

                                                        LivingEntityPatchEvent.createTimeStampedEvent(1.6F, livingEntityPatch -> {
                                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                                        })
                                                );

                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                }
                            })

                            .custom(
                                    entityPatch -> {
                                        // The roll feeding the next dash step is made here.
                                        if (isPhase(entityPatch, 1)) {
                                            int p = random();

                                            getPatch(entityPatch).air_slash = false;
                                            getPatch(entityPatch).auto5 = false;
                                            if (p <= 50) {
                                                getPatch(entityPatch).air_slash = true;
                                            } else {
                                                getPatch(entityPatch).auto5 = true;
                                            }


                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // On an AUTO5 roll this step plays SCYTHE_TWOHAND_DASH from
                                    // ExtraAnimations at speed 1.0, with no p2 test. On an
                                    // air_slash roll it pauses.
                                    if (getPatch(entityPatch).auto5) {
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.SCYTHE_TWOHAND_DASH).setConvertTime(0.05F).setSpeed(1.0F).setStaminaCost(0);
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    } else {
                                        Buff.SinStunImmunity(entityPatch.getOriginal(), 40);
                                        WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                        iac.actStrafing(wanderMotionSet);
                                    }
                                }
                            })
                            .custom(
                                    entityPatch -> {
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_F).setConvertTime(0.05F).setSpeed(1.0F).setStaminaCost(0);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);
                                    // The closing step reads the flags from its own gate's roll:
                                    // AUTO5 with rune and hold pose, or otherwise SCYTHE_HARVEST.
                                    if (getPatch(entityPatch).auto5) {
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_AUTO5).setConvertTime(0.15F).setSpeed(0.9F).setStaminaCost(0)

                                                .addBlockedEvents(
                                                        LivingEntityPatchEvent.createBlockedEvent(
                                                                true,
                                                                (sourcePatch, target) -> {
                                                                    if (target instanceof Player player) {
                                                                        AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                                                        DynamicAnimation currentAnim = (DynamicAnimation) animPlayer.getAnimation().get();
                                                                        if (currentAnim instanceof AttackAnimation attackAnim) {
                                                                            float elapsedTime = animPlayer.getElapsedTime();
                                                                            int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
                                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                            if (phaseIndex == 1) {
                                                                                playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0.0F);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                        )
                                                )

                                                .addTimeStampedEvents(
                                                        LivingEntityPatchEvent.createTimeStampedEvent(1.1F, livingEntityPatch -> {
                                                            summonVoidRune(entityPatch, 2.0F);
                                                        }),

                                                        LivingEntityPatchEvent.createTimeStampedEvent(1.6F, livingEntityPatch -> {
                                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                                        })
                                                );

                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    } else {
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_HARVEST).setConvertTime(0.15F).setSpeed(0.9F).setStaminaCost(0);
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                }
                            })

                            .custom(
                                    entityPatch -> {
                                        // The last roll of the combo. Its flags remain on the
                                        // patch for whichever step reads them next.
                                        if (isPhase(entityPatch, 1)) {
                                            int p = random();

                                            getPatch(entityPatch).air_slash = false;
                                            getPatch(entityPatch).auto5 = false;
                                            if (p <= 50) {
                                                getPatch(entityPatch).air_slash = true;
                                            } else {
                                                getPatch(entityPatch).auto5 = true;
                                            }


                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )


            )


            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100.0F)
                    .cooldown(50)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Exsiliumgladius series (weight 100, cooldown 50). It opens with
                                // a blue warning and EXSILIUMGLADIUS_ABBB within 4.6 in phase 1.
                                // Then comes a rolled follow-up, then an extra SCYTHE_DASH when
                                // throw_dart was rolled.
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    danger(entityPatch, StarsParticleType.DANGER_BLUE.get());

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);

                                    // Any player block during ABBB plays EFN_GUARD_ACTIVE_HIT3,
                                    // and the hold pose replaces the attack at 0.73.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.EXSILIUMGLADIUS_ABBB).setConvertTime(0.3F).setSpeed(1.0F).setStaminaCost(0)
                                            .addBlockedEvents(
                                                    LivingEntityPatchEvent.createBlockedEvent(
                                                            true,
                                                            (sourcePatch, target) -> {
                                                                if (target instanceof Player player) {
                                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                    playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0.0F);

                                                                }
                                                            }
                                                    )
                                            )
                                            .addTimeStampedEvents(
                                                    LivingEntityPatchEvent.createTimeStampedEvent(0.73F, livingEntityPatch -> {

                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                                    })

                                            );
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })

                            .withinDistance(0D, 4.6F)


                            .custom(
                                    entityPatch -> {
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)

                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {


                                    // p3 forces the scarlet finisher whatever was rolled. Without
                                    // p3, only a final_skill roll reaches it, and that roll can
                                    // only happen once p2 is set.
                                    if (getPatch(entityPatch).final_skill || getPatch(entityPatch).p3) {
                                        Buff.SinStunImmunity(entityPatch.getOriginal(), 60);
                                        // With a target present, the target receives f_216964_ for
                                        // 70 ticks at amplifier 0 before the finisher.
                                        if (entityPatch.getTarget() != null) {
                                            LivingEntity livingEntity = entityPatch.getTarget();
                                            livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 70, 0));
                                        }

                                        // The timed event at 0.0 has an empty body and so changes
                                        // nothing. The block rule breaks guards only in phase
                                        // order 2, with PARRY_BREAK3.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(SpireAnimations.SCYTHE_SCARLET_END_BOSS).setConvertTime(0.2F).setSpeed(1.0F).setStaminaCost(0)
                                                .addTimeStampedEvents(
                                                        LivingEntityPatchEvent.createTimeStampedEvent(0.0F, livingEntityPatch -> {
                                                        })
                                                )
                                                .addBlockedEvents(
                                                        LivingEntityPatchEvent.createBlockedEvent(
                                                                true,
                                                                (sourcePatch, target) -> {
                                                                    if (target instanceof Player player) {

                                                                        AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                                                        DynamicAnimation currentAnim = (DynamicAnimation) animPlayer.getAnimation().get();
                                                                        if (currentAnim instanceof AttackAnimation attackAnim) {
                                                                            float elapsedTime = animPlayer.getElapsedTime();
                                                                            int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
                                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                            if (phaseIndex == 2) {
                                                                                playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0.0F);
                                                                            }

                                                                        }
                                                                    }
                                                                })
                                                );
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    } else {
                                        // Without the finisher, dash plays
                                        // SpireAnimations.SCYTHE_DASH with no blend. The remaining
                                        // case is a throw_dart roll, which plays EXSILIUMGLADIUS_D
                                        // and switches to the hold pose at 2.0.
                                        if (getPatch(entityPatch).dash) {
                                            Buff.SinStunImmunity(entityPatch.getOriginal(), 40);

                                            AnimationMotionSet motionSet = AnimationMotionSet.create(SpireAnimations.SCYTHE_DASH).setConvertTime(0.0F).setSpeed(1.0F).setStaminaCost(0)
                                                    .addBlockedEvents(
                                                            LivingEntityPatchEvent.createBlockedEvent(
                                                                    true,
                                                                    (sourcePatch, target) -> {
                                                                        if (target instanceof Player player) {
                                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                            playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0.0F);
                                                                        }
                                                                    }
                                                            )
                                                    );

                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);

                                        } else {
                                            Buff.SinStunImmunity(entityPatch.getOriginal(), 40);
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNExsiliumgladiusAnimations.EXSILIUMGLADIUS_D).setConvertTime(0.2F).setSpeed(1.0F).setStaminaCost(0)
                                                    .addTimeStampedEvents(
                                                            LivingEntityPatchEvent.createTimeStampedEvent(2.0F, livingEntityPatch -> {
                                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                                            })
                                                    );

                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    }


                                }
                            })


                            .custom(
                                    entityPatch -> {
                                        if (isPhase(entityPatch, 1)) {
                                            // All three flags are cleared, then one is set. With
                                            // p2 set, p 1 to 20 gives final_skill, 21 to 60 dash
                                            // and 61 to 100 throw_dart, a 20/40/40 split. Without
                                            // p2, p 1 to 50 gives dash and 51 to 100 throw_dart.
                                            // For example, with p2 set, p = 60 gives dash and p =
                                            // 61 gives throw_dart.
                                            getPatch(entityPatch).final_skill = false;
                                            getPatch(entityPatch).dash = false;
                                            getPatch(entityPatch).throw_dart = false;

                                            if (getPatch(entityPatch).p2) {
                                                int p = random();
                                                if (p <= 20) {
                                                    getPatch(entityPatch).final_skill = true;
                                                } else if (p <= 60) {
                                                    getPatch(entityPatch).dash = true;
                                                } else {
                                                    getPatch(entityPatch).throw_dart = true;
                                                }

                                            } else {
                                                int p = random();
                                                if (p <= 50) {
                                                    getPatch(entityPatch).dash = true;
                                                } else {
                                                    getPatch(entityPatch).throw_dart = true;
                                                }
                                            }
                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)

                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    // The third step's action plays SpireAnimations.SCYTHE_DASH
                                    // with no blend, breaks any player block with
                                    // EFN_GUARD_ACTIVE_HIT3, and switches to the hold pose at 2.0.
                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 30);
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(SpireAnimations.SCYTHE_DASH).setConvertTime(0.0F).setSpeed(1.0F).setStaminaCost(0)
                                            .addBlockedEvents(
                                                    LivingEntityPatchEvent.createBlockedEvent(
                                                            true,
                                                            (sourcePatch, target) -> {
                                                                if (target instanceof Player player) {
                                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                    playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0.0F);
                                                                }
                                                            }
                                                    )
                                            )
                                            .addTimeStampedEvents(
                                                    LivingEntityPatchEvent.createTimeStampedEvent(2.0F, livingEntityPatch -> {
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                                    })

                                            );
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);

                                }
                            })



                            .custom(
                                    entityPatch -> {
                                        // Gated on throw_dart alone with no phase test, so this
                                        // dash follows EXSILIUMGLADIUS_D. With p3 set, it follows
                                        // the scarlet finisher instead whenever throw_dart was
                                        // rolled.
                                        if (getPatch(entityPatch).throw_dart) {
                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )
            )

            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100.0F)
                    .cooldown(80)
                    .canBeInterrupted(false)
                    .looping(false)

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Phase-two combo (weight 100, cooldown 80): its first gate needs
                                // phase 1 and p2. Then come an air slash, a skill slash, a dodge,
                                // a rolled air slash or harvest, and rounds in which an AUTO5 roll
                                // can lead to the scarlet finisher.
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0D, 4.6F)
                            .custom(
                                    entityPatch -> {
                                        if (isPhase(entityPatch, 1) && (getPatch(entityPatch).p2)) {
                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);
                                    // This air slash breaks blocks with PARRY_BREAK1 and blends
                                    // over 0.2. The rolled air slashes elsewhere use
                                    // PARRY_BREAK_BOSS and no blend.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_AIR_SLASH).setConvertTime(0.2F).setSpeed(1.0F).setStaminaCost(0)
                                            .addBlockedEvents(
                                                    LivingEntityPatchEvent.createBlockedEvent(
                                                            true,
                                                            (sourcePatch, target) -> {
                                                                if (target instanceof Player player) {
                                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1, 0.0F);
                                                                }
                                                            }
                                                    )
                                            );
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);

                                }
                            })

                            .withinDistance(0D, 4.6F)
                            .custom(
                                    entityPatch -> {
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)

                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {


                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);

                                    // Skill slash at speed 0.9 with a 0.3 blend; blocks get
                                    // PARRY_BREAK3 at any point.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.SCYTHE_SKILL_01_SLASH).setConvertTime(0.3F).setSpeed(0.9F).setStaminaCost(0)
                                            .addBlockedEvents(
                                                    LivingEntityPatchEvent.createBlockedEvent(
                                                            true,
                                                            (sourcePatch, target) -> {
                                                                if (target instanceof Player player) {
                                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0.0F);
                                                                }
                                                            }
                                                    )
                                            );
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })


                            .custom(
                                    entityPatch -> {
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        }
                                        return false;

                                    }
                            )

                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)

                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);


                                    AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_F).setConvertTime(0.0F).setSpeed(1.0F).setStaminaCost(0);


                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);


                                }
                            })


                            .custom(
                                    entityPatch -> {
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        }
                                        return false;

                                    }
                            )

                    )


                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)

                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {


                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);


                                    if (getPatch(entityPatch).air_slash) {
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_AIR_SLASH).setConvertTime(0.0F).setSpeed(0.9F).setStaminaCost(0)

                                                .addBlockedEvents(
                                                        LivingEntityPatchEvent.createBlockedEvent(
                                                                true,
                                                                (sourcePatch, target) -> {
                                                                    if (target instanceof Player player) {
                                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0.0F);
                                                                    }
                                                                }
                                                        )
                                                );
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    } else {
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_HARVEST).setConvertTime(0.3F).setSpeed(0.9F).setStaminaCost(0);
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                }
                            })


                            .custom(
                                    entityPatch -> {





                                        // An always-passing roll with no phase test: air_slash is
                                        // cleared, then set for p 1 to 50.
                                        int p = random();

                                        getPatch(entityPatch).air_slash = false;

                                        if (p <= 50) {
                                            getPatch(entityPatch).air_slash = true;
                                        }


                                        return true;

                                    }
                            )
                    )


                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)

                            .behavior(entityPatch-> {
                                if (entityPatch instanceof IAdvancedCapability iac) {



                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .custom(
                                    entityPatch-> {
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch-> {
                                if (entityPatch instanceof IAdvancedCapability iac) {



                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 50);

                                    AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_F).setConvertTime(0.05F).setSpeed(1.0F).setStaminaCost(0);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0D, 4.6F)
                            .custom(
                                    entityPatch-> {
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)

                            .behavior(entityPatch-> {
                                if (entityPatch instanceof IAdvancedCapability iac) {


                                    // Stun immunity is only 5 here, far shorter than the 40 to 50
                                    // used by the steps around it.
                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 5);

                                    if (getPatch(entityPatch).air_slash) {
                                        // On an air_slash roll, a second, inner roll from random()
                                        // picks the move. p 1 to 50 gives the air slash with
                                        // PARRY_BREAK_BOSS on block, and 51 to 100 gives
                                        // SCYTHE_TWOHAND_DASH with no events. This inner roll is
                                        // not stored anywhere.
                                        int p = random();
                                        if (p <= 50) {
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_AIR_SLASH).setConvertTime(0.0F).setSpeed(0.9F).setStaminaCost(0)
                                                    .addBlockedEvents(
                                                            LivingEntityPatchEvent.createBlockedEvent(
                                                                    true,
                                                                    (sourcePatch, target) -> {
                                                                        if (target instanceof Player player) {
                                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0.0F);
                                                                        }
                                                                    }
                                                            )
                                                    );
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        } else {
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.SCYTHE_TWOHAND_DASH).setConvertTime(0.0F).setSpeed(1.0F).setStaminaCost(0);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }

                                    } else if (getPatch(entityPatch).auto5) {
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_AUTO5).setConvertTime(0.15F).setSpeed(0.9F).setStaminaCost(0)

                                                .addBlockedEvents(
                                                        LivingEntityPatchEvent.createBlockedEvent(
                                                                true,
                                                                (sourcePatch, target) -> {
                                                                    if (target instanceof Player player) {
                                                                        AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                                                        DynamicAnimation currentAnim = (DynamicAnimation) animPlayer.getAnimation().get();
                                                                        if (currentAnim instanceof AttackAnimation attackAnim) {
                                                                            float elapsedTime = animPlayer.getElapsedTime();
                                                                            int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
                                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                            if (phaseIndex == 1) {
                                                                                playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0.0F);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                        )
                                                )

                                                .addTimeStampedEvents(
                                                        LivingEntityPatchEvent.createTimeStampedEvent(1.1F, livingEntityPatch -> {
                                                            summonVoidRune(entityPatch, 2.0F);
                                                        }),

                                                        LivingEntityPatchEvent.createTimeStampedEvent(1.6F, livingEntityPatch -> {
                                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                                        })
                                                );

                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                }
                            })
                            .custom(
                                    entityPatch -> {
                                        if (isPhase(entityPatch, 1)) {
                                            int p = random();

                                            getPatch(entityPatch).air_slash = false;
                                            getPatch(entityPatch).auto5 = false;
                                            if (p <= 50) {
                                                getPatch(entityPatch).air_slash = true;
                                            } else {
                                                getPatch(entityPatch).auto5 = true;
                                            }


                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )


                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch-> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // final_skill is checked before auto5. final_skill is cleared
                                    // by this step's predicate on every pass and rolled only when
                                    // auto5 is true, so a value left by an earlier roll (including
                                    // the exsiliumgladius series) never carries into this step.
                                    if (getPatch(entityPatch).final_skill) {


                                        // The finisher branch grants stun immunity 50 and affects
                                        // the target only when one exists.
                                        Buff.SinStunImmunity(entityPatch.getOriginal(), 50);

                                        if (entityPatch.getTarget() != null) {
                                            LivingEntity livingEntity = entityPatch.getTarget();
                                            livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 70, 0));
                                        }

                                        // The same scarlet attack as the phase-two entry, but with
                                        // no fists; blocks are broken only in phase order 2, with
                                        // PARRY_BREAK3.
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(SpireAnimations.SCYTHE_SCARLET_END_BOSS).setConvertTime(0.2F).setSpeed(1.0F).setStaminaCost(0)
                                                .addBlockedEvents(
                                                        LivingEntityPatchEvent.createBlockedEvent(
                                                                true,
                                                                (sourcePatch, target) -> {
                                                                    if (target instanceof Player player) {

                                                                        AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                                                        DynamicAnimation currentAnim = (DynamicAnimation) animPlayer.getAnimation().get();
                                                                        if (currentAnim instanceof AttackAnimation attackAnim) {
                                                                            float elapsedTime = animPlayer.getElapsedTime();
                                                                            int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
                                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                            if (phaseIndex == 2) {
                                                                                playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0.0F);
                                                                            }

                                                                        }
                                                                    }
                                                                })
                                                );
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);

                                    } else if (getPatch(entityPatch).auto5) {
                                        // Both dash branches play SCYTHE_TWOHAND_DASH; efx_run_a
                                        // only raises the speed from 1.0 to 1.1.
                                        if (getPatch(entityPatch).efx_run_a) {
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.SCYTHE_TWOHAND_DASH).setConvertTime(0.05F).setSpeed(1.1F).setStaminaCost(0);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        } else {
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.SCYTHE_TWOHAND_DASH).setConvertTime(0.05F).setSpeed(1.0F).setStaminaCost(0);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    } else {
                                        // Neither final_skill nor auto5 set means the previous
                                        // roll was an air slash, so the golem pauses for two
                                        // units.
                                        Buff.SinStunImmunity(entityPatch.getOriginal(), 50);
                                        WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                        iac.actStrafing(wanderMotionSet);
                                    }







                                }
                            })

                            .custom(
                                    entityPatch -> {
                                        if (isPhase(entityPatch, 1)) {
                                            // final_skill is cleared on every pass, and only an
                                            // auto5 roll rolls again. Within that roll, p 1 to 40
                                            // gives final_skill, 41 to 70 gives efx_run_a, and 71
                                            // to 100 gives neither. For example, p = 40 gives the
                                            // finisher, p = 70 the 1.1 dash, and p = 71 the 1.0
                                            // dash.
                                            getPatch(entityPatch).final_skill = false;
                                            if (getPatch(entityPatch).auto5) {
                                                int p = random();
                                                // efx_run_a is cleared only inside this branch.
                                                // After an air_slash roll it keeps its older value,
                                                // but the action reads it only when auto5 is true.
                                                getPatch(entityPatch).efx_run_a = false;
                                                if (p <= 40) {
                                                    getPatch(entityPatch).final_skill = true;
                                                } else if (p <= 70) {
                                                    getPatch(entityPatch).efx_run_a = true;
                                                }

                                            }




                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch-> {
                                if (entityPatch instanceof IAdvancedCapability iac) {


                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 50);

                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .custom(
                                    entityPatch-> {
                                        // A gate with no phase test that refuses only after a
                                        // finisher roll. A finisher therefore makes this pause
                                        // step fail, while the dash and pause paths pass it.
                                        if (getPatch(entityPatch).final_skill) {
                                            return false;
                                        }

                                        return true;
                                    }
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch-> {
                                if (entityPatch instanceof IAdvancedCapability iac) {


                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 50);

                                    // A one-unit pause with stun immunity 50 comes before this
                                    // round's dodge.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);


                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch-> {
                                if (entityPatch instanceof IAdvancedCapability iac) {


                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 50);

                                    AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_F).setConvertTime(0.05F).setSpeed(1.0F).setStaminaCost(0);


                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch-> {
                                if (entityPatch instanceof IAdvancedCapability iac) {


                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 50);

                                    // The rolled pair again, with air_slash and auto5 freshly set
                                    // by this step's gate.
                                    if (getPatch(entityPatch).air_slash) {
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_AIR_SLASH).setConvertTime(0.0F).setSpeed(0.9F).setStaminaCost(0)

                                                .addBlockedEvents(
                                                        LivingEntityPatchEvent.createBlockedEvent(
                                                                true,
                                                                (sourcePatch, target) -> {
                                                                    if (target instanceof Player player) {
                                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0.0F);
                                                                    }
                                                                }
                                                        )
                                                );
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    } else if (getPatch(entityPatch).auto5) {
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_AUTO5).setConvertTime(0.15F).setSpeed(0.9F).setStaminaCost(0)

                                                .addBlockedEvents(
                                                        LivingEntityPatchEvent.createBlockedEvent(
                                                                true,
                                                                (sourcePatch, target) -> {
                                                                    if (target instanceof Player player) {
                                                                        AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                                                        DynamicAnimation currentAnim = (DynamicAnimation) animPlayer.getAnimation().get();
                                                                        if (currentAnim instanceof AttackAnimation attackAnim) {
                                                                            float elapsedTime = animPlayer.getElapsedTime();
                                                                            int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
                                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                            if (phaseIndex == 1) {
                                                                                playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0.0F);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                        )

                                                )

                                                .addTimeStampedEvents(
                                                        LivingEntityPatchEvent.createTimeStampedEvent(1.1F, livingEntityPatch -> {
                                                            summonVoidRune(entityPatch, 2.0F);
                                                        }),

                                                        LivingEntityPatchEvent.createTimeStampedEvent(1.6F, livingEntityPatch -> {
                                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                                        })
                                                );

                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                }
                            })

                            .custom(
                                    entityPatch -> {
                                        if (isPhase(entityPatch, 1)) {
                                            // The roll here decides both this step's attack and
                                            // whether the next step dashes.
                                            int p = random();

                                            getPatch(entityPatch).air_slash = false;
                                            getPatch(entityPatch).auto5 = false;
                                            if (p <= 50) {
                                                getPatch(entityPatch).air_slash = true;
                                            } else {
                                                getPatch(entityPatch).auto5 = true;
                                            }


                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // On an auto5 roll, efx_run_a picks the dash:
                                    // SCYTHE_TWOHAND_DASH at 1.1, or otherwise the EFN SCYTHE_DASH
                                    // at 1.1. On an air_slash roll the golem pauses.
                                    if (getPatch(entityPatch).auto5) {
                                        if (getPatch(entityPatch).efx_run_a) {
                                            Buff.SinStunImmunity(entityPatch.getOriginal(), 50);
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.SCYTHE_TWOHAND_DASH).setConvertTime(0.05F).setSpeed(1.1F).setStaminaCost(0);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        } else {
                                            Buff.SinStunImmunity(entityPatch.getOriginal(), 50);
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_DASH).setConvertTime(0.05F).setSpeed(1.1F).setStaminaCost(0);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    } else {
                                        Buff.SinStunImmunity(entityPatch.getOriginal(), 50);
                                        WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                        iac.actStrafing(wanderMotionSet);
                                    }
                                }
                            })

                            .custom(
                                    entityPatch -> {
                                        if (isPhase(entityPatch, 1)) {
                                            // On an auto5 roll, efx_run_a is cleared and set again
                                            // at 50 percent. On an air_slash roll it is left as it
                                            // was, and the action pauses without reading it.
                                            if (getPatch(entityPatch).auto5) {
                                                getPatch(entityPatch).efx_run_a = false;
                                                int p = random();
                                                if (p <= 50) {
                                                    getPatch(entityPatch).efx_run_a = true;
                                                }
                                            }
                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )





                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {


                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {


                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);

                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);

                                }
                            })
                    )


                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {


                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_F).setConvertTime(0.05F).setSpeed(1.0F).setStaminaCost(0);


                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)

                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {


                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);
                                    // The closing step plays AUTO5 with rune and hold pose when
                                    // auto5 was rolled, and otherwise SCYTHE_HARVEST.
                                    if (getPatch(entityPatch).auto5) {
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_AUTO5).setConvertTime(0.15F).setSpeed(0.9F).setStaminaCost(0)

                                                .addBlockedEvents(
                                                        LivingEntityPatchEvent.createBlockedEvent(
                                                                true,
                                                                (sourcePatch, target) -> {
                                                                    if (target instanceof Player player) {

                                                                        AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                                                        DynamicAnimation currentAnim = (DynamicAnimation) animPlayer.getAnimation().get();
                                                                        if (currentAnim instanceof AttackAnimation attackAnim) {
                                                                            float elapsedTime = animPlayer.getElapsedTime();
                                                                            int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
                                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                            if (phaseIndex == 1) {
                                                                                playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0.0F);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                        )
                                                )

                                                .addTimeStampedEvents(
                                                        LivingEntityPatchEvent.createTimeStampedEvent(1.1F, livingEntityPatch -> {
                                                            summonVoidRune(entityPatch, 2.0F);
                                                        }),

                                                        LivingEntityPatchEvent.createTimeStampedEvent(1.6F, livingEntityPatch -> {
                                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                                        })
                                                );

                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    } else {
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_HARVEST).setConvertTime(0.15F).setSpeed(0.9F).setStaminaCost(0);
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                }
                            })


                            .custom(
                                    entityPatch -> {
                                        // The final roll of this combo leaves its flags on the
                                        // patch after the series ends.
                                        if (isPhase(entityPatch, 1)) {
                                            int p = random();

                                            getPatch(entityPatch).air_slash = false;
                                            getPatch(entityPatch).auto5 = false;
                                            if (p <= 50) {
                                                getPatch(entityPatch).air_slash = true;
                                            } else {
                                                getPatch(entityPatch).auto5 = true;
                                            }


                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )

            )


            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(1000000.0F)
                    .cooldown(10)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Phase-three entry, first half (weight 1e6, cooldown 10): a
                                // one-unit pause behind a ratio test and two flags, then
                                // SCYTHE_FIST with an effect on the golem. It hands over to the
                                // next series through p3_next.
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0D, 4.6F)
                            .custom(
                                    entityPatch -> {
                                        // 血量降到三分之一以下时进入第三阶段
                                        if (isPhase(entityPatch, 1) && !getPatch(entityPatch).p3 && entityPatch.getOriginal().m_21223_() * 3.0F <= entityPatch.getOriginal().m_21233_()
                                                && !getPatch(entityPatch).p3_next) {
                                            // Example with m_21233_ 300: m_21223_ 100 gives 300 <=
                                            // 300 and qualifies, while 101 gives 303 and does not.
                                            // The !p3 and !p3_next terms stop this gate once the
                                            // hand-over has begun or finished.
                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    // Stun immunity of 100, the longest in SCYTHE, and stamina set
                                    // outright to 130.
                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 100);
                                    iac.setStamina(130);
                                    // p3_next is raised before the animation. From then on this
                                    // series' own gate fails, and the next series' gate, weight
                                    // 1e8, passes.
                                    getPatch(entityPatch).p3_next = true;
                                    danger(entityPatch, StarsParticleType.DANGER_BLUE.get());
                                    // The golem gives itself f_19605_ for 100 ticks at amplifier
                                    // 1; the second half removes it if it is still present.
                                    entityPatch.getOriginal().m_7292_(new MobEffectInstance(MobEffects.f_19605_, 100, 1));

                                    AnimationMotionSet motionSet = AnimationMotionSet.create(SpireAnimations.SCYTHE_FIST).setConvertTime(0.45F).setSpeed(0.8F).setStaminaCost(0)
                                            .addBlockedEvents(
                                                    LivingEntityPatchEvent.createBlockedEvent(
                                                            true,
                                                            (sourcePatch, target) -> {
                                                                if (target instanceof Player player) {
                                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                    // Any player block during this SCYTHE_FIST forces
                                                                    // PARRY_BREAK5.
                                                                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK5, 0.0F);
                                                                }
                                                            }
                                                    )
                                            );
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                    )
            )


            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100000000.0F)
                    .cooldown(10)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Phase-three entry, second half (weight 1e8, cooldown 10): a
                                // one-unit pause behind p3_next, then the scarlet attack with
                                // long-lived fists.
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .custom(
                                    entityPatch -> {
                                        if (getPatch(entityPatch).p3_next) {
                                            // p3_next is cleared here, but p3 is set only in the
                                            // next step's action, which leaves a window with
                                            // neither flag set. If that action does not run, the
                                            // first half's gate can pass again.
                                            getPatch(entityPatch).p3_next = false;
                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    // p3 is set first. This switches on the scarlet branch of the
                                    // exsiliumgladius follow-up and the first gate of the
                                    // phase-three combo.
                                    getPatch(entityPatch).p3 = true;
                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);

                                    // Removes f_19605_ from the first half only if m_21023_
                                    // reports it. Then f_19600_ at amplifier 1 and f_19606_ at
                                    // amplifier 2 are applied for 6000 ticks each.
                                    if (entityPatch.getOriginal().m_21023_(MobEffects.f_19605_)) {
                                        entityPatch.getOriginal().m_21195_(MobEffects.f_19605_);
                                    }
                                    entityPatch.getOriginal().m_7292_(new MobEffectInstance(MobEffects.f_19600_, 6000, 1));
                                    entityPatch.getOriginal().m_7292_(new MobEffectInstance(MobEffects.f_19606_, 6000, 2));

                                    if (entityPatch.getTarget() != null) {
                                        LivingEntity livingEntity = entityPatch.getTarget();
                                        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 70, 0));
                                    }

                                    // The same burst times as the phase-two entry, with 6, 8, 12,
                                    // 12 and 15 fists, 53 in all, and lifetime 6000 instead of 80.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(SpireAnimations.SCYTHE_SCARLET_END_BOSS).setConvertTime(0.4F).setSpeed(1.0F).setStaminaCost(0)
                                            .addTimeStampedEvents(
                                                    LivingEntityPatchEvent.createTimeStampedEvent(0.2F, livingEntityPatch -> {
                                                        summonVoidFist(entityPatch, 6, 1, 8.0, 6000);
                                                    }),
                                                    LivingEntityPatchEvent.createTimeStampedEvent(1.0F, livingEntityPatch -> {
                                                        summonVoidFist(entityPatch, 8, 2, 12.0, 6000);
                                                    }),
                                                    LivingEntityPatchEvent.createTimeStampedEvent(2.0F, livingEntityPatch -> {
                                                        summonVoidFist(entityPatch, 12, 2, 15.0, 6000);
                                                    }),
                                                    LivingEntityPatchEvent.createTimeStampedEvent(3.0F, livingEntityPatch -> {
                                                        summonVoidFist(entityPatch, 12, 3, 20.0, 6000);
                                                    }),
                                                    LivingEntityPatchEvent.createTimeStampedEvent(3.4F, livingEntityPatch -> {
                                                        summonVoidFist(entityPatch, 15, 4, 20.0, 6000);
                                                    })
                                            )
                                            .addBlockedEvents(
                                                    LivingEntityPatchEvent.createBlockedEvent(
                                                            true,
                                                            (sourcePatch, target) -> {
                                                                if (target instanceof Player player) {
                                                                    AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                                                    DynamicAnimation currentAnim = (DynamicAnimation) animPlayer.getAnimation().get();
                                                                    if (currentAnim instanceof AttackAnimation attackAnim) {
                                                                        float elapsedTime = animPlayer.getElapsedTime();
                                                                        int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
                                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                        // Only phase order 2 breaks a player's guard during
                                                                        // this scarlet attack.
                                                                        if (phaseIndex == 2) {
                                                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0.0F);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                    )
                                            );
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                    )
            )


            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100.0F)
                    .cooldown(35)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Phase-three combo (weight 100, cooldown 35): its first gate
                                // needs phase 1 and p3. The thirteen steps then repeat the long
                                // combo's pattern of pause, dodge, rolled attack and dash or
                                // pause, ending in AUTO5 or a harvest.
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .custom(
                                    entityPatch -> {
                                        // Both phase 1 and p3 are required, so this combo is
                                        // closed until the second half of the phase-three entry
                                        // has run.
                                        if (isPhase(entityPatch, 1) && getPatch(entityPatch).p3) {
                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_F).setConvertTime(0.05F).setSpeed(1.0F).setStaminaCost(0);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0D, 4.6F)
                            .custom(
                                    entityPatch -> {
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);

                                    // The rolled pair again, with one of air_slash and auto5
                                    // freshly set by this step's gate.
                                    if (getPatch(entityPatch).air_slash) {
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_AIR_SLASH).setConvertTime(0.0F).setSpeed(0.9F).setStaminaCost(0)

                                                .addBlockedEvents(
                                                        LivingEntityPatchEvent.createBlockedEvent(
                                                                true,
                                                                (sourcePatch, target) -> {
                                                                    if (target instanceof Player player) {
                                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0.0F);
                                                                    }
                                                                }
                                                        )
                                                );
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    } else if (getPatch(entityPatch).auto5) {
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_AUTO5).setConvertTime(0.15F).setSpeed(0.9F).setStaminaCost(0)

                                                .addBlockedEvents(
                                                        LivingEntityPatchEvent.createBlockedEvent(
                                                                true,
                                                                (sourcePatch, target) -> {
                                                                    if (target instanceof Player player) {
                                                                        AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                                                        DynamicAnimation currentAnim = (DynamicAnimation) animPlayer.getAnimation().get();
                                                                        if (currentAnim instanceof AttackAnimation attackAnim) {
                                                                            float elapsedTime = animPlayer.getElapsedTime();
                                                                            int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
                                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                            if (phaseIndex == 1) {
                                                                                playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0.0F);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                        )
                                                )

                                                .addTimeStampedEvents(
                                                        LivingEntityPatchEvent.createTimeStampedEvent(1.1F, livingEntityPatch -> {
                                                            summonVoidRune(entityPatch, 2.0F);
                                                        }),

                                                        LivingEntityPatchEvent.createTimeStampedEvent(1.6F, livingEntityPatch -> {
                                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                                        })
                                                );

                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                }
                            })

                            .custom(
                                    entityPatch -> {
                                        if (isPhase(entityPatch, 1)) {
                                            int p = random();

                                            getPatch(entityPatch).air_slash = false;
                                            getPatch(entityPatch).auto5 = false;
                                            if (p <= 50) {
                                                getPatch(entityPatch).air_slash = true;
                                            } else {
                                                getPatch(entityPatch).auto5 = true;
                                            }


                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // SCYTHE_DASH needs p2 and auto5 together; otherwise the golem
                                    // pauses for two units.
                                    if (getPatch(entityPatch).p2 && (getPatch(entityPatch).auto5)) {
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_DASH).setConvertTime(0.05F).setSpeed(1.1F).setStaminaCost(0);
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    } else {
                                        Buff.SinStunImmunity(entityPatch.getOriginal(), 40);
                                        WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                        iac.actStrafing(wanderMotionSet);
                                    }
                                }
                            })
                            .custom(
                                    entityPatch -> {
                                        // Passes for (phase 1 and air_slash) or p2, the same rule
                                        // as the long combo's dash steps.
                                        if (((isPhase(entityPatch, 1)) && (getPatch(entityPatch).air_slash)) || (getPatch(entityPatch).p2)) {
                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_F).setConvertTime(0.05F).setSpeed(1.0F).setStaminaCost(0);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);

                                    // Second rolled attack of the phase-three combo.
                                    if (getPatch(entityPatch).air_slash) {
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_AIR_SLASH).setConvertTime(0.0F).setSpeed(0.9F).setStaminaCost(0)

                                                .addBlockedEvents(
                                                        LivingEntityPatchEvent.createBlockedEvent(
                                                                true,
                                                                (sourcePatch, target) -> {
                                                                    if (target instanceof Player player) {
                                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0.0F);
                                                                    }
                                                                }
                                                        )
                                                );
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    } else if (getPatch(entityPatch).auto5) {
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_AUTO5).setConvertTime(0.15F).setSpeed(0.9F).setStaminaCost(0)

                                                .addBlockedEvents(
                                                        LivingEntityPatchEvent.createBlockedEvent(
                                                                true,
                                                                (sourcePatch, target) -> {
                                                                    if (target instanceof Player player) {
                                                                        AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                                                        DynamicAnimation currentAnim = (DynamicAnimation) animPlayer.getAnimation().get();
                                                                        if (currentAnim instanceof AttackAnimation attackAnim) {
                                                                            float elapsedTime = animPlayer.getElapsedTime();
                                                                            int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
                                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                            if (phaseIndex == 1) {
                                                                                playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0.0F);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                        )
                                                )

                                                .addTimeStampedEvents(
                                                        LivingEntityPatchEvent.createTimeStampedEvent(1.1F, livingEntityPatch -> {
                                                            summonVoidRune(entityPatch, 2.0F);
                                                        }),

                                                        LivingEntityPatchEvent.createTimeStampedEvent(1.6F, livingEntityPatch -> {
                                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                                        })
                                                );

                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                }
                            })

                            .custom(
                                    entityPatch -> {
                                        if (isPhase(entityPatch, 1)) {
                                            int p = random();

                                            getPatch(entityPatch).air_slash = false;
                                            getPatch(entityPatch).auto5 = false;
                                            if (p <= 50) {
                                                getPatch(entityPatch).air_slash = true;
                                            } else {
                                                getPatch(entityPatch).auto5 = true;
                                            }


                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // The second dash step uses the same p2 and auto5 rule.
                                    if (getPatch(entityPatch).p2 && (getPatch(entityPatch).auto5)) {
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_DASH).setConvertTime(0.05F).setSpeed(1.1F).setStaminaCost(0);
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    } else {
                                        Buff.SinStunImmunity(entityPatch.getOriginal(), 40);
                                        WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                        iac.actStrafing(wanderMotionSet);
                                    }
                                }
                            })
                            .custom(
                                    entityPatch -> {
                                        if (((isPhase(entityPatch, 1)) && (getPatch(entityPatch).air_slash)) || (getPatch(entityPatch).p2)) {
                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_F).setConvertTime(0.05F).setSpeed(1.0F).setStaminaCost(0);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.SinStunImmunity(entityPatch.getOriginal(), 40);
                                    // The closing step chooses between AUTO5 and SCYTHE_HARVEST
                                    // from its own gate's roll.
                                    if (getPatch(entityPatch).auto5) {
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_AUTO5).setConvertTime(0.15F).setSpeed(0.9F).setStaminaCost(0)

                                                .addBlockedEvents(
                                                        LivingEntityPatchEvent.createBlockedEvent(
                                                                true,
                                                                (sourcePatch, target) -> {
                                                                    if (target instanceof Player player) {
                                                                        AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                                                        DynamicAnimation currentAnim = (DynamicAnimation) animPlayer.getAnimation().get();
                                                                        if (currentAnim instanceof AttackAnimation attackAnim) {
                                                                            float elapsedTime = animPlayer.getElapsedTime();
                                                                            int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
                                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                            if (phaseIndex == 1) {
                                                                                playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0.0F);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                        )
                                                )

                                                .addTimeStampedEvents(
                                                        LivingEntityPatchEvent.createTimeStampedEvent(1.1F, livingEntityPatch -> {
                                                            summonVoidRune(entityPatch, 2.0F);
                                                        }),

                                                        LivingEntityPatchEvent.createTimeStampedEvent(1.6F, livingEntityPatch -> {
                                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                                                        })
                                                );

                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    } else {
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_HARVEST).setConvertTime(0.15F).setSpeed(0.9F).setStaminaCost(0);
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }

                                }
                            })

                            .custom(
                                    entityPatch -> {
                                        // The last roll; its flags remain on the patch after the
                                        // series ends.
                                        if (isPhase(entityPatch, 1)) {
                                            int p = random();

                                            getPatch(entityPatch).air_slash = false;
                                            getPatch(entityPatch).auto5 = false;
                                            if (p <= 50) {
                                                getPatch(entityPatch).air_slash = true;
                                            } else {
                                                getPatch(entityPatch).auto5 = true;
                                            }


                                            return true;
                                        }
                                        return false;
                                    }
                            )
                    )
            );

    /**
     * Sets five P3_ flags on the golem patch to false; getPatch throws for any other patch type.
     */
    private static void clean(LivingEntityPatch<?> entityPatch) {

        getPatch(entityPatch).P3_SCYTHE_AIR_SLASH = false;
        getPatch(entityPatch).P3_EFN_SCYTHE_DASH = false;
        getPatch(entityPatch).P3_EFX_SCYTHE_DASH = false;
        getPatch(entityPatch).P3_SCYTHE_AUTO5 = false;
        getPatch(entityPatch).P3_SCYTHE_HARVEST = false;

    }



    private static void summonVoidRune(LivingEntityPatch<?> entityPatch, float distance) {
        // Does nothing until p2 is set. After that it places one VoidRune distance blocks from the
        // golem along its Epic Fight yaw, at the golem's own height. SCYTHE always passes 2.0.
        if (getPatch(entityPatch).p2) {
            // 1. 获取实体（使用getOriginal()方法）
            LivingEntity entity = (LivingEntity) entityPatch.getOriginal();
            Level level = entity.m_9236_();

            // 2. 获取EpicFight的Y旋转角度并修正
            float epicYRot = entityPatch.getYRot();
            float correctedYRot = epicYRot + 90.0F; // EpicFight角度 + 90度

            // 3. 计算坐标
            // 转换为弧度
            float correctedYRotRad = (float) Math.toRadians(correctedYRot);

            // 获取当前位置
            Vec3 pos = entity.m_20182_(); // 获取原点坐标

            // 在XZ平面计算前方位置
            // Minecraft中：Z轴向南为正，X轴向东为正
            // 当Y旋转为0度时，玩家面朝南方（Z轴正方向）
            double forwardX = pos.f_82479_ + Math.cos(correctedYRotRad) * distance; // X坐标变化
            // Example: getYRot 90 becomes 180 degrees, where cos is -1 and sin is about 0. With
            // distance 2.0 the rune lands 2 blocks toward negative x at the golem's z.
            double forwardZ = pos.f_82481_ + Math.sin(correctedYRotRad) * distance; // Z坐标变化

            // 4. 创建 VoidRuneEntity，使用计算出的前方坐标
            VoidRune voidRune = new VoidRune(
                    level,
                    forwardX,
                    pos.f_82480_,
                    forwardZ,
                    -1.5707964F,
                    2,
                    12.0F,
                    entity
            );

            // 5. 添加到世界
            level.m_7967_(voidRune);
        }
    }

    /**
     * Spawns 1 to 5 fists at random spots within 6 of the golem, 0.1 above its y. This happens
     * only when m_5776_ reports false for the golem's level.
     */
    public static void summonVoidFist(LivingEntityPatch<?> entityPatch) {
        if (!entityPatch.getOriginal().m_9236_().m_5776_()) {
            Level level = entityPatch.getOriginal().m_9236_();
            LivingEntity owner = entityPatch.getOriginal();

            Random random = new Random();
            // nextInt(5) gives 0 to 4, so p is 1 to 5, and the loop runs p times from 1 through p
            // inclusive.
            int p = random.nextInt(5) + 1;

            for (int i = 1; i <= p; i++) {
                // 随机角度和距离
                double angle = Math.random() * Math.PI * 2; // 0 到 2π
                // Distance is drawn linearly, not through a square root, so fists crowd toward the
                // centre. Half of them fall within 3, a circle that covers only a quarter of the
                // disc's area.
                double distance = Math.random() * 6.0; // 0 到 6 格

                // 计算位置
                double x = owner.m_20185_() + Math.cos(angle) * distance;
                double z = owner.m_20189_() + Math.sin(angle) * distance;
                double y = owner.m_20186_() + 0.1; // 稍微抬起一点

                // 创建 VoidFist
                VoidFist voidFist = new VoidFist(owner, x, y, z,true);
                level.m_7967_(voidFist);
            }
        }
    }
    /**
     * Spawns exactly count fists on a disc of the given radius around the golem, raised by up to
     * 0.6 × y_offset. A count of 0 or less spawns nothing.
     */
    public static void summonVoidFist(LivingEntityPatch<?> entityPatch, int count, int y_offset, double radius) {
        if (!entityPatch.getOriginal().m_9236_().m_5776_()) {
            Level level = entityPatch.getOriginal().m_9236_();
            LivingEntity owner = entityPatch.getOriginal();


            for (int i = 0; i < count; i++) {
                // 随机角度和距离
                double angle = Math.random() * Math.PI * 2; // 0 到 2π
                // The chance of landing within r is (r / radius)², so with radius 6.0 a quarter of
                // the fists fall within 3.
                double distance = Math.sqrt(Math.random()) * radius; // 使用平方根使分布更均匀

                // 添加随机偏移，避免线性排列
                double angleOffset = (Math.random() - 0.5) * 0.4; // ±0.2弧度偏移
                double distanceOffset = (Math.random() - 0.5) * 0.6; // ±0.3格偏移

                // 应用偏移
                double finalAngle = angle + angleOffset;
                // The jitter can push the distance outside 0 to radius, so it is clamped. With
                // radius 6.0, 5.9 plus 0.25 becomes 6.0, and 0.1 minus 0.2 becomes 0.
                double finalDistance = Math.max(0, Math.min(radius, distance + distanceOffset));

                // 计算位置
                double x = owner.m_20185_() + Math.cos(finalAngle) * finalDistance;
                double z = owner.m_20189_() + Math.sin(finalAngle) * finalDistance;
                // Example: y_offset 1 puts fists 0.1 to 0.7 above the golem's y, while y_offset 4
                // stretches that to 0.1 to 2.5.
                double y = owner.m_20186_() + 0.1 + Math.random() * 0.6 * y_offset; // 稍微抬起一点

                // 创建 VoidFist
                VoidFist voidFist = new VoidFist(owner, x, y, z, false);
                level.m_7967_(voidFist);
            }
        }
    }


    /**
     * Same placement as the three-argument overload, plus a lifetime. In the
     * END_GREAT_TOWER_LEVEL_KEY dimension, however, the disc is centred on x -50, z 528 with base
     * height 193.6, wherever the golem stands. rotateDirection is passed as false.
     */
    public static void summonVoidFist(LivingEntityPatch<?> entityPatch, int count, int y_offset, double radius, int lifeTime) {
        if (!entityPatch.getOriginal().m_9236_().m_5776_()) {
            Level level = entityPatch.getOriginal().m_9236_();
            LivingEntity owner = entityPatch.getOriginal();

            for (int i = 0; i < count; i++) {
                // 随机角度和距离
                double angle = Math.random() * Math.PI * 2; // 0 到 2π
                double distance = Math.sqrt(Math.random()) * radius; // 使用平方根使分布更均匀

                // 添加随机偏移，避免线性排列
                double angleOffset = (Math.random() - 0.5) * 0.4; // ±0.2弧度偏移
                double distanceOffset = (Math.random() - 0.5) * 0.6; // ±0.3格偏移

                // 应用偏移
                double finalAngle = angle + angleOffset;
                double finalDistance = Math.max(0, Math.min(radius, distance + distanceOffset));

                // 计算坐标
                double x, z, y;

                // 检查维度
                if (entityPatch.getOriginal().m_9236_().m_46472_().equals(DuelDimensions.END_GREAT_TOWER_LEVEL_KEY)) {
                    x = -50 + Math.cos(finalAngle) * finalDistance;
                    z = 528 + Math.sin(finalAngle) * finalDistance;
                    // In that dimension there is no 0.1 lift: y runs from 193.6 to 193.6 + 0.6 ×
                    // y_offset, for example 193.6 to 196.0 with y_offset 4.
                    y = 193.6 + Math.random() * 0.6 * y_offset;
                } else {
                    // 使用实体的位置作为基准
                    x = owner.m_20185_() + Math.cos(finalAngle) * finalDistance;
                    z = owner.m_20189_() + Math.sin(finalAngle) * finalDistance;
                    y = owner.m_20186_() + 0.1 + Math.random() * 0.6 * y_offset;
                }

                // 创建 VoidFist - 使用计算出的局部变量x, y, z
                VoidFist voidFist = new VoidFist(owner, x, y, z, false, lifeTime, false);
                level.m_7967_(voidFist);
            }
        }
    }

    /**
     * Identical to the lifetime overload, except that the caller's rotateDirection is passed on to
     * VoidFist instead of false.
     */
    public static void summonVoidFist(LivingEntityPatch<?> entityPatch, int count, int y_offset, double radius, int lifeTime, boolean rotateDirection) {
        if (!entityPatch.getOriginal().m_9236_().m_5776_()) {
            Level level = entityPatch.getOriginal().m_9236_();
            LivingEntity owner = entityPatch.getOriginal();

            for (int i = 0; i < count; i++) {
                // 随机角度和距离
                double angle = Math.random() * Math.PI * 2; // 0 到 2π
                double distance = Math.sqrt(Math.random()) * radius; // 使用平方根使分布更均匀

                // 添加随机偏移，避免线性排列
                double angleOffset = (Math.random() - 0.5) * 0.4; // ±0.2弧度偏移
                double distanceOffset = (Math.random() - 0.5) * 0.6; // ±0.3格偏移

                // 应用偏移
                double finalAngle = angle + angleOffset;
                double finalDistance = Math.max(0, Math.min(radius, distance + distanceOffset));

                // 计算坐标
                double x, z, y;

                // 检查维度
                if (entityPatch.getOriginal().m_9236_().m_46472_().equals(DuelDimensions.END_GREAT_TOWER_LEVEL_KEY)) {
                    x = -50 + Math.cos(finalAngle) * finalDistance;
                    z = 528 + Math.sin(finalAngle) * finalDistance;
                    y = 193.6 + Math.random() * 0.6 * y_offset;
                } else {

                    x = owner.m_20185_() + Math.cos(finalAngle) * finalDistance;
                    z = owner.m_20189_() + Math.sin(finalAngle) * finalDistance;
                    y = owner.m_20186_() + 0.1 + Math.random() * 0.6 * y_offset;
                }

                // Both the lifetime and rotateDirection go to the same seven-argument constructor
                // as in the overload above.
                VoidFist voidFist = new VoidFist(owner, x, y, z, false, lifeTime, rotateDirection);
                level.m_7967_(voidFist);
            }
        }
    }

}
