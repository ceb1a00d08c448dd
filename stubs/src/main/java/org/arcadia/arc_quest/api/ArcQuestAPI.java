// Stand-in for ArcQuest's ArcQuestAPI: only what the modpack calls.
package org.arcadia.arc_quest.api;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.arcadia.arc_quest.questmarker.api.MarkableObject;
import org.arcadia.arc_quest.questmarker.api.ResolvedMarkTarget;

public final class ArcQuestAPI {
    public static final Map<String, MarkTargetResolver> MARK_TARGET_RESOLVERS = new LinkedHashMap<>();

    private ArcQuestAPI() {
    }

    public static void registerMarkTargetResolver(String id, MarkTargetResolver resolver) {
        MARK_TARGET_RESOLVERS.put(id, resolver);
    }

    @FunctionalInterface
    public interface MarkTargetResolver {
        ResolvedMarkTarget resolve(ServerPlayer player, ServerLevel level, MarkableObject.CustomResolver target);
    }
}
