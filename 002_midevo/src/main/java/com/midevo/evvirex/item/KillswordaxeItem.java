/*
 * An axe with its own anonymous Tier of fixed values, whose m_6282_ ingredient is a stack of
 * DEADINGOT. The constructor passes 1f and -2.6f, plus Properties with m_41486_() set.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.init.MideVoModItems;

import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class KillswordaxeItem extends AxeItem {
	public KillswordaxeItem() {
		super(new Tier() {
			public int m_6609_() {
				return 4800;
			}

			public float m_6624_() {
				return 7f;
			}

			public float m_6631_() {
				return 13f;
			}

			public int m_6604_() {
				return 3;
			}

			public int m_6601_() {
				return 19;
			}

			public Ingredient m_6282_() {
				// DEADINGOT is read from the registry each time m_6282_ runs, not when the Tier
				// object is built.
				return Ingredient.m_43927_(new ItemStack(MideVoModItems.DEADINGOT.get()));
			}
		}, 1f, -2.6f, new Item.Properties().m_41486_());
	}
}
