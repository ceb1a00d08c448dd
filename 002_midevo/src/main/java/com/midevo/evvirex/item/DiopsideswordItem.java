/*
 * Defines a sword whose Tier is an anonymous class returning fixed numbers and
 * Ingredient.f_43901_. The values 3 and -2.65f and properties with m_41486_() go straight to
 * SwordItem.
 */
package com.midevo.evvirex.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class DiopsideswordItem extends SwordItem {
	public DiopsideswordItem() {
		super(new Tier() {
			public int m_6609_() {
				return 4800;
			}

			public float m_6624_() {
				return 6f;
			}

			public float m_6631_() {
				return 16f;
			}

			public int m_6604_() {
				return 2;
			}

			public int m_6601_() {
				return 18;
			}

			public Ingredient m_6282_() {
				return Ingredient.f_43901_;
			}
		}, 3, -2.65f, new Item.Properties().m_41486_());
	}
}
