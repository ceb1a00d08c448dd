// Stand-in for Stars's StarSkillCategories: only what the modpack calls.
package com.guhao.stars.efmex;

import yesman.epicfight.skill.SkillCategories;
import yesman.epicfight.skill.SkillCategory;

public enum StarSkillCategories implements SkillCategory {
    COUNTERATTACK;

    /** Numbered after Epic Fight's own categories. */
    @Override
    public int universalOrdinal() {
        return SkillCategories.values().length + this.ordinal();
    }
}
