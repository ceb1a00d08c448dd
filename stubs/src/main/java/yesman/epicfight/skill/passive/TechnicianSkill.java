// Stand-in for Epic Fight's TechnicianSkill: only what the modpack calls.
package yesman.epicfight.skill.passive;

import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;

/** A passive skill that acts when its owner dodges. */
public class TechnicianSkill extends PassiveSkill {
    public TechnicianSkill(SkillBuilder<? extends PassiveSkill> builder) {
        super(builder);
    }

    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);
    }

    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);
    }
}
