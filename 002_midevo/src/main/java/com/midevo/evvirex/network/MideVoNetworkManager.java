/*
 * Holds a third channel for animation timing, two weapon activations and fireball core particles,
 * along with helpers that send the clientbound messages. registerPackets assigns ids 0 to 3 in
 * call order, so both sides must keep that order. registerMessage is given no direction here, so
 * registration does not fix which side may send each message. Sending relies on PacketDistributor
 * targets chosen per helper.
 */
package com.midevo.evvirex.network;

import com.midevo.evvirex.network.server.BalmungActivatePacket;
import com.midevo.evvirex.network.server.GhostswordActivatePacket;
import com.midevo.evvirex.network.server.SetAnimationTimePacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class MideVoNetworkManager {
    /**
     * Version "1" applies only to this channel. Peers must match it exactly, as the predicates
     * below check.
     */
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("midevo", "network"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    private static int packetId = 0;

    public static void registerPackets() {
        INSTANCE.registerMessage(packetId++, SetAnimationTimePacket.class,
                SetAnimationTimePacket::encode,
                SetAnimationTimePacket::decode,
                SetAnimationTimePacket::handle);
        INSTANCE.registerMessage(packetId++, BalmungActivatePacket.class,
                BalmungActivatePacket::encode,
                BalmungActivatePacket::decode,
                BalmungActivatePacket::handle);
        INSTANCE.registerMessage(packetId++, GhostswordActivatePacket.class,
                GhostswordActivatePacket::encode,
                GhostswordActivatePacket::decode,
                GhostswordActivatePacket::handle);
        INSTANCE.registerMessage(packetId++, ClientboundCoreFireballParticles.class,
                ClientboundCoreFireballParticles::encode,
                ClientboundCoreFireballParticles::decode,
                ClientboundCoreFireballParticles::handle);
    }

    public static void sendToAllTracking(SetAnimationTimePacket packet, LivingEntity entity) {
        // TRACKING_ENTITY reaches the clients tracking the entity. If the entity is a player, that
        // player's own client is not included, which sendToPlayer covers separately.
        INSTANCE.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity), packet);
    }

    public static void sendToPlayer(SetAnimationTimePacket packet, ServerPlayer player) {
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    public static void sendCoreFireballParticles(Vec3 pos, float radius, Entity entity) {
        // Only the position and the radius go into the packet. The entity serves only to choose
        // the recipients, which are the clients tracking it.
        INSTANCE.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity),
                new ClientboundCoreFireballParticles(pos, radius));
    }
}
