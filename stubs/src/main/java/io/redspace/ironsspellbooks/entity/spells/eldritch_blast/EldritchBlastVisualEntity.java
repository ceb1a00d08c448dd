// Stand-in for Iron's Spellbooks's EldritchBlastVisualEntity: only what the modpack calls.
package io.redspace.ironsspellbooks.entity.spells.eldritch_blast;

public class EldritchBlastVisualEntity {
}
