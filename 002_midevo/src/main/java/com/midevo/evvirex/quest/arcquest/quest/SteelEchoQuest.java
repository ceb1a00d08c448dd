/*
 * Defines a quest that stays locked until the steel_echo_intel_unlocked flag is set, then runs
 * three phases in order: p0 kills a wither and collects a nether star, p1 collects a mech eye, and
 * p2 kills the harbinger. Each phase links to the next with ICondition.always(). Completion uses
 * the ALL policy instead of naming one target phase. Flags mark acceptance, completion and the
 * harbinger kill.
 */
package com.midevo.evvirex.quest.arcquest.quest;

import static com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport.entityType;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport.item;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport.questText;

import org.arcadia.arc_quest.quest.api.ICondition;
import org.arcadia.arc_quest.quest.api.QuestCategory;
import org.arcadia.arc_quest.quest.api.QuestCompletionPolicy;
import org.arcadia.arc_quest.quest.api.QuestDefinition;
import org.arcadia.arc_quest.quest.api.QuestMode;
import org.arcadia.arc_quest.quest.builder.ObjectiveBuilder;
import org.arcadia.arc_quest.quest.builder.PhaseBuilder;
import org.arcadia.arc_quest.quest.builder.QuestBuilder;

public final class SteelEchoQuest {
    private SteelEchoQuest() {
    }

    /**
     * Like the other quest factories, each call builds and returns a new definition from a fresh
     * builder.
     */
    public static QuestDefinition create() {
        QuestBuilder quest = QuestBuilder.create("midevo:steel_echo")
                .category(QuestCategory.ARCHON)
                .displayName(questText("midevo.quest.steel_echo.title"))
                .description(questText("midevo.quest.steel_echo.desc"))
                .icon(item("cataclysm:mech_eye"))
                .sortOrder(94)
                .mode(QuestMode.PROGRESSION)
                .abandonable(false)
                .setInitialPhase("midevo:p0_wither_star");
        // ALL makes completion depend on every phase rather than a single target phase, so no
        // completionTargetPhase is set.
        quest.completionPolicy(QuestCompletionPolicy.ALL);
        // The quest can be unlocked only once this flag exists, so some earlier step has to set
        // it.
        quest.unlockCondition(ICondition.flagSet("midevo:steel_echo_intel_unlocked"));
        quest.setFlagOnAccept("midevo:steel_echo_started");
        quest.setFlagOnComplete("midevo:steel_echo_complete");
        // The harbinger_defeated flag is set both here and on p2 completion.
        quest.setFlagOnComplete("midevo:harbinger_defeated");

        PhaseBuilder p0 = PhaseBuilder.create("midevo:p0_wither_star")
                .displayName(questText("midevo.phase.steel_echo.p0_wither_star"))
                .description(questText("midevo.phase.steel_echo.p0_wither_star.desc"))
                .historyImage(item("minecraft:nether_star"));
        // Both p0 objectives have a target of 1: one wither kill and one nether star collected.
        p0.objective(ObjectiveBuilder.kill(entityType("minecraft:wither"), 1)
                .id("objective_1")
                .display(questText("midevo.objective.steel_echo.p0_wither_star.0")));
        p0.objective(ObjectiveBuilder.collect(item("minecraft:nether_star"), 1)
                .id("objective_2")
                .display(questText("midevo.objective.steel_echo.p0_wither_star.1")));
        // With no condition, p0 finishing moves directly to crafting the mech eye.
        p0.thenGoTo("midevo:p1_craft_mech_eye", ICondition.always());
        quest.phase(p0);

        PhaseBuilder p1 = PhaseBuilder.create("midevo:p1_craft_mech_eye")
                .displayName(questText("midevo.phase.steel_echo.p1_craft_mech_eye"))
                .description(questText("midevo.phase.steel_echo.p1_craft_mech_eye.desc"))
                .historyImage(item("cataclysm:mech_eye"));
        // The objective is a collect, so the mech eye only has to be held, however it was
        // obtained.
        p1.objective(ObjectiveBuilder.collect(item("cataclysm:mech_eye"), 1)
                .id("objective_1")
                .display(questText("midevo.objective.steel_echo.p1_craft_mech_eye.0")));
        p1.thenGoTo("midevo:p2_defeat_harbinger", ICondition.always());
        quest.phase(p1);

        PhaseBuilder p2 = PhaseBuilder.create("midevo:p2_defeat_harbinger")
                .displayName(questText("midevo.phase.steel_echo.p2_defeat_harbinger"))
                .description(questText("midevo.phase.steel_echo.p2_defeat_harbinger.desc"))
                .historyImage(item("cataclysm:mech_eye"));
        p2.objective(ObjectiveBuilder.kill(entityType("cataclysm:the_harbinger"), 1)
                .id("objective_1")
                .display(questText("midevo.objective.steel_echo.p2_defeat_harbinger.0")));
        // p2 has no rewards and no thenGoTo, so it ends the phase chain.
        p2.setFlagOnComplete("midevo:harbinger_defeated");
        quest.phase(p2);

        return quest.build();
    }
}
