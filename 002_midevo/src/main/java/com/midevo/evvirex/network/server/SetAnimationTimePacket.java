/*
 * Carries an entity id and an animation elapsed time from sender to receiving client. On arrival,
 * the handler looks the id up in the client level and finds that living entity's Epic Fight patch.
 * It then sets the current elapsed time on the animation player the patch's animator returns for a
 * null key. encode and decode must keep the same int-then-float field order.
 */
package com.midevo.evvirex.network.server;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkEvent;

import yesman.epicfight.api.animation.AnimationPlayer;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * 동작의 재생 시간(Elapsed Time)을 설정하는 패킷.
 */
public class SetAnimationTimePacket {
    private final int entityId;
    private final float elapsedTime;

    public SetAnimationTimePacket(int entityId, float elapsedTime) {
        this.entityId = entityId;
        this.elapsedTime = elapsedTime;
    }

    /**
     * Reads the id first, then the time, the order encode writes them in.
     */
    public static SetAnimationTimePacket decode(FriendlyByteBuf buf) {
        return new SetAnimationTimePacket(buf.readInt(), buf.readFloat());
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(this.entityId);
        buf.writeFloat(this.elapsedTime);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // Queued onto the main thread, because the lookup reads the client level and animator
        // state.
        ctx.get().enqueueWork(() -> {
            ClientLevel level = Minecraft.m_91087_().f_91073_;
            if (level != null) {
                Entity entity = level.m_6815_(entityId);
                // Ids that no longer exist, or that belong to non-living entities, are dropped
                // silently.
                if (entity instanceof LivingEntity livingEntity) {
                    LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities
                            .getEntityPatch(livingEntity,
                                    LivingEntityPatch.class);
                    if (livingEntityPatch != null) {
                        // AnimationPlayer에 접근하여 시간 설정
                        AnimationPlayer player = livingEntityPatch.getAnimator()
                                .getPlayerFor(null);
                        if (player != null) {
                            player.setElapsedTimeCurrent(elapsedTime);
                        }

                        // This log line prints whenever a patch is found, even if no animation
                        // player was returned.
                        System.out.println("Client: Animation time set to " + elapsedTime);
                    }
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
