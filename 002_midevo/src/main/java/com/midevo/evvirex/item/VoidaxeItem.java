/*
 * Defines an axe whose tier is an anonymous Tier built inline rather than a shared one. The
 * constructor passes 1 and -2.9f as the attack damage and attack speed modifiers alongside that
 * tier.
 */
package com.midevo.evvirex.item;

import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public class VoidaxeItem extends AxeItem {
    public VoidaxeItem() {
        // Each VoidaxeItem instance gets its own anonymous Tier object.
        super(new Tier() {
            public int m_6609_() {
                return 4200; // durability
            }

            public float m_6624_() {
                return 6f; // mining speed
            }

            public float m_6631_() {
                return 11f; // attack damage
            }

            public int m_6604_() {
                return 3; // mining level (diamond)
            }

            public int m_6601_() {
                return 14; // enchantability
            }

            public Ingredient m_6282_() {
                return Ingredient.f_43901_;
            }
        }, 1, -2.9f, new Item.Properties().m_41486_());
    }
}
