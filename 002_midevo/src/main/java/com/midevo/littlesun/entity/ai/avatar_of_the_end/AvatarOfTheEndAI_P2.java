/*
 * Builds the second-phase combat table for a mob whose patch is an AvatarOfTheEndPatch, as one
 * static CombatBehaviors builder, plus static helpers that the table's lambdas call. Each behavior
 * series chains short strafing pauses with attack animations. Most steps have a custom predicate
 * that reads the patch's phase or a one-shot flag, and many of these predicates also change state
 * while they are checked: they clear a flag, roll a coin, change the phase or grant stun immunity.
 * Flags written in one series open another. The rushing step and a blocked ground-insert set
 * standby, which the coin-flip strafe series consumes. The guard check drops phase 2 to phase 1,
 * which almost every weight-100 combo requires. The Ichimonji chain passes Blocked between steps
 * to decide whether the boss calls Buff.Heal and gains stamina.
 */
package com.midevo.littlesun.entity.ai.avatar_of_the_end;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.midevo.evvirex.gameassets.AvatarOfTheEndAnimations;
import com.midevo.evvirex.gameassets.BossAnimation;
import com.midevo.evvirex.gameassets.MideVoAnimations;
import com.midevo.evvirex.gameassets.MideVoTachiAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.gameassets.FrozenNarakaAnimations;
import com.midevo.littlesun.entity.ai.Buff;
import com.guhao.stars.efmex.StarAnimations;
import com.guhao.stars.regirster.StarsEffect;
import com.guhao.stars.regirster.StarsParticleType;
import com.guhao.stars.regirster.StarsSounds;
import com.hm.efn.gameasset.animations.EFNDodgeAnimations;
import com.hm.efn.gameasset.animations.EFNSkillAnimations;
import com.hm.efn.gameasset.animations.EFNSwordAnimations;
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
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.network.server.SPPlayAnimationAndSetTarget;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.effect.EpicFightMobEffects;
import yesman.epicfight.world.entity.ai.goal.CombatBehaviors;

/**
 * Has only static members, the helpers and the AVATAR_OF_THE_END_P2_UCHIGATANA table. Every lambda
 * that goes through getPatch, isPhase or setSwitchGuard expects its patch to be an
 * AvatarOfTheEndPatch.
 */
public class AvatarOfTheEndAI_P2 {


    /**
     * Adds EFNMobEffectRegistry.HORIZONTAL_STOP at amplifier 0 for time ticks. A null entity is
     * skipped, so it does not throw.
     */
    private static void addHorizontalStopEffect(LivingEntity livingEntity, int time ) {
        if ( livingEntity != null ){
            livingEntity.m_7292_(new MobEffectInstance(EFNMobEffectRegistry.HORIZONTAL_STOP.get(), time, 0));
        }
    }

    /**
     * Returns a world point and spawns nothing. The point lies distance along the patch's yaw
     * direction, y above the entity's height, and sidewaysOffset across that direction. Example:
     * entity at (10, 64, 10), yaw 0, distance 3, y 0, offset 2. The angle becomes 90 degrees, the
     * forward point is (10, 64, 13), the perpendicular is (-1, 0), and the result is (8, 64, 13).
     */
    public static Vec3 createEntity(LivingEntityPatch<?> livingEntityPatch , double distance , double y , double sidewaysOffset ) {
        LivingEntity livingEntity = (LivingEntity) livingEntityPatch.getOriginal();
        Level world = livingEntity.m_9236_();


        float epicYRot = livingEntityPatch.getYRot();
        float correctedYRot = epicYRot + 90.0f; //EpicFight yaw to MC yaw
        // Math.cos and Math.sin take radians. The angle is narrowed to float here, so the
        // direction has float precision, and cos(90 degrees) comes out as a tiny residue rather
        // than exactly zero.
        float correctedYRotRad = (float) Math.toRadians(correctedYRot);
        float correctedPitch =  0.0f;
        float pitchRad = (float) Math.toRadians(correctedPitch);

        Vec3 pos = livingEntity.m_20182_();
        // The y parameter is reused to hold the absolute height, which is the entity's own y plus
        // the requested offset. No rotation touches it, so the height never depends on yaw.
        y = (pos.f_82480_ + y);

        // The angle is measured from +X toward +Z, so for an angle of a, x grows by cos(a) times
        // distance and z by sin(a) times distance. A negative distance puts the point on the
        // opposite side.
        double forwardX = pos.f_82479_ + Math.cos(correctedYRotRad) * distance;
        double forwardZ = pos.f_82481_ + Math.sin(correctedYRotRad) * distance;

        // (-sin, cos) is the facing vector turned by 90 degrees. A positive sidewaysOffset moves
        // one way across the facing and a negative one the other way; for an angle of 90 degrees
        // this vector is (-1, 0).
        double rightX = -Math.sin(correctedYRotRad);
        double rightZ = Math.cos(correctedYRotRad);

        // 三角関数を適用して新しい座標を計算
        double finalX = forwardX + rightX * sidewaysOffset;
        double finalZ = forwardZ + rightZ * sidewaysOffset;

        return new Vec3(finalX, y, finalZ);
    }


    /**
     * Returns a uniform integer from 1 to 100 inclusive, using a new Random on each call. Callers
     * test it with <= 50, which 50 of the 100 values satisfy, so each of those tests is an even
     * coin flip.
     */
    private static int random() {

        Random random = new Random();
        int randomValue = random.nextInt(100) + 1;
        return randomValue;

    }
    /**
     * Reads the phase through the unchecked cast in getPatch. Nearly every attack gate in the
     * table calls this with phase 1, the value that the guard check in createGuardBehaviorBeaten
     * writes.
     */
    private static boolean isPhase(LivingEntityPatch patch , int phase){
        return getPatch(patch).getPhase() == phase;
    }

