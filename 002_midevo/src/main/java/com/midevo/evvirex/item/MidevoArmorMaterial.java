/*
 * Every query except defense and toughness goes to the wrapped material, so durability, equip
 * sound, repair ingredient, name, knockback resistance and enchantability match it exactly.
 * Per-type defense comes from an array filled by the constructor, and toughness is a single value
 * for all pieces.
 */
package com.midevo.evvirex.item;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

/**
 * Armor material wrapper that reuses an existing material,
 * overriding only the per-slot defense and the toughness.
 */
public class MidevoArmorMaterial implements ArmorMaterial {
    private final ArmorMaterial original;
    /**
     * Indexed by equipment slot index, from feet at 0 to head at 3, which is why the constructor
     * stores boots first and helmet last.
     */
    private final int[] defenseBySlot;
    private final float toughness;

    public MidevoArmorMaterial(ArmorMaterial original, int helmet, int chestplate, int leggings, int boots, float toughness) {
        this.original = original;
        this.defenseBySlot = new int[]{boots, leggings, chestplate, helmet};
        this.toughness = toughness;
    }

    @Override public int m_266425_(ArmorItem.Type type) { return this.original.m_266425_(type); }
    /**
     * Example: a helmet type maps to the head slot, index 3, which returns the helmet argument.
     */
    @Override public int m_7366_(ArmorItem.Type type) { return this.defenseBySlot[type.m_266308_().m_20749_()]; }
    @Override public int m_6646_() { return this.original.m_6646_(); }
    @Override public SoundEvent m_7344_() { return this.original.m_7344_(); }
    @Override public Ingredient m_6230_() { return this.original.m_6230_(); }
    @Override public String m_6082_() { return this.original.m_6082_(); }
    /**
     * A single toughness value applies to every armor type.
     */
    @Override public float m_6651_() { return this.toughness; }
    @Override public float m_6649_() { return this.original.m_6649_(); }
}
