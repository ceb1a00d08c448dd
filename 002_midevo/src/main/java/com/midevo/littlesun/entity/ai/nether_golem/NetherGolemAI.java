/*
 * Builds the combat table for a falchion-armed melee mob. FALCHION_1 chains weighted behavior
 * series, and their steps call Buff.StunImmunity or Buff.SinStunImmunity before handing an
 * AnimationMotionSet with zero stamina cost to IAdvancedCapability.actAnimationMotion, or a
 * WanderMotionSet to actStrafing. Steps are gated by custom predicates that read and write the
 * entity's NetherGolemPatch state (phase, p2, standby, FALCHION_SIDE, NG_GREATSWORD_AIRSLASH,
 * next) through the small static helpers, and by withinDistance bands and random rolls. A heavily
 * weighted guard series turns phase 2 back into phase 1, and the phase-one attack series require
 * p2 false. A transition series at half health sets p2, spawns timed WitherSkeleton clones around
 * the target, and opens the series that require p2 true. Several flags are written by one step's
 * condition or blocked event and read by a later step or by the standby strafe series, so
 * reordering steps changes which branch runs.
 */
package com.midevo.littlesun.entity.ai.nether_golem;

import com.asanginxst.epicfightx.gameassets.animations.AnimationsX;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.midevo.evvirex.gameassets.BossAnimation;
import com.midevo.evvirex.gameassets.MideVoAnimations;
import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.gameassets.SpireAnimations;
import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.init.MideVoModMobEffects;
import com.midevo.evvirex.init.MideVoParticle;
import com.midevo.evvirex.util.EffectUtils;
import com.midevo.littlesun.entity.ai.Buff;
import com.guhao.stars.regirster.StarsEffect;
import com.guhao.stars.regirster.StarsParticleType;
import com.guhao.stars.regirster.StarsSounds;
import com.hm.efn.gameasset.animations.EFNFalchionAnimations;
import com.hm.efn.gameasset.animations.EFNGreatSwordAnimations;
import com.hm.efn.gameasset.animations.EFNSkillAnimations;
import com.hm.efn.gameasset.animations.EFNStunAnimations;
import com.merlin204.avalon.epicfight.animations.AvalonAttackAnimation;
import com.nameless.falchion.gameasset.FalchionAnimations;
import com.nameless.indestructible.api.animation.types.LivingEntityPatchEvent;
import com.nameless.indestructible.world.ai.CombatBehaviors.AdvancedBehaviorBuilder;
import com.nameless.indestructible.world.ai.CombatBehaviors.AnimationMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotion;
import com.nameless.indestructible.world.ai.CombatBehaviors.GuardMotionSet;
import com.nameless.indestructible.world.ai.CombatBehaviors.WanderMotionSet;
import com.nameless.indestructible.world.capability.Utils.IAdvancedCapability;

import java.util.List;
import java.util.Random;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.BasicAttackAnimation;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.network.server.SPPlayAnimationAndSetTarget;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.EntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.HumanoidMobPatch;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.effect.EpicFightMobEffects;
import yesman.epicfight.world.entity.ai.goal.CombatBehaviors;

/**
 * Every member is static, so nothing here belongs to a single entity. FALCHION_1, and the guard
 * motion set built inside it, are created once when the class initializes and are shared by every
 * entity that uses this table. Per-entity state lives on the NetherGolemPatch, which the helper
 * methods below reach by casting.
 */
public class NetherGolemAI {
	
	/**
	 * Upper bound for most close-range withinDistance checks below. It is declared above
	 * FALCHION_1 because static initialization runs in source order; declared after it, the
	 * builder would read 0.0f. Its value is copied into each condition when FALCHION_1 is built,
	 * so assigning the field later does not change any range. Several clone-spawning lambdas
	 * declare a local double with the same name that shadows this field.
	 */
	private static float distance = 4.0f;
	
	/**
	 * Warns nearby players before a heavy attack. On the server it plays StarsSounds.DANGER once
	 * at the entity's block position, then sends one particle of the caller's chosen type to each
	 * player that passes the filter. Callers pass DANGER, DANGER_RED or DANGER_PURPLE, so the
	 * particle colour is what tells the attacks apart.
	 */
	public static void danger(LivingEntityPatch<?> entityPatch, SimpleParticleType particle) {
		// Both checks must pass: f_46443_ must be false and the level from m_9236_() must be a
		// ServerLevel, whose m_8767_ sends the particles. On any other level the method does
		// nothing, so there is neither sound nor particles.
		if (!entityPatch.getOriginal().m_9236_().f_46443_ && entityPatch.getOriginal().m_9236_() instanceof ServerLevel serverLevel) {
			entityPatch.getOriginal().m_9236_().m_5594_(null,entityPatch.getOriginal().m_20183_(),StarsSounds.DANGER.get(),SoundSource.BLOCKS,10.0F,1.0F);
			// Players are searched in the box from m_20191_() after m_82400_(20.0), so the 20.0
			// sets how far the warning reaches.
			AABB aabb = entityPatch.getOriginal().m_20191_().m_82400_(20.0);
			// The filter keeps players whose m_5833_() is false and whose m_6084_() is true. If
			// the list is empty, the sound has still played but no particle is sent.
			List<Player> list = entityPatch.getOriginal().m_9236_().m_6443_(Player.class,aabb,candidate -> !candidate.m_5833_() && candidate.m_6084_());
			for (Player player : list) {
				// A count of 1 with zero offsets and zero speed places exactly one particle at
				// each player's own coordinates, as read from m_20185_, m_20186_ and m_20189_.
				serverLevel.m_8767_(particle,player.m_20185_(),player.m_20186_(),player.m_20189_(),1,0.0,0.0,0.0,0.0);
			}
		}
	}
	
