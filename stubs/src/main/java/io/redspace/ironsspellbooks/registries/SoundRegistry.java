// Stand-in for Iron's Spellbooks's SoundRegistry: only what the modpack calls.
package io.redspace.ironsspellbooks.registries;

public class SoundRegistry {
}
