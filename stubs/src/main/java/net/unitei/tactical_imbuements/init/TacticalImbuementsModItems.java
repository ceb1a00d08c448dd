// Stand-in for Tactical Imbuements's TacticalImbuementsModItems: only what the modpack calls.
package net.unitei.tactical_imbuements.init;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TacticalImbuementsModItems {
    public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(ForgeRegistries.ITEMS, "tactical_imbuements");

    /** The empty flask. */
    public static final RegistryObject<Item> FLASK = REGISTRY.register("flask", () -> new Item(new Item.Properties()));
}
