// Stand-in for Minecraft's ClientboundAddEntityPacket: only what the modpack calls.
package net.minecraft.network.protocol.game;

import java.util.UUID;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
    private final int id;
    private final UUID uuid;
    private final double x;
    private final double y;
    private final double z;

    /**
     * Keeps only id, UUID and position, while Minecraft's packet also carries type, rotation,
     * velocity and data.
     */
    public ClientboundAddEntityPacket(Entity entity) {
        this.id = entity.m_19879_();
        this.uuid = entity.m_20148_();
        this.x = entity.m_20185_();
        this.y = entity.m_20186_();
        this.z = entity.m_20189_();
    }

    public int m_131496_() {
        return this.id;
    }

    public UUID m_131499_() {
        return this.uuid;
    }

    public double m_131500_() {
        return this.x;
    }

    public double m_131501_() {
        return this.y;
    }

    public double m_131502_() {
        return this.z;
    }
}
