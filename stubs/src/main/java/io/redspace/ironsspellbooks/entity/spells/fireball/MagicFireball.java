// Stand-in for Iron's Spellbooks's MagicFireball: only what the modpack calls.
package io.redspace.ironsspellbooks.entity.spells.fireball;

public class MagicFireball {
}
