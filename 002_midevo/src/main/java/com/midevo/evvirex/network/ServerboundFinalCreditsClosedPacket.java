package com.midevo.evvirex.network;

import com.midevo.evvirex.event.FinalCreditsEvents;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Tells the server the sender closed the final credits, so it sends the player back to the Night Watch Fort. It carries no data.
 */
public class ServerboundFinalCreditsClosedPacket {
    public ServerboundFinalCreditsClosedPacket() {
    }

    public static void encode(ServerboundFinalCreditsClosedPacket packet, FriendlyByteBuf buffer) {
    }

    public static ServerboundFinalCreditsClosedPacket decode(FriendlyByteBuf buffer) {
        return new ServerboundFinalCreditsClosedPacket();
    }

    /**
     * Does nothing without a sending player.
     */
    public static void handle(ServerboundFinalCreditsClosedPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            if (sender != null) {
                FinalCreditsEvents.returnToNightWatchFort(sender);
            }
        });
        context.setPacketHandled(true);
    }
}
