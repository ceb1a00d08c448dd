/*
 * Registers eight Yamato attack animations for the biped and keeps their accessors as public
 * static fields. The first five are BasicAttackAnimation entries and the last three are
 * AttackAnimation entries. All of them trace the right hand's tool joint and pass no collider of
 * their own. Callers must run registerAllAnimations on the builder before reading any field,
 * because each stays null until then.
 */
package com.midevo.evvirex.gameassets;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.BasicAttackAnimation;
import yesman.epicfight.gameasset.Armatures;

/**
 * The Yamato attacks of the Abyss Watcher AIs; the divorce, drive and rapid-slash clips are the ones
 * that draw the second blade mesh.
 */
public class MideVoYMDAnimations {
    /**
     * The field types split at the drive entry: the combo and auto clips are basic attacks, and
     * the mob and killerbee clips are plain attacks, matching the constructor each factory calls.
     */
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> YAMATO_COMBO_A_1;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> YAMATO_DIVORCE_AUTO1;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> YAMATO_DIVORCE_AUTO2;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> YAMATO_DIVORCE_AUTO3;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> YAMATO_NORMAL_AUTO1;
    public static AnimationManager.AnimationAccessor<AttackAnimation> YAMATO_DRIVE_MOB;
    public static AnimationManager.AnimationAccessor<AttackAnimation> YAMATO_KILLERBEE;
    public static AnimationManager.AnimationAccessor<AttackAnimation> YAMATO_REPAIDSLASH_MOB;

    public static void registerAllAnimations(AnimationManager.AnimationBuilder builder) {
        // The biped/yamato folder in these paths keeps the clips apart from the biped/dmc_yamato
        // paths in MideVoDMCYMDAnimations, so the path alone tells the two sets apart.
        YAMATO_COMBO_A_1 = builder.nextAccessor("biped/yamato/yamato_combo_a_1", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        YAMATO_DIVORCE_AUTO1 = builder.nextAccessor("biped/yamato/yamato_divorce_auto1", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        YAMATO_DIVORCE_AUTO2 = builder.nextAccessor("biped/yamato/yamato_divorce_auto2", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        YAMATO_DIVORCE_AUTO3 = builder.nextAccessor("biped/yamato/yamato_divorce_auto3", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        YAMATO_NORMAL_AUTO1 = builder.nextAccessor("biped/yamato/yamato_normal_auto1", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        // From here the factories switch to the AttackAnimation constructor. Its extra 0.0 second
        // argument moves the 0.2, 0.4 and 0.8 one slot to the right compared with the entries
        // above.
        YAMATO_DRIVE_MOB = builder.nextAccessor("biped/yamato/yamato_drive_mob", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        YAMATO_KILLERBEE = builder.nextAccessor("biped/yamato/yamato_killerbee", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        YAMATO_REPAIDSLASH_MOB = builder.nextAccessor("biped/yamato/yamato_repaidslash_mob", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
    }
}
