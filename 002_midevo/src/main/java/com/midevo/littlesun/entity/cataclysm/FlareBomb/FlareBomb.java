/*
 * A dropped fire bomb. Where f_46443_ is false, each m_8119_ call first adds to the downward
 * speed. It then looks for a hit along its motion through ProjectileUtil, using m_5603_ as the
 * filter. If nothing is hit, it moves itself by its motion. On any hit, or once f_19797_ passes
 * 100, burst damages the living entities near it and removes it.
 */
package com.midevo.littlesun.entity.cataclysm.FlareBomb;

import com.github.L_Ender.cataclysm.entity.projectile.Flare_Bomb_Entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;

/**
 * Flare bomb that drops where it is placed and bursts on the first thing it touches, burning every
 * entity within two blocks except its owner.
 */
public class FlareBomb extends Flare_Bomb_Entity {
    /**
     * Added on every side of the bounding box by m_82400_, so the search area is a box. With no
     * distance check, entities in its corners beyond two blocks are still hit.
     */
    private static final double BURST_RADIUS = 2.0D;
    /**
     * Set only by the owner constructor. The type constructor leaves it at 0.
     */
    private float damage;

    public FlareBomb(EntityType<? extends Flare_Bomb_Entity> type, Level level) {
        super(type, level);
    }

    public FlareBomb(EntityType<? extends Flare_Bomb_Entity> type, Level level, LivingEntity owner, float damage, double x, double y, double z) {
        this(type, level);
        this.m_5602_(owner);
        this.damage = damage;
        this.m_6034_(x, y, z);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        // Falls under gravity until it hits something, and gives up after 100 ticks.
        this.m_20256_(this.m_20184_().m_82520_(0.0, -0.04, 0.0));
        // The hit test runs before the position is advanced by hand, so the bomb bursts before it
        // moves into what it would strike.
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        // Example: dropped at rest, its speed after n counts is 0.04n downward. At count 101 it
        // bursts wherever it is, even with no hit.
        if (hit.m_6662_() != HitResult.Type.MISS || this.f_19797_ > 100) {
            this.burst();
            return;
        }
        Vec3 motion = this.m_20184_();
        this.m_6034_(this.m_20185_() + motion.f_82479_, this.m_20186_() + motion.f_82480_, this.m_20189_() + motion.f_82481_);
    }

    private void burst() {
        // Without a living owner, nothing is damaged, but the bomb is still removed.
        if (this.m_19749_() instanceof LivingEntity owner) {
            for (LivingEntity target : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(BURST_RADIUS))) {
                if (target == owner) {
                    continue;
                }
                EpicFightDamageSource burn = new EpicFightDamageSource(owner.m_9236_().m_269111_().m_269333_(owner).m_269150_(), owner, owner, this.m_20182_());
                burn.setStunType(StunType.SHORT);
                burn.setBasicAttack(false);
                burn.setBaseImpact(1);
                // Fire (m_20254_ with 3) is applied only when m_6469_ reports that the damage went
                // through.
                if (target.m_6469_(burn, this.damage)) {
                    target.m_20254_(3);
                }
            }
        }
        this.m_146870_();
    }
}
