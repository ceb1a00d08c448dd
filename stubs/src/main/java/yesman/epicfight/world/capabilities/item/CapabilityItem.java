// Stand-in for Epic Fight's CapabilityItem: only what the modpack calls.
package yesman.epicfight.world.capabilities.item;

import java.util.function.Function;
import net.minecraft.world.item.ItemStack;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

/** What Epic Fight knows of an item: its weapon category, and the style it is used in. */
public class CapabilityItem {
    public static final CapabilityItem EMPTY = new CapabilityItem(new Builder().category(WeaponCategories.NOT_WEAPON));

    protected final WeaponCategory weaponCategory;

    protected CapabilityItem(Builder builder) {
        this.weaponCategory = builder.category;
    }

    public WeaponCategory getWeaponCategory() {
        return this.weaponCategory;
    }

    public Style getStyle(LivingEntityPatch<?> entitypatch) {
        return Styles.ONE_HAND;
    }

    public Skill getInnateSkill(PlayerPatch<?> playerpatch, ItemStack itemstack) {
        return null;
    }

    public Skill getPassiveSkill() {
        return null;
    }

    public boolean isEmpty() {
        return this == EMPTY;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        protected Function<Builder, CapabilityItem> constructor = CapabilityItem::new;
        protected WeaponCategory category = WeaponCategories.NOT_WEAPON;

        public Builder category(WeaponCategory category) {
            this.category = category;
            return this;
        }

        public Builder constructor(Function<Builder, CapabilityItem> constructor) {
            this.constructor = constructor;
            return this;
        }

        public CapabilityItem build() {
            return this.constructor.apply(this);
        }
    }

    public enum Styles implements Style {
        COMMON(true), ONE_HAND(true), TWO_HAND(false), MOUNT(true), RANGED(false), SHEATH(false), OCHS(false);

        private final boolean canUseOffhand;
        private final int id;

        Styles(boolean canUseOffhand) {
            this.canUseOffhand = canUseOffhand;
            this.id = Style.ENUM_MANAGER.assign(this);
        }

        @Override
        public boolean canUseOffhand() {
            return this.canUseOffhand;
        }

        @Override
        public int universalOrdinal() {
            return this.id;
        }
    }

    public enum WeaponCategories implements WeaponCategory {
        NOT_WEAPON, AXE, FIST, GREATSWORD, HOE, PICKAXE, SHOVEL, SWORD, UCHIGATANA, SPEAR, TACHI, TRIDENT, LONGSWORD, DAGGER, SHIELD, RANGED;

        private final int id;

        WeaponCategories() {
            this.id = WeaponCategory.ENUM_MANAGER.assign(this);
        }

        @Override
        public int universalOrdinal() {
            return this.id;
        }
    }

    /** Puts this item's innate skill into the player's weapon innate slot. */
    public void changeWeaponInnateSkill(PlayerPatch<?> playerpatch, ItemStack itemstack) {
        playerpatch.getSkill(yesman.epicfight.skill.SkillSlots.WEAPON_INNATE).setSkill(this.getInnateSkill(playerpatch, itemstack));
    }

    /** A guard motion this item gives in place of the guard skill's own; none by default. */
    public yesman.epicfight.api.animation.AnimationManager.AnimationAccessor<? extends yesman.epicfight.api.animation.types.StaticAnimation> getGuardMotion(yesman.epicfight.skill.guard.GuardSkill skill, yesman.epicfight.skill.guard.GuardSkill.BlockType blockType, PlayerPatch<?> playerpatch) {
        return null;
    }
}
