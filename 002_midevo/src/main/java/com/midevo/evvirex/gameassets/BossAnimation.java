/*
 * Holds static accessor fields for the boss clips and one method that fills them from an Epic
 * Fight animation builder. Each entry pairs a path under biped/boss with a factory that receives
 * the accessor and constructs the animation on the biped armature. Beyond the single stun clip,
 * the attack entries share one set of timings per class, and only the collider preset and, once,
 * the joint vary. The fields stay null until registerAllAnimations has run. The closing static
 * helper is independent of the fields and builds a timed client event.
 */
package com.midevo.evvirex.gameassets;

import com.midevo.evvirex.gameassets.Animation.StunAnimation;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.property.AnimationEvent;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.BasicAttackAnimation;
import yesman.epicfight.gameasset.Armatures;

/**
 * The bosses' copies of the weapon move sets, played by the boss AIs and by the Kusabimaru style.
 * Each attack hits once from the right hand's tool with the weapon's own collider unless a preset
 * is named; the motion itself comes from the clip's data. simpleGroundSplitVisual gives the other
 * registries their ground-crack event.
 */
public class BossAnimation {
    /**
     * The only stun entry. Like every field here, it is public, static and non-final, holding
     * whatever registerAllAnimations last assigned.
     */
    public static AnimationManager.AnimationAccessor<StunAnimation> CORE_GOLEM;
    /**
     * AttackAnimation fields take an explicit pre-delay alongside anticipation. The
     * BasicAttackAnimation fields take one timing value fewer.
     */
    public static AnimationManager.AnimationAccessor<AttackAnimation> EXECUTION;
    public static AnimationManager.AnimationAccessor<AttackAnimation> EXSILIUMGLADIUS_AAB;
    public static AnimationManager.AnimationAccessor<AttackAnimation> EXSILIUMGLADIUS_AABB;
    public static AnimationManager.AnimationAccessor<AttackAnimation> EXSILIUMGLADIUS_ABBB;
    public static AnimationManager.AnimationAccessor<AttackAnimation> FALCHION_AIRSLASH;
    /**
     * The first BasicAttackAnimation field. Each field's declared type follows the class its
     * factory constructs.
     */
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> FALCHION_AUTO1;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> GREATSWORD_AUTO1;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> GREATSWORD_AUTO2;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> GREATSWORD_AUTO3;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> GREATSWORD_AUTO4;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> GREATSWORD_AUTO5;
    public static AnimationManager.AnimationAccessor<AttackAnimation> ICHIMONJI_1;
    public static AnimationManager.AnimationAccessor<AttackAnimation> ICHIMONJI_2;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> KUSABIMARU_AUTO1;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> KUSABIMARU_AUTO2;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> KUSABIMARU_AUTO3;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> KUSABIMARU_AUTO4;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> KUSABIMARU_AUTO5;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> NF_DUAL_AUTO1;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> NF_DUAL_AUTO2;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> NF_DUAL_AUTO3;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> NF_DUAL_AUTO4;
    public static AnimationManager.AnimationAccessor<AttackAnimation> NF_DUAL_SKILL_EXTEND;
    public static AnimationManager.AnimationAccessor<AttackAnimation> NF_MEEN_CHARGE1_BOSS;
    public static AnimationManager.AnimationAccessor<AttackAnimation> NF_MEEN_CHARGING_MOB;
    public static AnimationManager.AnimationAccessor<AttackAnimation> NF_MEEN_FINISHER;
    public static AnimationManager.AnimationAccessor<AttackAnimation> NF_MEEN_FINISHER_BOSS;
    public static AnimationManager.AnimationAccessor<AttackAnimation> NF_SHORTSWORD_DASH;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> NF_SWORD_AUTO1;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> NF_SWORD_AUTO2;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> NF_SWORD_AUTO3;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> NF_SWORD_AUTO4;
    public static AnimationManager.AnimationAccessor<AttackAnimation> NF_SWORD_SKILL;
    public static AnimationManager.AnimationAccessor<AttackAnimation> NG_GREATSWORD_CHARG1MAX_FIRST;
    public static AnimationManager.AnimationAccessor<AttackAnimation> NG_GREATSWORD_DASH;
    public static AnimationManager.AnimationAccessor<AttackAnimation> OTACHI_SKILL_01;
    public static AnimationManager.AnimationAccessor<AttackAnimation> RUSHING_TEMPO;
    public static AnimationManager.AnimationAccessor<AttackAnimation> RUSHING_TEMPO5;
    /**
     * The two grab stages differ. The drain stage uses its own preset on the root joint, while the
     * pre-grab stage uses the weapon's collider on the right hand.
     */
    public static AnimationManager.AnimationAccessor<AttackAnimation> SCYTHE_SKILL_01_GRAB_DRAIN1;
    public static AnimationManager.AnimationAccessor<AttackAnimation> SCYTHE_SKILL_01_GRAB_PRE;
    public static AnimationManager.AnimationAccessor<AttackAnimation> SCYTHE_SKILL_01_SLASH;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> SWORD_AUTO1;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> SWORD_AUTO2;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> SWORD_AUTO4;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> SWORD_AUTO5;
    /**
     * Core and mob variants load separate clips, and only the core variant names a collider
     * preset.
     */
    public static AnimationManager.AnimationAccessor<AttackAnimation> THORNWHEEL_AUTO3_CORE;
    public static AnimationManager.AnimationAccessor<AttackAnimation> THORNWHEEL_AUTO3_MOB;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> TRIDENT_AUTO1;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> TRIDENT_AUTO2;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> TRIDENT_AUTO3;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> TRIDENT_TWOHAND_AUTO1;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> TRIDENT_TWOHAND_AUTO5;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> UCHIGATANA_AUTO1;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> UCHIGATANA_AUTO2;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> UCHIGATANA_AUTO3;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> UCHIGATANA_AUTO4;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> UCHIGATANA_AUTO5;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> UCHIGATANA_SHEATHING_AUTO;
    public static AnimationManager.AnimationAccessor<AttackAnimation> WRATHFUL_LIGHTING;
    public static AnimationManager.AnimationAccessor<AttackAnimation> WRATHFUL_LIGHTING_X;

