/*
 * Builds the data definition of one progression quest as a graph of phases, each holding collect,
 * interact or custom objectives, optional item rewards and flags, joined by conditional
 * transitions. create() assembles everything in a single pass through QuestBuilder, PhaseBuilder
 * and ObjectiveBuilder, with ArcQuestNativeSupport turning string keys into display text, item
 * references and identifiers. The path forks twice into a pair of parallel phases and joins again
 * afterwards; each join is enforced by completion flags that the sibling branch writes, so the
 * flag constants act as shared state between phases. The quest ends at the phase named as its
 * completion target, and accepting and completing it also write flags of their own.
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
 * Artifice Principles v2 — a progression quest walking the player through
 * Apotheosis crafting steps with Freya.
 *
 * Flow:
 *   p0 -> reforge practice -> salvaging -> gem_dust -> (gem_cutting | fused_slate) -> luminous_material
 *      -> socket -> (withdrawal | unnaming) -> seashelf -> infused_seashelf -> rectifier
 *      -> arcane_material -> hellshelf -> sightshelf -> tome -> library -> godforged_material -> ascension
 */
public final class ArtificePrinciplesQuest {
    /**
     * Identifier handed to QuestBuilder.create in create(); keeping it as a public constant lets
     * other code name this quest with exactly the same string.
     */
    public static final String QUEST_ID = "midevo:artifice_principles";
    /**
     * The five FLAG_Vn_MIGRATED strings are all written by setFlagOnAccept in create(), so a
     * player who accepts the quest through this definition receives every one of them at the
     * moment of acceptance; each value is a flag key, and editing it changes which flag gets
     * written.
     */
    public static final String FLAG_V2_MIGRATED           = "midevo:artifice_parallel_v2_migrated";
    public static final String FLAG_V3_MIGRATED           = "midevo:artifice_compact_v3_migrated";
    public static final String FLAG_V4_MIGRATED           = "midevo:artifice_objectives_v4_migrated";
    public static final String FLAG_V5_MIGRATED           = "midevo:artifice_tutorial_v5_migrated";
    public static final String FLAG_V6_MIGRATED           = "midevo:artifice_remove_duplicate_reforging_v6_migrated";

    public static final String FLAG_TUTORIAL_KIT_RECEIVED    = "midevo:artifice_tutorial_kit_received";
    /**
     * Written by setFlagOnComplete on p3, that is, once the player has both spoken to Freya about
     * gem dust and holds two gem dust.
     */
    public static final String FLAG_GEM_BASICS_LEARNED       = "midevo:artifice_gem_basics_learned";
    /**
     * Not a flag: this is the id of the custom objective in p1, with a target count of 1. The
     * objective can only advance when progress is reported under this exact string, so any
     * reporting code must use this constant rather than a copy of the text.
     */
    public static final String CUSTOM_TUTORIAL_REFORGED_IRON_SWORD = "midevo:artifice_tutorial_reforged_iron_sword";

    // V2 step completion flags
    public static final String FLAG_GEM_CUTTING_DONE         = "midevo:artifice_v2_gem_cutting_done";
    /**
     * Of the *_DONE flags, four act as join gates read by transition conditions in create():
     * FLAG_GEM_CUTTING_DONE and FLAG_FUSED_SLATE_DONE between p4 and p5, FLAG_WITHDRAWAL_DONE and
     * FLAG_UNNAMING_DONE between p10 and p11. Each branch writes its own flag and reads its
     * sibling's.
     */
    public static final String FLAG_FUSED_SLATE_DONE         = "midevo:artifice_v2_fused_slate_done";
    public static final String FLAG_WITHDRAWAL_DONE          = "midevo:artifice_v2_withdrawal_done";
    public static final String FLAG_UNNAMING_DONE            = "midevo:artifice_v2_unnaming_done";
    public static final String FLAG_ADJUST_SHELVES_DONE      = "midevo:artifice_v2_adjust_shelves_done";
    public static final String FLAG_SEA_BRANCH_DONE          = "midevo:artifice_v2_sea_branch_done";
    /**
     * p18, p22c and p27c write FLAG_RECTIFIER_DONE, FLAG_ARCANE_MATERIAL_DONE and
     * FLAG_GODFORGED_DONE when they complete; inside create() these are only written, because the
     * phase after each one follows with ICondition.always().
     */
    public static final String FLAG_RECTIFIER_DONE           = "midevo:artifice_v2_rectifier_done";
    public static final String FLAG_NETHER_MATERIALS_DONE    = "midevo:artifice_v2_nether_materials_done";
    public static final String FLAG_ARCANE_MATERIAL_DONE     = "midevo:artifice_v2_arcane_material_done";
    public static final String FLAG_GODFORGED_DONE           = "midevo:artifice_v2_godforged_done";
    public static final String FLAG_END_SHELVES_DONE         = "midevo:artifice_v2_end_shelves_done";

