/*
 * Registers a set of sword, dual-sword and shield animations with an Epic Fight AnimationBuilder
 * and stores each resulting accessor in a public static field. registerAllAnimations must run
 * before any field is read, because every field starts out null. Some factories and event lambdas
 * read sibling fields (DANCING_EDGE2, SHIELD_COLLISION2, SHIELD_GUARD_IDLE, SHIELD_WALK), and each
 * reads it at the moment the factory runs or the event fires. The two Disillusion skills attach
 * server-side timed events that spawn DuelSunbeam or Disillusion entities, the latter through
 * castTenThousandSwords. DANCING_EDGE1 and SHIELD_COLLISION1 hand control to a follow-up animation
 * from inside their own events. The caster's EXORCISM level scales sword counts and damage in both
 * skills.
 */
package com.midevo.evvirex.gameassets;

import com.asanginxst.epicfightx.client.sound.EFXSounds;
import com.asanginxst.epicfightx.utils.AnimationUtils;
import com.midevo.evvirex.init.MideVoEntities;
import com.midevo.evvirex.init.MideVoModMobEffects;
import com.midevo.littlesun.entity.ironsspellbooks.disillusion.Disillusion;
import com.midevo.littlesun.entity.ironsspellbooks.sunbeam.DuelSunbeam;
import com.guhao.stars.efmex.StarNewColliderPreset;
import com.hm.efn.animations.types.EFNGuardAnimation;
import com.hm.efn.registries.EFNMobEffectRegistry;
import com.merlin204.avalon.util.AvalonEventUtils;
import com.p1nero.invincible.api.animation.types.MultiPhaseAttackAnimation;
import com.p1nero.invincible.api.animation.types.MultiPhaseDashAttackAnimation;

import java.util.List;
import java.util.Random;
import java.util.Set;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.animation.property.MoveCoordFunctions;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.BasicAttackAnimation;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.animation.types.GuardAnimation;
import yesman.epicfight.api.animation.types.MovementAnimation;
import yesman.epicfight.api.animation.types.SelectiveAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.utils.TimePairList;
import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.gameasset.EpicFightSounds;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.damagesource.ExtraDamageInstance;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.effect.EpicFightMobEffects;

/**
 * Holds no instance state. Every member is static, and the fields are filled only by
 * registerAllAnimations.
 */
