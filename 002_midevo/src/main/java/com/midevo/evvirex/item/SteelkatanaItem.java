/*
 * Sword item whose stacks carry an "ArmourersWorkshop" compound naming a fixed skin, and whose
 * tooltip gains five translated lines. The compound is written by applySkinTag, which is reached
 * from three places. The m_6883_ and m_7836_ overrides call it only when level.m_5776_() is false
 * and hasSkinTag finds no compound, and createSkinnedItemStack calls it for a new stack.
 * applySkinTag returns early once the key exists, so repeated calls keep the first skin.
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
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class SteelkatanaItem extends SwordItem {

    /**
     * Written as the "Identifier" and "SkinType" strings inside the compound.
     */
    private static final String SKIN_IDENTIFIER = "/weapon/steel_katana.armour";
    private static final String SKIN_TYPE = "armourers:item";

    public SteelkatanaItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    /**
     * The parent logic runs first, and the tag is added only where level.m_5776_() is false. Once
     * the compound exists, hasSkinTag stops any later write.
     */
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);
        if (!level.m_5776_() && !hasSkinTag(stack)) applySkinTag(stack);
    }

    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        super.m_7836_(stack, level, player);
        if (!level.m_5776_() && !hasSkinTag(stack)) applySkinTag(stack);
    }

    /**
     * Empty stacks are skipped, and an existing "ArmourersWorkshop" entry is kept as it is rather
     * than replaced.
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
     * Builds a stack of the registered STEELKATANA item with the compound already present, so it
     * needs neither hook to run first.
     */
    public static ItemStack createSkinnedItemStack() {
        ItemStack stack = new ItemStack(MideVoModItems.STEELKATANA.get());
        applySkinTag(stack);
        return stack;
    }

    @Override
    public void m_7373_(@NotNull ItemStack itemstack, Level world, @NotNull List<Component> list, @NotNull TooltipFlag flag) {
        super.m_7373_(itemstack, world, list, flag);
        
        list.add(Component.m_237115_("item.midevo.steelkatana.explain_1"));
        list.add(Component.m_237115_("item.midevo.steelkatana.explain_2"));
        list.add(Component.m_237115_("item.midevo.steelkatana.explain_3"));
        list.add(Component.m_237115_("item.midevo.steelkatana.explain_4"));
        list.add(Component.m_237115_("item.midevo.steelkatana.explain_5"));
    }
}
