/*
 * Builds the attack patterns of the AvatarOfTheEndPatch boss as three Epic Fight behaviour
 * builders: a one-series fist set, a dual-sword set and a one-handed sword set. Each series is a
 * weighted chain of steps. Their custom predicates read and write flags on the boss patch, so the
 * builders work together through that shared state: phase, switch_guard, standby, begin, Stage,
 * Switch and the random choice flags. Switch is raised by weapon-change animation events in both
 * sword sets, and a high-weight series in each set consumes it. Static helpers supply positioning,
 * a 1 to 100 roll, guard steps and warning sounds with particles.
 */
package com.midevo.littlesun.entity.ai.avatar_of_the_end;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.midevo.evvirex.gameassets.AvatarOfTheEndAnimations;
import com.midevo.evvirex.gameassets.BossAnimation;
import com.midevo.evvirex.gameassets.MideVoAnimations;
import com.midevo.evvirex.gameassets.MideVoDaggerAnimations;
import com.midevo.evvirex.gameassets.MideVoLongswordAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.gameassets.DuelSwordAnimations;
import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.littlesun.entity.ai.Buff;
import com.guhao.stars.efmex.StarAnimations;
import com.guhao.stars.regirster.StarsParticleType;
import com.guhao.stars.regirster.StarsSounds;
import com.hm.efn.gameasset.animations.EFNDodgeAnimations;
import com.hm.efn.gameasset.animations.EFNDualSwordAnimations;
import com.hm.efn.gameasset.animations.EFNShortSwordAnimations;
import com.hm.efn.gameasset.animations.EFNSkillAnimations;
import com.hm.efn.gameasset.animations.EFNStunAnimations;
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
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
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
import yesman.epicfight.world.effect.EpicFightMobEffects;
import yesman.epicfight.world.entity.ai.goal.CombatBehaviors;

/**
 * Has only static helpers and builder constants and no instance state. Each predicate and
 * behaviour that touches boss flags goes through getPatch, so these builders may only be attached
 * to an AvatarOfTheEndPatch; any other patch type fails with a ClassCastException at the first
 * such cast.
 */
public class AvatarOfTheEndAI_P1 {

    /**
     * Gives the entity an EFN HORIZONTAL_STOP effect through m_7292_, lasting time ticks at
     * amplifier 0. A null entity is skipped, which matters because the caller passes getTarget(),
     * and other steps here treat a null target as possible.
     */
    private static void addHorizontalStopEffect(LivingEntity livingEntity,int time) {
        if (livingEntity != null) {
            livingEntity.m_7292_(new MobEffectInstance(EFNMobEffectRegistry.HORIZONTAL_STOP.get(), time, 0));
        }
    }

    // 目标朝向前方 distance 处、再侧向偏移 sidewaysOffset 的位置
    public static Vec3 createEntity(LivingEntityPatch<?> livingEntityPatch,double distance,double y,double sidewaysOffset){
        LivingEntity livingEntity = (LivingEntity) livingEntityPatch.getOriginal();
        livingEntity.m_9236_();
        // The yaw comes from the patch, not from the entity. Adding 90 degrees turns the angle so
        // that its cos and sin give the forward step, since cos(θ+90°) = -sin θ and sin(θ+90°) =
        // cos θ.
        float epicYRot = livingEntityPatch.getYRot();
        float correctedYRot = epicYRot + 90.0F;
        float correctedYRotRad = (float) Math.toRadians(correctedYRot);
        float correctedPitch = 0.0F;
        float pitchRad = (float) Math.toRadians(correctedPitch);

        // Only the height is relative to the entity: y is added to the entity's Y, so passing 0.0
        // keeps the result at the same height as the patch's entity.
        Vec3 pos = livingEntity.m_20182_();
        y += pos.f_82480_;

        // Example: a yaw of 0 becomes 90°, so cos ≈ 0 and sin = 1, and with distance 1.3 the point
        // lies 1.3 along +Z with X unchanged; a yaw of 90 becomes 180°, so the point lies 1.3
        // along -X.
        double forwardX = pos.f_82479_ + Math.cos(correctedYRotRad) * distance;
        double forwardZ = pos.f_82481_ + Math.sin(correctedYRotRad) * distance;
        // The side vector is the forward direction turned a quarter turn. At yaw 0 it is (-1, 0),
        // so a positive sidewaysOffset moves the point toward -X and a negative one toward +X.
        // Both callers here pass 0, which leaves only the forward step.
        double rightX = -Math.sin(correctedYRotRad);
        double rightZ = Math.cos(correctedYRotRad);

        double finalX = forwardX + rightX * sidewaysOffset;
        double finalZ = forwardZ + rightZ * sidewaysOffset;
        return new Vec3(finalX, y, finalZ);
    }

    // 1 到 100 之间的随机数
    private static int random() {
        // A fresh Random is made on each call. nextInt(100) gives 0..99, so p covers 1..100, and
        // the callers' test p <= 50 is true for 50 of the 100 values, an even chance.
        Random random = new Random();
        int p = random.nextInt(100) + 1;
        return p;
    }

    /**
     * Compares the boss patch's phase with the given number. The combo steps below gate on phase
     * 1, and the guard gates are the only code here that sets the phase, always to 1.
     */
    private static boolean isPhase(LivingEntityPatch patch,int phase){
        return getPatch(patch).getPhase() == phase;
    }
    /**
     * Writes switch_guard on the boss patch. Each guard gate reads it once when it passes and then
     * clears it, so one call grants at most one extra stun immunity.
     */
    private static void setSwitchGuard(LivingEntityPatch<?> entityPatch, boolean switch_guard) {
        getPatch(entityPatch).switch_guard = switch_guard;
    }

    /**
     * Unchecked downcast used by every helper and predicate that touches boss flags. It throws
     * ClassCastException if the patch is not an AvatarOfTheEndPatch.
     */
    private static AvatarOfTheEndPatch getPatch(LivingEntityPatch<?> livingEntityPatch){
        return (AvatarOfTheEndPatch) livingEntityPatch;
    }

