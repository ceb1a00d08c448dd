// Stand-in for Iron's Spellbooks's AttributeRegistry: only what the modpack calls.
package io.redspace.ironsspellbooks.api.registry;

public class AttributeRegistry {
}
