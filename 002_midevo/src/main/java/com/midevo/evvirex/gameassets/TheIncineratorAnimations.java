/*
 * Defines Epic Fight combat animations, each with hit timing, damage modifiers, blocked-state
 * windows and timed events that play sounds, spawn entities, apply mob effects, send particle
 * commands or draw client particles. registerAllAnimations fills every public accessor field
 * through builder.nextAccessor, and the fields stay null until it runs. Some entries reuse another
 * entry's animation data via setResourceLocation and change only tags, trails or follow-ups.
 * Events pick a side and often test m_5776_ again, so particle loops stay in ClientLevel code
 * while spawns and effects run on the other side. Helpers at the end scatter fist entities and
 * emit startup flames.
 */
package com.midevo.evvirex.gameassets;

import com.asanginxst.epicfightx.client.sound.EFXSounds;
import com.midevo.evvirex.client.effek.SoulFlameBurstEffek;
import com.midevo.evvirex.init.MideVoModMobEffects;
import com.midevo.evvirex.init.MideVoParticle;
import com.midevo.evvirex.init.MideVoSoundInit;
import com.midevo.littlesun.entity.GoldenFlameGreatsword.EntityGoldenFlameGreatsword;
import com.midevo.littlesun.entity.GoldenFlameGreatswordFinish.EntityGoldenFlameGreatswordFinish;
import com.midevo.littlesun.entity.TheIncineratorFist.TheIncineratorFist1p1;
import com.midevo.littlesun.entity.TheIncineratorFist.TheIncineratorFist1p2;
import com.midevo.littlesun.entity.TheIncineratorFist.TheIncineratorFist2p2;
import com.midevo.littlesun.entity.ai.golden_flame.GoldenFlameAI;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;
import com.midevo.littlesun.skill.DOTESkills;
import com.guhao.stars.efmex.StarAnimations;
import com.guhao.stars.regirster.StarsParticleType;
import com.hm.efn.EFNClientConfig;
import com.hm.efn.client.effek.BurstEffek;
import com.hm.efn.client.effek.ChargingEffek;
import com.hm.efn.client.effek.Flame2Effek;
import com.hm.efn.client.sound.EFNSounds;
import com.hm.efn.gameasset.EFNAnimations;
import com.hm.efn.gameasset.animations.EFNGreatSwordAnimations;
import com.hm.efn.registries.EFNMobEffectRegistry;
import com.hm.efn.util.EffekUnits;
import com.merlin204.avalon.epicfight.animations.AvalonAttackAnimation;
import com.merlin204.avalon.util.AvalonAnimationUtils;
import com.merlin204.avalon.util.AvalonEventUtils;

import java.util.Locale;
import java.util.Random;
import java.util.Set;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.Pose;
import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.animation.property.MoveCoordFunctions;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.BasicAttackAnimation;
import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.utils.TimePairList;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.api.utils.math.ValueModifier;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.gameasset.EpicFightSounds;
import yesman.epicfight.particle.EpicFightParticles;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataManager;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.damagesource.ExtraDamageInstance;
import yesman.epicfight.world.damagesource.StunType;

/**
 * Holds one AnimationAccessor field per registered animation, plus the cinder trail constants. In
 * the shown code every accessor field is assigned only inside registerAllAnimations, so each one
 * reads as null before that method has run. The three static helpers at the bottom are called from
 * timed events: the two summon helpers from the fist animations, and the startup-flame helper from
 * the five-hit combo.
 */
public class TheIncineratorAnimations {
    /**
     * Appears once in CINDER_SOUL_FIRE_TRAIL_END, as the argument of the outer m_82490_ call,
     * where it scales the trail length measured from the start point.
     */
    private static final double CINDER_SOUL_FIRE_RANGE_MULTIPLIER = 2.0D;
    /**
     * Start offset handed to AvalonEventUtils.particleTrail beside InteractionHand.MAIN_HAND, so
     * it is read against the main hand and not against world coordinates. The rising-strike boss
     * trail and all four cinder combo trails use it together with CINDER_SOUL_FIRE_TRAIL_END.
     * Changing it moves both ends, because the end point is computed from it.
     */
    private static final Vec3 CINDER_SOUL_FIRE_TRAIL_START = new Vec3(0.0D, 0.0D, -0.1D);
    /**
     * This field must stay declared after CINDER_SOUL_FIRE_TRAIL_START, because static fields
     * initialise in textual order and naming a later field by simple name here would not compile.
     * Worked through as the comment above describes: (0, -0.24, -1.25) minus the start gives (0,
     * -0.24, -1.15). Doubling gives (0, -0.48, -2.3), and adding the start back gives an end of
     * (0, -0.48, -2.4).
     */
    private static final Vec3 CINDER_SOUL_FIRE_TRAIL_END = CINDER_SOUL_FIRE_TRAIL_START
            .m_82549_(new Vec3(0.0D, -0.24D, -1.25D)
                    .m_82546_(CINDER_SOUL_FIRE_TRAIL_START)
                    .m_82490_(CINDER_SOUL_FIRE_RANGE_MULTIPLIER));
    /**
     * First stage of the chop chain. Its own event at 2.27 decides what plays next. Patches that
     * are not a PlayerPatch go on to DOWNWARD_CHOP2. Player patches gain stun immunity and then go
     * to StarAnimations.THE_INCINERATOR_SWEEP.
     */
    public static AnimationManager.AnimationAccessor<AttackAnimation> DOWNWARD_CHOP1;
    /**
     * Plays the downward_chop1 animation data through setResourceLocation. It adds a flame trail,
     * and at 2.27 it sends every user, player or not, on to StarAnimations.THE_INCINERATOR_SWEEP.
     */
    public static AnimationManager.AnimationAccessor<AttackAnimation> DOWNWARD_CHOP1_SWEEP;
    /**
     * In the shown code this is reached only from DOWNWARD_CHOP1, and only for non-player patches.
     * It has no follow-up event of its own.
     */
    public static AnimationManager.AnimationAccessor<AttackAnimation> DOWNWARD_CHOP2;
    /**
     * Built as an AvalonAttackAnimation with an AvalonPhase, not as a plain AttackAnimation. It
     * summons an EntityGoldenFlameGreatsword early in the swing.
     */
    public static AnimationManager.AnimationAccessor<AvalonAttackAnimation> GOLDEN_FLAME_SKILL;
    /**
     * Matches GOLDEN_FLAME_SKILL event for event. It adds GUARD_PUNCTURE and swaps the swing
     * sound. No setResourceLocation is applied, so it keeps its own resource path.
     */
    public static AnimationManager.AnimationAccessor<AvalonAttackAnimation> GOLDEN_FLAME_SKILL_BOSS;
    /**
     * The three fist animations all hit through the rootJoint with a fist collider preset and +100
     * armour negation. They differ in length, in how many fist entities they summon and in which
     * fist classes they spawn.
     */
    public static AnimationManager.AnimationAccessor<AttackAnimation> THE_INCINERATOR_FIST0;
    public static AnimationManager.AnimationAccessor<AttackAnimation> THE_INCINERATOR_FIST1;
    public static AnimationManager.AnimationAccessor<AttackAnimation> THE_INCINERATOR_FIST2;
    /**
     * The only entry built as a plain StaticAnimation. It has no properties, events or state
     * windows attached, and nothing in this class plays it.
     */
    public static AnimationManager.AnimationAccessor<StaticAnimation> SOUL_FLAME_IDLE;
    /**
     * AUTO1 to AUTO5 are BasicAttackAnimation instances with a null collider on toolR and a basis
     * attack speed of 0.85. None of them sets damage, stun or sound properties here.
     */
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> SOUL_FLAME_AUTO1;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> SOUL_FLAME_AUTO2;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> SOUL_FLAME_AUTO3;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> SOUL_FLAME_AUTO4;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> SOUL_FLAME_AUTO5;
    /**
     * AUTO6 and AUTO7 are AttackAnimation instances. Unlike AUTO1 to AUTO5, they carry damage and
     * stun modifiers, a no-gravity window, camera shake and a ground split, and their basis speed
     * is 1.0.
     */
    public static AnimationManager.AnimationAccessor<AttackAnimation> SOUL_FLAME_AUTO6;
    public static AnimationManager.AnimationAccessor<AttackAnimation> SOUL_FLAME_AUTO7;
    /**
     * Five-phase combo in which each phase gets its own damage, stun and sound settings by index.
     * The last phase moves the hit to the root joint with a dedicated collider.
     */
    public static AnimationManager.AnimationAccessor<AttackAnimation> CINDER_FIVE_HIT_COMBO;
    /**
     * SWITCH_TO and PLAYER_SWITCH_TO both reuse the CINDER_FIVE_HIT_COMBO collider. Only
     * PLAYER_SWITCH_TO inspects the player's weapon passive and may grant SOUL_IGNIS.
     */
    public static AnimationManager.AnimationAccessor<AttackAnimation> SWITCH_TO;
    public static AnimationManager.AnimationAccessor<AttackAnimation> PLAYER_SWITCH_TO;

    /**
     * Registered in this class but loaded from the efn namespace through setResourceLocation, so
     * its keyframes come from that resource and not from a midevo path.
     */
    public static AnimationManager.AnimationAccessor<AttackAnimation> NG_GREATSWORD_AIRSLASH;

    /**
     * The chop animations' follow-ups play StarAnimations.THE_INCINERATOR_SWEEP, which is a
     * separate accessor. Assigning this field does not change what they chain into.
     */
    public static AnimationManager.AnimationAccessor<AttackAnimation> THE_INCINERATOR_SWEEP;

    /**
     * Each _BOSS field pairs with the field above it and shares that field's animation data via
     * setResourceLocation. In the elbow pair, the boss copy only drops GUARD_PUNCTURE. In the
     * rising pair, the boss copy only adds a flame trail.
     */
    public static AnimationManager.AnimationAccessor<AttackAnimation> SOUL_FLAME_ELBOW_STRIKE;
    public static AnimationManager.AnimationAccessor<AttackAnimation> SOUL_FLAME_ELBOW_STRIKE_BOSS;
    public static AnimationManager.AnimationAccessor<AttackAnimation> SOUL_FLAME_RISING_STRIKE;
    public static AnimationManager.AnimationAccessor<AttackAnimation> SOUL_FLAME_RISING_STRIKE_BOSS;


