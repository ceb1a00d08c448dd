/*
 * Defines a plain item that chains three property settings, including Rarity.UNCOMMON, and adds
 * two translated tooltip lines. The lines are gray for the description and light purple for the
 * use hint.
 */
package com.midevo.evvirex.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class FadedAvalonItem extends Item {
    public FadedAvalonItem() {
        super((new Properties()).m_41487_(1).m_41486_().m_41497_(Rarity.UNCOMMON));
    }

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Both lines go in before the parent's call, so they appear ahead of whatever
        // super.m_7373_ adds.
        tooltip.add(Component.m_237115_("tooltip.midevo.faded_avalon").m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.midevo.faded_avalon.use").m_130940_(ChatFormatting.LIGHT_PURPLE));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
