// Stand-in for Epic Fight's EpicFightItems: only what the modpack calls.
package yesman.epicfight.world.item;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EpicFightItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "epicfight");

    /**
     * Each entry here is a plain Item with default properties, unlike Epic Fight, which registers
     * dedicated weapon and skill-book item classes.
     */
    public static final RegistryObject<Item> SKILLBOOK = ITEMS.register("skillbook", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> DIAMOND_DAGGER = ITEMS.register("diamond_dagger", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> IRON_GREATSWORD = ITEMS.register("iron_greatsword", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> IRON_LONGSWORD = ITEMS.register("iron_longsword", () -> new Item(new Item.Properties()));
    public static final RegistryObject<Item> NETHERITE_LONGSWORD = ITEMS.register("netherite_longsword", () -> new Item(new Item.Properties()));
}
