/*
 * Server-side fist that draws a void-flame trail each tick and either homes in on a target's left
 * hand, circles a fixed world point, or stays where it is. It discards itself once its tick count
 * passes lifeTime or the target is null or dead. tick picks the motion: moveDirection (homing) is
 * checked first, and rotateDirection (orbit) only when homing is off. On ticks that are multiples
 * of 100, tick either removes the fist when the target's health equals its maximum, or switches it
 * to homing with a 50-tick extension when the target has regeneration. lastPosition carries the
 * trail from one spawnTrailParticle call to the next.
 */
package com.midevo.littlesun.entity.VoidFist;

import com.midevo.evvirex.gameassets.MideVoAnimations;
import com.midevo.evvirex.init.MideVoEntities;
import com.midevo.evvirex.init.MideVoParticle;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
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

public class VoidFist extends Entity {

    private LivingEntity target;
    private LivingEntity owner;
    private Vec3 lastPosition;

    private boolean moveDirection;
    private boolean rotateDirection;
    /**
     * Compared with the tick count in tick and raised there by the regeneration check; the type
     * constructor leaves it at 0, but such an entity has no target and is discarded anyway.
     */
    private int lifeTime;

    public VoidFist(EntityType<?> entityType, Level level) {
        super(entityType, level);
        this.f_19811_ = true;
    }

    /**
     * Short form: a 30-tick lifetime with no orbit, so when moveDirection is false the fist hangs
     * in place while drawing its trail.
     */
    public VoidFist(LivingEntity target, double x, double y, double z, boolean moveDirection) {
        this(MideVoEntities.VOID_FIST.get(), target.m_9236_());
        this.target = target;
        this.m_6034_(x, y, z);
        this.f_19811_ = true;
        this.lastPosition = this.m_20182_();
        this.moveDirection = moveDirection;
        this.lifeTime = 30;
        this.rotateDirection = false;
    }

    /**
     * rotateDirection has an effect only while moveDirection is false, because tick tests homing
     * first.
     */
    public VoidFist(LivingEntity target, double x, double y, double z,
                    boolean moveDirection, int lifeTime, boolean rotateDirection) {
        this(MideVoEntities.VOID_FIST.get(), target.m_9236_());
        this.target = target;
        this.m_6034_(x, y, z);
        this.f_19811_ = true;
        this.lastPosition = this.m_20182_();
        this.moveDirection = moveDirection;
        this.lifeTime = lifeTime;
        this.rotateDirection = rotateDirection;
    }

