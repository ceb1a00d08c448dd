/*
 * Defines a fixed-order trial quest as three phases: p1 needs one sand spear kill plus one
 * interaction, p1a needs one custom necklace objective, and p2 needs one ancient remnant kill and
 * grants item rewards. Each phase moves on to the next through thenGoTo with ICondition.always(),
 * so the order is p1, then p1a, then p2. Flags are set when the quest is accepted, when individual
 * phases complete and when the quest completes. The quest counts as complete once the p2 phase
 * named in completionTargetPhase is reached.
 */
package com.midevo.evvirex.quest.arcquest.quest;

import static com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport.entityType;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport.id;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport.item;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport.questText;

import com.midevo.evvirex.init.MideVoModItems;

import org.arcadia.arc_quest.quest.api.ICondition;
import org.arcadia.arc_quest.quest.api.QuestCategory;
import org.arcadia.arc_quest.quest.api.QuestCompletionPolicy;
import org.arcadia.arc_quest.quest.api.QuestDefinition;
import org.arcadia.arc_quest.quest.api.QuestMode;
import org.arcadia.arc_quest.quest.builder.ObjectiveBuilder;
import org.arcadia.arc_quest.quest.builder.PhaseBuilder;
import org.arcadia.arc_quest.quest.builder.QuestBuilder;
import org.arcadia.arc_quest.quest.reward.ItemReward;

public final class SandSpearTrialQuest {
    private SandSpearTrialQuest() {
    }

    /**
     * Each call creates a new QuestBuilder and returns a freshly built definition, so no state is
     * shared between calls.
     */
    public static QuestDefinition create() {
        // The string given to setInitialPhase must equal the id passed to PhaseBuilder.create for
        // p1, or the quest starts at a phase that does not exist.
        QuestBuilder quest = QuestBuilder.create("midevo:sand_spear_trial")
                .category(QuestCategory.ARCHON)
                .displayName(questText("midevo.quest.sand_spear_trial.title"))
                .description(questText("midevo.quest.sand_spear_trial.desc"))
                .icon(MideVoModItems.SANDHEART.get())
                .sortOrder(90)
                .mode(QuestMode.PROGRESSION)
                .abandonable(false)
                .setInitialPhase("midevo:p1_defeat_sand_spear");
        // SPECIFIC_PHASE ties completion to one named phase, given on the next line, rather than
        // to all phases.
        quest.completionPolicy(QuestCompletionPolicy.SPECIFIC_PHASE);
        // This id must match the p2 PhaseBuilder id. Renaming p2 without changing it here breaks
        // the link to the completion phase.
        quest.completionTargetPhase("midevo:p2_defeat_ancient_remnant");
        quest.setFlagOnAccept("midevo:sand_spear_trial_started");
        quest.setFlagOnComplete("midevo:sand_spear_trial_complete");
        // The same flag is also set when p2 completes, further down, so it is written on both the
        // phase and the quest completion.
        quest.setFlagOnComplete("midevo:sand_spear_ancient_remnant_defeated");

        PhaseBuilder p1 = PhaseBuilder.create("midevo:p1_defeat_sand_spear")
                .displayName(questText("midevo.phase.sand_spear_trial.p1_defeat_sand_spear"))
                .description(questText("midevo.phase.sand_spear_trial.p1_defeat_sand_spear.desc"))
                .historyImage(item("midevo:sandheart"));
        // The kill objective takes its target count of 1 in the factory call, so a single sand
        // spear kill fulfils it.
        p1.objective(ObjectiveBuilder.kill(entityType("duel_dimension:sand_spear"), 1)
                .id("objective_1")
                .display(questText("midevo.objective.sand_spear_trial.p1_defeat_sand_spear.0")));
        // The interact objective takes its count through count(1) rather than as a factory
        // argument.
        p1.objective(ObjectiveBuilder.interact(id("midevo:sand_spear_ancient_remnant_request"))
                .count(1)
                .id("objective_2")
                .display(questText("midevo.objective.sand_spear_trial.p1_defeat_sand_spear.1")));
        // These three flags are set together when p1 completes, before control passes to p1a.
        p1.setFlagOnComplete("midevo:sand_spear_trial_claimed");
        p1.setFlagOnComplete("midevo:sand_spear_hope_shard_obtained");
        p1.setFlagOnComplete("midevo:sand_spear_ancient_remnant_route_unlocked");
        // ICondition.always() adds no gate, so finishing p1 leads straight to p1a. The target
        // string must match the p1a id.
        p1.thenGoTo("midevo:p1a_desert_necklace", ICondition.always());
        quest.phase(p1);

        PhaseBuilder p1a = PhaseBuilder.create("midevo:p1a_desert_necklace")
                .displayName(questText("midevo.phase.sand_spear_trial.p1a_desert_necklace"))
                .description(questText("midevo.phase.sand_spear_trial.p1a_desert_necklace.desc"))
                .historyImage(item("cataclysm:necklace_of_the_desert"));
        // A custom objective has no built-in trigger here. It advances only when something reports
        // progress under this id, and 1 report completes it.
        p1a.objective(ObjectiveBuilder.custom(id("midevo:sand_spear_desert_necklace"), 1)
                .id("objective_1")
                .display(questText("midevo.objective.sand_spear_trial.p1a_desert_necklace.0")));
        p1a.setFlagOnComplete("midevo:sand_spear_desert_necklace_obtained");
        // This hands off to p2, the phase that completionTargetPhase names.
        p1a.thenGoTo("midevo:p2_defeat_ancient_remnant", ICondition.always());
        quest.phase(p1a);

        PhaseBuilder p2 = PhaseBuilder.create("midevo:p2_defeat_ancient_remnant")
                .displayName(questText("midevo.phase.sand_spear_trial.p2_defeat_ancient_remnant"))
                .description(questText("midevo.phase.sand_spear_trial.p2_defeat_ancient_remnant.desc"))
                .historyImage(item("cataclysm:remnant_skull"));
        p2.objective(ObjectiveBuilder.kill(entityType("cataclysm:ancient_remnant"), 1)
                .id("objective_1")
                .display(questText("midevo.objective.sand_spear_trial.p2_defeat_ancient_remnant.0")));
        // Rewards belong to p2 only: 4 ingots, 2 desert eyes, 1 bottle and 1 skull, each given as
        // item id and count.
        p2.reward(new ItemReward(item("cataclysm:ancient_metal_ingot"), 4));
        p2.reward(new ItemReward(item("cataclysm:desert_eye"), 2));
        p2.reward(new ItemReward(item("cataclysm:sandstorm_in_a_bottle"), 1));
        p2.reward(new ItemReward(item("cataclysm:remnant_skull"), 1));
        p2.setFlagOnComplete("midevo:sand_spear_ancient_remnant_defeated");
        quest.phase(p2);

        return quest.build();
    }
}
