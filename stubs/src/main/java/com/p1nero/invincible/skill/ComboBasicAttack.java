// Stand-in for Invincible's ComboBasicAttack: only what the modpack calls.
package com.p1nero.invincible.skill;

import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;

public class ComboBasicAttack extends Skill {
    public static class Builder extends SkillBuilder<ComboBasicAttack> {
    }
    public ComboBasicAttack(Builder builder) {
        super(builder);
    }
}
