// Stand-in for Iron's Spellbooks's CastSource: only what the modpack calls.
package io.redspace.ironsspellbooks.api.spells;

/** Where a cast comes from. */
public enum CastSource {
    SPELLBOOK,
    SCROLL,
    SWORD,
    MOB,
    COMMAND,
    NONE
}
