/*
 * Keeps a short-lived greatsword beam anchored to the living entity that cast it. create records
 * the owner, lifetime, a shrunken starting length and a first end point. Each tick, the beam
 * checks that its owner is still alive and that its lifetime has not run out, and discards itself
 * if either check fails. On the server it then eases the length toward its target, re-traces the
 * end point from the owner's eyes against blocks, and re-centres on the owner. Length, end point,
 * lifetime and owner id live in synced entity data, so the client only counts ticks and reads what
 * the server wrote.
 */
package com.midevo.littlesun.entity.GoldenFlameGreatsword;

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
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class EntityGoldenFlameGreatsword extends Entity implements GeoEntity {

    /**
     * Reach of the traced end point from the owner's eyes, in blocks; also the amount the culling
     * box is grown by.
     */
    public static final float MAX_RANGE = 4.0f; 
    /**
     * Multiplier on the length passed to create, so a requested length of 10 gives a target length
     * of 5.
     */
    private static final float VISUAL_SCALE = 0.50f;
    /**
     * Growth lasts this many ticks: the beam starts at a quarter of its target length and reaches
     * the full target at livingTicks 8.
     */
    private static final int GROW_DURATION_TICKS = 8;
    private static final float INITIAL_GROW_SCALE = 0.25f;
    private static final float DAMAGE_PER_TICK = 2.0f;
    /**
     * Half-thickness of the damage capsule, added to each side of the search box and to the
     * distance threshold in damageEntitiesInBeam.
     */
    private static final float HIT_RADIUS = 0.8f; 

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Network id of the caster, or -1 when none is set; getCaster uses it to find the owner when
     * the caster field is empty.
     */
    private static final EntityDataAccessor<Integer> CASTER_ID =
            SynchedEntityData.m_135353_(EntityGoldenFlameGreatsword.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> MAX_DURATION =
            SynchedEntityData.m_135353_(EntityGoldenFlameGreatsword.class, EntityDataSerializers.f_135028_);
    /**
     * LENGTH is the current, growing length and TARGET_LENGTH the value it eases toward.
     */
    private static final EntityDataAccessor<Float> LENGTH =
            SynchedEntityData.m_135353_(EntityGoldenFlameGreatsword.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> TARGET_LENGTH =
            SynchedEntityData.m_135353_(EntityGoldenFlameGreatsword.class, EntityDataSerializers.f_135029_);

    /**
     * End point of the beam, stored as floats and so less precise than the double coordinates it
     * is copied from.
     */
    private static final EntityDataAccessor<Float> COLLIDE_X =
            SynchedEntityData.m_135353_(EntityGoldenFlameGreatsword.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> COLLIDE_Y =
            SynchedEntityData.m_135353_(EntityGoldenFlameGreatsword.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> COLLIDE_Z =
            SynchedEntityData.m_135353_(EntityGoldenFlameGreatsword.class, EntityDataSerializers.f_135029_);

    @Nullable
    public LivingEntity caster;

    public Vec3 renderOrigin = Vec3.f_82478_;
    public Vec3 renderDirection = new Vec3(0, 0, 1);
    public Vec3 renderCollide = Vec3.f_82478_;
    public Vec3 prevRenderOrigin = Vec3.f_82478_;
    public Vec3 prevRenderCollide = Vec3.f_82478_;

    /**
     * Ticks lived, counted on both sides; drives growth and expiry and is saved with the entity.
     */
    private int livingTicks = 0;

    public EntityGoldenFlameGreatsword(EntityType<?> type, Level level) {
        super(type, level);
        // Turns off block collision so the entity can be moved onto its owner every tick without
        // being pushed out of blocks.
        this.f_19811_ = true;
    }

    /**
     * caster must not be null, since its id, position and look are read at once; the returned
     * entity is not added to the world here.
     */
    public static EntityGoldenFlameGreatsword create(Level world, LivingEntity caster,
                                                     int duration, float length) {
        EntityGoldenFlameGreatsword entity =
                new EntityGoldenFlameGreatsword(MideVoEntities.GOLDEN_FLAME_GREATSWORD.get(), world);
        entity.caster = caster;
        entity.setMaxDuration(duration);
        entity.f_19804_.m_135381_(CASTER_ID, caster.m_19879_());

        float targetLength = length * VISUAL_SCALE;
        entity.f_19804_.m_135381_(TARGET_LENGTH, targetLength);
        // Starts at 25% of the target, so a requested length of 10 begins at 10 * 0.5 * 0.25 =
        // 1.25.
        entity.f_19804_.m_135381_(LENGTH, targetLength * INITIAL_GROW_SCALE);

        // The first end point starts from 0.8 of the caster's height rather than its eyes, until
        // the first server tick replaces it.
        Vec3 spawnPos = caster.m_20182_().m_82520_(0, caster.m_20206_() * 0.8, 0);
        entity.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);

        Vec3 dir = caster.m_20154_();
        Vec3 end = spawnPos.m_82549_(dir.m_82490_(MAX_RANGE));
        entity.f_19804_.m_135381_(COLLIDE_X, (float) end.f_82479_);
        entity.f_19804_.m_135381_(COLLIDE_Y, (float) end.f_82480_);
        entity.f_19804_.m_135381_(COLLIDE_Z, (float) end.f_82481_);

        return entity;
    }

    public float getBeamLength() {
        return this.f_19804_.m_135370_(LENGTH);
    }

    public float getTargetBeamLength() {
        return this.f_19804_.m_135370_(TARGET_LENGTH);
    }

    /**
     * Because livingTicks is incremented before this runs, the first server tick uses t = 1/8,
     * giving eased ≈ 0.043 and growScale ≈ 0.282; tick 4 gives 0.625, and from tick 8 on the scale
     * stays 1. The length is always recomputed from the target, never accumulated.
     */
    private void updateGrowingLength() {
        float targetLength = getTargetBeamLength();
        float t = Mth.m_14036_(livingTicks / (float) GROW_DURATION_TICKS, 0.0f, 1.0f);
        // smoothstep easing
        float eased = t * t * (3.0f - 2.0f * t);
        float growScale = INITIAL_GROW_SCALE + (1.0f - INITIAL_GROW_SCALE) * eased;
        this.f_19804_.m_135381_(LENGTH, targetLength * growScale);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        LivingEntity owner = getCaster();

        // The owner check comes before counting, so a beam with no resolvable owner is discarded
        // on that tick without aging.
        if (owner == null || !owner.m_6084_()) {
            this.m_146870_();
            return;
        }

        livingTicks++;

        // With the default maximum of 60 the beam lives ticks 1 to 60 and is discarded when
        // livingTicks reaches 61.
        if (livingTicks > getMaxDuration()) {
            this.m_146870_();
            return;
        }

        // The client stops here and relies on the synced length and end point; only the server
        // grows and traces the beam.
        if (m_9236_().m_5776_()) {
            return;
        }

        updateGrowingLength();

        Vec3 eyePos = owner.m_146892_();
        Vec3 lookDir = owner.m_20154_();
        Vec3 end = eyePos.m_82549_(lookDir.m_82490_(MAX_RANGE));

        // Traces from the eyes toward end against block collision shapes, ignoring fluids; on a
        // miss the result's location is the far end, so the end point is never beyond MAX_RANGE.
        BlockHitResult hit = m_9236_().m_45547_(new ClipContext(eyePos, end,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));

        Vec3 collide = hit.m_82450_();
        f_19804_.m_135381_(COLLIDE_X, (float) collide.f_82479_);
        f_19804_.m_135381_(COLLIDE_Y, (float) collide.f_82480_);
        f_19804_.m_135381_(COLLIDE_Z, (float) collide.f_82481_);

        Vec3 ownerPos = owner.m_20182_();
        // Re-centres at half the owner's height, lower than the 0.8 used by create.
        this.m_6034_(ownerPos.f_82479_, ownerPos.f_82480_ + owner.m_20206_() * 0.5, ownerPos.f_82481_);
    }

    /**
     * Two-stage hit test: a box around the segment from start to start + dir * maxDist, grown by
     * HIT_RADIUS, gathers candidates. Each candidate's mid-height centre must then lie within
     * HIT_RADIUS plus half its width of the segment, so a target 0.6 wide is hit within 1.1.
     * maxDist is a distance only when dir has length 1. Each hit deals DAMAGE_PER_TICK from this
     * entity with the owner as the responsible entity.
     */
    private void damageEntitiesInBeam(Vec3 start, Vec3 dir, float maxDist,
                                      LivingEntity owner) {
        Vec3 end = start.m_82549_(dir.m_82490_(maxDist));
        AABB box = new AABB(
                Math.min(start.f_82479_, end.f_82479_) - HIT_RADIUS, Math.min(start.f_82480_, end.f_82480_) - HIT_RADIUS,
                Math.min(start.f_82481_, end.f_82481_) - HIT_RADIUS, Math.max(start.f_82479_, end.f_82479_) + HIT_RADIUS,
                Math.max(start.f_82480_, end.f_82480_) + HIT_RADIUS, Math.max(start.f_82481_, end.f_82481_) + HIT_RADIUS
        );
        for (LivingEntity target : m_9236_().m_45976_(LivingEntity.class, box)) {
            // Skips the owner and any target that is no longer alive.
            if (target == owner || !target.m_6084_()) continue;
            Vec3 center = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
            if (distToSegment(start, end, center) <= HIT_RADIUS + target.m_20205_() * 0.5) {
                target.m_6469_(m_269291_().m_269104_(this, owner), DAMAGE_PER_TICK);
            }
        }
    }

    // distance from point p to the segment a-b
    private double distToSegment(Vec3 a, Vec3 b, Vec3 p) {
        // Projects p onto ab, clamps the fraction t to 0..1, and measures to that point. For
        // a=(0,0,0), b=(4,0,0), p=(2,1,0), t is 0.5 and the distance is 1; for p=(6,0,0), t clamps
        // to 1 and the distance is 2.
        Vec3 ab = b.m_82546_(a);
        double ab2 = ab.m_82526_(ab);
        // A segment with squared length under 1e-6 would make the division unstable, so it is
        // treated as the single point a.
        if (ab2 < 1e-6) return p.m_82554_(a);
        double t = Mth.m_14008_(p.m_82546_(a).m_82526_(ab) / ab2, 0, 1);
        return p.m_82554_(a.m_82549_(ab.m_82490_(t)));
    }

    /**
     * Returns the cached caster while it is alive; otherwise it looks up the synced id in the
     * current level and caches any living entity found, which is how a side whose field starts
     * empty finds the owner. Returns null for id -1 or an id that names no living entity.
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

    public void setMaxDuration(int duration) { this.f_19804_.m_135381_(MAX_DURATION, duration); }
    public int getMaxDuration() { return this.f_19804_.m_135370_(MAX_DURATION); }

    /**
     * Defaults: no caster (-1), a 60-tick lifetime, length 1, and an end point at the world
     * origin.
     */
    @Override protected void m_8097_() {
        f_19804_.m_135372_(CASTER_ID, -1);
        f_19804_.m_135372_(MAX_DURATION, 60);
        f_19804_.m_135372_(LENGTH, 1.0f);
        f_19804_.m_135372_(TARGET_LENGTH, 1.0f);
        f_19804_.m_135372_(COLLIDE_X, 0.0f);
        f_19804_.m_135372_(COLLIDE_Y, 0.0f);
        f_19804_.m_135372_(COLLIDE_Z, 0.0f);
    }
    @Override protected void m_7378_(CompoundTag tag) {
        // A missing LivingTicks key reads as 0; the other keys are applied only when present, so
        // the defaults remain otherwise.
        livingTicks = tag.m_128451_("LivingTicks");
        if (tag.m_128441_("MaxDuration")) f_19804_.m_135381_(MAX_DURATION, tag.m_128451_("MaxDuration"));
        if (tag.m_128441_("Length")) f_19804_.m_135381_(LENGTH, tag.m_128457_("Length"));
        if (tag.m_128441_("TargetLength")) f_19804_.m_135381_(TARGET_LENGTH, tag.m_128457_("TargetLength"));
    }
    @Override protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("LivingTicks", livingTicks);
        tag.m_128405_("MaxDuration", getMaxDuration());
        tag.m_128350_("Length", getBeamLength());
        tag.m_128350_("TargetLength", getTargetBeamLength());
        // CasterId is written only when the caster field is set, and never read back: a runtime id
        // does not survive a reload, so a loaded beam keeps -1 and is discarded on its first tick.
        if (caster != null) tag.m_128405_("CasterId", caster.m_19879_());
    }
    @Override public void registerControllers(AnimatableManager.ControllerRegistrar c) {}
    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
    /**
     * Renders while the squared distance is below 65536, that is, within 256 blocks.
     */
    @Override public boolean m_6783_(double d) { return d < 65536; }
    /**
     * Grows the culling box by MAX_RANGE on every side so it reaches as far as the traced end
     * point can lie from the entity.
     */
    @Override public AABB m_6921_() { return super.m_6921_().m_82400_(MAX_RANGE); }
}
