/*
 * A WeaponInnateSkill subclass with no behavior of its own. It accepts a builder for any
 * WeaponInnateSkill subtype.
 */
package com.midevo.littlesun.skill;

import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;

public class MideVoWeaponInnateBase extends WeaponInnateSkill {

    public MideVoWeaponInnateBase(SkillBuilder<? extends WeaponInnateSkill> builder) {
        // The raw cast removes the wildcard type so the superclass constructor accepts the builder
        // without a generic mismatch.
        super((SkillBuilder) builder);
    }
}
