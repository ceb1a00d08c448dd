/*
 * Registers six Yamato animations on the builder: five right-hand AttackAnimation entries and one
 * entry built from this project's StunAnimation type. Each accessor is a public static field left
 * null until registerAllAnimations assigns it. Each path string is unique, so the six entries stay
 * separate.
 */
package com.midevo.evvirex.gameassets;

import com.midevo.evvirex.gameassets.Animation.StunAnimation;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.gameasset.Armatures;

/**
 * The Yamato skill attacks and the taunt of the second Abyss Watcher phase.
 */
public class MideVoDMCYMDAnimations {
    public static AnimationManager.AnimationAccessor<AttackAnimation> YAMATO_EXECUTION_DASH;
    /**
     * Typed as StunAnimation rather than AttackAnimation, so this field cannot be passed where an
     * attack accessor is expected without a type change.
     */
    public static AnimationManager.AnimationAccessor<StunAnimation> YAMATO_PROVOCATION_C;
    public static AnimationManager.AnimationAccessor<AttackAnimation> YAMATO_RAPIDSLASH;
    public static AnimationManager.AnimationAccessor<AttackAnimation> YAMATO_RAPIDSLASH2;
    public static AnimationManager.AnimationAccessor<AttackAnimation> YAMATO_UPPERSLASH_1;
    public static AnimationManager.AnimationAccessor<AttackAnimation> YAMATO_UPPERSLASH_2;

    public static void registerAllAnimations(AnimationManager.AnimationBuilder builder) {
        YAMATO_EXECUTION_DASH = builder.nextAccessor("biped/dmc_yamato/yamato_execution_dash", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        // Unlike the other entries, this call passes no collider or joint. It passes only 0.05,
        // Float.MAX_VALUE, the accessor and the biped armature.
        YAMATO_PROVOCATION_C = builder.nextAccessor("biped/dmc_yamato/yamato_provocation_c", accessor -> new StunAnimation(0.05F, Float.MAX_VALUE, accessor, Armatures.BIPED));
        YAMATO_RAPIDSLASH = builder.nextAccessor("biped/dmc_yamato/yamato_rapidslash", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        YAMATO_RAPIDSLASH2 = builder.nextAccessor("biped/dmc_yamato/yamato_rapidslash2", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        YAMATO_UPPERSLASH_1 = builder.nextAccessor("biped/dmc_yamato/yamato_upperslash_1", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        YAMATO_UPPERSLASH_2 = builder.nextAccessor("biped/dmc_yamato/yamato_upperslash_2", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
    }
}
