/*
 * Builds the greatsword combat-behavior table for a boss whose Epic Fight patch is an
 * AvatarOfTheEndPatch, together with the static helpers its steps call.
 * AVATAR_OF_THE_END_P3_GREATSWORD is one CombatBehaviors builder made of weighted series. Most
 * attack series open with a short stand-still step that passes only within distance 3.5 and in
 * phase 1, then chain animation steps played through IAdvancedCapability at zero stamina cost.
 * Steps coordinate through flags on the patch: custom checks roll random() into flags, later
 * behaviors and animation events read those flags to pick a branch, and some events set standby or
 * NG_GREATSWORD_AIRSLASH_NEXT so that heavily weighted series testing those flags can pass. The
 * beaten-guard series sets phase to 1, which most attack series require, and a series gated on
 * m_21223_ against m_21233_ rewrites m_21153_ and plays a long finishing animation.
 */
package com.midevo.littlesun.entity.ai.avatar_of_the_end;

import com.welrelio.invincible_dmc.gameassets.animations.stun.CustomStunAnimations;
import com.midevo.evvirex.gameassets.AvatarOfTheEndAnimations;
import com.midevo.evvirex.gameassets.BossAnimation;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.gameassets.GreatAxeAnimations;
import com.midevo.evvirex.gameassets.TheIncineratorAnimations;
import com.midevo.littlesun.entity.ai.Buff;
import com.midevo.littlesun.entity.cataclysm.IgnisFireball.IgnisFireball;
import com.github.L_Ender.cataclysm.entity.projectile.Flame_Jet_Entity;
import com.guhao.stars.efmex.StarAnimations;
import com.guhao.stars.regirster.StarsParticleType;
import com.guhao.stars.regirster.StarsSounds;
import com.hm.efn.gameasset.animations.EFNDodgeAnimations;
import com.hm.efn.gameasset.animations.EFNGreatSwordAnimations;
import com.hm.efn.gameasset.animations.EFNMurasamaAnimations;
import com.hm.efn.gameasset.animations.EFNSkillAnimations;
import com.hm.efn.registries.EFNMobEffectRegistry;
import com.nameless.indestructible.api.animation.types.LivingEntityPatchEvent;
import com.nameless.indestructible.world.ai.CombatBehaviors.AdvancedBehaviorBuilder;
import com.nameless.indestructible.world.ai.CombatBehaviors.AnimationMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotion;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.WanderMotionSet;
import com.nameless.indestructible.world.capability.Utils.IAdvancedCapability;

import dev.shadowsoffire.attributeslib.api.ALObjects;

import io.redspace.ironsspellbooks.registries.ParticleRegistry;

import java.util.List;
import java.util.Random;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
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
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.effect.EpicFightMobEffects;
import yesman.epicfight.world.entity.ai.goal.CombatBehaviors;

/**
 * Holds only static members. The helpers serve the lambdas inside the single public builder, and
 * every lambda that calls getPatch assumes the running patch is an AvatarOfTheEndPatch.
 */
public class AvatarOfTheEndAI_P3 {
    /**
     * Adds EFN HORIZONTAL_STOP with amplifier 0 for the given number of ticks. A null entity makes
     * this a no-op, so a getTarget() result can be passed in directly.
     */
    private static void addHorizontalStopEffect(LivingEntity livingEntity, int time) {
        if (livingEntity != null) {
            livingEntity.m_7292_(new MobEffectInstance(EFNMobEffectRegistry.HORIZONTAL_STOP.get(), time, 0));
        }
    }

    /**
     * Computes a world point relative to an entity's horizontal facing: distance along the facing,
     * sidewaysOffset along the perpendicular, and y added to the entity's position height. Nothing
     * is spawned or moved here. Callers in this table pass the target's patch, so the point is
     * relative to the target, and then hand the point to the boss's m_146884_.
     */
    public static Vec3 createEntity(LivingEntityPatch<?> livingEntityPatch, double distance, double y, double sidewaysOffset) {
        LivingEntity livingEntity = (LivingEntity) livingEntityPatch.getOriginal();
        Level level = livingEntity.m_9236_();

        // 獲取 EpicFight 的 Yrot 並轉換為 Minecraft 的 yRot
        float epicYRot = livingEntityPatch.getYRot();
        // Adding 90 degrees makes cos and sin of the angle equal -sin(yaw) and cos(yaw), which is
        // the horizontal look vector under Minecraft's yaw convention. For yaw 0 the forward step
        // is (0, 1) on x and z; for yaw 90 it is (-1, 0).
        float correctedYRot = epicYRot + 90F; // 校正方向
        float correctedYRotRad = (float) Math.toRadians(correctedYRot);

        // 俯仰角固定為 0
        float correctedPitch = 0f; // 如果需要俯仰角，手動設置
        float pitchRad = (float) Math.toRadians(correctedPitch);
        // --- 計算偏移位置 ---
        Vec3 pos = livingEntity.m_20182_();
        // From here y is an absolute height rather than an offset. A caller passing 4.5 gets a
        // point 4.5 above the entity, and a caller passing a height difference lands at another
        // entity's level.
        y = y + pos.f_82480_;
        // 向量基礎
        double forwardX = pos.f_82479_ + Math.cos(correctedYRotRad) * distance;
        double forwardZ = pos.f_82481_ + Math.sin(correctedYRotRad) * distance;

        // 側向計算（右手定則）
        double rightX = -Math.sin(correctedYRotRad);
        double rightZ = Math.cos(correctedYRotRad);

        // 應用側向偏移
        double finalX = forwardX + rightX * sidewaysOffset;
        double finalZ = forwardZ + rightZ * sidewaysOffset;

        return new Vec3(finalX, y, finalZ);
    }

    /**
     * Returns an int from 1 to 100 inclusive. Callers treat p <= 50 as even odds, and split 1-33,
     * 34-66 and 67-100 into near-thirds (33, 33 and 34 chances). A new Random is created on each
     * call.
     */
    private static int random() {
        Random random = new Random();
        int p = random.nextInt(100) + 1;

        return p;
    }

    /**
     * Compares the patch's phase for exact equality. Like getPatch, it throws ClassCastException
     * if the patch is not an AvatarOfTheEndPatch.
     */
    private static boolean isPhase(LivingEntityPatch patch, int phase) {
        return getPatch(patch).getPhase() == phase;

    }

    /**
     * Sets the flag that the beaten-guard check reads. That check grants 20 ticks of stun immunity
     * when the flag is true and clears it on every pass.
     */
    private static void setSwitchGuard(LivingEntityPatch<?> entityPatch, boolean switch_guard) {
        getPatch(entityPatch).switch_guard = switch_guard;
    }


    /**
     * Unchecked downcast that every flag read and write in this table goes through. Any other
     * patch type throws ClassCastException at the first lambda that calls it.
     */
    private static AvatarOfTheEndPatch getPatch(LivingEntityPatch<?> livingEntityPatch) {
        return (AvatarOfTheEndPatch) livingEntityPatch;
    }


