// Stand-in for ArcQuest's PhaseBuilder: only what the modpack calls.
package org.arcadia.arc_quest.quest.builder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

import org.arcadia.arc_quest.quest.api.ICondition;
import org.arcadia.arc_quest.quest.api.PhaseDefinition;
import org.arcadia.arc_quest.quest.api.QuestText;
import org.arcadia.arc_quest.quest.reward.ItemReward;
import org.arcadia.arc_quest.questmarker.api.MarkSpec;

public class PhaseBuilder {
    private final String id;
    private QuestText displayName;
    private QuestText description;
    private Item historyImage;
    private ResourceLocation labelIcon;
    private ResourceLocation completeSplash;
    private final List<ObjectiveBuilder> objectives = new ArrayList<>();
    private final Map<String, ICondition> transitions = new LinkedHashMap<>();
    private final List<String> flagsOnComplete = new ArrayList<>();
    private final List<ItemReward> rewards = new ArrayList<>();
    private final List<Object> relatedObjects = new ArrayList<>();
    private final List<ResourceLocation> guidesOnEnter = new ArrayList<>();
    private final List<ResourceLocation> guidesOnComplete = new ArrayList<>();

    private PhaseBuilder(String id) {
        this.id = id;
    }

    public static PhaseBuilder create(String id) {
        return new PhaseBuilder(id);
    }

    public PhaseBuilder displayName(QuestText text) {
        this.displayName = text;
        return this;
    }

    public PhaseBuilder description(QuestText text) {
        this.description = text;
        return this;
    }

    public PhaseBuilder historyImage(Item item) {
        this.historyImage = item;
        return this;
    }

    public PhaseBuilder labelIcon(ResourceLocation texture) {
        this.labelIcon = texture;
        return this;
    }

    public PhaseBuilder completeSplash(ResourceLocation texture) {
        this.completeSplash = texture;
        return this;
    }

    public PhaseBuilder objective(ObjectiveBuilder objective) {
        objectives.add(objective);
        return this;
    }

    public PhaseBuilder thenGoTo(String phaseId, ICondition condition) {
        transitions.put(phaseId, condition);
        return this;
    }

    public PhaseBuilder setFlagOnComplete(String flag) {
        flagsOnComplete.add(flag);
        return this;
    }

    public PhaseBuilder reward(ItemReward reward) {
        rewards.add(reward);
        return this;
    }

    public PhaseBuilder markRelatedObject(MarkSpec mark) {
        relatedObjects.add(mark);
        return this;
    }

    public PhaseBuilder grantGuideOnEnter(ResourceLocation guideId) {
        guidesOnEnter.add(guideId);
        return this;
    }

    public PhaseBuilder grantGuideOnComplete(ResourceLocation guideId) {
        guidesOnComplete.add(guideId);
        return this;
    }

    public PhaseDefinition build() {
        return new PhaseDefinition(id, displayName, description, historyImage, labelIcon, completeSplash, objectives,
                transitions, flagsOnComplete, rewards, relatedObjects, guidesOnEnter, guidesOnComplete);
    }
}
