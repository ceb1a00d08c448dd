/*
 * Builds the quest definition for the elemental flask secret using the arc_quest builder API, and
 * returns it without storing anything. A QuestBuilder gets its category, text keys, icon, ordering
 * and progression mode. Eleven PhaseBuilders are then created and added in order, and the first
 * ten each name the next one through an unconditional transition. Gathering phases made of collect
 * objectives alternate with interaction phases. Those interaction phases set flags, hand out flask
 * rewards and, in one case, grant a guide. The quest is gated behind a flag it never sets itself,
 * and it sets its own flags when accepted and when completed.
 */
package com.midevo.evvirex.quest.arcquest.quest;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.quest.arcquest.guide.ElementalFlaskGuide;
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
 * Static holder for the single factory method; it keeps no state, so repeated calls to create give
 * independent definitions.
 */
public final class ElementalFlaskSecretQuest {
    /**
     * Private so the class cannot be instantiated; create is the only entry point.
     */
    private ElementalFlaskSecretQuest() {
    }

    /**
     * Returns a new QuestDefinition on each call. The whole phase graph is declared inline, so
     * adding or reordering a phase means editing both its own thenGoTo and the thenGoTo of the
     * phase before it.
     */
    public static QuestDefinition create() {
        // setInitialPhase names the first phase built below by the same id string. Renaming either
        // one without the other leaves the start pointing at an id that no phase declares. The
        // text keys passed to questText follow a
        // midevo.quest/phase/objective.elemental_flask_secret.* pattern, and the language files
        // must define every one of them.
        QuestBuilder quest = QuestBuilder.create("midevo:elemental_flask_secret")
                .category(QuestCategory.ARCHON)
                .displayName(ArcQuestNativeSupport.questText("midevo.quest.elemental_flask_secret.title"))
                .description(ArcQuestNativeSupport.questText("midevo.quest.elemental_flask_secret.desc"))
                .icon(MideVoModItems.MAGIC_PIGMENT.get())
                .sortOrder(36)
                .mode(QuestMode.PROGRESSION)
                .abandonable(false)
                .setInitialPhase("midevo:p1_element_crystal");

        quest.completionPolicy(QuestCompletionPolicy.ALL);
        // Nothing in this definition sets the unlock flag, so the quest stays locked until some
        // other code or quest sets it.
        quest.unlockCondition(ICondition.flagSet("midevo:earth_eye_experts_unlocked"));
        // The started and complete flags are the hooks other quests or conditions can test to know
        // this chain's state.
        quest.setFlagOnAccept("midevo:elemental_flask_secret_started");
        quest.setFlagOnComplete("midevo:elemental_flask_secret_complete");

        PhaseBuilder phase1 = PhaseBuilder.create("midevo:p1_element_crystal")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.elemental_flask_secret.p1_element_crystal"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.elemental_flask_secret.p1_element_crystal.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:magic_pigment"));
        // Objective ids restart at objective_1 in every phase, so they are unique only within a
        // phase, not across the quest. count(1) means a single interaction with the named id
        // finishes the objective.
        phase1.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:aston_element_crystal"))
                .count(1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.elemental_flask_secret.p1_element_crystal.0")));
        // The flag is set when this phase completes, before the transition to the materials phase.
        phase1.setFlagOnComplete("midevo:element_crystal_identified");
        // ICondition.always() makes the transition unconditional, so the next phase starts as soon
        // as this one completes. The same pattern links every phase up to the last one.
        phase1.thenGoTo("midevo:p2_venom_materials", ICondition.always());
        quest.phase(phase1);

        PhaseBuilder phase2 = PhaseBuilder.create("midevo:p2_venom_materials")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.elemental_flask_secret.p2_venom_materials"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.elemental_flask_secret.p2_venom_materials.desc"))
                .historyImage(ArcQuestNativeSupport.item("mowziesmobs:naga_fang"));
        // Three collect objectives of one item each. Their ids run objective_1 to objective_3
        // while their display keys end in .0 to .2, so key suffix n pairs with id objective_(n+1).
        // The same offset is used in every materials phase.
        phase2.objective(ObjectiveBuilder.collect(ArcQuestNativeSupport.item("mowziesmobs:naga_fang"), 1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.elemental_flask_secret.p2_venom_materials.0")));
        phase2.objective(ObjectiveBuilder.collect(ArcQuestNativeSupport.item("minecraft:spider_eye"), 1)
                .id("objective_2")
                .display(ArcQuestNativeSupport.questText("midevo.objective.elemental_flask_secret.p2_venom_materials.1")));
        phase2.objective(ObjectiveBuilder.collect(ArcQuestNativeSupport.item("minecraft:glass_bottle"), 1)
                .id("objective_3")
                .display(ArcQuestNativeSupport.questText("midevo.objective.elemental_flask_secret.p2_venom_materials.2")));
        phase2.thenGoTo("midevo:p3_venom_flask", ICondition.always());
        quest.phase(phase2);

        // First delivery phase. Each element follows the same pair: a materials phase to gather
        // items, then an interaction phase that sets a flag and pays out that element's flask.
        PhaseBuilder phase3 = PhaseBuilder.create("midevo:p3_venom_flask")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.elemental_flask_secret.p3_venom_flask"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.elemental_flask_secret.p3_venom_flask.desc"))
                .historyImage(ArcQuestNativeSupport.item("tactical_imbuements:flask_of_venom"));
        // The interaction id names the delivery step, so completing it stands for handing over the
        // venom materials gathered in the previous phase.
        phase3.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:aston_deliver_venom"))
                .count(1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.elemental_flask_secret.p3_venom_flask.0")));
        phase3.setFlagOnComplete("midevo:venom_flask_unlocked");
        // Eight venom flasks are given when this phase completes. The ice, flame and sparks
        // delivery phases use the same count of 8.
        phase3.reward(new ItemReward(ArcQuestNativeSupport.item("tactical_imbuements:flask_of_venom"), 8));
        // Only this phase grants a guide, and it uses the id constant from ElementalFlaskGuide so
        // the two stay in sync.
        phase3.grantGuideOnComplete(ElementalFlaskGuide.ID);
        phase3.thenGoTo("midevo:p4_ancient_knowledge", ICondition.always());
        quest.phase(phase3);

        PhaseBuilder phase4 = PhaseBuilder.create("midevo:p4_ancient_knowledge")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.elemental_flask_secret.p4_ancient_knowledge"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.elemental_flask_secret.p4_ancient_knowledge.desc"))
                .historyImage(ArcQuestNativeSupport.item("irons_spellbooks:ancient_knowledge_fragment"));
        // The only collect objective in the quest with a count above one: four fragments are
        // needed, not one.
        phase4.objective(ObjectiveBuilder.collect(ArcQuestNativeSupport.item("irons_spellbooks:ancient_knowledge_fragment"), 4)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.elemental_flask_secret.p4_ancient_knowledge.0")));
        // Phase ids do not track the variable numbers. This phase4 jumps to an id also prefixed
        // p4, so the order comes only from the thenGoTo chain, not from the p-number in the ids.
        phase4.thenGoTo("midevo:p4_recovery_possible", ICondition.always());
        quest.phase(phase4);

        // Built as phase5 but given a p4_ id; its history image repeats the one used by the
        // fragment collection phase before it.
        PhaseBuilder phase5 = PhaseBuilder.create("midevo:p4_recovery_possible")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.elemental_flask_secret.p4_recovery_possible"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.elemental_flask_secret.p4_recovery_possible.desc"))
                .historyImage(ArcQuestNativeSupport.item("irons_spellbooks:ancient_knowledge_fragment"));
        // The interaction turns in the fragments collected in the previous phase, and completion
        // sets the deciphered flag.
        phase5.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:aston_deliver_ancient_knowledge"))
                .count(1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.elemental_flask_secret.p4_recovery_possible.0")));
        phase5.setFlagOnComplete("midevo:ancient_knowledge_deciphered");
        phase5.thenGoTo("midevo:p4_ice_materials", ICondition.always());
        quest.phase(phase5);

        // A third phase carrying a p4_ prefix, built as phase6; the ice materials mix one vanilla
        // item with items from two other namespaces.
        PhaseBuilder phase6 = PhaseBuilder.create("midevo:p4_ice_materials")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.elemental_flask_secret.p4_ice_materials"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.elemental_flask_secret.p4_ice_materials.desc"))
                .historyImage(ArcQuestNativeSupport.item("mowziesmobs:ice_crystal"));
        phase6.objective(ObjectiveBuilder.collect(ArcQuestNativeSupport.item("mowziesmobs:ice_crystal"), 1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.elemental_flask_secret.p4_ice_materials.0")));
        phase6.objective(ObjectiveBuilder.collect(ArcQuestNativeSupport.item("minecraft:blue_ice"), 1)
                .id("objective_2")
                .display(ArcQuestNativeSupport.questText("midevo.objective.elemental_flask_secret.p4_ice_materials.1")));
        phase6.objective(ObjectiveBuilder.collect(ArcQuestNativeSupport.item("irons_spellbooks:frozen_bone"), 1)
                .id("objective_3")
                .display(ArcQuestNativeSupport.questText("midevo.objective.elemental_flask_secret.p4_ice_materials.2")));
        phase6.thenGoTo("midevo:p5_ice_flask", ICondition.always());
        quest.phase(phase6);

        // Ice delivery phase, id prefixed p5, built as phase7.
        PhaseBuilder phase7 = PhaseBuilder.create("midevo:p5_ice_flask")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.elemental_flask_secret.p5_ice_flask"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.elemental_flask_secret.p5_ice_flask.desc"))
                .historyImage(ArcQuestNativeSupport.item("tactical_imbuements:flask_of_ice"));
        phase7.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:aston_deliver_ice"))
                .count(1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.elemental_flask_secret.p5_ice_flask.0")));
        phase7.setFlagOnComplete("midevo:ice_flask_unlocked");
        // Eight ice flasks, matching the venom reward count.
        phase7.reward(new ItemReward(ArcQuestNativeSupport.item("tactical_imbuements:flask_of_ice"), 8));
        phase7.thenGoTo("midevo:p6_flame_materials", ICondition.always());
        quest.phase(phase7);

        // Flame materials come from three different item namespaces, one of each.
        PhaseBuilder phase8 = PhaseBuilder.create("midevo:p6_flame_materials")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.elemental_flask_secret.p6_flame_materials"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.elemental_flask_secret.p6_flame_materials.desc"))
                .historyImage(ArcQuestNativeSupport.item("ba_bt:nether_golem_eye"));
        phase8.objective(ObjectiveBuilder.collect(ArcQuestNativeSupport.item("ba_bt:nether_golem_eye"), 1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.elemental_flask_secret.p6_flame_materials.0")));
        phase8.objective(ObjectiveBuilder.collect(ArcQuestNativeSupport.item("cataclysm:burning_ashes"), 1)
                .id("objective_2")
                .display(ArcQuestNativeSupport.questText("midevo.objective.elemental_flask_secret.p6_flame_materials.1")));
        phase8.objective(ObjectiveBuilder.collect(ArcQuestNativeSupport.item("minecraft:blaze_rod"), 1)
                .id("objective_3")
                .display(ArcQuestNativeSupport.questText("midevo.objective.elemental_flask_secret.p6_flame_materials.2")));
        phase8.thenGoTo("midevo:p7_flame_flask", ICondition.always());
        quest.phase(phase8);

        PhaseBuilder phase9 = PhaseBuilder.create("midevo:p7_flame_flask")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.elemental_flask_secret.p7_flame_flask"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.elemental_flask_secret.p7_flame_flask.desc"))
                .historyImage(ArcQuestNativeSupport.item("tactical_imbuements:flask_of_flame"));
        // Flame delivery phase. Like the others, it needs exactly one interaction with its
        // delivery id.
        phase9.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:aston_deliver_flame"))
                .count(1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.elemental_flask_secret.p7_flame_flask.0")));
        phase9.setFlagOnComplete("midevo:flame_flask_unlocked");
        phase9.reward(new ItemReward(ArcQuestNativeSupport.item("tactical_imbuements:flask_of_flame"), 8));
        phase9.thenGoTo("midevo:p8_storm_materials", ICondition.always());
        quest.phase(phase9);

        // Storm materials feed the lightning flask phase that follows. Its id p8 and its target p9
        // continue the offset naming.
        PhaseBuilder phase10 = PhaseBuilder.create("midevo:p8_storm_materials")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.elemental_flask_secret.p8_storm_materials"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.elemental_flask_secret.p8_storm_materials.desc"))
                .historyImage(ArcQuestNativeSupport.item("cataclysm:essence_of_the_storm"));
        phase10.objective(ObjectiveBuilder.collect(ArcQuestNativeSupport.item("cataclysm:essence_of_the_storm"), 1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.elemental_flask_secret.p8_storm_materials.0")));
        phase10.objective(ObjectiveBuilder.collect(ArcQuestNativeSupport.item("irons_spellbooks:lightning_bottle"), 1)
                .id("objective_2")
                .display(ArcQuestNativeSupport.questText("midevo.objective.elemental_flask_secret.p8_storm_materials.1")));
        phase10.objective(ObjectiveBuilder.collect(ArcQuestNativeSupport.item("aether:zanite_gemstone"), 1)
                .id("objective_3")
                .display(ArcQuestNativeSupport.questText("midevo.objective.elemental_flask_secret.p8_storm_materials.2")));
        phase10.thenGoTo("midevo:p9_lightning_flask", ICondition.always());
        quest.phase(phase10);

        // Last phase of the chain. Its flask reward is the sparks flask, not one named after
        // lightning.
        PhaseBuilder phase11 = PhaseBuilder.create("midevo:p9_lightning_flask")
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.elemental_flask_secret.p9_lightning_flask"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.elemental_flask_secret.p9_lightning_flask.desc"))
                .historyImage(ArcQuestNativeSupport.item("tactical_imbuements:flask_of_sparks"));
        phase11.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:aston_deliver_lightning"))
                .count(1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.elemental_flask_secret.p9_lightning_flask.0")));
        // This phase calls setFlagOnComplete twice with different flags, once here and once after
        // the rewards below.
        phase11.setFlagOnComplete("midevo:lightning_flask_unlocked");
        phase11.reward(new ItemReward(ArcQuestNativeSupport.item("tactical_imbuements:flask_of_sparks"), 8));
        // A second reward on the same phase: one venom green pigment in addition to the eight
        // flasks.
        phase11.reward(new ItemReward(ArcQuestNativeSupport.item("midevo:venom_green_pigment"), 1));
        phase11.setFlagOnComplete("midevo:venom_green_pigment_obtained");
        // No thenGoTo is declared for this phase, so the chain ends here, and the quest-level
        // complete flag and completion policy apply after it.
        quest.phase(phase11);

        // build turns the configured QuestBuilder, with all eleven added phases, into the
        // definition returned to the caller.
        return quest.build();
    }
}
