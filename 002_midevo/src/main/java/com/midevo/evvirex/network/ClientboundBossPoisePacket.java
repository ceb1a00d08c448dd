/*
 * Carries a boss's poise state from server to client, or an instruction to clear it, keyed by
 * entity id. The static state and clear factories are the only ways to build one, so a clear
 * packet always has a null bar id, zero poise values, a false broken flag and zero recovery time.
 * encode and decode handle the fields in the same fixed order. handle queues the decoded packet
 * and passes it to BossPoiseClientState.handle only on the client.
 */
package com.midevo.evvirex.network;

import com.midevo.evvirex.client.poise.BossPoiseClientState;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public final class ClientboundBossPoisePacket {
    private final int entityId;
    private final UUID bossBarId;
    private final float currentPoise;
    private final float maxPoise;
    private final boolean broken;
    private final long recoverAtGameTime;
    private final boolean clear;

    private ClientboundBossPoisePacket(int entityId, UUID bossBarId, float currentPoise, float maxPoise, boolean broken, long recoverAtGameTime, boolean clear) {
        this.entityId = entityId;
        this.bossBarId = bossBarId;
        this.currentPoise = currentPoise;
        this.maxPoise = maxPoise;
        this.broken = broken;
        this.recoverAtGameTime = recoverAtGameTime;
        this.clear = clear;
    }

    public static ClientboundBossPoisePacket state(int entityId, UUID bossBarId, float currentPoise, float maxPoise, boolean broken, long recoverAtGameTime) {
        return new ClientboundBossPoisePacket(entityId, bossBarId, currentPoise, maxPoise, broken, recoverAtGameTime, false);
    }

    public static ClientboundBossPoisePacket clear(int entityId) {
        return new ClientboundBossPoisePacket(entityId, null, 0.0F, 0.0F, false, 0L, true);
    }

    public static void encode(ClientboundBossPoisePacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.entityId);
        // The bar id is optional, so a boolean presence flag is written before it. decode reads
        // the UUID only when that flag is true, which lets a null id come back as null.
        buffer.writeBoolean(packet.bossBarId != null);
        if (packet.bossBarId != null) {
            buffer.m_130077_(packet.bossBarId);
        }
        buffer.writeFloat(packet.currentPoise);
        buffer.writeFloat(packet.maxPoise);
        buffer.writeBoolean(packet.broken);
        buffer.writeLong(packet.recoverAtGameTime);
        buffer.writeBoolean(packet.clear);
    }

    public static ClientboundBossPoisePacket decode(FriendlyByteBuf buffer) {
        int entityId = buffer.m_130242_();
        UUID bossBarId = buffer.readBoolean() ? buffer.m_130259_() : null;
        // Java evaluates arguments left to right, so the reads follow the order in which encode
        // wrote currentPoise, maxPoise, broken, recoverAtGameTime and clear. Reordering the
        // constructor parameters here, or the writes in encode, would misalign the stream.
        return new ClientboundBossPoisePacket(entityId, bossBarId, buffer.readFloat(), buffer.readFloat(), buffer.readBoolean(), buffer.readLong(), buffer.readBoolean());
    }

    public static void handle(ClientboundBossPoisePacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> BossPoiseClientState.handle(packet)));
        // The packet is marked handled right away, while the queued client work runs later.
        context.setPacketHandled(true);
    }

    public int entityId() {
        return this.entityId;
    }

    public UUID bossBarId() {
        return this.bossBarId;
    }

    public float currentPoise() {
        return this.currentPoise;
    }

    public float maxPoise() {
        return this.maxPoise;
    }

    public boolean broken() {
        return this.broken;
    }

    public long recoverAtGameTime() {
        return this.recoverAtGameTime;
    }

    public boolean clear() {
        return this.clear;
    }
}
