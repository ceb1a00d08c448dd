// Stand-in for Iron's Spellbooks's FieryDaggerEntity: only what the modpack calls.
package io.redspace.ironsspellbooks.entity.spells.fiery_dagger;

import io.redspace.ironsspellbooks.entity.spells.AbstractMagicProjectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/** A fiery dagger: it waits delay ticks before it flies, and passes through pierceLevel entities. */
public class FieryDaggerEntity extends AbstractMagicProjectile {
    public int delay;

    public FieryDaggerEntity(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void setPierceLevel(int pierceLevel) {
    }
}
