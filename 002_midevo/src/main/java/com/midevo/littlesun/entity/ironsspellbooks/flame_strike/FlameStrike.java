/*
 * Damages only on the server tick where f_19797_ is 1, then lingers until f_19797_ passes 10, when
 * m_146870_ is called. The damage value is read from the owner's attribute once and shared by
 * every target. Each hit gets its own Epic Fight damage source, placed at the strike's own
 * position rather than the target's. Without a LivingEntity owner nothing is hit, but the strike
 * still expires on schedule.
 */
package com.midevo.littlesun.entity.ironsspellbooks.flame_strike;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;

/**
 * A sweep of flame as wide as its box: on its first tick it burns every entity inside except its
 * owner, for the owner's attack damage, and it fades after ten ticks.
 */
public class FlameStrike extends Projectile {
    public FlameStrike(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (this.f_19797_ == 1 && this.m_19749_() instanceof LivingEntity owner) {
            float damage = (float) owner.m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_);
            // Only the strike's own box is searched, never an expanded one, so its size alone sets
            // the reach.
            for (LivingEntity target : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_())) {
                if (target != owner) {
                    EpicFightDamageSource flame = new EpicFightDamageSource(owner.m_9236_().m_269111_().m_269333_(owner).m_269150_(), owner, owner, this.m_20182_());
                    flame.setStunType(StunType.SHORT);
                    flame.setBasicAttack(false);
                    // Fire is set only for hits that m_6469_ reports as landed.
                    if (target.m_6469_(flame, damage)) {
                        target.m_20254_(3);
                    }
                }
            }
        }
        if (this.f_19797_ > 10) {
            this.m_146870_();
        }
    }
}
