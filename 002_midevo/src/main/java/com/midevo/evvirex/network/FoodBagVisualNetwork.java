/*
 * Owns the channel for food bag visuals and the server-side helpers that send them. register must
 * run before any send, and it assigns ids 0, 1 and 2 in call order to the show, clear and success
 * packets. Both sides must register in that same order for the ids to match. Each send helper
 * ignores a null player and sends to the player's own client and to every client tracking that
 * player.
 */
package com.midevo.evvirex.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class FoodBagVisualNetwork {
    /**
     * Both acceptance predicates compare against this one string, so a peer that reports any other
     * version is rejected on this channel.
     */
    private static final String PROTOCOL_VERSION = "2";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("midevo", "food_bag_visual"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * register advances this counter once per message, so each id depends only on the order of
     * registration.
     */
    private static int packetId = 0;

    private FoodBagVisualNetwork() {
    }

    public static void register() {
        CHANNEL.messageBuilder(ClientboundFoodBagVisualPacket.class, packetId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ClientboundFoodBagVisualPacket::encode)
                .decoder(ClientboundFoodBagVisualPacket::decode)
                .consumerMainThread(ClientboundFoodBagVisualPacket::handle)
                .add();
        CHANNEL.messageBuilder(ClientboundFoodBagVisualClearPacket.class, packetId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ClientboundFoodBagVisualClearPacket::encode)
                .decoder(ClientboundFoodBagVisualClearPacket::decode)
                .consumerMainThread(ClientboundFoodBagVisualClearPacket::handle)
                .add();
        CHANNEL.messageBuilder(ClientboundFoodBagSuccessFxPacket.class, packetId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(ClientboundFoodBagSuccessFxPacket::encode)
                .decoder(ClientboundFoodBagSuccessFxPacket::decode)
                .consumerMainThread(ClientboundFoodBagSuccessFxPacket::handle)
                .add();
    }

    public static void sendShow(ServerPlayer player, ItemStack bagStack, int durationTicks) {
        // Nothing is sent for a null player or for a stack that fails this check. The player is
        // checked first, so the stack check runs only for a non-null player.
        if (player == null || bagStack.m_41619_()) {
            return;
        }
        ItemStack visualStack = bagStack.m_41777_();
        visualStack.m_41764_(1);
        CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                new ClientboundFoodBagVisualPacket(player.m_19879_(), visualStack, durationTicks)
        );
    }

    public static void sendClear(ServerPlayer player) {
        if (player == null) {
            return;
        }
        CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                new ClientboundFoodBagVisualClearPacket(player.m_19879_())
        );
    }

    public static void sendSuccessFx(ServerPlayer player, int healStrength) {
        if (player == null) {
            return;
        }
        CHANNEL.send(
                PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> player),
                new ClientboundFoodBagSuccessFxPacket(player.m_19879_(), healStrength)
        );
    }
}
