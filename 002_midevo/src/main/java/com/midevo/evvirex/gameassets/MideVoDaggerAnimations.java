/*
 * Registers dagger and dual-blade skill animations with an Epic Fight AnimationBuilder and stores
 * each returned accessor in a public static field that callers read to play it.
 * registerAllAnimations must run before any field is read, because every field stays null until
 * then. The eviscerate opener starts EVISCERATE_SECOND from a server event when its attack lands.
 * BLADE_RUSH_TRY receives the hit, execute and failed accessors as constructor arguments.
 * THROW_DAGGER_MIRROR_2 ends by starting AVATAR_OF_THE_END_2 from AvatarOfTheEndAnimations. Work
 * is split by side: chained starts and most effect grants run on the server, particles on the
 * client, and the camera lock on the local client.
 */
package com.midevo.evvirex.gameassets;

import com.asanginxst.epicfightx.client.particle.EFXParticles;
import com.asanginxst.epicfightx.client.sound.EFXSounds;
import com.asanginxst.epicfightx.gameassets.EFXColliders;
import com.asanginxst.epicfightx.utils.AnimationUtils;
import com.welrelio.invincible_dmc.utils.yamato.CameraLockUtil;
import com.midevo.evvirex.init.MideVoModMobEffects;
import com.guhao.stars.utils.dangerAnimSystem.AnimationEffectManager;
import com.p1nero.invincible.api.animation.types.MultiPhaseAttackAnimation;

import java.util.Set;
import java.util.function.Function;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import yesman.epicfight.api.animation.AnimationManager.AnimationAccessor;
import yesman.epicfight.api.animation.AnimationManager.AnimationBuilder;
import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.property.AnimationEvent.InTimeEvent;
import yesman.epicfight.api.animation.property.AnimationProperty.ActionAnimationProperty;
import yesman.epicfight.api.animation.property.AnimationProperty.AttackAnimationProperty;
import yesman.epicfight.api.animation.property.AnimationProperty.AttackPhaseProperty;
import yesman.epicfight.api.animation.property.AnimationProperty.StaticAnimationProperty;
import yesman.epicfight.api.animation.property.MoveCoordFunctions;
import yesman.epicfight.api.animation.types.ActionAnimation;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.animation.types.LongHitAnimation;
import yesman.epicfight.api.animation.types.grappling.GrapplingAttackAnimation;
import yesman.epicfight.api.animation.types.grappling.GrapplingTryAnimation;
import yesman.epicfight.api.utils.AttackResult;
import yesman.epicfight.api.utils.HitEntityList;
import yesman.epicfight.api.utils.TimePairList;
import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.gameasset.ColliderPreset;
import yesman.epicfight.gameasset.EpicFightSounds;
import yesman.epicfight.particle.EpicFightParticles;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.damagesource.ExtraDamageInstance;
import yesman.epicfight.world.damagesource.StunType;

/**
 * Holds only static state: the accessor fields below, each assigned once per call of
 * registerAllAnimations.
 */
public class MideVoDaggerAnimations {

    /**
     * Set last among the eviscerate entries; within this class it is started only from
     * EVISCERATE_FIRST's success branch.
     */
    public static AnimationAccessor<AttackAnimation> EVISCERATE_SECOND;
    public static AnimationAccessor<AttackAnimation> EVISCERATE_FIRST;
    /**
     * Both YUAN_LING variants load the same eviscerate_first animation data as EVISCERATE_FIRST
     * but add a collider, the camera lock, afterimage and effect events; the _BOSS one differs
     * only in source tag, basis speed and play speed modifier.
     */
    public static AnimationAccessor<AttackAnimation> EVISCERATE_FIRST_YUAN_LING;
    public static AnimationAccessor<AttackAnimation> EVISCERATE_FIRST_YUAN_LING_BOSS;

    /**
     * BLADE_RUSH_TRY is built with the other three blade rush accessors passed into its
     * constructor.
     */
    public static AnimationAccessor<GrapplingAttackAnimation> BLADE_RUSH_EXECUTE_BIPED;
    public static AnimationAccessor<GrapplingTryAnimation> BLADE_RUSH_TRY;
    public static AnimationAccessor<ActionAnimation> BLADE_RUSH_FAILED;
    public static AnimationAccessor<LongHitAnimation> BLADE_RUSH_HIT;

    /**
     * Three throws on joints toolR, toolL and toolR; only the third hands off to another
     * animation.
     */
    public static AnimationAccessor<MultiPhaseAttackAnimation> THROW_DAGGER;
    public static AnimationAccessor<MultiPhaseAttackAnimation> THROW_DAGGER_MIRROR;
    public static AnimationAccessor<MultiPhaseAttackAnimation> THROW_DAGGER_MIRROR_2;