    /**
     * Builds the dual-sword guard step. A custom gate decides when the boss guards. The step then
     * sets hurt resist level 2, installs the guard motion set and plays SWORD_DUAL_GUARD at once,
     * and it only applies within 0 to 4 of the target. process() is called before the builder is
     * returned, and the caller uses the result as the first step of the guard series.
     */
    private static CombatBehaviors.Behavior.Builder<HumanoidMobPatch<?>> createGuardBehaviorBeaten() {
        AdvancedBehaviorBuilder<HumanoidMobPatch<?>> builder = new AdvancedBehaviorBuilder<>();
        // One GuardMotion and one GuardMotionSet are built per call and captured by the lambdas.
        // The set is created with 9, allows 2 parries and has 15 as its stun immunity time; these
        // values go straight to the library.
        GuardMotion uchigatanaGuard = new GuardMotion(AnimationsX.SWORD_DUAL_GUARD,true,0.5F);
        GuardMotionSet guardMotionSet = GuardMotionSet.create(9).setParryTimes(2).setSpecificGuardMotion(uchigatanaGuard).setStunImmunityTime(15);
        builder.custom(entityPatch->{
            // The set is shared by every evaluation of this gate, so writing the field each time
            // makes the guard motion uchigatanaGuard whenever the gate passes, whatever the field
            // held before.
            guardMotionSet.guard_motion = uchigatanaGuard;//实时怪物更新防御动作
            LivingEntity livingEntity = entityPatch.getTarget();
            // Only a Player target can open the guard; any other target, or none, falls through to
            // false. The player's Epic Fight entity state level is read as an int for the test
            // below.
            if (livingEntity instanceof Player player) {
                PlayerPatch playerPatch = (PlayerPatch) EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                AvatarOfTheEndPatch avatarOfTheEndPatch = getPatch(entityPatch);
                int playerLevel = playerPatch.getEntityState().getLevel();
                // The gate passes in two cases. In the first, the boss has neither STUN_IMMUNITY
                // nor SIN_STUN_IMMUNITY and the player's level is 1 or 2; 0 and 3 or more fail. In
                // the second, the boss phase is 2, whatever the effects and level. Example: level
                // 2 with no immunity passes, while level 3 in phase 1 fails.
                if((!((PathfinderMob)entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) && !((PathfinderMob)entityPatch.getOriginal()).m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get()) &&  playerLevel > 0 && playerLevel < 3) || avatarOfTheEndPatch.getPhase() == 2){
                    // Passing resets the phase to 1, which reopens each isPhase(…,1) gate in the
                    // combos. switch_guard leads to Buff.StunImmunity with 20 at most once,
                    // because the flag is cleared right after, whether it was true or not.
                    avatarOfTheEndPatch.setPhase(1);
                    if (getPatch(entityPatch).switch_guard) Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),20);
                    avatarOfTheEndPatch.switch_guard = false;
                    return true;
                }
            }
            return false;
        });
        // These steps run when the gate passes, in this order: hurt resistance, then the guard
        // motion set, then the synchronized guard animation with zero transition time.
        builder.tryProcessSetHurtResistLevel(2);
        builder.tryProcessGuardMotion(guardMotionSet);
        builder.tryProcessCustomBehavior(entityPatch -> {
            entityPatch.playAnimationSynchronized(AnimationsX.SWORD_DUAL_GUARD, 0.0F);
        });
        builder.withinDistance(0.0,4.0);
        builder.process();
        return builder;
    }

    /**
     * Same guard step as createGuardBehaviorBeaten, but built from SWORD_GUARD for the one-handed
     * set. The gate, the counts and the 0 to 4 range are identical, so any change to one guard
     * rule must be copied to the other.
     */
    private static CombatBehaviors.Behavior.Builder<HumanoidMobPatch<?>> createGuardBehaviorBeatenOneHand() {
        AdvancedBehaviorBuilder<HumanoidMobPatch<?>> builder = new AdvancedBehaviorBuilder<>();
        GuardMotion uchigatanaGuard = new GuardMotion(AnimationsX.SWORD_GUARD,true,0.5F);
        GuardMotionSet guardMotionSet = GuardMotionSet.create(9).setParryTimes(2).setSpecificGuardMotion(uchigatanaGuard).setStunImmunityTime(15);
        builder.custom(entityPatch->{
            guardMotionSet.guard_motion = uchigatanaGuard;//实时怪物更新防御动作
            LivingEntity livingEntity = entityPatch.getTarget();
            if (livingEntity instanceof Player player) {
                PlayerPatch playerPatch = (PlayerPatch) EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                AvatarOfTheEndPatch avatarOfTheEndPatch = getPatch(entityPatch);
                int playerLevel = playerPatch.getEntityState().getLevel();
                if((!((PathfinderMob)entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) && !((PathfinderMob)entityPatch.getOriginal()).m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get()) &&  playerLevel > 0 && playerLevel < 3) || avatarOfTheEndPatch.getPhase() == 2){
                    avatarOfTheEndPatch.setPhase(1);
                    if (getPatch(entityPatch).switch_guard) Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),20);
                    avatarOfTheEndPatch.switch_guard = false;
                    return true;
                }
            }
            return false;
        });
        builder.tryProcessSetHurtResistLevel(2);
        builder.tryProcessGuardMotion(guardMotionSet);
        builder.tryProcessCustomBehavior(entityPatch -> {
            entityPatch.playAnimationSynchronized(AnimationsX.SWORD_GUARD, 0.0F);
        });
        builder.withinDistance(0.0,4.0);
        builder.process();
        return builder;
    }
    /**
     * Warns nearby players. It works on the server side only: it plays the DANGER sound at the
     * boss's block position and spawns one particle of the caller's chosen type on each player it
     * finds. Callers pass DANGER, DANGER_PURPLE or DANGER_BLUE.
     */
    private static void danger(LivingEntityPatch entityPatch, SimpleParticleType particleType) {
        // Both checks are needed. The level's f_46443_ flag must be false, and the level must be a
        // ServerLevel, because the particles are sent through serverLevel.
        if (!entityPatch.getOriginal().m_9236_().f_46443_) {
            if (entityPatch.getOriginal().m_9236_() instanceof ServerLevel serverLevel) {
                // The sound is passed with SoundSource.BLOCKS and with 10.0F and 1.0F as its last
                // two arguments, at the position from m_20183_.
                entityPatch.getOriginal().m_9236_().m_5594_(null, entityPatch.getOriginal().m_20183_(), StarsSounds.DANGER.get(), SoundSource.BLOCKS, 10.0F, 1.0F);
                // The search box is the boss's m_20191_ box grown by 20.0 through m_82400_. The
                // filter keeps only players for whom m_5833_ is false and m_6084_ is true.
                AABB aabb = entityPatch.getOriginal().m_20191_().m_82400_(20.0);
                List<Player> list = entityPatch.getOriginal().m_9236_().m_6443_(Player.class, aabb, (player1) -> {
                    return !player1.m_5833_() && player1.m_6084_();
                });

                for(Player player : list) {
                    // Sends one particle at each listed player's coordinates, with zero offsets
                    // and zero speed. With an empty list, only the sound plays.
                    serverLevel.m_8767_(particleType, player.m_20185_(), player.m_20186_(), player.m_20189_(), 1, (double)0.0F, (double)0.0F, (double)0.0F, (double)0.0F);
                }
            }
        }
    }

    /**
     * Fist set: a single series with one step, so the only thing it can play is
     * AVATAR_OF_THE_END_1. It plays at speed 1.0 with 0.1 convert time, hurt resist level 2, no
     * stamina cost and a 10 cooldown. With no competing series in this builder, its weight of
     * 2000000 has nothing to outweigh.
     */
    public static final CombatBehaviors.Builder<HumanoidMobPatch<?>> AVATAR_OF_THE_END_P1_FIST = CombatBehaviors.builder()
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(2000000F).cooldown(10).canBeInterrupted(false).looping(false)
                    .nextBehavior(
                            (new AdvancedBehaviorBuilder<>())
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        // Behaviours act only on patches that implement
                                        // IAdvancedCapability; for any other patch the step does
                                        // nothing. The behaviours below check the patch the same
                                        // way.
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            AnimationMotionSet motionSet = AnimationMotionSet
                                                    .create(AvatarOfTheEndAnimations.AVATAR_OF_THE_END_1)
                                                    .setConvertTime(0.1f).setSpeed(1.0f).setStaminaCost(0F);
                                            // actAnimationMotion receives
                                            // SPPlayAnimationAndSetTarget::new as its packet
                                            // constructor, as in every animation step below.
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                    ));

    /**
     * Dual-sword set. The start-up, guard and Switch-gated series weigh 1000000 to 10000000, so
     * whenever their gates pass they far outweigh the 100-weight combos and the 20000 standby
     * strafe. Short zero-direction strafe steps separate the attacks, and the attack steps of the
     * combos repeat the phase-1 gate.
     */
    public static final CombatBehaviors.Builder<HumanoidMobPatch<?>> AVATAR_OF_THE_END_P1_SWORD_DUAL = CombatBehaviors.builder()

            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(20000F).cooldown(10).canBeInterrupted(false).looping(false)
                    .nextBehavior(
                            (new AdvancedBehaviorBuilder<>())
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            // Standby series: a strafe of 20 with inaction 20 and
                                            // 0.05 as both the forward and clockwise values. It
                                            // can start only after standby is set, which the last
                                            // step of the dual skill series does.
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(20)
                                                    .setInactionTime(20)
                                                    .setForwardDirection(0.05f)
                                                    .setClockwise(0.05f);
                                            // This 20/20 set with 0.05 values is the only strafe
                                            // in these builders with non-zero movement values;
                                            // every other strafe uses 0.00 or -0.00.
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .custom(entityPatch -> {
                                        // The check itself clears standby when it finds it true,
                                        // so each time the flag is set, this gate passes once.
                                        if (getPatch(entityPatch).standby) {
                                            getPatch(entityPatch).standby = false;
                                            return true;
                                        }
                                        return false;
                                    })
                    )
            )
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(10000000F).cooldown(100000).canBeInterrupted(false).looping(false)
                    .nextBehavior(
                            (new AdvancedBehaviorBuilder<>())
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            // A 1/1 strafe with zero directions gives the step a
                                            // minimal action, while its gate does the setup.
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1)
                                                    .setInactionTime(1)
                                                    .setForwardDirection(0.00f)
                                                    .setClockwise(-0.00f);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .custom(entityPatch -> {

                                        // Start-up series with the top weight and a 100000
                                        // cooldown. The gate does the setup as it is checked: it
                                        // builds a GHOSTSWORD whose tag holds imbueType "venom",
                                        // imbueExpire set to the level's m_46467_ value plus
                                        // 200000, and maxImbueTime 2000000. It puts the sword in
                                        // MAINHAND through m_8061_, then sets begin and Stage[1].
                                        // Nothing here clears begin, so later checks return false.
                                        if (!getPatch(entityPatch).begin) {
                                            ItemStack mainHand = new ItemStack(MideVoModItems.GHOSTSWORD.get());
                                            CompoundTag offTag = mainHand.m_41784_();
                                            offTag.m_128359_("imbueType", "venom");
                                            offTag.m_128356_("imbueExpire", ((PathfinderMob)entityPatch.getOriginal()).m_9236_().m_46467_() + 200000);
                                            offTag.m_128405_("maxImbueTime", 2000000);
                                            ((PathfinderMob)entityPatch.getOriginal()).m_8061_(EquipmentSlot.MAINHAND, mainHand);
                                            getPatch(entityPatch).begin = true;
                                            getPatch(entityPatch).Stage[1] = true;
                                            return true;
                                        }
                                        return false;
                                    })
                    )
            )

            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(1000000F).cooldown(8).canBeInterrupted(false).looping(false)
                    .nextBehavior(
                            createGuardBehaviorBeaten()
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                // Guard series, weight 1000000 and cooldown 8. The first step is
                                // the guard from createGuardBehaviorBeaten. The second is a
                                // one-tick strafe at the lower hurt resist level of 1.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1)
                                            .setInactionTime(1)
                                            .setForwardDirection(0.00f)
                                            .setClockwise(-0.00f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .custom(entityPatch -> {
                                // The gate calls Buff.StunImmunity with 60 and returns true only
                                // when STUN_IMMUNITY is absent, so the strafe follows the guard
                                // only when the boss lacks that effect.
                                if (!((PathfinderMob) entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())) {
                                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 60);
                                    return true;
                                }
                                return false;
                            })
                    )
            )

            // 三段连招
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100.0F).cooldown(20).canBeInterrupted(false).looping(false)
                    .nextBehavior(
                            (new AdvancedBehaviorBuilder<>())
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        // Three-hit combo. A one-tick opener runs only within 0 to
                                        // 3.5 of the target and in phase 1. SWORD_DUAL_AUTO1,
                                        // AUTO2 and AUTO3 follow at speed 0.7, each gated on phase
                                        // 1, with two-tick strafe spacers between them that carry
                                        // no gate.
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1)
                                                    .setInactionTime(1)
                                                    .setForwardDirection(0.00f)
                                                    .setClockwise(0.00f);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .withinDistance(0.0,3.5)
                                    .custom(entityPatch -> {
                                        // Outside phase 1 the opener's gate fails, so this combo
                                        // cannot start in any other phase.
                                        if (isPhase(entityPatch,1)) {
                                            return true;
                                        }
                                        return false;
                                    })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Speed 0.7 plays these swings slower than the 1.0 used by the
                                    // NF_DUAL combo below; the 0.1 convert time and zero stamina
                                    // cost are the same in both.
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(MideVoAnimations.SWORD_DUAL_AUTO1)
                                            .setConvertTime(0.1f).setSpeed(0.7f).setStaminaCost(0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .custom(entityPatch -> {

                                if (isPhase(entityPatch,1)) {
                                    return true;
                                }
                                return false;
                            })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Zero-direction strafe with 2 as both count and inaction. It
                                    // has no custom gate, so the phase does not block the pause
                                    // between hits.
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0.00f)
                                            .setClockwise(0.00f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(MideVoAnimations.SWORD_DUAL_AUTO2)
                                            .setConvertTime(0.1f).setSpeed(0.7f).setStaminaCost(0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .custom(entityPatch -> {
                                if (isPhase(entityPatch,1)) {
                                    return true;
                                }
                                return false;
                            })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0.00f)
                                            .setClockwise(0.00f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // The final hit allows a range of 0 to 5, wider than the
                                    // opener's 3.5, so it still applies to a target up to 5 away.
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(MideVoAnimations.SWORD_DUAL_AUTO3)
                                            .setConvertTime(0.1f).setSpeed(0.7f).setStaminaCost(0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0,5.0)
                            .custom(entityPatch -> {

                                if (isPhase(entityPatch,1)) {
                                    return true;
                                }
                                return false;
                            })
                    )
            )

            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100.0F).cooldown(20).canBeInterrupted(false).looping(false)
                    .nextBehavior(
                            (new AdvancedBehaviorBuilder<>())
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        // NF dual combo with the same opener (one tick, 0 to 3.5,
                                        // phase 1). NF_DUAL_AUTO1, AUTO2 and AUTO4 follow at speed
                                        // 1.0 with two-tick spacers. NF_DUAL_AUTO3 is not in this
                                        // chain; the air-slash series uses it as a finisher.
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1)
                                                    .setInactionTime(1)
                                                    .setForwardDirection(0.00f)
                                                    .setClockwise(0.00f);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .withinDistance(0.0,3.5)
                                    .custom(entityPatch -> {
                                        if (isPhase(entityPatch,1)) {
                                            return true;
                                        }
                                        return false;
                                    })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Each NF hit checks phase 1 again in its own gate, so the phase
                                // is tested again at each hit rather than only at the opener.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(BossAnimation.NF_DUAL_AUTO1)
                                            .setConvertTime(0.1f).setSpeed(1.0f).setStaminaCost(0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .custom(entityPatch -> {
                                if (isPhase(entityPatch,1)) {
                                    return true;
                                }
                                return false;
                            })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0.00f)
                                            .setClockwise(0.00f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(BossAnimation.NF_DUAL_AUTO2)
                                            .setConvertTime(0.1f).setSpeed(1.0f).setStaminaCost(0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .custom(entityPatch -> {
                                if (isPhase(entityPatch,1)) {
                                    return true;
                                }
                                return false;
                            })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0.00f)
                                            .setClockwise(0.00f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )

                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(BossAnimation.NF_DUAL_AUTO4)
                                            .setConvertTime(0.1f).setSpeed(1.0f).setStaminaCost(0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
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

            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100.0F).cooldown(40).canBeInterrupted(false).looping(false)
                    .nextBehavior(
                            (new AdvancedBehaviorBuilder<>())
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        // Air-slash series, cooldown 40. After the 3.5 opener it
                                        // calls Buff.SinStunImmunity with 40 and plays
                                        // SWORD_DUAL_AIR_SLASH, then spaces two ticks and ends in
                                        // one of two finishers chosen by DUAL_SPRINT.
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1)
                                                    .setInactionTime(1)
                                                    .setForwardDirection(0.00f)
                                                    .setClockwise(0.00f);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .withinDistance(0.0,3.5)
                                    .custom(entityPatch -> {
                                        if (isPhase(entityPatch,1)) {
                                            return true;
                                        }
                                        return false;
                                    })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);

                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(AnimationsX.SWORD_DUAL_AIR_SLASH)
                                            .setConvertTime(0.1f).setSpeed(1.0f).setStaminaCost(0F);
                                    // AIR_SLASH keeps the full 1.0 speed and 0.1 convert time; the
                                    // immunity call comes before the animation request in the same
                                    // tick.
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .custom(entityPatch -> {
                                if (isPhase(entityPatch,1)) {
                                    return true;
                                }
                                return false;
                            })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0.00f)
                                            .setClockwise(0.00f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // The gate of this same step chooses the finisher: it rolls
                                    // random() and sets DUAL_SPRINT true for 1..50 and false for
                                    // 51..100, and the behaviour reads the flag afterwards.
                                    // Example: a roll of 37 gives the purple warning,
                                    // Buff.Unstable and DUAL_SPRINT, while 88 gives the plain
                                    // warning and NF_DUAL_AUTO3.
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                                    if (getPatch(entityPatch).DUAL_SPRINT) {
                                        // The sprint branch warns with DANGER_PURPLE and calls
                                        // Buff.Unstable on the boss before playing DUAL_SPRINT
                                        // with 0.15 convert time; it adds no blocked-event
                                        // handler.
                                        danger(entityPatch, StarsParticleType.DANGER_PURPLE.get());
                                        Buff.Unstable((LivingEntity) entityPatch.getOriginal());
                                        AnimationMotionSet motionSet = AnimationMotionSet
                                                .create(DuelSwordAnimations.DUAL_SPRINT)
                                                .setConvertTime(0.15f).setSpeed(1.0f).setStaminaCost(0F);
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    } else {
                                        danger(entityPatch, StarsParticleType.DANGER.get());
                                        AnimationMotionSet motionSet = AnimationMotionSet
                                                .create(BossAnimation.NF_DUAL_AUTO3)
                                                .setConvertTime(0.15f).setSpeed(1.0f).setStaminaCost(0F)
                                                .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true,(entityPatch1,target)->{
                                                    // Blocked-event handler for NF_DUAL_AUTO3. When a
                                                    // Player blocks the hit, that player is forced into
                                                    // PARRY_BREAK_BOSS with zero transition; other
                                                    // targets are ignored.
                                                    if (!(target instanceof Player player)) return;
                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS,0.0F);
                                                }));
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }
                                }
                            })
                            .custom(entityPatch -> {
                                // The flag is reset to false before the roll, so an earlier true
                                // never carries over. The roll is made each time this gate is
                                // checked, not once per series.
                                if (isPhase(entityPatch,1)) {
                                    int p = random();
                                    getPatch(entityPatch).DUAL_SPRINT = false;
                                    if (p <= 50) {getPatch(entityPatch).DUAL_SPRINT = true;}
                                    return true;
                                }
                                return false;
                            })
                    )
            )

            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100.0F).cooldown(40).canBeInterrupted(false).looping(false)
                    .nextBehavior(
                            (new AdvancedBehaviorBuilder<>())
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        // Dual skill series, cooldown 40: opener,
                                        // OLD_DUALSWORD_SKILL, NF_DUAL_SKILL, a spacer, then a
                                        // finisher chosen by NF_DUAL_STORMATK. A call to
                                        // Buff.SinStunImmunity with 20 comes before each of the
                                        // three attacks.
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1)
                                                    .setInactionTime(1)
                                                    .setForwardDirection(0.00f)
                                                    .setClockwise(0.00f);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .withinDistance(0.0,3.5)
                                    .custom(entityPatch -> {
                                        if (isPhase(entityPatch,1)) {
                                            return true;
                                        }
                                        return false;
                                    })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // OLD_DUALSWORD_SKILL uses a slower 0.3 convert time and 0.8
                                    // speed, and adds a blocked-event handler that depends on the
                                    // attack phase.
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(DuelSwordAnimations.OLD_DUALSWORD_SKILL)
                                            .setConvertTime(0.3f).setSpeed(0.8f).setStaminaCost(0F)
                                            .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                if (!(target instanceof Player player)) return;
                                                PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                // When a Player blocks the hit, the handler reads
                                                // what the boss's animator is playing now through
                                                // the outer entityPatch, not entityPatch1, and maps
                                                // the elapsed time to an attack phase index. Only
                                                // index 2 forces EFN_GUARD_ACTIVE_HIT3 on the
                                                // player; blocks in other phases have no extra
                                                // effect here.
                                                AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                                DynamicAnimation currentAnim = (DynamicAnimation) animPlayer.getAnimation().get();
                                                // The instanceof AttackAnimation test means that any
                                                // other current animation skips the phase lookup and
                                                // the handler does nothing.
                                                if (currentAnim instanceof AttackAnimation attackAnim) {
                                                    float elapsedTime = animPlayer.getElapsedTime();
                                                    int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);

                                                    if (phaseIndex == 2) {//防御窗口的具体阶段,看攻击动画
                                                        playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0.0F);
                                                    }
                                                }
                                            }));
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .custom(entityPatch -> {
                                if (isPhase(entityPatch,1)) {
                                    return true;
                                }
                                return false;
                            })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                                    // NF_DUAL_SKILL has no blocked-event handler, unlike the skill
                                    // before it and the finisher after it.
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(EFNDualSwordAnimations.NF_DUAL_SKILL)
                                            .setConvertTime(0.15f).setSpeed(0.8f).setStaminaCost(0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .custom(entityPatch -> {
                                if (isPhase(entityPatch,1)) {
                                    return true;
                                }
                                return false;
                            })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0.00f)
                                            .setClockwise(0.00f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                                    // standby is raised before either finisher starts, and it
                                    // later opens the weight 20000 strafe series at the top of
                                    // this set.
                                    getPatch(entityPatch).standby = true;

                                    // Example: a gate roll of 50 or less sets NF_DUAL_STORMATK,
                                    // and NF_DUAL_STORMATK plays at 0.8 speed. A roll above 50
                                    // plays NF_DUAL_SKILL_EXTEND, whose phase-2 block makes the
                                    // boss play PARRY_BREAK2 and the blocking player play
                                    // PARRY_BREAK3.
                                    if (getPatch(entityPatch).NF_DUAL_STORMATK) {
                                        AnimationMotionSet motionSet = AnimationMotionSet
                                                .create(EFNDualSwordAnimations.NF_DUAL_STORMATK)
                                                .setConvertTime(0.1f).setSpeed(0.8f).setStaminaCost(0F);
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);

                                    } else {
                                        AnimationMotionSet motionSet = AnimationMotionSet
                                                .create(BossAnimation.NF_DUAL_SKILL_EXTEND)
                                                .setConvertTime(0.1f).setSpeed(0.8f).setStaminaCost(0F)
                                                .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                    if (!(target instanceof Player player)) return;
                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                    AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                                    DynamicAnimation currentAnim = (DynamicAnimation) animPlayer.getAnimation().get();
                                                    if (currentAnim instanceof AttackAnimation attackAnim) {
                                                        float elapsedTime = animPlayer.getElapsedTime();
                                                        int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);

                                                        if (phaseIndex == 2) {//防御窗口的具体阶段,看攻击动画
                                                            // The boss side is animated through entityPatch1,
                                                            // the event's own patch, and the player through its
                                                            // PlayerPatch; both start with zero transition.
                                                            entityPatch1.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK2,0.0F);
                                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0.0F);
                                                        }
                                                    }
                                                }));
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }
                                }
                            })
                            .custom(entityPatch -> {
                                if (isPhase(entityPatch,1)) {
                                    // The same reset-then-roll pattern as DUAL_SPRINT, so each
                                    // check of this gate picks the finisher anew.
                                    int p = random();
                                    getPatch(entityPatch).NF_DUAL_STORMATK = false;
                                    if (p <= 50) {getPatch(entityPatch).NF_DUAL_STORMATK = true;}
                                    return true;
                                }
                                return false;
                            })
                    )
            )

            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(10000000F).cooldown(5).canBeInterrupted(false).looping(false)
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Weapon-change follow-up, weight 10000000 and cooldown 5, gated
                                // only by Switch. The 0.6 event of THROW_DAGGER_MIRROR sets Switch
                                // in the last series here. The first step moves the boss to the
                                // point that createEntity gives at 1.3 from the target's patch
                                // rotation, then strafes for one tick.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Both the target and its LivingEntityPatch are checked for
                                    // null; if either is missing, the boss stays put and only the
                                    // strafe runs.
                                    if (entityPatch.getTarget() != null) {
                                        LivingEntityPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(entityPatch.getTarget(), LivingEntityPatch.class);
                                        LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                        AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);

                                        if (playerPatch != null) {
                                            // With a height argument of 0.0 the new Y equals the
                                            // target's Y; the three coordinates go to m_6034_
                                            // unchanged.
                                            Vec3 vec3 = createEntity(playerPatch,1.3,0.0D,0.0D);
                                            livingEntity.m_6034_(vec3.f_82479_, vec3.f_82480_, vec3.f_82481_);
                                        }
                                    }
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1)
                                            .setInactionTime(1)
                                            .setForwardDirection(0.00f)
                                            .setClockwise(0.00f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .custom(entityPatch -> {
                                // The gate consumes Switch. SWORD_ONE's Switch series clears the
                                // same field, so only the first gate to see it true after it is
                                // set passes.
                                if (getPatch(entityPatch).Switch) {
                                    getPatch(entityPatch).Switch = false;
                                    return true;
                                }
                                return false;
                            })

                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // The target gets HORIZONTAL_STOP for 60 before DANCING_EDGE
                                    // starts, and a null target simply skips the effect. The boss
                                    // gets Buff.SinStunImmunity with 30, and the animation plays
                                    // with 0.3 convert time at 0.8 speed.
                                    addHorizontalStopEffect(entityPatch.getTarget(),60);
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(AnimationsX.DANCING_EDGE)
                                            .setConvertTime(0.3f).setSpeed(0.8f).setStaminaCost(0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })

                    )
            )


            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100.0F).cooldown(40).canBeInterrupted(false).looping(false)
                    .nextBehavior(
                            (new AdvancedBehaviorBuilder<>())
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        // Dagger-throw series, cooldown 40: opener, YAMATO_STEP_B
                                        // with a blue warning and Buff.SinStunImmunity 40, then
                                        // THROW_DAGGER_MIRROR, whose event at 0.6 changes the
                                        // boss's hands.
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1)
                                                    .setInactionTime(1)
                                                    .setForwardDirection(0.00f)
                                                    .setClockwise(0.00f);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .withinDistance(0.0,3.5)
                                    .custom(entityPatch -> {
                                        if (isPhase(entityPatch,1)) {
                                            return true;
                                        }
                                        return false;
                                    })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                    danger(entityPatch, StarsParticleType.DANGER_BLUE.get());
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(EFNDodgeAnimations.YAMATO_STEP_B)
                                            .setConvertTime(0.0f).setSpeed(1.0f).setStaminaCost(0F);
                                    // YAMATO_STEP_B starts with zero convert time and has no gate,
                                    // so once the opener passes, it always follows.
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(MideVoDaggerAnimations.THROW_DAGGER_MIRROR)
                                            .setConvertTime(0.05f).setSpeed(1.0f).setStaminaCost(0F)
                                            .addTimeStampedEvents(
                                                    LivingEntityPatchEvent.createTimeStampedEvent(0.6F,patch->{
                                                        // At 0.6 into the throw the event sets Switch,
                                                        // empties OFFHAND with ItemStack.f_41583_ through
                                                        // m_8061_ and plays BIPED_HOLD_LONGSWORD. The Switch
                                                        // flag then lets a Switch-gated series start.
                                                        getPatch(entityPatch).Switch = true;
                                                        ((PathfinderMob)entityPatch.getOriginal()).m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                                                    }));
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                    )
            );

    /**
     * One-handed sword set. It has a guard series built from createGuardBehaviorBeatenOneHand, a
     * Switch-gated entry, two phase-1 combos, a short-sword chain and a LIESNOW series that copies
     * the main hand into the off hand and sets Switch. Its last series has weight 1000000 and is
     * gated on the m_21223_ value reaching three quarters of the m_21233_ value.
     */
    public static final CombatBehaviors.Builder<HumanoidMobPatch<?>> AVATAR_OF_THE_END_P1_SWORD_ONE = CombatBehaviors.builder()
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(10000F).cooldown(8).canBeInterrupted(false).looping(false)
                    .nextBehavior(
                            createGuardBehaviorBeatenOneHand()
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                // Same follow-up as in the dual guard series, though this guard
                                // series weighs only 10000. The strafe is taken only when
                                // STUN_IMMUNITY is absent, and the gate itself calls
                                // Buff.StunImmunity with 60.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1)
                                            .setInactionTime(1)
                                            .setForwardDirection(0.00f)
                                            .setClockwise(-0.00f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .custom(entityPatch -> {
                                if (!((PathfinderMob)entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())) {
                                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 60);
                                    return true;
                                }
                                return false;
                            })
                    )
            )
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(1000000F).cooldown(1000).canBeInterrupted(false).looping(false)
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Entry series after a weapon change, weight 1000000 and a 1000
                                // cooldown. The gate is Switch, cleared when it passes. Strafes,
                                // YAMATO_STEP_F, a DANGER warning with a two-tick strafe,
                                // OLD_THRUST and a last spacer follow. Each step but the last
                                // calls Buff.SinStunImmunity, and no step after the gate checks
                                // the phase.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1)
                                            .setInactionTime(1)
                                            .setForwardDirection(0.00f)
                                            .setClockwise(0.00f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .custom(entityPatch -> {
                                if (getPatch(entityPatch).Switch) {
                                    getPatch(entityPatch).Switch = false;
                                    return true;
                                }
                                return false;
                            })

                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0.00f)
                                            .setClockwise(0.00f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);

                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(EFNDodgeAnimations.YAMATO_STEP_F)
                                            .setConvertTime(0.0f).setSpeed(1.0F).setStaminaCost(0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                                    // The warning comes one strafe step before OLD_THRUST, so
                                    // players hear it and see the particle before the thrust
                                    // starts.
                                    danger(entityPatch,StarsParticleType.DANGER.get());
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0.00f)
                                            .setClockwise(0.00f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })

                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 10);
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(StarAnimations.OLD_THRUST)
                                            .setConvertTime(0.2f).setSpeed(0.9f).setStaminaCost(0F)
                                            .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                if (!(target instanceof Player player)) return;
                                                PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK2, 0.0F);
                                            }));
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })

                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // A trailing two-tick spacer with no buff or gate closes the
                                // series after the thrust.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0.00f)
                                            .setClockwise(0.00f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )
            )

            // 三段连招
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100.0F).cooldown(20).canBeInterrupted(false).looping(false)
                    .nextBehavior(
                            (new AdvancedBehaviorBuilder<>())
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        // One-handed combo: an opener within 0 to 3.5 and in phase
                                        // 1, then BossAnimation SWORD_AUTO1 and SWORD_AUTO4 at 0.7
                                        // speed with 0.05 convert time; the last hit applies
                                        // within 0 to 4.
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1)
                                                    .setInactionTime(1)
                                                    .setForwardDirection(0.00f)
                                                    .setClockwise(0.00f);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .withinDistance(0.0,3.5)
                                    .custom(entityPatch -> {
                                        if (isPhase(entityPatch,1)) {
                                            return true;
                                        }
                                        return false;
                                    })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(BossAnimation.SWORD_AUTO1)
                                            .setConvertTime(0.05f).setSpeed(0.7f).setStaminaCost(0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .custom(entityPatch -> {

                                if (isPhase(entityPatch,1)) {
                                    return true;
                                }
                                return false;
                            })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0.00f)
                                            .setClockwise(0.00f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(BossAnimation.SWORD_AUTO4)
                                            .setConvertTime(0.05f).setSpeed(0.7f).setStaminaCost(0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0,4.0)
                            .custom(entityPatch -> {
                                if (isPhase(entityPatch,1)) {
                                    return true;
                                }
                                return false;
                            })
                    )
            )
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100.0F).cooldown(20).canBeInterrupted(false).looping(false)
                    .nextBehavior(
                            (new AdvancedBehaviorBuilder<>())
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        // Second one-handed combo with the same shape, using
                                        // SWORD_AUTO2 and SWORD_AUTO5; its finisher range is 0 to
                                        // 4.2, given as a float.
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1)
                                                    .setInactionTime(1)
                                                    .setForwardDirection(0.00f)
                                                    .setClockwise(0.00f);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .withinDistance(0.0,3.5)
                                    .custom(entityPatch -> {
                                        if (isPhase(entityPatch,1)) {
                                            return true;
                                        }
                                        return false;
                                    })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(BossAnimation.SWORD_AUTO2)
                                            .setConvertTime(0.05f).setSpeed(0.7f).setStaminaCost(0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .custom(entityPatch -> {

                                if (isPhase(entityPatch,1)) {
                                    return true;
                                }
                                return false;
                            })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0.00f)
                                            .setClockwise(0.00f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(BossAnimation.SWORD_AUTO5)
                                            .setConvertTime(0.05f).setSpeed(0.7f).setStaminaCost(0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .withinDistance(0.0,4.2F)
                            .custom(entityPatch -> {

                                if (isPhase(entityPatch,1)) {
                                    return true;
                                }
                                return false;
                            })
                    )
            )

            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100.0F).cooldown(40).canBeInterrupted(false).looping(false)
                    .nextBehavior(
                            (new AdvancedBehaviorBuilder<>())
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        // Short-sword chain, cooldown 40: opener, a
                                        // SinStunImmunity 40 spacer, NF_SHORTSWORD_DASH with a
                                        // blue warning, a snap to 0.5 from the target, a spacer,
                                        // then NF_SHORTSWORD_AUTO1 to AUTO5, another spacer and
                                        // AUTO6.
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1)
                                                    .setInactionTime(1)
                                                    .setForwardDirection(0.00f)
                                                    .setClockwise(0.00f);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .withinDistance(0.0,3.5)
                                    .custom(entityPatch -> {
                                        if (isPhase(entityPatch,1)) {
                                            return true;
                                        }
                                        return false;
                                    })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0.00f)
                                            .setClockwise(0.00f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                    danger(entityPatch, StarsParticleType.DANGER_BLUE.get());
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(BossAnimation.NF_SHORTSWORD_DASH)
                                            .setConvertTime(0.2f).setSpeed(0.8F).setStaminaCost(0F)
                                            .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                if (!(target instanceof Player player)) return;
                                                PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                // Unlike the dual skill handlers, this one tests
                                                // phase index 1 rather than 2 before forcing
                                                // EFN_GUARD_ACTIVE_HIT3 on the blocking player; any
                                                // other index leaves the block without extra effect.
                                                AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                                DynamicAnimation currentAnim = (DynamicAnimation) animPlayer.getAnimation().get();
                                                if (currentAnim instanceof AttackAnimation attackAnim) {
                                                    float elapsedTime = animPlayer.getElapsedTime();
                                                    int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);

                                                    if (phaseIndex == 1) {//防御窗口的具体阶段,看攻击动画
                                                        playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0.0F);
                                                    }
                                                }
                                            }));
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .custom(entityPatch -> {
                                if (isPhase(entityPatch,1)) {
                                    return true;
                                }
                                return false;
                            })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                    // The same snap as in the dual Switch series, but only 0.5
                                    // from the target, done right after the dash step. It is
                                    // skipped if there is no target or the target has no
                                    // LivingEntityPatch.
                                    if (entityPatch.getTarget() != null) {
                                        LivingEntityPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(entityPatch.getTarget(), LivingEntityPatch.class);
                                        if (playerPatch != null) {
                                            Vec3 vec3 = createEntity(playerPatch, 0.5, 0.0D, 0.0D);
                                            ((LivingEntity) entityPatch.getOriginal()).m_6034_(vec3.f_82479_, vec3.f_82480_, vec3.f_82481_);
                                        }
                                    }
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1)
                                            .setInactionTime(1)
                                            .setForwardDirection(0.00f)
                                            .setClockwise(0.00f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0.00f)
                                            .setClockwise(0.00f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                    // AUTO1 to AUTO3 each call Buff.SinStunImmunity with 30 and
                                    // are gated on phase 1. AUTO1 uses 0.1 convert time and each
                                    // later hit uses 0.0.
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(EFNShortSwordAnimations.NF_SHORTSWORD_AUTO1)
                                            .setConvertTime(0.1f).setSpeed(1.0F).setStaminaCost(0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .custom(entityPatch -> {
                                if (isPhase(entityPatch,1)) {
                                    return true;
                                }
                                return false;
                            })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(EFNShortSwordAnimations.NF_SHORTSWORD_AUTO2)
                                            .setConvertTime(0.0f).setSpeed(1.0F).setStaminaCost(0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .custom(entityPatch -> {
                                if (isPhase(entityPatch,1)) {
                                    return true;
                                }
                                return false;
                            })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(EFNShortSwordAnimations.NF_SHORTSWORD_AUTO3)
                                            .setConvertTime(0.0f).setSpeed(1.0F).setStaminaCost(0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .custom(entityPatch -> {
                                if (isPhase(entityPatch,1)) {
                                    return true;
                                }
                                return false;
                            })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // AUTO4 and AUTO5 call no buff before playing, unlike AUTO1 to
                                    // AUTO3, but keep the phase-1 gate.
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(EFNShortSwordAnimations.NF_SHORTSWORD_AUTO4)
                                            .setConvertTime(0.0f).setSpeed(1.0F).setStaminaCost(0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .custom(entityPatch -> {
                                if (isPhase(entityPatch,1)) {
                                    return true;
                                }
                                return false;
                            })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(EFNShortSwordAnimations.NF_SHORTSWORD_AUTO5)
                                            .setConvertTime(0.0f).setSpeed(1.0F).setStaminaCost(0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .custom(entityPatch -> {
                                if (isPhase(entityPatch,1)) {
                                    return true;
                                }
                                return false;
                            })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(2)
                                            .setInactionTime(2)
                                            .setForwardDirection(0.00f)
                                            .setClockwise(0.00f);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Returns early instead of wrapping the body, with the same effect
                                // as the instanceof blocks elsewhere: patches without
                                // IAdvancedCapability do nothing.
                                if (!(entityPatch instanceof IAdvancedCapability iac))return;
                                AnimationMotionSet motionSet = AnimationMotionSet
                                        .create(EFNShortSwordAnimations.NF_SHORTSWORD_AUTO6)
                                        .setConvertTime(0.3f).setSpeed(1.0F).setStaminaCost(0F)
                                        .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                            if (!(target instanceof Player player)) return;
                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                            // When a Player blocks AUTO6, the boss plays
                                            // BIPED_HIT_GROUND_R0 with a 0.1 transition and the
                                            // player plays PARRY_BREAK1, so both sides change
                                            // animation.
                                            entityPatch1.playAnimationSynchronized(EFNStunAnimations.BIPED_HIT_GROUND_R0, 0.1F);
                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1, 0.0F);
                                        }));
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            })
                            .custom(entityPatch -> {
                                if (isPhase(entityPatch,1)) {
                                    return true;
                                }
                                return false;
                            })
                    )
            )

            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100.0F).cooldown(40).canBeInterrupted(false).looping(false)
                    .nextBehavior(
                            (new AdvancedBehaviorBuilder<>())
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        // Long-sword series, cooldown 40: opener, OLD_SWORD_SKILL,
                                        // then a step that either plays YAMATO_STEP_F or LIESNOW
                                        // depending on a coin flip, an
                                        // EVISCERATE_FIRST_YUAN_LING_BOSS gated on that flip, and
                                        // a last LIESNOW.
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1)
                                                    .setInactionTime(1)
                                                    .setForwardDirection(0.00f)
                                                    .setClockwise(0.00f);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .withinDistance(0.0,3.5)
                                    .custom(entityPatch -> {
                                        if (isPhase(entityPatch,1)) {
                                            return true;
                                        }
                                        return false;
                                    })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // This step calls Buff.StunImmunity with 30, not
                                    // SinStunImmunity, and has no gate. Its 0.65 event returns the
                                    // boss to BIPED_HOLD_LONGSWORD, and a Player block forces
                                    // PARRY_BREAK3.
                                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(DuelSwordAnimations.OLD_SWORD_SKILL)
                                            .setConvertTime(0.15f).setSpeed(0.9f).setStaminaCost(0F)
                                            .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(0.65f,(patch)->{
                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                                            }))
                                            .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                if (!(target instanceof Player player)) return;
                                                PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0.0F);
                                            }));
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                    )

                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                    // This step's own gate rolls the flag just before: 1..50 plays
                                    // YAMATO_STEP_F and leaves LIESNOW to the last step, while
                                    // 51..100 plays LIESNOW here.
                                    if (getPatch(entityPatch).EVISCERATE_FIRST_YUAN_LING) {
                                        AnimationMotionSet motionSet = AnimationMotionSet
                                                .create(EFNDodgeAnimations.YAMATO_STEP_F)
                                                .setConvertTime(0.05f).setSpeed(1.0F).setStaminaCost(0F);
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    } else {
                                        AnimationMotionSet motionSet = AnimationMotionSet
                                                .create(MideVoLongswordAnimations.LIESNOW)
                                                .setConvertTime(0.25f).setSpeed(0.8f).setStaminaCost(0F)
                                                .addTimeStampedEvents(
                                                        LivingEntityPatchEvent.createTimeStampedEvent(0.4F, (patch) -> {
                                                            LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                                            // At 0.4 into LIESNOW the event sets Switch, puts
                                                            // the m_21205_ stack into InteractionHand.OFF_HAND
                                                            // through m_21008_ and plays BIPED_HOLD_LONGSWORD.
                                                            // The dagger throw empties the off hand; this event
                                                            // fills it again and raises the same Switch flag.
                                                            getPatch(entityPatch).Switch = true;
                                                            livingEntity.m_21008_(InteractionHand.OFF_HAND, livingEntity.m_21205_());
                                                            entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                                                        }));
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }
                                }
                            })
                            .custom(entityPatch -> {
                                // This gate always returns true and ignores the phase. The roll
                                // clears the flag first, then sets it for 1..50. Example: 23 sets
                                // it, so the next step's gate passes, while 77 leaves it false.
                                int p = random();
                                getPatch(entityPatch).EVISCERATE_FIRST_YUAN_LING = false;
                                if (p <= 50) {getPatch(entityPatch).EVISCERATE_FIRST_YUAN_LING = true;}
                                return true;
                            })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // This step runs only when the previous roll left the flag
                                    // true. It warns with DANGER, calls Buff.SinStunImmunity with
                                    // 40 and forces PARRY_BREAK3 on a Player that blocks it.
                                    danger(entityPatch,StarsParticleType.DANGER.get());
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(MideVoDaggerAnimations.EVISCERATE_FIRST_YUAN_LING_BOSS)
                                            .setConvertTime(0.25f).setSpeed(0.85F).setStaminaCost(0F)
                                            .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (entityPatch1, target) -> {
                                                if (!(target instanceof Player player)) return;
                                                PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0.0F);
                                            }));
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                            .custom(entityPatch -> {
                                if (getPatch(entityPatch).EVISCERATE_FIRST_YUAN_LING) {
                                    return true;
                                }
                                return false;
                            })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                    // No gate here, so this LIESNOW follows whenever the chain
                                    // reaches it. Its 0.4 event repeats the off-hand copy, the
                                    // Switch flag and the hold pose of the earlier LIESNOW.
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(MideVoLongswordAnimations.LIESNOW)
                                            .setConvertTime(0.15f).setSpeed(0.8f).setStaminaCost(0F)
                                            .addTimeStampedEvents(
                                                    LivingEntityPatchEvent.createTimeStampedEvent(0.4F,(patch)->{
                                                        LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                                        getPatch(entityPatch).Switch = true;
                                                        livingEntity.m_21008_(InteractionHand.OFF_HAND, livingEntity.m_21205_());
                                                        entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
                                                    }));
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                    )
            )

            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(1000000.0F).cooldown(10).canBeInterrupted(false).looping(false)
                    .nextBehavior(
                            (new AdvancedBehaviorBuilder<>())
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior(entityPatch -> {
                                        // Threshold series, weight 1000000 and cooldown 10. When
                                        // taken, the opener calls Buff.SinStunImmunity with 30 and
                                        // plays YAMATO_STEP_B with zero convert time.
                                        if (entityPatch instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_B)
                                                    .setConvertTime(0.0f).setSpeed(1.0F).setStaminaCost(0.0F);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .custom(entityPatch -> {
                                        // The gate compares m_21223_() times 4 with m_21233_()
                                        // times 3 instead of dividing. Example with 400 as the
                                        // second value: 300 gives 1200 <= 1200 and passes, while
                                        // 301 gives 1204 and fails.
                                        if (((entityPatch.getOriginal())).m_21223_() * 4.0F <= ((entityPatch.getOriginal())).m_21233_() * 3.0F) {
                                            // Passing also calls Buff.StunImmunity with 60 inside
                                            // the gate, before the step's behaviour runs.
                                            Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 60);
                                            return true;
                                        }
                                        return false;
                                    })
                    )
                    .nextBehavior((new AdvancedBehaviorBuilder<>())
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                // Buff.SinStunImmunity with 70, the largest value passed to either
                                // Buff call in these builders, and a blue warning come before the
                                // second dagger throw.
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 70);
                                    danger(entityPatch, StarsParticleType.DANGER_BLUE.get());
                                    // Stage[2] marks this point, as Stage[1] does for the dual
                                    // start-up. The next statement writes m_21233_() * 3 / 4 - 1
                                    // through m_21153_: 400 becomes 299, one below the threshold,
                                    // which still meets the gate above (1196 <= 1200).
                                    getPatch(entityPatch).Stage[2] = true;

                                    ((entityPatch.getOriginal())).m_21153_(((entityPatch.getOriginal())).m_21233_() * 3.0F / 4.0F - 1.0F);//血量校准到最大值的四分之三以下
                                    AnimationMotionSet motionSet = AnimationMotionSet
                                            .create(MideVoDaggerAnimations.THROW_DAGGER_MIRROR_2)
                                            .setConvertTime(0.3f).setSpeed(1.0F).setStaminaCost(0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }
                            })
                    )
            );
}
