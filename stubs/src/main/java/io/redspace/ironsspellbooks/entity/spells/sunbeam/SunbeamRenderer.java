// Stand-in for Iron's Spellbooks's SunbeamRenderer: only what the modpack calls.
package io.redspace.ironsspellbooks.entity.spells.sunbeam;

public class SunbeamRenderer {
}
