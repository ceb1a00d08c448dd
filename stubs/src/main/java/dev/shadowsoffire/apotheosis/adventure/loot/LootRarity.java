// Stand-in for Apotheosis's LootRarity: only what the modpack calls.
package dev.shadowsoffire.apotheosis.adventure.loot;

public class LootRarity {
}
