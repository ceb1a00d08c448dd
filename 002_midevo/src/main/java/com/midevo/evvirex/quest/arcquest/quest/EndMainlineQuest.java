/*
 * Defines the End chapter quest as one linear chain of sixteen phases and returns the built
 * definition from a single static factory. create() first sets the quest-wide options on a
 * QuestBuilder, then builds each phase with a PhaseBuilder, gives it exactly one objective,
 * optional item rewards and completion flags, and registers it on the quest. Phases connect only
 * through matching id strings: setInitialPhase names the first, each thenGoTo names the next with
 * an always-true condition, and the final phase names none. Nothing is stored between calls.
 */
package com.midevo.evvirex.quest.arcquest.quest;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport;
import com.midevo.evvirex.quest.arcquest.support.EndMainlineMarkers;

import org.arcadia.arc_quest.quest.api.ICondition;
import org.arcadia.arc_quest.quest.api.QuestCategory;
import org.arcadia.arc_quest.quest.api.QuestDefinition;
import org.arcadia.arc_quest.quest.api.QuestMode;
import org.arcadia.arc_quest.quest.builder.ObjectiveBuilder;
import org.arcadia.arc_quest.quest.builder.PhaseBuilder;
import org.arcadia.arc_quest.quest.builder.QuestBuilder;
import org.arcadia.arc_quest.quest.reward.ItemReward;

/**
 * Has no fields, so every call to create() starts from scratch and two calls share no builder
 * state.
 */
public final class EndMainlineQuest {
    /**
     * Private so the class cannot be instantiated; all use goes through the static create().
     */
    private EndMainlineQuest() {}

