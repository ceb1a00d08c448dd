// Stand-in for Iron's Spellbooks's SpellRegistry: only what the modpack calls.
package io.redspace.ironsspellbooks.api.registry;

public class SpellRegistry {
}
