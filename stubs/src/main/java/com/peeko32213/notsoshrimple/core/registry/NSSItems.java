// Stand-in for Not So Shrimple's NSSItems: only what the modpack calls.
package com.peeko32213.notsoshrimple.core.registry;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class NSSItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "notsoshrimple");

    public static final RegistryObject<Item> SMITHING_STONE = ITEMS.register("smithing_stone", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> SOMBER_STONE = ITEMS.register("somber_stone", () -> new Item(new Item.Properties()));
}
