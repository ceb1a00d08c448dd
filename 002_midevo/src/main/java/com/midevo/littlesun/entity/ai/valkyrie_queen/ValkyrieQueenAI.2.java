package com.midevo.littlesun.entity.ai.valkyrie_queen;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.midevo.evvirex.gameassets.BossAnimation;
import com.midevo.evvirex.gameassets.MideVoAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.gameassets.GreatAxeAnimations;
import com.midevo.evvirex.gameassets.SpireAnimations;
import com.midevo.evvirex.init.MideVoEntities;
import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.littlesun.entity.SuperNova.SuperNova;
import com.midevo.littlesun.entity.ai.Buff;
import com.github.L_Ender.cataclysm.entity.projectile.Lightning_Spear_Entity;
import com.github.L_Ender.cataclysm.init.ModEntities;
import com.guhao.stars.efmex.StarAnimations;
import com.guhao.stars.regirster.StarsEffect;
import com.guhao.stars.regirster.StarsParticleType;
import com.hm.efn.gameasset.animations.EFNDodgeAnimations;
import com.hm.efn.gameasset.animations.EFNGreatSwordAnimations;
import com.hm.efn.gameasset.animations.EFNLanceAnimations;
import com.hm.efn.gameasset.animations.EFNScytheAnimations;
import com.hm.efn.gameasset.animations.EFNSkillAnimations;
import com.hm.efn.gameasset.animations.EFNStunAnimations;
import com.hm.efn.registries.EFNMobEffectRegistry;
import com.nameless.indestructible.api.animation.types.LivingEntityPatchEvent;
import com.nameless.indestructible.world.ai.CombatBehaviors.AdvancedBehaviorBuilder;
import com.nameless.indestructible.world.ai.CombatBehaviors.AnimationMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.WanderMotionSet;
import com.nameless.indestructible.world.capability.Utils.IAdvancedCapability;
import java.util.Random;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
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
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.effect.EpicFightMobEffects;
import yesman.epicfight.world.entity.ai.goal.CombatBehaviors;

/**
 * This class only holds the SPEAR behavior table for the Valkyrie Queen.
 */
public class ValkyrieQueenAI {

