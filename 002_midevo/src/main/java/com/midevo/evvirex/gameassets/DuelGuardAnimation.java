/*
 * Declares and builds the guard, parry, guard-break and stun animations for the biped armature,
 * and publishes each one through a public static accessor field. registerAllAnimations must be
 * called with an AnimationBuilder. Each builder.nextAccessor call pairs a path key with a factory
 * that constructs the animation and chains on speed modifiers, movement windows, entity states,
 * camera shakes and timed events. Several entries keep their own key but point setResourceLocation
 * at a shared clip, so one motion appears with different tuning. The timed events do the side
 * effects: they apply mob effects, play sounds, emit particles, run server commands and chain into
 * further animations. One entry also drives nearby entities from a background thread that hands
 * its work back to the server.
 */
package com.midevo.evvirex.gameassets;

import com.asanginxst.epicfightx.client.sound.EFXSounds;
import com.asanginxst.epicfightx.gameassets.EFXAnimationEvents;
import com.midevo.evvirex.gameassets.Animation.StunAnimation;
import com.midevo.evvirex.init.MideVoParticle;
import com.midevo.evvirex.init.MideVoSoundInit;
import com.github.L_Ender.cataclysm.init.ModEffect;
import com.guhao.stars.regirster.StarsParticleType;
import com.evvirex.duel_dimension.events.DimensionTeleportEvent;
import com.hm.efn.animations.types.EFNGuardAnimation;
import com.hm.efn.registries.EFNMobEffectRegistry;
import com.merlin204.avalon.util.AvalonEventUtils;

import java.util.List;
import java.util.Locale;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.animation.property.MoveCoordFunctions;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.animation.types.GuardAnimation;
import yesman.epicfight.api.animation.types.LongHitAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.utils.TimePairList;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.gameasset.EpicFightSounds;
import yesman.epicfight.model.armature.HumanoidArmature;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * Holds no instance state; the class only groups the accessor fields and the single method that
 * fills them.
 */
public class DuelGuardAnimation {

	/**
	 * Every accessor field in this class starts as null and is assigned only inside
	 * registerAllAnimations, so any read before that method runs gets null. The fields are public
	 * and not final, so other code can also replace them after registration.
	 */
	public static AnimationManager.AnimationAccessor<EFNGuardAnimation> EFN_GUARD_ACTIVE_HIT1_BOSS;
	public static AnimationManager.AnimationAccessor<EFNGuardAnimation> EFN_GUARD_ACTIVE_HIT2_BOSS;
	public static AnimationManager.AnimationAccessor<EFNGuardAnimation> EFN_GUARD_ACTIVE_HIT3;
	public static AnimationManager.AnimationAccessor<EFNGuardAnimation> PARRY_LEFT;
	public static AnimationManager.AnimationAccessor<EFNGuardAnimation> PARRY_RIGHT;
	public static AnimationManager.AnimationAccessor<EFNGuardAnimation> PARRY_LEFT_BOSS;
	public static AnimationManager.AnimationAccessor<EFNGuardAnimation> PARRY_RIGHT_BOSS;

	public static AnimationManager.AnimationAccessor<EFNGuardAnimation> PARRY_LEFT_SUFFER;
	public static AnimationManager.AnimationAccessor<EFNGuardAnimation> PARRY_RIGHT_SUFFER;
	public static AnimationManager.AnimationAccessor<EFNGuardAnimation> EFN_GUARD_ACTIVE_HIT1_PLAYER;
	public static AnimationManager.AnimationAccessor<EFNGuardAnimation> EFN_GUARD_ACTIVE_HIT2_PLAYER;

	/**
	 * The NOPE variants reuse the flash-block clips, but their movement windows are narrower than
	 * those of the PLAYER versions, or empty.
	 */
	public static AnimationManager.AnimationAccessor<EFNGuardAnimation> EFN_GUARD_ACTIVE_HIT1_PLAYER_NOPE;
	public static AnimationManager.AnimationAccessor<EFNGuardAnimation> EFN_GUARD_ACTIVE_HIT2_PLAYER_NOPE;

	/**
	 * These four are LongHitAnimation rather than guard or stun types, and three of them load the
	 * epicfightx guard_break2 clip.
	 */
	public static AnimationManager.AnimationAccessor<LongHitAnimation> GREATSWORD_GUARD_BREAK;
	public static AnimationManager.AnimationAccessor<LongHitAnimation> GREATSWORD_GUARD_BREAK_ZOMBIE;
	public static AnimationManager.AnimationAccessor<LongHitAnimation> GREATSWORD_GUARD_BREAK_SHENWANG;
	public static AnimationManager.AnimationAccessor<LongHitAnimation> GREATSWORD_GUARD_BREAK_NETHERGOLEM;
	/**
	 * StunAnimation is imported from this project's Animation package, and every PARRY_BREAK entry
	 * passes Float.MAX_VALUE as its second constructor argument.
	 */
	public static AnimationManager.AnimationAccessor<StunAnimation> PARRY_BREAK1;
	public static AnimationManager.AnimationAccessor<StunAnimation> PARRY_BREAK2;
	public static AnimationManager.AnimationAccessor<StunAnimation> PARRY_BREAK3;
	public static AnimationManager.AnimationAccessor<StunAnimation> PARRY_BREAK4;
	public static AnimationManager.AnimationAccessor<StunAnimation> PARRY_BREAK5;
	public static AnimationManager.AnimationAccessor<StunAnimation> PARRY_BREAK6;
	public static AnimationManager.AnimationAccessor<StunAnimation> PARRY_BREAK_SPECIAL;
	public static AnimationManager.AnimationAccessor<StunAnimation> PARRY_BREAK_LONGSWORD;

	public static AnimationManager.AnimationAccessor<StunAnimation> PARRY_BREAK_BOSS;
	/**
	 * Unlike its neighbours this one is an EFNGuardAnimation, so it is built as a guard type even
	 * though it sits among the break animations.
	 */
	public static AnimationManager.AnimationAccessor<EFNGuardAnimation> PARRY_BREAK_BOSS_NOPE;

	public static AnimationManager.AnimationAccessor<StunAnimation> PARRY_BREAK_BOSS_SHENWANG;

	public static AnimationManager.AnimationAccessor<EFNGuardAnimation> BUTT_PARRY1;
	public static AnimationManager.AnimationAccessor<EFNGuardAnimation> BUTT_PARRY2;
	public static AnimationManager.AnimationAccessor<EFNGuardAnimation> BROKEN_HEART;
	public static AnimationManager.AnimationAccessor<StunAnimation> MOONVEIL3;
	public static AnimationManager.AnimationAccessor<StunAnimation> MOONVEIL1;
	public static AnimationManager.AnimationAccessor<StunAnimation> MOONVEIL2;
	public static AnimationManager.AnimationAccessor<StunAnimation> MOONVEIL_BOSS;
	public static AnimationManager.AnimationAccessor<EFNGuardAnimation> GREATSWORD_PARRY1;
	public static AnimationManager.AnimationAccessor<EFNGuardAnimation> GREATSWORD_PARRY2;
	/**
	 * The two boss greatsword parries use plain GuardAnimation and, unlike the non-boss pair,
	 * carry no camera shake or movement window.
	 */
	public static AnimationManager.AnimationAccessor<GuardAnimation> GREATSWORD_PARRY1_BOSS;
	public static AnimationManager.AnimationAccessor<GuardAnimation> GREATSWORD_PARRY2_BOSS;
	public static AnimationManager.AnimationAccessor<StunAnimation> DISARM;
	public static AnimationManager.AnimationAccessor<StunAnimation> KNOCK_SOMEONE_FLYING;
	public static AnimationManager.AnimationAccessor<StunAnimation> DISARM_SHORT;
	public static AnimationManager.AnimationAccessor<StunAnimation> KNOCK_SOMEONE_FLYING_SHORT;
	/**
	 * All three yamato stances are StaticAnimation, but only YAMATO_GUARD itself adds a movement
	 * lock.
	 */
	public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_GUARD;
	public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_GUARD_BOSS;

