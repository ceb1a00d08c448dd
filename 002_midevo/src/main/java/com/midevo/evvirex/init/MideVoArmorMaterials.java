/*
 * Defines the mod's armor materials as enum constants, each carrying an id suffix, a durability
 * multiplier, four protection values, enchantability, an equip sound, toughness, knockback
 * resistance and a deferred repair ingredient. The ArmorMaterial methods read these fields back.
 * The two per-piece methods index arrays by ArmorItem.Type ordinal, so each array needs one entry
 * per type, in that enum's order.
 */
package com.midevo.evvirex.init;

import java.util.function.Supplier;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;

import org.jetbrains.annotations.NotNull;

public enum MideVoArmorMaterials implements ArmorMaterial {
    /**
     * Arguments in order are id suffix, durability multiplier, protection per type ordinal,
     * enchantability, equip sound, toughness, knockback resistance and repair ingredient supplier.
     * The supplier delays reading MideVoModItems entries until a repair ingredient is asked for,
     * because a RegistryObject cannot be read before its registry is filled.
     */
    WHITEKNIGHT("whiteknight", 256, new int[]{6, 10, 8, 5}, 22, SoundEvents.f_11673_, 4.0F, 0.3F,
            () -> Ingredient.m_43929_(MideVoModItems.WKNIGHTINGOT.get())),
    /**
     * The multiplier evaluates to 237, so each piece's durability is its base value times 237, for
     * example 16 × 237 = 3792.
     */
    LIONKING("lionking", 256- 19, new int[]{5, 9, 7, 5}, 15, SoundEvents.f_11679_, 3.0F, 0.1F,
            () -> Ingredient.f_43901_),
    DEADKNIGHT("deadknight", 128, new int[]{2, 5, 3, 2}, 22, SoundEvents.f_11673_, 2.0F, 0.2F,
            () -> Ingredient.m_43929_(MideVoModItems.DEADINGOT.get())),
    DIASTEEL("diasteel", 128, new int[]{2, 5, 6, 3}, 22, SoundEvents.f_11679_, 3.0F, 0.2F,
            () -> Ingredient.f_43901_),
    INFERNAL_DRAGON("infernal_dragon", 128, new int[]{6, 10, 8, 5}, 22, SoundEvents.f_11679_, 3.0F, 0.2F,
            () -> Ingredient.f_43901_),
    NETHERROT("netherrot", 128, new int[]{4, 9, 7, 4}, 22, SoundEvents.f_11679_, 3.0F, 0.2F,
            () -> Ingredient.f_43901_),
    QINGLONG("qinglong_armor", 128, new int[]{6, 8, 7, 5}, 22, SoundEvents.f_11679_, 3.0F, 0.2F,
            () -> Ingredient.f_43901_),
    PHOENIX("phoenix_armor", 128, new int[]{6, 8, 7, 5}, 22, SoundEvents.f_11679_, 3.0F, 0.2F,
            () -> Ingredient.f_43901_),
    END_DRAGON("end_dragon", 128, new int[]{7, 11, 9, 6}, 22, SoundEvents.f_11679_, 3.0F, 0.2F,
            () -> Ingredient.f_43901_),
            FEIPENG("feipeng_armor", 128, new int[]{6, 8, 7, 5}, 22, SoundEvents.f_11679_, 3.0F, 0.2F,
            () -> Ingredient.f_43901_),
    ;

    /**
     * Per-type base durability, indexed by ArmorItem.Type ordinal and multiplied by each
     * constant's durabilityMultiplier.
     */
    private static final int[] BASE_DURABILITY = new int[]{11, 16, 16, 13};
    private final String name;
    private final int durabilityMultiplier;
    private final int[] protectionAmounts;
    private final int enchantmentValue;
    private final SoundEvent equipSound;
    private final float toughness;
    private final float knockbackResistance;
    private final Supplier<Ingredient> repairIngredient;


    /**
     * The protection array is stored as passed, not copied, so changing it later would change this
     * material's protection.
     */
    private MideVoArmorMaterials(String name, int durabilityMultiplier, int[] protectionAmounts, int enchantmentValue, SoundEvent equipSound, float toughness, float knockbackResistance, Supplier<Ingredient> repairIngredient) {
        this.name = name;
        this.durabilityMultiplier = durabilityMultiplier;
        this.protectionAmounts = protectionAmounts;
        this.enchantmentValue = enchantmentValue;
        this.equipSound = equipSound;
        this.toughness = toughness;
        this.knockbackResistance = knockbackResistance;
        this.repairIngredient = repairIngredient;
    }


    @Override
    public int m_266425_(ArmorItem.Type type) {
        // Example: WHITEKNIGHT at ordinal 0 gives 11 × 256 = 2816. An ordinal of 4 or more would
        // throw ArrayIndexOutOfBoundsException.
        return BASE_DURABILITY[type.ordinal()] * this.durabilityMultiplier;
    }

    public int m_7366_(ArmorItem.Type type) {
        return this.protectionAmounts[type.ordinal()];
    }

    @Override
    public int m_6646_() {
        return this.enchantmentValue;
    }

    @Override
    @NotNull
    public SoundEvent m_7344_() {
        return this.equipSound;
    }

    @Override
    @NotNull
    public Ingredient m_6230_() {
        // The supplier runs on every call, and nothing here caches its result.
        return this.repairIngredient.get();
    }

    @Override
    @NotNull
    public String m_6082_() {
        // The id becomes "midevo:" plus the constant's name, for example
        // "midevo:qinglong_armor".
        return "midevo:" + this.name;
    }

    public float m_6651_() {
        return this.toughness;
    }

    @Override
    public float m_6649_() {
        return this.knockbackResistance;
    }
}
