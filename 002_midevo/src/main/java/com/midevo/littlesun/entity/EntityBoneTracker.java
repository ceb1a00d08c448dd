/*
 * Follows one named joint of a caster's Epic Fight armature. Each call works out the joint's
 * position and pointing direction in the world and, on the side where f_46443_ is true, plays the
 * level-3 sword beam effect there. The server constructor writes the caster id, lifetime and bone
 * name into synced data; the other side copies them back into the public fields on each call and
 * finds the caster by id. On the server the tracker removes itself once f_19797_ passes
 * maxLifeTime or the caster is gone. Nothing is written to or read from saved data.
 */
package com.midevo.littlesun.entity;

import com.midevo.evvirex.client.effek.ExcaliburSwordBeamEffek;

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

public class EntityBoneTracker extends Entity
{
    /**
     * On the other side this starts null and is filled from the synced caster id in m_8119_.
     */
    public LivingEntity caster;
    public int maxLifeTime;
    public String boneName;

    /**
     * The defaults, -1, 0 and an empty name, are set in m_8097_.
     */
    private static final EntityDataAccessor<Integer> CASTER = SynchedEntityData.m_135353_(EntityBoneTracker.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> MAX_LIFE_TIME = SynchedEntityData.m_135353_(EntityBoneTracker.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<String> BONE_NAME = SynchedEntityData.m_135353_(EntityBoneTracker.class, EntityDataSerializers.f_135030_);


    public EntityBoneTracker(EntityType<?> type, Level world)
    {
        super((EntityType<? extends Entity>) type, world);
        this.f_19811_ = true;
    }

    public EntityBoneTracker(EntityType<?> type, Level world, LivingEntity caster, String boneName, int maxLifeTime)
    {
        this(type, world);
        this.caster = caster;
        this.boneName = boneName;
        this.maxLifeTime = maxLifeTime;

        // Only the server writes the synced values. caster must be non-null here, since its
        // m_19879_ is called.
        if (!world.f_46443_)
        {
            this.setCasterID(caster.m_19879_());
            this.m_20088_().m_135381_(MAX_LIFE_TIME, maxLifeTime);
            this.m_20088_().m_135381_(BONE_NAME, boneName);
        }
    }



    @Override
    public void m_8119_()
    {
        super.m_8119_();

        if (this.m_9236_().f_46443_)
        {
            // These public fields are overwritten from synced data on every call, so setting them
            // directly on this side has no lasting effect.
            this.maxLifeTime = this.m_20088_().m_135370_(MAX_LIFE_TIME);
            this.boneName = this.m_20088_().m_135370_(BONE_NAME);
        }

        // Re-resolve the caster from the synced id (e.g. on the client side)
        if (this.caster == null || !this.caster.m_6084_())
        {
            // If the id finds no LivingEntity, caster keeps its old value, and the check below
            // then fails.
            Entity entity = this.m_9236_().m_6815_(getCasterID());

            if (entity instanceof LivingEntity)
            {
                this.caster = (LivingEntity)entity;
            }
        }

        // For example, with maxLifeTime 40 the effect can run while f_19797_ is 0 through 40, and
        // on the server the tracker is removed at 41.
        if (this.f_19797_ <= this.maxLifeTime && this.caster != null && this.caster.m_6084_())
        {
            LivingEntityPatch<?> entitypatch = (LivingEntityPatch<?>)this.caster.getCapability(EpicFightCapabilities.CAPABILITY_ENTITY, null).orElse((LivingEntityPatch<?>)null);

            if (entitypatch != null && entitypatch.getArmature() != null)
            {
                Joint joint = entitypatch.getArmature().searchJointByName(boneName);

                if (joint == null)
                {
                    // An unknown bone name only skips this call; the lifetime still ends the
                    // tracker later.
                    return;
                }

                // World-space transform of the tracked joint
                Pose pose = entitypatch.getAnimator().getPose(1.0F);
                OpenMatrix4f modelTf = entitypatch.getModelMatrix(1.0F);
                // The transforms are chained as translation to the caster's position, then a 180°
                // turn about Y, then the patch's model matrix.
                OpenMatrix4f worldTf = OpenMatrix4f.createTranslation((float)this.caster.m_20185_(), (float)this.caster.m_20186_(), (float)this.caster.m_20189_())
                        .mulBack(OpenMatrix4f.createRotatorDeg(180.0F, Vec3f.Y_AXIS).mulBack(modelTf));

                // Places the joint's pose transform into world space by applying worldTf after it.
                OpenMatrix4f worldJointTf = entitypatch.getArmature().getBoundTransformFor(pose, joint).mulFront(worldTf);

                // Direction the joint points along its local -Z axis
                Vec3 origin = OpenMatrix4f.transform(worldJointTf, new Vec3(0.0, 0.0, 0.0));
                Vec3 tip = OpenMatrix4f.transform(worldJointTf, new Vec3(0.0, 0.0, -1.0));
                Vec3 diff = tip.m_82546_(origin);
                // Stops when m_82556_ of diff is below 1e-6, so a collapsed joint matrix never
                // reaches the next step with a near-zero vector.
                if (diff.m_82556_() < 1e-6) return;
                Vec3 dir = diff.m_82541_();

                if (this.m_9236_().f_46443_)
                {
                    // The angles are in radians, with the second component as vertical. For
                    // example, a dir of (0, 0, -1) gives horizontalDist 1, pitch 0 and yaw
                    // -atan2(0, 1) - π/2 = -π/2.
                    double horizontalDist = Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_);
                    float pitch = (float)(-Math.atan2(dir.f_82480_, horizontalDist));
                    float yaw   = -(float) Math.atan2(dir.f_82479_, -dir.f_82481_) - (float)(Math.PI / 2);

                    ExcaliburSwordBeamEffek.playExcaliburSwordBeam(
                            ExcaliburSwordBeamEffek.Type.LEVEL3,
                            this.m_9236_(),
                            origin.f_82479_, origin.f_82480_, origin.f_82481_,
                            pitch,
                            yaw,
                            0.0F,
                            1.0F,
                            1.0F
                    );
                }
            }
        }
        else
        {
            if (!this.m_9236_().f_46443_)
            {
                // Only the server removes the tracker; the other side waits for that removal.
                this.m_146870_();
            }
        }
    }

    @Override
    protected void m_8097_()
    {
        this.m_20088_().m_135372_(CASTER, -1);
        this.m_20088_().m_135372_(MAX_LIFE_TIME, 0);
        this.m_20088_().m_135372_(BONE_NAME, "");
    }

    public int getCasterID()
    {
        return (int) this.m_20088_().m_135370_(CASTER);
    }

    public void setCasterID(int id)
    {
        this.m_20088_().m_135381_(CASTER, id);
    }

    /**
     * Nothing is saved, so a reloaded tracker keeps only the m_8097_ defaults and null or zero
     * fields.
     */
    @Override
    protected void m_7378_(CompoundTag compound)
    {
    }

    @Override
    protected void m_7380_(CompoundTag compound)
    {
    }
}
