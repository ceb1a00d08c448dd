// Stand-in for ArcQuest's PhaseDefinition: only what the modpack calls.
package org.arcadia.arc_quest.quest.api;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

import org.arcadia.arc_quest.quest.builder.ObjectiveBuilder;
import org.arcadia.arc_quest.quest.reward.ItemReward;

/** One phase of a quest: its objectives, and where it leads once they are done. */
public class PhaseDefinition {
    public final String id;
    public final QuestText displayName;
    public final QuestText description;
    public final Item historyImage;
    public final ResourceLocation labelIcon;
    public final ResourceLocation completeSplash;
    final List<ObjectiveBuilder> objectives;
    public final Map<String, ICondition> transitions;
    public final List<String> flagsOnComplete;
    public final List<ItemReward> rewards;
    public final List<Object> relatedObjects;
    public final List<ResourceLocation> guidesOnEnter;
    public final List<ResourceLocation> guidesOnComplete;

    public PhaseDefinition(String id, QuestText displayName, QuestText description, Item historyImage,
            ResourceLocation labelIcon, ResourceLocation completeSplash, List<ObjectiveBuilder> objectives,
            Map<String, ICondition> transitions, List<String> flagsOnComplete, List<ItemReward> rewards,
            List<Object> relatedObjects, List<ResourceLocation> guidesOnEnter, List<ResourceLocation> guidesOnComplete) {
        this.id = id;
        this.displayName = displayName;
        this.description = description;
        this.historyImage = historyImage;
        this.labelIcon = labelIcon;
        this.completeSplash = completeSplash;
        this.objectives = List.copyOf(objectives);
        this.transitions = transitions;
        this.flagsOnComplete = flagsOnComplete;
        this.rewards = rewards;
        this.relatedObjects = relatedObjects;
        this.guidesOnEnter = guidesOnEnter;
        this.guidesOnComplete = guidesOnComplete;
    }

    public List<ObjectiveBuilder> getObjectives() {
        return objectives;
    }
}
