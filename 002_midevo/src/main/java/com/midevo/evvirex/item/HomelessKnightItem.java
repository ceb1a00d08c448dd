/*
 * Builds an armor material from two per-slot tables and fixed constants, and the four nested
 * classes each pick one slot. A nested constructor passes its ArmorItem.Type to the shared
 * constructor, which hands that type and a new anonymous material to ArmorItem. The material's
 * per-slot methods index the tables by the type's ordinal, so both arrays must stay in enum order.
 */
package com.midevo.evvirex.item;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Armor set with one nested class per slot; all four pieces share this material.
 */
public abstract class HomelessKnightItem extends ArmorItem {
	/**
	 * Indexed by ArmorItem.Type ordinal: helmet, chestplate, leggings, boots. An array shorter
	 * than four entries would fail for the later slots.
	 */
	private static final int[] BASE_DURABILITY = new int[]{11, 16, 16, 13};
	private static final int[] PROTECTION = new int[]{6, 8, 7, 5};

	public HomelessKnightItem(ArmorItem.Type type, Item.Properties properties) {
		super(new ArmorMaterial() {
			@Override
			public int m_266425_(ArmorItem.Type type) {
				// Scales the slot's table entry by 128. The helmet (ordinal 0) gets 11 * 128 =
				// 1408, the chestplate and leggings get 16 * 128 = 2048, and the boots get 13 *
				// 128 = 1664.
				return BASE_DURABILITY[type.ordinal()] * 128;
			}

			@Override
			public int m_7366_(ArmorItem.Type type) {
				// Reads the same ordinal order from PROTECTION, so the helmet gets 6 and the boots
				// get 5.
				return PROTECTION[type.ordinal()];
			}

			@Override
			public int m_6646_() {
				return 22;
			}

			@Override
			public SoundEvent m_7344_() {
				return SoundEvents.f_11679_;
			}

			@Override
			public Ingredient m_6230_() {
				return Ingredient.f_43901_;
			}

			@Override
			public String m_6082_() {
				return "homeless_knight";
			}

			@Override
			public float m_6651_() {
				return 3.0F;
			}

			@Override
			public float m_6649_() {
				return 0.2F;
			}
		}, type, properties);
	}

	public static class Helmet extends HomelessKnightItem {
		public Helmet() {
			super(ArmorItem.Type.HELMET, new Item.Properties().m_41486_());
		}
	}

	public static class Chestplate extends HomelessKnightItem {
		public Chestplate() {
			super(ArmorItem.Type.CHESTPLATE, new Item.Properties().m_41486_());
		}
	}

	public static class Leggings extends HomelessKnightItem {
		public Leggings() {
			super(ArmorItem.Type.LEGGINGS, new Item.Properties().m_41486_());
		}
	}

	public static class Boots extends HomelessKnightItem {
		public Boots() {
			super(ArmorItem.Type.BOOTS, new Item.Properties().m_41486_());
		}
	}
}
