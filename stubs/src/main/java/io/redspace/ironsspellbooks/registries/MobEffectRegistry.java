// Stand-in for Iron's Spellbooks's MobEffectRegistry: only what the modpack calls.
package io.redspace.ironsspellbooks.registries;

public class MobEffectRegistry {
}
