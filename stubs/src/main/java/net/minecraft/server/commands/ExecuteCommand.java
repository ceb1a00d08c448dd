// Stand-in for Minecraft's ExecuteCommand: the forms the modpack runs.
package net.minecraft.server.commands;

import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;

/**
 * /execute with a chain of: in <dimension>, as <targets> (one run each), at <targets> (their level, place and
 * facing), unless entity <targets> (goes on only when none is found); then run <command>, once for each source the
 * chain leaves. The result is the sum of the runs.
 */
public class ExecuteCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("execute").requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("subcommands", StringArgumentType.greedyString())
                        .executes(context -> run(dispatcher, context.getSource(), StringArgumentType.getString(context, "subcommands")))));
    }

    private static int run(CommandDispatcher<CommandSourceStack> dispatcher, CommandSourceStack origin, String line)
            throws CommandSyntaxException {
        StringReader reader = new StringReader(line);
        List<CommandSourceStack> sources = List.of(origin);
        while (true) {
            int start = reader.getCursor();
            String part = reader.readUnquotedString();
            reader.expect(' ');
            List<CommandSourceStack> next = new ArrayList<>();
            switch (part) {
                case "run" -> {
                    int result = 0;
                    for (CommandSourceStack source : sources) {
                        result += dispatcher.execute(reader.getRemaining(), source);
                    }
                    return result;
                }
                case "in" -> {
                    // The position is kept as it is here, while the game's /execute in scales x
                    // and z by the two dimensions' coordinate scale.
                    ServerLevel level = level(origin, ResourceLocationArgument.id().parse(reader));
                    if (level == null) throw new CommandSyntaxException("Unknown dimension", line, start);
                    sources.forEach(source -> next.add(source.withLocation(level, source.m_81371_(), source.getRotation())));
                }
                case "as", "at" -> {
                    EntitySelector selector = EntityArgument.entities().parse(reader);
                    for (CommandSourceStack source : sources) {
                        for (Entity entity : selector.findEntities(source)) {
                            next.add(part.equals("as") ? source.withEntity(entity) : source.withLocation(
                                    (ServerLevel) entity.m_9236_(), entity.m_20182_(), new Vec2(entity.m_146909_(), entity.m_146908_())));
                        }
                    }
                }
                case "unless" -> {
                    if (!reader.readUnquotedString().equals("entity")) throw new CommandSyntaxException("Unknown condition", line, start);
                    reader.expect(' ');
                    EntitySelector selector = EntityArgument.entities().parse(reader);
                    sources.stream().filter(source -> selector.findEntities(source).isEmpty()).forEach(next::add);
                }
                // Only run, in, as, at and unless entity are understood here, and any other
                // subcommand is an error, while the game's /execute has many more.
                default -> throw new CommandSyntaxException("Unknown or incomplete command", line, start);
            }
            sources = next;
            reader.expect(' ');
        }
    }

    private static ServerLevel level(CommandSourceStack source, ResourceLocation dimension) {
        for (ServerLevel level : source.m_81377_().getAllLevels()) {
            if (level.m_46472_().m_135782_().equals(dimension)) return level;
        }
        return null;
    }
}
