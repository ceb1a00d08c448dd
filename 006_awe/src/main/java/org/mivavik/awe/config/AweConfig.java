/*
 * Keeps the item-to-skin mapping list as a common config value and serves two lazily built caches
 * from it. getSkinMappings parses entries of the form item=skin into a map. getTargetItems turns
 * that map's keys into registered items, so it builds the mapping cache first. bakeConfig nulls
 * both caches, and callers must call it after changing or reloading the list or the stale caches
 * stay in use. All three methods are synchronized on the class, so a rebuild and a clear cannot
 * interleave.
 */
package org.mivavik.awe.config;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.apache.commons.lang3.tuple.Pair;
import org.mivavik.awe.Awe;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class AweConfig {

    public static final ForgeConfigSpec COMMON_SPEC;
    public static final CommonConfig COMMON;

    /**
     * Null means the cache is not built yet. Once built, it holds either a HashMap or an immutable
     * empty map, so callers must not modify the result.
     */
    private static Map<String, String> skinMappingsCache = null;
    private static Set<Item> targetItemsCache = null;

    static {
        // configure runs the CommonConfig constructor against the builder and returns both the
        // instance and the finished spec, so the value handle and the spec describe the same
        // definition.
        final Pair<CommonConfig, ForgeConfigSpec> specPair = new ForgeConfigSpec.Builder().configure(CommonConfig::new);
        COMMON_SPEC = specPair.getRight();
        COMMON = specPair.getLeft();
    }

    /**
     * Gets the parsed skin mappings from the config file.
     * @return A Map where the key is the item's ResourceLocation string and the value is the skin identifier path.
     */
    public static synchronized Map<String, String> getSkinMappings() {
        if (skinMappingsCache == null) {
            if (COMMON.SKIN_MAPPINGS.get().isEmpty()) {
                skinMappingsCache = Collections.emptyMap();
            } else {
                try {
                    // Splitting with a limit of 2 keeps any later '=' in the skin part, so
                    // "awe:debug=/a=b" gives the key awe:debug and the value /a=b. Entries with no
                    // '=' are dropped, and a repeated key keeps its last value.
                    skinMappingsCache = COMMON.SKIN_MAPPINGS.get().stream()
                            .map(entry -> entry.split("=", 2))
                            .filter(parts -> parts.length == 2)
                            .collect(Collectors.toMap(
                                    parts -> parts[0].trim(),
                                    parts -> parts[1].trim(),
                                    (first, second) -> second, // In case of duplicate entries, overwrite with the last one found.
                                    HashMap::new
                            ));
                } catch (Exception e) {
                    Awe.LOGGER.error("Error parsing Awe skin mappings config: " + e.getMessage());
                    // The empty map is not null, so after a parse error no skins are applied and
                    // the parse is not retried until the next bakeConfig.
                    skinMappingsCache = Collections.emptyMap();
                }
            }
        }
        return skinMappingsCache;
    }

    /**
     * Gets the set of target items derived from the skin mappings.
     * @return A Set of Item objects that should have skins applied.
     */
    public static synchronized Set<Item> getTargetItems() {
        if (targetItemsCache == null) {
            Map<String, String> mappings = getSkinMappings();
            if (mappings.isEmpty()) {
                targetItemsCache = Collections.emptySet();
            } else {
                targetItemsCache = new HashSet<>();
                for (String itemId : mappings.keySet()) {
                    ResourceLocation itemRL = ResourceLocation.m_135820_(itemId);
                    // Ids that fail to parse or that name an unregistered item are skipped. They
                    // stay in the mapping cache but never match a stack.
                    if (itemRL != null && ForgeRegistries.ITEMS.containsKey(itemRL)) {
                        targetItemsCache.add(ForgeRegistries.ITEMS.getValue(itemRL));
                    }
                }
            }
        }
        return targetItemsCache;
    }

    // Clears the caches so they are rebuilt from the config on next access
    public static synchronized void bakeConfig() {
        skinMappingsCache = null;
        targetItemsCache = null;
    }

    public static class CommonConfig {

        public final ForgeConfigSpec.ConfigValue<List<? extends String>> SKIN_MAPPINGS;

        public CommonConfig(ForgeConfigSpec.Builder builder) {
            builder.push("general");

            SKIN_MAPPINGS = builder
                    .comment(
                            "A list of item to skin mappings.",
                            "Format: \"item_registry_name=skin_identifier\"",
                            "Example: \"awe:debug=/debug.armour\"",
                            "The skin_identifier is the path used by Armourer's Workshop to load the skin.",
                            "The Skin library skin (e.g., 'armourers_workshop/skin-library/debug.armour')"
                    )
                    .defineList("skinMappings",
                            Collections.singletonList("awe:debug=/debug.armour"),
                            obj -> obj instanceof String // Validate that list contains strings
                    );

            builder.pop();
        }
    }
}
