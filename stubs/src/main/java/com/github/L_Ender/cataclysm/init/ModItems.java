// Stand-in for Cataclysm's ModItems: only what the modpack calls.
package com.github.L_Ender.cataclysm.init;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "cataclysm");

    public static final RegistryObject<Item> DESERT_EYE = ITEMS.register("desert_eye", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> THE_INCINERATOR = ITEMS.register("the_incinerator", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> INFERNAL_FORGE = ITEMS.register("infernal_forge", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> VOID_FORGE = ITEMS.register("void_forge", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> BRONTES = ITEMS.register("brontes", () -> new Item(new Item.Properties()));
}