    /**
     * Sets the switch_guard flag. The guard check reads it once to decide on Buff.StunImmunity
     * with 20, then clears it.
     */
    private static void setSwitchGuard(LivingEntityPatch<?> entityPatch , boolean switch_guard ){
        getPatch(entityPatch).switch_guard = switch_guard;
    }

    /**
     * Unchecked downcast: a patch of any other class throws ClassCastException at this point.
     */
    private static AvatarOfTheEndPatch getPatch(LivingEntityPatch<?> livingEntityPatch) {
        return (AvatarOfTheEndPatch) livingEntityPatch;
    }

    /**
     * Builds the opening step of the weight-1000000 guard series. Its custom condition also
     * changes state: when it passes, it forces phase 1 and spends switch_guard. The builder then
     * sets hurt resist level 2, applies the guard motion set and plays the guard animation, for
     * targets from 0 to 5 away.
     */
    private static CombatBehaviors.Behavior.Builder<HumanoidMobPatch<?>> createGuardBehaviorBeaten() {
        AdvancedBehaviorBuilder<HumanoidMobPatch<?>> builder = new AdvancedBehaviorBuilder<>();

        // One GuardMotion instance is shared by the motion set and the condition. The condition
        // reassigns guard_motion on every check, so any other value put there in the meantime is
        // replaced. GuardMotionSet.create(9) is configured with two parry times and 15 for stun
        // immunity.
        GuardMotion uchigatanaGuard = new GuardMotion(AnimationsX.UCHIGATANA_GUARD, true,0.5F);
        GuardMotionSet guardMotionSet = GuardMotionSet.create(9).setParryTimes(2)
                .setSpecificGuardMotion(uchigatanaGuard).setStunImmunityTime(15);

        builder.custom( entityPatch -> {
            guardMotionSet.guard_motion = uchigatanaGuard;

            // Only a Player target can pass. A null or non-player target fails the instanceof test
            // and falls through to false.
            LivingEntity livingEntity = entityPatch.getTarget();
            if (livingEntity instanceof Player player) {
                PlayerPatch playerPatch = (PlayerPatch) EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                AvatarOfTheEndPatch avatarOfTheEndPatch = getPatch(entityPatch);

                // This is the entity-state level of the target player, read through its
                // PlayerPatch. Only levels 1 and 2 satisfy the first clause.
                int playerLevel = playerPatch.getEntityState().getLevel();
                // && binds tighter than ||, so the test reads (no STUN_IMMUNITY and no
                // SIN_STUN_IMMUNITY and level 1 or 2) or phase 2. Phase 2 passes by itself,
                // whatever effects the boss has and whatever the player's level is. Example: phase
                // 1, no effects, level 3 gives false; phase 2, level 0 gives true.
                if ( !((PathfinderMob) entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())
                        && !((PathfinderMob) entityPatch.getOriginal()).m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get())
                        && playerLevel > 0 && playerLevel < 3
                        || avatarOfTheEndPatch.getPhase() == 2){

                    // Passing the check drops the boss into phase 1, which opens the phase-1 gates
                    // of the combo series. The write happens while the condition is evaluated,
                    // before the guard motion runs.
                    avatarOfTheEndPatch.setPhase(1);

                    // A pending switch_guard grants Buff.StunImmunity with 20. The flag is cleared
                    // right after in every case, so one set pays out at most once.
                    if (getPatch(entityPatch).switch_guard){
                        Buff.StunImmunity( ((LivingEntity) entityPatch.getOriginal()) , 20 );
                    }
                    avatarOfTheEndPatch.switch_guard = false;
                    return true;
                }

            }

            // A player target that matches neither clause leaves the phase and switch_guard
            // unchanged.
            return false;
        });

        // These calls set what the guard does once chosen, in order: hurt resist level 2, then the
        // guard motion set, then the synchronized UCHIGATANA_GUARD animation at 0.0f.
        builder.tryProcessSetHurtResistLevel(2);
        builder.tryProcessGuardMotion(guardMotionSet);
        builder.tryProcessCustomBehavior(entityPatch -> {
            entityPatch.playAnimationSynchronized(AnimationsX.UCHIGATANA_GUARD, 0.0f);
        });