	/**
	 * Builds the first step of the guard series. It guards only against a Player target, and only
	 * when its condition passes. FALCHION_1 calls it once, so the GuardMotion and GuardMotionSet
	 * created here are single instances shared by every entity that uses the table.
	 */
	private static CombatBehaviors.Behavior.Builder<HumanoidMobPatch<?>> createGuardBehaviorBeaten() {
		AdvancedBehaviorBuilder<HumanoidMobPatch<?>> builder = new AdvancedBehaviorBuilder<>();
		
		// Pairs AnimationsX.SPEAR_GUARD with true and 0.7f. The condition below puts this same
		// instance back into the set each time it is checked.
		GuardMotion falchionGuard = new GuardMotion(AnimationsX.SPEAR_GUARD, true, 0.7f);
		
		// Starts with 3 parries and a stun immunity time of 20. The condition overwrites
		// parry_times on every check, so the 3 holds only until the first check.
		GuardMotionSet guardMotionSet = GuardMotionSet.create(10).setParryTimes(3).setSpecificGuardMotion(falchionGuard).setStunImmunityTime(20);
		
		// The condition both rolls the parry count and decides whether to guard. The set is
		// captured once and shared, so the count in effect is whatever the most recent check, by
		// any entity, wrote.
		builder.custom(entityPatch -> {
			Random rand = new Random();
			// nextInt(19) yields 0 to 18. Values 0 to 15, which is 16 of 19 or about 84%, give 2
			// parries; values 16 to 18, 3 of 19 or about 16%, give 3.
			int random = rand.nextInt(19);
			
			int guard;
			if (random <= 15) {
				guard = 2;
			} else {
				guard = 3;
			}
			
			// Both fields are written directly on the shared set before the target is examined, so
			// the parry count is rerolled even when the guard is then refused.
			guardMotionSet.guard_motion = falchionGuard;
			guardMotionSet.parry_times = guard;
			
			// Only a Player target can pass. Any other target, or no target, falls through to
			// false and the guard step is refused.
			LivingEntity livingEntity = entityPatch.getTarget();
			if (livingEntity instanceof Player player) {
				PlayerPatch playerPatch = EpicFightCapabilities.getEntityPatch(player,PlayerPatch.class);
				
				
				NetherGolemPatch netherGolemPatch = (NetherGolemPatch)entityPatch;
				// The player's entity-state level comes from its PlayerPatch. The check below
				// accepts levels 1 to 3 and nothing else.
				int playerLevel = playerPatch.getEntityState().getLevel();
				
				// Passes when the golem lacks EpicFightMobEffects.STUN_IMMUNITY and the player's
				// level is 1 to 3, or, regardless of both, when the golem is in phase 2. Example:
				// level 2 with no immunity passes; level 0 or 4 with no immunity fails unless the
				// phase is 2.
				if ((!entityPatch.getOriginal().m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) && (playerLevel > 0 && playerLevel <= 3)) || isPhase(entityPatch,2)) {
					// Entering the guard sets the phase back to 1. A phase of 2 is therefore used
					// up by this step, and the attack steps that require phase 1 can pass again.
					setPhase(entityPatch,1);
					return true;
				}
			}
			// Reached for non-Player targets and for players that fail the check. The parry count
			// has still been rerolled by this point.
			return false;
		});
		// Once the condition passes, the builder applies hurt resist level 2, the shared guard
		// motion set, and a synchronized SPEAR_GUARD with zero transition.
		builder.tryProcessSetHurtResistLevel(2);
		builder.tryProcessGuardMotion(guardMotionSet);
		builder.tryProcessCustomBehavior(entityPatch -> entityPatch.playAnimationSynchronized(AnimationsX.SPEAR_GUARD,0.0f));
		// The 0.0 to 4.0 band is written as a literal and does not read the distance field.
		builder.withinDistance(0.0,4.0);
		// process() runs last, after the condition and every setting have been put on the builder,
		// and the configured builder is returned as the series' first step.
		builder.process();
		return builder;
	}
	
	/**
	 * Writes the phase only when the patch is a NetherGolemPatch. Any other patch type is ignored
	 * without error.
	 */
	public static void setPhase(EntityPatch<?> entityPatch, int phase) {
		if (entityPatch instanceof NetherGolemPatch netherGolemPatch) {
			netherGolemPatch.setPhase(phase);
		}
	}
	
	/**
	 * Unlike setPhase, this casts without checking the type, so the patch must be a
	 * NetherGolemPatch; any other type makes the cast throw ClassCastException.
	 */
	public static boolean isPhase(EntityPatch<?> entityPatch, int phase) {
		return ((NetherGolemPatch)entityPatch).getPhase() == phase;
	}
	
	/**
	 * Reads the p2 flag that the half-health transition sets. The same cast precondition as
	 * isPhase applies.
	 */
	public static boolean isP2(EntityPatch<?> entityPatch) {
		return ((NetherGolemPatch)entityPatch).p2;
	}
	
	/**
	 * Cast shortcut the conditions use to reach the phase and the standby, FALCHION_SIDE and
	 * NG_GREATSWORD_AIRSLASH flags. It shares the precondition that the patch is a
	 * NetherGolemPatch.
	 */
	private static NetherGolemPatch getPatch(LivingEntityPatch<?> entityPatch) {
		return ((NetherGolemPatch)entityPatch);
	}
	/**
	 * Returns an integer from 1 to 100 inclusive. Callers compare it with 50, so p <= 50 is a 50
	 * in 100 chance and p > 50 covers the other half.
	 */
	private static int random() {
		
		Random rand = new Random();
		// nextInt(100) gives 0 to 99, and the +1 shifts that to 1 to 100. A new Random is created
		// on each call.
		return rand.nextInt(100) + 1;
	}
	
	/**
	 * The whole table is one fluent chain of BehaviorSeries. Each series has a weight and a
	 * cooldown and is set non-interruptible and non-looping. Its steps are listed in order and
	 * carry their own gates: custom predicates on the patch, withinDistance bands and random
	 * rolls. Weights run from 10 up to 10000000, so the guard, transition and standby series
	 * outweigh the 100-weight attack series whenever their conditions hold. Example: with the
	 * 100000 guard series and one 100 attack series both eligible, the guard's share is
	 * 100000/100100, about 99.9%.
	 */
	public static final CombatBehaviors.Builder<HumanoidMobPatch<?>> FALCHION_1 = CombatBehaviors.builder()
			.newBehaviorSeries(
					CombatBehaviors.BehaviorSeries.builder()
					.weight(100000.0f)
					.cooldown(8)
					.canBeInterrupted(false)
					.looping(false)
					.nextBehavior(createGuardBehaviorBeaten())
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(1)
							.behavior(entityPatch -> {
								// Second step of the guard series. Instead of attacking, it does a
								// one-tick strafe with a clockwise of -0.0f, at hurt resist level
								// 1.
								if (entityPatch instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0).setClockwise(-0.0f);
									iac.actStrafing(wanderMotionSet);
								}
							})
							.custom(entityPatch -> {
								// The condition does the buffing itself. It passes only while the
								// golem lacks EpicFightMobEffects.STUN_IMMUNITY, and in that case
								// calls Buff.StunImmunity with 60 before returning true, so
								// checking this step changes the entity's state.
								if (!entityPatch.getOriginal().m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),60);
									return true;
								} else {
									return false;
								}
							})))
			.newBehaviorSeries(
					CombatBehaviors.BehaviorSeries.builder()
					.weight(10.0f)
					.cooldown(400)
					.canBeInterrupted(false)
					.looping(false)
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(1)
							.behavior(entityPatch -> {
								// Rarely chosen mid-range series: weight 10, against 100 for most
								// attack series, and a cooldown of 400. It strafes for 20 with
								// inaction 20 and a clockwise of -0.2 while the target is 10 to 32
								// away.
								if (entityPatch instanceof IAdvancedCapability iac) {
									WanderMotionSet wanderMotionSet = WanderMotionSet.create(20).setInactionTime(20).setForwardDirection(0).setClockwise(-0.2f);
									iac.actStrafing(wanderMotionSet);
								}
							})
							.withinDistance(10,32)
							.custom(entityPatch -> {
								// This predicate accepts every case, so the step is gated only by
								// the 10 to 32 band and by randomChance(0.5f).
								return true;
							})
							.randomChance(0.5f)))
			.newBehaviorSeries(
					CombatBehaviors.BehaviorSeries.builder()
					.weight(100.0f)
					.cooldown(40)
					.canBeInterrupted(false)
					.looping(false)
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								// Opening hit of a five-step chain. Each step calls
								// Buff.StunImmunity before actAnimationMotion, so the buff is in
								// place by the time the animation is requested.
								// SPPlayAnimationAndSetTarget's constructor is passed along with
								// each motion set.
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO1)
											.setConvertTime(0.1f)
											.setSpeed(0.7f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,distance)
							.custom(entityPatch -> {
								// The first three steps of this series accept any phase except 2,
								// for example 0 or 1, while the last two require exactly phase 1.
								// With phase 0 the first three hits can pass but the last two
								// cannot.
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() != 2) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO2)
											.setConvertTime(0.05f)
											.setSpeed(0.7f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,distance)
							.custom(entityPatch -> {
								// Same gate as the first hit: p2 false and phase not 2.
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() != 2) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO3)
											.setConvertTime(0.05f)
											.setSpeed(0.7f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,distance)
							.custom(entityPatch -> {
								// Third hit, same gate. Note the convert time drops to 0.05f after
								// the 0.1f of the opener.
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() != 2) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO2)
											.setConvertTime(0.05f)
											.setSpeed(0.7f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(entityPatch -> {
								// This fourth hit has no distance band, and it is the first step
								// of the series to require phase exactly 1.
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),20);
									// Charged follow-up with a longer 0.35f transition, speed 0.8f
									// and only 20 of immunity. It sits in a wider 0 to 9 band,
									// after the four close hits.
									AnimationMotionSet motionSet= AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_CHARG1MAX_SECOND)
											.setConvertTime(0.35f)
											.setSpeed(0.8f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,9.0)
							.custom(entityPatch -> {
								// nextInt(10) + 1 gives 1 to 10, so randomNum <= 4 passes in 4 of
								// 10 cases, a 40% chance on each check. The roll happens only when
								// p2 is false and the phase is 1.
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									Random random = new Random();
									int randomNum = random.nextInt(10) + 1;
									if (randomNum <= 4) {
										return true;
									}
									return false;
								}
								return false;
							})))
			.newBehaviorSeries(
					CombatBehaviors.BehaviorSeries.builder()
					.weight(100.0f)
					.cooldown(40)
					.canBeInterrupted(false)
					.looping(false)
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								// Five-step chain: four close falchion cuts ending in a blockable
								// air slash. Like most attack series it has weight 100 and
								// cooldown 40.
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO2)
											.setConvertTime(0.15f)
											.setSpeed(0.7f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,distance)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								// Hit played at speed 0.6f, slower than the 0.7f opener.
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO3)
											.setConvertTime(0.05f)
											.setSpeed(0.6f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,distance)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO2)
											.setConvertTime(0.05f)
											.setSpeed(0.6f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,distance)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								// Side cut within the shared 4.0 band before the air slash.
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_SIDE)
											.setConvertTime(0.05f)
											.setSpeed(0.7f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,distance)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									// The air slash reaches out to 9.0, runs at speed 0.9f, and
									// carries a blocked event.
									AnimationMotionSet motionSet= AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_AIRSLASH)
											.setConvertTime(0.15f)
											.setSpeed(0.9f)
											.setStaminaCost(0.0f)
											.addBlockedEvent((LivingEntityPatchEvent.createBlockedEvent(true, (ownerPatch, target) -> {
												// On a block by a Player, the player plays
												// PARRY_BREAK1 and the golem plays
												// BIPED_HIT_GROUND_R0, so both go into reaction
												// animations. A non-Player blocker triggers nothing.
												if (target instanceof Player player) {
													PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);

													playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1,0.0f);
													ownerPatch.playAnimationSynchronized(EFNStunAnimations.BIPED_HIT_GROUND_R0, 0.1f);
												}
											})))
											;
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,9.0)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									// Same 40% roll as in the series above: a value of 1 to 10
									// that passes on 1 to 4.
									Random random = new Random();
									int randomNum = random.nextInt(10) + 1;
									if (randomNum <= 4) {
										return true;
									}
									return false;
								}
								return false;
							})))
			.newBehaviorSeries(
					CombatBehaviors.BehaviorSeries.builder()
					.weight(100.0f)
					.cooldown(40)
					.canBeInterrupted(false)
					.looping(false)
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								// Three-step chain: two cuts, then a warned dash attack.
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO1)
											.setConvertTime(0.15f)
											.setSpeed(0.7f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,distance)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO2)
											.setConvertTime(0.05f)
											.setSpeed(0.6f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,distance)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									// The dash uses Buff.SinStunImmunity for 20 rather than
									// StunImmunity. It calls danger first, so nearby players get
									// the warning sound and DANGER particle before the animation
									// is requested.
									com.midevo.littlesun.entity.ai.Buff.SinStunImmunity(entityPatch.getOriginal(),20);
									danger(entityPatch,StarsParticleType.DANGER.get());
									AnimationMotionSet motionSet= AnimationMotionSet.create(EFNFalchionAnimations.FALCHION_DASHATTACK)
											.setConvertTime(0.05f)
											.setSpeed(1.3f)
											.setStaminaCost(0.0f)
											.addBlockedEvent((LivingEntityPatchEvent.createBlockedEvent(true, (ownerPatch, target) -> {
												// Here the golem reacts before the player, the
												// reverse order of the air-slash events. Both
												// animations still play, and only for a Player
												// blocker.
												if (target instanceof Player player) {
													PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
													ownerPatch.playAnimationSynchronized(EFNStunAnimations.BIPED_HIT_GROUND_R0, 0.1f);
													playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1,0.0f);
												}
											}))
											);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,distance)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							})))
			.newBehaviorSeries(
					CombatBehaviors.BehaviorSeries.builder()
					.weight(100.0f)
					.cooldown(40)
					.canBeInterrupted(false)
					.looping(false)
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								// Four-step chain ending in a warned sweep. The third and fourth
								// steps have no distance band.
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO1)
											.setConvertTime(0.15f)
											.setSpeed(0.7f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,distance)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO2)
											.setConvertTime(0.05f)
											.setSpeed(0.6f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,distance)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO3)
											.setConvertTime(0.05f)
											.setSpeed(0.6f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(entityPatch -> {
								// Without a band, this third hit is gated only by p2 false and
								// phase 1.
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									// Sweep finisher. It applies SinStunImmunity for 20, the
									// DANGER_PURPLE warning, and StarsEffect.UNSTABLE for 40 on
									// the golem itself, all before the animation starts.
									com.midevo.littlesun.entity.ai.Buff.SinStunImmunity(entityPatch.getOriginal(),20);
									danger(entityPatch,StarsParticleType.DANGER_PURPLE.get());
									entityPatch.getOriginal().m_7292_(new MobEffectInstance(StarsEffect.UNSTABLE.get(),40));
									// The time-stamped event at 1.3f plays BIPED_HOLD_LONGSWORD
									// with a 0.05f transition, so 1.3 into the sweep the golem
									// switches to that animation. The event calls the captured
									// entityPatch, not its own argument p.
									AnimationMotionSet motionSet= AnimationMotionSet.create(SpireAnimations.FALCHION_SWEEP)
											.setConvertTime(0.15f)
											.setSpeed(0.9f)
											.setStaminaCost(0.0f)
											.addTimeStampedEvent(LivingEntityPatchEvent.createTimeStampedEvent(1.3f,p -> entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.05f)))
											;
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							})))
			.newBehaviorSeries(
					CombatBehaviors.BehaviorSeries.builder()
					.weight(100.0f)
					.cooldown(60)
					.canBeInterrupted(false)
					.looping(false)
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								// Longest phase-one chain: nine steps with cooldown 60. Immunity
								// varies between 30 and 40 across the steps, and the last step
								// adds a 50% roll.
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO1)
											.setConvertTime(0.1f)
											.setSpeed(0.7f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,distance)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									// This second hit buffs for 30 instead of 40.
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),30);
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO2)
											.setConvertTime(0.1f)
											.setSpeed(0.7f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,distance)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									// ExtraAnimations.SPEAR_TWOHAND_AUTO5 at speed 1.0f with a
									// 0.15f transition, placed in the middle of the falchion cuts.
									AnimationMotionSet motionSet= AnimationMotionSet.create(ExtraAnimations.SPEAR_TWOHAND_AUTO5)
											.setConvertTime(0.15f)
											.setSpeed(1.0f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,distance)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									// BossAnimation.FALCHION_AUTO1, which is a different animation
									// from the FalchionAnimations.FALCHION_AUTO1 used elsewhere,
									// played at speed 1f.
									AnimationMotionSet motionSet= AnimationMotionSet.create(BossAnimation.FALCHION_AUTO1)
											.setConvertTime(0.1f)
											.setSpeed(1f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,distance)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO2)
											.setConvertTime(0.1f)
											.setSpeed(0.7f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,distance)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO3)
											.setConvertTime(0.05f)
											.setSpeed(0.7f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,distance)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO2)
											.setConvertTime(0.05f)
											.setSpeed(0.7f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,distance)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_SIDE)
											.setConvertTime(0.05f)
											.setSpeed(0.7f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,distance)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),30);
									// Slow side cut with 30 of immunity. A blocking Player goes
									// into EFN_GUARD_ACTIVE_HIT3, and a hit target is neutralized.
									AnimationMotionSet motionSet= AnimationMotionSet.create(SpireAnimations.FALCHION_SIDE_SLOW)
											.setConvertTime(0.05f)
											.setSpeed(0.9f)
											.setStaminaCost(0.0f)
											.addBlockedEvent((LivingEntityPatchEvent.createBlockedEvent(true, (ownerPatch, target) -> {
												if (target instanceof Player player) {
													PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
													
													playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3,0.0f);
												}
											})))
											.addHitEvent(LivingEntityPatchEvent.createBiEvent((ownerPatch, target) -> {
												// Any hit target that has a LivingEntityPatch
												// receives StunType.NEUTRALIZE with 1.0f. A target
												// for which getEntityPatch returns null is skipped.
												LivingEntityPatch livingEntityPatch = EpicFightCapabilities.getEntityPatch(target,LivingEntityPatch.class);
												if (livingEntityPatch != null) {
													livingEntityPatch.applyStun(StunType.NEUTRALIZE,1.0f);
												}
											}))
											;
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,distance)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									// A 50% roll: a value of 1 to 10 that passes on 1 to 5. It is
									// checked only when p2 is false and the phase is 1.
									Random random = new Random();
									int randomInt = random.nextInt(10) + 1;
									if (randomInt <= 5) {
										return true;
									}
									return false;
								}
								return false;
							})))
			.newBehaviorSeries(
					CombatBehaviors.BehaviorSeries.builder()
					.weight(100.0f)
					.cooldown(40)
					.canBeInterrupted(false)
					.looping(false)
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								// Short three-hit chain. It closes with FALCHION_SIDE at speed
								// 0.6f and 30 of immunity.
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO1)
											.setConvertTime(0.1f)
											.setSpeed(0.7f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,distance)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO2)
											.setConvertTime(0.05f)
											.setSpeed(0.6f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,distance)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),30);
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_SIDE)
											.setConvertTime(0.05f)
											.setSpeed(0.6f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,distance)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							})))
			.newBehaviorSeries(
					CombatBehaviors.BehaviorSeries.builder()
					.weight(100.0f)
					.cooldown(40)
					.canBeInterrupted(false)
					.looping(false)
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								// Two-step series: a roll back, then a blockable air slash.
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									// Backward roll with zero transition and speed 1.0f, in a 0 to
									// 4.0 band written as a literal.
									AnimationMotionSet motionSet= AnimationMotionSet.create(AnimationsX.BIPED_ROLL_BACKWARD)
											.setConvertTime(0.0f)
											.setSpeed(1.0f)
											.setStaminaCost(0.0f)
											;
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,4.0)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),20);
									// The cast requires the patch to be a NetherGolemPatch. The
									// blocked event below captures this local.
									NetherGolemPatch netherGolemPatch = (NetherGolemPatch)entityPatch;
									// next is set true before each air slash, and the blocked
									// event clears it. Afterwards, next tells whether a Player
									// blocked this slash.
									netherGolemPatch.next = true;
								AnimationMotionSet motionSet= AnimationMotionSet.create(BossAnimation.FALCHION_AIRSLASH)
										.setConvertTime(0.25f)
										.setSpeed(0.8f)
										.setStaminaCost(0.0f)
										.addBlockedEvent((LivingEntityPatchEvent.createBlockedEvent(true, (ownerPatch, target) -> {
											if (target instanceof Player player) {
												PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
												
												playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3,0.0f);
												// Runs only for a Player blocker, so a block by any
												// other entity leaves next true. The player's
												// reaction animation plays first.
												netherGolemPatch.next = false;
											}
										})))
										;
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							})))
			.newBehaviorSeries(
					CombatBehaviors.BehaviorSeries.builder()
					.weight(100.0f)
					.cooldown(40)
					.canBeInterrupted(false)
					.looping(false)
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								// Four-step chain: two cuts, a fast side cut, and a
								// long-transition air slash.
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO1)
											.setConvertTime(0.1f)
											.setSpeed(0.7f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,distance)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO2)
											.setConvertTime(0.05f)
											.setSpeed(0.6f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,distance)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									// Fast side cut at speed 0.9f. A blocking Player gets
									// PARRY_BREAK3, and any hit target with a LivingEntityPatch is
									// neutralized for 1.0f.
									AnimationMotionSet motionSet= AnimationMotionSet.create(SpireAnimations.FALCHION_SIDE_FAST)
											.setConvertTime(0.05f)
											.setSpeed(0.9f)
											.setStaminaCost(0.0f)
											.addBlockedEvent((LivingEntityPatchEvent.createBlockedEvent(true, (ownerPatch, target) -> {
												if (target instanceof Player player) {
													PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
													
													playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3,0.0f);
												}
											})))
											.addHitEvent(LivingEntityPatchEvent.createBiEvent((ownerPatch, target) -> {
												LivingEntityPatch livingEntityPatch = EpicFightCapabilities.getEntityPatch(target,LivingEntityPatch.class);
												if (livingEntityPatch != null) {
													livingEntityPatch.applyStun(StunType.NEUTRALIZE,1.0f);
												}
											}))
											;
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									// Air slash with a long 0.35f transition and no distance band.
									// Blocking it sends a Player into EFN_GUARD_ACTIVE_HIT3, with
									// no reaction on the golem's side.
									AnimationMotionSet motionSet= AnimationMotionSet.create(BossAnimation.FALCHION_AIRSLASH)
											.setConvertTime(0.35f)
											.setSpeed(1f)
											.setStaminaCost(0.0f)
											.addBlockedEvent((LivingEntityPatchEvent.createBlockedEvent(true, (ownerPatch, target) -> {
												if (target instanceof Player player) {
													PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
													
													playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3,0.0f);
												}
											})))
											;
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							})))
			.newBehaviorSeries(
					CombatBehaviors.BehaviorSeries.builder()
					.weight(100.0f)
					.cooldown(40)
					.canBeInterrupted(false)
					.looping(false)
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								// Four-step chain whose heavy closer reaches to 9.0.
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO1)
											.setConvertTime(0.1f)
											.setSpeed(0.7f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,distance)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO2)
											.setConvertTime(0.05f)
											.setSpeed(0.6f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(entityPatch -> {
								// This second hit has no distance band; only the p2 and phase
								// checks gate it.
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(SpireAnimations.FALCHION_SIDE_FAST)
											.setConvertTime(0.05f)
											.setSpeed(0.9f)
											.setStaminaCost(0.0f)
											.addBlockedEvent((LivingEntityPatchEvent.createBlockedEvent(true, (ownerPatch, target) -> {
												if (target instanceof Player player) {
													PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
													
													playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3,0.0f);
												}
											})))
											.addHitEvent(LivingEntityPatchEvent.createBiEvent((ownerPatch, target) -> {
												LivingEntityPatch livingEntityPatch = EpicFightCapabilities.getEntityPatch(target,LivingEntityPatch.class);
												if (livingEntityPatch != null) {
													livingEntityPatch.applyStun(StunType.NEUTRALIZE,1.0f);
												}
											}))
											;
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,distance)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),30);
									// Heavy closer in a 0 to 9 band, with a 0.4f transition and 30
									// of immunity. A Player block puts the player into
									// PARRY_BREAK1 and the golem into BIPED_HIT_GROUND_R0.
									AnimationMotionSet motionSet= AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_AIRSLASH)
											.setConvertTime(0.4f)
											.setSpeed(0.9f)
											.setStaminaCost(0.0f)
											.addBlockedEvent((LivingEntityPatchEvent.createBlockedEvent(true, (ownerPatch, target) -> {
												if (target instanceof Player player) {
													PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);

													playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1,0.0f);
													ownerPatch.playAnimationSynchronized(EFNStunAnimations.BIPED_HIT_GROUND_R0, 0.1f);
												}
											})))
											;
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,9.0)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							})))
			.newBehaviorSeries(
					CombatBehaviors.BehaviorSeries.builder()
					.weight(100.0f)
					.cooldown(40)
					.canBeInterrupted(false)
					.looping(false)
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								// Six-step chain: two cuts, a fast side cut, a slow air slash, an
								// ungated two-tick strafe, and a charged finisher.
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO1)
											.setConvertTime(0.1f)
											.setSpeed(0.7f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,distance)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO2)
											.setConvertTime(0.05f)
											.setSpeed(0.6f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,distance)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(SpireAnimations.FALCHION_SIDE_FAST)
											.setConvertTime(0.05f)
											.setSpeed(0.9f)
											.setStaminaCost(0.0f)
											.addBlockedEvent((LivingEntityPatchEvent.createBlockedEvent(true, (ownerPatch, target) -> {
												if (target instanceof Player player) {
													PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
													
													playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3,0.0f);
												}
											})))
											.addHitEvent(LivingEntityPatchEvent.createBiEvent((ownerPatch, target) -> {
												LivingEntityPatch livingEntityPatch = EpicFightCapabilities.getEntityPatch(target,LivingEntityPatch.class);
												if (livingEntityPatch != null) {
													livingEntityPatch.applyStun(StunType.NEUTRALIZE,1.0f);
												}
											}))
											;
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,distance)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									
									// SinStunImmunity for 60 precedes a slow 0.8f air slash. A
									// Player block triggers PARRY_BREAK_BOSS_NOPE rather than the
									// usual parry break.
									com.midevo.littlesun.entity.ai.Buff.SinStunImmunity(entityPatch.getOriginal(),60);
									AnimationMotionSet motionSet= AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_AIRSLASH)
											.setConvertTime(0.4f)
											.setSpeed(0.8f)
											.setStaminaCost(0.0f)
											.addTimeStampedEvent((LivingEntityPatchEvent.createTimeStampedEvent(1.2f, (patch -> {
												// At 1.2f the captured entityPatch switches to
												// BIPED_HOLD_LONGSWORD with a 0.05f transition,
												// cutting the slash short at that point.
												entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.05f);
											}))))
											.addBlockedEvent((LivingEntityPatchEvent.createBlockedEvent(true, (ownerPatch, target) -> {
												if (target instanceof Player player) {
													PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
													
													// This is the only reaction to the block; the golem
													// itself plays nothing here.
													playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS_NOPE,0.0f);
												}
											})))
											;
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,9.0)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(1)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									// This two-tick strafe has no custom condition and no distance
									// band. It sits between the slash and the charged finisher,
									// and nothing in this step checks phase or p2.
									WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0).setClockwise(0.f);
									iac.actStrafing(wanderMotionSet);
								}
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.SinStunImmunity(entityPatch.getOriginal(),40);
									// Charged finisher with SinStunImmunity 40. The 0 to 9 band is
									// written as integer literals, which widen to the same double
									// values.
									AnimationMotionSet motionSet= AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_CHARG1MAX_SECOND)
											.setConvertTime(0.15f)
											.setSpeed(0.8f)
											.setStaminaCost(0.0f)
										;
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0,9)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							})))
			.newBehaviorSeries(
					CombatBehaviors.BehaviorSeries.builder()
					.weight(100.0f)
					.cooldown(40)
					.canBeInterrupted(false)
					.looping(false)
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								// Seven-step chain. After the first two hits it has no distance
								// bands: the repeated hits, the roll and the air slash rest only
								// on the p2 and phase checks.
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO1)
											.setConvertTime(0.1f)
											.setSpeed(0.7f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,distance)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO2)
											.setConvertTime(0.05f)
											.setSpeed(0.6f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,distance)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO1)
											.setConvertTime(0.05f)
											.setSpeed(0.7f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(entityPatch -> {
								// Third cut, FALCHION_AUTO1 again at a shorter 0.05f transition.
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO2)
											.setConvertTime(0.05f)
											.setSpeed(0.6f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									// Backward roll with no transition and speed 1.0f, between the
									// light hits and the closing air slash.
									AnimationMotionSet motionSet= AnimationMotionSet.create(AnimationsX.BIPED_ROLL_BACKWARD)
											.setConvertTime(0.0f)
											.setSpeed(1.0f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),20);
									// Closing air slash at speed 1f, with a short 0.05f transition
									// and only 20 of immunity.
									AnimationMotionSet motionSet= AnimationMotionSet.create(BossAnimation.FALCHION_AIRSLASH)
											.setConvertTime(0.05f)
											.setSpeed(1f)
											.setStaminaCost(0.0f)
											.addBlockedEvent((LivingEntityPatchEvent.createBlockedEvent(true, (ownerPatch, target) -> {
												if (target instanceof Player player) {
													PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
													
													playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3,0.0f);
												}
											})))
											;
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							})))
			.newBehaviorSeries(
					CombatBehaviors.BehaviorSeries.builder()
					.weight(60.0f)
					.cooldown(40)
					.canBeInterrupted(false)
					.looping(false)
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								// Weight 60, lower than the 100 of the neighbouring series, so
								// this hit, roll and slash chain is drawn less often. With one 100
								// series and this one eligible, its share is 60/160, or 37.5%.
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO2)
											.setConvertTime(0.15f)
											.setSpeed(0.6f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,distance)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(AnimationsX.BIPED_ROLL_BACKWARD)
											.setConvertTime(0.0f)
											.setSpeed(1.0f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),20);
									// The event is added through addBlockedEvents, the plural
									// form, with the same Player reaction pair as the other
									// NG_GREATSWORD_AIRSLASH steps.
									AnimationMotionSet motionSet= AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_AIRSLASH)
											.setConvertTime(0.15f)
											.setSpeed(0.9f)
											.setStaminaCost(0.0f)
											.addBlockedEvents((LivingEntityPatchEvent.createBlockedEvent(true, (ownerPatch, target) -> {
												if (target instanceof Player player) {
													PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);

													playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1,0.0f);
													ownerPatch.playAnimationSynchronized(EFNStunAnimations.BIPED_HIT_GROUND_R0, 0.1f);
												}
											})))
											;
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							})))
			.newBehaviorSeries(
					CombatBehaviors.BehaviorSeries.builder()
					.weight(100.0f)
					.cooldown(40)
					.canBeInterrupted(false)
					.looping(false)
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								// Five-step chain: two cuts, a roll, a slow air slash cut at 1.2f,
								// and a charged finisher.
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO1)
											.setConvertTime(0.1f)
											.setSpeed(0.7f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,distance)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO2)
											.setConvertTime(0.05f)
											.setSpeed(0.6f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,distance)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(AnimationsX.BIPED_ROLL_BACKWARD)
											.setConvertTime(0.0f)
											.setSpeed(1.0f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									
									// Same slow air slash as earlier, with SinStunImmunity 60, the
									// cut at 1.2f and PARRY_BREAK_BOSS_NOPE on a block. Here it
									// has a 0.15f transition and no distance band.
									com.midevo.littlesun.entity.ai.Buff.SinStunImmunity(entityPatch.getOriginal(),60);
									AnimationMotionSet motionSet= AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_AIRSLASH)
											.setConvertTime(0.15f)
											.setSpeed(0.8f)
											.setStaminaCost(0.0f)
											.addTimeStampedEvent((LivingEntityPatchEvent.createTimeStampedEvent(1.2f, (patch -> {
												entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.05f);
											}))))
											.addBlockedEvent((LivingEntityPatchEvent.createBlockedEvent(true, (ownerPatch, target) -> {
												if (target instanceof Player player) {
													PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
													
													playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK_BOSS_NOPE,0.0f);
												}
											})))
											;
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									// The charged finisher buffs through Buff.StunImmunity for 60,
									// not SinStunImmunity.
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),60);
									AnimationMotionSet motionSet= AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_CHARG1MAX_SECOND)
											.setConvertTime(0.15f)
											.setSpeed(0.8f)
											.setStaminaCost(0.0f)
											;
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							})))
			.newBehaviorSeries(
					CombatBehaviors.BehaviorSeries.builder()
					.weight(100.0f)
					.cooldown(40)
					.canBeInterrupted(false)
					.looping(false)
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
									// Forward lunge with a 0.4f transition at speed 0.85f. A
									// Player it hits gets MideVoModMobEffects.Weightlessness for
									// 2.
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_FORWARD)
											.setConvertTime(0.4f)
											.setSpeed(0.85f)
											.setStaminaCost(0.0f)
											.addHitEvent((LivingEntityPatchEvent.createBiEvent((ownerPatch, target) -> {
											if (target instanceof Player player) {
												player.m_7292_(new MobEffectInstance(MideVoModMobEffects.Weightlessness.get(),2));
											}
											})
												)
											);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.withinDistance(0.0,distance)
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									// danger runs before the buff here, so the DANGER_RED warning
									// comes ahead of SinStunImmunity 40 and the slow 0.5f
									// transition into WRATHFUL_LIGHTING_X.
									danger(entityPatch,StarsParticleType.DANGER_RED.get());
									com.midevo.littlesun.entity.ai.Buff.SinStunImmunity(entityPatch.getOriginal(),40);
									AnimationMotionSet motionSet= AnimationMotionSet.create(BossAnimation.WRATHFUL_LIGHTING_X)
											.setConvertTime(0.5f)
											.setSpeed(1.0f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							})
							.custom(entityPatch -> {
								if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									// Another 1 to 10 roll that passes on 1 to 5, a 50% chance. It
									// is made only when p2 is false and the phase is 1.
									Random random = new Random();
									int randomInt = random.nextInt(10) + 1;
									if (randomInt <= 5) {
										return true;
									}
									return false;
								}
								return false;
							})))
					.newBehaviorSeries( //接擋刀流
			CombatBehaviors.BehaviorSeries.builder()
			.weight(100.0f)
			.cooldown(40)
			.canBeInterrupted(false)
			.looping(false)
			.nextBehavior(new AdvancedBehaviorBuilder()
					.tryProcessSetHurtResistLevel(2)
					.behavior(entityPatch -> {
						// Single-step counter series: a fast backward cut at speed 1.2f whose hit
						// event can chain straight into FALCHION_SKILL.
						if (entityPatch instanceof IAdvancedCapability iac) {
							com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),30);
							AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_BACKWARD)
									.setConvertTime(0.4f)
									.setSpeed(1.2f)
									.setStaminaCost(0.0f)
									.addHitEvent(LivingEntityPatchEvent.createBiEvent((ownerPatch, target) -> {
												if (target instanceof Player player) {
													// On a hit against a Player, the golem's own
													// animation player from getPlayerFor(null) is read
													// to find which attack phase was running at that
													// moment.
													AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
													DynamicAnimation currentAnim = animPlayer.getAnimation().get();
													// If the current animation is not an
													// AttackAnimation, the hit does nothing extra.
													if (currentAnim instanceof AttackAnimation attackAnim) {
														float elapsedTime = animPlayer.getElapsedTime();
														// getPhaseOrderByTime maps the elapsed time to the
														// order of the attack phase it falls in, so the
														// follow-up can be tied to one specific swing of the
														// cut.
														int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
														// Only a hit that lands in phase order 1 triggers
														// the follow-up. It plays FALCHION_SKILL with no
														// transition, applies BreathingControl for 2 at
														// amplifier 2, and calls Buff.Strength with 0 and
														// 300.
														if (phaseIndex == 1) {
															LivingEntity livingEntity = ownerPatch.getOriginal();
															ownerPatch.playAnimationSynchronized(EFNFalchionAnimations.FALCHION_SKILL,0.0f);
															ownerPatch.getOriginal().m_7292_(new MobEffectInstance(MideVoModMobEffects.BreathingControl.get(),2,2));
															Buff.Strength(ownerPatch.getOriginal(),0,300);
														}
													}
												}
											}))
											;
							iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
						}
					})
					.withinDistance(0.0,distance)
					.custom(entityPatch -> {
						if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
							return true;
						}
						return false;
					})))
			.newBehaviorSeries( //接擋刀流P1與其他
	CombatBehaviors.BehaviorSeries.builder()
	.weight(1000000.0f)
	.cooldown(10)
	.canBeInterrupted(false)
	.looping(false)
	.nextBehavior(new AdvancedBehaviorBuilder()
			.tryProcessSetHurtResistLevel(3)
			.behavior(entityPatch -> {
				// First step of the half-health transition. Its weight of 1000000 outweighs every
				// series except the standby strafe. It applies SinStunImmunity 300 and
				// Buff.DamageResistance with 300 and 99 before requesting the roll.
				if (entityPatch instanceof IAdvancedCapability iac) {
					com.midevo.littlesun.entity.ai.Buff.SinStunImmunity(entityPatch.getOriginal(),300);
					com.midevo.littlesun.entity.ai.Buff.DamageResistance(entityPatch.getOriginal(),300,99);
					// BIPED_ROLL_BACKWARD is requested with speed 0.0f and no transition.
					AnimationMotionSet motionSet= AnimationMotionSet.create(AnimationsX.BIPED_ROLL_BACKWARD)
							.setConvertTime(0.0f)
							.setSpeed(0.0f)
							.setStaminaCost(0.0f);
					iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
				}
			})
			.withinDistance(0.0,10.0)
			.custom(entityPatch -> {
				// Fires at or below half health, tested as health * 2 <= maxHealth. With maxHealth
				// 200, health 100 passes (200 <= 200) and health 100.5 fails (201 > 200). Once p2
				// is true this step cannot pass again.
				float health = entityPatch.getOriginal().m_21223_();
				float maxHealth = entityPatch.getOriginal().m_21233_();
				if (health * 2 <= maxHealth && !isP2(entityPatch)) {
					return true;
				}
				return false;
			}))
	.nextBehavior(new AdvancedBehaviorBuilder()
			.tryProcessSetHurtResistLevel(3)
			//P2進度事件
			.behavior(entityPatch -> {
				// Second step, with no custom condition. Setting p2 makes every !isP2 gate fail
				// and every isP2 gate pass, so the phase-one attack series stop qualifying and the
				// second-stage series open. The guard, mid-range strafe and standby series do not
				// check p2.
				if (entityPatch instanceof IAdvancedCapability iac) {
					if (entityPatch instanceof NetherGolemPatch netherGolemPatch) {
						netherGolemPatch.p2 = true;
						// Stamina is set to 100 through IAdvancedCapability.setStamina, inside the
						// NetherGolemPatch branch.
						iac.setStamina(100);
						if (entityPatch.getTarget() != null) {
							LivingEntity livingEntity = entityPatch.getTarget();
							// A current target receives MobEffects.f_216964_ for 300 at amplifier
							// 0. With no target, this is skipped and the transition continues.
							livingEntity.m_7292_(new MobEffectInstance(MobEffects.f_216964_,300,0));
						}
					}
					com.midevo.littlesun.entity.ai.Buff.SinStunImmunity(entityPatch.getOriginal(),300);
					// The guard-break animation carries eight time-stamped events, at 0.05
					// (1.0f/20.0f), 0.15, 0.3, 0.8, 0.95, 1.1, 1.45 and 1.6. Each spawns one
					// WitherSkeleton clone around patch.getTarget() with its own angle, distance
					// and attack animation.
					AnimationMotionSet motionSet= AnimationMotionSet.create(DuelGuardAnimation.GREATSWORD_GUARD_BREAK_NETHERGOLEM)
							.setConvertTime(0.0f)
							.setSpeed(1.0f)
							.setStaminaCost(0.0f)
							.addTimeStampedEvents(
									LivingEntityPatchEvent.createTimeStampedEvent(1.0f/20.0f, (patch -> {
										// Each event reads the target when it fires. A target lost
										// partway through skips that spawn, and every clone is
										// placed relative to where the target stands at that
										// moment.
										LivingEntity targetEntity = patch.getTarget();
										if (targetEntity != null) {
											Vec3 pos = targetEntity.m_20182_();
											
											LivingEntityPatch livingEntityPatch = EpicFightCapabilities.getEntityPatch(targetEntity,LivingEntityPatch.class);
											// EffectUtils.getRY supplies the target's yaw from its
											// patch. The offset below is added in radians, so the
											// spawn angle is that yaw plus 35 degrees.
											float yRot = EffectUtils.getRY(livingEntityPatch);
											
											float  left30Yaw = yRot + (float) Math.toRadians(35.0);
											
											// This local double shadows the class field distance,
											// so the 4.0f field plays no part in the clone's
											// offset.
											double distance = 2.0;
											// The clone is placed at x + cos(angle) * distance and
											// z - sin(angle) * distance, at the target's height.
											// Example: with yRot 0 the angle is 35 degrees (0.611
											// rad), so x grows by 2 * 0.819 = 1.64 and z shrinks
											// by 2 * 0.574 = 1.15.
											double spawnX = pos.f_82479_ + Math.cos(left30Yaw) * distance;
											double spawnZ = pos.f_82481_ - Math.sin(left30Yaw) * distance;
											
											// The clone is a WitherSkeleton built from
											// EntityType.f_20497_ in the target's level and given
											// its position before it is added to the world.
											WitherSkeleton clone = new WitherSkeleton(EntityType.f_20497_, targetEntity.m_9236_());
											clone.m_6034_(spawnX, pos.f_82480_, spawnZ);
											
											// The four setters m_20242_, m_6842_, m_21557_ and
											// m_20331_ all receive true before spawning, so the
											// clone enters the world already configured.
											clone.m_20242_(true);
											clone.m_6842_(true);
											clone.m_21557_(true);
											clone.m_20331_(true);
											// The main-hand item is an m_41777_ copy of a new
											// FALCHION stack. It is set once before the clone is
											// added and once after.
											clone.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(MideVoModItems.FALCHION.get()).m_41777_());
											
											// The boolean key IsClone is written into the clone's
											// persistent data before m_7967_ adds it, so the key
											// is present from the moment the clone exists in the
											// level.
											clone.getPersistentData().m_128379_("IsClone", true);
											
											// m_7967_ on the target's level adds the clone. Every
											// later call configures an entity that is already in
											// that level.
											targetEntity.m_9236_().m_7967_(clone);
											clone.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(MideVoModItems.FALCHION.get()).m_41777_());
											// Two effects follow: f_19607_ for 80 at amplifier 0,
											// and f_19619_ for 100 at amplifier 5. The second is
											// applied again just before the animation starts.
											clone.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 80, 0));
											clone.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 100, 5));
											// m_6710_ receives the same target entity the spawn
											// was placed around.
											clone.m_6710_(targetEntity);
											
											
											Level level = targetEntity.m_9236_();
											if (level instanceof ServerLevel serverLevel) {
												// Only on a ServerLevel: 120 f_123745_ particles at
												// the clone's coordinates, with a 1.0 spread on each
												// axis and speed 0.0. On any other level the clone
												// still spawns, just without them.
												serverLevel.m_8767_(
														ParticleTypes.f_123745_,
														clone.m_20185_(), clone.m_20186_(), clone.m_20189_(),
														120, // 數量
														1.0, 1.0, 1.0,
														0.0
												);
											}
											
											
											// clonePatch is used without a null check, so the new
											// WitherSkeleton must already have a LivingEntityPatch
											// when this line runs.
											LivingEntityPatch clonePatch = EpicFightCapabilities.getEntityPatch(clone, LivingEntityPatch.class);
											// The cast requires FALCHION_SIDE to resolve to an
											// AttackAnimation; otherwise a ClassCastException ends
											// this event. getTotalTime gives the length in seconds
											// that sets the clone's erasure timing.
											float animTime = ((AttackAnimation) FalchionAnimations.FALCHION_SIDE.get()).getTotalTime();
											// Converts seconds to ticks at 20 per second, then
											// subtracts 5. Example: 1.2 s gives 24 - 5 = 19 ticks.
											// A total under 0.25 s would give 0 or less.
											int disappearTick = (int) (animTime * 20) - 5;
											// ErasureEffect lasts disappearTick, so it ends 5
											// ticks before the computed length of the clone's
											// animation.
											clone.m_7292_(new MobEffectInstance(MideVoModMobEffects.ErasureEffect.get(), disappearTick, 0));
											clone.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 100, 5));
											// The clone plays the same FALCHION_SIDE whose total
											// time set the ErasureEffect duration, with a 0.15f
											// transition.
											clonePatch.playAnimationSynchronized(FalchionAnimations.FALCHION_SIDE, 0.15f);
										}
									}))
									, LivingEntityPatchEvent.createTimeStampedEvent(0.15f, (patch -> {
										// Second clone, at 0.15. It follows the same spawn steps
										// as the first; only its angle, distance and animation
										// differ.
										LivingEntity targetEntity = patch.getTarget();
										if (targetEntity != null) {
											Vec3 pos = targetEntity.m_20182_();
											
											LivingEntityPatch livingEntityPatch = EpicFightCapabilities.getEntityPatch(targetEntity,LivingEntityPatch.class);
											float yRot = EffectUtils.getRY(livingEntityPatch);
											
											// The angle here is yRot minus 15 degrees, despite the
											// variable name.
											float  left30Yaw = yRot + (float) Math.toRadians(-15.0);
											
											// At 5.0 away, this is the second farthest of the
											// eight clones.
											double distance = 5.0;
											double spawnX = pos.f_82479_ + Math.cos(left30Yaw) * distance;
											double spawnZ = pos.f_82481_ - Math.sin(left30Yaw) * distance;
											
											WitherSkeleton clone = new WitherSkeleton(EntityType.f_20497_, targetEntity.m_9236_());
											clone.m_6034_(spawnX, pos.f_82480_, spawnZ);
											
											clone.m_20242_(true);
											clone.m_6842_(true);
											clone.m_21557_(true);
											clone.m_20331_(true);
											clone.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(MideVoModItems.FALCHION.get()).m_41777_());
											
											clone.getPersistentData().m_128379_("IsClone", true);
											
											targetEntity.m_9236_().m_7967_(clone);
											clone.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(MideVoModItems.FALCHION.get()).m_41777_());
											clone.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 80, 0));
											clone.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 100, 5));
											clone.m_6710_(targetEntity);
											
											
											Level level = targetEntity.m_9236_();
											if (level instanceof ServerLevel serverLevel) {
												serverLevel.m_8767_(
														ParticleTypes.f_123745_,
														clone.m_20185_(), clone.m_20186_(), clone.m_20189_(),
														120, // 數量
														1.0, 1.0, 1.0,
														0.0
												);
											}
											
											
											LivingEntityPatch clonePatch = EpicFightCapabilities.getEntityPatch(clone, LivingEntityPatch.class);
											// Cast to AttackAnimation. The same minus-5 tick rule
											// sets the ErasureEffect length from the clone's
											// NG_GREATSWORD_AIRSLASH, played with a 0.35f
											// transition.
											float animTime = ((AttackAnimation) EFNGreatSwordAnimations.NG_GREATSWORD_AIRSLASH.get()).getTotalTime();
											int disappearTick = (int) (animTime * 20) - 5;
											clone.m_7292_(new MobEffectInstance(MideVoModMobEffects.ErasureEffect.get(), disappearTick, 0));
											clone.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 100, 5));
											clonePatch.playAnimationSynchronized(EFNGreatSwordAnimations.NG_GREATSWORD_AIRSLASH, 0.35f);
										}
									}))
									, LivingEntityPatchEvent.createTimeStampedEvent(0.3f, (patch -> {
										// Third clone, at 0.3, placed close to the target.
										LivingEntity targetEntity = patch.getTarget();
										if (targetEntity != null) {
											Vec3 pos = targetEntity.m_20182_();
											
											LivingEntityPatch livingEntityPatch = EpicFightCapabilities.getEntityPatch(targetEntity,LivingEntityPatch.class);
											float yRot = EffectUtils.getRY(livingEntityPatch);
											
											// yRot plus 5 degrees at a distance of 1.6, playing
											// FALCHION_AUTO1.
											float  left30Yaw = yRot + (float) Math.toRadians(5.0);
											
											double distance = 1.6;
											double spawnX = pos.f_82479_ + Math.cos(left30Yaw) * distance;
											double spawnZ = pos.f_82481_ - Math.sin(left30Yaw) * distance;
											
											WitherSkeleton clone = new WitherSkeleton(EntityType.f_20497_, targetEntity.m_9236_());
											clone.m_6034_(spawnX, pos.f_82480_, spawnZ);
											
											clone.m_20242_(true);
											clone.m_6842_(true);
											clone.m_21557_(true);
											clone.m_20331_(true);
											clone.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(MideVoModItems.FALCHION.get()).m_41777_());
											
											clone.getPersistentData().m_128379_("IsClone", true);
											
											targetEntity.m_9236_().m_7967_(clone);
											clone.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(MideVoModItems.FALCHION.get()).m_41777_());
											clone.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 80, 0));
											clone.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 100, 5));
											clone.m_6710_(targetEntity);
											
											
											Level level = targetEntity.m_9236_();
											if (level instanceof ServerLevel serverLevel) {
												serverLevel.m_8767_(
														ParticleTypes.f_123745_,
														clone.m_20185_(), clone.m_20186_(), clone.m_20189_(),
														120, // 數量
														1.0, 1.0, 1.0,
														0.0
												);
											}
											
											
											LivingEntityPatch clonePatch = EpicFightCapabilities.getEntityPatch(clone, LivingEntityPatch.class);
											// Here the cast is to BasicAttackAnimation, so
											// FALCHION_AUTO1 must resolve to that type or the
											// event throws.
											float animTime = ((BasicAttackAnimation) FalchionAnimations.FALCHION_AUTO1.get()).getTotalTime();
											int disappearTick = (int) (animTime * 20) - 5;
											clone.m_7292_(new MobEffectInstance(MideVoModMobEffects.ErasureEffect.get(), disappearTick, 0));
											clone.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 100, 5));
											clonePatch.playAnimationSynchronized(FalchionAnimations.FALCHION_AUTO1, 0.15f);
										}
									}))
									, LivingEntityPatchEvent.createTimeStampedEvent(0.8f, (patch -> {
										// Fourth clone, at 0.8.
										LivingEntity targetEntity = patch.getTarget();
										if (targetEntity != null) {
											Vec3 pos = targetEntity.m_20182_();
											
											LivingEntityPatch livingEntityPatch = EpicFightCapabilities.getEntityPatch(targetEntity,LivingEntityPatch.class);
											float yRot = EffectUtils.getRY(livingEntityPatch);
											
											// yRot minus 20 degrees at 1.7 away, lunging with
											// FALCHION_FORWARD.
											float  left30Yaw = yRot + (float) Math.toRadians(-20.0);
											
											double distance = 1.7;
											double spawnX = pos.f_82479_ + Math.cos(left30Yaw) * distance;
											double spawnZ = pos.f_82481_ - Math.sin(left30Yaw) * distance;
											
											WitherSkeleton clone = new WitherSkeleton(EntityType.f_20497_, targetEntity.m_9236_());
											clone.m_6034_(spawnX, pos.f_82480_, spawnZ);
											
											clone.m_20242_(true);
											clone.m_6842_(true);
											clone.m_21557_(true);
											clone.m_20331_(true);
											clone.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(MideVoModItems.FALCHION.get()).m_41777_());
											
											clone.getPersistentData().m_128379_("IsClone", true);
											
											targetEntity.m_9236_().m_7967_(clone);
											clone.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(MideVoModItems.FALCHION.get()).m_41777_());
											clone.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 80, 0));
											clone.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 100, 5));
											clone.m_6710_(targetEntity);
											
											
											Level level = targetEntity.m_9236_();
											if (level instanceof ServerLevel serverLevel) {
												serverLevel.m_8767_(
														ParticleTypes.f_123745_,
														clone.m_20185_(), clone.m_20186_(), clone.m_20189_(),
														120, // 數量
														1.0, 1.0, 1.0,
														0.0
												);
											}
											
											
											LivingEntityPatch clonePatch = EpicFightCapabilities.getEntityPatch(clone, LivingEntityPatch.class);
											// Cast to AttackAnimation, and the same minus-5 tick
											// rule.
											float animTime = ((AttackAnimation) FalchionAnimations.FALCHION_FORWARD.get()).getTotalTime();
											int disappearTick = (int) (animTime * 20) - 5;
											
											clone.m_7292_(new MobEffectInstance(MideVoModMobEffects.ErasureEffect.get(), disappearTick, 0));
											clone.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 100, 5));
											clonePatch.playAnimationSynchronized(FalchionAnimations.FALCHION_FORWARD, 0.15f);
										}
									}))

									, LivingEntityPatchEvent.createTimeStampedEvent(0.95f, (patch -> {
										// Fifth clone, at 0.95.
										LivingEntity targetEntity = patch.getTarget();
										if (targetEntity != null) {
											Vec3 pos = targetEntity.m_20182_();
											
											LivingEntityPatch livingEntityPatch = EpicFightCapabilities.getEntityPatch(targetEntity,LivingEntityPatch.class);
											float yRot = EffectUtils.getRY(livingEntityPatch);
											
											// yRot plus 35 degrees again, but 4.0 away, performing
											// NG_GREATSWORD_CHARG1MAX_SECOND.
											float  left30Yaw = yRot + (float) Math.toRadians(35.0);
											
											double distance = 4.0;
											double spawnX = pos.f_82479_ + Math.cos(left30Yaw) * distance;
											double spawnZ = pos.f_82481_ - Math.sin(left30Yaw) * distance;
											
											WitherSkeleton clone = new WitherSkeleton(EntityType.f_20497_, targetEntity.m_9236_());
											clone.m_6034_(spawnX, pos.f_82480_, spawnZ);
											
											clone.m_20242_(true);
											clone.m_6842_(true);
											clone.m_21557_(true);
											clone.m_20331_(true);
											clone.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(MideVoModItems.FALCHION.get()).m_41777_());
											
											clone.getPersistentData().m_128379_("IsClone", true);
											
											targetEntity.m_9236_().m_7967_(clone);
											clone.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(MideVoModItems.FALCHION.get()).m_41777_());
											// Only f_19607_ is applied before the particles here.
											// f_19619_ is added once, after the ErasureEffect.
											clone.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 80, 0));
											clone.m_6710_(targetEntity);
											
											
											Level level = targetEntity.m_9236_();
											if (level instanceof ServerLevel serverLevel) {
												serverLevel.m_8767_(
														ParticleTypes.f_123745_,
														clone.m_20185_(), clone.m_20186_(), clone.m_20189_(),
														120, // 數量
														1.0, 1.0, 1.0,
														0.0
												);
											}
											
											
											LivingEntityPatch clonePatch = EpicFightCapabilities.getEntityPatch(clone, LivingEntityPatch.class);
											// This animation is cast to AvalonAttackAnimation to
											// read its total time.
											float animTime = ((AvalonAttackAnimation) EFNGreatSwordAnimations.NG_GREATSWORD_CHARG1MAX_SECOND.get()).getTotalTime();
											int disappearTick = (int) (animTime * 20) - 5;
											clone.m_7292_(new MobEffectInstance(MideVoModMobEffects.ErasureEffect.get(), disappearTick, 0));
											clone.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 100, 5));
											clonePatch.playAnimationSynchronized(EFNGreatSwordAnimations.NG_GREATSWORD_CHARG1MAX_SECOND, 0.1f);
										}
									}))

									, LivingEntityPatchEvent.createTimeStampedEvent(1.1f, (patch -> {
										// Sixth clone, at 1.1.
										LivingEntity targetEntity = patch.getTarget();
										if (targetEntity != null) {
											Vec3 pos = targetEntity.m_20182_();
											
											LivingEntityPatch livingEntityPatch = EpicFightCapabilities.getEntityPatch(targetEntity,LivingEntityPatch.class);
											float yRot = EffectUtils.getRY(livingEntityPatch);
											
											// yRot plus 15 degrees at 1.5, the closest of the
											// eight, playing FALCHION_AUTO3 with a 0.35f
											// transition.
											float  left30Yaw = yRot + (float) Math.toRadians(15.0);
											
											double distance = 1.5;
											double spawnX = pos.f_82479_ + Math.cos(left30Yaw) * distance;
											double spawnZ = pos.f_82481_ - Math.sin(left30Yaw) * distance;
											
											WitherSkeleton clone = new WitherSkeleton(EntityType.f_20497_, targetEntity.m_9236_());
											clone.m_6034_(spawnX, pos.f_82480_, spawnZ);
											
											clone.m_20242_(true);
											clone.m_6842_(true);
											clone.m_21557_(true);
											clone.m_20331_(true);
											clone.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(MideVoModItems.FALCHION.get()).m_41777_());
											
											clone.getPersistentData().m_128379_("IsClone", true);
											
											targetEntity.m_9236_().m_7967_(clone);
											clone.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(MideVoModItems.FALCHION.get()).m_41777_());
											clone.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 80, 0));
											clone.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 100, 5));
											clone.m_6710_(targetEntity);
											
											
											Level level = targetEntity.m_9236_();
											if (level instanceof ServerLevel serverLevel) {
												serverLevel.m_8767_(
														ParticleTypes.f_123745_,
														clone.m_20185_(), clone.m_20186_(), clone.m_20189_(),
														120, // 數量
														1.0, 1.0, 1.0,
														0.0
												);
											}
											
											
											LivingEntityPatch clonePatch = EpicFightCapabilities.getEntityPatch(clone, LivingEntityPatch.class);
											float animTime = ((BasicAttackAnimation) FalchionAnimations.FALCHION_AUTO3.get()).getTotalTime();
											// This clone's ErasureEffect runs 10 ticks longer than
											// its animation instead of ending 5 ticks early.
											// Example: a 1.0 s animation gives 20 + 10 = 30 ticks.
											int disappearTick = (int) (animTime * 20) + 10;
											clone.m_7292_(new MobEffectInstance(MideVoModMobEffects.ErasureEffect.get(), disappearTick, 0));
											clone.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 100, 5));
											clonePatch.playAnimationSynchronized(FalchionAnimations.FALCHION_AUTO3, 0.35f);
										}
									}))

									, LivingEntityPatchEvent.createTimeStampedEvent(1.45f, (patch -> {
										// Seventh clone, at 1.45.
										LivingEntity targetEntity = patch.getTarget();
										if (targetEntity != null) {
											Vec3 pos = targetEntity.m_20182_();
											
											LivingEntityPatch livingEntityPatch = EpicFightCapabilities.getEntityPatch(targetEntity,LivingEntityPatch.class);
											float yRot = EffectUtils.getRY(livingEntityPatch);
											
											// yRot minus 10 degrees at 5.2, the farthest of the
											// eight, performing BossAnimation.FALCHION_AIRSLASH.
											float  left30Yaw = yRot + (float) Math.toRadians(-10.0);
											
											double distance = 5.2;
											double spawnX = pos.f_82479_ + Math.cos(left30Yaw) * distance;
											double spawnZ = pos.f_82481_ - Math.sin(left30Yaw) * distance;
											
											WitherSkeleton clone = new WitherSkeleton(EntityType.f_20497_, targetEntity.m_9236_());
											clone.m_6034_(spawnX, pos.f_82480_, spawnZ);
											
											clone.m_20242_(true);
											clone.m_6842_(true);
											clone.m_21557_(true);
											clone.m_20331_(true);
											clone.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(MideVoModItems.FALCHION.get()).m_41777_());
											
											clone.getPersistentData().m_128379_("IsClone", true);
											
											targetEntity.m_9236_().m_7967_(clone);
											clone.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(MideVoModItems.FALCHION.get()).m_41777_());
											clone.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 80, 0));
											clone.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 100, 5));
											clone.m_6710_(targetEntity);
											
											
											Level level = targetEntity.m_9236_();
											if (level instanceof ServerLevel serverLevel) {
												serverLevel.m_8767_(
														ParticleTypes.f_123745_,
														clone.m_20185_(), clone.m_20186_(), clone.m_20189_(),
														120, // 數量
														1.0, 1.0, 1.0,
														0.0
												);
											}
											
											
											LivingEntityPatch clonePatch = EpicFightCapabilities.getEntityPatch(clone, LivingEntityPatch.class);
											float animTime = ((AttackAnimation) BossAnimation.FALCHION_AIRSLASH.get()).getTotalTime();
											int disappearTick = (int) (animTime * 20) - 5;
											clone.m_7292_(new MobEffectInstance(MideVoModMobEffects.ErasureEffect.get(), disappearTick, 0));
											clone.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 100, 5));
											clonePatch.playAnimationSynchronized(BossAnimation.FALCHION_AIRSLASH, 0.1f);
										}
									}))
									, LivingEntityPatchEvent.createTimeStampedEvent(1.6f, (patch -> {
										// Last clone, at 1.6.
										LivingEntity targetEntity = patch.getTarget();
										if (targetEntity != null) {
											Vec3 pos = targetEntity.m_20182_();
											
											LivingEntityPatch livingEntityPatch = EpicFightCapabilities.getEntityPatch(targetEntity,LivingEntityPatch.class);
											float yRot = EffectUtils.getRY(livingEntityPatch);
											
											// yRot plus 35 degrees at 2.3 away, performing
											// FALCHION_BACKWARD, with the standard minus-5 erasure
											// timing.
											float  left30Yaw = yRot + (float) Math.toRadians(35.0);
											
											double distance = 2.3;
											double spawnX = pos.f_82479_ + Math.cos(left30Yaw) * distance;
											double spawnZ = pos.f_82481_ - Math.sin(left30Yaw) * distance;
											
											WitherSkeleton clone = new WitherSkeleton(EntityType.f_20497_, targetEntity.m_9236_());
											clone.m_6034_(spawnX, pos.f_82480_, spawnZ);
											
											clone.m_20242_(true);
											clone.m_6842_(true);
											clone.m_21557_(true);
											clone.m_20331_(true);
											clone.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(MideVoModItems.FALCHION.get()).m_41777_());
											
											clone.getPersistentData().m_128379_("IsClone", true);
											
											targetEntity.m_9236_().m_7967_(clone);
											clone.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(MideVoModItems.FALCHION.get()).m_41777_());
											clone.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 80, 0));
											clone.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 100, 5));
											clone.m_6710_(targetEntity);
											
											
											Level level = targetEntity.m_9236_();
											if (level instanceof ServerLevel serverLevel) {
												serverLevel.m_8767_(
														ParticleTypes.f_123745_,
														clone.m_20185_(), clone.m_20186_(), clone.m_20189_(),
														120, // 數量
														1.0, 1.0, 1.0,
														0.0
												);
											}
											
											
											LivingEntityPatch clonePatch = EpicFightCapabilities.getEntityPatch(clone, LivingEntityPatch.class);
											float animTime = ((AttackAnimation) FalchionAnimations.FALCHION_BACKWARD.get()).getTotalTime();
											int disappearTick = (int) (animTime * 20) - 5;
											clone.m_7292_(new MobEffectInstance(MideVoModMobEffects.ErasureEffect.get(), disappearTick, 0));
											clone.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 100, 5));
											clonePatch.playAnimationSynchronized(FalchionAnimations.FALCHION_BACKWARD, 0.15f);
										}
									}))
							);
							// This one call starts the guard-break animation. Each of the eight
							// spawns fires from its timestamp inside that animation.
							iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
						}
					})))
			.newBehaviorSeries( //接擋刀流P1與其他
	CombatBehaviors.BehaviorSeries.builder()
	.weight(10000000f)
	.cooldown(10)
	.canBeInterrupted(false)
	.looping(false)
	.nextBehavior(new AdvancedBehaviorBuilder()
			.tryProcessSetHurtResistLevel(2)
			.behavior(entityPatch -> {
				// Standby series: weight 10000000, the largest in the table, with cooldown 10. It
				// is a 20-tick strafe in a random direction, within 15 of the target, and it
				// passes once each time another step has set standby.
				if (entityPatch instanceof IAdvancedCapability iac) {
					// random() gives 1 to 100. Values 1 to 50 become 1 and 51 to 100 become -1, so
					// clockwise is +0.3 or -0.3 with equal chance.
					int p = random();
					if (p <= 50) {
						p = 1;
					} else {
						p = -1;
					}
					WanderMotionSet wanderMotionSet = WanderMotionSet.create(20).setInactionTime(20).setForwardDirection(0)
							.setClockwise(0.3f * p);
					iac.actStrafing(wanderMotionSet);
				} })
			.withinDistance(0,15)
			.custom(entityPatch -> {
				// Check-and-clear: the condition resets standby itself, so each time the flag is
				// set the strafe can pass once. standby is set by the last step of two
				// second-stage series and by two blocked events.
				if (getPatch(entityPatch).standby) {
					getPatch(entityPatch).standby = false;
					return true;
				}
				return false;
			})))
	.newBehaviorSeries(
	CombatBehaviors.BehaviorSeries.builder()
	.weight(100f)
	.cooldown(200)
	.canBeInterrupted(false)
	.looping(false)
	.nextBehavior(new AdvancedBehaviorBuilder()
			.tryProcessSetHurtResistLevel(2)
			.behavior(entityPatch -> {
				// Second-stage series with cooldown 200. It runs a one-tick strafe within 3.5, the
				// red warning with WRATHFUL_LIGHTING_X, a strafe within 5.5, the soul-flame skill,
				// another strafe, and a closing air slash.
				if (entityPatch instanceof IAdvancedCapability iac) {
					WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0)
							.setClockwise(0.f);
					iac.actStrafing(wanderMotionSet);
				} })
			.withinDistance(0,3.5)
			.custom(entityPatch -> {
				if (isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
					return true;
				}
				return false;
			}))
	.nextBehavior(new AdvancedBehaviorBuilder()
			.tryProcessSetHurtResistLevel(2)
			.behavior(entityPatch -> {
				if (entityPatch instanceof IAdvancedCapability iac) {
					// danger comes before the buff, so players get the DANGER_RED sound and marker
					// before the 0.6f transition into the animation.
					danger(entityPatch,StarsParticleType.DANGER_RED.get());
					com.midevo.littlesun.entity.ai.Buff.SinStunImmunity(entityPatch.getOriginal(),40);
					AnimationMotionSet motionSet= AnimationMotionSet.create(BossAnimation.WRATHFUL_LIGHTING_X)
							.setConvertTime(0.6f)
							.setSpeed(1.0f)
							.setStaminaCost(0.0f);
					iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
				} })
			.custom(entityPatch -> {
				if (isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
					return true;
				}
				return false;
			}))
			
	.nextBehavior(new AdvancedBehaviorBuilder()
			.tryProcessSetHurtResistLevel(2)
			.behavior(entityPatch -> {
				if (entityPatch instanceof IAdvancedCapability iac) {
					com.midevo.littlesun.entity.ai.Buff.SinStunImmunity(entityPatch.getOriginal(),40);
					// This strafe carries SinStunImmunity 40 and widens the band to 5.5.
					WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0)
							.setClockwise(0.f);
					iac.actStrafing(wanderMotionSet);
				} })
			.withinDistance(0,5.5)
			.custom(entityPatch -> {
				if (isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
					return true;
				}
				return false;
			}))
	.nextBehavior(new AdvancedBehaviorBuilder()
			.tryProcessSetHurtResistLevel(2)
			.behavior(entityPatch -> {
				if (entityPatch instanceof IAdvancedCapability iac) {
					// This step has no custom condition and no distance band, so neither isP2 nor
					// range is checked again before the skill.
					com.midevo.littlesun.entity.ai.Buff.SinStunImmunity(entityPatch.getOriginal(),100);
					Level level = entityPatch.getOriginal().m_9236_();
					if (level instanceof ServerLevel serverLevel) {
						// Particles are sent from the point returned by m_146892_(), raised by 1.0
						// on y, and only when the level is a ServerLevel. The sound plays in the
						// same branch.
						Vec3 vec3 = entityPatch.getOriginal().m_146892_();
						serverLevel.m_8767_(
								MideVoParticle.SOUL_FLAME.get(),
								vec3.f_82479_,
								vec3.f_82480_ + 1.0,
								vec3.f_82481_,
								100,       // 數量
								2.0, 2.0, 2.0, // XYZ 偏移量
								0.1        // 速度
						);
						LivingEntity livingEntity = entityPatch.getOriginal();
						// Sound f_11874_ plays at the golem's coordinates in SoundSource.PLAYERS,
						// with 2.0f and 1.0f.
						livingEntity.m_9236_().m_6263_(null, livingEntity.m_20185_(), livingEntity.m_20186_(), livingEntity.m_20189_(), SoundEvents.f_11874_, SoundSource.PLAYERS, 2.0f, 1.0f);
					}
					// SpireAnimations.FALCHION_SKILL carries a blocked event that reacts in only
					// one attack phase. A 5.6f timestamp switches it to BIPED_HOLD_LONGSWORD with
					// no transition.
					AnimationMotionSet motionSet= AnimationMotionSet.create(SpireAnimations.FALCHION_SKILL)
							.setConvertTime(0.1f)
							.setSpeed(0.9f)
							.setStaminaCost(0.0f)
							.addBlockedEvents((LivingEntityPatchEvent.createBlockedEvent(true, (ownerPatch, target) -> {
								if (target instanceof Player player) {
									PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);

									// At the moment of the block, the golem's current animation
									// and elapsed time are read from getPlayerFor(null) to find
									// which attack phase the block fell in.
									AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
									DynamicAnimation currentAnim = animPlayer.getAnimation().get();
									if (currentAnim instanceof AttackAnimation attackAnim) {
										float elapsedTime = animPlayer.getElapsedTime();
										int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
										// Only a block during phase order 6 sets standby and sends
										// the Player into PARRY_BREAK3. Blocks in any other phase
										// have no extra effect.
										if (phaseIndex == 6) {
											getPatch(entityPatch).standby = true;
											playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3, 0.0F);
										}
									}
									
								}
							}))).addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(5.6f, (patch -> {
								// Uses the captured entityPatch, as the other hold switches do,
								// not the event argument.
								entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0f);
							})));
					iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
				} }))
	
	.nextBehavior(new AdvancedBehaviorBuilder()
			.tryProcessSetHurtResistLevel(2)
			.behavior(entityPatch -> {
				if (entityPatch instanceof IAdvancedCapability iac) {
					com.midevo.littlesun.entity.ai.Buff.SinStunImmunity(entityPatch.getOriginal(),40);
					// One-tick strafe with SinStunImmunity 40, checking isP2 and phase 1 again
					// after the skill.
					WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0)
							.setClockwise(0.f);
					iac.actStrafing(wanderMotionSet);
				} })
			.custom(entityPatch -> {
				if (isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
					return true;
				}
				return false;
			}))
	.nextBehavior(new AdvancedBehaviorBuilder()
			.tryProcessSetHurtResistLevel(2)
			.behavior(entityPatch -> {
				if (entityPatch instanceof IAdvancedCapability iac) {
					// Setting standby before the slash lets the standby strafe series pass at its
					// next check. This closing step has no condition of its own.
					getPatch(entityPatch).standby = true;
					AnimationMotionSet motionSet= AnimationMotionSet.create(BossAnimation.FALCHION_AIRSLASH)
							.setConvertTime(0.05f)
							.setSpeed(1.0f)
							.setStaminaCost(0.0f)
							.addBlockedEvents((LivingEntityPatchEvent.createBlockedEvent(true, (ownerPatch, target) -> {
								if (target instanceof Player player) {
									PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
									// A Player who blocks the closing slash gets PARRY_BREAK3; the
									// golem plays no reaction.
									playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3,0.0f);
								}
							})))
							;
					iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
				} })
			)
	)
	.newBehaviorSeries( //接擋刀流
CombatBehaviors.BehaviorSeries.builder()
.weight(100f)
.cooldown(200)
.canBeInterrupted(false)
.looping(false)
.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(2)
		.behavior(entityPatch -> {
			// Counterpart of the series above, also with cooldown 200. It ends in
			// OLD_GREATSWORD_DASH and OLD_GREATSWORD_SKILL instead of the skill and air slash.
			if (entityPatch instanceof IAdvancedCapability iac) {
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0)
						.setClockwise(0.f);
				iac.actStrafing(wanderMotionSet);
			} })
		.withinDistance(0,3.5)
		.custom(entityPatch -> {
			if (isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
				return true;
			}
			return false;
		}))
