/*
 * Builds the definition of a single progression quest that cannot be abandoned and stays locked
 * until another quest is complete, as a fixed chain of phases. create() first sets up the
 * quest-level options on a QuestBuilder, then builds each phase with a PhaseBuilder and registers
 * it via builder.phase. Each phase gets one or two objectives, a set of flags and sometimes item
 * rewards. Phases are linked only by string ids: the initial phase and every thenGoTo target must
 * exactly match an id passed to PhaseBuilder.create. The numbers in the phase ids do not give the
 * play order; only the thenGoTo chain does.
 */
package com.midevo.evvirex.quest.arcquest.quest;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport;
import com.midevo.evvirex.quest.arcquest.support.SkyMainlineMarkers;


import org.arcadia.arc_quest.quest.api.ICondition;
import org.arcadia.arc_quest.quest.api.QuestCategory;
import org.arcadia.arc_quest.quest.api.QuestDefinition;
import org.arcadia.arc_quest.quest.api.QuestMode;
import org.arcadia.arc_quest.quest.builder.ObjectiveBuilder;
import org.arcadia.arc_quest.quest.builder.PhaseBuilder;
import org.arcadia.arc_quest.quest.builder.QuestBuilder;
import org.arcadia.arc_quest.quest.reward.ItemReward;

/**
 * Holds only the static factory below; the class is final and its constructor private, so nothing
 * can instantiate or extend it.
 */
public final class SkyMainlineQuest {
    /**
     * Private so that callers go through create() and never need an instance.
     */
    private SkyMainlineQuest() {
    }

