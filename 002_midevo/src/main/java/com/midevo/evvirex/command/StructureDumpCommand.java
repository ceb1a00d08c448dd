/*
 * Registers /midevo dumpstructures on the Forge event bus. When run, it reads every id from the
 * server's structure registry, sorts them, and writes two files under midevo_exports in the game
 * directory: a plain list of ids, and a pretty-printed JSON object mapping each key built from
 * "structure" and the id to a readable name made from the id's path. On success it sends five
 * summary messages and returns the count. An IOException is reported to the source as a failure
 * message and the command returns 0.
 */
package com.midevo.evvirex.command;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.Util;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * 极简结构导出命令。
 *
 * 功能仅限：
 * /midevo dumpstructures
 *
 * 输出内容：
 * - structure_ids.txt                 所有结构 ID
 * - structure_translation_template.json
 *   翻译键模板，可复制到 lang 文件中补充翻译
 */
@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class StructureDumpCommand {
    /**
     * Pretty printing and disabled HTML escaping keep the template readable, leaving characters
     * such as <, > and & literal.
     */
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .disableHtmlEscaping()
            .create();

    /**
     * Resolved against FMLPaths.GAMEDIR, not the world folder.
     */
    private static final String EXPORT_DIRECTORY = "midevo_exports";

    private StructureDumpCommand() {
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // Only sources that pass m_6761_(2) can run dumpstructures. The bare "midevo" literal
        // has no executor of its own.
        dispatcher.register(Commands.m_82127_("midevo")
                .then(Commands.m_82127_("dumpstructures")
                        .requires(source -> source.m_6761_(2))
                        .executes(StructureDumpCommand::execute))
        );
    }

    /**
     * The return value is the number of ids written, so an empty registry also yields 0, just like
     * a write failure.
     */
    private static int execute(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        MinecraftServer server = source.m_81377_();

        Registry<Structure> structureRegistry = server.m_206579_().m_175515_(Registries.f_256944_);
        List<ResourceLocation> structureIds = new ArrayList<>(structureRegistry.m_6566_());
        // Sorting by "namespace:path" text gives the same order on every run and groups each
        // namespace together.
        structureIds.sort(Comparator.comparing(ResourceLocation::toString));

        Path exportDirectory = FMLPaths.GAMEDIR.get().resolve(EXPORT_DIRECTORY);
        Path idFile = exportDirectory.resolve("structure_ids.txt");
        Path translationFile = exportDirectory.resolve("structure_translation_template.json");

        try {
            // createDirectories does nothing if the folder already exists.
            Files.createDirectories(exportDirectory);

            // The id file is written first, so if the template write fails the new id list is left
            // in place.
            writeStructureIdFile(idFile, structureIds);
            writeTranslationTemplate(translationFile, structureIds);

            source.m_288197_(() -> Component.m_237113_("§a[MideVo] §f结构 ID 导出完成！"), false);
            source.m_288197_(() -> Component.m_237113_("§7共导出 §e" + structureIds.size() + " §7个结构。"), false);
            source.m_288197_(() -> Component.m_237113_("§7输出目录：§f" + exportDirectory.toAbsolutePath()), false);
            source.m_288197_(() -> Component.m_237113_("§7结构 ID：§f" + idFile.getFileName()), false);
            source.m_288197_(() -> Component.m_237113_("§7汉化模板：§f" + translationFile.getFileName()), false);

            return structureIds.size();
        } catch (IOException exception) {
            source.m_81352_(Component.m_237113_("§c[MideVo] 结构 ID 导出失败：" + exception.getMessage()));
            exception.printStackTrace();
            return 0;
        }
    }

    /**
     * One id per line using the platform separator, including after the last id. An empty list
     * produces an empty file, and CREATE with TRUNCATE_EXISTING overwrites any earlier dump.
     */
    private static void writeStructureIdFile(Path output, List<ResourceLocation> structureIds) throws IOException {
        StringBuilder builder = new StringBuilder();
        for (ResourceLocation id : structureIds) {
            builder.append(id).append(System.lineSeparator());
        }

        Files.writeString(
                output,
                builder.toString(),
                StandardCharsets.UTF_8,
                StandardOpenOption.CREATE,
                StandardOpenOption.TRUNCATE_EXISTING,
                StandardOpenOption.WRITE
        );
    }

    /**
     * 生成可以合并到 zh_cn.json 或 en_us.json 的模板。
     */
    private static void writeTranslationTemplate(Path output, List<ResourceLocation> structureIds) throws IOException {
        JsonObject translations = new JsonObject();

        for (ResourceLocation id : structureIds) {
            // The key comes from Util.m_137492_ with "structure" and the id. The value is only an
            // English-style placeholder to be translated.
            String translationKey = Util.m_137492_("structure", id);
            String fallbackName = createFallbackName(id);
            translations.addProperty(translationKey, fallbackName);
        }

        Files.writeString(
                output,
                GSON.toJson(translations),
                StandardCharsets.UTF_8,
                StandardOpenOption.CREATE,
                StandardOpenOption.TRUNCATE_EXISTING,
                StandardOpenOption.WRITE
        );
    }

    /**
     * Uses only the path and drops the namespace. Each '/', '_' and '-' becomes a space, and the
     * first letter of each word is upper-cased with the rest kept as is. For example,
     * "village/plains_house-1" becomes "Village Plains House 1", and "ancient__city" becomes
     * "Ancient City".
     */
    private static String createFallbackName(ResourceLocation id) {
        String path = id.m_135815_().replace('/', ' ').replace('_', ' ').replace('-', ' ');
        StringBuilder result = new StringBuilder();
        boolean capitalizeNext = true;

        for (int i = 0; i < path.length(); i++) {
            char c = path.charAt(i);
            if (Character.isWhitespace(c)) {
                // Skips leading whitespace and collapses runs of separators into one space.
                if (!result.isEmpty() && result.charAt(result.length() - 1) != ' ') {
                    result.append(' ');
                }
                capitalizeNext = true;
                continue;
            }

            if (capitalizeNext) {
                result.append(Character.toUpperCase(c));
                capitalizeNext = false;
            } else {
                result.append(c);
            }
        }

        // trim removes the single trailing space left when the path ends in a separator, so
        // "ruins/" gives "Ruins".
        return result.toString().trim();
    }
}