    /**
     * 计算目标实体左手的世界坐标
     */
    private Vec3 getLeftHandPosition(LivingEntity entity) {
        LivingEntityPatch<LivingEntity> patch = (LivingEntityPatch<LivingEntity>)
                EpicFightCapabilities.getEntityPatch(entity, LivingEntityPatch.class);

        if (patch != null) {
            Joint leftHandTool = Armatures.BIPED.get().toolL;
            // The fist's own tick count serves as the animation time, and the offset passed below
            // is zero.
            float time = this.f_19797_;

            return MideVoAnimations.getJointWorldRawPos(
                    patch,
                    leftHandTool,
                    time,
                    new Vec3f(0, 0, 0)  // 完全无偏移，使用模型中的原始位置
            );
        }

        // Fallback when no patch exists: the target's position raised by half its bounding-box
        // height.
        return entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0);
    }

    /**
     * 在当前位置生成拖尾粒子
     */
    private void spawnTrailParticle() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            Vec3 currentPos = this.m_20182_();

            // 生成当前位置的粒子
            serverLevel.m_8767_(
                    MideVoParticle.VOID_FLAME.get(),
                    currentPos.f_82479_,
                    currentPos.f_82480_ + 0.1,
                    currentPos.f_82481_,
                    1, 0.0, 0.0, 0.0, 0.0
            );

            // 在移动轨迹上生成额外的粒子
            if (this.lastPosition != null) {
                double distance = this.lastPosition.m_82554_(currentPos);
                // Roughly ten points per block moved, never fewer than one; for example, a 0.45
                // step gives (int)4.5 = 4 points, the last of which lands on the current position.
                int particleCount = Math.max(1, (int)(distance * 10));

                for (int i = 1; i <= particleCount; i++) {
                    float progress = (float) i / particleCount;
                    double x = this.lastPosition.f_82479_ + (currentPos.f_82479_ - this.lastPosition.f_82479_) * progress;
                    double y = this.lastPosition.f_82480_ + (currentPos.f_82480_ - this.lastPosition.f_82480_) * progress;
                    double z = this.lastPosition.f_82481_ + (currentPos.f_82481_ - this.lastPosition.f_82481_) * progress;

                    serverLevel.m_8767_(
                            MideVoParticle.VOID_FLAME.get(),
                            x, y + 0.1, z,
                            1, 0.0, 0.0, 0.0, 0.0
                    );
                }
            }

            // Set after drawing, so the next segment begins where this one ended.
            this.lastPosition = currentPos;
        }
    }

    @Override
    public void m_8119_() {
        // 禁用物理碰撞
        this.f_19794_ = true;

        // 目标为空或目标已死亡，直接销毁实体
        if (target == null || !target.m_6084_()) {
            // Runs on both sides; since target is neither synced nor saved, client copies and
            // reloaded fists end here.
            this.m_146870_();
            return;
        }

        // 仅在服务端执行逻辑
        if (!this.m_9236_().m_5776_()) {
            // 获取目标的左手位置
            Vec3 targetPos = this.getLeftHandPosition(target);

            // 计算与目标的距离
            double distance = this.m_20182_().m_82554_(targetPos);

            // 超过生命周期时间后销毁实体
            if (this.f_19797_ > lifeTime) {
                // With a strict greater-than, a lifeTime of 30 allows movement through tick 30 and
                // removes the fist on tick 31.
                this.m_146870_();
                return;
            }

            // 每100 tick检查一次：目标满血则销毁；目标有生命恢复效果则转为追踪并延长寿命
            if (this.f_19797_ % 100 == 0){
                // Only health exactly equal to max health counts as full, and regeneration is
                // tested only when that fails; because the test falls on multiples of 100, a tick
                // of 100 or later is reached only if lifeTime is at least that large.
                if (target.m_21233_() == target.m_21223_()) {
                    this.m_146870_();
                    return;
                }else if(target.m_21023_(MobEffects.f_19605_)){
                    this.moveDirection = true;
                    // Example: regeneration found at tick 200 sets lifeTime to 250, and the next
                    // check at 300 falls after that, so one extension grants a single 50-tick
                    // homing run.
                    this.lifeTime = this.f_19797_ + 50;
                }
            }

            // 根据moveDirection参数决定是否跟随目标移动
            if (moveDirection) {
                Vec3 direction = targetPos.m_82546_(this.m_20182_()).m_82541_();

                // 使用基于tick的缓动函数，使速度平滑增长
                double progress = Math.min(1.0, this.f_19797_ / 25.0);
                // easeOutQuad缓出函数
                double easedProgress = 1.0 - Math.pow(1.0 - progress, 2.0);

                double baseSpeed = 0.5;
                // Same ease-out as the incinerator fist but capped at 0.45: tick 5 gives
                // 0.5*0.9*0.36 = 0.162 blocks per tick, and tick 25 onward gives 0.45.
                double currentSpeed = baseSpeed * 0.9 * easedProgress;

                Vec3 movement = direction.m_82490_(currentSpeed);
                this.m_6478_(MoverType.SELF, movement);
            } else if (rotateDirection) {
                // 旋转移动模式：围绕指定中心旋转
                performOrbitMotion();
            }

            // 生成粒子尾迹
            spawnTrailParticle();
        }
    }

    /**
     * 执行围绕指定中心点的旋转运动
     */
    private void performOrbitMotion() {
        // 旋转中心坐标
        double centerX = -50.0;
        // The centre is a fixed world point in x and z, independent of the target and the spawn
        // point; y is the fist's current height, so the circle is horizontal apart from the bob
        // added below.
        double centerZ = 528.0;
        double centerY = this.m_20186_(); // 保持当前高度

        // 计算当前位置到中心的距离
        double dx = this.m_20185_() - centerX;
        double dz = this.m_20189_() - centerZ;
        double radius = Math.sqrt(dx * dx + dz * dz);

        // 如果半径太小，避免不稳定
        if (radius < 0.1) {
            // Below 0.1 blocks the angle from atan2 changes sharply with tiny moves, so the radius
            // is forced to 1.0 and the fist jumps onto a unit circle around the centre.
            radius = 1.0;
        }

        // 计算当前角度
        double currentAngle = Math.atan2(dz, dx);

        // 旋转角速度（弧度/tick）
        double angularSpeed = 0.03; // 可以调整这个值改变旋转速度

        // 计算新角度
        double newAngle = currentAngle + angularSpeed;

        // 计算新位置
        double newX = centerX + radius * Math.cos(newAngle);
        // The radius is recomputed from the current position each tick, so the fist keeps whatever
        // distance it starts at; at 0.03 radians per tick, a full turn takes 2π/0.03 ≈ 209 ticks.
        double newZ = centerZ + radius * Math.sin(newAngle);

        // 添加轻微的垂直摆动
        double verticalOffset = (Math.sin(this.f_19797_ * 0.05) - Math.sin((this.f_19797_ - 1) * 0.05)) * 0.5;
        // centerY is the current height, so only the change in the sine since the last update is
        // added. The height follows the sine itself.
        double newY = centerY + verticalOffset;

        // 直接设置位置而不是使用move
        this.m_6034_(newX, newY, newZ);
    }

    @Override
    protected void m_8097_() {
    }

    /**
     * Nothing is saved, so target, lifeTime and both direction flags are lost on reload.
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
        // The spawn packet carries none of this entity's fields, so the client copy has a null
        // target.
        return new ClientboundAddEntityPacket(this);
    }
}
