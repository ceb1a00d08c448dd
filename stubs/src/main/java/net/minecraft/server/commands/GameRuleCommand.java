// Stand-in for Minecraft's GameRuleCommand: only what the modpack calls.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.GameRules;

/** /gamerule <rule> <value>: sets one of the world's game rules; a rule nobody defined is an unknown command. */
public class GameRuleCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        LiteralArgumentBuilder<CommandSourceStack> gamerule = Commands.m_82127_("gamerule").requires(source -> source.m_6761_(2));
        for (String rule : new GameRules().names()) {
            gamerule.then(Commands.m_82127_(rule).then(Commands.m_82129_("value", StringArgumentType.word()).executes(context -> {
                CommandSourceStack source = context.getSource();
                Object value = source.m_81377_().m_129910_().getGameRules().set(rule, StringArgumentType.getString(context, "value"));
                source.m_288197_(() -> Component.m_237110_("commands.gamerule.set", rule, value), true);
                return 1;
            })));
        }
        dispatcher.register(gamerule);
    }
}