    /**
     * Private, and never called within the class, so no instance exists; create() is static and
     * every piece of state it produces lives in the returned definition.
     */
    private ArtificePrinciplesQuest() {
    }

    /**
     * Builds a fresh QuestDefinition with new builders on every call. Phases are written top to
     * bottom roughly in travel order, each is added with quest.phase, and build() runs once at the
     * end. Phase ids used in setInitialPhase, thenGoTo and completionTargetPhase are plain
     * strings, so each must match the id given to PhaseBuilder.create character for character; a
     * typo still compiles but names a phase that does not exist in the definition.
     */
    public static QuestDefinition create() {
        // setInitialPhase refers to p0 by string before p0 is built, so this id and the one passed
        // to PhaseBuilder.create for p0 must stay identical.
        QuestBuilder quest = QuestBuilder.create(QUEST_ID)
                .category(QuestCategory.ARCHON)
                .displayName(ArcQuestNativeSupport.questText("midevo.quest.artifice_principles.title"))
                .description(ArcQuestNativeSupport.questText("midevo.quest.artifice_principles.desc"))
                .icon(MideVoModItems.ATTRIBUTE_SCRAP.get())
                .sortOrder(46)
                .mode(QuestMode.PROGRESSION)
                .abandonable(false)
                .setInitialPhase("midevo:p0_seek_freya");
        // Under SPECIFIC_PHASE the quest finishes at the phase named on the next line rather than
        // whenever some phase runs out of transitions. p30 is the only phase with no thenGoTo, and
        // both forks rejoin before it, so every path through the graph ends there.
        quest.completionPolicy(QuestCompletionPolicy.SPECIFIC_PHASE);
        quest.completionTargetPhase("midevo:p30_ascension");
        // The quest cannot be started until this flag is set for the player; while it is absent
        // the unlock condition evaluates false.
        quest.unlockCondition(ICondition.flagSet("midevo:freya_artifice_inquiry_unlocked"));
        // Acceptance writes the started marker and then all five FLAG_Vn_MIGRATED constants, so a
        // newly accepted quest already carries each of them without any later step.
        quest.setFlagOnAccept("midevo:artifice_principles_started");
        quest.setFlagOnAccept(FLAG_V2_MIGRATED);
        quest.setFlagOnAccept(FLAG_V3_MIGRATED);
        quest.setFlagOnAccept(FLAG_V4_MIGRATED);
        quest.setFlagOnAccept(FLAG_V5_MIGRATED);
        quest.setFlagOnAccept(FLAG_V6_MIGRATED);
        // Written on quest completion, which under the SPECIFIC_PHASE policy above is tied to p30;
        // p30 also writes a flag of its own further down.
        quest.setFlagOnComplete("midevo:artifice_principles_complete");

        // ── p0: seek Freya ──────────────────────────────────────────────────
        PhaseBuilder p0 = PhaseBuilder.create("midevo:p0_seek_freya")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p0_seek_freya"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p0_seek_freya.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:attribute_scrap"));
        // Interact objectives are keyed by an identifier rather than an item, and count(1) sets
        // the target at one matching interaction. Since this is p0's only objective, one
        // conversation with Freya is all the phase asks for.
        p0.objective(ObjectiveBuilder
                .interact(ArcQuestNativeSupport.id("midevo:freya_artifice_eye_appraisal"))
                .count(1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.artifice_principles.p0_seek_freya.0")));
        // ICondition.always() makes the move to p1 unconditional once p0 completes; every linear
        // step in create() uses this pattern, and only the two join points use a flag condition
        // instead.
        p0.thenGoTo("midevo:p1_reforge_practice", ICondition.always());
        quest.phase(p0);

        // ── p1: reforge practice ─────────────────────────────────────────────
        //   o1 collect 1 simple_reforging_table
        //   o2 custom 1 tutorial_reforged_iron_sword (one actual reforge)
        PhaseBuilder p1 = PhaseBuilder.create("midevo:p1_reforge_practice")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p1_reforge_practice"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p1_reforge_practice.desc"))
                .historyImage(ArcQuestNativeSupport.item("apotheosis:simple_reforging_table"));
        // Collect objectives take an item reference and a target count; here a single simple
        // reforging table is enough.
        p1.objective(ObjectiveBuilder
                .collect(ArcQuestNativeSupport.item("apotheosis:simple_reforging_table"), 1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.artifice_principles.p1_reforge_practice.0")));
        // Custom objective keyed by CUSTOM_TUTORIAL_REFORGED_IRON_SWORD with a target of 1. A
        // collect objective could only check for the sword in the inventory, so the reforge itself
        // is tracked through this id, and p1 cannot complete until that progress arrives alongside
        // the table.
        p1.objective(ObjectiveBuilder
                .custom(ArcQuestNativeSupport.id(CUSTOM_TUTORIAL_REFORGED_IRON_SWORD), 1)
                .id("objective_2")
                .display(ArcQuestNativeSupport.questText("midevo.objective.artifice_principles.p1_reforge_practice.1")));
        // Side flag written when p1 completes; no transition in this quest reads it, so it matters
        // only to whatever checks it outside this definition.
        p1.setFlagOnComplete("midevo:artifice_reforging_unlocked");
        p1.thenGoTo("midevo:p2_salvaging", ICondition.always());
        quest.phase(p1);

        // ── p2: salvage practice (single objective, no Freya meeting) ────────
        PhaseBuilder p2 = PhaseBuilder.create("midevo:p2_salvaging")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p2_salvaging"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p2_salvaging.desc"))
                .historyImage(ArcQuestNativeSupport.item("apotheosis:salvaging_table"));
        // p2 has just one collect objective and no interaction, so holding one salvaging table
        // completes it directly.
        p2.objective(ObjectiveBuilder
                .collect(ArcQuestNativeSupport.item("apotheosis:salvaging_table"), 1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.artifice_principles.p2_salvaging.0")));
        p2.thenGoTo("midevo:p3_gem_dust", ICondition.always());
        quest.phase(p2);

        // ── p3: get gem dust via Freya ───────────────────────────────────────
        // Objectives:
        //   o1 interact freya
        //   o2 collect 2 gem_dust
        PhaseBuilder p3 = PhaseBuilder.create("midevo:p3_gem_dust")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p3_gem_dust"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p3_gem_dust.desc"))
                .historyImage(ArcQuestNativeSupport.item("apotheosis:gem_dust"));
        // The Freya interaction and the gem dust are separate objectives; p3 needs both before it
        // can complete, whichever comes first.
        p3.objective(ObjectiveBuilder
                .interact(ArcQuestNativeSupport.id("midevo:freya_gem_dust"))
                .count(1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.artifice_principles.p3_gem_dust.1")));
        // Target of two gem dust. Example: a player holding one dust sits at 1 of 2 on this
        // objective, and p3 stays open until a second one is obtained.
        p3.objective(ObjectiveBuilder
                .collect(ArcQuestNativeSupport.item("apotheosis:gem_dust"), 2)
                .id("objective_2")
                .display(ArcQuestNativeSupport.questText("midevo.objective.artifice_principles.p3_gem_dust.0")));
        // The phase reward hands back two gem dust, the same amount the collect objective
        // required.
        p3.reward(new ItemReward(ArcQuestNativeSupport.item("apotheosis:gem_dust"), 2));
        p3.setFlagOnComplete(FLAG_GEM_BASICS_LEARNED);
        // Fork: gem cutting (p4) and fused slate (p5) run in parallel.
        p3.thenGoTo("midevo:p4_gem_cutting", ICondition.always());
        // Two unconditional transitions from the same phase open p4 and p5 together, so both
        // branches are active at once; neither leads on to p7c until the other has finished, as
        // set up by the gates on p4 and p5.
        p3.thenGoTo("midevo:p5_fused_slate", ICondition.always());
        quest.phase(p3);

        // ── p4: craft a gem cutting table ────────────────────────────────────
        PhaseBuilder p4 = PhaseBuilder.create("midevo:p4_gem_cutting")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p4_gem_cutting"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p4_gem_cutting.desc"))
                .historyImage(ArcQuestNativeSupport.item("apotheosis:gem_cutting_table"));
        p4.objective(ObjectiveBuilder
                .collect(ArcQuestNativeSupport.item("apotheosis:gem_cutting_table"), 1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.artifice_principles.p4_gem_cutting.0")));
        // Written before this branch's own gate is considered, so that p5's gate can find it
        // later.
        p4.setFlagOnComplete(FLAG_GEM_CUTTING_DONE);
        // Join gate. Trace: if the gem cutting table is collected first, FLAG_GEM_CUTTING_DONE is
        // written but FLAG_FUSED_SLATE_DONE is still unset, so this condition is false and p4
        // moves nowhere. When p5 later completes, its gate finds FLAG_GEM_CUTTING_DONE set and
        // that branch carries the player to p7c. Whichever branch finishes last performs the
        // transition.
        p4.thenGoTo("midevo:p7c_luminous_material", ICondition.flagSet(FLAG_FUSED_SLATE_DONE));
        quest.phase(p4);

        // ── p5: gem fused slate ──────────────────────────────────────────────
        PhaseBuilder p5 = PhaseBuilder.create("midevo:p5_fused_slate")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p5_fused_slate"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p5_fused_slate.desc"))
                .historyImage(ArcQuestNativeSupport.item("apotheosis:gem_fused_slate"));
        // Two fused slates are required here, while the phase reward below returns only one.
        p5.objective(ObjectiveBuilder
                .collect(ArcQuestNativeSupport.item("apotheosis:gem_fused_slate"), 2)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.artifice_principles.p5_fused_slate.0")));
        p5.reward(new ItemReward(ArcQuestNativeSupport.item("apotheosis:gem_fused_slate"), 1));
        // Must be the very constant that p4's gate reads; changing the constant used on either
        // side leaves the join waiting for a flag that is never written.
        p5.setFlagOnComplete(FLAG_FUSED_SLATE_DONE);
        // Converge with p4 at p7c (luminous/rare material). Gate prevents
        // p7c from being reached without both upstream branches done.
        p5.thenGoTo("midevo:p7c_luminous_material", ICondition.flagSet(FLAG_GEM_CUTTING_DONE));
        quest.phase(p5);

        // ── p7c: rare/luminous material ──────────────────────────────────────
        PhaseBuilder p7c = PhaseBuilder.create("midevo:p7c_luminous_material")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p7c_luminous_material"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p7c_luminous_material.desc"))
                .historyImage(ArcQuestNativeSupport.item("apotheosis:rare_material"));
        // p7c is reached through only one of the two branches, the one finishing last, and it
        // needs a single rare material.
        p7c.objective(ObjectiveBuilder
                .collect(ArcQuestNativeSupport.item("apotheosis:rare_material"), 1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.artifice_principles.p7c_luminous_material.0")));
        p7c.thenGoTo("midevo:p9_socket_and_gem", ICondition.always());
        quest.phase(p7c);

        // ── p9: first socket + gem ───────────────────────────────────────────
        //   obj1 interact freya
        //   obj2 collect sigil_of_socketing 1
        //   obj3 collect smithing_table 1
        PhaseBuilder p9 = PhaseBuilder.create("midevo:p9_socket_and_gem")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p9_socket_and_gem"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p9_socket_and_gem.desc"))
                .historyImage(ArcQuestNativeSupport.item("minecraft:smithing_table"));
        // p9 holds three objectives, one Freya interaction, one sigil of socketing and one
        // smithing table, and completes only when all of them are met. The objective ids restart
        // at objective_1 in every phase, so an id alone does not pick out an objective without its
        // phase.
        p9.objective(ObjectiveBuilder
                .interact(ArcQuestNativeSupport.id("midevo:freya_socket_and_gem"))
                .count(1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.artifice_principles.p9_socket_and_gem.2")));
        p9.objective(ObjectiveBuilder
                .collect(ArcQuestNativeSupport.item("apotheosis:sigil_of_socketing"), 1)
                .id("objective_2")
                .display(ArcQuestNativeSupport.questText("midevo.objective.artifice_principles.p8_socketing_sigil.0")));
        p9.objective(ObjectiveBuilder
                .collect(ArcQuestNativeSupport.item("minecraft:smithing_table"), 1)
                .id("objective_3")
                .display(ArcQuestNativeSupport.questText("midevo.objective.artifice_principles.p9_socket_and_gem.0")));
        // Five experience bottles as the phase reward; the same reward appears on p15, p21 and
        // p30.
        p9.reward(new ItemReward(ArcQuestNativeSupport.item("minecraft:experience_bottle"), 5));
        p9.setFlagOnComplete("midevo:artifice_socketing_unlocked");
        // Second fork: together with the next line, p10 and p11 both open unconditionally when p9
        // completes, and they rejoin at p14 through the flag gates below.
        p9.thenGoTo("midevo:p10_withdrawal", ICondition.always());
        p9.thenGoTo("midevo:p11_unnaming", ICondition.always());
        quest.phase(p9);

        // ── p10: sigil of withdrawal ─────────────────────────────────────────
        PhaseBuilder p10 = PhaseBuilder.create("midevo:p10_withdrawal")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p10_withdrawal"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p10_withdrawal.desc"))
                .historyImage(ArcQuestNativeSupport.item("apotheosis:sigil_of_withdrawal"));
        p10.objective(ObjectiveBuilder
                .interact(ArcQuestNativeSupport.id("midevo:freya_withdrawal"))
                .count(1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.artifice_principles.p10_withdrawal.1")));
        p10.objective(ObjectiveBuilder
                .collect(ArcQuestNativeSupport.item("apotheosis:sigil_of_withdrawal"), 1)
                .id("objective_2")
                .display(ArcQuestNativeSupport.questText("midevo.objective.artifice_principles.p10_withdrawal.0")));
        // Only p10 gives the sigil back as a reward; p11 has no reward.
        p10.reward(new ItemReward(ArcQuestNativeSupport.item("apotheosis:sigil_of_withdrawal"), 1));
        // Written before this branch's gate is considered, so that p11's gate can see it
        // afterwards.
        p10.setFlagOnComplete(FLAG_WITHDRAWAL_DONE);
        // Join gate mirroring p11's. Trace: if the unnaming branch finishes first,
        // FLAG_UNNAMING_DONE is already set when p10 completes, so this condition is true and p10
        // leads to p14; p11's own gate was false at its earlier completion because
        // FLAG_WITHDRAWAL_DONE did not yet exist.
        p10.thenGoTo("midevo:p14_seashelf_intro", ICondition.flagSet(FLAG_UNNAMING_DONE));
        quest.phase(p10);

        // ── p11: sigil of unnaming ──────────────────────────────────────────
        PhaseBuilder p11 = PhaseBuilder.create("midevo:p11_unnaming")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p11_unnaming"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p11_unnaming.desc"))
                .historyImage(ArcQuestNativeSupport.item("apotheosis:sigil_of_unnaming"));
        p11.objective(ObjectiveBuilder
                .interact(ArcQuestNativeSupport.id("midevo:freya_unnaming"))
                .count(1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.artifice_principles.p11_unnaming.1")));
        p11.objective(ObjectiveBuilder
                .collect(ArcQuestNativeSupport.item("apotheosis:sigil_of_unnaming"), 1)
                .id("objective_2")
                .display(ArcQuestNativeSupport.questText("midevo.objective.artifice_principles.p11_unnaming.0")));
        // Must be the same constant that p10's gate reads; otherwise the join at p14 cannot open
        // from p10's side.
        p11.setFlagOnComplete(FLAG_UNNAMING_DONE);
        // Converge with p10 at p14. Gate prevents reaching p14 without both
        // sigil branches done.
        p11.thenGoTo("midevo:p14_seashelf_intro", ICondition.flagSet(FLAG_WITHDRAWAL_DONE));
        quest.phase(p11);

        // ── p14: seashelf intro ──────────────────────────────────────────────
        //   obj1 interact freya_seashelf_intro, obj2 collect 16 seashelves
        PhaseBuilder p14 = PhaseBuilder.create("midevo:p14_seashelf_intro")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p14_seashelf_intro"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p14_seashelf_intro.desc"))
                .historyImage(ArcQuestNativeSupport.item("apotheosis:seashelf"));
        // p14 is entered only after both sigil branches are done, so it is the first single-path
        // phase after the second fork.
        p14.objective(ObjectiveBuilder
                .interact(ArcQuestNativeSupport.id("midevo:freya_seashelf_intro"))
                .count(1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.artifice_principles.p14_seashelf_intro.0")));
        // Target of 16 seashelves, the largest collect count anywhere in the quest; all other
        // collect objectives ask for one or two items.
        p14.objective(ObjectiveBuilder
                .collect(ArcQuestNativeSupport.item("apotheosis:seashelf"), 16)
                .id("objective_2")
                .display(ArcQuestNativeSupport.questText("midevo.objective.artifice_principles.p14_seashelf.0")));
        // Reward item and the flag on the next line are both tied to p14's completion, so the flag
        // records that the pigment was handed out.
        p14.reward(new ItemReward(ArcQuestNativeSupport.item("midevo:frost_blue_pigment"), 1));
        p14.setFlagOnComplete("midevo:frost_blue_pigment_obtained");
        p14.thenGoTo("midevo:p15_infused_seashelf", ICondition.always());
        quest.phase(p14);

        // ── p15: infused seashelf ────────────────────────────────────────────
        PhaseBuilder p15 = PhaseBuilder.create("midevo:p15_infused_seashelf")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p15_infused_seashelf"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p15_infused_seashelf.desc"))
                .historyImage(ArcQuestNativeSupport.item("apotheosis:infused_seashelf"));
        // p15 pairs a Freya interaction with one infused seashelf; both must be met before the
        // unconditional move to p18.
        p15.objective(ObjectiveBuilder
                .interact(ArcQuestNativeSupport.id("midevo:freya_infused_seashelf"))
                .count(1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.artifice_principles.p15_infused_seashelf.1")));
        p15.objective(ObjectiveBuilder
                .collect(ArcQuestNativeSupport.item("apotheosis:infused_seashelf"), 1)
                .id("objective_2")
                .display(ArcQuestNativeSupport.questText("midevo.objective.artifice_principles.p15_infused_seashelf.0")));
        p15.reward(new ItemReward(ArcQuestNativeSupport.item("minecraft:experience_bottle"), 5));
        p15.thenGoTo("midevo:p18_rectifier", ICondition.always());
        quest.phase(p15);

        // ── p18: rectifier ───────────────────────────────────────────────────
        PhaseBuilder p18 = PhaseBuilder.create("midevo:p18_rectifier")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p18_rectifier"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p18_rectifier.desc"))
                .historyImage(ArcQuestNativeSupport.item("apotheosis:rectifier"));
        p18.objective(ObjectiveBuilder
                .interact(ArcQuestNativeSupport.id("midevo:freya_rectifier"))
                .count(1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.artifice_principles.p18_rectifier.1")));
        p18.objective(ObjectiveBuilder
                .collect(ArcQuestNativeSupport.item("apotheosis:rectifier"), 1)
                .id("objective_2")
                .display(ArcQuestNativeSupport.questText("midevo.objective.artifice_principles.p18_rectifier.0")));
        // Written on completion, while p18's transition stays unconditional.
        p18.setFlagOnComplete(FLAG_RECTIFIER_DONE);
        p18.thenGoTo("midevo:p22c_arcane_material", ICondition.always());
        quest.phase(p18);

        // ── p22c: arcane material ────────────────────────────────────────────
        PhaseBuilder p22c = PhaseBuilder.create("midevo:p22c_arcane_material")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p22c_arcane_material"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p22c_arcane_material.desc"))
                .historyImage(ArcQuestNativeSupport.item("apotheosis:epic_material"));
        // One epic material completes p22c.
        p22c.objective(ObjectiveBuilder
                .collect(ArcQuestNativeSupport.item("apotheosis:epic_material"), 1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.artifice_principles.p22c_arcane_material.0")));
        p22c.setFlagOnComplete(FLAG_ARCANE_MATERIAL_DONE);
        // The phase numbers in ids do not follow travel order: p22c leads to p23b, then p24b, then
        // back to p20a and p21a. The order comes only from these thenGoTo strings, so renumbering
        // or reordering must change the strings, not the block order.
        p22c.thenGoTo("midevo:p23b_hellshelf", ICondition.always());
        quest.phase(p22c);

        // ── p23: hellshelf + reforging table ─────────────────────────────────
        //   obj1: collect hellshelf >= 1
        //   obj2: collect reforging_table >= 1
        PhaseBuilder p23 = PhaseBuilder.create("midevo:p23b_hellshelf")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p23b_hellshelf"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p23b_hellshelf.desc"))
                .historyImage(ArcQuestNativeSupport.item("apotheosis:hellshelf"));
        // p23b needs both a hellshelf and a reforging table, one each, as two separate objectives.
        p23.objective(ObjectiveBuilder
                .collect(ArcQuestNativeSupport.item("apotheosis:hellshelf"), 1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.artifice_principles.p23b_hellshelf.0")));
        p23.objective(ObjectiveBuilder
                .collect(ArcQuestNativeSupport.item("apotheosis:reforging_table"), 1)
                .id("objective_2")
                .display(ArcQuestNativeSupport.questText("midevo.objective.artifice_principles.p23b_hellshelf.2")));
        p23.thenGoTo("midevo:p24b_sightshelf", ICondition.always());
        quest.phase(p23);

        // ── p24: sightshelf ──────────────────────────────────────────────────
        PhaseBuilder p24 = PhaseBuilder.create("midevo:p24b_sightshelf")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p24b_sightshelf"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p24b_sightshelf.desc"))
                .historyImage(ArcQuestNativeSupport.item("apotheosis:sightshelf"));
        // Same interact-then-collect shape as the other Freya phases: one conversation plus one
        // sightshelf.
        p24.objective(ObjectiveBuilder
                .interact(ArcQuestNativeSupport.id("midevo:freya_sightshelf"))
                .count(1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.artifice_principles.p24b_sightshelf.1")));
        p24.objective(ObjectiveBuilder
                .collect(ArcQuestNativeSupport.item("apotheosis:sightshelf"), 1)
                .id("objective_2")
                .display(ArcQuestNativeSupport.questText("midevo.objective.artifice_principles.p24b_sightshelf.0")));
        // Jumps from p24b back down to p20a; the lower number does not mean the tome phase comes
        // earlier.
        p24.thenGoTo("midevo:p20a_tome", ICondition.always());
        quest.phase(p24);

        // ── p20: tome ────────────────────────────────────────────────────────
        PhaseBuilder p20 = PhaseBuilder.create("midevo:p20a_tome")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p20a_tome"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p20a_tome.desc"))
                .historyImage(ArcQuestNativeSupport.item("apotheosis:weapon_tome"));
        p20.objective(ObjectiveBuilder
                .interact(ArcQuestNativeSupport.id("midevo:freya_tome"))
                .count(1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.artifice_principles.p20a_tome.1")));
        // One weapon tome is collected; the phase reward below is sixteen lapis lazuli rather than
        // a tome.
        p20.objective(ObjectiveBuilder
                .collect(ArcQuestNativeSupport.item("apotheosis:weapon_tome"), 1)
                .id("objective_2")
                .display(ArcQuestNativeSupport.questText("midevo.objective.artifice_principles.p20a_tome.0")));
        p20.reward(new ItemReward(ArcQuestNativeSupport.item("minecraft:lapis_lazuli"), 16));
        p20.thenGoTo("midevo:p21a_library", ICondition.always());
        quest.phase(p20);

        // ── p21: library + enchanted book ────────────────────────────────────
        PhaseBuilder p21 = PhaseBuilder.create("midevo:p21a_library")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p21a_library"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p21a_library.desc"))
                .historyImage(ArcQuestNativeSupport.item("apotheosis:library"));
        // p21a has three objectives: the Freya interaction, one library and one enchanted book,
        // all required together.
        p21.objective(ObjectiveBuilder
                .interact(ArcQuestNativeSupport.id("midevo:freya_library"))
                .count(1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.artifice_principles.p21a_library.2")));
        p21.objective(ObjectiveBuilder
                .collect(ArcQuestNativeSupport.item("apotheosis:library"), 1)
                .id("objective_2")
                .display(ArcQuestNativeSupport.questText("midevo.objective.artifice_principles.p21a_library.0")));
        p21.objective(ObjectiveBuilder
                .collect(ArcQuestNativeSupport.item("minecraft:enchanted_book"), 1)
                .id("objective_3")
                .display(ArcQuestNativeSupport.questText("midevo.objective.artifice_principles.p21a_library.1")));
        p21.reward(new ItemReward(ArcQuestNativeSupport.item("minecraft:experience_bottle"), 5));
        // Leads to the godforged material phase, the last step before the completion target.
        p21.thenGoTo("midevo:p27c_godforged_material", ICondition.always());
        quest.phase(p21);

        // ── p27c: mythic / godforged material ────────────────────────────────
        PhaseBuilder p27c = PhaseBuilder.create("midevo:p27c_godforged_material")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p27c_godforged_material"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p27c_godforged_material.desc"))
                .historyImage(ArcQuestNativeSupport.item("apotheosis:mythic_material"));
        // One mythic material completes p27c.
        p27c.objective(ObjectiveBuilder
                .collect(ArcQuestNativeSupport.item("apotheosis:mythic_material"), 1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.artifice_principles.p27c_godforged_material.0")));
        p27c.setFlagOnComplete(FLAG_GODFORGED_DONE);
        // Unconditional move into p30, the phase named as the completion target.
        p27c.thenGoTo("midevo:p30_ascension", ICondition.always());
        quest.phase(p27c);

        // ── p30 ascension (completion target phase) ──────────────────────────
        PhaseBuilder p30 = PhaseBuilder.create("midevo:p30_ascension")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p30_ascension"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.artifice_principles.p30_ascension.desc"))
                .historyImage(ArcQuestNativeSupport.item("apotheosis:augmenting_table"));
        // p30 needs an augmenting table, a sigil of enhancement and a Freya interaction; here the
        // interaction is listed last, while the earlier Freya phases list it first.
        p30.objective(ObjectiveBuilder
                .collect(ArcQuestNativeSupport.item("apotheosis:augmenting_table"), 1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.artifice_principles.p30_ascension.0")));
        p30.objective(ObjectiveBuilder
                .collect(ArcQuestNativeSupport.item("apotheosis:sigil_of_enhancement"), 1)
                .id("objective_2")
                .display(ArcQuestNativeSupport.questText("midevo.objective.artifice_principles.p30_ascension.1")));
        p30.objective(ObjectiveBuilder
                .interact(ArcQuestNativeSupport.id("midevo:freya_ascension"))
                .count(1)
                .id("objective_3")
                .display(ArcQuestNativeSupport.questText("midevo.objective.artifice_principles.p30_ascension.2")));
        // p30 carries two separate rewards, each added with its own reward call: five experience
        // bottles and one sigil of enhancement.
        p30.reward(new ItemReward(ArcQuestNativeSupport.item("minecraft:experience_bottle"), 5));
        p30.reward(new ItemReward(ArcQuestNativeSupport.item("apotheosis:sigil_of_enhancement"), 1));
        // Phase-level flag, distinct from the quest-level completion flag set on acceptance setup
        // above; both are tied to finishing this final phase.
        p30.setFlagOnComplete("midevo:freya_research_supply_full_unlocked");
        // Added without any thenGoTo, which leaves p30 as the terminal phase matching
        // completionTargetPhase.
        quest.phase(p30);

        // Called once, after every phase built above has been passed to quest.phase; a
        // PhaseBuilder that is built but never added here is not part of the returned definition.
        return quest.build();
    }
}