    /**
     * Call once with the builder before any field here is used. Each nextAccessor call pairs a
     * registry path with a factory that builds the animation, and the returned accessor goes into
     * the matching static field. Several entries pass setResourceLocation a path different from
     * their registry path, so two registry names can share one animation file, as the eviscerate
     * variants do.
     */
    public static void registerAllAnimations(AnimationBuilder builder) {

        // The floats follow the AttackAnimation layout: 0.2 transition, then antic 0.1, pre-delay
        // 0.15, contact 0.25 and recovery 0.4, so the SWORD_DUAL_AUTO collider on the root joint
        // hits between 0.15 and 0.25. Damage is multiplied by 1.6 and armor negation raised by 40.
        // COORD_SET_BEGIN is null and each tick traces the target's location and rotation, with
        // delta movement removed. The time pair 0 to 0.25 swaps ATTACK_RESULT for a function that
        // answers BLOCKED to every damage source, so incoming hits are blocked through the whole
        // strike.
        EVISCERATE_FIRST_YUAN_LING = builder.nextAccessor("biped/skill/eviscerate_first_yuan_ling", (accessor) ->
                new AttackAnimation(0.2F,0.1F, 0.15F, 0.25F, 0.4F,
                        MideVoColliderPreset.SWORD_DUAL_AUTO,  Armatures.BIPED.get().rootJoint, accessor, Armatures.BIPED)
                        .addProperty(AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.2f))
                        .addProperty(AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.6f))
                        .addProperty(AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(40f))
                        .addProperty(AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                        .addProperty(AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                        .addProperty(AttackPhaseProperty.HIT_SOUND, EpicFightSounds.EVISCERATE.get())
                        .addProperty(AttackPhaseProperty.PARTICLE, EFXParticles.HIT_PARTICLE_1)
                        .addProperty(AttackPhaseProperty.SOURCE_TAG, Set.of(EpicFightDamageTypeTags.BYPASS_DODGE, EpicFightDamageTypeTags.GUARD_PUNCTURE))
                        .addProperty(AttackPhaseProperty.HIT_PRIORITY, HitEntityList.Priority.TARGET)
                        .addProperty(ActionAnimationProperty.REMOVE_DELTA_MOVEMENT, true)
                        .addProperty(ActionAnimationProperty.COORD_SET_BEGIN, null)
                        .addProperty(ActionAnimationProperty.COORD_SET_TICK, MoveCoordFunctions.TRACE_TARGET_LOCATION_ROTATION)
                        .addProperty(ActionAnimationProperty.ENTITY_YROT_PROVIDER, MoveCoordFunctions.LOOK_DEST)
                        .addProperty(StaticAnimationProperty.PLAY_SPEED_MODIFIER, (dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> {
                            // This returns a constant 1 and ignores speed and prevElapsedTime, so
                            // attack speed never scales this animation's playback.
                            return 1F;
                        })
                        .addProperty(AttackAnimationProperty.BASIS_ATTACK_SPEED, 2.4f)
                        .addEvents(
                                StaticAnimationProperty.ON_BEGIN_EVENTS, AnimationEvent.SimpleEvent.create((livingEntityPatch, assetAccessor, animationParameters) -> {
                                    // The lock starts only on the local client, and the matching
                                    // end in ON_END_EVENTS runs only there too. So endLockOn
                                    // runs only where startLockOn did.
                                    CameraLockUtil.startLockOn();
                                }, AnimationEvent.Side.LOCAL_CLIENT)
                        )
                        .addEvents(
                                ActionAnimationProperty.ON_END_EVENTS, AnimationEvent.SimpleEvent.create((livingEntityPatch, staticAnimation, objects) -> {
                                    // Releases the lock that ON_BEGIN_EVENTS started; removing one
                                    // of the pair without the other would leave the camera locked
                                    // or release a lock that never began.
                                    CameraLockUtil.endLockOn();
                                }, AnimationEvent.Side.LOCAL_CLIENT)
                        )
                        .addEvents(AnimationEvent.InTimeEvent.create(0.1f, ((livingEntityPatch, dynamicAnimation, objects) -> {
                                // Both 0.1-second events fire at the same moment on different
                                // sides: this CLIENT one spawns WHITE_AFTERIMAGE at coordinates
                                // from m_20185_, m_20186_ and m_20189_, while the SERVER one below
                                // passes a CRITICAL_EYE instance lasting 4 ticks at amplifier 9 to
                                // m_7292_.
                                LivingEntity livingEntity = livingEntityPatch.getOriginal();
                                // the afterimage particle receives the entity id as the raw bits of its x speed
                                livingEntity.m_9236_().m_7106_(EpicFightParticles.WHITE_AFTERIMAGE.get(), livingEntity.m_20185_(), livingEntity.m_20186_(), livingEntity.m_20189_(), Double.longBitsToDouble(livingEntity.m_19879_()), 0.0D, 0.0D);
                                double x = livingEntity.m_20185_();
                                double y = livingEntity.m_20186_() + 0.0D;
                                double z = livingEntity.m_20189_();
                        }), AnimationEvent.Side.CLIENT),
                                AnimationEvent.InTimeEvent.create(0.1f, ((livingEntityPatch, dynamicAnimation, objects) -> {
                                        ((LivingEntity)livingEntityPatch.getOriginal()).m_7292_(new MobEffectInstance(MideVoModMobEffects.CRITICAL_EYE.get(), 4, 9));
                                }), AnimationEvent.Side.SERVER)
                        )
                        .newTimePair(0.0F, 0.25F)
                        .addStateRemoveOld(EntityState.ATTACK_RESULT, (Function<DamageSource, AttackResult.ResultType>) damageSource -> AttackResult.ResultType.BLOCKED)
                        .setResourceLocation("epicfightx", "biped/skill/eviscerate_first")
            );
        // Same timings, collider, damage, movement, events and blocked window as the variant
        // above. The differences are the single BYPASS_GUARD_ONLY tag from AnimationEffectManager
        // instead of dodge bypass plus guard puncture, BASIS_ATTACK_SPEED 1.6 instead of 2.4, and
        // no PLAY_SPEED_MODIFIER.
        EVISCERATE_FIRST_YUAN_LING_BOSS = builder.nextAccessor("biped/skill/eviscerate_first_yuan_ling_boss", (accessor) ->
                new AttackAnimation(0.2F, 0.1F, 0.15F, 0.25F, 0.4F,
                        MideVoColliderPreset.SWORD_DUAL_AUTO, Armatures.BIPED.get().rootJoint, accessor, Armatures.BIPED)
                        .addProperty(AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.2f))
                        .addProperty(AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.6f))
                        .addProperty(AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(40f))
                        .addProperty(AttackPhaseProperty.STUN_TYPE, StunType.HOLD)
                        .addProperty(AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                        .addProperty(AttackPhaseProperty.HIT_SOUND, EpicFightSounds.EVISCERATE.get())
                        .addProperty(AttackPhaseProperty.PARTICLE, EFXParticles.HIT_PARTICLE_1)
                        .addProperty(AttackPhaseProperty.SOURCE_TAG, Set.of(AnimationEffectManager.BYPASS_GUARD_ONLY))
                        .addProperty(AttackPhaseProperty.HIT_PRIORITY, HitEntityList.Priority.TARGET)
                        .addProperty(ActionAnimationProperty.REMOVE_DELTA_MOVEMENT, true)
                        .addProperty(ActionAnimationProperty.COORD_SET_BEGIN, null)
                        .addProperty(ActionAnimationProperty.COORD_SET_TICK, MoveCoordFunctions.TRACE_TARGET_LOCATION_ROTATION)
                        .addProperty(ActionAnimationProperty.ENTITY_YROT_PROVIDER, MoveCoordFunctions.LOOK_DEST)
                        .addProperty(AttackAnimationProperty.BASIS_ATTACK_SPEED, 1.6f)
                        .addEvents(
                                StaticAnimationProperty.ON_BEGIN_EVENTS, AnimationEvent.SimpleEvent.create((livingEntityPatch, assetAccessor, animationParameters) -> {
                                    // Same LOCAL_CLIENT pairing as the first variant; endLockOn in
                                    // ON_END_EVENTS below is the matching release.
                                    CameraLockUtil.startLockOn();
                                }, AnimationEvent.Side.LOCAL_CLIENT)
                        )
                        .addEvents(
                                ActionAnimationProperty.ON_END_EVENTS, AnimationEvent.SimpleEvent.create((livingEntityPatch, staticAnimation, objects) -> {
                                    CameraLockUtil.endLockOn();
                                }, AnimationEvent.Side.LOCAL_CLIENT)
                        )
                        .addEvents(AnimationEvent.InTimeEvent.create(0.1f, ((livingEntityPatch, dynamicAnimation, objects) -> {
                                // Same client afterimage at 0.1 and server CRITICAL_EYE at 0.1 as
                                // the first variant, so the two variants differ in tags and speed
                                // but not in effects.
                                LivingEntity livingEntity = livingEntityPatch.getOriginal();
                                livingEntity.m_9236_().m_7106_(EpicFightParticles.WHITE_AFTERIMAGE.get(), livingEntity.m_20185_(), livingEntity.m_20186_(), livingEntity.m_20189_(), Double.longBitsToDouble(livingEntity.m_19879_()), 0.0D, 0.0D);
                                double x = livingEntity.m_20185_();
                                double y = livingEntity.m_20186_() + 0.0D;
                                double z = livingEntity.m_20189_();
                        }), AnimationEvent.Side.CLIENT),
                                AnimationEvent.InTimeEvent.create(0.1f, ((livingEntityPatch, dynamicAnimation, objects) -> {
                                        ((LivingEntity)livingEntityPatch.getOriginal()).m_7292_(new MobEffectInstance(MideVoModMobEffects.CRITICAL_EYE.get(), 4, 9));
                                }), AnimationEvent.Side.SERVER)
                        )
                        .newTimePair(0.0F, 0.25F)
                        .addStateRemoveOld(EntityState.ATTACK_RESULT, (Function<DamageSource, AttackResult.ResultType>) damageSource -> AttackResult.ResultType.BLOCKED)
                        .setResourceLocation("epicfightx", "biped/skill/eviscerate_first")
        );
        // MultiPhaseAttackAnimation is built with the same argument shape as the AttackAnimation
        // entries: timings 0.05, 0.0, 0.25, 0.42 and 1.5, with the BATTOJUTSU_DASH collider on
        // joint toolR. Damage is scaled by 0.6 with 10 added armor negation and a LONG stun, and
        // of the three throws only this one tags its source with BYPASS_DODGE. Movement is set
        // once at begin by RAW_COORD, with no per-tick setter. From 0 to 0.42, the same value as
        // the fourth timing, CAN_BASIC_ATTACK is false.
        THROW_DAGGER = builder.nextAccessor("biped/dagger/throw_dagger", (accessor) ->
                new MultiPhaseAttackAnimation(0.05F, 0.0F, 0.25F, 0.42F, 1.5F, EFXColliders.BATTOJUTSU_DASH, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED)
                        .addProperty(AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F))
                        .addProperty(AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.6F))
                        .addProperty(AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(10.0F))
                        .addProperty(AttackPhaseProperty.STUN_TYPE, StunType.LONG)
                        .addProperty(AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                        .addProperty(AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get())
                        .addProperty(AttackPhaseProperty.PARTICLE, EFXParticles.HIT_PARTICLE_1)
                        .addProperty(AttackPhaseProperty.SOURCE_TAG, Set.of(EpicFightDamageTypeTags.BYPASS_DODGE))
                        .addProperty(AttackAnimationProperty.EXTRA_COLLIDERS, 5)
                        .addProperty(ActionAnimationProperty.COORD_SET_BEGIN, MoveCoordFunctions.RAW_COORD)
                        .addProperty(ActionAnimationProperty.COORD_SET_TICK, null)
                        .addEvents(
                                AnimationEvent.InTimeEvent.create(0.1f, Animations.ReusableSources.PLAY_SOUND, AnimationEvent.Side.SERVER).params(EpicFightSounds.SWORD_IN.get()),
                                AnimationEvent.InTimeEvent.create(0.3f, ((livingEntityPatch, dynamicAnimation, objects) -> {
                                    // At 0.1 the server plays SWORD_IN through the reusable
                                    // PLAY_SOUND source, which takes the sound from params. At 0.3
                                    // this client event spawns the afterimage, then two
                                    // ParticleTypes particles at 1.0 above the m_20186_ value,
                                    // each with 0.005 as the first speed argument.
                                    LivingEntity livingEntity = livingEntityPatch.getOriginal();
                                    livingEntity.m_9236_().m_7106_(EpicFightParticles.WHITE_AFTERIMAGE.get(), livingEntity.m_20185_(), livingEntity.m_20186_(), livingEntity.m_20189_(), Double.longBitsToDouble(livingEntity.m_19879_()), 0.0D, 0.0D);
                                    double x = livingEntity.m_20185_();
                                    double y = livingEntity.m_20186_() + 1.0D;
                                    double z = livingEntity.m_20189_();
                                    livingEntity.m_9236_().m_7106_(ParticleTypes.f_123813_, x, y, z, 0.005, 0D, 0D);
                                    livingEntity.m_9236_().m_7106_(ParticleTypes.f_123747_, x, y, z, 0.005, 0D, 0D);
                                }), AnimationEvent.Side.CLIENT)
                        )
                        .addProperty(StaticAnimationProperty.PLAY_SPEED_MODIFIER, (dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> {
                            // A constant 1 means the 0.1 and 0.3 events and the 0 to 0.42 lock are
                            // reached at the same pace whatever the attack speed.
                            return 1F;
                        })
                        .newTimePair(0.0F, 0.42F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
        );
        // Repeats THROW_DAGGER on joint toolL, with later timings 0.35 and 0.59 and a
        // CAN_BASIC_ATTACK lock from 0 to 0.6. It sets no SOURCE_TAG, so it adds no BYPASS_DODGE
        // tag.
        THROW_DAGGER_MIRROR = builder.nextAccessor("biped/dagger/throw_dagger_mirror", (accessor) ->
                new MultiPhaseAttackAnimation(0.05F, 0.0F, 0.35F, 0.59F, 1.5F, EFXColliders.BATTOJUTSU_DASH, Armatures.BIPED.get().toolL, accessor, Armatures.BIPED)
                        .addProperty(AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F))
                        .addProperty(AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.6F))
                        .addProperty(AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(10.0F))
                        .addProperty(AttackPhaseProperty.STUN_TYPE, StunType.LONG)
                        .addProperty(AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                        .addProperty(AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get())
                        .addProperty(AttackPhaseProperty.PARTICLE, EFXParticles.HIT_PARTICLE_1)
                        .addProperty(AttackAnimationProperty.EXTRA_COLLIDERS, 5)
                        .addProperty(ActionAnimationProperty.COORD_SET_BEGIN, MoveCoordFunctions.RAW_COORD)
                        .addProperty(ActionAnimationProperty.COORD_SET_TICK, null)
                        .addEvents(
                                AnimationEvent.InTimeEvent.create(0.1f, Animations.ReusableSources.PLAY_SOUND, AnimationEvent.Side.SERVER).params(EpicFightSounds.SWORD_IN.get()),
                                AnimationEvent.InTimeEvent.create(0.3f, ((livingEntityPatch, dynamicAnimation, objects) -> {
                                    // Same afterimage and particle burst at 0.3 as THROW_DAGGER.
                                    // With the 0.35 pre-delay here, it plays just before the
                                    // contact window opens rather than inside it as in the first
                                    // throw.
                                    LivingEntity livingEntity = livingEntityPatch.getOriginal();
                                    livingEntity.m_9236_().m_7106_(EpicFightParticles.WHITE_AFTERIMAGE.get(), livingEntity.m_20185_(), livingEntity.m_20186_(), livingEntity.m_20189_(), Double.longBitsToDouble(livingEntity.m_19879_()), 0.0D, 0.0D);
                                    double x = livingEntity.m_20185_();
                                    double y = livingEntity.m_20186_() + 1.0D;
                                    double z = livingEntity.m_20189_();
                                    livingEntity.m_9236_().m_7106_(ParticleTypes.f_123813_, x, y, z, 0.005, 0D, 0D);
                                    livingEntity.m_9236_().m_7106_(ParticleTypes.f_123747_, x, y, z, 0.005, 0D, 0D);
                                }), AnimationEvent.Side.CLIENT)
                        )
                        .addProperty(StaticAnimationProperty.PLAY_SPEED_MODIFIER, (dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> {
                            // Same constant rate as the other throws, so the sound and particle
                            // times stay fixed.
                            return 1F;
                        })
                        .newTimePair(0.0F, 0.6F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
        );
        // Uses the mirror timings on joint toolR. The CAN_BASIC_ATTACK lock runs from 0 to 1, so
        // it still covers the hand-off event at 0.8 below.
        THROW_DAGGER_MIRROR_2 = builder.nextAccessor("biped/dagger/throw_dagger_mirror_2", (accessor) ->
                new MultiPhaseAttackAnimation(0.05F, 0.0F, 0.35F, 0.59F, 1.5F, EFXColliders.BATTOJUTSU_DASH, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED)
                        .addProperty(AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.adder(1.0F))
                        .addProperty(AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(0.6F))
                        .addProperty(AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(10.0F))
                        .addProperty(AttackPhaseProperty.STUN_TYPE, StunType.LONG)
                        .addProperty(AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                        .addProperty(AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_SHARP.get())
                        .addProperty(AttackPhaseProperty.PARTICLE, EFXParticles.HIT_PARTICLE_1)
                        .addProperty(AttackAnimationProperty.EXTRA_COLLIDERS, 5)
                        .addProperty(ActionAnimationProperty.COORD_SET_BEGIN, MoveCoordFunctions.RAW_COORD)
                        .addProperty(ActionAnimationProperty.COORD_SET_TICK, null)
                        .addEvents(
                                AnimationEvent.InTimeEvent.create(0.1f, Animations.ReusableSources.PLAY_SOUND, AnimationEvent.Side.SERVER).params(EpicFightSounds.SWORD_IN.get()),
                                AnimationEvent.InTimeEvent.create(0.3f, ((livingEntityPatch, dynamicAnimation, objects) -> {
                                    // Same sound at 0.1 and client afterimage and particles at 0.3
                                    // as the other two throws; only the server event at 0.8 is
                                    // new.
                                    LivingEntity livingEntity = livingEntityPatch.getOriginal();
                                    livingEntity.m_9236_().m_7106_(EpicFightParticles.WHITE_AFTERIMAGE.get(), livingEntity.m_20185_(), livingEntity.m_20186_(), livingEntity.m_20189_(), Double.longBitsToDouble(livingEntity.m_19879_()), 0.0D, 0.0D);
                                    double x = livingEntity.m_20185_();
                                    double y = livingEntity.m_20186_() + 1.0D;
                                    double z = livingEntity.m_20189_();
                                    livingEntity.m_9236_().m_7106_(ParticleTypes.f_123813_, x, y, z, 0.005, 0D, 0D);
                                    livingEntity.m_9236_().m_7106_(ParticleTypes.f_123747_, x, y, z, 0.005, 0D, 0D);
                                }), AnimationEvent.Side.CLIENT),
                                AnimationEvent.InTimeEvent.create(0.8f,(entityPatch, self, params) -> {
                                    ((LivingEntity) entityPatch.getOriginal()).m_8061_(EquipmentSlot.OFFHAND, ItemStack.f_41583_);
                                    ((LivingEntity) entityPatch.getOriginal()).m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
                                    // At 0.8 the server first passes both hand slots with
                                    // ItemStack.f_41583_ to m_8061_, then starts
                                    // AVATAR_OF_THE_END_2 with a 0.0 transition.
                                    // playAnimationSynchronized is the synchronized play call, so
                                    // the switch runs on the server and is not started only
                                    // locally.
                                    entityPatch.playAnimationSynchronized(AvatarOfTheEndAnimations.AVATAR_OF_THE_END_2, 0.0f);
                                },AnimationEvent.Side.SERVER)
                        )
                        .addProperty(StaticAnimationProperty.PLAY_SPEED_MODIFIER, (dynamicAnimation, livingEntityPatch, speed, prevElapsedTime, elapsedTime) -> {
                            return 1F;
                        })
                        .newTimePair(0.0F, 1F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
        );
        // The plain opener passes null as its collider and toolR as its joint. It multiplies
        // damage by 1.4, adds no armor negation and uses a LONG stun. COORD_SET_TICK traces the
        // target and LOOK_DEST turns the body toward the destination. During 0 to 0.3 every
        // incoming damage source resolves to BLOCKED, and that window ends exactly when the
        // follow-up check below fires.
        EVISCERATE_FIRST = builder.nextAccessor("biped/skill/eviscerate_first",
                accessor -> (new AttackAnimation
                        (0.2F, 0.1F, 0.15F, 0.25F, 0.4F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED)
                        .addProperty(AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.4f))
                        .addProperty(AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(0.0f))
                        .addProperty(AttackPhaseProperty.STUN_TYPE, StunType.LONG)
                        .addProperty(AttackAnimationProperty.BASIS_ATTACK_SPEED, 2.4F)
                        .addProperty(ActionAnimationProperty.COORD_SET_BEGIN, null)
                        .addProperty(ActionAnimationProperty.COORD_SET_TICK, MoveCoordFunctions.TRACE_TARGET_LOCATION_ROTATION)
                        .newTimePair(0.0F, 0.3F)
                        .addStateRemoveOld(EntityState.ATTACK_RESULT, (Function<DamageSource, AttackResult.ResultType>) (damageSource) -> AttackResult.ResultType.BLOCKED)
                        .addProperty(ActionAnimationProperty.ENTITY_YROT_PROVIDER, MoveCoordFunctions.LOOK_DEST)
                        .addEvents(AnimationEvent.InTimeEvent.create
                                (0.3f, (entitypatch, animation, params) -> {
                                    // At 0.3, after the 0.25 contact time has passed, the server
                                    // checks isLastAttackSuccess. Only when it is true does it
                                    // pass a CRITICAL_EYE instance of 4 ticks at amplifier 9 to
                                    // m_7292_ and start EVISCERATE_SECOND with a 0.1 transition.
                                    // On a miss, this animation plays on without a second strike.
                                    if (entitypatch.isLastAttackSuccess()) {
                                        ((LivingEntity)entitypatch.getOriginal()).m_7292_(new MobEffectInstance(MideVoModMobEffects.CRITICAL_EYE.get(), 4, 9));
                                        // EVISCERATE_SECOND is read when this event fires, not
                                        // when the factory is built, so it is assigned later in
                                        // this method without harm once registration has finished.
                                        entitypatch.playAnimationSynchronized(EVISCERATE_SECOND, 0.1f);
                                    }
                                }, AnimationEvent.Side.SERVER))).setResourceLocation("epicfightx", "biped/skill/eviscerate_first"));

        // A short, fast strike: 0.05 transition with contact between 0.05 and 0.1, damage
        // multiplied by 1.8 and 20 added armor negation, with the eviscerate hit sound and
        // HIT_PARTICLE_1. Its blocked window runs from 0 to 1.1, and FIXED_MOVE_DISTANCE is true.
        // WHOOSH_3 plays on the server at 0.05 as contact begins. Play speed comes from
        // AnimationUtils.ATTACK_SPEED_DAGGER, not the constant 1 of the YUAN_LING variant.
        EVISCERATE_SECOND = builder.nextAccessor("biped/skill/eviscerate_second",
                accessor -> (new AttackAnimation
                        (0.05f, 0.0F, 0.05F, 0.1F, 0.25F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED)
                        .addProperty(AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                        .addProperty(AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.8f))
                        .addProperty(AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(20.0f))
                        .addProperty(AttackPhaseProperty.HIT_SOUND, EpicFightSounds.EVISCERATE.get())
                        .addProperty(AttackPhaseProperty.PARTICLE, EFXParticles.HIT_PARTICLE_1)
                        .newTimePair(0.0F, 1.1F)
                        .addStateRemoveOld(EntityState.ATTACK_RESULT, (Function<DamageSource, AttackResult.ResultType>) (damageSource) -> AttackResult.ResultType.BLOCKED)
                        .addProperty(AttackAnimationProperty.FIXED_MOVE_DISTANCE, true)
                        .addEvents(AnimationEvent.InTimeEvent.create
                                (0.05f, (entityPatch, self, params) -> entityPatch.playSound(EFXSounds.WHOOSH_3.get(), 0.1F, 0.0F, 0.0F), AnimationEvent.Side.SERVER))
                        .addProperty(StaticAnimationProperty.PLAY_SPEED_MODIFIER, AnimationUtils.ATTACK_SPEED_DAGGER)).
                setResourceLocation("epicfightx", "biped/skill/eviscerate_second"));

        // Built from a 0.5 transition and 1.5 as the second float, with no collider argument.
        // Damage is tripled, armor negation raised by 40, and sources bypass dodge and puncture
        // guards. Gravity is off from 0 to 1.25. Each timed event below first reads
        // getGrapplingTarget and does nothing when it is null.
        BLADE_RUSH_EXECUTE_BIPED = builder.nextAccessor("biped/skill/blade_rush_execute", (accessor) ->
                new GrapplingAttackAnimation(0.5f, 1.5f, accessor, Armatures.BIPED)
                        .addProperty(AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(3f))
                        .addProperty(AttackPhaseProperty.ARMOR_NEGATION_MODIFIER, ValueModifier.adder(40f))
                        .addProperty(AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                        .addProperty(AttackPhaseProperty.SOURCE_TAG, Set.of(EpicFightDamageTypeTags.BYPASS_DODGE, EpicFightDamageTypeTags.GUARD_PUNCTURE))
                        .addProperty(ActionAnimationProperty.NO_GRAVITY_TIME, TimePairList.create(0.00F,1.25F))
                        .addEvents(
                                InTimeEvent.create(0.05f, ((entitypatch, animation, params) -> {
                                    // At 0.05 on the server, with a grappled target present,
                                    // passes LETHAL for 20 ticks at amplifier 3 and CRITICAL_EYE
                                    // for 20 ticks at amplifier 9 to m_7292_. At twenty ticks per
                                    // second, both last one second.
                                    LivingEntity livingEntity = entitypatch.getGrapplingTarget();
                                    if (livingEntity != null) {
                                        ((LivingEntity)entitypatch.getOriginal()).m_7292_(new MobEffectInstance(MideVoModMobEffects.LETHAL.get(), 20, 3));
                                        ((LivingEntity)entitypatch.getOriginal()).m_7292_(new MobEffectInstance(MideVoModMobEffects.CRITICAL_EYE.get(), 20, 9));
                                    }
                                }), AnimationEvent.Side.SERVER),
                                InTimeEvent.create(0.1f, ((entitypatch, animation, params) -> {
                                    // At 0.1 this event runs on the client: with a target present,
                                    // it passes a 4-tick CRITICAL_EYE instance to m_7292_ on the
                                    // client's entity and plays BLADE_HIT with both float
                                    // arguments at 0.
                                    LivingEntity livingEntity = entitypatch.getGrapplingTarget();
                                    if (livingEntity != null) {
                                        ((LivingEntity)entitypatch.getOriginal()).m_7292_(new MobEffectInstance(MideVoModMobEffects.CRITICAL_EYE.get(), 4, 9));
                                        entitypatch.playSound(yesman.epicfight.gameasset.EpicFightSounds.BLADE_HIT.get(), 0.0F, 0.0F);

                                    }
                                }), AnimationEvent.Side.CLIENT),
                                InTimeEvent.create(0.3f, ((entitypatch, animation, params) -> {
                                    // A second BLADE_HIT at 0.3 on the client, again only while a
                                    // grappled target exists.
                                    LivingEntity livingEntity = entitypatch.getGrapplingTarget();
                                    if (livingEntity != null) {
                                        entitypatch.playSound(yesman.epicfight.gameasset.EpicFightSounds.BLADE_HIT.get(), 0.0F, 0.0F);
                                    }
                                }), AnimationEvent.Side.CLIENT)
                            )
                        .setResourceLocation("epicfightx", "biped/skill/blade_rush_execute"));

        // GrapplingTryAnimation receives BLADE_RUSH_HIT, BLADE_RUSH_EXECUTE_BIPED and
        // BLADE_RUSH_FAILED in that order, as the field values they hold when this factory runs.
        // It also gets the biped body collider on the root joint and timings 0.1, 0.0, 0.4, 0.4
        // and 0.45. Coordinates start from keyframe index 1, gravity is off between 0.15 and 0.35,
        // and the destination comes from SYNCHED_TARGET_ENTITY_LOCATION_VARIABLE.
        BLADE_RUSH_TRY = builder.nextAccessor("biped/skill/blade_rush_try", (accessor) ->
                new GrapplingTryAnimation(0.1F, 0.0F, 0.4F, 0.4F, 0.45F, ColliderPreset.BIPED_BODY_COLLIDER, Armatures.BIPED.get().rootJoint, accessor, BLADE_RUSH_HIT, BLADE_RUSH_EXECUTE_BIPED, BLADE_RUSH_FAILED, Armatures.BIPED)
                        .addProperty(ActionAnimationProperty.COORD_START_KEYFRAME_INDEX, 1)
                        .addProperty(ActionAnimationProperty.NO_GRAVITY_TIME, TimePairList.create(0.15F, 0.35F))
                        .addProperty(ActionAnimationProperty.DEST_LOCATION_PROVIDER, MoveCoordFunctions.SYNCHED_TARGET_ENTITY_LOCATION_VARIABLE)
                        .setResourceLocation("epicfightx", "biped/skill/blade_rush_try"));

        // Transition 0.0 with 0.85 as the second float. MOVE_VERTICAL is true, and the
        // NO_GRAVITY_TIME pair 0 to 0 spans no time, so no part of the animation turns gravity
        // off.
        BLADE_RUSH_FAILED = builder.nextAccessor("biped/skill/blade_rush_failed", (accessor) ->
                new ActionAnimation(0.0F, 0.85F, accessor, Armatures.BIPED)
                        .addProperty(ActionAnimationProperty.MOVE_VERTICAL, true)
                        .addProperty(ActionAnimationProperty.NO_GRAVITY_TIME, TimePairList.create(0.0F, 0.0F))
                        .setResourceLocation("epicfightx", "biped/skill/blade_rush_failed"));

        // A LongHitAnimation with a 0.1 transition and IS_DEATH_ANIMATION set, loaded from the
        // interact folder rather than the skill folder used by the other blade rush entries.
        BLADE_RUSH_HIT = builder.nextAccessor("biped/interact/blade_rush_hit", (accessor) ->
                new LongHitAnimation(0.1F, accessor, Armatures.BIPED)
                        .addProperty(ActionAnimationProperty.IS_DEATH_ANIMATION, true)
                        .setResourceLocation("epicfightx", "biped/interact/blade_rush_hit"));
    }
}
