// Stand-in for Minecraft's Rarity: only what the modpack calls.
package net.minecraft.world.item;

public enum Rarity {
    COMMON,
    UNCOMMON,
    RARE,
    EPIC
}
