/*
 * Moves a position and a radius from server to client, where they become a particle burst. encode
 * and decode define the wire format, handle queues the work on the receiving side, and
 * spawnClientParticles runs only on a client. Both fields are final, so a message cannot change
 * after construction.
 */
package com.midevo.evvirex.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Plays the core fireball's explosion burst at a position on every receiving client: particles
 * spread over a sphere of the explosion radius. It carries no lasting state.
 */
public class ClientboundCoreFireballParticles {
    /**
     * Centre of the burst; decode rebuilds it from three doubles.
     */
    private final Vec3 pos;
    private final float radius;

    public ClientboundCoreFireballParticles(Vec3 pos, float radius) {
        this.pos = pos;
        this.radius = radius;
    }

    /**
     * Writes the Vec3 components in the order f_82479_, f_82480_, f_82481_, then the radius: 8 + 8
     * + 8 + 4 = 28 bytes. decode must read them in exactly this order.
     */
    public static void encode(ClientboundCoreFireballParticles packet, FriendlyByteBuf buffer) {
        buffer.writeDouble(packet.pos.f_82479_);
        buffer.writeDouble(packet.pos.f_82480_);
        buffer.writeDouble(packet.pos.f_82481_);
        buffer.writeFloat(packet.radius);
    }

    public static ClientboundCoreFireballParticles decode(FriendlyByteBuf buffer) {
        // Java evaluates the arguments left to right, so the three readDouble calls and then
        // readFloat consume the bytes in the order encode wrote them.
        return new ClientboundCoreFireballParticles(new Vec3(buffer.readDouble(), buffer.readDouble(), buffer.readDouble()), buffer.readFloat());
    }

    public static void handle(ClientboundCoreFireballParticles packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // enqueueWork defers the body, and unsafeRunWhenOn expects a supplier of a runnable, hence
        // the two arrows. The particle code runs only when the side is Dist.CLIENT.
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> spawnClientParticles(packet.pos, packet.radius)));
        // The message is marked handled at once, even though the queued work may not have run yet.
        context.setPacketHandled(true);
    }

    /**
     * Does nothing when no level is loaded. The count grows with the radius.
     */
    private static void spawnClientParticles(Vec3 pos, float radius) {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level == null) {
            return;
        }
        RandomSource random = level.m_213780_();
        // Example: a radius of 2.5 gives 12 + 30 = 42 particles, and a radius of 0 gives 12. A
        // radius of -2 gives 12 - 24 = -12, so the loop does not run.
        int count = 12 + (int) (radius * 12.0F);
        for (int i = 0; i < count; i++) {
            double theta = random.m_188500_() * Math.PI * 2.0D;
            // For a random value u, cos(phi) = 2u - 1. Together with theta, this picks a direction
            // on the sphere.
            double phi = Math.acos(random.m_188500_() * 2.0D - 1.0D);
            // The distance is spread evenly along the radius, so more particles fall per unit of
            // volume near the centre than near the edge.
            double distance = radius * random.m_188500_();
            // The vector (dx, dy, dz) has length 1, since sin²φ(cos²θ + sin²θ) + cos²φ = 1.
            double dx = Math.sin(phi) * Math.cos(theta);
            double dy = Math.cos(phi);
            double dz = Math.sin(phi) * Math.sin(theta);
            // Each particle starts at the centre plus the direction times the distance. Its
            // velocity is that same direction scaled to length 0.05, pointing outward.
            level.m_7106_(ParticleTypes.f_123813_, pos.f_82479_ + dx * distance, pos.f_82480_ + dy * distance,
                    pos.f_82481_ + dz * distance, dx * 0.05D, dy * 0.05D, dz * 0.05D);
        }
    }
}