    /**
     * Each call starts a new QuestBuilder and new PhaseBuilders and returns the result of
     * builder.build(), so no builder state is shared between calls. The phases form one straight
     * line: every phase except the last has exactly one thenGoTo guarded by ICondition.always(),
     * and no phase offers a branch. Traced from the initial phase, the order is p1, p4, p5, p2,
     * p3, p6, the bronze dungeon, the silver dungeon, p7, p8, p9, p10, the moon dojo briefing, the
     * puduan step, p11, p12, p13, p14, p15, p16, p17, p18 and p19.
     */
    public static QuestDefinition create() {
        // The id given to setInitialPhase must equal the id of p1 created further down. If either
        // string changes alone, the start phase points at no registered phase. The sortOrder of 90
        // is an ordering value among quests, and abandonable(false) means players cannot drop the
        // quest once accepted.
        QuestBuilder builder = QuestBuilder.create("midevo:sky_mainline")
                .category(QuestCategory.ARCHON)
                .displayName(ArcQuestNativeSupport.questText("midevo.quest.sky_mainline.title"))
                .description(ArcQuestNativeSupport.questText("midevo.quest.sky_mainline.desc"))
                .icon(MideVoModItems.VALKYRIE_WING.get())
                .sortOrder(90)
                .mode(QuestMode.PROGRESSION)
                .abandonable(false)
                .acquisitionSplash(ArcQuestNativeSupport.id("midevo:textures/gui/splash/sky_chapter.png"))
                .setInitialPhase("midevo:p1_investigate_valkyrie_guard");

        // The quest stays locked until the quest midevo:nether_boss_mainline has been
        // completed.
        builder.unlockCondition(ICondition.questCompleted(ArcQuestNativeSupport.id("midevo:nether_boss_mainline")));
        // This is the only flag tied to accepting the quest; all other quest-level flags are tied
        // to completion.
        builder.setFlagOnAccept("midevo:sky_mainline_started");
        // Most of the completion flags in this run are also set by individual phases: the
        // unyielding shard by p2, the glory shard by p9, the shelter shard by p15 and p16, seals
        // 3, 4 and 5 by p3, p10 and p17, and the end realm route by p19. To rename any of these
        // flags, change it at both the quest level and the phase level.
        builder.setFlagOnComplete("midevo:sky_mainline_complete");
        builder.setFlagOnComplete("midevo:unyielding_shard_obtained");
        builder.setFlagOnComplete("midevo:glory_shard_obtained");
        builder.setFlagOnComplete("midevo:shelter_shard_obtained");
        builder.setFlagOnComplete("midevo:broken_seal_3_created");
        builder.setFlagOnComplete("midevo:broken_seal_4_created");
        builder.setFlagOnComplete("midevo:broken_seal_5_created");
        builder.setFlagOnComplete("midevo:end_realm_route_unlocked");

        // Phase ids, display keys and description keys all share the same suffix. Renaming a phase
        // means changing its create id, its translation keys and the thenGoTo of the phase before
        // it, which here is the initial phase setting.
        PhaseBuilder p1 = PhaseBuilder.create("midevo:p1_investigate_valkyrie_guard")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p1_investigate_valkyrie_guard"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p1_investigate_valkyrie_guard.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:valkyrie_lance"));
        // Interact objectives name a target id rather than an item or entity. With count(1), one
        // matching interaction with that id fills the objective. Every phase names its first
        // objective objective_1; only p13 and p14 add an objective_2, so ids never collide within
        // one phase.
        p1.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:aelvia_a_guard_investigation"))
                .count(1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.sky_mainline.p1_investigate_valkyrie_guard.0")));
        // p1 is the only phase that attaches a related-object marker, and the marker comes from
        // SkyMainlineMarkers rather than being built inline.
        p1.markRelatedObject(SkyMainlineMarkers.aelviaA());
        p1.setFlagOnComplete("midevo:aelvia_a_found");
        p1.setFlagOnComplete("midevo:valkyrie_guard_investigated");
        // The dragon hunt flag is set here when p1 completes, although the dragon phase p2 only
        // becomes active after p4 and p5 have also been completed.
        p1.setFlagOnComplete("midevo:infernal_dragon_hunt_unlocked");
        // The jump goes to p4, not p2. Play order runs p1 to p4 to p5 to p2 to p3, and only from
        // p3 onward do the numbers mostly rise.
        p1.thenGoTo("midevo:p4_recover_valkyrie_lance", ICondition.always());
        builder.phase(p1);

        PhaseBuilder p4 = PhaseBuilder.create("midevo:p4_recover_valkyrie_lance")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p4_recover_valkyrie_lance"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p4_recover_valkyrie_lance.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:valkyrie_lance"));
        // Collect objectives take the item and the required amount in one call; here a single
        // lance is enough to fill the objective.
        p4.objective(ObjectiveBuilder.collect(ArcQuestNativeSupport.item("midevo:valkyrie_lance"), 1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.sky_mainline.p4_recover_valkyrie_lance.0")));
        p4.setFlagOnComplete("midevo:valkyrie_lance_recovered");
        // p4 leads straight on to p5, where the recovered lance is returned through an
        // interaction.
        p4.thenGoTo("midevo:p5_return_lance_to_aelvia_a", ICondition.always());
        builder.phase(p4);

        PhaseBuilder p5 = PhaseBuilder.create("midevo:p5_return_lance_to_aelvia_a")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p5_return_lance_to_aelvia_a"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p5_return_lance_to_aelvia_a.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:valkyrie_lance"));
        // The interaction id differs from the one in p1, so the earlier investigation interaction
        // cannot also fill this objective.
        p5.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:aelvia_a_lance_return"))
                .count(1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.sky_mainline.p5_return_lance_to_aelvia_a.0")));
        p5.setFlagOnComplete("midevo:valkyrie_lance_entrusted");
        p5.setFlagOnComplete("midevo:aelvia_returned_to_sky_camp");
        // p5 sets four flags at once. The wing obtained and wing guidance flags are set here,
        // although nothing in this quest hands out the wing item as a reward.
        p5.setFlagOnComplete("midevo:valkyrie_wing_obtained");
        p5.setFlagOnComplete("midevo:valkyrie_wing_guidance_unlocked");
        // After the lance is returned, the chain goes back to p2, which is defined further down in
        // this method even though its number is lower.
        p5.thenGoTo("midevo:p2_defeat_infernal_dragon", ICondition.always());
        builder.phase(p5);

        PhaseBuilder p2 = PhaseBuilder.create("midevo:p2_defeat_infernal_dragon")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p2_defeat_infernal_dragon"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p2_defeat_infernal_dragon.desc"))
                .historyImage(ArcQuestNativeSupport.item("block_factorys_bosses:dragon_skull"));
        // The dragon phase asks for the skull item from the boss namespace rather than a kill
        // objective. Dropping or obtaining the skull fills the objective however it reaches the
        // player. Its display key ends in .1, not .0 as in the other phases.
        p2.objective(ObjectiveBuilder.collect(ArcQuestNativeSupport.item("block_factorys_bosses:dragon_skull"), 1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.sky_mainline.p2_defeat_infernal_dragon.1")));
        // p2 has two rewards, one shard and one evidence item, each with a quantity of 1.
        p2.reward(new ItemReward(ArcQuestNativeSupport.item("midevo:unyielding_shard"), 1));
        p2.reward(new ItemReward(ArcQuestNativeSupport.item("midevo:evidence_aether"), 1));
        p2.setFlagOnComplete("midevo:infernal_dragon_defeated");
        p2.setFlagOnComplete("midevo:unyielding_shard_obtained");
        // p2 goes on to the seal 3 phase, after which the numbers continue from p6.
        p2.thenGoTo("midevo:p3_restore_broken_seal_3", ICondition.always());
        builder.phase(p2);

        PhaseBuilder p3 = PhaseBuilder.create("midevo:p3_restore_broken_seal_3")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p3_restore_broken_seal_3"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p3_restore_broken_seal_3.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:broken_seal_of_the_end_3"));
        // Seal phases p3, p10 and p17 all follow the same pattern: a single collect objective for
        // the matching broken seal item, with a seal-created flag that the quest-level completion
        // flags repeat.
        p3.objective(ObjectiveBuilder.collect(ArcQuestNativeSupport.item("midevo:broken_seal_of_the_end_3"), 1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.sky_mainline.p3_restore_broken_seal_3.0")));
        p3.setFlagOnComplete("midevo:broken_seal_3_created");
        p3.setFlagOnComplete("midevo:sky_realm_route_unlocked");
        // p3 connects to p6, the first phase whose number matches its place in the sequence after
        // the opening detour.
        p3.thenGoTo("midevo:p6_find_aelvia_b", ICondition.always());
        builder.phase(p3);

        PhaseBuilder p6 = PhaseBuilder.create("midevo:p6_find_aelvia_b")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p6_find_aelvia_b"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p6_find_aelvia_b.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:valkyrie_wing"));
        p6.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:aelvia_b_first_contact"))
                .count(1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.sky_mainline.p6_find_aelvia_b.0")));
        p6.setFlagOnComplete("midevo:aelvia_b_contacted");
        p6.setFlagOnComplete("midevo:sky_realm_entered");
        // The two dungeon phases share the p6 prefix in their ids and run after p6 itself: bronze
        // first, then silver.
        p6.thenGoTo("midevo:p6_bronze_dungeon", ICondition.always());
        builder.phase(p6);

        PhaseBuilder p6Bronze = PhaseBuilder.create("midevo:p6_bronze_dungeon")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p6_bronze_dungeon"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p6_bronze_dungeon.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:valkyrie_lance"));
        // Kill objectives take an entity type id and a count. One kill of the named elite type
        // completes this phase.
        p6Bronze.objective(ObjectiveBuilder.kill(ArcQuestNativeSupport.entityType("duel_dimension:valkyrie_lance_elite"), 1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.sky_mainline.p6_bronze_dungeon.0")));
        p6Bronze.setFlagOnComplete("midevo:bronze_dungeon_cleared");
        // Silver follows bronze only through this transition. Reordering the dungeons means
        // changing the thenGoTo targets, not the order of the builder.phase calls.
        p6Bronze.thenGoTo("midevo:p6_silver_dungeon", ICondition.always());
        builder.phase(p6Bronze);

        PhaseBuilder p6Silver = PhaseBuilder.create("midevo:p6_silver_dungeon")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p6_silver_dungeon"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p6_silver_dungeon.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:valkyrie_blade"));
        // The silver dungeon asks for a different elite type than bronze, so kills from the bronze
        // phase do not overlap with it.
        p6Silver.objective(ObjectiveBuilder.kill(ArcQuestNativeSupport.entityType("duel_dimension:valkyrie_katana_elite"), 1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.sky_mainline.p6_silver_dungeon.0")));
        p6Silver.setFlagOnComplete("midevo:silver_dungeon_cleared");
        // The silver dungeon exits into p7, the sun golem fight.
        p6Silver.thenGoTo("midevo:p7_defeat_sun_golem", ICondition.always());
        builder.phase(p6Silver);

        PhaseBuilder p7 = PhaseBuilder.create("midevo:p7_defeat_sun_golem")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p7_defeat_sun_golem"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p7_defeat_sun_golem.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:evidence_bright"));
        // The golem's entity type comes from the duel dimension namespace, while its history image
        // is a midevo evidence item.
        p7.objective(ObjectiveBuilder.kill(ArcQuestNativeSupport.entityType("duel_dimension:sun_golem"), 1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.sky_mainline.p7_defeat_sun_golem.0")));
        // The reward item comes from another namespace, in a single copy, granted through the same
        // ItemReward type that the midevo rewards use.
        p7.reward(new ItemReward(ArcQuestNativeSupport.item("aether:sun_altar"), 1));
        p7.setFlagOnComplete("midevo:sun_golem_defeated");
        p7.setFlagOnComplete("midevo:sky_daynight_restored");
        // p7 leads to a report phase in which the player talks to the second Aelvia target.
        p7.thenGoTo("midevo:p8_report_sun_to_aelvia_b", ICondition.always());
        builder.phase(p7);

        PhaseBuilder p8 = PhaseBuilder.create("midevo:p8_report_sun_to_aelvia_b")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p8_report_sun_to_aelvia_b"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p8_report_sun_to_aelvia_b.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:evidence_bright"));
        // Report phases such as this one, p12, p16, p18 and p19 each use a separate interaction
        // id, so one conversation target can back several phases without filling more than one of
        // them.
        p8.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:aelvia_b_sun_report"))
                .count(1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.sky_mainline.p8_report_sun_to_aelvia_b.0")));
        // The reward here comes from the cataclysm namespace, and the flag set next is the frost
        // prison route flag that leads into p9.
        p8.reward(new ItemReward(ArcQuestNativeSupport.item("cataclysm:cursed_eye"), 1));
        p8.setFlagOnComplete("midevo:aelvia_b_sun_reported");
        p8.setFlagOnComplete("midevo:frost_prison_route_unlocked");
        p8.thenGoTo("midevo:p9_defeat_maledictus", ICondition.always());
        builder.phase(p8);

        PhaseBuilder p9 = PhaseBuilder.create("midevo:p9_defeat_maledictus")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p9_defeat_maledictus"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p9_defeat_maledictus.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:cursium_wing"));
        // p9 is a kill of one boss entity from the cataclysm namespace. Its two rewards come next.
        p9.objective(ObjectiveBuilder.kill(ArcQuestNativeSupport.entityType("cataclysm:maledictus"), 1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.sky_mainline.p9_defeat_maledictus.0")));
        // Both rewards are single items, and the glory shard flag below is also set again at quest
        // completion.
        p9.reward(new ItemReward(ArcQuestNativeSupport.item("midevo:glory_shard"), 1));
        p9.reward(new ItemReward(ArcQuestNativeSupport.item("midevo:cursium_wing"), 1));
        p9.setFlagOnComplete("midevo:maledictus_defeated");
        p9.setFlagOnComplete("midevo:glory_shard_obtained");
        // p9 sets three flags, one of which marks the frost prison cleared.
        p9.setFlagOnComplete("midevo:frost_prison_cleared");
        p9.thenGoTo("midevo:p10_restore_broken_seal_4", ICondition.always());
        builder.phase(p9);

        PhaseBuilder p10 = PhaseBuilder.create("midevo:p10_restore_broken_seal_4")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p10_restore_broken_seal_4"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p10_restore_broken_seal_4.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:broken_seal_of_the_end_4"));
        // Seal 4 follows the same one-item collect pattern as seal 3.
        p10.objective(ObjectiveBuilder.collect(ArcQuestNativeSupport.item("midevo:broken_seal_of_the_end_4"), 1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.sky_mainline.p10_restore_broken_seal_4.0")));
        p10.setFlagOnComplete("midevo:broken_seal_4_created");
        // Three phases share the p10 prefix: the seal, the moon dojo briefing and the puduan step.
        // They run in that order before p11.
        p10.thenGoTo("midevo:p10_moon_dojo_briefing", ICondition.always());
        builder.phase(p10);

        PhaseBuilder p10Moon = PhaseBuilder.create("midevo:p10_moon_dojo_briefing")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p10_moon_dojo_briefing"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p10_moon_dojo_briefing.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:moonveil"));
        // The briefing is an interaction objective, with its own id separate from the other Aelvia
        // B interactions.
        p10Moon.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:aelvia_b_moon_dojo_briefing"))
                .count(1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.sky_mainline.p10_moon_dojo_briefing.0")));
        p10Moon.setFlagOnComplete("midevo:moon_dojo_briefed");
        // The briefing leads to a collect step for a crafted item before the white shadow fight
        // opens.
        p10Moon.thenGoTo("midevo:p10_craft_puduan", ICondition.always());
        builder.phase(p10Moon);

        PhaseBuilder p10Puduan = PhaseBuilder.create("midevo:p10_craft_puduan")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p10_craft_puduan"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p10_craft_puduan.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:puduan"));
        // Collecting one puduan fills the objective. The objective only checks for the item, not
        // for how it was obtained, although the phase id speaks of crafting.
        p10Puduan.objective(ObjectiveBuilder.collect(ArcQuestNativeSupport.item("midevo:puduan"), 1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.sky_mainline.p10_craft_puduan.0")));
        p10Puduan.setFlagOnComplete("midevo:puduan_prepared");
        // The moon dojo route flag is set only once puduan is in hand, which is after the briefing
        // flag.
        p10Puduan.setFlagOnComplete("midevo:moon_dojo_route_unlocked");
        p10Puduan.thenGoTo("midevo:p11_defeat_white_shadow", ICondition.always());
        builder.phase(p10Puduan);

        PhaseBuilder p11 = PhaseBuilder.create("midevo:p11_defeat_white_shadow")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p11_defeat_white_shadow"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p11_defeat_white_shadow.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:moonveil"));
        // p11 asks for one kill of the white shadow entity type from the duel dimension namespace.
        p11.objective(ObjectiveBuilder.kill(ArcQuestNativeSupport.entityType("duel_dimension:white_shadow"), 1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.sky_mainline.p11_defeat_white_shadow.0")));
        p11.setFlagOnComplete("midevo:white_shadow_defeated");
        p11.setFlagOnComplete("midevo:moon_dojo_trial_cleared");
        // p11 leads to a report phase that grants the next boss's key item.
        p11.thenGoTo("midevo:p12_report_white_shadow", ICondition.always());
        builder.phase(p11);

        PhaseBuilder p12 = PhaseBuilder.create("midevo:p12_report_white_shadow")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p12_report_white_shadow"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p12_report_white_shadow.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:moonveil"));
        p12.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:white_shadow_trial_report"))
                .count(1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.sky_mainline.p12_report_white_shadow.0")));
        // A single storm eye is granted when the report is made, just before the Scylla phase.
        p12.reward(new ItemReward(ArcQuestNativeSupport.item("cataclysm:storm_eye"), 1));
        p12.setFlagOnComplete("midevo:white_shadow_truth_revealed");
        // The sky court route flag is set here, ahead of the two boss phases p13 and p14.
        p12.setFlagOnComplete("midevo:sky_court_route_unlocked");
        p12.thenGoTo("midevo:p13_defeat_scylla", ICondition.always());
        builder.phase(p12);

        PhaseBuilder p13 = PhaseBuilder.create("midevo:p13_defeat_scylla")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p13_defeat_scylla"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p13_defeat_scylla.desc"))
                .historyImage(ArcQuestNativeSupport.item("cataclysm:essence_of_the_storm"));
        // p13 is the first phase with two objectives: a kill, then a collect of the essence item.
        p13.objective(ObjectiveBuilder.kill(ArcQuestNativeSupport.entityType("cataclysm:scylla"), 1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.sky_mainline.p13_defeat_scylla.0")));
        // The second objective uses the id objective_2 so it does not clash with the kill
        // objective in the same phase.
        p13.objective(ObjectiveBuilder.collect(ArcQuestNativeSupport.item("cataclysm:essence_of_the_storm"), 1)
                .id("objective_2")
                .display(ArcQuestNativeSupport.questText("midevo.objective.sky_mainline.p13_defeat_scylla.1")));
        p13.setFlagOnComplete("midevo:scylla_defeated");
        p13.setFlagOnComplete("midevo:storm_essence_obtained");
        // p13 sets three flags, the last marking the storm blockade as broken.
        p13.setFlagOnComplete("midevo:storm_blockade_broken");
        p13.thenGoTo("midevo:p14_defeat_sky_golem", ICondition.always());
        builder.phase(p13);

        PhaseBuilder p14 = PhaseBuilder.create("midevo:p14_defeat_sky_golem")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p14_defeat_sky_golem"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p14_defeat_sky_golem.desc"))
                .historyImage(ArcQuestNativeSupport.item("ba_bt:sky_golem_eye"));
        // p14 mirrors p13: a kill objective for the golem, then a collect objective for its eye
        // item.
        p14.objective(ObjectiveBuilder.kill(ArcQuestNativeSupport.entityType("duel_dimension:sky_golem"), 1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.sky_mainline.p14_defeat_sky_golem.0")));
        // Like p13, the collect objective gets the separate id objective_2.
        p14.objective(ObjectiveBuilder.collect(ArcQuestNativeSupport.item("ba_bt:sky_golem_eye"), 1)
                .id("objective_2")
                .display(ArcQuestNativeSupport.questText("midevo.objective.sky_mainline.p14_defeat_sky_golem.1")));
        p14.setFlagOnComplete("midevo:sky_golem_defeated");
        p14.setFlagOnComplete("midevo:sky_golem_eye_obtained");
        // The valkyrie audience flag comes after p14 and leads into the queen fight in p15.
        p14.setFlagOnComplete("midevo:valkyrie_audience_unlocked");
        p14.thenGoTo("midevo:p15_defeat_valkyrie_queen", ICondition.always());
        builder.phase(p14);

        PhaseBuilder p15 = PhaseBuilder.create("midevo:p15_defeat_valkyrie_queen")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p15_defeat_valkyrie_queen"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p15_defeat_valkyrie_queen.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:valkyrie_wing"));
        // One kill of the queen entity type fills this phase.
        p15.objective(ObjectiveBuilder.kill(ArcQuestNativeSupport.entityType("duel_dimension:valkyrie_queen"), 1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.sky_mainline.p15_defeat_valkyrie_queen.0")));
        // The shelter shard is a single-item reward, and its flag is set by this phase, again by
        // p16 and again at quest completion.
        p15.reward(new ItemReward(ArcQuestNativeSupport.item("midevo:shelter_shard"), 1));
        p15.setFlagOnComplete("midevo:valkyrie_queen_defeated");
        p15.setFlagOnComplete("midevo:shelter_shard_obtained");
        // Defeating the queen leads to an interaction phase rather than ending the line.
        p15.thenGoTo("midevo:p16_redeem_valkyrie_queen", ICondition.always());
        builder.phase(p15);

        PhaseBuilder p16 = PhaseBuilder.create("midevo:p16_redeem_valkyrie_queen")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p16_redeem_valkyrie_queen"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p16_redeem_valkyrie_queen.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:valkyrie_wing"));
        // This interaction id is the only one in the quest that names the queen rather than Aelvia
        // or Rode.
        p16.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:valkyrie_queen_shelter_report"))
                .count(1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.sky_mainline.p16_redeem_valkyrie_queen.0")));
        p16.setFlagOnComplete("midevo:valkyrie_queen_redeemed");
        // This sets the same shelter shard flag that p15 set on its completion.
        p16.setFlagOnComplete("midevo:shelter_shard_obtained");
        p16.setFlagOnComplete("midevo:ideal_realm_hidden_route_unlocked");
        // p16 unlocks a hidden route flag, then moves on to the last seal.
        p16.thenGoTo("midevo:p17_restore_broken_seal_5", ICondition.always());
        builder.phase(p16);

        PhaseBuilder p17 = PhaseBuilder.create("midevo:p17_restore_broken_seal_5")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p17_restore_broken_seal_5"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p17_restore_broken_seal_5.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:broken_seal_of_the_end_5"));
        // Seal 5 uses the same single collect objective as seals 3 and 4.
        p17.objective(ObjectiveBuilder.collect(ArcQuestNativeSupport.item("midevo:broken_seal_of_the_end_5"), 1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.sky_mainline.p17_restore_broken_seal_5.0")));
        p17.setFlagOnComplete("midevo:broken_seal_5_created");
        // After the last seal come two closing report phases: Aelvia B first, then Rode.
        p17.thenGoTo("midevo:p18_return_to_aelvia_b", ICondition.always());
        builder.phase(p17);

        PhaseBuilder p18 = PhaseBuilder.create("midevo:p18_return_to_aelvia_b")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p18_return_to_aelvia_b"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p18_return_to_aelvia_b.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:valkyrie_wing"));
        // This is the fourth distinct interaction id aimed at Aelvia B in this quest, following
        // the first contact, the sun report and the moon dojo briefing.
        p18.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:aelvia_b_final_report"))
                .count(1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.sky_mainline.p18_return_to_aelvia_b.0")));
        p18.setFlagOnComplete("midevo:aelvia_b_final_reported");
        // p18 goes on to the last phase, p19.
        p18.thenGoTo("midevo:p19_report_to_rode", ICondition.always());
        builder.phase(p18);

        PhaseBuilder p19 = PhaseBuilder.create("midevo:p19_report_to_rode")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p19_report_to_rode"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.sky_mainline.p19_report_to_rode.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:broken_seal_of_the_end_5"));
        // The final report targets a separate interaction id on the Rode side.
        p19.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:rode_sky_final_report"))
                .count(1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.sky_mainline.p19_report_to_rode.0")));
        p19.setFlagOnComplete("midevo:sky_mainline_reported");
        p19.setFlagOnComplete("midevo:rode_sky_final_reported");
        // The end realm route flag is set both by this phase and by the quest-level completion
        // flags.
        p19.setFlagOnComplete("midevo:end_realm_route_unlocked");
        // p19 is registered without a thenGoTo, so it is the only phase with no following phase,
        // and finishing it ends the chain.
        builder.phase(p19);

        // Building happens only after every phase has been registered, so each thenGoTo target
        // already has a registered phase by the time the definition is built.
        return builder.build();
    }
}
