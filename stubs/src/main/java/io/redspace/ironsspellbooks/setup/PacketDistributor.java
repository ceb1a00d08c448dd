// Stand-in for Iron's Spellbooks's PacketDistributor: only what the modpack calls.
package io.redspace.ironsspellbooks.setup;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** Sends the mod's packets to clients; there are no remote clients here, so nothing goes out. */
public class PacketDistributor {
    public static <MSG> void sendToPlayer(ServerPlayer player, MSG message) {
    }

    public static <MSG> void sendToPlayersTrackingEntityAndSelf(Entity entity, MSG message) {
    }
}
