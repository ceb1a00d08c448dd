/*
 * Creates a deferred item register in the mod's namespace and declares four plain items with
 * default properties on it; the RegistryObjects resolve only after ITEMS is registered on a mod
 * bus and Forge's registry event has run.
 */
package com.welrelio.invincible_dmc.item;

import com.welrelio.invincible_dmc.InvincibleDMC;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class DMCItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, InvincibleDMC.MOD_ID);

    /**
     * The string is the registry path, so this item's id is yamato_dmc4 in the
     * InvincibleDMC.MOD_ID namespace.
     */
    public static final RegistryObject<Item> YAMATO_DMC4 = ITEMS.register("yamato_dmc4", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> YAMATO_DMC5 = ITEMS.register("yamato_dmc5", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> YAMATO_DMC5_BD = ITEMS.register("yamato_dmc5_bd", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> YAMATO_DMC5_MINI = ITEMS.register("yamato_dmc5_mini", () -> new Item(new Item.Properties()));
}
