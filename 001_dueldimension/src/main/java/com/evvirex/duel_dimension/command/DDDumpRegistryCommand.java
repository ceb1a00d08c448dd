/*
 * Registers the dd_dump_registries command, which writes the IDs of every registered item and
 * entity type to CSV files under the game directory's duel_dimension_dumps folder. The IDs are
 * first collected into lists sorted by their full ID string. Those lists are written whole, and
 * then again filtered to the duel_dimension namespace, giving four files in total. Both writers
 * use the same header and quote every field through csv. Any exception ends the run with an error
 * message to the sender and a return value of 0.
 */
package com.evvirex.duel_dimension.command;

import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Exports item and entity registry IDs to CSV files.
 */
@Mod.EventBusSubscriber(modid = "duel_dimension", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DDDumpRegistryCommand {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    private static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Only sources passing m_6761_(2) can see or run the command.
        dispatcher.register(Commands.m_82127_("dd_dump_registries")
                .requires(source -> source.m_6761_(2))
                .executes(context -> dumpRegistries(context.getSource())));
    }

    private static int dumpRegistries(CommandSourceStack source) {
        try {
            Path outputDir = FMLPaths.GAMEDIR.get().resolve("duel_dimension_dumps");
            // createDirectories does nothing when the folder already exists.
            // Files.newBufferedWriter truncates existing files by default, so each run replaces
            // the previous dump.
            Files.createDirectories(outputDir);

            // Each value's key is looked up once and kept in a record, so sorting and writing need
            // no further lookups. Values with no key become null and are filtered out. Sorting on
            // the full string groups entries by namespace, so "minecraft:apple" comes before
            // "minecraft:stone".
            List<ItemEntry> allItems = ForgeRegistries.ITEMS.getValues().stream()
                    .map(item -> {
                        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
                        return id == null ? null : new ItemEntry(id, item);
                    })
                    .filter(Objects::nonNull)
                    .sorted(Comparator.comparing(entry -> entry.id().toString()))
                    .collect(Collectors.toList());

            List<EntityEntry> allEntities = ForgeRegistries.ENTITY_TYPES.getValues().stream()
                    .map(type -> {
                        ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
                        return id == null ? null : new EntityEntry(id, type);
                    })
                    .filter(Objects::nonNull)
                    .sorted(Comparator.comparing(entry -> entry.id().toString()))
                    .collect(Collectors.toList());

            writeItemsCsv(outputDir.resolve("all_items.csv"), allItems);
            writeEntitiesCsv(outputDir.resolve("all_entities.csv"), allEntities);

            // The filtered lists come from already sorted lists, so they keep the same order. They
            // match on the value written in the namespace column.
            writeItemsCsv(outputDir.resolve("duel_dimension_items.csv"), allItems.stream()
                    .filter(entry -> "duel_dimension".equals(entry.id().m_135827_()))
                    .collect(Collectors.toList()));
            writeEntitiesCsv(outputDir.resolve("duel_dimension_entities.csv"), allEntities.stream()
                    .filter(entry -> "duel_dimension".equals(entry.id().m_135827_()))
                    .collect(Collectors.toList()));

            source.m_288197_(() -> Component.m_237113_("已导出注册表 ID 到 duel_dimension_dumps 文件夹。"), false);
            return 1;
        } catch (Exception e) {
            // e.getMessage() may be null, in which case the text ends in "null". Any files already
            // written before the failure are left in place.
            source.m_81352_(Component.m_237113_("导出注册表失败：" + e.getMessage()));
            e.printStackTrace();
            return 0;
        }
    }

    private static void writeItemsCsv(Path path, List<ItemEntry> entries) throws Exception {
        // try-with-resources closes the file even when a write throws. The exception then reaches
        // the catch in dumpRegistries.
        try (BufferedWriter writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
            writer.write("registry_id,namespace,path,description_id,class_name");
            writer.newLine();
            for (ItemEntry entry : entries) {
                Item item = entry.item();
                writer.write(csv(entry.id().toString()));
                writer.write(",");
                writer.write(csv(entry.id().m_135827_()));
                writer.write(",");
                writer.write(csv(entry.id().m_135815_()));
                writer.write(",");
                writer.write(csv(item.m_5524_()));
                writer.write(",");
                writer.write(csv(item.getClass().getName()));
                writer.newLine();
            }
        }
    }

    /**
     * Uses the same five columns as the item file, with the description taken from m_20675_.
     */
    private static void writeEntitiesCsv(Path path, List<EntityEntry> entries) throws Exception {
        try (BufferedWriter writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
            writer.write("registry_id,namespace,path,description_id,class_name");
            writer.newLine();
            for (EntityEntry entry : entries) {
                EntityType<?> type = entry.type();
                writer.write(csv(entry.id().toString()));
                writer.write(",");
                writer.write(csv(entry.id().m_135827_()));
                writer.write(",");
                writer.write(csv(entry.id().m_135815_()));
                writer.write(",");
                writer.write(csv(type.m_20675_()));
                writer.write(",");
                writer.write(csv(type.getClass().getName()));
                writer.newLine();
            }
        }
    }

    /**
     * A null becomes an empty, unquoted field. Otherwise inner quotes are doubled and the value is
     * wrapped, so say "hi" becomes "say ""hi""".
     */
    private static String csv(String value) {
        if (value == null) {
            return "";
        }
        String escaped = value.replace("\"", "\"\"");
        return "\"" + escaped + "\"";
    }

    private record ItemEntry(ResourceLocation id, Item item) {
    }

    private record EntityEntry(ResourceLocation id, EntityType<?> type) {
    }
}
