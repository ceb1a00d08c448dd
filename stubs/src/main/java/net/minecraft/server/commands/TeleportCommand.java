// Stand-in for Minecraft's TeleportCommand: the form the modpack runs.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** /tp <x> <y> <z>: the player running it goes to the centre of that block, in the level the command runs in. */
public class TeleportCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("tp").requires(source -> source.m_6761_(2))
                .then(Commands.m_82129_("location", BlockPosArgument.m_118239_()).executes(context -> {
                    CommandSourceStack source = context.getSource();
                    ServerPlayer player = source.m_81375_();
                    BlockPos pos = BlockPosArgument.m_118242_(context, "location");
                    double x = pos.m_123341_() + 0.5D;
                    double z = pos.m_123343_() + 0.5D;
                    player.m_8999_(source.m_81372_(), x, pos.m_123342_(), z, player.m_146908_(), player.m_146909_());
                    source.m_288197_(() -> Component.m_237110_("commands.teleport.success.location.single",
                            player.m_7755_(), x, (double) pos.m_123342_(), z), true);
                    return 1;
                })));
    }
}
