/*
 * An armor item whose skin identifier and Armourers skin type both follow its armor type from
 * m_266204_(). For example, a BOOTS piece gets "armourers:feet" and the boots .armour path. Stacks
 * pass through ensureSkinTag when m_7968_ builds them, and on m_6883_ for a living holder while
 * level.m_5776_() is false. m_7836_ calls refreshCraftedSkin under that check.
 * createSkinnedItemStack is an instance method, so it needs an existing armor item object and uses
 * that piece's own identifier.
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

/**
 * Infernal Dragon Armor Item with Armourers Workshop dynamic skin support.
 * Each piece (helmet, chestplate, leggings, boots) has its own skin file.
 */
public class InfernalDragonArmorItem extends ArmorItem implements ISkinnedItem {

    public InfernalDragonArmorItem(ArmorMaterial material, Type type, Item.Properties properties) {
        super(material, type, properties);
    }

    @Override
    public String getSkinIdentifier() {
        // The switch expression has no default and covers HELMET, CHESTPLATE, LEGGINGS and BOOTS;
        // any other enum value at run time throws an error.
        return switch (this.m_266204_()) {
            case HELMET -> "/armor/helmet/infernal_dragon_armor_helmet.armour";
            case CHESTPLATE -> "/armor/chestplate/infernal_dragon_armor_chestplate.armour";
            case LEGGINGS -> "/armor/leggings/infernal_dragon_armor_leggings.armour";
            case BOOTS -> "/armor/boots/infernal_dragon_armor_boots.armour";
        };
    }

    @Override
    public String getSkinType() {
        // Keep this in step with getSkinIdentifier; both switch on the same type, so a piece's
        // skin file and skin type always match its slot.
        return switch (this.m_266204_()) {
            case HELMET -> "armourers:head";
            case CHESTPLATE -> "armourers:chest";
            case LEGGINGS -> "armourers:legs";
            case BOOTS -> "armourers:feet";
        };
    }

    @Override
    @NotNull
    public ItemStack m_7968_() {
        ItemStack stack = new ItemStack(this);
        ensureSkinTag(stack);
        return stack;
    }
    
    @Override
    public void m_6883_(@NotNull ItemStack stack, @NotNull Level level, @NotNull Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);
        // Both conditions must hold; a non-living holder or m_5776_() true skips ensureSkinTag.
        if (!level.m_5776_() && entity instanceof LivingEntity) {
            ensureSkinTag(stack);
        }
    }
    
    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        super.m_7836_(stack, level, player);
        if (!level.m_5776_()) {
            refreshCraftedSkin(stack);
        }
    }

    /**
     * Creates a skinned Infernal Dragon Armor item stack.
     */
    public ItemStack createSkinnedItemStack() {
        // Uses forceApplySkin with this piece's identifier, where m_7968_ uses ensureSkinTag
        // instead.
        ItemStack stack = new ItemStack(this);
        forceApplySkin(stack, getSkinIdentifier());
        return stack;
    }
}
