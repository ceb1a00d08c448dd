/*
 * Moves an entity from a given start point toward a point on a target's Epic Fight armature,
 * accelerating with an ease-out curve. It leaves a particle trail where m_5776_ is false. Each
 * m_8119_ call recomputes the point, steps toward it, and fills the gap since lastPosition with
 * particles. It ends once f_19797_ exceeds 30, or when target is null or m_6084_ returns false.
 */
package com.midevo.littlesun.entity.TheIncineratorFist;

import com.midevo.evvirex.gameassets.MideVoAnimations;
import com.midevo.evvirex.init.MideVoEntities;
import com.midevo.evvirex.init.MideVoParticle;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.utils.math.Vec3f;
import yesman.epicfight.gameasset.Armatures;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class TheIncineratorFist1p2 extends Entity {

    private LivingEntity target;
    private Vec3 lastPosition;

    /**
     * Leaves target null, so an instance made only through this constructor is ended on its first
     * m_8119_ call.
     */
    public TheIncineratorFist1p2(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
    }

    public TheIncineratorFist1p2(LivingEntity target, double x, double y, double z) {
        this(MideVoEntities.THE_INCINATOR_FIST1_P2.get(), target.m_9236_());
        this.target = target;

        this.m_6034_(x, y, z);
        this.f_19811_ = true;
        // Starting lastPosition at the spawn point makes the first trail segment begin there.
        this.lastPosition = this.m_20182_();
    }

    /**
     * When the entity has a LivingEntityPatch, uses the BIPED armature's toolL joint at time
     * f_19797_ with the offset (-0.3, 1.9, 1.15). Otherwise it returns the point half of m_20206_
     * above the entity's position.
     */
    private Vec3 getLeftHandPosition(LivingEntity entity) {
        LivingEntityPatch<LivingEntity> entitypatch = EpicFightCapabilities.getEntityPatch(entity, LivingEntityPatch.class);
        if (entitypatch != null) {
            Joint leftHand = Armatures.BIPED.get().toolL;
            float time = this.f_19797_;
            return MideVoAnimations.getJointWorldRawPos(entitypatch, leftHand, time, new Vec3f(-0.3, 1.9, 1.15));
        }
        return entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0);
    }

    /**
     * Same trail as the square-path entity: one particle at the current position plus distance *
     * 10 interpolated ones, at least one.
     */
    private void spawnTrailParticle() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            Vec3 currentPos = this.m_20182_();


            serverLevel.m_8767_(
                    MideVoParticle.SOUL_FLAME.get(),
                    currentPos.f_82479_, currentPos.f_82480_ + 0.1, currentPos.f_82481_,
                    1, // 数量
                    0, 0, 0, // 扩散范围
                    0 // 速度
            );

            if (lastPosition != null) {
                double distance = lastPosition.m_82554_(currentPos);
                int particles = Math.max(1, (int)(distance * 10));

                for (int i = 1; i <= particles; i++) {
                    float t = (float)i / particles;
                    double interpX = lastPosition.f_82479_ + (currentPos.f_82479_ - lastPosition.f_82479_) * t;
                    double interpY = lastPosition.f_82480_ + (currentPos.f_82480_ - lastPosition.f_82480_) * t;
                    double interpZ = lastPosition.f_82481_ + (currentPos.f_82481_ - lastPosition.f_82481_) * t;

                    serverLevel.m_8767_(
                            MideVoParticle.SOUL_FLAME.get(),
                            interpX, interpY + 0.1, interpZ,
                            1, // 数量
                            0, 0, 0,
                            0
                    );
                }
            }

            lastPosition = currentPos;
        }
    }

    @Override
    public void m_8119_() {
        this.f_19794_ = true;

        if (target == null || !target.m_6084_()) {
            this.m_146870_();
            return;
        }

        if (!this.m_9236_().m_5776_()) {

            Vec3 targetPos = getLeftHandPosition(target);

            double distance = this.m_20182_().m_82554_(targetPos);


            // Checked after the point is computed but before moving, so no move happens once
            // f_19797_ exceeds 30.
            if (this.f_19797_ > 30) {
                this.m_146870_();
                return;
            }

            // The direction is recomputed on every call, so the entity keeps turning toward the
            // moving point.
            Vec3 direction = targetPos.m_82546_(this.m_20182_()).m_82541_();
            // Speed ramps over 25 ticks: progress is f_19797_ / 25 capped at 1, eased as 1 - (1 -
            // p)^2, then multiplied by 0.45. At 0 the step is 0; at 5, p = 0.2 and the ease is
            // 0.36, giving 0.162; from 25 on, the step is 0.45.
            double progress = Math.min(1.0, (double)this.f_19797_ / 25.0);
            double easeProgress = 1.0 - Math.pow(1.0 - progress, 2);
            double speed = 0.45 * easeProgress;
            Vec3 movement = direction.m_82490_(speed);

            this.m_6478_(MoverType.SELF, movement);

            spawnTrailParticle();
        }
    }

    /**
     * Empty along with m_7380_, so target and lastPosition never go through the CompoundTag.
     */
    @Override
    public void m_7378_(@NotNull CompoundTag compoundTag) {

    }

    @Override
    public void m_7380_(@NotNull CompoundTag compoundTag) {

    }

    @Override
    protected void m_8097_() {

    }

    @Override
    public @NotNull Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
