/*
 * Supplies the Valkyrie wings armor stats as a single enum constant. Durability scales a per-type
 * base by 37, while defense, toughness and knockback resistance are all zero and enchantability is
 * 15.
 */
package com.midevo.evvirex.item;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;

public enum ValkyrieWingsArmorMaterial implements ArmorMaterial {
    INSTANCE;

    private static final int DURABILITY_MULTIPLIER = 37;

    @Override
    public int m_266425_(ArmorItem.Type type) {
        // Example: CHESTPLATE gives 16 * 37 = 592, and BOOTS gives 13 * 37 = 481.
        return getBaseDurability(type) * DURABILITY_MULTIPLIER;
    }

    @Override
    public int m_7366_(ArmorItem.Type type) {
        // Both branches return 0, so every armor type gets zero defense.
        if (type == ArmorItem.Type.CHESTPLATE) {
            return 0;
        }
        return 0;
    }

    @Override
    public int m_6646_() {
        return 15; // enchantability
    }

    @Override
    public SoundEvent m_7344_() {
        return SoundEvents.f_11674_;
    }

    @Override
    public Ingredient m_6230_() {
        return Ingredient.m_43929_(Items.f_42402_);
    }

    @Override
    public String m_6082_() {
        return "midevo:valkyrie_wings";
    }

    @Override
    public float m_6651_() {
        return 0.0F; // No toughness
    }

    @Override
    public float m_6649_() {
        return 0.0F; // No knockback resistance
    }

    private static int getBaseDurability(ArmorItem.Type type) {
        if (type == ArmorItem.Type.HELMET) {
            return 11;
        } else if (type == ArmorItem.Type.CHESTPLATE) {
            return 16;
        } else if (type == ArmorItem.Type.LEGGINGS) {
            return 15;
        } else if (type == ArmorItem.Type.BOOTS) {
            return 13;
        }
        // Any type not matched above falls back to the chestplate base of 16.
        return 16;
    }
}
