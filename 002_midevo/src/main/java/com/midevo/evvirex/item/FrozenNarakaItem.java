/*
 * A sword whose stacks carry a skin tag through ISkinnedItem, with the identifier returned by
 * getSkinIdentifier. Server-side inventory ticks add the tag to any stack lacking it, and crafting
 * refreshes it through refreshCraftedSkin. createSkinnedItemStack builds an already tagged stack.
 * The tooltip adds five translated explanation lines.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.util.ISkinnedItem;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class FrozenNarakaItem extends SwordItem implements ISkinnedItem {

    public FrozenNarakaItem(Tier tier, int attackDamage, float attackSpeed, Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    @Override
    public String getSkinIdentifier() {
        return "/weapon/frozen_naraka.armour";
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);

        // Runs only when m_5776_() is false and the tag is missing, so once a stack has a tag this
        // call is skipped on later ticks.
        if (!level.m_5776_() && !hasSkinTag(stack)) {
            applySkinTag(stack);
        }
    }

    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        super.m_7836_(stack, level, player);

        // On crafting, the skin is refreshed whether or not a tag exists, unlike the tick path,
        // which only fills a missing tag.
        if (!level.m_5776_()) {
            refreshCraftedSkin(stack);
        }
    }

    public static ItemStack createSkinnedItemStack() {
        ItemStack stack = new ItemStack(MideVoModItems.FROZEN_NARAKA.get());
        ((ISkinnedItem) stack.m_41720_()).applySkinTag(stack);
        return stack;
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, Level level, @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);

        tooltip.add(Component.m_237115_("item.midevo.frozen_naraka.explain_1"));
        tooltip.add(Component.m_237115_("item.midevo.frozen_naraka.explain_2"));
        tooltip.add(Component.m_237115_("item.midevo.frozen_naraka.explain_3"));
        tooltip.add(Component.m_237115_("item.midevo.frozen_naraka.explain_4"));
        tooltip.add(Component.m_237115_("item.midevo.frozen_naraka.explain_5"));
    }
}
