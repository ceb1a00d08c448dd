// Stand-in for Minecraft's StructureTemplateManager: only what the modpack calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;

/** Structure files by id, read from data/<namespace>/structures/<path>.nbt on the classpath. */
public class StructureTemplateManager {
    private final Map<ResourceLocation, Optional<StructureTemplate>> structureRepository = new HashMap<>();

    public Optional<StructureTemplate> m_230407_(ResourceLocation id) {
        return this.structureRepository.computeIfAbsent(id, this::load);
    }

    private Optional<StructureTemplate> load(ResourceLocation id) {
        // Only the classpath is searched and the tag gets no data-version upgrade, unlike
        // Minecraft, which also reads data packs and the generated folder.
        String path = "data/" + id.m_135827_() + "/structures/" + id.m_135815_() + ".nbt";
        try (InputStream in = StructureTemplateManager.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return Optional.empty();
            Path temp = Files.createTempFile("structure", ".nbt");
            try {
                Files.copy(in, temp, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                StructureTemplate template = new StructureTemplate();
                template.m_74638_(NbtIo.m_128937_(temp.toFile()));
                return Optional.of(template);
            } finally {
                Files.deleteIfExists(temp);
            }
        } catch (IOException e) {
            return Optional.empty();
        }
    }
}
