// Stand-in for Iron's Spellbooks's MagicData: only what the modpack calls.
package io.redspace.ironsspellbooks.api.magic;

public class MagicData {
}
