// Stand-in for Iron's Spellbooks's LightningLanceProjectile: only what the modpack calls.
package io.redspace.ironsspellbooks.entity.spells.lightning_lance;

public class LightningLanceProjectile {
}
