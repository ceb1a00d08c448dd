package com.midevo.littlesun.entity.ai.valkyrie_queen;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.welrelio.invincible_dmc.gameassets.animations.yamato.YamatoAnimations;
import com.midevo.evvirex.gameassets.BossAnimation;
import com.midevo.evvirex.gameassets.CounterattackAnimations;
import com.midevo.evvirex.gameassets.MideVoAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.littlesun.entity.ai.Buff;
import com.midevo.littlesun.entity.ai.avatar_of_the_end.AvatarOfTheEndAI_P4;
import com.guhao.stars.efmex.StarAnimations;
import com.guhao.stars.regirster.StarsEffect;
import com.guhao.stars.regirster.StarsParticleType;
import com.hm.efn.gameasset.animations.EFNGreatSwordAnimations;
import com.hm.efn.gameasset.animations.EFNMurasamaAnimations;
import com.hm.efn.gameasset.animations.EFNSkillAnimations;
import com.hm.efn.gameasset.animations.EFNStunAnimations;
import com.hm.efn.gameasset.animations.EFNTachiAnimations;
import com.hm.efn.registries.EFNMobEffectRegistry;
import com.nameless.indestructible.api.animation.types.LivingEntityPatchEvent;
import com.nameless.indestructible.world.ai.CombatBehaviors.AdvancedBehaviorBuilder;
import com.nameless.indestructible.world.ai.CombatBehaviors.AnimationMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.WanderMotionSet;
import com.nameless.indestructible.world.capability.Utils.IAdvancedCapability;
import java.util.Random;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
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
import yesman.epicfight.world.entity.ai.goal.CombatBehaviors.BehaviorSeries;
import yesman.epicfight.world.entity.ai.goal.CombatBehaviors.Builder;

/**
 * Holds one shared static behavior table for the boss. The ordinary series weigh 100. The
 * guard-beaten and WATERFOWL_DANCE_FULL series weigh 100000 and AIRSLASH weighs 100000000, so
 * those three dominate selection whenever their first behavior passes. Most ordinary series open
 * with a strafe gated on getPhase(p) == 1, so those attacks only start in that phase.
 */
