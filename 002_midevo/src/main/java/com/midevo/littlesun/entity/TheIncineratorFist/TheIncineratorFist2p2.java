/*
 * Server-side projectile that homes in on the left hand of its target and removes itself once the
 * target is gone or dead, or once more than 30 ticks have passed. On each server tick, tick gets
 * the hand position from getLeftHandPosition and speeds up along an ease-out curve over the first
 * 25 ticks. It moves one step toward the hand, then spawnTrailParticle fills the path covered
 * since the previous tick with flame particles. lastPosition is the state these steps share: the
 * spawning constructor seeds it with the spawn point, and spawnTrailParticle advances it after
 * each draw.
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

public class TheIncineratorFist2p2 extends Entity
{

    private LivingEntity target;
    private Vec3 lastPosition;
    /**
     * Entity-type constructor: an entity built only this way keeps a null target, so its first
     * tick discards it.
     */
    public TheIncineratorFist2p2(EntityType<?> entityType, Level level)
    {
        super(entityType,level);
        this.f_19811_ = true;
    }
    /**
     * The level comes from the target, and the position is set before lastPosition is read so that
     * the first trail segment starts at the spawn point.
     */
    public TheIncineratorFist2p2(LivingEntity target ,double x , double y , double z)
    {
        this(MideVoEntities.THE_INCINATOR_FIST2_P2.get(),target.m_9236_());
        this.target = target;
        this.m_6034_(x,y,z);
        this.f_19811_ = true;
        this.lastPosition = this.m_20182_();
    }

    /**
     * 计算目标玩家左手的世界坐标
     * @param entity 目标玩家实体
     * @return 左手的世界位置
     */
    private Vec3 getLeftHandPosition(LivingEntity entity) {
        // The animated joint is used only when the target has an Epic Fight patch; otherwise the
        // mid-body fallback below is returned.
        LivingEntityPatch<LivingEntity> patch = (LivingEntityPatch<LivingEntity>)
                EpicFightCapabilities.getEntityPatch(entity, LivingEntityPatch.class);

        if (patch != null) {
            Joint leftHandTool = Armatures.BIPED.get().toolL;
            // The fist's own tick count, not the target's, is passed as the animation time.
            float time = this.f_19797_;

            // 获取左手在世界空间中的原始位置
            Vec3 leftHandPos = MideVoAnimations.getJointWorldRawPos(
                    patch,
                    leftHandTool,
                    time,
                    new Vec3f(-0.3,1.9,1.15)
            );

            return leftHandPos;
        }

        // 如果获取失败，返回实体身体中部位置作为备选
        return entity.m_20182_().m_82520_(0, entity.m_20206_()*0.5, 0);
    }

    /**
     * 在当前位置生成拖尾粒子
     */
    private void spawnTrailParticle() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            Vec3 currentPos = this.m_20182_();

            // 生成当前位置的火焰粒子
            serverLevel.m_8767_(
                    MideVoParticle.COLOR_FLAME.get(),
                    currentPos.f_82479_,
                    currentPos.f_82480_ + 0.1,
                    currentPos.f_82481_,
                    1,
                    0.0,
                    0.0,
                    0.0,
                    0.0
            );

            // 在移动轨迹上生成额外的粒子
            if (this.lastPosition != null) {
                // Ten points per block of travel: a move of 0.35 gives (int)3.5 = 3 points at 1/3,
                // 2/3 and the full way, and no movement still gives one; the last point falls on
                // the current position, which the call above already covered.
                double distance = this.lastPosition.m_82554_(currentPos);
                int particleCount = Math.max(1, (int)(distance * 10));

                for (int i = 1; i <= particleCount; i++) {
                    float progress = (float) i / particleCount;
                    double x = this.lastPosition.f_82479_ + (currentPos.f_82479_ - this.lastPosition.f_82479_) * progress;
                    double y = this.lastPosition.f_82480_ + (currentPos.f_82480_ - this.lastPosition.f_82480_) * progress;
                    double z = this.lastPosition.f_82481_ + (currentPos.f_82481_ - this.lastPosition.f_82481_) * progress;

                    serverLevel.m_8767_(
                            MideVoParticle.COLOR_FLAME.get(),
                            x,
                            y + 0.1,
                            z,
                            1,
                            0.0,
                            0.0,
                            0.0,
                            0.0
                    );
                }
            }

            // Updated only after drawing, so the next tick's segment starts where this one ended.
            this.lastPosition = currentPos;
        }
    }

    @Override
    public void m_8119_() {
        this.f_19794_ = true;

        // 目标为空或者目标已死亡
        if (target == null || !target.m_6084_()) {
            // Runs on both sides; target is neither synced nor saved, so a client copy or a
            // reloaded fist has no target and is discarded here.
            this.m_146870_();
            return;
        }

        if (!this.m_9236_().m_5776_()) {
            // 使用动画精确获取左手位置
            Vec3 targetPos = this.getLeftHandPosition(target);

            // 计算距离
            double distance = this.m_20182_().m_82554_(targetPos);

            // 移动逻辑
            if (this.f_19797_ > 30) {
                // The lifetime check comes before movement, so the last move happens on tick 30
                // and the fist is removed on tick 31.
                this.m_146870_();
                return;
            } else {
                // 计算方向向量
                Vec3 direction = targetPos.m_82546_(this.m_20182_()).m_82541_();

                // 计算当前移动速度（使用缓动函数让速度随着tickCount增加）
                double progress = Math.min(1.0, this.f_19797_ / 25.0);
                // Example: at tick 5, progress is 0.2 and eased is 1-0.8² = 0.36, so the speed is
                // 0.5*0.7*0.36 = 0.126 blocks per tick; from tick 25 on it stays at 0.35.
                double easedProgress = 1.0 - Math.pow(1.0 - progress, 2.0);

                double baseSpeed = 0.5;
                double currentSpeed = baseSpeed * 0.7 * easedProgress;

                Vec3 movement = direction.m_82490_(currentSpeed);
                this.m_6478_(MoverType.SELF, movement);

                // 在移动过程中四周生成拖尾粒子
                spawnTrailParticle();
            }
        }
    }

    @Override
    protected void m_8097_() {
    }

    /**
     * Nothing is read or written, so the target is lost across a save and the null-target check in
     * tick then applies.
     */
    @Override
    public void m_7378_(@NotNull CompoundTag pCompound) {
    }

    @Override
    public void m_7380_(@NotNull CompoundTag pCompound) {
    }

    @NotNull
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // The spawn packet carries no target, so the client-side copy meets the null-target check
        // in tick.
        return new ClientboundAddEntityPacket(this);
    }
}
