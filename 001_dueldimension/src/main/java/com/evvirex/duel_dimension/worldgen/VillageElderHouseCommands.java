/*
 * Registers the /duel_dimension elder_house command tree each time Forge fires
 * RegisterCommandsEvent. generate_nearest asks VillageElderHouseLocator for the village nearest
 * the command source and passes it to VillageElderHousePlacer.tryPlaceForVillage. place_here and
 * place instead send the source position or a typed block position to
 * VillageElderHousePlacer.forcePlaceAt. Each handler turns the placer's PlacementResult into a
 * chat reply and returns 1 on success and 0 otherwise, which Brigadier reports as the command
 * result.
 */
package com.evvirex.duel_dimension.worldgen;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 村庄长老小屋手动指令。
 *
 * 用法：
 * /duel_dimension elder_house generate_nearest
 * /duel_dimension elder_house place_here
 * /duel_dimension elder_house place <x> <y> <z>
 */
@Mod.EventBusSubscriber(modid = "duel_dimension", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VillageElderHouseCommands {
    /**
     * The class has only static members, and the private constructor keeps it from being
     * instantiated.
     */
    private VillageElderHouseCommands() {
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The requires predicate sits on the root literal, so it gates every subcommand below it.
        dispatcher.register(
                Commands.m_82127_("duel_dimension")
                        .requires(source -> source.m_6761_(2))
                        .then(Commands.m_82127_("elder_house")
                                .then(Commands.m_82127_("generate_nearest")
                                        .executes(context -> generateNearest(context.getSource())))
                                .then(Commands.m_82127_("place_here")
                                        .executes(context -> {
                                            CommandSourceStack source = context.getSource();
                                            // Builds the block position from the source's
                                            // position, the same way generateNearest does.
                                            BlockPos pos = BlockPos.m_274446_(source.m_81371_());
                                            return placeAt(source, pos);
                                        }))
                                .then(Commands.m_82127_("place")
                                        .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                                                .executes(context -> {
                                                    CommandSourceStack source = context.getSource();
                                                    // Reads the parsed coordinates back by the name
                                                    // "pos" declared on the argument node just above.
                                                    BlockPos pos = BlockPosArgument.m_118242_(context, "pos");
                                                    return placeAt(source, pos);
                                                }))))
        );
    }

    /**
     * Level and position both come from the command source, so the search runs in the level where
     * the command was issued.
     */
    private static int generateNearest(CommandSourceStack source) {
        ServerLevel level = source.m_81372_();
        BlockPos sourcePos = BlockPos.m_274446_(source.m_81371_());

        Optional<BlockPos> optionalVillagePos = VillageElderHouseLocator.locateNearestVillage(level, sourcePos);
        // An empty Optional ends the command before the placer is called.
        if (optionalVillagePos.isEmpty()) {
            source.m_81352_(Component.m_237113_("没有定位到最近的村庄。"));
            return 0;
        }

        BlockPos villagePos = optionalVillagePos.get();
        VillageElderHousePlacer.PlacementResult result =
                VillageElderHousePlacer.tryPlaceForVillage(level, villagePos);

        switch (result) {
            case GENERATED -> {
                // Success messages are built lazily by a supplier and sent with true as the second
                // argument, while failures use the direct failure call.
                source.m_288197_(() -> Component.m_237113_("已在最近村庄附近生成村庄长老小屋。村庄坐标：" + formatPos(villagePos)), true);
                return 1;
            }
            case ALREADY_GENERATED -> {
                source.m_81352_(Component.m_237113_("这个村庄已经生成过村庄长老小屋。村庄坐标：" + formatPos(villagePos)));
                return 0;
            }
            case MISSING_TEMPLATE -> {
                // The reported id is VILLAGE_ELDER_HOUSE_STRUCTURE, which equals the main
                // structure id in VillageElderHouseConfig.
                source.m_81352_(Component.m_237113_("找不到村庄长老小屋 NBT：" + VillageElderHouseConfig.VILLAGE_ELDER_HOUSE_STRUCTURE));
                return 0;
            }
            case PLACE_FAILED -> {
                source.m_81352_(Component.m_237113_("已定位村庄，但村庄长老小屋放置失败。村庄坐标：" + formatPos(villagePos)));
                return 0;
            }
            case NOT_OVERWORLD -> {
                source.m_81352_(Component.m_237113_("只能在主世界使用这个指令。"));
                return 0;
            }
            // Any other PlacementResult constant lands here and is printed by its name.
            default -> {
                source.m_81352_(Component.m_237113_("生成失败：" + result));
                return 0;
            }
        }
    }

    private static int placeAt(CommandSourceStack source, BlockPos pos) {
        ServerLevel level = source.m_81372_();
        VillageElderHousePlacer.PlacementResult result =
                VillageElderHousePlacer.forcePlaceAt(level, pos);

        // Only GENERATED counts as success; every other result is shown by its enum name.
        if (result == VillageElderHousePlacer.PlacementResult.GENERATED) {
            source.m_288197_(() -> Component.m_237113_("已强制放置村庄长老小屋：" + formatPos(pos)), true);
            return 1;
        }

        source.m_81352_(Component.m_237113_("强制放置失败：" + result));
        return 0;
    }

    private static String formatPos(BlockPos pos) {
        // Joins the three coordinate getters with single spaces for chat messages.
        return pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_();
    }
}
