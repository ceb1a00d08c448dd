// Stand-in for Epic Fight's EpicFightItems: only what the modpack calls.
package yesman.epicfight.world.item;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EpicFightItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "epicfight");
    public static final RegistryObject<Item> SKILLBOOK = ITEMS.register("skillbook", () -> new Item(new Item.Properties().m_41487_(1)));
}
