/*
 * Sets the CAATACLYSM_DUAL skill data flag when the skill is initiated and the items read through
 * m_21205_ and m_21206_ are both THE_ANNIHILATOR.
 */
package com.midevo.littlesun.skill.weapon_passive;

import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;
import com.github.L_Ender.cataclysm.init.ModItems;

import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillCategories;
import yesman.epicfight.skill.SkillContainer;

public class RandomDance extends Skill {

    public RandomDance(Builder builder) {
        super(builder);
    }
    /**
     * Same setup as the other weapon passive: infinite duration, no resource, and the cast hands
     * back this skill's Builder type.
     */
    public static Builder createRandomDanceBuilder(){
        return (Builder) new Builder().setCategory(SkillCategories.WEAPON_PASSIVE)
                .setActivateType(ActivateType.DURATION_INFINITE)
                .setResource(Resource.NONE);
    }
    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);
        var mainHandItem = container.getExecutor().getOriginal().m_21205_().m_41720_();
        var offHandItem = container.getExecutor().getOriginal().m_21206_().m_41720_();
        // The flag is checked only once, at initiation, and nothing here sets it back to false, so
        // later item changes do not clear it.
        if(mainHandItem != null && offHandItem != null && mainHandItem == ModItems.THE_ANNIHILATOR.get() && offHandItem == ModItems.THE_ANNIHILATOR.get()){
            container.getDataManager().setDataSync(MideVoSkillDataKeys.CAATACLYSM_DUAL.get(), true);
        }
    }
    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);
    }
    public static class Builder extends SkillBuilder<RandomDance> {
    }
}
