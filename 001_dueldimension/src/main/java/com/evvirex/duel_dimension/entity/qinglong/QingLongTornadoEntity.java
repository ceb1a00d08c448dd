/*
 * Runs a short-lived tornado attack that removes itself after LIFETIME ticks. On the server it
 * emits cloud particles every tick, and on every fourth tick it pulls each living entity accepted
 * by canDamage toward its center, lifts it, and damages it through the inherited damageTarget.
 */
package com.evvirex.duel_dimension.entity.qinglong;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class QingLongTornadoEntity extends AbstractQingLongAttackEntity {
    public static final int LIFETIME = 36;

    public QingLongTornadoEntity(EntityType<? extends QingLongTornadoEntity> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
    }

    public QingLongTornadoEntity(EntityType<? extends QingLongTornadoEntity> type, Level level, LivingEntity owner) {
        super(type, level, owner);
        this.f_19811_ = true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // The age check comes before any effects, so the entity does nothing on the tick it is
        // removed.
        if (this.f_19797_ >= LIFETIME) {
            this.m_146870_();
            return;
        }

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123796_, this.m_20185_(), this.m_20186_() + 1.5D, this.m_20189_(), 4, 1.2D, 1.8D, 1.2D, 0.02D);
            // Pull and damage nearby targets every fourth tick
            if ((this.f_19797_ & 3) == 0) {
                AABB area = this.m_20191_().m_82377_(2.8D, 3.5D, 2.8D);
                for (LivingEntity target : serverLevel.m_6443_(LivingEntity.class, area, this::canDamage)) {
                    Vec3 towardCenter = this.m_20182_().m_82546_(target.m_20182_());
                    Vec3 horizontal = new Vec3(towardCenter.f_82479_, 0.0D, towardCenter.f_82481_);
                    // Skips normalizing when the target is at the center horizontally, where the
                    // vector would be near zero; only the upward push applies then.
                    if (horizontal.m_82556_() > 1.0e-6D) {
                        horizontal = horizontal.m_82541_().m_82490_(0.32D);
                    }
                    // Example: a target 2 blocks east gets (-0.32, 0.22, 0) added to its velocity,
                    // pulling it west and up.
                    target.m_20256_(target.m_20184_().m_82520_(horizontal.f_82479_, 0.22D, horizontal.f_82481_));
                    this.damageTarget(target, 3.0F);
                }
            }
        }
    }
}