    /**
     * Builds a new QuestBuilder and a new QuestDefinition on each call and caches nothing, so a
     * caller that needs one shared definition has to keep the returned object itself.
     */
    public static QuestDefinition create() {
        // The quest id and the initial phase id are plain strings, so setInitialPhase and the
        // first PhaseBuilder.create, both midevo:p0_end_report_to_rode, must be changed together.
        // The icon is the only item here taken from a registry object, MideVoModItems.CHAOS_SHARD,
        // rather than looked up by id string, and abandonable(false) stops the player from
        // dropping the quest once accepted.
        QuestBuilder quest = QuestBuilder.create("midevo:end_mainline")
                .category(QuestCategory.ARCHON)
                .displayName(ArcQuestNativeSupport.questText("midevo.quest.end_mainline.title"))
                .description(ArcQuestNativeSupport.questText("midevo.quest.end_mainline.desc"))
                .icon(MideVoModItems.CHAOS_SHARD.get())
                .sortOrder(100)
                .mode(QuestMode.PROGRESSION)
                .abandonable(false)
                .acquisitionSplash(ArcQuestNativeSupport.id("midevo:textures/gui/splash/end_chapter.png"))
                .setInitialPhase("midevo:p0_end_report_to_rode");

        // The chapter stays locked until the quest with id midevo:sky_mainline is completed.
        // That id is a plain string and has to match that quest's own id.
        quest.unlockCondition(ICondition.questCompleted(ArcQuestNativeSupport.id("midevo:sky_mainline")));
        // The started flag is set on acceptance; the four flags below are set when the whole quest
        // completes.
        quest.setFlagOnAccept("midevo:end_mainline_started");
        quest.setFlagOnComplete("midevo:end_mainline_complete");
        // chaos_shard_obtained, seal_of_the_end_completed and avatar_of_the_end_defeated are also
        // set by the phases p13_redeem_abyss_watcher, p14_restore_seal_of_the_end and
        // p15_defeat_avatar_of_the_end when those phases complete.
        quest.setFlagOnComplete("midevo:chaos_shard_obtained");
        quest.setFlagOnComplete("midevo:seal_of_the_end_completed");
        quest.setFlagOnComplete("midevo:avatar_of_the_end_defeated");

        // Text keys follow one pattern: midevo.phase.end_mainline plus the phase path for the
        // name, the same key plus .desc for the description, and midevo.objective.end_mainline
        // plus the phase path and .0 for the objective. They are written out by hand, so renaming
        // a phase id does not rename its keys.
        PhaseBuilder p0 = PhaseBuilder.create("midevo:p0_end_report_to_rode")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.end_mainline.p0_end_report_to_rode"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.end_mainline.p0_end_report_to_rode.desc"))
                .historyImage(ArcQuestNativeSupport.item("minecraft:ender_eye"));
        // An interact objective is keyed by an id rather than an item or entity; count(1) means a
        // single reported midevo:rode_end_route_confirm interaction finishes it. Each phase holds
        // exactly one objective, so the id objective_1 is reused in every phase.
        p0.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:rode_end_route_confirm")).count(1)
                .id("objective_1").display(ArcQuestNativeSupport.questText("midevo.objective.end_mainline.p0_end_report_to_rode.0")));
        // One midevo:evidence_end, looked up through ArcQuestNativeSupport.item when create()
        // runs, so a misspelled id is not caught by the compiler.
        p0.reward(new ItemReward(ArcQuestNativeSupport.item("midevo:evidence_end"), 1));
        p0.setFlagOnComplete("midevo:end_portal_truth_revealed");
        // ICondition.always() makes the step unconditional: as soon as this phase completes the
        // quest moves to midevo:p3_dragon_fall. The pN prefixes in phase ids skip p1 and p2 and
        // repeat p3, so they match neither the variable names nor the position in the chain.
        p0.thenGoTo("midevo:p3_dragon_fall", ICondition.always());
        quest.phase(p0);

        // Variable p1 holds the second phase in the chain, whose id starts with p3; three phases
        // in a row share that prefix and differ only in the rest of the id.
        PhaseBuilder p1 = PhaseBuilder.create("midevo:p3_dragon_fall")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.end_mainline.p3_dragon_fall"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.end_mainline.p3_dragon_fall.desc"))
                .historyImage(ArcQuestNativeSupport.item("minecraft:dragon_head"));
        // A kill objective with a target of 1: the first ender dragon kill credited to the player
        // completes the phase.
        p1.objective(ObjectiveBuilder.kill(ArcQuestNativeSupport.entityType("minecraft:ender_dragon"), 1)
                .id("objective_1").display(ArcQuestNativeSupport.questText("midevo.objective.end_mainline.p3_dragon_fall.0")));
        p1.setFlagOnComplete("midevo:ender_dragon_defeated");
        // Each thenGoTo string must equal the id given to the next PhaseBuilder.create exactly,
        // because ids are never checked against each other in this code.
        p1.thenGoTo("midevo:p3_ruined_nightwatch_base", ICondition.always());
        quest.phase(p1);

        PhaseBuilder p2 = PhaseBuilder.create("midevo:p3_ruined_nightwatch_base")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.end_mainline.p3_ruined_nightwatch_base"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.end_mainline.p3_ruined_nightwatch_base.desc"))
                .historyImage(ArcQuestNativeSupport.item("minecraft:end_stone_bricks"));
        // Unlike the other objectives, this one is a custom objective keyed by an id rather than
        // an item or entity type. Its progress depends on whatever code reports
        // midevo:visit_ruined_nightwatch_base.
        p2.objective(ObjectiveBuilder.custom(ArcQuestNativeSupport.id("midevo:visit_ruined_nightwatch_base"), 1)
                .id("objective_1").display(ArcQuestNativeSupport.questText("midevo.objective.end_mainline.p3_ruined_nightwatch_base.0")));
        p2.setFlagOnComplete("midevo:ruined_nightwatch_base_reached");
        // The next phase was given the variable name p2b, so variables no longer line up with the
        // chain order.
        p2.thenGoTo("midevo:p3_obtain_void_eye", ICondition.always());
        quest.phase(p2);

        // Order comes only from the thenGoTo strings, not from variable names or the order of
        // quest.phase calls in this method; inserting a phase means pointing the previous thenGoTo
        // at the new id and giving the new phase the old target.
        PhaseBuilder p2b = PhaseBuilder.create("midevo:p3_obtain_void_eye")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.end_mainline.p3_obtain_void_eye"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.end_mainline.p3_obtain_void_eye.desc"))
                .historyImage(ArcQuestNativeSupport.item("cataclysm:void_eye"));
        // A collect objective on one cataclysm:void_eye; ids from the cataclysm, ba_bt and
        // duel_dimension namespaces are resolved by string here exactly like the midevo ones.
        p2b.objective(ObjectiveBuilder.collect(ArcQuestNativeSupport.item("cataclysm:void_eye"), 1)
                .id("objective_1").display(ArcQuestNativeSupport.questText("midevo.objective.end_mainline.p3_obtain_void_eye.0")));
        // This phase sets two flags at once, one for the investigated base and one for the
        // obtained eye.
        p2b.setFlagOnComplete("midevo:ruined_nightwatch_base_investigated");
        p2b.setFlagOnComplete("midevo:void_eye_obtained");
        p2b.thenGoTo("midevo:p4_defeat_ender_guardian", ICondition.always());
        quest.phase(p2b);

        PhaseBuilder p3 = PhaseBuilder.create("midevo:p4_defeat_ender_guardian")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.end_mainline.p4_defeat_ender_guardian"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.end_mainline.p4_defeat_ender_guardian.desc"))
                .historyImage(ArcQuestNativeSupport.item("minecraft:ender_eye"));
        // Kill target of 1 on cataclysm:ender_guardian, resolved through
        // ArcQuestNativeSupport.entityType.
        p3.objective(ObjectiveBuilder.kill(ArcQuestNativeSupport.entityType("cataclysm:ender_guardian"), 1)
                .id("objective_1").display(ArcQuestNativeSupport.questText("midevo.objective.end_mainline.p4_defeat_ender_guardian.0")));
        p3.setFlagOnComplete("midevo:ender_guardian_defeated");
        p3.thenGoTo("midevo:p5_defeat_end_golem", ICondition.always());
        quest.phase(p3);

        PhaseBuilder p4 = PhaseBuilder.create("midevo:p5_defeat_end_golem")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.end_mainline.p5_defeat_end_golem"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.end_mainline.p5_defeat_end_golem.desc"))
                .historyImage(ArcQuestNativeSupport.item("minecraft:end_stone_bricks"));
        // Kill target of 1 on ba_bt:end_golem.
        p4.objective(ObjectiveBuilder.kill(ArcQuestNativeSupport.entityType("ba_bt:end_golem"), 1)
                .id("objective_1").display(ArcQuestNativeSupport.questText("midevo.objective.end_mainline.p5_defeat_end_golem.0")));
        // This phase pays two separate ItemRewards of one item each, and each reward has its own
        // matching _obtained flag set below.
        p4.reward(new ItemReward(ArcQuestNativeSupport.item("midevo:thunder_purple_pigment"), 1));
        p4.reward(new ItemReward(ArcQuestNativeSupport.item("midevo:faded_avalon"), 1));
        p4.setFlagOnComplete("midevo:end_golem_defeated");
        p4.setFlagOnComplete("midevo:thunder_purple_pigment_obtained");
        p4.setFlagOnComplete("midevo:faded_avalon_obtained");
        p4.thenGoTo("midevo:p6_report_faded_avalon_to_rode", ICondition.always());
        quest.phase(p4);

        PhaseBuilder p5 = PhaseBuilder.create("midevo:p6_report_faded_avalon_to_rode")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.end_mainline.p6_report_faded_avalon_to_rode"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.end_mainline.p6_report_faded_avalon_to_rode.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:faded_avalon"));
        // Another interact objective that needs one midevo:rode_faded_avalon_report event.
        p5.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:rode_faded_avalon_report")).count(1)
                .id("objective_1").display(ArcQuestNativeSupport.questText("midevo.objective.end_mainline.p6_report_faded_avalon_to_rode.0")));
        p5.setFlagOnComplete("midevo:faded_avalon_reported_to_rode");
        p5.thenGoTo("midevo:p7_ask_valkyrie_queen", ICondition.always());
        quest.phase(p5);

        PhaseBuilder p6 = PhaseBuilder.create("midevo:p7_ask_valkyrie_queen")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.end_mainline.p7_ask_valkyrie_queen"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.end_mainline.p7_ask_valkyrie_queen.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:holy_white_pigment"));
        // Completes after one midevo:valkyrie_queen_ideal_realm_report interaction.
        p6.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:valkyrie_queen_ideal_realm_report")).count(1)
                .id("objective_1").display(ArcQuestNativeSupport.questText("midevo.objective.end_mainline.p7_ask_valkyrie_queen.0")));
        // The history image and the reward are the same item, and holy_white_pigment_obtained
        // records the reward.
        p6.reward(new ItemReward(ArcQuestNativeSupport.item("midevo:holy_white_pigment"), 1));
        p6.setFlagOnComplete("midevo:holy_white_pigment_obtained");
        p6.setFlagOnComplete("midevo:avalon_restoration_revealed");
        p6.thenGoTo("midevo:p8_restore_avalon", ICondition.always());
        quest.phase(p6);

        PhaseBuilder p7 = PhaseBuilder.create("midevo:p8_restore_avalon")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.end_mainline.p8_restore_avalon"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.end_mainline.p8_restore_avalon.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:avalon"));
        // midevo:avalon is a collect target, not a reward: no phase in this quest hands it out, so
        // the player has to get one for this phase to finish.
        p7.objective(ObjectiveBuilder.collect(ArcQuestNativeSupport.item("midevo:avalon"), 1)
                .id("objective_1").display(ArcQuestNativeSupport.questText("midevo.objective.end_mainline.p8_restore_avalon.0")));
        p7.setFlagOnComplete("midevo:avalon_restored");
        p7.thenGoTo("midevo:p9_defeat_arthur_shadow", ICondition.always());
        quest.phase(p7);

        PhaseBuilder p8 = PhaseBuilder.create("midevo:p9_defeat_arthur_shadow")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.end_mainline.p9_defeat_arthur_shadow"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.end_mainline.p9_defeat_arthur_shadow.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:excalibur"));
        // Kill target of 1 on duel_dimension:king_arthur_shadow.
        p8.objective(ObjectiveBuilder.kill(ArcQuestNativeSupport.entityType("duel_dimension:king_arthur_shadow"), 1)
                .id("objective_1").display(ArcQuestNativeSupport.questText("midevo.objective.end_mainline.p9_defeat_arthur_shadow.0")));
        p8.setFlagOnComplete("midevo:arthur_shadow_defeated");
        p8.thenGoTo("midevo:p10_seek_merlin", ICondition.always());
        quest.phase(p8);

        PhaseBuilder p9 = PhaseBuilder.create("midevo:p10_seek_merlin")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.end_mainline.p10_seek_merlin"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.end_mainline.p10_seek_merlin.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:excalibur"));
        p9.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:merlin_truth_report")).count(1)
                .id("objective_1").display(ArcQuestNativeSupport.questText("midevo.objective.end_mainline.p10_seek_merlin.0")));
        // The only phase in this quest that attaches a related-object marker, supplied by
        // EndMainlineMarkers.merlin(); every other phase relies on its objective alone.
        p9.markRelatedObject(EndMainlineMarkers.merlin());
        // midevo:excalibur is granted here, and the same item serves as the history image of this
        // phase, the one before it and the one after it.
        p9.reward(new ItemReward(ArcQuestNativeSupport.item("midevo:excalibur"), 1));
        p9.setFlagOnComplete("midevo:merlin_truth_revealed");
        p9.setFlagOnComplete("midevo:arthur_legacy_received");
        p9.thenGoTo("midevo:p11_report_ideal_to_rode", ICondition.always());
        quest.phase(p9);

        PhaseBuilder p10 = PhaseBuilder.create("midevo:p11_report_ideal_to_rode")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.end_mainline.p11_report_ideal_to_rode"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.end_mainline.p11_report_ideal_to_rode.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:excalibur"));
        p10.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:rode_ideal_realm_report")).count(1)
                .id("objective_1").display(ArcQuestNativeSupport.questText("midevo.objective.end_mainline.p11_report_ideal_to_rode.0")));
        p10.setFlagOnComplete("midevo:ideal_realm_reported_to_rode");
        // abyss_watcher_route_unlocked is set one phase before the abyss watcher fight, just as
        // avatar_route_unlocked is set one phase before the final fight.
        p10.setFlagOnComplete("midevo:abyss_watcher_route_unlocked");
        p10.thenGoTo("midevo:p12_defeat_abyss_watcher", ICondition.always());
        quest.phase(p10);

        PhaseBuilder p11 = PhaseBuilder.create("midevo:p12_defeat_abyss_watcher")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.end_mainline.p12_defeat_abyss_watcher"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.end_mainline.p12_defeat_abyss_watcher.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:chaos_shard"));
        // Kill target of 1 on duel_dimension:abyss_watcher.
        p11.objective(ObjectiveBuilder.kill(ArcQuestNativeSupport.entityType("duel_dimension:abyss_watcher"), 1)
                .id("objective_1").display(ArcQuestNativeSupport.questText("midevo.objective.end_mainline.p12_defeat_abyss_watcher.0")));
        p11.setFlagOnComplete("midevo:abyss_watcher_defeated");
        p11.thenGoTo("midevo:p13_redeem_abyss_watcher", ICondition.always());
        quest.phase(p11);

        PhaseBuilder p12 = PhaseBuilder.create("midevo:p13_redeem_abyss_watcher")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.end_mainline.p13_redeem_abyss_watcher"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.end_mainline.p13_redeem_abyss_watcher.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:chaos_shard"));
        // Completes after one midevo:abyss_watcher_last_words interaction.
        p12.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:abyss_watcher_last_words")).count(1)
                .id("objective_1").display(ArcQuestNativeSupport.questText("midevo.objective.end_mainline.p13_redeem_abyss_watcher.0")));
        // Grants midevo:chaos_shard by id string, the same item the quest icon uses through its
        // registry object.
        p12.reward(new ItemReward(ArcQuestNativeSupport.item("midevo:chaos_shard"), 1));
        p12.setFlagOnComplete("midevo:abyss_watcher_last_words_heard");
        p12.setFlagOnComplete("midevo:chaos_shard_obtained");
        p12.thenGoTo("midevo:p14_restore_seal_of_the_end", ICondition.always());
        quest.phase(p12);

        PhaseBuilder p13 = PhaseBuilder.create("midevo:p14_restore_seal_of_the_end")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.end_mainline.p14_restore_seal_of_the_end"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.end_mainline.p14_restore_seal_of_the_end.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:seal_of_the_end"));
        // A collect objective on one midevo:seal_of_the_end, which no phase in this quest grants.
        p13.objective(ObjectiveBuilder.collect(ArcQuestNativeSupport.item("midevo:seal_of_the_end"), 1)
                .id("objective_1").display(ArcQuestNativeSupport.questText("midevo.objective.end_mainline.p14_restore_seal_of_the_end.0")));
        p13.setFlagOnComplete("midevo:seal_of_the_end_completed");
        p13.setFlagOnComplete("midevo:avatar_route_unlocked");
        p13.thenGoTo("midevo:p15_defeat_avatar_of_the_end", ICondition.always());
        quest.phase(p13);

        // The final phase alone gets a completeSplash, the counterpart of the quest-level
        // acquisitionSplash.
        PhaseBuilder p14 = PhaseBuilder.create("midevo:p15_defeat_avatar_of_the_end")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.end_mainline.p15_defeat_avatar_of_the_end"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.end_mainline.p15_defeat_avatar_of_the_end.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:seal_of_the_end"))
                .completeSplash(ArcQuestNativeSupport.id("midevo:textures/gui/splash/final_chapter.png"));
        // Kill target of 1 on duel_dimension:avatar_of_the_end.
        p14.objective(ObjectiveBuilder.kill(ArcQuestNativeSupport.entityType("duel_dimension:avatar_of_the_end"), 1)
                .id("objective_1").display(ArcQuestNativeSupport.questText("midevo.objective.end_mainline.p15_defeat_avatar_of_the_end.0")));
        p14.setFlagOnComplete("midevo:avatar_of_the_end_defeated");
        // No thenGoTo is set on this phase, so it ends the chain; appending a phase means adding a
        // thenGoTo here.
        quest.phase(p14);

        // Called once, after all sixteen phases have been registered with quest.phase, and its
        // result is what create() returns.
        return quest.build();
    }
}
