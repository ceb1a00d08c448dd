// Stand-in for Apotheosis's RarityRegistry: only what the modpack calls.
package dev.shadowsoffire.apotheosis.adventure.loot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

import dev.shadowsoffire.placebo.reload.DynamicHolder;

/** The loot rarities, loaded from data, and the material item of each; the stand-in loads no data, so it starts empty. */
public class RarityRegistry {
    public static final RarityRegistry INSTANCE = new RarityRegistry();
    private final Map<ResourceLocation, LootRarity> rarities = new HashMap<>();
    private final List<LootRarity> ordered = new ArrayList<>();
    private final Map<Item, LootRarity> materials = new HashMap<>();

    @Nullable
    public LootRarity getValue(ResourceLocation id) {
        return this.rarities.get(id);
    }

    public static DynamicHolder<LootRarity> byOrdinal(int ordinal) {
        List<LootRarity> ordered = INSTANCE.ordered;
        return new DynamicHolder<>(ordinal >= 0 && ordinal < ordered.size() ? ordered.get(ordinal) : null);
    }

    public static boolean isMaterial(Item item) {
        return INSTANCE.materials.containsKey(item);
    }

    public static DynamicHolder<LootRarity> getMaterialRarity(Item item) {
        return new DynamicHolder<>(INSTANCE.materials.get(item));
    }
}
