// Stand-in for Epic Fight's PassiveSkill: only what the modpack calls.
package yesman.epicfight.skill.passive;

import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;

public abstract class PassiveSkill extends Skill {
    public PassiveSkill(SkillBuilder<? extends PassiveSkill> builder) {
        super(builder);
    }
}
