// Stand-in for Apotheosis's LootRarity: only what the modpack calls.
package dev.shadowsoffire.apotheosis.adventure.loot;

import net.minecraft.resources.ResourceLocation;

/** A rarity of loot, ordered from common upwards. */
public class LootRarity {
/** One rarity tier, read from data; its ordinal is its rank. */
public final class LootRarity {
    private final ResourceLocation id;
    private final int ordinal;

    public LootRarity(ResourceLocation id, int ordinal) {
        this.id = id;
        this.ordinal = ordinal;
    }

    public int ordinal() {
        return this.ordinal;
    public ResourceLocation getId() {
        return id;
    }

    public int ordinal() {
        return ordinal;
    }

    @Override
    public String toString() {
        return this.id.toString();
        return "LootRarity[" + id + "]";
    }
}
