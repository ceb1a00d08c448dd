// Stand-in for Minecraft's EntitySelector: only what the modpack calls.
package net.minecraft.commands.arguments.selector;

import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/**
 * Entities chosen by @s (the source), @p (the nearest player), a player's name or an entity's UUID; with an nbt
 * filter, only those whose saved data holds it.
 */
public class EntitySelector {
    private final String token;
    private final CompoundTag nbt;

    public EntitySelector(String token, CompoundTag nbt) {
        this.token = token;
        this.nbt = nbt;
    }

    /** findSinglePlayer */
    public ServerPlayer m_121163_(CommandSourceStack source) throws CommandSyntaxException {
        for (Entity entity : findEntities(source)) {
            if (entity instanceof ServerPlayer player) return player;
        }
        throw new CommandSyntaxException("No player was found");
    }

    public List<Entity> findEntities(CommandSourceStack source) {
        MinecraftServer server = source.m_81377_();
        // @a, @e and @r have no case here and fall to the default branch, which looks them up as a
        // name or UUID. In Minecraft they select all players, all entities or a random player.
        Stream<? extends Entity> found = switch (this.token) {
            case "@s" -> Stream.ofNullable(source.getEntity());
            case "@p" -> server.m_6846_().m_11314_().stream().filter(this::matches)
                    .min(Comparator.comparingDouble(player -> player.m_20238_(source.m_81371_()))).stream();
            default -> Stream.ofNullable(named(server));
        };
        return found.filter(this::matches).map(Entity.class::cast).toList();
    }

    private Entity named(MinecraftServer server) {
        ServerPlayer player = server.m_6846_().m_11255_(this.token);
        if (player != null) return player;
        try {
            UUID id = UUID.fromString(this.token);
            for (ServerLevel level : server.getAllLevels()) {
                if (level.m_8791_(id) != null) return level.m_8791_(id);
            }
        } catch (IllegalArgumentException notUuid) {
            // a name of nobody online
        }
        return null;
    }

    private boolean matches(Entity entity) {
        return this.nbt == null || NbtUtils.compareNbt(this.nbt, entity.m_20240_(new CompoundTag()));
    }
}
