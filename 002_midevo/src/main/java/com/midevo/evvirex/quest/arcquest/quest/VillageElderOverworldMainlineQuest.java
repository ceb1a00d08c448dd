/*
 * Defines, as one data-only factory, the village elder's overworld main quest as a linear chain of
 * fifteen phases built with the arc_quest builder API. create() configures the quest-level
 * settings on a QuestBuilder, then builds each phase with a PhaseBuilder, gives it objectives,
 * optional rewards, flags and a single unconditional transition, and registers it on the quest.
 * Phases are linked only by string ids: setInitialPhase, every thenGoTo target and
 * completionTargetPhase each name an id passed to some PhaseBuilder.create below. The chain
 * alternates gathering or combat phases with interact phases at named turn-in points, and ends at
 * p12_start_nether_mainline.
 */
package com.midevo.evvirex.quest.arcquest.quest;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.quest.arcquest.guide.EpicFightHighChargeCounterGuide;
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

/**
 * Holds no state; the class exists only to expose the static create() factory.
 */
public final class VillageElderOverworldMainlineQuest {
    /**
     * Private so the class cannot be instantiated; callers use create() directly.
     */
    private VillageElderOverworldMainlineQuest() {
    }

    /**
     * Builds a new QuestBuilder on each call and keeps nothing in static fields, so every call
     * repeats the whole builder chain and returns whatever quest.build() produces.
     */
    public static QuestDefinition create() {
        // Not abandonable and unlocked only after midevo:rode_initial_nightwatch is completed,
        // so the quest cannot start before that quest ends. Once started, the player cannot drop
        // it.
        QuestBuilder quest = QuestBuilder
            .create("midevo:village_elder_overworld_mainline")
            .category(QuestCategory.ARCHON)
            .displayName(ArcQuestNativeSupport.questText("midevo.quest.village_elder_overworld_mainline.title"))
            .description(ArcQuestNativeSupport.questText("midevo.quest.village_elder_overworld_mainline.desc"))
                .icon(MideVoModItems.HOPE_SHARD.get())
            .sortOrder(10)
            .mode(QuestMode.PROGRESSION)
            .abandonable(false)
            .acquisitionSplash(ArcQuestNativeSupport.id("midevo:textures/gui/splash/overworld_chapter.png"))
            .setInitialPhase("midevo:p0_repair_village");
        // With SPECIFIC_PHASE, completion is tied to the target phase set on the next line rather
        // than to whichever phase happens to be the last one.
        quest.completionPolicy(QuestCompletionPolicy.SPECIFIC_PHASE);
        // Must match the id of the final phase created below; it is also the only phase with no
        // thenGoTo, so it is both the end of the chain and the completion target.
        quest.completionTargetPhase("midevo:p12_start_nether_mainline");
        // The id string is wrapped with ArcQuestNativeSupport.id, while phase ids elsewhere in
        // this method are passed as raw strings.
        quest.unlockCondition(ICondition.questCompleted(ArcQuestNativeSupport.id("midevo:rode_initial_nightwatch")));
        // Raised when the player accepts the quest, separate from the completion flags below, so
        // other content can tell started from finished.
        quest.setFlagOnAccept("midevo:village_elder_overworld_mainline_started");
        quest.setFlagOnComplete("midevo:village_elder_overworld_mainline_complete");
        // The same flag is also set when p11_complete_broken_seal_1 completes, so it is already
        // raised before the quest-level completion flags apply.
        quest.setFlagOnComplete("midevo:broken_seal_1_created");

        // Its id must equal the string given to setInitialPhase above; otherwise the quest would
        // start on a phase that is not registered.
        PhaseBuilder phase0 = PhaseBuilder.create("midevo:p0_repair_village")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.village_elder_overworld_mainline.p0_repair_village"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.village_elder_overworld_mainline.p0_repair_village.desc"))
            .historyImage(ArcQuestNativeSupport.item("minecraft:oak_planks"));
        // Objective ids restart at objective_1 in every phase, so they are unique only inside a
        // phase, not across the quest.
        phase0.objective(ObjectiveBuilder.collect(ArcQuestNativeSupport.item("minecraft:oak_planks"), 20).id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.village_elder_overworld_mainline.p0_repair_village.0")));
        phase0.objective(ObjectiveBuilder.collect(ArcQuestNativeSupport.item("minecraft:cobblestone"), 20).id("objective_2")
                .display(ArcQuestNativeSupport.questText("midevo.objective.village_elder_overworld_mainline.p0_repair_village.1")));
        phase0.objective(ObjectiveBuilder.collect(ArcQuestNativeSupport.item("minecraft:sand"), 20).id("objective_3")
                .display(ArcQuestNativeSupport.questText("midevo.objective.village_elder_overworld_mainline.p0_repair_village.2")));
        // Each phase that sets flags does so on completion, not on entry, so a flag here signals
        // that all of this phase's collect objectives were met, e.g. 20 planks, 20 cobblestone and
        // 20 sand.
        phase0.setFlagOnComplete("midevo:overworld_village_repair_materials_ready");
        // Every transition in this method uses ICondition.always(), so there is no branching: each
        // phase leads to exactly one next phase as soon as it completes.
        phase0.thenGoTo("midevo:p0_return_repair", ICondition.always());
        quest.phase(phase0);

        PhaseBuilder phase0Return = PhaseBuilder.create("midevo:p0_return_repair")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.village_elder_overworld_mainline.p0_return_repair"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.village_elder_overworld_mainline.p0_return_repair.desc"))
            .historyImage(ArcQuestNativeSupport.item("minecraft:oak_planks"));
        // Interact objectives refer to an interaction id defined elsewhere; count(1) means one
        // matching interaction completes the turn-in.
        phase0Return.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:village_elder_repair_materials_turn_in")).count(1).id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.village_elder_overworld_mainline.p0_return_repair.0")));
        // This flag is raised here and again by p1_clear_undead, which comes later in the chain,
        // so it is already set once this return phase ends.
        phase0Return.setFlagOnComplete("midevo:chef_xiao_farmer_delight_unlocked");
        phase0Return.thenGoTo("midevo:p1_clear_undead", ICondition.always());
        quest.phase(phase0Return);

        PhaseBuilder phase1 = PhaseBuilder.create("midevo:p1_clear_undead")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.village_elder_overworld_mainline.p1_clear_undead"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.village_elder_overworld_mainline.p1_clear_undead.desc"))
            .historyImage(ArcQuestNativeSupport.item("minecraft:iron_sword"));
        // Three kill objectives of 5 each, for zombie, skeleton and spider, give a total of 15
        // kills across this phase.
        phase1.objective(ObjectiveBuilder.kill(ArcQuestNativeSupport.entityType("minecraft:zombie"), 5).id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.village_elder_overworld_mainline.p1_clear_undead.0")));
        phase1.objective(ObjectiveBuilder.kill(ArcQuestNativeSupport.entityType("minecraft:skeleton"), 5).id("objective_2")
                .display(ArcQuestNativeSupport.questText("midevo.objective.village_elder_overworld_mainline.p1_clear_undead.1")));
        phase1.objective(ObjectiveBuilder.kill(ArcQuestNativeSupport.entityType("minecraft:spider"), 5).id("objective_3")
                .display(ArcQuestNativeSupport.questText("midevo.objective.village_elder_overworld_mainline.p1_clear_undead.2")));
        phase1.setFlagOnComplete("midevo:overworld_basic_undead_cleared");
        phase1.setFlagOnComplete("midevo:chef_xiao_farmer_delight_unlocked");
        phase1.thenGoTo("midevo:p2_return_first", ICondition.always());
        quest.phase(phase1);

        PhaseBuilder phase2 = PhaseBuilder.create("midevo:p2_return_first")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.village_elder_overworld_mainline.p2_return_first"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.village_elder_overworld_mainline.p2_return_first.desc"))
            .historyImage(ArcQuestNativeSupport.item("minecraft:iron_sword"));
        // Only turn-in phase with neither flags nor rewards; its sole effect is moving the chain
        // on to the land golem fight.
        phase2.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:village_elder_first_request_turn_in")).count(1).id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.village_elder_overworld_mainline.p2_return_first.0")));
        phase2.thenGoTo("midevo:p3_defeat_land_golem", ICondition.always());
        quest.phase(phase2);

        PhaseBuilder phase3 = PhaseBuilder.create("midevo:p3_defeat_land_golem")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.village_elder_overworld_mainline.p3_defeat_land_golem"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.village_elder_overworld_mainline.p3_defeat_land_golem.desc"))
            .historyImage(ArcQuestNativeSupport.item("ba_bt:land_golem_eye"));
        // Entity and item ids from other mods (ba_bt, epicskills, duel_dimension) are resolved
        // through ArcQuestNativeSupport, so those mods' registries must contain them for the
        // objectives and rewards to point at real content.
        phase3.objective(ObjectiveBuilder.kill(ArcQuestNativeSupport.entityType("ba_bt:land_golem"), 1).id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.village_elder_overworld_mainline.p3_defeat_land_golem.0")));
        // Pairs the boss kill with collecting its eye item, so the phase tracks both the kill and
        // the drop as separate objectives.
        phase3.objective(ObjectiveBuilder.collect(ArcQuestNativeSupport.item("ba_bt:land_golem_eye"), 1).id("objective_2")
            .display(ArcQuestNativeSupport.questText("midevo.objective.village_elder_overworld_mainline.p3_defeat_land_golem.1")));
            // One of three phases granting 2 ability stones each (p3, p5 and p8), which adds up to
            // 6 stones over the full quest.
            phase3.reward(new ItemReward(ArcQuestNativeSupport.item("epicskills:ability_stone"), 2));
        phase3.setFlagOnComplete("midevo:land_golem_defeated");
            // Only phase in the quest that grants a guide; the id comes from the guide class's
            // constant, so renaming it there changes it here too.
            phase3.grantGuideOnComplete(EpicFightHighChargeCounterGuide.ID);
        phase3.thenGoTo("midevo:p4_return_land", ICondition.always());
        quest.phase(phase3);

        PhaseBuilder phase4 = PhaseBuilder.create("midevo:p4_return_land")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.village_elder_overworld_mainline.p4_return_land"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.village_elder_overworld_mainline.p4_return_land.desc"))
            .historyImage(ArcQuestNativeSupport.item("ba_bt:land_golem_eye"));
        // Reached only after the land golem phase ends, because its single entry point is the
        // thenGoTo of p3_defeat_land_golem.
        phase4.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:village_elder_land_temple_turn_in")).count(1).id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.village_elder_overworld_mainline.p4_return_land.0")));
        phase4.thenGoTo("midevo:p5_investigate_desert_and_ocean", ICondition.always());
        quest.phase(phase4);

        PhaseBuilder phase5 = PhaseBuilder.create("midevo:p5_investigate_desert_and_ocean")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.village_elder_overworld_mainline.p5_investigate_desert_and_ocean"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.village_elder_overworld_mainline.p5_investigate_desert_and_ocean.desc"))
            .historyImage(ArcQuestNativeSupport.item("ba_bt:ocean_golem_eye"));
        // Mirrors the land golem phase with the ocean golem: a kill plus collecting its eye, and
        // the same 2-stone reward.
        phase5.objective(ObjectiveBuilder.kill(ArcQuestNativeSupport.entityType("ba_bt:ocean_golem"), 1).id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.village_elder_overworld_mainline.p5_investigate_desert_and_ocean.0")));
        phase5.objective(ObjectiveBuilder.collect(ArcQuestNativeSupport.item("ba_bt:ocean_golem_eye"), 1).id("objective_2")
            .display(ArcQuestNativeSupport.questText("midevo.objective.village_elder_overworld_mainline.p5_investigate_desert_and_ocean.1")));
            phase5.reward(new ItemReward(ArcQuestNativeSupport.item("epicskills:ability_stone"), 2));
        // Two completion flags are set, one for the kill and one for the eye, so other content can
        // check either fact on its own.
        phase5.setFlagOnComplete("midevo:ocean_golem_defeated");
        phase5.setFlagOnComplete("midevo:ocean_golem_eye_obtained");
        phase5.thenGoTo("midevo:p5_return_ocean", ICondition.always());
        quest.phase(phase5);

        PhaseBuilder phase5Return = PhaseBuilder.create("midevo:p5_return_ocean")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.village_elder_overworld_mainline.p5_return_ocean"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.village_elder_overworld_mainline.p5_return_ocean.desc"))
            .historyImage(ArcQuestNativeSupport.item("ba_bt:ocean_golem_eye"));
        phase5Return.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:village_elder_ocean_temple_turn_in")).count(1).id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.village_elder_overworld_mainline.p5_return_ocean.0")));
        // Despite the phase id p5_investigate_desert_and_ocean, the desert part is handled by the
        // following phase, p6_investigate_desert.
        phase5Return.thenGoTo("midevo:p6_investigate_desert", ICondition.always());
        quest.phase(phase5Return);

        PhaseBuilder phase6Desert = PhaseBuilder.create("midevo:p6_investigate_desert")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.village_elder_overworld_mainline.p6_investigate_desert"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.village_elder_overworld_mainline.p6_investigate_desert.desc"))
            .historyImage(ArcQuestNativeSupport.item("duel_dimension:dusk_hourglass_shard"));
        // Collecting a single shard completes this phase; the turn-in happens in the next phase.
        phase6Desert.objective(ObjectiveBuilder.collect(ArcQuestNativeSupport.item("duel_dimension:dusk_hourglass_shard"), 1).id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.village_elder_overworld_mainline.p6_investigate_desert.0")));
        phase6Desert.setFlagOnComplete("midevo:dusk_hourglass_shard_obtained");
        phase6Desert.thenGoTo("midevo:p6_return_sandsea", ICondition.always());
        quest.phase(phase6Desert);

        // The variable name phase6 belongs to p6_return_sandsea, while the desert gathering phase
        // just above uses phase6Desert.
        PhaseBuilder phase6 = PhaseBuilder.create("midevo:p6_return_sandsea")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.village_elder_overworld_mainline.p6_return_sandsea"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.village_elder_overworld_mainline.p6_return_sandsea.desc"))
            .historyImage(ArcQuestNativeSupport.item("duel_dimension:dusk_hourglass_shard"));
        phase6.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:village_elder_desert_ocean_turn_in")).count(1).id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.village_elder_overworld_mainline.p6_return_sandsea.0")));
        // Only reward in the quest that is not an ability stone: one dusk hourglass is granted
        // after the shard is turned in.
        phase6.reward(new ItemReward(ArcQuestNativeSupport.item("duel_dimension:dusk_hourglass"), 1));
        phase6.setFlagOnComplete("midevo:dusk_hourglass_completed");
        // The chain goes from p6_return_sandsea directly to p8_obtain_hope_shard; no phase with a
        // p7 id is built in this method.
        phase6.thenGoTo("midevo:p8_obtain_hope_shard", ICondition.always());
        quest.phase(phase6);

        PhaseBuilder phase8 = PhaseBuilder.create("midevo:p8_obtain_hope_shard")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.village_elder_overworld_mainline.p8_obtain_hope_shard"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.village_elder_overworld_mainline.p8_obtain_hope_shard.desc"))
            .historyImage(ArcQuestNativeSupport.item("midevo:hope_shard"));
        // Collects the same hope shard item that serves as the quest's icon, obtained through
        // MideVoModItems.HOPE_SHARD at the top.
        phase8.objective(ObjectiveBuilder.collect(ArcQuestNativeSupport.item("midevo:hope_shard"), 1).id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.village_elder_overworld_mainline.p8_obtain_hope_shard.0")));
        phase8.reward(new ItemReward(ArcQuestNativeSupport.item("epicskills:ability_stone"), 2));
        phase8.setFlagOnComplete("midevo:hope_shard_obtained");
        phase8.thenGoTo("midevo:p9_return_sunset", ICondition.always());
        quest.phase(phase8);

        PhaseBuilder phase9 = PhaseBuilder.create("midevo:p9_return_sunset")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.village_elder_overworld_mainline.p9_return_sunset"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.village_elder_overworld_mainline.p9_return_sunset.desc"))
            .historyImage(ArcQuestNativeSupport.item("midevo:hope_shard"));
        // Turn-in for the hope shard, followed by a report phase at a different interaction point
        // before the seal phase.
        phase9.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:village_elder_hope_shard_turn_in")).count(1).id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.village_elder_overworld_mainline.p9_return_sunset.0")));
        phase9.thenGoTo("midevo:p10_report_to_rode", ICondition.always());
        quest.phase(phase9);

        PhaseBuilder phase10 = PhaseBuilder.create("midevo:p10_report_to_rode")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.village_elder_overworld_mainline.p10_report_to_rode"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.village_elder_overworld_mainline.p10_report_to_rode.desc"))
            .historyImage(ArcQuestNativeSupport.item("midevo:hope_shard"));
        // Uses a different interaction id from the village elder turn-ins, so this report is
        // completed at its own interaction point.
        phase10.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:rode_overworld_report")).count(1).id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.village_elder_overworld_mainline.p10_report_to_rode.0")));
        phase10.thenGoTo("midevo:p11_complete_broken_seal_1", ICondition.always());
        quest.phase(phase10);

        PhaseBuilder phase11 = PhaseBuilder.create("midevo:p11_complete_broken_seal_1")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.village_elder_overworld_mainline.p11_complete_broken_seal_1"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.village_elder_overworld_mainline.p11_complete_broken_seal_1.desc"))
            .historyImage(ArcQuestNativeSupport.item("midevo:broken_seal_of_the_end_1"));
        // Collecting one broken seal item is the last gathering step before the closing phase.
        phase11.objective(ObjectiveBuilder.collect(ArcQuestNativeSupport.item("midevo:broken_seal_of_the_end_1"), 1).id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.village_elder_overworld_mainline.p11_complete_broken_seal_1.0")));
        // Raised again as a quest-level completion flag at the top, so this flag is set both when
        // this phase ends and when the quest completes.
        phase11.setFlagOnComplete("midevo:broken_seal_1_created");
        phase11.thenGoTo("midevo:p12_start_nether_mainline", ICondition.always());
        quest.phase(phase11);

        // Final phase: it is the completionTargetPhase and, unlike every other phase, calls no
        // thenGoTo.
        PhaseBuilder phase12 = PhaseBuilder.create("midevo:p12_start_nether_mainline")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.village_elder_overworld_mainline.p12_start_nether_mainline"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.village_elder_overworld_mainline.p12_start_nether_mainline.desc"))
            .historyImage(ArcQuestNativeSupport.item("midevo:evidence_nether"));
        // A single interaction at this point finishes the last objective of the quest.
        phase12.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:rode_start_nether_mainline")).count(1).id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.village_elder_overworld_mainline.p12_start_nether_mainline.0")));
        // Marks readiness for the next main quest line; it is set alongside the quest's own
        // completion flags when this target phase ends.
        phase12.setFlagOnComplete("midevo:nether_mainline_ready");
        quest.phase(phase12);

        // All fifteen phases are registered on the builder before this call, and every id
        // referenced by transitions and the completion target exists among them.
        return quest.build();
    }
}
