// Stand-in for Iron's Spellbooks's FireballRenderer: only what the modpack calls.
package io.redspace.ironsspellbooks.entity.spells.fireball;

public class FireballRenderer {
}