	public static AnimationManager.AnimationAccessor<GuardAnimation> YAMATO_GUARD_HIT;
	public static AnimationManager.AnimationAccessor<EFNGuardAnimation> YAMATO_PARRY_LEFT;
	public static AnimationManager.AnimationAccessor<EFNGuardAnimation> YAMATO_PARRY_RIGHT;
	public static AnimationManager.AnimationAccessor<EFNGuardAnimation> YAMATO_PARRY_LEFT_BOSS;
	public static AnimationManager.AnimationAccessor<EFNGuardAnimation> YAMATO_PARRY_RIGHT_BOSS;
	public static AnimationManager.AnimationAccessor<EFNGuardAnimation> YAMATO_PARRY_LEFT_OPPPOSITE;
	public static AnimationManager.AnimationAccessor<EFNGuardAnimation> YAMATO_PARRY_RIGHT_OPPPOSITE;
	public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_GUARD_OPPPOSITE;
	/**
	 * Assigns every accessor field from the builder, giving each a key under biped/ and a factory
	 * lambda. Statement order does not matter for references inside events: a lambda such as the
	 * one in MOONVEIL1 reads MOONVEIL2 from its static field when the event fires, not while this
	 * method runs. A second call reassigns all fields to new accessors.
	 */
	public static void registerAllAnimations(AnimationManager.AnimationBuilder builder) {
		// The lock spans time 0 to Float.MAX_VALUE, which covers the whole playback however long
		// the looped stance is held.
		YAMATO_GUARD = builder.nextAccessor("biped/guard/yamato_guard", (accessor) ->
				(new StaticAnimation(0.1F, true, accessor, Armatures.BIPED))
						.newTimePair(0.0F, Float.MAX_VALUE).addStateRemoveOld(EntityState.MOVEMENT_LOCKED, true));

		// The boss and opposite stances take the same 0.1F and true arguments but set no state
		// window, so movement stays unlocked while they play.
		YAMATO_GUARD_BOSS = builder.nextAccessor("biped/guard/yamato_guard_boss", (accessor) ->
				(new StaticAnimation(0.1F, true, accessor, Armatures.BIPED)));
		YAMATO_GUARD_OPPPOSITE = builder.nextAccessor("biped/guard/yamato_guard_opposite", (accessor) ->
				(new StaticAnimation(0.1F, true, accessor, Armatures.BIPED)));
		// The guard-hit reaction uses the plain GuardAnimation type with 0.07f, the same first
		// value the yamato parries pass.
		YAMATO_GUARD_HIT = builder.nextAccessor("biped/guard/yamato_guard_hit", (accessor) ->
				(new GuardAnimation(0.07f,accessor, Armatures.BIPED)));

		// Each yamato parry is an EFNGuardAnimation built with 0.07f and 0.35f. The left, right
		// and opposite-side ones add the common parry camera shake; the two boss ones below add
		// nothing.
		YAMATO_PARRY_LEFT = builder.nextAccessor("biped/guard/yamato_parry_left", (accessor) ->
				(EFNGuardAnimation) (new EFNGuardAnimation(0.07f, 0.35f, accessor, Armatures.BIPED))
						.addEvents(new AnimationEvent[]{AvalonEventUtils.simpleCameraShake(2, 6, 4.0F, 3.0F, 4.0F)}));
		YAMATO_PARRY_RIGHT = builder.nextAccessor("biped/guard/yamato_parry_right", (accessor) ->
				(EFNGuardAnimation) (new EFNGuardAnimation(0.07f, 0.35f, accessor, Armatures.BIPED))
						.addEvents(new AnimationEvent[]{AvalonEventUtils.simpleCameraShake(2, 6, 4.0F, 3.0F, 4.0F)}));
		YAMATO_PARRY_LEFT_BOSS = builder.nextAccessor("biped/guard/yamato_parry_left_boss", (accessor) ->
				new EFNGuardAnimation(0.07f, 0.35f, accessor, Armatures.BIPED));
		YAMATO_PARRY_RIGHT_BOSS = builder.nextAccessor("biped/guard/yamato_parry_right_boss", (accessor) ->
				new EFNGuardAnimation(0.07f, 0.35f, accessor, Armatures.BIPED));
		YAMATO_PARRY_LEFT_OPPPOSITE = builder.nextAccessor("biped/guard/yamato_parry_left_opposite", (accessor) ->
				(EFNGuardAnimation) (new EFNGuardAnimation(0.07f, 0.35f, accessor, Armatures.BIPED))
						.addEvents(new AnimationEvent[]{AvalonEventUtils.simpleCameraShake(2, 6, 4.0F, 3.0F, 4.0F)}));
		YAMATO_PARRY_RIGHT_OPPPOSITE = builder.nextAccessor("biped/guard/yamato_parry_right_opposite", (accessor) ->
				(EFNGuardAnimation) (new EFNGuardAnimation(0.07f, 0.35f, accessor, Armatures.BIPED))
						.addEvents(new AnimationEvent[]{AvalonEventUtils.simpleCameraShake(2, 6, 4.0F, 3.0F, 4.0F)}));
		// This boss flash block keeps its own _boss key but loads the efn flashblock1 clip. It
		// turns gravity off from 0.0 to 0.1 and blocks basic attacks from 0.0 to 0.05. The speed
		// lambda returns a fixed 3.5 for every call, ignoring the speed and times it receives.
		EFN_GUARD_ACTIVE_HIT1_BOSS = builder.nextAccessor("biped/nf_skill/biped_flashblock1_boss", accessor -> (new EFNGuardAnimation(0.05F, 0.1f, accessor, Armatures.BIPED))
				.setResourceLocation("efn","biped/nf_skill/biped_flashblock1")
				.addProperty(AnimationProperty.ActionAnimationProperty.NO_GRAVITY_TIME, TimePairList.create(new float[]{0.0f,0.1f}))
				.newTimePair(0.0F, 0.05F).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK,false)
				.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 3.5f));
		// Same setup as the first boss flash block, pointed at the flashblock2 clip.
		EFN_GUARD_ACTIVE_HIT2_BOSS = builder.nextAccessor("biped/nf_skill/biped_flashblock2_boss", accessor -> (new EFNGuardAnimation(0.05f, 0.1f, accessor, Armatures.BIPED))
				.setResourceLocation("efn","biped/nf_skill/biped_flashblock2")
				.addProperty(AnimationProperty.ActionAnimationProperty.NO_GRAVITY_TIME, TimePairList.create(new float[]{0.0f,0.1f}))
				.newTimePair(0.0F, 0.05F).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK,false)
				.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 3.5f));
		// The player flash block shares the flashblock1 clip with the boss entry but passes 0.23f
		// instead of 0.1f. It allows movement between 0.05 and 0.23, leaves gravity alone, and
		// adds a camera shake instead of a speed override.
		EFN_GUARD_ACTIVE_HIT1_PLAYER = builder.nextAccessor("biped/nf_skill/biped_flashblock1_player", (accessor) ->
				(EFNGuardAnimation) (new EFNGuardAnimation(0.07f, 0.23f, accessor, Armatures.BIPED))
						.setResourceLocation("efn","biped/nf_skill/biped_flashblock1")
						.addProperty(AnimationProperty.ActionAnimationProperty.MOVE_TIME, TimePairList.create(new float[] {0.05f, 0.23f}))
						.addEvents(new AnimationEvent[]{AvalonEventUtils.simpleCameraShake(2, 6, 4.0F, 3.0F, 4.0F)}));
		// Mirror of the first player flash block on the flashblock2 clip, with identical timings
		// and shake.
		EFN_GUARD_ACTIVE_HIT2_PLAYER = builder.nextAccessor("biped/nf_skill/biped_flashblock2_player", (accessor) ->
				(EFNGuardAnimation) (new EFNGuardAnimation(0.07f, 0.23f, accessor, Armatures.BIPED))
						.setResourceLocation("efn","biped/nf_skill/biped_flashblock2")
						.addProperty(AnimationProperty.ActionAnimationProperty.MOVE_TIME, TimePairList.create(new float[] {0.05f, 0.23f}))
						.addEvents(new AnimationEvent[]{AvalonEventUtils.simpleCameraShake(2, 6, 4.0F, 3.0F, 4.0F)}));

		// The plain parries end their movement window at 0.23, matching the second constructor
		// value, and add the common shake with no speed property.
		PARRY_LEFT = builder.nextAccessor("biped/guard/parry_left", (accessor) ->
				(EFNGuardAnimation) (new EFNGuardAnimation(0.07f, 0.23f, accessor, Armatures.BIPED))
						.addProperty(AnimationProperty.ActionAnimationProperty.MOVE_TIME, TimePairList.create(new float[] {0.05f, 0.23f}))
						.addEvents(new AnimationEvent[]{AvalonEventUtils.simpleCameraShake(2, 6, 4.0F, 3.0F, 4.0F)}));
		// Mirror of PARRY_LEFT with identical timings and shake.
		PARRY_RIGHT = builder.nextAccessor("biped/guard/parry_right", (accessor) ->
				(EFNGuardAnimation) (new EFNGuardAnimation(0.07f, 0.23f, accessor, Armatures.BIPED))
						.addProperty(AnimationProperty.ActionAnimationProperty.MOVE_TIME, TimePairList.create(new float[] {0.05f, 0.23f}))
						.addEvents(new AnimationEvent[]{AvalonEventUtils.simpleCameraShake(2, 6, 4.0F, 3.0F, 4.0F)}));

		// Registered as parry_left_suffer but loads this project's parry_left clip. It therefore
		// moves like PARRY_LEFT, except that the movement window runs to 1 second instead of 0.23
		// and there is no camera shake.
		PARRY_LEFT_SUFFER = builder.nextAccessor("biped/guard/parry_left_suffer", (accessor) ->
				(EFNGuardAnimation) (new EFNGuardAnimation(0.07f, 0.23f, accessor, Armatures.BIPED))
						.setResourceLocation("midevo","biped/guard/parry_left")
						.addProperty(AnimationProperty.ActionAnimationProperty.MOVE_TIME, TimePairList.create(new float[] {0.05f, 1f})));
		// Right-hand twin of the left suffer entry, reusing the parry_right clip with the same
		// 0.05 to 1 window.
		PARRY_RIGHT_SUFFER = builder.nextAccessor("biped/guard/parry_right_suffer", (accessor) ->
				(EFNGuardAnimation) (new EFNGuardAnimation(0.07f, 0.23f, accessor, Armatures.BIPED))
						.setResourceLocation("midevo","biped/guard/parry_right")
						.addProperty(AnimationProperty.ActionAnimationProperty.MOVE_TIME, TimePairList.create(new float[] {0.05f, 1f})));
		// The boss parries drop the camera shake, and their speed lambda returns a constant 2f.
		PARRY_LEFT_BOSS = builder.nextAccessor("biped/guard/parry_left_boss", (accessor) ->
				(EFNGuardAnimation) (new EFNGuardAnimation(0.07f, 0.23f, accessor, Armatures.BIPED))
						.addProperty(AnimationProperty.ActionAnimationProperty.MOVE_TIME, TimePairList.create(new float[] {0.05f, 0.23f}))
						.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 2f));
		PARRY_RIGHT_BOSS = builder.nextAccessor("biped/guard/parry_right_boss", (accessor) ->
				(EFNGuardAnimation) (new EFNGuardAnimation(0.07f, 0.23f, accessor, Armatures.BIPED))
						.addProperty(AnimationProperty.ActionAnimationProperty.MOVE_TIME, TimePairList.create(new float[] {0.05f, 0.23f}))
						.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 2f));


		// This NOPE entry passes a zero-length movement window from 0 to 0 on the flashblock1
		// clip.
		EFN_GUARD_ACTIVE_HIT1_PLAYER_NOPE = builder.nextAccessor("biped/nf_skill/biped_flashblock1_player_noope", (accessor) ->
				(EFNGuardAnimation) (new EFNGuardAnimation(0.07f, 0.23f, accessor, Armatures.BIPED))
						.setResourceLocation("efn","biped/nf_skill/biped_flashblock1")
						.addProperty(AnimationProperty.ActionAnimationProperty.MOVE_TIME, TimePairList.create(new float[] {0f, 0f}))
						.addEvents(new AnimationEvent[]{AvalonEventUtils.simpleCameraShake(2, 6, 4.0F, 3.0F, 4.0F)}));
		// The second NOPE entry allows movement from 0.05 to 0.1, shorter than the 0.23 end of the
		// matching PLAYER version.
		EFN_GUARD_ACTIVE_HIT2_PLAYER_NOPE = builder.nextAccessor("biped/nf_skill/biped_flashblock2_player_noope", (accessor) ->
				(EFNGuardAnimation) (new EFNGuardAnimation(0.07f, 0.23f, accessor, Armatures.BIPED))
						.setResourceLocation("efn","biped/nf_skill/biped_flashblock2")
						.addProperty(AnimationProperty.ActionAnimationProperty.MOVE_TIME, TimePairList.create(new float[] {0.05f, 0.1f}))
						.addEvents(new AnimationEvent[]{AvalonEventUtils.simpleCameraShake(2, 6, 4.0F, 3.0F, 4.0F)}));


		// The third flash block passes 0.1F and 1.1F, enables vertical movement and turns gravity
		// off from 0.1 to 0.2. Its resource path is the same as its key, under the efn namespace.
		EFN_GUARD_ACTIVE_HIT3 = builder.nextAccessor("biped/nf_skill/biped_flashblock3", accessor -> (EFNGuardAnimation) ((EFNGuardAnimation) (new EFNGuardAnimation(
						0.1F, 1.1F, accessor, Armatures.BIPED))
						.addProperty(AnimationProperty.ActionAnimationProperty.MOVE_VERTICAL, true))
						.addProperty(AnimationProperty.ActionAnimationProperty.NO_GRAVITY_TIME, TimePairList.create(new float[]{0.1f,0.2f}))
						.setResourceLocation("efn","biped/nf_skill/biped_flashblock3"));
		// Standard guard break. At 0.05 the server gives the entity SIN_STUN_IMMUNITY for 80
		// ticks, which is 4 seconds at 20 ticks per second, with both trailing MobEffectInstance
		// flags false. The sheath state is then set to false three times, at 0.05, 0.1 and 0.15,
		// and the speed lambda returns 0.55.
		GREATSWORD_GUARD_BREAK = builder.nextAccessor("biped/skill/guard_break",
				(accessor) -> (LongHitAnimation) (new LongHitAnimation(0.4f,accessor, Armatures.BIPED))
						.setResourceLocation("epicfightx","biped/skill/guard_break2")
						.addEvents(AnimationEvent.InTimeEvent.create(0.05F, (entitypatch, self, params) -> {
							((LivingEntity)entitypatch.getOriginal()).m_7292_(new MobEffectInstance(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get(), 80,0,false,false));
                        }, AnimationEvent.Side.SERVER))
						.addEvents(EFXAnimationEvents.setSheathState(0.05f, false))
						.addEvents(EFXAnimationEvents.setSheathState(0.1f, false))
						.addEvents(EFXAnimationEvents.setSheathState(0.15f, false))
						.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 0.55f));
		// The zombie guard break plays the same clip as the standard one with a constant 0.5. A
		// server event at 0.05 then acts on nearby entities whose class exactly matches this
		// entity's class.
		GREATSWORD_GUARD_BREAK_ZOMBIE = builder.nextAccessor("biped/skill/guard_break_zombie",
				(accessor) -> (LongHitAnimation) (new LongHitAnimation(0.4f,accessor, Armatures.BIPED))
						.setResourceLocation("epicfightx","biped/skill/guard_break2")
						.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 0.5f)
						// Nearby entities of the same type step back, then return to a longsword stance after one second
						.addEvents(AnimationEvent.InTimeEvent.create(0.05f,(entitypatch, self, params) -> {
					  // The entity playing this animation; it is the centre of the search and is
					  // excluded from the results.
					  LivingEntity entity = (LivingEntity) entitypatch.getOriginal();
					  // The predicate keeps only entities whose runtime class equals this entity's
					  // class, so subclasses and the entity itself are dropped. The search area is
					  // the entity's m_20191_ box passed through m_82400_ with 6.0.
					  List<LivingEntity> sameTypeEntities = entity.m_9236_().m_6443_(
							  LivingEntity.class,
							entity.m_20191_().m_82400_(6.0),
							e -> e != entity && e.getClass().equals(entity.getClass())
					  );
					  // If no matching entity is found the list is empty and this loop does
					  // nothing.
					  for (LivingEntity user : sameTypeEntities) {
						  // The result is cast and used without a null check, so each matched
						  // entity must carry a LivingEntityPatch capability.
						  LivingEntityPatch<?> userPatch = (LivingEntityPatch<?>) EpicFightCapabilities.getEntityPatch(user, LivingEntityPatch.class);
						  // Reads the animation currently playing on that entity, unwrapped with
						  // getRealAnimation, so it can be compared by identity below.
						  AssetAccessor<? extends StaticAnimation> userCurrentAnim = ((DynamicAnimation) userPatch.getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();

						  // An entity is moved only if its m_21223_ value is above 1.0 and it is
						  // not already playing this same zombie guard break. The second test
						  // keeps two neighbours breaking at the same time from pushing each other
						  // into step-backs.
						  if (user.m_21223_() >1.0f &&userCurrentAnim != GREATSWORD_GUARD_BREAK_ZOMBIE)
						  {
							  // Starts the one-handed backward step at once, with 0.0F as the
							  // second argument.
							  userPatch.playAnimationSynchronized(MideVoDodgeAnimations.BIPED_STEP_BACKWARD_ONEHAND, 0.0F);

							  // The one-second wait runs on its own thread so that the sleep does
							  // not hold up the caller. All entity work after the wait is posted
							  // back to the server rather than done on this thread.
							  new Thread(() -> {
								  // If the sleep is interrupted the exception is swallowed, and
								  // the follow-up runs early instead of being cancelled.
								  try { Thread.sleep(1000); } catch (InterruptedException ignored) {}

								  // Only the logical server continues; elsewhere the thread simply
								  // ends after its sleep.
								  if (!userPatch.isLogicalClient()) {
									  // This cast depends on the logical-server check just above.
									  ServerLevel serverLevel = (ServerLevel) userPatch.getOriginal().m_9236_();
									  // execute queues the lambda on the object that m_7654_
									  // returns, so the animation change happens on that executor
									  // rather than on the sleeping thread.
									  serverLevel.m_7654_().execute(() -> {

										  // The entity may have changed during the wait, so the
										  // follow-up runs only when m_6084_ returns true.
										  if (userPatch.getOriginal().m_6084_()) {
											  // Re-reads the current animation after the wait,
											  // because the entity may have switched animations
											  // during that second.
											  AssetAccessor<? extends StaticAnimation> currentAnim = ((DynamicAnimation) userPatch.getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();
											  // Returns the entity to the longsword hold unless it
											  // is now in the standard GREATSWORD_GUARD_BREAK.
											  // Being in the zombie variant or any other animation
											  // does not block the switch.
											  if (currentAnim != GREATSWORD_GUARD_BREAK) {
												  userPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0F);

											  }
										  }
									  });
								  }
							  }).start();
                          }
					  }}, AnimationEvent.Side.SERVER)));
		  // The shenwang guard break has its own clip, a 0.2f first value and a speed lambda that
		  // returns a constant 0.8.
		  GREATSWORD_GUARD_BREAK_SHENWANG = builder.nextAccessor("biped/guard/guard_break_shenwang",
				(accessor) -> (LongHitAnimation) (new LongHitAnimation(0.2f,accessor, Armatures.BIPED))
						.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 0.8f)
						.addEvents(AnimationEvent.InTimeEvent.create(0.05f, (entitypatch, self, params) -> {
						}, AnimationEvent.Side.BOTH))
						.addEvents(AnimationEvent.InTimeEvent.create(0.05f, (entitypatch, self, params) -> {



						}, AnimationEvent.Side.SERVER))
						);
		// The nether golem guard break reuses guard_break2 with 0.05f, and its speed lambda
		// returns 0.1, a tenth of the 1f that several stun entries return.
		GREATSWORD_GUARD_BREAK_NETHERGOLEM = builder.nextAccessor("biped/skill/guard_break_nethergolem",
				(accessor) -> (LongHitAnimation) (new LongHitAnimation(0.05f,accessor, Armatures.BIPED))
						.setResourceLocation("epicfightx","biped/skill/guard_break2")
						.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 0.1f));


		// Parry breaks 1 to 4 differ only in their speed value and camera shake arguments: 1 and 2
		// return 1f, while 3 and 4 return 1.2f.
		PARRY_BREAK1 = builder.nextAccessor("biped/guard/parry_break1", accessor -> (StunAnimation)
				(new StunAnimation(0.05F, Float.MAX_VALUE, accessor, Armatures.BIPED)
						.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (staticAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1f))
						.addEvents(new AnimationEvent[]{AvalonEventUtils.simpleCameraShake(1, 20, 8.0F, 5.0F, 1.0F)})
		);
		PARRY_BREAK2 = builder.nextAccessor("biped/guard/parry_break2", accessor -> (StunAnimation)
				(new StunAnimation(0.05F, Float.MAX_VALUE, accessor, Armatures.BIPED)
						.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (staticAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1f))
						.addEvents(new AnimationEvent[]{AvalonEventUtils.simpleCameraShake(1, 20, 9.0F, 6.0F, 1.0F)})
		);
		PARRY_BREAK3 = builder.nextAccessor("biped/guard/parry_break3", accessor -> (StunAnimation)
				(new StunAnimation(0.05F, Float.MAX_VALUE, accessor, Armatures.BIPED)
						.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (staticAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1.2f))
						.addEvents(new AnimationEvent[]{AvalonEventUtils.simpleCameraShake(1, 30, 10.0F, 7.0F, 1.0F)})
		);
		PARRY_BREAK4 = builder.nextAccessor("biped/guard/parry_break4", accessor -> (StunAnimation)
				(new StunAnimation(0.05F, Float.MAX_VALUE, accessor, Armatures.BIPED)
						.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (staticAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1.2f))
						.addEvents(new AnimationEvent[]{AvalonEventUtils.simpleCameraShake(1, 20, 10.0F, 7.0F, 1.0F)})
		);
		// Parry break 5 adds a coordinate window from 0.05 to 1.5 (COORD_UPDATE_TIME), during
		// which positions come from the COORD_GET lambda below.
		PARRY_BREAK5 = builder.nextAccessor("biped/guard/parry_break5", accessor -> (StunAnimation)
				(new StunAnimation(0.05F, Float.MAX_VALUE, accessor, Armatures.BIPED)
						.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (staticAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1.2f)
						.addProperty(AnimationProperty.ActionAnimationProperty.COORD_UPDATE_TIME, TimePairList.create(new float[] {0.05f, 1.5f}))
						.addProperty(AnimationProperty.ActionAnimationProperty.COORD_GET, (animation, entitypatch, coord, prevElapsedTime, elapsedTime) -> {
							// MODEL_COORD supplies the clip's own coordinate for the current time,
							// and the lambda only scales the result.
							Vec3f originalCoord = MoveCoordFunctions.MODEL_COORD.get(animation,entitypatch,coord,prevElapsedTime,elapsedTime);
							// Only x and z are scaled, by 1.7, so a model offset of (1.0, 0.5,
							// 2.0) becomes (1.7, 0.5, 3.4) while y is kept.
							return new Vec3f(originalCoord.x*1.7f, originalCoord.y, originalCoord.z*1.7f);
						}))
						.addEvents(new AnimationEvent[]{AvalonEventUtils.simpleCameraShake(2, 40, 12.0F, 9.0F, 1.0F)})
		);
		// Parry break 6 loads the parry_break3 clip but adds the same coordinate window as break 5
		// with a much larger horizontal factor.
		PARRY_BREAK6 = builder.nextAccessor("biped/guard/parry_break6", accessor -> (StunAnimation)
				(new StunAnimation(0.05F, Float.MAX_VALUE, accessor, Armatures.BIPED)
						.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (staticAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1.2f)
						.addProperty(AnimationProperty.ActionAnimationProperty.COORD_UPDATE_TIME, TimePairList.create(new float[] {0.05f, 1.5f}))
						.addProperty(AnimationProperty.ActionAnimationProperty.COORD_GET, (animation, entitypatch, coord, prevElapsedTime, elapsedTime) -> {
							Vec3f originalCoord = MoveCoordFunctions.MODEL_COORD.get(animation,entitypatch,coord,prevElapsedTime,elapsedTime);
							// With a scale of 4.5, (1.0, 0.5, 2.0) becomes (4.5, 0.5, 9.0), and y
							// passes through unchanged.
							return new Vec3f(originalCoord.x*4.5f, originalCoord.y, originalCoord.z*4.5f);
						})
						.setResourceLocation("midevo","biped/guard/parry_break3"))
						.addEvents(new AnimationEvent[]{AvalonEventUtils.simpleCameraShake(2, 40, 12.0F, 9.0F, 1.0F)})
		);


		// The longsword break uses the same shake arguments as break 1, but its speed lambda
		// returns 1.5f.
		PARRY_BREAK_LONGSWORD = builder.nextAccessor("biped/guard/parry_break_longsword", accessor -> (StunAnimation)
				(new StunAnimation(0.05F, Float.MAX_VALUE, accessor, Armatures.BIPED)
						.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (staticAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1.5f))
						.addEvents(new AnimationEvent[]{AvalonEventUtils.simpleCameraShake(1, 20, 8.0F, 5.0F, 1.0F)})
		);
		// PARRY_BREAK_BOSS and PARRY_BREAK_SPECIAL are built the same way as PARRY_BREAK1; only
		// their keys and clips differ.
		PARRY_BREAK_BOSS = builder.nextAccessor("biped/guard/parry_break_boss", accessor -> (StunAnimation)
				(new StunAnimation(0.05F, Float.MAX_VALUE, accessor, Armatures.BIPED)
						.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (staticAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1f))
						.addEvents(new AnimationEvent[]{AvalonEventUtils.simpleCameraShake(1, 20, 8.0F, 5.0F, 1.0F)})
		);
		PARRY_BREAK_SPECIAL = builder.nextAccessor("biped/guard/parry_break_special", accessor -> (StunAnimation)
				(new StunAnimation(0.05F, Float.MAX_VALUE, accessor, Armatures.BIPED)
						.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (staticAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1f))
						.addEvents(new AnimationEvent[]{AvalonEventUtils.simpleCameraShake(1, 20, 8.0F, 5.0F, 1.0F)})
		);
		// Built like a stun entry but as an EFNGuardAnimation. It sets CAN_BASIC_ATTACK false
		// through addState rather than through a timed pair, and uses the shake arguments the
		// shenwang boss break also uses.
		PARRY_BREAK_BOSS_NOPE = builder.nextAccessor("biped/guard/parry_break_boss_nope", accessor -> (EFNGuardAnimation)
				(new EFNGuardAnimation(0.05F, Float.MAX_VALUE, accessor, Armatures.BIPED)
						.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (staticAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1f))
						.addEvents(new AnimationEvent[]{AvalonEventUtils.simpleCameraShake(3, 6, 4.0F, 3.0F, 4.0F)})
						.addState(EntityState.CAN_BASIC_ATTACK, false));
		// The shenwang boss break runs at a constant 0.75 and has two events at 0.05. One runs on
		// both sides and handles sound and particles; the other runs on the server only and
		// dispatches commands.
		PARRY_BREAK_BOSS_SHENWANG = builder.nextAccessor("biped/guard/parry_break_boss_shenwang", accessor -> (StunAnimation)
				(new StunAnimation(0.05F, Float.MAX_VALUE, accessor, Armatures.BIPED)
						.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (staticAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 0.75f))
						.addEvents(new AnimationEvent[]{AvalonEventUtils.simpleCameraShake(3, 6, 4.0F, 3.0F, 4.0F)})
						.addEvents(new AnimationEvent[]{AnimationEvent.InTimeEvent.create(0.05F, ((entitypatch, animation, params) -> {
								   // Called attacker, but it is the entity that is playing this
								   // stun animation.
								   LivingEntity attacker = (LivingEntity) entitypatch.getOriginal();
				  					// Plays PARRY_BREAK_BOSS at the entity's position with a null
				  					// first argument, 4.0F volume and 1.1f pitch, in the sound
				  					// category returned by m_5720_. Because the event is BOTH,
				  					// this call runs on each side.
				  					attacker.m_9236_().m_6263_(null,attacker.m_20185_(),attacker.m_20186_(),attacker.m_20189_(), MideVoSoundInit.PARRY_BREAK_BOSS.get(),attacker.m_5720_(),4.0F,1.1f);


									Level level = attacker.m_9236_();
									// Particles are sent only when the level is a ServerLevel, so
									// on the client this event reaches only the sound call.
									if (level instanceof ServerLevel serverLevel) {
										double centerX = attacker.m_20185_();
										// Centres the burst halfway up the entity: the base y plus
										// half of m_20206_, for example 64.0 + 1.8 / 2 = 64.9.
										double centerY = attacker.m_20186_() + attacker.m_20206_() / 2.0;
										double centerZ = attacker.m_20189_();

										// Emits 100 flame particles with offsets 0.3, 0.4, 0.3 and
										// a final argument of 1, then a second, smaller burst of
										// 15 with slightly wider offsets.
										serverLevel.m_8767_(MideVoParticle.COLOR_FLAME_INCINATOR.get(),
												centerX, centerY, centerZ,
												100,0.3, 0.4,0.3, 1d);



										serverLevel.m_8767_(ParticleTypes.f_123755_,
												centerX, centerY, centerZ,
												15,0.4, 0.5, 0.4, 0.5);

									}
				  					}), AnimationEvent.Side.BOTH)})
						.addEvents(new AnimationEvent[]{AnimationEvent.InTimeEvent.create(0.05F, ((entitypatch, animation, params) -> {
							LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();
							// Returns early when m_7654_ returns null, because both command
							// dispatches below go through that object.
							if (livingEntity.m_9236_().m_7654_() == null) {
								return;
							}
							Vec3 eyePos = livingEntity.m_20299_(2.5F);
							// distance is 0, so the cosine and sine terms add nothing and the
							// command position is eyePos raised by 0.5. For example, eyePos (10,
							// 65.62, -3) gives (10.00, 66.12, -3.00) whatever the yaw.
							double distance = 0D;
							// Yaw is shifted by 90 degrees before the cosine and sine, the same
							// convention the DISARM spark placement uses.
							float yawRad = (float) Math.toRadians(entitypatch.getYRot() + 90F);
							double forwardX = eyePos.f_82479_ + Math.cos(yawRad) * distance;
							double forwardZ = eyePos.f_82481_ + Math.sin(yawRad) * distance;
							double forwardY = eyePos.f_82480_ + 0.5D;

							// Locale.ROOT keeps the decimal separator a period, so %.2f writes
							// 10.5 as 10.50 rather than in a locale-dependent form with a comma.
							String command = String.format(
									Locale.ROOT,
									"particlestorm add midevo:excalibur_ultimate_12 %.2f %.2f %.2f",
									forwardX, forwardY, forwardZ
							);
							// Dispatches the text through the server using the entity's command
							// source adjusted by m_81325_(4) and m_81324_. Nothing happens unless
							// the text names a registered command.
							livingEntity.m_9236_().m_7654_().m_129892_().m_230957_(
									livingEntity.m_20203_().m_81325_(4).m_81324_(),
									command
							);


							// The second command reuses the same coordinates, so both commands go
							// out in the same event call.
							command = String.format(
									Locale.ROOT,
									"particlestorm add midevo:excalibur_ultimate_23 %.2f %.2f %.2f",
									forwardX, forwardY, forwardZ
							);
							livingEntity.m_9236_().m_7654_().m_129892_().m_230957_(
									livingEntity.m_20203_().m_81325_(4).m_81324_(),
									command
							);

						}), AnimationEvent.Side.SERVER)}));

		// The butt parries pass 0.07f and 0.35f like the yamato parries. They allow movement from
		// 0.05 to 0.23, use a constant speed of 1.4f and add the common parry shake.
		BUTT_PARRY1 = builder.nextAccessor("biped/guard/butt_parry1", (accessor) ->
				(EFNGuardAnimation) (new EFNGuardAnimation(0.07f, 0.35f, accessor, Armatures.BIPED))
						.addProperty(AnimationProperty.ActionAnimationProperty.MOVE_TIME, TimePairList.create(new float[] {0.05f, 0.23f}))
						.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (staticAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1.4f)
						.addEvents(new AnimationEvent[]{AvalonEventUtils.simpleCameraShake(2, 6, 4.0F, 3.0F, 4.0F)}));
		// Identical to BUTT_PARRY1 apart from its key and clip.
		BUTT_PARRY2 = builder.nextAccessor("biped/guard/butt_parry2", (accessor) ->
				(EFNGuardAnimation) (new EFNGuardAnimation(0.07f, 0.35f, accessor, Armatures.BIPED))
						.addProperty(AnimationProperty.ActionAnimationProperty.MOVE_TIME, TimePairList.create(new float[] {0.05f, 0.23f}))
						.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (staticAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1.4f)
						.addEvents(new AnimationEvent[]{AvalonEventUtils.simpleCameraShake(2, 6, 4.0F, 3.0F, 4.0F)}));

		// Broken heart has a longer second value of 1.2F, allows movement from 0.05 to 1.1, uses a
		// constant speed of 1.8 and has no events.
		BROKEN_HEART = builder.nextAccessor("biped/guard/broken_heart", accessor -> (EFNGuardAnimation)
				(new EFNGuardAnimation(0.05f, 1.2F, accessor, Armatures.BIPED)
						.addProperty(AnimationProperty.ActionAnimationProperty.MOVE_TIME, TimePairList.create(new float[] {0.05f, 1.1f}))
				.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1.8f)));

		// MOONVEIL3 is the last step of the moonveil chain; the client plays SWORD_IN at 2.2
		// through the shared PLAY_SOUND source.
		MOONVEIL3 = builder.nextAccessor("biped/guard/moonveil_3", accessor -> (StunAnimation)
				(new StunAnimation(0.05f, Float.MAX_VALUE, accessor, Armatures.BIPED)
				.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (staticAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1f)
				.addEvents(AnimationEvent.InTimeEvent.create(2.2f, Animations.ReusableSources.PLAY_SOUND, AnimationEvent.Side.CLIENT).params(EpicFightSounds.SWORD_IN.get()))));
		// In the boss version the client plays SWORD_IN at 1.3 and 9.2. At 7.0 the server restarts
		// MOONVEIL_BOSS on the same entity with -3.0f, so the animation keeps cycling unless
		// something replaces it before 7.0.
		MOONVEIL_BOSS = builder.nextAccessor("biped/guard/moonveil_boss", accessor -> (StunAnimation)
				(new StunAnimation(0.05f, Float.MAX_VALUE, accessor, Armatures.BIPED)
						.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (staticAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1f)
						.addEvents(AnimationEvent.InTimeEvent.create(1.3f, Animations.ReusableSources.PLAY_SOUND, AnimationEvent.Side.CLIENT).params(EpicFightSounds.SWORD_IN.get()))
				.addEvents(AnimationEvent.InTimeEvent.create(9.2f, Animations.ReusableSources.PLAY_SOUND, AnimationEvent.Side.CLIENT).params(EpicFightSounds.SWORD_IN.get()))
						.addEvents(AnimationEvent.InTimeEvent.create(7.0f, (entitypatch, animation, params) -> entitypatch.playAnimationSynchronized(MOONVEIL_BOSS, -3.0f), AnimationEvent.Side.SERVER))
				));
		// The chain starts here: at 1.95 the server switches the entity to MOONVEIL2 with a second
		// argument of 0f.
		MOONVEIL1 = builder.nextAccessor("biped/guard/moonveil_1", accessor -> (StunAnimation)
				(new StunAnimation(0.05f, Float.MAX_VALUE, accessor, Armatures.BIPED)
						.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (staticAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1f)
						.addEvents(AnimationEvent.InTimeEvent.create(1.95f, (entitypatch, animation, params) -> entitypatch.playAnimationSynchronized(MOONVEIL2, 0f), AnimationEvent.Side.SERVER))));
		// MOVE_TIME from 0.05 to 0.05 is a zero-length window. The 4.95 event that starts
		// MOONVEIL3 with 0f, whatever the teleport result, is attached to MOONVEIL2, so it only
		// comes into play if MOONVEIL2 is still running then.
		MOONVEIL2 = builder.nextAccessor("biped/guard/moonveil_2", accessor -> (StunAnimation)
				(new StunAnimation(0.05f, Float.MAX_VALUE, accessor, Armatures.BIPED)
						.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (staticAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1f)
						.addProperty(AnimationProperty.ActionAnimationProperty.MOVE_TIME, TimePairList.create(new float[] {0.05f, 0.05f}))
						.addEvents(AnimationEvent.InTimeEvent.create(3f, (entitypatch, animation, params) -> {
							// At 3 only a ServerPlayer tries the dimension teleport; any other
							// entity skips it and continues toward the 4.95 event.
							Entity originalEntity = ((LivingEntityPatch<?>) entitypatch).getOriginal();
							if (originalEntity instanceof ServerPlayer serverPlayer) {
								// On success MOONVEIL3 starts at once with 1f. On failure nothing
								// happens here and playback continues toward the 4.95 event.
								boolean success = DimensionTeleportEvent.tryMoonveilTeleport(serverPlayer);
								if (success) entitypatch.playAnimationSynchronized(MOONVEIL3, 1f);
							}
						}, AnimationEvent.Side.SERVER))
						.addEvents(AnimationEvent.InTimeEvent.create(4.95f, (entitypatch, animation, params) -> entitypatch.playAnimationSynchronized(MOONVEIL3, 0f), AnimationEvent.Side.SERVER))));
		// The greatsword parries pass 0.25f, allow movement from 0.05 to 0.23, return a constant
		// 1f and add the common shake.
		GREATSWORD_PARRY1 = builder.nextAccessor("biped/guard/greatsword_parry1", (accessor) ->
				(EFNGuardAnimation) (new EFNGuardAnimation(0.07f, 0.25f, accessor, Armatures.BIPED))
						.addProperty(AnimationProperty.ActionAnimationProperty.MOVE_TIME, TimePairList.create(new float[] {0.05f, 0.23f}))
						.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (staticAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1f)
						.addEvents(new AnimationEvent[]{AvalonEventUtils.simpleCameraShake(2, 6, 4.0F, 3.0F, 4.0F)}));
		// Same values as GREATSWORD_PARRY1, with its own clip.
		GREATSWORD_PARRY2 = builder.nextAccessor("biped/guard/greatsword_parry2", (accessor) ->
				(EFNGuardAnimation) (new EFNGuardAnimation(0.07f, 0.25f, accessor, Armatures.BIPED))
						.addProperty(AnimationProperty.ActionAnimationProperty.MOVE_TIME, TimePairList.create(new float[] {0.05f, 0.23f}))
						.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (staticAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1f)
						.addEvents(new AnimationEvent[]{AvalonEventUtils.simpleCameraShake(2, 6, 4.0F, 3.0F, 4.0F)}));

		// Allows basic attacks from 0.0 to 1.0, the opposite of the false window on the boss flash
		// blocks.
		GREATSWORD_PARRY1_BOSS = builder.nextAccessor("biped/guard/greatsword_parry1_boss", (accessor) ->
				(GuardAnimation) (new GuardAnimation(0.05f, accessor, Armatures.BIPED))
						.newTimePair(0.0F, 1.0F).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, true));
		GREATSWORD_PARRY2_BOSS = builder.nextAccessor("biped/guard/greatsword_parry2_boss", (accessor) ->
				(GuardAnimation) (new GuardAnimation(0.05f, accessor, Armatures.BIPED))
						.newTimePair(0.0F, 1.0F).addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, true));

		// At 0.05 the server gives SIN_STUN_IMMUNITY for 100 ticks (5 seconds at 20 per second) to
		// any entity, and EFFECTSTUN for the same 100 ticks to non-players only. At 0.2 a
		// TACHI_SWING_5 sound plays at the entity, and at 1.0 sparks appear if the armature is
		// humanoid.
		DISARM = builder.nextAccessor("biped/guard/disarm", accessor -> (StunAnimation)
				(new StunAnimation(0.05f, Float.MAX_VALUE, accessor, Armatures.BIPED)
						.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (staticAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1f)
						.addEvents(AnimationEvent.InTimeEvent.create(0.05f, (entitypatch, animation, params) -> {
							((LivingEntity) entitypatch.getOriginal()).m_7292_(new MobEffectInstance(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get(), 100, 0));
							// Players get only the immunity; every other LivingEntity also gets
							// EFFECTSTUN.
							if (!((LivingEntity) entitypatch.getOriginal() instanceof Player)) {
								((LivingEntity) entitypatch.getOriginal()).m_7292_(new MobEffectInstance(ModEffect.EFFECTSTUN.get(), 100, 0));
							}
						}, AnimationEvent.Side.SERVER))
						.addEvents(AnimationEvent.InTimeEvent.create(1.0f, (entitypatch, animation, params) -> {
							// Entities whose armature is not a HumanoidArmature skip the sparks
							// entirely.
							if (entitypatch.getArmature() instanceof HumanoidArmature) {

								LivingEntity entity = (LivingEntity) entitypatch.getOriginal();
								// 计算前方单位向量
								float yawRad = (float) Math.toRadians(entitypatch.getYRot() + 90.0F);
								// Worked example: a getYRot of 0 gives a yawRad of 90 degrees, so
								// forward is (0, 1) and the left vector below is (1, 0).
								double forwardX = Math.cos(yawRad);
								double forwardZ = Math.sin(yawRad);

								// 计算正左方向量
								double leftX = forwardZ;  // 前方向量(x,z)的正左方=(z,-x)
								double leftZ = -forwardX;

								// 在角色后方偏侧设置粒子位置（根据角色朝向）
								double x = entity.m_20185_() - (forwardX * 4.0D ) - leftX * 2.3D;
								double z = entity.m_20189_() - (forwardZ * 4.0D ) - leftZ * 2.3D;
								double y = entity.m_20186_() +  0D ;

								// This cast holds because the event is registered for the SERVER
								// side only.
								ServerLevel serverLevel = (ServerLevel) entity.m_9236_();
								// Sends 16 sparks. Each spread argument is computed once per call
								// as (m_188500_() - 0.5) * 1.0, so all 16 particles share one
								// random spread triple.
								serverLevel.m_8767_(
										StarsParticleType.ALL_SPARK.get(),
										x, y, z,
										16,
										(serverLevel.f_46441_.m_188500_() - 0.5D) * 1.0D,
										(serverLevel.f_46441_.m_188500_() - 0.5D) * 1.0D,
										(serverLevel.f_46441_.m_188500_() - 0.5D) * 1.0D,
										0.1D
								);

							}
						}, AnimationEvent.Side.SERVER))
						.addEvents(AnimationEvent.InTimeEvent.create(0.2f, (entitypatch, animation, params) -> ((LivingEntity) entitypatch.getOriginal()).m_9236_().m_6263_(null, ((LivingEntity) entitypatch.getOriginal()).m_20185_(), ((LivingEntity) entitypatch.getOriginal()).m_20186_(),
								((LivingEntity) entitypatch.getOriginal()).m_20189_(), EFXSounds.TACHI_SWING_5.get(), SoundSource.PLAYERS, 1.0f, 1.0f), AnimationEvent.Side.SERVER))));


		// Knock flying uses a coordinate window from 0.2 to 2, with horizontal motion scaled down
		// to 0.4.
		KNOCK_SOMEONE_FLYING = builder.nextAccessor("biped/guard/knock_someone_flying", (accessor) ->
				(StunAnimation) (new StunAnimation(0.05f, Float.MAX_VALUE, accessor, Armatures.BIPED))
						.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (staticAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1f)
						.addProperty(AnimationProperty.ActionAnimationProperty.COORD_UPDATE_TIME, TimePairList.create(new float[] {0.2f, 2f}))
						.addProperty(AnimationProperty.ActionAnimationProperty.COORD_GET, (animation, entitypatch, coord, prevElapsedTime, elapsedTime) -> {
							Vec3f originalCoord = MoveCoordFunctions.MODEL_COORD.get(animation,entitypatch,coord,prevElapsedTime,elapsedTime);
							// (1.0, 0.5, 2.0) becomes (0.4, 0.5, 0.8), and y is unchanged.
							return new Vec3f(originalCoord.x*0.4f, originalCoord.y, originalCoord.z*0.4f);
						})
						.addEvents(AnimationEvent.InTimeEvent.create(0.05f, (entitypatch, animation, params) -> {
							((LivingEntity) entitypatch.getOriginal()).m_7292_(new MobEffectInstance(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get(), 166, 0));
							// The immunity and, for non-players, EFFECTSTUN both last 166 ticks,
							// which is 8.3 seconds.
							if (!((LivingEntity) entitypatch.getOriginal() instanceof Player)) {
								((LivingEntity) entitypatch.getOriginal()).m_7292_(new MobEffectInstance(ModEffect.EFFECTSTUN.get(), 166, 0));
							}
						}, AnimationEvent.Side.SERVER))
						.addEvents(AnimationEvent.InTimeEvent.create(0.2f, (entitypatch, animation, params) -> ((LivingEntity) entitypatch.getOriginal()).m_9236_().m_6263_(null, ((LivingEntity) entitypatch.getOriginal()).m_20185_(), ((LivingEntity) entitypatch.getOriginal()).m_20186_(),
								((LivingEntity) entitypatch.getOriginal()).m_20189_(), EFXSounds.TACHI_SWING_5.get(), SoundSource.PLAYERS, 1.0f, 1.0f), AnimationEvent.Side.SERVER)));

		// The short disarm has the same 0.2 sound event as DISARM but uses 60-tick effects (3
		// seconds) and has no spark event.
		DISARM_SHORT = builder.nextAccessor("biped/guard/disarm_short", accessor -> (StunAnimation)
				(new StunAnimation(0.05f, Float.MAX_VALUE, accessor, Armatures.BIPED)
						.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (staticAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1f)
						.addEvents(AnimationEvent.InTimeEvent.create(0.05f, (entitypatch, animation, params) -> {
							((LivingEntity) entitypatch.getOriginal()).m_7292_(new MobEffectInstance(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get(), 60, 0));
							if (!((LivingEntity) entitypatch.getOriginal() instanceof Player)) {
								((LivingEntity) entitypatch.getOriginal()).m_7292_(new MobEffectInstance(ModEffect.EFFECTSTUN.get(), 60, 0));
							}
						}, AnimationEvent.Side.SERVER))
						.addEvents(AnimationEvent.InTimeEvent.create(0.2f, (entitypatch, animation, params) -> ((LivingEntity) entitypatch.getOriginal()).m_9236_().m_6263_(null, ((LivingEntity) entitypatch.getOriginal()).m_20185_(), ((LivingEntity) entitypatch.getOriginal()).m_20186_(),
								((LivingEntity) entitypatch.getOriginal()).m_20189_(), EFXSounds.TACHI_SWING_5.get(), SoundSource.PLAYERS, 1.0f, 1.0f), AnimationEvent.Side.SERVER))));
		// The short knock has a longer coordinate window, from 0.2 to 3, with the same 0.4
		// horizontal scale.
		KNOCK_SOMEONE_FLYING_SHORT = builder.nextAccessor("biped/guard/knock_someone_flying_short", (accessor) ->
				(StunAnimation) (new StunAnimation(0.05f, Float.MAX_VALUE, accessor, Armatures.BIPED))
						.addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, (staticAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> 1f)
						.addProperty(AnimationProperty.ActionAnimationProperty.COORD_UPDATE_TIME, TimePairList.create(new float[] {0.2f, 3f}))
						.addProperty(AnimationProperty.ActionAnimationProperty.COORD_GET, (animation, entitypatch, coord, prevElapsedTime, elapsedTime) -> {
							Vec3f originalCoord = MoveCoordFunctions.MODEL_COORD.get(animation,entitypatch,coord,prevElapsedTime,elapsedTime);
							return new Vec3f(originalCoord.x*0.4f, originalCoord.y, originalCoord.z*0.4f);
						})
						.addEvents(AnimationEvent.InTimeEvent.create(0.05f, (entitypatch, animation, params) -> {
							((LivingEntity) entitypatch.getOriginal()).m_7292_(new MobEffectInstance(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get(), 75, 0));
							// Here the two durations differ: the immunity lasts 75 ticks, while
							// EFFECTSTUN on non-players lasts 80 ticks.
							if (!((LivingEntity) entitypatch.getOriginal() instanceof Player)) {
								((LivingEntity) entitypatch.getOriginal()).m_7292_(new MobEffectInstance(ModEffect.EFFECTSTUN.get(), 80, 0));
							}
						}, AnimationEvent.Side.SERVER))
						.addEvents(AnimationEvent.InTimeEvent.create(0.2f, (entitypatch, animation, params) -> ((LivingEntity) entitypatch.getOriginal()).m_9236_().m_6263_(null, ((LivingEntity) entitypatch.getOriginal()).m_20185_(), ((LivingEntity) entitypatch.getOriginal()).m_20186_(),
								((LivingEntity) entitypatch.getOriginal()).m_20189_(), EFXSounds.TACHI_SWING_5.get(), SoundSource.PLAYERS, 1.0f, 1.0f), AnimationEvent.Side.SERVER)));

	}


}