    /**
     * Every series is kept in one builder. Openers gated by !isP2 form the first-stage pool,
     * openers gated by isP2 form the second-stage pool, and series gated only by phase 1 stay
     * available in both. Flags on ValkyrieQueenPatch carry each roll or hit from one step to the
     * next.
     */
    public static final CombatBehaviors.Builder<HumanoidMobPatch<?>> SPEAR = CombatBehaviors.builder()
            //QTE受击
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100000.0f)
                    .cooldown(5)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(createGuardBehaviorBeaten())
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(1)
                                            .setInactionTime(1)
                                            .setForwardDirection(0.0F)
                                            .setClockwise(-0.0F);
                                    // A strafe with zero forward and zero clockwise for 1 acts as
                                    // a one-step pause between the beaten guard reaction and the
                                    // next choice.
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .custom(entityPatch -> {
                                // The QTE step goes ahead only when the m_21023_ check with
                                // STUN_IMMUNITY comes back false. When it passes, the predicate
                                // applies Buff.StunImmunity for 60 itself, so accepting it has a
                                // side effect.
                                if (!((PathfinderMob) entityPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())) {
                                    // The 60 here is the longest immunity given in this file. Most
                                    // attack steps use 20 to 40.
                                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 60);
                                    return true;
                                }
                                return false;
                            })))

            // 待机时绕目标游走
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100000.0f)
                    .cooldown(1)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Random random = new Random();
                                    // nextInt(100) + 1 yields 1 to 100, and p <= 50 maps half of
                                    // these to 1 and half to -1. This gives a 50/50 choice of
                                    // circling clockwise or counter-clockwise.
                                    int p = random.nextInt(100) + 1;
                                    // p is reused as a sign multiplier. setClockwise becomes +0.25
                                    // or -0.25, never 0.
                                    if (p <= 50) p = 1;
                                    else p = -1;
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(12)
                                            .setInactionTime(12)
                                            .setForwardDirection(0.05F)
                                            .setClockwise(0.25F * p);
                                    iac.actStrafing(wanderMotionSet);
                                }
                            })
                            .withinDistance(0, 15)
                            .custom(entityPatch -> {
                                // The circling series runs only when something has set standby.
                                // That happens after a block, in the handlers of several attacks
                                // and after the clash roll. Its weight of 100000 makes it win over
                                // the ordinary 100-weight attacks.
                                if (getPatch(entityPatch).standby) {
                                    // standby is cleared in the same check that accepts it, so one
                                    // block gives one round of circling.
                                    getPatch(entityPatch).standby = false;
                                    return true;
                                }
                                return false;
                            })))

            //刺击
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100f)
                    .cooldown(15)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                        // The hold pose is played over the thrust at 0.6. Frames authored after
                        // that point never show, so this stamp has to move if the animation's
                        // timing changes.
                        AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.SPEAR_TWOHAND_AUTO1)
                                .setConvertTime(0.1F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F)
                                .addTimeStampedEvents
                                        (LivingEntityPatchEvent.createTimeStampedEvent
                                                (0.6F, patch -> entityPatch.playAnimationSynchronized
                                                        (Animations.BIPED_HOLD_LONGSWORD, 0.05F)));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 4)
                    .custom(entityPatch -> {
                                // The getPhase(entityPatch) == 1 gate recurs on almost every step,
                                // so one check turns off every series that uses it.
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            // A still strafe of 2 puts a short gap between the two thrusts.
                            // Without it the second thrust would follow straight on from the
                            // first.
                            WanderMotionSet wanderMotionSet = WanderMotionSet
                                    .create(2)
                                    .setInactionTime(2)
                                    .setForwardDirection(0.0F)
                                    .setClockwise(-0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }}))

            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                        AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.SPEAR_TWOHAND_AUTO4)
                                .setConvertTime(0.1F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F)
                                .addTimeStampedEvents
                                        (LivingEntityPatchEvent.createTimeStampedEvent
                                                (0.6F, patch -> entityPatch.playAnimationSynchronized
                                                        (Animations.BIPED_HOLD_LONGSWORD, 0.05F)));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 4)
                    .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            })))

            //刺击 挥砍 刺击
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100f)
                    .cooldown(15)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                        AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.SPEAR_TWOHAND_AUTO2)
                                .setConvertTime(0.1F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F)
                                .addTimeStampedEvents
                                        (LivingEntityPatchEvent.createTimeStampedEvent
                                                (0.5F, patch -> entityPatch.playAnimationSynchronized
                                                        (Animations.BIPED_HOLD_LONGSWORD, 0.05F)));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 4)
                    .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            WanderMotionSet wanderMotionSet = WanderMotionSet
                                    .create(2)
                                    .setInactionTime(2)
                                    .setForwardDirection(0.0F)
                                    .setClockwise(-0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }}))

            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                        // The cut to the hold pose comes at 0.65 here, later than the 0.5 and 0.6
                        // used in this file's other spear swings. Changes to
                        // ExtraAnimations.SPEAR_TWOHAND_AUTO3 must keep that in mind.
                        AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.SPEAR_TWOHAND_AUTO3)
                                .setConvertTime(0.1F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F)
                                .addTimeStampedEvents
                                        (LivingEntityPatchEvent.createTimeStampedEvent
                                                (0.65F, patch -> entityPatch.playAnimationSynchronized(
                                                        Animations.BIPED_HOLD_LONGSWORD, 0.05F)));
                            // This closing swing has no range check, so it fires once the opener
                            // has played, whatever the distance by then.
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            })))
            //刺击刺击刺击
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100f)
                    .cooldown(15)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                        AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.SPEAR_TWOHAND_AUTO4)
                                .setConvertTime(0.1F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F)
                                .addTimeStampedEvents
                                        (LivingEntityPatchEvent.createTimeStampedEvent
                                                (0.7F, patch -> entityPatch.playAnimationSynchronized
                                                        (Animations.BIPED_HOLD_LONGSWORD, 0.05F)));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 4)
                    .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            WanderMotionSet wanderMotionSet = WanderMotionSet
                                    .create(2)
                                    .setInactionTime(2)
                                    .setForwardDirection(0.0F)
                                    .setClockwise(-0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }}))

            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                        AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.SPEAR_TWOHAND_AUTO1)
                                .setConvertTime(0.1F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F)
                                .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent
                                        (0.6F, patch -> entityPatch.playAnimationSynchronized
                                                (Animations.BIPED_HOLD_LONGSWORD, 0.05F)));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            })))

            //刺击刺击刺击2
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100f)
                    .cooldown(15)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                        // SPEAR_TWOHAND_AUTO5 is the only spear swing with no cut to the hold
                        // pose, so it always plays in full.
                        AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.SPEAR_TWOHAND_AUTO5)
                                .setConvertTime(0.1F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 4)
                    .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            WanderMotionSet wanderMotionSet = WanderMotionSet
                                    .create(2)
                                    .setInactionTime(2)
                                    .setForwardDirection(0.0F)
                                    .setClockwise(-0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }}))


            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                        AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.SPEAR_TWOHAND_AUTO2)
                                .setConvertTime(0.1F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F)
                                .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent
                                        (0.65F, patch -> entityPatch.playAnimationSynchronized
                                                (Animations.BIPED_HOLD_LONGSWORD, 0.05F)));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            })))


            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100f)
                    .cooldown(40)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                        // The charge is covered by SinStunImmunity rather than StunImmunity.
                        // Several later openers use the other buff, so the two are not
                        // interchangeable when reordering steps.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);

                        AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.NF_MEEN_CHARGE1_BOSS)
                                .setConvertTime(0.0F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F)
                                .addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true, (sourcePatch, target) -> {
                                    if (target instanceof Player player) {
                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                        // A blocked charge forces PARRY_BREAK3 on a player right
                                        // away with a convert time of 0. Targets that are not
                                        // players get no extra reaction.
                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0);
                                    }}))
                                .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent
                                        (1.4166666F, patch -> entityPatch.playAnimationSynchronized
                                                (Animations.BIPED_HOLD_LONGSWORD, 0.05F)));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 4)
                    .custom(entityPatch -> {
                                // This opener is first-stage only. After the stage switch the
                                // series can no longer start, even though its later steps check
                                // only the phase.
                                if(!isP2(entityPatch)&&getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))


            //旋转突进
            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                        // The step dash accepts targets up to 10.5, well beyond the 4 of the
                        // opener. It closes the gap if the player backed off after the charge.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_F)
                                .setConvertTime(0.0F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 10.5)
                    .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

            //风斩
            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                        // SCYTHE_AIR_SLASH here uses a convert time of 0 and cuts to the hold pose
                        // at 0.9. A block plays EFN_GUARD_ACTIVE_HIT3 on the player but does not
                        // set standby.
                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_AIR_SLASH)
                                .setConvertTime(0.0F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F)
                                .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (sourcePatch, target) -> {
                                    if (target instanceof Player player) {
                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                        playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0);
                                    }}))
                                .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent
                                        (0.9F, patch -> entityPatch.playAnimationSynchronized
                                                (Animations.BIPED_HOLD_LONGSWORD, 0.05F)));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            WanderMotionSet wanderMotionSet = WanderMotionSet
                                    .create(1)
                                    .setInactionTime(1)
                                    .setForwardDirection(0.0F)
                                    .setClockwise(-0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }}))

            .nextBehavior(new AdvancedBehaviorBuilder<>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // The flag comes from the roll in this step's predicate. When
                                    // it is true the enemy does the charge with its own parry
                                    // break; otherwise it does the axe skill with the lightning
                                    // ring at 1.0.
                                    if(getPatch(entityPatch).NF_MEEN_CHARGE2){
                                        // The charge branch uses StunImmunity while the axe branch
                                        // uses SinStunImmunity. Each branch sets its own buff
                                        // because they fire separately.
                                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),30);
                                        danger(entityPatch, StarsParticleType.DANGER.get());
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(StarAnimations.NF_MEEN_CHARGE2)
                                                .setConvertTime(0.0F)
                                                .setSpeed(1.0F)
                                                .setStaminaCost(0.0F)
                                                .addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true, (sourcePatch, target) ->
                                                {
                                                    if (target instanceof Player player) {
                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1, 0);
                                                        // When the charge is blocked, the player plays
                                                        // PARRY_BREAK1 and sourcePatch plays
                                                        // BIPED_HIT_GROUND_R0. Standby is also set, so both
                                                        // sides recover before the circling series takes
                                                        // over.
                                                        sourcePatch.playAnimationSynchronized(EFNStunAnimations.BIPED_HIT_GROUND_R0,0.1F);
                                                        // Setting standby here hands the next pick to the
                                                        // circling series, which consumes the flag when it
                                                        // accepts it.
                                                        getPatch(entityPatch).standby = true;
                                                    }}));
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }else {
                                        // The axe branch's block handler sets standby and plays
                                        // PARRY_BREAK2 but has no hit-ground reaction for the
                                        // attacker.
                                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                        AnimationMotionSet motionSet = AnimationMotionSet.create(GreatAxeAnimations.GREAT_AXE_SKILL1)
                                                .setConvertTime(0.1F)
                                                .setSpeed(1.0F)
                                                .setStaminaCost(0.0F)
                                                .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent
                                                        (1.0F, patch -> {
                                                            // The ring is centred on the caster at the moment
                                                            // the stamp fires, not where it stood when the axe
                                                            // skill started.
                                                            LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                                            int lightningCount = 8;  // 闪电数量
                                                            // The bolts land 10 away from the caster, well
                                                            // outside the 4 of the melee openers.
                                                            double radius = 10.0;    // 生成半径
                                                            for (int i = 0; i < lightningCount; i++) {
                                                                // The angle is computed in double arithmetic, so the
                                                                // eight bolts sit 45 degrees apart. At i = 2 the
                                                                // angle is pi / 2, which gives x + 0 and z + 10.
                                                                // Dividing i by lightningCount as integers first
                                                                // would put every bolt at angle 0.
                                                                double angle = 2 * Math.PI * i / lightningCount;
                                                                double x = livingEntity.m_20185_() + radius * Math.cos(angle);
                                                                double z = livingEntity.m_20189_() + radius * Math.sin(angle);
                                                                // Each bolt takes its height from the entity's own
                                                                // vertical read, so the whole ring sits at the
                                                                // entity's level whatever the ground under each
                                                                // point is.
                                                                double y = livingEntity.m_20186_();
                                                                LightningBolt lightningBolt = EntityType.f_20465_.m_20615_(livingEntity.m_9236_());
                                                                // A null bolt skips that one point only. The loop
                                                                // still places the remaining bolts, so the ring can
                                                                // come out with fewer than eight strikes.
                                                                if (lightningBolt != null) {
                                                                    // Each bolt is given a damage of 0 through setDamage
                                                                    // before it is positioned and added to the level.
                                                                    lightningBolt.setDamage(0.0F);
                                                                    lightningBolt.m_6034_(x, y, z);
                                                                    livingEntity.m_9236_().m_7967_(lightningBolt);
                                                                }
                                                            }}))
                                                .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (sourcePatch, target) ->
                                                {
                                                    if (target instanceof Player player) {
                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK2, 0);
                                                        getPatch(entityPatch).standby = true;
                                                    }}));
                                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                    }
                                }})
                    .custom(entityPatch -> {
                        // This predicate always returns true, so the final step has no phase or
                        // distance gate of its own. Each time it is accepted it rerolls
                        // NF_MEEN_CHARGE2, and the behavior above uses that value to choose
                        // between the charge and the lightning ring.
                        getPatch(entityPatch).NF_MEEN_CHARGE2 = false;
                        int p = random();
                        if (p <= 50) {
                            getPatch(entityPatch).NF_MEEN_CHARGE2 = true;
                        }
                        return true;
                    }
            )))

            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100f)
                    .cooldown(40)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);

                        AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.NF_MEEN_CHARGE1_BOSS)
                                .setConvertTime(0.0F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F)
                                .addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true, (sourcePatch, target) -> {
                                    if (target instanceof Player player) {
                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0);
                                    }}))
                                .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent
                                        (1.4166666F, patch -> entityPatch.playAnimationSynchronized
                                                (Animations.BIPED_HOLD_LONGSWORD, 0.05F)));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 4)
                    .custom(entityPatch -> {
                                if(!isP2(entityPatch)&&getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))
            //前滚
            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                        // This is paired with setStunTypeLong(patch, false) at 1.5 in the crash
                        // step two behaviors below. Keep the two together when reordering this
                        // series.
                        setStunTypeLong(entityPatch, true);
                        AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.BIPED_ROLL_FORWARD)
                                .setConvertTime(0.0F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 10)
                    .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            WanderMotionSet wanderMotionSet = WanderMotionSet
                                    .create(1)
                                    .setInactionTime(1)
                                    .setForwardDirection(0.0F)
                                    .setClockwise(-0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }}))

            //滚劈
            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                            Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),30);
                            // The 0.25 convert time softens the move out of the forward roll. The
                            // stamp at 1.5 turns off the long stun type that the roll step turned
                            // on.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(SpireAnimations.FALCHION_UP_CUT_CRASH)
                                    .setConvertTime(0.25F)
                                    .setSpeed(1.0F)
                                    .setStaminaCost(0.0F)
                                    .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent
                                            (1.5F,patch -> setStunTypeLong(patch,false)))
                                    .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(false,
                                            (sourcePatch, target) -> {
                                                // The handler built with false puts a 3.0 KNOCKDOWN
                                                // stun on a blocking player. The one built with true
                                                // adds the phase-1 reaction on top.
                                                if (target instanceof Player player){
                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                    playerPatch.applyStun(StunType.KNOCKDOWN, 3.0F);
                                                }}),
                                            LivingEntityPatchEvent.createBlockedEvent(true,
                                            (sourcePatch, target) -> {
                                                if (target instanceof Player player) {
                                                    //获取动画
                                                    AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                                    // If the running animation is not an
                                                    // AttackAnimation, the handler does nothing. No
                                                    // phase can be read, so no reaction or standby is
                                                    // applied.
                                                    DynamicAnimation currentAnim = animPlayer.getAnimation().get();
                                                    //判断
                                                    if (currentAnim instanceof AttackAnimation attackAnim) {
                                                        // The block reaction depends on where in the attack
                                                        // the guard landed. The time comes from the same
                                                        // player whose animation is tested, so the phase
                                                        // lookup matches the attack that is actually
                                                        // running.
                                                        float elapsedTime = animPlayer.getElapsedTime();
                                                        // Only a block during the phase numbered 1 by
                                                        // getPhaseOrderByTime gives the guard-hit animation
                                                        // and standby. Blocks in any other phase get only
                                                        // the knockdown from the other handler.
                                                        int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                        // This sets standby before playing the player's
                                                        // reaction, so the circling series is armed even if
                                                        // the reaction animation is replaced.
                                                        if (phaseIndex == 1) {
                                                            getPatch(entityPatch).standby =true;
                                                            playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0);
                                                        }}}}));

                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})))

            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100f)
                    .cooldown(40)
                    .canBeInterrupted(false)
                    .looping(false)


                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                            .tryProcessSetHurtResistLevel(1)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(1)
                                            .setInactionTime(1)
                                            .setForwardDirection(0.0F)
                                            .setClockwise(-0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }})
                            .withinDistance(0, 4)
                            .custom(entityPatch -> {
                                // This opening strafe is offered only within 4 and under phase 1.
                                // The lightning spear cast after it has no range check.
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                    // This is the only attack that shows the black danger mark.
                                    // Its convert time of 0.4 is longer than in most steps, which
                                    // leaves room for the mark to show before the volleys.
                                    danger(entityPatch, StarsParticleType.DANGER_BLACK.get());
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.NF_MEEN_CHARGING_MOB)
                                            .setConvertTime(0.4F)
                                            .setSpeed(1.0F)
                                            .setStaminaCost(0.0F)
                                            .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(1.0f, patch -> {
                                                LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                                LivingEntity target = entityPatch.getTarget();
                                                // The target is read again when each volley fires
                                                // rather than being captured when the cast starts.
                                                // If the target is gone at that moment, only that
                                                // volley of three is skipped.
                                                if (target != null) {
                                                    Random random = new Random();
                                                    // Four stamps (1.0, 1.2, 1.55 and 2.3) each fire
                                                    // this same loop. A cast that keeps its target the
                                                    // whole time sends 12 spears.
                                                    for (int i = 1; i <= 3; i++) {
                                                        double angle = random.nextDouble() * Math.PI * 2;  // 水平角度随机
                                                        double radius = random.nextDouble() * 2;  // 水平距离随机（最大为2格）
                                                        // The radius is drawn uniformly from 0 to 2 rather
                                                        // than by area, so the spawn points gather toward
                                                        // the caster's centre rather than spreading evenly
                                                        // over the disc.
                                                        double xOffset = livingEntity.m_20185_() + Math.cos(angle) * radius;
                                                        double zOffset = livingEntity.m_20189_() + Math.sin(angle) * radius;
                                                        // The same 1.0 is added to the aim point below, so
                                                        // the two cancel. The vertical part of the direction
                                                        // is just the difference of the two entities'
                                                        // vertical reads. A caster at height 64 spawning at
                                                        // offset (1, 0) against a target at (5, 64, 0) fires
                                                        // along (1, 0, 0).
                                                        double yOffset = livingEntity.m_20186_() + 1.0D;  // 起始高度为实体腰部
                                                        // 计算目标位置的方向向量，使归一化
                                                        Vec3 direction = new Vec3(
                                                                target.m_20185_() - xOffset,
                                                                target.m_20186_() + 1.0D - yOffset,
                                                                target.m_20189_() - zOffset
                                                        ).m_82541_();
                                                        // 创建闪电矛实体
                                                        Lightning_Spear_Entity lightningSpear = new Lightning_Spear_Entity(
                                                                ModEntities.LIGHTNING_SPEAR.get(),  // 注册的实体类型
                                                                livingEntity,
                                                                xOffset, yOffset, zOffset,  // 生成位置
                                                                direction,  // 发射方向
                                                                10.0F,  // 攻击伤害
                                                                livingEntity.m_9236_()
                                                        );
                                                        livingEntity.m_9236_().m_7967_(lightningSpear);
                                                    }
                                                }}),
                                            LivingEntityPatchEvent.createTimeStampedEvent(1.2f, patch -> {
                                                LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                                LivingEntity target = entityPatch.getTarget();
                                                if (target != null) {
                                                    Random random = new Random();
                                                    for (int i = 1; i <= 3; i++) {
                                                        double angle = random.nextDouble() * Math.PI * 2;  // 水平角度随机
                                                        double radius = random.nextDouble() * 2;  // 水平距离随机（最大为2格）
                                                        double xOffset = livingEntity.m_20185_() + Math.cos(angle) * radius;
                                                        double zOffset = livingEntity.m_20189_() + Math.sin(angle) * radius;
                                                        double yOffset = livingEntity.m_20186_() + 1.0D;  // 起始高度为实体腰部
                                                        // 计算目标位置的方向向量，使归一化
                                                        Vec3 direction = new Vec3(
                                                                target.m_20185_() - xOffset,
                                                                target.m_20186_() + 1.0D - yOffset,
                                                                target.m_20189_() - zOffset
                                                        ).m_82541_();
                                                        // 创建闪电矛实体
                                                        Lightning_Spear_Entity lightningSpear = new Lightning_Spear_Entity(
                                                                ModEntities.LIGHTNING_SPEAR.get(),  // 注册的实体类型
                                                                livingEntity,
                                                                xOffset, yOffset, zOffset,  // 生成位置
                                                                direction,  // 发射方向
                                                                10.0F,  // 攻击伤害
                                                                livingEntity.m_9236_()
                                                        );
                                                        livingEntity.m_9236_().m_7967_(lightningSpear);
                                                    }
                                                }}),
                                            LivingEntityPatchEvent.createTimeStampedEvent(1.55F, patch -> {
                                                LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                                LivingEntity target = entityPatch.getTarget();
                                                if (target != null) {
                                                    Random random = new Random();
                                                    for (int i = 1; i <= 3; i++) {
                                                        double angle = random.nextDouble() * Math.PI * 2;  // 水平角度随机
                                                        double radius = random.nextDouble() * 2;  // 水平距离随机（最大为2格）
                                                        double xOffset = livingEntity.m_20185_() + Math.cos(angle) * radius;
                                                        double zOffset = livingEntity.m_20189_() + Math.sin(angle) * radius;
                                                        double yOffset = livingEntity.m_20186_() + 1.0D;  // 起始高度为实体腰部
                                                        // 计算目标位置的方向向量，使归一化
                                                        Vec3 direction = new Vec3(
                                                                target.m_20185_() - xOffset,
                                                                target.m_20186_() + 1.0D - yOffset,
                                                                target.m_20189_() - zOffset
                                                        ).m_82541_();
                                                        // 创建闪电矛实体
                                                        Lightning_Spear_Entity lightningSpear = new Lightning_Spear_Entity(
                                                                ModEntities.LIGHTNING_SPEAR.get(),  // 注册的实体类型
                                                                livingEntity,
                                                                xOffset, yOffset, zOffset,  // 生成位置
                                                                direction,  // 发射方向
                                                                10.0F,  // 攻击伤害
                                                                livingEntity.m_9236_()
                                                        );
                                                        livingEntity.m_9236_().m_7967_(lightningSpear);
                                                    }
                                                }}),
                                            LivingEntityPatchEvent.createTimeStampedEvent(2.3F, patch -> {
                                                LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                                LivingEntity target = entityPatch.getTarget();
                                                if (target != null) {
                                                    Random random = new Random();
                                                    for (int i = 1; i <= 3; i++) {
                                                        double angle = random.nextDouble() * Math.PI * 2;  // 水平角度随机
                                                        double radius = random.nextDouble() * 2;  // 水平距离随机（最大为2格）
                                                        double xOffset = livingEntity.m_20185_() + Math.cos(angle) * radius;
                                                        double zOffset = livingEntity.m_20189_() + Math.sin(angle) * radius;
                                                        double yOffset = livingEntity.m_20186_() + 1.0D;  // 起始高度为实体腰部
                                                        // 计算目标位置的方向向量，使归一化
                                                        Vec3 direction = new Vec3(
                                                                target.m_20185_() - xOffset,
                                                                target.m_20186_() + 1.0D - yOffset,
                                                                target.m_20189_() - zOffset
                                                        ).m_82541_();
                                                        // 创建闪电矛实体
                                                        Lightning_Spear_Entity lightningSpear = new Lightning_Spear_Entity(
                                                                ModEntities.LIGHTNING_SPEAR.get(),  // 注册的实体类型
                                                                livingEntity,
                                                                xOffset, yOffset, zOffset,  // 生成位置
                                                                direction,  // 发射方向
                                                                10.0F,  // 攻击伤害
                                                                livingEntity.m_9236_()
                                                        );
                                                        livingEntity.m_9236_().m_7967_(lightningSpear);
                                                    }
                                                }}),
                                            LivingEntityPatchEvent.createTimeStampedEvent(2.5F, patch -> {
                                                // At 2.5 the enemy has a roll against 70 to cut back
                                                // to the hold pose. Otherwise the charging animation
                                                // plays to its end.
                                                int p = random();
                                                if (p <= 70) {
                                                    entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.05F);
                                                }}));
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }})
                            .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    ((PathfinderMob) entityPatch.getOriginal()).m_21195_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get());
                                    // The step dash clears SIN_STUN_IMMUNITY first and then grants
                                    // StunImmunity for 30, so this step changes which buff covers
                                    // the dash.
                                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),30);
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_F)
                                            .setConvertTime(0.0F)
                                            .setSpeed(1.0F)
                                            .setStaminaCost(0.0F);
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }})
                            .withinDistance(0, 15.5)
                            .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {

                                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),30);
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_AIR_SLASH)
                                            .setConvertTime(0.1F)
                                            .setSpeed(1.0F)
                                            .setStaminaCost(0.0F)
                                            .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (sourcePatch, target) -> {
                                                if (target instanceof Player player) {
                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                    playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0);
                                                }}))
                                            .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent
                                                    (0.8F, patch -> entityPatch.playAnimationSynchronized
                                                            (Animations.BIPED_HOLD_LONGSWORD, 0.05F)));
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }})
                            .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // Unlike the other still strafes, this one grants 30 of stun
                                    // immunity so the pause before the charge cannot be
                                    // interrupted by a stun.
                                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),30);
                                    WanderMotionSet wanderMotionSet = WanderMotionSet
                                            .create(1)
                                            .setInactionTime(1)
                                            .setForwardDirection(0.0F)
                                            .setClockwise(-0.0F);
                                    iac.actStrafing(wanderMotionSet);
                                }}))


                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),30);
                                    // This closing charge has the same parry-break and standby
                                    // hand-off as the first one. Its range limit is 15 and it has
                                    // no phase gate.
                                    danger(entityPatch, StarsParticleType.DANGER.get());
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(StarAnimations.NF_MEEN_CHARGE2)
                                            .setConvertTime(0.1F)
                                            .setSpeed(1.0F)
                                            .setStaminaCost(0.0F)
                                            .addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true, (sourcePatch, target) ->
                                            {
                                                if (target instanceof Player player) {
                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1, 0);
                                                    sourcePatch.playAnimationSynchronized(EFNStunAnimations.BIPED_HIT_GROUND_R0,0.1F);
                                                    getPatch(entityPatch).standby = true;
                                                }}));
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }})
                            .withinDistance(0, 15)))


            //突刺
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100f)
                    .cooldown(40)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                        // The thrust opener grants 40 of stun immunity, more than the 30 used by
                        // most openers.
                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 40);

                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNLanceAnimations.NF_MEEN_AUTO1)
                                .setConvertTime(0.0F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F)
                                .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent
                                        (0.7F, patch -> entityPatch.playAnimationSynchronized
                                                (Animations.BIPED_HOLD_LONGSWORD, 0.05F)));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 4)
                    .custom(entityPatch -> {
                                // This combo can start only in the first stage.
                                if(!isP2(entityPatch)&&getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

            //转身
            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),20);
                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNLanceAnimations.NF_MEEN_AUTO2)
                                .setConvertTime(0.0F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 5)
                    .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

            //转圈
            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            // The two branches are exclusive and are picked by the flag rolled in
                            // this step's predicate. FALCHION_EX2 shows the purple danger mark,
                            // adds UNSTABLE for 40 and plays at speed 0.9 with a cut back to the
                            // hold pose at 1.05. The other branch plays NF_MEEN_AUTO3 at full
                            // length under 40 of stun immunity.
                            if(getPatch(entityPatch).FALCHION_EX2){
                                danger(entityPatch, StarsParticleType.DANGER_PURPLE.get());
                                ((PathfinderMob)entityPatch.getOriginal()).m_7292_(new MobEffectInstance(StarsEffect.UNSTABLE.get(),40));
                                AnimationMotionSet motionSet = AnimationMotionSet.create(StarAnimations.FALCHION_EX2)
                                        .setConvertTime(0.3F)
                                        .setSpeed(0.9F)
                                        .setStaminaCost(0.0F)
                                        .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent
                                                (1.05F, patch -> entityPatch.playAnimationSynchronized
                                                        (Animations.BIPED_HOLD_LONGSWORD, 0.05F)));
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }else {
                                Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                                AnimationMotionSet motionSet = AnimationMotionSet.create(EFNLanceAnimations.NF_MEEN_AUTO3)
                                        .setConvertTime(0.0F)
                                        .setSpeed(1.0F)
                                        .setStaminaCost(0.0F);
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }}})


                    .withinDistance(0, 5)
                    .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    // FALCHION_EX2 is cleared and then set on a roll of 50 or
                                    // under. The behavior above reads it, and the dash step after
                                    // it refuses to run while it is true, so the dash only follows
                                    // the NF_MEEN_AUTO3 branch.
                                    getPatch(entityPatch).FALCHION_EX2 = false;
                                    int p = random();
                                    if (p <= 50) {
                                        getPatch(entityPatch).FALCHION_EX2 = true;
                                    }
                                    return true;
                                }
                                return false;
                            }))

            //强化埋头冲刺
            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),30);
                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_SKILL_CLASH_HIT)
                                .setConvertTime(0.05F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F)
                                .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent
                                        (1.4F,patch -> {
                                            Random random = new Random();
                                            // nextInt(100) + 1 yields 1 to 100, so p <= 70 is a
                                            // 70% chance. In that case SCYTHE_AIR_SLASH is armed
                                            // for the high-weight follow-up series and the hold
                                            // pose is played. Otherwise standby is set and the
                                            // circling series runs instead.
                                            int p = random.nextInt(100) + 1;
                                            if (p <= 70) {
                                                getPatch(entityPatch).SCYTHE_AIR_SLASH = true;
                                                entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.05f);
                                            } else {
                                                // Exactly one of the two flags is set at 1.4, so the
                                                // clash always hands off to either the air slash
                                                // follow-up or the standby strafe.
                                                getPatch(entityPatch).standby = true;
                                            }}))
                                .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true,
                                        (sourcePatch, target) -> {
                                            if (target instanceof Player player){
                                                //获取动画
                                                AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                                DynamicAnimation currentAnim = animPlayer.getAnimation().get();
                                                //判断
                                                if (currentAnim instanceof AttackAnimation attackAnim) {
                                                    float elapsedTime = animPlayer.getElapsedTime();
                                                    int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                    // Only a block in phase 1 of the clash triggers
                                                    // PARRY_BREAK3. This handler does not touch standby,
                                                    // because the 1.4 roll already decides what comes
                                                    // next.
                                                    if (phaseIndex == 1) {
                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0.0F);
                                                    }}}}));


                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})

                    .custom(entityPatch -> {
                        // The charge dash continues the combo only when the spin step took the
                        // NF_MEEN_AUTO3 branch. After FALCHION_EX2 the series does not reach this
                        // step.
                        if(getPhase(entityPatch)==1&&!getPatch(entityPatch).FALCHION_EX2){
                            return true;
                        } return false;}))
            )


            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(10000000f)
                    .cooldown(4)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    // The follow-up slash uses SinStunImmunity and a convert time
                                    // of 0, so it cuts straight in after the clash.
                                    Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(EFNScytheAnimations.SCYTHE_AIR_SLASH)
                                            .setConvertTime(0.0F)
                                            .setSpeed(1.0F)
                                            .setStaminaCost(0.0F)
                                            .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (sourcePatch, target) -> {
                                                if (target instanceof Player player) {
                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0);
                                                    // A block here sets standby, so a guarded follow-up
                                                    // hands back to the circling series.
                                                    getPatch(entityPatch).standby = true;
                                                }}));
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }})
                            .custom(entityPatch -> {
                        // The follow-up is reachable only through a clash hit that armed
                        // SCYTHE_AIR_SLASH. The flag is cleared when accepted, so one arming gives
                        // one slash. The weight of 10000000 puts it ahead of every ordinary series
                        // while the flag is set.
                        if(getPatch(entityPatch).SCYTHE_AIR_SLASH) {
                            getPatch(entityPatch).SCYTHE_AIR_SLASH = false;
                            return true;
                        }
                        return false;
                    })))
