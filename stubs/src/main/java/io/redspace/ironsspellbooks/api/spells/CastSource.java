// Stand-in for Iron's Spellbooks's CastSource: only what the modpack calls.
package io.redspace.ironsspellbooks.api.spells;

public class CastSource {
}