    /**
     * Assigns the fields one by one in declaration order, asking the builder for the next accessor
     * on each path. Each lambda receives that accessor and passes it to the animation's
     * constructor, tying the built animation to its own entry. Armatures.BIPED.get() is called
     * inside the lambdas, so the armature is resolved whenever the builder runs them.
     */
    public static void registerAllAnimations(AnimationManager.AnimationBuilder builder) {
        // StunAnimation takes only a transition time and a post delay, with no collider or joint,
        // so this clip carries no hit. Its 0.05 transition is half the 0.1 the attacks use.
        CORE_GOLEM = builder.nextAccessor("biped/boss/core_golem", accessor -> new StunAnimation(0.05F, Float.MAX_VALUE, accessor, Armatures.BIPED));
        // In Epic Fight's constructor order, the floats are transition, anticipation, pre-delay,
        // contact and recovery, in seconds. The clip blends in over 0.1, has no anticipation, hits
        // from 0.2 to 0.4 and reaches recovery at 0.8. A null collider means the held weapon's
        // collider is used, tracked on the right hand's tool joint.
        EXECUTION = builder.nextAccessor("biped/boss/execution", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        EXSILIUMGLADIUS_AAB = builder.nextAccessor("biped/boss/exsiliumgladius_aab", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        EXSILIUMGLADIUS_AABB = builder.nextAccessor("biped/boss/exsiliumgladius_aabb", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        EXSILIUMGLADIUS_ABBB = builder.nextAccessor("biped/boss/exsiliumgladius_abbb", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        FALCHION_AIRSLASH = builder.nextAccessor("biped/boss/falchion_airslash", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        // BasicAttackAnimation has no separate pre-delay; Epic Fight reuses its anticipation value
        // for it. Here 0.2 fills both roles, so the hit window still runs 0.2 to 0.4 with recovery
        // at 0.8. Only the anticipation differs from the AttackAnimation entries: 0.2 against 0.0.
        FALCHION_AUTO1 = builder.nextAccessor("biped/boss/falchion_auto1", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        GREATSWORD_AUTO1 = builder.nextAccessor("biped/boss/greatsword_auto1", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        GREATSWORD_AUTO2 = builder.nextAccessor("biped/boss/greatsword_auto2", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        GREATSWORD_AUTO3 = builder.nextAccessor("biped/boss/greatsword_auto3", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        GREATSWORD_AUTO4 = builder.nextAccessor("biped/boss/greatsword_auto4", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        GREATSWORD_AUTO5 = builder.nextAccessor("biped/boss/greatsword_auto5", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        ICHIMONJI_1 = builder.nextAccessor("biped/boss/ichimonji_1", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        ICHIMONJI_2 = builder.nextAccessor("biped/boss/ichimonji_2", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        KUSABIMARU_AUTO1 = builder.nextAccessor("biped/boss/kusabimaru_auto1", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        KUSABIMARU_AUTO2 = builder.nextAccessor("biped/boss/kusabimaru_auto2", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        KUSABIMARU_AUTO3 = builder.nextAccessor("biped/boss/kusabimaru_auto3", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        KUSABIMARU_AUTO4 = builder.nextAccessor("biped/boss/kusabimaru_auto4", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        KUSABIMARU_AUTO5 = builder.nextAccessor("biped/boss/kusabimaru_auto5", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        NF_DUAL_AUTO1 = builder.nextAccessor("biped/boss/nf_dual_auto1", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        NF_DUAL_AUTO2 = builder.nextAccessor("biped/boss/nf_dual_auto2", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        NF_DUAL_AUTO3 = builder.nextAccessor("biped/boss/nf_dual_auto3", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        NF_DUAL_AUTO4 = builder.nextAccessor("biped/boss/nf_dual_auto4", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        NF_DUAL_SKILL_EXTEND = builder.nextAccessor("biped/boss/nf_dual_skill_extend", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        // The _BOSS and _MOB meen entries share every number and the weapon collider; they differ
        // only in the clip path they load.
        NF_MEEN_CHARGE1_BOSS = builder.nextAccessor("biped/boss/nf_meen_charge1_boss", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        NF_MEEN_CHARGING_MOB = builder.nextAccessor("biped/boss/nf_meen_charging_mob", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        NF_MEEN_FINISHER = builder.nextAccessor("biped/boss/nf_meen_finisher", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        NF_MEEN_FINISHER_BOSS = builder.nextAccessor("biped/boss/nf_meen_finisher_boss", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        // Unlike NG_GREATSWORD_DASH below, this dash keeps the weapon's own collider.
        NF_SHORTSWORD_DASH = builder.nextAccessor("biped/boss/nf_shortsword_dash", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        NF_SWORD_AUTO1 = builder.nextAccessor("biped/boss/nf_sword_auto1", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        NF_SWORD_AUTO2 = builder.nextAccessor("biped/boss/nf_sword_auto2", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        NF_SWORD_AUTO3 = builder.nextAccessor("biped/boss/nf_sword_auto3", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        NF_SWORD_AUTO4 = builder.nextAccessor("biped/boss/nf_sword_auto4", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        NF_SWORD_SKILL = builder.nextAccessor("biped/boss/nf_sword_skill", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        NG_GREATSWORD_CHARG1MAX_FIRST = builder.nextAccessor("biped/boss/ng_greatsword_charg1max_first", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        // The first entry with a preset. MideVoColliderPreset.NG_GREATSWORD_DASH replaces the
        // weapon's collider but stays on the right hand's tool joint, so its reach does not depend
        // on the weapon held.
        NG_GREATSWORD_DASH = builder.nextAccessor("biped/boss/ng_greatsword_dash", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, MideVoColliderPreset.NG_GREATSWORD_DASH, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        OTACHI_SKILL_01 = builder.nextAccessor("biped/boss/otachi_skill_01", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        RUSHING_TEMPO = builder.nextAccessor("biped/boss/rushing_tempo", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        RUSHING_TEMPO5 = builder.nextAccessor("biped/boss/rushing_tempo5", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        // The only entry not on toolR. The preset collider follows the armature's root joint, so
        // the hit area moves with the body instead of swinging with the hand.
        SCYTHE_SKILL_01_GRAB_DRAIN1 = builder.nextAccessor("biped/boss/scythe_skill_01_grab_drain1", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, MideVoColliderPreset.SCYTHE_SKILL_01_GRAB_DRAIN, Armatures.BIPED.get().rootJoint, accessor, Armatures.BIPED));
        SCYTHE_SKILL_01_GRAB_PRE = builder.nextAccessor("biped/boss/scythe_skill_01_grab_pre", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        SCYTHE_SKILL_01_SLASH = builder.nextAccessor("biped/boss/scythe_skill_01_slash", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        SWORD_AUTO1 = builder.nextAccessor("biped/boss/sword_auto1", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        SWORD_AUTO2 = builder.nextAccessor("biped/boss/sword_auto2", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        SWORD_AUTO4 = builder.nextAccessor("biped/boss/sword_auto4", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        SWORD_AUTO5 = builder.nextAccessor("biped/boss/sword_auto5", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        // The core variant hits with MideVoColliderPreset.THORNWHEEL_AUTO3_CORE on the tool joint.
        // The mob variant on the next line falls back to the weapon's collider.
        THORNWHEEL_AUTO3_CORE = builder.nextAccessor("biped/boss/thornwheel_auto3_core", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, MideVoColliderPreset.THORNWHEEL_AUTO3_CORE, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        THORNWHEEL_AUTO3_MOB = builder.nextAccessor("biped/boss/thornwheel_auto3_mob", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        TRIDENT_AUTO1 = builder.nextAccessor("biped/boss/trident_auto1", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        TRIDENT_AUTO2 = builder.nextAccessor("biped/boss/trident_auto2", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        TRIDENT_AUTO3 = builder.nextAccessor("biped/boss/trident_auto3", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        // The two-hand trident clips still attach the weapon collider to the right hand's tool
        // joint only.
        TRIDENT_TWOHAND_AUTO1 = builder.nextAccessor("biped/boss/trident_twohand_auto1", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        TRIDENT_TWOHAND_AUTO5 = builder.nextAccessor("biped/boss/trident_twohand_auto5", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        UCHIGATANA_AUTO1 = builder.nextAccessor("biped/boss/uchigatana_auto1", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        UCHIGATANA_AUTO2 = builder.nextAccessor("biped/boss/uchigatana_auto2", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        UCHIGATANA_AUTO3 = builder.nextAccessor("biped/boss/uchigatana_auto3", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        UCHIGATANA_AUTO4 = builder.nextAccessor("biped/boss/uchigatana_auto4", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        UCHIGATANA_AUTO5 = builder.nextAccessor("biped/boss/uchigatana_auto5", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        // Despite its own clip, UCHIGATANA_SHEATHING_AUTO uses the same basic-attack timings as
        // the other autos.
        UCHIGATANA_SHEATHING_AUTO = builder.nextAccessor("biped/boss/uchigatana_sheathing_auto", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        WRATHFUL_LIGHTING = builder.nextAccessor("biped/boss/wrathful_lighting", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        // The last registration. It shares every timing and the weapon collider with
        // WRATHFUL_LIGHTING.
        WRATHFUL_LIGHTING_X = builder.nextAccessor("biped/boss/wrathful_lighting_x", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
    }

    /**
     * A client event at the given frame (60 a second) that cracks the ground around the entity:
     * block particles of the ground below, on a ring of the given radius around the offset, their
     * count scaled by strength. With onlyOnGround it shows only while the entity stands on ground.
     */
    public static AnimationEvent simpleGroundSplitVisual(int frame, double strength, double offsetX, double offsetY, double offsetZ, float radius, boolean onlyOnGround) {
        // The frame is converted to seconds by dividing by 60.0F: frame 30 fires at 0.5 s and
        // frame 12 at 0.2 s, and the float divisor keeps the fraction. All arguments are captured
        // by the lambda, so each call yields a fixed event that any clip can attach.
        return AnimationEvent.InTimeEvent.create(frame / 60.0F, (entitypatch, animation, params) -> {
            // The cast assumes the patch wraps a LivingEntity; any other original throws
            // ClassCastException when the event fires.
            LivingEntity entity = (LivingEntity) entitypatch.getOriginal();
            // The check runs when the event fires, so an entity airborne at that frame gets no
            // burst at all, not a delayed one.
            if (onlyOnGround && !entity.m_20096_()) {
                return;
            }
            // The offsets are added straight to world x, y and z, so they do not turn with the
            // entity's facing.
            Level level = entity.m_9236_();
            double centerX = entity.m_20185_() + offsetX;
            double centerY = entity.m_20186_() + offsetY;
            double centerZ = entity.m_20189_() + offsetZ;
            // Samples the block one below the centre: an entity at y 64.0 with offsetY 0 reads the
            // block at y 63. The particles take that block state.
            BlockState ground = level.m_8055_(BlockPos.m_274561_(centerX, centerY - 1.0D, centerZ));
            // The count is radius × 8 × strength, truncated, and never below one. Radius 2 and
            // strength 1.5 give 24. Radius 1 and strength 0.1 give 0.8, which truncates to 0 and
            // is raised to 1; a zero or negative product also gives 1.
            int count = Math.max(1, (int) (radius * 8.0F * strength));
            for (int i = 0; i < count; i++) {
                // Math.PI * 2.0D is already a double before i joins, so the division never
                // truncates. With 24 particles, they sit 15 degrees apart around the ring.
                double angle = Math.PI * 2.0D * i / count;
                // Each particle starts 0.1 above the centre height on the ring and is given (0,
                // 0.2, 0) as its speed, drifting straight up. The event is registered for the
                // client side only, so each client spawns its own particles locally.
                level.m_7106_(new BlockParticleOption(ParticleTypes.f_123794_, ground), centerX + Math.cos(angle) * radius, centerY + 0.1D, centerZ + Math.sin(angle) * radius, 0.0D, 0.2D, 0.0D);
            }
        }, AnimationEvent.Side.CLIENT);
    }
}
