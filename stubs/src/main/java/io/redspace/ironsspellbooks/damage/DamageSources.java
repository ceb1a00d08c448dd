// Stand-in for Iron's Spellbooks's DamageSources: only what the modpack calls.
package io.redspace.ironsspellbooks.damage;

public class DamageSources {
}
