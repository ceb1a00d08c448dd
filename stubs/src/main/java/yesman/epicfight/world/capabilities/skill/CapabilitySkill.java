// Stand-in for Epic Fight's CapabilitySkill: only what the modpack calls.
package yesman.epicfight.world.capabilities.skill;

import java.util.Collection;
import java.util.Map;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillSlot;

/** A player's skill containers, one a slot. */
public class CapabilitySkill {
    private final Map<SkillSlot, SkillContainer> containers;

    public CapabilitySkill(Map<SkillSlot, SkillContainer> containers) {
        this.containers = containers;
    }

    public Collection<SkillContainer> listSkillContainers() {
        return this.containers.values();
    }

    /** The container that holds the skill, or null. */
    public SkillContainer getSkillContainer(Skill skill) {
        return this.containers.values().stream().filter(container -> container.getSkill() == skill).findFirst().orElse(null);
    }
}
