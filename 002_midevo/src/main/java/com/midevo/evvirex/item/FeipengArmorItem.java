/*
 * Defines a skinned armour item whose skin path and "armourers:" skin type both depend on its
 * armour slot type from m_266204_(). The skin tag is ensured when m_7968_ builds a stack and again
 * in m_6883_ for living holders. m_7836_ calls refreshCraftedSkin, and createSkinnedItemStack
 * applies the skin with forceApplySkin. Unlike ExcaliburItem there is no per-holder choice: each
 * piece maps to exactly one skin.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.util.ISkinnedItem;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class FeipengArmorItem extends ArmorItem implements ISkinnedItem {
    public FeipengArmorItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
        super(material, type, properties);
    }

    public String getSkinIdentifier() {
        String skin;
        // Each of the four armour types maps to its own .armour file; any other value throws
        // IncompatibleClassChangeError.
        switch (this.m_266204_()) {
            case HELMET -> skin = "/armor/helmet/feipeng_armor_helmet.armour";
            case CHESTPLATE -> skin = "/armor/chestplate/feipeng_armor_chestplate.armour";
            case LEGGINGS -> skin = "/armor/leggings/feipeng_armor_leggings.armour";
            case BOOTS -> skin = "/armor/boots/feipeng_armor_boots.armour";
            default -> throw new IncompatibleClassChangeError();
        }

        return skin;
    }

    public String getSkinType() {
        String skinType;
        // Pairs with getSkinIdentifier type by type, for example HELMET gives the helmet file and
        // "armourers:head".
        switch (this.m_266204_()) {
            case HELMET -> skinType = "armourers:head";
            case CHESTPLATE -> skinType = "armourers:chest";
            case LEGGINGS -> skinType = "armourers:legs";
            case BOOTS -> skinType = "armourers:feet";
            default -> throw new IncompatibleClassChangeError();
        }

        return skinType;
    }

    /**
     * Builds a stack of this item and calls ensureSkinTag on it before returning.
     */
    @NotNull
    public ItemStack m_7968_() {
        ItemStack stack = new ItemStack(this);
        this.ensureSkinTag(stack);
        return stack;
    }

    public void m_6883_(@NotNull ItemStack stack, @NotNull Level level, @NotNull Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);
        // Needs level.m_5776_() false and a LivingEntity holder; no comparison with the current
        // skin is made before calling ensureSkinTag.
        if (!level.m_5776_() && entity instanceof LivingEntity) {
            this.ensureSkinTag(stack);
        }

    }

    public void m_7836_(ItemStack stack, Level level, Player player) {
        super.m_7836_(stack, level, player);
        if (!level.m_5776_()) {
            this.refreshCraftedSkin(stack);
        }

    }

    /**
     * Uses forceApplySkin with getSkinIdentifier, whereas m_7968_ and m_6883_ use ensureSkinTag.
     */
    public ItemStack createSkinnedItemStack() {
        ItemStack stack = new ItemStack(this);
        this.forceApplySkin(stack, this.getSkinIdentifier());
        return stack;
    }
}
