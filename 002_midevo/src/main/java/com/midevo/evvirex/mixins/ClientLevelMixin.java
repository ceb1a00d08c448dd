/*
 * Runs at the start of every ClientLevel tick and does nothing while there is no local player.
 * Otherwise it computes the follow point. If the stored particle still reports true from
 * m_107276_, its anchor is moved to that point; if not, a new particle is requested from the
 * particle engine. The reference is held per ClientLevel instance, so a new level starts with
 * none.
 */
package com.midevo.evvirex.mixins;

import com.midevo.littlesun.particle.LightningParticle;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * 闪电粒子跟随 Mixin
 * <p>
 * 注入目标：{@link ClientLevel} 的 tick，HEAD 位置。
 * <p>
 * 功能：
 * <ul>
 *   <li>维护一个单例 {@link LightningParticle}，随玩家位置动态移动</li>
 *   <li>粒子移除后重新生成</li>
 * </ul>
 */
@Mixin(ClientLevel.class)
public class ClientLevelMixin {

    // ===== 可调参数 =====

    /** 相对玩家的右侧偏移（米） */
    @Unique
    private static final double MIDEVO$OFFSET_RIGHT = 0.35;

    /** 相对玩家位置的上方偏移（米） */
    @Unique
    private static final double MIDEVO$OFFSET_UP = 0.8;

    /** 向前推进距离（米） —— 调大向正前方移动，调小向后移动 */
    @Unique
    private static final double MIDEVO$OFFSET_FORWARD = 0.5;

    /** 单次粒子存活时间（tick） */
    @Unique
    private static final int MIDEVO$PARTICLE_LIFETIME = 6;

    /** 粒子移除后到下一次生成的间隔（tick） */
    @Unique
    private static final int MIDEVO$GAP_TICKS = 0;

    /**
     * Reset to zero on every spawn attempt. Because it is incremented before the check, the first
     * tick with no live particle already spawns a replacement.
     */
    @Unique
    private int midevo$tickCounter = 0;

    /** 本地单例粒子引用 */
    @Unique
    private LightningParticle midevo$currentParticle = null;

    @Inject(method = "tick", at = @At("HEAD"))
    private void midevo$onTick(CallbackInfo ci) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) {
            return;
        }

        Vec3 handPos = midevo$getHandWorldPos(player);

        // ====== 情况1：粒子已存在且存活，每tick更新位置 ======
        if (midevo$currentParticle != null && midevo$currentParticle.m_107276_()) {
            // Returning here skips the counter, so it only advances on ticks without a live
            // particle.
            midevo$currentParticle.updateAnchor(handPos.f_82479_, handPos.f_82480_, handPos.f_82481_);
            return;
        }

        // ====== 情况2：粒子已移除，重新生成 ======
        midevo$tickCounter++;
        if (midevo$tickCounter >= 0) {
            midevo$tickCounter = 0;
            midevo$spawnAnchoredParticle(player, handPos);
        }
    }

    /**
     * 计算粒子跟随点的世界坐标。
     * 基于玩家位置、偏航角创建一个固定局部偏移，应用世界变换得到实际位置。
     */
    @Unique
    private Vec3 midevo$getHandWorldPos(Player player) {
        // Example at yaw 0: forward on X/Z is (0, 1) and right is (-1, 0), so the point is the
        // player position plus (-0.35, 0.8, 0.5).
        float yawRad = (float) Math.toRadians(player.m_146908_());

        // 玩家正前方向量（水平面）
        double forwardX = -Mth.m_14031_(yawRad);
        double forwardZ = Mth.m_14089_(yawRad);

        // 玩家右侧向量（水平面）
        double rightX = -forwardZ;
        double rightZ = forwardX;

        // 实际使用的右侧向量
        rightX = -Mth.m_14089_(yawRad);
        rightZ = -Mth.m_14031_(yawRad);

        // 最终世界坐标 = 玩家位置 + 右侧*offsetRight + 前方*offsetForward + 上*offsetUp
        double worldX = player.m_20185_() + rightX * MIDEVO$OFFSET_RIGHT + forwardX * MIDEVO$OFFSET_FORWARD;
        double worldY = player.m_20186_() + MIDEVO$OFFSET_UP;
        double worldZ = player.m_20189_() + rightZ * MIDEVO$OFFSET_RIGHT + forwardZ * MIDEVO$OFFSET_FORWARD;

        return new Vec3(worldX, worldY, worldZ);
    }

    /**
     * 生成新的粒子并设为锚点跟随模式。
     */
    @Unique
    private void midevo$spawnAnchoredParticle(Player player, Vec3 pos) {
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = (ClientLevel) (Object) this;

        Particle particle = mc.f_91061_.m_107370_(
                ParticleTypes.f_123744_,
                pos.f_82479_, pos.f_82480_, pos.f_82481_,
                0, 0, 0
        );

        // If the engine returns null or a different particle class, no reference is kept, so the
        // next tick tries to spawn again.
        if (particle instanceof LightningParticle lightningParticle) {
            lightningParticle.setAnchor(pos.f_82479_, pos.f_82480_, pos.f_82481_);
            midevo$currentParticle = lightningParticle;
        }
    }
}
