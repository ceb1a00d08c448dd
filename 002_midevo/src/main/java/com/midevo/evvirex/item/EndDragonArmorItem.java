/*
 * Armor piece that maps each of its four armor types to its own skin path and skin type for the
 * shared skinned-item interface. Stacks get the skin through several entry points. The default
 * instance calls the interface's ensure step, and so do server-side inventory ticks in a living
 * entity. Crafting calls the refresh step, and the instance factory forces the skin with this
 * piece's identifier.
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

public class EndDragonArmorItem extends ArmorItem implements ISkinnedItem {

    public EndDragonArmorItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
        super(material, type, properties);
    }

    @Override
    public String getSkinIdentifier() {
        // One path per armor type; for example, a helmet resolves to the helmet path.
        return switch (this.m_266204_()) {
            case HELMET -> "/armor/helmet/end_dragon_armor_helmet.armour";
            case CHESTPLATE -> "/armor/chestplate/end_dragon_armor_chestplate.armour";
            case LEGGINGS -> "/armor/leggings/end_dragon_armor_leggings.armour";
            case BOOTS -> "/armor/boots/end_dragon_armor_boots.armour";
        };
    }

    @Override
    public String getSkinType() {
        // Paired case by case with the identifier switch above, so each piece's path and skin type
        // match.
        return switch (this.m_266204_()) {
            case HELMET -> "armourers:head";
            case CHESTPLATE -> "armourers:chest";
            case LEGGINGS -> "armourers:legs";
            case BOOTS -> "armourers:feet";
        };
    }

    @Override
    public @NotNull ItemStack m_7968_() {
        // Callers asking the item for its default stack receive one on which the ensure step has
        // already run.
        ItemStack stack = new ItemStack(this);
        ensureSkinTag(stack);
        return stack;
    }

    @Override
    public void m_6883_(@NotNull ItemStack stack, @NotNull Level level, @NotNull Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);
        // Runs only on the server and only when the holder is a living entity.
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
     * An instance method, unlike the swords' static factories, because the identifier depends on
     * this piece's armor type.
     */
    public ItemStack createSkinnedItemStack() {
        ItemStack stack = new ItemStack(this);
        forceApplySkin(stack, getSkinIdentifier());
        return stack;
    }
}
