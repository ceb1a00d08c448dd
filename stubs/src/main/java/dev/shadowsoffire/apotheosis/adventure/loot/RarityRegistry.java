// Stand-in for Apotheosis's RarityRegistry: only what the modpack calls.
package dev.shadowsoffire.apotheosis.adventure.loot;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;


import dev.shadowsoffire.placebo.reload.DynamicHolder;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import java.util.HashMap;

/** The rarities, read from data in rank order. */
public class RarityRegistry {
    public static final RarityRegistry INSTANCE = new RarityRegistry();

    private final Map<ResourceLocation, LootRarity> values = new LinkedHashMap<>();

    public LootRarity getValue(ResourceLocation key) {
        return values.get(key);
    }

    public static DynamicHolder<LootRarity> byOrdinal(int ordinal) {
        List<LootRarity> ordered = new ArrayList<>(INSTANCE.values.values());
        ordered.sort((a, b) -> Integer.compare(a.ordinal(), b.ordinal()));
        LootRarity rarity = ordinal >= 0 && ordinal < ordered.size() ? ordered.get(ordinal) : null;
        return new DynamicHolder<>(rarity == null ? null : rarity.getId(), () -> rarity);
    }

    /** Replaces the rarities with those read from data (id to a map that may name its rank as "ordinal"). */
    public void apply(Map<ResourceLocation, Map<String, Object>> data) {
        values.clear();
        int rank = 0;
        for (Map.Entry<ResourceLocation, Map<String, Object>> entry : data.entrySet()) {
            Number ordinal = (Number) entry.getValue().get("ordinal");
            values.put(entry.getKey(), new LootRarity(entry.getKey(), ordinal == null ? rank : ordinal.intValue()));
            rank++;
        }
    }


    /** The material item of each rarity, read from data with the rarities. */
    private final Map<Item, ResourceLocation> materials = new HashMap<>();

    public static boolean isMaterial(Item item) {
        return INSTANCE.materials.containsKey(item);
    }

    public static DynamicHolder<LootRarity> getMaterialRarity(Item item) {
        ResourceLocation id = INSTANCE.materials.get(item);
        return new DynamicHolder<>(id, () -> id == null ? null : INSTANCE.getValue(id));
    }
}