//抱头接头
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100f)
                    .cooldown(50)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        // The strafe with no turn gives a short pause within 4 before the grab
                        // wind-up.
                        if (entityPatch instanceof IAdvancedCapability iac) {
                        WanderMotionSet wanderMotionSet = WanderMotionSet
                                .create(2)
                                .setInactionTime(2)
                                .setForwardDirection(0.0F)
                                .setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }})
                    .withinDistance(0, 4)
                    .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                        // The grab wind-up shows the red danger mark and plays at speed 0.9 with a
                        // long 0.5 convert time. The immunity of 20 is shorter than most.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                        danger(entityPatch, StarsParticleType.DANGER_RED.get());
                        // SCYTHE_SKILL_01_GRAB_BEHEAD is reset before the grab so that a value
                        // left over from an earlier grab cannot let the behead step play after
                        // this grab misses. Only the hit event below can set it back to true.
                        getPatch(entityPatch).SCYTHE_SKILL_01_GRAB_BEHEAD = false;
                        AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.SCYTHE_SKILL_01_GRAB_PRE)
                                .setConvertTime(0.5F)
                                .setSpeed(0.9F)
                                .setStaminaCost(0.0F)
                                .addHitEvent
                                        (LivingEntityPatchEvent.createBiEvent(
                                                (sourcePatch, target) ->{
                                                        LivingEntityPatch<?> livingEntityPatch = (LivingEntityPatch<?>)
                                                                EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                        // A target with no LivingEntityPatch is not marked
                                                        // as grabbed. The flag stays false, so the behead
                                                        // step that follows is skipped and the target gets
                                                        // no grab animation.
                                                        if(livingEntityPatch !=null){
                                                            // The flag is written through the attacker's patch,
                                                            // taken from sourcePatch, because the behead step
                                                            // reads it from the same patch.
                                                            ValkyrieQueenPatch patch = getPatch(sourcePatch);
                                                            patch.SCYTHE_SKILL_01_GRAB_BEHEAD=true;
                                                            //此处播放抓取到敌人时动画
                                                            livingEntityPatch
                                                                    .playAnimationSynchronized
                                                                            (ExtraAnimations.BIPED_SCYTHE_SKILL_01_GRAB_BEHEAD_HIT,0.0F);
                                                        }}
                                                ));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 4.5)
                    .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                        // The behead is the attacker's half of the grab. The grabbed target plays
                        // BIPED_SCYTHE_SKILL_01_GRAB_BEHEAD_HIT from the hit event above.
                        AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.SCYTHE_SKILL_01_GRAB_BEHEAD)
                                .setConvertTime(0.0F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .custom(entityPatch -> {
                                // The behead runs only after a grab that hit. The flag is not
                                // cleared here; the reset at the start of the next grab handles
                                // that.
                                if(getPhase(entityPatch)==1&&getPatch(entityPatch).SCYTHE_SKILL_01_GRAB_BEHEAD) {
                                    return true;
                                }
                                return false;
                            })))

            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100.0F)
                    .cooldown(40)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                        WanderMotionSet wanderMotionSet = WanderMotionSet
                                .create(2)
                                .setInactionTime(2)
                                .setForwardDirection(0.0F)
                                .setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }})
                    .withinDistance(0, 4)
                    .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),30);
                        // The wide slash cuts to the hold pose at 0.75. It has no range check of
                        // its own, because the strafe before it already checked 4.
                        AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.SCYTHE_TWOHAND_AIR_SLASH)
                                .setConvertTime(0.15F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F)
                                .addTimeStampedEvents
                                        (LivingEntityPatchEvent.createTimeStampedEvent
                                                (0.75F, patch -> entityPatch.playAnimationSynchronized
                                                        (Animations.BIPED_HOLD_LONGSWORD, 0.05F)));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }}))
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior(entityPatch -> {
                        // Stun immunity is applied before the capability check, so the entity gets
                        // it even when the IAdvancedCapability branch is skipped and no step
                        // plays.
                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),40);
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            // This chooses the direction of the step from the flag rolled in this
                            // step's predicate: the forward step when it is true, the back step
                            // otherwise.
                            if(getPatch(entityPatch).YAMATO_STEP_F){
                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_F)
                                    .setConvertTime(0.0F)
                                    .setSpeed(1.0F)
                                    .setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);

                        }else {
                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_B)
                                    .setConvertTime(0.0F)
                                    .setSpeed(1.0F)
                                    .setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }}})
                        .withinDistance(0, 4)
                            .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    // The roll is taken before the flag is reset. The order does
                                    // not matter, because only the comparison with 50 decides
                                    // whether YAMATO_STEP_F ends up true for the behavior above.
                                    int p = random();
                                    getPatch(entityPatch).YAMATO_STEP_F = false;
                                    if (p <= 50) {
                                        getPatch(entityPatch).YAMATO_STEP_F = true;
                                    }
                                    return true;
                                }
                                return false;
                            }))

            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                        WanderMotionSet wanderMotionSet = WanderMotionSet
                                .create(2)
                                .setInactionTime(2)
                                .setForwardDirection(0.0F)
                                .setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);

                        }}))

                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                            .tryProcessSetHurtResistLevel(2)
                            .behavior(entityPatch -> {
                                if (entityPatch instanceof IAdvancedCapability iac) {
                                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),30);
                                    danger(entityPatch, StarsParticleType.DANGER.get());
                                    // After the steps, the series always ends on this charge, with
                                    // the same block hand-off to standby as the other
                                    // NF_MEEN_CHARGE2 steps.
                                    AnimationMotionSet motionSet = AnimationMotionSet.create(StarAnimations.NF_MEEN_CHARGE2)
                                            .setConvertTime(0.1F)
                                            .setSpeed(1.0F)
                                            .setStaminaCost(0.0F)
                                            .addBlockedEvent(LivingEntityPatchEvent.createBlockedEvent(true, (sourcePatch, target) ->
                                            {
                                                if (target instanceof Player player) {
                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1, 0);
                                                    sourcePatch.playAnimationSynchronized(EFNStunAnimations.BIPED_HIT_GROUND_R0,0.1F);
                                                    getPatch(entityPatch).standby = true;
                                                }}));
                                    iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                                }})))

            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100.0F)
                    .cooldown(40)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                        WanderMotionSet wanderMotionSet = WanderMotionSet
                                .create(2)
                                .setInactionTime(2)
                                .setForwardDirection(0.0F)
                                .setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }})
                    .withinDistance(0, 4)
                    .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                        // The spiral is entered with a convert time of 0.3, and only a block
                        // during GRASPING_SPIRAL_SECOND draws the guard-hit reaction below.
                        AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.GRASPING_SPIRAL_FIRST)
                                .setConvertTime(0.3F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F)
                                .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (sourcePatch, target) -> {
                                    // The animation is read through sourcePatch here, whereas the
                                    // other phase checks read through entityPatch.
                                    if (target instanceof Player player) {
                                        // 仅在第二段动画被格挡时触发
                                        AssetAccessor<? extends StaticAnimation> currentAnim = sourcePatch.getAnimator()
                                                .getPlayerFor(null).getAnimation().get().getRealAnimation();
                                        // This is a reference comparison with
                                        // GRASPING_SPIRAL_SECOND taken from the real animation. A
                                        // block while GRASPING_SPIRAL_FIRST itself is still
                                        // playing gets no extra reaction.
                                        if (currentAnim == AnimationsX.GRASPING_SPIRAL_SECOND) {
                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                            playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0);
                                        }
                                    }}));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 4)
                    .custom(entityPatch -> {
                                // The spiral opener is first-stage only. The chain behind it, with
                                // its rolls, is reached only through this step.
                                if(!isP2(entityPatch)&&getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            if(getPatch(entityPatch).YAMATO_STEP_F){
                                Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_F)
                                        .setConvertTime(0.0F)
                                        .setSpeed(1.0F)
                                        .setStaminaCost(0.0F);
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }else {
                                // WRATHFUL_LIGHTING uses a convert time of 0.65, the longest in
                                // this file, with the red danger mark shown first. Any step that
                                // chains into it inherits that wind-up.
                                Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                                danger(entityPatch, StarsParticleType.DANGER_RED.get());
                                AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.WRATHFUL_LIGHTING)
                                        .setConvertTime(0.65F)
                                        .setSpeed(1.0F)
                                        .setStaminaCost(0.0F);
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }}})
                    .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    // The roll happens in the predicate, before the behavior above
                                    // reads it. A roll of 50 or under gives the forward step;
                                    // otherwise the red danger mark and WRATHFUL_LIGHTING play.
                                    // The later step in this series depends on the same value.
                                    getPatch(entityPatch).YAMATO_STEP_F = false;
                                    int p = random();
                                    if (p <= 50) {
                                        getPatch(entityPatch).YAMATO_STEP_F = true;
                                    }
                                    return true;
                                }
                                return false;
                            }))

            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                        WanderMotionSet wanderMotionSet = WanderMotionSet
                                .create(2)
                                .setInactionTime(2)
                                .setForwardDirection(0.0F)
                                .setClockwise(0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }}))

            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            if(getPatch(entityPatch).OLD_SPEAR_SKILL){
                            Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                            AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoAnimations.OLD_SPEAR_SKILL)
                                    .setConvertTime(0.25F)
                                    .setSpeed(0.8F)
                                    .setStaminaCost(0.0F)
                                    .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (sourcePatch, target) -> {
                                        if (target instanceof Player player) {
                                            //获取动画
                                            AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                            DynamicAnimation currentAnim = animPlayer.getAnimation().get();
                                            //判断
                                            if (currentAnim instanceof AttackAnimation attackAnim) {
                                                float elapsedTime = animPlayer.getElapsedTime();
                                                int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
                                                PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                // A block in phase 1 gives PARRY_BREAK_SPECIAL and
                                                // sets standby. Blocks in any other phase of
                                                // OLD_SPEAR_SKILL leave standby unchanged.
                                                if (phaseIndex == 1) {
                                                    getPatch(entityPatch).standby = true;
                                                    playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_SPECIAL, 0);
                                                }}}}));
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }else {
                                // The grab branch here does not clear SCYTHE_SKILL_01_GRAB_BEHEAD
                                // before swinging. The behead step below clears it when accepted.
                                Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                                danger(entityPatch, StarsParticleType.DANGER_RED.get());
                                AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.SCYTHE_SKILL_01_GRAB_PRE)
                                        .setConvertTime(0.5F)
                                        .setSpeed(0.9F)
                                        .setStaminaCost(0.0F)
                                        .addHitEvent
                                                (LivingEntityPatchEvent.createBiEvent(
                                                        (sourcePatch, target) ->{
                                                            LivingEntityPatch<?> livingEntityPatch = (LivingEntityPatch<?>)
                                                                    EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
                                                            // As in the first grab, a target without a
                                                            // LivingEntityPatch leaves the flag false, so the
                                                            // behead step is skipped.
                                                            if(livingEntityPatch !=null){
                                                                ValkyrieQueenPatch patch = getPatch(sourcePatch);
                                                                patch.SCYTHE_SKILL_01_GRAB_BEHEAD=true;
                                                                //此处播放抓取到敌人时动画
                                                                livingEntityPatch
                                                                        .playAnimationSynchronized
                                                                                (ExtraAnimations.BIPED_SCYTHE_SKILL_01_GRAB_BEHEAD_HIT,0.0F);
                                                            }}
                                                ));
                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }}})
                    .custom(entityPatch -> {
                        // This step reads YAMATO_STEP_F as rolled by the step two above, so it
                        // runs only when that roll chose the forward step, not WRATHFUL_LIGHTING.
                        // It then consumes the flag and rolls OLD_SPEAR_SKILL for its own
                        // behavior.
                        if(getPhase(entityPatch)==1&&getPatch(entityPatch).YAMATO_STEP_F) {
                            getPatch(entityPatch).YAMATO_STEP_F = false;
                            int p = random();
                            // OLD_SPEAR_SKILL is cleared before the roll, so a roll of 50 or under
                            // selects the old spear skill and anything above it selects the scythe
                            // grab.
                            getPatch(entityPatch).OLD_SPEAR_SKILL = false;
                            if (p <= 50) {
                                getPatch(entityPatch).OLD_SPEAR_SKILL = true;
                            }
                            return true;
                        }
                        return false;
                    }))



