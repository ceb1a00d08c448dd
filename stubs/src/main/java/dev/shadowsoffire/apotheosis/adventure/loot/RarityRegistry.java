// Stand-in for Apotheosis's RarityRegistry: only what the modpack calls.
package dev.shadowsoffire.apotheosis.adventure.loot;

public class RarityRegistry {
}
