// Stand-in for ArcQuest's QuestBuilder: only what the modpack calls.
package org.arcadia.arc_quest.quest.builder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

import org.arcadia.arc_quest.quest.api.ICondition;
import org.arcadia.arc_quest.quest.api.PhaseDefinition;
import org.arcadia.arc_quest.quest.api.QuestCategory;
import org.arcadia.arc_quest.quest.api.QuestCompletionPolicy;
import org.arcadia.arc_quest.quest.api.QuestDefinition;
import org.arcadia.arc_quest.quest.api.QuestMode;
import org.arcadia.arc_quest.quest.api.QuestText;

public class QuestBuilder {
    private final ResourceLocation id;
    private QuestCategory category;
    private QuestText displayName;
    private QuestText description;
    private Item icon;
    private int sortOrder;
    private QuestMode mode;
    private boolean abandonable = true;
    private String initialPhase;
    private QuestCompletionPolicy completionPolicy = QuestCompletionPolicy.ALL;
    private String completionTargetPhase;
    private ICondition unlockCondition;
    private ResourceLocation acquisitionSplash;
    private final List<String> flagsOnAccept = new ArrayList<>();
    private final List<String> flagsOnComplete = new ArrayList<>();
    private final List<PhaseBuilder> phases = new ArrayList<>();

    private QuestBuilder(ResourceLocation id) {
        this.id = id;
    }

    public static QuestBuilder create(String id) {
        return new QuestBuilder(new ResourceLocation(id));
    }

    public QuestBuilder category(QuestCategory category) {
        this.category = category;
        return this;
    }

    public QuestBuilder displayName(QuestText text) {
        this.displayName = text;
        return this;
    }

    public QuestBuilder description(QuestText text) {
        this.description = text;
        return this;
    }

    public QuestBuilder icon(Item icon) {
        this.icon = icon;
        return this;
    }

    public QuestBuilder sortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
        return this;
    }

    public QuestBuilder mode(QuestMode mode) {
        this.mode = mode;
        return this;
    }

    public QuestBuilder abandonable(boolean abandonable) {
        this.abandonable = abandonable;
        return this;
    }

    public QuestBuilder setInitialPhase(String phaseId) {
        this.initialPhase = phaseId;
        return this;
    }

    public QuestBuilder acquisitionSplash(ResourceLocation texture) {
        this.acquisitionSplash = texture;
        return this;
    }

    public QuestBuilder completionPolicy(QuestCompletionPolicy policy) {
        this.completionPolicy = policy;
        return this;
    }

    public QuestBuilder completionTargetPhase(String phaseId) {
        this.completionTargetPhase = phaseId;
        return this;
    }

    public QuestBuilder unlockCondition(ICondition condition) {
        this.unlockCondition = condition;
        return this;
    }

    public QuestBuilder setFlagOnAccept(String flag) {
        flagsOnAccept.add(flag);
        return this;
    }

    public QuestBuilder setFlagOnComplete(String flag) {
        flagsOnComplete.add(flag);
        return this;
    }

    public QuestBuilder phase(PhaseBuilder phase) {
        phases.add(phase);
        return this;
    }

    public QuestDefinition build() {
        Map<String, PhaseDefinition> built = new LinkedHashMap<>();
        for (PhaseBuilder phase : phases) {
            PhaseDefinition definition = phase.build();
            built.put(definition.id, definition);
        }
        String initial = initialPhase != null ? initialPhase : built.keySet().stream().findFirst().orElse(null);
        return new QuestDefinition(id, category, displayName, description, icon, sortOrder, mode, abandonable,
                initial, completionPolicy, completionTargetPhase, unlockCondition, flagsOnAccept, flagsOnComplete,
                acquisitionSplash, built);
    }
}