public class ValkyrieQueenAI {
	// TACHI moveset: behavior series with their weights, cooldowns and conditions
	public static final Builder<HumanoidMobPatch<?>> TACHI = CombatBehaviors.<HumanoidMobPatch<?>>builder()
			.newBehaviorSeries(BehaviorSeries.<HumanoidMobPatch<?>>builder()
					.weight(100000F)
					.cooldown(5)
					.canBeInterrupted(false)
					.looping(false)
					.nextBehavior(createGuardBehaviorBeatenTachi())
			)
			//WATERFOWL_DANCE_FULL
			.newBehaviorSeries(BehaviorSeries.<HumanoidMobPatch<?>>builder()
					.weight(100000F)
					.cooldown(200)
					.canBeInterrupted(false)
					.looping(false)
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								// The buffs and the stamina bonus are applied before the animation
								// starts, so they are in place for the whole dance.
								if (p instanceof IAdvancedCapability iac) {
									// Sin stun immunity and SharpDamage both last 100 here, longer
									// than the 20 to 40 used by the single attacks.
									Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 100);
									((PathfinderMob)p.getOriginal()).m_7292_(new MobEffectInstance(MobEffects.f_19600_,100,1));
									// Stamina grows by a flat 40 from its current value, and no
									// upper bound is applied here.
									iac.setStamina(iac.getStamina() + 40.0F);
									Buff.SharpDamage((LivingEntity) p.getOriginal(), 100);
									AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoAnimations.WATERFOWL_DANCE_FULL1)
											.setConvertTime(0.2F)
											.setSpeed(1F)
											.setStaminaCost(0F)
											.addBlockedEvents(
													LivingEntityPatchEvent.createBlockedEvent(true, (blockedPatch, target) -> {
														// Only player targets are handled, so a block by any
														// other entity triggers nothing.
														if (target instanceof Player player) {
															PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
															// Reads the boss's own running attack so that only a
															// block landing in the phase with order 4 triggers
															// PARRY_BREAK3. Blocks in the other phases play
															// nothing here.
															AnimationPlayer animPlayer = p.getAnimator().getPlayerFor(null);
															DynamicAnimation currentAnim = animPlayer.getAnimation().get();
															if (currentAnim instanceof AttackAnimation attackAnim) {
																float elapsedTime = animPlayer.getElapsedTime();
																int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
																if (phaseIndex == 4) {
																	playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0f);
																}
															}
														}
													})
											);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0,4)
							.custom(p -> {
								// The cooldown of 200 is what limits repeats while the flag stays
								// true, because this check does not clear it.
								if (getPatch(p).WATERFOWL_DANCE_FULL) {
									return true;
								}
								return false;
							})
					)
			)
			//tachi
			.newBehaviorSeries(BehaviorSeries.<HumanoidMobPatch<?>>builder()
					.weight(100F)
					.cooldown(12)
					.canBeInterrupted(false)
					.looping(false)
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// Strafing steps act as pauses between attacks. create and
									// setInactionTime are always given the same value in this
									// table.
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
							.withinDistance(0,3.5)
							.custom(p -> {
								// This opening strafe gates the whole series: it needs phase 1 and
								// a target within 3.5.
								if (getPhase(p) == 1) {
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.TACHI_AUTO1)
											.setConvertTime(0.05F)
											.setSpeed(1F)
											.setStaminaCost(0F);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(p -> {
								if (getPhase(p) == 1) {
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(2)
											.setInactionTime(2)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// The event at 0.7 switches to the hold pose, which cuts
									// TACHI_AUTO2 off at that point.
									AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.TACHI_AUTO2)
											.setConvertTime(0.05F)
											.setSpeed(1F)
											.setStaminaCost(0F)
											.addTimeStampedEvents(
													LivingEntityPatchEvent.createTimeStampedEvent(0.7F, events -> p.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.05F))
											)
											.addBlockedEvent(
													LivingEntityPatchEvent.createBlockedEvent(true, (blockedPatch, target) -> {
														// Immunity is read from blockedPatch, while the
														// recoil animation is played through iac.
														LivingEntity livingEntity = (LivingEntity) blockedPatch.getOriginal();
														boolean isSinStunImmune = livingEntity.m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get());
														boolean isStunImmune = livingEntity.m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get());
														// Either immunity skips the recoil entirely.
														// Otherwise the recoil plays at 0.75 speed.
														if (isSinStunImmune || isStunImmune) {
														} else {
															AnimationMotionSet motionSet1 = AnimationMotionSet.create(DuelGuardAnimation.PARRY_RIGHT_SUFFER)
																	.setConvertTime(0.05F)
																	.setSpeed(0.75F)
																	.setStaminaCost(0F);
															iac.actAnimationMotion(motionSet1, SPPlayAnimationAndSetTarget::new);
														}
													})
											);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0,4.5)
							.custom(p -> {
								if (getPhase(p) == 1) {
									return true;
								}
								return false;
							})
					))
			)
			//tachi_auto5
			.newBehaviorSeries(BehaviorSeries.<HumanoidMobPatch<?>>builder()
					.weight(100F)
					.cooldown(12)
					.canBeInterrupted(false)
					.looping(false)
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
							.withinDistance(0,3.5)
							.custom(p -> {
								if (getPhase(p) == 1) {
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.TACHI_AUTO5)
											.setConvertTime(0.05F)
											.setSpeed(1F)
											.setStaminaCost(0F);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(p -> {
								// Unlike the opening strafe, this TACHI_AUTO5 step needs isP2 in
								// addition to phase 1.
								if (isP2(p) && getPhase(p) == 1) {
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// Mirrors the closing attack of the previous series with
									// TACHI_AUTO3, the same 0.7 cut and the same immunity check
									// before the recoil.
									AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.TACHI_AUTO3)
											.setConvertTime(0.05F)
											.setSpeed(1F)
											.setStaminaCost(0F)
											.addTimeStampedEvents(
													LivingEntityPatchEvent.createTimeStampedEvent(0.7F, events -> p.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.05F))
											)
											.addBlockedEvent(
													LivingEntityPatchEvent.createBlockedEvent(true, (blockedPatch, target) -> {
														LivingEntity livingEntity = (LivingEntity) blockedPatch.getOriginal();
														boolean isSinStunImmune = livingEntity.m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get());
														boolean isStunImmune = livingEntity.m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get());
														if (isSinStunImmune || isStunImmune) {
														} else {
															AnimationMotionSet motionSet1 = AnimationMotionSet.create(DuelGuardAnimation.PARRY_RIGHT_SUFFER)
																	.setConvertTime(0.05F)
																	.setSpeed(0.75F)
																	.setStaminaCost(0F);
															iac.actAnimationMotion(motionSet1, SPPlayAnimationAndSetTarget::new);
														}
													})
											);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0,4.5)
							.custom(p -> {
								// Also needs isP2, like the TACHI_AUTO5 step.
								if (isP2(p) && getPhase(p) == 1) {
									return true;
								}
								return false;
							})
					))
			)
			//tachi_auto2
			.newBehaviorSeries(BehaviorSeries.<HumanoidMobPatch<?>>builder()
					.weight(100F)
					.cooldown(12)
					.canBeInterrupted(false)
					.looping(false)
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
							.withinDistance(0,3.5)
							.custom(p -> {
								if (getPhase(p) == 1) {
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.TACHI_AUTO3)
											.setConvertTime(0.05F)
											.setSpeed(1F)
											.setStaminaCost(0F);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(p -> {
								if (getPhase(p) == 1) {
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.TACHI_AUTO2)
											.setConvertTime(0.05F)
											.setSpeed(1F)
											.setStaminaCost(0F)
											.addTimeStampedEvents(
													LivingEntityPatchEvent.createTimeStampedEvent(0.7F, events -> p.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.05F))
											)
											.addBlockedEvent(
													LivingEntityPatchEvent.createBlockedEvent(true, (blockedPatch, target) -> {
														LivingEntity livingEntity = (LivingEntity) blockedPatch.getOriginal();
														boolean isSinStunImmune = livingEntity.m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get());
														boolean isStunImmune = livingEntity.m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get());
														if (isSinStunImmune || isStunImmune) {
														} else {
															// This series recoils with the left-side parry
															// animation, where the other tachi series use the
															// right side.
															AnimationMotionSet motionSet1 = AnimationMotionSet.create(DuelGuardAnimation.PARRY_LEFT_SUFFER)
																	.setConvertTime(0.05F)
																	.setSpeed(0.75F)
																	.setStaminaCost(0F);
															iac.actAnimationMotion(motionSet1, SPPlayAnimationAndSetTarget::new);
														}
													})
											);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0,4.5)
							.custom(p -> {
								if (getPhase(p) == 1) {
									return true;
								}
								return false;
							})
					))
			)
			//重击1
			.newBehaviorSeries(BehaviorSeries.<HumanoidMobPatch<?>>builder()
					.weight(100F)
					.cooldown(40)
					.canBeInterrupted(false)
					.looping(false)
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
							.withinDistance(0,3.5)
							.custom(p -> {
								if (getPhase(p) == 1) {
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// Uses StunImmunity for 30 here, not the sin variant the other
									// attacks use.
									Buff.StunImmunity((LivingEntity)p.getOriginal(),30);
									AnimationMotionSet motionSet = AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_SKILL_CLASH_HIT)
											.setConvertTime(0F)
											.setSpeed(1F)
											.setStaminaCost(0F)
											.addTimeStampedEvents(
													LivingEntityPatchEvent.createTimeStampedEvent(1.4F, events -> {
														LivingEntity livingEntity = (LivingEntity) p.getOriginal();
														random();
														// Arms the AIRSLASH series. Switching to the hold
														// pose at 1.4 ends the clash animation at that
														// point.
														getPatch(p).NF_TACHI_AIRSLASH = true;
														p.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD,0.05F);
													})
											);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(p -> {
								if (getPhase(p) == 1) {
									return true;
								}
								return false;
							})
					))
			)
			//AIRSLASH
			.newBehaviorSeries(BehaviorSeries.<HumanoidMobPatch<?>>builder()
					.weight(100000000F)
					.cooldown(1)
					.canBeInterrupted(false)
					.looping(false)
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// The airslash itself carries 30 of sin stun immunity.
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									getPatch(p).i = 0;
									AnimationMotionSet motionSet = AnimationMotionSet.create(EFNTachiAnimations.NF_TACHI_AIRSLASH)
											.setConvertTime(0F)
											.setSpeed(1F)
											.setStaminaCost(0F)
											.addBlockedEvent(
													LivingEntityPatchEvent.createBlockedEvent(true, (blockedPatch, target) -> {
														LivingEntityPatch<?> livingEntityPatch = (LivingEntityPatch<?>)EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
														livingEntityPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3,0.0F);
														// A blocked airslash plays the guard-hit reaction on
														// the target's patch and also costs the boss 5
														// stamina.
														iac.setStamina(iac.getStamina() - 5.0F);
													})
											);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(p -> {
								// The flag is consumed as soon as the check passes, so one heavy
								// strike arms exactly one AIRSLASH run. Without the reset the
								// condition would keep passing for a series with a weight of
								// 100000000 and a cooldown of 1.
								if (getPatch(p).NF_TACHI_AIRSLASH) {
									getPatch(p).NF_TACHI_AIRSLASH = false;
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// Pause of 2 between the airslash and the rolled follow-up.
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(2)
											.setInactionTime(2)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// Branch order matters. OLD_THRUST is tested before
									// TACHI_COUNTER_SLASH2_BOSS, and the SPARK fallback is the
									// only path here that turns WATERFOWL_DANCE_FULL on.
									if (getPatch(p).OLD_THRUST) {
										Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
										// The thrust branch warns with the plain danger particles
										// before its slowed 0.8 speed animation.
										danger(p,StarsParticleType.DANGER.get());
										AnimationMotionSet motionSet = AnimationMotionSet.create(StarAnimations.OLD_THRUST)
												.setConvertTime(0.55F)
												.setSpeed(0.8F)
												.setStaminaCost(0F)
												.addBlockedEvents(
														LivingEntityPatchEvent.createBlockedEvent(true, (blockedPatch, target) -> {
															if (target instanceof Player player) {
																PlayerPatch<?> playerPatch = EpicFightCapabilities.<PlayerPatch<?>>getPlayerPatch(player);
																playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1, 0f);
																LivingEntity livingEntity = (LivingEntity) blockedPatch.getOriginal();
																boolean isSinStunImmune = livingEntity.m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get());
																boolean isStunImmune = livingEntity.m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get());
																// The player always gets PARRY_BREAK1. PARRY_RIGHT
																// on blockedPatch is skipped under either immunity.
																if (isSinStunImmune || isStunImmune) {
																} else {
																	blockedPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_RIGHT,0F);
																}
															}
														})
												);
										iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
									}
									else if (getPatch(p).TACHI_COUNTER_SLASH2_BOSS) {
										// The counter slash runs at 1.5 speed with a shorter
										// immunity of 20.
										Buff.SinStunImmunity((LivingEntity)p.getOriginal(),20);
										AnimationMotionSet motionSet = AnimationMotionSet.create(CounterattackAnimations.TACHI_COUNTER_SLASH2_BOSS)
												.setConvertTime(0.3F)
												.setSpeed(1.5F)
												.setStaminaCost(0F)
												.addBlockedEvents(
														LivingEntityPatchEvent.createBlockedEvent(true, (blockedPatch, target) -> {
															if (target instanceof Player player) {
																AnimationPlayer animPlayer = p.getAnimator().getPlayerFor(null);
																DynamicAnimation currentAnim = animPlayer.getAnimation().get();
																if (currentAnim instanceof AttackAnimation attackAnim) {
																	float elapsedTime = animPlayer.getElapsedTime();
																	int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
																	PlayerPatch<?> playerPatch = EpicFightCapabilities.<PlayerPatch<?>>getPlayerPatch(player);
																	// Only a block landing in the phase with order 1
																	// sets standby and breaks the player's guard. Blocks
																	// in other phases do nothing.
																	if (phaseIndex == 1) {
																		getPatch(p).standby = true;
																		playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK2, 0f);
																	}
																}
															}
														})
												);
										iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
									}
									else {
										Buff.SinStunImmunity((LivingEntity)p.getOriginal(),40);
										// This flag is read by the WATERFOWL_DANCE_FULL series'
										// condition, so setting it unlocks that series. It also
										// makes later AIRSLASH runs roll between the thrust and
										// the counter slash instead of reaching SPARK again.
										getPatch(p).WATERFOWL_DANCE_FULL = true;
										AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoAnimations.SPARK)
												.setConvertTime(0.15F)
												.setSpeed(1F)
												.setStaminaCost(0F);
										iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
									}
								}
							})
							.custom(p -> {
								// This condition also rolls the branch for the behavior it guards,
								// so both flags are cleared on every check before any new roll.
								// While WATERFOWL_DANCE_FULL is false, neither flag is set and the
								// behavior falls through to SPARK, which sets
								// WATERFOWL_DANCE_FULL. From then on a roll of 50 or less picks
								// OLD_THRUST and anything higher picks TACHI_COUNTER_SLASH2_BOSS.
								if (getPhase(p) == 1) {
									getPatch(p).OLD_THRUST = false;
									getPatch(p).TACHI_COUNTER_SLASH2_BOSS = false;
									if (getPatch(p).WATERFOWL_DANCE_FULL){
										int p1 = random();
										if(p1 <= 50) {
											getPatch(p).OLD_THRUST = true;
										}else {
											getPatch(p).TACHI_COUNTER_SLASH2_BOSS = true;
										}
									}
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// A long pause of 5 closes the AIRSLASH series.
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(5)
											.setInactionTime(5)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
			)
			//中距离近战
			.newBehaviorSeries(BehaviorSeries.<HumanoidMobPatch<?>>builder()
					.weight(100F)
					.cooldown(40)
					.canBeInterrupted(false)
					.looping(false)
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
							.withinDistance(0,3.5)
							.custom(p -> {
								if (getPhase(p) == 1) {
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									// This attack has no condition of its own and follows the
									// gating strafe directly.
									AnimationMotionSet motionSet = AnimationMotionSet.create(EFNTachiAnimations.NF_TACHI_AUTO1)
											.setConvertTime(0.1F)
											.setSpeed(1F)
											.setStaminaCost(0F);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(2)
											.setInactionTime(2)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									AnimationMotionSet motionSet = AnimationMotionSet.create(EFNTachiAnimations.NF_TACHI_AUTO2)
											.setConvertTime(0.1F)
											.setSpeed(1F)
											.setStaminaCost(0F);
									// The second hit needs the target within 4.
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0,4)
							.custom(p -> {
								if (getPhase(p) == 1) {
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(2)
											.setInactionTime(2)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),20);
									// NF_TACHI_BLOODLUST was rolled by this behavior's condition
									// just before. The blood-lust branch warns with purple danger
									// particles and applies UNSTABLE for 40.
									if(getPatch(p).NF_TACHI_BLOODLUST){
										danger(p,StarsParticleType.DANGER_PURPLE.get());
										((PathfinderMob)p.getOriginal()).m_7292_(new MobEffectInstance(StarsEffect.UNSTABLE.get(),40));
										AnimationMotionSet motionSet = AnimationMotionSet.create(StarAnimations.NF_TACHI_BLOODLUST)
												.setConvertTime(0.15F)
												.setSpeed(1F)
												.setStaminaCost(0F);
										iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
									}else {
										Buff.SinStunImmunity((LivingEntity)p.getOriginal(),20);
										AnimationMotionSet motionSet = AnimationMotionSet.create(EFNTachiAnimations.NF_TACHI_BLOODLUST_END)
												.setConvertTime(0.1F)
												.setSpeed(0.8F)
												.setStaminaCost(0F)
												.addBlockedEvent(
														LivingEntityPatchEvent.createBlockedEvent(true, (blockedPatch, target) -> {
															// On a block the target's guard breaks with
															// PARRY_BREAK_SPECIAL and blockedPatch is knocked to
															// the ground.
															LivingEntityPatch<?> livingEntityPatch = (LivingEntityPatch<?>)EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
															livingEntityPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_SPECIAL,0.0F);
															blockedPatch.playAnimationSynchronized(EFNStunAnimations.BIPED_HIT_GROUND_R0,0.1F);
														})
												);
										iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
									}
								}
							})
							.withinDistance(0,5)
							.custom(p -> {
								// The roll repeats on every check. A value of 50 or less chooses
								// NF_TACHI_BLOODLUST, and anything else the END finisher at 0.8
								// speed.
								if (getPhase(p) == 1) {
									int p1 = random();
									getPatch(p).NF_TACHI_BLOODLUST = false;
									if(p1 <= 50){
										getPatch(p).NF_TACHI_BLOODLUST = true;
									}
									return true;
								}
								return false;
							})
					))
			)
			//突刺4
			.newBehaviorSeries(BehaviorSeries.<HumanoidMobPatch<?>>builder()
					.weight(100F)
					.cooldown(40)
					.canBeInterrupted(false)
					.looping(false)
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
							.withinDistance(0,3.5)
							.custom(p -> {
								if (getPhase(p) == 1) {
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.TACHI_AUTO2)
											.setConvertTime(0.1F)
											.setSpeed(1F)
											.setStaminaCost(0F);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(2)
											.setInactionTime(2)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// RUSHING_DASH was rolled by this behavior's condition just
									// before.
									if(getPatch(p).RUSHING_DASH) {
										Buff.SinStunImmunity((LivingEntity)p.getOriginal(),40);
										AnimationMotionSet motionSet = AnimationMotionSet.create(ExtraAnimations.RUSHING_DASH)
												.setConvertTime(0.05F)
												.setSpeed(1F)
												.setStaminaCost(0F)
												.addBlockedEvent(
														LivingEntityPatchEvent.createBlockedEvent(true, (blockedPatch, target) -> {
															// On a block the boss itself plays the guard-hit
															// reaction, not the target.
															p.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3,0.0F);
														})
												);
										iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
									}
									else {
										// The tempo branch warns with blue danger particles and
										// runs at 0.65 speed.
										danger(p,StarsParticleType.DANGER_BLUE.get());
										Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
										AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.RUSHING_TEMPO5)
												.setConvertTime(0.1F)
												.setSpeed(0.65F)
												.setStaminaCost(0F)
												.addBlockedEvents(
														LivingEntityPatchEvent.createBlockedEvent(true, (blockedPatch, target) -> {
															if (target instanceof Player player) {
																PlayerPatch<?> playerPatch = EpicFightCapabilities.<PlayerPatch<?>>getPlayerPatch(player);
																AnimationPlayer animPlayer = p.getAnimator().getPlayerFor(null);
																DynamicAnimation currentAnim = animPlayer.getAnimation().get();
																if (currentAnim instanceof AttackAnimation attackAnim) {
																	float elapsedTime = animPlayer.getElapsedTime();
																	int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
																	// Only a block in the phase with order 1 breaks the
																	// player's guard with PARRY_BREAK_BOSS.
																	if (phaseIndex == 1) {
																		playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS, 0f);
																	}
																}
															}
														})
												);
										iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
									}
								}
							})
							.withinDistance(0,4.5)
							.custom(p -> {
								// A value of 50 or less chooses the dash. The flag also gates the
								// strafe that follows this attack.
								if (getPhase(p) == 1) {
									int p1 = random();
									getPatch(p).RUSHING_DASH = false;
									if(p1 <= 50) {
										getPatch(p).RUSHING_DASH = true;
									}
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(2)
											.setInactionTime(2)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
							.custom(p -> {
								// This extra pause needs phase 1 and a RUSHING_DASH flag left true
								// by the previous step's roll.
								if (getPhase(p) == 1 && getPatch(p).RUSHING_DASH) {
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// The closing dash warns with the plain danger particles
									// first.
									danger(p,StarsParticleType.DANGER.get());
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),20);
									AnimationMotionSet motionSet = AnimationMotionSet.create(EFNMurasamaAnimations.HF_MURASAMA_DASH_X)
											.setConvertTime(0.25F)
											.setSpeed(1F)
											.setStaminaCost(0F)
											.addBlockedEvent(
													LivingEntityPatchEvent.createBlockedEvent(true, (blockedPatch, target) -> {
														// On a block the target's guard breaks with
														// PARRY_BREAK1 and blockedPatch is knocked to the
														// ground.
														LivingEntityPatch<?> livingEntityPatch = (LivingEntityPatch<?>)EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
														livingEntityPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1,0.0F);
														blockedPatch.playAnimationSynchronized(EFNStunAnimations.BIPED_HIT_GROUND_R0,0.1F);
													})
											);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(p -> {
								if (getPhase(p) == 1) {
									return true;
								}
								return false;
							})
					))
			)
			//YAMATO_VOID_SLASH
			.newBehaviorSeries(BehaviorSeries.<HumanoidMobPatch<?>>builder()
					.weight(100F)
					.cooldown(60)
					.canBeInterrupted(false)
					.looping(false)
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
							.withinDistance(0,3.5)
							.custom(p -> {
								if (getPhase(p) == 1) {
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// The buff is given both here and in the condition, so the
									// immunity already holds from the moment the step is accepted.
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
							.custom(p -> {
								if (getPhase(p) == 1) {
									// Applying the buff inside the condition means it is granted
									// on every passing check, even before the behavior runs.
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									AnimationMotionSet motionSet = AnimationMotionSet.create(YamatoAnimations.YAMATO_VOID_SLASH)
											.setConvertTime(0.05F)
											.setSpeed(1F)
											.setStaminaCost(0F)
											.addTimeStampedEvents(
													LivingEntityPatchEvent.createTimeStampedEvent(1, events -> {
														LivingEntity livingEntity = (LivingEntity) p.getOriginal();
														Level level = livingEntity.m_9236_();
														if (!level.m_5776_()) {
															// The effects and the bolts below are all placed at
															// the entity's position as it stands at time 1 of
															// the slash.
															spawnAllEffectsOnEntity(livingEntity.m_9236_(),livingEntity,10F,livingEntity.m_20182_());
															// three visual-only lightning bolts in a small ring around the entity
															int count = 3;
															double radius = 0.2;
															// With count 3 the angles are 0, 2π/3 and 4π/3. At
															// radius 0.2 the x offsets are 0.2, -0.1 and -0.1
															// and the z offsets are 0, 0.173 and -0.173, all at
															// the entity's current height.
															for (int i = 0; i < count; i++) {
																double angle = 2 * Math.PI / count * i;
																double x = livingEntity.m_20185_() + Math.cos(angle) * radius;
																double z = livingEntity.m_20189_() + Math.sin(angle) * radius;

																double y = livingEntity.m_20186_();

																LightningBolt lightning = new LightningBolt(EntityType.f_20465_, level);
																lightning.m_6034_(x, y, z);
																lightning.setDamage(0);
																lightning.m_20874_(true);
																level.m_7967_(lightning);
															}
														}
													}),
													LivingEntityPatchEvent.createTimeStampedEvent(1.3F, e -> p.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD,0.0F))
											)
											.addBlockedEvents(
													LivingEntityPatchEvent.createBlockedEvent(true, (blockedPatch, target) -> {
														// The first blocked event breaks a player's guard
														// with PARRY_BREAK3. Non-player targets get nothing
														// from it.
														if (target instanceof Player player) {
															PlayerPatch<?> playerPatch = EpicFightCapabilities.<PlayerPatch<?>>getPlayerPatch(player);
															playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0f);
														}
													}),
													LivingEntityPatchEvent.createBlockedEvent(false, (blockedPatch, target) -> {
														// The second blocked event, registered with false,
														// neutralizes the target for 5. Targets without a
														// patch are skipped.
														LivingEntityPatch<?> livingEntityPatch = (LivingEntityPatch<?>)EpicFightCapabilities.getEntityPatch(target, LivingEntityPatch.class);
														if (livingEntityPatch == null) {
														} else {
															livingEntityPatch.applyStun(StunType.NEUTRALIZE, 5);
														}
													})
											);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(p -> {
								if (getPhase(p) == 1) {
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									AnimationMotionSet motionSet = AnimationMotionSet.create(MideVoAnimations.STEP_R)
											.setConvertTime(0F)
											.setSpeed(1F)
											.setStaminaCost(0F)
											.addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(0.1F, events -> {
												// With no target, STEP_R plays without any
												// repositioning.
												if (p.getTarget() == null) {

												} else {
													LivingEntityPatch<?> playerPatch = (LivingEntityPatch<?>)EpicFightCapabilities.getEntityPatch(p.getTarget(), LivingEntityPatch.class);
													// The new position comes from
													// AvatarOfTheEndAI_P4.createEntity with offsets 1.6,
													// 0.0 and 0.0 relative to the target's patch. The
													// boss is moved there 0.1 into STEP_R.
													Vec3 vec3 = AvatarOfTheEndAI_P4.createEntity(playerPatch, 1.6, 0.0, 0.0);
													((PathfinderMob)p.getOriginal()).m_146884_(vec3);
												}

											}));
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(p -> {
								if (getPhase(p) == 1) {
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
							.custom(p -> {
								if (getPhase(p) == 1) {
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// Records TACHI_AUTO1 as the current animation, so the first
									// chained link looks up its follow-ups from it.
									setAnimation(p , AnimationsX.TACHI_AUTO1);
									Buff.SinStunImmunity((LivingEntity) p.getOriginal(), 30);
									AnimationMotionSet motionSet = AnimationMotionSet.create(AnimationsX.TACHI_AUTO1)
											.setConvertTime(0.1F)
											.setSpeed(1F)
											.setStaminaCost(0F);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(p -> {
								// The combo opener needs P2, like the links after it.
								if (isP2(p) && getPhase(p) == 1) {
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(1)
							.behavior(p -> {
								// The pauses between chained links use hurt resist level 1, where
								// the attacks use 2.
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(1)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(2)
											.setInactionTime(2)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// getNextAnimation holds what this step's condition just
									// chose. Storing it with setAnimation makes it the base that
									// the next link's lookup starts from.
									setAnimation(p , getNextAnimation(p));
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									AnimationMotionSet motionSet = AnimationMotionSet.create(getNextAnimation(p))
											.setConvertTime(0F)
											.setSpeed(1F)
											.setStaminaCost(0F);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0,4.5)
							.custom(p -> {
								// Only P2 extends the combo. The condition picks the next
								// animation before the behavior runs. If both a skill and a beat
								// follow-up exist, nextInt(2) + 1 yields 1 or 2 with even odds,
								// and 1 picks the skill. If only one exists, that one is taken. If
								// neither exists, returning false stops the chain at this link.
								if (isP2(p)) {
									if (getBeatAnimation(p, getAnimation(p)) != null && getSkillAnimation(p, getAnimation(p)) != null) {
										// A fresh Random is created on every check.
										Random random1 = new Random();
										int random = random1.nextInt(2) + 1;
										if (random == 1) {
											setNextAnimation(p, getSkillAnimation(p, getAnimation(p)));
										} else {
											setNextAnimation(p, getBeatAnimation(p, getAnimation(p)));
										}
									} else {
										if (getSkillAnimation(p, getAnimation(p)) != null) {
											setNextAnimation(p, getSkillAnimation(p, getAnimation(p)));
										} else {
											if (getBeatAnimation(p, getAnimation(p)) != null) {
												setNextAnimation(p, getBeatAnimation(p, getAnimation(p)));
											} else {
												return false;
											}
										}
									}
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(1)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(1)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(2)
											.setInactionTime(2)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// Plays the animation chosen by this step's condition and
									// stores it as the base for the next link.
									setAnimation(p , getNextAnimation(p));
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									AnimationMotionSet motionSet = AnimationMotionSet.create(getNextAnimation(p))
											.setConvertTime(0F)
											.setSpeed(1F)
											.setStaminaCost(0F);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(p -> {
								// Same selection as the first link, starting from whatever
								// animation the previous link stored.
								if (isP2(p)) {
									if (getBeatAnimation(p, getAnimation(p)) != null && getSkillAnimation(p, getAnimation(p)) != null) {
										Random random1 = new Random();
										int random = random1.nextInt(2) + 1;
										if (random == 1) {
											setNextAnimation(p, getSkillAnimation(p, getAnimation(p)));
										} else {
											setNextAnimation(p, getBeatAnimation(p, getAnimation(p)));
										}
									} else {
										if (getSkillAnimation(p, getAnimation(p)) != null) {
											setNextAnimation(p, getSkillAnimation(p, getAnimation(p)));
										} else {
											if (getBeatAnimation(p, getAnimation(p)) != null) {
												setNextAnimation(p, getBeatAnimation(p, getAnimation(p)));
											} else {
												return false;
											}
										}
									}
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(1)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(1)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(2)
											.setInactionTime(2)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// Plays and stores the chosen link. This link needs the target
									// within 5.
									setAnimation(p , getNextAnimation(p));
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									AnimationMotionSet motionSet = AnimationMotionSet.create(getNextAnimation(p))
											.setConvertTime(0F)
											.setSpeed(1F)
											.setStaminaCost(0F);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0,5)
							.custom(p -> {
								// Same selection as the first link. Returning false when no
								// follow-up exists ends the combo here.
								if (isP2(p)) {
									if (getBeatAnimation(p, getAnimation(p)) != null && getSkillAnimation(p, getAnimation(p)) != null) {
										Random random1 = new Random();
										int random = random1.nextInt(2) + 1;
										if (random == 1) {
											setNextAnimation(p, getSkillAnimation(p, getAnimation(p)));
										} else {
											setNextAnimation(p, getBeatAnimation(p, getAnimation(p)));
										}
									} else {
										if (getSkillAnimation(p, getAnimation(p)) != null) {
											setNextAnimation(p, getSkillAnimation(p, getAnimation(p)));
										} else {
											if (getBeatAnimation(p, getAnimation(p)) != null) {
												setNextAnimation(p, getBeatAnimation(p, getAnimation(p)));
											} else {
												return false;
											}
										}
									}
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(1)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(1)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(2)
											.setInactionTime(2)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// Plays and stores the chosen link, again within 5.
									setAnimation(p , getNextAnimation(p));
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									AnimationMotionSet motionSet = AnimationMotionSet.create(getNextAnimation(p))
											.setConvertTime(0F)
											.setSpeed(1F)
											.setStaminaCost(0F);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0,5)
							.custom(p -> {
								// Same selection, continuing from the animation stored by the
								// previous link.
								if (isP2(p)) {
									if (getBeatAnimation(p, getAnimation(p)) != null && getSkillAnimation(p, getAnimation(p)) != null) {
										Random random1 = new Random();
										int random = random1.nextInt(2) + 1;
										if (random == 1) {
											setNextAnimation(p, getSkillAnimation(p, getAnimation(p)));
										} else {
											setNextAnimation(p, getBeatAnimation(p, getAnimation(p)));
										}
									} else {
										if (getSkillAnimation(p, getAnimation(p)) != null) {
											setNextAnimation(p, getSkillAnimation(p, getAnimation(p)));
										} else {
											if (getBeatAnimation(p, getAnimation(p)) != null) {
												setNextAnimation(p, getBeatAnimation(p, getAnimation(p)));
											} else {
												return false;
											}
										}
									}
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(1)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(1)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(2)
											.setInactionTime(2)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// Plays and stores the chosen link. This one has no distance
									// limit.
									setAnimation(p , getNextAnimation(p));
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									AnimationMotionSet motionSet = AnimationMotionSet.create(getNextAnimation(p))
											.setConvertTime(0F)
											.setSpeed(1F)
											.setStaminaCost(0F);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(p -> {
								// Same selection, continuing from the previous link's stored
								// animation.
								if (isP2(p)) {
									if (getBeatAnimation(p, getAnimation(p)) != null && getSkillAnimation(p, getAnimation(p)) != null) {
										Random random1 = new Random();
										int random = random1.nextInt(2) + 1;
										if (random == 1) {
											setNextAnimation(p, getSkillAnimation(p, getAnimation(p)));
										} else {
											setNextAnimation(p, getBeatAnimation(p, getAnimation(p)));
										}
									} else {
										if (getSkillAnimation(p, getAnimation(p)) != null) {
											setNextAnimation(p, getSkillAnimation(p, getAnimation(p)));
										} else {
											if (getBeatAnimation(p, getAnimation(p)) != null) {
												setNextAnimation(p, getBeatAnimation(p, getAnimation(p)));
											} else {
												return false;
											}
										}
									}
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(1)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(1)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(2)
											.setInactionTime(2)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// Plays and stores the chosen link, also without a distance
									// limit.
									setAnimation(p , getNextAnimation(p));
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									AnimationMotionSet motionSet = AnimationMotionSet.create(getNextAnimation(p))
											.setConvertTime(0F)
											.setSpeed(1F)
											.setStaminaCost(0F);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(p -> {
								// Same selection, continuing from the previous link.
								if (isP2(p)) {
									if (getBeatAnimation(p, getAnimation(p)) != null && getSkillAnimation(p, getAnimation(p)) != null) {
										Random random1 = new Random();
										int random = random1.nextInt(2) + 1;
										if (random == 1) {
											setNextAnimation(p, getSkillAnimation(p, getAnimation(p)));
										} else {
											setNextAnimation(p, getBeatAnimation(p, getAnimation(p)));
										}
									} else {
										if (getSkillAnimation(p, getAnimation(p)) != null) {
											setNextAnimation(p, getSkillAnimation(p, getAnimation(p)));
										} else {
											if (getBeatAnimation(p, getAnimation(p)) != null) {
												setNextAnimation(p, getBeatAnimation(p, getAnimation(p)));
											} else {
												return false;
											}
										}
									}
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(1)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(1)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(2)
											.setInactionTime(2)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// Plays and stores the chosen link within 5.
									setAnimation(p , getNextAnimation(p));
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									AnimationMotionSet motionSet = AnimationMotionSet.create(getNextAnimation(p))
											.setConvertTime(0F)
											.setSpeed(1F)
											.setStaminaCost(0F);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0,5)
							.custom(p -> {
								// Same selection, continuing from the previous link.
								if (isP2(p)) {
									if (getBeatAnimation(p, getAnimation(p)) != null && getSkillAnimation(p, getAnimation(p)) != null) {
										Random random1 = new Random();
										int random = random1.nextInt(2) + 1;
										if (random == 1) {
											setNextAnimation(p, getSkillAnimation(p, getAnimation(p)));
										} else {
											setNextAnimation(p, getBeatAnimation(p, getAnimation(p)));
										}
									} else {
										if (getSkillAnimation(p, getAnimation(p)) != null) {
											setNextAnimation(p, getSkillAnimation(p, getAnimation(p)));
										} else {
											if (getBeatAnimation(p, getAnimation(p)) != null) {
												setNextAnimation(p, getBeatAnimation(p, getAnimation(p)));
											} else {
												return false;
											}
										}
									}
									return true;
								}
								return false;
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(1)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(1)
											.setInactionTime(1)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(1)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet
											.create(2)
											.setInactionTime(2)
											.setForwardDirection(0.0F).setClockwise(-0.0F);
									iac.actStrafing(wanderMotionSet);
								}
							})
					))
					.nextBehavior((new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(p -> {
								if (p instanceof IAdvancedCapability iac) {
									// Last link of the combo. After it plays, the series has no
									// further steps.
									setAnimation(p , getNextAnimation(p));
									Buff.SinStunImmunity((LivingEntity)p.getOriginal(),30);
									AnimationMotionSet motionSet = AnimationMotionSet.create(getNextAnimation(p))
											.setConvertTime(0F)
											.setSpeed(1F)
											.setStaminaCost(0F);
									iac.actAnimationMotion(motionSet, SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0,5)
							.custom(p -> {
								// Same selection for the final link. A false result simply skips
								// this last attack.
								if (isP2(p)) {
									if (getBeatAnimation(p, getAnimation(p)) != null && getSkillAnimation(p, getAnimation(p)) != null) {
										Random random1 = new Random();
										int random = random1.nextInt(2) + 1;
										if (random == 1) {
											setNextAnimation(p, getSkillAnimation(p, getAnimation(p)));
										} else {
											setNextAnimation(p, getBeatAnimation(p, getAnimation(p)));
										}
									} else {
										if (getSkillAnimation(p, getAnimation(p)) != null) {
											setNextAnimation(p, getSkillAnimation(p, getAnimation(p)));
										} else {
											if (getBeatAnimation(p, getAnimation(p)) != null) {
												setNextAnimation(p, getBeatAnimation(p, getAnimation(p)));
											} else {
												return false;
											}
										}
									}
									return true;
								}
								return false;
							})
					))
			)
			;
}
