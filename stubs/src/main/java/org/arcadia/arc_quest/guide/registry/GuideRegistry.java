// Stand-in for ArcQuest's GuideRegistry: only what the modpack calls.
package org.arcadia.arc_quest.guide.registry;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import org.arcadia.arc_quest.guide.api.GuideDefinition;
import org.arcadia.arc_quest.guide.api.GuideGroupDefinition;

/** Every guide registered through the guide registration event, with its groups. */
public final class GuideRegistry {
    public static final Map<ResourceLocation, GuideDefinition> GUIDES = new LinkedHashMap<>();
    public static final Map<ResourceLocation, GuideGroupDefinition> GROUPS = new LinkedHashMap<>();
    public static final Map<ResourceLocation, ResourceLocation> GUIDE_GROUPS = new LinkedHashMap<>();

    private GuideRegistry() {
    }

    public static GuideDefinition get(ResourceLocation id) {
        return GUIDES.get(id);
    }
}
