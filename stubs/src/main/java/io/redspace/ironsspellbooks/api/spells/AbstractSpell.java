// Stand-in for Iron's Spellbooks's AbstractSpell: only what the modpack calls.
package io.redspace.ironsspellbooks.api.spells;

public class AbstractSpell {
}