        // Limits the guard to targets from 0 to 5 away. process() is called on the builder before
        // it is returned to the series.
        builder.withinDistance(0,5.0f);
        builder.process();
        return builder;

    }

    /**
     * Warns players near the boss, on the server only. It exits on a client-side level or when the
     * level is not a ServerLevel.
     */
    private static void danger(LivingEntityPatch entityPatch , SimpleParticleType particleType) {
        if ( !entityPatch.getOriginal().m_9236_().f_46443_ && entityPatch.getOriginal().m_9236_() instanceof ServerLevel serverLevel ) {

            // Plays StarsSounds.DANGER at the boss's block position on the BLOCKS source, at
            // volume 10 and pitch 1. The null first argument means the sound is not tied to one
            // player.
            entityPatch.getOriginal().m_9236_().m_5594_( null , entityPatch.getOriginal().m_20183_() , StarsSounds.DANGER.get() , SoundSource.BLOCKS, 10.0F, 1.0F);
            // Search box: the boss's bounding box grown by 20 on every side.
            AABB aabb = entityPatch.getOriginal().m_20191_().m_82400_((double)20F);
            // The filter drops players for which m_5833_ is true and keeps only those for which
            // m_6084_ is true.
            List<Player> list = entityPatch.getOriginal().m_9236_().m_6443_(Player.class , aabb, (player1) -> !player1.m_5833_() && player1.m_6084_());

            for( Player player : list ) {
                double x = player.m_20185_();
                double y = player.m_20186_();
                double z = player.m_20189_();

                // Sends one particle of the given type at each listed player's position, with zero
                // spread and zero speed, so each warning marks exactly where the player stands.
                serverLevel.m_8767_(particleType , x , y , z , 1 , 0, 0, 0, 0.0D);
            }
        }
    }

    /**
     * The table holds thirteen series, none interruptible and none looping. Weights of 200000 or
     * 1000000 go to series gated on a flag or state: standby, the guard check, GP_L or GP_R,
     * NF_TACHI_BLOODLUST, and health. Weight 100 goes to the combos, which open only in phase 1
     * with the target from 0 to 3.5 away. Hurt resist level 1 appears only on the filler strafes
     * of the four AUTO combos and on the guard series' follow-up; every other step uses 2.
     */
    public final static CombatBehaviors.Builder<HumanoidMobPatch<?>> AVATAR_OF_THE_END_P2_UCHIGATANA = CombatBehaviors.builder()
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(200000.0f).cooldown(5).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Series 1 (weight 200000, cooldown 5) is a single strafe with a
                                // random direction. Example: a roll of 37 gives vector -1, so
                                // forward is -0.1 and clockwise -0.3; a roll of 80 gives +0.1 and
                                // +0.3. The set is created with 20 and its inaction time is 20.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    int random = random();

                                    int vector = 1;
                                    if (random <= 50){
                                        vector = -1;
                                    }

                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(20).setInactionTime(20)
                                            .setForwardDirection(0.1F * vector).setClockwise(0.3f * vector);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .custom(entityPatch -> {
                                // The gate consumes standby: the flag is cleared during the check,
                                // so each setting allows one pass. In this table, standby is set
                                // when the rushing step of series 7 runs and when a player blocks
                                // INSERT_INTO_THE_GROUND in series 11.
                                if ( getPatch(entityPatch).standby ){
                                    getPatch(entityPatch).standby = false;
                                    return true;
                                }
                                return false;
                            })

                    )
            )
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(1000000f).cooldown(8).canBeInterrupted(false).looping(false)
                    .nextBehavior(createGuardBehaviorBeaten())
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                // Series 2 (weight 1000000, cooldown 8) runs the guard step from
                                // createGuardBehaviorBeaten, then this minimal strafe with all
                                // direction values zero.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1)
                                            .setForwardDirection(0.0f).setClockwise(-0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .custom(entityPatch -> {
                                // This step passes only while the boss lacks STUN_IMMUNITY.
                                // Passing applies Buff.StunImmunity with 60 during the check
                                // itself, before the strafe runs.
                                if (!((PathfinderMob) entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())) {

                                    Buff.StunImmunity(((LivingEntity) entityPatch.getOriginal()), 60);

                                    return true;
                                }

                                return false;
                            })
                    )
            )
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100.0f).cooldown(15).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Opening step of Combo A (series 3, weight 100, cooldown 15), and
                                // the pattern every weight-100 series starts with. A minimal
                                // strafe passes only in phase 1 with the target 0 to 3.5 away, so
                                // phase and distance are tested before any swing is made.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1)
                                            .setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0D, 3.5D)
                            .custom( entityPatch -> {
                                // Written as an if that returns true, otherwise false, so it gives
                                // the same result as returning isPhase directly. The same shape
                                // repeats for every phase-1 gate below.
                                if ( isPhase( entityPatch , 1 ) ) {return true;}
                                return false;}
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // First swing, UCHIGATANA_AUTO1, at full speed with 0.10
                                    // convert time and no stamina cost. actAnimationMotion
                                    // receives SPPlayAnimationAndSetTarget::new as the packet
                                    // constructor.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.UCHIGATANA_AUTO1)
                                            .setConvertTime(0.10F).setSpeed(1.0F).setStaminaCost(0);
                                    iac.actAnimationMotion(motionSet , SPPlayAnimationAndSetTarget::new );
                                }
                            })
                            .custom( entityPatch -> {
                                        // Each swing checks phase 1 again, so the phase is tested
                                        // at every attack in the combo, not only at the opener.
                                        if ( isPhase( entityPatch , 1 ) ) {return true;}
                                        return false;}
                                    )
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // This strafe and the next one, both at hurt resist level 1
                                    // and both without a condition, form the pause between swings.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2)
                                            .setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2)
                                            .setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // The second swing, AUTO2, has its own wider window of 0 to
                                    // 4.2, unlike the opener's 3.5.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.UCHIGATANA_AUTO2)
                                            .setConvertTime(0.10F).setSpeed(1.0F).setStaminaCost(0);
                                    iac.actAnimationMotion(motionSet , SPPlayAnimationAndSetTarget::new );
                                }
                            })
                            .withinDistance(0.0D, 4.2F)
                            .custom( entityPatch -> {
                                        if ( isPhase( entityPatch , 1 ) ) {return true;}
                                        return false;}
                                    )
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // A second two-strafe pause separates AUTO2 from the finisher.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2)
                                            .setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);

                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2)
                                            .setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);

                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // The finisher, AUTO3, has the shortest convert time, 0.05,
                                    // and no distance check of its own.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.UCHIGATANA_AUTO3)
                                            .setConvertTime(0.05F).setSpeed(1.0F).setStaminaCost(0);
                                    iac.actAnimationMotion(motionSet , SPPlayAnimationAndSetTarget::new );
                                }
                            })
                            .custom( entityPatch -> {
                                        if ( isPhase( entityPatch , 1 ) ) {return true;}
                                        return false;}
                                    )
                    )
            )
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100.0f).cooldown(15).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Opener of Combo B (series 4), identical to Combo A's: phase
                                    // 1 and 0 to 3.5.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1)
                                            .setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0D, 3.5D)
                            .custom( entityPatch -> {
                                if ( isPhase( entityPatch , 1 ) ) {return true;}
                                return false;}
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Combo B reverses Combo A's order, with AUTO3 first at 0.10
                                    // convert time. It has a single pause and only two swings.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.UCHIGATANA_AUTO3)
                                            .setConvertTime(0.10F).setSpeed(1.0F).setStaminaCost(0);
                                    iac.actAnimationMotion(motionSet , SPPlayAnimationAndSetTarget::new );
                                }
                            })
                            .custom( entityPatch -> {
                                        if ( isPhase( entityPatch , 1 ) ) {return true;}
                                        return false;}
                                    )
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2)
                                            .setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2)
                                            .setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Closing swing, AUTO2, with 0.05 convert time and the widest
                                    // combo window, 0 to 4.6.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.UCHIGATANA_AUTO2)
                                            .setConvertTime(0.05F).setSpeed(1.0F).setStaminaCost(0);
                                    iac.actAnimationMotion(motionSet , SPPlayAnimationAndSetTarget::new );
                                }
                            })
                            .withinDistance(0.0D, 4.6F)
                            .custom( entityPatch -> {
                                        if ( isPhase( entityPatch , 1 ) ) {return true;}
                                        return false;}
                                    )
                    )
            )
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100.0f).cooldown(15).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Opener of Combo C (series 5), the same phase-1, 3.5 gate.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1)
                                            .setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0D, 3.5D)
                            .custom( entityPatch -> {
                                        if ( isPhase( entityPatch , 1 ) ) {return true;}
                                        return false;}
                                    )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // AUTO5 is slowed to 0.90 speed, the only slowed swing among
                                    // the four combos.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.UCHIGATANA_AUTO5)
                                            .setConvertTime(0.10F).setSpeed(0.90F).setStaminaCost(0);
                                    iac.actAnimationMotion(motionSet , SPPlayAnimationAndSetTarget::new );
                                }
                            })
                            .custom( entityPatch -> {
                                        if ( isPhase( entityPatch , 1 ) ) {return true;}
                                        return false;}
                                    )
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2)
                                            .setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2)
                                            .setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);

                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Closing AUTO1 with 0.1 convert time and no distance check
                                    // beyond the opener's.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.UCHIGATANA_AUTO1)
                                            .setConvertTime(0.1F).setSpeed(1.0F).setStaminaCost(0);
                                    iac.actAnimationMotion(motionSet , SPPlayAnimationAndSetTarget::new );
                                }
                            })
                            .custom( entityPatch -> {
                                        if ( isPhase( entityPatch , 1 ) ) {return true;}
                                        return false;}
                                    )
                    )
            )
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100.0f).cooldown(15).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Opener of Combo D (series 6), the same phase-1, 3.5 gate.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1)
                                            .setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0D, 3.5D)
                            .custom( entityPatch -> {
                                        if ( isPhase( entityPatch , 1 ) ) {return true;}
                                        return false;}
                                    )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // AUTO2 with 0.15 convert time, the longest used in the
                                    // combos.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.UCHIGATANA_AUTO2)
                                            .setConvertTime(0.15F).setSpeed(1.0f).setStaminaCost(0);
                                    iac.actAnimationMotion(motionSet , SPPlayAnimationAndSetTarget::new );
                                }
                            })
                            .custom( entityPatch -> {
                                        if ( isPhase( entityPatch , 1 ) ) {return true;}
                                        return false;}
                                    )
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2)
                                            .setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);

                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2)
                                            .setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);

                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Closing AUTO5, this time at normal speed, unlike Combo C's
                                    // slowed AUTO5.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.UCHIGATANA_AUTO5)
                                            .setConvertTime(0.1F).setSpeed(1.0F).setStaminaCost(0);
                                    iac.actAnimationMotion(motionSet , SPPlayAnimationAndSetTarget::new );
                                }
                            })
                            .custom( entityPatch -> {
                                        if ( isPhase( entityPatch , 1 ) ) {return true;}
                                        return false;}
                                    )
                    )
            )
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(1000000.0f).cooldown(5).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Series 7 (weight 1000000, cooldown 5) opens on GP_L or GP_R.
                                    // It runs a sidestep, a pause and a rushing attack, and each
                                    // step calls Buff.SinStunImmunity with 30, 20 and 15 in turn.
                                    Buff.SinStunImmunity(( (LivingEntity) entityPatch.getOriginal() ) , 30);

                                    // GP_L takes priority and is cleared; otherwise GP_R is
                                    // cleared and STEP_R plays. If both flags are set, only GP_L
                                    // is cleared on this pass, so GP_R still satisfies the gate
                                    // afterwards.
                                    if ( getPatch(entityPatch).GP_L ){
                                        getPatch(entityPatch).GP_L = false;
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoAnimations.STEP_L)
                                                .setConvertTime(0.00F).setSpeed(1.0F).setStaminaCost(0);
                                        iac.actAnimationMotion(motionSet , SPPlayAnimationAndSetTarget::new );
                                    }else {
                                        getPatch(entityPatch).GP_R = false;
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoAnimations.STEP_R)
                                                .setConvertTime(0.00F).setSpeed(1.0F).setStaminaCost(0);
                                        iac.actAnimationMotion(motionSet , SPPlayAnimationAndSetTarget::new );
                                    }

                                }
                            })
                            .custom( entityPatch -> {
                                // The gate only reads the flags. They are cleared in the step body
                                // above, not during the check.
                                if ( getPatch(entityPatch).GP_L || getPatch(entityPatch).GP_R ) {return true;}
                                return false;}
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Pause step with no gate of its own.
                                    Buff.SinStunImmunity(( (LivingEntity) entityPatch.getOriginal() ) , 20);

                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1)
                                            .setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SinStunImmunity(( (LivingEntity) entityPatch.getOriginal() ) , 15);
                                    // Sets standby before either rushing attack plays, which later
                                    // allows series 1's coin-flip strafe.
                                    getPatch(entityPatch).standby = true;

                                    // BATTOJUTSU is rolled by this step's own condition further
                                    // down. That condition runs at check time, before this body,
                                    // so the branch reads the fresh value.
                                    if (getPatch(entityPatch).BATTOJUTSU) {
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.RUSHING_TEMPO3)
                                                .setConvertTime(0.10F).setSpeed(1.0f).setStaminaCost(0)
                                                .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true , (eventPatch , target) -> {
                                                    if (target instanceof Player player) {
                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);

                                                        // Uses the captured entityPatch, the boss, not
                                                        // eventPatch. The animation and elapsed time of the
                                                        // boss's getPlayerFor(null) player decide the
                                                        // reaction.
                                                        AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);

                                                        DynamicAnimation currentAnim = animPlayer.getAnimation().get();

                                                        if (currentAnim instanceof AttackAnimation attackAnim) {
                                                            float elapsedTime = animPlayer.getElapsedTime();
                                                            int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);

                                                            // Only a block during the attack phase at index 1
                                                            // makes the player play EFN_GUARD_ACTIVE_HIT3. A
                                                            // block during any other phase, or a non-attack
                                                            // animation, gets no extra reaction.
                                                            if (phaseIndex == 1) {
                                                                playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0.0f);

                                                            }
                                                        }
                                                    }
                                                }));
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }else {
                                        // This branch warns first, with the DANGER sound and
                                        // particle for players within 20. It then plays
                                        // RUSHING_TEMPO2 at 0.85 speed with 0.30 convert time, and
                                        // any block by a player plays PARRY_BREAK1 on that player.
                                        danger( entityPatch , StarsParticleType.DANGER.get() );

                                        AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.RUSHING_TEMPO2)
                                                .setConvertTime(0.30F).setSpeed(0.85f).setStaminaCost(0)
                                                .addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true , (eventPatch , target) -> {
                                                    if (target instanceof Player player) {
                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1, 0F);
                                                    }
                                                }));
                                        iac.actAnimationMotion(motionSet , SPPlayAnimationAndSetTarget::new );

                                    }

                                }
                            })
                            .custom( entityPatch -> {

                                        // Always passes. Its job is the 50/50 roll for BATTOJUTSU:
                                        // a roll of 50 sets it true, choosing RUSHING_TEMPO3,
                                        // while 51 leaves it false, choosing the warning and
                                        // RUSHING_TEMPO2.
                                        int random = random();

                                        getPatch(entityPatch).BATTOJUTSU = false;
                                        if (random <= 50){
                                            getPatch(entityPatch).BATTOJUTSU = true;
                                        }
                                        return true;
                                    }
                            )
                    )

            )
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100.0f).cooldown(30).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Series 8 (weight 100, cooldown 30) opens with the usual
                                    // phase-1, 3.5 strafe.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1)
                                            .setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0.0D, 3.5D)
                            .custom( entityPatch -> {
                                        if ( isPhase( entityPatch , 1 ) ) {return true;}
                                        return false;}
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    // FDFZ1 runs with 60 from Buff.SinStunImmunity, the longest
                                    // immunity in any combo-style series.
                                    Buff.SinStunImmunity(( (LivingEntity) entityPatch.getOriginal() ) , 60);

                                    AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoTachiAnimations.FDFZ1)
                                            .setConvertTime(0.20F).setSpeed(1.0f).setStaminaCost(0)
                                            .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true , (eventPatch , target) -> {
                                                if (target instanceof Player player) {

                                                    // The block handler reads eventPatch's current
                                                    // animation and compares getRealAnimation() by
                                                    // reference with FDFZ3. Only a player block while
                                                    // that animation is current makes the boss play
                                                    // PARRY_BREAK_BOSS and the player PARRY_BREAK1; a
                                                    // block at any other moment does nothing.
                                                    DynamicAnimation dynamicAnimation = ((DynamicAnimation) eventPatch.getAnimator().getPlayerFor(null).getAnimation().get());

                                                    if ((AssetAccessor<? extends StaticAnimation>) dynamicAnimation.getRealAnimation() == MideVoTachiAnimations.FDFZ3 ) {
                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                        eventPatch.playAnimationSynchronized( DuelGuardAnimation.PARRY_BREAK_BOSS, 0.0f );
                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1, 0F);
                                                    }

                                                }
                                            }));
                                    iac.actAnimationMotion(motionSet , SPPlayAnimationAndSetTarget::new );
                                }
                            })
                            .custom(entityPatch -> {
                                if ( isPhase( entityPatch , 1 ) ) {return true;}
                                return false;
                            })
                    )
            )
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(1000000f).cooldown(10).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    // Series 9 (weight 1000000, cooldown 10): a pause with 30 from
                                    // Buff.SinStunImmunity and a 0 to 3.5 window, then the
                                    // bloodlust attack.
                                    Buff.SinStunImmunity(( (LivingEntity) entityPatch.getOriginal() ) , 30);

                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1)
                                            .setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })

                            .withinDistance(0.0D, 3.5D)
                            .custom( entityPatch -> {
                                // The gate consumes NF_TACHI_BLOODLUST during the check, so each
                                // setting of the flag allows one run.
                                if ( getPatch(entityPatch).NF_TACHI_BLOODLUST ) {
                                    getPatch(entityPatch).NF_TACHI_BLOODLUST = false;
                                    return true;}
                                return false;}
                            )

                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    // This step has no gate of its own. It sends a purple danger
                                    // warning, then gives the boss StarsEffect.UNSTABLE for 40
                                    // ticks at the default amplifier.
                                    danger( entityPatch , StarsParticleType.DANGER_PURPLE.get() );

                                    ((PathfinderMob) entityPatch.getOriginal()).m_7292_(new MobEffectInstance(StarsEffect.UNSTABLE.get(), 40));

                                    // NF_TACHI_BLOODLUST plays at 0.9 speed with 0.3 convert time,
                                    // and nothing reacts to a block.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(StarAnimations.NF_TACHI_BLOODLUST)
                                            .setConvertTime(0.3F).setSpeed(0.9F).setStaminaCost(0);
                                    iac.actAnimationMotion(motionSet , SPPlayAnimationAndSetTarget::new);
                                }
                            })

                    )
            )
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100.0f).cooldown(25).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Series 10 (weight 100, cooldown 25), the Ichimonji chain,
                                    // opens with the usual phase-1, 3.5 strafe.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1)
                                            .setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);

                                }
                            })
                            .withinDistance(0.0D, 3.5D)
                            .custom( entityPatch -> {
                                if ( isPhase( entityPatch , 1 ) ) {return true;}
                                return false;}
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Blocked is reset before ICHIMONJI_1 so that a value left
                                    // from an earlier run cannot reach the reward checks below.
                                    getPatch(entityPatch).Blocked = false;

                                    Buff.SinStunImmunity(( (LivingEntity) entityPatch.getOriginal() ) , 40);


                                    AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.ICHIMONJI_1)
                                            .setConvertTime(0.3F).setSpeed(1.0f).setStaminaCost(0)
                                            .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true , (eventPatch , target) -> {
                                                // This handler sets Blocked for any blocking target,
                                                // player or not. ICHIMONJI_2's handler further down
                                                // does so only for players.
                                                getPatch(entityPatch).Blocked = true;
                                            }));
                                    iac.actAnimationMotion(motionSet , SPPlayAnimationAndSetTarget::new );
                                }
                            })
                            .custom( entityPatch -> {

                                if ( isPhase( entityPatch , 1 ) ) {return true;}
                                return false;}
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    // Rewards an unblocked ICHIMONJI_1 with Buff.Heal at 4 and 25
                                    // more stamina via setStamina. Trace: if ICHIMONJI_1 was
                                    // blocked, Blocked is true and the reward is skipped; Blocked
                                    // is then cleared, so ICHIMONJI_2 is judged on its own.
                                    if ( !getPatch(entityPatch).Blocked ){
                                        Buff.Heal(( (LivingEntity) entityPatch.getOriginal() ) , 4);
                                        getPatch(entityPatch).setStamina(getPatch(entityPatch).getStamina() + 25.0F);
                                    }

                                    getPatch(entityPatch).Blocked = false;

                                    Buff.SinStunImmunity(( (LivingEntity) entityPatch.getOriginal() ) , 30);

                                    // ICHIMONJI_2 uses a -0.3 convert time. A block by a player
                                    // marks Blocked and plays EFN_GUARD_ACTIVE_HIT3 on that
                                    // player.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.ICHIMONJI_2)
                                            .setConvertTime(-0.3F).setSpeed(1.0f).setStaminaCost(0)
                                            .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true , (eventPatch , target) -> {
                                                if (target instanceof Player player) {
                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                    getPatch(entityPatch).Blocked = true;
                                                    playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0.0f);
                                                }
                                            }))
                                            .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(1.0F , patch -> {
                                                // 1.0秒時点で構えに戻す
                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                                            }));

                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .custom( entityPatch -> {


                                // Phase-1 gate, so the chain can stop here before the second
                                // reward.
                                if ( isPhase( entityPatch , 1 ) ) {return true;}
                                return false;}
                            )
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    // Second reward: heals and adds stamina when ICHIMONJI_2 was
                                    // not blocked by a player. A block by a non-player leaves
                                    // Blocked false, so it still counts as unblocked here. Blocked
                                    // is not reset in this step.
                                    if ( !getPatch(entityPatch).Blocked ){
                                        Buff.Heal(( (LivingEntity) entityPatch.getOriginal() ) , 4);
                                        getPatch(entityPatch).setStamina(getPatch(entityPatch).getStamina() + 25.0F);
                                    }

                                    Buff.SinStunImmunity(( (LivingEntity) entityPatch.getOriginal() ) , 20);

                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2)
                                            .setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    // Finisher with 15 from Buff.SinStunImmunity. With OLD_THRUST
                                    // set, it sends a DANGER warning and plays
                                    // StarAnimations.OLD_THRUST at 0.9 speed, and a player block
                                    // plays PARRY_BREAK_BOSS on the player. Otherwise BATTOJUTSU
                                    // plays with -0.1 convert time and no warning, and a player
                                    // block plays PARRY_BREAK1.
                                    Buff.SinStunImmunity(( (LivingEntity) entityPatch.getOriginal() ) , 15);

                                    if ( getPatch(entityPatch).OLD_THRUST ) {
                                        danger( entityPatch , StarsParticleType.DANGER.get() );

                                        AnimationMotionSet motionSet = AnimationMotionSet.create(StarAnimations.OLD_THRUST)
                                                .setConvertTime(0.3F).setSpeed(0.9F).setStaminaCost(0)
                                                .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (eventPatch, target) -> {
                                                    if (target instanceof Player player) {
                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0F);
                                                    }
                                                }));
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }else {
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.BATTOJUTSU)
                                                .setConvertTime(-0.1F).setSpeed(1.0f).setStaminaCost(0)
                                                .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true , (eventPatch , target) -> {
                                                    if (target instanceof Player player) {
                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1, 0F);
                                                    }
                                                }));
                                        iac.actAnimationMotion(motionSet , SPPlayAnimationAndSetTarget::new );
                                    }
                                }
                            })
                            .custom(entityPatch -> {

                                        // Unlike the always-true rolls in series 7 and 12, this
                                        // one rolls only in phase 1. Outside phase 1 the step is
                                        // refused and OLD_THRUST keeps its earlier value.
                                        if ( isPhase( entityPatch , 1 ) ) {

                                            int random = random();
                                            getPatch(entityPatch).OLD_THRUST = false;
                                            if (random <= 50){
                                                getPatch(entityPatch).OLD_THRUST = true;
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

                                    // A trailing strafe of 7 with no gate ends the chain.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(7).setInactionTime(7)
                                            .setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);

                                }
                            })

                    )

            )
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100.0f).cooldown(50).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Series 11 (weight 100, cooldown 50), the longest cooldown in the
                                // table, opens with the usual phase-1, 3.5 strafe.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1)
                                            .setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);

                                }
                            })
                            .withinDistance(0.0D, 3.5D)
                            .custom( entityPatch -> {
                                if ( isPhase( entityPatch , 1 ) ) {return true;}
                                return false;}
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    // INSERT_INTO_THE_GROUND runs with 40 from
                                    // Buff.SinStunImmunity after a blue danger warning.
                                    Buff.SinStunImmunity(( (LivingEntity) entityPatch.getOriginal() ) , 40);

                                    danger( entityPatch , StarsParticleType.DANGER_BLUE.get() );

                                    AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoTachiAnimations.INSERT_INTO_THE_GROUND)
                                            .setConvertTime(0.2F).setSpeed(1.0f).setStaminaCost(0)
                                            .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true , (eventPatch , target) -> {
                                                if (target instanceof Player player) {
                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);

                                                    // A player block sets standby, which allows series
                                                    // 1, and makes the player play PARRY_BREAK6.
                                                    getPatch(entityPatch).standby = true;
                                                    playerPatch.playAnimationSynchronized( DuelGuardAnimation.PARRY_BREAK6, 0.0f );

                                                }
                                            }));
                                    iac.actAnimationMotion(motionSet , SPPlayAnimationAndSetTarget::new );
                                }
                            })
                            .custom(entityPatch -> {
                                if ( isPhase( entityPatch , 1 ) ) {return true;}
                                return false;
                            })

                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Relocates the boss. If there is a target with a
                                    // LivingEntityPatch, createEntity returns the point 3 along
                                    // the target's own yaw at the target's height, and the boss is
                                    // moved there. Example: a target at (0, 70, 0) with yaw 0 puts
                                    // the boss at (0, 70, 3). Without a target or a patch the boss
                                    // stays where it is, and the immunity and strafe still run.
                                    if ( entityPatch.getTarget() != null ) {
                                        LivingEntity livingEntity2 = entityPatch.getTarget();
                                        LivingEntityPatch<?> playerPatch = (LivingEntityPatch) EpicFightCapabilities.getEntityPatch(livingEntity2, LivingEntityPatch.class);
                                        if (playerPatch != null) {
                                            Vec3 vec3 = createEntity( playerPatch, 3.0D, 0.0D, 0.0D);
                                            ((PathfinderMob) entityPatch.getOriginal()).m_6034_(vec3.f_82479_, vec3.f_82480_, vec3.f_82481_);
                                        }
                                    }

                                    // Buff.StunImmunity with 30 covers the pause after the move,
                                    // before the air slash.
                                    Buff.StunImmunity(( (LivingEntity) entityPatch.getOriginal() ) , 30);

                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2)
                                            .setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Closes the series with NF_SWORD_AIRSLASH at 0.25 convert
                                    // time. This step has no gate and no block reaction.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(EFNSwordAnimations.NF_SWORD_AIRSLASH)
                                            .setConvertTime(0.25f).setSpeed(1.0F).setStaminaCost(0);
                                    iac.actAnimationMotion(motionSet , SPPlayAnimationAndSetTarget::new );
                                }
                            })
                    )

            )
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100.0f).cooldown(25).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Series 12 (weight 100, cooldown 25) opens with the usual
                                    // phase-1, 3.5 strafe.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1)
                                            .setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);

                                }
                            })
                            .withinDistance(0.0D, 3.5D)
                            .custom( entityPatch -> {
                                if ( isPhase( entityPatch , 1 ) ) {return true;}
                                return false;}
                            )
                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    // INSTANT_DRAW runs with 40 from Buff.SinStunImmunity and zero
                                    // convert time, gated on phase 1.
                                    Buff.SinStunImmunity(( (LivingEntity) entityPatch.getOriginal() ) , 40);

                                    AnimationMotionSet motionSet = AnimationMotionSet.create(FrozenNarakaAnimations.INSTANT_DRAW)
                                            .setConvertTime(0.00F).setSpeed(1.0F).setStaminaCost(0);
                                    iac.actAnimationMotion(motionSet , SPPlayAnimationAndSetTarget::new );
                                }
                            })
                            .custom(entityPatch -> {
                                if ( isPhase( entityPatch , 1 ) ) {return true;}
                                return false;
                            })

                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    // Pause with Buff.StunImmunity at 30 before the finisher.
                                    Buff.StunImmunity(( (LivingEntity) entityPatch.getOriginal() ) , 30);

                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2)
                                            .setForwardDirection(0.0f).setClockwise(0.0f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )

                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // FROZEN_NARAKA_AUTO5 picks the finisher.
                                    // FROZEN_NARAKA_AUTO5_SKILL makes a blocking player play
                                    // PARRY_BREAK2; UCHIGATANA_SHEATHING_DASH makes them play
                                    // PARRY_BREAK_BOSS.
                                    if ( getPatch(entityPatch).FROZEN_NARAKA_AUTO5 ) {
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(FrozenNarakaAnimations.FROZEN_NARAKA_AUTO5_SKILL)
                                                .setConvertTime(0.00F).setSpeed(1.0F).setStaminaCost(0)
                                                .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (eventPatch, target) -> {
                                                    if (target instanceof Player player) {
                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK2, 0F);
                                                    }
                                                }));
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }else {

                                        AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.UCHIGATANA_SHEATHING_DASH)
                                                .setConvertTime(0.10F).setSpeed(1.0f).setStaminaCost(0)
                                                .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true , (eventPatch , target) -> {
                                                    if (target instanceof Player player) {
                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                        playerPatch.playAnimationSynchronized( DuelGuardAnimation.PARRY_BREAK_BOSS, 0.0f );
                                                    }
                                                }));
                                        iac.actAnimationMotion(motionSet , SPPlayAnimationAndSetTarget::new );
                                    }
                                }
                            })
                            .custom(entityPatch -> {

                                        // Always passes and re-rolls the choice at check time: a
                                        // roll of 1 to 50 picks the skill and 51 to 100 the
                                        // sheathing dash.
                                        int random = random();

                                        getPatch(entityPatch).FROZEN_NARAKA_AUTO5 = false;
                                        if (random <= 50){
                                            getPatch(entityPatch).FROZEN_NARAKA_AUTO5 = true;
                                        }
                                        return true;
                                    }
                            )
                    )

            )
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(1000000f).cooldown(10).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    // Series 13 (weight 1000000, cooldown 10): YAMATO_STEP_B with
                                    // 30 from Buff.SinStunImmunity, then AVATAR_OF_THE_END_3,
                                    // opened by health.
                                    Buff.SinStunImmunity(( (LivingEntity) entityPatch.getOriginal() ) , 30);

                                    AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_B)
                                            .setConvertTime(0.00F).setSpeed(1.0F).setStaminaCost(0);
                                    iac.actAnimationMotion(motionSet , SPPlayAnimationAndSetTarget::new );
                                }
                            })
                            .custom(entityPatch -> {
                                // Compares current health (m_21223_) times 4 with maximum health
                                // (m_21233_) times 2, which is health <= max / 2. Example with max
                                // 300: health 150 gives 600 <= 600, true; 151 gives 604, false.
                                // Passing applies Buff.StunImmunity with 60 during the check.
                                if ( ((PathfinderMob) entityPatch.getOriginal()).m_21223_() * (float) 4 <= ((PathfinderMob) entityPatch.getOriginal()).m_21233_() * (float) 2 ) {

                                    Buff.StunImmunity(( (LivingEntity) entityPatch.getOriginal() ) , 60);

                                    return true;}
                                return false;}
                            )

                    )
                    .nextBehavior(new AdvancedBehaviorBuilder()
                            .tryProcessSetHurtResistLevel( 2 )
                            .behavior( entityPatch -> {
                                if ( entityPatch instanceof IAdvancedCapability iac ) {

                                    // Applies Buff.SinStunImmunity with 120, the longest in the
                                    // table. Health is then set to max * 2 / 4 - 1, just under
                                    // half; with max 300 that is 149, and 596 <= 600 keeps the
                                    // health gate above true after this step.
                                    Buff.SinStunImmunity( ( (LivingEntity) entityPatch.getOriginal() ) , 120);

                                    ( (PathfinderMob) entityPatch.getOriginal() ).m_21153_( ( ( (PathfinderMob) entityPatch.getOriginal() ).m_21233_() * (float) 2 / 4 ) - 1);


                                    // AVATAR_OF_THE_END_3 plays with zero convert time and no
                                    // stamina cost. This last step has no gate.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(AvatarOfTheEndAnimations.AVATAR_OF_THE_END_3)
                                            .setConvertTime(0.00F).setSpeed(1.0F).setStaminaCost(0);
                                    iac.actAnimationMotion(motionSet , SPPlayAnimationAndSetTarget::new );

                                }
                            } )
                    )
            )
            ;
}
