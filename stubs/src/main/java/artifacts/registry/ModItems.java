// Stand-in for Artifacts's ModItems: only what the modpack calls.
package artifacts.registry;

import artifacts.item.wearable.hands.OnionRingItem;
import artifacts.item.wearable.hands.VampiricGloveItem;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Only two artifacts are registered here, whereas Artifacts registers every one of its items.
 */
public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "artifacts");

    public static final RegistryObject<OnionRingItem> ONION_RING = ITEMS.register("onion_ring", OnionRingItem::new);
    public static final RegistryObject<VampiricGloveItem> VAMPIRIC_GLOVE = ITEMS.register("vampiric_glove", VampiricGloveItem::new);
}
