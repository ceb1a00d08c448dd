/*
 * Creates a deferred item register in Awe.MOD_ID's namespace holding one plain item; it fills only
 * once ITEMS is registered on a mod event bus.
 */
package org.mivavik.awe.item;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.mivavik.awe.Awe;

public class AweItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, Awe.MOD_ID);

    // awe:debug, the item of the default skin mapping "awe:debug=/debug.armour".
    public static final RegistryObject<Item> DEBUG = ITEMS.register("debug", () -> new Item(new Item.Properties()));
}
