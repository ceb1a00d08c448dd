/*
 * Projectile orb that flies in a straight line, slowing slightly each tick. Each tick it first
 * checks its lifetime, then runs a hit test filtered by m_5603_ and handles any hit. If not yet
 * discarded, it moves, applies drag, turns to face its velocity and trails particles. An entity
 * hit deals 12 damage and pushes the target along the orb's path. Entity hits and block hits both
 * end in burstAndDiscard.
 */
package com.evvirex.duel_dimension.entity.qinglong;

import com.evvirex.duel_dimension.init.DDEntities;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class QingLongOrbEntity extends Projectile {
    /**
     * Discard happens once the tick count exceeds 120, that is, on tick 121.
     */
    private static final int MAX_LIFETIME = 120;

    public QingLongOrbEntity(EntityType<? extends QingLongOrbEntity> entityType, Level level) {
        super(entityType, level);
        this.f_19811_ = true;
        this.f_19794_ = false;
        this.m_20242_(true);
    }

    public QingLongOrbEntity(Level level, LivingEntity owner) {
        this(DDEntities.QING_LONG_ORB.get(), level);
        this.m_5602_(owner);
    }

    /**
     * Empty because the orb registers no synced data of its own.
     */
    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.f_19797_ > MAX_LIFETIME) {
            this.m_146870_();
            return;
        }

        // Saves the velocity before hit handling, so the move uses this tick's velocity.
        Vec3 movement = this.m_20184_();
        HitResult hitResult = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hitResult.m_6662_() != HitResult.Type.MISS) {
            this.m_6532_(hitResult);
        }

        // Returns early once hit handling has discarded the orb, so a spent orb neither moves nor
        // leaves a trail.
        if (this.m_213877_()) {
            return;
        }

        this.m_6478_(MoverType.SELF, movement);
        // Drag of 0.995 per tick leaves about 0.905 of the speed after 20 ticks, since 0.995^20 is
        // about 0.905.
        this.m_20256_(movement.m_82490_(0.995D));
        // Yaw comes from atan2(x, z) in degrees; for example, velocity (1, 0, 1) gives 45. Pitch
        // uses the y part against movement.m_165924_().
        this.m_146922_((float) (Math.atan2(movement.f_82479_, movement.f_82481_) * 180.0D / Math.PI));
        this.m_146926_((float) (Math.atan2(movement.f_82480_, movement.m_165924_()) * 180.0D / Math.PI));

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(
                    ParticleTypes.f_175830_,
                    this.m_20185_(),
                    this.m_20186_() + 0.25D,
                    this.m_20189_(),
                    2,
                    0.12D,
                    0.12D,
                    0.12D,
                    0.01D
            );
        }
    }

    @Override
    protected boolean m_5603_(Entity entity) {
        // The inherited check runs first, and any rejection there stands.
        if (!super.m_5603_(entity)) {
            return false;
        }

        Entity owner = this.m_19749_();
        if (entity == owner) {
            return false;
        }

        // Living targets pass only if they are not Players, not QingLongEntity, and not matched by
        // the owner's m_7307_. Non-living entities always pass.
        if (entity instanceof LivingEntity livingEntity) {
            return !(livingEntity instanceof Player)
                    && !(livingEntity instanceof QingLongEntity)
                    && (owner == null || !owner.m_7307_(livingEntity));
        }
        return true;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        Entity target = result.m_82443_();
        Entity owner = this.m_19749_();
        // Repeats the hit-test conditions, so an entity that passes the hit test but not this
        // check gets no damage. The orb still bursts.
        if (target instanceof LivingEntity livingTarget
                && !(livingTarget instanceof Player)
                && !(livingTarget instanceof QingLongEntity)
                && (owner == null || !owner.m_7307_(livingTarget))) {
            livingTarget.m_6469_(
                    owner instanceof LivingEntity livingOwner
                            ? this.m_9236_().m_269111_().m_269299_(this, livingOwner)
                            : this.m_9236_().m_269111_().m_269425_(),
                    12.0F
            );
            // Adds the orb's unit direction times 0.65. For example, a velocity of (0, 0, 2) adds
            // (0, 0, 0.65) to the target.
            livingTarget.m_20256_(livingTarget.m_20184_().m_82549_(this.m_20184_().m_82541_().m_82490_(0.65D)));
        }

        this.burstAndDiscard();
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        this.burstAndDiscard();
    }

    /**
     * Particles are server-only: 18 particles spread 0.5 on each axis. Removal happens on both
     * sides.
     */
    private void burstAndDiscard() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_175830_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 18, 0.5D, 0.5D, 0.5D, 0.08D);
        }
        this.m_146870_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
