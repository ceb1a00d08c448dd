// Stand-in for Apotheosis's LootRarity: only what the modpack calls.
package dev.shadowsoffire.apotheosis.adventure.loot;

import net.minecraft.resources.ResourceLocation;

/** A rarity of loot, ordered from common upwards. */
public class LootRarity {
    private final ResourceLocation id;
    private final int ordinal;

    public LootRarity(ResourceLocation id, int ordinal) {
        this.id = id;
        this.ordinal = ordinal;
    }

    public int ordinal() {
        return this.ordinal;
    }

    @Override
    public String toString() {
        return this.id.toString();
    }
}
