/*
 * Defines armour pieces that differ only in slot type. The constructor fixes the material
 * NETHERROT, the properties from m_41486_ and the rarity MideVoRarities.NORMAL, and the tooltip
 * adds one translated line after the inherited ones.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.init.MideVoArmorMaterials;
import com.midevo.evvirex.init.MideVoRarities;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class NetherrotArmorItem extends ArmorItem {
    public NetherrotArmorItem(ArmorItem.Type type) {
        super(MideVoArmorMaterials.NETHERROT, type, new Item.Properties().m_41486_().m_41497_(MideVoRarities.NORMAL));
    }

    @Override
    public void m_7373_(@NotNull ItemStack itemstack, Level world, @NotNull List<Component> list, @NotNull TooltipFlag flag) {
        super.m_7373_(itemstack, world, list, flag);
        list.add(Component.m_237115_("item.midevo.netherrotarmor.tooltip_1"));
    }
}
