// Stand-in for Iron's Spellbooks's SpellRarity: only what the modpack calls.
package io.redspace.ironsspellbooks.api.spells;

/** How rare a spell level is; higher rarities start at higher levels. */
public enum SpellRarity {
    COMMON,
    UNCOMMON,
    RARE,
    EPIC,
    LEGENDARY
}
