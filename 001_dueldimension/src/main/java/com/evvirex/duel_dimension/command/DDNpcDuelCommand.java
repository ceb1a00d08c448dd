/*
 * Registers the dd_npc_duel command with start and clear branches. Each branch takes a duel_id and
 * one target player and needs m_6761_(2). Both look up the nearest matching NPC through
 * DDNpcDuelManager.findNearestDuelNpc. They then hand the NPC and player to that manager,
 * reporting to the sender and returning 1 on success or 0 otherwise.
 */
package com.evvirex.duel_dimension.command;

import com.evvirex.duel_dimension.duel.DDNpcDuelManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 开始与清理 NPC 决斗的命令。
 */
@Mod.EventBusSubscriber(modid = "duel_dimension", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DDNpcDuelCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // StringArgumentType.word() reads a single unquoted word, so a duel_id containing spaces
        // cannot be entered. EntityArgument.m_91466_ limits the target to one player.
        dispatcher.register(Commands.m_82127_("dd_npc_duel")
                .requires(source -> source.m_6761_(2))
                .then(Commands.m_82127_("start")
                        .then(Commands.m_82129_("duel_id", StringArgumentType.word())
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .executes(context -> startDuel(
                                context.getSource(),
                                StringArgumentType.getString(context, "duel_id"),
                                EntityArgument.m_91474_(context, "player")))))
                )
                .then(Commands.m_82127_("clear")
                        .then(Commands.m_82129_("duel_id", StringArgumentType.word())
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                        .executes(context -> clearDuel(
                                context.getSource(),
                                StringArgumentType.getString(context, "duel_id"),
                                EntityArgument.m_91474_(context, "player")))))
                )
        );
    }

    private static int startDuel(CommandSourceStack source, String duelId, ServerPlayer player) {
        // The search uses the sender's level from m_81372_ together with the chosen player and
        // duel id. When nothing is found, no duel is started.
        PathfinderMob npc = DDNpcDuelManager.findNearestDuelNpc(source.m_81372_(), player, duelId);
        if (npc == null) {
            source.m_81352_(Component.m_237113_("未找到可用于决斗的 NPC：" + duelId));
            return 0;
        }
        DDNpcDuelManager.startDuel(npc, player, duelId);
        source.m_288197_(() -> Component.m_237113_("已开始 NPC 决斗：" + duelId), false);
        return 1;
    }

    private static int clearDuel(CommandSourceStack source, String duelId, ServerPlayer player) {
        PathfinderMob npc = DDNpcDuelManager.findNearestDuelNpc(source.m_81372_(), player, duelId);
        if (npc == null) {
            // Even without an NPC the player's duel data is cleared, so their state is reset. The
            // command still reports an error and returns 0 because no NPC was handled.
            DDNpcDuelManager.clearPlayerDuelData(player);
            source.m_81352_(Component.m_237113_("未找到可清理的 NPC：" + duelId + "，已清理玩家决斗状态。"));
            return 0;
        }
        // With an NPC found, clearing goes through clearDuel for both sides rather than the
        // player-only reset above.
        DDNpcDuelManager.clearDuel(npc, player);
        source.m_288197_(() -> Component.m_237113_("已清理 NPC 决斗状态：" + duelId), false);
        return 1;
    }
}