    /**
     * Must run once, with the builder, before any accessor field is used. DOWNWARD_CHOP1's 2.27
     * event reads DOWNWARD_CHOP2 when the event fires, not when its lambda is created, so the
     * later assignment of DOWNWARD_CHOP2 is already in place by the time the chain plays.
     * InTimeEvent.create takes float times that line up with the constructor timings; for example,
     * the chop chain event at 2.27 matches DOWNWARD_CHOP1's fourth constructor value. The shake,
     * ground-split and trail helpers take whole numbers instead.
     */
    public static void registerAllAnimations(AnimationManager.AnimationBuilder builder) {
        // Sweep hit on the right tool joint with the DOWNWARD_CHOP collider. It carries both
        // BYPASS_DODGE and GUARD_PUNCTURE tags. Basic attacks stay blocked from 0 to 3.0, well
        // past the 1.09 fourth constructor value, so the recovery cannot be cut short by a basic
        // attack. The camera shake and the ground split are both keyed to 60 and start together;
        // moving one without the other separates the impact feedback.
        THE_INCINERATOR_SWEEP = builder.nextAccessor("biped/the_incinerator/the_incinerator_sweep",
                accessor -> new AttackAnimation(0.05F, 0.0F, 0.83F, 1.09F, 3.95F,
                        MideVoColliderPreset.DOWNWARD_CHOP, Armatures.BIPED.get().toolR,
                        accessor, Armatures.BIPED)
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE,
                                Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER,
                                ValueModifier.adder(2.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER,
                                ValueModifier.multiplier(2.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER,
                                ValueModifier.adder(25.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE,
                                StunType.HOLD)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SOURCE_TAG,
                                Set.of(EpicFightDamageTypeTags.BYPASS_DODGE, EpicFightDamageTypeTags.GUARD_PUNCTURE))
                        .addProperty(AnimationProperty.ActionAnimationProperty.STOP_MOVEMENT, true)
                        .newTimePair(0.0F, 3.0F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .addEvents(AvalonEventUtils.simpleCameraShake(60, 11, 7.0F, 3.0F, 7.0F))
                        .addEvents(BossAnimation.simpleGroundSplitVisual(60, 1.0D, 0.0D, 0.0D, 0.0D, 5.0F, true))
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED,
                                1.4F));
        // Unlike the sweep, this hits with the root joint and the SOUL_FLAME_ELBOW_STRIKE
        // collider. Two separate windows are set. CAN_BASIC_ATTACK stays false until 2.6, but
        // CAN_SKILL_EXECUTION only until 0.7, which is the fourth constructor value. From 0.7 on,
        // a skill can interrupt the recovery while basic attacks still cannot. Its impact adder of
        // 7 is, together with its boss copy, the largest in the file.
        SOUL_FLAME_ELBOW_STRIKE = builder.nextAccessor("biped/the_incinerator/soul_flame_elbow_strike",
                accessor -> new AttackAnimation(0.05F, 0.0F, 0.60F, 0.7F, 2.66F,
                        MideVoColliderPreset.SOUL_FLAME_ELBOW_STRIKE, Armatures.BIPED.get().rootJoint,
                        accessor, Armatures.BIPED)
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE,
                                Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER,
                                ValueModifier.adder(7.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER,
                                ValueModifier.multiplier(1.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER,
                                ValueModifier.adder(25.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE,
                                StunType.HOLD)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SOURCE_TAG,
                                Set.of(EpicFightDamageTypeTags.BYPASS_DODGE, EpicFightDamageTypeTags.GUARD_PUNCTURE))
                        .addProperty(AnimationProperty.ActionAnimationProperty.STOP_MOVEMENT, true)
                        .newTimePair(0.0F, 2.6F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .newTimePair(0.0F, 0.7F)
                        .addStateRemoveOld(EntityState.CAN_SKILL_EXECUTION, false)
                        .addEvents(AvalonEventUtils.simpleCameraShake(38, 11, 5.0F, 3.0F, 4.0F))
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED,
                                1.4F));
        // Boss copy of the elbow strike. It has the same timings, collider and windows, but
        // SOURCE_TAG carries only BYPASS_DODGE. setResourceLocation points at the non-boss path,
        // so both accessors play one animation file, and edits to that file affect both.
        SOUL_FLAME_ELBOW_STRIKE_BOSS = builder.nextAccessor("biped/the_incinerator/soul_flame_elbow_strike_boss",
                accessor -> new AttackAnimation(0.05F, 0.0F, 0.60F, 0.7F, 2.66F,
                        MideVoColliderPreset.SOUL_FLAME_ELBOW_STRIKE, Armatures.BIPED.get().rootJoint,
                        accessor, Armatures.BIPED)
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE,
                                Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER,
                                ValueModifier.adder(7.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER,
                                ValueModifier.multiplier(1.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER,
                                ValueModifier.adder(25.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE,
                                StunType.HOLD)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SOURCE_TAG,
                                Set.of(EpicFightDamageTypeTags.BYPASS_DODGE))
                        .addProperty(AnimationProperty.ActionAnimationProperty.STOP_MOVEMENT, true)
                        .newTimePair(0.0F, 2.6F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .newTimePair(0.0F, 0.7F)
                        .addStateRemoveOld(EntityState.CAN_SKILL_EXECUTION, false)
                        .addEvents(AvalonEventUtils.simpleCameraShake(38, 11, 5.0F, 3.0F, 4.0F))
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED,
                                1.4F)
                        .setResourceLocation("midevo", "biped/the_incinerator/soul_flame_elbow_strike"));
        // Passes null instead of a collider preset, unlike the sweep and the elbow strike. The
        // CAN_BASIC_ATTACK window closes at 0.67, which equals the fourth constructor value, so
        // basic attacks reopen at that point, far earlier than the elbow strike's 2.6. It uses
        // LONG stun and takes the five-combo slash as its swing sound.
        SOUL_FLAME_RISING_STRIKE = builder.nextAccessor("biped/the_incinerator/soul_flame_rising_strike",
                accessor -> new AttackAnimation(0.05F, 0.0F, 0.57F, 0.67F, 2.92F,
                        null, Armatures.BIPED.get().toolR,
                        accessor, Armatures.BIPED)
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE,
                                Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER,
                                ValueModifier.adder(1.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER,
                                ValueModifier.multiplier(1.2f))
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER,
                                ValueModifier.adder(25.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND,
                                MideVoSoundInit.LORD_OF_CINDER_FIVE_COMBO_SLASH.get())
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE,
                                StunType.LONG)
                        .addProperty(AnimationProperty.ActionAnimationProperty.STOP_MOVEMENT, true)
                        .newTimePair(0.0F, 0.67F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .addEvents(AvalonEventUtils.simpleCameraShake(36, 11, 5.0F, 3.0F, 4.0F))
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED,
                                1.4F));
        // Boss copy of the rising strike that also draws a COLOR_FLAME_INCINATOR trail from 33 to
        // 41. The trail runs between CINDER_SOUL_FIRE_TRAIL_START and CINDER_SOUL_FIRE_TRAIL_END,
        // the same endpoints as the cinder combo trails but with a different particle. The trail
        // starts three units before the shake at 36. It shares the non-boss animation data through
        // setResourceLocation.
        SOUL_FLAME_RISING_STRIKE_BOSS = builder.nextAccessor("biped/the_incinerator/soul_flame_rising_strike_boss",
                accessor -> new AttackAnimation(0.05F, 0.0F, 0.57F, 0.67F, 2.92F,
                        null, Armatures.BIPED.get().toolR,
                        accessor, Armatures.BIPED)
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE,
                                Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER,
                                ValueModifier.adder(1.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER,
                                ValueModifier.multiplier(1.2f))
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER,
                                ValueModifier.adder(25.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND,
                                MideVoSoundInit.LORD_OF_CINDER_FIVE_COMBO_SLASH.get())
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE,
                                StunType.LONG)
                        .addEvents(AvalonEventUtils.particleTrail(33, 41,
                                InteractionHand.MAIN_HAND,
                                CINDER_SOUL_FIRE_TRAIL_START,
                                CINDER_SOUL_FIRE_TRAIL_END, 8.0f, 16,
                                MideVoParticle.COLOR_FLAME_INCINATOR.get(), 0.6F))
                        .addProperty(AnimationProperty.ActionAnimationProperty.STOP_MOVEMENT, true)
                        .newTimePair(0.0F, 0.67F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .addEvents(AvalonEventUtils.simpleCameraShake(36, 11, 5.0F, 3.0F, 4.0F))
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED,
                                1.4F)
                        .setResourceLocation("midevo", "biped/the_incinerator/soul_flame_rising_strike"));
        // Single-phase air slash built from an explicit Phase array, with
        // EFNGreatSwordAnimations.AIRSLASH as the collider. Armour negation and max strikes use
        // setter, so they become exactly 30 and 5 instead of being added to. Play speed comes from
        // EFNAnimations.ATTACK_SPEED_CAP_RUIN, not from a constant lambda. One addEvents call
        // passes three client events: a ground fracture at the root joint at 0.9, a sound at 0.1,
        // and a burst effect that also fires at 0.9.
        NG_GREATSWORD_AIRSLASH = builder.nextAccessor("biped/ng_greatsword/ng_great_airslash",
                accessor -> new AttackAnimation(0.1F, accessor, Armatures.BIPED, new AttackAnimation.Phase[]{
                        new AttackAnimation.Phase(0.0F, 0.8F, 1.16F, 1.16F, 1.8f, Armatures.BIPED.get().toolR,
                                EFNGreatSwordAnimations.AIRSLASH)})
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.LONG)
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER, ValueModifier.multiplier(1.1F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER,
                                ValueModifier.setter(30.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER, ValueModifier.multiplier(1.6F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.MAX_STRIKES_MODIFIER, ValueModifier.setter(5.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND, EpicFightSounds.WHOOSH_BIG.get())
                        .addProperty(AnimationProperty.AttackPhaseProperty.HIT_SOUND, EpicFightSounds.BLADE_RUSH_FINISHER.get())
                        .addProperty(AnimationProperty.AttackPhaseProperty.PARTICLE, EpicFightParticles.HIT_BLADE)
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE, Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                        .addProperty(AnimationProperty.AttackPhaseProperty.SOURCE_TAG, Set.of(EpicFightDamageTypeTags.FINISHER))
                        .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER, EFNAnimations.ATTACK_SPEED_CAP_RUIN)
                        .addProperty(AnimationProperty.ActionAnimationProperty.MOVE_VERTICAL, true)
                        .addEvents(AnimationEvent.InTimeEvent.create(0.9F, Animations.ReusableSources.FRACTURE_GROUND_SIMPLE, AnimationEvent.Side.CLIENT).params(new Vec3f(0, 0, 0), Armatures.BIPED.get().rootJoint, 3.0D, 0.0F), AnimationEvent.InTimeEvent.create(0.1F, (entitypatch, self, params) -> {
                            entitypatch.playSound(EpicFightSounds.ENTITY_MOVE.get(), 0.0F, 0.0F);
                        }, AnimationEvent.Side.CLIENT), AnimationEvent.InTimeEvent.create(0.9F, (entityPatch, self, params) -> {
                            // Two switches must both be on for the burst: EffekUnits.VFXENABLE()
                            // and the GREATSWORD_CHARGE_VFX client config value. If either is off,
                            // this event does nothing, while the fracture event at the same 0.9
                            // still runs.
                            if (EffekUnits.VFXENABLE() && EFNClientConfig.GREATSWORD_CHARGE_VFX.get().booleanValue()) {
                                // A fresh java.util.Random per firing supplies one angle in the
                                // half-open range from -pi to pi, so each burst gets a different
                                // first rotation argument. The second rotation comes from
                                // EffekUnits.getRY(entityPatch), the third is 0, and 0.6 is passed
                                // last.
                                Random random = new Random();
                                BurstEffek.playBurst(BurstEffek.Type.LEVEL2, entityPatch.getOriginal().m_9236_(), entityPatch.getOriginal().m_20185_(), entityPatch.getOriginal().m_20186_(), entityPatch.getOriginal().m_20189_(), (float) random.nextDouble(-Math.PI, Math.PI), EffekUnits.getRY(entityPatch), 0.0F, 0.6F);
                            }
                        }, AnimationEvent.Side.CLIENT)).setResourceLocation("efn", "biped/ng_greatsword/ng_great_airslash"));

        // Golden flame greatsword skill. In time order, the events are: at 0.1 the client charging
        // effect and the server greatsword spawn; at 0.2 the server GOLDEN_IGNIS_PLAYER effect; at
        // 1.7 the slash sound on both sides. A main-hand trail also runs from 45 to 150.
        // NO_GRAVITY_TIME covers 0 to 1.8, just past the 1.7 slash, and MOVE_VERTICAL is on. Basic
        // attacks stay blocked until 3.0.
        GOLDEN_FLAME_SKILL = builder.nextAccessor("biped/the_incinerator/golden_flame_skill",
                accessor -> new AvalonAttackAnimation(0.15F, accessor, Armatures.BIPED,
                        1.25F, 1.7F,
                        new AvalonAttackAnimation.AvalonPhase[]{
                                new AvalonAttackAnimation.AvalonPhase(0.0F, 0.0F, 1.7F, 2.1F, 4.1F, 4.1F,
                                        InteractionHand.MAIN_HAND, 1.0F, Armatures.BIPED.get().toolR,
                                        MideVoColliderPreset.GOLDEN_FLAME_SKILL)
                        })
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE,
                                Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER,
                                ValueModifier.adder(2.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER,
                                ValueModifier.multiplier(1.7F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER,
                                ValueModifier.adder(15.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE,
                                StunType.HOLD)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND,
                                EpicFightSounds.WHOOSH_BIG.get())
                        .addProperty(AnimationProperty.ActionAnimationProperty.MOVE_VERTICAL, true)
                        .addProperty(AnimationProperty.ActionAnimationProperty.STOP_MOVEMENT, true)
                        .addProperty(AnimationProperty.ActionAnimationProperty.NO_GRAVITY_TIME,
                                TimePairList.create(0.0F, 1.8F))
                        .addEvents(AnimationEvent.InTimeEvent.create(1.7F, (entityPatch, self, params) -> {
                            // Fires at 1.7, which matches both the 1.7 passed to the
                            // AvalonAttackAnimation constructor and the third timing value of the
                            // phase, so the slash sound lines up with that point of the swing. It
                            // runs on both sides through the level's m_6263_, with a null first
                            // argument.
                            LivingEntity attacker = (LivingEntity) entityPatch.getOriginal();
                            attacker.m_9236_().m_6263_(null,
                                    attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(),
                                    MideVoSoundInit.LORD_OF_CINDER_FIVE_COMBO_SLASH.get(),
                                    attacker.m_5720_(),
                                    1.0F, 1.0F);
                        }, AnimationEvent.Side.BOTH), AvalonEventUtils.particleTrail(45, 150,
                                InteractionHand.MAIN_HAND,
                                new Vec3(0.0D, 0.0D, -2.0D),
                                new Vec3(0.0D, 0.0D, -2.2F), 2.0f, 2,
                                MideVoParticle.COLOR_FLAME_INCINATOR.get(), 0.6F))
                        .addEvents(AnimationEvent.InTimeEvent.create(0.1F, (entityPatch, animation, params) -> {
                            // The charging effect is placed at offset (0, 0.7, 0) from the
                            // attacker with scale 0.6. It runs only on the client, at the same 0.1
                            // as the server-side greatsword spawn below.
                            LivingEntity attacker = (LivingEntity) entityPatch.getOriginal();
                            ChargingEffek.playCharging2(ChargingEffek.Type.LEVEL2, attacker, 0.0D, 0.7D, 0.0D, 0.6F, attacker.m_9236_());
                        }, AnimationEvent.Side.CLIENT))
                        .addEvents(AnimationEvent.InTimeEvent.create(0.2F, (entityPatch, self, params) -> {
                            // MobEffectInstance takes its duration in ticks, so 50 gives
                            // GOLDEN_IGNIS_PLAYER for 2.5 seconds at amplifier 0. It is applied on
                            // the server only.
                            LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                            livingEntity.m_7292_(new MobEffectInstance(MideVoModMobEffects.GOLDEN_IGNIS_PLAYER.get(), 50, 0));
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(0.1F, (entityPatch, self, params) -> {
                            // The greatsword is created on the server with the attacker as its
                            // owner argument and the values 44 and 2.0F, then handed to the
                            // level's m_7967_. Nothing in this event removes it again.
                            LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                            EntityGoldenFlameGreatsword greatsword = EntityGoldenFlameGreatsword.create(livingEntity.m_9236_(), livingEntity, 44, 2.0F);
                            livingEntity.m_9236_().m_7967_(greatsword);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AvalonEventUtils.simpleCameraShake(118, 11, 4.0F, 2.5F, 7.0F))
                        .newTimePair(0.0F, 3.0F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false));
        // Boss version of the golden flame skill. The only differences from GOLDEN_FLAME_SKILL are
        // the extra GUARD_PUNCTURE tag and EFXSounds.TACHI_SWING_1 as the swing sound. Every event
        // below is a separate copy. Without setResourceLocation, the animation loads from its own
        // golden_flame_skill_boss path.
        GOLDEN_FLAME_SKILL_BOSS = builder.nextAccessor("biped/the_incinerator/golden_flame_skill_boss",
                accessor -> new AvalonAttackAnimation(0.15F, accessor, Armatures.BIPED,
                        1.25F, 1.7F,
                        new AvalonAttackAnimation.AvalonPhase[]{
                                new AvalonAttackAnimation.AvalonPhase(0.0F, 0.0F, 1.7F, 2.1F, 4.1F, 4.1F,
                                        InteractionHand.MAIN_HAND, 1.0F, Armatures.BIPED.get().toolR,
                                        MideVoColliderPreset.GOLDEN_FLAME_SKILL)
                        })
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE,
                                Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER,
                                ValueModifier.adder(2.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER,
                                ValueModifier.multiplier(1.7F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER,
                                ValueModifier.adder(15.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE,
                                StunType.HOLD)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SOURCE_TAG,
                                Set.of(EpicFightDamageTypeTags.GUARD_PUNCTURE))
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND,
                                EFXSounds.TACHI_SWING_1.get())
                        .addProperty(AnimationProperty.ActionAnimationProperty.MOVE_VERTICAL, true)
                        .addProperty(AnimationProperty.ActionAnimationProperty.STOP_MOVEMENT, true)
                        .addProperty(AnimationProperty.ActionAnimationProperty.NO_GRAVITY_TIME,
                                TimePairList.create(0.0F, 1.8F))

                        .addEvents(AnimationEvent.InTimeEvent.create(1.7F, (entityPatch, self, params) -> {
                            LivingEntity attacker = (LivingEntity) entityPatch.getOriginal();
                            attacker.m_9236_().m_6263_(null,
                                    attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(),
                                    MideVoSoundInit.LORD_OF_CINDER_FIVE_COMBO_SLASH.get(),
                                    attacker.m_5720_(),
                                    1.0F, 1.0F);
                        }, AnimationEvent.Side.BOTH), AvalonEventUtils.particleTrail(45, 150,
                                InteractionHand.MAIN_HAND,
                                new Vec3(0.0D, 0.0D, -2.0D),
                                new Vec3(0.0D, 0.0D, -2.2F), 2.0f, 2,
                                MideVoParticle.COLOR_FLAME_INCINATOR.get(), 0.6F))
                        .addEvents(AnimationEvent.InTimeEvent.create(0.1F, (entityPatch, animation, params) -> {
                            LivingEntity attacker = (LivingEntity) entityPatch.getOriginal();
                            ChargingEffek.playCharging2(ChargingEffek.Type.LEVEL2, attacker, 0.0D, 0.7D, 0.0D, 0.6F, attacker.m_9236_());
                        }, AnimationEvent.Side.CLIENT))
                        .addEvents(AnimationEvent.InTimeEvent.create(0.2F, (entityPatch, self, params) -> {
                            // Same GOLDEN_IGNIS_PLAYER application as the non-boss skill: 50 ticks
                            // at amplifier 0, on the server only.
                            LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                            livingEntity.m_7292_(new MobEffectInstance(MideVoModMobEffects.GOLDEN_IGNIS_PLAYER.get(), 50, 0));
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(0.1F, (entityPatch, self, params) -> {
                            LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                            // Same greatsword spawn as in GOLDEN_FLAME_SKILL. The two copies are
                            // separate lambdas, so a change to one is not picked up by the other.
                            EntityGoldenFlameGreatsword greatsword = EntityGoldenFlameGreatsword.create(livingEntity.m_9236_(), livingEntity, 44, 2.0F);
                            livingEntity.m_9236_().m_7967_(greatsword);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AvalonEventUtils.simpleCameraShake(118, 11, 4.0F, 2.5F, 7.0F))
                        .newTimePair(0.0F, 3.0F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false));
        // Opening chop with a first constructor value of 0.3, six times the 0.05 used by most
        // entries. Timeline: at 1.15 particle commands at the tool joint, at 1.2 the finishing
        // greatsword spawn, at 2.1 a SHARPNESS effect, at 2.2 the slash sound, and at 2.27 the
        // chain into the next animation. CAN_BASIC_ATTACK stays false until 2.28, just after the
        // chain event, so a basic attack cannot slip in first. The play-speed lambda discards the
        // speed passed in and returns 1.0.
        DOWNWARD_CHOP1 = builder.nextAccessor("biped/the_incinerator/downward_chop1",
                accessor -> new AttackAnimation(0.3F, 0.0F, 2.16F, 2.27F, 4.56F,
                        MideVoColliderPreset.DOWNWARD_CHOP, Armatures.BIPED.get().toolR,
                        accessor, Armatures.BIPED)
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE,
                                Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER,
                                ValueModifier.adder(3.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER,
                                ValueModifier.multiplier(2.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER,
                                ValueModifier.adder(20.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.SOURCE_TAG,
                                Set.of(EpicFightDamageTypeTags.BYPASS_DODGE))
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE,
                                StunType.HOLD)
                        .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER,
                                (AnimationProperty.PlaybackSpeedModifier) (animation, entitypatch, speed,
                                                                           prevElapsedTime, elapsedTime) -> 1.0F)
                        .addEvents(AnimationEvent.InTimeEvent.create(2.2F, (entityPatch, self, params) -> {
                            // Plays the slash sound at 2.2, just before the 2.27 fourth
                            // constructor value and the chain event.
                            LivingEntity attacker = (LivingEntity) entityPatch.getOriginal();
                            attacker.m_9236_().m_6263_(null,
                                    attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(),
                                    MideVoSoundInit.LORD_OF_CINDER_FIVE_COMBO_SLASH.get(),
                                    attacker.m_5720_(),
                                    1.0F, 1.0F);
                        }, AnimationEvent.Side.BOTH))
                        .addEvents(AnimationEvent.InTimeEvent.create(1.15F, (entitypatch, animation, params) -> {
                            LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();

                            // The event is registered for the server, but m_7654_ is still
                            // checked. If it yields null, the commands below cannot be dispatched,
                            // so the event returns before any matrix work.
                            if (livingEntity.m_9236_().m_7654_() == null) {
                                return;
                            }

                            // Looks the joint up by the literal name Tool_R, not through
                            // Armatures.BIPED.get().toolR. On an armature without that name, the
                            // particle commands are skipped entirely.
                            Joint toolR = entitypatch.getArmature().searchJointByName("Tool_R");
                            if (toolR == null) {
                                return;
                            }

                            Pose pose = entitypatch.getAnimator().getPose(1.0F);
                            OpenMatrix4f modelTf = entitypatch.getModelMatrix(1.0F);
                            // worldTf is a translation to the entity's m_20185_, m_20186_ and
                            // m_20189_ values, times a 180 degree turn about Y, times the model
                            // matrix. Without the half turn, x and z would flip and the joint
                            // point would land on the opposite side of the entity.
                            OpenMatrix4f worldTf = OpenMatrix4f.createTranslation(
                                            (float) livingEntity.m_20185_(),
                                            (float) livingEntity.m_20186_(),
                                            (float) livingEntity.m_20189_())
                                    .mulBack(OpenMatrix4f.createRotatorDeg(180.0F, Vec3f.Y_AXIS).mulBack(modelTf));
                            // Combining the pose's bound transform for the joint with worldTf
                            // gives a matrix that maps points in the joint's frame straight into
                            // world space.
                            OpenMatrix4f jointWorldTf = entitypatch.getArmature().getBoundTransformFor(pose, toolR).mulFront(worldTf);
                            // The offset (0.35, 0.45, -0.35) is given in the joint's frame, so the
                            // spawn point follows the tool as the pose turns, not a fixed spot
                            // beside the body.
                            Vec3 spawnPos = OpenMatrix4f.transform(jointWorldTf, new Vec3(0.35D, 0.45D, -0.35D));
                            // Locale.ROOT forces a dot as the decimal separator. Under a locale
                            // that uses a comma, %.2f would print 1,25 and break the coordinate
                            // arguments of the command. Each coordinate is rounded to two places;
                            // for example, 12.3456 prints as 12.35.
                            String command = String.format(Locale.ROOT,
                                    "particlestorm add midevo:excalibur_ultimate_23 %.2f %.2f %.2f",
                                    spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
                            // The command runs through m_129892_().m_230957_, with a command
                            // source derived from the entity through m_20203_, m_81325_(4) and
                            // m_81324_.
                            livingEntity.m_9236_().m_7654_().m_129892_().m_230957_(
                                    livingEntity.m_20203_().m_81325_(4).m_81324_(),
                                    command
                            );
                            // The second command reuses spawnPos and the same command source, so
                            // both particle definitions appear at one point in the same event.
                            command = String.format(Locale.ROOT,
                                    "particlestorm add midevo:excalibur_ultimate_12 %.2f %.2f %.2f",
                                    spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
                            livingEntity.m_9236_().m_7654_().m_129892_().m_230957_(
                                    livingEntity.m_20203_().m_81325_(4).m_81324_(),
                                    command
                            );
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(1.2F, (entitypatch, animation, params) -> {
                            LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();
                            // Spawns the finishing greatsword at 1.2, right after the 1.15
                            // particle commands, with the values 66 and 2.0F. The golden flame
                            // skill uses EntityGoldenFlameGreatsword with 44 instead.
                            EntityGoldenFlameGreatswordFinish greatsword = EntityGoldenFlameGreatswordFinish.create(livingEntity.m_9236_(), livingEntity, 66, 2.0F);
                            livingEntity.m_9236_().m_7967_(greatsword);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(2.1F, (entitypatch, animation, params) -> {
                            ((LivingEntity) entitypatch.getOriginal()).m_7292_(new MobEffectInstance(MideVoModMobEffects.SHARPNESS.get(), 6, 7));
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(2.27F, (entitypatch, animation, params) -> {
                            // Branches on the patch type at 2.27, the fourth constructor value.
                            // Non-player patches get a GoldenFlameAI danger marker with
                            // DANGER_BLUE and move on to DOWNWARD_CHOP2. Players skip the second
                            // chop.
                            if (!(entitypatch instanceof PlayerPatch)) {
                                GoldenFlameAI.danger(entitypatch, StarsParticleType.DANGER_BLUE.get());
                                entitypatch.playAnimationSynchronized(DOWNWARD_CHOP2, 0.0F);
                            } else {
                                ((LivingEntity) entitypatch.getOriginal()).m_7292_(new MobEffectInstance(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get(), 60));
                                // Players first receive SIN_STUN_IMMUNITY for 60 ticks, which is
                                // three seconds, and then switch to the sweep. Because the effect
                                // is applied before the switch, it is already active when the
                                // sweep begins.
                                entitypatch.playAnimationSynchronized(StarAnimations.THE_INCINERATOR_SWEEP, 0.0F);
                            }
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AvalonEventUtils.simpleCameraShake(132, 11, 7.0F, 3.0F, 7.0F))
                        .addEvents(BossAnimation.simpleGroundSplitVisual(132, 1.0D, 0.0D, 0.0D, 0.0D, 4.0F, true))
                        .newTimePair(0.0F, 2.28F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
        );
        // Sweep-ending variant of the first chop. Its hit data, timings and earlier events match
        // DOWNWARD_CHOP1, and setResourceLocation makes it play the same downward_chop1 file. It
        // adds a main-hand COLOR_FLAME_INCINATOR trail from 100 to 135, given as literal vectors
        // (0, 0, -0.1) to (0, -0.24, -2.5) instead of the shared trail constants. At 2.27 it sends
        // players and non-players alike to the sweep.
        DOWNWARD_CHOP1_SWEEP = builder.nextAccessor("biped/the_incinerator/downward_chop1_sweep",
                accessor -> new AttackAnimation(0.3F, 0.0F, 2.16F, 2.27F, 4.56F,
                        MideVoColliderPreset.DOWNWARD_CHOP, Armatures.BIPED.get().toolR,
                        accessor, Armatures.BIPED)
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE,
                                Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER,
                                ValueModifier.adder(3.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER,
                                ValueModifier.multiplier(2.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER,
                                ValueModifier.adder(20.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.SOURCE_TAG,
                                Set.of(EpicFightDamageTypeTags.BYPASS_DODGE))
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE,
                                StunType.HOLD)
                        .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER,
                                (AnimationProperty.PlaybackSpeedModifier) (animation, entitypatch, speed,
                                                                           prevElapsedTime, elapsedTime) -> 1.0F)
                        .addEvents(AnimationEvent.InTimeEvent.create(2.2F, (entityPatch, self, params) -> {
                            // Slash sound at 2.2 on both sides. The trail passed in the same
                            // addEvents call is keyed separately, from 100 to 135.
                            LivingEntity attacker = (LivingEntity) entityPatch.getOriginal();
                            attacker.m_9236_().m_6263_(null,
                                    attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(),
                                    MideVoSoundInit.LORD_OF_CINDER_FIVE_COMBO_SLASH.get(),
                                    attacker.m_5720_(),
                                    1.0F, 1.0F);
                        }, AnimationEvent.Side.BOTH), AvalonEventUtils.particleTrail(100, 135,
                                InteractionHand.MAIN_HAND,
                                new Vec3(0.0D, 0.0D, -0.1F),
                                new Vec3(0.0D, -0.24F, -2.5D), 8.0f, 16,
                                MideVoParticle.COLOR_FLAME_INCINATOR.get(), 0.6F))
                        .addEvents(AnimationEvent.InTimeEvent.create(1.15F, (entitypatch, animation, params) -> {
                            // From here to the finishing greatsword, the bodies repeat
                            // DOWNWARD_CHOP1's 1.15 and 1.2 events. They are separate lambdas, so
                            // edits to the tool-joint commands or the greatsword values must be
                            // made in both places.
                            LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();

                            if (livingEntity.m_9236_().m_7654_() == null) {
                                return;
                            }

                            Joint toolR = entitypatch.getArmature().searchJointByName("Tool_R");
                            if (toolR == null) {
                                return;
                            }

                            Pose pose = entitypatch.getAnimator().getPose(1.0F);
                            OpenMatrix4f modelTf = entitypatch.getModelMatrix(1.0F);
                            OpenMatrix4f worldTf = OpenMatrix4f.createTranslation(
                                            (float) livingEntity.m_20185_(),
                                            (float) livingEntity.m_20186_(),
                                            (float) livingEntity.m_20189_())
                                    .mulBack(OpenMatrix4f.createRotatorDeg(180.0F, Vec3f.Y_AXIS).mulBack(modelTf));
                            OpenMatrix4f jointWorldTf = entitypatch.getArmature().getBoundTransformFor(pose, toolR).mulFront(worldTf);
                            Vec3 spawnPos = OpenMatrix4f.transform(jointWorldTf, new Vec3(0.35D, 0.45D, -0.35D));
                            String command = String.format(Locale.ROOT,
                                    "particlestorm add midevo:excalibur_ultimate_23 %.2f %.2f %.2f",
                                    spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
                            livingEntity.m_9236_().m_7654_().m_129892_().m_230957_(
                                    livingEntity.m_20203_().m_81325_(4).m_81324_(),
                                    command
                            );
                            command = String.format(Locale.ROOT,
                                    "particlestorm add midevo:excalibur_ultimate_12 %.2f %.2f %.2f",
                                    spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
                            livingEntity.m_9236_().m_7654_().m_129892_().m_230957_(
                                    livingEntity.m_20203_().m_81325_(4).m_81324_(),
                                    command
                            );
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(1.2F, (entitypatch, animation, params) -> {
                            LivingEntity livingEntity = (LivingEntity) entitypatch.getOriginal();
                            EntityGoldenFlameGreatswordFinish greatsword = EntityGoldenFlameGreatswordFinish.create(livingEntity.m_9236_(), livingEntity, 66, 2.0F);
                            livingEntity.m_9236_().m_7967_(greatsword);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(2.1F, (entitypatch, animation, params) -> {
                            ((LivingEntity) entitypatch.getOriginal()).m_7292_(new MobEffectInstance(MideVoModMobEffects.SHARPNESS.get(), 6, 7));
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(2.27F, (entitypatch, animation, params) -> {
                            // Non-player patches get GoldenFlameAI.danger with the plain DANGER
                            // particle instead of DANGER_BLUE. Unlike DOWNWARD_CHOP1, they
                            // continue into the sweep rather than into DOWNWARD_CHOP2.
                            if (!(entitypatch instanceof PlayerPatch)) {
                                GoldenFlameAI.danger(entitypatch, StarsParticleType.DANGER.get());
                                entitypatch.playAnimationSynchronized(StarAnimations.THE_INCINERATOR_SWEEP, 0.0F);
                            } else {
                                ((LivingEntity) entitypatch.getOriginal()).m_7292_(new MobEffectInstance(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get(), 60));
                                // Both branches end in the same sweep. The branch only decides
                                // whether a danger marker or stun immunity comes first.
                                entitypatch.playAnimationSynchronized(StarAnimations.THE_INCINERATOR_SWEEP, 0.0F);
                            }
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AvalonEventUtils.simpleCameraShake(132, 11, 7.0F, 3.0F, 7.0F))
                        .addEvents(BossAnimation.simpleGroundSplitVisual(132, 1.0D, 0.0D, 0.0D, 0.0D, 4.0F, true))
                        .newTimePair(0.0F, 2.28F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .setResourceLocation("midevo", "biped/the_incinerator/downward_chop1")
        );
        // Second chop, reached from DOWNWARD_CHOP1. It is heavier than the first chop, with damage
        // x2.5, impact +4 and armour negation +25. Its first constructor value is a short 0.05,
        // and its play speed is pinned to 1.0 the same way. Shake and ground split share 90.
        // CAN_BASIC_ATTACK stays false until 3.0, past the 1.62 fourth value.
        DOWNWARD_CHOP2 = builder.nextAccessor("biped/the_incinerator/downward_chop2",
                accessor -> new AttackAnimation(0.05F, 0.0F, 1.41F, 1.62F, 4.0F,
                        MideVoColliderPreset.DOWNWARD_CHOP, Armatures.BIPED.get().toolR,
                        accessor, Armatures.BIPED)
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE,
                                Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER,
                                ValueModifier.adder(4.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER,
                                ValueModifier.multiplier(2.5F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER,
                                ValueModifier.adder(25.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.SOURCE_TAG,
                                Set.of(EpicFightDamageTypeTags.BYPASS_DODGE))
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE,
                                StunType.HOLD)
                        .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER,
                                (AnimationProperty.PlaybackSpeedModifier) (animation, entitypatch, speed,
                                                                           prevElapsedTime, elapsedTime) -> 1.0F)
                        .addEvents(AvalonEventUtils.simpleCameraShake(90, 11, 7.0F, 3.0F, 7.0F))
                        .addEvents(BossAnimation.simpleGroundSplitVisual(90, 1.0D, 0.0D, 0.0D, 0.0D, 4.0F, true))
                        .newTimePair(0.0F, 3.0F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .addEvents(AnimationEvent.InTimeEvent.create(1.45F, (entityPatch, self, params) -> {
                            // Slash sound at 1.45, a little before the 1.62 fourth constructor
                            // value. The event runs on both sides.
                            LivingEntity attacker = (LivingEntity) entityPatch.getOriginal();
                            attacker.m_9236_().m_6263_(null,
                                    attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(),
                                    MideVoSoundInit.LORD_OF_CINDER_FIVE_COMBO_SLASH.get(),
                                    attacker.m_5720_(),
                                    1.0F, 1.0F);
                        }, AnimationEvent.Side.BOTH))
        );
        // First fist barrage, with damage x5, the highest multiplier in the file.
        // TheIncineratorFist1p1 entities appear at 0.05, 1.05, 2.05 and 3.05, one every 1.0.
        // Batches of TheIncineratorFist2p2 follow at 1.25, 1.75 and 2.05, so at 2.05 both a
        // Fist1p1 and a batch are spawned. The closing sounds and the flame effect fire at 8.0,
        // inside the 0 to 8.1 basic-attack block and past the 5.5 last constructor value.
        THE_INCINERATOR_FIST0 = builder.nextAccessor("biped/the_incinerator/the_incinerator_fist0",
                accessor -> new AttackAnimation(0.15F, 0.0F, 3.95F, 4.1F, 5.5F,
                        MideVoColliderPreset.THE_INCINERATOR_FIST1, Armatures.BIPED.get().rootJoint,
                        accessor, Armatures.BIPED)
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE,
                                Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER,
                                ValueModifier.adder(1.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER,
                                ValueModifier.multiplier(5.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER,
                                ValueModifier.adder(100.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE,
                                StunType.HOLD)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SOURCE_TAG,
                                Set.of(EpicFightDamageTypeTags.BYPASS_DODGE, EpicFightDamageTypeTags.GUARD_PUNCTURE))
                        .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER,
                                (AnimationProperty.PlaybackSpeedModifier) (animation, entitypatch, speed,
                                                                           prevElapsedTime, elapsedTime) -> 1.0F)
                        .addEvents(AvalonEventUtils.simpleCameraShake(470, 11, 7.0F, 3.0F, 7.0F))
                        .addEvents(BossAnimation.simpleGroundSplitVisual(475, 1.0D, 0.0D, 0.0D, 0.0D, 9.0F, true))
                        .addEvents(AnimationEvent.InTimeEvent.create(0.05F, (entityPatch, self, params) -> {
                            // The server-side event checks m_5776_ again and spawns only when it
                            // is false, so no fist is created on a level where m_5776_ is true.
                            if (!((LivingEntity) entityPatch.getOriginal()).m_9236_().m_5776_()) {
                                Level level = ((LivingEntity) entityPatch.getOriginal()).m_9236_();
                                // TheIncineratorFist1p1 takes only the owner. Its placement is
                                // left to its own constructor, unlike the summon helpers below,
                                // which compute x, y and z.
                                TheIncineratorFist1p1 theIncineratorFist1 = new TheIncineratorFist1p1((LivingEntity) entityPatch.getOriginal());
                                level.m_7967_(theIncineratorFist1);
                            }
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(1.05F, (entityPatch, self, params) -> {
                            if (!((LivingEntity) entityPatch.getOriginal()).m_9236_().m_5776_()) {
                                Level level = ((LivingEntity) entityPatch.getOriginal()).m_9236_();
                                TheIncineratorFist1p1 theIncineratorFist1 = new TheIncineratorFist1p1((LivingEntity) entityPatch.getOriginal());
                                level.m_7967_(theIncineratorFist1);
                            }
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(2.05F, (entityPatch, self, params) -> {
                            if (!((LivingEntity) entityPatch.getOriginal()).m_9236_().m_5776_()) {
                                Level level = ((LivingEntity) entityPatch.getOriginal()).m_9236_();
                                TheIncineratorFist1p1 theIncineratorFist1 = new TheIncineratorFist1p1((LivingEntity) entityPatch.getOriginal());
                                level.m_7967_(theIncineratorFist1);
                            }
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(3.05F, (entityPatch, self, params) -> {
                            if (!((LivingEntity) entityPatch.getOriginal()).m_9236_().m_5776_()) {
                                Level level = ((LivingEntity) entityPatch.getOriginal()).m_9236_();
                                TheIncineratorFist1p1 theIncineratorFist1 = new TheIncineratorFist1p1((LivingEntity) entityPatch.getOriginal());
                                level.m_7967_(theIncineratorFist1);
                            }
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(1.25F, (entityPatch, self, params) -> {
                            // Each call is an independent batch from summonTheIncineratorFist2p2,
                            // placing 1 to 5 fists within radius 8 of the owner at the owner's
                            // height plus 0.1.
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(1.75F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(2.05F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(8.0F, (entityPatch, self, params) -> {
                            // At 8.0 the server plays two sounds through the patch, and the client
                            // event below draws the flame at the same time.
                            if (!((LivingEntity) entityPatch.getOriginal()).m_9236_().m_5776_()) {
                                LivingEntity attacker = (LivingEntity) entityPatch.getOriginal();
                                entityPatch.playSound(SoundEvents.f_11913_, 1.5F, 0.0F, 0.0F);
                                entityPatch.playSound(EFNSounds.MAGIC1.get(), 1.2F, 1.0F, 1.0F);
                            }
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(8.0F, (entityPatch, self, params) -> {
                            // Registered for the client and also checks m_5776_, so the Flame2
                            // effect is drawn only where m_5776_ is true. It appears at the
                            // owner's position raised by 0.15, with 1.0 passed as its scale
                            // argument.
                            if (((LivingEntity) entityPatch.getOriginal()).m_9236_().m_5776_()) {
                                LivingEntity attacker = (LivingEntity) entityPatch.getOriginal();
                                Flame2Effek.playFlame2(Flame2Effek.Type.LEVEL1, attacker.m_9236_(), attacker.m_20185_(),
                                        attacker.m_20186_() + 0.15D,
                                        attacker.m_20189_(), 1.0F, attacker);
                            }
                        }, AnimationEvent.Side.CLIENT))
                        .newTimePair(0.0F, 8.1F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
        );
        // Longest fist barrage. MOVE_VERTICAL is on, and NO_GRAVITY_TIME covers 0 to 12.0, past
        // the 8.7 third constructor value. summonTheIncineratorFist1p2 is called 24 times between
        // 1.25 and 6.0: fifteen single calls, then pairs at 5.4, 5.6 and 5.8, then a triple at
        // 6.0. That spawns anywhere from 24 to 120 fists. TURNING_LOCKED is set true for the whole
        // 0 to 14.6 span, alongside the basic-attack block.
        THE_INCINERATOR_FIST1 = builder.nextAccessor("biped/the_incinerator/the_incinerator_fist1",
                accessor -> new AttackAnimation(0.15F, 0.0F, 8.7F, 8.8F, 14.6F,
                        MideVoColliderPreset.THE_INCINERATOR_FIST1, Armatures.BIPED.get().rootJoint,
                        accessor, Armatures.BIPED)
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE,
                                Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER,
                                ValueModifier.adder(3.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER,
                                ValueModifier.multiplier(3.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER,
                                ValueModifier.adder(100.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE,
                                StunType.HOLD)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SOURCE_TAG,
                                Set.of(EpicFightDamageTypeTags.BYPASS_DODGE, EpicFightDamageTypeTags.GUARD_PUNCTURE))
                        .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER,
                                (AnimationProperty.PlaybackSpeedModifier) (animation, entitypatch, speed,
                                                                           prevElapsedTime, elapsedTime) -> 1.0F)
                        .addEvents(AvalonEventUtils.simpleCameraShake(519, 11, 7.0F, 3.0F, 9.0F))
                        .addEvents(BossAnimation.simpleGroundSplitVisual(519, 1.0D, 0.0D, 0.0D, 0.0D, 11.0F, true))
                        .addProperty(AnimationProperty.ActionAnimationProperty.MOVE_VERTICAL, true)
                        .addProperty(AnimationProperty.ActionAnimationProperty.NO_GRAVITY_TIME,
                                TimePairList.create(0.0F, 12.0F))
                        .addEvents(AnimationEvent.InTimeEvent.create(0.5F, (entityPatch, self, params) -> {
                            // TheIncineratorFist1p1 spawns run one per second from 0.5 to 3.5,
                            // each 0.45 later than FIST0's 0.05 to 3.05 pattern.
                            if (!((LivingEntity) entityPatch.getOriginal()).m_9236_().m_5776_()) {
                                Level level = ((LivingEntity) entityPatch.getOriginal()).m_9236_();
                                TheIncineratorFist1p1 theIncineratorFist1 = new TheIncineratorFist1p1((LivingEntity) entityPatch.getOriginal());
                                level.m_7967_(theIncineratorFist1);
                            }
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(1.5F, (entityPatch, self, params) -> {
                            if (!((LivingEntity) entityPatch.getOriginal()).m_9236_().m_5776_()) {
                                Level level = ((LivingEntity) entityPatch.getOriginal()).m_9236_();
                                TheIncineratorFist1p1 theIncineratorFist1 = new TheIncineratorFist1p1((LivingEntity) entityPatch.getOriginal());
                                level.m_7967_(theIncineratorFist1);
                            }
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(2.5F, (entityPatch, self, params) -> {
                            if (!((LivingEntity) entityPatch.getOriginal()).m_9236_().m_5776_()) {
                                Level level = ((LivingEntity) entityPatch.getOriginal()).m_9236_();
                                TheIncineratorFist1p1 theIncineratorFist1 = new TheIncineratorFist1p1((LivingEntity) entityPatch.getOriginal());
                                level.m_7967_(theIncineratorFist1);
                            }
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(3.5F, (entityPatch, self, params) -> {
                            if (!((LivingEntity) entityPatch.getOriginal()).m_9236_().m_5776_()) {
                                Level level = ((LivingEntity) entityPatch.getOriginal()).m_9236_();
                                TheIncineratorFist1p1 theIncineratorFist1 = new TheIncineratorFist1p1((LivingEntity) entityPatch.getOriginal());
                                level.m_7967_(theIncineratorFist1);
                            }
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(1.25F, (entityPatch, self, params) -> {
                            // Uses the Fist1p2 helper, which places fists 5.9 below the owner.
                            // FIST0 and FIST2 use the Fist2p2 helper at the owner's height plus
                            // 0.1.
                            summonTheIncineratorFist1p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(1.75F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist1p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(2.05F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist1p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(2.65F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist1p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(2.9F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist1p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(3.05F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist1p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(3.35F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist1p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(3.65F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist1p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(3.9F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist1p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(4.05F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist1p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(4.35F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist1p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(4.65F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist1p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(4.9F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist1p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(5.1F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist1p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(5.2F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist1p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))

                        .addEvents(AnimationEvent.InTimeEvent.create(5.4F, (entityPatch, self, params) -> {
                            // Two calls in one event double the batch. Each call rolls its own
                            // count, so 2 to 10 fists appear at 5.4. The pairs at 5.6 and 5.8 work
                            // the same way.
                            summonTheIncineratorFist1p2(entityPatch);
                            summonTheIncineratorFist1p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(5.6F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist1p2(entityPatch);
                            summonTheIncineratorFist1p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(5.8F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist1p2(entityPatch);
                            summonTheIncineratorFist1p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(6.0F, (entityPatch, self, params) -> {
                            // Three calls at 6.0 give 3 to 15 fists. This is the densest moment of
                            // the barrage and its last summon.
                            summonTheIncineratorFist1p2(entityPatch);
                            summonTheIncineratorFist1p2(entityPatch);
                            summonTheIncineratorFist1p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(8.7F, (entityPatch, self, params) -> {
                            // Server sounds at 8.7, the third constructor value, paired with the
                            // client burst below.
                            if (!((LivingEntity) entityPatch.getOriginal()).m_9236_().m_5776_()) {
                                LivingEntity attacker = (LivingEntity) entityPatch.getOriginal();
                                entityPatch.playSound(SoundEvents.f_11913_, 1.5F, 0.0F, 0.0F);
                                entityPatch.playSound(EFNSounds.MAGIC1.get(), 1.2F, 1.0F, 1.0F);
                            }
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(8.7F, (entityPatch, self, params) -> {
                            // Client visual for the 8.7 strike: a LEVEL3 soul flame burst at the
                            // owner's position. It passes 2.0 in the slot where the cinder and
                            // switch bursts pass 1.0.
                            if (((LivingEntity) entityPatch.getOriginal()).m_9236_().m_5776_()) {
                                LivingEntity attacker = (LivingEntity) entityPatch.getOriginal();
                                SoulFlameBurstEffek.playSoulFlameBurst(SoulFlameBurstEffek.Type.LEVEL3, attacker.m_9236_(), attacker.m_20185_(),
                                        attacker.m_20186_(), attacker.m_20189_(),
                                        0F, 0F, 0F, 2.0F, 1.2F);
                            }
                        }, AnimationEvent.Side.CLIENT))
                        .newTimePair(0.0F, 14.6F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .newTimePair(0.0F, 14.6F)
                        .addStateRemoveOld(EntityState.TURNING_LOCKED, true)
        );
        // Second long barrage, using the THE_INCINERATOR_FIST2 collider with third and fourth
        // values of 11.5 and 11.82. It uses only summonTheIncineratorFist2p2, called 42 times from
        // 1.25 to 10.5, so 42 to 210 fists spawn in total, and no Fist1p1 is created. Unlike
        // FIST1, it sets neither NO_GRAVITY_TIME nor MOVE_VERTICAL. Basic attacks and turning are
        // locked from 0 to 16.0.
        THE_INCINERATOR_FIST2 = builder.nextAccessor("biped/the_incinerator/the_incinerator_fist2",
                accessor -> new AttackAnimation(0.05F, 0.0F, 11.5F, 11.82F, 17.38F,
                        MideVoColliderPreset.THE_INCINERATOR_FIST2, Armatures.BIPED.get().rootJoint,
                        accessor, Armatures.BIPED)
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE,
                                Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER,
                                ValueModifier.adder(3.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER,
                                ValueModifier.multiplier(4.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER,
                                ValueModifier.adder(100.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE,
                                StunType.HOLD)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SOURCE_TAG,
                                Set.of(EpicFightDamageTypeTags.BYPASS_DODGE, EpicFightDamageTypeTags.GUARD_PUNCTURE))
                        .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER,
                                (AnimationProperty.PlaybackSpeedModifier) (animation, entitypatch, speed,
                                                                           prevElapsedTime, elapsedTime) -> 1.0F)
                        .addEvents(AvalonEventUtils.simpleCameraShake(690, 11, 7.0F, 3.0F, 7.0F))
                        .addEvents(BossAnimation.simpleGroundSplitVisual(697, 1.0D, 0.0D, 0.0D, 0.0D, 9.0F, true))
                        .addEvents(AnimationEvent.InTimeEvent.create(1.25F, (entityPatch, self, params) -> {
                            // First of the 42 batches. Up to 6.5 the gaps between calls are
                            // irregular, from 0.1 to 0.6. From 6.5 to 10.5 they come at a steady
                            // 0.2, twenty-one calls in that stretch.
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(1.75F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(2.05F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(2.65F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(2.9F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(3.05F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(3.35F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(3.65F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(3.9F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(4.05F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(4.35F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(4.65F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(4.9F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(5.1F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(5.2F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))


                        .addEvents(AnimationEvent.InTimeEvent.create(5.35F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(5.65F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(5.9F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(6.1F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(6.2F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(6.35F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(6.5F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(6.7F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(6.9F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(7.1F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(7.3F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(7.5F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(7.7F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(7.9F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(8.1F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(8.3F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(8.5F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(8.7F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(8.9F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(9.1F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(9.3F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(9.5F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(9.7F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(9.9F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(10.1F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(10.3F, (entityPatch, self, params) -> {
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(10.5F, (entityPatch, self, params) -> {
                            // Last batch, at 10.5. That leaves 1.0 with no new fists before the
                            // 11.5 third constructor value.
                            summonTheIncineratorFist2p2(entityPatch);
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(11.8F, (entityPatch, self, params) -> {
                            // Server sounds at 11.8, just before the 11.82 fourth constructor
                            // value. Three events share this time; the other two draw client
                            // visuals.
                            if (!((LivingEntity) entityPatch.getOriginal()).m_9236_().m_5776_()) {
                                LivingEntity attacker = (LivingEntity) entityPatch.getOriginal();
                                entityPatch.playSound(SoundEvents.f_11913_, 1.5F, 0.0F, 0.0F);
                                entityPatch.playSound(EFNSounds.MAGIC1.get(), 1.2F, 1.0F, 1.0F);
                            }
                        }, AnimationEvent.Side.SERVER))
                        .addEvents(AnimationEvent.InTimeEvent.create(11.8F, (entityPatch, self, params) -> {
                            // Drawn only where m_5776_ is true, with the same Flame2 call and 0.15
                            // lift as FIST0's 8.0 event.
                            if (((LivingEntity) entityPatch.getOriginal()).m_9236_().m_5776_()) {
                                LivingEntity attacker = (LivingEntity) entityPatch.getOriginal();
                                Flame2Effek.playFlame2(Flame2Effek.Type.LEVEL1, attacker.m_9236_(), attacker.m_20185_(),
                                        attacker.m_20186_() + 0.15D,
                                        attacker.m_20189_(), 1.0F, attacker);
                            }
                        }, AnimationEvent.Side.CLIENT))
                        .addEvents(AnimationEvent.InTimeEvent.create(11.8F, (entityPatch, self, params) -> {
                            // Client-only shell burst at 11.8. Every particle starts at one point:
                            // 1.2 above the entity and 1.5 out along the angle from f_20884_,
                            // turned a quarter turn. Only the velocity varies between particles.
                            // Worked example: with f_20884_ at 0, theta is pi/2, so vecX is about
                            // 0 and vecZ is 1, and the origin is (x, y + 1.2, z + 1.5).
                            LivingEntity attacker = (LivingEntity) entityPatch.getOriginal();
                            if (attacker.m_9236_().m_5776_()) {
                                ClientLevel level = (ClientLevel) attacker.m_9236_();
                                double theta = attacker.f_20884_ * Math.PI / 180;
                                theta = theta + Math.PI / 2;
                                double vecX = Math.cos(theta);
                                double vecZ = Math.sin(theta);
                                float vec = 1.5f;
                                double originX = attacker.m_20185_();
                                double originY = attacker.m_20186_() + 1.2F;
                                double originZ = attacker.m_20189_();

                                float size = 6f;

                                // With size 6, the grid runs from -6 to 6 on each axis, 13 values,
                                // and only the outer shell is emitted: 13^3 - 11^3 = 2197 - 1331 =
                                // 866 particles per burst. Rows where i or j sits on -6 or 6 emit
                                // all 13 k values. The remaining 121 rows emit two values each.
                                for (float i = -size; i <= size; i++) {
                                    for (float j = -size; j <= size; j++) {
                                        for (float k = -size; k <= size; k++) {
                                            double dirX = (double) j + (level.f_46441_.m_188500_() - level.f_46441_.m_188500_()) * 0.5D;
                                            double dirY = (double) i + (level.f_46441_.m_188500_() - level.f_46441_.m_188500_()) * 0.5D;
                                            double dirZ = (double) k + (level.f_46441_.m_188500_() - level.f_46441_.m_188500_()) * 0.5D;
                                            // speedDivisor is twice the length of (dirX, dirY,
                                            // dirZ), plus a term scaled by 0.05 from m_188583_.
                                            // Dividing each component by speedDivisor therefore
                                            // gives every particle a velocity of length close to
                                            // 0.5, whatever its grid point, and the cube of start
                                            // offsets turns into a roughly spherical burst. Worked
                                            // example: grid point (6, 0, 0) with no jitter has
                                            // length 6, so speedDivisor ≈ 12 and the velocity is
                                            // about (0.5, 0, 0). Note that dirX comes from j and
                                            // dirY from i, so the x velocity follows j and the y
                                            // velocity follows i.
                                            double speedDivisor = Math.sqrt((float) (dirX * dirX + dirY * dirY + dirZ * dirZ)) / 0.5D +
                                                    level.f_46441_.m_188583_() * 0.05D;

                                            // Uses COLOR_FLAME_INCINATOR here. The cinder combo's
                                            // copy of this loop uses CINDER_SOUL_FLAME, and both
                                            // switch animations use the vanilla
                                            // ParticleTypes.f_123745_.
                                            level.m_7106_((ParticleOptions) MideVoParticle.COLOR_FLAME_INCINATOR.get(),
                                                    originX + vec * vecX,
                                                    originY,
                                                    originZ + vec * vecZ,
                                                    dirX / speedDivisor, dirY / speedDivisor, dirZ / speedDivisor);

                                            // inner rows only emit their first and last point, leaving a hollow shell
                                            if (i != -size && i != size && j != -size && j != size) {
                                                // Trace for an inner row: after emitting at k = -6,
                                                // k becomes -6 + 11 = 5, and the loop step takes it
                                                // to 6, so the far face is emitted. Then k jumps to
                                                // 17, the step makes it 18, and the loop ends. The
                                                // jump is size * 2 - 1 rather than size * 2 because
                                                // the loop's own increment adds the last 1.
                                                k += size * 2 - 1;
                                            }
                                        }
                                    }
                                }
                            }
                        }, AnimationEvent.Side.BOTH))
                        .newTimePair(0.0F, 16.0F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .newTimePair(0.0F, 16.0F)
                        .addStateRemoveOld(EntityState.TURNING_LOCKED, true)
        );
        // Built with true as its first constructor argument and nothing else attached. No event in
        // this class plays it.
        SOUL_FLAME_IDLE = builder.nextAccessor("biped/the_incinerator/soul_flame_idle",
                accessor -> new StaticAnimation(true, accessor, Armatures.BIPED));
        // First of five light auto attacks. Each blocks CAN_BASIC_ATTACK from 0 to a cut-off. For
        // AUTO1, AUTO2, AUTO3 and AUTO5, that cut-off equals the constructor's fourth value (0.95,
        // 0.95, 1.08 and 2.1). AUTO4 uses 1.8 against its 1.62. Changing a fourth value without
        // the matching window shifts when the next basic attack can start.
        SOUL_FLAME_AUTO1 = builder.nextAccessor("biped/the_incinerator/soul_flame_auto1",
                accessor -> new BasicAttackAnimation(0.05F, 0.0F, 0.43F, 0.95F, 2.67F,
                        null, Armatures.BIPED.get().toolR,
                        accessor, Armatures.BIPED)
                        .newTimePair(0.0F, 0.95F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED,
                                0.85F));
        // AUTO2 shares AUTO1's 0.95 window end. Its third value is later, 0.53 against 0.43, and
        // its last value is shorter, 2.47 against 2.67.
        SOUL_FLAME_AUTO2 = builder.nextAccessor("biped/the_incinerator/soul_flame_auto2",
                accessor -> new BasicAttackAnimation(0.05F, 0.0F, 0.53F, 0.95F, 2.47F,
                        null, Armatures.BIPED.get().toolR,
                        accessor, Armatures.BIPED)
                        .newTimePair(0.0F, 0.95F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED,
                                0.85F));
        SOUL_FLAME_AUTO3 = builder.nextAccessor("biped/the_incinerator/soul_flame_auto3",
                accessor -> new BasicAttackAnimation(0.05F, 0.0F, 0.57F, 1.08F, 3.47F,
                        null, Armatures.BIPED.get().toolR,
                        accessor, Armatures.BIPED)
                        .newTimePair(0.0F, 1.08F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED,
                                0.85F));
        // The window closes at 1.8, which is 0.18 after the 1.62 fourth value, so basic attacks
        // stay blocked slightly longer than the fourth value alone would give.
        SOUL_FLAME_AUTO4 = builder.nextAccessor("biped/the_incinerator/soul_flame_auto4",
                accessor -> new BasicAttackAnimation(0.05F, 0.0F, 0.62F, 1.62F, 3.47F,
                        null, Armatures.BIPED.get().toolR,
                        accessor, Armatures.BIPED)
                        .newTimePair(0.0F, 1.8F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED,
                                0.85F));
        // AUTO5 has the largest values of the five autos, 1.48, 2.1 and 4.2, and its basic-attack
        // window closes at 2.1.
        SOUL_FLAME_AUTO5 = builder.nextAccessor("biped/the_incinerator/soul_flame_auto5",
                accessor -> new BasicAttackAnimation(0.05F, 0.0F, 1.48F, 2.1F, 4.2F,
                        null, Armatures.BIPED.get().toolR,
                        accessor, Armatures.BIPED)
                        .newTimePair(0.0F, 2.1F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED,
                                0.85F));
        // Heavier sixth auto: damage x1.6, armour negation +15, HOLD stun, MOVE_VERTICAL, and no
        // gravity from 0 to 2.0. Basic attacks stay blocked until 3.6, against a fourth value of
        // 2.4. The shake at 113 and the ground split at 120 are seven units apart, unlike AUTO7,
        // where both start at 65.
        SOUL_FLAME_AUTO6 = builder.nextAccessor("biped/the_incinerator/soul_flame_auto6",
                accessor -> new AttackAnimation(0.05F, 0.0F, 1.78F, 2.4F, 4.33F,
                        null, Armatures.BIPED.get().toolR,
                        accessor, Armatures.BIPED)
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE,
                                Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER,
                                ValueModifier.adder(1.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER,
                                ValueModifier.multiplier(1.6F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER,
                                ValueModifier.adder(15.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE,
                                StunType.HOLD)
                        .addProperty(AnimationProperty.ActionAnimationProperty.MOVE_VERTICAL, true)
                        .addProperty(AnimationProperty.ActionAnimationProperty.STOP_MOVEMENT, true)
                    .newTimePair(0.0F, 3.6F)
                    .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .addProperty(AnimationProperty.ActionAnimationProperty.NO_GRAVITY_TIME,
                                TimePairList.create(0.0F, 2.0F))
                    .addEvents(AvalonEventUtils.simpleCameraShake(113, 11, 7.0F, 3.0F, 7.0F))
                    .addEvents(BossAnimation.simpleGroundSplitVisual(120, 1.0D, 0.0D, 0.0D, 0.0D, 2.0F, true))
                    .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED,
                        1.0F));
    // Seventh auto, with the same hit numbers as AUTO6 but shorter timings. NO_GRAVITY_TIME ends
    // at 1.05, before the 1.13 fourth value, and basic attacks reopen at 1.2.
    SOUL_FLAME_AUTO7 = builder.nextAccessor("biped/the_incinerator/soul_flame_auto7",
                accessor -> new AttackAnimation(0.05F, 0.0F, 1.01F, 1.13F, 4.33F,
                        null, Armatures.BIPED.get().toolR,
                        accessor, Armatures.BIPED)
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE,
                                Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()))
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER,
                                ValueModifier.adder(1.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER,
                                ValueModifier.multiplier(1.6F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER,
                                ValueModifier.adder(15.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE,
                                StunType.HOLD)
                        .addProperty(AnimationProperty.ActionAnimationProperty.MOVE_VERTICAL, true)
                        .addProperty(AnimationProperty.ActionAnimationProperty.STOP_MOVEMENT, true)
                    .newTimePair(0.0F, 1.2F)
                    .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .addProperty(AnimationProperty.ActionAnimationProperty.NO_GRAVITY_TIME,
                                TimePairList.create(0.0F, 1.05F))
                    .addEvents(AvalonEventUtils.simpleCameraShake(65, 11, 7.0F, 3.0F, 7.0F))
                    .addEvents(BossAnimation.simpleGroundSplitVisual(65, 1.0D, 0.0D, 0.0D, 0.0D, 2.0F, true))
                    .addProperty(AnimationProperty.AttackAnimationProperty.BASIS_ATTACK_SPEED,
                        1.0F));
        // Five-phase combo. Each phase's five floats run in order, and the next phase begins where
        // the previous one ended or just after. Phase 1 ends at 1.1 and phase 2 begins at 1.2.
        // Phase 2 ends at 1.85 and phase 3 begins at 1.88. Phases 4 and 5 begin at 2.55 and 3.55,
        // exactly the previous ends. Phase 5's last value, 6.33, equals the end of both state
        // windows. Damage rises by index: 1.2, 1.3, 1.4, 1.5, 1.7.
        CINDER_FIVE_HIT_COMBO = builder.nextAccessor("biped/the_incinerator/cinder_five_hit_combo",
                accessor -> new AttackAnimation(0.1F, accessor, Armatures.BIPED, new AttackAnimation.Phase[]{
                        new AttackAnimation.Phase(0.0F, 0.75F, 1.0F, 1.1F, 1.1F, Armatures.BIPED.get().toolR, null),

                        new AttackAnimation.Phase(1.2F, 1.26F, 1.47F, 1.85F, 1.85F, Armatures.BIPED.get().toolR, null),

                        new AttackAnimation.Phase(1.88F, 1.95F, 2.5F, 2.55F, 2.55F, Armatures.BIPED.get().toolR, null),

                        new AttackAnimation.Phase(2.55F, 2.63F, 2.8F, 3.55F, 3.55F, Armatures.BIPED.get().toolR, null),

                        new AttackAnimation.Phase(3.55F, 4.2F, 4.4F, 5.0F, 6.33F, Armatures.BIPED.get().rootJoint, MideVoColliderPreset.CINDER_FIVE_HIT_COMBO)
                })
                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE,
                                Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 0)
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER,
                                ValueModifier.adder(1.0F), 0)
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER,
                                ValueModifier.multiplier(1.2F), 0)
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER,
                                ValueModifier.adder(10.0F), 0)
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD, 0)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND,
                                MideVoSoundInit.LORD_OF_CINDER_FIVE_COMBO_SLASH.get(), 0)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SOURCE_TAG,
                                Set.of(EpicFightDamageTypeTags.BYPASS_DODGE))

                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE,
                                Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 1)
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER,
                                ValueModifier.adder(1.0F), 1)
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER,
                                ValueModifier.multiplier(1.3F), 1)
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER,
                                ValueModifier.adder(10.0F), 1)
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.LONG, 1)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND,
                                MideVoSoundInit.LORD_OF_CINDER_FIVE_COMBO_SLASH.get(), 1)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SOURCE_TAG,
                                Set.of(EpicFightDamageTypeTags.BYPASS_DODGE), 1)

                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE,
                                Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 2)
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER,
                                ValueModifier.adder(1.0F), 2)
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER,
                                ValueModifier.multiplier(1.4F), 2)
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER,
                                ValueModifier.adder(10.0F), 2)
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.HOLD, 2)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND,
                                MideVoSoundInit.LORD_OF_CINDER_FIVE_COMBO_SLASH.get(), 2)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SOURCE_TAG,
                                Set.of(EpicFightDamageTypeTags.BYPASS_DODGE), 2)

                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE,
                                Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 3)
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER,
                                ValueModifier.adder(1.0F), 3)
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER,
                                ValueModifier.multiplier(1.5F), 3)
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER,
                                ValueModifier.adder(10.0F), 3)
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.LONG, 3)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SWING_SOUND,
                                MideVoSoundInit.LORD_OF_CINDER_FIVE_COMBO_SLASH.get(), 3)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SOURCE_TAG,
                                Set.of(EpicFightDamageTypeTags.BYPASS_DODGE), 3)

                        .addProperty(AnimationProperty.AttackPhaseProperty.EXTRA_DAMAGE,
                                Set.of(ExtraDamageInstance.SWEEPING_EDGE_ENCHANTMENT.create()), 4)
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER,
                                ValueModifier.adder(2.0F), 4)
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER,
                                ValueModifier.multiplier(1.7F), 4)
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER,
                                ValueModifier.adder(30.0F), 4)
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.LONG, 4)
                        .addProperty(AnimationProperty.AttackPhaseProperty.SOURCE_TAG,
                                Set.of(EpicFightDamageTypeTags.BYPASS_DODGE, EpicFightDamageTypeTags.GUARD_PUNCTURE), 4)

                        .addProperty(AnimationProperty.ActionAnimationProperty.COORD_UPDATE_TIME,
                                TimePairList.create(0.7F, 5.33F))

                        .addProperty(AnimationProperty.ActionAnimationProperty.COORD_GET,
                                (MoveCoordFunctions.MoveCoordGetter) (animation, entitypatch, coord, prevElapsedTime, elapsedTime) -> {
                                    // The coordinate from MoveCoordFunctions.MODEL_COORD is scaled
                                    // by 1.5 on x and z and left alone on y. For example, (0.4,
                                    // 0.1, 2.0) becomes (0.6, 0.1, 3.0), so horizontal travel
                                    // grows by half while height is untouched. This applies within
                                    // COORD_UPDATE_TIME, 0.7 to 5.33.
                                    Vec3f originalCoord = MoveCoordFunctions.MODEL_COORD.get(animation, entitypatch, coord, prevElapsedTime, elapsedTime);
                                    return new Vec3f(originalCoord.x * 1.5F, originalCoord.y, originalCoord.z * 1.5F);
                                })
                        .newTimePair(0.0F, 6.33F)
                        .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .newTimePair(0.0F, 6.33F)
                        .addStateRemoveOld(EntityState.CAN_SKILL_EXECUTION, false)
                        .addProperty(AnimationProperty.ActionAnimationProperty.STOP_MOVEMENT, true)
                        .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER,
                                (AnimationProperty.PlaybackSpeedModifier) (animation, entitypatch, speed,
                                                                           prevElapsedTime, elapsedTime) -> 0.95F)
                        .addEvents(AnimationEvent.InTimeEvent.create(0.1F, (entityPatch, self, params) -> {
                            // At 0.1, on the client only, this draws two rings of
                            // CINDER_SOUL_FLAME around the body. The helper itself returns early
                            // on any level that is not a ClientLevel.
                            spawnCinderStartupSoulFlames((LivingEntity) entityPatch.getOriginal());
                        }, AnimationEvent.Side.CLIENT))
                        .addEvents(AvalonEventUtils.simpleCameraShake(42, 11, 4.0F, 3.0F, 7.0F))
                        .addEvents(AvalonEventUtils.simpleCameraShake(81, 11, 4.5F, 3.0F, 7.0F))
                        .addEvents(AvalonEventUtils.simpleCameraShake(122, 11, 5.0F, 3.0F, 7.0F))
                        .addEvents(AvalonEventUtils.simpleCameraShake(158, 11, 5.5F, 3.0F, 7.0F))
                        .addEvents(AvalonEventUtils.particleTrail(42, 50,
                                InteractionHand.MAIN_HAND,
                                CINDER_SOUL_FIRE_TRAIL_START,
                                CINDER_SOUL_FIRE_TRAIL_END, 8.0f, 16,
                                MideVoParticle.CINDER_SOUL_FLAME.get(), 0.6F))
                        .addEvents(AvalonEventUtils.particleTrail(81, 89,
                                InteractionHand.MAIN_HAND,
                                CINDER_SOUL_FIRE_TRAIL_START,
                                CINDER_SOUL_FIRE_TRAIL_END, 8.0f, 16,
                                MideVoParticle.CINDER_SOUL_FLAME.get(), 0.6F))
                        .addEvents(AvalonEventUtils.particleTrail(122, 130,
                                InteractionHand.MAIN_HAND,
                                CINDER_SOUL_FIRE_TRAIL_START,
                                CINDER_SOUL_FIRE_TRAIL_END, 8.0f, 16,
                                MideVoParticle.CINDER_SOUL_FLAME.get(), 0.6F))
                        .addEvents(AvalonEventUtils.particleTrail(158, 166,
                                InteractionHand.MAIN_HAND,
                                CINDER_SOUL_FIRE_TRAIL_START,
                                CINDER_SOUL_FIRE_TRAIL_END, 8.0f, 16,
                                MideVoParticle.CINDER_SOUL_FLAME.get(), 0.6F))
                        .addEvents(AnimationEvent.InTimeEvent.create(4.15F, (entityPatch, self, params) -> {
                            // Explosion sound and a LEVEL3 soul flame burst at 4.15, just before
                            // the fifth phase's second value of 4.2 and the shell burst at 4.2.
                            // The burst sits 1 above the entity and 0.5 out along the angle from
                            // f_20883_ plus a quarter turn; the shell bursts use f_20884_ instead.
                            // Worked example: f_20883_ at 90 gives theta = pi, so vecX is -1, vecZ
                            // is about 0, and the burst lands at (x - 0.5, y + 1, z).
                            entityPatch.playSound(MideVoSoundInit.LORD_OF_CINDER_FIVE_COMBO_EXPLOSION.get(), 1.5F, 1.0F);
                            LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                            double theta = livingEntity.f_20883_ * Math.PI / 180;
                            theta = theta + Math.PI / 2;
                            double vecX = Math.cos(theta);
                            double vecZ = Math.sin(theta);
                            float vec = 0.5f;
                            double targetX = livingEntity.m_20185_() + vec * vecX;
                            double targetY = livingEntity.m_20186_() + 1;
                            double targetZ = livingEntity.m_20189_() + vec * vecZ;
                            SoulFlameBurstEffek.playSoulFlameBurst(SoulFlameBurstEffek.Type.LEVEL3, livingEntity.m_9236_(), targetX,
                                    targetY, targetZ,
                                    0F, 0F, 0F, 1.0F, 1.2F);
                        }, AnimationEvent.Side.CLIENT))
                        .addEvents(AnimationEvent.InTimeEvent.create(4.2F, (entityPatch, self, params) -> {
                            LivingEntity attacker = (LivingEntity) entityPatch.getOriginal();
                            // The client branch draws the 866-particle hollow shell of
                            // CINDER_SOUL_FLAME, worked out above for FIST2. The else branch,
                            // taken where m_5776_ is false, plays two vanilla sounds instead, so
                            // each side handles only its own half of the 4.2 impact.
                            if (attacker.m_9236_().m_5776_()) {
                                ClientLevel level = (ClientLevel) attacker.m_9236_();
                                double theta = attacker.f_20884_ * Math.PI / 180;
                                theta = theta + Math.PI / 2;
                                double vecX = Math.cos(theta);
                                double vecZ = Math.sin(theta);
                                float vec = 1.5f;
                                double originX = attacker.m_20185_();
                                double originY = attacker.m_20186_() + 1.2F;
                                double originZ = attacker.m_20189_();

                                float size = 6f;

                                for (float i = -size; i <= size; i++) {
                                    for (float j = -size; j <= size; j++) {
                                        for (float k = -size; k <= size; k++) {
                                            double dirX = (double) j + (level.f_46441_.m_188500_() - level.f_46441_.m_188500_()) * 0.5D;
                                            double dirY = (double) i + (level.f_46441_.m_188500_() - level.f_46441_.m_188500_()) * 0.5D;
                                            double dirZ = (double) k + (level.f_46441_.m_188500_() - level.f_46441_.m_188500_()) * 0.5D;
                                            double speedDivisor = Math.sqrt((float) (dirX * dirX + dirY * dirY + dirZ * dirZ)) / 0.5D +
                                                    level.f_46441_.m_188583_() * 0.05D;

                                            level.m_7106_((ParticleOptions) MideVoParticle.CINDER_SOUL_FLAME.get(),
                                                    originX + vec * vecX,
                                                    originY,
                                                    originZ + vec * vecZ,
                                                    dirX / speedDivisor, dirY / speedDivisor, dirZ / speedDivisor);

                                            // inner rows only emit their first and last point, leaving a hollow shell
                                            if (i != -size && i != size && j != -size && j != size) {
                                                k += size * 2 - 1;
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Two layered sounds: SoundEvents.f_11913_ with the float pair
                                // 2.0, 0.8 and f_12404_ with 3.0, 0.6. Both are sent with a null
                                // first argument, like the other m_6263_ calls.
                                attacker.m_9236_().m_6263_(null, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(),
                                        SoundEvents.f_11913_, attacker.m_5720_(), 2.0F, 0.8F);
                                attacker.m_9236_().m_6263_(null, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(),
                                        SoundEvents.f_12404_, attacker.m_5720_(), 3.0F, 0.6F);
                            }
                        }, AnimationEvent.Side.BOTH))
                        .addEvents(AnimationEvent.InTimeEvent.create(0.1F, (entityPatch, self, params) -> {
                            // Start sound at 0.1 on both sides, registered for the same time as
                            // the client startup flames.
                            LivingEntity attacker = (LivingEntity) entityPatch.getOriginal();
                            attacker.m_9236_().m_6263_(null,
                                    attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(),
                                    MideVoSoundInit.LORD_OF_CINDER_FIVE_COMBO_START.get(),
                                    attacker.m_5720_(),
                                    1.0F, 1.0F);
                        }, AnimationEvent.Side.BOTH))
        );

        // Long transformation swing. Its second constructor value is 0.1, where the other
        // nine-argument constructors use 0.0. Play speed is pinned to 0.9 whatever speed is passed
        // in, and gravity is off from 0 to 6.3. Events: at 1.5 a vanilla-particle shell burst and
        // sounds, at 5.4 sounds plus a burst at the tool joint, and at 6.5 a burst in front of the
        // body. The shake starts at 327 and the ground split at 391.
        SWITCH_TO = builder.nextAccessor("biped/the_incinerator/switch_to",
                accessor -> new AttackAnimation(0.05F, 0.1F, 5.25F, 6.4F, 9.47F,
                        MideVoColliderPreset.CINDER_FIVE_HIT_COMBO, Armatures.BIPED.get().toolR,
                        accessor, Armatures.BIPED)
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER,
                                ValueModifier.adder(1.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER,
                                ValueModifier.multiplier(1.6F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER,
                                ValueModifier.adder(15.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE,
                                StunType.HOLD)
                        .addProperty(AnimationProperty.ActionAnimationProperty.MOVE_VERTICAL, true)
                        .addProperty(AnimationProperty.ActionAnimationProperty.STOP_MOVEMENT, true)
                    .newTimePair(0.0F, 9.4F)
                    .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .addProperty(AnimationProperty.ActionAnimationProperty.NO_GRAVITY_TIME,
                                TimePairList.create(0.0F, 6.3F))
                    .addEvents(AvalonEventUtils.simpleCameraShake(327, 11, 7.0F, 4.0F, 7.0F))
                    .addEvents(BossAnimation.simpleGroundSplitVisual(391, 1.0D, 0.0D, 0.0D, 0.0D, 5.0F, true))
                    .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER,
                        (AnimationProperty.PlaybackSpeedModifier) (animation, entitypatch, speed,
                                                                   prevElapsedTime, elapsedTime) -> 0.9F
                    )
                    .addEvents(AnimationEvent.InTimeEvent.create(1.5F, (entityPatch, self, params) -> {
                        LivingEntity attacker = (LivingEntity) entityPatch.getOriginal();
                        if (attacker.m_9236_().m_5776_()) {
                            ClientLevel level = (ClientLevel) attacker.m_9236_();
                            double theta = attacker.f_20884_ * Math.PI / 180;
                            theta = theta + Math.PI / 2;
                            double vecX = Math.cos(theta);
                            double vecZ = Math.sin(theta);
                            float vec = 1.5f;
                            double originX = attacker.m_20185_();
                            double originY = attacker.m_20186_() + 1.2F;
                            // The -0.2 is applied to world Z before the facing offset, so it does
                            // not turn with the entity. The 1.2 Y lift matches the FIST2 and
                            // cinder shells.
                            double originZ = attacker.m_20189_() - 0.2;

                            float size = 6f;

                            for (float i = -size; i <= size; i++) {
                                for (float j = -size; j <= size; j++) {
                                    for (float k = -size; k <= size; k++) {
                                        double dirX = (double) j + (level.f_46441_.m_188500_() - level.f_46441_.m_188500_()) * 0.5D;
                                        double dirY = (double) i + (level.f_46441_.m_188500_() - level.f_46441_.m_188500_()) * 0.5D;
                                        double dirZ = (double) k + (level.f_46441_.m_188500_() - level.f_46441_.m_188500_()) * 0.5D;
                                        double speedDivisor = Math.sqrt((float) (dirX * dirX + dirY * dirY + dirZ * dirZ)) / 0.5D +
                                                level.f_46441_.m_188583_() * 0.05D;

                                        // Uses the vanilla ParticleTypes.f_123745_ instead of a
                                        // mod particle. The shell shape and the 866 count are the
                                        // same as the other size-6 loops.
                                        level.m_7106_(ParticleTypes.f_123745_,
                                                originX + vec * vecX,
                                                originY,
                                                originZ + vec * vecZ,
                                                dirX / speedDivisor, dirY / speedDivisor, dirZ / speedDivisor);

                                        // inner rows only emit their first and last point, leaving a hollow shell
                                        if (i != -size && i != size && j != -size && j != size) {
                                            k += size * 2 - 1;
                                        }
                                    }
                                }
                            }
                        } else {
                            attacker.m_9236_().m_6263_(null, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(),
                                    SoundEvents.f_11913_, attacker.m_5720_(), 2.0F, 0.8F);
                            attacker.m_9236_().m_6263_(null, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(),
                                    SoundEvents.f_12404_, attacker.m_5720_(), 3.0F, 0.6F);
                        }
                    }, AnimationEvent.Side.BOTH))
                    .addEvents(AnimationEvent.InTimeEvent.create(5.4F, (entityPatch, self, params) -> {
                        // Server half of the 5.4 beat. The client event below draws the matching
                        // burst.
                        if (!((LivingEntity) entityPatch.getOriginal()).m_9236_().m_5776_()) {
                            LivingEntity attacker = (LivingEntity) entityPatch.getOriginal();
                            entityPatch.playSound(SoundEvents.f_11913_, 1.5F, 0.0F, 0.0F);
                            entityPatch.playSound(EFNSounds.MAGIC1.get(), 1.2F, 1.0F, 1.0F);
                        }
                    }, AnimationEvent.Side.SERVER))
                    .addEvents(AnimationEvent.InTimeEvent.create(5.4F, (entityPatch, self, params) -> {
                        if (((LivingEntity) entityPatch.getOriginal()).m_9236_().m_5776_()) {
                            LivingEntity attacker = (LivingEntity) entityPatch.getOriginal();
                            // Finds the burst position at the Tool_R joint, with a 0.2 offset,
                            // through AvalonAnimationUtils.getJointWorldPos. If that joint is
                            // missing, it falls back to the entity position raised by 0.15.
                            Joint toolR = entityPatch.getArmature().searchJointByName("Tool_R");
                            Vec3 rightHandPos;
                            if (toolR != null) {
                                Vec3f offset = new Vec3f(0.0F, 0.0F, 0.2F);
                                rightHandPos = AvalonAnimationUtils.getJointWorldPos(entityPatch, toolR, offset);
                            } else {
                                rightHandPos = new Vec3(attacker.m_20185_(), attacker.m_20186_() + 0.15D, attacker.m_20189_());
                            }
                            // Subtracting 0.15 from Y cancels the fallback's +0.15 exactly, so
                            // without Tool_R the burst sits at the entity's own height. With the
                            // joint, it lands 0.15 below the offset point.
                            SoulFlameBurstEffek.playSoulFlameBurst(SoulFlameBurstEffek.Type.LEVEL3, attacker.m_9236_(), rightHandPos.f_82479_,
                                    rightHandPos.f_82480_ - 0.15D,
                                    rightHandPos.f_82481_,
                                    0F, 0F, 0F, 1.0F, 1.2F);
                        }
                    }, AnimationEvent.Side.CLIENT))
                    .addEvents(AnimationEvent.InTimeEvent.create(6.5F, (entityPatch, self, params) -> {
                        // Same placement as the cinder combo's 4.15 burst: 0.5 out along f_20883_
                        // plus a quarter turn, and 1 up. No sound is played beside it here.
                        if (((LivingEntity) entityPatch.getOriginal()).m_9236_().m_5776_()) {
                            LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                            double theta = livingEntity.f_20883_ * Math.PI / 180;
                            theta = theta + Math.PI / 2;
                            double vecX = Math.cos(theta);
                            double vecZ = Math.sin(theta);
                            float vec = 0.5f;
                            double targetX = livingEntity.m_20185_() + vec * vecX;
                            double targetY = livingEntity.m_20186_() + 1;
                            double targetZ = livingEntity.m_20189_() + vec * vecZ;
                            SoulFlameBurstEffek.playSoulFlameBurst(SoulFlameBurstEffek.Type.LEVEL3, livingEntity.m_9236_(), targetX,
                                    targetY, targetZ,
                                    0F, 0F, 0F, 1.0F, 1.2F);
                        }
                    }, AnimationEvent.Side.CLIENT))
        );
        // Short player version of the switch: a root-joint hit with the cinder collider, impact +2
        // and damage x1.0, with basic attacks blocked until 2.0 and play speed pinned to 1.0.
        // Everything happens at 1.5, the third constructor value: a larger shell burst, the
        // SOUL_IGNIS check, and sound calls from two separate events.
        PLAYER_SWITCH_TO = builder.nextAccessor("biped/the_incinerator/player_switch_to",
                accessor -> new AttackAnimation(0.05F, 0.0F, 1.5F, 1.6F, 4.13F,
                        MideVoColliderPreset.CINDER_FIVE_HIT_COMBO, Armatures.BIPED.get().rootJoint,
                        accessor, Armatures.BIPED)
                        .addProperty(AnimationProperty.AttackPhaseProperty.IMPACT_MODIFIER,
                                ValueModifier.adder(2.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.DAMAGE_MODIFIER,
                                ValueModifier.multiplier(1.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.ARMOR_NEGATION_MODIFIER,
                                ValueModifier.adder(15.0F))
                        .addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE,
                                StunType.HOLD)
                    .newTimePair(0.0F, 2.0F)
                    .addStateRemoveOld(EntityState.CAN_BASIC_ATTACK, false)
                        .addProperty(AnimationProperty.StaticAnimationProperty.PLAY_SPEED_MODIFIER,
                                (AnimationProperty.PlaybackSpeedModifier) (animation, entitypatch, speed,
                                                                           prevElapsedTime, elapsedTime) -> 1.0F
                        )
                    .addEvents(AnimationEvent.InTimeEvent.create(1.5F, (entityPatch, self, params) -> {
                        LivingEntity attacker = (LivingEntity) entityPatch.getOriginal();
                        if (attacker.m_9236_().m_5776_()) {
                            ClientLevel level = (ClientLevel) attacker.m_9236_();
                            double theta = attacker.f_20884_ * Math.PI / 180;
                            theta = theta + Math.PI / 2;
                            double vecX = Math.cos(theta);
                            double vecZ = Math.sin(theta);
                            float vec = 1.5f;
                            double originX = attacker.m_20185_();
                            // A lower origin than the other shells, 0.5 instead of 1.2 above the
                            // entity, with the same -0.2 world Z shift as SWITCH_TO.
                            double originY = attacker.m_20186_() + 0.5;
                            double originZ = attacker.m_20189_() - 0.2;

                            // Size 7 widens the grid to 15 values per axis: 15^3 - 13^3 = 3375 -
                            // 2197 = 1178 particles, about a third more than the 866 of a size-6
                            // shell. Because speedDivisor scales with the grid distance, the
                            // larger grid makes the burst denser, not faster.
                            float size = 7f;

                            for (float i = -size; i <= size; i++) {
                                for (float j = -size; j <= size; j++) {
                                    for (float k = -size; k <= size; k++) {
                                        double dirX = (double) j + (level.f_46441_.m_188500_() - level.f_46441_.m_188500_()) * 0.5D;
                                        double dirY = (double) i + (level.f_46441_.m_188500_() - level.f_46441_.m_188500_()) * 0.5D;
                                        double dirZ = (double) k + (level.f_46441_.m_188500_() - level.f_46441_.m_188500_()) * 0.5D;
                                        double speedDivisor = Math.sqrt((float) (dirX * dirX + dirY * dirY + dirZ * dirZ)) / 0.5D +
                                                level.f_46441_.m_188583_() * 0.05D;

                                        level.m_7106_(ParticleTypes.f_123745_,
                                                originX + vec * vecX,
                                                originY,
                                                originZ + vec * vecZ,
                                                dirX / speedDivisor, dirY / speedDivisor, dirZ / speedDivisor);

                                        // inner rows only emit their first and last point, leaving a hollow shell
                                        if (i != -size && i != size && j != -size && j != size) {
                                            // Here the jump is 2 * 7 - 1 = 13. It takes an inner
                                            // row from k = -7 to 6, so the loop step lands on 7,
                                            // the far face.
                                            k += size * 2 - 1;
                                        }
                                    }
                                }
                            }
                        } else {
                            // Soul flame grant, checked only where m_5776_ is false. The patch
                            // must be a PlayerPatch, its WEAPON_PASSIVE slot must hold
                            // DOTESkills.THE_INCINERATOR, and that skill's SOUL_FLAME data must be
                            // true. If any check fails, the effect is skipped, but the two sounds
                            // after this block still play for every patch, mobs included.
                            if (entityPatch instanceof PlayerPatch<?> playerPatch) {
                                SkillContainer passiveSkillContainer = playerPatch.getSkill(SkillSlots.WEAPON_PASSIVE);
                                if (passiveSkillContainer != null && passiveSkillContainer.getSkill() == DOTESkills.THE_INCINERATOR) {
                                    SkillDataManager passiveData = passiveSkillContainer.getDataManager();
                                    if (passiveData.getDataValue(MideVoSkillDataKeys.SOUL_FLAME.get())) {
                                        LivingEntity livingEntity = (LivingEntity) entityPatch.getOriginal();
                                        // 2400 ticks is two minutes of SOUL_IGNIS, and no
                                        // amplifier argument is passed.
                                        livingEntity.m_7292_(new MobEffectInstance(MideVoModMobEffects.SOUL_IGNIS.get(), 2400));
                                    }
                                }
                            }
                            attacker.m_9236_().m_6263_(null, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(),
                                    SoundEvents.f_11913_, attacker.m_5720_(), 2.0F, 0.8F);
                            attacker.m_9236_().m_6263_(null, attacker.m_20185_(), attacker.m_20186_(), attacker.m_20189_(),
                                    SoundEvents.f_12404_, attacker.m_5720_(), 3.0F, 0.6F);
                        }
                    }, AnimationEvent.Side.BOTH))
                    .addEvents(AnimationEvent.InTimeEvent.create(1.5F, (entityPatch, self, params) -> {
                        // A separate server event at the same 1.5 adds two more sounds through the
                        // patch on top of the two m_6263_ calls above, so the server side issues
                        // four sound calls at this moment.
                        if (!((LivingEntity) entityPatch.getOriginal()).m_9236_().m_5776_()) {
                            LivingEntity attacker = (LivingEntity) entityPatch.getOriginal();
                            entityPatch.playSound(SoundEvents.f_11913_, 1.5F, 0.0F, 0.0F);
                            entityPatch.playSound(EFNSounds.MAGIC1.get(), 1.2F, 1.0F, 1.0F);
                        }
                    }, AnimationEvent.Side.SERVER))
        );
    }

    /**
     * Client-only startup effect: two rings of CINDER_SOUL_FLAME around the attacker's m_20182_
     * position. bodyRadius never drops below 0.45; for example, m_20205_ at 0.6 gives 0.42, which
     * is raised to 0.45, while 1.0 gives 0.7. flameHeight is 0.7 of m_20206_ and spreads the start
     * heights of the first ring.
     */
    private static void spawnCinderStartupSoulFlames(LivingEntity attacker) {
        // The pattern match both tests and casts the level. On any other level type, the method
        // returns without emitting anything.
        if (!(attacker.m_9236_() instanceof ClientLevel level)) {
            return;
        }

        Vec3 center = attacker.m_20182_();
        double bodyRadius = Math.max(0.45D, attacker.m_20205_() * 0.7D);
        double flameHeight = attacker.m_20206_() * 0.7D;
        int risingParticles = 64;
        // 64 evenly spaced angles, 2*pi/64, about 0.098 radians apart, each nudged by a random
        // term scaled by 0.15. Each particle starts at bodyRadius times 0.55 plus a random share
        // of 0.55. It drifts outward at 0.025 plus a random share of 0.035 and rises at 0.12 plus
        // a random share of 0.16.
        for (int i = 0; i < risingParticles; i++) {
            double angle = (Math.PI * 2.0D * i / risingParticles) + level.f_46441_.m_188500_() * 0.15D;
            double dirX = Math.cos(angle);
            double dirZ = Math.sin(angle);
            double radius = bodyRadius * (0.55D + level.f_46441_.m_188500_() * 0.55D);
            double outwardSpeed = 0.025D + level.f_46441_.m_188500_() * 0.035D;
            level.m_7106_(MideVoParticle.CINDER_SOUL_FLAME.get(),
                    center.f_82479_ + dirX * radius,
                    center.f_82480_ + 0.1D + level.f_46441_.m_188500_() * flameHeight,
                    center.f_82481_ + dirZ * radius,
                    dirX * outwardSpeed,
                    0.12D + level.f_46441_.m_188500_() * 0.16D,
                    dirZ * outwardSpeed);
        }

        // The second ring has 48 angles, 7.5 degrees apart, and starts wider, at bodyRadius times
        // 0.8 plus a random share of 0.5. It stays low, 0.12 plus a random share of 0.25 above the
        // base. It pushes outward at 0.14 plus a random share of 0.18, several times the first
        // ring's 0.025 base.
        int burstParticles = 48;
        for (int i = 0; i < burstParticles; i++) {
            double angle = (Math.PI * 2.0D * i / burstParticles) + level.f_46441_.m_188500_() * 0.1D;
            double dirX = Math.cos(angle);
            double dirZ = Math.sin(angle);
            double radius = bodyRadius * (0.8D + level.f_46441_.m_188500_() * 0.5D);
            double outwardSpeed = 0.14D + level.f_46441_.m_188500_() * 0.18D;
            level.m_7106_(MideVoParticle.CINDER_SOUL_FLAME.get(),
                    center.f_82479_ + dirX * radius,
                    center.f_82480_ + 0.12D + level.f_46441_.m_188500_() * 0.25D,
                    center.f_82481_ + dirZ * radius,
                    dirX * outwardSpeed,
                    0.1D + level.f_46441_.m_188500_() * 0.12D,
                    dirZ * outwardSpeed);
        }
    }

    /**
     * Scatters a random batch of TheIncineratorFist1p2 entities below the owner, only where
     * m_5776_ is false. random.nextInt(5) + 1 gives 1 to 5 fists. Each fist gets its own angle and
     * a distance of Math.random() * 8, from 0 up to just under 8. Because the distance is uniform
     * rather than its square, fists cluster toward the owner. Worked example: angle pi/2 and
     * distance 4 place a fist at about (x, y - 5.9, z + 4).
     */
    public static void summonTheIncineratorFist1p2(LivingEntityPatch<?> entityPatch) {
        if (!((LivingEntity) entityPatch.getOriginal()).m_9236_().m_5776_()) {
            Level level = ((LivingEntity) entityPatch.getOriginal()).m_9236_();
            LivingEntity owner = (LivingEntity) entityPatch.getOriginal();
            double radius = 8.0;
            // A new java.util.Random per call picks the count, while angles and distances come
            // from Math.random. Neither uses the level's own random source.
            Random random = new Random();
            int p = random.nextInt(5) + 1;
            for (int i = 1; i <= p; ++i) {
                double angle = Math.random() * Math.PI * 2.0;
                double distance = Math.random() * radius;
                double x = owner.m_20185_() + Math.cos(angle) * distance;
                double z = owner.m_20189_() + Math.sin(angle) * distance;
                // 0.1 - 6.0 puts the spawn 5.9 below the owner's m_20186_ value. Apart from the
                // class spawned, this is the only difference from the Fist2p2 helper.
                double y = owner.m_20186_() + 0.1 - 6.0;
                TheIncineratorFist1p2 theIncineratorFist2 = new TheIncineratorFist1p2(owner, x, y, z);
                level.m_7967_(theIncineratorFist2);
            }
        }
    }

    /**
     * Same scatter as summonTheIncineratorFist1p2: 1 to 5 TheIncineratorFist2p2 within radius 8,
     * but at the owner's height plus 0.1. FIST0 calls it 3 times per play and FIST2 calls it 42
     * times.
     */
    public static void summonTheIncineratorFist2p2(LivingEntityPatch<?> entityPatch) {
        if (!((LivingEntity) entityPatch.getOriginal()).m_9236_().m_5776_()) {
            Level level = ((LivingEntity) entityPatch.getOriginal()).m_9236_();
            LivingEntity owner = (LivingEntity) entityPatch.getOriginal();
            double radius = 8.0;
            Random random = new Random();
            int p = random.nextInt(5) + 1;
            for (int i = 1; i <= p; ++i) {
                double angle = Math.random() * Math.PI * 2.0;
                double distance = Math.random() * radius;
                double x = owner.m_20185_() + Math.cos(angle) * distance;
                double z = owner.m_20189_() + Math.sin(angle) * distance;
                // Only 0.1 above the owner, so these fists start 6.0 higher than those placed by
                // the Fist1p2 helper.
                double y = owner.m_20186_() + 0.1;
                TheIncineratorFist2p2 theIncineratorFist2 = new TheIncineratorFist2p2(owner, x, y, z);
                level.m_7967_(theIncineratorFist2);
            }
        }
    }
}
