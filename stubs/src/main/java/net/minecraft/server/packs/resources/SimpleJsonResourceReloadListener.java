// Stand-in for Minecraft's SimpleJsonResourceReloadListener: only what the modpack calls.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

/**
 * Reads every json file under a directory of the resources, keyed by its id less the directory and the
 * extension, and hands them to apply.
 */
public abstract class SimpleJsonResourceReloadListener implements PreparableReloadListener {
    private final Gson gson;
    private final String directory;

    public SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    /** prepare: the parsed files; one that fails to parse is left out. */
    protected Map<ResourceLocation, JsonElement> m_5944_(ResourceManager resourceManager, ProfilerFiller profiler) {
        Map<ResourceLocation, JsonElement> result = new LinkedHashMap<>();
        resourceManager.m_214159_(directory, id -> id.m_135815_().endsWith(".json")).forEach((id, resource) -> {
            String path = id.m_135815_();
            ResourceLocation key = new ResourceLocation(id.m_135827_(),
                    path.substring(directory.length() + 1, path.length() - ".json".length()));
            try (Reader reader = resource.m_215508_()) {
                JsonElement json = gson.fromJson(reader, JsonElement.class);
                if (json != null) {
                    result.put(key, json);
                }
            } catch (IOException | RuntimeException e) {
                // The real listener logs and skips a file it cannot parse.
            }
        });
        return result;
    }

    protected abstract void apply(Map<ResourceLocation, JsonElement> resources, ResourceManager resourceManager, ProfilerFiller profiler);

    @Override
    public void reload(ResourceManager resourceManager) {
        ProfilerFiller profiler = ProfilerFiller.INACTIVE;
        apply(m_5944_(resourceManager, profiler), resourceManager, profiler);
    }
}
