// Stand-in for Iron's Spellbooks's MagicManager: only what the modpack calls.
package io.redspace.ironsspellbooks.capabilities.magic;

public class MagicManager {
}
