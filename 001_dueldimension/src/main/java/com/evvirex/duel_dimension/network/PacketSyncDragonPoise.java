/*
 * Sends an InfernalDragonEntity's poise state from server to client: current and max poise plus
 * broken and locked flags. The client handler finds the entity in the client level and writes
 * these into its persistent data under Client-prefixed keys. It overwrites what the last packet
 * wrote, and a packet whose entity is absent is dropped without retry.
 */
package com.evvirex.duel_dimension.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkEvent;
import net.unusual.block_factorys_bosses.entity.boss.dragon.boss.InfernalDragonEntity;

public class PacketSyncDragonPoise {

    private final int entityId;
    private final float currentPoise;
    private final float maxPoise;
    private final boolean broken;
    private final boolean locked;

    public PacketSyncDragonPoise(
            int entityId,
            float currentPoise,
            float maxPoise,
            boolean broken,
            boolean locked
    ) {
        this.entityId = entityId;
        this.currentPoise = currentPoise;
        this.maxPoise = maxPoise;
        this.broken = broken;
        this.locked = locked;
    }

    public PacketSyncDragonPoise(FriendlyByteBuf buf) {
        // The id is a plain int here, unlike the ride packet's encoding, and must match writeInt
        // in toBytes.
        this.entityId = buf.readInt();
        this.currentPoise = buf.readFloat();
        this.maxPoise = buf.readFloat();
        this.broken = buf.readBoolean();
        this.locked = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(entityId);
        buf.writeFloat(currentPoise);
        buf.writeFloat(maxPoise);
        buf.writeBoolean(broken);
        buf.writeBoolean(locked);
    }

    public void handle(Supplier<NetworkEvent.Context> context) {
        context.get().enqueueWork(() -> {
            // References the client Minecraft instance, so this handler is meant to run on the
            // client.
            Minecraft mc = Minecraft.m_91087_();

            // With no client level loaded, the packet is discarded.
            if (mc.f_91073_ == null) {
                return;
            }

            Entity entity = mc.f_91073_.m_6815_(entityId);

            // If the entity is not loaded or is another type, nothing is stored, and the old
            // values stay until the next packet.
            if (!(entity instanceof InfernalDragonEntity dragon)) {
                return;
            }

            // Each packet overwrites all four keys, so the client always holds the latest full
            // snapshot.
            dragon.getPersistentData().m_128350_("ClientPoise", currentPoise);
            dragon.getPersistentData().m_128350_("ClientMaxPoise", maxPoise);
            dragon.getPersistentData().m_128379_("ClientPoiseBroken", broken);
            dragon.getPersistentData().m_128379_("ClientPoiseLocked", locked);
        });

        context.get().setPacketHandled(true);
    }
}
