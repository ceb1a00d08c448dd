/*
 * Builds the quest definition for crafting six resonance stones, one per phase. The phases run in
 * a fixed chain: land, ocean, core, nether, sky, end. create() sets the quest-level display data,
 * the unlock flag and the accept and complete flags, then calls addCraftPhase once per stone. Each
 * call adds a phase that asks for one of that stone, grants the same two reward items, sets its
 * own completion flag and links to the next phase. The last call passes null, so the chain stops
 * there.
 */
package com.midevo.evvirex.quest.arcquest.quest;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport;

import org.arcadia.arc_quest.quest.api.ICondition;
import org.arcadia.arc_quest.quest.api.QuestCategory;
import org.arcadia.arc_quest.quest.api.QuestCompletionPolicy;
import org.arcadia.arc_quest.quest.api.QuestDefinition;
import org.arcadia.arc_quest.quest.api.QuestMode;
import org.arcadia.arc_quest.quest.builder.ObjectiveBuilder;
import org.arcadia.arc_quest.quest.builder.PhaseBuilder;
import org.arcadia.arc_quest.quest.builder.QuestBuilder;
import org.arcadia.arc_quest.quest.reward.ItemReward;

public final class ResonanceStoneQuest {
    /**
     * Passed to QuestBuilder.create and public, so other code can refer to this quest without
     * repeating the string.
     */
    public static final String QUEST_ID = "midevo:resonance_stone";

    /**
     * Holds only static members, so nothing needs an instance.
     */
    private ResonanceStoneQuest() {
    }

    /**
     * Builds a new definition on every call. The phases are added in chain order, but the links
     * come from the nextPhaseId arguments, not from the order of the calls.
     */
    public static QuestDefinition create() {
        // The id given to setInitialPhase must match the phaseId of the first addCraftPhase call
        // below, or the quest would start at a phase that does not exist.
        QuestBuilder quest = QuestBuilder.create(QUEST_ID)
                .category(QuestCategory.ARCHON)
                .displayName(ArcQuestNativeSupport.questText("midevo.quest.resonance_stone.title"))
                .description(ArcQuestNativeSupport.questText("midevo.quest.resonance_stone.desc"))
                .icon(ArcQuestNativeSupport.item("ba_bt:land_resonance_stone"))
                .sortOrder(37)
                .mode(QuestMode.PROGRESSION)
                .abandonable(false)
                .setInitialPhase("midevo:p1_land_resonance");
        quest.completionPolicy(QuestCompletionPolicy.ALL);
        // The quest becomes available only once this flag is set; nothing in this file sets it.
        quest.unlockCondition(ICondition.flagSet("midevo:resonance_stone_unlocked"));
        quest.setFlagOnAccept("midevo:resonance_stone_started");
        quest.setFlagOnComplete("midevo:resonance_stone_complete");

        // Each call's last argument is the id used in the next call, which forms the chain p1 → p2
        // → p3 → p4 → p5 → p6.
        addCraftPhase(quest, "midevo:p1_land_resonance", "ba_bt:land_resonance_stone",
                "midevo.phase.resonance_stone.p1_land_resonance",
                "midevo.phase.resonance_stone.p1_land_resonance.desc",
                "midevo.objective.resonance_stone.p1_land_resonance.0",
                "midevo:land_resonance_stone_crafted",
                "midevo:p2_ocean_resonance");
        addCraftPhase(quest, "midevo:p2_ocean_resonance", "ba_bt:ocean_resonance_stone",
                "midevo.phase.resonance_stone.p2_ocean_resonance",
                "midevo.phase.resonance_stone.p2_ocean_resonance.desc",
                "midevo.objective.resonance_stone.p2_ocean_resonance.0",
                "midevo:ocean_resonance_stone_crafted",
                "midevo:p3_core_resonance");
        addCraftPhase(quest, "midevo:p3_core_resonance", "ba_bt:core_resonance_stone",
                "midevo.phase.resonance_stone.p3_core_resonance",
                "midevo.phase.resonance_stone.p3_core_resonance.desc",
                "midevo.objective.resonance_stone.p3_core_resonance.0",
                "midevo:core_resonance_stone_crafted",
                "midevo:p4_nether_resonance");
        addCraftPhase(quest, "midevo:p4_nether_resonance", "ba_bt:nether_resonance_stone",
                "midevo.phase.resonance_stone.p4_nether_resonance",
                "midevo.phase.resonance_stone.p4_nether_resonance.desc",
                "midevo.objective.resonance_stone.p4_nether_resonance.0",
                "midevo:nether_resonance_stone_crafted",
                "midevo:p5_sky_resonance");
        addCraftPhase(quest, "midevo:p5_sky_resonance", "ba_bt:sky_resonance_stone",
                "midevo.phase.resonance_stone.p5_sky_resonance",
                "midevo.phase.resonance_stone.p5_sky_resonance.desc",
                "midevo.objective.resonance_stone.p5_sky_resonance.0",
                "midevo:sky_resonance_stone_crafted",
                "midevo:p6_end_resonance");
        // Null as the next phase means the null check below adds no thenGoTo, so this phase ends
        // the chain.
        addCraftPhase(quest, "midevo:p6_end_resonance", "ba_bt:end_resonance_stone",
                "midevo.phase.resonance_stone.p6_end_resonance",
                "midevo.phase.resonance_stone.p6_end_resonance.desc",
                "midevo.objective.resonance_stone.p6_end_resonance.0",
                "midevo:end_resonance_stone_crafted",
                null);

        return quest.build();
    }

    /**
     * Adds one fully configured phase to quest. For example, the p2 call builds a phase that shows
     * and collects ba_bt:ocean_resonance_stone, sets midevo:ocean_resonance_stone_crafted when it
     * completes, and then goes to midevo:p3_core_resonance.
     */
    private static void addCraftPhase(
            QuestBuilder quest,
            String phaseId,
            String itemId,
            String titleKey,
            String descriptionKey,
            String objectiveKey,
            String completeFlag,
            String nextPhaseId
    ) {
        // itemId is used twice, once as the history image and once as the item to collect, so the
        // picture always matches the item asked for.
        PhaseBuilder phase = PhaseBuilder.create(phaseId)
                .displayName(ArcQuestNativeSupport.questText(titleKey))
                .description(ArcQuestNativeSupport.questText(descriptionKey))
                .historyImage(ArcQuestNativeSupport.item(itemId));
        // The target is one item. The objective id "objective_1" repeats in every phase and is
        // unique only within its own phase.
        phase.objective(ObjectiveBuilder.collect(ArcQuestNativeSupport.item(itemId), 1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText(objectiveKey)));
        // Every phase lists the same two single-item rewards, so the six phases together list six
        // of each item.
        phase.reward(new ItemReward(ArcQuestNativeSupport.item("midevo:exchangestone"), 1));
        phase.reward(new ItemReward(ArcQuestNativeSupport.item("midevo:adventurespar"), 1));
        phase.setFlagOnComplete(completeFlag);
        // Only a non-null id gets a transition, and ICondition.always() adds no extra requirement
        // to it.
        if (nextPhaseId != null) {
            phase.thenGoTo(nextPhaseId, ICondition.always());
        }
        // The phase is handed to the quest only after its objective, rewards, flag and transition
        // are set.
        quest.phase(phase);
    }
}
