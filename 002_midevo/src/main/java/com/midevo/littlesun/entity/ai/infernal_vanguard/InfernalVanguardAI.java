/*
 * Builds the combat behavior table for a tachi-wielding mob, published as the static TACHI
 * builder, plus helpers that read and write the phase, standby and NF_TACHI_DASH fields kept on
 * InfernalVanguardPatch. A guard step moves the patch into phase 1, and most attack steps in the
 * other series require phase 1; within this class only that guard check sets it. A blocked
 * RUSHING_TEMPO3 strike sets standby, which opens a strafing series that sets NF_TACHI_DASH, which
 * in turn opens the dash-and-rush series, so those three run in that order. Every lambda passed to
 * behavior(...) acts only when the patch implements IAdvancedCapability.
 */
package com.midevo.littlesun.entity.ai.infernal_vanguard;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.littlesun.entity.ai.Buff;
import com.guhao.stars.regirster.StarsParticleType;
import com.guhao.stars.regirster.StarsSounds;
import com.hm.efn.gameasset.animations.EFNSkillAnimations;
import com.hm.efn.gameasset.animations.EFNTachiAnimations;
import com.hm.efn.registries.EFNMobEffectRegistry;
import com.nameless.indestructible.api.animation.types.LivingEntityPatchEvent;
import com.nameless.indestructible.world.ai.CombatBehaviors.AdvancedBehaviorBuilder;
import com.nameless.indestructible.world.ai.CombatBehaviors.AnimationMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotion;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.WanderMotionSet;
import com.nameless.indestructible.world.capability.Utils.IAdvancedCapability;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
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

/**
 * Holds only static members; TACHI is built once during class initialisation, calling
 * createGuardBehaviorBeaten then, while getPatch, isPhase and the other helpers run later inside
 * the lambdas against whichever patch is being evaluated.
 */
public class InfernalVanguardAI {
    /**
     * Builds the guard step that opens the first series. Its custom check both decides and
     * mutates: on success it sets phase 1. Example: target is a player at level 2, mob lacks
     * STUN_IMMUNITY, phase 0 gives true and phase becomes 1; the same player at level 3 with phase
     * 0 gives false; with phase 2 any player target gives true.
     */
    private static CombatBehaviors.Behavior.Builder<HumanoidMobPatch<?>> createGuardBehaviorBeaten() {
        AdvancedBehaviorBuilder<HumanoidMobPatch<?>> builder = new AdvancedBehaviorBuilder<>();
        GuardMotion uchigatanaGuard = new GuardMotion(Animations.LONGSWORD_GUARD, true, 0.7F);
        // One guard set shared by every evaluation of this behavior: LONGSWORD_GUARD with true and
        // 0.7F, two parries, stun immunity time 17. The same instance is handed to
        // tryProcessGuardMotion below, so the field writes inside the check change what that step
        // uses.
        GuardMotionSet guardMotionSet = GuardMotionSet.create(7).setParryTimes(2).setSpecificGuardMotion(uchigatanaGuard).setStunImmunityTime(17);

        builder.custom((entityPatch) -> {
            Random rand = new Random();
            rand.nextInt(100);
            int guard = 2;

            // Rewrites the guard motion and the two parries on the shared set each time the check
            // runs, before the outcome is decided.
            guardMotionSet.guard_motion = uchigatanaGuard;
            guardMotionSet.parry_times = guard;
            // A target that is not a Player, including a null target, falls through to false.
            LivingEntity livingEntity = entityPatch.getTarget();
            if (livingEntity instanceof Player player) {
                PlayerPatch playerPatch = (PlayerPatch) EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
                InfernalVanguardPatch infernalVanguardPatch = (InfernalVanguardPatch) entityPatch;
                int playerLevel = playerPatch.getEntityState().getLevel();
                // playerLevel must be exactly 1 or 2 and joins the missing-STUN_IMMUNITY test with
                // &&; the phase-2 test is an alternative that ignores both.
                boolean shouldUpdateState = (!((PathfinderMob) entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) && (playerLevel > 0 && playerLevel < 3)) || isPhase(entityPatch, 2);

                if (shouldUpdateState) {
                    setPhase(entityPatch, 1);
                    return true;
                }
            }

            return false;
        });
        // Process steps run in this order: hurt-resist level 2, the shared guard set, then the
        // custom animation call.
        builder.tryProcessSetHurtResistLevel(2);
        builder.tryProcessGuardMotion(guardMotionSet);
        // Plays LONGSWORD_GUARD with 0.0F through a raw HumanoidMobPatch cast.
        builder.tryProcessCustomBehavior((entityPatch)
                -> {
            ((HumanoidMobPatch) entityPatch).playAnimationSynchronized(Animations.LONGSWORD_GUARD, 0.0F);
        });
        // The step is usable only within distance 0 to 4 of the target.
        builder.withinDistance(0.0F, 4.0F);
        builder.process();
        return builder;
    }

