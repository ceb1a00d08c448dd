// Stand-in for Apotheosis's AffixType: only what the modpack calls.
package dev.shadowsoffire.apotheosis.adventure.affix;

public enum AffixType {
    STAT,
    ABILITY,
    SOCKET,
    DURABILITY
}
