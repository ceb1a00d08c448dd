// Stand-in for EFN's EFNItem: only what the modpack calls.
package com.hm.efn.registries;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EFNItem {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "efn");

    /**
     * Every item in this stub is a plain Item with default properties, so it stacks to 64 and has
     * no durability, attack or armor values; in the mod the duskfire pieces are wearable armor.
     */
    public static final RegistryObject<Item> AIR_TACHI = ITEMS.register("air_tachi", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> CRESCENT_MOON = ITEMS.register("crescent_moon", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> DUSKFIRE_BOOTS = ITEMS.register("duskfire_boots", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> DUSKFIRE_CHESTPLATE = ITEMS.register("duskfire_chestplate", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> DUSKFIRE_HELMET = ITEMS.register("duskfire_helmet", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> DUSKFIRE_LEGGINGS = ITEMS.register("duskfire_leggings", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> KUSABIMARU = ITEMS.register("kusabimaru", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> RUINSGREATSWORD = ITEMS.register("ruinsgreatsword", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> YAMATO_DMC = ITEMS.register("yamato_dmc", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> YAMATO_DMC4 = ITEMS.register("yamato_dmc4", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> YAMATO_DMC4_IN_SHEATH = ITEMS.register("yamato_dmc4_in_sheath", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> YAMATO_DMC_IN_SHEATH = ITEMS.register("yamato_dmc_in_sheath", () -> new Item(new Item.Properties()));
}
