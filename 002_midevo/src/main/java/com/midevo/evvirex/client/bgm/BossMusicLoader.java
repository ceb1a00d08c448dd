/*
 * Reads every JSON file under the boss_music resource folder on each client resource reload, turns
 * each into a BossMusicDefinition and publishes the result as one map keyed by entity id. Each
 * file is handled on its own, so a malformed or incomplete file is logged and skipped without
 * stopping the others. Missing optional fields take defaults. A music id is accepted only if its
 * .ogg file exists in the resources being loaded. After all files are handled, the registry is
 * replaced as a whole before the manager is told that the definitions changed.
 */
package com.midevo.evvirex.client.bgm;

import com.midevo.MidevoMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.profiling.ProfilerFiller;

public final class BossMusicLoader extends SimpleJsonResourceReloadListener {
    /**
     * Lenient Gson accepts some non-standard JSON in resource files, such as comments.
     */
    private static final Gson GSON = new GsonBuilder().setLenient().create();
    /**
     * The folder scanned in every namespace; the map keys passed to apply are derived from the
     * file paths inside it.
     */
    private static final String DIRECTORY = "boss_music";

    public BossMusicLoader() {
        super(GSON, DIRECTORY);
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> resources, ResourceManager resourceManager, ProfilerFiller profiler) {
        // Built fresh on each reload, so definitions from removed files disappear.
        Map<ResourceLocation, BossMusicDefinition> loaded = new HashMap<>();
        for (Map.Entry<ResourceLocation, JsonElement> entry : resources.entrySet()) {
            ResourceLocation configId = entry.getKey();
            try {
                if (!entry.getValue().isJsonObject()) {
                    MidevoMod.LOGGER.warn("[BossMusic] {} 不是 JSON 对象，已跳过。", configId);
                    continue;
                }

                BossMusicDefinition definition = parseDefinition(configId, entry.getValue().getAsJsonObject(), resourceManager);
                if (definition == null) {
                    continue;
                }

                // Keyed by entity id, so when two files name the same entity, the one handled
                // later replaces the earlier one with a warning; the order follows the resource
                // map's iteration.
                BossMusicDefinition old = loaded.put(definition.entityId(), definition);
                if (old != null) {
                    MidevoMod.LOGGER.warn("[BossMusic] 实体 {} 存在重复配置：{} 将覆盖 {}。", definition.entityId(), definition.configId(), old.configId());
                }
            } catch (Exception exception) {
                // Any exception while reading one file is logged with its id, and the loop moves
                // on to the next file.
                MidevoMod.LOGGER.error("[BossMusic] 读取配置 {} 失败。", configId, exception);
            }
        }

        // The registry is replaced even when nothing loaded, which clears the old definitions.
        BossMusicRegistry.replaceAll(loaded);
        BossMusicManager.onDefinitionsReloaded();
        MidevoMod.LOGGER.info("[BossMusic] 已加载 {} 个 Boss BGM 配置，最大检测范围 {} 格。", loaded.size(), BossMusicRegistry.maxExitRange());
    }

    /**
     * Returns null, after logging, when entity is missing, blank or unparsable, or when no track
     * survives validation.
     */
    private static BossMusicDefinition parseDefinition(ResourceLocation configId, JsonObject json, ResourceManager resourceManager) {
        String entityString = getString(json, "entity", null);
        if (entityString == null || entityString.isBlank()) {
            MidevoMod.LOGGER.warn("[BossMusic] {} 缺少 entity。", configId);
            return null;
        }

        // A null parse result marks an entity string that is not a valid id.
        ResourceLocation entityId = ResourceLocation.m_135820_(entityString);
        if (entityId == null) {
            MidevoMod.LOGGER.warn("[BossMusic] {} 的 entity 无效：{}", configId, entityString);
            return null;
        }

        float range = Math.max(1.0F, getFloat(json, "range", 48.0F));
        // The default exit range is range plus 8, so with neither field set it is 48 and 56; an
        // exit_range of 40 with a range of 48 is raised to 48.
        float exitRange = Math.max(range, getFloat(json, "exit_range", range + 8.0F));

        int priority = getInt(json, "priority", 100);
        int fadeInTicks = Math.max(0, getInt(json, "fade_in_ticks", 40));
        int fadeOutTicks = Math.max(0, getInt(json, "fade_out_ticks", 40));
        int crossfadeTicks = Math.max(0, getInt(json, "crossfade_ticks", 40));
        int lingerTicks = Math.max(0, getInt(json, "linger_ticks", 200));
        float volume = Math.max(0.0F, getFloat(json, "volume", 1.0F));
        boolean suppressVanillaMusic = getBoolean(json, "suppress_vanilla_music", true);
        // activation defaults to nearby; turning the string into a mode is left to
        // BossMusicActivationMode.
        BossMusicActivationMode activationMode = BossMusicActivationMode.fromString(getString(json, "activation", "nearby"));

        SoundSource soundSource = parseSoundSource(getString(json, "sound_source", "records"));
        List<BossMusicTrack> tracks = parseTracks(configId, json, resourceManager);
        if (tracks.isEmpty()) {
            MidevoMod.LOGGER.warn("[BossMusic] {} 没有可用的 BGM 轨道，已跳过。", configId);
            return null;
        }

        return new BossMusicDefinition(
                configId,
                entityId,
                tracks,
                range,
                exitRange,
                priority,
                fadeInTicks,
                fadeOutTicks,
                crossfadeTicks,
                lingerTicks,
                volume,
                soundSource,
                suppressVanillaMusic,
                activationMode
        );
    }

