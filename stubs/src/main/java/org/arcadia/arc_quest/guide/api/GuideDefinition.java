// Stand-in for ArcQuest's GuideDefinition: only what the modpack calls.
package org.arcadia.arc_quest.guide.api;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

import org.arcadia.arc_quest.guide.builder.GuidePageBuilder;
import org.arcadia.arc_quest.quest.api.ICondition;

public record GuideDefinition(
        ResourceLocation id,
        String category,
        Component title,
        Item icon,
        int sortOrder,
        boolean unlockPopup,
        ICondition unlockCondition,
        List<GuidePageBuilder> pages) {
}
