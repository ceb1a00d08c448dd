/*
 * Holds boss music definitions keyed by entity type id, which the manager looks up for each
 * scanned entity. replaceAll swaps in a new read-only copy and recomputes the largest exit range,
 * which the manager uses as its search radius. With no definitions this stays 0 and scanning is
 * skipped.
 */
package com.midevo.evvirex.client.bgm;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class BossMusicRegistry {
    private static Map<ResourceLocation, BossMusicDefinition> definitions = Map.of();
    private static float maxExitRange = 0.0F;

    private BossMusicRegistry() {
    }

    public static BossMusicDefinition get(ResourceLocation entityId) {
        return definitions.get(entityId);
    }

    public static Collection<BossMusicDefinition> all() {
        return definitions.values();
    }

    public static float maxExitRange() {
        return maxExitRange;
    }

    static void replaceAll(Map<ResourceLocation, BossMusicDefinition> newDefinitions) {
        // Copying means later edits to the caller's map don't reach the registry.
        Map<ResourceLocation, BossMusicDefinition> copy = new HashMap<>(newDefinitions);
        definitions = Collections.unmodifiableMap(copy);
        float max = 0.0F;
        for (BossMusicDefinition definition : copy.values()) {
            max = Math.max(max, definition.exitRange());
        }
        maxExitRange = max;
    }
}
