// Stand-in for ArcQuest's MarkableObject: only what the modpack calls.
package org.arcadia.arc_quest.questmarker.api;

import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** What a quest marker points at. */
public interface MarkableObject {
    record DimensionPos(ResourceKey<Level> dimension, int x, int y, int z) implements MarkableObject {
    }

    record EntityByTypeNearest(EntityType<?> type, int radius) implements MarkableObject {
    }

    record CustomResolver(String resolverId, Map<String, String> args) implements MarkableObject {
    }
}
