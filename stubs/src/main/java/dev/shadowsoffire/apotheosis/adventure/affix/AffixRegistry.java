// Stand-in for Apotheosis's AffixRegistry: only what the modpack calls.
package dev.shadowsoffire.apotheosis.adventure.affix;

public class AffixRegistry {
}
