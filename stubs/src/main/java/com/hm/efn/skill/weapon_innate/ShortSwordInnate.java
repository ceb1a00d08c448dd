// Stand-in for Epic Fight Nightfall's ShortSwordInnate: only what the modpack calls.
package com.hm.efn.skill.weapon_innate;

import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.entity.eventlistener.DealDamageEvent;

/** The short sword's innate skill: it replays recorded damage on a later hit. */
public class ShortSwordInnate extends WeaponInnateSkill {
    public ShortSwordInnate(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
    }

    /** Adds the recorded damage to a hit; the stand-in records none. */
    private void applyReplayBonus(SkillContainer container, DealDamageEvent.Attack event, int currentTick) {
    }
}
