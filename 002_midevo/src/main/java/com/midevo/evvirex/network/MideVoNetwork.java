/*
 * Registers the main channel's seven messages in a fixed order. Five are serverbound: food bag
 * use, leaving meditation, credits closed, and two weapon skill activations. Two are clientbound:
 * opening the credits and boss poise. nextId hands out ids from 0 in registration order, so
 * ClientboundBossPoisePacket gets id 4. Messages are matched by id, not by class, so inserting or
 * reordering an entry shifts every later id, and both sides must agree.
 */
package com.midevo.evvirex.network;

import com.midevo.evvirex.event.CeraunusSkillHandler;
import com.midevo.evvirex.event.HydaelynGreataxeSkillHandler;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class MideVoNetwork {
    /**
     * Both sides must report exactly "3" for this channel to be accepted. The value is separate
     * from the versions of the other two channels.
     */
    private static final String PROTOCOL_VERSION = "3";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("midevo", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    private static int packetId = 0;

    private MideVoNetwork() {
    }

    public static void register() {
        // consumerMainThread queues each handler on the main game thread instead of running it on
        // the network thread. Some handlers, such as the boss poise one, queue their work again on
        // top of this.
        CHANNEL.messageBuilder(ServerboundUseFoodBagPacket.class, nextId(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(ServerboundUseFoodBagPacket::encode)
                .decoder(ServerboundUseFoodBagPacket::decode)
                .consumerMainThread(ServerboundUseFoodBagPacket::handle)
                .add();
        CHANNEL.messageBuilder(ServerboundExitMeditationPacket.class, nextId(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(ServerboundExitMeditationPacket::encode)
                .decoder(ServerboundExitMeditationPacket::decode)
                .consumerMainThread(ServerboundExitMeditationPacket::handle)
                .add();
        CHANNEL.messageBuilder(ClientboundOpenFinalCreditsPacket.class, nextId(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ClientboundOpenFinalCreditsPacket::encode)
                .decoder(ClientboundOpenFinalCreditsPacket::decode)
                .consumerMainThread(ClientboundOpenFinalCreditsPacket::handle)
                .add();
        CHANNEL.messageBuilder(ServerboundFinalCreditsClosedPacket.class, nextId(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(ServerboundFinalCreditsClosedPacket::encode)
                .decoder(ServerboundFinalCreditsClosedPacket::decode)
                .consumerMainThread(ServerboundFinalCreditsClosedPacket::handle)
                .add();
        CHANNEL.messageBuilder(ClientboundBossPoisePacket.class, nextId(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ClientboundBossPoisePacket::encode)
                .decoder(ClientboundBossPoisePacket::decode)
                .consumerMainThread(ClientboundBossPoisePacket::handle)
                .add();
        CHANNEL.messageBuilder(CeraunusSkillHandler.ActivatePacket.class, nextId(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(CeraunusSkillHandler.ActivatePacket::encode)
                .decoder(CeraunusSkillHandler.ActivatePacket::decode)
                .consumerMainThread(CeraunusSkillHandler.ActivatePacket::handle)
                .add();
        CHANNEL.messageBuilder(HydaelynGreataxeSkillHandler.ActivatePacket.class, nextId(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(HydaelynGreataxeSkillHandler.ActivatePacket::encode)
                .decoder(HydaelynGreataxeSkillHandler.ActivatePacket::decode)
                .consumerMainThread(HydaelynGreataxeSkillHandler.ActivatePacket::handle)
                .add();
    }

    /**
     * The post-increment returns the value before advancing, so the first message gets 0 and the
     * next gets 1.
     */
    private static int nextId() {
        return packetId++;
    }
}
