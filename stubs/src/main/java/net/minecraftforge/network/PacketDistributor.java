// Stand-in for Forge's PacketDistributor: only what the modpack calls.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** Picks the players a message goes to. */
public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(player -> List.of(player));
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(entity -> tracking(entity, false));
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(entity -> tracking(entity, true));

    private final Function<T, List<ServerPlayer>> targets;

    private PacketDistributor(Function<T, List<ServerPlayer>> targets) {
        this.targets = targets;
    }

    /** The players that see the entity: those in its level within its type's tracking range. */
    private static List<ServerPlayer> tracking(Entity entity, boolean self) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return List.of();
        double range = (entity.m_6095_() == null ? 5 : entity.m_6095_().m_20681_()) * 16.0D;
        return level.m_6907_().stream()
                .filter(player -> player == entity ? self : player.m_20280_(entity) <= range * range)
                .toList();
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(() -> this.targets.apply(input.get()));
    }

    public static final class PacketTarget {
        private final Supplier<List<ServerPlayer>> players;

        PacketTarget(Supplier<List<ServerPlayer>> players) {
            this.players = players;
        }

        public List<ServerPlayer> players() {
            return this.players.get();
        }
    }
}
