/*
 * Registers twenty attack animations on the Epic Fight builder and exposes each as a public static
 * AttackAnimation accessor. Nineteen factories trace the right hand's tool joint with no collider
 * of their own. The scythe fist instead pairs a project collider preset with the root joint. Every
 * factory passes the same timing values, so apart from that one collider choice the entries differ
 * only in path. All fields stay null until registerAllAnimations runs.
 */
package com.midevo.evvirex.gameassets;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.gameasset.Armatures;

/**
 * The spear, falchion, scythe and longsword skill attacks that the weapon skills and the golem AIs
 * play. Each hits once from the right hand's tool unless a preset is named.
 */
public class SpireAnimations {
    public static AnimationManager.AnimationAccessor<AttackAnimation> FALCHION_SIDE_FAST;
    public static AnimationManager.AnimationAccessor<AttackAnimation> FALCHION_SIDE_SLOW;
    public static AnimationManager.AnimationAccessor<AttackAnimation> FALCHION_SKILL;
    public static AnimationManager.AnimationAccessor<AttackAnimation> FALCHION_SWEEP;
    public static AnimationManager.AnimationAccessor<AttackAnimation> FALCHION_UP_CUT;
    public static AnimationManager.AnimationAccessor<AttackAnimation> FALCHION_UP_CUT_CRASH;
    public static AnimationManager.AnimationAccessor<AttackAnimation> GRASPING_SPIRAL_FIRST;
    public static AnimationManager.AnimationAccessor<AttackAnimation> GRASPING_SPIRAL_SECOND;
    /**
     * GRASPING_SPIRAL_SECOND and GRASPING_SPIRAL_SECOND_IMPOSSIBLE are distinct accessors with
     * distinct paths. The shared prefix does not link them, so each must be played through its own
     * field.
     */
    public static AnimationManager.AnimationAccessor<AttackAnimation> GRASPING_SPIRAL_SECOND_IMPOSSIBLE;
    public static AnimationManager.AnimationAccessor<AttackAnimation> NF_MEEN_CHARGE1;
    public static AnimationManager.AnimationAccessor<AttackAnimation> NF_MEEN_CHARGE2;
    public static AnimationManager.AnimationAccessor<AttackAnimation> NF_MEEN_DASH;
    public static AnimationManager.AnimationAccessor<AttackAnimation> OCEAN_WAVE1;
    /**
     * OCEAN_WAVE1 and OCEAN_WAVE_1 are two separate accessors whose paths differ only by an
     * underscore: ocean_wave1 against ocean_wave_1. Each names its own clip, so a caller must pick
     * the field that matches the intended file.
     */
    public static AnimationManager.AnimationAccessor<AttackAnimation> OCEAN_WAVE_1;
    public static AnimationManager.AnimationAccessor<AttackAnimation> SCYTHE_DASH;
    public static AnimationManager.AnimationAccessor<AttackAnimation> SCYTHE_FIST;
    public static AnimationManager.AnimationAccessor<AttackAnimation> SCYTHE_SCARLET_END;
    /**
     * The boss variant is a separate entry with its own path and identical arguments, so any
     * difference from SCYTHE_SCARLET_END lies in the clip itself.
     */
    public static AnimationManager.AnimationAccessor<AttackAnimation> SCYTHE_SCARLET_END_BOSS;
    public static AnimationManager.AnimationAccessor<AttackAnimation> SWEEPING_BACK;
    public static AnimationManager.AnimationAccessor<AttackAnimation> WRATHFUL_LIGHTING;

    /**
     * Each call passes 0.1, 0.0, 0.2, 0.4 and 0.8 to the AttackAnimation constructor ahead of the
     * collider and joint. Changing one entry's timing touches only that line, since no value is
     * shared through a constant.
     */
    public static void registerAllAnimations(AnimationManager.AnimationBuilder builder) {
        FALCHION_SIDE_FAST = builder.nextAccessor("biped/spire/falchion_side_fast", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        FALCHION_SIDE_SLOW = builder.nextAccessor("biped/spire/falchion_side_slow", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        FALCHION_SKILL = builder.nextAccessor("biped/spire/falchion_skill", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        FALCHION_SWEEP = builder.nextAccessor("biped/spire/falchion_sweep", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        FALCHION_UP_CUT = builder.nextAccessor("biped/spire/falchion_up_cut", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        FALCHION_UP_CUT_CRASH = builder.nextAccessor("biped/spire/falchion_up_cut_crash", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        GRASPING_SPIRAL_FIRST = builder.nextAccessor("biped/spire/grasping_spiral_first", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        GRASPING_SPIRAL_SECOND = builder.nextAccessor("biped/spire/grasping_spiral_second", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        GRASPING_SPIRAL_SECOND_IMPOSSIBLE = builder.nextAccessor("biped/spire/grasping_spiral_second_impossible", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        NF_MEEN_CHARGE1 = builder.nextAccessor("biped/spire/nf_meen_charge1", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        NF_MEEN_CHARGE2 = builder.nextAccessor("biped/spire/nf_meen_charge2", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        NF_MEEN_DASH = builder.nextAccessor("biped/spire/nf_meen_dash", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        OCEAN_WAVE1 = builder.nextAccessor("biped/spire/ocean_wave1", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        OCEAN_WAVE_1 = builder.nextAccessor("biped/spire/ocean_wave_1", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        SCYTHE_DASH = builder.nextAccessor("biped/spire/scythe_dash", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        // This is the only entry with a named collider. MideVoColliderPreset.SCYTHE_FIST replaces
        // the null used elsewhere, and the root joint replaces toolR, so this hit is placed from
        // the armature's root rather than from the right hand's tool joint. Both values are read
        // inside the lambda, when the factory runs.
        SCYTHE_FIST = builder.nextAccessor("biped/spire/scythe_fist", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, MideVoColliderPreset.SCYTHE_FIST, Armatures.BIPED.get().rootJoint, accessor, Armatures.BIPED));
        SCYTHE_SCARLET_END = builder.nextAccessor("biped/spire/scythe_scarlet_end", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        SCYTHE_SCARLET_END_BOSS = builder.nextAccessor("biped/spire/scythe_scarlet_end_boss", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        SWEEPING_BACK = builder.nextAccessor("biped/spire/sweeping_back", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        // This is the last assignment. Once registerAllAnimations returns, all twenty fields
        // declared above have been assigned.
        WRATHFUL_LIGHTING = builder.nextAccessor("biped/spire/wrathful_lighting", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
    }
}
