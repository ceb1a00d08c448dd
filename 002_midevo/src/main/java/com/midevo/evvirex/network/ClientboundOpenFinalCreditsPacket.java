/*
 * A message without fields: encode writes no bytes and decode reads none. handle queues
 * FinalCreditsClientHandler.openFinalCredits to run only on the client side.
 */
package com.midevo.evvirex.network;

import com.midevo.evvirex.client.FinalCreditsClientHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Tells the client to open the final credits screen. It carries no data.
 */
public class ClientboundOpenFinalCreditsPacket {
    public ClientboundOpenFinalCreditsPacket() {
    }

    public static void encode(ClientboundOpenFinalCreditsPacket packet, FriendlyByteBuf buffer) {
    }

    public static ClientboundOpenFinalCreditsPacket decode(FriendlyByteBuf buffer) {
        return new ClientboundOpenFinalCreditsPacket();
    }

    public static void handle(ClientboundOpenFinalCreditsPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The method reference is passed as the runnable that the supplier returns. On a
        // non-client side, nothing runs.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> FinalCreditsClientHandler::openFinalCredits));
        // Marked handled straight away, before the queued call has necessarily run.
        context.setPacketHandled(true);
    }
}
