/*
 * Keeps a short-lived effect entity on the right-hand tool joint of a caster's Epic Fight
 * armature, and emits sparks there on the f_46443_ side. The creating constructor stores the
 * caster and the lifetime. Where f_46443_ is false, it also publishes the caster's entity id and
 * the lifetime through synched data, and the receiving side resolves both on its first update.
 * Each update then checks lifetime and caster liveness. It either ends the beam (removal happens
 * only where f_46443_ is false) or recomputes position, yaw and pitch from the caster's current
 * pose.
 */
package com.midevo.littlesun.entity.ExcaliburVFX;

import com.midevo.evvirex.init.MideVoEntities;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.animation.Pose;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class EntityExcaliburBeam extends Entity {
    /**
     * Set directly by the creating constructor; on the receiving side it stays null until the
     * update-1 lookup finds a LivingEntity.
     */
    public LivingEntity caster;
    /**
     * Tick limit compared against f_19797_; on the receiving side it stays 0 until copied from
     * MAX_LIFE_TIME.
     */
    public int maxLifeTime;
    /**
     * Synched caster entity id, defaulted to -1 until setCasterID is called.
     */
    private static final EntityDataAccessor<Integer> CASTER = SynchedEntityData.m_135353_(EntityExcaliburBeam.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> MAX_LIFE_TIME = SynchedEntityData.m_135353_(EntityExcaliburBeam.class, EntityDataSerializers.f_135028_);

    public EntityExcaliburBeam(EntityType<? extends EntityExcaliburBeam> type, Level world) {
        super(type, world);
        this.f_19811_ = true;
    }

    /**
     * caster must be non-null where f_46443_ is false, because its id is read unconditionally
     * there.
     */
    public EntityExcaliburBeam(EntityType<? extends EntityExcaliburBeam> type, Level world, LivingEntity caster, int duration) {
        this(type, world);
        this.caster = caster;
        this.maxLifeTime = duration;
        // Only the side with f_46443_ false publishes the id and the lifetime. The other side has
        // no caster reference and reads both back on update 1 (line 52).
        if (!world.f_46443_) {
            this.setCasterID(caster.m_19879_());
            this.m_20088_().m_135381_(MAX_LIFE_TIME, duration);
        }
        // Places the beam on the joint right away instead of waiting for the first update.
        this.updatePositionWithArmature();
    }

    public static EntityExcaliburBeam create(Level world, LivingEntity caster, int duration) {
        return new EntityExcaliburBeam(MideVoEntities.EXCALIBUR_BEAM.get(), world, caster, duration);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        if (this.f_19797_ == 1 && this.m_9236_().f_46443_) {
            this.maxLifeTime = this.m_20088_().m_135370_(MAX_LIFE_TIME);
            Entity entity = this.m_9236_().m_6815_(this.getCasterID());
            // If the id resolves to nothing or to a non-living entity, caster stays null and the
            // check below ends the beam.
            if (entity instanceof LivingEntity) {
                this.caster = (LivingEntity) entity;
            }
        }

        // Ends once the tick count reaches the lifetime (duration 20 ends it when f_19797_ hits
        // 20) or the caster is missing or dead; the side with f_46443_ true only stops positioning
        // and sparks here.
        if (this.f_19797_ >= this.maxLifeTime || this.caster == null || !this.caster.m_6084_()) {
            if (!this.m_9236_().f_46443_) {
                this.m_146870_();
            }
            return;
        }

        this.updatePositionWithArmature();

        if (this.m_9236_().f_46443_) {
            this.spawnSparks();
        }
    }

    private void updatePositionWithArmature() {
        // Each early return leaves the previous position and rotation untouched.
        if (this.caster == null) return;

        LivingEntityPatch<?> entitypatch = (LivingEntityPatch<?>) this.caster.getCapability(EpicFightCapabilities.CAPABILITY_ENTITY, null).orElse(null);
        if (entitypatch == null || entitypatch.getArmature() == null) return;

        Joint toolR = entitypatch.getArmature().searchJointByName("Tool_R");
        if (toolR == null) return;
        Pose pose = entitypatch.getAnimator().getPose(1.0F);
        OpenMatrix4f modelTf = entitypatch.getModelMatrix(1.0F);
        // World transform of the right-hand tool joint
        OpenMatrix4f worldJointTf = OpenMatrix4f.createTranslation((float) this.caster.m_20185_(), (float) this.caster.m_20186_(), (float) this.caster.m_20189_())
                .mulBack(OpenMatrix4f.createRotatorDeg(180, Vec3f.Y_AXIS))
                .mulBack(modelTf)
                .mulBack(entitypatch.getArmature().getBoundTransformFor(pose, toolR));

        // Two points 1 and 3 units along the joint's local -Z axis; the nearer one becomes the
        // beam's position and their normalised difference its direction.
        Vec3 origin = OpenMatrix4f.transform(worldJointTf, new Vec3(0.0, 0.0, -1.0));
        Vec3 tipPoint = OpenMatrix4f.transform(worldJointTf, new Vec3(0.0, 0.0, -3.0));
        Vec3 dir = tipPoint.m_82546_(origin).m_82541_();

        this.m_6034_(origin.f_82479_, origin.f_82480_, origin.f_82481_);

        double horizontalDist = Math.sqrt((dir.f_82479_ * dir.f_82479_) + (dir.f_82481_ * dir.f_82481_));

        // Yaw from atan2(z, x) minus 90: direction (0,0,1) gives 90-90 = 0 degrees, direction
        // (1,0,0) gives -90.
        this.m_146922_((float) (Math.atan2(dir.f_82481_, dir.f_82479_) * (180.0 / Math.PI)) - 90.0F);
        // Pitch is the negated elevation, so a straight-up direction (0,1,0) gives horizontalDist
        // 0 and pitch -90.
        this.m_146926_((float) -(Math.atan2(dir.f_82480_, horizontalDist) * (180.0 / Math.PI)));
    }

    private void spawnSparks() {
        // Eight particles per update at the beam's position; each velocity component is (r - 0.5)
        // * 1.5, so r = 0.9 gives 0.6.
        for (int i = 0; i < 8; i++) {
            double speedX = (this.f_19796_.m_188500_() - 0.5D) * 1.5D;
            double speedY = (this.f_19796_.m_188500_() - 0.5D) * 1.5D;
            double speedZ = (this.f_19796_.m_188500_() - 0.5D) * 1.5D;

            this.m_9236_().m_7106_(ParticleTypes.f_123810_, this.m_20185_(), this.m_20186_(), this.m_20189_(), speedX, speedY, speedZ);
        }
    }

    @Override
    protected void m_8097_() {
        // The -1 and 0 defaults are what the receiving side reads if nothing was published.
        this.m_20088_().m_135372_(CASTER, -1);
        this.m_20088_().m_135372_(MAX_LIFE_TIME, 0);
    }

    public int getCasterID() {
        return this.m_20088_().m_135370_(CASTER);
    }

    public void setCasterID(int id) {
        this.m_20088_().m_135381_(CASTER, id);
    }

    @Override
    protected void m_7378_(CompoundTag nbt) {
    }

    @Override
    protected void m_7380_(CompoundTag nbt) {
    }
}