//抱头接头 抱头
                .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                        // The immunity of 10 here is the shortest in this file. The grabbed target
                        // is already held by the hit animation.
                        Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 10);
                        AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.SCYTHE_SKILL_01_GRAB_BEHEAD)
                                .setConvertTime(0.0F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .custom(entityPatch -> {
                                // This behead is the tail of the longer grab chain. It is accepted
                                // only when the grab branch above landed, and it clears the flag
                                // on acceptance because the grab branch in this series does not
                                // reset it before swinging.
                                if(getPhase(entityPatch)==1&&getPatch(entityPatch).SCYTHE_SKILL_01_GRAB_BEHEAD) {
                                    getPatch(entityPatch).SCYTHE_SKILL_01_GRAB_BEHEAD = false;
                                    return true;
                                }
                                return false;
                            })))


            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100f)
                    .cooldown(200)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {

                        // This series has a cooldown of 200, the longest in the table, so the
                        // finisher is rare. The still strafe before it also carries immunity.
                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 40);
                        WanderMotionSet wanderMotionSet = WanderMotionSet
                                .create(1)
                                .setInactionTime(1)
                                .setForwardDirection(0.0F)
                                .setClockwise(-0.0F);
                            iac.actStrafing(wanderMotionSet);
                        }})
                    .withinDistance(0, 4)
                    .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

                .nextBehavior(new AdvancedBehaviorBuilder<>()
                        .tryProcessSetHurtResistLevel(2)
                        .behavior(entityPatch -> {
                            if (entityPatch instanceof IAdvancedCapability iac) {

                                Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),30);
                                // The finisher enters with a 0.2 convert time and no cut to the
                                // hold pose, so it always plays in full.
                                AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.NF_MEEN_FINISHER)
                                        .setConvertTime(0.2F)
                                        .setSpeed(1.0F)
                                        .setStaminaCost(0.0F)
                                        .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (sourcePatch, target) -> {
                                            if (target instanceof Player player) {
                                                //获取动画
                                                AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                                DynamicAnimation currentAnim = animPlayer.getAnimation().get();
                                                //判断
                                                if (currentAnim instanceof AttackAnimation attackAnim) {
                                                    float elapsedTime = animPlayer.getElapsedTime();
                                                    int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
                                                    PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                    // The finisher tests phase 2, unlike the other
                                                    // phase-gated blocks, which test 1. Only a block in
                                                    // that phase sets standby and plays PARRY_BREAK3.
                                                    if (phaseIndex == 2) {
                                                        getPatch(entityPatch).standby = true;
                                                        playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0);
                                                    }}}}));

                                iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                            }})
                        .withinDistance(0, 5)
                        .custom(entityPatch -> {
                                    if(getPhase(entityPatch)==1) {
                                        return true;
                                    }
                                    return false;
                                })))



            //风斩
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100f)
                    .cooldown(50)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                        // In this series the wide slash uses a 0.15 convert time, against 0.1 in
                        // the later series that opens with the same animation.
                        AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.SCYTHE_TWOHAND_AIR_SLASH)
                                .setConvertTime(0.15F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F)
                                .addTimeStampedEvents
                                        (LivingEntityPatchEvent.createTimeStampedEvent
                                                (0.75F, patch -> entityPatch.playAnimationSynchronized
                                                        (Animations.BIPED_HOLD_LONGSWORD, 0.05F)));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 4)
                    .custom(entityPatch -> {
                                // This opener is first-stage only, so it is the only way into the
                                // back step and dash chain.
                                if(!isP2(entityPatch)&&getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

//牵制 强袭
            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                        // The back step sets next2 to false before moving, so the value rolled in
                        // the predicate does not outlast this step.
                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                            ((ValkyrieQueenPatch) entityPatch).next2 = false;
                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_B)
                                .setConvertTime(0.0F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 6)
                    .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    Random random = new Random();
                                    // nextInt(2) + 1 yields 1 or 2, so next2 is true half the
                                    // time. The step clears next2 before the back step plays.
                                    int p = random.nextInt(2) + 1;
                                    ((ValkyrieQueenPatch) entityPatch).next2 = p == 1;
                                    return true;
                                }
                                return false;
                            }))

                .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),30);
                        // The dash has no range check and follows the back step whenever the phase
                        // gate passes.
                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNLanceAnimations.NF_MEEN_DASH)
                                .setConvertTime(0.0F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .custom(entityPatch -> {
                                if(getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            })))

            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100)
                    .cooldown(40)
                    .canBeInterrupted(false)
                    .looping(false)
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                        AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.SCYTHE_TWOHAND_AIR_SLASH)
                                .setConvertTime(0.1F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F)
                                .addTimeStampedEvents
                                        (LivingEntityPatchEvent.createTimeStampedEvent
                                                (0.75F, patch -> entityPatch.playAnimationSynchronized
                                                        (Animations.BIPED_HOLD_LONGSWORD, 0.05F)));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 4)
                    .custom(entityPatch -> {
                                // This opener is first-stage only. The clash-or-spear step behind
                                // it rolls its own branch.
                                if(!isP2(entityPatch)&&getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))

             .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                        // The branch follows the flag rolled in this step's predicate. Both
                        // branches carry their own block handlers, so a change to one does not
                        // carry over to the other.
                        if(getPatch(entityPatch).NG_GREATSWORD_SKILL_CLASH_HIT){
                            AnimationMotionSet motionSet = AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_SKILL_CLASH_HIT)
                                    .setConvertTime(0.25F)
                                    .setSpeed(1.0F)
                                    .setStaminaCost(0.0F)
                                    .addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent
                                            (1.4F,patch -> {
                                                // This is the same hand-off as the clash at the end
                                                // of the dash combo, but the roll against 50 gives
                                                // the air slash a lower share here than the 70 used
                                                // there.
                                                int p = random();
                                                if (p <= 50) {
                                                    getPatch(entityPatch).SCYTHE_AIR_SLASH = true;
                                                    entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.05f);
                                                } else {
                                                    getPatch(entityPatch).standby = true;
                                                }}))
                                    .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true,
                                            (sourcePatch, target) -> {
                                                if (target instanceof Player player){
                                                    //获取动画
                                                    AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                                    DynamicAnimation currentAnim = animPlayer.getAnimation().get();
                                                    //判断
                                                    if (currentAnim instanceof AttackAnimation attackAnim) {
                                                        float elapsedTime = animPlayer.getElapsedTime();
                                                        int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
                                                        PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                                        // A block in phase 1 of the clash plays PARRY_BREAK3
                                                        // only. This handler does not set standby, because
                                                        // the 1.4 roll handles the hand-off.
                                                        if (phaseIndex == 1) {
                                                            playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0.0F);
                                                        }}}}));
                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                              }else {
                                  Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 30);
                        AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoAnimations.OLD_SPEAR_SKILL)
                                .setConvertTime(0.25F)
                                .setSpeed(0.8F)
                                .setStaminaCost(0.0F)
                                .addBlockedEvents(LivingEntityPatchEvent.createBlockedEvent(true, (sourcePatch, target) -> {
                                    if (target instanceof Player player) {
                                        //获取动画
                                        AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
                                        DynamicAnimation currentAnim = animPlayer.getAnimation().get();
                                        //判断
                                        if (currentAnim instanceof AttackAnimation attackAnim) {
                                            float elapsedTime = animPlayer.getElapsedTime();
                                            int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
                                            PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
                                            // In this series' copy of OLD_SPEAR_SKILL, a block in
                                            // phase 1 plays EFN_GUARD_ACTIVE_HIT3 rather than
                                            // PARRY_BREAK_SPECIAL.
                                            if (phaseIndex == 1) {
                                                getPatch(entityPatch).standby = true;
                                                playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3, 0);
                                            }}}}));
                                  iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                              }}})

                    .custom(entityPatch -> {
                                        if(getPhase(entityPatch)==1) {
                                            // NG_GREATSWORD_SKILL_CLASH_HIT is reset and rolled
                                            // before the behavior above reads it. A roll of 50 or
                                            // under plays the clash hit; anything else plays
                                            // OLD_SPEAR_SKILL.
                                            getPatch(entityPatch).NG_GREATSWORD_SKILL_CLASH_HIT=false;
                                            int p = random();
                                            if (p <= 50) {
                                                getPatch(entityPatch).NG_GREATSWORD_SKILL_CLASH_HIT=true;
                                            }
                                            return true;
                                        }
                            return false;
                        }))

            .nextBehavior(new AdvancedBehaviorBuilder<>()
                .tryProcessSetHurtResistLevel(2)
                .behavior(entityPatch -> {
                    if (entityPatch instanceof IAdvancedCapability iac) {

                    Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(),30);
                    AnimationMotionSet motionSet = AnimationMotionSet.create(EFNLanceAnimations.NF_MEEN_DASH)
                            .setConvertTime(0.0F)
                            .setSpeed(1.0F)
                            .setStaminaCost(0.0F);
                        iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                    }})
                .custom(entityPatch -> {
                            // The closing dash follows only the OLD_SPEAR_SKILL branch. The clash
                            // branch ends the series and passes control through its own 1.4 roll
                            // instead.
                            if(getPhase(entityPatch)==1&&!getPatch(entityPatch).NG_GREATSWORD_SKILL_CLASH_HIT) {
                                return true;
                            }
                            return false;
                        })))



            //==========================二阶段=============================
            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(10000000f)
                    .cooldown(30)
                    .canBeInterrupted(false)
                    .looping(false)
                    //切换二阶段
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {
                            // This step resets the flags that chain the first-stage series (next2,
                            // next), arms next_p2 for the transformation series and sets stamina
                            // to 150. The reset stops a half-finished first-stage chain from
                            // carrying a stale flag across the stage change.
                            setPhase(entityPatch,1);
                            ((ValkyrieQueenPatch) entityPatch).next2 = false;
                            ((ValkyrieQueenPatch) entityPatch).next = false;
                            ((ValkyrieQueenPatch) entityPatch).next_p2 = true;
                            ((ValkyrieQueenPatch) entityPatch).setStamina(150);
                            // The back step that starts the stage switch grants 50 of
                            // SinStunImmunity, the longest single grant before the transformation.
                            Buff.SinStunImmunity((LivingEntity) entityPatch.getOriginal(), 50);
                        AnimationMotionSet motionSet = AnimationMotionSet.create(EFNDodgeAnimations.YAMATO_STEP_B)
                                .setConvertTime(0.0F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F);
                            // The back step is accepted within 10, so the stage switch waits until
                            // the target is at most that far away.
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 10)
                    .custom(entityPatch -> {
                                // This is the only way into the second stage. The check passes
                                // when the first health read is at least twice the second, and
                                // only while isP2 is still false. With the first at 200, a second
                                // read of 100 passes because 200 >= 200, but 101 fails because 200
                                // < 202. On success the step sets next_p2, which the next series
                                // waits for.
                                LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                // 生命值降到一半或以下时触发
                                if(!isP2(entityPatch)&&livingEntity.m_21233_() >= livingEntity.m_21223_()*2) {
                                    return true;
                                }
                                return false;
                            })))


            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(10000000f)
                    .cooldown(3)
                    .canBeInterrupted(false)
                    .looping(false)
                    //切换二阶段
                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                            // The second half of the stage switch sets the p2 field and puts a new
                            // VALKYRIE_BLADE stack in MAIN_HAND before the animation starts. Every
                            // later isP2 or !isP2 gate sorts series into first-stage and
                            // second-stage pools, so the flag and the weapon change together here.
                            setPhase(entityPatch,1);
                            ((ValkyrieQueenPatch) entityPatch).p2 = true;
                            ((PathfinderMob)entityPatch.getOriginal()).m_21008_
                                    (InteractionHand.MAIN_HAND,new ItemStack(MideVoModItems.VALKYRIE_BLADE.get()));
                        // The guard break plays at speed 0.8 while the blade is already in hand,
                        // and the SuperNova stamp at 0.65 is read against that slowed clip.
                        AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.GREATSWORD_GUARD_BREAK)
                                .setConvertTime(0.1F)
                                .setSpeed(0.8F)
                                .setStaminaCost(0.0F)
                                .addTimeStampedEvents
                                        (LivingEntityPatchEvent.createTimeStampedEvent
                                                (0.65F, patch -> {
                                                    LivingEntity entity = (LivingEntity) entityPatch.getOriginal();
                                                    // The SuperNova spawns 0.05 above the entity's
                                                    // position, 0.65 into GREATSWORD_GUARD_BREAK. That
                                                    // animation plays at speed 0.8, so the stamp sits in
                                                    // animation time, not wall time. Spawning at the
                                                    // exact ground height rather than slightly above it
                                                    // would change where the effect starts.
                                                    SuperNova superNova = new SuperNova(
                                                                    MideVoEntities.SUPER_NOVA.get(),
                                                                    entity.m_9236_(), entity, entity.m_20185_(), entity.m_20186_() +0.05, entity.m_20189_()
                                                            );
                                                    // The SuperNova is added to the same level the
                                                    // entity is in, with the entity itself passed as the
                                                    // owner argument.
                                                    entity.m_9236_().m_7967_(superNova);
                                                }));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .custom(entityPatch -> {
                                LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                // The transformation series fires only when the switch step above
                                // has just set next_p2. It clears next_p2 in the same check that
                                // accepts it. Together with the !isP2 test, this keeps the blade
                                // swap and the SuperNova from repeating on later checks, even
                                // though the cooldown is only 3.
                                if(!isP2(entityPatch)&&((ValkyrieQueenPatch) entityPatch).next_p2) {
                                    ((ValkyrieQueenPatch) entityPatch).next_p2 = false;
                                    return true;
                                }
                                return false;
                            })
                    )
            )


