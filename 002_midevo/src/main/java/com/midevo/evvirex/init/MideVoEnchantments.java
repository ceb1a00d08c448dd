/*
 * Declares the enchantment register and four custom enchantment categories, each a predicate over
 * items, and registers the DeathBlessing and Rip enchantments with their constructors as
 * suppliers. The categories are created when the class loads. The enchantments are built only
 * after ENCHANTMENTS is attached to an event bus and its registry event fires.
 */
package com.midevo.evvirex.init;

import com.midevo.evvirex.enchantments.DeathBlessing;
import com.midevo.evvirex.enchantments.Rip;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class MideVoEnchantments {
    public static final DeferredRegister<Enchantment> ENCHANTMENTS = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "midevo");
    /**
     * Accepts any SwordItem or AxeItem, subclasses included; every other item fails the test.
     */
    public static final EnchantmentCategory ARMOR_PENETRATION = EnchantmentCategory.create("armor_penetration", (item) -> {
        return item instanceof SwordItem || item instanceof AxeItem;
    });

    public static final EnchantmentCategory CESTPLATE_ONLY = EnchantmentCategory.create("chestplate_only", (item) -> {
        // Accepts only ArmorItems whose type is CHESTPLATE.
        return item instanceof ArmorItem armorItem && armorItem.m_266204_() == ArmorItem.Type.CHESTPLATE;
    });

    public static final EnchantmentCategory CESTPLATE_LEGS = EnchantmentCategory.create("chestplate_legs", (item) -> {
        // Accepts only ArmorItems whose type is LEGGINGS.
        return item instanceof ArmorItem armorItem && armorItem.m_266204_() == ArmorItem.Type.LEGGINGS;
    });

    public static final EnchantmentCategory ARMOR_ONLY = EnchantmentCategory.create("armor_only", (item) -> {
        // True for an ArmorItem whose type is any of the four listed values. Non-armor items fail
        // the instanceof check before any type is read.
        return item instanceof ArmorItem armorItem && (armorItem.m_266204_() == ArmorItem.Type.HELMET || armorItem.m_266204_() == ArmorItem.Type.CHESTPLATE || armorItem.m_266204_() == ArmorItem.Type.LEGGINGS || armorItem.m_266204_() == ArmorItem.Type.BOOTS);
    });

    public static final RegistryObject<Enchantment> DEATH_BLESSING = ENCHANTMENTS.register("death_blessing", DeathBlessing::new);
    public static final RegistryObject<Enchantment> RIP = ENCHANTMENTS.register("rip", Rip::new);

}
