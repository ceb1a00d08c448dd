/*
 * Plays one bonfire block entity's sound from a point near its block centre, and ends it on the
 * client tick when the world, player or block no longer matches or the player is too far away.
 * Every stop path runs through forgetOnce, which removes this exact instance from
 * BonfireSoundManager's map. The manager only starts a sound within 10 blocks (100), while this
 * class stops it beyond 15 (225). A player between 10 and 15 blocks away therefore keeps the
 * current sound rather than restarting it.
 */
package com.evvirex.duel_dimension.client.sound;

import com.evvirex.duel_dimension.block.entity.BonfireBlockEntity;
import com.evvirex.duel_dimension.init.DDBlocks;
import com.evvirex.duel_dimension.init.DDSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

/**
 * 篝火的循环音效。
 *
 * 每一个篝火方块实体对应一个独立的 SoundInstance，
 * 音效在客户端世界中以方块坐标为中心循环播放，并随距离线性衰减。
 */
public final class BonfireSoundInstance extends AbstractTickableSoundInstance {

    /**
     * 玩家与篝火中心的距离平方超过该值时停止播放（15 格）。
     */
    private static final double STOP_DISTANCE_SQR = 225.0D;

    /**
     * 发声的篝火方块实体。
     */
    private final BonfireBlockEntity blockEntity;

    /**
     * 标记是否已从管理器中移除，避免 stopFromManager 与 stopAndForget 重复移除。
     */
    private boolean forgotten;

    public BonfireSoundInstance(BonfireBlockEntity blockEntity) {
        super(DDSounds.BONFIRE.get(), SoundSource.BLOCKS, SoundInstance.m_235150_());

        this.blockEntity = blockEntity;

        this.f_119578_ = true;
        this.f_119579_ = 0;
        this.f_119573_ = 0.72F;
        this.f_119574_ = 1.0F;
        this.f_119582_ = false;
        this.f_119580_ = SoundInstance.Attenuation.LINEAR;

        // Example: a bonfire at (10, 64, -3) sounds from (10.5, 64.45, -2.5).
        this.f_119575_ = blockEntity.m_58899_().m_123341_() + 0.5D;
        this.f_119576_ = blockEntity.m_58899_().m_123342_() + 0.45D;
        this.f_119577_ = blockEntity.m_58899_().m_123343_() + 0.5D;
    }

    /**
     * 允许在静音状态下开始播放。
     */
    @Override
    public boolean m_7784_() {
        return true;
    }

    @Override
    public void m_7788_() {
        Minecraft minecraft = Minecraft.m_91087_();
        Level level = minecraft.f_91073_;

        // The identity check on m_7702_ also ends the sound when another block entity object has
        // taken this position, even if that position still holds a bonfire.
        if (level == null
                || minecraft.f_91074_ == null
                || blockEntity.m_58901_()
                || blockEntity.m_58904_() != level
                || level.m_7702_(blockEntity.m_58899_()) != blockEntity
                || !level.m_8055_(blockEntity.m_58899_()).m_60713_(DDBlocks.BONFIRE.get())) {
            stopAndForget();
            return;
        }

        // 玩家离篝火过远时停止播放。
        double x = blockEntity.m_58899_().m_123341_() + 0.5D;
        double y = blockEntity.m_58899_().m_123342_() + 0.5D;
        double z = blockEntity.m_58899_().m_123343_() + 0.5D;
        double ex = minecraft.f_91074_.m_20185_() - x;
        double ey = minecraft.f_91074_.m_20186_() - y;
        double ez = minecraft.f_91074_.m_20189_() - z;
        // Example: at 12 blocks, 144 ≤ 225 and it keeps playing; at 16 blocks, 256 > 225 and it
        // stops.
        if (ex * ex + ey * ey + ez * ez > STOP_DISTANCE_SQR) {
            stopAndForget();
        }
    }

    /**
     * 由管理器在方块实体移除或不在当前世界时调用。
     */
    void stopFromManager() {
        // m_119609_ runs only while m_7801_ reports false, so a second stop request is harmless.
        if (!m_7801_()) {
            m_119609_();
        }
        forgetOnce();
    }

    private void stopAndForget() {
        if (!m_7801_()) {
            m_119609_();
        }
        forgetOnce();
    }

    /**
     * The flag is set before the call, so the map is touched at most once per instance. Because
     * forget removes by key and value, a newer instance stored for the same block entity stays in
     * place.
     */
    private void forgetOnce() {
        if (forgotten) {
            return;
        }
        forgotten = true;
        BonfireSoundManager.forget(blockEntity, this);
    }
}
