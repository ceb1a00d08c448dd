/*
 * Builds one shared table of Epic Fight combat behavior series for a humanoid boss whose patch is
 * an AvatarOfTheEndPatch, plus the static helpers that the table's lambdas call. The table is
 * created once when the class loads. Per-boss state lives on the patch fields standby,
 * switch_guard, OLD_THRUST and OLD_GREATSWORD_SKILL and on the phase; custom predicates read these
 * fields, and predicates and blocked-hit handlers write them. The guard predicate sets the phase
 * to 1, which every attack step requires, while parried strikes set standby, which opens a short
 * strafing series. createEntity places the boss relative to its target, and
 * spawnAllEffectsOnEntity draws the void slash burst.
 */
package com.midevo.littlesun.entity.ai.avatar_of_the_end;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.welrelio.invincible_dmc.gameassets.animations.yamato.YamatoAnimations;
import com.midevo.evvirex.gameassets.AvatarOfTheEndAnimations;
import com.midevo.evvirex.gameassets.BossAnimation;
import com.midevo.evvirex.gameassets.MideVoAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.littlesun.entity.ai.Buff;
import com.guhao.stars.efmex.StarAnimations;
import com.guhao.stars.regirster.StarsParticleType;
import com.guhao.stars.regirster.StarsSounds;
import com.hm.efn.gameasset.animations.EFNDodgeAnimations;
import com.hm.efn.registries.EFNMobEffectRegistry;
import com.nameless.indestructible.api.animation.types.LivingEntityPatchEvent;
import com.nameless.indestructible.world.ai.CombatBehaviors.AdvancedBehaviorBuilder;
import com.nameless.indestructible.world.ai.CombatBehaviors.AnimationMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotion;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.WanderMotionSet;
import com.nameless.indestructible.world.capability.Utils.IAdvancedCapability;

import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;
import io.redspace.ironsspellbooks.particle.ZapParticleOption;
import io.redspace.ironsspellbooks.registries.ParticleRegistry;
import io.redspace.ironsspellbooks.util.ParticleHelper;

import java.util.List;
import java.util.Random;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.network.server.SPPlayAnimationAndSetTarget;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.effect.EpicFightMobEffects;
import yesman.epicfight.world.entity.ai.goal.CombatBehaviors;

/**
 * Holds only static members. Because AVATAR_OF_THE_END_P4_LONGSWORD is one builder made during
 * static initialisation, anything its lambdas capture is shared by every boss that uses the table.
 * Per-boss data is therefore always reached through getPatch on the patch passed into each lambda.
 * The objects built inside createGuardBehaviorBeaten are the exception: they too are shared.
 */
public class AvatarOfTheEndAI_P4 {
    /**
     * Builds a MobEffectInstance of HORIZONTAL_STOP lasting time ticks at amplifier 0 and hands it
     * to livingEntity through m_7292_. A null entity is skipped. That check matters because the
     * only caller passes the boss's current target, which is null when the boss has none. The
     * SWORD_DANCE branch passes 50, and the OTACHI_TWOHAND_AUTO5 step that follows it removes the
     * effect early through clearStopEffect.
     */
    private static void addHorizontalStopEffect(LivingEntity livingEntity, int time) {
        if (livingEntity != null) {
            livingEntity.m_7292_(new MobEffectInstance(EFNMobEffectRegistry.HORIZONTAL_STOP.get(), time, 0));
        }
    }

    /**
     * Does the same as addHorizontalStopEffect, but with VERTICALSTOP. Its one caller applies it
     * to the boss itself for 70 ticks, in the step that lifts the boss two blocks. The PLUNGED_2
     * step that comes next clears it from the boss.
     */
    private static void addVerticalStopEffect(LivingEntity livingEntity, int time) {
        if (livingEntity != null) {
            livingEntity.m_7292_(new MobEffectInstance(EFNMobEffectRegistry.VERTICALSTOP.get(), time, 0));
        }
    }

    // Position 'distance' blocks ahead of the patch's facing, shifted sideways by 'sidewaysOffset'
    public static Vec3 createEntity(LivingEntityPatch<?> livingEntityPatch, double distance, double y, double sidewaysOffset) {
        // Works in the horizontal plane only. The result is measured from the entity behind
        // livingEntityPatch, using that patch's Epic Fight yaw. Every caller here passes the
        // target's patch, so the boss is placed relative to where the target faces, not where the
        // boss faces.
        LivingEntity livingEntity = (LivingEntity) livingEntityPatch.getOriginal();
        Level level = livingEntity.m_9236_();
        float epicYRot = livingEntityPatch.getYRot();
        // Adding 90 degrees turns the yaw into a unit-circle angle whose cosine and sine give the
        // forward step on x and z. Worked example: yaw 0 becomes 90 degrees, with cos 0 and sin 1,
        // so the forward step is along +z only. Yaw 90 becomes 180 degrees, with cos -1 and sin 0,
        // so the forward step is along -x.
        float correctedYRot = epicYRot + 90.0F;
        float correctedYRotRad = (float) Math.toRadians((double) correctedYRot);
        float correctedPitch = 0.0F;
        float pitchRad = (float) Math.toRadians((double) correctedPitch);
        Vec3 pos = livingEntity.m_20182_();
        // y is an offset from the entity's height, not an absolute height. Every caller passes
        // 0.0, which keeps the result level with the target.
        y += pos.f_82480_;
        double forwardX = pos.f_82479_ + Math.cos((double) correctedYRotRad) * distance;
        double forwardZ = pos.f_82481_ + Math.sin((double) correctedYRotRad) * distance;
        // (rightX, rightZ) is the forward direction turned 90 degrees in the plane, so
        // sidewaysOffset moves across the facing line rather than along it. With yaw 0 this vector
        // is (-1, 0).
        double rightX = -Math.sin((double) correctedYRotRad);
        double rightZ = Math.cos((double) correctedYRotRad);
        // Worked example from the STEP_R step: a target at (10, 64, 10) with yaw 0, distance 2 and
        // sidewaysOffset 2 gives a forward point of (10, 12). Then finalX = 10 + (-1 * 2) = 8 and
        // finalZ = 12 + 0 = 12, so the result is (8, 64, 12). A sidewaysOffset of 0, as the other
        // two callers pass, leaves only the forward step.
        double finalX = forwardX + rightX * sidewaysOffset;
        double finalZ = forwardZ + rightZ * sidewaysOffset;
        return new Vec3(finalX, y, finalZ);
    }

    /**
     * Removes both stop effects from livingEntity and ignores null. It is called on the target
     * before OTACHI_TWOHAND_AUTO5, ending the HORIZONTAL_STOP from SWORD_DANCE. It is also called
     * on the boss before PLUNGED_2, ending the VERTICALSTOP set for the raised void slash.
     */
    private static void clearStopEffect(LivingEntity livingEntity) {
        if (livingEntity != null) {
            livingEntity.m_21195_(EFNMobEffectRegistry.VERTICALSTOP.get());
            livingEntity.m_21195_(EFNMobEffectRegistry.HORIZONTAL_STOP.get());
        }
    }

    /**
     * Returns an integer from 1 to 100 inclusive, because nextInt(100) yields 0 to 99 and 1 is
     * added. Every caller tests p <= 50, which holds for exactly 50 of the 100 values, so each
     * roll is an even coin flip.
     */
    private static int random() {
        Random random = new Random();
        int p = random.nextInt(100) + 1;
        return p;
    }

    /**
     * True when the boss's phase equals phase. The cast in getPatch requires patch to be an
     * AvatarOfTheEndPatch; any other patch throws ClassCastException here, and every phase gate in
     * the table calls this method. The only phase value written in this document is 1, in the
     * guard predicate.
     */
    private static boolean isPhase(LivingEntityPatch patch, int phase) {
        return getPatch(patch).getPhase() == phase;
    }

