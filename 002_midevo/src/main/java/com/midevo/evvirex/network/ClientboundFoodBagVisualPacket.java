/*
 * Tells clients to show a food bag item on an entity for a given number of ticks. The entity id,
 * the stack and the duration are written and read in the same order. handle forwards them to
 * FoodBagVisualClientState.show on the client.
 */
package com.midevo.evvirex.network;

import com.midevo.evvirex.client.foodbag.FoodBagVisualClientState;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class ClientboundFoodBagVisualPacket {
    private final int entityId;
    private final ItemStack bagStack;
    private final int durationTicks;

    public ClientboundFoodBagVisualPacket(int entityId, ItemStack bagStack, int durationTicks) {
        this.entityId = entityId;
        // The incoming stack goes through the same two calls that FoodBagVisualNetwork.sendShow
        // applies before sending. decode also builds through this constructor, so sent stacks and
        // received stacks are treated alike.
        this.bagStack = bagStack.m_41777_();
        this.bagStack.m_41764_(1);
        this.durationTicks = durationTicks;
    }

    public static void encode(ClientboundFoodBagVisualPacket packet, FriendlyByteBuf buffer) {
        buffer.writeInt(packet.entityId);
        buffer.m_130055_(packet.bagStack);
        buffer.writeInt(packet.durationTicks);
    }

    public static ClientboundFoodBagVisualPacket decode(FriendlyByteBuf buffer) {
        int entityId = buffer.readInt();
        ItemStack bagStack = buffer.m_130267_();
        int durationTicks = buffer.readInt();
        return new ClientboundFoodBagVisualPacket(entityId, bagStack, durationTicks);
    }

    public static void handle(ClientboundFoodBagVisualPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> FoodBagVisualClientState.show(packet.entityId, packet.bagStack, packet.durationTicks)));
        context.setPacketHandled(true);
    }
}
