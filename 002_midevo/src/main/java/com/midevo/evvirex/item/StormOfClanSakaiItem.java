/*
 * Epicfight weapon item whose stacks carry an "ArmourersWorkshop" skin compound, report no
 * damageability, accept only weapon-category enchantments at the table and add five translated
 * tooltip lines. applySkinTag writes the compound and is reached from four places: m_7968_, the
 * m_6883_ and m_7836_ overrides whenever hasSkinTag finds none, and createSkinnedItemStack.
 * Because applySkinTag returns once the key exists, each stack gets at most one compound.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.init.MideVoModItems;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

import yesman.epicfight.world.item.WeaponItem;

public class StormOfClanSakaiItem extends WeaponItem {
    private static final String SKIN_IDENTIFIER = "/weapon/storm_of_clan_sakai.armour";
    private static final String SKIN_TYPE = "armourers:item";

    public StormOfClanSakaiItem(Tier tier, int damageIn, float speedIn, Item.Properties builder) {
        super(tier, damageIn, speedIn, builder);
    }

    /**
     * This method returns false for every stack, whatever its tier or tag, while m_8120_ below
     * returns true for every stack.
     */
    public boolean isDamageable(ItemStack stack) {
        return false;
    }

    @Override
    public boolean m_8120_(@NotNull ItemStack stack) {
        return true;
    }

    /**
     * Stacks made here already hold the skin compound, instead of gaining it on a later m_6883_
     * call.
     */
    @Override
    public ItemStack m_7968_() {
        ItemStack stack = new ItemStack(this);
        applySkinTag(stack);
        return stack;
    }

    /**
     * Unlike SteelkatanaItem, no level.m_5776_() check guards the write here or in m_7836_, so the
     * compound is added on whichever side makes the call.
     */
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);
        if (!hasSkinTag(stack)) applySkinTag(stack);
    }

    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        super.m_7836_(stack, level, player);
        if (!hasSkinTag(stack)) applySkinTag(stack);
    }

    /**
     * Empty stacks are skipped, and an existing "ArmourersWorkshop" entry is left untouched.
     */
    private static void applySkinTag(ItemStack stack) {
        if (stack.m_41619_()) return;
        CompoundTag tag = stack.m_41784_();
        if (tag.m_128441_("ArmourersWorkshop")) return;

        CompoundTag awTag = new CompoundTag();
        awTag.m_128359_("Identifier", SKIN_IDENTIFIER);
        awTag.m_128359_("SkinType", SKIN_TYPE);
        tag.m_128365_("ArmourersWorkshop", awTag);
    }

    private static boolean hasSkinTag(ItemStack stack) {
        if (!stack.m_41782_()) return false;
        var tag = stack.m_41783_();
        return tag != null && tag.m_128441_("ArmourersWorkshop");
    }

    /**
     * This looks up the registered STORM_OF_CLAN_SAKAI item instead of using this, so it can be
     * called without an instance.
     */
    public static ItemStack createSkinnedItemStack() {
        ItemStack stack = new ItemStack(MideVoModItems.STORM_OF_CLAN_SAKAI.get());
        applySkinTag(stack);
        return stack;
    }

    /**
     * Compares the enchantment's f_44672_ category by identity; EnchantmentCategory.WEAPON yields
     * true and every other category yields false.
     */
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        return enchantment.f_44672_ == EnchantmentCategory.WEAPON;
    }

    /**
     * Returns a fixed 30 for every stack, independent of the tier passed to the constructor.
     */
    public int m_6473_() {
        return 30;
    }

    @Override
    public void m_7373_(@NotNull ItemStack itemstack, Level world, @NotNull List<Component> list, @NotNull TooltipFlag flag) {
        super.m_7373_(itemstack, world, list, flag);
        
        list.add(Component.m_237115_("item.midevo.storm_of_clan_sakai.explain_1"));
        list.add(Component.m_237115_("item.midevo.storm_of_clan_sakai.explain_2"));
        list.add(Component.m_237115_("item.midevo.storm_of_clan_sakai.explain_3"));
        list.add(Component.m_237115_("item.midevo.storm_of_clan_sakai.explain_4"));
        list.add(Component.m_237115_("item.midevo.storm_of_clan_sakai.explain_5"));
    }
}
