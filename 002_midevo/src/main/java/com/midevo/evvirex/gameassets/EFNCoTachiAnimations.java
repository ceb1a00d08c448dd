/*
 * Registers nine tachi attack animations with the Epic Fight builder and keeps their accessors in
 * public static fields that other code plays or compares against. The seven combo entries are
 * BasicAttackAnimation instances and the two bloodlust entries are plain AttackAnimation
 * instances. Every one traces the right hand's tool joint on the biped armature and passes no
 * collider of its own. The fields hold null until registerAllAnimations is called, so nothing may
 * read them before the builder has run this method.
 */
package com.midevo.evvirex.gameassets;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.BasicAttackAnimation;
import yesman.epicfight.gameasset.Armatures;

/**
 * The tachi move set of the blood tachi: the two-hand combo (autos, dash, air slash) and the two
 * bloodlust attacks its skill and passive play.
 */
public class EFNCoTachiAnimations {
    /**
     * The five numbered autos plus the dash and air slash below are declared as
     * BasicAttackAnimation accessors, so callers get that subtype without a cast.
     */
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> NF_TACHI_AUTO1;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> NF_TACHI_AUTO2;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> NF_TACHI_AUTO3;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> NF_TACHI_AUTO4;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> NF_TACHI_AUTO5;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> NF_TACHI_DASH;
    public static AnimationManager.AnimationAccessor<BasicAttackAnimation> NF_TACHI_AIRSLASH;
    public static AnimationManager.AnimationAccessor<AttackAnimation> NF_TACHI_BLOODLUST;
    public static AnimationManager.AnimationAccessor<AttackAnimation> NF_TACHI_BLOODLUST_END;

    /**
     * Each nextAccessor call pairs a path with a factory. The lambda receives the new accessor and
     * hands it to the animation, so the built object refers back to its own accessor.
     * Armatures.BIPED.get() sits inside each lambda, so the armature is read when the factory runs
     * rather than when this method does.
     */
    public static void registerAllAnimations(AnimationManager.AnimationBuilder builder) {
        NF_TACHI_AUTO1 = builder.nextAccessor("biped/efn_co_tachi/nf_tachi_auto1", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        NF_TACHI_AUTO2 = builder.nextAccessor("biped/efn_co_tachi/nf_tachi_auto2", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        NF_TACHI_AUTO3 = builder.nextAccessor("biped/efn_co_tachi/nf_tachi_auto3", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        NF_TACHI_AUTO4 = builder.nextAccessor("biped/efn_co_tachi/nf_tachi_auto4", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        NF_TACHI_AUTO5 = builder.nextAccessor("biped/efn_co_tachi/nf_tachi_auto5", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        NF_TACHI_DASH = builder.nextAccessor("biped/efn_co_tachi/nf_tachi_dash", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        NF_TACHI_AIRSLASH = builder.nextAccessor("biped/efn_co_tachi/nf_tachi_airslash", accessor -> new BasicAttackAnimation(0.1F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        // The bloodlust pair uses the wider AttackAnimation constructor: the same 0.1, 0.2, 0.4
        // and 0.8 values as the combo entries, with an extra 0.0 as the second argument. Copying a
        // combo line here without that value would shift every later number into a different
        // parameter.
        NF_TACHI_BLOODLUST = builder.nextAccessor("biped/efn_co_tachi/nf_tachi_bloodlust", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
        NF_TACHI_BLOODLUST_END = builder.nextAccessor("biped/efn_co_tachi/nf_tachi_bloodlust_end", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
    }
}