.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(2)
		.behavior(entityPatch -> {
			if (entityPatch instanceof IAdvancedCapability iac) {
				// Same red warning and WRATHFUL_LIGHTING_X opener as the previous series, with a
				// 0.6f transition.
				danger(entityPatch,StarsParticleType.DANGER_RED.get());
				com.midevo.littlesun.entity.ai.Buff.SinStunImmunity(entityPatch.getOriginal(),40);
				AnimationMotionSet motionSet= AnimationMotionSet.create(BossAnimation.WRATHFUL_LIGHTING_X)
						.setConvertTime(0.6f)
						.setSpeed(1.0f)
						.setStaminaCost(0.0f);
				iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
			} })
		.custom(entityPatch -> {
			if (isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
				return true;
			}
			return false;
		}))
				
.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(2)
		.behavior(entityPatch -> {
			// Here SinStunImmunity 100 is applied before the IAdvancedCapability check, so the
			// golem gets it even when the patch lacks that interface.
			com.midevo.littlesun.entity.ai.Buff.SinStunImmunity(entityPatch.getOriginal(),100);
			if (entityPatch instanceof IAdvancedCapability iac) {
				Level level = entityPatch.getOriginal().m_9236_();
				if (level instanceof ServerLevel serverLevel) {
					Vec3 vec3 = entityPatch.getOriginal().m_146892_(); // 取得眼睛位置

					serverLevel.m_8767_(
							MideVoParticle.SOUL_FLAME.get(),
							vec3.f_82479_,
							vec3.f_82480_ + 1.0,
							vec3.f_82481_,
							100,       // 數量
							2.0, 2.0, 2.0, // XYZ 偏移量
							0.1        // 速度
					);
					LivingEntity livingEntity = entityPatch.getOriginal();
					// Same sound and volume as the soul-flame skill, played only on a ServerLevel.
					livingEntity.m_9236_().m_6263_(null, livingEntity.m_20185_(), livingEntity.m_20186_(), livingEntity.m_20189_(), SoundEvents.f_11874_, SoundSource.PLAYERS, 2.0f, 1.0f);
				}
				// The first dash uses a 0.3f transition and speed 1.0f, and has no condition of
				// its own.
				AnimationMotionSet motionSet= AnimationMotionSet.create(MideVoAnimations.OLD_GREATSWORD_DASH)
						.setConvertTime(0.3f)
						.setSpeed(1.0f)
						.setStaminaCost(0.0f)
						.addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(0.8f, (patch -> {
							// The dash is cut at 0.8f by playing BIPED_HOLD_LONGSWORD with no
							// transition.
							entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0f);
						})))
				;
				iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
			} }))