//==========================二阶段拔刀=============================

            .newBehaviorSeries(CombatBehaviors.BehaviorSeries.builder()
                    .weight(100f)
                    .cooldown(50)
                    .canBeInterrupted(false)
                    .looping(false)

                    .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac){

                            // The sword skill shows the red danger mark and can only be started
                            // within 4 in the second stage.
                            danger(entityPatch, StarsParticleType.DANGER_RED.get());
                            Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                            ((ValkyrieQueenPatch) entityPatch).next = false;
                            // next is cleared before the sword skill starts, and only this
                            // animation's hit event sets it back to true. RUSHING_TEMPO4 below
                            // therefore follows only a sword skill that actually connected, never
                            // a miss after an earlier hit.
                            AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.NF_SWORD_SKILL)
                                .setConvertTime(0.3F)
                                .setSpeed(1.0F)
                                .setStaminaCost(0.0F)
                                .addHitEvent
                                        (LivingEntityPatchEvent.createBiEvent((sourcePatch, target) -> {
                                            ((ValkyrieQueenPatch) entityPatch).next = true;
                                        }));
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 4)
                    .custom(entityPatch -> {
                                if(isP2(entityPatch)&&getPhase(entityPatch)==1) {
                                    return true;
                                }
                                return false;
                            }))


            .nextBehavior(new AdvancedBehaviorBuilder<>()
                    .tryProcessSetHurtResistLevel(2)
                    .behavior(entityPatch -> {
                        if (entityPatch instanceof IAdvancedCapability iac) {

                        Buff.StunImmunity((LivingEntity) entityPatch.getOriginal(), 20);
                        // RUSHING_TEMPO4 plays at speed 0.7 with a convert time of 0, so it
                        // follows straight on from the hit that armed it.
                        AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.RUSHING_TEMPO4)
                                .setConvertTime(0.0F)
                                .setSpeed(0.7F)
                                .setStaminaCost(0.0F);
                            iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
                        }})
                    .withinDistance(0, 5)
                    .custom(entityPatch -> {
                                // The follow-up needs the second stage, phase 1 and a true next.
                                // It clears next when accepted, so one landed sword skill buys
                                // exactly one RUSHING_TEMPO4.
                                if(isP2(entityPatch)&&getPhase(entityPatch)==1&&((ValkyrieQueenPatch) entityPatch).next) {
                                    ((ValkyrieQueenPatch) entityPatch).next = false;
                                    return true;
                                }
                                return false;
                            }))
            );


}
