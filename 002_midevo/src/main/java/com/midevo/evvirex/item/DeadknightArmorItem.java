/*
 * Armor for any ArmorItem.Type passed in, built on MideVoArmorMaterials.DEADKNIGHT with m_41486_()
 * and MideVoRarities.NORMAL on new properties.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.init.MideVoArmorMaterials;
import com.midevo.evvirex.init.MideVoRarities;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;

public class DeadknightArmorItem extends ArmorItem {
    public DeadknightArmorItem(ArmorItem.Type type) {
        super(MideVoArmorMaterials.DEADKNIGHT,type,new Item.Properties().m_41486_().m_41497_(MideVoRarities.NORMAL));
    }
}
