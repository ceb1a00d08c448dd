// Stand-in for Mowzie's Mobs's EntityMagicEffect: only what the modpack calls.
package com.bobmowzie.mowziesmobs.server.entity.effects;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** A spell effect left by a caster; it dies when nothing cast it. */
public abstract class EntityMagicEffect extends Entity {
    private LivingEntity caster;

    public EntityMagicEffect(EntityType<? extends EntityMagicEffect> type, Level level) {
        super(type, level);
    }

    public EntityMagicEffect(EntityType<? extends EntityMagicEffect> type, Level level, LivingEntity caster) {
        this(type, level);
        this.caster = caster;
    }

    public LivingEntity getCaster() {
        return caster;
    }

    /** The entities of that class within distance of this one on every axis, this one excepted. */
    public <T extends Entity> List<T> getEntitiesNearbyCube(Class<T> type, double distance) {
        return m_9236_().m_6443_(type, m_20191_().m_82400_(distance), entity -> entity != this);
    }
}