public class DuelSwordAnimations {
	/**
	 * Each accessor field is public, static and not final. It stays null until
	 * registerAllAnimations assigns it, so any code that reads a field before registration runs
	 * gets null.
	 */
	public static AnimationManager.AnimationAccessor<AttackAnimation> DANCING_EDGE;
	public static AnimationManager.AnimationAccessor<AttackAnimation> DANCING_EDGEX;
	public static AnimationManager.AnimationAccessor<AttackAnimation> OLD_SWORD_SKILL;
	public static AnimationManager.AnimationAccessor<AttackAnimation> OLD_DUALSWORD_SKILL;
	public static AnimationManager.AnimationAccessor<AttackAnimation> DANCING_EDGE1;
	public static AnimationManager.AnimationAccessor<AttackAnimation> DANCING_EDGE2;
	public static AnimationManager.AnimationAccessor<AttackAnimation> SWITCH_SLASH;
	public static AnimationManager.AnimationAccessor<BasicAttackAnimation> SWORD_DUAL_AUTO1;
	public static AnimationManager.AnimationAccessor<BasicAttackAnimation> SWORD_DUAL_AUTO2;
	public static AnimationManager.AnimationAccessor<BasicAttackAnimation> SWORD_DUAL_AUTO3;
	public static AnimationManager.AnimationAccessor<BasicAttackAnimation> SWORD_DUAL_AUTO4;
	public static AnimationManager.AnimationAccessor<BasicAttackAnimation> SWORD_DUAL_AUTO5;
	public static AnimationManager.AnimationAccessor<AttackAnimation> NF_DUAL_DASH;
	public static AnimationManager.AnimationAccessor<AttackAnimation> HAMMER_SLASH1_PLAYER;
	public static AnimationManager.AnimationAccessor<AttackAnimation> HAMMER_SLASH2_PLAYER;
	public static AnimationManager.AnimationAccessor<AttackAnimation> HAMMER_SLASH1;
	public static AnimationManager.AnimationAccessor<AttackAnimation> HAMMER_SLASH2;
	/**
	 * Typed as MultiPhaseDashAttackAnimation rather than AttackAnimation, matching the cast in its
	 * factory. Changing the class its factory builds means changing this declared type too.
	 */
	public static AnimationManager.AnimationAccessor<MultiPhaseDashAttackAnimation> SWORD_DUAL_DASH;
	public static AnimationManager.AnimationAccessor<AttackAnimation> DUAL_SPRINT;
	public static AnimationManager.AnimationAccessor<AttackAnimation> SHIELD_COLLISION1;
	public static AnimationManager.AnimationAccessor<AttackAnimation> SHIELD_COLLISION2;
	public static AnimationManager.AnimationAccessor<AttackAnimation> SHIELD_COUNTER;
	public static AnimationManager.AnimationAccessor<StaticAnimation> SHIELD_GUARD_IDLE;
	/**
	 * A SelectiveAnimation that chooses between two other accessors for each entity. The index
	 * rule is in its registration below.
	 */
	public static AnimationManager.AnimationAccessor<SelectiveAnimation> SHIELD_GUARD;
	public static AnimationManager.AnimationAccessor<GuardAnimation> SHIELD_GUARD_HIT;
	public static AnimationManager.AnimationAccessor<EFNGuardAnimation> SHIELD_PARRYING1;
	public static AnimationManager.AnimationAccessor<EFNGuardAnimation> SHIELD_PARRYING2;
	public static AnimationManager.AnimationAccessor<MovementAnimation> SHIELD_WALK;
	public static AnimationManager.AnimationAccessor<AttackAnimation> DISILLUSION_SKILL;
	public static AnimationManager.AnimationAccessor<AttackAnimation> DISILLUSION_TWO_SKILL;
	
	
	/**
	 * Assigns every field by calling animationBuilder.nextAccessor with a path and a factory
	 * lambda that receives the new accessor. SHIELD_GUARD's factory builds an array from
	 * SHIELD_GUARD_IDLE and SHIELD_WALK, so those two must already be assigned when that factory
	 * runs, which this statement order provides. Event lambdas that name DANCING_EDGE2 or
	 * SHIELD_COLLISION2 read them only when the event fires, so those lambdas may appear before
	 * the assignments.
	 */
	public static void registerAllAnimations(AnimationManager.AnimationBuilder animationBuilder) {
		// Ten phases alternate between toolR and the OFF_HAND toolL. The first two share the
		// window from 0.0 to 0.2, so both blades strike together at the start. Only the opening
		// right-hand phase is multiplied by 0.8; the other nine use 0.3. Sweeping-edge extra
		// damage sits on phases one, five and eight. The InPeriodEvent builds a 2-tick
		// STUN_IMMUNITY instance with amplifier 2 and passes it to m_7292_ each time it fires from
		// 0.0 to 1.5. TURNING_LOCKED is set from 1.2 onward.
		DANCING_EDGE = animationBuilder.nextAccessor("biped/skill/dancing_edge", (accessor) ->
				(AttackAnimation) new MultiPhaseAttackAnimation(0.1F, accessor, Armatures.BIPED,
						new AttackAnimation.Phase(0.0F, 0.05F, 0.2F, 0.2F, 0.2F, Armatures.BIPED.get().toolR, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(
										ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()
								))
								.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(0.4F))
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.8F)),
						new AttackAnimation.Phase(0.0F, 0.05F, 0.2F, 0.2F, 0.2F, InteractionHand.OFF_HAND, Armatures.BIPED.get().toolL, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(0.4F))
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.3F)),
						new AttackAnimation.Phase(0.2F, 0.3F, 0.45F, 0.45F, 0.45F, Armatures.BIPED.get().toolR, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(0.4F))
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.3F)),
						new AttackAnimation.Phase(0.4F, 0.4F, 0.5F, 0.5F, 0.5F, InteractionHand.OFF_HAND, Armatures.BIPED.get().toolL, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(0.4F))
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.3F)),
						new AttackAnimation.Phase(0.55F, 0.55F, 0.7F, 0.7F, 0.7F, InteractionHand.OFF_HAND, Armatures.BIPED.get().toolL, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(
										ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()
								))
								.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(0.4F))
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.3F)),
						new AttackAnimation.Phase(0.6F, 0.6F, 0.8F, 0.8F, 0.8F, Armatures.BIPED.get().toolR, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(0.4F))
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.3F)),
						new AttackAnimation.Phase(0.8F, 0.8F, 1.0F, 1.0F, 1.0F, InteractionHand.OFF_HAND, Armatures.BIPED.get().toolL, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(0.4F))
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.3F)),
						new AttackAnimation.Phase(0.9F, 0.9F, 1.1F, 1.1F, 1.1F, Armatures.BIPED.get().toolR, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(
										ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()
								))
								.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(0.4F))
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.3F)),
						new AttackAnimation.Phase(1.1F, 1.1F, 1.3F, 1.3F, 1.3F, InteractionHand.OFF_HAND, Armatures.BIPED.get().toolL, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(0.4F))
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.3F)),
						new AttackAnimation.Phase(1.2F, 1.2F, 1.4F, 1.6F, Float.MAX_VALUE, Armatures.BIPED.get().toolR, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(0.4F))
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.3F)))
						.addEvents(
								AnimationEvent.InPeriodEvent.create(0.0F, 1.5F, (entitypatch, self, params) -> {
									((LivingEntity) entitypatch.getOriginal()).m_7292_(new MobEffectInstance(EpicFightMobEffects.STUN_IMMUNITY.get(), 2, 2));
								}, AnimationEvent.Side.SERVER)).newTimePair(1.2F, Float.MAX_VALUE)
						.addStateRemoveOld(EntityState.TURNING_LOCKED, true)
						.addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.6F)
						.setResourceLocation("epicfightx", "biped/skill/dancing_edge"));
		// Uses the same ten phases, timings, events and clip as DANCING_EDGE. The nine follow-up
		// phases use a 0.4 damage multiplier instead of 0.3, and BASIS_ATTACK_SPEED is 1.0 instead
		// of 1.6. Both entries call setResourceLocation with biped/skill/dancing_edge, so editing
		// that clip changes both.
		DANCING_EDGEX = animationBuilder.nextAccessor("biped/skill/dancing_edgex", (accessor) ->
				(AttackAnimation) new MultiPhaseAttackAnimation(0.1F, accessor, Armatures.BIPED,
						new AttackAnimation.Phase(0.0F, 0.05F, 0.2F, 0.2F, 0.2F, Armatures.BIPED.get().toolR, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(
										ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()
								))
								.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(0.4F))
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.8F)),
						new AttackAnimation.Phase(0.0F, 0.05F, 0.2F, 0.2F, 0.2F, InteractionHand.OFF_HAND, Armatures.BIPED.get().toolL, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(0.4F))
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.4F)),
						new AttackAnimation.Phase(0.2F, 0.3F, 0.45F, 0.45F, 0.45F, Armatures.BIPED.get().toolR, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(0.4F))
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.4F)),
						new AttackAnimation.Phase(0.4F, 0.4F, 0.5F, 0.5F, 0.5F, InteractionHand.OFF_HAND, Armatures.BIPED.get().toolL, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(0.4F))
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.4F)),
						new AttackAnimation.Phase(0.55F, 0.55F, 0.7F, 0.7F, 0.7F, InteractionHand.OFF_HAND, Armatures.BIPED.get().toolL, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(
										ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()
								))
								.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(0.4F))
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.4F)),
						new AttackAnimation.Phase(0.6F, 0.6F, 0.8F, 0.8F, 0.8F, Armatures.BIPED.get().toolR, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(0.4F))
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.4F)),
						new AttackAnimation.Phase(0.8F, 0.8F, 1.0F, 1.0F, 1.0F, InteractionHand.OFF_HAND, Armatures.BIPED.get().toolL, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(0.4F))
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.4F)),
						new AttackAnimation.Phase(0.9F, 0.9F, 1.1F, 1.1F, 1.1F, Armatures.BIPED.get().toolR, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(
										ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()
								))
								.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(0.4F))
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.4F)),
						new AttackAnimation.Phase(1.1F, 1.1F, 1.3F, 1.3F, 1.3F, InteractionHand.OFF_HAND, Armatures.BIPED.get().toolL, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(0.4F))
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.4F)),
						new AttackAnimation.Phase(1.2F, 1.2F, 1.4F, 1.6F, Float.MAX_VALUE, Armatures.BIPED.get().toolR, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(0.4F))
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.4F)))
						.addEvents(
								AnimationEvent.InPeriodEvent.create(0.0F, 1.5F, (entitypatch, self, params) -> {
									((LivingEntity) entitypatch.getOriginal()).m_7292_(new MobEffectInstance(EpicFightMobEffects.STUN_IMMUNITY.get(), 2, 2));
								}, AnimationEvent.Side.SERVER)).newTimePair(1.2F, Float.MAX_VALUE)
						.addStateRemoveOld(EntityState.TURNING_LOCKED, true)
						.addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.0F)
						.setResourceLocation("epicfightx", "biped/skill/dancing_edge"));
		// A single-phase toolR attack with MideVoColliderPreset.ZERO, a 5x armor-negation
		// multiplier and a 1.2 impact adder. Its main payload is two server events that spawn
		// DuelSunbeam entities. The 0.3 volley reads the EXORCISM level first; only the 0.9 event
		// later calls m_21195_ with that effect. Basic attacks are blocked from 0.0 to 1.8. The
		// clip is shared with DISILLUSION_TWO_SKILL through the raise_the_sword2 resource.
		DISILLUSION_SKILL = animationBuilder.nextAccessor("biped/sword/disillusion_skill",
				(accessor) -> (AttackAnimation) new AttackAnimation(0.1F, 0.0F, 0.9F, 1.33F, 2.33F, MideVoColliderPreset.ZERO, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED)
						.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.2F))
						.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.0F))
						.addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.multiplier(5.0F))
						.addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.2F)
						.addProperty(AnimationProperty.StaticAnimationProperty.POSE_MODIFIER, (Animations.ReusableSources.COMBO_ATTACK_DIRECTION_MODIFIER))
						.addEvents(AnimationEvent.InTimeEvent.create(0.3F, (entitypatch, animation, params) -> {
							// Side.SERVER already restricts where the event runs, and this check
							// on the level's m_5776_ result adds a second guard. When m_5776_
							// returns true, the whole volley is skipped.
							if (!entitypatch.getOriginal().m_9236_().m_5776_()) {
								LivingEntity caster = entitypatch.getOriginal();
								// A new java.util.Random is created on each firing and is used
								// only for the scatter offsets below.
								Random rand = new Random();
								// The level is the m_19564_ result plus one when m_21023_ reports
								// EXORCISM, otherwise 0. An m_19564_ result of 0 therefore gives
								// level 1, and a missing effect gives 0.
								int exorcismLevel = entitypatch.getOriginal().m_21023_(MideVoModMobEffects.EXORCISM.get()) ?
										entitypatch.getOriginal().m_21124_(MideVoModMobEffects.EXORCISM.get()).m_19564_() + 1 : 0;
								// Integer division applies here: levels 0 and 1 give 4 swords,
								// levels 2 and 3 give 5, and level 4 gives 6.
								int extraSwords = 4 + exorcismLevel / 2;
								// Maximum horizontal distance of any sword from the anchor point,
								// in blocks.
								double spreadRadius = 5.0;

								// Each pass picks a random point in a disc of radius spreadRadius
								// and spawns one DuelSunbeam there.
								for (int i = 0; i < extraSwords; i++) {
									double angle = rand.nextDouble() * 2.0 * Math.PI;
									// Taking the square root of a uniform number spreads the
									// points evenly over the disc's area instead of crowding them
									// toward the centre. For example, u = 0.25 gives 5.0 * 0.5 =
									// 2.5.
									double radiusScatter = spreadRadius * Math.sqrt(rand.nextDouble());
									// Polar to Cartesian conversion: angle 0 with radius 2.5 gives
									// offsetX 2.5 and offsetZ 0, and angle π/2 gives offsetX 0 and
									// offsetZ 2.5.
									double offsetX = radiusScatter * Math.cos(angle);
									double offsetZ = radiusScatter * Math.sin(angle);

									// The default anchor is the caster. The offsets are added to
									// its m_20185_ and m_20189_ values, while m_20186_ is used
									// unchanged, so every sword starts at the anchor's height.
									double spawnX = caster.m_20185_() + offsetX;
									double spawnZ = caster.m_20189_() + offsetZ;
									double spawnY = caster.m_20186_();
									// When the patch has a target, the same offsets are applied
									// around the target instead. The caster values above are
									// therefore used only when there is no target.
									if (entitypatch.getTarget() != null) {
										spawnX = entitypatch.getTarget().m_20185_() + offsetX;
										spawnZ = entitypatch.getTarget().m_20189_() + offsetZ;
										spawnY = entitypatch.getTarget().m_20186_();
									}

									// A new DuelSunbeam is created in the caster's m_9236_ level
									// for every sampled offset.
									DuelSunbeam sword = new DuelSunbeam(caster.m_9236_());
									sword.m_6034_(spawnX, spawnY, spawnZ);
									// Reads the caster's Attributes.f_22281_ value through
									// m_21133_ and narrows it to float for the damage formula
									// below.
									float atk = (float) entitypatch.getOriginal().m_21133_(Attributes.f_22281_);
									// Damage is (7 + atk) scaled by 0.8 plus 0.2 per level. With
									// atk 5, level 0 gives 12 * 0.8 = 9.6, and level 2 gives 12 *
									// 1.2 = 14.4.
									sword.setDamage((7 + atk) * (exorcismLevel * 0.2f + 0.8f));
									sword.m_5602_(caster);
									caster.m_9236_().m_7967_(sword);
								}
							}
						}, AnimationEvent.Side.SERVER))
						.addEvents(AnimationEvent.InTimeEvent.create(0.9F, (entitypatch, animation, params) -> {
							// The same server-side guard as the 0.3 volley. A true m_5776_ result
							// skips the whole second volley, including the m_21195_ call.
							if (!entitypatch.getOriginal().m_9236_().m_5776_()) {
								LivingEntity caster = entitypatch.getOriginal();
								Random rand = new Random();
								// Reads the level again at 0.9 rather than reusing the 0.3 value,
								// because the two events are separate lambdas with no shared
								// state.
								int exorcismLevel = entitypatch.getOriginal().m_21023_(MideVoModMobEffects.EXORCISM.get()) ?
										entitypatch.getOriginal().m_21124_(MideVoModMobEffects.EXORCISM.get()).m_19564_() + 1 : 0;
								// Calls m_21195_ only when the caster had EXORCISM (level above
								// 0). With no effect present, the volley still fires using level
								// 0.
								if (exorcismLevel > 0) {
									entitypatch.getOriginal().m_21195_(MideVoModMobEffects.EXORCISM.get());
								}
								// The second volley is larger and wider. Levels 0 and 1 give 8
								// swords and levels 2 and 3 give 9, spread over a radius of 8.0
								// instead of 5.0.
								int randomSwords = 8 + exorcismLevel / 2;
								double spreadRadius = 8.0;

								// Uses the same disc sampling and anchor choice as the first
								// volley, with the larger count and radius.
								for (int i = 0; i < randomSwords; i++) {
									double angle = rand.nextDouble() * 2.0 * Math.PI;
									double radiusScatter = spreadRadius * Math.sqrt(rand.nextDouble());
									double offsetX = radiusScatter * Math.cos(angle);
									double offsetZ = radiusScatter * Math.sin(angle);

									double spawnX = caster.m_20185_() + offsetX;
									double spawnZ = caster.m_20189_() + offsetZ;
									double spawnY = caster.m_20186_();
									if (entitypatch.getTarget() != null) {
										spawnX = entitypatch.getTarget().m_20185_() + offsetX;
										spawnZ = entitypatch.getTarget().m_20189_() + offsetZ;
										spawnY = entitypatch.getTarget().m_20186_();
									}

									DuelSunbeam sword = new DuelSunbeam(caster.m_9236_());
									sword.m_6034_(spawnX, spawnY, spawnZ);
									// Fixed damage that ignores the attack attribute: 10 at level
									// 0, 11.5 at level 1 and 13 at level 2.
									sword.setDamage(10 + exorcismLevel * 1.5f);
									sword.m_5602_(caster);
									caster.m_9236_().m_7967_(sword);
								}
							}
						}, AnimationEvent.Side.SERVER))
						.newTimePair(0.0F, 1.8F)
						.addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
						.setResourceLocation("midevo", "biped/longsword/raise_the_sword2"));
		// Shares DISILLUSION_SKILL's timing, modifiers, basic-attack lock and clip. Its only event
		// is at 0.3, and it hands all spawning to castTenThousandSwords.
		DISILLUSION_TWO_SKILL = animationBuilder.nextAccessor("biped/sword/disillusion_skill_two",
				(accessor) -> (AttackAnimation) new AttackAnimation(0.1F, 0.0F, 0.9F, 1.33F, 2.33F, MideVoColliderPreset.ZERO, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED)
						.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.2F))
						.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.0F))
						.addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.multiplier(5.0F))
						.addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.2F)
						.addProperty(AnimationProperty.StaticAnimationProperty.POSE_MODIFIER, (Animations.ReusableSources.COMBO_ATTACK_DIRECTION_MODIFIER))
						.addEvents(AnimationEvent.InTimeEvent.create(0.3F, (entitypatch, animation, params) -> {
							// Requires both a false m_5776_ result and a non-null target. Without
							// a target nothing spawns, unlike DISILLUSION_SKILL, which falls back
							// to the caster's position.
							if (!entitypatch.getOriginal().m_9236_().m_5776_() && entitypatch.getTarget() != null) {
								// The patch's original entity is cast to LivingEntity for the
								// caster parameter. castTenThousandSwords repeats its own level
								// and target checks, since it is public and can be called from
								// other code.
								castTenThousandSwords((LivingEntity) entitypatch.getOriginal(), entitypatch.getTarget());
							}
						}, AnimationEvent.Side.SERVER))
						.newTimePair(0.0F, 1.8F)
						.addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
						.setResourceLocation("midevo", "biped/longsword/raise_the_sword2"));
		// A single right-hand slash with 1.6x damage, +15 armor negation, StunType.HOLD, sweeping
		// edge and vertical movement. NO_GRAVITY_TIME covers 0.0 to 0.55. Two windows from 0.0 to
		// 0.6 set CAN_BASIC_ATTACK and CAN_SKILL_EXECUTION to false, so neither a basic attack nor
		// a skill can cut in before 0.6. Unlike most entries here, no setResourceLocation call
		// follows.
		OLD_SWORD_SKILL = animationBuilder.nextAccessor("biped/sword/old_sword_skill", (accessor) ->
				(AttackAnimation) new AttackAnimation(0.05F, 0.0F, 0.3F, 0.6F, 1.0F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED)
						.addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_1.get())
						.addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(
								ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()
						))
						.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.6F))
						.addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(15.0F))
						.addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
						.addProperty(AnimationProperty.ActionAnimationProperty.MOVE_VERTICAL, true)
						.addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.3F)
						.addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 2)
						.addProperty(AnimationProperty.ActionAnimationProperty.NO_GRAVITY_TIME, TimePairList.create(
								new float[]{0.0F, 0.55F}))
						.newTimePair(0.0F, 0.6F)
						.addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
						.newTimePair(0.0F, 0.6F)
						.addStateRemoveOld(EntityState.CAN_SKILL_EXECUTION, false));
		// A sprint attack whose collider is the MOONVEIL_HORIZONTAL_BOSS preset on the root joint
		// rather than a weapon joint. Its hits carry 1.95x damage, +1.5 impact, +20 armor
		// negation, StunType.HOLD and the WEAPON_INNATE, GUARD_PUNCTURE and BYPASS_DODGE tags.
		// COORD_UPDATE_TIME spans 0 to Float.MAX_VALUE, so the custom COORD_GET covers the whole
		// clip. Basic attacks are blocked until 1.0, gravity is off until 0.85, and the
		// PLAY_SPEED_MODIFIER always returns 1.0 whatever speed it receives.
		DUAL_SPRINT = animationBuilder.nextAccessor("biped/sword/dual_sprint", (accessor) ->
				(AttackAnimation)new AttackAnimation(0.1F, 0.0F, 0.8F, 0.88F, 1.1F, StarNewColliderPreset.MOONVEIL_HORIZONTAL_BOSS,Armatures.BIPED.get().rootJoint, accessor, Armatures.BIPED)
						.addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get())
						
						.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.95F))
						.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.5F))
						.addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(20.0F))
						.addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
						.addProperty(AnimationProperty.AttackPhaseProperty.SOURCE_TAG, Set.of(EpicFightDamageTypeTags.WEAPON_INNATE, EpicFightDamageTypeTags.GUARD_PUNCTURE, EpicFightDamageTypeTags.BYPASS_DODGE))
						.addProperty(AnimationProperty.ActionAnimationProperty.COORD_UPDATE_TIME, TimePairList.create(new float[] { 0.0f, Float.MAX_VALUE }))
						.addProperty(AnimationProperty.ActionAnimationProperty.COORD_GET, (MoveCoordFunctions.MoveCoordGetter)((animation, entitypatch, coord, prevElapsedTime, elapsedTime) -> {
							// Stretch the model's root motion horizontally
							Vec3f originalCoord = MoveCoordFunctions.MODEL_COORD.get(animation, entitypatch, coord, prevElapsedTime, elapsedTime);
							// Only x and z are scaled by 1.5, so a model coordinate of (2, 0.5, 4)
							// becomes (3, 0.5, 6). The vertical component follows the model
							// unchanged.
							return new Vec3f(
									originalCoord.x *1.5f,
									originalCoord.y,
									originalCoord.z *1.5f);
						}))
						.newTimePair(0.0F, 1.0F)
						.addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
					.addProperty(AnimationProperty.ActionAnimationProperty.NO_GRAVITY_TIME, TimePairList.create(
	            		new float[]{0.0F, 0.85F })).addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (AnimationProperty.PlaybackSpeedModifier)(dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1.0F));
		// Two phases with identical timing, one on toolL for OFF_HAND and one on toolR, so both
		// swords strike in the same window. Each carries 1.2x damage and impact, +15 armor
		// negation, StunType.HOLD, TACHI_SWING_2 and sweeping edge. COORD_SET_BEGIN is RAW_COORD
		// and COORD_SET_TICK is null. ATTACK_SPEED_FACTOR is 0.5 on a basis speed of 1.6, and
		// playback speed comes from AnimationUtils.ATTACK_SPEED_SWORD. Basic attacks are blocked
		// until 0.7.
		SWORD_DUAL_DASH = animationBuilder.nextAccessor("biped/sword/sword_dual_dash", (accessor) ->
				(MultiPhaseDashAttackAnimation)new MultiPhaseDashAttackAnimation(0.2F, accessor, Armatures.BIPED, new AttackAnimation.Phase[]{
						new AttackAnimation.Phase(0.0F, 0.2F, 1.2F, 1.2F, 1.2F, Float.MAX_VALUE, InteractionHand.OFF_HAND, Armatures.BIPED.get().toolL, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.2F))
								.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(1.2F))
								.addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(15.0F))
								.addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
								.addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_2.get())
								.addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create())),
						new AttackAnimation.Phase(0.0F, 0.2F, 1.2F, 1.2F, 1.2F, Float.MAX_VALUE, Armatures.BIPED.get().toolR, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.2F))
								.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(1.2F))
								.addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(15.0F))
								.addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
								.addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_2.get())
								.addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))}).addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.6F)
						.addProperty(AnimationProperty.ActionAnimationProperty.COORD_SET_BEGIN, MoveCoordFunctions.RAW_COORD)
						.addProperty(AnimationProperty.ActionAnimationProperty.COORD_SET_TICK, null)
						.addProperty(AnimationProperty.AttackAnimationProperty.ATTACK_SPEED_FACTOR, 0.5F)
						.newTimePair(0.0F, 0.7F)
						.addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
						.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, AnimationUtils.ATTACK_SPEED_SWORD));
		// Three phases run right, left, right, and their properties are set by phase index (the
		// trailing 0, 1 or 2) rather than on each Phase object. Indices follow the array order, so
		// reordering the phases would shift which modifiers each one gets. The left-hand middle
		// phase gets 0.7x damage, and the outer two get 1.2x. All three get +1.0 impact, +8 armor
		// negation and sweeping edge. Basic attacks stay blocked until 1.3, which is also where
		// the last phase's contact window ends.
		OLD_DUALSWORD_SKILL = animationBuilder.nextAccessor("biped/sword/old_dualsword_skill", (accessor) ->
				(AttackAnimation) new AttackAnimation(0.05F, accessor, Armatures.BIPED,
						new AttackAnimation.Phase[]{new AttackAnimation.Phase(0.0f, 0.15f, 0.4f, 0.4f, 0.4f, Armatures.BIPED.get().toolR, null),
								new AttackAnimation.Phase(0.4f, 0.45f, 0.6f, 0.6f, 0.6f, Armatures.BIPED.get().toolL, null),
								new AttackAnimation.Phase(0.6f, 0.65f, 1.05f, 1.3f, Float.MAX_VALUE, Armatures.BIPED.get().toolR, null)}
				).addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0f), 0)
						.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.2f), 0)
						.addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(8.0f), 0)
						.addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(
								ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()
						), 0)
						.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0f), 1)
						.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.7f), 1)
						.addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(8.0f), 1)
						.addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(
								ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()
						), 1)
						.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0f), 2)
						.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.2f), 2)
						.addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(8.0f), 2)
						.addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(
								ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()
						), 2)
						.addProperty(AnimationProperty.ActionAnimationProperty.MOVE_VERTICAL, true)
						.addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.6F)
						.addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 2)
						.newTimePair(0.0F, 1.3F)
						.addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false));
		// Reuses the dancing_edge clip and its ten-phase layout with its own multipliers and no
		// sweeping edge. The opening right-hand phase gets 0.6 damage with a 2.0 impact
		// multiplier, the other right-hand phases get 0.8, and the left-hand phases get 0.6.
		// Playback is fixed at 1.9 by a constant PLAY_SPEED_MODIFIER. Besides the STUN_IMMUNITY
		// period from 0.0 to 1.5, a 0.1 event passes a 20-tick SIN_STUN_IMMUNITY instance to
		// m_7292_. The 1.3 chaining event fires before that period's 1.5 end.
		DANCING_EDGE1 = animationBuilder.nextAccessor("biped/skill/dancing_edge1", (accessor) ->
				(AttackAnimation) new MultiPhaseAttackAnimation(0.1F, accessor, Armatures.BIPED,
						new AttackAnimation.Phase(0.0F, 0.05F, 0.2F, 0.2F, 0.2F, Armatures.BIPED.get().toolR, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(2.0F))
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.6F)),
						new AttackAnimation.Phase(0.0F, 0.05F, 0.2F, 0.2F, 0.2F, InteractionHand.OFF_HAND, Armatures.BIPED.get().toolL, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.6F)),
						new AttackAnimation.Phase(0.2F, 0.3F, 0.45F, 0.45F, 0.45F, Armatures.BIPED.get().toolR, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.8F)),
						new AttackAnimation.Phase(0.4F, 0.4F, 0.5F, 0.5F, 0.5F, InteractionHand.OFF_HAND, Armatures.BIPED.get().toolL, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.6F)),
						new AttackAnimation.Phase(0.55F, 0.55F, 0.7F, 0.7F, 0.7F, InteractionHand.OFF_HAND, Armatures.BIPED.get().toolL, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.6F)),
						new AttackAnimation.Phase(0.6F, 0.6F, 0.8F, 0.8F, 0.8F, Armatures.BIPED.get().toolR, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.8F)),
						new AttackAnimation.Phase(0.8F, 0.8F, 1.0F, 1.0F, 1.0F, InteractionHand.OFF_HAND, Armatures.BIPED.get().toolL, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.6F)),
						new AttackAnimation.Phase(0.9F, 0.9F, 1.1F, 1.1F, 1.1F, Armatures.BIPED.get().toolR, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.8F)),
						new AttackAnimation.Phase(1.1F, 1.1F, 1.3F, 1.3F, 1.3F, InteractionHand.OFF_HAND, Armatures.BIPED.get().toolL, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.6F)),
						new AttackAnimation.Phase(1.2F, 1.2F, 1.4F, 1.6F, Float.MAX_VALUE, Armatures.BIPED.get().toolR, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.8F))
								
						).addEvents(
								AnimationEvent.InPeriodEvent.create(0.0F, 1.5F, (livingEntityPatch, assetAccessor, parameters) -> {
									((LivingEntity) livingEntityPatch.getOriginal()).m_7292_(new MobEffectInstance(EpicFightMobEffects.STUN_IMMUNITY.get(), 2, 2));
								}, AnimationEvent.Side.SERVER)).newTimePair(1.2F, Float.MAX_VALUE)
						.addStateRemoveOld(EntityState.TURNING_LOCKED, true)
						.addProperty((AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER), (AnimationProperty.PlaybackSpeedModifier)(dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1.9F)
						.setResourceLocation("epicfightx", "biped/skill/dancing_edge")
						.addEvents(
								AnimationEvent.InTimeEvent.create(0.1F, (entityPatch, self, params) -> {
									((LivingEntity) entityPatch.getOriginal()).m_7292_(
											new MobEffectInstance(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get(), 20, 0));
								}, AnimationEvent.Side.SERVER),
								// Chain straight into the second half of the dance
								AnimationEvent.InTimeEvent.create(1.3F, (entityPatch, self, params) -> {
									// DANCING_EDGE2 is read when this event fires, so it does not
									// matter that registerAllAnimations assigns it later. The 0.0
									// transition time switches immediately.
									entityPatch.playAnimationSynchronized(DANCING_EDGE2, 0.0F);
								}, AnimationEvent.Side.SERVER)));
		// Uses the same phases, multipliers and STUN_IMMUNITY period as DANCING_EDGE1. Playback is
		// fixed at 2.15, and the 0.1 SIN_STUN_IMMUNITY instance lasts 30 ticks. There is no
		// chaining event, so the DANCING_EDGE1 to DANCING_EDGE2 sequence ends here.
		DANCING_EDGE2 = animationBuilder.nextAccessor("biped/skill/dancing_edge2", (accessor) ->
				(AttackAnimation) new MultiPhaseAttackAnimation(0.1F, accessor, Armatures.BIPED,
						new AttackAnimation.Phase(0.0F, 0.05F, 0.2F, 0.2F, 0.2F, Armatures.BIPED.get().toolR, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(2.0F))
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.6F)),
						new AttackAnimation.Phase(0.0F, 0.05F, 0.2F, 0.2F, 0.2F, InteractionHand.OFF_HAND, Armatures.BIPED.get().toolL, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.6F)),
						new AttackAnimation.Phase(0.2F, 0.3F, 0.45F, 0.45F, 0.45F, Armatures.BIPED.get().toolR, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.8F)),
						new AttackAnimation.Phase(0.4F, 0.4F, 0.5F, 0.5F, 0.5F, InteractionHand.OFF_HAND, Armatures.BIPED.get().toolL, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.6F)),
						new AttackAnimation.Phase(0.55F, 0.55F, 0.7F, 0.7F, 0.7F, InteractionHand.OFF_HAND, Armatures.BIPED.get().toolL, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.6F)),
						new AttackAnimation.Phase(0.6F, 0.6F, 0.8F, 0.8F, 0.8F, Armatures.BIPED.get().toolR, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.8F)),
						new AttackAnimation.Phase(0.8F, 0.8F, 1.0F, 1.0F, 1.0F, InteractionHand.OFF_HAND, Armatures.BIPED.get().toolL, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.6F)),
						new AttackAnimation.Phase(0.9F, 0.9F, 1.1F, 1.1F, 1.1F, Armatures.BIPED.get().toolR, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.8F)),
						new AttackAnimation.Phase(1.1F, 1.1F, 1.3F, 1.3F, 1.3F, InteractionHand.OFF_HAND, Armatures.BIPED.get().toolL, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.6F)),
						new AttackAnimation.Phase(1.2F, 1.2F, 1.4F, 1.6F, Float.MAX_VALUE, Armatures.BIPED.get().toolR, null)
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.8F))
								
						).addEvents(
								AnimationEvent.InPeriodEvent.create(0.0F, 1.5F, (livingEntityPatch, assetAccessor, parameters) -> {
									((LivingEntity) livingEntityPatch.getOriginal()).m_7292_(new MobEffectInstance(EpicFightMobEffects.STUN_IMMUNITY.get(), 2, 2));
								}, AnimationEvent.Side.SERVER)).newTimePair(1.2F, Float.MAX_VALUE)
						.addStateRemoveOld(EntityState.TURNING_LOCKED, true)
						.addProperty((AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER), (AnimationProperty.PlaybackSpeedModifier)(dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 2.15F)
						.setResourceLocation("epicfightx", "biped/skill/dancing_edge")
						.addEvents(
								AnimationEvent.InTimeEvent.create(0.1F, (entityPatch, self, params) -> {
									((LivingEntity) entityPatch.getOriginal()).m_7292_(
											new MobEffectInstance(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get(), 30, 0));
								}, AnimationEvent.Side.SERVER)));
		// A single right-hand slash with 0.5x damage, +10 armor negation, StunType.HOLD and
		// sweeping edge. RESET_PLAYER_COMBO_COUNTER is false and FIXED_HEAD_ROTATION is false.
		// Basic attacks are blocked from 0.0 to 0.85, and a constant PLAY_SPEED_MODIFIER fixes
		// playback at 1.45.
		SWITCH_SLASH = animationBuilder.nextAccessor("biped/sword/switch_slash", (accessor) ->
				(AttackAnimation) new AttackAnimation(0.05F, 0.0F, 0.65F, 0.85F, 1.2F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED)
						.addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get())
						.addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(
								ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()
						))
						.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.5F))
						.addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(10.0F))
						.addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
						.addProperty(AnimationProperty.ActionAnimationProperty.MOVE_VERTICAL, true)
						.addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.0F)
						.addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 2)
						.addProperty(AnimationProperty.ActionAnimationProperty.RESET_PLAYER_COMBO_COUNTER, false)
						.addProperty(AnimationProperty.StaticAnimationProperty.FIXED_HEAD_ROTATION, false)
						.addStateRemoveOld(EntityState.TURNING_LOCKED,false)
						.newTimePair(0.0F, 0.85F)
						.addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
						.addProperty((AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER), (AnimationProperty.PlaybackSpeedModifier)(dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1.45F));
		// The five SWORD_DUAL_AUTO entries share one pattern: a single phase on the root joint
		// with MideVoColliderPreset.SWORD_DUAL_AUTO, BASIS_ATTACK_SPEED 1.3, and an epicfightx
		// clip with the same path. This one attacks with the main hand at 0.65x and blocks basic
		// attacks until 0.45.
		SWORD_DUAL_AUTO1 = animationBuilder.nextAccessor("biped/combat/sword_dual_auto1", (accessor) ->
				(BasicAttackAnimation) new BasicAttackAnimation(0.2F, accessor, Armatures.BIPED,
						new AttackAnimation.Phase(0.0f, 0.3f, 0.6f, 0.6f, Float.MAX_VALUE, Armatures.BIPED.get().rootJoint, MideVoColliderPreset.SWORD_DUAL_AUTO)
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.65f))
				).newTimePair(0.0f, 0.45f)
						.addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
						.addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.3F)
						.setResourceLocation("epicfightx", "biped/combat/sword_dual_auto1"));
		// Off-hand variant at 0.65x. The basic-attack block ends at 0.4.
		SWORD_DUAL_AUTO2 = animationBuilder.nextAccessor("biped/combat/sword_dual_auto2", (accessor) ->
				(BasicAttackAnimation) new BasicAttackAnimation(0.2F, accessor, Armatures.BIPED,
						new AttackAnimation.Phase(0.0f, 0.15f, 0.4f, 0.7f, Float.MAX_VALUE, InteractionHand.OFF_HAND, Armatures.BIPED.get().rootJoint, MideVoColliderPreset.SWORD_DUAL_AUTO)
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.65f))
				).newTimePair(0.0f, 0.4f)
						.addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
						.addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.3F)
						.setResourceLocation("epicfightx", "biped/combat/sword_dual_auto2"));
		// Off-hand at 0.7x, with basic attacks blocked until 0.55.
		SWORD_DUAL_AUTO3 = animationBuilder.nextAccessor("biped/combat/sword_dual_auto3", (accessor) ->
				(BasicAttackAnimation) new BasicAttackAnimation(0.2F, accessor, Armatures.BIPED,
						new AttackAnimation.Phase(0.0f, 0.2f, 0.45f, 0.8f, Float.MAX_VALUE, InteractionHand.OFF_HAND, Armatures.BIPED.get().rootJoint, MideVoColliderPreset.SWORD_DUAL_AUTO)
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.7f))
				).newTimePair(0.0f, 0.55f)
						.addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
						.addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.3F)
						.setResourceLocation("epicfightx", "biped/combat/sword_dual_auto3"));
		// Main hand again at 0.75x, with the shortest basic-attack block, ending at 0.3.
		SWORD_DUAL_AUTO4 = animationBuilder.nextAccessor("biped/combat/sword_dual_auto4", (accessor) ->
				(BasicAttackAnimation) new BasicAttackAnimation(0.2F, accessor, Armatures.BIPED,
						new AttackAnimation.Phase(0.0f, 0.15f, 0.3f, 0.7f, Float.MAX_VALUE, Armatures.BIPED.get().rootJoint, MideVoColliderPreset.SWORD_DUAL_AUTO)
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.75f))
				).newTimePair(0.0f, 0.3f)
						.addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
						.addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.3F)
						.setResourceLocation("epicfightx", "biped/combat/sword_dual_auto4"));
		// Off-hand at 0.75x with a longer 0.25 transition and the longest basic-attack block,
		// lasting until 0.8.
		SWORD_DUAL_AUTO5 = animationBuilder.nextAccessor("biped/combat/sword_dual_auto5", (accessor) ->
				(BasicAttackAnimation) new BasicAttackAnimation(0.25F, accessor, Armatures.BIPED,
						new AttackAnimation.Phase(0.0f, 0.2f, 0.45f, 1.0f, Float.MAX_VALUE, InteractionHand.OFF_HAND, Armatures.BIPED.get().rootJoint, MideVoColliderPreset.SWORD_DUAL_AUTO)
								.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.75f))
				).newTimePair(0.0f, 0.8f)
						.addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
						.addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.3F)
						.setResourceLocation("epicfightx", "biped/combat/sword_dual_auto5"));
		// Two phases, toolL then toolR; the second begins at 0.33, right where the first one's
		// window closes. Sweeping edge and the 0.5x damage modifier are added once on the
		// animation rather than on each Phase. The clip comes from the efn namespace, and no state
		// windows are set.
		NF_DUAL_DASH = animationBuilder.nextAccessor("biped/nf_dual/nf_dual_dash",
				(accessor) -> (AttackAnimation) new AttackAnimation(0.1F, accessor, Armatures.BIPED, new AttackAnimation.Phase[]{
						(new AttackAnimation.Phase(0.0F, 0.2F, 0.33F, 0.33F, 0.33F,
								Armatures.BIPED.get().toolL, null)),
						(new AttackAnimation.Phase(0.33F, 0.33F, 0.5F, 0.65F, Float.MAX_VALUE,
								Armatures.BIPED.get().toolR, null))}

				).addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create())
				).addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.5F)
				).addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.3F)
				.setResourceLocation("efn", "biped/nf_dual/nf_dual_dash"));
		// The player counterpart of HAMMER_SLASH1. It differs only in +25 armor negation instead
		// of +15 and a third timing value of 0.36 instead of 0.35. Basic attacks are blocked until
		// 0.50.
		HAMMER_SLASH1_PLAYER = animationBuilder.nextAccessor("biped/sword/hammer_slash1_player", (accessor) ->
				(AttackAnimation) new AttackAnimation(0.05F, 0.0F, 0.36F, 0.45F, 0.7F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED)
						.addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_1.get())
						.addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(
								ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()
						))
						.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.6F))
						.addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(25.0F))
						.addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
						.addProperty(AnimationProperty.ActionAnimationProperty.MOVE_VERTICAL, true)
						.addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.3F)
						.addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 2)
						.newTimePair(0.0F, 0.50F)
						.addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false));

		// The player counterpart of HAMMER_SLASH2. It uses +25 armor negation instead of +15 and
		// keeps gravity off until 0.68 instead of 0.42. Like HAMMER_SLASH2, it adds a
		// simpleCameraShake event and a BossAnimation.simpleGroundSplitVisual event, both with 39
		// as their first argument.
		HAMMER_SLASH2_PLAYER = animationBuilder.nextAccessor("biped/sword/hammer_slash2_player", (accessor) ->
				(AttackAnimation) new AttackAnimation(0.05F, 0.0F, 0.62F, 0.75F, 0.9F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED)
						.addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_1.get())
						.addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(
								ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()
						))
						.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.6F))
						.addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(25.0F))
						.addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
						.addProperty(AnimationProperty.ActionAnimationProperty.MOVE_VERTICAL, true)
						.addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.3F)
						.addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 2)
						.addEvents(new AnimationEvent[]{ AvalonEventUtils.simpleCameraShake(39, 11, 7.0F, 3.0F, 7.0F) })
						.addEvents(new AnimationEvent[]{
								BossAnimation.simpleGroundSplitVisual(39, 1.0, 0.0, 0.0, 0, 2, true)
						})

						.newTimePair(0.0F, 0.75F)
						.addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
						.addProperty(AnimationProperty.ActionAnimationProperty.NO_GRAVITY_TIME, TimePairList.create(
								new float[]{0.0F, 0.68F })));
		
		// A right-hand slash with 1.6x damage, +15 armor negation, StunType.HOLD, sweeping edge
		// and vertical movement. Basic attacks are blocked until 0.45. It carries no events and no
		// gravity window.
		HAMMER_SLASH1 = animationBuilder.nextAccessor("biped/sword/hammer_slash1", (accessor) ->
				(AttackAnimation) new AttackAnimation(0.05F, 0.0F, 0.35F, 0.45F, 0.7F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED)
						.addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_1.get())
						.addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
						.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.6F))
						.addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(15.0F))
						.addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
						.addProperty(AnimationProperty.ActionAnimationProperty.MOVE_VERTICAL, true)
						.addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.3F)
						.addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 2)
						.newTimePair(0.0F, 0.45F)
						.addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
						);		
		// Same stats as HAMMER_SLASH1 with later timing values (0.62, 0.75, 0.9). It adds the
		// camera-shake and ground-split events, blocks basic attacks until 0.75 and keeps gravity
		// off until 0.42.
		HAMMER_SLASH2 = animationBuilder.nextAccessor("biped/sword/hammer_slash2", (accessor) ->
				(AttackAnimation) new AttackAnimation(0.05F, 0.0F, 0.62F, 0.75F, 0.9F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED)
						.addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_1.get())
						.addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
						.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.6F))
						.addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(15.0F))
						.addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
						.addProperty(AnimationProperty.ActionAnimationProperty.MOVE_VERTICAL, true)
						.addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.3F)
						.addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 2)
						.addEvents(new AnimationEvent[]{ AvalonEventUtils.simpleCameraShake(39, 11, 7.0F, 3.0F, 7.0F) })
						.addEvents(new AnimationEvent[]{
								BossAnimation.simpleGroundSplitVisual(39, 1.0, 0.0, 0.0, 0, 2, true)
						})
						.newTimePair(0.0F, 0.75F)
						.addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
						.addProperty(AnimationProperty.ActionAnimationProperty.NO_GRAVITY_TIME, TimePairList.create(
								new float[]{0.0F, 0.42F })));
		
		// A shield bash on the root joint using MideVoColliderPreset.SHIELD_COLLISION, with 1.4x
		// damage, +1.0 impact, +15 armor negation and StunType.HOLD. Basic attacks are blocked
		// until 0.7. Its 0.63 event fires at the same time value passed as the constructor's
		// fourth float and may chain into SHIELD_COLLISION2.
		SHIELD_COLLISION1 = animationBuilder.nextAccessor("biped/sword/shield_collision1", (accessor) ->
				(AttackAnimation)new AttackAnimation(0.05F, 0.0F, 0.5F, 0.63F,1.08F, MideVoColliderPreset.SHIELD_COLLISION, Armatures.BIPED.get().rootJoint, accessor, Armatures.BIPED)
							.addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_1.get())
							.addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
							.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F))
							.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.4F))
							.addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(15.0F))
							.addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
							.addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.4F)
							.newTimePair(0.0F, 0.7F)
							.addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
						.addEvents(AnimationEvent.InTimeEvent.create(0.63F, (entitypatch, animation, params) -> {
							// Follow up with the second shield bash once the first one connected
							if (entitypatch.isLastAttackSuccess()) {
								List<LivingEntity> hitEnemies = entitypatch.getCurrentlyActuallyHitEntities();
								int hitCount = hitEnemies.size();
								List<Entity> triedEntities = entitypatch.getCurrentlyAttackTriedEntities();
								int triedCount = triedEntities.size();
								// Chains only when isLastAttackSuccess is true and at least one
								// entity was tried in the current attack. Otherwise no follow-up
								// is started from here.
								if (triedCount >= 1) {
									// The 0.0 transition switches straight into the second bash.
									// SHIELD_COLLISION2 is read at fire time, after
									// registerAllAnimations has assigned it.
									entitypatch.playAnimationSynchronized(SHIELD_COLLISION2, 0.0F);
								}
							}
						}, AnimationEvent.Side.SERVER)));
		// The follow-up bash hits harder than the first, with 1.8x damage and +25 armor negation.
		// It has shorter timing, blocks basic attacks until 0.5, and triggers no further chain.
		SHIELD_COLLISION2 = animationBuilder.nextAccessor("biped/sword/shield_collision2", (accessor) ->
				(AttackAnimation)new AttackAnimation(0.05F, 0.0F, 0.33F, 0.43F,0.93F, MideVoColliderPreset.SHIELD_COLLISION, Armatures.BIPED.get().rootJoint, accessor, Armatures.BIPED)
						.addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_1.get())
						.addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
						.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F))
						.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.8F))
						.addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(25.0F))
						.addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
						.addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.4F)
						.newTimePair(0.0F, 0.5F)
						.addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false));
		// A quick shield strike that uses StunType.NONE instead of HOLD, with 1.0x damage and +10
		// armor negation. Basic attacks are blocked until 0.4.
		SHIELD_COUNTER = animationBuilder.nextAccessor("biped/sword/shield_counter", (accessor) ->
				(AttackAnimation)new AttackAnimation(0.05F, 0.0F, 0.17F, 0.33F,0.83F, MideVoColliderPreset.SHIELD_COLLISION, Armatures.BIPED.get().rootJoint, accessor, Armatures.BIPED)
						.addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_1.get())
						.addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
						.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F))
						.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.0F))
						.addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(10.0F))
						.addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.NONE)
						.addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.4F)
						.newTimePair(0.0F, 0.4F)
						.addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false));
		
		// A looping StaticAnimation (second argument true) that sets MOVEMENT_LOCKED for its whole
		// length, from 0 to Float.MAX_VALUE.
		SHIELD_GUARD_IDLE = animationBuilder.nextAccessor("biped/sword/shield_guard_idle", accessor -> new StaticAnimation(0.05F, true, accessor, Armatures.BIPED).newTimePair(0.0F, Float.MAX_VALUE).addStateRemoveOld(EntityState.MOVEMENT_LOCKED, true));
				
		// A looping MovementAnimation whose constant PLAY_SPEED_MODIFIER returns 2 regardless of
		// the incoming speed.
		SHIELD_WALK = animationBuilder.nextAccessor("biped/sword/shield_walk", accessor -> (MovementAnimation) new MovementAnimation(0.05F, true, accessor, Armatures.BIPED)
				.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (AnimationProperty.PlaybackSpeedModifier)(dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 2f));
				
		// Idle pose while standing still, walking pose while moving
		SHIELD_GUARD = animationBuilder.nextAccessor("biped/sword/shield_guard", accessor -> new SelectiveAnimation(entitypatch -> {
			// Reads m_20184_ of the entity every time the selector chooses.
			Vec3 move = entitypatch.getOriginal().m_20184_();
			// Compares m_165925_ of that vector against 0.0001. Below the threshold it returns
			// index 0 (SHIELD_GUARD_IDLE); otherwise it returns 1 (SHIELD_WALK). The array order
			// below must match these indices. The array reads both fields when this factory runs,
			// so they must be assigned before it, as they are just above.
			return move.m_165925_() < 0.0001 ? 0 : 1;	
					}, accessor, new AssetAccessor[]{SHIELD_GUARD_IDLE, SHIELD_WALK}));
				
		// A plain GuardAnimation with a 0.05 transition and no extra properties or events.
		SHIELD_GUARD_HIT = animationBuilder.nextAccessor("biped/sword/shield_guard_hit", accessor -> new GuardAnimation(0.05F, accessor, Armatures.BIPED));
		// SHIELD_PARRYING1 and SHIELD_PARRYING2 are configured identically: an EFNGuardAnimation
		// built with 0.05 and 0.35, MOVE_TIME from 0.05 to 0.23, and a simpleCameraShake event.
		// They differ only in their registered path.
		SHIELD_PARRYING1 = animationBuilder.nextAccessor("biped/sword/shield_parrying1", (accessor) ->
				(EFNGuardAnimation)new EFNGuardAnimation(0.05F, 0.35F, accessor, Armatures.BIPED)
						.addProperty(AnimationProperty.ActionAnimationProperty.MOVE_TIME, TimePairList.create(new float[] { 0.05F, 0.23F }))
						.addEvents(
								AvalonEventUtils.simpleCameraShake(2, 6, 4.0F, 3.0F, 4.0F)
						));
		SHIELD_PARRYING2 = animationBuilder.nextAccessor("biped/sword/shield_parrying2", (accessor) ->
				(EFNGuardAnimation)new EFNGuardAnimation(0.05F, 0.35F, accessor, Armatures.BIPED)
						.addProperty(AnimationProperty.ActionAnimationProperty.MOVE_TIME, TimePairList.create(new float[] { 0.05F, 0.23F }))
						.addEvents(
								AvalonEventUtils.simpleCameraShake(2, 6, 4.0F, 3.0F, 4.0F)
						));
	}

	/**
	 * Spawns a shell of Disillusion entities evenly spaced on a sphere of radius 8 around a centre
	 * derived from the target. Each one gets a velocity along a direction derived from that centre
	 * and its own spawn point. The caster's EXORCISM level adds 4 swords per level and raises
	 * damage, and m_21195_ is then called with the effect. Returns without spawning when m_5776_
	 * on the caster's level is true, when target is null, or when m_6084_ on the target is false.
	 */
	public static void castTenThousandSwords(LivingEntity caster, LivingEntity target) {
		Level level = caster.m_9236_();
		if (level.m_5776_()) return;
		if (target == null || !target.m_6084_()) return;

		// Base values: 30 swords on a radius of 8.0, with fallSpeed 2.5 used to scale each sword's
		// direction.
		int swordCount = 30;
		double spreadRadius = 8.0;
		double fallSpeed = 2.5;

		// The level is the m_19564_ result plus one. It is read before m_21195_ is called with the
		// effect, so this cast uses the value present on entry.
		int actualExorcismLevel = 0;
		if (caster.m_21023_(MideVoModMobEffects.EXORCISM.get())) {
			actualExorcismLevel = caster.m_21124_(MideVoModMobEffects.EXORCISM.get()).m_19564_() + 1;
			caster.m_21195_(MideVoModMobEffects.EXORCISM.get());
		}
		// The attack value comes from Attributes.f_22281_ through m_21204_ and m_22181_ and is
		// narrowed to float.
		float casterAtk = (float) caster.m_21204_().m_22181_(Attributes.f_22281_);
		// Per-sword damage. With atk 10, level 0 gives (2 + 3) * 1.2 * 0.5 = 3.0, and level 2
		// gives 5 * 1.6 * 0.5 = 4.0. An atk of 0 still yields 3 * 1.2 * 0.5 = 1.8.
		float casterAtkBonus =  (casterAtk *0.2f+3f) * (actualExorcismLevel*0.2f+1.2f) *0.5f;
		// Adds four swords per level; level 2 raises the count from 30 to 38.
		int exorcismEnhance = actualExorcismLevel * 4;
		swordCount += exorcismEnhance;

		// The centre is built from m_20182_ of the target with a y offset of half the m_82376_
		// value of m_20191_; the x and z offsets are 0.
		Vec3 center = target.m_20182_().m_82520_(0,  target.m_20191_().m_82376_()*0.5, 0);

		// Golden-angle spiral spreads the swords evenly over a sphere around the target
		double ga = Math.PI * (3.0 - Math.sqrt(5.0));
		// A single Random serves the whole cast and is used only for the per-sword delay values.
		Random rand = new Random();

		// Index i moves y01 linearly from 1 down to -1 and turns by the golden angle on each step,
		// which spaces the points evenly over the sphere.
		for (int i = 0; i < swordCount; i++) {
			// The cast makes this a floating-point division. With 30 swords the step is 2/29, so i
			// = 0 gives 1.0 and i = 29 gives -1.0. A swordCount of 1 would make the divisor 0; the
			// base of 30 keeps it at 29 or more for non-negative levels.
			double y01 = 1.0 - (double) i / (swordCount - 1) * 2.0;
			// The ring radius at this height on the unit sphere. Math.max clamps tiny negative
			// rounding results at the poles, where y01 is ±1 and rXZ is 0.
			double rXZ = Math.sqrt(Math.max(0, 1.0 - y01 * y01));
			// ga is π(3 − √5), about 2.39996 radians or 137.5 degrees. Sword 1 therefore sits at
			// about 2.4 rad, sword 2 at about 4.8 rad, and so on.
			double theta = ga * i;

			// The unit-sphere point is scaled by spreadRadius. For i = 0, rXZ is 0 and y01 is 1,
			// which gives a point 8.0 above the centre on the y axis.
			double x = center.f_82479_ + Math.cos(theta) * rXZ * spreadRadius;
			double y = center.f_82480_ + y01 * spreadRadius;
			double z = center.f_82481_ + Math.sin(theta) * rXZ * spreadRadius;

			// Each Disillusion is built with the registered DISILLUSION entity type, the level and
			// the target.
			Disillusion sword = new Disillusion(MideVoEntities.DISILLUSION.get(), level, target);
			// nextInt(50) returns 0 to 49, so delay ranges from 11 to 60 and varies from sword to
			// sword.
			int p = rand.nextInt(50);
			sword.delay = 60 - p;
			// The caster goes to m_5602_ and the sphere point to m_6034_ before velocity and
			// rotation are set.
			sword.m_5602_(caster);
			sword.m_6034_(x, y, z);

			// The direction comes from the centre and the sword's point through m_82492_ and
			// m_82541_. It is scaled by fallSpeed via m_82490_ and passed to m_20256_.
			Vec3 dir = center.m_82492_(x, y, z).m_82541_();
			sword.m_20256_(dir.m_82490_(fallSpeed));
			// Every sword in one cast receives the same casterAtkBonus value.
			sword.setDamage(casterAtkBonus);

			// Yaw in degrees from atan2 of the direction's x and z components. A direction of (1,
			// 0, 0) gives 90, and (0, 0, 1) gives 0.
			sword.m_146922_((float) Math.toDegrees(Math.atan2(dir.f_82479_, dir.f_82481_)));
			// Pitch in degrees from asin of the negated y component. A direction of (0, -1, 0)
			// gives 90, and horizontal directions give 0. Math.asin returns NaN for inputs outside
			// -1 to 1.
			sword.m_146926_((float) Math.toDegrees(Math.asin(-dir.f_82480_)));

			// m_7967_ on the level is called once per sword, so a level-2 cast makes 38 calls.
			level.m_7967_(sword);
		}
	}
}
