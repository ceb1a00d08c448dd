// Stand-in for Epic Fight's SkillSlot: only what the modpack calls.
package yesman.epicfight.skill;

import yesman.epicfight.api.utils.ExtendableEnumManager;

public interface SkillSlot {
    ExtendableEnumManager<SkillSlot> ENUM_MANAGER = new ExtendableEnumManager<>();

    SkillCategory category();

    int universalOrdinal();
}