.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(2)
		.behavior(entityPatch -> {
			if (entityPatch instanceof IAdvancedCapability iac) {
				com.midevo.littlesun.entity.ai.Buff.SinStunImmunity(entityPatch.getOriginal(),100);
				// OLD_GREATSWORD_SKILL at speed 0.9f, switched to BIPED_HOLD_LONGSWORD at 1.85f.
				// Of the steps after the red warning in this series, this is the only one that
				// checks isP2 and phase again.
				AnimationMotionSet motionSet= AnimationMotionSet.create(MideVoAnimations.OLD_GREATSWORD_SKILL)
						.setConvertTime(0.1f)
						.setSpeed(0.9f)
						.setStaminaCost(0.0f)
						.addTimeStampedEvents(LivingEntityPatchEvent.createTimeStampedEvent(1.85f, (patch -> {
							entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0f);
						})))
				;
				iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
			} })
					.custom(entityPatch -> {
						if (isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
							return true;
						}
						return false;
					}))

.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(2)
		.behavior(entityPatch -> {
			if (entityPatch instanceof IAdvancedCapability iac) {
				// standby is set before the closing dash, which a Player block answers with
				// PARRY_BREAK3.
				getPatch(entityPatch).standby = true;
				AnimationMotionSet motionSet= AnimationMotionSet.create(MideVoAnimations.OLD_GREATSWORD_DASH)
						.setConvertTime(0.1f)
						.setSpeed(0.8f)
						.setStaminaCost(0.0f)
						.addBlockedEvents((LivingEntityPatchEvent.createBlockedEvent(true, (ownerPatch, target) -> {
							if (target instanceof Player player) {
								PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
								playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK3,0.0f);
							}
						})))
						;
				iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
			} })
				)

)
	.newBehaviorSeries( //接擋刀流P2的刀類
CombatBehaviors.BehaviorSeries.builder()
.weight(100f)
.cooldown(30)
.canBeInterrupted(false)
.looping(false)
.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(2)
		.behavior(entityPatch -> {
			// Second-stage four-hit chain with cooldown 30. Its last hit is chosen at random
			// between FALCHION_SIDE and a warned, blockable dash attack.
			if (entityPatch instanceof IAdvancedCapability iac) {
				com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
				AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO1)
						.setConvertTime(0.2f)
						.setSpeed(0.75f)
						.setStaminaCost(0.0f);
				iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
			} })
		.withinDistance(0.0,3.5)
		.custom(entityPatch -> {
			if (isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
				return true;
			}
			return false;
		})
		)
