// Stand-in for Iron's Spellbooks's FieryDaggerEntity: only what the modpack calls.
package io.redspace.ironsspellbooks.entity.spells.fiery_dagger;

public class FieryDaggerEntity {
}
