// Stand-in for Iron's Spellbooks's GustRenderer: only what the modpack calls.
package io.redspace.ironsspellbooks.entity.spells.gust;

public class GustRenderer {
}
