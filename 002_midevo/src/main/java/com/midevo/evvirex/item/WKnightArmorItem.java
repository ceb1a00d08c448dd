package com.midevo.evvirex.item;

import com.midevo.evvirex.init.MideVoArmorMaterials;
import com.midevo.evvirex.init.MideVoRarities;
import com.midevo.evvirex.util.ISkinnedItem;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

/**
 * General class used for all WhiteKnight armor pieces.
 */
public class WKnightArmorItem extends ArmorItem implements ISkinnedItem {

    /**
     * The slot type decides both the skin path and the skin type below. Each switch lists all four
     * types with no default, so another type constant would stop this compiling.
     */
    public WKnightArmorItem(Type slot) {
        // Armor material, type (slot), and item properties
        super(MideVoArmorMaterials.WHITEKNIGHT, slot,
                new Properties()
                        .m_41486_()
                        .m_41497_(MideVoRarities.NORMAL));
    }

    @Override
    public String getSkinIdentifier() {
        // Match Armourers asset slots exactly
        return switch (this.m_266204_()) {
            // Each folder must match its skin type in getSkinType: helmet with head, chestplate
            // with chest, leggings with legs, boots with feet.
            case HELMET -> "/armor/helmet/wknight_armor_helmet.armour";
            case CHESTPLATE -> "/armor/chestplate/wknight_armor_chestplate.armour";
            case LEGGINGS -> "/armor/leggings/wknight_armor_leggings.armour";
            case BOOTS -> "/armor/boots/wknight_armor_boots.armour";
        };
    }

    @Override
    public String getSkinType() {
        // Namespace:path format expected by Armourers
        return switch (this.m_266204_()) {
            case HELMET -> "armourers:head";
            case CHESTPLATE -> "armourers:chest";
            case LEGGINGS -> "armourers:legs";
            case BOOTS -> "armourers:feet";
        };
    }

    /** Ensures any clean stack (e.g., creative tab) carries the Armourers NBT. */
    @Override
    public @NotNull ItemStack m_7968_() {
        ItemStack stack = new ItemStack(this);
        ensureSkinTag(stack);
        return stack;
    }

    /** Safety net: if an older stack somehow lacks the skin, backfill it when it ticks in a world/inventory. */
    @Override
    public void m_6883_(@NotNull ItemStack stack, @NotNull Level level, @NotNull Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);
        // Tagging happens only when m_5776_ is false and the holder is a LivingEntity. It runs on
        // every call, not once.
        if (!level.m_5776_() && entity instanceof LivingEntity) ensureSkinTag(stack);
    }

    /** Force-refresh skin when crafted. */
    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        super.m_7836_(stack, level, player);
        if (!level.m_5776_()) refreshCraftedSkin(stack);
    }

    /** Convenience method to hand out a guaranteed-skinned stack (e.g., in creative tabs). */
    public ItemStack createSkinnedItemStack() {
        ItemStack stack = new ItemStack(this);
        // Uses forceApplySkin with this piece's own path, so each slot gets its own skin.
        forceApplySkin(stack, getSkinIdentifier());
        return stack;
    }
}
