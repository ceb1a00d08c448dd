// Stand-in for ArcQuest's QuestGroupDefinition: only what the modpack calls.
package org.arcadia.arc_quest.quest.api;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public record QuestGroupDefinition(ResourceLocation id, Component name, int sortOrder, int color) {
}
