package com.midevo.littlesun.entity.ironsspellbooks.gust_collider;

import io.redspace.ironsspellbooks.entity.spells.gust.GustCollider;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Iron's gust for duels: on its first tick every entity within its range except the caster is
 * blown away from the gust's centre by its strength; the gust is gone after five ticks.
 */
public class DuelGustCollider extends GustCollider {
    public DuelGustCollider(EntityType<? extends GustCollider> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (this.f_19797_ == 1) {
            for (LivingEntity target : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(this.range))) {
                if (target != this.getOwner()) {
                    Vec3 away = target.m_20182_().m_82546_(this.m_20182_());
                    target.m_147240_(this.strength, -away.f_82479_, -away.f_82481_);
                }
            }
        }
        if (this.f_19797_ > 5) {
            this.m_146870_();
        }
    }
}