    /**
     * Builds the beaten-guard step that opens the 1000000-weight guard series. It registers a
     * custom check, hurt resist level 2, a guard motion set, a custom behavior that plays
     * GREATSWORD_GUARD, and a distance window of 0 to 4. It then calls process() and returns the
     * builder for use as a nextBehavior.
     */
    private static CombatBehaviors.Behavior.Builder<HumanoidMobPatch<?>> createGuardBehaviorBeaten() {
        AdvancedBehaviorBuilder<HumanoidMobPatch<?>> builder = new AdvancedBehaviorBuilder<>();
        GuardMotion falchionGuard = new GuardMotion(Animations.GREATSWORD_GUARD, true, 0.7F);
        // The guard motion set is created with 30, allows 2 parries and 30 of stun immunity time,
        // and uses falchionGuard as its specific motion. The lambda below captures this same
        // instance.
        GuardMotionSet guardMotionSet = GuardMotionSet.create(30).setParryTimes(2).setSpecificGuardMotion(falchionGuard).setStunImmunityTime(30);
        builder.custom(entityPatch -> {

            // Reassigns guard_motion on every evaluation, so the shared set holds falchionGuard
            // whenever the check runs, even if something else changed it in between.
            guardMotionSet.guard_motion = falchionGuard;
            LivingEntity livingEntity = entityPatch.getTarget();
            // Only a Player target can pass. A non-player or null target falls through and returns
            // false.
            if (livingEntity instanceof Player player) {
                PlayerPatch playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                AvatarOfTheEndPatch avatarOfTheEndPatch = getPatch(entityPatch);
                // Reads the player's Epic Fight entity-state level. Only the values 1 and 2
                // satisfy the range test below.
                int playerLevel = playerPatch.getEntityState().getLevel();

                // Java precedence groups this as (no STUN_IMMUNITY and no SIN_STUN_IMMUNITY and
                // level 1 or 2) or phase == 2. Example: the boss has SIN_STUN_IMMUNITY and the
                // player is at level 0; this still passes when phase is 2 and fails otherwise.
                if (!((PathfinderMob) entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())
                            && !((PathfinderMob) entityPatch.getOriginal()).m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get())
                            && playerLevel>0 && playerLevel<3
                            || avatarOfTheEndPatch.getPhase() == 2) {
                    // Sets phase to 1 on every pass, including the phase-2 case. Phase 1 is what
                    // most attack series' custom checks require.
                    avatarOfTheEndPatch.setPhase(1);
                    // When switch_guard is true, 20 ticks of stun immunity are granted. The flag
                    // is then cleared whether or not it was set, so each true value yields one
                    // grant.
                    if (getPatch(entityPatch).switch_guard) {

                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                    }
                    avatarOfTheEndPatch.switch_guard = false;
                    return true;
                }
            }
            // A pass returns true only after the phase and flag updates above. A fail leaves phase
            // and switch_guard untouched.
            return false;

        });
        // The guard step resists hurt at level 2, while the stand-still step that follows it in
        // the same series uses level 1.
        builder.tryProcessSetHurtResistLevel(2);
        builder.tryProcessGuardMotion(guardMotionSet);
        // Plays GREATSWORD_GUARD synchronized with zero transition time, alongside the guard
        // motion set registered above.
        builder.tryProcessCustomBehavior(entityPatch -> entityPatch.playAnimationSynchronized(Animations.GREATSWORD_GUARD, 0.0F));
        // The guard only triggers within distance 0 to 4 of the target.
        builder.withinDistance(0.0, 4.0);
        builder.process();
        return builder;
    }

    //危機接近的音效＋提示粒子
    private static void danger(LivingEntityPatch entityPatch, SimpleParticleType particleType) {
        // Runs only when the level's f_46443_ flag is false and the level is a ServerLevel.
        // Otherwise it neither plays the sound nor sends particles.
        if (!entityPatch.getOriginal().m_9236_().f_46443_
                && entityPatch.getOriginal().m_9236_() instanceof ServerLevel serverLevel) {

            // Plays StarsSounds.DANGER at the boss's block position on SoundSource.BLOCKS, with
            // 10.0F and 1.0F as its last two arguments.
            entityPatch.getOriginal().m_9236_().m_5594_(null, entityPatch.getOriginal().m_20183_(), StarsSounds.DANGER.get(), SoundSource.BLOCKS, 10.0F, 1.0F);

            AABB aabb = entityPatch.getOriginal().m_20191_().m_82400_(20);
            // Players are collected from the box built around the boss's bounding box with 20,
            // keeping only those that pass the m_5833_ and m_6084_ filter.
            List<Player> list = entityPatch.getOriginal().m_9236_().m_6443_(Player.class, aabb, player1 -> !player1.m_5833_() && player1.m_6084_());
            for (Player player : list) {

                // One particle of the caller's type is sent at each listed player's position, not
                // at the boss's, with zero spread and zero speed. Callers pick DANGER, DANGER_RED
                // or DANGER_BLUE to vary the cue.
                serverLevel.m_8767_(particleType, player.m_20185_(), player.m_20186_(), player.m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0);
            }
        }
    }

    //P3大劍
    public static final CombatBehaviors.Builder<HumanoidMobPatch<?>> AVATAR_OF_THE_END_P3_GREATSWORD = CombatBehaviors.builder()


            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(200000F)
                    .cooldown(5)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Pause series: weight 200000 against 100 for the ordinary attack
                                // series, cooldown 5. It passes only when standby was set by a
                                // finishing attack. The strafe needs IAdvancedCapability; without
                                // it the step does nothing, yet its check still clears standby.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    int p = random();
                                    int q = 1;
                                    // p picks the strafe sign: 1-50 gives q = -1 and 51-100 keeps
                                    // q = 1, so each direction has even odds.
                                    if (p <= 50) {
                                        q = -1;
                                    }
                                    // Forward direction and clockwise share the same sign, 0.1 *
                                    // q. q = -1 gives (-0.1, -0.1) and q = 1 gives (0.1, 0.1);
                                    // create and inaction time both use 15, much longer than the
                                    // 1-unit stand-stills elsewhere.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(15).setInactionTime(15).setForwardDirection(0.1F * q).setClockwise(0.1F * q);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .custom(entityPatch -> {
                                // Consumes standby. An evaluation that sees it true clears it and
                                // returns true, so each true value is spent by one evaluation, and
                                // later checks fail until another attack sets it again.
                                if (getPatch(entityPatch).standby) {
                                    getPatch(entityPatch).standby = false;
                                    return true;
                                } else {
                                    return false;
                                }
                            })

                    ))


            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(1000000F)
                    .cooldown(8)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(createGuardBehaviorBeaten())

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                // Second step of the guard series (weight 1000000, cooldown 8),
                                // run after the beaten-guard step at hurt resist level 1. It is a
                                // 1-unit stand-still with zero forward and clockwise speed.
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(-0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            }).custom(entityPatch -> {
                                // Passes only when the boss lacks Epic Fight STUN_IMMUNITY, and
                                // grants 60 of it inside the check itself, at evaluation time.
                                // With immunity already present the check fails and nothing new is
                                // granted.
                                if (!((PathfinderMob) entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())) {
                                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 60);

                                    return true;

                                } else {
                                    return false;
                                }
                            })


                    )
            )

            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(100.0F)
                    .cooldown(20)
                    .canBeInterrupted(false)
                    .looping(false)

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Opening step shared by most attack series: a 1-unit stand-still
                                // with zero speeds. It passes only within distance 0 to 3.5 and in
                                // phase 1, so these combos start only at melee range once the
                                // guard has been beaten.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0, 3.5)
                            .custom(entityPatch -> {

                                // Phase must equal 1 exactly. Phase 2, which the guard check also
                                // accepts, does not pass here.
                                if (isPhase(entityPatch, 1)) {
                                    return true;
                                } else {
                                    return false;
                                }

                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    // First swing of this series: GREATSWORD_AUTO1 at speed 0.9
                                    // with a 0.05 convert time and no stamina cost. It has no
                                    // stamped events, so it plays through before the next step.
                                    AnimationMotionSet motionSet =
                                            AnimationMotionSet.create(BossAnimation.GREATSWORD_AUTO1)
                                                    .setConvertTime(0.05F).setSpeed(0.9F).setStaminaCost(0.0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }

                            })
                            .custom(entityPatch -> {

                                // Each step re-checks phase 1, so a phase change in the middle of
                                // a combo fails the next step's check.
                                if (isPhase(entityPatch, 1)) {
                                    return true;
                                } else {
                                    return false;
                                }

                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    // AUTO2 at full speed closes the series. At stamp 0.9 the hold
                                    // pose is played synchronized, cutting from the swing to
                                    // BIPED_HOLD_LONGSWORD.
                                    AnimationMotionSet motionSet =
                                            AnimationMotionSet.create(BossAnimation.GREATSWORD_AUTO2)
                                                    .setConvertTime(0.05F).setSpeed(1F).setStaminaCost(0.0F)
                                                    .addTimeStampedEvents(
                                                            LivingEntityPatchEvent.createTimeStampedEvent(0.9F, patch -> {
                                                                // Acts on the behavior's captured entityPatch rather
                                                                // than on the event's own patch parameter.
                                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);

                                                            })
                                                    );
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }

                            })
                            .custom(entityPatch -> {

                                // Same phase-1 gate as the other steps. It is the last check in
                                // this series, so a failure here only skips the closing AUTO2.
                                if (isPhase(entityPatch, 1)) {
                                    return true;
                                } else {
                                    return false;
                                }

                            })
                    )
            )

            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(100.0F)
                    .cooldown(20)
                    .canBeInterrupted(false)
                    .looping(false)

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Second melee series, cooldown 20: the same 3.5-range and phase-1
                                // opener, then AUTO3 followed by AUTO4.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0, 3.5)
                            .custom(entityPatch -> {

                                if (isPhase(entityPatch, 1)) {
                                    return true;
                                } else {
                                    return false;
                                }

                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // AUTO3 at speed 0.9, with no stamped cut, so it plays through
                                    // before AUTO4.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.GREATSWORD_AUTO3)
                                            .setConvertTime(0.05F).setSpeed(0.9F).setStaminaCost(0.0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .custom(entityPatch -> {

                                if (isPhase(entityPatch, 1)) {
                                    return true;
                                } else {
                                    return false;
                                }

                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    // AUTO4 at full speed, cut into the hold pose at stamp 0.9
                                    // like the closing swing of the first melee series.
                                    AnimationMotionSet motionSet =
                                            AnimationMotionSet.create(BossAnimation.GREATSWORD_AUTO4)
                                                    .setConvertTime(0.05F).setSpeed(1F).setStaminaCost(0.0F)
                                                    .addTimeStampedEvents(
                                                            LivingEntityPatchEvent.createTimeStampedEvent(0.9F, patch -> {
                                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);

                                                            })
                                                    );
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }

                            })
                            .custom(entityPatch -> {

                                // Phase-1 gate for the closing AUTO4. It returns false in any
                                // other phase.
                                if (isPhase(entityPatch, 1)) {
                                    return true;
                                } else {
                                    return false;
                                }

                            })
                    )
            )


            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(100.0F)
                    .cooldown(20)
                    .canBeInterrupted(false)
                    .looping(false)

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Third melee series, cooldown 20: opener, then AUTO2 and AUTO5.
                                // The two swings here run slower than in the first two series.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0, 3.5)
                            .custom(entityPatch -> {

                                if (isPhase(entityPatch, 1)) {
                                    return true;
                                } else {
                                    return false;
                                }

                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // AUTO2 at speed 0.75, with no stamped event. In the first
                                    // melee series the same animation closes the combo at speed 1
                                    // with a cut at 0.9.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.GREATSWORD_AUTO2)
                                            .setConvertTime(0.05F).setSpeed(0.75F).setStaminaCost(0.0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .custom(entityPatch -> {

                                if (isPhase(entityPatch, 1)) {
                                    return true;
                                } else {
                                    return false;
                                }

                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // AUTO5 at speed 0.85, cut into the hold pose at stamp 0.9.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.GREATSWORD_AUTO5)
                                            .setConvertTime(0.05F).setSpeed(0.85F).setStaminaCost(0.0F)
                                            .addTimeStampedEvents(
                                                    LivingEntityPatchEvent.createTimeStampedEvent(0.9F, patch -> {
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);

                                                    })
                                            );
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .custom(entityPatch -> {

                                if (isPhase(entityPatch, 1)) {
                                    return true;
                                } else {
                                    return false;
                                }

                            })
                    )


            )
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(100.0F)
                    .cooldown(20)
                    .canBeInterrupted(false)
                    .looping(false)

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Fourth melee series, cooldown 20: opener, then AUTO4 and AUTO1,
                                // the reverse roles of the first two series' swings.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0, 3.5)
                            .custom(entityPatch -> {

                                if (isPhase(entityPatch, 1)) {
                                    return true;
                                } else {
                                    return false;
                                }

                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // AUTO4 at speed 0.75 with no cut here, unlike its closing use
                                    // at speed 1.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.GREATSWORD_AUTO4)
                                            .setConvertTime(0.05F).setSpeed(0.75F).setStaminaCost(0.0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .custom(entityPatch -> {

                                if (isPhase(entityPatch, 1)) {
                                    return true;
                                } else {
                                    return false;
                                }

                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    // AUTO1 at speed 0.9 closes this combo and, unlike its opening
                                    // use, is cut into the hold pose at stamp 0.9.
                                    AnimationMotionSet motionSet =
                                            AnimationMotionSet.create(BossAnimation.GREATSWORD_AUTO1)
                                                    .setConvertTime(0.05F).setSpeed(0.9F).setStaminaCost(0.0F)
                                                    .addTimeStampedEvents(
                                                            LivingEntityPatchEvent.createTimeStampedEvent(0.9F, patch -> {
                                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);

                                                            })
                                                    );
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }

                            })
                            .custom(entityPatch -> {

                                if (isPhase(entityPatch, 1)) {
                                    return true;
                                } else {
                                    return false;
                                }

                            })
                    )


            )


            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(100.0F)
                    .cooldown(30)
                    .canBeInterrupted(false)
                    .looping(false)

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Rising-strike series, cooldown 30: opener, rising strike, a
                                // pause, a three-way branch, then an AUTO6 step that runs only on
                                // one branch. The branch is decided by the flags rolled in the
                                // rising strike's check.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0, 3.5)
                            .custom(entityPatch -> {

                                if (isPhase(entityPatch, 1)) {
                                    return true;
                                } else {
                                    return false;
                                }

                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)

                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Grants 60 of SinStunImmunity inside the capability branch. A
                                    // patch without IAdvancedCapability gets neither this buff nor
                                    // the strike.
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 60);


                                    // SOUL_FLAME_RISING_STRIKE_BOSS with a 0.1 convert time. It
                                    // carries a block handler, a hit handler and a stamp at 0.7.
                                    AnimationMotionSet motionSet =
                                            AnimationMotionSet.create(TheIncineratorAnimations.SOUL_FLAME_RISING_STRIKE_BOSS)
                                                    .setConvertTime(0.1F).setSpeed(1F).setStaminaCost(0.0F)
                                                    .addBlockedEvents(
                                                            LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                                // On the true-flagged block, a blocker with an Epic
                                                                // Fight patch plays PARRY_BREAK3. A target without a
                                                                // patch is skipped.
                                                                LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                                if (livingEntityPatch != null) {

                                                                    livingEntityPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0.0F);

                                                                    // When this combo rolled SOUL_FLAME_AUTO6, a block
                                                                    // also cuts the boss to the hold pose, ending the
                                                                    // strike early ahead of the AUTO6 follow-up.
                                                                    if (getPatch(entityPatch).SOUL_FLAME_AUTO6) {
                                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                                                                    }
                                                                }
                                                            })
                                                    ).addHitEvent(LivingEntityPatchEvent.createBiEvent((entityPatch1, target) -> {
                                                                // Only Player targets get the HIT_UP_0 stun
                                                                // animation on hit. Other living targets are left to
                                                                // the attack's default handling.
                                                                if (target instanceof Player player) {
                                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                    playerPatch.playAnimationSynchronized(CustomStunAnimations.HIT_UP_0, 0.0F);
                                                                }

                                                            }

                                                    ))

                                                    .addTimeStampedEvents(
                                                            LivingEntityPatchEvent.createTimeStampedEvent(0.7F, patch -> {
                                                                // The same cut runs at stamp 0.7 whether or not a
                                                                // block happened, so with SOUL_FLAME_AUTO6 rolled
                                                                // the strike stops at 0.7.
                                                                if (getPatch(entityPatch).SOUL_FLAME_AUTO6) {
                                                                    entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                                                                }


                                                            })
                                                    );
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .custom(entityPatch -> {

                                // Rolls the combo's branch while checking phase. Both flags are
                                // cleared first so a true value from an earlier run cannot carry
                                // over. Then p 1-33 sets NF_MEEN_CHARGE2, 34-66 sets
                                // SOUL_FLAME_AUTO6, and 67-100 leaves both false, which picks the
                                // fire spell later. Example: p = 50 sets only SOUL_FLAME_AUTO6.
                                if (isPhase(entityPatch, 1)) {
                                    int p = random();
                                    getPatch(entityPatch).NF_MEEN_CHARGE2 = false;
                                    getPatch(entityPatch).SOUL_FLAME_AUTO6 = false;
                                    if (p <= 33) {
                                        getPatch(entityPatch).NF_MEEN_CHARGE2 = true;

                                    } else if (p <= 66) {
                                        getPatch(entityPatch).SOUL_FLAME_AUTO6 = true;
                                    }
                                    return true;
                                } else {
                                    return false;
                                }

                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)

                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Unconditional pause between the strike and the branch: 40 of
                                    // SinStunImmunity and a 2-unit stand-still. This step has no
                                    // custom check.
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);


                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)

                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Three-way branch on the flags rolled above: the charge when
                                    // NF_MEEN_CHARGE2 is true, a short pause when SOUL_FLAME_AUTO6
                                    // is true, otherwise the fire spell. NF_MEEN_CHARGE2 is tested
                                    // first, though the roll never sets both flags.
                                    if (getPatch(entityPatch).NF_MEEN_CHARGE2) {
                                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                        // The charge path grants 40 of SinStunImmunity and sends
                                        // the default DANGER warning before NF_MEEN_CHARGE2 starts
                                        // with its 0.35 convert time.
                                        danger(entityPatch, StarsParticleType.DANGER.get());

                                        AnimationMotionSet motionSet =
                                                AnimationMotionSet.create(StarAnimations.NF_MEEN_CHARGE2)
                                                        .setConvertTime(0.35F).setSpeed(1F).setStaminaCost(0.0F)
                                                        .addBlockedEvents(
                                                                LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                                    // On the true-flagged block, a patched target first
                                                                    // triggers removal of SIN_STUN_IMMUNITY from the
                                                                    // boss through m_21195_. Then entityPatch1 plays
                                                                    // PARRY_BREAK_BOSS_SHENWANG and the blocker plays
                                                                    // PARRY_BREAK1.
                                                                    LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                                    if (livingEntityPatch != null) {
                                                                        ((PathfinderMob) entityPatch.getOriginal()).m_21195_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get());
                                                                        entityPatch1.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS_SHENWANG, 0.0F);

                                                                        livingEntityPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1, 0.0F);
                                                                    }
                                                                })
                                                        );
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);


                                    } else if (getPatch(entityPatch).SOUL_FLAME_AUTO6) {
                                        // AUTO6 path: only 40 of SinStunImmunity and a 2-unit
                                        // stand-still here. The SOUL_FLAME_AUTO6 attack itself is
                                        // the next step, gated on the same flag.
                                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);

                                        WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                        iac.actStrafing(wanderMotionSet);


                                    } else {
                                        // Fire-spell path for p 67-100: 50 of SinStunImmunity and
                                        // Buff.DamageResistance with 50 and 9. Then
                                        // PLAYER_SWITCH_TO_BOSS plays with stamped events at 0.4,
                                        // 0.7, 0.8, 1.4 and 1.9.
                                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 50);
                                        Buff.DamageResistance((LivingEntity) entityPatch.getOriginal(), 50, 9);
                                        AnimationMotionSet motionSet =
                                                AnimationMotionSet.create(GreatAxeAnimations.PLAYER_SWITCH_TO_BOSS)
                                                        .setConvertTime(0.15F).setSpeed(1F).setStaminaCost(0.0F)
                                                        .addTimeStampedEvents(
                                                                LivingEntityPatchEvent.createTimeStampedEvent(0.4F, patch -> {
                                                                            LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                                                            // At stamp 0.4, 1.5 is written through m_22100_ on
                                                                            // the instance m_21051_ returns for the ALObjects
                                                                            // FIRE_DAMAGE attribute. No step in this table
                                                                            // writes it back.
                                                                            livingEntity.m_21051_(ALObjects.Attributes.FIRE_DAMAGE.get()).m_22100_(1.5);
                                                                            // First burst: eight flame jets within radius 3 of
                                                                            // the boss. Positions are drawn fresh on each cast.
                                                                            double radius = 3;
                                                                            for (int i = 0; i < 8; i++) {
                                                                                // 計算隨機角度（0 到 2π）
                                                                                double angle = Math.random() * 2 * Math.PI;
                                                                                // 計算隨機距離（0 到 radius）
                                                                                double distance = Math.random() * radius;

                                                                                // 計算位置偏移
                                                                                double offsetX = Math.cos(angle) * distance;
                                                                                // Example: angle pi/2 and distance 2 give offsets
                                                                                // (0, 2), placing that jet two blocks along +z from
                                                                                // the boss.
                                                                                double offsetZ = Math.sin(angle) * distance;

                                                                                // 計算生成坐標
                                                                                double spawnX = livingEntity.m_20185_() + offsetX;
                                                                                double spawnZ = livingEntity.m_20189_() + offsetZ;
                                                                                // Jets start at the boss's own m_20186_ height with
                                                                                // no ground search. Only x and z are scattered.
                                                                                double spawnY = livingEntity.m_20186_();

                                                                                Random random = new Random();
                                                                                // p, from 0 to 9, is passed as the sixth
                                                                                // Flame_Jet_Entity argument, between the fixed 0.0F
                                                                                // and 20F, with the boss as the final argument.
                                                                                int p = random.nextInt(10);

                                                                                // 創建並生成火焰噴射
                                                                                livingEntity.m_9236_().m_7967_(
                                                                                        new Flame_Jet_Entity(
                                                                                                livingEntity.m_9236_(),
                                                                                                spawnX,
                                                                                                spawnY,
                                                                                                spawnZ,
                                                                                                0.0F,
                                                                                                p,
                                                                                                20F,
                                                                                                livingEntity
                                                                                        )
                                                                                );
                                                                            }
                                                                        }

                                                                ),
                                                                LivingEntityPatchEvent.createTimeStampedEvent(0.7F, patch -> {
                                                                    // At stamp 0.7, five IgnisFireballs spawn, but only
                                                                    // when the boss has a target and the level's m_5776_
                                                                    // check is false.
                                                                    LivingEntity target = entityPatch.getTarget();
                                                                    LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                                                    if (target != null) {
                                                                        if (!((PathfinderMob) entityPatch.getOriginal()).m_9236_().m_5776_()) {
                                                                            // Angle 2·pi·i/fireballCount spaces the fireballs
                                                                            // evenly, 72 degrees apart for 5. Changing the count
                                                                            // keeps the spacing even.
                                                                            int fireballCount = 5;

                                                                            // 設置生成半徑（水平範圍）和高度
                                                                            double radius = 6.5; // 生成半徑
                                                                            double height = 3.5;   // 固定的高度增量


                                                                            for (int i = 0; i < fireballCount; i++) {
                                                                                // 計算每個火球的位置
                                                                                double angle = 2 * Math.PI * i / fireballCount; // 在圓周上的角度
                                                                                double offsetX = Math.cos(angle) * radius;
                                                                                // Example i = 1: angle 72 degrees gives offsets
                                                                                // cos·6.5 ≈ 2.01 and sin·6.5 ≈ 6.18. For i = 0 the
                                                                                // offsets are (6.5, 0).
                                                                                double offsetZ = Math.sin(angle) * radius;

                                                                                // 計算火球的生成位置
                                                                                double spawnX = livingEntity.m_20185_() + offsetX;
                                                                                // Height is the boss's m_20186_ plus its m_20206_
                                                                                // plus 3.5. With values 64 and 2.9 that gives 70.4,
                                                                                // and every fireball on the ring shares that height.
                                                                                double spawnY = livingEntity.m_20186_() + livingEntity.m_20206_() + height; // 自身高度加上增量
                                                                                double spawnZ = livingEntity.m_20189_() + offsetZ;

                                                                                // 創建火球實體
                                                                                IgnisFireball ignisFireball = new IgnisFireball(
                                                                                        livingEntity.m_9236_(),
                                                                                        (LivingEntity) entityPatch.getOriginal(),
                                                                                        spawnX,
                                                                                        spawnY,
                                                                                        spawnZ,
                                                                                        entityPatch.getTarget()
                                                                                );

                                                                                Random random = new Random();
                                                                                // setUp receives randomNum * 8, one of 8, 16, ...,
                                                                                // 64, drawn independently for each fireball.
                                                                                int randomNum = random.nextInt(8) + 1; // 生成 1 到 8 之間的隨機數
                                                                                ignisFireball.setUp(0 + randomNum * 8);


                                                                                // 添加到世界
                                                                                ((PathfinderMob) entityPatch.getOriginal()).m_9236_().m_7967_(ignisFireball);
                                                                            }
                                                                        }

                                                                    }

                                                                }),

                                                                LivingEntityPatchEvent.createTimeStampedEvent(0.8F, patch -> {

                                                                            // Second burst at stamp 0.8, with radius 7 instead
                                                                            // of 3. The same code repeats at 1.4 and 1.9, so the
                                                                            // spell lays 32 jets in all across its four bursts,
                                                                            // plus the five fireballs.
                                                                            LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                                                            double radius = 7;
                                                                            for (int i = 0; i < 8; i++) {
                                                                                // 計算隨機角度（0 到 2π）
                                                                                double angle = Math.random() * 2 * Math.PI;
                                                                                // 計算隨機距離（0 到 radius）
                                                                                double distance = Math.random() * radius;

                                                                                // 計算位置偏移
                                                                                double offsetX = Math.cos(angle) * distance;
                                                                                double offsetZ = Math.sin(angle) * distance;

                                                                                // 計算生成坐標
                                                                                double spawnX = livingEntity.m_20185_() + offsetX;
                                                                                double spawnZ = livingEntity.m_20189_() + offsetZ;
                                                                                double spawnY = livingEntity.m_20186_();

                                                                                Random random = new Random();
                                                                                // Each jet gets its own 0-9 draw for the sixth
                                                                                // constructor argument.
                                                                                int p = random.nextInt(10);

                                                                                // 創建並生成火焰噴射
                                                                                livingEntity.m_9236_().m_7967_(
                                                                                        new Flame_Jet_Entity(
                                                                                                livingEntity.m_9236_(),
                                                                                                spawnX,
                                                                                                spawnY,
                                                                                                spawnZ,
                                                                                                0.0F,
                                                                                                p,
                                                                                                20F,
                                                                                                livingEntity
                                                                                        )
                                                                                );
                                                                            }
                                                                        }

                                                                ),
                                                                LivingEntityPatchEvent.createTimeStampedEvent(1.4F, patch -> {

                                                                            // Third burst, at stamp 1.4. Its code matches the
                                                                            // 0.8 and 1.9 bursts, so a change to one burst has
                                                                            // to be made in each copy.
                                                                            LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                                                            double radius = 7;
                                                                            for (int i = 0; i < 8; i++) {
                                                                                // 計算隨機角度（0 到 2π）
                                                                                double angle = Math.random() * 2 * Math.PI;
                                                                                // 計算隨機距離（0 到 radius）
                                                                                double distance = Math.random() * radius;

                                                                                // 計算位置偏移
                                                                                double offsetX = Math.cos(angle) * distance;
                                                                                double offsetZ = Math.sin(angle) * distance;

                                                                                // 計算生成坐標
                                                                                double spawnX = livingEntity.m_20185_() + offsetX;
                                                                                double spawnZ = livingEntity.m_20189_() + offsetZ;
                                                                                double spawnY = livingEntity.m_20186_();

                                                                                Random random = new Random();
                                                                                // A fresh Random and a fresh 0-9 value for every
                                                                                // jet, as in the other bursts.
                                                                                int p = random.nextInt(10);

                                                                                // 創建並生成火焰噴射
                                                                                livingEntity.m_9236_().m_7967_(
                                                                                        new Flame_Jet_Entity(
                                                                                                livingEntity.m_9236_(),
                                                                                                spawnX,
                                                                                                spawnY,
                                                                                                spawnZ,
                                                                                                0.0F,
                                                                                                p,
                                                                                                20F,
                                                                                                livingEntity
                                                                                        )
                                                                                );
                                                                            }
                                                                        }

                                                                ),
                                                                LivingEntityPatchEvent.createTimeStampedEvent(1.9F, patch -> {

                                                                            // Last burst, at stamp 1.9, eight more radius-7 jets
                                                                            // around wherever the boss stands at that moment.
                                                                            LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                                                            double radius = 7;
                                                                            for (int i = 0; i < 8; i++) {
                                                                                // 計算隨機角度（0 到 2π）
                                                                                double angle = Math.random() * 2 * Math.PI;
                                                                                // 計算隨機距離（0 到 radius）
                                                                                double distance = Math.random() * radius;

                                                                                // 計算位置偏移
                                                                                double offsetX = Math.cos(angle) * distance;
                                                                                double offsetZ = Math.sin(angle) * distance;

                                                                                // 計算生成坐標
                                                                                double spawnX = livingEntity.m_20185_() + offsetX;
                                                                                double spawnZ = livingEntity.m_20189_() + offsetZ;
                                                                                double spawnY = livingEntity.m_20186_();

                                                                                Random random = new Random();
                                                                                // Same 0-9 draw as the other bursts.
                                                                                int p = random.nextInt(10);

                                                                                // 創建並生成火焰噴射
                                                                                livingEntity.m_9236_().m_7967_(
                                                                                        new Flame_Jet_Entity(
                                                                                                livingEntity.m_9236_(),
                                                                                                spawnX,
                                                                                                spawnY,
                                                                                                spawnZ,
                                                                                                0.0F,
                                                                                                p,
                                                                                                20F,
                                                                                                livingEntity
                                                                                        )
                                                                                );
                                                                            }
                                                                        }

                                                                )

                                                        );


                                        // All five stamped events belong to this one motion set,
                                        // started by a single actAnimationMotion call.
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);


                                    }
                                }
                            })

                            .custom(entityPatch -> {

                                // The branch step still requires phase 1. It fails if the phase
                                // changed after the rising strike.
                                if (isPhase(entityPatch, 1)) {
                                    return true;
                                } else {
                                    return false;
                                }

                            })


                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Sets standby when AUTO6 starts, so the 200000-weight pause
                                    // series can pass after this combo. It also grants 40 of
                                    // SinStunImmunity.
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                    getPatch(entityPatch).standby = true;

                                    // SOUL_FLAME_AUTO6 at speed 2, double the base rate, with a
                                    // 0.35 convert time. The elbow-strike series plays the same
                                    // animation at 1.5.
                                    AnimationMotionSet motionSet =
                                            AnimationMotionSet.create(TheIncineratorAnimations.SOUL_FLAME_AUTO6)
                                                    .setConvertTime(0.35F).setSpeed(2F).setStaminaCost(0.0F)
                                                    .addBlockedEvents(
                                                            LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                                // A patched target that blocks with the true-flagged
                                                                // result plays PARRY_BREAK2.
                                                                LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                                if (livingEntityPatch != null) {
                                                                    livingEntityPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK2, 0.0F);
                                                                }
                                                            })
                                                    );
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);


                                }
                            }).custom(entityPatch -> {
                                // Gated only on SOUL_FLAME_AUTO6, not on phase. It passes when the
                                // roll landed in 34-66 and otherwise ends the combo after the
                                // branch step.
                                if (getPatch(entityPatch).SOUL_FLAME_AUTO6) {
                                    return true;
                                } else {
                                    return false;
                                }
                            })
                    )


            )

            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(100.0F)
                    .cooldown(30)
                    .canBeInterrupted(false)
                    .looping(false)

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Great-axe series, cooldown 30: opener, GREAT_AXE_AUTO4,
                                // GREAT_AXE_AUTO5 with a fire cue, then a dash chosen by
                                // NG_GREATSWORD_DASH.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0, 3.5)
                            .custom(entityPatch -> {

                                if (isPhase(entityPatch, 1)) {
                                    return true;
                                } else {
                                    return false;
                                }

                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // 40 of SinStunImmunity, then GREAT_AXE_AUTO4 with a 0.1
                                    // convert time and no stamped events.
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);

                                    AnimationMotionSet motionSet = AnimationMotionSet.create(GreatAxeAnimations.GREAT_AXE_AUTO4).setConvertTime(0.1F).setSpeed(1F).setStaminaCost(0.0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);

                                }
                            })
                            .custom(entityPatch -> {

                                if (isPhase(entityPatch, 1)) {
                                    return true;
                                } else {
                                    return false;
                                }

                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()

                            .tryProcessSetHurtResistLevel(2)

                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Before GREAT_AXE_AUTO5 on a ServerLevel: 100 FIRE_PARTICLE
                                    // sparks one block above m_146892_, spread 2 on each axis at
                                    // speed 0.1, and SoundEvents f_11874_ at the boss with 2.0F
                                    // and 1.0F. Off a ServerLevel, only the attack plays.
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                    Level level = ((PathfinderMob) entityPatch.getOriginal()).m_9236_();
                                    if (level instanceof ServerLevel serverLevel) {
                                        Vec3 vec3 = ((PathfinderMob) entityPatch.getOriginal()).m_146892_();

                                        serverLevel.m_8767_((SimpleParticleType) ParticleRegistry.FIRE_PARTICLE.get(), vec3.f_82479_, vec3.f_82480_ + 1, vec3.f_82481_, 100, 2, 2, 2, 0.1);

                                        LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                        livingEntity.m_9236_().m_6263_(null, livingEntity.m_20185_(), livingEntity.m_20186_(), livingEntity.m_20189_(), SoundEvents.f_11874_, SoundSource.PLAYERS, 2.0F, 1.0F);
                                    }

                                    // Zero convert time, so AUTO5 begins with no blend from AUTO4.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(GreatAxeAnimations.GREAT_AXE_AUTO5).setConvertTime(0.0F).setSpeed(1F).setStaminaCost(0.0F)
                                            .addBlockedEvents(
                                                    LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {

                                                        // A patched target that blocks with the true-flagged
                                                        // result plays EFN_GUARD_ACTIVE_HIT3.
                                                        LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                        if (livingEntityPatch != null) {
                                                            livingEntityPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0.0F);

                                                        }
                                                    })
                                            );
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);

                                }
                            })
                            .custom(entityPatch -> {

                                if (isPhase(entityPatch, 1)) {
                                    return true;
                                } else {
                                    return false;
                                }

                            })

                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)

                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Both dash branches share this grant of 30 of
                                    // SinStunImmunity.
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);


                                    // The true branch uses
                                    // EFNGreatSwordAnimations.NG_GREATSWORD_DASH, while the charge
                                    // and elbow-strike series use BossAnimation's
                                    // NG_GREATSWORD_DASH.
                                    if (getPatch(entityPatch).NG_GREATSWORD_DASH) {
                                        AnimationMotionSet motionSet =
                                                AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_DASH)
                                                        .setConvertTime(0.05F).setSpeed(1F).setStaminaCost(0.0F)
                                                        .addBlockedEvents(
                                                                LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {


                                                                    LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                                    if (livingEntityPatch != null) {

                                                                        // On a block the target plays PARRY_BREAK_BOSS and
                                                                        // entityPatch1 plays PARRY_BREAK_BOSS_SHENWANG, both
                                                                        // with zero transition.
                                                                        livingEntityPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0.0F);
                                                                        entityPatch1.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS_SHENWANG, 0.0F);


                                                                    }
                                                                })
                                                        );
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    } else {
                                        // The murasama dash is the telegraphed branch: the default
                                        // DANGER warning goes out first, then the dash with a
                                        // slower 0.25 convert time.
                                        danger(entityPatch, StarsParticleType.DANGER.get());

                                        AnimationMotionSet motionSet =
                                                AnimationMotionSet.create(EFNMurasamaAnimations.HF_MURASAMA_DASH_X)
                                                        .setConvertTime(0.25F).setSpeed(1F).setStaminaCost(0.0F)
                                                        .addBlockedEvents(
                                                                LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {


                                                                    LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                                    if (livingEntityPatch != null) {

                                                                        // Same pair of break animations as the greatsword
                                                                        // dash's block handler.
                                                                        livingEntityPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0.0F);
                                                                        entityPatch1.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS_SHENWANG, 0.0F);


                                                                    }
                                                                })
                                                        ).addTimeStampedEvents(
                                                                LivingEntityPatchEvent.createTimeStampedEvent(0.67F, patch -> {


                                                                    // At stamp 0.67, standby is set and the boss cuts to
                                                                    // the hold pose, handing over to the pause series.
                                                                    // The greatsword dash branch sets no standby.
                                                                    getPatch(entityPatch).standby = true;
                                                                    entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                                                                })
                                                        );
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }


                                }
                            })
                            .custom(entityPatch -> {

                                // Rolled in this step's own check: the flag is cleared, then set
                                // on p 1-50, giving the two dashes even odds. The elbow-strike
                                // series reads and rolls the same flag for its last step.
                                if (isPhase(entityPatch, 1)) {
                                    getPatch(entityPatch).NG_GREATSWORD_DASH = false;
                                    int p = random();
                                    if (p <= 50) {
                                        getPatch(entityPatch).NG_GREATSWORD_DASH = true;
                                    }


                                    return true;
                                } else {
                                    return false;
                                }

                            })

                    )

            )


            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(100.0F)
                    .cooldown(50)
                    .canBeInterrupted(false)
                    .looping(false)

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Charge series, cooldown 50 and the longest chain here: opener,
                                // dodge, pauses, a charge, a max-charge swing, a thornwheel beside
                                // the target, a dash, two pauses, and a flanking air slash or
                                // golden flame.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0, 3.5)
                            .custom(entityPatch -> {

                                if (isPhase(entityPatch, 1)) {
                                    return true;
                                } else {
                                    return false;
                                }

                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()

                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {


                                // These buffs sit outside the capability check: 60 of
                                // SinStunImmunity and Buff.DamageResistance with 30 and 4 apply
                                // even when the patch is not IAdvancedCapability.
                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 60);
                                Buff.DamageResistance((LivingEntity) entityPatch.getOriginal(), 30, 4);

                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    AnimationMotionSet motionSet =
                                            AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_B)
                                                    .setConvertTime(0.05F).setSpeed(1F).setStaminaCost(0.0F);
                                    // YAMATO_STEP_B with a 0.05 convert time and no events.
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }


                            })


                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // 1-unit pause with no check and no buff. It only separates the
                                // dodge from the charge.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()

                            .tryProcessSetHurtResistLevel(2)

                            .behavior(entityPatch -> {


                                // Same two buffs as before the dodge, applied again before the
                                // charging animation.
                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 60);
                                Buff.DamageResistance((LivingEntity) entityPatch.getOriginal(), 30, 4);

                                if (entityPatch instanceof IAdvancedCapability iac) {


                                    AnimationMotionSet motionSet =
                                            AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_CHARGING_MOB)
                                                    .setConvertTime(0.05F).setSpeed(1F).setStaminaCost(0.0F).addTimeStampedEvent(
                                                            LivingEntityPatchEvent.createTimeStampedEvent(0.8F, patch -> {
                                                                // At stamp 0.8 of the charge: 200 FIRE_PARTICLE
                                                                // sparks at speed 0.5, twice the count and five
                                                                // times the speed of the great-axe cue, and the same
                                                                // f_11874_ sound. Both happen only on a ServerLevel.
                                                                Level level = ((PathfinderMob) entityPatch.getOriginal()).m_9236_();
                                                                if (level instanceof ServerLevel serverLevel) {
                                                                    Vec3 vec3 = ((PathfinderMob) entityPatch.getOriginal()).m_146892_();
                                                                    serverLevel.m_8767_((SimpleParticleType) ParticleRegistry.FIRE_PARTICLE.get(), vec3.f_82479_, vec3.f_82480_ + 1, vec3.f_82481_, 200, 2.0D, 2.0D, 2.0D, 0.5D);

                                                                    LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                                                    livingEntity.m_9236_().m_6263_(null, livingEntity.m_20185_(), livingEntity.m_20186_(), livingEntity.m_20189_(), SoundEvents.f_11874_, SoundSource.PLAYERS, 2.0F, 1.0F);
                                                                }
                                                                // The cut to the hold pose sits outside the
                                                                // ServerLevel branch, so it runs on any level.
                                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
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
                                    // 1-unit pause that also grants 60 of SinStunImmunity.
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 60);
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);

                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)

                            .behavior(entityPatch -> {
                                // Same buffs again before the max-charge swing.
                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 60);
                                Buff.DamageResistance((LivingEntity) entityPatch.getOriginal(), 30, 4);

                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    // NG_GREATSWORD_CHARG1MAX_FIRST with zero convert time,
                                    // carrying two block handlers and a cut at stamp 0.95.
                                    AnimationMotionSet motionSet =
                                            AnimationMotionSet.create(BossAnimation.NG_GREATSWORD_CHARG1MAX_FIRST)
                                                    .setConvertTime(0.0F).setSpeed(1F).setStaminaCost(0.0F).addBlockedEvents(
                                                            LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {

                                                                LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                                if (livingEntityPatch != null) {

                                                                    // A true-flagged block makes the target play
                                                                    // PARRY_BREAK5.
                                                                    livingEntityPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK5, 0.0F);


                                                                }
                                                            }),
                                                            LivingEntityPatchEvent.createBlockedEvent(false, (entityPatch1, target) -> {

                                                                LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                                if (livingEntityPatch != null) {

                                                                    // A false-flagged block applies a NEUTRALIZE stun of
                                                                    // 5.0F to the target instead.
                                                                    livingEntityPatch.applyStun(StunType.NEUTRALIZE, 5.0F);


                                                                }
                                                            })
                                                    ).addTimeStampedEvent(
                                                            LivingEntityPatchEvent.createTimeStampedEvent(0.95F, patch -> {

                                                                // At stamp 0.95 the swing is cut into the hold pose.
                                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);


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
                                    // 4-unit pause with 60 of SinStunImmunity, the longest
                                    // stand-still in this chain.
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 60);
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(4).setInactionTime(4).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // 40 of SinStunImmunity applies before the target lookup. With no
                                // target or no patch the boss is not repositioned, but the
                                // thornwheel still plays.
                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);

                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    if (entityPatch.getTarget() != null) {
                                        LivingEntityPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(entityPatch.getTarget(), LivingEntityPatch.class);
                                        if (playerPatch != null) {
                                            // Places the point 0.7 ahead of the target and 3 on
                                            // its left. For a target at (0, 64, 0) facing +z the
                                            // point is (3, 64, 0.7).
                                            Vec3 vec3 = createEntity(playerPatch, 0.7, 0.0F, -3.0F);
                                            ((PathfinderMob) entityPatch.getOriginal()).m_146884_(vec3);
                                        }
                                    }

                                    // THORNWHEEL_AUTO3_MOB with a 0.25 convert time, starting from
                                    // the flanking spot set just above.
                                    AnimationMotionSet motionSet =
                                            AnimationMotionSet.create(BossAnimation.THORNWHEEL_AUTO3_MOB)
                                                    .setConvertTime(0.25F).setSpeed(1F).setStaminaCost(0.0F)
                                                    .addBlockedEvents(
                                                            LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {


                                                                LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                                if (livingEntityPatch != null) {

                                                                    // A true-flagged block makes the target play
                                                                    // EFN_GUARD_ACTIVE_HIT3.
                                                                    livingEntityPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0.0F);


                                                                }
                                                            }),
                                                            LivingEntityPatchEvent.createBlockedEvent(false, (entityPatch1, target) -> {


                                                                LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                                if (livingEntityPatch != null) {
                                                                    // A false-flagged block stuns the target with
                                                                    // NEUTRALIZE 5.0F.
                                                                    livingEntityPatch.applyStun(StunType.NEUTRALIZE, 5.0F);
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
                                    // 2-unit pause with 60 of SinStunImmunity.
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 60);

                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);

                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {

                                // 50 of SinStunImmunity outside the capability check, then
                                // BossAnimation.NG_GREATSWORD_DASH.
                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 50);

                                if (entityPatch instanceof IAdvancedCapability iac) {


                                    AnimationMotionSet motionSet =
                                            AnimationMotionSet.create(BossAnimation.NG_GREATSWORD_DASH)
                                                    .setConvertTime(0.05F).setSpeed(1F).setStaminaCost(0.0F)
                                                    .addBlockedEvents(
                                                            LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {


                                                                LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                                if (livingEntityPatch != null) {

                                                                    // A true-flagged block makes the target play
                                                                    // PARRY_BREAK_BOSS. Unlike the great-axe series'
                                                                    // dash, the boss plays no break animation here.
                                                                    livingEntityPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0.0F);

                                                                }
                                                            }),
                                                            LivingEntityPatchEvent.createBlockedEvent(false, (entityPatch1, target) -> {


                                                                LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                                if (livingEntityPatch != null) {
                                                                    // A false-flagged block stuns the target with
                                                                    // NEUTRALIZE 5.0F.
                                                                    livingEntityPatch.applyStun(StunType.NEUTRALIZE, 5.0F);
                                                                }
                                                            })
                                                    ).addTimeStampedEvent(
                                                            LivingEntityPatchEvent.createTimeStampedEvent(0.73F, patch -> {
                                                                // At stamp 0.73 the dash is cut into the hold pose.
                                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);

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
                                    // 3-unit pause with 60 of SinStunImmunity. The next step adds
                                    // another 1-unit pause with its own 60 grant.
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 60);

                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(3).setInactionTime(3).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);

                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {

                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Second consecutive pause, 1 unit, again granting 60 of
                                    // SinStunImmunity.
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 60);

                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);

                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // 50 of SinStunImmunity before the flanking move.
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 50);
                                    if (entityPatch.getTarget() != null) {
                                        LivingEntityPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(entityPatch.getTarget(), LivingEntityPatch.class);
                                        if (playerPatch != null) {
                                            // Zero forward distance and +4.5 on the side axis: 4.5
                                            // to the target's right, level with it. For a target
                                            // at (0, 64, 0) facing +z the point is (-4.5, 64, 0).
                                            Vec3 vec3 = createEntity(playerPatch, 0.0f, 0.f, 4.5F);
                                            ((PathfinderMob) entityPatch.getOriginal()).m_146884_(vec3);
                                        }
                                    }

                                    // Reads NG_GREATSWORD_AIRSLASH as set by this step's own check
                                    // below.
                                    if (getPatch(entityPatch).NG_GREATSWORD_AIRSLASH) {
                                        AnimationMotionSet motionSet =
                                                AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_AIRSLASH)
                                                        .setConvertTime(0.15f).setSpeed(1F).setStaminaCost(0.0F)
                                                        .addBlockedEvents(
                                                                LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {

                                                                    if (target instanceof Player player) {
                                                                        // standby is set only when a Player blocks the air
                                                                        // slash with the true-flagged result. Hits and
                                                                        // non-player blocks leave it unset, so the pause
                                                                        // series follows only that case.
                                                                        getPatch(entityPatch).standby = true;
                                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK2, 0.0F);

                                                                    }

                                                                }),
                                                                LivingEntityPatchEvent.createBlockedEvent(false, (entityPatch1, target) -> {

                                                                    if (target instanceof Player player) {
                                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                        if (playerPatch != null) {

                                                                            // A false-flagged block by a Player with a non-null
                                                                            // patch gets NEUTRALIZE 5.0F. Non-players are
                                                                            // ignored here.
                                                                            playerPatch.applyStun(StunType.NEUTRALIZE, 5.0F);


                                                                        }
                                                                    }
                                                                })
                                                        );

                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    } else {
                                        // The golden-flame branch is telegraphed with DANGER_RED,
                                        // then plays at speed 1.1 with a 0.2 convert time.
                                        danger(entityPatch, StarsParticleType.DANGER_RED.get());
                                        AnimationMotionSet motionSet =
                                                AnimationMotionSet.create(TheIncineratorAnimations.GOLDEN_FLAME_SKILL_BOSS)
                                                        .setConvertTime(0.2f).setSpeed(1.1F).setStaminaCost(0.0F)
                                                        .addHitEvent(LivingEntityPatchEvent.createBiEvent((entityPatch1, target) -> {
                                                                    if (target instanceof Player player) {
                                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                        // A hit Player plays KNOCK_SOMEONE_FLYING_SHORT.
                                                                        // This branch has no block handlers.
                                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.KNOCK_SOMEONE_FLYING_SHORT, 0.0F);
                                                                    }
                                                                }));

                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }


                                }
                            })

                            .custom(entityPatch -> {

                                // Rolls without a phase check and always returns true, so this
                                // step's check never fails. p 1-50 picks the air slash and 51-100
                                // the golden flame.
                                int p = random();
                                getPatch(entityPatch).NG_GREATSWORD_AIRSLASH = false;
                                if (p <= 50) {

                                    getPatch(entityPatch).NG_GREATSWORD_AIRSLASH = true;
                                }
                                return true;

                            })
                    )


            )


            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(100.0F)
                    .cooldown(40)
                    .canBeInterrupted(false)
                    .looping(false)

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Finisher series, cooldown 40: opener, then
                                // NF_MEEN_FINISHER_BOSS, whose stamp at 3.0 either hands over to
                                // the air-slash follow-up series or sets standby.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0, 3.5)
                            .custom(entityPatch -> {

                                if (isPhase(entityPatch, 1)) {
                                    return true;
                                } else {
                                    return false;
                                }

                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // 40 of SinStunImmunity, then the finisher with a 0.25 convert
                                    // time.
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);



                                    AnimationMotionSet motionSet =
                                            AnimationMotionSet.create(BossAnimation.NF_MEEN_FINISHER_BOSS)
                                                    .setConvertTime(0.25F).setSpeed(1F).setStaminaCost(0.0F).addTimeStampedEvent(

                                                            LivingEntityPatchEvent.createTimeStampedEvent(3.0F, patch -> {

                                                                // The stamp-3.0 event does nothing when the boss has
                                                                // no target, leaving both flags and standby as they
                                                                // were.
                                                                if (entityPatch.getTarget() != null) {
                                                                    // Converts a rolled air slash into the handoff: it
                                                                    // clears NG_GREATSWORD_AIRSLASH, sets
                                                                    // NG_GREATSWORD_AIRSLASH_NEXT for the
                                                                    // 10000000-weight follow-up series, and cuts to the
                                                                    // hold pose.
                                                                    if (getPatch(entityPatch).NG_GREATSWORD_AIRSLASH) {
                                                                        getPatch(entityPatch).NG_GREATSWORD_AIRSLASH = false;
                                                                        getPatch(entityPatch).NG_GREATSWORD_AIRSLASH_NEXT = true;


                                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                                                                    } else {


                                                                        // Otherwise standby is set and the boss's point is
                                                                        // taken 1.2 ahead of the target and 4.5 above its
                                                                        // height. For a target at (0, 64, 0) facing +z that
                                                                        // is (0, 68.5, 1.2).
                                                                        getPatch(entityPatch).standby = true;
                                                                        LivingEntityPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(entityPatch.getTarget(), LivingEntityPatch.class);
                                                                        if (playerPatch != null) {
                                                                            Vec3 vec3 = createEntity(playerPatch, 1.2, 4.5F, 0.0F);
                                                                            ((PathfinderMob) entityPatch.getOriginal()).m_146884_(vec3);
                                                                        }
                                                                    }
                                                                }


                                                            })
                                                    ).addBlockedEvents(
                                                            LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {




                                                                LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);

                                                                if (livingEntityPatch != null) {

                                                                    // Reads the boss's current animation through
                                                                    // getPlayerFor(null) to decide which attack phase
                                                                    // the block landed in. entityPatch is the boss
                                                                    // captured from the behavior.
                                                                    AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                                                    DynamicAnimation currentAnim = animPlayer.getAnimation().get();


                                                                    // A current animation that is not an AttackAnimation
                                                                    // makes the handler play nothing.
                                                                    if (currentAnim instanceof AttackAnimation attackAnim) {
                                                                        // 獲取當前動畫的階段
                                                                        float elapsedTime = animPlayer.getElapsedTime();
                                                                        // getPhaseOrderByTime maps elapsed time to a phase
                                                                        // index. Index 1 gives EFN_GUARD_ACTIVE_HIT3, index
                                                                        // 2 gives PARRY_BREAK3, and any other index plays
                                                                        // nothing.
                                                                        int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);

                                                                        if (phaseIndex == 1) {
                                                                            livingEntityPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0.0F);
                                                                        }
                                                                        if (phaseIndex == 2) {
                                                                            livingEntityPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0.0F);
                                                                        }

                                                                    }


                                                                }
                                                            }),
                                                            LivingEntityPatchEvent.createBlockedEvent(false, (entityPatch1, target) -> {




                                                                LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);

                                                                if (livingEntityPatch != null) {


                                                                    // A false-flagged block stuns the target with
                                                                    // NEUTRALIZE 5.0F regardless of phase.
                                                                    livingEntityPatch.applyStun(StunType.NEUTRALIZE, 5.0F);
                                                                }
                                                            })

                                                    );


                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);


                                }
                            })
                            .custom(entityPatch -> {
                                // Rolled in this step's check and read by the stamp-3.0 event: p
                                // 1-50 leads to the follow-up handoff, 51-100 to standby and the
                                // move above the target. There is no phase check and the result is
                                // always true.
                                int p = random();
                                getPatch(entityPatch).NG_GREATSWORD_AIRSLASH = false;
                                if (p <= 50) {

                                    getPatch(entityPatch).NG_GREATSWORD_AIRSLASH = true;
                                }
                                return true;

                            })
                    )
            )


            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(10000000F)
                    .cooldown(10)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Follow-up series with weight 10000000, the largest here, and
                                // cooldown 10: a 1-unit pause and an air slash, gated on the
                                // handoff flag from the finisher.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .custom(entityPatch -> {
                                // Consumes NG_GREATSWORD_AIRSLASH_NEXT: an evaluation seeing it
                                // true clears it and passes, so each handoff is spent once.
                                if (getPatch(entityPatch).NG_GREATSWORD_AIRSLASH_NEXT) {
                                    getPatch(entityPatch).NG_GREATSWORD_AIRSLASH_NEXT = false;
                                    return true;
                                }
                                return false;
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // 20 of SinStunImmunity applies outside the capability check.
                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    // standby is set before the air slash starts, so the pause
                                    // series can pass after it.
                                    getPatch(entityPatch).standby = true;
                                    AnimationMotionSet motionSet =
                                            AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_AIRSLASH)
                                                    .setConvertTime(0.0f).setSpeed(1F).setStaminaCost(0.0F)
                                                    .addBlockedEvents(
                                                            LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {


                                                                LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                                if (livingEntityPatch != null) {

                                                                    // A true-flagged block makes the target play
                                                                    // PARRY_BREAK_BOSS.
                                                                    livingEntityPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0.0F);

                                                                }
                                                            }),
                                                            LivingEntityPatchEvent.createBlockedEvent(false, (entityPatch1, target) -> {


                                                                LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                                if (livingEntityPatch != null) {
                                                                    // A false-flagged block stuns the target with
                                                                    // NEUTRALIZE 5.0F.
                                                                    livingEntityPatch.applyStun(StunType.NEUTRALIZE, 5.0F);
                                                                }
                                                            })

                                                    );


                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);

                                }
                            })
                    )

            )

            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(100.0F)
                    .cooldown(30)
                    .canBeInterrupted(false)
                    .looping(false)

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Elbow-strike series, cooldown 30: opener, elbow strike, pause, a
                                // move in front of the target with a rising strike or
                                // EXSILIUMGLADIUS_AABB, a pause, then a dash or AUTO6.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0, 3.5)
                            .custom(entityPatch -> {

                                if (isPhase(entityPatch, 1)) {
                                    return true;
                                } else {
                                    return false;
                                }

                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // 40 of SinStunImmunity and the DANGER_BLUE warning both come
                                // before the capability check, so they happen even when the strike
                                // cannot play.
                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);

                                danger(entityPatch, StarsParticleType.DANGER_BLUE.get());
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    // SOUL_FLAME_ELBOW_STRIKE_BOSS with a 0.35 convert time, two
                                    // block handlers, and a cut at stamp 0.7.
                                    AnimationMotionSet motionSet =
                                            AnimationMotionSet.create(TheIncineratorAnimations.SOUL_FLAME_ELBOW_STRIKE_BOSS)
                                                    .setConvertTime(0.35F).setSpeed(1F).setStaminaCost(0.0F)
                                                    .addBlockedEvents(
                                                            LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {


                                                                LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                                if (livingEntityPatch != null) {

                                                                    // A true-flagged block makes the target play
                                                                    // EFN_GUARD_ACTIVE_HIT3.
                                                                    livingEntityPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0.0F);

                                                                }
                                                            }),
                                                            LivingEntityPatchEvent.createBlockedEvent(false, (entityPatch1, target) -> {


                                                                LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                                if (livingEntityPatch != null) {
                                                                    // A false-flagged block stuns the target with
                                                                    // NEUTRALIZE 5.0F.
                                                                    livingEntityPatch.applyStun(StunType.NEUTRALIZE, 5.0F);
                                                                }
                                                            })

                                                    ).addTimeStampedEvent(
                                                            LivingEntityPatchEvent.createTimeStampedEvent(0.7F, patch -> {
                                                                // At stamp 0.7 the elbow strike is cut into the hold
                                                                // pose.
                                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);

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

                                    // 3-unit pause with no buff and no check.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(3).setInactionTime(3).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);

                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // 50 of SinStunImmunity and the move run outside the capability
                                // check.
                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 50);
                                if (entityPatch.getTarget() != null) {
                                    LivingEntityPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(entityPatch.getTarget(), LivingEntityPatch.class);
                                    if (playerPatch != null) {
                                        // 0.3 ahead of the target with no side or height offset,
                                        // nearly on top of it. A target at (0, 64, 0) facing +z
                                        // gives (0, 64, 0.3).
                                        Vec3 vec3 = createEntity(playerPatch, 0.3, 0.0F, 0.0F);
                                        ((PathfinderMob) entityPatch.getOriginal()).m_146884_(vec3);
                                    }
                                }
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    // Reads SOUL_FLAME_RISING_STRIKE_BOSS as set by this step's
                                    // own check below.
                                    if (getPatch(entityPatch).SOUL_FLAME_RISING_STRIKE_BOSS) {
                                        AnimationMotionSet motionSet =
                                                AnimationMotionSet.create(TheIncineratorAnimations.SOUL_FLAME_RISING_STRIKE_BOSS)
                                                        .setConvertTime(0.1F).setSpeed(1F).setStaminaCost(0.0F)
                                                        .addBlockedEvents(
                                                                LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {


                                                                    LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                                    if (livingEntityPatch != null) {

                                                                        livingEntityPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0.0F);


                                                                        // Reads SOUL_FLAME_AUTO6 as last left by the
                                                                        // rising-strike series, since this series never
                                                                        // rolls it. When true, the strike is cut at a block
                                                                        // and at stamp 0.7 as in that series.
                                                                        if (getPatch(entityPatch).SOUL_FLAME_AUTO6) {
                                                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                                                                        }
                                                                    }
                                                                })
                                                        ).addHitEvent(LivingEntityPatchEvent.createBiEvent((entityPatch1, target) -> {
                                                                    if (target instanceof Player player) {
                                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                        // A hit Player plays HIT_UP_0, as in the
                                                                        // rising-strike series.
                                                                        playerPatch.playAnimationSynchronized(CustomStunAnimations.HIT_UP_0, 0.0F);
                                                                    }

                                                                }

                                                        ))

                                                        .addTimeStampedEvents(
                                                                LivingEntityPatchEvent.createTimeStampedEvent(0.7F, patch -> {
                                                                    if (getPatch(entityPatch).SOUL_FLAME_AUTO6) {
                                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                                                                    }


                                                                })
                                                        );
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);


                                    } else {
                                        // The other branch plays EXSILIUMGLADIUS_AABB with a 0.1
                                        // convert time and the usual pair of block handlers.
                                        AnimationMotionSet motionSet =
                                                AnimationMotionSet.create(BossAnimation.EXSILIUMGLADIUS_AABB)
                                                        .setConvertTime(0.1F).setSpeed(1F).setStaminaCost(0.0F)
                                                        .addBlockedEvents(

                                                                LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {


                                                                    LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                                    if (livingEntityPatch != null) {

                                                                        // A true-flagged block makes the target play
                                                                        // EFN_GUARD_ACTIVE_HIT3.
                                                                        livingEntityPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0.0F);


                                                                    }
                                                                }),
                                                                LivingEntityPatchEvent.createBlockedEvent(false, (entityPatch1, target) -> {


                                                                    LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                                    if (livingEntityPatch != null) {
                                                                        // A false-flagged block stuns the target with
                                                                        // NEUTRALIZE 5.0F.
                                                                        livingEntityPatch.applyStun(StunType.NEUTRALIZE, 5.0F);
                                                                    }
                                                                })

                                                        );

                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);

                                    }


                                }


                            })
                            .custom(entityPatch -> {

                                // Clears and rerolls the flag on phase 1: p 1-50 picks the rising
                                // strike and 51-100 EXSILIUMGLADIUS_AABB.
                                if (isPhase(entityPatch, 1)) {
                                    getPatch(entityPatch).SOUL_FLAME_RISING_STRIKE_BOSS = false;
                                    int p = random();
                                    if (p <= 50) {
                                        getPatch(entityPatch).SOUL_FLAME_RISING_STRIKE_BOSS = true;
                                    }
                                    return true;
                                } else {
                                    return false;
                                }

                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    // 2-unit pause with no buff and no check.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
                                    iac.actStrafing(wanderMotionSet);

                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {

                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Reads NG_GREATSWORD_DASH as set by this step's own check.
                                    // The great-axe series rolls the same flag.
                                    if (getPatch(entityPatch).NG_GREATSWORD_DASH) {
                                        // The dash branch grants 20 of SinStunImmunity, and the
                                        // AUTO6 branch grants 30.
                                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);

                                        AnimationMotionSet motionSet =
                                                AnimationMotionSet.create(BossAnimation.NG_GREATSWORD_DASH)
                                                        .setConvertTime(0.15F).setSpeed(1F).setStaminaCost(0.0F)
                                                        .addBlockedEvents(
                                                                LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {


                                                                    LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                                    if (livingEntityPatch != null) {

                                                                        // A true-flagged block makes the target play
                                                                        // PARRY_BREAK_BOSS.
                                                                        livingEntityPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0.0F);

                                                                    }
                                                                }),
                                                                LivingEntityPatchEvent.createBlockedEvent(false, (entityPatch1, target) -> {


                                                                    LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                                    if (livingEntityPatch != null) {
                                                                        // A false-flagged block stuns the target with
                                                                        // NEUTRALIZE 5.0F.
                                                                        livingEntityPatch.applyStun(StunType.NEUTRALIZE, 5.0F);
                                                                    }
                                                                })

                                                        );
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);

                                    } else {
                                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);


                                        // AUTO6 at speed 1.5 with a 0.15 convert time. Unlike the
                                        // rising-strike series' AUTO6 step, this one sets no
                                        // standby.
                                        AnimationMotionSet motionSet =
                                                AnimationMotionSet.create(TheIncineratorAnimations.SOUL_FLAME_AUTO6)
                                                        .setConvertTime(0.15F).setSpeed(1.5F).setStaminaCost(0.0F)
                                                        .addBlockedEvents(
                                                                LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {


                                                                    LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                                    if (livingEntityPatch != null) {

                                                                        // A true-flagged block makes the target play
                                                                        // PARRY_BREAK2.
                                                                        livingEntityPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK2, 0.0F);

                                                                    }
                                                                }),
                                                                LivingEntityPatchEvent.createBlockedEvent(false, (entityPatch1, target) -> {


                                                                    LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                                    if (livingEntityPatch != null) {
                                                                        // A false-flagged block stuns the target with
                                                                        // NEUTRALIZE 5.0F.
                                                                        livingEntityPatch.applyStun(StunType.NEUTRALIZE, 5.0F);
                                                                    }
                                                                })

                                                        );

                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);

                                    }


                                }


                            })
                            .custom(entityPatch -> {

                                // Clears and rerolls NG_GREATSWORD_DASH on phase 1: p 1-50 picks
                                // the dash and 51-100 picks AUTO6.
                                if (isPhase(entityPatch, 1)) {
                                    getPatch(entityPatch).NG_GREATSWORD_DASH = false;
                                    int p = random();
                                    if (p <= 50) {
                                        getPatch(entityPatch).NG_GREATSWORD_DASH = true;
                                    }
                                    return true;
                                } else {
                                    return false;
                                }

                            })
                    )

            )


            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(1000000F)
                    .cooldown(10)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Low-health series, weight 1000000, cooldown 10: a dodge, then
                                // AVATAR_OF_THE_END_4. Both steps require the same quarter test on
                                // m_21223_ against m_21233_.
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    // 30 of SinStunImmunity, then YAMATO_STEP_B with zero convert
                                    // time.
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                    AnimationMotionSet motionSet =
                                            AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_B)
                                                    .setConvertTime(0F).setSpeed(1F).setStaminaCost(0.0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }

                            })
                            .custom(entityPatch -> {
                                // Passes when m_21223_ × 4 ≤ m_21233_. For example, 100 × 4 = 400
                                // ≤ 400 passes and 101 × 4 = 404 fails. On a pass it grants 60 of
                                // StunImmunity during the check itself.
                                if (((PathfinderMob) entityPatch.getOriginal()).m_21223_() * 4.0F <= ((PathfinderMob) entityPatch.getOriginal()).m_21233_() * 1.0F) {
                                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 60);
                                    return true;
                                }

                                return false;
                            })


                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {


                                    // 240 of SinStunImmunity, the longest grant in this table,
                                    // covering the long animation that follows.
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 240);
                                    ((PathfinderMob) entityPatch.getOriginal()).m_21153_(((PathfinderMob) entityPatch.getOriginal()).m_21233_() * 1.0F / 4.0F - 1.0F);
                                    // The line above passes m_21233_ / 4 − 1 to m_21153_, e.g. 400
                                    // gives 99. Since 99 × 4 = 396 ≤ 400, a value of 99 keeps
                                    // satisfying the quarter test.
                                    AnimationMotionSet motionSet =
                                            AnimationMotionSet.create(AvatarOfTheEndAnimations.AVATAR_OF_THE_END_4)
                                                    .setConvertTime(0F).setSpeed(1F).setStaminaCost(0.0F)
                                                    .addTimeStampedEvents(
                                                            LivingEntityPatchEvent.createTimeStampedEvent(7.0F, patch -> {

                                                                // At stamp 7.0 the y argument is the boss's m_20186_
                                                                // minus the target's, and createEntity adds the
                                                                // target's position height back. When those heights
                                                                // agree, the point keeps the boss's own height: 70 −
                                                                // 64 = 6, then 6 + 64 = 70, set 0.3 ahead of the
                                                                // target.
                                                                if (entityPatch.getTarget() != null) {
                                                                    LivingEntityPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(entityPatch.getTarget(), LivingEntityPatch.class);
                                                                    if (playerPatch != null) {
                                                                        Vec3 vec3 = createEntity(playerPatch, 0.3, ((PathfinderMob) entityPatch.getOriginal()).m_20186_() - entityPatch.getTarget().m_20186_(), 0.0F);
                                                                        ((PathfinderMob) entityPatch.getOriginal()).m_146884_(vec3);
                                                                    }
                                                                }


                                                            })
                                                    )
                                                    .addBlockedEvents(
                                                            LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {


                                                                LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                                if (livingEntityPatch != null) {

                                                                    // A true-flagged block makes the target play
                                                                    // PARRY_BREAK5.
                                                                    livingEntityPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK5, 0.0F);

                                                                }
                                                            }),
                                                            LivingEntityPatchEvent.createBlockedEvent(false, (entityPatch1, target) -> {


                                                                LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                                if (livingEntityPatch != null) {
                                                                    // A false-flagged block stuns the target with
                                                                    // NEUTRALIZE 5.0F.
                                                                    livingEntityPatch.applyStun(StunType.NEUTRALIZE, 5.0F);
                                                                }
                                                            })

                                                    );
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);


                                }


                            })
                            .custom(entityPatch -> {
                                // Same quarter test as the dodge step. Each passing evaluation
                                // grants another 60 of StunImmunity.
                                if (((PathfinderMob) entityPatch.getOriginal()).m_21223_() * 4.0F <= ((PathfinderMob) entityPatch.getOriginal()).m_21233_() * 1.0F) {
                                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 60);
                                    return true;
                                }
                                return false;
                            })


                    )

            );
}
