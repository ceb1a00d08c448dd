/*
 * Registers eight counterattack attack animations for the biped armature with the given animation
 * builder, and stores the accessor for each one in a static field. Each entry pairs a resource
 * path with a factory lambda. The lambda builds an AttackAnimation from its hit timing, collider
 * and joint, then chains damage, sound, stun, camera-shake and entity-state settings onto it. Six
 * entries share the COUNTERATTACK box, and the two downslash entries pass a null collider.
 * registerAllAnimations must run before any field is read, because the fields stay null until it
 * does.
 */
package com.midevo.evvirex.gameassets;

import com.asanginxst.epicfightx.client.sound.EFXSounds;
import com.asanginxst.epicfightx.gameassets.animations.ExtraAnimations;
import com.hm.efn.client.sound.EFNSounds;
import com.merlin204.avalon.util.AvalonEventUtils;

import java.util.Set;


import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.animation.property.MoveCoordFunctions;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.collider.Collider;
import yesman.epicfight.api.collider.OBBCollider;
import yesman.epicfight.api.utils.TimePairList;
import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.gameasset.EpicFightSounds;
import yesman.epicfight.particle.EpicFightParticles;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.damagesource.ExtraDamageInstance;
import yesman.epicfight.world.damagesource.StunType;

/**
 * Holds only static state. Nothing here creates an instance, and each accessor field is written
 * once per call to registerAllAnimations.
 */
public class CounterattackAnimations {
	/**
	 * The box has half-extents 1.9, 1.9 and 5.2 and is centred 4.0 back along z. That makes it 3.8
	 * by 3.8 by 10.4, spanning z from -9.2 to 1.2 relative to the toolR joint it is paired with.
	 * It is one shared final instance, so changing it changes every animation below that passes
	 * COUNTERATTACK.
	 */
	public static final Collider COUNTERATTACK = new OBBCollider(1.9D, 1.9D, 5.2D, 0.0D, 0.0D, -4.0D);
	
	/**
	 * Each accessor field below is assigned only inside registerAllAnimations, so reading one
	 * before that call gives null.
	 */
	public static AnimationManager.AnimationAccessor<AttackAnimation> LONGSWORD_COUNTER_SLASH1;
	/**
	 * Same timing as the FSGR1 entry but with lower damage and armor negation, no guard-puncture
	 * tag and a different swing sound.
	 */
	public static AnimationManager.AnimationAccessor<AttackAnimation> TACHI_COUNTER_SLASH1;
	/**
	 * A two-phase slash, so damage settings are given per phase rather than once on the whole
	 * animation.
	 */
	public static AnimationManager.AnimationAccessor<AttackAnimation> TACHI_COUNTER_SLASH2;

	/**
	 * Both downslash entries pass null as the collider, so neither uses the COUNTERATTACK box, and
	 * both also block skill execution early on.
	 */
	public static AnimationManager.AnimationAccessor<AttackAnimation> COUNTER_DOWNSLASH1;
	/**
	 * The only entry with four hit phases, plus vertical movement and gravity switched off for its
	 * full length.
	 */
	public static AnimationManager.AnimationAccessor<AttackAnimation> COUNTER_DOWNSLASH2;

	/**
	 * The FSGR pair adds the GUARD_PUNCTURE source tag and +35 armor negation on top of the plain
	 * tachi settings.
	 */
	public static AnimationManager.AnimationAccessor<AttackAnimation> TACHI_COUNTER_SLASH_FSGR1;
	/**
	 * Two-phase like TACHI_COUNTER_SLASH2, with the same phase bounds and state windows.
	 */
	public static AnimationManager.AnimationAccessor<AttackAnimation> TACHI_COUNTER_SLASH_FSGR2;
	/**
	 * Reads its animation data from the TACHI_COUNTER_SLASH2 path but registers under its own
	 * name, with its own damage and movement settings.
	 */
	public static AnimationManager.AnimationAccessor<AttackAnimation> TACHI_COUNTER_SLASH2_BOSS;
	
