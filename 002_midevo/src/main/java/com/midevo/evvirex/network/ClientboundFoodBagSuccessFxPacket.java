/*
 * Tells clients to play a one-shot particle burst around an entity, scaled by a heal strength. The
 * server writes the entity id and the strength. handle queues spawnClientParticles on the client,
 * which resolves the id in the client level and draws a fixed ring near the feet. It then stacks
 * three randomized clouds above the ring through spawnCloud. Nothing is stored, so each packet
 * gives one burst.
 */
package com.midevo.evvirex.network;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class ClientboundFoodBagSuccessFxPacket {
    private final int entityId;
    private final int healStrength;

    public ClientboundFoodBagSuccessFxPacket(int entityId, int healStrength) {
        this.entityId = entityId;
        this.healStrength = healStrength;
    }

    public static void encode(ClientboundFoodBagSuccessFxPacket packet, FriendlyByteBuf buffer) {
        buffer.m_130130_(packet.entityId);
        buffer.m_130130_(packet.healStrength);
    }

    public static ClientboundFoodBagSuccessFxPacket decode(FriendlyByteBuf buffer) {
        return new ClientboundFoodBagSuccessFxPacket(buffer.m_130242_(), buffer.m_130242_());
    }

    public static void handle(ClientboundFoodBagSuccessFxPacket packet, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> spawnClientParticles(packet.entityId, packet.healStrength)));
        context.setPacketHandled(true);
    }

    private static void spawnClientParticles(int entityId, int healStrength) {
        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = minecraft.f_91073_;
        // A missing client level, or an id the level can't resolve, skips the effect without
        // error.
        if (level == null) {
            return;
        }
        Entity entity = level.m_6815_(entityId);
        if (entity == null) {
            return;
        }
        double x = entity.m_20185_();
        double y = entity.m_20186_();
        double z = entity.m_20189_();
        RandomSource random = level.m_213780_();
        // The strength is clamped to the range 1 to 6, so 0 or a negative value becomes 1 and 10
        // becomes 6. The main cloud therefore has 18 + 3·s particles, from 21 to 36, and the upper
        // cloud has 8 + 2·s, from 10 to 20.
        int safeHealStrength = Math.max(1, Math.min(6, healStrength));

        // Anillo inferior fijo a la altura de los pies.
        int ringCount = 24;
        double ringRadius = 0.75D;
        for (int i = 0; i < ringCount; i++) {
            // There are 24 evenly spaced angles, each 15 degrees (2π/24) apart. Each particle sits
            // 0.75 blocks from the entity's center and gets only a small upward speed.
            double angle = (Math.PI * 2.0D * i) / ringCount;
            double px = x + Math.cos(angle) * ringRadius;
            double pz = z + Math.sin(angle) * ringRadius;
            level.m_7106_(ParticleTypes.f_123810_, px, y + 0.15D, pz, 0.0D, 0.015D, 0.0D);
        }

        // Nube principal + capa alta + destello. Escala por intensidad de la bolsa.
        spawnCloud(level, random, x, y + 0.85D, z, 18 + (safeHealStrength * 3), 0.45D, 0.55D, 0.45D, 0.012D, 0.040D);
        spawnCloud(level, random, x, y + 1.25D, z, 8 + (safeHealStrength * 2), 0.25D, 0.25D, 0.25D, 0.010D, 0.050D);
        // The top flash always has 6 particles, whatever the strength.
        spawnCloud(level, random, x, y + 1.65D, z, 6, 0.20D, 0.20D, 0.20D, 0.008D, 0.030D);
    }

    private static void spawnCloud(ClientLevel level, RandomSource random, double centerX, double centerY, double centerZ,
                                   int count, double spreadX, double spreadY, double spreadZ,
                                   double horizontalSpeed, double verticalSpeed) {
        for (int i = 0; i < count; i++) {
            // Each offset takes the random draw, subtracts 0.5, doubles it and multiplies by the
            // spread, so positions scatter on both sides of the center. vy skips the subtraction,
            // so it is not centered on zero as vx and vz are.
            double px = centerX + (random.m_188500_() - 0.5D) * 2.0D * spreadX;
            double py = centerY + (random.m_188500_() - 0.5D) * 2.0D * spreadY;
            double pz = centerZ + (random.m_188500_() - 0.5D) * 2.0D * spreadZ;
            double vx = (random.m_188500_() - 0.5D) * 2.0D * horizontalSpeed;
            double vy = random.m_188500_() * verticalSpeed;
            double vz = (random.m_188500_() - 0.5D) * 2.0D * horizontalSpeed;
            level.m_7106_(ParticleTypes.f_123810_, px, py, pz, vx, vy, vz);
        }
    }
}
