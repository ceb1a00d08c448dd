package com.midevo.littlesun.entity.ai;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.LivingEntity;

/**
 * 管理Boss背景音乐（BGM）播放的类
 */
public class BossBgm {

    /**
     * 在实体位置为范围内的玩家播放Boss音乐
     *
     * @param livingEntity 实体
     * @param soundEvent  要播放的声音事件
     */
    public static void playBossMusicForNearbyPlayers(LivingEntity livingEntity, SoundEvent soundEvent) {
        // Only the server side acts; on a client both methods return at once.
        var level = livingEntity.m_9236_();
        if (level.m_5776_()) return;

        // The box is the entity's bounds grown by 30 in every direction. It doesn't limit who
        // hears the sound played below.
        var boundingBox = livingEntity.m_20191_().m_82400_(30.0D);
        var nearbyPlayers = level.m_45976_(net.minecraft.server.level.ServerPlayer.class, boundingBox);

        // 播放声音
        level.m_6263_(
                null, 
                livingEntity.m_20185_(), 
                livingEntity.m_20186_(), 
                livingEntity.m_20189_(), 
                soundEvent, 
                net.minecraft.sounds.SoundSource.MUSIC, 
                30.0F,         
                1.0F          
        );
    }

    /**
     * 停止为该世界内所有玩家播放的Boss音乐
     * @param livingEntity 实体
     * @param soundEvent  要停止的声音事件
     */
    public static void stopBossMusicForAllPlayers(LivingEntity livingEntity, SoundEvent soundEvent) {
        var level = livingEntity.m_9236_();
        if (level.m_5776_()) return; 

        for (var levelPlayer : level.m_6907_()) {
            if (!(levelPlayer instanceof net.minecraft.server.level.ServerPlayer player)) continue;
            // Every player in the level gets the stop packet, including those who heard the
            // sound from outside the box. The packet names this sound's id within the MUSIC
            // source.
            player.f_8906_.m_9829_(new net.minecraft.network.protocol.game.ClientboundStopSoundPacket(
                    soundEvent.m_11660_(), 
                    net.minecraft.sounds.SoundSource.MUSIC 
            ));
        }
    }
}
