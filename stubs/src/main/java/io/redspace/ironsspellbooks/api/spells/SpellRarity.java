// Stand-in for Iron's Spellbooks's SpellRarity: only what the modpack calls.
package io.redspace.ironsspellbooks.api.spells;

public class SpellRarity {
}
