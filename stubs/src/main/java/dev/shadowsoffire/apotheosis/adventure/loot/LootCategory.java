// Stand-in for Apotheosis's LootCategory: only what the modpack calls.
package dev.shadowsoffire.apotheosis.adventure.loot;

public class LootCategory {
}
