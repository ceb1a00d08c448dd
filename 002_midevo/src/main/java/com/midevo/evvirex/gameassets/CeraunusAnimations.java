/*
 * Holds the accessor for the single Ceraunus skill attack. It stays null until
 * registerAllAnimations runs and assigns it from the builder, using the right hand's tool joint
 * and the 0.1, 0.0, 0.2, 0.4, 0.8 timing values.
 */
package com.midevo.evvirex.gameassets;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.gameasset.Armatures;

/**
 * The Ceraunus skill attack, which CeraunusSkillHandler plays and watches for.
 */
public class CeraunusAnimations {
    public static AnimationManager.AnimationAccessor<AttackAnimation> CERAUNUS_SKILL;

    public static void registerAllAnimations(AnimationManager.AnimationBuilder builder) {
        CERAUNUS_SKILL = builder.nextAccessor("biped/ceraunus/ceraunus_skill", accessor -> new AttackAnimation(0.1F, 0.0F, 0.2F, 0.4F, 0.8F, null, Armatures.BIPED.get().toolR, accessor, Armatures.BIPED));
    }
}
