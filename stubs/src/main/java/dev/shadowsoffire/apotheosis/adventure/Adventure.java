// Stand-in for Apotheosis's Adventure: only what the modpack calls.
package dev.shadowsoffire.apotheosis.adventure;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class Adventure {
    public static class Items {
        public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "apotheosis");

        public static final RegistryObject<Item> GEM_DUST = ITEMS.register("gem_dust", () -> new Item(new Item.Properties()));
    }
}
