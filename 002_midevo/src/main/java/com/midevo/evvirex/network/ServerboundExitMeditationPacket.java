/*
 * A data-free message from client to server: encode and decode move no bytes. handle queues a call
 * that passes the sending player to PuduanMeditationHandler.tryExitMeditation.
 */
package com.midevo.evvirex.network;

import com.midevo.evvirex.block.interaction.PuduanMeditationHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Asks the server to end the sender's puduan meditation. It carries no data.
 */
public class ServerboundExitMeditationPacket {
    public ServerboundExitMeditationPacket() {
    }

    public static void encode(ServerboundExitMeditationPacket packet, FriendlyByteBuf buffer) {
    }

    public static ServerboundExitMeditationPacket decode(FriendlyByteBuf buffer) {
        return new ServerboundExitMeditationPacket();
    }

    /**
     * Does nothing without a sending player.
     */
    public static void handle(ServerboundExitMeditationPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The sender is read and checked inside the queued task, so the call to tryExitMeditation
        // runs as part of the deferred work.
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            if (sender != null) {
                PuduanMeditationHandler.tryExitMeditation(sender);
            }
        });
        // Set whether or not a sender is present, so the message always counts as handled.
        context.setPacketHandled(true);
    }
}
