/*
 * Base class for short-lived attack entities tied to a living owner. The owner is kept only as a
 * UUID in synced entity data and saved to NBT under "Owner". getOwner turns it back into a
 * LivingEntity, but only on a ServerLevel. Subclasses call damageTarget: it runs the target
 * through canDamage, then hurts the target with a source credited to the owner when one resolves.
 * Spawning goes through Forge's NetworkHooks, and every instance of this type answers false to the
 * three boolean overrides.
 */
package com.evvirex.duel_dimension.entity.qinglong;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

public abstract class AbstractQingLongAttackEntity extends Entity {
    /**
     * Holds an Optional<UUID>; it is empty until setOwner or an "Owner" tag fills it.
     */
    private static final EntityDataAccessor<Optional<UUID>> OWNER_UUID =
            SynchedEntityData.m_135353_(AbstractQingLongAttackEntity.class, EntityDataSerializers.f_135041_);

    protected AbstractQingLongAttackEntity(EntityType<? extends AbstractQingLongAttackEntity> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    protected AbstractQingLongAttackEntity(
            EntityType<? extends AbstractQingLongAttackEntity> entityType,
            Level level,
            LivingEntity owner
    ) {
        this(entityType, level);
        this.setOwner(owner);
    }

    @Override
    protected void m_8097_() {
        // The empty default makes getOwner return null for entities made without an owner.
        this.f_19804_.m_135372_(OWNER_UUID, Optional.empty());
    }

    public void setOwner(LivingEntity owner) {
        // Stores only the owner's UUID, not the reference, so the owner must be non-null here.
        this.f_19804_.m_135381_(OWNER_UUID, Optional.of(owner.m_20148_()));
    }

    public LivingEntity getOwner() {
        Optional<UUID> ownerId = this.f_19804_.m_135370_(OWNER_UUID);
        // On a client level this returns null even when a UUID is set. On a server it is also null
        // when the UUID matches no entity or a non-living one.
        if (ownerId.isEmpty() || !(this.m_9236_() instanceof ServerLevel serverLevel)) {
            return null;
        }

        Entity owner = serverLevel.m_8791_(ownerId.get());
        return owner instanceof LivingEntity livingEntity ? livingEntity : null;
    }

    protected boolean canDamage(LivingEntity target) {
        LivingEntity owner = this.getOwner();
        // Players and QingLongEntity are excluded first, whether or not an owner exists.
        if (target instanceof Player || target instanceof QingLongEntity) {
            return false;
        }
        // With no owner, any other living target can be hit. On the client getOwner is always
        // null, so this branch applies there.
        if (owner == null) {
            return true;
        }
        // Excludes the owner itself, plus any target for which target.m_20365_(owner) or
        // owner.m_7307_(target) is true.
        return target != owner && !target.m_20365_(owner) && !owner.m_7307_(target);
    }

    protected DamageSource attackDamageSource() {
        LivingEntity owner = this.getOwner();
        // Credits the damage to the owner when it resolves. Otherwise it falls back to the generic
        // m_269425_ source.
        return owner != null
                ? this.m_9236_().m_269111_().m_269333_(owner)
                : this.m_9236_().m_269111_().m_269425_();
    }

    protected void damageTarget(LivingEntity target, float damage) {
        // Re-checks canDamage, so callers that pass unfiltered targets still can't hurt excluded
        // entities.
        if (this.canDamage(target)) {
            target.m_6469_(this.attackDamageSource(), damage);
        }
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Only a tag with an "Owner" UUID changes the field; otherwise the empty default stays.
        if (tag.m_128403_("Owner")) {
            this.f_19804_.m_135381_(OWNER_UUID, Optional.of(tag.m_128342_("Owner")));
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Writes nothing when there is no owner, so a reload keeps the owner empty.
        this.f_19804_.m_135370_(OWNER_UUID).ifPresent(owner -> tag.m_128362_("Owner", owner));
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6097_() {
        return false;
    }

    @Override
    public boolean m_142391_() {
        return false;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
