package com.midevo.evvirex.network;

import com.midevo.evvirex.item.FoodBagUseHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Asks the server to eat from the equipped food bag; the server checks everything again. It carries no data.
 */
public class ServerboundUseFoodBagPacket {
    public ServerboundUseFoodBagPacket() {
    }

    public static void encode(ServerboundUseFoodBagPacket packet, FriendlyByteBuf buffer) {
    }

    public static ServerboundUseFoodBagPacket decode(FriendlyByteBuf buffer) {
        return new ServerboundUseFoodBagPacket();
    }

    /**
     * Does nothing without a sending player.
     */
    public static void handle(ServerboundUseFoodBagPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            if (sender != null) {
                FoodBagUseHandler.tryUseFoodBag(sender);
            }
        });
        context.setPacketHandled(true);
    }
}