	/**
	 * Assigns the fields in source order. Calling this again with a builder overwrites every field
	 * with the newly returned accessors.
	 */
	public static void registerAllAnimations(AnimationManager.AnimationBuilder builder)
	{
		// Single-phase longsword counter that keeps the player's combo counter, because
		// RESET_PLAYER_COMBO_COUNTER is false.
		LONGSWORD_COUNTER_SLASH1 = builder.nextAccessor("biped/counterattack/longsword_counter_slash1", (accessor) -> {
			// The timings are transition 0.05, antic 0.0, pre-delay 0.05, contact 1.4 and recovery
			// 1.5, so the hitbox is live from 0.05 to 1.4, nearly the whole clip. Damage is scaled
			// by 1.2, so a base of 10 becomes 12. Impact gets +2.2 and armor negation gets +10.
			return new AttackAnimation(0.05F, 0.0F, 0.05F, 1.4F, 1.5F, COUNTERATTACK, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED)
					.addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get())
					.addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create(new float[0])))
					.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(2.2F))
					.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.2F))
					.addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(10.0F))
					.addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
					.addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 2)
					.addProperty(AnimationProperty.ActionAnimationProperty.RESET_PLAYER_COMBO_COUNTER, false)
					.newTimePair(0.0F, 0.8F)
					.addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
					.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (self, entitypatch, speed, prevElapsedTime, elapsedTime) -> {
						// The constant 2.0 ignores the incoming speed, so the clip always plays at
						// double rate. The 0.0 to 0.8 window that blocks basic attacks therefore
						// passes in about 0.4 seconds of real time.
						return 2.0F;
					});
		});
		
		// Short tachi counter with a single camera shake and the combo counter kept.
		TACHI_COUNTER_SLASH1 = builder.nextAccessor("biped/counterattack/tachi_counter_slash1", (accessor) -> {
			// The hit window runs from the 0.05 pre-delay to the 0.25 contact, with recovery at
			// 0.6. The basic-attack block below ends at 0.25, at contact, so basic attacks reopen
			// during recovery. Damage ×1.6 turns a base of 10 into 16, with +20 armor negation.
			return new AttackAnimation(0.05F, 0.0F, 0.05F, 0.25F, 0.6F, COUNTERATTACK, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED)
					.addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get())
					.addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create(new float[0])))
					.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(2.0F))
					.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.6F))
					.addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(20.0F))
					.addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
					.addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 2)
					.addEvents(AvalonEventUtils.simpleCameraShake(2, 20, 8.0F, 6.0F, 1.0F))
					.addProperty(AnimationProperty.ActionAnimationProperty.RESET_PLAYER_COMBO_COUNTER, false)
					.newTimePair(0.0F, 0.25F)
					.addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
					.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (self, entitypatch, speed, prevElapsedTime, elapsedTime) -> {
						// A fixed 1.3 speed means the 0.6 recovery point is reached after about
						// 0.46 seconds.
						return 1.3F;
					});
		});
		
		// Builds the animation from explicit phases, with a 0.2 transition time.
		TACHI_COUNTER_SLASH2 = builder.nextAccessor("biped/counterattack/otachi_skill_01", (accessor) -> {
			// Phase one runs from 0.0 to 0.5 and hits between 0.4 and 0.5. Phase two starts at 0.5
			// and hits between 0.8 and 1.0. Its end of Float.MAX_VALUE lets it run to the end of
			// the clip. Only armor negation differs between the phases, +10 then +20. The two
			// camera shakes differ only in their first argument, 10 and 30. The validator window
			// from 0.5 to 0.8 spans phase two from its start to its pre-delay.
			return new AttackAnimation(0.2F, accessor, Armatures.BIPED
					, new AttackAnimation.Phase(0.0F, 0.1F, 0.4F, 0.5F, 0.5F, 0.5F, Armatures.BIPED.get().toolR, COUNTERATTACK)
						.addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get())
						.addProperty(AnimationProperty.AttackPhaseProperty.HIT_SOUND, EpicFightSounds.BLADE_RUSH_FINISHER.get())
						.addProperty(AnimationProperty.AttackPhaseProperty.PARTICLE, EpicFightParticles.BLADE_RUSH_SKILL)
						.addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create(new float[0])))
						.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F))
						.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.3F))
						.addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(10.0F))
						.addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
					, new AttackAnimation.Phase(0.5F, 0.6F, 0.8F, 1.0F, 1.0F, Float.MAX_VALUE, Armatures.BIPED.get().toolR, COUNTERATTACK)
						.addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get())
						.addProperty(AnimationProperty.AttackPhaseProperty.HIT_SOUND, EpicFightSounds.BLADE_RUSH_FINISHER.get())
						.addProperty(AnimationProperty.AttackPhaseProperty.PARTICLE, EpicFightParticles.BLADE_RUSH_SKILL)
						.addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create(new float[0])))
						.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F))
						.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.3F))
						.addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(20.0F))
						.addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
					)
					.addEvents(AvalonEventUtils.simpleCameraShake(10, 25, 8.0F, 6.0F, 1.0F))
					.addEvents(AvalonEventUtils.simpleCameraShake(30, 25, 8.0F, 6.0F, 1.0F))
					.newTimePair(0.0F, 1.0F)
					.addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
					.newTimePair(0.5F, 0.8F)
					.addStateRemoveOld(EntityState.ATTACK_RESULT, ExtraAnimations.INVINCIBLE_SOURCE_VALIDATOR)
					.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (self, entitypatch, speed, prevElapsedTime, elapsedTime) -> {
						// At 2.0 speed, the 0.0 to 1.0 basic-attack block lasts about 0.5 seconds
						// of real time.
						return 2.0F;
					});
		});
		
		// Variant of TACHI_COUNTER_SLASH1 using a different swing sound and a guard-puncture
		// source tag.
		TACHI_COUNTER_SLASH_FSGR1 = builder.nextAccessor("biped/counterattack/tachi_counter_slash1_fsgr", (accessor) -> {
			// The timings match TACHI_COUNTER_SLASH1 exactly: hit from 0.05 to 0.25, recovery 0.6.
			// Damage rises to ×1.85, so a base of 10 becomes 18.5, and armor negation rises to
			// +35. The camera shake's third argument is 9.0 instead of 8.0.
			return new AttackAnimation(0.05F, 0.0F, 0.05F, 0.25F, 0.6F, COUNTERATTACK, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED)
					.addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFNSounds.MORTAL_BLADE_CHARGE2.get())
					.addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create(new float[0])))
					.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(2.0F))
					.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.85F))
					.addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(35.0F))
					.addProperty(AnimationProperty.AttackPhaseProperty.SOURCE_TAG, Set.of(EpicFightDamageTypeTags.GUARD_PUNCTURE))
					.addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
					.addProperty(AnimationProperty.AttackAnimationProperty.EXTRA_COLLIDERS, 2)
					.addEvents(AvalonEventUtils.simpleCameraShake(2, 20, 9.0F, 6.0F, 1.0F))
					.addProperty(AnimationProperty.ActionAnimationProperty.RESET_PLAYER_COMBO_COUNTER, false)
					.newTimePair(0.0F, 0.25F)
					.addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
					.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (self, entitypatch, speed, prevElapsedTime, elapsedTime) -> {
						// Uses the same 1.3 speed as the non-FSGR version, so both reach contact
						// and recovery at the same real times.
						return 1.3F;
					});
		});
		
		// Variant of TACHI_COUNTER_SLASH2 with a different swing sound and guard puncture on both
		// hits.
		TACHI_COUNTER_SLASH_FSGR2 = builder.nextAccessor("biped/counterattack/otachi_skill_01_fsgr", (accessor) -> {
			// The phase bounds, hit windows and state windows are the same as
			// TACHI_COUNTER_SLASH2. Source tags are set per phase, so GUARD_PUNCTURE is added to
			// each phase separately. Leaving it off one phase would leave that hit without it.
			// Both phases use ×1.55 damage, +2.0 impact and +35 armor negation. The shakes use
			// 10.0 as their third argument instead of 8.0.
			return new AttackAnimation(0.2F, accessor, Armatures.BIPED
					, new AttackAnimation.Phase(0.0F, 0.1F, 0.4F, 0.5F, 0.5F, 0.5F, Armatures.BIPED.get().toolR, COUNTERATTACK)
						.addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFNSounds.MORTAL_BLADE_CHARGE2.get())
						.addProperty(AnimationProperty.AttackPhaseProperty.HIT_SOUND, EpicFightSounds.BLADE_RUSH_FINISHER.get())
						.addProperty(AnimationProperty.AttackPhaseProperty.PARTICLE, EpicFightParticles.BLADE_RUSH_SKILL)
						.addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create(new float[0])))
						.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(2.0F))
						.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.55F))
						.addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(35.0F))
						.addProperty(AnimationProperty.AttackPhaseProperty.SOURCE_TAG, Set.of(EpicFightDamageTypeTags.GUARD_PUNCTURE))
						.addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
					, new AttackAnimation.Phase(0.5F, 0.6F, 0.8F, 1.0F, 1.0F, Float.MAX_VALUE, Armatures.BIPED.get().toolR, COUNTERATTACK)
						.addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFNSounds.MORTAL_BLADE_CHARGE2.get())
						.addProperty(AnimationProperty.AttackPhaseProperty.HIT_SOUND, EpicFightSounds.BLADE_RUSH_FINISHER.get())
						.addProperty(AnimationProperty.AttackPhaseProperty.PARTICLE, EpicFightParticles.BLADE_RUSH_SKILL)
						.addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create(new float[0])))
						.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(2.0F))
						.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.55F))
						.addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(35.0F))
						.addProperty(AnimationProperty.AttackPhaseProperty.SOURCE_TAG, Set.of(EpicFightDamageTypeTags.GUARD_PUNCTURE))
						.addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
					)
					.addEvents(AvalonEventUtils.simpleCameraShake(10, 25, 10.0F, 6.0F, 1.0F))
					.addEvents(AvalonEventUtils.simpleCameraShake(30, 25, 10.0F, 6.0F, 1.0F))
					.newTimePair(0.0F, 1.0F)
					.addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
					.newTimePair(0.5F, 0.8F)
					.addStateRemoveOld(EntityState.ATTACK_RESULT, ExtraAnimations.INVINCIBLE_SOURCE_VALIDATOR)
					.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (self, entitypatch, speed, prevElapsedTime, elapsedTime) -> {
						// Plays at double rate, like the regular two-phase slash it mirrors.
						return 2.0F;
					});
		});
		
		// Single-phase downslash that blocks both basic attacks and skill execution from 0.0 to
		// 0.8.
		COUNTER_DOWNSLASH1 = builder.nextAccessor("biped/counterattack/counter_downslash1", (accessor) -> {
			// With a null collider this entry does not use the COUNTERATTACK box. The timings are
			// transition 0.05, antic 0.0, pre-delay 0.4, contact 0.8 and recovery 1.6, so it hits
			// between 0.4 and 0.8. The two states are set through separate time pairs with
			// identical bounds.
			return new AttackAnimation(0.05F, 0.0F, 0.4F, 0.8F, 1.6F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED)
					.addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_1.get())
					.addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create(new float[0])))
					.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.2F))
					.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.6F))
					.addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(10.0F))
					.addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
					.newTimePair(0.0F, 0.8F)
					.addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
					.newTimePair(0.0F, 0.8F)
					.addStateRemoveOld(EntityState.CAN_SKILL_EXECUTION, false)
					.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (self, entitypatch, speed, prevElapsedTime, elapsedTime) -> {
						// Returns normal speed, so every window here matches real time one to one.
						return 1.0F;
					});
		});
		
		// Four back-to-back phases. Vertical movement is enabled, and gravity is off from 0.0 to
		// 2.15. Both basic attacks and skill execution stay blocked over that same span.
		COUNTER_DOWNSLASH2 = builder.nextAccessor("biped/counterattack/counter_downslash2", (accessor) -> {
			// The phases cover 0.0 to 0.5, 0.5 to 0.74, 0.74 to 1.0, and 1.0 to the end of the
			// clip. Their hit windows are 0.4 to 0.5, 0.66 to 0.74, 0.92 to 1.0 and 2.0 to 2.15.
			// The first two hits use ×0.6 damage with +1.2 impact, and the last two use ×1.2 with
			// +0.6. A base of 10 therefore deals 6, 6, 12 and 12.
			return new AttackAnimation(0.1F, accessor, Armatures.BIPED
					, new AttackAnimation.Phase(0.0F, 0.0F, 0.4F, 0.5F, 0.5F, 0.5F, Armatures.BIPED.get().toolR, null)
						.addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_1.get())
						.addProperty(AnimationProperty.AttackPhaseProperty.HIT_SOUND, EpicFightSounds.BLADE_RUSH_FINISHER.get())
						.addProperty(AnimationProperty.AttackPhaseProperty.PARTICLE, EpicFightParticles.BLADE_RUSH_SKILL)
						.addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create(new float[0])))
						.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.2F))
						.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.6F))
						.addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(10.0F))
						.addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
					, new AttackAnimation.Phase(0.5F, 0.5F, 0.66F, 0.74F, 0.74F, 0.74F, Armatures.BIPED.get().toolR, null)
						.addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_1.get())
						.addProperty(AnimationProperty.AttackPhaseProperty.HIT_SOUND, EpicFightSounds.BLADE_RUSH_FINISHER.get())
						.addProperty(AnimationProperty.AttackPhaseProperty.PARTICLE, EpicFightParticles.BLADE_RUSH_SKILL)
						.addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create(new float[0])))
						.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.2F))
						.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.6F))
						.addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(10.0F))
						.addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
					, new AttackAnimation.Phase(0.74F, 0.74F, 0.92F, 1.0F, 1.0F, 1.0F, Armatures.BIPED.get().toolR, null)
						.addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_1.get())
						.addProperty(AnimationProperty.AttackPhaseProperty.HIT_SOUND, EpicFightSounds.BLADE_RUSH_FINISHER.get())
						.addProperty(AnimationProperty.AttackPhaseProperty.PARTICLE, EpicFightParticles.BLADE_RUSH_SKILL)
						.addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create(new float[0])))
						.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(0.6F))
						.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.2F))
						.addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(10.0F))
						.addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
					, new AttackAnimation.Phase(1.0F, 1.0F, 2.0F, 2.15F, 2.15F, Float.MAX_VALUE, Armatures.BIPED.get().toolR, null)
						.addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EFXSounds.TACHI_SWING_1.get())
						.addProperty(AnimationProperty.AttackPhaseProperty.HIT_SOUND, EpicFightSounds.BLADE_RUSH_FINISHER.get())
						.addProperty(AnimationProperty.AttackPhaseProperty.PARTICLE, EpicFightParticles.BLADE_RUSH_SKILL)
						.addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create(new float[0])))
						.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(0.6F))
						.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.2F))
						.addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(10.0F))
						.addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
					)
					.addProperty(AnimationProperty.ActionAnimationProperty.MOVE_VERTICAL, true)
					.newTimePair(0.0F, 2.15F)
					.addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
					.newTimePair(0.0F, 2.15F)
					.addStateRemoveOld(EntityState.CAN_SKILL_EXECUTION, false)
					.addProperty(AnimationProperty.ActionAnimationProperty.NO_GRAVITY_TIME, TimePairList.create(0.0F, 2.15F))
					.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (self, entitypatch, speed, prevElapsedTime, elapsedTime) -> {
						// Normal speed keeps the 2.15 no-gravity and state windows aligned with
						// the last hit window, which also ends at 2.15.
						return 1.0F;
					});
		});
		
		// Boss variant of the two-phase tachi slash. It has no camera shake, no speed modifier and
		// no combo-counter setting.
		TACHI_COUNTER_SLASH2_BOSS = builder.nextAccessor("biped/counterattack/otachi_skill_01_boss", (accessor) -> {
			// The phase bounds and hit windows match TACHI_COUNTER_SLASH2. Both phases use ×2.0
			// damage, +1.2 impact and +20 armor negation, so a base of 10 deals 20 per hit.
			// Coordinate updates are enabled over 0.0 to 5.0.
			return new AttackAnimation(0.2F, accessor, Armatures.BIPED
					, new AttackAnimation.Phase(0.0F, 0.1F, 0.4F, 0.5F, 0.5F, 0.5F, Armatures.BIPED.get().toolR, COUNTERATTACK)
						.addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get())
						.addProperty(AnimationProperty.AttackPhaseProperty.HIT_SOUND, EpicFightSounds.BLADE_RUSH_FINISHER.get())
						.addProperty(AnimationProperty.AttackPhaseProperty.PARTICLE, EpicFightParticles.BLADE_RUSH_SKILL)
						.addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create(new float[0])))
						.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.2F))
						.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(2.0F))
						.addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(20.0F))
						.addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
					, new AttackAnimation.Phase(0.5F, 0.6F, 0.8F, 1.0F, 1.0F, Float.MAX_VALUE, Armatures.BIPED.get().toolR, COUNTERATTACK)
						.addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get())
						.addProperty(AnimationProperty.AttackPhaseProperty.HIT_SOUND, EpicFightSounds.BLADE_RUSH_FINISHER.get())
						.addProperty(AnimationProperty.AttackPhaseProperty.PARTICLE, EpicFightParticles.BLADE_RUSH_SKILL)
						.addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create(new float[0])))
						.addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.2F))
						.addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(2.0F))
						.addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(20.0F))
						.addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
					)
					.addProperty(AnimationProperty.ActionAnimationProperty.COORD_UPDATE_TIME, TimePairList.create(0.0F, 5.0F))
					// Stretches the horizontal root motion to 1.5 times its length
					.addProperty(AnimationProperty.ActionAnimationProperty.COORD_GET, (self, entitypatch, vec3f, prevElapsedTime, elapsedTime) -> {
						// Takes the step the clip's own root motion would produce between the two
						// elapsed times, then rescales it.
						Vec3f vec = MoveCoordFunctions.MODEL_COORD.get(self, entitypatch, vec3f, prevElapsedTime, elapsedTime);
						// The y component passes through unchanged, so a model step of (0.2, 0.1,
						// 0.4) becomes (0.3, 0.1, 0.6).
						return new Vec3f(vec.x * 1.5F, vec.y, vec.z * 1.5F);
					})
					.newTimePair(0.0F, 1.0F)
					.addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
					.newTimePair(0.5F, 0.8F)
					.addStateRemoveOld(EntityState.ATTACK_RESULT, ExtraAnimations.INVINCIBLE_SOURCE_VALIDATOR)
					// Reuses the animation data of the regular version
					.setResourceLocation("midevo", "biped/counterattack/otachi_skill_01")
					;
		});
	}
}
