// Stand-in for ArcQuest's ObjectiveTypeIndex: only what the modpack calls.
package org.arcadia.arc_quest.quest.tracking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import org.arcadia.arc_quest.quest.api.ObjectiveType;

/** Finds the objectives of registered quests by objective type and target id. */
public class ObjectiveTypeIndex {
    private final Map<ObjectiveType, Map<ResourceLocation, List<ObjectiveRef>>> refs = new HashMap<>();

    public void add(ObjectiveType type, ResourceLocation target, ObjectiveRef ref) {
        refs.computeIfAbsent(type, t -> new HashMap<>()).computeIfAbsent(target, t -> new ArrayList<>()).add(ref);
    }

    public List<ObjectiveRef> find(ObjectiveType type, ResourceLocation target) {
        return refs.getOrDefault(type, Map.of()).getOrDefault(target, List.of());
    }

    public record ObjectiveRef(ResourceLocation questId, String phaseId, int objIndex) {
    }
}
