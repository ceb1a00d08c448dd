/*
 * A beam entity tied to a living caster that follows where the caster looks. create fills the
 * synced entries (caster id, item stack, length, max duration) and an initial end point MAX_RANGE
 * ahead of a point 0.8 of the caster's height up. Each m_8119_ call ends the beam once getCaster
 * finds no usable caster or livingTicks passes getMaxDuration. When the level's m_5776_ is false,
 * it also ray-clips from the caster's eye, publishes the clip point through COLLIDE_X/Y/Z and
 * moves the beam to the caster's mid-height. getCaster resolves the caster either from its cached
 * field or from the synced CASTER_ID.
 */
package com.midevo.littlesun.entity.LightningBeam;

import com.midevo.evvirex.init.MideVoEntities;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class EntityLightningBeam extends Entity {

    /**
     * Reach in blocks: m_8119_ clips this far from the eye, create places the first end point this
     * far out, and m_6921_ grows the box by it.
     */
    public static final float MAX_RANGE = 2.0f;
    private static final float DAMAGE_PER_TICK = 2.0f;
    private static final float HIT_RADIUS = 0.8f;

    /**
     * Every entry gets its default in m_8097_ (CASTER_ID -1, MAX_DURATION 60, LENGTH 1, collide
     * point at the origin, an empty stack); setters elsewhere only overwrite these.
     */
    private static final EntityDataAccessor<Integer> CASTER_ID =
            SynchedEntityData.m_135353_(EntityLightningBeam.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> MAX_DURATION =
            SynchedEntityData.m_135353_(EntityLightningBeam.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<ItemStack> ITEM_STACK =
            SynchedEntityData.m_135353_(EntityLightningBeam.class, EntityDataSerializers.f_135033_);
    private static final EntityDataAccessor<Float> LENGTH =
            SynchedEntityData.m_135353_(EntityLightningBeam.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> COLLIDE_X =
            SynchedEntityData.m_135353_(EntityLightningBeam.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> COLLIDE_Y =
            SynchedEntityData.m_135353_(EntityLightningBeam.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> COLLIDE_Z =
            SynchedEntityData.m_135353_(EntityLightningBeam.class, EntityDataSerializers.f_135029_);

    /**
     * Cache for getCaster, used only while m_6084_ holds for it; otherwise it is looked up again
     * from CASTER_ID.
     */
    @Nullable
    public LivingEntity caster;
    @Nullable
    public ItemStack itemStack;
    @Nullable
    public float length;

    public Vec3 renderOrigin = Vec3.f_82478_;
    public Vec3 renderDirection = new Vec3(0, 0, 1);
    public Vec3 renderCollide = Vec3.f_82478_;
    public Vec3 prevRenderOrigin = Vec3.f_82478_;
    public Vec3 prevRenderCollide = Vec3.f_82478_;

    /**
     * Counts calls to m_8119_ that got past the caster check; it is kept in the saved tag as
     * LivingTicks.
     */
    private int livingTicks = 0;

    public EntityLightningBeam(EntityType<?> type, Level level) {
        super((EntityType) type, level);
        this.f_19811_ = true;
    }

    /**
     * Requires a non-null caster, since its id and position are read at once; duration goes to the
     * MAX_DURATION entry, so a value of 60 lets the beam survive 60 counted ticks.
     */
    public static EntityLightningBeam create(Level world, LivingEntity caster,
                                             int duration, ItemStack stack, float length) {
        EntityLightningBeam beam = new EntityLightningBeam(
                (EntityType) MideVoEntities.LIGHTNING_BEAM.get(), world);
        beam.caster = caster;
        beam.setMaxDuration(duration);
        beam.f_19804_.m_135381_(CASTER_ID, caster.m_19879_());
        beam.f_19804_.m_135381_(ITEM_STACK, stack.m_41777_());
        beam.f_19804_.m_135381_(LENGTH, length);
        // Example: a caster 1.8 tall at feet y=64 gives a spawn point at y=65.44, and looking
        // straight along +Z puts the first end point at that z plus 2.
        Vec3 spawnPos = caster.m_20182_().m_82520_(0, caster.m_20206_() * 0.8, 0);
        beam.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
        Vec3 dir = caster.m_20154_();
        Vec3 end = spawnPos.m_82549_(dir.m_82490_(MAX_RANGE));
        beam.f_19804_.m_135381_(COLLIDE_X, (float) end.f_82479_);
        beam.f_19804_.m_135381_(COLLIDE_Y, (float) end.f_82480_);
        beam.f_19804_.m_135381_(COLLIDE_Z, (float) end.f_82481_);
        return beam;
    }

    public ItemStack getHeldItem() { return this.f_19804_.m_135370_(ITEM_STACK); }
    public float getBeamLength() { return (float) this.f_19804_.m_135370_(LENGTH); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Checked before counting, so a beam whose caster is gone ends without using up any of its
        // duration.
        LivingEntity owner = getCaster();
        if (owner == null || !owner.m_6084_() || owner.m_213877_()) { this.m_146870_(); return; }
        this.livingTicks++;
        // With MAX_DURATION 60, livingTicks reaches 61 on the 61st counted call and the beam ends
        // there.
        if (this.livingTicks > getMaxDuration()) { this.m_146870_(); return; }
        if (!this.m_9236_().m_5776_()) {
            Vec3 eyePos = owner.m_146892_();
            Vec3 lookDir = owner.m_20154_();
            Vec3 end = eyePos.m_82549_(lookDir.m_82490_(MAX_RANGE));

            // Clips against block collision shapes only and ignores fluids, so the end point stops
            // at the first solid block within MAX_RANGE.
            ClipContext ctx = new ClipContext(eyePos, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this);
            BlockHitResult hit = this.m_9236_().m_45547_(ctx);
            // On a miss the clip result's location is the requested end, so the collide point is
            // always at most MAX_RANGE from the eye.
            Vec3 collide = hit.m_82450_();
            float hitDist = (float)eyePos.m_82554_(collide);

            this.f_19804_.m_135381_(COLLIDE_X, (float) collide.f_82479_);
            this.f_19804_.m_135381_(COLLIDE_Y, (float) collide.f_82480_);
            this.f_19804_.m_135381_(COLLIDE_Z, (float) collide.f_82481_);

            Vec3 ownerPos = owner.m_20182_();
            // Re-anchors each tick at half the caster's height, which differs from the 0.8 height
            // create used for the first position.
            this.m_6034_(ownerPos.f_82479_, ownerPos.f_82480_ + owner.m_20206_() * 0.5, ownerPos.f_82481_);
        }
    }

    private void damageEntitiesInBeam(Vec3 start, Vec3 dir, float maxDist, LivingEntity owner) {
        Vec3 end = start.m_82549_(dir.m_82490_(maxDist));
        AABB box = new AABB(
                Math.min(start.f_82479_, end.f_82479_) - HIT_RADIUS,
                Math.min(start.f_82480_, end.f_82480_) - HIT_RADIUS,
                Math.min(start.f_82481_, end.f_82481_) - HIT_RADIUS,
                Math.max(start.f_82479_, end.f_82479_) + HIT_RADIUS,
                Math.max(start.f_82480_, end.f_82480_) + HIT_RADIUS,
                Math.max(start.f_82481_, end.f_82481_) + HIT_RADIUS);
        for (LivingEntity target : this.m_9236_().m_45976_(LivingEntity.class, box)) {
            if (target == owner || !target.m_6084_()) continue;
            Vec3 center = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
            if (distToSegment(start, end, center) <= HIT_RADIUS + target.m_20205_() * 0.5)
                target.m_6469_(this.m_269291_().m_269104_(this, owner), DAMAGE_PER_TICK);
        }
    }

    // Shortest distance from p to the segment a-b.
    private double distToSegment(Vec3 a, Vec3 b, Vec3 p) {
        Vec3 ab = b.m_82546_(a);
        double ab2 = ab.m_82526_(ab);
        if (ab2 < 1e-6) return p.m_82554_(a);
        double t = Mth.m_14008_(p.m_82546_(a).m_82526_(ab) / ab2, 0, 1);
        return p.m_82554_(a.m_82549_(ab.m_82490_(t)));
    }

    @Nullable
    public LivingEntity getCaster() {
        // Prefers the cached caster; with no live cache, it looks the id up in the level and
        // stores any LivingEntity found back into the cache.
        if (this.caster != null && this.caster.m_6084_()) return this.caster;
        int id = this.f_19804_.m_135370_(CASTER_ID);
        // A value of -1 is the m_8097_ default, meaning create never set a caster id, so null is
        // returned.
        if (id != -1 && this.m_9236_() != null) {
            Entity e = this.m_9236_().m_6815_(id);
            if (e instanceof LivingEntity le) { this.caster = le; return le; }
        }
        return null;
    }

    public void setMaxDuration(int d) { this.f_19804_.m_135381_(MAX_DURATION, d); }
    public int getMaxDuration() { return (int) this.f_19804_.m_135370_(MAX_DURATION); }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(CASTER_ID, -1);
        this.f_19804_.m_135372_(MAX_DURATION, 60);
        this.f_19804_.m_135372_(COLLIDE_X, 0f);
        this.f_19804_.m_135372_(COLLIDE_Y, 0f);
        this.f_19804_.m_135372_(COLLIDE_Z, 0f);
        this.f_19804_.m_135372_(LENGTH, 1f);
        this.f_19804_.m_135372_(ITEM_STACK, ItemStack.f_41583_);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.livingTicks = tag.m_128451_("LivingTicks");
        // Without a MaxDuration key the entry keeps whatever it holds, which for a fresh entity is
        // the default 60.
        if (tag.m_128441_("MaxDuration")) this.f_19804_.m_135381_(MAX_DURATION, tag.m_128451_("MaxDuration"));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("LivingTicks", this.livingTicks);
        tag.m_128405_("MaxDuration", getMaxDuration());
        // Written only when a caster is cached, and never read back: a runtime id does not survive a
        // reload, so a loaded beam has no caster and ends on its first tick.
        if (this.caster != null) tag.m_128405_("CasterId", this.caster.m_19879_());
    }

    @Override
    public boolean m_6783_(double d) { return d < 65536.0; }

    @Override
    public AABB m_6921_() {
        // Grows the parent box by 2 on every side, enough to cover a collide point up to MAX_RANGE
        // away from the entity's own position along each axis.
        return super.m_6921_().m_82400_(MAX_RANGE);
    }
}
