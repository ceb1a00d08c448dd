/*
 * Tells clients to remove the food bag visual for one entity. The id is written as a plain int and
 * read back in the same form. handle runs FoodBagVisualClientState.clear with that id, and only on
 * the client, through DistExecutor, so the client state class is never called on a dedicated
 * server.
 */
package com.midevo.evvirex.network;

import com.midevo.evvirex.client.foodbag.FoodBagVisualClientState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class ClientboundFoodBagVisualClearPacket {
    private final int entityId;

    public ClientboundFoodBagVisualClearPacket(int entityId) {
        this.entityId = entityId;
    }

    public static void encode(ClientboundFoodBagVisualClearPacket packet, FriendlyByteBuf buffer) {
        buffer.writeInt(packet.entityId);
    }

    public static ClientboundFoodBagVisualClearPacket decode(FriendlyByteBuf buffer) {
        return new ClientboundFoodBagVisualClearPacket(buffer.readInt());
    }

    public static void handle(ClientboundFoodBagVisualClearPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> FoodBagVisualClientState.clear(packet.entityId)));
        context.setPacketHandled(true);
    }
}
