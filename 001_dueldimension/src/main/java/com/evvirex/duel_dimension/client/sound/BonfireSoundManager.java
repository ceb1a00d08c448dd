package com.evvirex.duel_dimension.client.sound;

import com.evvirex.duel_dimension.block.entity.BonfireBlockEntity;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 篝火音效管理器。
 *
 * 维护"方块实体 → 当前活跃的循环 SoundInstance"映射。
 *
 * 距离检测：玩家距离篝火中心不超过 10 格时才开始播放，
 * 方块实体被移除或不在玩家所在世界时立即停止。
 */
@Mod.EventBusSubscriber(modid = "duel_dimension", value = Dist.CLIENT)
public final class BonfireSoundManager {

    /** 开始播放时玩家与篝火中心的最大距离平方。 */
    private static final double START_DISTANCE_SQR = 100.0D;

    /**
     * Keyed by object identity, so a new block entity at the same position gets its own entry and
     * never reuses an old one's sound.
     */
    private static final Map<BonfireBlockEntity, BonfireSoundInstance> ACTIVE_SOUNDS = new IdentityHashMap<>();

    private BonfireSoundManager() {
    }

    /**
     * 客户端世界或玩家不存在时直接返回。
     */
    public static void tick(BonfireBlockEntity blockEntity) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null) {
            return;
        }

        if (blockEntity.m_58901_() || blockEntity.m_58904_() != minecraft.f_91073_) {
            stop(blockEntity);
            return;
        }

        Vec3 playerPos = minecraft.f_91074_.m_20182_();
        double x = blockEntity.m_58899_().m_123341_() + 0.5D;
        double y = blockEntity.m_58899_().m_123342_() + 0.5D;
        double z = blockEntity.m_58899_().m_123343_() + 0.5D;
        double dx = playerPos.f_82479_ - x;
        double dy = playerPos.f_82480_ - y;
        double dz = playerPos.f_82481_ - z;
        double distanceSqr = dx * dx + dy * dy + dz * dz;

        // While the current instance reports m_7801_() false and the sound manager still plays it,
        // it is left playing. Otherwise its entry is dropped and a new sound may start below.
        BonfireSoundInstance active = ACTIVE_SOUNDS.get(blockEntity);
        if (active != null) {
            if (!active.m_7801_() && minecraft.m_91106_().m_120403_(active)) {
                return;
            }
            // The two-argument remove only removes the entry while it still maps to this exact
            // instance.
            ACTIVE_SOUNDS.remove(blockEntity, active);
        }

        if (distanceSqr <= START_DISTANCE_SQR) {
            BonfireSoundInstance sound = new BonfireSoundInstance(blockEntity);
            ACTIVE_SOUNDS.put(blockEntity, sound);
            minecraft.m_91106_().m_120367_(sound);
        }
    }

    /**
     * The exact pair is removed, so a late call from an old instance cannot drop a newer sound for
     * the same block entity.
     */
    static void forget(BonfireBlockEntity blockEntity, BonfireSoundInstance sound) {
        ACTIVE_SOUNDS.remove(blockEntity, sound);
    }

    /**
     * Leaving the world stops its sounds without another tick, and its block entities never tick
     * again, so their entries are dropped here.
     */
    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        ACTIVE_SOUNDS.clear();
    }

    private static void stop(BonfireBlockEntity blockEntity) {
        // The entry is removed before stopping, so the forget call that follows finds nothing left
        // to remove.
        BonfireSoundInstance sound = ACTIVE_SOUNDS.remove(blockEntity);
        if (sound != null) {
            sound.stopFromManager();
        }
    }
}
