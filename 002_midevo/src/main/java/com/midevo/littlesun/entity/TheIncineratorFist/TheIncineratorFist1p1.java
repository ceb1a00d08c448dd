/*
 * Moves an entity around the four corners of a square that follows its owner, leaving a particle
 * trail where m_5776_ is false. The square is 22 blocks on a side and sits 5.9 below the owner's
 * position. The owner constructor fixes the square's rotation once in initCorners, from the
 * owner's Epic Fight yaw, and places the entity at the first corner. Each m_8119_ call switches to
 * the next corner once within 0.5 of the current one, steps toward it at up to moveSpeed, then
 * draws the trail from lastPosition to the new position. It ends once f_19797_ exceeds 150, or
 * when owner is null or m_6084_ returns false.
 */
package com.midevo.littlesun.entity.TheIncineratorFist;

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

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class TheIncineratorFist1p1 extends Entity {

    private LivingEntity owner;
    /**
     * Half the side length, so corners sit at plus or minus 11 on both horizontal axes before
     * rotation.
     */
    private float halfSize = 11f;
    /**
     * Largest step per call; near a corner the step shrinks to the remaining distance.
     */
    private float moveSpeed = 1.2f;
    private Vec3 currentTarget;
    private Vec3 lastPosition;
    /**
     * Corner offsets relative to the owner, already rotated; these stay null for an instance made
     * by the type-and-level constructor.
     */
    private Vec3[] corners;
    /**
     * Index into corners of the corner being approached, cycling 0, 1, 2, 3, 0.
     */
    private int currentCornerIndex = 0;

    public TheIncineratorFist1p1(EntityType<?> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
    }

    public TheIncineratorFist1p1(LivingEntity owner) {
        this(MideVoEntities.THE_INCINATOR_FIST1_P1.get(), owner.m_9236_()); // 获取存储在RegistryObject中的EntityType
        this.owner = owner;
        this.f_19811_ = true;

        // Must run after owner is assigned, because it reads the owner's patch; the start position
        // below in turn needs corners.
        initCorners();

        this.currentTarget = corners[0];

        Vec3 startPos = getWorldPosFromCorner(corners[0]);
        this.m_6034_(startPos.f_82479_, startPos.f_82480_, startPos.f_82481_);
        this.lastPosition = this.m_20182_();
    }

    @Override
    protected void m_8097_() {

    }

    /**
     * Rotates the four local corners by the owner's Epic Fight yaw plus 90 degrees. The patch is
     * used without a null check, so owner must carry a LivingEntityPatch. With a yaw of 0 the
     * angle is 90, cos is about 0 and sin about 1, so (-11, -11) maps to about (11, -11).
     */
    private void initCorners() {
        corners = new Vec3[4];

        Vec3[] localCorners = new Vec3[4];
        localCorners[0] = new Vec3(-halfSize, 0.0, -halfSize);
        localCorners[1] = new Vec3(halfSize, 0.0, -halfSize);
        localCorners[2] = new Vec3(halfSize, 0.0, halfSize);
        localCorners[3] = new Vec3(-halfSize, 0.0, halfSize);

        // 按玩家的 Epic Fight 朝向（偏移 90 度）旋转正方形的四个角
        LivingEntityPatch<?> patch = EpicFightCapabilities.getEntityPatch(owner, LivingEntityPatch.class);
        float epicYRot = patch.getYRot();
        float correctedYRot = epicYRot + 90.0f;

        float rad = (float) Math.toRadians(correctedYRot);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);

        for (int i = 0; i < 4; i++) {
            Vec3 local = localCorners[i];
            double rotatedX = local.f_82479_ * cos - local.f_82481_ * sin;
            double rotatedZ = local.f_82479_ * sin + local.f_82481_ * cos;
            corners[i] = new Vec3(rotatedX, 0.0, rotatedZ);
        }
    }

    /**
     * Falls back to the world origin when owner is null, so corner offsets are then applied around
     * (0, 0, 0).
     */
    private Vec3 getOwnerCenter() {
        if (owner == null) {
            return new Vec3(0, 0, 0);
        }
        return owner.m_20182_();
    }

    /**
     * Recomputed from the owner's current position on every use, so the square follows the owner
     * while its rotation stays fixed. The y value is the owner's y plus 0.1 minus 6.
     */
    private Vec3 getWorldPosFromCorner(Vec3 corner) {
        Vec3 ownerPos = getOwnerCenter();
        return new Vec3(
                ownerPos.f_82479_ + corner.f_82479_,
                ownerPos.f_82480_ + 0.1 - 6,
                ownerPos.f_82481_ + corner.f_82481_
        );
    }

    /**
     * Switches corner only when within 0.5 blocks of the current one, so each call advances at
     * most one corner.
     */
    private void updateTarget() {
        if (corners == null) return;

        Vec3 currentWorldTarget = getWorldPosFromCorner(corners[currentCornerIndex]);
        double distance = this.m_20182_().m_82554_(currentWorldTarget);

        if (distance < 0.5) {
            currentCornerIndex = (currentCornerIndex + 1) % corners.length;
            currentTarget = corners[currentCornerIndex];
        }
    }

    /**
     * Emits one particle at the current position, then fills the gap since lastPosition with
     * distance * 10 evenly spaced particles, at least one. A 1.2-block step gives 12 particles at
     * t = 1/12 up to 1, the last landing on the current position.
     */
    private void spawnTrailParticle() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            Vec3 currentPos = this.m_20182_();

            serverLevel.m_8767_(
                    MideVoParticle.SOUL_FLAME.get(),
                    currentPos.f_82479_, currentPos.f_82480_ + 0.1, currentPos.f_82481_,
                    1,
                    0, 0, 0, 0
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
                            1,
                            0, 0, 0, 0
                    );
                }
            }

            lastPosition = currentPos;
        }
    }

    /**
     * Outlines an axis-aligned square at the owner's height plus 0.1, ignoring the rotation in
     * corners. The loop visits 45 values from -11 to 11 in steps of 0.5. The two x-running edges
     * use all 45 values and the two z-running edges skip both ends, giving 45 * 2 + 43 * 2 = 176
     * particles.
     */
    private void spawnSquareBorderParticles() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            if (owner == null) return;

            Vec3 ownerPos = owner.m_20182_();
            float y = (float) ownerPos.f_82480_ + 0.1f;
            float half = halfSize;

            for (float i = -half; i <= half; i += 0.5f) {
                serverLevel.m_8767_(
                        MideVoParticle.SOUL_FLAME.get(),
                        ownerPos.f_82479_ + i, y, ownerPos.f_82481_ - half,
                        1,
                        0, 0, 0, 0
                );
                serverLevel.m_8767_(
                        MideVoParticle.SOUL_FLAME.get(),
                        ownerPos.f_82479_ + i, y, ownerPos.f_82481_ + half,
                        1,
                        0, 0, 0, 0
                );

                // 角点已由上面两条边生成，避免重复
                if (i > -half && i < half) {
                    serverLevel.m_8767_(
                            MideVoParticle.SOUL_FLAME.get(),
                            ownerPos.f_82479_ - half, y, ownerPos.f_82481_ + i,
                            1,
                            0, 0, 0, 0
                    );
                    serverLevel.m_8767_(
                            MideVoParticle.SOUL_FLAME.get(),
                            ownerPos.f_82479_ + half, y, ownerPos.f_82481_ + i,
                            1,
                            0, 0, 0, 0
                    );
                }
            }
        }
    }


    @Override
    public void m_8119_() {
        this.f_19794_ = true;

        // An instance built without an owner is ended here before corners is read below.
        if (owner == null || !owner.m_6084_() || this.f_19797_ > 150) {
            this.m_146870_();
            return;
        }

        if (!this.m_9236_().m_5776_()) {
            updateTarget();

            Vec3 targetWorldPos = getWorldPosFromCorner(corners[currentCornerIndex]);
            Vec3 currentPos = this.m_20182_();
            Vec3 direction = targetWorldPos.m_82546_(currentPos).m_82541_();
            // Step length is the smaller of moveSpeed and the remaining distance, so the entity
            // stops on a corner instead of passing it. For example, 0.7 blocks away gives a 0.7
            // step, and the next updateTarget call then switches corners.
            Vec3 movement = direction.m_82490_(Math.min(moveSpeed, targetWorldPos.m_82554_(currentPos)));

            this.m_6478_(MoverType.SELF, movement);

            spawnTrailParticle();
        }
    }

    /**
     * Left empty, as is m_7380_, so owner, corners and the index never go through the CompoundTag.
     */
    @Override
    public void m_7378_(@NotNull CompoundTag compoundTag) {

    }

    @Override
    public void m_7380_(@NotNull CompoundTag compoundTag) {

    }

    @Override
    public @NotNull Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
