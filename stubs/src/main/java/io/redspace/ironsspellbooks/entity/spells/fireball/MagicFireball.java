// Stand-in for Iron's Spellbooks's MagicFireball: only what the modpack calls.
package io.redspace.ironsspellbooks.entity.spells.fireball;

import io.redspace.ironsspellbooks.entity.spells.AbstractMagicProjectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/** A fireball spell's projectile. */
public class MagicFireball extends AbstractMagicProjectile {
    public MagicFireball(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }
}
