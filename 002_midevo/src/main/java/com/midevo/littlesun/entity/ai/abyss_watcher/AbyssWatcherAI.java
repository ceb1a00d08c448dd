/*
 * Builds EFN_YAMATO, one static Epic Fight behavior table shared by every mob that uses it, along
 * with the helpers its lambdas call. Three heavy-weight single-step series react to the mob's
 * AbyssWatcherPatch: the start_battle flag, the standby flag and the guard check. Seven weight-100
 * series play sword combos, and a last heavy series runs the phase-two change. Steps pass
 * information through fields on the patch: a dice roll in one step's check or timed event sets a
 * flag, and later steps' behaviors or checks read it. The lambdas cast the patch with getPatch, so
 * the table needs AbyssWatcherPatch instances.
 */
package com.midevo.littlesun.entity.ai.abyss_watcher;

import com.welrelio.invincible_dmc.gameassets.animations.yamato.YamatoAnimations;
import com.welrelio.invincible_dmc.item.DMCItems;
import com.midevo.evvirex.gameassets.MideVoYMDAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.init.MideVoSoundInit;
import com.midevo.littlesun.entity.ai.BossBgm;
import com.midevo.littlesun.entity.ai.Buff;
import com.guhao.stars.regirster.StarsParticleType;
import com.guhao.stars.regirster.StarsSounds;
import com.hm.efn.gameasset.animations.EFNDodgeAnimations;
import com.hm.efn.gameasset.animations.EFNSkillAnimations;
import com.hm.efn.gameasset.animations.EFNYamatoAnimations;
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
import net.minecraft.world.entity.ai.attributes.Attributes;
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
 * Holds only static members: the helper methods and the EFN_YAMATO table. Per-mob combat state is
 * kept on the AbyssWatcherPatch that each lambda receives, not here. The one exception is the
 * GuardMotionSet created once inside createGuardBehaviorBeaten, which every mob shares.
 */
public class AbyssWatcherAI {

    /**
     * Gives the current target HORIZONTAL_STOP at amplifier 0 for time ticks by handing a new
     * MobEffectInstance to m_7292_. When the patch has no target, nothing happens. The combo
     * openers pass 10, which is half a second at 20 ticks per second, and the extended slash
     * passes 20, which is one second.
     */
    private static void addHorizontalStopEffect(LivingEntityPatch<?> entityPatch, int time){
        if (entityPatch.getTarget()!=null){
            entityPatch.getTarget().m_7292_(new MobEffectInstance(EFNMobEffectRegistry.HORIZONTAL_STOP.get(),time,0));
        }
    }

    /**
     * Pins the current target at height y and holds it there. Its m_20185_ and m_20189_ values are
     * read and passed back to m_6021_ together with the new y, and then VERTICALSTOP and
     * HORIZONTAL_STOP are applied for time ticks each. With no target the call does nothing.
     * Callers compute y from the mob's own height: for example, a mob at 64.0 with +3 places the
     * target at 67.0, and the target's other two coordinates stay as they were.
     */
    private static void addStopEffect(LivingEntityPatch<?> entityPatch, int time, double y){
        if (entityPatch.getTarget()!=null){
            // The target is read once into entity, so the move and both effects land on the same
            // entity even if the patch's target changes while this runs.
            LivingEntity entity = entityPatch.getTarget();
            double currentX = entity.m_20185_(); // 获取当前X坐标
            double currentZ = entity.m_20189_(); // 获取当前Z坐标
            // 设置实体的位置到新的坐标
            entity.m_6021_(currentX, y, currentZ);
            // Both effects use the same time, so the vertical and horizontal holds start and run
            // out together. The position is set before them, so y is the height the hold begins
            // from.
            entity.m_7292_(new MobEffectInstance(EFNMobEffectRegistry.VERTICALSTOP.get(),time,0));
            entity.m_7292_(new MobEffectInstance(EFNMobEffectRegistry.HORIZONTAL_STOP.get(),time,0));
        }
    }

    /**
     * Passes both effect types that addStopEffect applies to m_21195_ on the given entity. It
     * takes the entity itself rather than the patch and has no null check of its own, so callers
     * test getTarget() != null before calling it for the target.
     */
    private static void clearStopEffect(LivingEntity livingEntity){
        livingEntity.m_21195_(EFNMobEffectRegistry.VERTICALSTOP.get());
        livingEntity.m_21195_(EFNMobEffectRegistry.HORIZONTAL_STOP.get());
    }

    /**
     * Reads the p2 flag of the AbyssWatcherPatch. The phase-two series sets p2 in its last step
     * and its own check requires !isP2, so once that step has run the series can no longer start
     * for that mob.
     */
    private static boolean isP2(LivingEntityPatch entityPatch){
        AbyssWatcherPatch abyssWatcherPatch = getPatch(entityPatch);
        if (abyssWatcherPatch.p2){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Draws a whole number from 1 to 100: nextInt(100) gives 0 to 99, and 1 is added. Callers
     * compare it with 50 for an even split, since 1 to 50 and 51 to 100 each cover 50 values. The
     * volcanol check also compares it with 75, which splits the upper half into 51 to 75 and 76 to
     * 100.
     */
    private static int random() {
        // A new Random is built for every roll and is not seeded explicitly, so each roll is
        // independent of the previous one.
        Random random = new Random();
        int p = random.nextInt(100) + 1; // 生成1到100的随机数
        return p;
    }

    /**
     * Sets switch_guard on the patch. Combo openers call it with false and some timed animation
     * events call it with true; the guard check reads the flag and then clears it.
     */
    private static void setSwitchGuard(LivingEntityPatch<?> entityPatch, boolean switch_guard){
        getPatch(entityPatch).switch_guard = switch_guard;
    }

    /**
     * This cast is unchecked: a patch of any other type throws ClassCastException here. Every
     * check, behavior and helper that goes through getPatch therefore requires an
     * AbyssWatcherPatch. The fields it reads and writes are shared by all steps of all series for
     * that mob.
     */
    private static AbyssWatcherPatch getPatch(LivingEntityPatch<?> livingEntityPatch){
        AbyssWatcherPatch abyssWatcherPatch = (AbyssWatcherPatch)livingEntityPatch;
        return abyssWatcherPatch;
    }

    /**
     * Returns true when getPhase() equals the given phase. The guard check sets phase 1, and the
     * combo openers and many later steps call this with 1, so those steps stay closed while the
     * patch is in another phase.
     */
    private static boolean isPhase(LivingEntityPatch patch,int phase){
        AbyssWatcherPatch abyssWatcherPatch = getPatch(patch);
        if (abyssWatcherPatch.getPhase()==phase){
            return true;
        }else {
            return false;
        }
    }


    /**
     * Builds the guard step for the series with weight 1000000 and cooldown 8. Its check passes
     * for a Player target in two cases: the mob has neither STUN_IMMUNITY nor SIN_STUN_IMMUNITY
     * and the player's Epic Fight state level is 1 or 2, or the patch is in phase 2. Passing also
     * sets phase 1 and consumes switch_guard. This method is called once while EFN_YAMATO is
     * built, so this builder and its GuardMotionSet are shared by every mob that uses the table.
     */
    private static CombatBehaviors.Behavior.Builder<HumanoidMobPatch<?>> createGuardBehaviorBeaten() {
        AdvancedBehaviorBuilder<HumanoidMobPatch<?>> builder = new AdvancedBehaviorBuilder<>();
        GuardMotion uchigatanaGuard = new GuardMotion(DuelGuardAnimation.YAMATO_GUARD_OPPPOSITE, true, 0.5f);
        // This one set is captured by both the check lambda and tryProcessGuardMotion, so the
        // guard_motion assignment inside the check writes to the same object the guard step uses.
        GuardMotionSet guardMotionSet = GuardMotionSet.create(9)
                .setParryTimes(2)
                .setSpecificGuardMotion(uchigatanaGuard)
                .setStunImmunityTime(15);
        builder.custom(t -> {
            // This runs first on every evaluation of the check, before any condition. The shared
            // set's guard_motion is therefore put back to uchigatanaGuard even when the check
            // returns false.
            guardMotionSet.guard_motion = uchigatanaGuard;
            LivingEntity livingEntity = t.getTarget();
            // Only a Player target can pass. No target, or a non-player target, returns false even
            // in phase 2, because the phase test sits inside this branch.
            if (livingEntity instanceof Player player) {
                // The PlayerPatch lookup is used without a null test, so the Player target must
                // carry an Epic Fight PlayerPatch before getEntityState() can be reached.
                PlayerPatch playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                AbyssWatcherPatch abyssWatcherPatch = getPatch(t);
                // The level range test below lets levels 1 and 2 through. Levels 0, 3 and above
                // fail unless the phase-2 alternative holds.
                int playerLevel = playerPatch.getEntityState().getLevel();
                // Because && binds tighter than ||, this reads as (no STUN_IMMUNITY and no
                // SIN_STUN_IMMUNITY on the mob and level 1 or 2) || phase == 2. Phase 1, level 2
                // and no immunity effect gives true. Phase 1, level 2 with SIN_STUN_IMMUNITY
                // active gives false. Phase 2 gives true whatever the level or effects. Phase 1
                // with level 3 gives false.
                if (!((PathfinderMob) t.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())
                        && !((PathfinderMob) t.getOriginal()).m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get())
                        && playerLevel > 0 && playerLevel < 3
                        || abyssWatcherPatch.getPhase() == 2
                ) {
                    // A passing check sets the patch to phase 1, whether it was in phase 2 or
                    // already in phase 1, so the steps gated on isPhase(p, 1) are open after a
                    // guard.
                    abyssWatcherPatch.setPhase(1);
                    // switch_guard is raised by timed events inside several combo animations, such
                    // as AUTO3 at 0.35f, YAMATO_REPAIDSLASH_MOB at 1.0f and the judgement cut
                    // charge at 0.25f. If one of them fired after the last opener cleared the
                    // flag, the mob gets Buff.StunImmunity with 20 before it guards.
                    if (getPatch(t).switch_guard){
                        Buff.StunImmunity((LivingEntity) t.getOriginal(), 20);
                    }
                    // The flag is cleared after being read, so one switch_guard event yields at
                    // most one StunImmunity through this check.
                    abyssWatcherPatch.switch_guard = false;
                    return true;
                }
            }
            // Every failing path returns here and leaves phase and switch_guard untouched; only
            // the passing path changes them.
            return false;
        });
        // The builder is set up in this order: resist level 2, then the guard motion set, then a
        // synchronized play of YAMATO_GUARD_OPPPOSITE with 0.0F. That is the same animation
        // uchigatanaGuard wraps.
        builder.tryProcessSetHurtResistLevel(2);
        builder.tryProcessGuardMotion(guardMotionSet);
        builder.tryProcessCustomBehavior((p) -> p.playAnimationSynchronized(DuelGuardAnimation.YAMATO_GUARD_OPPPOSITE, 0.0F));
        // Open for targets from 0 to 4.0F away, slightly further than the 3.5F limit on the combo
        // openers.
        builder.withinDistance(0.0F, 4.0F);
        // process() is the last call, made after every condition and action is attached. The same
        // builder is then returned as a Behavior.Builder for nextBehavior.
        builder.process();
        return builder;
    }

    /**
     * Warns nearby players with a sound and a particle, and acts only when f_46443_ is false and
     * the level is a ServerLevel. StarsSounds.DANGER is played at the mob's m_20183_ through
     * m_5594_ with SoundSource.BLOCKS, 10 and 1. One particle of the given type is then sent for
     * each Player in range. Callers pass DANGER_BLUE, DANGER_RED or DANGER_BLACK from
     * StarsParticleType, both from strafes and from the start of attacks.
     */
    private static void danger(LivingEntityPatch entityPatch, SimpleParticleType particle) {
        if (!entityPatch.getOriginal().m_9236_().f_46443_) {
            // The pattern variable _level is used for the particle call through m_8767_, while the
            // sound goes through the plain level reference.
            if (entityPatch.getOriginal().m_9236_() instanceof ServerLevel _level) {
                entityPatch.getOriginal().m_9236_().m_5594_(null, entityPatch.getOriginal().m_20183_(), StarsSounds.DANGER.get(),
                        SoundSource.BLOCKS, 10, 1);

                // The search box is the mob's m_20191_ expanded by m_82400_(20.0) and is rebuilt
                // on every call, so players who enter or leave between warnings are picked up next
                // time.
                AABB aabb = entityPatch.getOriginal().m_20191_().m_82400_(20.0);
                // A player passes the filter when !m_5833_() and m_6084_() both hold. An empty
                // list is fine: the sound still plays and the loop sends nothing.
                List<Player> list = entityPatch.getOriginal().m_9236_().m_6443_(Player.class, aabb, player1 -> !player1.m_5833_() && player1.m_6084_());
                for (Player player : list) {
                    // Each particle goes to that player's own m_20185_, m_20186_ and m_20189_, not
                    // to the mob, with the literal 1 and four zeros as the remaining arguments.
                    _level.m_8767_(particle, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                            1, 0.0, 0.0, 0.0, 0.0);
                }
            }
        }
    }


    /**
     * Built once during static initialization and shared by every mob that uses it. The series
     * come in this order: start-of-battle strafe (weight 1000000), standby strafe (2000000), guard
     * (1000000), seven combos at weight 100 with cooldown 30, and the phase-two change (1000000).
     * Under weighted choice, if the start series and all seven combos are open, the start series
     * takes 1000000 / 1000700 of the weight, about 99.93%. So a flag-gated series almost always
     * wins once its check passes.
     */
    public static final CombatBehaviors.Builder<HumanoidMobPatch<?>> EFN_YAMATO = CombatBehaviors.builder()
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()

                    .weight(1000000.0F).cooldown(10).canBeInterrupted(false).looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        // Steps need IAdvancedCapability for actStrafing and
                                        // actAnimationMotion. For any other patch type this
                                        // behavior lambda does nothing, and the same instanceof
                                        // guard recurs in the steps below.
                                        if (p instanceof IAdvancedCapability iac) {
                                            LivingEntity livingEntity = (LivingEntity) p.getOriginal();
                                            // Starts the ABYSS_WATCHER track through BossBgm for
                                            // players near the mob, at the same moment the first
                                            // strafe begins.
                                            BossBgm.playBossMusicForNearbyPlayers(livingEntity, MideVoSoundInit.ABYSS_WATCHER.get());
                                            // The strafe uses create(2), inaction 2 and zero
                                            // forward and clockwise values; the -0.0f clockwise
                                            // value compares equal to 0 in float arithmetic.
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(-0.0f);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .custom((p) -> {
                                        // The check consumes start_battle: it returns true once
                                        // and resets the flag, so this series opens again only
                                        // after something sets start_battle anew. Because the
                                        // reset happens inside the check, any evaluation that
                                        // finds the flag true uses it up.
                                        if (getPatch(p).start_battle) {
                                            getPatch(p).start_battle = false;
                                            return true;
                                        }
                                        return false;
                                    })


                    )
            )
                    .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()

