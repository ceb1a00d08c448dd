// Stand-in for Apotheosis's LootRarity: only what the modpack calls.
package dev.shadowsoffire.apotheosis.adventure.loot;

import net.minecraft.resources.ResourceLocation;

/** One rarity tier, read from data; its ordinal is its rank. */
public final class LootRarity {
    private final ResourceLocation id;
    private final int ordinal;

    public LootRarity(ResourceLocation id, int ordinal) {
        this.id = id;
        this.ordinal = ordinal;
    }

    public ResourceLocation getId() {
        return id;
    }

    public int ordinal() {
        return ordinal;
    }

    @Override
    public String toString() {
        return "LootRarity[" + id + "]";
    }
}
