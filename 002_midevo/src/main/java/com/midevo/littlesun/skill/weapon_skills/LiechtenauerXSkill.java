package com.midevo.littlesun.skill.weapon_skills;

import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;

/**
 * The Liechtenauer stance of LOYALHEART, whose style provider gives GRADUATION and GRADUATION_OCHS
 * in place of TWO_HAND and OCHS.
 */
public class LiechtenauerXSkill extends LiechtenauerSkill {
    public LiechtenauerXSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
    }
}
