/*
 * Holds the mod's one SimpleChannel and registers its two packet types on it once. Ids are given
 * in registration order from 0, so PacketSyncDragonPoise is 0 and PacketQingLongRideInput is 1.
 * Both sides must register in this order for ids to match.
 */
package com.evvirex.duel_dimension.network;

import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import org.slf4j.Logger;

public final class NetworkHandler {

    private NetworkHandler() {
    }

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Client and server each accept only an exact "2", so a peer built with another value is
     * refused.
     */
    private static final String PROTOCOL_VERSION = "2";
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Makes repeated init or register calls do nothing after the first.
     */
    private static boolean registered = false;

    public static void init() {
        register();
    }

    public static void register() {
        if (registered) return;
        LOGGER.info("[Duel Dimension] Registering network packets");
        // Ids come from call order, so inserting or reordering a registration shifts every later
        // id.
        int id = 0;
        INSTANCE.registerMessage(
                id++,
                PacketSyncDragonPoise.class,
                PacketSyncDragonPoise::toBytes,
                PacketSyncDragonPoise::new,
                PacketSyncDragonPoise::handle
        );
        INSTANCE.registerMessage(
                id++,
                PacketQingLongRideInput.class,
                PacketQingLongRideInput::toBytes,
                PacketQingLongRideInput::new,
                PacketQingLongRideInput::handle
        );
        registered = true;
    }

    public static void sendToTrackingPlayers(Entity entity, Object packet) {
        // Sends to clients tracking the given entity, using the TRACKING_ENTITY distributor.
        INSTANCE.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity), packet);
    }
}
