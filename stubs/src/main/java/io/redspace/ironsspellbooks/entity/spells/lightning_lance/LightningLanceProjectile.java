// Stand-in for Iron's Spellbooks's LightningLanceProjectile: only what the modpack calls.
package io.redspace.ironsspellbooks.entity.spells.lightning_lance;

import io.redspace.ironsspellbooks.entity.spells.AbstractMagicProjectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/** A lance of lightning; it counts its age in ticks. */
public class LightningLanceProjectile extends AbstractMagicProjectile {
    private int age;

    public LightningLanceProjectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public LightningLanceProjectile(Level level, LivingEntity shooter) {
        this(null, level);
        this.m_5602_(shooter);
    }

    public int getAge() {
        return age;
    }

    @Override
    public void m_8119_() {
        age++;
        super.m_8119_();
    }
}
