/*
 * Declares one static animation accessor per Yamato move and assigns every one of them in
 * registerAllAnimations, which takes the builder that AnimationManager hands over during
 * registration. Each assignment goes through the private animation helper. The helper asks the
 * builder for the next accessor under biped/yamato/<name> and supplies a factory that builds a
 * StaticAnimation on the biped armature with that move's repeat flag. Code that reads a field
 * before registerAllAnimations has run gets null, and a second run replaces every field with a new
 * accessor.
 */
package com.welrelio.invincible_dmc.gameassets.animations.yamato;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.gameasset.Armatures;

/** The Yamato's animations; the accessors are null until registerAllAnimations has filled them. */
public class YamatoAnimations {
    /**
     * Public and mutable so that other code reads the accessors directly; registerAllAnimations is
     * the only code here that assigns them.
     */
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_IDLE;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_WALK;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_RUN;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_STEP_F;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_STEP_B;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_STEP_U;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_COMBO_A_2;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_COMBO_A_3;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_COMBO_A_4;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_COMBO_B_1;
    /**
     * The C combo is split into three accessors: start and end play once, and only the loop
     * between them is registered as repeating.
     */
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_COMBO_C_START;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_COMBO_C_LOOP;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_COMBO_C_END;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_UPPERSLASH_1;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_AERIALCLEAVE;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_AERIALCLEAVE_DASH;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_AERIALCLEAVE_FAST;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_AERIALRAVE_COMBO_A_1;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_AERIALRAVE_COMBO_A_2;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_AERIALRAVE_COMBO_A_3;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_AERIALRAVE_COMBO_B_1;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_AERIALRAVE_COMBO_B_2;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_RISINGSTAR;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_VOID_SLASH;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_DODGE_COUNTER;
    /**
     * The ground cut and the end cut each have a second variant, _fs and _instant, registered as a
     * separate accessor under its own resource name.
     */
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_JUDGEMENT_CUT_GROUND;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_JUDGEMENT_CUT_GROUND_FS;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_JUDGEMENT_CUT_END;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_JUDGEMENT_CUT_END_INSTANT;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_PROVOCATION_D;
    public static AnimationManager.AnimationAccessor<StaticAnimation> YAMATO_PROVOCATION_SPINE_BLADE;

    /**
     * Each line both creates an accessor and stores it, so a move left out here keeps its field
     * null.
     */
    public static void registerAllAnimations(AnimationManager.AnimationBuilder builder) {
        YAMATO_IDLE = animation(builder, "idle", true);
        YAMATO_WALK = animation(builder, "walk", true);
        YAMATO_RUN = animation(builder, "run", true);
        YAMATO_STEP_F = animation(builder, "step_f", false);
        YAMATO_STEP_B = animation(builder, "step_b", false);
        YAMATO_STEP_U = animation(builder, "step_u", false);
        YAMATO_COMBO_A_2 = animation(builder, "combo_a_2", false);
        YAMATO_COMBO_A_3 = animation(builder, "combo_a_3", false);
        YAMATO_COMBO_A_4 = animation(builder, "combo_a_4", false);
        YAMATO_COMBO_B_1 = animation(builder, "combo_b_1", false);
        YAMATO_COMBO_C_START = animation(builder, "combo_c_start", false);
        YAMATO_COMBO_C_LOOP = animation(builder, "combo_c_loop", true);
        YAMATO_COMBO_C_END = animation(builder, "combo_c_end", false);
        YAMATO_UPPERSLASH_1 = animation(builder, "upperslash_1", false);
        YAMATO_AERIALCLEAVE = animation(builder, "aerialcleave", false);
        YAMATO_AERIALCLEAVE_DASH = animation(builder, "aerialcleave_dash", false);
        YAMATO_AERIALCLEAVE_FAST = animation(builder, "aerialcleave_fast", false);
        YAMATO_AERIALRAVE_COMBO_A_1 = animation(builder, "aerialrave_combo_a_1", false);
        YAMATO_AERIALRAVE_COMBO_A_2 = animation(builder, "aerialrave_combo_a_2", false);
        YAMATO_AERIALRAVE_COMBO_A_3 = animation(builder, "aerialrave_combo_a_3", false);
        YAMATO_AERIALRAVE_COMBO_B_1 = animation(builder, "aerialrave_combo_b_1", false);
        YAMATO_AERIALRAVE_COMBO_B_2 = animation(builder, "aerialrave_combo_b_2", false);
        YAMATO_RISINGSTAR = animation(builder, "risingstar", false);
        YAMATO_VOID_SLASH = animation(builder, "void_slash", false);
        YAMATO_DODGE_COUNTER = animation(builder, "dodge_counter", false);
        YAMATO_JUDGEMENT_CUT_GROUND = animation(builder, "judgement_cut_ground", false);
        YAMATO_JUDGEMENT_CUT_GROUND_FS = animation(builder, "judgement_cut_ground_fs", false);
        YAMATO_JUDGEMENT_CUT_END = animation(builder, "judgement_cut_end", false);
        YAMATO_JUDGEMENT_CUT_END_INSTANT = animation(builder, "judgement_cut_end_instant", false);
        YAMATO_PROVOCATION_D = animation(builder, "provocation_d", false);
        YAMATO_PROVOCATION_SPINE_BLADE = animation(builder, "provocation_spine_blade", false);
    }

    /** Idle, walk, run and the combo loop repeat; every other move plays once. */
    private static AnimationManager.AnimationAccessor<StaticAnimation> animation(AnimationManager.AnimationBuilder builder,
                                                                              String name, boolean repeat) {
        // The name is added to a fixed prefix, so "step_f" becomes the accessor path
        // "biped/yamato/step_f". The factory receives the accessor the builder made and passes it
        // into the StaticAnimation, which ties each animation to its own accessor. The values 0.1F
        // and Armatures.BIPED are the same for every move.
        return builder.nextAccessor("biped/yamato/" + name, accessor -> new StaticAnimation(0.1F, repeat, accessor, Armatures.BIPED));
    }
}
