// Stand-in for Forge's NetworkHooks: only what the modpack calls.
package net.minecraftforge.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.world.entity.Entity;

public class NetworkHooks {
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) {
        return new ClientboundAddEntityPacket(entity);
    }

    /**
     * Opens a menu for the player on the server; the extra data is what the client's IContainerFactory
     * would read to make its side of the menu (there is no client here).
     */
    public static void openScreen(net.minecraft.server.level.ServerPlayer player, net.minecraft.world.MenuProvider provider,
            java.util.function.Consumer<net.minecraft.network.FriendlyByteBuf> extraDataWriter) {
        net.minecraft.world.inventory.AbstractContainerMenu open = player.f_36096_;
        int containerId = open == null ? 1 : open.f_38840_ % 100 + 1;
        net.minecraft.world.inventory.AbstractContainerMenu menu = provider.m_7208_(containerId, player.m_150109_(), player);
        if (menu == null) {
            return;
        }
        net.minecraft.network.FriendlyByteBuf data = new net.minecraft.network.FriendlyByteBuf();
        extraDataWriter.accept(data);
        player.f_36096_ = menu;
    }

    public static void openScreen(net.minecraft.server.level.ServerPlayer player, net.minecraft.world.MenuProvider provider) {
        openScreen(player, provider, buffer -> {
        });
    }
}
