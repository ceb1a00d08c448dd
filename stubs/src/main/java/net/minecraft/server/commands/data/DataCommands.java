// Stand-in for Minecraft's DataCommands: the form the modpack runs.
package net.minecraft.server.commands.data;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * /data merge entity <target> <nbt>: the entity's saved data, merged with the given compound, is loaded back into it
 * (keys the entity does not save are dropped). Players cannot be changed this way.
 */
public class DataCommands {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("data").requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("merge").then(Commands.m_82127_("entity")
                        .then(Commands.m_82129_("target", EntityArgument.entities())
                                .then(Commands.m_82129_("nbt", TagParser::readStruct).executes(context -> {
                                    int merged = 0;
                                    for (Entity entity : EntityArgument.getEntities(context, "target")) {
                                        if (entity instanceof Player) throw new CommandSyntaxException("Unable to modify player data");
                                        CompoundTag data = entity.m_20240_(new CompoundTag());
                                        entity.m_20258_(data.m_128391_(context.getArgument("nbt", CompoundTag.class)));
                                        merged++;
                                    }
                                    context.getSource().m_288197_(() -> Component.m_237110_("commands.data.entity.modified"), true);
                                    return merged;
                                }))))));
    }
}