    private static void setSwitchGuard(LivingEntityPatch<?> entityPatch, boolean switch_guard) {
        getPatch(entityPatch).switch_guard = switch_guard;
    }

    /**
     * A plain downcast with no type check. Every predicate and handler that reads or writes
     * standby, switch_guard, OLD_THRUST, OLD_GREATSWORD_SKILL or the phase goes through this
     * method, so the table may only be attached to bosses whose patch is an AvatarOfTheEndPatch.
     */
    private static AvatarOfTheEndPatch getPatch(LivingEntityPatch<?> livingEntityPatch) {
        return (AvatarOfTheEndPatch) livingEntityPatch;
    }

    /**
     * Builds the guard step at the head of the guard series. It runs once, during static
     * initialisation, so the GuardMotion and GuardMotionSet it creates are shared by every boss.
     * The custom predicate decides whether the boss guards; as a side effect it sets the phase to
     * 1 and consumes switch_guard. The remaining builder calls set hurt resistance 2, attach the
     * guard set, play GREATSWORD_GUARD, and limit the step to targets within 0 to 4 blocks.
     */
    private static CombatBehaviors.Behavior.Builder<HumanoidMobPatch<?>> createGuardBehaviorBeaten() {
        AdvancedBehaviorBuilder<HumanoidMobPatch<?>> builder = new AdvancedBehaviorBuilder();
        // falchionGuard is the only GuardMotion this step uses, built on GREATSWORD_GUARD with the
        // arguments true and 0.7.
        GuardMotion falchionGuard = new GuardMotion(Animations.GREATSWORD_GUARD, true, 0.7F);
        // The set is created with 30, a parry count of 2 and a stun immunity time of 25, and it
        // keeps falchionGuard as its specific guard motion.
        GuardMotionSet guardMotionSet = GuardMotionSet.create(30).setParryTimes(2).setSpecificGuardMotion(falchionGuard).setStunImmunityTime(25);

        builder.custom((entityPatch) -> {
            // This predicate captures guardMotionSet, and the same object is handed to
            // tryProcessGuardMotion below. Because of that, every evaluation writes falchionGuard
            // back into guard_motion before the guard step can use the set.
            guardMotionSet.guard_motion = falchionGuard;
            LivingEntity livingEntity = ((HumanoidMobPatch) entityPatch).getTarget();
            // Only a Player target can pass. A non-player or null target falls through to return
            // false, so the boss never takes this guard step against other mobs.
            if (livingEntity instanceof Player) {
                Player player = (Player) livingEntity;
                PlayerPatch playerPatch = (PlayerPatch) EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                HumanoidMobPatch<?> mobpatch = (HumanoidMobPatch) entityPatch;
                AvatarOfTheEndPatch avatarOfTheEndPatch = getPatch(mobpatch);
                // This is the player's Epic Fight entity state level. The test below accepts only
                // 1 or 2, so 0, and 3 or above, fail that branch.
                int playerLevel = playerPatch.getEntityState().getLevel();
                // The predicate can pass in two ways. First, m_21023_ reports neither
                // STUN_IMMUNITY nor SIN_STUN_IMMUNITY on the boss and the player's state level is
                // 1 or 2; for example, level 2 with neither effect passes, while level 3 fails.
                // Second, phase 2 passes by itself, ignoring both effects and the player's level,
                // and is then turned into phase 1 below.
                if ((!((PathfinderMob) mobpatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())
                        && !((PathfinderMob) mobpatch.getOriginal()).m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get())
                        && playerLevel > 0 && playerLevel < 3) || avatarOfTheEndPatch.getPhase() == 2) {
                    // Phase 1 is the value every attack step's isPhase gate requires, so a
                    // successful guard is what unlocks the combo series.
                    avatarOfTheEndPatch.setPhase(1);
                    // When switch_guard is true, the guard also calls Buff.StunImmunity on the
                    // boss with 20. The flag is cleared just after, whether or not it was set, so
                    // each time it is set it grants this at most once.
                    if (getPatch(mobpatch).switch_guard) {
                        Buff.StunImmunity((LivingEntity) mobpatch.getOriginal(), 20);
                    }

                    avatarOfTheEndPatch.switch_guard = false;
                    return true;
                }
            }

            return false;
        });
        builder.tryProcessSetHurtResistLevel(2);
        builder.tryProcessGuardMotion(guardMotionSet);
        // After the guard set is attached, the custom behavior plays GREATSWORD_GUARD through
        // playAnimationSynchronized with a 0.0 transition.
        builder.tryProcessCustomBehavior((entityPatch) -> entityPatch.playAnimationSynchronized(Animations.GREATSWORD_GUARD, 0.0F));
        // The guard is limited to targets from 0 to 4 blocks away. process() finishes the builder
        // before it is returned as a plain Builder.
        builder.withinDistance(0.0, 4.0);
        builder.process();
        return builder;
    }

    /**
     * Sends the warning cue for OLD_THRUST. On the server it plays StarsSounds.DANGER at the
     * boss's block position and puts one particle of particleType on each nearby player. Both
     * callers pass StarsParticleType.DANGER. When either check below fails, the method does
     * nothing.
     */
    private static void danger(LivingEntityPatch entityPatch, SimpleParticleType particleType) {
        // Both checks are needed. The f_46443_ flag must be false, and the instanceof test makes
        // the ServerLevel cast on the next line sound.
        if (!((LivingEntityPatch) entityPatch).getOriginal().m_9236_().f_46443_ &&
                ((LivingEntityPatch) entityPatch).getOriginal().m_9236_() instanceof ServerLevel) {
            ServerLevel serverLevel = (ServerLevel) ((LivingEntityPatch) entityPatch).getOriginal().m_9236_();
            ((LivingEntityPatch) entityPatch).getOriginal().m_9236_().m_5594_(null, ((LivingEntityPatch) entityPatch).getOriginal().m_20183_(),
                    StarsSounds.DANGER.get(), SoundSource.BLOCKS, 10.0F, 1.0F);
            // The search box is the boss's bounding box grown by 20.0 on each side. For example, a
            // boss box 0.6 wide becomes a box 40.6 wide, so players up to 20 blocks beyond the
            // boss's edges are found.
            AABB aabb = ((LivingEntityPatch) entityPatch).getOriginal().m_20191_().m_82400_(20.0);
            // The filter keeps players for which m_5833_ is false and m_6084_ is true. An empty
            // list only means no particles are sent; the sound has already been played.
            List<Player> list = ((LivingEntityPatch) entityPatch).getOriginal().m_9236_().m_6443_(Player.class, aabb, (player1) -> {
                return !player1.m_5833_() && player1.m_6084_();
            });

            for (Player player : list) {
                // Sends one particle at each listed player's own position, with zero spread and
                // zero speed, so each player sees the warning on themselves rather than at the
                // boss.
                serverLevel.m_8767_(particleType, player.m_20185_(), player.m_20186_(), player.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
            }
        }

    }

    /**
     * Holds nine behavior series, all non-interruptible and non-looping. Their weights are 200000
     * for the standby strafe, 1000000 for the guard and 100 for each of the seven attack series.
     * Their cooldowns are 5 and 8 for the first two, 15 for four short combos, 25 for two slash
     * combos and 35 for the aerial combo. Worked example: if the guard series and all seven attack
     * series could be chosen together, the guard's share of a weighted pick would be 1000000 /
     * 1000700, about 99.93 percent.
     */
    public static final CombatBehaviors.Builder<HumanoidMobPatch<?>> AVATAR_OF_THE_END_P4_LONGSWORD =
            CombatBehaviors.<HumanoidMobPatch<?>>builder().newBehaviorSeries(
                    CombatBehaviors.BehaviorSeries.builder().weight(2.00E5F).cooldown(5).canBeInterrupted(false).looping(false)

                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        // The standby series has a single strafing step whose
                                        // direction is a coin flip. Its predicate requires
                                        // standby. In this table, standby is set by the parry
                                        // handlers of the OLD_THRUST and EXSILIUMGLADIUS_AABB
                                        // steps.
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            int p = random();
                                            int q = 1;
                                            if (p <= 50) {
                                                q = -1;
                                            }

                                            // q is 1 or -1 and scales both the forward and the
                                            // clockwise value. Worked example: a roll of 37 gives
                                            // q = -1, so the strafe uses -0.1 for both values,
                                            // with 15 as its length and inaction time. A roll of
                                            // 80 gives +0.1 for both.
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(15).setInactionTime(15).setForwardDirection(0.1F * (float) q).setClockwise(0.1F * (float) q);
                                            iac.actStrafing(wanderMotionSet);
                                        }

                                    })
                                    .custom((entityPatch) -> {
                                        // Returns true once per set flag and clears the flag in
                                        // the same call, so one parry allows at most one pass of
                                        // this series. Without the reset, the series would stay
                                        // selectable each time its cooldown of 5 ran out.
                                        if (getPatch((LivingEntityPatch<?>) entityPatch).standby) {
                                            getPatch((LivingEntityPatch<?>) entityPatch).standby = false;
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    }))


            ).newBehaviorSeries(

                                    CombatBehaviors.BehaviorSeries.builder().weight(1000000.0F).cooldown(8).canBeInterrupted(false).looping(false)

                                            .nextBehavior(createGuardBehaviorBeaten())
                                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(1)
                                                    .behavior(entityPatch -> {
                                                        // This is the second step of the guard series and
                                                        // runs after the guard step, at hurt resistance 1.
                                                        // It has no phase gate, so it does not depend on the
                                                        // phase the guard just set.
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            // A strafe of 1 with zero forward and zero clockwise
                                                            // values. -0.0F compares equal to 0.0F, so the sign
                                                            // on the clockwise value changes nothing in a
                                                            // comparison.
                                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(-0.0F);
                                                            iac.actStrafing(wanderMotionSet);
                                                        }

                                                    })

                                                    .custom((entityPatch) -> {
                                                        // The check grants immunity as a side effect. When
                                                        // m_21023_ finds no STUN_IMMUNITY on the boss,
                                                        // evaluating this predicate calls Buff.StunImmunity
                                                        // with 60 and lets the step run. When that effect is
                                                        // already present, the step is refused and no buff
                                                        // is given.
                                                        if (!((PathfinderMob) ((LivingEntityPatch<?>) entityPatch).getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())) {
                                                            Buff.StunImmunity((LivingEntity) ((LivingEntityPatch<?>) entityPatch).getOriginal(), 60);
                                                            return true;
                                                        } else {
                                                            return false;
                                                        }
                                                    }))


            ).newBehaviorSeries(

                    CombatBehaviors.BehaviorSeries.builder().weight(100.0F).cooldown(15).canBeInterrupted(false).looping(false)

                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        // This is the first step of the first short combo, a
                                        // one-unit standstill strafe that also acts as the entry
                                        // gate. withinDistance(0.0, 3.5) means the series can
                                        // start only with the target inside 3.5 blocks, and the
                                        // phase-1 gate means it can start only once the phase is
                                        // 1.
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(-0.0F);
                                            iac.actStrafing(wanderMotionSet);
                                        }

                                    }).withinDistance(0.0, 3.5)

                                    .custom((entityPatch) -> {
                                        // This phase-1 gate recurs on every attack step. Phase 1
                                        // is the value the guard predicate writes.
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    })

                            )

                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            // The opener, LONGSWORD_AUTO1, uses convert time 0.1,
                                            // speed 0.9 and no stamina cost. Its range limit of
                                            // 4.5 is one block wider than the 3.5 entry gate, so a
                                            // target that backed off by up to a block can still be
                                            // swung at.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.LONGSWORD_AUTO1)
                                                    .setConvertTime(0.1F).setSpeed(0.9F).setStaminaCost(0.0F);
                                            // actAnimationMotion receives the motion set together
                                            // with the SPPlayAnimationAndSetTarget constructor
                                            // reference. Every animation step in the table uses
                                            // this same call shape.
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }

                                    })
                                    .withinDistance(0.0, 4.5)

                                    .custom((entityPatch) -> {
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    })
                            )

                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            // A pause of 2 with no custom predicate and hurt
                                            // resistance 1, where the swings use 2. It has no
                                            // phase gate and sits between the opener and the
                                            // finisher.
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                            iac.actStrafing(wanderMotionSet);
                                        }

                                    })
                            )
                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2)

                                    .behavior(entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            // The finisher, LONGSWORD_AUTO2, uses convert time
                                            // 0.05, half the opener's 0.1. It has no range limit
                                            // of its own and is gated only on phase 1.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.LONGSWORD_AUTO2)
                                                    .setConvertTime(0.05F).setSpeed(0.9F).setStaminaCost(0.0F);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }

                                    })

                                    .custom((entityPatch) -> {
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    })
                            )
            ).newBehaviorSeries(

                    CombatBehaviors.BehaviorSeries.builder().weight(100.0F).cooldown(15).canBeInterrupted(false).looping(false)

                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        // Opens the second short combo, which has the same shape
                                        // as the first: a 3.5-block entry strafe, a swing limited
                                        // to 4.5, a pause, and a finisher, with cooldown 15.
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(-0.0F);
                                            iac.actStrafing(wanderMotionSet);
                                        }

                                    }).withinDistance(0.0, 3.5)

                                    .custom((entityPatch) -> {
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    })

                            )

                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            // The opener is ExtraAnimations.LONGSWORD_AUTO4 with a
                                            // time-stamped event at 0.5 that switches the boss to
                                            // BIPED_HOLD_LONGSWORD.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.LONGSWORD_AUTO4)
                                                    .setConvertTime(0.1F).setSpeed(0.9F).setStaminaCost(0.0F)
                                                    .addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.5F, (patch) -> {
                                                        // The event lambda ignores its own patch argument
                                                        // and plays the hold animation on the captured
                                                        // entityPatch.
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                                                    })});
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }

                                    })
                                    .withinDistance(0.0, 4.5)

                                    .custom((entityPatch) -> {
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    })
                            )

                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            // Unlike the other pauses, this one passes 2 to create
                                            // but 1 to setInactionTime.
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                                            iac.actStrafing(wanderMotionSet);
                                        }

                                    })
                            )
                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2)

                                    .behavior(entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            // The finisher is LONGSWORD_AUTO3, with convert time
                                            // 0.05 and no hold event, gated on phase 1.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.LONGSWORD_AUTO3)
                                                    .setConvertTime(0.05F).setSpeed(0.9F).setStaminaCost(0.0F);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }

                                    })

                                    .custom((entityPatch) -> {
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    })
                            )
            ).newBehaviorSeries(

                    CombatBehaviors.BehaviorSeries.builder().weight(100.0F).cooldown(15).canBeInterrupted(false).looping(false)

                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        // Opens the third short combo, with cooldown 15, the same
                                        // 3.5-block entry gate and the same phase-1 gate.
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(-0.0F);
                                            iac.actStrafing(wanderMotionSet);
                                        }

                                    }).withinDistance(0.0, 3.5)

                                    .custom((entityPatch) -> {
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    })

                            )

                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            // LONGSWORD_AUTO2 is the opener here, and it carries
                                            // the 0.5 switch to BIPED_HOLD_LONGSWORD. As the
                                            // finisher of the first combo, the same animation has
                                            // no such switch.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.LONGSWORD_AUTO2)
                                                    .setConvertTime(0.1F).setSpeed(0.9F).setStaminaCost(0.0F)
                                                    .addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.5F, (patch) -> {
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                                                    })});
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }

                                    })
                                    .withinDistance(0.0, 4.5)

                                    .custom((entityPatch) -> {
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    })
                            )

                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            // A pause of 2 with no phase gate, matching the pause
                                            // in the first combo.
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                            iac.actStrafing(wanderMotionSet);
                                        }

                                    })
                            )
                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2)

                                    .behavior(entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            // The finisher is ExtraAnimations.LONGSWORD_AUTO5,
                                            // with convert time 0.05 and speed 0.9.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.LONGSWORD_AUTO5)
                                                    .setConvertTime(0.05F).setSpeed(0.9F).setStaminaCost(0.0F);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }

                                    })

                                    .custom((entityPatch) -> {
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    })
                            )
            ).newBehaviorSeries(

                    CombatBehaviors.BehaviorSeries.builder().weight(100.0F).cooldown(15).canBeInterrupted(false).looping(false)

                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        // Opens the fourth short combo, with the same entry gate.
                                        // It differs from the second combo only in its pause
                                        // values and its finisher.
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(-0.0F);
                                            iac.actStrafing(wanderMotionSet);
                                        }

                                    }).withinDistance(0.0, 3.5)

                                    .custom((entityPatch) -> {
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    })

                            )

                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            // The opener is LONGSWORD_AUTO4 with the same switch
                                            // to the hold pose at 0.5.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.LONGSWORD_AUTO4)
                                                    .setConvertTime(0.1F).setSpeed(0.9F).setStaminaCost(0.0F)
                                                    .addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.5F, (patch) -> {
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                                                    })});
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }

                                    })
                                    .withinDistance(0.0, 4.5)

                                    .custom((entityPatch) -> {
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    })
                            )

                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(1)
                                    .behavior(entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                            iac.actStrafing(wanderMotionSet);
                                        }

                                    })
                            )
                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2)

                                    .behavior(entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            // The finisher is LONGSWORD_AUTO1, the first combo's
                                            // opener, here with convert time 0.05 instead of 0.1.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.LONGSWORD_AUTO1)
                                                    .setConvertTime(0.05F).setSpeed(0.9F).setStaminaCost(0.0F);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }

                                    })

                                    .custom((entityPatch) -> {
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    })
                            )
            ).newBehaviorSeries(

                    CombatBehaviors.BehaviorSeries.builder().weight(100.0F).cooldown(25).canBeInterrupted(false).looping(false)

                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        // Opens the first slash combo, with cooldown 25, entered
                                        // within 3.5 blocks in phase 1. Its steps are a void
                                        // slash, a pause, a random thrust or step-in, a teleport
                                        // slash taken only after the step-in,
                                        // EXSILIUMGLADIUS_AABB, and a closing STEP_R that is
                                        // skipped once standby has been set.
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(-0.0F);
                                            iac.actStrafing(wanderMotionSet);
                                        }

                                    }).withinDistance(0.0, 3.5)

                                    .custom((entityPatch) -> {
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    })

                            )

                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            // Buff.SinStunImmunity is called on the boss with 70
                                            // before the slash starts, the same value the other
                                            // two void slash steps use.
                                            Buff.SinStunImmunity((LivingEntity) ((LivingEntityPatch<?>) entityPatch).getOriginal(), 70);
                                            // YAMATO_VOID_SLASH uses convert time 0 and speed 1.
                                            // Its two time-stamped events fire at 1.0, for the
                                            // buff, burst and lightning, and at 1.4, for the hold
                                            // pose.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_VOID_SLASH)
                                                    .setConvertTime(0.0F).setSpeed(1.0F).setStaminaCost(0.0F)
                                                    .addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(1.0F, (patch) -> {
                                                        // The boss and its level are read again from the
                                                        // captured entityPatch at event time, so the burst
                                                        // and the bolts use the boss's position at the 1.0
                                                        // mark, not its position when the step began.
                                                        LivingEntity livingEntity = (LivingEntity) ((LivingEntityPatch<?>) entityPatch).getOriginal();
                                                        Level level = livingEntity.m_9236_();
                                                        // Everything inside runs only when m_5776_ returns
                                                        // false; otherwise the event does nothing.
                                                        if (!level.m_5776_()) {

                                                            // Buff.Strength is called on the boss with 2 and 300
                                                            // at the same moment as the burst.
                                                            Buff.Strength((LivingEntity) ((LivingEntityPatch<?>) entityPatch).getOriginal(), 2, 300);
                                                            // Passes radius 10 and the boss's own position as
                                                            // originSource. spawnAllEffectsOnEntity shows how
                                                            // these values drive the rings, the cloud and the
                                                            // zaps.
                                                            spawnAllEffectsOnEntity(livingEntity.m_9236_(), livingEntity, 10.0F, livingEntity.m_20182_());
                                                            int count = 3;
                                                            double radius = 0.2;

                                                            for (int i = 0; i < count; ++i) {
                                                                // Spaces three bolts evenly on a circle of radius
                                                                // 0.2 around the boss. Worked example: the angles 0,
                                                                // 2.094 and 4.189 radians give x and z offsets of
                                                                // (0.2, 0), (-0.1, 0.173) and (-0.1, -0.173), all at
                                                                // the boss's y.
                                                                double angle = Math.PI * 2D / (double) count * (double) i;
                                                                double x = livingEntity.m_20185_() + Math.cos(angle) * radius;
                                                                double z = livingEntity.m_20189_() + Math.sin(angle) * radius;
                                                                double y = livingEntity.m_20186_();
                                                                LightningBolt lightning = new LightningBolt(EntityType.f_20465_, level);
                                                                lightning.m_6034_(x, y, z);
                                                                // Damage 0 and m_20874_(true) are set on each bolt
                                                                // before m_7967_ adds it to the level, so both
                                                                // settings are in place from the bolt's first tick.
                                                                lightning.setDamage(0.0F);
                                                                lightning.m_20874_(true);
                                                                level.m_7967_(lightning);
                                                            }
                                                        }

                                                    }), LivingEntityPatchEvent.createTimeStampedEvent(1.4F, (patch) -> {
                                                        // At 1.4 the boss switches to the hold pose. The
                                                        // event again plays on the captured entityPatch
                                                        // rather than on its own patch argument.
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                                                    })})
                                                    .addBlockedEvents(new LivingEntityPatchEvent.BlockedEvent[]{LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                        // This handler is registered with true. Only a
                                                        // Player target reacts, playing PARRY_BREAK3 on the
                                                        // player's patch; other targets get nothing from it.
                                                        if (target instanceof Player) {
                                                            Player player = (Player) target;
                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0.0F);
                                                        }
                                                    }), LivingEntityPatchEvent.createBlockedEvent(false, (entityPatch1, target) -> {
                                                        // This handler is registered with false. Any target
                                                        // that has a LivingEntityPatch gets a NEUTRALIZE
                                                        // stun of 5, and targets without one are skipped by
                                                        // the null check.
                                                        LivingEntityPatch<?> livingEntityPatch = (LivingEntityPatch) EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                        if (livingEntityPatch != null) {
                                                            livingEntityPatch.applyStun(StunType.NEUTRALIZE, 5F);
                                                        }
                                                    })});
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })

                                    .custom((entityPatch) -> {
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    })
                            )

                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        // A pause of 1 between the void slash and the branch step,
                                        // gated on phase 1.
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(-0.0F);
                                            iac.actStrafing(wanderMotionSet);
                                        }

                                    })
                                    .custom((entityPatch) -> {
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    })
                            )

                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2)

                                    .behavior(entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            // This step's own predicate rolls OLD_THRUST just
                                            // before the behavior runs, so the branch taken here
                                            // always matches the fresh roll. True plays the
                                            // telegraphed thrust. False plays a YAMATO_STEP_F
                                            // step-in, which the next step follows up.
                                            if (getPatch(((LivingEntityPatch<?>) entityPatch)).OLD_THRUST) {

                                                Buff.SinStunImmunity((LivingEntity) ((LivingEntityPatch<?>) entityPatch).getOriginal(), 10);
                                                // The warning sound and particles are sent in the
                                                // same call, before the thrust animation is queued
                                                // with convert time 0.32 and speed 0.8.
                                                danger(entityPatch, StarsParticleType.DANGER.get());
                                                AnimationMotionSet motionSet = AnimationMotionSet.create(StarAnimations.OLD_THRUST)
                                                        .setConvertTime(0.32F).setSpeed(0.8F).setStaminaCost(0.0F)
                                                        .addBlockedEvents(new LivingEntityPatchEvent.BlockedEvent[]{LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                            if (target instanceof Player) {
                                                                Player player = (Player) target;
                                                                PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0.0F);
                                                                // A parry sets standby on the boss through the
                                                                // captured entityPatch, not through entityPatch1,
                                                                // and this makes the standby strafing series
                                                                // selectable.
                                                                getPatch(((LivingEntityPatch<?>) entityPatch)).standby = true;
                                                            }
                                                        })});
                                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);


                                            } else {

                                                // The step-in branch calls SinStunImmunity with 30
                                                // and plays YAMATO_STEP_F, with no blocked handlers.
                                                Buff.SinStunImmunity((LivingEntity) ((LivingEntityPatch<?>) entityPatch).getOriginal(), 30);
                                                AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_F)
                                                        .setConvertTime(0.0F).setSpeed(1.0F).setStaminaCost(0.0F);
                                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);

                                            }
                                        }

                                    })

                                    .custom((entityPatch) -> {
                                        // The roll happens here, in the predicate, and is stored
                                        // on the patch so that this step's behavior and the next
                                        // step's predicate both see it. Worked example: a roll of
                                        // 50 sets OLD_THRUST to true, giving the thrust; a roll of
                                        // 51 leaves it false, giving the step-in and then
                                        // EXSILIUMGLADIUS_AAB. The flag is reset to false first,
                                        // so an earlier value never carries over.
                                        if (isPhase(entityPatch, 1)) {
                                            int p = random();
                                            getPatch(((LivingEntityPatch<?>) entityPatch)).OLD_THRUST = false;
                                            if (p <= 50) {
                                                getPatch(((LivingEntityPatch<?>) entityPatch)).OLD_THRUST = true;
                                            }
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    })
                            )

                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) ((LivingEntityPatch<?>) entityPatch).getOriginal(), 30);
                                            // This places the boss one block in front of the
                                            // target, along the target's own facing, before the
                                            // slash starts. A null target skips the move and the
                                            // slash plays in place. A target without a
                                            // LivingEntityPatch also skips the move.
                                            if (((LivingEntityPatch<?>) entityPatch).getTarget() != null) {
                                                LivingEntityPatch<?> playerPatch = (LivingEntityPatch<?>) EpicFightCapabilities.getEntityPatch(((LivingEntityPatch<?>) entityPatch).getTarget(), LivingEntityPatch.class);
                                                if (playerPatch != null) {
                                                    // Worked example: a target at (0, 64, 0) facing yaw
                                                    // 90 puts the boss at (-1, 64, 0), one block along
                                                    // the target's facing.
                                                    Vec3 vec3 = createEntity(playerPatch, 1.0, 0.0, 0.0);
                                                    ((PathfinderMob) ((LivingEntityPatch<?>) entityPatch).getOriginal()).m_146884_(vec3);
                                                }
                                            }

                                            // EXSILIUMGLADIUS_AAB has only a handler registered
                                            // with false, so a player gets no parry-break
                                            // animation from it, while any target that has a patch
                                            // gets NEUTRALIZE 5.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.EXSILIUMGLADIUS_AAB)
                                                    .setConvertTime(0.1F).setSpeed(1.0F).setStaminaCost(0.0F)
                                                    .addBlockedEvents(new LivingEntityPatchEvent.BlockedEvent[]{LivingEntityPatchEvent.createBlockedEvent(false, (entityPatch1, target) -> {
                                                        LivingEntityPatch<?> livingEntityPatch = (LivingEntityPatch) EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                        if (livingEntityPatch != null) {
                                                            livingEntityPatch.applyStun(StunType.NEUTRALIZE, 5F);
                                                        }
                                                    })});
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })

                                    .custom((entityPatch) -> {
                                        // This step runs only after the step-in branch. When the
                                        // previous roll set OLD_THRUST to true, this predicate
                                        // refuses the teleport slash.
                                        if (isPhase(entityPatch, 1) && !getPatch(((LivingEntityPatch<?>) entityPatch)).OLD_THRUST) {
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    })
                            )

                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) ((LivingEntityPatch<?>) entityPatch).getOriginal(), 20);
                                            // EXSILIUMGLADIUS_AABB, with SinStunImmunity 20 given
                                            // just before it.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.EXSILIUMGLADIUS_AABB)
                                                    .setConvertTime(0.1F).setSpeed(1.0F).setStaminaCost(0.0F)
                                                    .addBlockedEvents(new LivingEntityPatchEvent.BlockedEvent[]{LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                        if (target instanceof Player) {
                                                            Player player = (Player) target;
                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                            // On this handler, registered with true, the player
                                                            // plays PARRY_BREAK2, the handler's entityPatch1
                                                            // plays STEP_R, and standby is set. Setting standby
                                                            // closes the closing STEP_R step and opens the
                                                            // standby series.
                                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK2, 0.0F);
                                                            entityPatch1.playAnimationSynchronized(MideVoAnimations.STEP_R, 0.0F);
                                                            getPatch(((LivingEntityPatch<?>) entityPatch)).standby = true;
                                                        }
                                                    }), LivingEntityPatchEvent.createBlockedEvent(false, (entityPatch1, target) -> {
                                                        LivingEntityPatch<?> livingEntityPatch = (LivingEntityPatch) EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                        if (livingEntityPatch != null) {
                                                            livingEntityPatch.applyStun(StunType.NEUTRALIZE, 5F);
                                                        }
                                                    })});
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })

                                    .custom((entityPatch) -> {
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    })
                            )

                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) ((LivingEntityPatch<?>) entityPatch).getOriginal(), 10);
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoAnimations.STEP_R)
                                                    .setConvertTime(0.0F).setSpeed(1.0F).setStaminaCost(0.0F);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })

                                    .custom((entityPatch) -> {
                                        // The closing step is refused when standby is true, as
                                        // after a parried AABB, where the handler has already
                                        // played STEP_R. Otherwise the boss plays STEP_R here,
                                        // with SinStunImmunity 10.
                                        if (isPhase(entityPatch, 1) && !getPatch(((LivingEntityPatch<?>) entityPatch)).standby) {
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    })
                            )
            ).newBehaviorSeries(

                    CombatBehaviors.BehaviorSeries.builder().weight(100.0F).cooldown(25).canBeInterrupted(false).looping(false)

                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        // Opens the second slash combo, with cooldown 25. Its
                                        // steps are a void slash, a STEP_R teleport beside the
                                        // target, a random greatsword skill or sword dance, an
                                        // OTACHI follow-up taken only after the dance, a pause,
                                        // and a closing OLD_THRUST.
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(-0.0F);
                                            iac.actStrafing(wanderMotionSet);
                                        }

                                    }).withinDistance(0.0, 3.5)

                                    .custom((entityPatch) -> {
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    })

                            )

                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            // The same void slash as in the first slash combo,
                                            // with identical values, events and handlers. The
                                            // three void slash steps are separate copies, so a
                                            // change to one does not reach the others.
                                            Buff.SinStunImmunity((LivingEntity) ((LivingEntityPatch<?>) entityPatch).getOriginal(), 70);
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_VOID_SLASH)
                                                    .setConvertTime(0.0F).setSpeed(1.0F).setStaminaCost(0.0F)
                                                    .addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(1.0F, (patch) -> {
                                                        LivingEntity livingEntity = (LivingEntity) ((LivingEntityPatch<?>) entityPatch).getOriginal();
                                                        Level level = livingEntity.m_9236_();
                                                        if (!level.m_5776_()) {

                                                            // The boss is read at event time, so the buff and
                                                            // burst land at its position at the 1.0 mark.
                                                            Buff.Strength((LivingEntity) ((LivingEntityPatch<?>) entityPatch).getOriginal(), 2, 300);
                                                            spawnAllEffectsOnEntity(livingEntity.m_9236_(), livingEntity, 10.0F, livingEntity.m_20182_());
                                                            int count = 3;
                                                            double radius = 0.2;

                                                            for (int i = 0; i < count; ++i) {
                                                                double angle = Math.PI * 2D / (double) count * (double) i;
                                                                double x = livingEntity.m_20185_() + Math.cos(angle) * radius;
                                                                double z = livingEntity.m_20189_() + Math.sin(angle) * radius;
                                                                double y = livingEntity.m_20186_();
                                                                LightningBolt lightning = new LightningBolt(EntityType.f_20465_, level);
                                                                lightning.m_6034_(x, y, z);
                                                                lightning.setDamage(0.0F);
                                                                lightning.m_20874_(true);
                                                                level.m_7967_(lightning);
                                                            }
                                                        }

                                                    }), LivingEntityPatchEvent.createTimeStampedEvent(1.4F, (patch) -> {
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                                                    })})
                                                    .addBlockedEvents(new LivingEntityPatchEvent.BlockedEvent[]{LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                        if (target instanceof Player) {
                                                            Player player = (Player) target;
                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                            // This handler is registered with true and gives a
                                                            // parrying player PARRY_BREAK3, as in the first
                                                            // slash combo.
                                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0.0F);
                                                        }
                                                    }), LivingEntityPatchEvent.createBlockedEvent(false, (entityPatch1, target) -> {
                                                        // This handler is registered with false and applies
                                                        // NEUTRALIZE 5 to any target that has a patch.
                                                        LivingEntityPatch<?> livingEntityPatch = (LivingEntityPatch) EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                        if (livingEntityPatch != null) {
                                                            livingEntityPatch.applyStun(StunType.NEUTRALIZE, 5F);
                                                        }
                                                    })});
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })

                                    .custom((entityPatch) -> {
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    })
                            )

                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) ((LivingEntityPatch<?>) entityPatch).getOriginal(), 30);
                                            // STEP_R, with SinStunImmunity 30, carries an event at
                                            // 0.1 that moves the boss to a point beside the
                                            // target.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoAnimations.STEP_R)
                                                    .setConvertTime(0.0F).setSpeed(1.0F).setStaminaCost(0.0F)
                                                    .addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.1F, (patch) -> {
                                                        if (((LivingEntityPatch<?>) entityPatch).getTarget() != null) {
                                                            LivingEntityPatch<?> playerPatch = (LivingEntityPatch<?>) EpicFightCapabilities.getEntityPatch(((LivingEntityPatch<?>) entityPatch).getTarget(), LivingEntityPatch.class);
                                                            if (playerPatch != null) {
                                                                // Targets a point two blocks ahead of the target's
                                                                // facing and two blocks to the side. Worked example:
                                                                // a target at (0, 64, 0) with yaw 0 gives (-2, 64,
                                                                // 2). The target's facing is read at the 0.1 mark,
                                                                // not when the step began.
                                                                Vec3 vec3 = createEntity(playerPatch, 2.0, 0.0, 2.0);
                                                                ((PathfinderMob) ((LivingEntityPatch<?>) entityPatch).getOriginal()).m_146884_(vec3);
                                                            }
                                                        }

                                                    })});
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })

                                    .custom((entityPatch) -> {
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    })
                            )

                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2)

                                    .behavior(entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            // The branch is chosen by this step's predicate roll:
                                            // true plays OLD_GREATSWORD_SKILL, and false plays
                                            // SWORD_DANCE.
                                            if (getPatch(((LivingEntityPatch<?>) entityPatch)).OLD_GREATSWORD_SKILL) {

                                                Buff.SinStunImmunity((LivingEntity) ((LivingEntityPatch<?>) entityPatch).getOriginal(), 40);
                                                // The greatsword branch uses convert time 0.2 and
                                                // speed 0.95, with a single handler registered with
                                                // false that applies NEUTRALIZE 5.
                                                AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoAnimations.OLD_GREATSWORD_SKILL)
                                                        .setConvertTime(0.2F).setSpeed(0.95F).setStaminaCost(0.0F)
                                                        .addBlockedEvents(new LivingEntityPatchEvent.BlockedEvent[]{LivingEntityPatchEvent.createBlockedEvent(false, (entityPatch1, target) -> {
                                                            LivingEntityPatch<?> livingEntityPatch = (LivingEntityPatch) EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                            if (livingEntityPatch != null) {
                                                                livingEntityPatch.applyStun(StunType.NEUTRALIZE, 5F);
                                                            }
                                                        })});
                                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                            } else {

                                                // The dance branch gives the target HORIZONTAL_STOP
                                                // for 50 ticks before the animation starts, or skips
                                                // it when the boss has no target. The next step
                                                // clears the effect.
                                                addHorizontalStopEffect(((LivingEntityPatch<?>) entityPatch).getTarget(), 50);
                                                Buff.SinStunImmunity((LivingEntity) ((LivingEntityPatch<?>) entityPatch).getOriginal(), 40);
                                                AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoAnimations.SWORD_DANCE)
                                                        .setConvertTime(0.4F).setSpeed(0.7F).setStaminaCost(0.0F)
                                                        .addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(0.9F, (patch) -> {
                                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                                                        })});
                                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);

                                            }
                                        }

                                    })

                                    .custom((entityPatch) -> {
                                        // Uses the same roll pattern as OLD_THRUST: the flag is
                                        // reset to false and set to true on a roll of 1 to 50. The
                                        // OTACHI step reads the flag so that it runs only after
                                        // SWORD_DANCE.
                                        if (isPhase(entityPatch, 1)) {
                                            getPatch(((LivingEntityPatch<?>) entityPatch)).OLD_GREATSWORD_SKILL = false;
                                            int p = random();
                                            if (p <= 50) {
                                                getPatch(((LivingEntityPatch<?>) entityPatch)).OLD_GREATSWORD_SKILL = true;
                                            }


                                            return true;
                                        } else {
                                            return false;
                                        }
                                    }))

                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {

                                            Buff.SinStunImmunity((LivingEntity) ((LivingEntityPatch<?>) entityPatch).getOriginal(), 20);
                                            // Removes both stop effects from the target before
                                            // this swing, ending the HORIZONTAL_STOP from
                                            // SWORD_DANCE even if its 50 ticks have not run out. A
                                            // null target is ignored.
                                            clearStopEffect(((LivingEntityPatch<?>) entityPatch).getTarget());
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.OTACHI_TWOHAND_AUTO5)
                                                    .setConvertTime(0.1F).setSpeed(1.0F).setStaminaCost(0.0F)
                                                    .addBlockedEvents(new LivingEntityPatchEvent.BlockedEvent[]{LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                        if (target instanceof Player) {
                                                            Player player = (Player) target;
                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0.0F);
                                                        }
                                                    })});
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }

                                    })

                                    .custom((entityPatch) -> {
                                        // Runs only when OLD_GREATSWORD_SKILL is false, that is,
                                        // after SWORD_DANCE.
                                        if (isPhase(entityPatch, 1) && !getPatch(((LivingEntityPatch<?>) entityPatch)).OLD_GREATSWORD_SKILL) {
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    })
                            )

                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            // A pause of 2 with no custom predicate before the
                                            // closing thrust.
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(-0.0F);
                                            iac.actStrafing(wanderMotionSet);
                                        }

                                    })
                            )
                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2)

                                    .behavior(entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {

                                            // The closing OLD_THRUST follows the danger warning
                                            // and uses convert time 0.45 and speed 0.7, against
                                            // 0.32 and 0.8 in the first slash combo.
                                            Buff.SinStunImmunity((LivingEntity) ((LivingEntityPatch<?>) entityPatch).getOriginal(), 10);
                                            danger(entityPatch, StarsParticleType.DANGER.get());
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(StarAnimations.OLD_THRUST)
                                                    .setConvertTime(0.45F).setSpeed(0.7F).setStaminaCost(0.0F)
                                                    .addBlockedEvents(new LivingEntityPatchEvent.BlockedEvent[]{LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                        if (target instanceof Player) {
                                                            Player player = (Player) target;
                                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                            // On a parry, the handler's entityPatch1 plays
                                                            // PARRY_BREAK1 and the player plays
                                                            // PARRY_BREAK_BOSS. Standby is then set through the
                                                            // captured entityPatch, which opens the standby
                                                            // series.
                                                            entityPatch1.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1, 0.0F);
                                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0.0F);
                                                            getPatch(((LivingEntityPatch<?>) entityPatch)).standby = true;
                                                        }
                                                    })});
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);

                                        }

                                    })

                                    .custom((entityPatch) -> {
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    })
                            )
            ).newBehaviorSeries(

                    CombatBehaviors.BehaviorSeries.builder().weight(100.0F).cooldown(35).canBeInterrupted(false).looping(false)

                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        // Opens the aerial combo, with cooldown 35, entered within
                                        // 3.5 blocks in phase 1. Its steps are a step back, a step
                                        // up, a pause, a void slash two blocks higher, and
                                        // PLUNGED_2 in front of the target.
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(-0.0F);
                                            iac.actStrafing(wanderMotionSet);
                                        }

                                    }).withinDistance(0.0, 3.5)

                                    .custom((entityPatch) -> {
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    })

                            )

                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            // YAMATO_STEP_B with SinStunImmunity 40 and no blocked
                                            // handlers.
                                            Buff.SinStunImmunity((LivingEntity) ((LivingEntityPatch<?>) entityPatch).getOriginal(), 40);
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_B)
                                                    .setConvertTime(0.0F).setSpeed(1.0F).setStaminaCost(0.0F);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })


                                    .custom((entityPatch) -> {
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    })
                            )

                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2)

                                    .behavior(entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) ((LivingEntityPatch<?>) entityPatch).getOriginal(), 40);
                                            // YAMATO_STEP_U with the same SinStunImmunity value of
                                            // 40.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_STEP_U)
                                                    .setConvertTime(0.0F).setSpeed(1.0F).setStaminaCost(0.0F);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }

                                    })

                                    .custom((entityPatch) -> {
                                        if (isPhase(entityPatch, 1)) {
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    })
                            )

                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            // A pause of 3, the longest pause in the attack
                                            // series, with no phase gate.
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(3).setInactionTime(3).setForwardDirection(0.0F).setClockwise(-0.0F);
                                            iac.actStrafing(wanderMotionSet);
                                        }

                                    })
                            )


                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2)

                                                    .behavior(entityPatch -> {
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            // Gives the boss SinStunImmunity 70 and VERTICALSTOP
                                                            // for 70 ticks before lifting it. The next step
                                                            // clears the stop effect from the boss.
                                                            Buff.SinStunImmunity((LivingEntity) ((LivingEntityPatch<?>) entityPatch).getOriginal(), 70);
                                                            addVerticalStopEffect((LivingEntity) ((LivingEntityPatch<?>) entityPatch).getOriginal(), 70);
                                                            LivingEntity livingEntity1 = (LivingEntity) ((LivingEntityPatch<?>) entityPatch).getOriginal();
                                                            Vec3 vec3 = ((PathfinderMob) ((LivingEntityPatch<?>) entityPatch).getOriginal()).m_20182_();
                                                            // Changes only y and leaves x and z as they are.
                                                            // Worked example: a boss at (5, 64, 5) is moved to
                                                            // (5, 66, 5).
                                                            livingEntity1.m_6034_(vec3.f_82479_,vec3.f_82480_ + 2.0, vec3.f_82481_);
                                                            // The same void slash and time-stamped events as the
                                                            // other two copies, but with no blocked handlers, so
                                                            // a parry triggers no reaction here.
                                                            AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_VOID_SLASH)
                                                            .setConvertTime(0.0F).setSpeed(1.0F).setStaminaCost(0.0F)
                                                            .addTimeStampedEvents(new LivingEntityPatchEvent.TimeStampedEvent[]{LivingEntityPatchEvent.createTimeStampedEvent(1.0F, (patch) -> {
                                                                LivingEntity livingEntity = (LivingEntity) ((LivingEntityPatch<?>) entityPatch).getOriginal();
                                                                Level level = livingEntity.m_9236_();
                                                                if (!level.m_5776_()) {

                                                                    // The boss is read at event time, after the lift, so
                                                                    // the burst and the three bolts are centred at the
                                                                    // height the boss is at when the 1.0 mark is
                                                                    // reached.
                                                                    Buff.Strength((LivingEntity) ((LivingEntityPatch<?>) entityPatch).getOriginal(),  2, 300);
                                                                    spawnAllEffectsOnEntity(livingEntity.m_9236_(), livingEntity, 10.0F, livingEntity.m_20182_());
                                                                    int count = 3;
                                                                    double radius = 0.2;

                                                                    for(int i = 0; i < count; ++i) {
                                                                        double angle = Math.PI * 2.0 / (double)count * (double)i;
                                                                        double x = livingEntity.m_20185_() + Math.cos(angle) * radius;
                                                                        double z = livingEntity.m_20189_() + Math.sin(angle) * radius;
                                                                        double y = livingEntity.m_20186_();
                                                                        LightningBolt lightning = new LightningBolt(EntityType.f_20465_, level);
                                                                        lightning.m_6034_(x, y, z);
                                                                        lightning.setDamage(0.0F);
                                                                        lightning.m_20874_(true);
                                                                        level.m_7967_(lightning);
                                                                    }
                                                                }

                                                            }), LivingEntityPatchEvent.createTimeStampedEvent(1.4F, (patch) -> {
                                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                                                            })});
                                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                                        }

                                                    })

                                                    .custom((entityPatch) -> {
                                                        if (isPhase(entityPatch, 1)) {
                                                            return true;
                                                        } else {
                                                            return false;
                                                        }
                                                    })
                            )
                            .nextBehavior(new AdvancedBehaviorBuilder().tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                                            Buff.SinStunImmunity((LivingEntity) ((LivingEntityPatch<?>) entityPatch).getOriginal(), 30);
                                                            // Clears VERTICALSTOP from the boss before it is
                                                            // moved again, so PLUNGED_2 starts without the
                                                            // effect set by the previous step.
                                                            clearStopEffect((LivingEntity) ((LivingEntityPatch<?>) entityPatch).getOriginal());
                                                            // This places the boss 2 blocks in front of the
                                                            // target, with no side offset, before PLUNGED_2. A
                                                            // target without a LivingEntityPatch skips the move.
                                                            if (entityPatch.getTarget() != null) {
                                                                LivingEntityPatch<?> playerPatch = (LivingEntityPatch<?>) EpicFightCapabilities.getEntityPatch(entityPatch.getTarget(), LivingEntityPatch.class);
                                                                if (playerPatch != null) {
                                                                    // Worked example: a target at (0, 64, 0) with yaw 0
                                                                    // puts the boss at (0, 64, 2). Because y is the
                                                                    // target's height plus 0, the boss leaves its raised
                                                                    // height at this point.
                                                                    Vec3 vec3 = createEntity(playerPatch, 2.0, 0.0, 0.0);
                                                                    ((PathfinderMob) entityPatch.getOriginal()).m_146884_(vec3);
                                                                }
                                                            }
                                                            // PLUNGED_2 plays at speed 1.4, the fastest in the
                                                            // table, with the same pair of handlers as the
                                                            // grounded void slashes: PARRY_BREAK3 for a parrying
                                                            // player and NEUTRALIZE 5 for the handler registered
                                                            // with false.
                                                            AnimationMotionSet motionSet = AnimationMotionSet.create(AvatarOfTheEndAnimations.PLUNGED_2)
                                                            .setConvertTime(0.0F).setSpeed(1.4F).setStaminaCost(0.0F)
                                                            .addBlockedEvents(new LivingEntityPatchEvent.BlockedEvent[]{LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                                if (target instanceof Player) {
                                                                    Player player = (Player) target;
                                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0.0F);
                                                                }
                                                            }), LivingEntityPatchEvent.createBlockedEvent(false, (entityPatch1, target) -> {
                                                                LivingEntityPatch<?> livingEntityPatch = (LivingEntityPatch) EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                                if (livingEntityPatch != null) {
                                                                    livingEntityPatch.applyStun(StunType.NEUTRALIZE, 5F);
                                                                }
                                                            })});
                                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                                        }
                                                    })

                                                    .custom((entityPatch) -> {
                                                        if (isPhase(entityPatch, 1)) {
                                                            return true;
                                                        } else {
                                                            return false;
                                                        }
                                                    })
                            )
            )
    ;

    /**
     * Draws the void slash burst around livingEntity: two m_8767_ bursts, four blastwave rings at
     * its feet, an electric cloud over its body, zaps from its center, and one zap from
     * originSource. radius scales the rings, the cloud's speed and the zap count. The m_8767_
     * calls run only on a ServerLevel, while the MagicManager calls run on any level. All three
     * callers pass radius 10 and the entity's own position.
     */
    public static void spawnAllEffectsOnEntity(Level level, LivingEntity livingEntity, float radius, Vec3 originSource) {
        // The two Vector3f values passed to BlastwaveParticleOptions; edge differs from center
        // only in its first component, 0.7 against 1.0.
        Vector3f edge = new Vector3f(0.7F, 1.0F, 1.0F);
        Vector3f center = new Vector3f(1.0F, 1.0F, 1.0F);
        // The center of the entity's bounding box, used as both the start of the zaps and the end
        // of the originSource zap.
        Vec3 entityCenter = livingEntity.m_20191_().m_82399_();

        if (level instanceof ServerLevel) {
            ServerLevel serverLevel = (ServerLevel) level;
            // Two bursts: 10 of ParticleTypes.f_175829_ at 3.5 above the feet with spread 0.3 and
            // speed 0.2, and 100 of ELECTRICITY_PARTICLE at 0.5 above the feet with spread 1.8,
            // 0.8, 1.8 and speed 0.3.
            serverLevel.m_8767_(ParticleTypes.f_175829_, livingEntity.m_20185_(), livingEntity.m_20186_() + 3.5, livingEntity.m_20189_(), 10, 0.3, 0.3, 0.3, 0.2);
            serverLevel.m_8767_((SimpleParticleType) ParticleRegistry.ELECTRICITY_PARTICLE.get(), livingEntity.m_20185_(), livingEntity.m_20186_() + 0.5, livingEntity.m_20189_(), 100, 1.8, 0.8, 1.8, 0.3);
        }

        // The rings sit 0.15 above the feet.
        double yBase = livingEntity.m_20186_() + 0.15;
        // Two edge rings, at 1.02 and 0.98 times radius, bracket the center rings. Worked example:
        // radius 10 gives rings of 10.2 and 9.8.
        MagicManager.spawnParticles(level, new BlastwaveParticleOptions(edge, radius * 1.02F), livingEntity.m_20185_(), yBase, livingEntity.m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0.0D, true);

        MagicManager.spawnParticles(level, new BlastwaveParticleOptions(edge, radius * 0.98F), livingEntity.m_20185_(),  yBase, livingEntity.m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0.0D, true);
        // Two center rings at full radius, 0.015 above and 0.015 below yBase.
        MagicManager.spawnParticles(level, new BlastwaveParticleOptions(center, radius), livingEntity.m_20185_(), yBase + 0.015F, livingEntity.m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0.0D, true);

        MagicManager.spawnParticles(level, new BlastwaveParticleOptions(center, radius), livingEntity.m_20185_(), yBase - 0.015F, livingEntity.m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0.0D, true);

        float height = livingEntity.m_20206_();
        float width = livingEntity.m_20205_();
        // 80 ELECTRICITY particles at half the entity's height, spread half the width across and
        // half the height up, with speed 0.7 + radius * 0.1. Worked example: radius 10 gives a
        // speed of 1.7.
        MagicManager.spawnParticles(level, ParticleHelper.ELECTRICITY, livingEntity.m_20185_(), livingEntity.m_20186_() + (double) (height / 2.0F), livingEntity.m_20189_(), 80, (double) (width / 2.0F), (double) (height / 2.0F), (double) (width / 2.0F), 0.7F + radius * 0.1F, false);

        if (level instanceof ServerLevel) {
            ServerLevel serverLevel = (ServerLevel) level;
            // Zaps from the entity's center out to random points around it
            for (int i = 0; i < 3F + radius * 0.5F; ++i) {
                // The loop runs while i < 3 + radius * 0.5. Worked example: radius 10 gives a
                // bound of 8, so 8 zaps for i = 0 to 7, while radius 0 would give 3. Each endpoint
                // starts from a fresh Utils.getRandomVec3(1.0) and is scaled by radius, so larger
                // radii send the zaps further out.
                Vec3 dest = Utils.getRandomVec3(1.0).m_82520_(0.0, 0.75, 0.0).m_82490_(radius).m_82542_(0.75, 0.25, 0.75).m_82549_(entityCenter);
                serverLevel.m_8767_(new ZapParticleOption(dest), entityCenter.f_82479_, entityCenter.f_82480_, entityCenter.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
            }

            // A null originSource skips the last zap. Every caller here passes the entity's own
            // position, so this zap links the entity's feet to its box center.
            if (originSource != null) {
                serverLevel.m_8767_(new ZapParticleOption(entityCenter), originSource.f_82479_, originSource.f_82480_, originSource.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
            }
        }
    }

}
