// Stand-in for Epic Fight's SwordmasterSkill: only what the modpack calls.
package yesman.epicfight.skill.passive;

import java.util.ArrayList;
import java.util.List;

import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.world.capabilities.item.WeaponCategory;

/** A passive skill that helps with the weapon categories its builder names. */
public class SwordmasterSkill extends PassiveSkill {
    protected final List<WeaponCategory> availableWeaponCategories;

    public SwordmasterSkill(Builder builder) {
        super(builder);
        this.availableWeaponCategories = List.copyOf(builder.availableWeaponCategories);
    }

    public static Builder createSwordMasterBuilder() {
        return new Builder();
    }

    /**
     * Here this only resets and registers the container's data; Epic Fight's skill also adds
     * listeners to its owner's events so that its weapon bonus applies.
     */
    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);
    }

    @Override
    public void onRemoved(SkillContainer container) {
        super.onRemoved(container);
    }

    public static class Builder extends SkillBuilder<SwordmasterSkill> {
        protected final List<WeaponCategory> availableWeaponCategories = new ArrayList<>();

        public Builder addAvailableWeaponCategory(WeaponCategory... categories) {
            this.availableWeaponCategories.addAll(List.of(categories));
            return this;
        }
    }
}
