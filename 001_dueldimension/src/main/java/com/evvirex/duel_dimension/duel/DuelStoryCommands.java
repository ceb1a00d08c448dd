/*
 * Registers a command tree rooted at duel_dimension, with a duel_story branch that has two leaves.
 * The status leaf lists the defeated dialogue duels that DDNpcDuelManager reports for one level.
 * The reset leaf takes one word naming a duel or all. Forge calls onRegisterCommands, which hands
 * the dispatcher to register, and the executors then delegate to status and reset. KNOWN_DUEL_IDS
 * is the only shared state: it feeds tab suggestions, validates the reset argument, drives the all
 * loop and appears in the error text.
 */
package com.evvirex.duel_dimension.duel;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.List;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 对话决斗通关进度的查看/重置命令，需要权限等级 2。
 */
@Mod.EventBusSubscriber(modid = "duel_dimension", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class DuelStoryCommands {

    /**
     * A fixed list of five ids in a set order. Reset all clears them in this order, and
     * suggestions list them in this order before all. An id missing from this list cannot be reset
     * on its own, because reset rejects it, and the all loop skips it.
     */
    private static final List<String> KNOWN_DUEL_IDS =
            List.of(
                    "white_shadow",
                    "valkyrie_queen",
                    "golden_flame",
                    "abyss_watcher",
                    "sand_spear");

    private DuelStoryCommands() {}

    /**
     * Static because the class-level subscriber annotation registers static handlers on the FORGE
     * bus; it runs whenever RegisterCommandsEvent is posted.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The requires predicate sits on the root node, so status and reset both inherit the same
        // m_6761_(2) check. The duel argument uses StringArgumentType.word(), which accepts a
        // single word with no spaces.
        dispatcher.register(
                Commands.m_82127_("duel_dimension")
                        .requires(source -> source.m_6761_(2))
                        .then(
                                Commands.m_82127_("duel_story")
                                        .then(
                                                Commands.m_82127_("status")
                                                        .executes(
                                                                context ->
                                                                        status(context.getSource())))
                                        .then(
                                                Commands.m_82127_("reset")
                                                        .then(
                                                                Commands.m_82129_(
                                                                                "duel",
                                                                                StringArgumentType
                                                                                        .word())
                                                                        .suggests(
                                                                                (context,
                                                                                        builder) -> {
                                                                                    // Suggestions are only hints: any word still reaches
                                                                                    // reset, which does its own validation.
                                                                                    for (String
                                                                                            duelId :
                                                                                                    KNOWN_DUEL_IDS) {
                                                                                        builder.suggest(
                                                                                                duelId);
                                                                                    }
                                                                                    builder.suggest(
                                                                                            "all");
                                                                                    return builder
                                                                                            .buildFuture();
                                                                                })
                                                                        .executes(
                                                                                context ->
                                                                                        reset(
                                                                                                context
                                                                                                        .getSource(),
                                                                                                StringArgumentType
                                                                                                        .getString(
                                                                                                                context,
                                                                                                                "duel")))))));
    }

    /**
     * Reads the defeated set from the level returned by m_81377_().m_129783_(). It returns the
     * set's size as the command result, or 1 when the set is empty; for example, two defeated ids
     * give 2 and zero give 1.
     */
    private static int status(CommandSourceStack source) {
        ServerLevel level = source.m_81377_().m_129783_();
        Set<String> defeated = DDNpcDuelManager.getStoryDefeatedView(level);
        if (defeated.isEmpty()) {
            source.m_288197_(() -> Component.m_237113_("当前没有已通关的对话决斗。"), false);
            return 1;
        }
        source.m_288197_(
                () -> Component.m_237113_("已通关的对话决斗：" + String.join(", ", defeated)), false);
        return defeated.size();
    }

    private static int reset(CommandSourceStack source, String duelArgument) {
        // Compared ignoring case and before the id check, so ALL or All also resets everything.
        // The id check below is case-sensitive, so White_Shadow is rejected.
        if ("all".equalsIgnoreCase(duelArgument)) {
            int total = 0;
            for (String duelId : KNOWN_DUEL_IDS) {
                total += DDNpcDuelManager.resetStoryDefeated(source.m_81377_(), duelId);
            }
            // Copied into a new local because total changes inside the loop, and the message
            // lambda can capture only an effectively final variable. For example, clearing 3
            // entities and then 1 gives cleared = 4.
            int cleared = total;
            source.m_288197_(
                    () ->
                            Component.m_237113_(
                                    "已重置全部对话决斗的剧情状态；共清理 "
                                            + cleared
                                            + " 个实体上的胜利标记。"),
                    true);
            // Returns 1 whatever the cleared total, unlike status, which returns a count.
            return 1;
        }

        // List.contains compares exactly, so unknown or wrongly cased ids end here with result 0
        // and no call into DDNpcDuelManager.
        if (!KNOWN_DUEL_IDS.contains(duelArgument)) {
            source.m_81352_(
                    Component.m_237113_(
                            "未知的决斗 id："
                                    + duelArgument
                                    + "，可用："
                                    + String.join(", ", KNOWN_DUEL_IDS)
                                    + " 或 all"));
            return 0;
        }

        // The command returns 1 even when cleared is 0, so the result only shows that the id was
        // accepted.
        int cleared = DDNpcDuelManager.resetStoryDefeated(source.m_81377_(), duelArgument);
        source.m_288197_(
                () ->
                        Component.m_237113_(
                                "已重置 "
                                        + duelArgument
                                        + " 的剧情状态；清理 "
                                        + cleared
                                        + " 个实体上的胜利标记。注意：没加载的区块里若还有该 Boss 的旧实体，它们身上的标记会在加载时被自动清掉，不会再把记录迁移回来。"),
                true);
        return 1;
    }
}
