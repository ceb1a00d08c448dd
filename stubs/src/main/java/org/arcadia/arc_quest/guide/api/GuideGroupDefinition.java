// Stand-in for ArcQuest's GuideGroupDefinition: only what the modpack calls.
package org.arcadia.arc_quest.guide.api;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public record GuideGroupDefinition(ResourceLocation id, Component name, int sortOrder, int color) {
}