    /**
     * Prefers the tracks array, where entries that are not objects are skipped silently and
     * entries whose music fails validation are dropped.
     */
    private static List<BossMusicTrack> parseTracks(ResourceLocation configId, JsonObject json, ResourceManager resourceManager) {
        List<BossMusicTrack> tracks = new ArrayList<>();

        if (json.has("tracks") && json.get("tracks").isJsonArray()) {
            JsonArray array = json.getAsJsonArray("tracks");
            for (JsonElement element : array) {
                if (!element.isJsonObject()) {
                    continue;
                }

                JsonObject trackJson = element.getAsJsonObject();
                String musicString = getString(trackJson, "music", null);
                ResourceLocation music = validateMusic(configId, musicString, resourceManager);
                if (music == null) {
                    continue;
                }

                // Health bounds default to the full 0 to 1 range and are passed to the track as
                // read, without clamping here.
                float minHealth = getFloat(trackJson, "min_health_ratio", 0.0F);
                float maxHealth = getFloat(trackJson, "max_health_ratio", 1.0F);
                tracks.add(new BossMusicTrack(music, minHealth, maxHealth));
            }
        }

        // Only when the array gives no usable track is the top-level music field tried, as one
        // track covering the whole 0 to 1 range.
        if (tracks.isEmpty()) {
            String musicString = getString(json, "music", null);
            ResourceLocation music = validateMusic(configId, musicString, resourceManager);
            if (music != null) {
                tracks.add(new BossMusicTrack(music, 0.0F, 1.0F));
            }
        }

        return tracks;
    }

    /**
     * Returns null silently for an absent or blank string, and with a warning for an unparsable id
     * or a missing sound file.
     */
    private static ResourceLocation validateMusic(ResourceLocation configId, String musicString, ResourceManager resourceManager) {
        if (musicString == null || musicString.isBlank()) {
            return null;
        }

        ResourceLocation music = ResourceLocation.m_135820_(musicString);
        if (music == null) {
            MidevoMod.LOGGER.warn("[BossMusic] {} 包含无效音乐路径：{}", configId, musicString);
            return null;
        }

        // Maps a sound id to its file. For example, midevo:boss/theme becomes
        // assets/midevo/sounds/boss/theme.ogg.
        ResourceLocation ogg = new ResourceLocation(music.m_135827_(), "sounds/" + music.m_135815_() + ".ogg");
        // The check uses the resource manager being reloaded, so the .ogg must be in a pack that
        // is loaded at reload time.
        if (resourceManager.m_213713_(ogg).isEmpty()) {
            MidevoMod.LOGGER.warn("[BossMusic] {} 指向的文件不存在：assets/{}/{}", configId, ogg.m_135827_(), ogg.m_135815_());
            return null;
        }

        return music;
    }

    /**
     * Missing, blank or unknown names fall back to records; matching ignores case and surrounding
     * spaces, so " Music " maps to MUSIC.
     */
    private static SoundSource parseSoundSource(String value) {
        if (value == null || value.isBlank()) {
            return SoundSource.RECORDS;
        }

        try {
            return SoundSource.valueOf(value.trim().toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException ignored) {
            MidevoMod.LOGGER.warn("[BossMusic] 未知 sound_source '{}'，回退为 records。", value);
            return SoundSource.RECORDS;
        }
    }

    /**
     * In the shared getters below, an absent key or a non-primitive value (object, array or JSON
     * null) gives the fallback.
     */
    private static String getString(JsonObject json, String key, String fallback) {
        JsonElement element = json.get(key);
        if (element == null || !element.isJsonPrimitive()) {
            return fallback;
        }
        // Any primitive is returned as text, so the number 5 becomes "5".
        return element.getAsString();
    }

    private static int getInt(JsonObject json, String key, int fallback) {
        JsonElement element = json.get(key);
        if (element == null || !element.isJsonPrimitive()) {
            return fallback;
        }
        // A value that cannot be read as a number, such as "abc", gives the fallback instead of
        // throwing.
        try {
            return element.getAsInt();
        } catch (Exception ignored) {
            return fallback;
        }
    }

    private static float getFloat(JsonObject json, String key, float fallback) {
        JsonElement element = json.get(key);
        if (element == null || !element.isJsonPrimitive()) {
            return fallback;
        }
        try {
            return element.getAsFloat();
        } catch (Exception ignored) {
            return fallback;
        }
    }

    private static boolean getBoolean(JsonObject json, String key, boolean fallback) {
        JsonElement element = json.get(key);
        if (element == null || !element.isJsonPrimitive()) {
            return fallback;
        }
        try {
            return element.getAsBoolean();
        } catch (Exception ignored) {
            return fallback;
        }
    }

}
