// Stand-in for Apotheosis's AffixRegistry: only what the modpack calls.
package dev.shadowsoffire.apotheosis.adventure.affix;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.serialization.Codec;

import net.minecraft.resources.ResourceLocation;

/**
 * The affixes, read from data: each entry names its codec under "type", and the codecs are registered by
 * id (mods add theirs during setup).
 */
public class AffixRegistry {
    public static final AffixRegistry INSTANCE = new AffixRegistry();

    private final Map<ResourceLocation, Codec<? extends Affix>> codecs = new LinkedHashMap<>();
    private final Map<ResourceLocation, Affix> values = new LinkedHashMap<>();

    public void registerCodec(ResourceLocation key, Codec<? extends Affix> codec) {
        if (codecs.containsKey(key)) {
            throw new IllegalArgumentException("Attempted to register an affix codec with the key " + key + " but one already exists!");
        }
        codecs.put(key, codec);
    }

    public Codec<? extends Affix> getCodec(ResourceLocation key) {
        return codecs.get(key);
    }

    public Affix getValue(ResourceLocation key) {
        return values.get(key);
    }

    /** Replaces the entries with those read from data (id to a map naming its codec under "type"). */
    public void apply(Map<ResourceLocation, Map<String, Object>> data) {
        values.clear();
        data.forEach((id, json) -> {
            ResourceLocation type = new ResourceLocation((String) json.get("type"));
            Codec<? extends Affix> codec = codecs.get(type);
            if (codec == null) {
                throw new IllegalStateException("No affix codec " + type + " for " + id);
            }
            values.put(id, codec.decode(json));
        });
    }
}