.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(2)
		.behavior(entityPatch -> {
			if (entityPatch instanceof IAdvancedCapability iac) {
				com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
				AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO2)
						.setConvertTime(0.2f)
						.setSpeed(0.75f)
						.setStaminaCost(0.0f);
				iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
			} })
				.custom(entityPatch -> {
					if (isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
						return true;
					}
					return false;
				})
				)
				.nextBehavior(new AdvancedBehaviorBuilder()
						.tryProcessSetHurtResistLevel(2)
						.behavior(entityPatch -> {
							if (entityPatch instanceof IAdvancedCapability iac) {
								com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
								// The third hit checks range again, with a wider 0 to 5.0 band.
								AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO1)
										.setConvertTime(0.2f)
										.setSpeed(0.75f)
										.setStaminaCost(0.0f);
								iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
							} })
						.withinDistance(0.0,5.0)
						.custom(entityPatch -> {
							if (isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
								return true;
							}
							return false;
						})
						)
				.nextBehavior(new AdvancedBehaviorBuilder()
						.tryProcessSetHurtResistLevel(2)
						.behavior(entityPatch -> {
							if (entityPatch instanceof IAdvancedCapability iac) {
								com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
								AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO2)
										.setConvertTime(0.2f)
										.setSpeed(0.75f)
										.setStaminaCost(0.0f);
								iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
							} })
						.custom(entityPatch -> {
							if (isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
								return true;
							}
							return false;
						})
						)
				.nextBehavior(new AdvancedBehaviorBuilder()
						.tryProcessSetHurtResistLevel(2)
						.behavior(entityPatch -> {
							if (entityPatch instanceof IAdvancedCapability iac) {
								// Buffs for 20, then branches on FALCHION_SIDE, the value this
								// step's own condition has just rolled.
								com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),20);
								if (getPatch(entityPatch).FALCHION_SIDE) {
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_SIDE)
											.setConvertTime(0.3f)
											.setSpeed(0.7f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
									
								} else {
									// The dash branch warns with danger first and plays
									// FALCHION_DASHATTACK at 1.1f. On a Player block, the golem
									// plays BIPED_HIT_GROUND_R0 and the player PARRY_BREAK1.
									danger(entityPatch,StarsParticleType.DANGER.get());
									AnimationMotionSet motionSet= AnimationMotionSet.create(EFNFalchionAnimations.FALCHION_DASHATTACK)
											.setConvertTime(0.05f)
											.setSpeed(1.1f)
											.setStaminaCost(0.0f)
											.addBlockedEvent((LivingEntityPatchEvent.createBlockedEvent(true, (ownerPatch, target) -> {
												if (target instanceof Player player) {
													PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
													ownerPatch.playAnimationSynchronized(EFNStunAnimations.BIPED_HIT_GROUND_R0, 0.1f);
													playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1,0.0f);
												}
											}))
											)
									;
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								}
							} })
						.custom(entityPatch -> {
							// The roll happens inside the condition: FALCHION_SIDE is reset to
							// false, then set true when p <= 50, giving each branch a 50% chance.
							// The behavior reads whatever value is left here, so the branch
							// follows the most recent roll.
							if (isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
								int p = random();
								getPatch(entityPatch).FALCHION_SIDE = false;
								if (p <= 50) {
									getPatch(entityPatch).FALCHION_SIDE = true;
								}
								return true;
							}
							return false;
						})
						)
				)
		.newBehaviorSeries( //接擋刀流P2的刀類-上
CombatBehaviors.BehaviorSeries.builder()
.weight(100f)
.cooldown(40)
.canBeInterrupted(false)
.looping(false)
.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(2)
		.behavior(entityPatch -> {
			// Second-stage up-cut series with cooldown 40: a strafe in range, a roll back, the
			// up-cut, a strafe that needs a blocked up-cut, and a randomly chosen finisher.
			if (entityPatch instanceof IAdvancedCapability iac) {
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(1).setInactionTime(1).setForwardDirection(0)
						.setClockwise(0.f);
				iac.actStrafing(wanderMotionSet);
			} })
		.withinDistance(0.0,3.5)
		.custom(entityPatch -> {
			if (isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
				return true;
			}
			return false;
		}))
