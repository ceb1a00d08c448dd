// Stand-in for Cataclysm's ModItems: only what the modpack calls.
package com.github.L_Ender.cataclysm.init;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Every entry is a plain Item with default properties: stacks of 64 and no durability. Cataclysm
 * registers its own classes such as Astrape or Ignitium_Armor, so an instanceof check against
 * those classes fails for these stacks.
 */
public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "cataclysm");

    public static final RegistryObject<Item> DESERT_EYE = ITEMS.register("desert_eye", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ANCIENT_SPEAR = ITEMS.register("ancient_spear", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ASTRAPE = ITEMS.register("astrape", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> BRONTES = ITEMS.register("brontes", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> CERAUNUS = ITEMS.register("ceraunus", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> CORAL_BARDICHE = ITEMS.register("coral_bardiche", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ENDERITE_BLOCK = ITEMS.register("enderite_block", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ENDERITE_INGOT = ITEMS.register("enderite_ingot", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> IGNITIUM_BOOTS = ITEMS.register("ignitium_boots", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> IGNITIUM_ELYTRA_CHESTPLATE = ITEMS.register("ignitium_elytra_chestplate", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> IGNITIUM_HELMET = ITEMS.register("ignitium_helmet", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> IGNITIUM_LEGGINGS = ITEMS.register("ignitium_leggings", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> INFERNAL_FORGE = ITEMS.register("infernal_forge", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> ONION_RING = ITEMS.register("onion_ring", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> SOUL_RENDER = ITEMS.register("soul_render", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> THE_ANNIHILATOR = ITEMS.register("the_annihilator", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> THE_IMMOLATOR = ITEMS.register("the_immolator", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> THE_INCINERATOR = ITEMS.register("the_incinerator", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> VAMPIRIC_GLOVE = ITEMS.register("vampiric_glove", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> VOID_FORGE = ITEMS.register("void_forge", () -> new Item(new Item.Properties()));
}
