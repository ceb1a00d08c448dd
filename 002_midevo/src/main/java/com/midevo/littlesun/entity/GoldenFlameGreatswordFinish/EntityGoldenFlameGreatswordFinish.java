/*
 * Keeps a greatsword beam following its caster for a set number of ticks, like the growing beam
 * above but with a fixed length: create stores the requested length unscaled. Each tick checks the
 * owner and the lifetime on both sides and discards the beam when either fails. The server then
 * traces the end point from the owner's eyes against blocks and moves the beam to the owner's
 * mid-height. Length, end point, lifetime and owner id are synced entity data that the client only
 * reads.
 */
package com.midevo.littlesun.entity.GoldenFlameGreatswordFinish;

import com.midevo.evvirex.init.MideVoEntities;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class EntityGoldenFlameGreatswordFinish extends Entity implements GeoEntity {

    public static final float MAX_RANGE = 4.0f; // block range

    private static final float DAMAGE_PER_TICK = 2.0f;
    private static final float HIT_RADIUS      = 0.8f;

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Caster network id; -1 means no caster, and getCaster then returns null unless the field is
     * already set.
     */
    private static final EntityDataAccessor<Integer> CASTER_ID =
            SynchedEntityData.m_135353_(EntityGoldenFlameGreatswordFinish.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> MAX_DURATION =
            SynchedEntityData.m_135353_(EntityGoldenFlameGreatswordFinish.class, EntityDataSerializers.f_135028_);

    /**
     * Fixed length set in create; the tick never changes it.
     */
    private static final EntityDataAccessor<Float> LENGTH =
            SynchedEntityData.m_135353_(EntityGoldenFlameGreatswordFinish.class, EntityDataSerializers.f_135029_);

    /**
     * End point of the beam as floats: the look trace's block hit, or the trace's far end when
     * nothing is hit.
     */
    private static final EntityDataAccessor<Float> COLLIDE_X =
            SynchedEntityData.m_135353_(EntityGoldenFlameGreatswordFinish.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> COLLIDE_Y =
            SynchedEntityData.m_135353_(EntityGoldenFlameGreatswordFinish.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> COLLIDE_Z =
            SynchedEntityData.m_135353_(EntityGoldenFlameGreatswordFinish.class, EntityDataSerializers.f_135029_);

    @Nullable public LivingEntity caster;

    public Vec3 renderOrigin    = Vec3.f_82478_;
    public Vec3 renderDirection = new Vec3(0, 0, 1);
    public Vec3 renderCollide   = Vec3.f_82478_;
    public Vec3 prevRenderOrigin = Vec3.f_82478_;
    public Vec3 prevRenderCollide = Vec3.f_82478_;

    /**
     * Ticks lived on this side, compared with the synced maximum for expiry and saved with the
     * entity.
     */
    private int livingTicks = 0;

    public EntityGoldenFlameGreatswordFinish(EntityType<?> type, Level level) {
        super(type, level);
        // Disables block collision so the beam can be placed on its owner each tick.
        this.f_19811_ = true;
    }

    /**
     * caster must not be null. Unlike the growing beam, length is stored without scaling, so 10
     * stays 10. The first end point lies MAX_RANGE along the look from 0.8 of the caster's height,
     * and the entity is not added to the world here.
     */
    public static EntityGoldenFlameGreatswordFinish create(
            Level world, LivingEntity caster, int duration, float length) {
        EntityGoldenFlameGreatswordFinish e =
                new EntityGoldenFlameGreatswordFinish(MideVoEntities.GOLDEN_FLAME_GREATSWORD_FINISH.get(), world);
        e.caster = caster;
        e.setMaxDuration(duration);
        e.f_19804_.m_135381_(CASTER_ID, caster.m_19879_());
        e.f_19804_.m_135381_(LENGTH, length);
        Vec3 spawnPos = caster.m_20182_().m_82520_(0, caster.m_20206_() * 0.8, 0);
        e.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
        Vec3 dir = caster.m_20154_();
        Vec3 end = spawnPos.m_82549_(dir.m_82490_(MAX_RANGE));
        e.f_19804_.m_135381_(COLLIDE_X, (float) end.f_82479_);
        e.f_19804_.m_135381_(COLLIDE_Y, (float) end.f_82480_);
        e.f_19804_.m_135381_(COLLIDE_Z, (float) end.f_82481_);
        return e;
    }

    public float getBeamLength() { return this.f_19804_.m_135370_(LENGTH); }

    @Override public void m_8119_() {
        super.m_8119_();
        LivingEntity owner = getCaster();
        // Owner is checked before counting, so an orphaned beam is discarded without aging.
        if (owner == null || !owner.m_6084_()) { this.m_146870_(); return; }

        livingTicks++;
        // The default 60 allows ticks 1 to 60; the 61st tick discards the beam.
        if (livingTicks > getMaxDuration()) { this.m_146870_(); return; }

        // The client returns here and keeps the end point and position the server syncs.
        if (m_9236_().m_5776_()) return;

        Vec3 eyePos  = owner.m_146892_();
        Vec3 lookDir = owner.m_20154_();
        Vec3 end     = eyePos.m_82549_(lookDir.m_82490_(MAX_RANGE));

        // Block colliders only, fluids ignored; a miss yields the far end, capping the end point
        // at MAX_RANGE from the eyes.
        BlockHitResult hit = m_9236_().m_45547_(new ClipContext(eyePos, end,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        Vec3 collide = hit.m_82450_();
        f_19804_.m_135381_(COLLIDE_X, (float) collide.f_82479_);
        f_19804_.m_135381_(COLLIDE_Y, (float) collide.f_82480_);
        f_19804_.m_135381_(COLLIDE_Z, (float) collide.f_82481_);

        Vec3 ownerPos = owner.m_20182_();
        // Holds the beam at half the owner's height, not the 0.8 used in create.
        this.m_6034_(ownerPos.f_82479_, ownerPos.f_82480_ + owner.m_20206_() * 0.5, ownerPos.f_82481_);
    }

    /**
     * Prefers the cached caster while alive; otherwise it resolves the synced id and caches the
     * living entity found, returning null for -1 or a non-living match.
     */
    @Nullable
    public LivingEntity getCaster() {
        if (caster != null && caster.m_6084_()) return caster;
        int id = f_19804_.m_135370_(CASTER_ID);
        if (id != -1 && m_9236_() != null) {
            var e = m_9236_().m_6815_(id);
            if (e instanceof LivingEntity le) { caster = le; return le; }
        }
        return null;
    }

    public void setMaxDuration(int d) { this.f_19804_.m_135381_(MAX_DURATION, d); }
    public int getMaxDuration() { return this.f_19804_.m_135370_(MAX_DURATION); }

    /**
     * Defaults: no caster, a 60-tick lifetime, length 1, and an end point at the origin.
     */
    @Override protected void m_8097_() {
        f_19804_.m_135372_(CASTER_ID, -1);
        f_19804_.m_135372_(MAX_DURATION, 60);
        f_19804_.m_135372_(LENGTH, 1.0f);
        f_19804_.m_135372_(COLLIDE_X, 0.0f);
        f_19804_.m_135372_(COLLIDE_Y, 0.0f);
        f_19804_.m_135372_(COLLIDE_Z, 0.0f);
    }
    @Override protected void m_7378_(CompoundTag tag) {
        // An absent LivingTicks reads as 0, while MaxDuration and Length keep their defaults
        // unless present.
        livingTicks = tag.m_128451_("LivingTicks");
        if (tag.m_128441_("MaxDuration")) f_19804_.m_135381_(MAX_DURATION, tag.m_128451_("MaxDuration"));
        if (tag.m_128441_("Length"))      f_19804_.m_135381_(LENGTH, tag.m_128457_("Length"));
    }
    @Override protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("LivingTicks",  livingTicks);
        tag.m_128405_("MaxDuration",  getMaxDuration());
        tag.m_128350_("Length",     getBeamLength());
        // CasterId is never read back: a runtime id does not survive a reload, so a loaded beam
        // keeps -1 and is discarded on its first tick.
        if (caster != null) tag.m_128405_("CasterId", caster.m_19879_());
    }
    @Override public void registerControllers(AnimatableManager.ControllerRegistrar c) {}
    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
    /**
     * Drawn only within 256 blocks, since 65536 is 256 squared.
     */
    @Override public boolean m_6783_(double d) { return d < 65536; }
    /**
     * The culling box is inflated by MAX_RANGE on all sides to span the beam's possible reach.
     */
    @Override public AABB m_6921_() { return super.m_6921_().m_82400_(MAX_RANGE); }
}