.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(2)
		.behavior(entityPatch -> {
			if (entityPatch instanceof IAdvancedCapability iac) {
				com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
				// Backward roll with zero transition before the up-cut, checked like the other
				// steps on isP2 and phase 1.
				AnimationMotionSet motionSet= AnimationMotionSet.create(AnimationsX.BIPED_ROLL_BACKWARD)
						.setConvertTime(0.0f)
						.setSpeed(1.0f)
						.setStaminaCost(0.0f);
				iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
			} })
		.custom(entityPatch -> {
			if (isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
				return true;
			}
			return false;
		}))
		
.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(2)
		.behavior(entityPatch -> {
			if (entityPatch instanceof IAdvancedCapability iac) {
				com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
				// NG_GREATSWORD_AIRSLASH is cleared before each up-cut, so a true left by an
				// earlier block cannot carry over. Only this up-cut's blocked event sets it again.
				getPatch(entityPatch).NG_GREATSWORD_AIRSLASH = false;
				AnimationMotionSet motionSet= AnimationMotionSet.create(SpireAnimations.FALCHION_UP_CUT)
						.setConvertTime(0.2f)
						.setSpeed(1.0f)
						.setStaminaCost(0.0f)
						.addHitEvent((LivingEntityPatchEvent.createBiEvent((ownerPatch, target) -> {
							if (target instanceof LivingEntity livingEntity) {
								// Any LivingEntity the up-cut hits, not just players, gets
								// Weightlessness for 3 at amplifier 8.
								livingEntity.m_7292_(new MobEffectInstance(MideVoModMobEffects.Weightlessness.get(), 3, 8));
							}
						}))
								)
						.addBlockedEvent((LivingEntityPatchEvent.createBlockedEvent(true, (ownerPatch, target) -> {
							if (target instanceof Player player) {
								// A Player block sets the flag, which lets the short strafe step
								// that follows pass.
								getPatch(entityPatch).NG_GREATSWORD_AIRSLASH = true;
								PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
								
								playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3,0.0f);
							}
						}))
						);
				iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
			} })
		.custom(entityPatch -> {
			if (isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
				return true;
			}
			return false;
		}))
