/*
 * Carries a rider's movement input from client to server: entity id, strafe and forward amounts,
 * and jump and sprint flags. On the server the handler queues work that checks the sender is
 * riding that QingLongEntity. It then passes the input to acceptRideInput.
 */
package com.evvirex.duel_dimension.network;

import com.evvirex.duel_dimension.entity.qinglong.QingLongEntity;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;

public class PacketQingLongRideInput {

    private final int entityId;
    private final float strafe;
    private final float forward;
    private final boolean jumping;
    private final boolean sprinting;

    public PacketQingLongRideInput(
            int entityId,
            float strafe,
            float forward,
            boolean jumping,
            boolean sprinting
    ) {
        this.entityId = entityId;
        this.strafe = strafe;
        this.forward = forward;
        this.jumping = jumping;
        this.sprinting = sprinting;
    }

    public PacketQingLongRideInput(FriendlyByteBuf buffer) {
        // Fields are read in the order toBytes writes them; the id uses m_130242_, paired with
        // m_130130_ on the write side.
        this.entityId = buffer.m_130242_();
        this.strafe = buffer.readFloat();
        this.forward = buffer.readFloat();
        this.jumping = buffer.readBoolean();
        this.sprinting = buffer.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buffer) {
        buffer.m_130130_(entityId);
        buffer.writeFloat(strafe);
        buffer.writeFloat(forward);
        buffer.writeBoolean(jumping);
        buffer.writeBoolean(sprinting);
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();

        // Queued on the receiving side's main thread rather than run on the network thread.
        context.enqueueWork(() -> {
            ServerPlayer sender = context.getSender();
            if (sender == null) {
                return;
            }

            // The id is looked up only in the sender's own level; an unknown id or another entity
            // type is dropped by the next check.
            Entity entity = sender.m_9236_().m_6815_(entityId);
            if (!(entity instanceof QingLongEntity dragon)) {
                return;
            }

            // Input naming a dragon the sender is not riding, such as another player's mount, is
            // ignored.
            if (sender.m_20202_() != dragon) {
                return;
            }

            dragon.acceptRideInput(sender, strafe, forward, jumping, sprinting);
        });

        // Marked handled at once, before the queued work runs.
        context.setPacketHandled(true);
    }
}
