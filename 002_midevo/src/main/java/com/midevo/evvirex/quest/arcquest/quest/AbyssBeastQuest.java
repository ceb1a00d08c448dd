/*
 * Defines the midevo:abyss_beast quest as a linear chain of three phases: collect one
 * cataclysm:abyss_eye, receive one report of a custom progress id, then kill one
 * cataclysm:the_leviathan. Each phase links to the next through thenGoTo with ICondition.always(),
 * and the last phase has no successor. The builder is configured first, each phase is attached
 * with quest.phase, and build is called last. The flag midevo:abyss_beast_intel_unlocked gates the
 * quest, and the quest cannot be abandoned.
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

public final class AbyssBeastQuest {
    private AbyssBeastQuest() {
    }

    public static QuestDefinition create() {
        // The initial phase string must equal the id of the first PhaseBuilder below; the variable
        // names phase1, phase1a and phase2 run one step ahead of the ids p0, p0a and p1.
        QuestBuilder quest = QuestBuilder.create("midevo:abyss_beast")
                .category(QuestCategory.ARCHON)
                .displayName(ArcQuestNativeSupport.questText("midevo.quest.abyss_beast.title"))
                .description(ArcQuestNativeSupport.questText("midevo.quest.abyss_beast.desc"))
                .icon(ArcQuestNativeSupport.item("cataclysm:abyss_eye"))
                .sortOrder(92)
                .mode(QuestMode.PROGRESSION)
                .abandonable(false)
                .setInitialPhase("midevo:p0_craft_abyss_eye");

        // The completion target is p1_defeat_leviathan, the last phase in the chain, so renaming
        // that phase means changing this target too.
        quest.completionPolicy(QuestCompletionPolicy.SPECIFIC_PHASE);
        quest.completionTargetPhase("midevo:p1_defeat_leviathan");
        quest.unlockCondition(ICondition.flagSet("midevo:abyss_beast_intel_unlocked"));
        quest.setFlagOnAccept("midevo:abyss_beast_started");
        quest.setFlagOnComplete("midevo:abyss_beast_complete");
        // Two flags are set on completion, and midevo:leviathan_defeated is also set when phase p1
        // completes, so both places must keep the same string.
        quest.setFlagOnComplete("midevo:leviathan_defeated");

        PhaseBuilder phase1 = PhaseBuilder.create("midevo:p0_craft_abyss_eye")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.abyss_beast.p0_craft_abyss_eye"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.abyss_beast.p0_craft_abyss_eye.desc"))
                .historyImage(ArcQuestNativeSupport.item("cataclysm:abyss_eye"));
        phase1.objective(
                ObjectiveBuilder.collect(ArcQuestNativeSupport.item("cataclysm:abyss_eye"), 1)
                        .id("objective_1")
                        .display(ArcQuestNativeSupport.questText("midevo.objective.abyss_beast.p0_craft_abyss_eye.0"))
        );
        // Collecting the eye leads straight to p0a, and the always() condition adds no test of its
        // own.
        phase1.thenGoTo("midevo:p0a_abyssal_sacrifice", ICondition.always());
        quest.phase(phase1);

        PhaseBuilder phase1a = PhaseBuilder.create("midevo:p0a_abyssal_sacrifice")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.abyss_beast.p0a_abyssal_sacrifice"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.abyss_beast.p0a_abyssal_sacrifice.desc"))
                .historyImage(ArcQuestNativeSupport.item("cataclysm:abyssal_sacrifice"));
        // Progress for this objective comes from whatever reports the custom id
        // "midevo:abyss_beast_abyssal_sacrifice". That reporter must use exactly this id, and
        // one report is enough.
        phase1a.objective(
                ObjectiveBuilder.custom(ArcQuestNativeSupport.id("midevo:abyss_beast_abyssal_sacrifice"), 1)
                        .id("objective_1")
                        .display(ArcQuestNativeSupport.questText("midevo.objective.abyss_beast.p0a_abyssal_sacrifice.0"))
        );
        // Marks the sacrifice as obtained once this phase completes, and p1 follows with no extra
        // condition.
        phase1a.setFlagOnComplete("midevo:abyss_beast_abyssal_sacrifice_obtained");
        phase1a.thenGoTo("midevo:p1_defeat_leviathan", ICondition.always());
        quest.phase(phase1a);

        PhaseBuilder phase2 = PhaseBuilder.create("midevo:p1_defeat_leviathan")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.abyss_beast.p1_defeat_leviathan"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.abyss_beast.p1_defeat_leviathan.desc"))
                .historyImage(ArcQuestNativeSupport.item("cataclysm:abyss_eye"));
        // Each phase reuses the objective id objective_1, and the count of 1 means a single
        // Leviathan kill fills this objective.
        phase2.objective(
                ObjectiveBuilder.kill(ArcQuestNativeSupport.entityType("cataclysm:the_leviathan"), 1)
                        .id("objective_1")
                        .display(ArcQuestNativeSupport.questText("midevo.objective.abyss_beast.p1_defeat_leviathan.0"))
        );
        phase2.setFlagOnComplete("midevo:leviathan_defeated");
        quest.phase(phase2);

        // build runs only after all three phases are attached, so any added phase must be
        // registered above this line.
        return quest.build();
    }
}
