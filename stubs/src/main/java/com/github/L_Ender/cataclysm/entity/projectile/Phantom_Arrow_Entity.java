// Stand-in for Cataclysm's Phantom_Arrow_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.projectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;

/** An arrow that homes in on its target. */
public class Phantom_Arrow_Entity extends AbstractArrow {
    private final LivingEntity target;

    public Phantom_Arrow_Entity(Level level, LivingEntity shooter, LivingEntity target) {
        super(null, level);
        this.m_5602_(shooter);
        this.m_6034_(shooter.m_20185_(), shooter.m_20186_() + shooter.m_20192_() - 0.1, shooter.m_20189_());
        this.target = target;
    }

    public LivingEntity getTarget() {
        return target;
    }
}
