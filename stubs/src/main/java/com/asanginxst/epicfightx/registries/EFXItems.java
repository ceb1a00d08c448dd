// Stand-in for Epic Fight X's EFXItems: only what the modpack calls.
package com.asanginxst.epicfightx.registries;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EFXItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "epicfightx");

    public static final RegistryObject<Item> ETERNAL_NIGHT_SCYTHE = ITEMS.register("eternal_night_scythe", () -> new Item(new Item.Properties()));
}
