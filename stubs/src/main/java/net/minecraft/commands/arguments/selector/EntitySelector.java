// Stand-in for Minecraft's EntitySelector: only what the modpack calls.
package net.minecraft.commands.arguments.selector;

import java.util.Comparator;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

/** A player chosen by name, or by @s (the source) or @p (the nearest player). */
public class EntitySelector {
    private final String token;

    public EntitySelector(String token) {
        this.token = token;
    }

    /** findSinglePlayer */
    public ServerPlayer m_121163_(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer found = switch (this.token) {
            case "@s" -> source.m_81375_();
            case "@p" -> source.m_81377_().m_6846_().m_11314_().stream()
                    .min(Comparator.comparingDouble(player -> player.m_20238_(source.m_81371_()))).orElse(null);
            default -> source.m_81377_().m_6846_().m_11255_(this.token);
        };
        if (found == null) throw new CommandSyntaxException("No player was found");
        return found;
    }
}