    /**
     * Unchecked cast: a patch that is not an InfernalVanguardPatch throws ClassCastException here,
     * and so in isPhase and at every standby or NF_TACHI_DASH access below.
     */
    public static InfernalVanguardPatch getPatch(EntityPatch entityPatch) {
        return (InfernalVanguardPatch) entityPatch;
    }

    /**
     * Unlike getPatch, silently ignores other patch types instead of throwing.
     */
    public static void setPhase(EntityPatch entityPatch, int phase) {
        if (entityPatch instanceof InfernalVanguardPatch infernalVanguardPatch) {
            infernalVanguardPatch.setPhase(phase);
        }
    }

    /**
     * Exact comparison; for example, a patch in phase 2 answers false to isPhase(p, 1), so the
     * phase-1 attack steps stay closed until the guard check rewrites 2 to 1.
     */
    public static boolean isPhase(EntityPatch entityPatch, int phase) {
        return getPatch(entityPatch).getPhase() == phase;
    }

    /**
     * Applies MobEffects.f_19619_ for 30 ticks at amplifier 3 to the patch's entity; the long
     * combo calls it at three of its strafes, each time together with Buff.StunImmunity of 40.
     */
    public static void addBuff(LivingEntityPatch livingEntityPatch) {
        LivingEntity livingEntity = (LivingEntity) livingEntityPatch.getOriginal();
        livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 30, 3));
    }

    /**
     * Warns nearby players: plays StarsSounds.DANGER at the entity and places a particleType
     * particle on each matched player. The rush step of the dash series calls it with
     * StarsParticleType.DANGER.
     */
    public static void danger(LivingEntityPatch entityPatch, SimpleParticleType particleType) {
        // Returns at once when the level's f_46443_ flag is true; the rest also needs the level to
        // be a ServerLevel, since m_8767_ is called on that type.
        if ((entityPatch.getOriginal()).m_9236_().f_46443_) {
            return;
        }

        if (entityPatch.getOriginal().m_9236_() instanceof ServerLevel serverLevel) {
            // Passes a null source, SoundSource.BLOCKS, then 10.0F and 1.0F as the final two
            // arguments.
            entityPatch.getOriginal().m_9236_().m_5594_(null, entityPatch.getOriginal().m_20183_(), StarsSounds.DANGER.get(), SoundSource.BLOCKS, 10.0F, 1.0F);

            // The search box is the entity's m_20191_ box grown by 20.0 through m_82400_; a player
            // inside it counts only when m_5833_ is false and m_6084_ is true.
            AABB aabb = entityPatch.getOriginal().m_20191_().m_82400_(20.0);
            List<Player> list = entityPatch.getOriginal().m_9236_().m_6443_(Player.class, aabb, (player1) -> {
                return !player1.m_5833_() && player1.m_6084_();
            });
            Iterator iterator = list.iterator();

            // One call per matched player at that player's own coordinates, with 1 and four zeros
            // as the remaining arguments; an empty list sends nothing, but the sound above has
            // already played.
            while (iterator.hasNext()) {
                Player player = (Player) iterator.next();
                serverLevel.m_8767_(particleType, player.m_20185_(), player.m_20186_(), player.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
            }
        }

    }

    /**
     * Six series: guard (weight 10000, cooldown 8), two TACHI combos (100, cooldown 15 each), the
     * standby strafe (100000, cooldown 10), the dash-and-rush (100000, cooldown 10) and the long
     * combo (100, cooldown 20). None can be interrupted or loops, and the two 100000-weight series
     * are gated by one-shot flags in their first step.
     */
    public static final CombatBehaviors.Builder<HumanoidMobPatch<?>> TACHI = CombatBehaviors.builder().newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(10000.0F).cooldown(8).canBeInterrupted(false).looping(false).nextBehavior(createGuardBehaviorBeaten()).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(1).behavior((entityPatch) -> {
        // Second guard-series step: a strafe of 1 at hurt-resist level 1 with forward 0.0F and
        // clockwise -0.0F, which equals 0.0F.
        if (entityPatch instanceof IAdvancedCapability iac) {
            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(-0.0F);
            iac.actStrafing(wanderMotionSet);
        }

    }).custom((entityPatch) -> {
        // This check grants the immunity itself: with STUN_IMMUNITY absent it calls
        // Buff.StunImmunity with 60 and passes; with it present it fails and grants nothing.
        if (!((PathfinderMob) entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())) {
            Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 60);
            return true;
        }

        return false;
    }))).newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(100.0F).cooldown(15).canBeInterrupted(false).looping(false).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
        if (entityPatch instanceof IAdvancedCapability iac) {
            // Zero stamina cost at speed 0.85; at time 0.7 the entity switches to
            // BIPED_HOLD_LONGSWORD with 0.0F. The event uses the captured entityPatch, not its own
            // patch argument.
            AnimationMotionSet motionSet = AnimationMotionSet.create(Animations.TACHI_AUTO1).setConvertTime(0.1F).setSpeed(0.85F).setStaminaCost(0.0F).addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(0.7F, (patch) -> {
                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
            }));
            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
        }

    }).withinDistance(0.0F, 3.0F).custom((entityPatch) -> {
        // Attack steps pass only in phase 1.
        if (isPhase(entityPatch, 1)) {
            return true;
        }

        return false;
    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(1).behavior((entityPatch) -> {
        if (entityPatch instanceof IAdvancedCapability iac) {
            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
            iac.actStrafing(wanderMotionSet);
        }
    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(1).behavior((entityPatch) -> {
        if (entityPatch instanceof IAdvancedCapability iac) {
            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
            iac.actStrafing(wanderMotionSet);
        }
    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
        if (entityPatch instanceof IAdvancedCapability iac) {
            // This AUTO2 has no withinDistance, so the phase check is its only gate; its hold
            // switch fires at 0.75.
            AnimationMotionSet motionSet = AnimationMotionSet.create(Animations.TACHI_AUTO2).setConvertTime(0.05F).setSpeed(0.85F).setStaminaCost(0.0F).addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(0.75F, (patch) -> {
                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
            }));
            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
        }
    }).custom((entityPatch) -> {
        if (isPhase(entityPatch, 1)) {
            return true;
        }

        return false;
    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(1).behavior((entityPatch) -> {
        if (entityPatch instanceof IAdvancedCapability iac) {
            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
            iac.actStrafing(wanderMotionSet);
        }
    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(1).behavior((entityPatch) -> {
        if (entityPatch instanceof IAdvancedCapability iac) {
            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
            iac.actStrafing(wanderMotionSet);
        }
    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
        if (entityPatch instanceof IAdvancedCapability iac) {
            // AUTO3 switches to the hold pose earlier, at 0.6.
            AnimationMotionSet motionSet = AnimationMotionSet.create(Animations.TACHI_AUTO3).setConvertTime(0.05F).setSpeed(0.85F).setStaminaCost(0.0F).addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(0.6F, (patch) -> {
                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
            }));
            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
        }
    }).withinDistance(0.0F, 3.5F).custom((entityPatch) -> {
        if (isPhase(entityPatch, 1)) {
            return true;
        }

        return false;
    }))).newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(100.0F).cooldown(15).canBeInterrupted(false).looping(false).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
        if (entityPatch instanceof IAdvancedCapability iac) {
            AnimationMotionSet motionSet = AnimationMotionSet.create(Animations.TACHI_AUTO2).setConvertTime(0.1F).setSpeed(0.85F).setStaminaCost(0.0F).addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(0.7F, (patch) -> {
                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
            }));
            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
        }

    }).withinDistance(0.0F, 3.0F).custom((entityPatch) -> {
        if (isPhase(entityPatch, 1)) {
            return true;
        }

        return false;
    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(1).behavior((entityPatch) -> {
        if (entityPatch instanceof IAdvancedCapability iac) {
            WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0.0F).setClockwise(0.0F);
            iac.actStrafing(wanderMotionSet);
        }
    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(1).behavior((entityPatch) -> {
        if (entityPatch instanceof IAdvancedCapability iac) {
            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
            iac.actStrafing(wanderMotionSet);
        }
    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
        if (entityPatch instanceof IAdvancedCapability iac) {
            AnimationMotionSet motionSet = AnimationMotionSet.create(Animations.TACHI_AUTO3).setConvertTime(0.05F).setSpeed(0.85F).setStaminaCost(0.0F).addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(0.75F, (patch) -> {
                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
            }));
            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
        }
    }).custom((entityPatch) -> {
        if (isPhase(entityPatch, 1)) {
            return true;
        }

        return false;
    }))).newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(100000.0F).cooldown(10).canBeInterrupted(false).looping(false).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
        if (entityPatch instanceof IAdvancedCapability iac) {
            // Set here so the first check of the dash series can pass afterward.
            getPatch(entityPatch).NF_TACHI_DASH = true;
            Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
            Random random = new Random();
            // p falls in 1 to 100; 1 to 50 maps to +1 and 51 to 100 to -1, an even split. Example:
            // p = 73 gives -1, so clockwise is -0.4F.
            int p = random.nextInt(100) + 1;

            if (p <= 50) {
                p = 1;
            } else {
                p = -1;
            }

            // create(25) with inaction time 25, no forward movement and sideways speed of plus or
            // minus 0.4.
            WanderMotionSet wanderMotionSet1 = WanderMotionSet.create(25).setInactionTime(25).setForwardDirection(-0.0F).setClockwise(0.4F * (float) p);
            iac.actStrafing(wanderMotionSet1);
        }

    }).custom((entityPatch) -> {
        // Consumes the flag set by the blocked RUSHING_TEMPO3 strike: the first passing check
        // clears it, so one block yields one run.
        if (getPatch(entityPatch).standby) {
            getPatch(entityPatch).standby = false;
            return true;
        }

        return false;
    }))).newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(100000.0F).cooldown(10).canBeInterrupted(false).looping(false).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
        // Calls m_21195_ with SIN_STUN_IMMUNITY before Buff.SinStunImmunity with 40; the rush
        // step's blocked handler below makes the same m_21195_ call.
        if (entityPatch instanceof IAdvancedCapability iac) {
            ((PathfinderMob) entityPatch.getOriginal()).m_21195_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get());
            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNTachiAnimations.NF_TACHI_DASH).setConvertTime(0.15F).setSpeed(0.85F).setStaminaCost(0.0F);
            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
        }

    }).withinDistance(0.0F, 5.0F).custom((entityPatch) -> {
        // Consumes NF_TACHI_DASH from the standby series; clearing it on a pass keeps the dash
        // from repeating until a new standby.
        if (getPatch(entityPatch).NF_TACHI_DASH) {
            getPatch(entityPatch).NF_TACHI_DASH = false;
            return true;
        }

        return false;
    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
        if (entityPatch instanceof IAdvancedCapability iac) {
            // Rush step order: Buff.SinStunImmunity with 20, the danger warning, then
            // RUSHING_TEMPO2 with a longer 0.4 convert time.
            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
            danger(entityPatch, StarsParticleType.DANGER.get());
            // Blocked handler created with true: when the blocked target is a Player, the entity's
            // SIN_STUN_IMMUNITY goes to m_21195_ and the player plays PARRY_BREAK_BOSS with 0.0F;
            // other targets trigger nothing.
            AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.RUSHING_TEMPO2).setConvertTime(0.4F).setSpeed(0.85F).setStaminaCost(0.0F).addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true,
                    (entityPatch1, target) -> {
                        if (target instanceof Player player) {
                            ((PathfinderMob) entityPatch.getOriginal()).m_21195_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get());
                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0.0F);
                        }

                    }));
            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
        }

    }).custom((entityPatch) -> {
        if (isPhase(entityPatch, 1)) {
            return true;
        }

        return false;
    }))).newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder().weight(100.0F).cooldown(20).canBeInterrupted(false).looping(false).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
        if (entityPatch instanceof IAdvancedCapability iac) {
            AnimationMotionSet motionSet = AnimationMotionSet.create(Animations.TACHI_AUTO1).setConvertTime(0.15F).setSpeed(0.85F).setStaminaCost(0.0F).addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(0.7F, (patch) -> {
                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
            }));
            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
        }

    }).withinDistance(0.0F, 3.0F).custom((entityPatch) -> {
        if (isPhase(entityPatch, 1)) {
            return true;
        }

        return false;
    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
        if (entityPatch instanceof IAdvancedCapability iac) {
            // addBuff, then Buff.StunImmunity of 40, before a strafe of 2; the same trio recurs at
            // two later strafes.
            addBuff(entityPatch);
            Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
            WanderMotionSet wanderMotionSet1 = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
            iac.actStrafing(wanderMotionSet1);
        }

    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
        if (entityPatch instanceof IAdvancedCapability iac) {
            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
            iac.actStrafing(wanderMotionSet);
        }
    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
        if (entityPatch instanceof IAdvancedCapability iac) {
            // RUSHING_TEMPO1 runs slightly faster at 0.9 and switches to BIPED_HOLD_LONGSWORD at
            // 0.7.
            AnimationMotionSet motionSet = AnimationMotionSet.create(Animations.RUSHING_TEMPO1).setConvertTime(0.1F).setSpeed(0.9F).setStaminaCost(0.0F).addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(0.7F, (patch) -> {
                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
            }));
            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
        }
    }).withinDistance(0.0F, 3.5F).custom((entityPatch) -> {
        if (isPhase(entityPatch, 1)) {
            return true;
        }

        return false;
    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
        if (entityPatch instanceof IAdvancedCapability iac) {
            // Forward 0.5 instead of 0.0, so this strafe also moves along the forward axis.
            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.5F).setClockwise(0.0F);
            iac.actStrafing(wanderMotionSet);
        }
    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
        if (entityPatch instanceof IAdvancedCapability iac) {
            // Unlike the other AUTO steps, no time-stamped hold switch is attached to this AUTO2.
            AnimationMotionSet motionSet = AnimationMotionSet.create(Animations.TACHI_AUTO2).setConvertTime(0.05F).setSpeed(0.85F).setStaminaCost(0.0F);
            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
        }
    }).custom((entityPatch) -> {
        if (isPhase(entityPatch, 1)) {
            return true;
        }

        return false;
    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
        if (entityPatch instanceof IAdvancedCapability iac) {
            addBuff(entityPatch);
            Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
            WanderMotionSet wanderMotionSet1 = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
            iac.actStrafing(wanderMotionSet1);
        }

    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
        if (entityPatch instanceof IAdvancedCapability iac) {
            // This RUSHING_TEMPO2 is the Animations one, not the AnimationsX one used by the dash
            // series; it is allowed within 4.
            AnimationMotionSet motionSet = AnimationMotionSet.create(Animations.RUSHING_TEMPO2).setConvertTime(0.1F).setSpeed(0.9F).setStaminaCost(0.0F);
            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
        }
    }).withinDistance(0.0F, 4.0F).custom((entityPatch) -> {
        if (isPhase(entityPatch, 1)) {
            return true;
        }

        return false;
    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(1).behavior((entityPatch) -> {
        if (entityPatch instanceof IAdvancedCapability iac) {
            // The only strafe of this series at hurt-resist level 1; it grants immunity 40 but
            // skips addBuff.
            Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
            WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.5F).setClockwise(0.0F);
            iac.actStrafing(wanderMotionSet);
        }
    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
        if (entityPatch instanceof IAdvancedCapability iac) {
            AnimationMotionSet motionSet = AnimationMotionSet.create(Animations.TACHI_AUTO3).setConvertTime(0.05F).setSpeed(0.85F).setStaminaCost(0.0F).addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(0.75F, (patch) -> {
                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);
            }));
            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
        }
    }).custom((entityPatch) -> {
        if (isPhase(entityPatch, 1)) {
            return true;
        }

        return false;
    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
        if (entityPatch instanceof IAdvancedCapability iac) {
            addBuff(entityPatch);
            Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
            WanderMotionSet wanderMotionSet1 = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0.0F).setClockwise(0.0F);
            iac.actStrafing(wanderMotionSet1);
        }

    })).nextBehavior((new AdvancedBehaviorBuilder()).tryProcessSetHurtResistLevel(2).behavior((entityPatch) -> {
        if (entityPatch instanceof IAdvancedCapability iac) {
            // Final strike at speed 0.95, with a blocked handler created with true.
            AnimationMotionSet motionSet = AnimationMotionSet.create(Animations.RUSHING_TEMPO3).setConvertTime(0.15F).setSpeed(0.95F).setStaminaCost(0.0F).addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true,
                    (entityPatch1, target) -> {
                        if (target instanceof Player player) {
                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                            // Arms the standby series; a block by any Player is enough, and a
                            // non-player blocker leaves standby unchanged.
                            getPatch(entityPatch).standby = true;
                            // Both sides play EFN_GUARD_ACTIVE_HIT3 with 0.0F: the player through
                            // its PlayerPatch and the attacker through entityPatch1.
                            playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0.0F);
                            entityPatch1.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0.0F);
                        }

                    }));
            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
        }
    }).custom((entityPatch) -> {
        if (isPhase(entityPatch, 1)) {
            return true;
        }

        return false;
    })));
}
