/*
 * Ground spike that hits once, then lingers until it is removed. On the server, at tick 8 it hurts
 * each eligible living entity in a wide, short box for 14, throws each one upward by 0.85, and
 * sprays particles. At tick 34 it is discarded. The damaged flag keeps the strike to a single
 * tick.
 */
package com.evvirex.duel_dimension.entity.qinglong;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class QingLongRockSpikeEntity extends AbstractQingLongAttackEntity {
    /**
     * Self-discard tick: 34 ticks, 1.7 seconds at 20 ticks per second.
     */
    public static final int LIFETIME = 34;

    /**
     * Marks that the strike has run. It is not saved to NBT.
     */
    private boolean damaged;

    public QingLongRockSpikeEntity(EntityType<? extends QingLongRockSpikeEntity> entityType, Level level) {
        super(entityType, level);
        this.f_19811_ = true;
    }

    public QingLongRockSpikeEntity(EntityType<? extends QingLongRockSpikeEntity> entityType, Level level, LivingEntity owner) {
        super(entityType, level, owner);
        this.f_19811_ = true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Checked before the strike, so the strike falls somewhere in ticks 8 to 33.
        if (this.f_19797_ >= LIFETIME) {
            this.m_146870_();
            return;
        }

        // Damage is server-only; the client version just waits out the lifetime.
        if (!this.m_9236_().f_46443_ && !this.damaged && this.f_19797_ >= 8) {
            this.damaged = true;
            // Grows the box by 2.4 horizontally and 2.8 vertically. For example, a 1-wide box
            // becomes 5.8 wide.
            AABB area = this.m_20191_().m_82377_(2.4D, 2.8D, 2.4D);
            for (LivingEntity target : this.m_9236_().m_6443_(
                    LivingEntity.class,
                    area,
                    this::canDamage
            )) {
                this.damageTarget(target, 14.0F);
                // The 0.85 lift reaches each filtered target whether or not its hurt call
                // succeeded.
                target.m_20256_(target.m_20184_().m_82520_(0.0D, 0.85D, 0.0D));
            }

            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                // Sends 12 particles 0.5 above the entity, spread 1.2, 0.35 and 1.2, speed 0.04.
                serverLevel.m_8767_(
                        ParticleTypes.f_123777_,
                        this.m_20185_(),
                        this.m_20186_() + 0.5D,
                        this.m_20189_(),
                        12,
                        1.2D,
                        0.35D,
                        1.2D,
                        0.04D
                );
            }
        }
    }
}
