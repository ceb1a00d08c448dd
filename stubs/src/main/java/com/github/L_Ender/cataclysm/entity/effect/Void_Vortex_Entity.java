// Stand-in for Cataclysm's Void_Vortex_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.effect;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** A vortex that pulls entities in for its life span. */
public class Void_Vortex_Entity extends Entity {
    private final LivingEntity caster;
    private final int lifespan;

    public Void_Vortex_Entity(Level level, double x, double y, double z, float yRot, LivingEntity caster, int lifespan) {
        super(null, level);
        this.m_6034_(x, y, z);
        this.m_146922_(yRot);
        this.caster = caster;
        this.lifespan = lifespan;
    }

    public LivingEntity getCaster() {
        return caster;
    }

    public int getLifespan() {
        return lifespan;
    }
}
