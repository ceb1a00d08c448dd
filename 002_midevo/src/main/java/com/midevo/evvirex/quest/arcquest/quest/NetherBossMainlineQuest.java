/*
 * Builds one fixed, linear quest definition for the quest framework by chaining a quest builder
 * with nineteen phase builders, each created, filled with objectives, rewards and flags, then
 * attached through quest.phase before the final build call. Control runs from the initial phase
 * through a single thenGoTo link per phase, each guarded by ICondition.always(), so the player
 * path is fully determined by these string phase ids rather than by the order of code. The only
 * state is the local QuestBuilder, which collects everything and is turned into an
 * immutable-looking QuestDefinition at the end.
 */
package com.midevo.evvirex.quest.arcquest.quest;

import com.midevo.evvirex.init.MideVoModItems;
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
 * Holds no state and cannot be instantiated; callers obtain the quest only through the static
 * factory, so every call produces a freshly built definition from the same literals.
 */
public final class NetherBossMainlineQuest {
    /**
     * Private constructor keeps the class a pure factory holder.
     */
    private NetherBossMainlineQuest() {
    }

    /**
     * Returns a new QuestDefinition on each call by configuring a builder step by step and calling
     * build last; nothing is cached, so callers that need one shared instance must keep the result
     * themselves.
     */
    public static QuestDefinition create() {
        // The quest id, the initial phase id and every phase id below are plain strings that must
        // match exactly; a typo in setInitialPhase or any thenGoTo target would point at a phase
        // that was never added with quest.phase.
        QuestBuilder quest = QuestBuilder.create("midevo:nether_boss_mainline")
                .category(QuestCategory.ARCHON)
                .displayName(ArcQuestNativeSupport.questText("midevo.quest.nether_boss_mainline.title"))
                .description(ArcQuestNativeSupport.questText("midevo.quest.nether_boss_mainline.desc"))
                .icon(MideVoModItems.STRIFE_SHARD.get())
                .sortOrder(80)
                .mode(QuestMode.PROGRESSION)
                .abandonable(false)
                .acquisitionSplash(ArcQuestNativeSupport.id("midevo:textures/gui/splash/nether_chapter.png"))
                .setInitialPhase("midevo:p0_defeat_core_golem");
        // SPECIFIC_PHASE ties completion to reaching one named phase instead of finishing
        // everything, so the target set on the next line decides when the completion flags fire.
        quest.completionPolicy(QuestCompletionPolicy.SPECIFIC_PHASE);
        // The target is the last phase in the chain, the only one with no thenGoTo, so completion
        // follows the arrival objective; renaming that phase id requires changing this string too.
        quest.completionTargetPhase("midevo:p11_enter_dragon_castle");
        // The quest unlocks only after the overworld mainline quest with this id is completed,
        // making this chapter the second step of a chained storyline.
        quest.unlockCondition(ICondition.questCompleted(ArcQuestNativeSupport.id("midevo:village_elder_overworld_mainline")));
        // Three flags are set when the quest is accepted, before any phase objective is done, so
        // other content gated on them opens as soon as the player takes the quest.
        quest.setFlagOnAccept("midevo:nether_mainline_started");
        quest.setFlagOnAccept("midevo:piglin_settlement_route_unlocked");
        quest.setFlagOnAccept("midevo:underworld_core_unlocked");
        // Both strife_shard_obtained and dragon_castle_route_unlocked are also set by individual
        // phases earlier, so by quest completion they are normally already set and setting them
        // again here acts as a guarantee.
        quest.setFlagOnComplete("midevo:nether_mainline_complete");
        quest.setFlagOnComplete("midevo:strife_shard_obtained");
        quest.setFlagOnComplete("midevo:dragon_castle_route_unlocked");

        // First phase, matching setInitialPhase; it is the only phase with two objectives, a boss
        // kill plus collecting one evidence item, and its history image is that same evidence
        // item.
        PhaseBuilder defeatCoreGolem = PhaseBuilder.create("midevo:p0_defeat_core_golem")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p0_defeat_core_golem"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p0_defeat_core_golem.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:evidence_nether"));
        // Kill objective for one entity of the given type; the count is passed directly as the
        // second argument, unlike interact objectives which set it with count(1).
        defeatCoreGolem.objective(ObjectiveBuilder.kill(ArcQuestNativeSupport.entityType("ba_bt:core_golem"), 1)
                        .id("objective_1")
                        .display(ArcQuestNativeSupport.questText("midevo.objective.nether_boss_mainline.p0_defeat_core_golem.0")));
        // Objective ids are only distinct inside a phase: objective_1 and objective_2 here, while
        // every other phase reuses objective_1 for its single objective.
        defeatCoreGolem.objective(ObjectiveBuilder.collect(ArcQuestNativeSupport.item("midevo:evidence_nether"), 1)
                        .id("objective_2")
                        .display(ArcQuestNativeSupport.questText("midevo.objective.nether_boss_mainline.p0_defeat_core_golem.1")));
        // First of three phases granting two ability stones each, here, after the nether golem,
        // and after the golden flame, for six in total across the quest.
        defeatCoreGolem.reward(new ItemReward(ArcQuestNativeSupport.item("epicskills:ability_stone"), 2));
        defeatCoreGolem.setFlagOnComplete("midevo:core_golem_defeated");
        defeatCoreGolem.setFlagOnComplete("midevo:evidence_nether_obtained");
        // Every transition in this quest uses ICondition.always(), so there is no branching and
        // each phase leads to exactly one next phase once its objectives are done.
        defeatCoreGolem.thenGoTo("midevo:p0_return_to_rode", ICondition.always());
        quest.phase(defeatCoreGolem);

        // Hand-in phase after the golem fight; it reuses the evidence image because it reports the
        // result of the previous phase.
        PhaseBuilder returnToRode = PhaseBuilder.create("midevo:p0_return_to_rode")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p0_return_to_rode"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p0_return_to_rode.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:evidence_nether"));
        // Interact objectives are keyed by an id rather than an entity or item, so the matching
        // interaction elsewhere must fire exactly this id for progress to count.
        returnToRode.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:rode_underworld_core_turn_in"))
                        .count(1)
                        .id("objective_1")
                        .display(ArcQuestNativeSupport.questText("midevo.objective.nether_boss_mainline.p0_return_to_rode.0")));
        returnToRode.setFlagOnComplete("midevo:core_golem_reported_to_rode");
        // Leads to the first p1 phase; the numeric prefixes in ids group story beats, with several
        // phases sharing a prefix such as p0 or p1.
        returnToRode.thenGoTo("midevo:p1_piglin_kill_order", ICondition.always());
        quest.phase(returnToRode);

        // Single collect objective for the kill order item, which is also used as the history
        // image here and in the next phase.
        PhaseBuilder piglinKillOrder = PhaseBuilder.create("midevo:p1_piglin_kill_order")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p1_piglin_kill_order"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p1_piglin_kill_order.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:piglin_kill_order"));
        // The display key of this objective ends in .1 while the other single-objective phases use
        // .0 for their objective text.
        piglinKillOrder.objective(ObjectiveBuilder.collect(ArcQuestNativeSupport.item("midevo:piglin_kill_order"), 1)
                        .id("objective_1")
                        .display(ArcQuestNativeSupport.questText("midevo.objective.nether_boss_mainline.p1_piglin_kill_order.1")));
        piglinKillOrder.setFlagOnComplete("midevo:piglin_kill_order_obtained");
        piglinKillOrder.thenGoTo("midevo:p1_find_peter", ICondition.always());
        quest.phase(piglinKillOrder);

        // Contact phase driven by an interaction id; completing it records the contact flag before
        // moving on to collecting notes.
        PhaseBuilder findPeter = PhaseBuilder.create("midevo:p1_find_peter")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p1_find_peter"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p1_find_peter.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:piglin_kill_order"));
        // Needs exactly one interaction with this id; count(1) sets the required total.
        findPeter.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:peter_first_contact"))
                        .count(1)
                        .id("objective_1")
                        .display(ArcQuestNativeSupport.questText("midevo.objective.nether_boss_mainline.p1_find_peter.0")));
        findPeter.setFlagOnComplete("midevo:piglin_balgo_contacted");
        findPeter.thenGoTo("midevo:p2_find_notes", ICondition.always());
        quest.phase(findPeter);

        // Collect phase whose item doubles as the history image, and the same notes item is shown
        // again in the later report phase.
        PhaseBuilder findNotes = PhaseBuilder.create("midevo:p2_find_notes")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p2_find_notes"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p2_find_notes.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:piglin_exploration_notes"));
        // One notes item satisfies the objective.
        findNotes.objective(ObjectiveBuilder.collect(ArcQuestNativeSupport.item("midevo:piglin_exploration_notes"), 1)
                        .id("objective_1")
                        .display(ArcQuestNativeSupport.questText("midevo.objective.nether_boss_mainline.p2_find_notes.0")));
        findNotes.setFlagOnComplete("midevo:piglin_exploration_notes_found");
        findNotes.thenGoTo("midevo:p3_defeat_nether_golem", ICondition.always());
        quest.phase(findNotes);

        // Second boss fight in the chain, again a single kill of a type from another mod
        // namespace.
        PhaseBuilder defeatNetherGolem = PhaseBuilder.create("midevo:p3_defeat_nether_golem")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p3_defeat_nether_golem"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p3_defeat_nether_golem.desc"))
                .historyImage(ArcQuestNativeSupport.item("minecraft:nether_bricks"));
        // The history image here is a vanilla item, unlike the midevo items used by most other
        // phases.
        defeatNetherGolem.objective(ObjectiveBuilder.kill(ArcQuestNativeSupport.entityType("ba_bt:nether_golem"), 1)
                        .id("objective_1")
                        .display(ArcQuestNativeSupport.questText("midevo.objective.nether_boss_mainline.p3_defeat_nether_golem.0")));
        // Same two-stone reward as the opening phase.
        defeatNetherGolem.reward(new ItemReward(ArcQuestNativeSupport.item("epicskills:ability_stone"), 2));
        defeatNetherGolem.setFlagOnComplete("midevo:nether_golem_defeated");
        defeatNetherGolem.thenGoTo("midevo:p4_report_notes", ICondition.always());
        quest.phase(defeatNetherGolem);

        // Reports the notes after the nether golem fight, so the report cannot happen before that
        // kill given the linear chain.
        PhaseBuilder reportNotes = PhaseBuilder.create("midevo:p4_report_notes")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p4_report_notes"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p4_report_notes.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:piglin_exploration_notes"));
        // Completed by one interaction with this id.
        reportNotes.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:peter_report_forbidden_zone"))
                        .count(1)
                        .id("objective_1")
                        .display(ArcQuestNativeSupport.questText("midevo.objective.nether_boss_mainline.p4_report_notes.0")));
        // This reward item is granted here rather than at a kill phase; the following phase is the
        // netherite monstrosity fight.
        reportNotes.reward(new ItemReward(ArcQuestNativeSupport.item("cataclysm:monstrous_eye"), 1));
        reportNotes.setFlagOnComplete("midevo:peter_weapon_secret_revealed");
        reportNotes.thenGoTo("midevo:p5_dual_investigation", ICondition.always());
        quest.phase(reportNotes);

        // Despite the name, this phase has only one objective, a single kill, followed by two
        // completion flags.
        PhaseBuilder dualInvestigation = PhaseBuilder.create("midevo:p5_dual_investigation")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p5_dual_investigation"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p5_dual_investigation.desc"))
                .historyImage(ArcQuestNativeSupport.item("minecraft:netherite_ingot"));
        // One kill of this entity type completes the phase.
        dualInvestigation.objective(ObjectiveBuilder.kill(ArcQuestNativeSupport.entityType("cataclysm:netherite_monstrosity"), 1)
                        .id("objective_1")
                        .display(ArcQuestNativeSupport.questText("midevo.objective.nether_boss_mainline.p5_dual_investigation.0")));
        dualInvestigation.reward(new ItemReward(ArcQuestNativeSupport.item("cataclysm:burning_ashes"), 1));
        dualInvestigation.setFlagOnComplete("midevo:netherite_monstrosity_defeated");
        dualInvestigation.setFlagOnComplete("midevo:netherite_monstrosity_burning_ashes_obtained");
        dualInvestigation.thenGoTo("midevo:p6_ember_pursuit", ICondition.always());
        quest.phase(dualInvestigation);

        // Interaction phase after the monstrosity fight, showing the ashes item granted by the
        // phase before it as its image.
        PhaseBuilder emberPursuit = PhaseBuilder.create("midevo:p6_ember_pursuit")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p6_ember_pursuit"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p6_ember_pursuit.desc"))
                .historyImage(ArcQuestNativeSupport.item("cataclysm:burning_ashes"));
        // Progress requires one interaction firing this id.
        emberPursuit.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:peter_ember_investigation"))
                        .count(1)
                        .id("objective_1")
                        .display(ArcQuestNativeSupport.questText("midevo.objective.nether_boss_mainline.p6_ember_pursuit.0")));
        emberPursuit.setFlagOnComplete("midevo:peter_ember_investigated");
        emberPursuit.thenGoTo("midevo:p6a_obtain_soulcaller", ICondition.always());
        quest.phase(emberPursuit);

        // Phase ids do not follow numeric order: p6 leads to p6a, which leads to p5a, then p7, so
        // the actual sequence is set only by thenGoTo targets.
        PhaseBuilder obtainSoulcaller = PhaseBuilder.create("midevo:p6a_obtain_soulcaller")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p6a_obtain_soulcaller"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p6a_obtain_soulcaller.desc"))
                .historyImage(ArcQuestNativeSupport.item("irons_spellbooks:cinderous_soulcaller"));
        // Custom objective counted by an id instead of an item or entity, so progress depends on
        // code elsewhere reporting this exact id once; the phase sets a flag with the same name on
        // completion.
        obtainSoulcaller.objective(ObjectiveBuilder.custom(ArcQuestNativeSupport.id("midevo:tyros_soulcaller_obtained"), 1)
                        .id("objective_1")
                        .display(ArcQuestNativeSupport.questText("midevo.objective.nether_boss_mainline.p6a_obtain_soulcaller.0")));
        obtainSoulcaller.setFlagOnComplete("midevo:tyros_soulcaller_obtained");
        // Goes back to a p5a-named phase; keep this target string in sync with the id created just
        // below.
        obtainSoulcaller.thenGoTo("midevo:p5a_defeat_tyros", ICondition.always());
        quest.phase(obtainSoulcaller);

        // Boss phase whose reward, one flame eye, is granted before the ignis fight that follows.
        PhaseBuilder defeatTyros = PhaseBuilder.create("midevo:p5a_defeat_tyros")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p5a_defeat_tyros"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p5a_defeat_tyros.desc"))
                .historyImage(ArcQuestNativeSupport.item("irons_spellbooks:divine_soulshard"));
        // One kill of this entity type completes the phase.
        defeatTyros.objective(ObjectiveBuilder.kill(ArcQuestNativeSupport.entityType("irons_spellbooks:fire_boss"), 1)
                        .id("objective_1")
                        .display(ArcQuestNativeSupport.questText("midevo.objective.nether_boss_mainline.p5a_defeat_tyros.0")));
        defeatTyros.reward(new ItemReward(ArcQuestNativeSupport.item("cataclysm:flame_eye"), 1));
        defeatTyros.setFlagOnComplete("midevo:tyros_defeated");
        defeatTyros.thenGoTo("midevo:p7_defeat_ignis", ICondition.always());
        quest.phase(defeatTyros);

        // Kill phase with no item reward; its reward arrives in the report phase that follows.
        PhaseBuilder defeatIgnis = PhaseBuilder.create("midevo:p7_defeat_ignis")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p7_defeat_ignis"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p7_defeat_ignis.desc"))
                .historyImage(ArcQuestNativeSupport.item("cataclysm:burning_ashes"));
        defeatIgnis.objective(ObjectiveBuilder.kill(ArcQuestNativeSupport.entityType("cataclysm:ignis"), 1)
                        .id("objective_1")
                        .display(ArcQuestNativeSupport.questText("midevo.objective.nether_boss_mainline.p7_defeat_ignis.0")));
        defeatIgnis.setFlagOnComplete("midevo:ignis_defeated");
        defeatIgnis.thenGoTo("midevo:p7_report_ignis_to_peter", ICondition.always());
        quest.phase(defeatIgnis);

        // Granting the strife shard here and setting strife_shard_obtained on the same completion
        // keeps the flag in step with the item given.
        PhaseBuilder reportIgnisToPeter = PhaseBuilder.create("midevo:p7_report_ignis_to_peter")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p7_report_ignis_to_peter"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p7_report_ignis_to_peter.desc"))
                .historyImage(ArcQuestNativeSupport.item("cataclysm:burning_ashes"));
        reportIgnisToPeter.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:peter_ignis_report"))
                        .count(1)
                        .id("objective_1")
                        .display(ArcQuestNativeSupport.questText("midevo.objective.nether_boss_mainline.p7_report_ignis_to_peter.0")));
        // One strife shard; the quest icon uses the same item through the mod item registry.
        reportIgnisToPeter.reward(new ItemReward(ArcQuestNativeSupport.item("midevo:strife_shard"), 1));
        reportIgnisToPeter.setFlagOnComplete("midevo:peter_ignis_reported");
        reportIgnisToPeter.setFlagOnComplete("midevo:strife_shard_obtained");
        reportIgnisToPeter.thenGoTo("midevo:p8_restore_broken_seal_2", ICondition.always());
        quest.phase(reportIgnisToPeter);

        // The _2 suffix appears in the phase id, the collected item and the flag, so all three
        // must change together if renamed.
        PhaseBuilder restoreBrokenSeal = PhaseBuilder.create("midevo:p8_restore_broken_seal_2")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p8_restore_broken_seal_2"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p8_restore_broken_seal_2.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:broken_seal_of_the_end_2"));
        // Collecting one seal item completes the phase.
        restoreBrokenSeal.objective(ObjectiveBuilder.collect(ArcQuestNativeSupport.item("midevo:broken_seal_of_the_end_2"), 1)
                        .id("objective_1")
                        .display(ArcQuestNativeSupport.questText("midevo.objective.nether_boss_mainline.p8_restore_broken_seal_2.0")));
        restoreBrokenSeal.setFlagOnComplete("midevo:broken_seal_2_created");
        restoreBrokenSeal.thenGoTo("midevo:p9_report_strife_to_rode", ICondition.always());
        quest.phase(restoreBrokenSeal);

        // Hand-in phase that sets five flags at once, including the route flag for the next boss
        // area, before moving to that fight.
        PhaseBuilder reportStrifeToRode = PhaseBuilder.create("midevo:p9_report_strife_to_rode")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p9_report_strife_to_rode"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p9_report_strife_to_rode.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:strife_shard"));
        reportStrifeToRode.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:rode_nether_strife_report"))
                        .count(1)
                        .id("objective_1")
                        .display(ArcQuestNativeSupport.questText("midevo.objective.nether_boss_mainline.p9_report_strife_to_rode.0")));
        // Flags are set in this order when the phase completes; anything gated on any of them
        // opens at the same time.
        reportStrifeToRode.setFlagOnComplete("midevo:strife_shard_analyzed");
        reportStrifeToRode.setFlagOnComplete("midevo:rode_strife_reported");
        reportStrifeToRode.setFlagOnComplete("midevo:broken_seal_2_reported");
        reportStrifeToRode.setFlagOnComplete("midevo:golden_flame_identified");
        reportStrifeToRode.setFlagOnComplete("midevo:ashen_throne_route_unlocked");
        reportStrifeToRode.thenGoTo("midevo:p10_defeat_golden_flame", ICondition.always());
        quest.phase(reportStrifeToRode);

        // Last boss kill of the chapter, with the third two-stone reward.
        PhaseBuilder defeatGoldenFlame = PhaseBuilder.create("midevo:p10_defeat_golden_flame")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p10_defeat_golden_flame"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p10_defeat_golden_flame.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:strife_shard"));
        defeatGoldenFlame.objective(ObjectiveBuilder.kill(ArcQuestNativeSupport.entityType("duel_dimension:golden_flame"), 1)
                        .id("objective_1")
                        .display(ArcQuestNativeSupport.questText("midevo.objective.nether_boss_mainline.p10_defeat_golden_flame.0")));
        defeatGoldenFlame.reward(new ItemReward(ArcQuestNativeSupport.item("epicskills:ability_stone"), 2));
        defeatGoldenFlame.setFlagOnComplete("midevo:golden_flame_defeated");
        defeatGoldenFlame.thenGoTo("midevo:p10_report_golden_flame_to_rode", ICondition.always());
        quest.phase(defeatGoldenFlame);

        // This report sets dragon_castle_route_unlocked, the first of four places in this quest
        // that set it; the later ones repeat it.
        PhaseBuilder reportGoldenFlameToRode = PhaseBuilder.create("midevo:p10_report_golden_flame_to_rode")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p10_report_golden_flame_to_rode"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p10_report_golden_flame_to_rode.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:strife_shard"));
        reportGoldenFlameToRode.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:golden_flame_post_battle"))
                        .count(1)
                        .id("objective_1")
                        .display(ArcQuestNativeSupport.questText("midevo.objective.nether_boss_mainline.p10_report_golden_flame_to_rode.0")));
        reportGoldenFlameToRode.setFlagOnComplete("midevo:golden_flame_reported");
        reportGoldenFlameToRode.setFlagOnComplete("midevo:golden_flame_truth_revealed");
        reportGoldenFlameToRode.setFlagOnComplete("midevo:golden_flame_blockade_lifted");
        // Setting the route flag here lets castle-gated content open before the player reaches the
        // final phases.
        reportGoldenFlameToRode.setFlagOnComplete("midevo:dragon_castle_route_unlocked");
        reportGoldenFlameToRode.thenGoTo("midevo:p11_confirm_dragon_castle_to_rode", ICondition.always());
        quest.phase(reportGoldenFlameToRode);

        // Briefing phase before the final one, with its own interaction id and the same history
        // image as the arrival phase.
        PhaseBuilder confirmDragonCastle = PhaseBuilder.create("midevo:p11_confirm_dragon_castle_to_rode")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p11_confirm_dragon_castle_to_rode"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p11_confirm_dragon_castle_to_rode.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:dragon_flag"));
        confirmDragonCastle.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:rode_enter_dragon_castle"))
                        .count(1)
                        .id("objective_1")
                        .display(ArcQuestNativeSupport.questText("midevo.objective.nether_boss_mainline.p11_confirm_dragon_castle_to_rode.0")));
        // Repeats the route flag already set by the previous phase.
        confirmDragonCastle.setFlagOnComplete("midevo:dragon_castle_route_unlocked");
        confirmDragonCastle.setFlagOnComplete("midevo:dragon_war_briefed");
        confirmDragonCastle.setFlagOnComplete("midevo:dragon_flag_analyzed");
        confirmDragonCastle.thenGoTo("midevo:p11_enter_dragon_castle", ICondition.always());
        quest.phase(confirmDragonCastle);

        // Final phase: no transition, completion is driven by completionTargetPhase.
        PhaseBuilder enterDragonCastle = PhaseBuilder.create("midevo:p11_enter_dragon_castle")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p11_enter_dragon_castle"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.nether_boss_mainline.p11_enter_dragon_castle.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:dragon_flag"));
        // Final objective uses a location id plus literal numeric arguments passed as written, and
        // adds a dimension entry through extra, so the arrival check is tied to that dimension id;
        // changing the castle placement means editing these literals.
        enterDragonCastle.objective(ObjectiveBuilder.reachLocation(ArcQuestNativeSupport.id("midevo:dragon_castle_arrival"), 848, 225, 815, 20)
                        .count(1)
                        .id("objective_1")
                        .display(ArcQuestNativeSupport.questText("midevo.objective.nether_boss_mainline.p11_enter_dragon_castle.0"))
                        .extra("dimension", "duel_dimension:dragon_castle"));
        // The route flag is set once more here, on the phase that is also the quest completion
        // target.
        enterDragonCastle.setFlagOnComplete("midevo:dragon_castle_route_unlocked");
        enterDragonCastle.setFlagOnComplete("midevo:nether_arrived_dragon_castle");
        quest.phase(enterDragonCastle);

        // Returns the assembled definition; any phase added after this call would not be part of
        // it.
        return quest.build();
    }
}