.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(2)
		.behavior(entityPatch -> {
			if (entityPatch instanceof IAdvancedCapability iac) {
				
				// Two-tick strafe that passes only when the up-cut was blocked by a Player, as the
				// flag check in its condition requires.
				WanderMotionSet wanderMotionSet = WanderMotionSet.create(2).setInactionTime(2).setForwardDirection(0)
						.setClockwise(0.f);
				iac.actStrafing(wanderMotionSet);
			} })
		.custom(entityPatch -> {
			if (isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1 && getPatch(entityPatch).NG_GREATSWORD_AIRSLASH) {
				return true;
			}
			return false;
		}))
.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(2)
		.behavior(entityPatch -> {
			if (entityPatch instanceof IAdvancedCapability iac) {
				com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),30);
				// Branches on the flag that this step's condition has just rolled again. true
				// plays NG_GREATSWORD_AIRSLASH; false plays
				// BossAnimation.NG_GREATSWORD_CHARG1MAX_FIRST.
				if (getPatch(entityPatch).NG_GREATSWORD_AIRSLASH) {
					AnimationMotionSet motionSet= AnimationMotionSet.create(EFNGreatSwordAnimations.NG_GREATSWORD_AIRSLASH)
							.setConvertTime(0.15f)
							.setSpeed(0.9f)
							.setStaminaCost(0.0f)
							.addBlockedEvent((LivingEntityPatchEvent.createBlockedEvent(true, (ownerPatch, target) -> {
								if (target instanceof Player player) {
									PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);
									// A Player blocking the air slash sets standby, making the
									// standby strafe eligible, and both sides play reaction
									// animations.
									getPatch(entityPatch).standby = true;
									playerPatch.playAnimationSynchronized(DuelGuardAnimation.PARRY_BREAK1,0.0f);
									ownerPatch.playAnimationSynchronized(EFNStunAnimations.BIPED_HIT_GROUND_R0, 0.1f);
								}
							}))
							)
					;
					iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
				} else {
					AnimationMotionSet motionSet = AnimationMotionSet.create(BossAnimation.NG_GREATSWORD_CHARG1MAX_FIRST)
							.setConvertTime(0.25f)
							.setSpeed(0.8f)
							.setStaminaCost(0.0f)
							.addBlockedEvent((LivingEntityPatchEvent.createBlockedEvent(true, (ownerPatch, target) -> {
								if (target instanceof Player player) {
									PlayerPatch<?> playerPatch = EpicFightCapabilities.getPlayerPatch(player);

									// Blocking the charge sends the Player into
									// EFN_GUARD_ACTIVE_HIT3 and leaves standby unchanged.
									playerPatch.playAnimationSynchronized(EFNSkillAnimations.EFN_GUARD_ACTIVE_HIT3,0.0f);
								}
							})))
							;
					iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
				}
			} })
		.custom(entityPatch -> {
			if (isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
				// The condition overwrites the flag with a fresh 50% roll, so the up-cut's block
				// result affects only the strafe step and the finisher is an even split either
				// way. Example: p = 37 gives the air slash; p = 74 gives the charge.
				int p = random();
				getPatch(entityPatch).NG_GREATSWORD_AIRSLASH = false;
				if (p <= 50) {
					getPatch(entityPatch).NG_GREATSWORD_AIRSLASH = true;
				}

				return true;
			}
			return false;
		}))
		)
