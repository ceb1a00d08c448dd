/*
 * Spawns a stationary vertical strike column. On the server it hurts living entities inside a
 * 1.5-block-radius, 15-block-tall cylinder once, on its first tick, and then lingers until its
 * duration runs out. The caster id and duration travel through synced entity data, so client
 * copies know both. getCaster fills the cached caster field lazily from the synced id. The tick
 * counter and duration are saved, so a reloaded pillar resumes its countdown without striking
 * again.
 */
package com.midevo.littlesun.entity.DragonThunderRed;

import com.midevo.evvirex.init.MideVoEntities;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * EntityDragonThunderRed - Pilar de trueno que permanece inmóvil.
 * 
 */
public class EntityDragonThunderRed extends Entity {

    /**
     * Height of the hit column above the entity's Y; it also sets how far the culling box grows.
     */
    public static final float STRIKE_HEIGHT = 15.0F;
    private static final float DAMAGE_PER_TICK = 2.0F;
    private static final float HIT_RADIUS = 1.5F;

    /**
     * -1 means no caster; create writes an id only when a caster is given.
     */
    private static final EntityDataAccessor<Integer> CASTER_ID = SynchedEntityData.defineId(EntityDragonThunderRed.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Integer> MAX_DURATION = SynchedEntityData.defineId(EntityDragonThunderRed.class, EntityDataSerializers.INT);

    @Nullable public LivingEntity caster;
    private int livingTicks = 0;

    public EntityDragonThunderRed(EntityType<?> type, Level level) {
        super(type, level);
        this.noCulling = true;
    }

    /**
     * Sets both the cached caster and its synced id, so client copies can resolve the caster
     * through getCaster; a null caster leaves the id at -1 and the strike then excludes nobody.
     */
    public static EntityDragonThunderRed create(Level world, LivingEntity caster, int duration, double x, double y, double z) {
        EntityDragonThunderRed lightning = new EntityDragonThunderRed(MideVoEntities.DRAGON_THUNDER_RED.get(), world);
        lightning.caster = caster;
        lightning.setMaxDuration(duration);
        if (caster != null) {
            lightning.entityData.set(CASTER_ID, caster.getId());
        }
        lightning.setPos(x, y, z);
        return lightning;
    }

    @Override
    public void tick() {
        super.tick();

        livingTicks++;

        // The counter is bumped before this test, so with the default 60 the pillar lives through
        // ticks 1 to 60 and is discarded on tick 61.
        if (livingTicks > getMaxDuration()) {
            this.discard();
            return;
        }

        if (!this.level().isClientSide()) {
            LivingEntity owner = getCaster();
            
            // Solo aplica daño en el primer tick
            if (livingTicks == 1) {
                // livingTicks is restored from the save, so a reloaded pillar whose counter is
                // past 1 never strikes a second time.
                damageEntitiesInPillar(owner);
            }
        }
    }

    private void damageEntitiesInPillar(@Nullable LivingEntity owner) {
        // The box is only a broad search; the distance check below trims its corners down to a
        // cylinder.
        AABB box = new AABB(
            this.getX() - HIT_RADIUS, this.getY(), this.getZ() - HIT_RADIUS,
            this.getX() + HIT_RADIUS, this.getY() + STRIKE_HEIGHT, this.getZ() + HIT_RADIUS
        );

        for (LivingEntity target : this.level().getEntitiesOfClass(LivingEntity.class, box)) {
            // The owner is never hit by its own pillar; with a null owner no one is excluded.
            if (target == owner || !target.isAlive()) continue;

            // Uses the target's own Y, so only horizontal distance counts; offsets of 1.2 on both
            // X and Z give 2.88 > 2.25, so that target is skipped even though it lies inside the
            // box.
            double distSqr = target.distanceToSqr(this.getX(), target.getY(), this.getZ());
            if (distSqr <= HIT_RADIUS * HIT_RADIUS) {
                // Indirect magic damage names the pillar as the direct source and the owner,
                // possibly null, as the attacker.
                target.hurt(this.damageSources().indirectMagic(this, owner), DAMAGE_PER_TICK);
            }
        }
    }

    @Nullable
    public LivingEntity getCaster() {
        // Falls back to the synced id when the field is empty or the caster is dead; on a client
        // copy the field starts null, so this lookup is the only way to find the caster there.
        if (caster != null && caster.isAlive()) return caster;
        int id = this.entityData.get(CASTER_ID);
        if (id == -1 || this.level() == null) return null;
        Entity e = this.level().getEntity(id);
        if (e instanceof LivingEntity le) {
            // Caches the resolved entity so later calls skip the level lookup.
            this.caster = le;
            return le;
        }
        return null;
    }

    public void setMaxDuration(int d) { this.entityData.set(MAX_DURATION, d); }
    public int getMaxDuration() { return this.entityData.get(MAX_DURATION); }

    @Override
    protected void defineSynchedData() {
        this.entityData.define(CASTER_ID, -1);
        // The default lifetime of 60 ticks holds when neither create nor a save sets one.
        this.entityData.define(MAX_DURATION, 60);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        this.livingTicks = tag.getInt("LivingTicks");
        // A save without this key keeps the defined default duration.
        if (tag.contains("MaxDuration")) this.entityData.set(MAX_DURATION, tag.getInt("MaxDuration"));
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putInt("LivingTicks", this.livingTicks);
        tag.putInt("MaxDuration", getMaxDuration());
        // Stores the runtime entity id, and only when the caster field is set. It is not read back:
        // a runtime id does not survive a reload, so a loaded pillar has no caster.
        if (caster != null) tag.putInt("CasterId", caster.getId());
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double d) {
        // 65536 is 256 squared, so the pillar renders up to 256 blocks away.
        return d < 65536.0D;
    }

    @Override
    public net.minecraft.world.phys.AABB getBoundingBoxForCulling() {
        // Growing the box by the strike height on every side keeps the column drawn when only its
        // upper part is on screen.
        return super.getBoundingBoxForCulling().inflate(STRIKE_HEIGHT);
    }
}