                            .weight(2000000.0F).cooldown(5).canBeInterrupted(false).looping(false)
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                            .tryProcessSetHurtResistLevel(2)
                                            .behavior((p) -> {
                                                // This strafe is longer than the combo pauses:
                                                // create(13) and inaction 13, with forward and
                                                // clockwise values of 0.05f where the pauses use 0.
                                                if (p instanceof IAdvancedCapability iac) {
                                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(13).setInactionTime(13).setForwardDirection(0.05f).setClockwise(0.05f);
                                                    iac.actStrafing(wanderMotionSet);
                                                }
                                            })
                                            .custom((p) -> {
                                                // Consumes standby the same way the first series
                                                // consumes start_battle. standby is raised by the
                                                // closing attack of four combos: AERIALRAVE_AUTO3 in
                                                // the launcher combo, ORBIT_1, the
                                                // volcanol/flare-cut closer and EXTEND_AUTO5 in the
                                                // last combo. With weight 2000000, this strafe is
                                                // the likely next series after any of them.
                                                if (getPatch(p).standby) {
                                                    getPatch(p).standby = false;
                                                    return true;
                                                }
                                                return false;
                                            })


                            )
                    )
                    .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()

                            .weight(1000000.0F).cooldown(8).canBeInterrupted(false).looping(false)
                            .nextBehavior(createGuardBehaviorBeaten()

                            )
                    )


                    .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                            .weight(100.0F).cooldown(30).canBeInterrupted(false).looping(false)
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        // Opener of the first AUTO1-to-EXTEND_AUTO5 combo. It
                                        // clears switch_guard so a flag left by an earlier combo
                                        // can't feed the guard check's StunImmunity, then strafes
                                        // for 1. The check needs the target within 0 to 3.5F and
                                        // the patch in phase 1.
                                        if (p instanceof IAdvancedCapability iac) {
                                            setSwitchGuard(p, false);
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .withinDistance(0.0F, 3.5F)
                                    .custom((p) -> {
                                        // The phase test is the only custom condition here;
                                        // together with withinDistance it decides whether the
                                        // combo can start.
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })

                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            setSwitchGuard(p, false);
                                            // StunImmunity 30 covers the AUTO1 swing. This combo
                                            // uses StunImmunity on its first two swings and
                                            // switches to SinStunImmunity from the AUTO3 step on.
                                            Buff.StunImmunity((LivingEntity) p.getOriginal(), 30);
                                            // AUTO1 comes from MideVoYMDAnimations, not
                                            // EFNYamatoAnimations, and has two timed events. At
                                            // 0.1f the target gets HORIZONTAL_STOP for 10 ticks,
                                            // and at 0.35f the mob is switched to
                                            // BIPED_HOLD_LONGSWORD with 0.0f.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoYMDAnimations.YAMATO_NORMAL_AUTO1)
                                                    .setConvertTime(0.15f)
                                                    .setSpeed(0.9f)
                                                    .setStaminaCost(0.0f)
                                                    .addTimeStampedEvents(
                                                            LivingEntityPatchEvent.createTimeStampedEvent(0.1f, patch -> addHorizontalStopEffect(p, 10)),
                                                            LivingEntityPatchEvent.createTimeStampedEvent(0.35f, patch -> p.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                    );
                                            // SPPlayAnimationAndSetTarget::new is passed as the
                                            // packet constructor, and every animated step in the
                                            // table uses the same one.
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .custom((p) -> {
                                        // This step has no distance limit, only the phase 1 test;
                                        // distance is checked by the opener.
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })

                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        // Pauses use resist level 1, while attacks use 2. This
                                        // strafe is create(2) with inaction 2 and zero direction
                                        // values.
                                        if (p instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .custom((p) -> {
                                        // The pause is gated on phase 1, like the attacks around
                                        // it.
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            // AUTO2 gets the same StunImmunity 30 as AUTO1 but a
                                            // quicker convert time of 0.05f.
                                            Buff.StunImmunity((LivingEntity) p.getOriginal(), 30);
                                            // At 0.38f the mob is switched to
                                            // BIPED_HOLD_LONGSWORD, slightly later than the 0.35f
                                            // used on AUTO1.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_NORMAL_AUTO2)
                                                    .setConvertTime(0.05f)
                                                    .setSpeed(0.9f)
                                                    .setStaminaCost(0.0f)
                                                    .addTimeStampedEvents(
                                                            LivingEntityPatchEvent.createTimeStampedEvent(0.38f, (patch) -> {
                                                                p.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f);
                                                            })
                                                    );
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .withinDistance(0.0F, 3.5F)
                                    .custom((p) -> {
                                        // AUTO2 has two conditions: the target must be within 3.5F
                                        // and the patch in phase 1.
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })

                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        // This pause sits between AUTO2 and the AUTO3 choice.
                                        if (p instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .custom((p) -> {
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            // YAMATO_EXTEND_AUTO3 was set by this step's own check
                                            // just before the behavior ran. When it is true, AUTO3
                                            // is replaced by SinStunImmunity 50 and a strafe. When
                                            // it is false, AUTO3 plays with SinStunImmunity 10 and
                                            // marks switch_guard at 0.35f.
                                            if (getPatch(p).YAMATO_EXTEND_AUTO3) {
                                                Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 50);
                                                WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                                iac.actStrafing(wanderMotionSet);
                                            } else {
                                                Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 10);
                                                AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_NORMAL_AUTO3)
                                                        .setConvertTime(0.05f)
                                                        .setSpeed(0.9f)
                                                        .setStaminaCost(0.0f)
                                                        .addTimeStampedEvents(
                                                                LivingEntityPatchEvent.createTimeStampedEvent(0.35f, (patch) -> {
                                                                    // Raised 0.35f into AUTO3. If the guard series is
                                                                    // chosen before the next combo opener clears it, the
                                                                    // guard check grants StunImmunity 20.
                                                                    setSwitchGuard(p, true);
                                                                })
                                                        );
                                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                            }
                                        }
                                    })
                                    .custom((p) -> {
                                        // The roll lives in the check, so it is redrawn each time
                                        // the check runs and the behavior reads the latest draw.
                                        // An i from 1 to 50 sets YAMATO_EXTEND_AUTO3, and 51 to
                                        // 100 leaves it false: i = 50 gives true, i = 51 gives
                                        // false.
                                        if (isPhase(p, 1)) {
                                            int i = random();
                                            // The flag is reset to false before the roll, so a
                                            // true value from an earlier run doesn't survive a
                                            // draw above 50.
                                            getPatch(p).YAMATO_EXTEND_AUTO3 = false;
                                            if (i <= 50) {
                                                getPatch(p).YAMATO_EXTEND_AUTO3 = true;
                                            }
                                            return true;
                                        }
                                        return false;
                                    })

                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .custom((p) -> {
                                        // Needs both phase 1 and YAMATO_EXTEND_AUTO3, so this
                                        // extra pause opens only on the branch where AUTO3 was
                                        // replaced by a strafe.
                                        if (isPhase(p, 1) && getPatch(p).YAMATO_EXTEND_AUTO3) {
                                            return true;
                                        }
                                        return false;
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            // The target is held horizontally for 20 ticks from
                                            // the start of EXTEND_AUTO3, which plays with convert
                                            // time 0.25f after SinStunImmunity 30.
                                            addHorizontalStopEffect(p, 20);
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_EXTEND_AUTO3)
                                                    .setConvertTime(0.25f)
                                                    .setSpeed(0.9f)
                                                    .setStaminaCost(0.0f);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .withinDistance(0.0F, 3.5F)
                                    .custom((p) -> {
                                        // Gated on phase 1 only, so EXTEND_AUTO3 is open on both
                                        // branches of the AUTO3 roll.
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })

                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        // This pause and the next carry no condition, so the phase
                                        // does not decide whether they run.
                                        if (p instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        // Second unconditioned pause before EXTEND_AUTO4.
                                        if (p instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            // EXTEND_AUTO4 plays with SinStunImmunity 30 and
                                            // convert time 0.1f, limited to targets within 3.5F.
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_EXTEND_AUTO4)
                                                    .setConvertTime(0.1f)
                                                    .setSpeed(0.9f)
                                                    .setStaminaCost(0.0f);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .withinDistance(0.0F, 3.5F)
                                    .custom((p) -> {
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })

                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        // Three pauses without conditions separate EXTEND_AUTO4
                                        // from EXTEND_AUTO5 in this combo; the second copy of the
                                        // combo has two.
                                        if (p instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        // The closer plays EXTEND_AUTO5 with SinStunImmunity 30.
                                        // Unlike the EXTEND_AUTO5 closer of the last combo, this
                                        // one doesn't raise standby.
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_EXTEND_AUTO5)
                                                    .setConvertTime(0.1f)
                                                    .setSpeed(0.9f)
                                                    .setStaminaCost(0.0f)
                                                    .addBlockedEvents(
                                                            LivingEntityPatchEvent.createBlockedEvent(true, (ppp, target) -> {
                                                                // Only a Player target reacts to the block: its
                                                                // patch plays PARRY_BREAK_BOSS_NOPE with 0.0F. This
                                                                // event does nothing for other targets.
                                                                if (target instanceof Player player) {
                                                                    // The cast requires getPlayerPatch to return a
                                                                    // PlayerPatch for this player.
                                                                    PlayerPatch<?> playerpatch = (PlayerPatch<?>) EpicFightCapabilities.getPlayerPatch(player);
                                                                    playerpatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS_NOPE, 0.0F);
                                                                }
                                                            })
                                                    );
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .custom((p) -> {
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })


                            )

            )
                    .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()

                            .weight(100.0F).cooldown(30).canBeInterrupted(false).looping(false)
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        // Opener of the second AUTO1-to-EXTEND_AUTO5 combo. It
                                        // matches the first copy except for longer SinStunImmunity
                                        // on AUTO3 (20 instead of 10) and on EXTEND_AUTO3 and
                                        // EXTEND_AUTO4 (40 instead of 30), and one fewer pause
                                        // before EXTEND_AUTO5.
                                        if (p instanceof IAdvancedCapability iac) {
                                            setSwitchGuard(p, false);
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .withinDistance(0.0F, 3.5F)
                                    .custom((p) -> {
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })

                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            setSwitchGuard(p, false);
                                            // StunImmunity 30 for AUTO1, the same as in the first
                                            // copy.
                                            Buff.StunImmunity((LivingEntity) p.getOriginal(), 30);
                                            // Same two timed events as the first copy:
                                            // HORIZONTAL_STOP for 10 ticks on the target at 0.1f,
                                            // and BIPED_HOLD_LONGSWORD at 0.35f.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoYMDAnimations.YAMATO_NORMAL_AUTO1)
                                                    .setConvertTime(0.15f)
                                                    .setSpeed(0.9f)
                                                    .setStaminaCost(0.0f)
                                                    .addTimeStampedEvents(
                                                            LivingEntityPatchEvent.createTimeStampedEvent(0.1f, patch -> addHorizontalStopEffect(p, 10)),
                                                            LivingEntityPatchEvent.createTimeStampedEvent(0.35f, patch -> p.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                    );
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .custom((p) -> {
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })

                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        // Phase-gated pause between AUTO1 and AUTO2.
                                        if (p instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .custom((p) -> {
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        // AUTO2 with StunImmunity 30, convert time 0.05f and the
                                        // switch to BIPED_HOLD_LONGSWORD at 0.38f.
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.StunImmunity((LivingEntity) p.getOriginal(), 30);
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_NORMAL_AUTO2)
                                                    .setConvertTime(0.05f)
                                                    .setSpeed(0.9f)
                                                    .setStaminaCost(0.0f)
                                                    .addTimeStampedEvents(
                                                            LivingEntityPatchEvent.createTimeStampedEvent(0.38f, (patch) -> {
                                                                p.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f);
                                                            })
                                                    );
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .withinDistance(0.0F, 3.5F)
                                    .custom((p) -> {
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })

                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        // Pause before the AUTO3 choice, gated on phase 1.
                                        if (p instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .custom((p) -> {
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })


                            )

                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        // Same branch as in the first copy, except the AUTO3 swing
                                        // gets SinStunImmunity 20 instead of 10; the strafe branch
                                        // keeps 50.
                                        if (p instanceof IAdvancedCapability iac) {
                                            if (getPatch(p).YAMATO_EXTEND_AUTO3) {
                                                Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 50);
                                                WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                                iac.actStrafing(wanderMotionSet);
                                            } else {
                                                Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 20);
                                                AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_NORMAL_AUTO3)
                                                        .setConvertTime(0.05f)
                                                        .setSpeed(0.9f)
                                                        .setStaminaCost(0.0f)
                                                        .addTimeStampedEvents(
                                                                LivingEntityPatchEvent.createTimeStampedEvent(0.35f, (patch) -> {
                                                                    // switch_guard is raised 0.35f into AUTO3 and feeds
                                                                    // the guard check, as in the first copy.
                                                                    setSwitchGuard(p, true);
                                                                })
                                                        );
                                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                            }
                                        }
                                    })
                                    .custom((p) -> {
                                        // Same 1-to-50 roll as in the first copy, redrawn whenever
                                        // this check runs, with the flag reset to false before
                                        // each draw.
                                        if (isPhase(p, 1)) {
                                            int i = random();
                                            getPatch(p).YAMATO_EXTEND_AUTO3 = false;
                                            if (i <= 50) {
                                                getPatch(p).YAMATO_EXTEND_AUTO3 = true;
                                            }
                                            return true;
                                        }
                                        return false;
                                    })
                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .custom((p) -> {
                                        // Only the strafe branch of the roll opens this pause.
                                        if (isPhase(p, 1) && getPatch(p).YAMATO_EXTEND_AUTO3) {
                                            return true;
                                        }
                                        return false;
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        // The target gets a horizontal hold of 20 ticks, then
                                        // EXTEND_AUTO3 plays with SinStunImmunity 40.
                                        if (p instanceof IAdvancedCapability iac) {
                                            addHorizontalStopEffect(p, 20);
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 40);
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_EXTEND_AUTO3)
                                                    .setConvertTime(0.25f)
                                                    .setSpeed(0.9f)
                                                    .setStaminaCost(0.0f);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .withinDistance(0.0F, 3.5F)
                                    .custom((p) -> {
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })

                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        // Unconditioned pauses, as in the first copy.
                                        if (p instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            // EXTEND_AUTO4 with SinStunImmunity 40, the 3.5F limit
                                            // and the phase 1 test.
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 40);
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_EXTEND_AUTO4)
                                                    .setConvertTime(0.1f)
                                                    .setSpeed(0.9f)
                                                    .setStaminaCost(0.0f);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .withinDistance(0.0F, 3.5F)
                                    .custom((p) -> {
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })
                            )

                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        // Only two pauses come here before EXTEND_AUTO5.
                                        if (p instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            // The EXTEND_AUTO5 closer takes SinStunImmunity 30 and
                                            // doesn't raise standby.
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_EXTEND_AUTO5)
                                                    .setConvertTime(0.1f)
                                                    .setSpeed(0.9f)
                                                    .setStaminaCost(0.0f)
                                                    .addBlockedEvents(
                                                            LivingEntityPatchEvent.createBlockedEvent(true, (ppp, target) -> {
                                                                // When a Player blocks, PARRY_BREAK_BOSS_NOPE plays
                                                                // on that player's patch.
                                                                if (target instanceof Player player) {
                                                                    PlayerPatch<?> playerpatch = (PlayerPatch<?>) EpicFightCapabilities.getPlayerPatch(player);
                                                                    playerpatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS_NOPE, 0.0F);
                                                                }
                                                            })
                                                    );
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .custom((p) -> {
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })


                            )


            )


                    .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                            .weight(100.0F).cooldown(30).canBeInterrupted(false).looping(false)
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        // Opener of the launcher combo. AUTO1 rolls
                                        // YAMATO_UPPERSLASH_HOLD, which picks AUTO2 or a strafe
                                        // and later an upper slash or the flare cut. A block in
                                        // the flare cut's first phase clears YAMATO_KILLERBEE and
                                        // opens the aerial steps. The opener clears switch_guard
                                        // and strafes for 1, within 3.5F and in phase 1.
                                        if (p instanceof IAdvancedCapability iac) {
                                            setSwitchGuard(p, false);
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .withinDistance(0.0F, 3.5F)
                                    .custom((p) -> {
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })

                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            setSwitchGuard(p, false);
                                            // This combo uses SinStunImmunity 30 here, where the
                                            // first two combos use StunImmunity on AUTO1.
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoYMDAnimations.YAMATO_NORMAL_AUTO1)
                                                    .setConvertTime(0.15f)
                                                    .setSpeed(0.9f)
                                                    .setStaminaCost(0.0f)
                                                    .addTimeStampedEvents(
                                                            LivingEntityPatchEvent.createTimeStampedEvent(0.15f, (patch) -> {
                                                                // The roll happens 0.15f into AUTO1 rather than in a
                                                                // check: 1 to 50 sets YAMATO_UPPERSLASH_HOLD. If the
                                                                // animation is cut off before 0.15f, the flag keeps
                                                                // whatever value an earlier run left.
                                                                int i = random();
                                                                getPatch(p).YAMATO_UPPERSLASH_HOLD = false;
                                                                if (i <= 50) {
                                                                    getPatch(p).YAMATO_UPPERSLASH_HOLD = true;
                                                                }
                                                            }),
                                                            LivingEntityPatchEvent.createTimeStampedEvent(0.35f, patch -> p.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                    );
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .custom((p) -> {
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })

                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            // With YAMATO_UPPERSLASH_HOLD set, the mob swings
                                            // AUTO2 with convert time 0.15f; without it, the mob
                                            // strafes instead. Both branches take SinStunImmunity
                                            // 30.
                                            if (getPatch(p).YAMATO_UPPERSLASH_HOLD) {
                                                Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                                AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_NORMAL_AUTO2)
                                                        .setConvertTime(0.15f)
                                                        .setSpeed(0.9f)
                                                        .setStaminaCost(0.0f);
                                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                            } else {
                                                Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                                WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                                iac.actStrafing(wanderMotionSet);
                                            }
                                        }
                                    })
                                    .custom((p) -> {
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        // Two unconditioned pauses, each with SinStunImmunity 20,
                                        // lead into the upper slash choice.
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 20);
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 20);
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        // A three-way choice built from two 50% rolls.
                                        // YAMATO_UPPERSLASH_HOLD false gives FLARECUT_REPAID
                                        // (50%). The flag true with a second roll of 1 to 50 gives
                                        // UPPERSLASH_HOLD (25%). The flag true with 51 to 100
                                        // gives UPPERSLASH (25%).
                                        if (p instanceof IAdvancedCapability iac) {
                                            // Cleared first so both upper slash branches end with
                                            // YAMATO_KILLERBEE false, which opens the aerial
                                            // steps; only the flare cut branch sets it to true.
                                            getPatch(p).YAMATO_KILLERBEE = false;
                                            if (getPatch(p).YAMATO_UPPERSLASH_HOLD) {
                                                Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 50);
                                                int i = random();
                                                if (i <= 50) {
                                                    // UPPERSLASH_HOLD: at 0.45f the mob itself gets
                                                    // VERTICALSTOP for 50 ticks. Then addStopEffect pins
                                                    // the target for 50 ticks at the mob's current
                                                    // m_20186_, so both hang at one height without the
                                                    // mob being moved.
                                                    AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_UPPERSLASH_HOLD)
                                                            .setConvertTime(0.15f)
                                                            .setSpeed(0.9f)
                                                            .setStaminaCost(0.0f)
                                                            .addTimeStampedEvents(
                                                                    LivingEntityPatchEvent.createTimeStampedEvent(0.45f, (patch) -> {
                                                                        ((PathfinderMob) p.getOriginal()).m_7292_(new MobEffectInstance(EFNMobEffectRegistry.VERTICALSTOP.get(), 50, 0));
                                                                        addStopEffect(p, 50, ((PathfinderMob) p.getOriginal()).m_20186_());
                                                                    })
                                                            );
                                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                                } else {
                                                    // UPPERSLASH: at 0.27f the mob is lifted by 3 and
                                                    // both mob and target are held.
                                                    AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_UPPERSLASH)
                                                            .setConvertTime(0.15f)
                                                            .setSpeed(0.9f)
                                                            .setStaminaCost(0.0f)
                                                            .addTimeStampedEvents(
                                                                    LivingEntityPatchEvent.createTimeStampedEvent(0.27f, (patch) -> {
                                                                        LivingEntity livingEntity = (LivingEntity) p.getOriginal();
                                                                        // y is read before the mob is moved up by 3 through
                                                                        // m_6027_, and the target is pinned at y + 3, the
                                                                        // mob's new height. A mob at 70.0 ends with mob and
                                                                        // target both at 73.0, each held for 50 ticks.
                                                                        double y = livingEntity.m_20186_();
                                                                        // 设置实体的位置
                                                                        livingEntity.m_6027_(livingEntity.m_20185_(), livingEntity.m_20186_() + 3, livingEntity.m_20189_());
                                                                        // The mob's own VERTICALSTOP is applied after its
                                                                        // move, so its hold starts at the raised height.
                                                                        livingEntity.m_7292_(new MobEffectInstance(EFNMobEffectRegistry.VERTICALSTOP.get(), 50, 0));
                                                                        addStopEffect(p, 50, y + 3);
                                                                    })
                                                            );
                                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                                }
                                            } else {
                                                // Flare cut branch: YAMATO_KILLERBEE is set to true
                                                // before the animation, so the aerial steps stay
                                                // closed unless a block during the first phase
                                                // clears it.
                                                Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                                getPatch(p).YAMATO_KILLERBEE = true;
                                                // y is read when the behavior runs, before
                                                // FLARECUT_REPAID plays, and is captured by the
                                                // block handler. A block later in the animation
                                                // still pins the target at that starting value + 3,
                                                // not at the mob's height at that moment.
                                                double y = ((PathfinderMob) p.getOriginal()).m_20186_();
                                                AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_FLARECUT_REPAID)
                                                        .setConvertTime(0.15f)
                                                        .setSpeed(1.0f)
                                                        .setStaminaCost(0.0f)
                                                        .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (ppp, target) -> {
                                                                    // Only a Player's block is examined, and the handler
                                                                    // then looks at the mob's own current animation, not
                                                                    // the player's.
                                                                    if (target instanceof Player player) {
                                                                        PlayerPatch playerpatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                        // getPlayerFor(null) supplies the animation player
                                                                        // whose current animation and elapsed time decide
                                                                        // the phase.
                                                                        AnimationPlayer animPlayer = p.getAnimator().getPlayerFor(null);
                                                                        DynamicAnimation currentAnim = animPlayer.getAnimation().get();
                                                                        // 检查是否是 AttackAnimation
                                                                        if (currentAnim instanceof AttackAnimation) {
                                                                            AttackAnimation attackAnim = (AttackAnimation) currentAnim;
                                                                            // 获取当前时间
                                                                            float elapsedTime = animPlayer.getElapsedTime();
                                                                            // 获取当前阶段的顺序
                                                                            int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
                                                                            // getPhaseOrderByTime maps the elapsed time to the
                                                                            // index of the attack phase it falls in, and index 0
                                                                            // is the first phase. A first-phase block clears
                                                                            // YAMATO_KILLERBEE and pins the target for 50 ticks
                                                                            // at the starting height + 3. A block in any later
                                                                            // phase, or a current animation that isn't an
                                                                            // AttackAnimation, leaves the flag true and the
                                                                            // aerial steps closed.
                                                                            if (phaseIndex == 0) {
                                                                                getPatch(p).YAMATO_KILLERBEE = false;
                                                                                addStopEffect(p, 50, y + 3);
                                                                            }
                                                                        }
                                                                    }
                                                                })
                                                        ).addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(1.2f, (o) -> {
                                                            ((PathfinderMob) p.getOriginal()).m_7292_(new MobEffectInstance(EFNMobEffectRegistry.VERTICALSTOP.get(), 55, 0));
                                                        }));
                                                // Separately from any block, a timed event at 1.2f
                                                // gives the mob VERTICALSTOP for 55 ticks.
                                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                            }
                                        }
                                    })
                                    .custom((p) -> {
                                        // Gated on the phase, as the other flare cut is. The
                                        // behavior resets YAMATO_KILLERBEE, so a true value left
                                        // by an unblocked flare cut doesn't stop this step.
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        // Two unconditioned pauses, each with SinStunImmunity 20,
                                        // follow the upper slash choice.
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 20);
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 20);
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        // Plays YAMATO_STOMP, after clearStopEffect on the mob,
                                        // when YAMATO_KILLERBEE is set; otherwise it plays
                                        // AERIALRAVE_AUTO1. Both branches use speed 1.0f, convert
                                        // time 0.05f and SinStunImmunity 30.
                                        if (p instanceof IAdvancedCapability iac) {
                                            if (getPatch(p).YAMATO_KILLERBEE) {
                                                clearStopEffect((LivingEntity) p.getOriginal());
                                                Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                                AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_STOMP)
                                                        .setConvertTime(0.05f)
                                                        .setSpeed(1.0f)
                                                        .setStaminaCost(0.0f);
                                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                            } else {
                                                Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                                AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_AERIALRAVE_AUTO1)
                                                        .setConvertTime(0.05f)
                                                        .setSpeed(1.0f)
                                                        .setStaminaCost(0.0f);
                                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                            }
                                        }
                                    })
                                    .custom((p) -> {
                                        // Open only while YAMATO_KILLERBEE is false, for example
                                        // after an upper slash or after a flare cut blocked in its
                                        // first phase. The same test guards AERIALRAVE_AUTO2,
                                        // AERIALRAVE_AUTO3 and DRIVE_MOB below. The flag stays on
                                        // the patch, so steps in other combos that test it see
                                        // whatever the last writer left.
                                        if (!getPatch(p).YAMATO_KILLERBEE) {
                                            return true;
                                        }
                                        return false;
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        // AERIALRAVE_AUTO2 with SinStunImmunity 30 and convert
                                        // time 0.05f.
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_AERIALRAVE_AUTO2)
                                                    .setConvertTime(0.05f)
                                                    .setSpeed(1.0f)
                                                    .setStaminaCost(0.0f);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .custom((p) -> {
                                        if (!getPatch(p).YAMATO_KILLERBEE) {
                                            return true;
                                        }
                                        return false;
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                            // standby is raised at the start of AERIALRAVE_AUTO3,
                                            // so the standby strafe series can open after this
                                            // combo.
                                            getPatch(p).standby = true;
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_AERIALRAVE_AUTO3)
                                                    .setConvertTime(0.05f)
                                                    .setSpeed(1.0f)
                                                    .setStaminaCost(0.0f)
                                                    .addTimeStampedEvents(
                                                            LivingEntityPatchEvent.createTimeStampedEvent(0.28f, (patch) -> {
                                                                // At 0.28f huh is reset, then rerolled. A roll of 1
                                                                // to 50 clears the stop effects from the mob and, if
                                                                // there is one, from the target. A roll of 51 to 100
                                                                // leaves the effects in place and sets huh, which
                                                                // opens the warning strafe below.
                                                                getPatch(p).huh = false;
                                                                int i = random();
                                                                if (i <= 50) {
                                                                    clearStopEffect((LivingEntity) p.getOriginal());
                                                                    if (p.getTarget() != null) {
                                                                        // The target's effects are cleared only after a null
                                                                        // check, because clearStopEffect has none of its
                                                                        // own.
                                                                        clearStopEffect((LivingEntity) p.getTarget());
                                                                    }
                                                                } else {
                                                                    getPatch(p).huh = true;
                                                                }
                                                            })
                                                    );
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .custom((p) -> {
                                        if (!getPatch(p).YAMATO_KILLERBEE) {
                                            return true;
                                        }
                                        return false;
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            // Sends the blue warning through danger() while
                                            // strafing, before DRIVE_MOB.
                                            danger(p, StarsParticleType.DANGER_BLUE.get());
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .custom((p) -> {
                                        // Opens only when the last AERIALRAVE_AUTO3 roll set huh.
                                        // huh is also written by the volcanol check in the
                                        // judgement cut combo, so its value is whatever the last
                                        // of the two wrote.
                                        if (getPatch(p).huh) {
                                            return true;
                                        }
                                        return false;
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        // Just before DRIVE_MOB, the mob gets VERTICALSTOP for 5
                                        // ticks.
                                        if (p instanceof IAdvancedCapability iac) {
                                            ((PathfinderMob) p.getOriginal()).m_7292_(new MobEffectInstance(EFNMobEffectRegistry.VERTICALSTOP.get(), 5, 0));
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoYMDAnimations.YAMATO_DRIVE_MOB)
                                                    .setConvertTime(0.15f)
                                                    .setSpeed(1.0f)
                                                    .setStaminaCost(0.0f)
                                                    .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (ppp, target) -> {
                                                        // When a Player blocks, both sides lose their stop
                                                        // effects. The player then plays
                                                        // PARRY_BREAK_BOSS_NOPE and ppp, the event's first
                                                        // argument, plays PARRY_BREAK1, both with 0.0F.
                                                        if (target instanceof Player player) {
                                                            PlayerPatch<?> playerpatch = (PlayerPatch<?>) EpicFightCapabilities.getPlayerPatch(player);
                                                            clearStopEffect((LivingEntity) p.getOriginal());
                                                            if (p.getTarget() != null) {
                                                                clearStopEffect((LivingEntity) p.getTarget());
                                                            }
                                                            playerpatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS_NOPE, 0.0F);
                                                            ppp.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1, 0.0F);
                                                        }
                                                    }));
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .custom((p) -> {
                                        // Gated on YAMATO_KILLERBEE, like the other aerial steps
                                        // of this combo.
                                        if (!getPatch(p).YAMATO_KILLERBEE) {
                                            return true;
                                        }
                                        return false;
                                    })


                            )


            )

                    .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                            .weight(100.0F).cooldown(30).canBeInterrupted(false).looping(false)
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        // Opener of the divorce combo: DIVORCE_AUTO1 to
                                        // DIVORCE_AUTO3, where AUTO3 rolls YAMATO_REPAIDSLASH_MOB.
                                        // That flag chooses between the YAMATO_REPAIDSLASH_MOB
                                        // attack and a forward step followed by FLARECUT. The
                                        // opener clears switch_guard and strafes for 1, within
                                        // 3.5F and in phase 1.
                                        if (p instanceof IAdvancedCapability iac) {
                                            setSwitchGuard(p, false);
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .withinDistance(0.0F, 3.5F)
                                    .custom((p) -> {
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })

                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            setSwitchGuard(p, false);
                                            // DIVORCE_AUTO1 plays with convert time 0.05f and
                                            // switches to BIPED_HOLD_LONGSWORD at 0.55f.
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoYMDAnimations.YAMATO_DIVORCE_AUTO1)
                                                    .setConvertTime(0.05f)
                                                    .setSpeed(1.0f)
                                                    .setStaminaCost(0.0f)
                                                    .addTimeStampedEvents(
                                                            LivingEntityPatchEvent.createTimeStampedEvent(0.55f, patch -> p.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                    );
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .custom((p) -> {
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })

                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                            // DIVORCE_AUTO2 starts with convert time 0.0f and
                                            // needs the target within 3.5F and the patch in phase
                                            // 1.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoYMDAnimations.YAMATO_DIVORCE_AUTO2)
                                                    .setConvertTime(0.0f)
                                                    .setSpeed(1.0f)
                                                    .setStaminaCost(0.0f);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .withinDistance(0.0F, 3.5F)
                                    .custom((p) -> {
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })

                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                            // The blue warning is sent as DIVORCE_AUTO3 starts.
                                            danger(p, StarsParticleType.DANGER_BLUE.get());
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoYMDAnimations.YAMATO_DIVORCE_AUTO3)
                                                    .setConvertTime(0.0f)
                                                    .setSpeed(1.0f)
                                                    .setStaminaCost(0.0f)
                                                    .addTimeStampedEvents(
                                                            LivingEntityPatchEvent.createTimeStampedEvent(0.15f, (patch) -> {
                                                                // At 0.15f YAMATO_REPAIDSLASH_MOB is reset and
                                                                // rerolled, and 1 to 50 sets it. At 0.75f the mob
                                                                // switches to BIPED_HOLD_LONGSWORD.
                                                                int i = random();
                                                                getPatch(p).YAMATO_REPAIDSLASH_MOB = false;
                                                                if (i <= 50) {
                                                                    getPatch(p).YAMATO_REPAIDSLASH_MOB = true;
                                                                }
                                                            }),
                                                            LivingEntityPatchEvent.createTimeStampedEvent(0.75f, patch -> p.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                    )
                                                    .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (ppp, target) -> {
                                                        // A Player's block plays EFN_GUARD_ACTIVE_HIT3 on
                                                        // that player rather than a parry break.
                                                        if (target instanceof Player player) {
                                                            PlayerPatch<?> playerpatch = (PlayerPatch<?>) EpicFightCapabilities.getPlayerPatch(player);
                                                            playerpatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0.0F);
                                                        }
                                                    }));
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .custom((p) -> {
                                        // Gated on YAMATO_KILLERBEE, which this combo never
                                        // writes. Its value here is whatever the launcher combo or
                                        // the last FLARECUT_REPAID step left.
                                        if (!getPatch(p).YAMATO_KILLERBEE) {
                                            return true;
                                        }
                                        return false;
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            // A red warning joins this pause only when the roll
                                            // chose YAMATO_REPAIDSLASH_MOB.
                                            if (getPatch(p).YAMATO_REPAIDSLASH_MOB) {
                                                danger(p, StarsParticleType.DANGER_RED.get());
                                            }
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .custom((p) -> {
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        // Two unconditioned pauses, each with SinStunImmunity 30.
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            // Plays YAMATO_REPAIDSLASH_MOB with convert time 0.25f
                                            // when the flag is set, raising switch_guard at 1.0f;
                                            // otherwise it plays YAMATO_STEP_F with convert time
                                            // 0.1f. Both branches take SinStunImmunity 30.
                                            if (getPatch(p).YAMATO_REPAIDSLASH_MOB) {
                                                Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                                AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoYMDAnimations.YAMATO_REPAIDSLASH_MOB)
                                                        .setConvertTime(0.25f)
                                                        .setSpeed(1.0f)
                                                        .setStaminaCost(0.0f)
                                                        .addTimeStampedEvents(
                                                                LivingEntityPatchEvent.createTimeStampedEvent(1.0f, (patch) -> {
                                                                    // switch_guard is raised late in the slash, at 1.0f.
                                                                    setSwitchGuard(p, true);
                                                                })
                                                        );
                                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                            } else {
                                                Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                                AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_F)
                                                        .setConvertTime(0.1f)
                                                        .setSpeed(1.0f)
                                                        .setStaminaCost(0.0f);
                                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                            }

                                        }
                                    })
                                    .custom((p) -> {
                                        // Gated on YAMATO_KILLERBEE, like the DIVORCE_AUTO3 step.
                                        if (!getPatch(p).YAMATO_KILLERBEE) {
                                            return true;
                                        }
                                        return false;
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        // Two more unconditioned pauses before the optional
                                        // FLARECUT.
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_FLARECUT)
                                                    .setConvertTime(0.25f)
                                                    .setSpeed(1.0f)
                                                    .setStaminaCost(0.0f);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .custom((p) -> {
                                        // Open only when YAMATO_REPAIDSLASH_MOB is false, so
                                        // FLARECUT follows the forward step and not the repaid
                                        // slash.
                                        if (!getPatch(p).YAMATO_REPAIDSLASH_MOB) {
                                            return true;
                                        }
                                        return false;
                                    })


                            )

            )


                    .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                            .weight(100.0F).cooldown(30).canBeInterrupted(false).looping(false)
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        // Opener of the judgement cut combo: a back step, then
                                        // YAMATO_JUDEMENCUT_ALL and YAMATO_JUDEMENCUT_CHARGE, then
                                        // a forward step that places the mob next to the target.
                                        // After that come a volcanol/flare-cut choice, an optional
                                        // volcanol charge, and ORBIT_1.
                                        if (p instanceof IAdvancedCapability iac) {
                                            setSwitchGuard(p, false);
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .withinDistance(0.0F, 3.5F)
                                    .custom((p) -> {
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })

                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            setSwitchGuard(p, false);
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                            // YAMATO_STEP_B with SinStunImmunity 30 at speed 0.9f.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_B)
                                                    .setConvertTime(0.15f)
                                                    .setSpeed(0.9f)
                                                    .setStaminaCost(0.0f);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .custom((p) -> {
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })

                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        // Unconditioned pause after the back step.
                                        if (p instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                            // YAMATO_JUDEMENCUT_ALL plays with convert time 0.1f
                                            // and switches to BIPED_HOLD_LONGSWORD at 0.8f.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_JUDEMENCUT_ALL)
                                                    .setConvertTime(0.1f)
                                                    .setSpeed(1.0f)
                                                    .setStaminaCost(0.0f)
                                                    .addTimeStampedEvents(
                                                            LivingEntityPatchEvent.createTimeStampedEvent(0.8f, patch -> p.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                    );
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .custom((p) -> {
                                        // Gated on YAMATO_KILLERBEE, which this combo never
                                        // writes.
                                        if (!getPatch(p).YAMATO_KILLERBEE) {
                                            return true;
                                        }
                                        return false;
                                    })

                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            // YAMATO_JUDEMENCUT_CHARGE starts with convert time
                                            // 0.0f and raises switch_guard at 0.25f; it takes no
                                            // immunity of its own.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_JUDEMENCUT_CHARGE)
                                                    .setConvertTime(0.0f)
                                                    .setSpeed(1.0f)
                                                    .setStaminaCost(0.0f)
                                                    .addTimeStampedEvents(
                                                            LivingEntityPatchEvent.createTimeStampedEvent(0.25f, patch -> setSwitchGuard(p, true))
                                                    );
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .custom((p) -> {
                                        if (!getPatch(p).YAMATO_KILLERBEE) {
                                            return true;
                                        }
                                        return false;
                                    })

                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        // Pause with SinStunImmunity 20 before the forward step.
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 20);
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                            // YAMATO_STEP_F with SinStunImmunity 30. At 0.25f the
                                            // mob is placed one unit from the target, at the angle
                                            // given by the target patch's getYRot() plus 90°.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_F)
                                                    .setConvertTime(0.15f)
                                                    .setSpeed(1.0f)
                                                    .setStaminaCost(0.0f)
                                                    .addTimeStampedEvents(
                                                            LivingEntityPatchEvent.createTimeStampedEvent(0.25f, (patch) -> {
                                                                if (p.getTarget() != null) {
                                                                    LivingEntity target = p.getTarget();
                                                                    // The target's LivingEntityPatch is looked up
                                                                    // without a null test, so the target needs an Epic
                                                                    // Fight patch before getYRot() can be read.
                                                                    LivingEntityPatch<?> entity = EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                                    // 获取目标实体的朝向（转换为弧度）
                                                                    float epicYRot = entity.getYRot();
                                                                    // Adds 90° to getYRot() and converts the result to
                                                                    // radians. The cosine of that angle, scaled by 1.0,
                                                                    // is added to f_82479_ and the sine to f_82481_.
                                                                    // With getYRot() = 0, the angle is 90°, cos is 0 and
                                                                    // sin is 1, giving f_82479_ + 0 and f_82481_ + 1.
                                                                    // With getYRot() = 90, the angle is 180°, giving
                                                                    // f_82479_ − 1 and f_82481_ + 0.
                                                                    float correctedYRot = epicYRot + 90.0f;
                                                                    float yRotRad = (float) Math.toRadians(correctedYRot);
                                                                    // 获取目标的位置
                                                                    Vec3 targetPos = target.m_20182_();
                                                                    // 计算正前方面对坐标
                                                                    double forwardX = targetPos.f_82479_ + Math.cos(yRotRad) * 1.0;
                                                                    // The point keeps the target's f_82480_ unchanged
                                                                    // and is passed to m_146884_ for the mob.
                                                                    double forwardZ = targetPos.f_82481_ + Math.sin(yRotRad) * 1.0;
                                                                    // 设置实体的位置
                                                                    ((PathfinderMob) p.getOriginal()).m_146884_(new Vec3(forwardX, targetPos.f_82480_, forwardZ));
                                                                }
                                                            })
                                                    );
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .custom((p) -> {
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })

                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        // Three unconditioned pauses, the last with
                                        // SinStunImmunity 20, come before the volcanol choice.
                                        if (p instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 20);
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            // Branches on YAMATO_VOLCANOL, which this step's check
                                            // rolled. When set, it plays YAMATO_VOLCANOL with
                                            // convert time 0.25f; otherwise it plays
                                            // YAMATO_FLARECUT with convert time 0.3f. Both take
                                            // SinStunImmunity 50.
                                            if (getPatch(p).YAMATO_VOLCANOL) {
                                                Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 50);
                                                AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_VOLCANOL)
                                                        .setConvertTime(0.25f)
                                                        .setSpeed(1.0f)
                                                        .setStaminaCost(0.0f)
                                                        .addTimeStampedEvents(
                                                                LivingEntityPatchEvent.createTimeStampedEvent(0.7f, patch -> {
                                                                    // At 0.7f, and only when huh is set, the mob is
                                                                    // switched to BIPED_HOLD_LONGSWORD; with huh clear,
                                                                    // no switch happens.
                                                                    if (getPatch(p).huh) {
                                                                        p.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f);
                                                                    }
                                                                })
                                                        ).addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (ppp, target) -> {
                                                            if (target instanceof Player player) {
                                                                PlayerPatch<?> playerpatch = (PlayerPatch<?>) EpicFightCapabilities.getPlayerPatch(player);
                                                                // The PARRY_BREAK2 reaction to a Player's block
                                                                // happens only when huh is clear, which is the
                                                                // 76-to-100 case of the roll.
                                                                if (!getPatch(p).huh) {
                                                                    playerpatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK2, 0.0F);
                                                                }
                                                            }
                                                        }));
                                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                            } else {
                                                Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 50);
                                                AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_FLARECUT)
                                                        .setConvertTime(0.3f)
                                                        .setSpeed(1.0f)
                                                        .setStaminaCost(0.0f);
                                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                            }
                                        }
                                    })
                                    .custom((p) -> {
                                        // Rolls both flags at once in the check, redrawing them
                                        // each time the check runs. For i from 1 to 50, both are
                                        // false and FLARECUT plays (50%). From 51 to 75,
                                        // YAMATO_VOLCANOL and huh are both set (25%). From 76 to
                                        // 100, only YAMATO_VOLCANOL is set (25%). For example, i =
                                        // 60 gives volcanol with huh, which also opens the
                                        // volcanol charge next.
                                        if (isPhase(p, 1)) {
                                            int i = random();
                                            // Both flags are reset first, so values from an
                                            // earlier roll, or a huh left by the aerial combo,
                                            // don't carry into this choice.
                                            getPatch(p).YAMATO_VOLCANOL = false;
                                            getPatch(p).huh = false;
                                            if (i > 50) {
                                                getPatch(p).YAMATO_VOLCANOL = true;
                                                // huh is set only inside the > 50 branch, so this
                                                // roll never sets it without YAMATO_VOLCANOL.
                                                if (i <= 75) {
                                                    getPatch(p).huh = true;
                                                }
                                            }
                                            return true;
                                        }
                                        return false;
                                    })
                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            // YAMATO_VOLCANOL_CHARGE with SinStunImmunity 50 and
                                            // convert time 0.05f. A block lifts mob and target
                                            // together, and a hit moves the mob relative to the
                                            // target.
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 50);
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_VOLCANOL_CHARGE)
                                                    .setConvertTime(0.05f)
                                                    .setSpeed(1.0f)
                                                    .setStaminaCost(0.0f)
                                                    .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (ppp, target) -> {
                                                        if (target instanceof Player player) {
                                                            LivingEntity livingEntity = (LivingEntity) p.getOriginal();
                                                            // On a Player's block, the mob is moved up by 4
                                                            // through m_6027_ and gets VERTICALSTOP for 40
                                                            // ticks, and the target is pinned at that same
                                                            // height for 40 ticks. A mob at 64.0 ends with both
                                                            // at 68.0.
                                                            double y = livingEntity.m_20186_() + 4;
                                                            // 设置实体的位置
                                                            livingEntity.m_6027_(livingEntity.m_20185_(), y, livingEntity.m_20189_());
                                                            livingEntity.m_7292_(new MobEffectInstance(EFNMobEffectRegistry.VERTICALSTOP.get(), 40, 0));
                                                            addStopEffect(p, 40, y);
                                                        }
                                                    }))
                                                    .addHitEvent(LivingEntityPatchEvent.createBiEvent((ppp, target) -> {
                                                        LivingEntity livingEntity = (LivingEntity) p.getOriginal();
                                                        // On a hit, the mob's height becomes the target's
                                                        // m_20186_ + 2 and its other two coordinates stay
                                                        // the same; a target at 80.0 puts the mob at 82.0.
                                                        // This event fires for any target, not only players.
                                                        livingEntity.m_6027_(livingEntity.m_20185_(), target.m_20186_() + 2, livingEntity.m_20189_());
                                                    }));
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .custom((p) -> {
                                        // Open only for the 51-to-75 roll, when both
                                        // YAMATO_VOLCANOL and huh are set.
                                        if (getPatch(p).YAMATO_VOLCANOL && getPatch(p).huh) {
                                            return true;
                                        }
                                        return false;
                                    })
                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        // Two unconditioned pauses before ORBIT_1.
                                        if (p instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                            // ORBIT_1 raises standby as this combo's closer, so
                                            // the standby series can open afterwards.
                                            getPatch(p).standby = true;
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_ORBIT_1)
                                                    .setConvertTime(0.2f)
                                                    .setSpeed(1.0f)
                                                    .setStaminaCost(0.0f);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .custom((p) -> {
                                        // Gated on YAMATO_KILLERBEE, not on phase.
                                        if (!getPatch(p).YAMATO_KILLERBEE) {
                                            return true;
                                        }
                                        return false;
                                    })
                            )


            )


                    .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                            .weight(100.0F).cooldown(30).canBeInterrupted(false).looping(false)
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        // Opener of the judgement-cut-end combo. An upper slash
                                        // lifts mob and target, and then AERIALRAVE_AUTO3 sets
                                        // DMC5_V_JC depending on whether it is blocked. That flag
                                        // leads either to YAMATO_JUDGEMENT_CUT_END or to an upward
                                        // step and YAMATO_KILLERBEE. YAMATO_REPAIDSLASH_MOB and a
                                        // volcanol/flare-cut closer follow.
                                        if (p instanceof IAdvancedCapability iac) {
                                            setSwitchGuard(p, false);
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .withinDistance(0.0F, 3.5F)
                                    .custom((p) -> {
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })

                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        // switch_guard is cleared before the instanceof test, so
                                        // it is cleared for any AbyssWatcherPatch, not only one
                                        // with IAdvancedCapability.
                                        getPatch(p).switch_guard = false;
                                        if (p instanceof IAdvancedCapability iac) {
                                            // A second 1-length strafe with SinStunImmunity 30,
                                            // gated on phase only.
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .custom((p) -> {
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })

                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                            // YAMATO_UPPERSLASH at speed 0.9f. At 0.3f the mob
                                            // rises by 3 and both mob and target are held for 30
                                            // ticks.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_UPPERSLASH)
                                                    .setConvertTime(0.2f)
                                                    .setSpeed(0.9f)
                                                    .setStaminaCost(0.0f)
                                                    .addTimeStampedEvents(
                                                            LivingEntityPatchEvent.createTimeStampedEvent(0.3f, (patch) -> {
                                                                LivingEntity livingEntity = (LivingEntity) p.getOriginal();
                                                                // y is the mob's height before the move, so the
                                                                // target is pinned at y + 3, where the mob now is. A
                                                                // mob at 66.5 ends with both at 69.5.
                                                                double y = livingEntity.m_20186_();
                                                                // 设置实体的位置
                                                                livingEntity.m_6027_(livingEntity.m_20185_(), livingEntity.m_20186_() + 3, livingEntity.m_20189_());
                                                                livingEntity.m_7292_(new MobEffectInstance(EFNMobEffectRegistry.VERTICALSTOP.get(), 30, 0));
                                                                addStopEffect(p, 30, y + 3);
                                                            })
                                                    );
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .withinDistance(0.0F, 3.5F)
                                    .custom((p) -> {
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })

                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                            // DMC5_V_JC is set to true as AERIALRAVE_AUTO3 starts.
                                            // A Player's block resets it, which turns the next
                                            // step into the red-warning upward step instead of the
                                            // judgement cut end.
                                            getPatch(p).DMC5_V_JC = true;
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_AERIALRAVE_AUTO3)
                                                    .setConvertTime(0.2f)
                                                    .setSpeed(1.0f)
                                                    .setStaminaCost(0.0f)
                                                    .addTimeStampedEvents(
                                                            LivingEntityPatchEvent.createTimeStampedEvent(0.28f, (patch) -> {
                                                                // At 0.28f the stop effects from the upper slash are
                                                                // cleared on the mob and, after a null check, on the
                                                                // target.
                                                                clearStopEffect((LivingEntity) p.getOriginal());
                                                                if (p.getTarget() != null) {
                                                                    clearStopEffect((LivingEntity) p.getTarget());
                                                                }
                                                            })
                                                    ).addBlockedEvents(
                                                            LivingEntityPatchEvent.createBlockedEvent(true, (ppp, target) -> {
                                                                if (target instanceof Player player) {
                                                                    getPatch(p).DMC5_V_JC = false;
                                                                    PlayerPatch<?> playerpatch = (PlayerPatch<?>) EpicFightCapabilities.getPlayerPatch(player);
                                                                    // The blocking player plays PARRY_BREAK5 with 0.0F
                                                                    // after the flag is cleared.
                                                                    playerpatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK5, 0.0F);
                                                                }
                                                            })
                                                    );
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .custom((p) -> {
                                        if (!getPatch(p).YAMATO_KILLERBEE) {
                                            return true;
                                        }
                                        return false;
                                    })

                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        // Pause with SinStunImmunity 20 between the aerial rave
                                        // and the DMC5_V_JC branch.
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 20);
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            // SinStunImmunity 30 is applied before the branch, and
                                            // the judgement cut branch applies it again with 40.
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                            // If the aerial rave was not blocked (DMC5_V_JC true),
                                            // the black warning and YAMATO_JUDGEMENT_CUT_END play
                                            // with convert time 0.8f. If it was blocked (false),
                                            // the red warning and YAMATO_STEP_U play with convert
                                            // time 0.0f.
                                            if (getPatch(p).DMC5_V_JC) {
                                                Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 40);
                                                danger(p, StarsParticleType.DANGER_BLACK.get());
                                                AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_JUDGEMENT_CUT_END)
                                                        .setConvertTime(0.8f)
                                                        .setSpeed(1.0f)
                                                        .setStaminaCost(0.0f);
                                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                            } else {
                                                danger(p, StarsParticleType.DANGER_RED.get());
                                                AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_U)
                                                        .setConvertTime(0.0f)
                                                        .setSpeed(1.0f)
                                                        .setStaminaCost(0.0f);
                                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                            }
                                        }
                                    })
                                    .custom((p) -> {
                                        if (!getPatch(p).YAMATO_KILLERBEE) {
                                            return true;
                                        }
                                        return false;
                                    })

                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoYMDAnimations.YAMATO_KILLERBEE)
                                                    .setConvertTime(0.3f)
                                                    .setSpeed(1.0f)
                                                    .setStaminaCost(0.0f);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .custom((p) -> {
                                        // The YAMATO_KILLERBEE animation plays only when DMC5_V_JC
                                        // is false, that is after a block led to the upward step.
                                        if (!getPatch(p).DMC5_V_JC) {
                                            return true;
                                        }
                                        return false;
                                    })

                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        // Three unconditioned pauses, the first with
                                        // SinStunImmunity 20.
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 20);
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                            // The red warning is sent as YAMATO_REPAIDSLASH_MOB
                                            // starts with convert time 0.4f, and at 0.35f the mob
                                            // switches to BIPED_HOLD_LONGSWORD.
                                            danger(p, StarsParticleType.DANGER_RED.get());
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoYMDAnimations.YAMATO_REPAIDSLASH_MOB)
                                                    .setConvertTime(0.4f)
                                                    .setSpeed(1.0f)
                                                    .setStaminaCost(0.0f)
                                                    .addTimeStampedEvents(
                                                            LivingEntityPatchEvent.createTimeStampedEvent(0.35f, patch -> p.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f))
                                                    );
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .custom((p) -> {
                                        // Gated on the YAMATO_KILLERBEE flag, which this combo
                                        // doesn't write even though it plays the animation of that
                                        // name.
                                        if (!getPatch(p).YAMATO_KILLERBEE) {
                                            return true;
                                        }
                                        return false;
                                    })

                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            // standby is raised as the closer starts, whichever
                                            // branch is taken.
                                            getPatch(p).standby = true;
                                            // Plays YAMATO_VOLCANOL with SinStunImmunity 15 when
                                            // the flag is set, and a Player's block then triggers
                                            // PARRY_BREAK2. Otherwise it plays YAMATO_FLARECUT
                                            // with SinStunImmunity 10 and convert time 0.15f.
                                            if (getPatch(p).YAMATO_VOLCANOL) {
                                                Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 15);
                                                AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_VOLCANOL)
                                                        .setConvertTime(0.25f)
                                                        .setSpeed(1.0f)
                                                        .setStaminaCost(0.0f)
                                                        .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (ppp, target) -> {
                                                            if (target instanceof Player player) {
                                                                PlayerPatch<?> playerpatch = (PlayerPatch<?>) EpicFightCapabilities.getPlayerPatch(player);
                                                                playerpatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK2, 0.0F);
                                                            }
                                                        }));
                                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                            } else {
                                                Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 10);
                                                AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_FLARECUT)
                                                        .setConvertTime(0.15f)
                                                        .setSpeed(1.0f)
                                                        .setStaminaCost(0.0f);
                                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                            }
                                        }
                                    })
                                    .custom((p) -> {
                                        // Here the roll sets YAMATO_VOLCANOL for 1 to 50, the
                                        // opposite half from the judgement cut combo's > 50, with
                                        // the same 50% chance. This step neither reads nor resets
                                        // huh.
                                        if (isPhase(p, 1)) {
                                            int i = random();
                                            getPatch(p).YAMATO_VOLCANOL = false;
                                            if (i <= 50) {
                                                getPatch(p).YAMATO_VOLCANOL = true;
                                            }
                                            return true;
                                        }
                                        return false;
                                    })
                            )


            )


                    .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                            .weight(100.0F).cooldown(30).canBeInterrupted(false).looping(false)
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        // Opener of the last combo: FLARECUT_REPAID without
                                        // setting YAMATO_KILLERBEE, then ORBIT_1, the aerial
                                        // raves, YAMATO_HELMBREAKER, EXTEND_AUTO4 and
                                        // EXTEND_AUTO5. The opener clears switch_guard, takes
                                        // SinStunImmunity 30 and strafes for 1, within 3.5F and in
                                        // phase 1.
                                        if (p instanceof IAdvancedCapability iac) {
                                            getPatch(p).switch_guard = false;
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .withinDistance(0.0F, 3.5F)
                                    .custom((p) -> {
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })

                            )

                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            // Unlike the flare cut in the launcher combo, this
                                            // step doesn't set YAMATO_KILLERBEE to true first, so
                                            // a block here can only lower the flag.
                                            double y = ((PathfinderMob) p.getOriginal()).m_20186_();
                                            // y is read before FLARECUT_REPAID plays and is
                                            // captured for the block handler, as in the launcher
                                            // combo.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_FLARECUT_REPAID)
                                                    .setConvertTime(0.15f)
                                                    .setSpeed(1.0f)
                                                    .setStaminaCost(0.0f)
                                                    .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (ppp, target) -> {
                                                                if (target instanceof Player player) {
                                                                    PlayerPatch playerpatch = EpicFightCapabilities.getPlayerPatch(player);
                                                                    AnimationPlayer animPlayer = p.getAnimator().getPlayerFor(null);
                                                                    DynamicAnimation currentAnim = animPlayer.getAnimation().get();
                                                                    // 检查是否是 AttackAnimation
                                                                    if (currentAnim instanceof AttackAnimation) {
                                                                        AttackAnimation attackAnim = (AttackAnimation) currentAnim;
                                                                        // 获取当前时间
                                                                        float elapsedTime = animPlayer.getElapsedTime();
                                                                        // 获取当前阶段的顺序
                                                                        int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
                                                                        // A first-phase block (index 0) clears
                                                                        // YAMATO_KILLERBEE and pins the target at the
                                                                        // starting height + 3 for 100 ticks, twice the
                                                                        // launcher's 50. A block in a later phase instead
                                                                        // plays PARRY_BREAK_BOSS_NOPE on the player. Neither
                                                                        // happens if the mob's current animation isn't an
                                                                        // AttackAnimation.
                                                                        if (phaseIndex == 0) {
                                                                            getPatch(p).YAMATO_KILLERBEE = false;
                                                                            addStopEffect(p, 100, y + 3);
                                                                        } else {
                                                                            playerpatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS_NOPE, 0.0F);
                                                                        }
                                                                    }
                                                                }
                                                            })
                                                    ).addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(1.2f, (o) -> {
                                                        ((PathfinderMob) p.getOriginal()).m_7292_(new MobEffectInstance(EFNMobEffectRegistry.VERTICALSTOP.get(), 105, 0));
                                                    }));
                                            // Independently of blocks, the mob gets VERTICALSTOP
                                            // for 105 ticks at 1.2f.
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .custom((p) -> {
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })

                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            // Three unconditioned pauses with SinStunImmunity 20,
                                            // 10 and 20; the middle one is a 1-length strafe.
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 20);
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 10);
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 20);
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                            // ORBIT_1 with SinStunImmunity 30 and convert time
                                            // 0.2f, in phase 1; here it doesn't raise standby.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_ORBIT_1)
                                                    .setConvertTime(0.2f)
                                                    .setSpeed(1.0f)
                                                    .setStaminaCost(0.0f);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .custom((p) -> {
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })
                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        // This pause is gated on YAMATO_KILLERBEE instead of
                                        // phase, so the flag's value after the flare cut's block
                                        // handling decides whether it opens.
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 20);
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .custom((p) -> {
                                        if (!getPatch(p).YAMATO_KILLERBEE) {
                                            return true;
                                        }
                                        return false;
                                    })
                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 20);
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .custom((p) -> {
                                        // Two phase-gated pauses follow.
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })
                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .custom((p) -> {
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                            // AERIALRAVE_AUTO1 with convert time 0.15f and
                                            // SinStunImmunity 30.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_AERIALRAVE_AUTO1)
                                                    .setConvertTime(0.15f)
                                                    .setSpeed(1.0f)
                                                    .setStaminaCost(0.0f);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .custom((p) -> {
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })
                                    .custom((p) -> {
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                            // AERIALRAVE_AUTO2 with convert time 0.1f and
                                            // SinStunImmunity 30.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_AERIALRAVE_AUTO2)
                                                    .setConvertTime(0.1f)
                                                    .setSpeed(1.0f)
                                                    .setStaminaCost(0.0f);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .custom((p) -> {
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })


                            )


                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            // Two unconditioned pauses with SinStunImmunity 10 and
                                            // 20.
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 10);
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 20);
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )

                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                            // AERIALRAVE_AUTO3 with no check of its own, and a
                                            // Player's block plays PARRY_BREAK_BOSS_NOPE. Unlike
                                            // the other AERIALRAVE_AUTO3 steps, it neither clears
                                            // stop effects nor sets a flag.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_AERIALRAVE_AUTO3)
                                                    .setConvertTime(0.15f)
                                                    .setSpeed(1.0f)
                                                    .setStaminaCost(0.0f)
                                                    .addBlockedEvents(
                                                            LivingEntityPatchEvent.createBlockedEvent(true, (ppp, target) -> {
                                                                if (target instanceof Player player) {
                                                                    PlayerPatch<?> playerpatch = (PlayerPatch<?>) EpicFightCapabilities.getPlayerPatch(player);
                                                                    playerpatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS_NOPE, 0.0F);
                                                                }
                                                            })
                                                    );
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            // Sends the blue warning during this pause, before
                                            // YAMATO_HELMBREAKER.
                                            danger(p, StarsParticleType.DANGER_BLUE.get());
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )

                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            // A 1-length strafe with SinStunImmunity 30.
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            // YAMATO_HELMBREAKER: the mob first gets VERTICALSTOP
                                            // for 5 ticks. Stop effects on both sides are cleared
                                            // at 0.38f, or earlier if a Player blocks, in which
                                            // case the player also plays PARRY_BREAK_BOSS_NOPE.
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
                                            ((PathfinderMob) p.getOriginal()).m_7292_(new MobEffectInstance(EFNMobEffectRegistry.VERTICALSTOP.get(), 5, 0));
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_HELMBREAKER)
                                                    .setConvertTime(0.2f)
                                                    .setSpeed(1.0f)
                                                    .setStaminaCost(0.0f)
                                                    .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (ppp, target) -> {
                                                        if (target instanceof Player player) {
                                                            PlayerPatch<?> playerpatch = (PlayerPatch<?>) EpicFightCapabilities.getPlayerPatch(player);
                                                            // On a block, the effects are cleared before the
                                                            // parry animation plays on the player.
                                                            clearStopEffect((LivingEntity) p.getOriginal());
                                                            if (p.getTarget() != null) {
                                                                clearStopEffect((LivingEntity) p.getTarget());
                                                            }
                                                            playerpatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS_NOPE, 0.0F);
                                                        }
                                                    })).addTimeStampedEvents(
                                                            LivingEntityPatchEvent.createTimeStampedEvent(0.38f, (patch) -> {
                                                                // The timed clear at 0.38f runs whether or not a
                                                                // block happened, so a block before that point
                                                                // simply clears the effects twice.
                                                                clearStopEffect((LivingEntity) p.getOriginal());
                                                                if (p.getTarget() != null) {
                                                                    clearStopEffect((LivingEntity) p.getTarget());
                                                                }
                                                            })
                                                    );
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .custom((p) -> {
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })

                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            // Three unconditioned pauses lead into EXTEND_AUTO4.
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )


                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 20);
                                            // EXTEND_AUTO4 with SinStunImmunity 20, convert time
                                            // 0.15f and speed 0.9f, in phase 1. Unlike in the
                                            // first two combos, there is no distance limit here.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_EXTEND_AUTO4)
                                                    .setConvertTime(0.15f)
                                                    .setSpeed(0.9f)
                                                    .setStaminaCost(0.0f);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .custom((p) -> {
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })
                            )

                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            // Three more unconditioned pauses before the closer.
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )


                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 10);
                                            // standby is raised as EXTEND_AUTO5 starts; this is
                                            // the only EXTEND_AUTO5 closer that does so.
                                            getPatch(p).standby = true;
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_EXTEND_AUTO5)
                                                    .setConvertTime(0.15f)
                                                    .setSpeed(0.9f)
                                                    .setStaminaCost(0.0f)
                                                    .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (ppp, target) -> {
                                                        // A Player's block plays PARRY_BREAK_BOSS_NOPE, as
                                                        // in the first two combos.
                                                        if (target instanceof Player player) {
                                                            PlayerPatch<?> playerpatch = (PlayerPatch<?>) EpicFightCapabilities.getPlayerPatch(player);
                                                            playerpatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS_NOPE, 0.0F);
                                                        }
                                                    }));
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })
                                    .custom((p) -> {
                                        if (isPhase(p, 1)) {
                                            return true;
                                        }
                                        return false;
                                    })
                            )


            )

                    .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                            .weight(1000000.0F).cooldown(10).canBeInterrupted(false).looping(false)
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                            .tryProcessSetHurtResistLevel(2)
                                            .behavior((p) -> {
                                                // Phase-two change. switch_guard is cleared before
                                                // the instanceof test, and the step strafes for 1
                                                // with SinStunImmunity 20, limited to 3.5F.
                                                getPatch(p).switch_guard = false;
                                                if (p instanceof IAdvancedCapability iac) {
                                                    Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 20);
                                                    WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0).setClockwise(0);
                                                    iac.actStrafing(wanderMotionSet);
                                                }
                                            })
                                            .withinDistance(0.0F, 3.5F)
                                            .custom((p) -> {
                                                // Open while p2 is false and m_21223_() * 3 <=
                                                // m_21233_() * 2, meaning the first value is at most
                                                // two thirds of the second. With 200 and 300, 600 <=
                                                // 600 passes; with 201 and 300, 603 > 600 fails.
                                                // Comparing products avoids a division.
                                                if (!isP2(p) && ((PathfinderMob) p.getOriginal()).m_21223_() * 3.0f <= ((PathfinderMob) p.getOriginal()).m_21233_() * 2.0f) {

                                                    return true;
                                                }
                                                return false;
                                            })

                            )

                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            // Stamina is set to 200.0f at the start of the change.
                                            getPatch(p).setStamina(200.0f);
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 40);
                                            // The same upper slash lift as in the
                                            // judgement-cut-end combo: at 0.3f the mob rises by 3
                                            // and both are held at y + 3 for 30 ticks. Here it
                                            // takes SinStunImmunity 40.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_UPPERSLASH)
                                                    .setConvertTime(0.2f)
                                                    .setSpeed(0.9f)
                                                    .setStaminaCost(0.0f)
                                                    .addTimeStampedEvents(
                                                            LivingEntityPatchEvent.createTimeStampedEvent(0.3f, (patch) -> {
                                                                LivingEntity livingEntity = (LivingEntity) p.getOriginal();
                                                                double y = livingEntity.m_20186_();
                                                                // 设置实体的位置
                                                                livingEntity.m_6027_(livingEntity.m_20185_(), livingEntity.m_20186_() + 3, livingEntity.m_20189_());
                                                                livingEntity.m_7292_(new MobEffectInstance(EFNMobEffectRegistry.VERTICALSTOP.get(), 30, 0));
                                                                addStopEffect(p, 30, y + 3);
                                                            })
                                                    );
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 40);
                                            // AERIALRAVE_AUTO3 clears the stop effects at 0.28f,
                                            // and a Player's block plays PARRY_BREAK5 without
                                            // touching any flag.
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNYamatoAnimations.YAMATO_AERIALRAVE_AUTO3)
                                                    .setConvertTime(0.2f)
                                                    .setSpeed(1.0f)
                                                    .setStaminaCost(0.0f)
                                                    .addTimeStampedEvents(
                                                            LivingEntityPatchEvent.createTimeStampedEvent(0.28f, (patch) -> {
                                                                clearStopEffect((LivingEntity) p.getOriginal());
                                                                if (p.getTarget() != null) {
                                                                    clearStopEffect((LivingEntity) p.getTarget());
                                                                }
                                                            })
                                                    ).addBlockedEvents(
                                                            LivingEntityPatchEvent.createBlockedEvent(true, (ppp, target) -> {
                                                                if (target instanceof Player player) {
                                                                    PlayerPatch<?> playerpatch = (PlayerPatch<?>) EpicFightCapabilities.getPlayerPatch(player);
                                                                    playerpatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK5, 0.0F);
                                                                }
                                                            })
                                                    );
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 20);
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })


                            )
                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(1)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 40);
                                            // Sends the black warning and plays
                                            // YAMATO_JUDGEMENT_CUT_END with convert time 1.0f,
                                            // longer than the 0.8f used in the judgement-cut-end
                                            // combo.
                                            danger(p, StarsParticleType.DANGER_BLACK.get());
                                            AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_JUDGEMENT_CUT_END)
                                                    .setConvertTime(1.0f)
                                                    .setSpeed(1.0f)
                                                    .setStaminaCost(0.0f);
                                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                        }
                                    })


                            )

                            .nextBehavior(new AdvancedBehaviorBuilder()
                                    .tryProcessSetHurtResistLevel(2)
                                    .behavior((p) -> {
                                        if (p instanceof IAdvancedCapability iac) {
                                            Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 20);
                                            // p2 is written only in this final step, so if the
                                            // series stopped earlier, the change's check could
                                            // pass again. The m_21051_(Attributes.f_22281_)
                                            // attribute then gets m_22100_(12), and the main hand
                                            // gets a new YAMATO_DMC5 stack through m_21008_.
                                            getPatch(p).p2 = true;
                                            ((PathfinderMob) p.getOriginal()).m_21051_(Attributes.f_22281_).m_22100_(12);
                                            ((PathfinderMob) p.getOriginal()).m_21008_(InteractionHand.MAIN_HAND, new ItemStack(DMCItems.YAMATO_DMC5.get()));
                                            // modifyLivingMotionByCurrentItem(true) is called
                                            // after the item is placed in the main hand.
                                            getPatch(p).modifyLivingMotionByCurrentItem(true);
                                            // The change ends with a 2-length strafe, and no check
                                            // is attached after the first step of this series.
                                            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0);
                                            iac.actStrafing(wanderMotionSet);
                                        }
                                    })
                            )

            );
}