.newBehaviorSeries( //接擋刀流P2的刀類-中下
CombatBehaviors.BehaviorSeries.builder()
.weight(100f)
.cooldown(50)
.canBeInterrupted(false)
.looping(false)
.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(2)
		.behavior(entityPatch -> {
			// Single-step sweep series with cooldown 50, within 3.5. It buffs with StunImmunity 20
			// where the phase-one sweep used SinStunImmunity 20, and keeps the DANGER_PURPLE
			// warning, UNSTABLE 40 on the golem, and the switch to BIPED_HOLD_LONGSWORD at 1.3f.
			if (entityPatch instanceof IAdvancedCapability iac) {
				com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),20);
				danger(entityPatch,StarsParticleType.DANGER_PURPLE.get());
				entityPatch.getOriginal().m_7292_(new MobEffectInstance(StarsEffect.UNSTABLE.get(),40));
				AnimationMotionSet motionSet= AnimationMotionSet.create(SpireAnimations.FALCHION_SWEEP)
						.setConvertTime(0.15f)
						.setSpeed(0.9f)
						.setStaminaCost(0.0f)
						.addTimeStampedEvent(LivingEntityPatchEvent.createTimeStampedEvent(1.3f,p -> entityPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.05f)))
						;
				iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
			} })
		.withinDistance(0.0,3.5)
		.custom(entityPatch -> {
			if (isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
				return true;
			}
			return false;
		}))
)
.newBehaviorSeries( //接擋刀流P2的刀類-中下
CombatBehaviors.BehaviorSeries.builder()
.weight(100f)
.cooldown(30)
.canBeInterrupted(false)
.looping(false)
.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(2)
		.behavior(entityPatch -> {
			// Six-step second-stage chain with cooldown 30, mixing falchion and spear animations.
			// FALCHION_SIDE is rolled in the fourth step and decides whether the fifth step
			// passes.
			if (entityPatch instanceof IAdvancedCapability iac) {
				com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
				AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO1)
						.setConvertTime(0.2f)
						.setSpeed(0.75f)
						.setStaminaCost(0.0f);
				iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
			} })
		.withinDistance(0.0,3.5)
		.custom(entityPatch -> {
			if (isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
				return true;
			}
			return false;
		})
		)
.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(2)
		.behavior(entityPatch -> {
			if (entityPatch instanceof IAdvancedCapability iac) {
				com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
				AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_AUTO2)
						.setConvertTime(0.2f)
						.setSpeed(0.75f)
						.setStaminaCost(0.0f);
				iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
			} })
			.custom(entityPatch -> {
				if (isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
					return true;
				}
				return false;
			})
			)
			.nextBehavior(new AdvancedBehaviorBuilder()
					.tryProcessSetHurtResistLevel(2)
					.behavior(entityPatch -> {
						if (entityPatch instanceof IAdvancedCapability iac) {
							com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
							// AnimationsX.SPEAR_TWOHAND_AUTO1 in a 0 to 5.0 band, at the shared
							// 0.2f transition and 0.75f speed.
							AnimationMotionSet motionSet= AnimationMotionSet.create(AnimationsX.SPEAR_TWOHAND_AUTO1)		
									.setConvertTime(0.2f)
									.setSpeed(0.75f)
									.setStaminaCost(0.0f);
							iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
						} })
					.withinDistance(0.0,5.0)
					.custom(entityPatch -> {
						if (isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
							return true;
						}
						return false;
					})
					)
			.nextBehavior(new AdvancedBehaviorBuilder()
					.tryProcessSetHurtResistLevel(2)
					.behavior(entityPatch -> {
						if (entityPatch instanceof IAdvancedCapability iac) {
							com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),20);
							// true plays FALCHION_SIDE. false plays SPEAR_TWOHAND_AUTO2, and the
							// next step, which needs FALCHION_SIDE false, can then pass.
							if (getPatch(entityPatch).FALCHION_SIDE) {
								AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_SIDE)
										.setConvertTime(0.3f)
										.setSpeed(0.7f)
										.setStaminaCost(0.0f);
								iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								
							} else {
								com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),20);
								AnimationMotionSet motionSet= AnimationMotionSet.create(AnimationsX.SPEAR_TWOHAND_AUTO2)		
										.setConvertTime(0.3f)
										.setSpeed(0.75f)
										.setStaminaCost(0.0f);
								iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
							}
						} })
					.custom(entityPatch -> {
						if (isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
							// The same reset-then-roll as the first second-stage chain: false,
							// then true for p from 1 to 50.
							int p = random();
							getPatch(entityPatch).FALCHION_SIDE = false;
							if (p <= 50) {
								getPatch(entityPatch).FALCHION_SIDE = true;
							}
							return true;
						}
						return false;
					})
					)
			.nextBehavior(new AdvancedBehaviorBuilder()
					.tryProcessSetHurtResistLevel(2)
					.behavior(entityPatch -> {
						if (entityPatch instanceof IAdvancedCapability iac) {
							com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),40);
							AnimationMotionSet motionSet= AnimationMotionSet.create(ExtraAnimations.SPEAR_TWOHAND_AUTO3)		
									.setConvertTime(0.1f)
									.setSpeed(0.75f)
									.setStaminaCost(0.0f);
							iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
						} })
					.withinDistance(0.0,5.0)
					.custom(entityPatch -> {
						if (isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
							// Refuses this thrust when the side cut was chosen, so
							// ExtraAnimations.SPEAR_TWOHAND_AUTO3 follows only the spear branch.
							if (getPatch(entityPatch).FALCHION_SIDE) {
								return false;
							}
							return true;
						}
						return false;
					})
					)
					.nextBehavior(new AdvancedBehaviorBuilder()
							.tryProcessSetHurtResistLevel(2)
							.behavior(entityPatch -> {
								if (entityPatch instanceof IAdvancedCapability iac) {
									com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),20);
									// Closing lunge FALCHION_FORWARD with 20 of immunity and no
									// distance band. It needs only isP2 and phase 1.
									AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_FORWARD)
											.setConvertTime(0.2f)
											.setSpeed(0.8f)
											.setStaminaCost(0.0f);
									iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
								} }
							)
							.custom(entityPatch -> {
								if (isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
									return true;
								}
								return false;
							}))
			)	
		.newBehaviorSeries( //接擋刀流P1與其他
CombatBehaviors.BehaviorSeries.builder()
.weight(100f)
.cooldown(50)
.canBeInterrupted(false)
.looping(false)
.nextBehavior(new AdvancedBehaviorBuilder()
		.tryProcessSetHurtResistLevel(2)
		.behavior(entityPatch -> {
			// Counter variant within 3.5. It keeps the phase-order-1 check on a Player hit, but
			// its follow-up applies BreathingControl for 100 at amplifier 0 and makes no Strength
			// call.
			if (entityPatch instanceof IAdvancedCapability iac) {
				com.midevo.littlesun.entity.ai.Buff.StunImmunity(entityPatch.getOriginal(),30);
				AnimationMotionSet motionSet= AnimationMotionSet.create(FalchionAnimations.FALCHION_BACKWARD)
						.setConvertTime(0.4f)
						.setSpeed(1.2f)
						.setStaminaCost(0.0f)
						.addHitEvent(LivingEntityPatchEvent.createBiEvent((ownerPatch, target) -> {
									if (target instanceof Player player) {
										AnimationPlayer animPlayer = entityPatch.getAnimator().getPlayerFor(null);
										DynamicAnimation currentAnim = animPlayer.getAnimation().get();
										if (currentAnim instanceof AttackAnimation attackAnim) {
											float elapsedTime = animPlayer.getElapsedTime();
											int phaseIndex = attackAnim.getPhaseOrderByTime(elapsedTime);
											if (phaseIndex == 1) {
												LivingEntity livingEntity = ownerPatch.getOriginal();
												ownerPatch.playAnimationSynchronized(EFNFalchionAnimations.FALCHION_SKILL,0.0f);
												ownerPatch.getOriginal().m_7292_(new MobEffectInstance(MideVoModMobEffects.BreathingControl.get(),100,0));
												
											}
										}
									}
								}))
								;
				iac.actAnimationMotion(motionSet,SPPlayAnimationAndSetTarget::new);
			} })
		.withinDistance(0.0,3.5)
		.custom(entityPatch -> {
			// Requires p2 false, so although it sits among the second-stage series, this counter
			// only passes before the transition.
			if (!isP2(entityPatch) && getPatch(entityPatch).getPhase() == 1) {
				return true;
			}
			return false;
		}))
	
);
}
