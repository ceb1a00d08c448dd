// Stand-in for ArcQuest's QuestDefinition: only what the modpack calls.
package org.arcadia.arc_quest.quest.api;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;

public class QuestDefinition {
    public final ResourceLocation id;
    public final QuestCategory category;
    public final QuestText displayName;
    public final QuestText description;
    public final Item icon;
    public final int sortOrder;
    public final QuestMode mode;
    public final boolean abandonable;
    public final String initialPhase;
    public final QuestCompletionPolicy completionPolicy;
    public final String completionTargetPhase;
    public final ICondition unlockCondition;
    public final List<String> flagsOnAccept;
    public final List<String> flagsOnComplete;
    public final ResourceLocation acquisitionSplash;
    final Map<String, PhaseDefinition> phases;

    public QuestDefinition(ResourceLocation id, QuestCategory category, QuestText displayName, QuestText description,
            Item icon, int sortOrder, QuestMode mode, boolean abandonable, String initialPhase,
            QuestCompletionPolicy completionPolicy, String completionTargetPhase, ICondition unlockCondition,
            List<String> flagsOnAccept, List<String> flagsOnComplete, ResourceLocation acquisitionSplash,
            Map<String, PhaseDefinition> phases) {
        this.id = id;
        this.category = category;
        this.displayName = displayName;
        this.description = description;
        this.icon = icon;
        this.sortOrder = sortOrder;
        this.mode = mode;
        this.abandonable = abandonable;
        this.initialPhase = initialPhase;
        this.completionPolicy = completionPolicy;
        this.completionTargetPhase = completionTargetPhase;
        this.unlockCondition = unlockCondition;
        this.flagsOnAccept = flagsOnAccept;
        this.flagsOnComplete = flagsOnComplete;
        this.acquisitionSplash = acquisitionSplash;
        this.phases = phases;
    }

    public PhaseDefinition getPhase(String phaseId) {
        return phases.get(phaseId);
    }

    public Map<String, PhaseDefinition> getPhases() {
        return phases;
    }

    public boolean canUnlock(ServerPlayer player, Set<String> completedQuests, Set<String> flags,
            Map<String, Integer> variables) {
        return unlockCondition == null || unlockCondition.test(player, completedQuests, flags, variables);
    }
}
