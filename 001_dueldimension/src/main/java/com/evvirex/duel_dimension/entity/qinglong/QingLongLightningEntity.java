/*
 * Area strike that hits once, then lingers until it is removed. On the server, at tick 10 it hurts
 * each eligible living entity near it for 18, lifts each one, and sprays particles. At tick 60 it
 * is discarded. The damaged flag ensures the hit runs only once, even though the condition stays
 * true on later ticks.
 */
package com.evvirex.duel_dimension.entity.qinglong;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class QingLongLightningEntity extends AbstractQingLongAttackEntity {
    /**
     * Tick count at which the entity discards itself: 60 ticks, three seconds at 20 ticks per
     * second.
     */
    public static final int LIFETIME = 60;

    /**
     * Set on the first strike so later ticks skip the damage block. It is not written to NBT.
     */
    private boolean damaged;

    public QingLongLightningEntity(EntityType<? extends QingLongLightningEntity> entityType, Level level) {
        super(entityType, level);
        this.f_19811_ = true;
    }

    public QingLongLightningEntity(EntityType<? extends QingLongLightningEntity> entityType, Level level, LivingEntity owner) {
        super(entityType, level, owner);
        this.f_19811_ = true;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The lifetime check runs before the strike, so a strike can only happen on ticks 10
        // through 59.
        if (this.f_19797_ >= LIFETIME) {
            this.m_146870_();
            return;
        }

        // Only the server applies damage. The client side just ticks until removal.
        if (!this.m_9236_().f_46443_ && !this.damaged && this.f_19797_ >= 10) {
            this.damaged = true;
            // Grows the box by 2.1 horizontally and 4.0 vertically. For example, a 1-wide box
            // becomes 5.2 wide.
            AABB area = this.m_20191_().m_82377_(2.1D, 4.0D, 2.1D);
            for (LivingEntity target : this.m_9236_().m_6443_(
                    LivingEntity.class,
                    area,
                    this::canDamage
            )) {
                // The upward 0.35 push below is applied to each filtered target even if the hurt
                // call itself fails.
                this.damageTarget(target, 18.0F);
                target.m_20256_(target.m_20184_().m_82520_(0.0D, 0.35D, 0.0D));
            }

            // Sends 32 particles centred 2.5 above the entity, spread 1.4, 3.0 and 1.4, speed
            // 0.12.
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                serverLevel.m_8767_(
                        ParticleTypes.f_175830_,
                        this.m_20185_(),
                        this.m_20186_() + 2.5D,
                        this.m_20189_(),
                        32,
                        1.4D,
                        3.0D,
                        1.4D,
                        0.12D
                );
            }
        }
    }
}
