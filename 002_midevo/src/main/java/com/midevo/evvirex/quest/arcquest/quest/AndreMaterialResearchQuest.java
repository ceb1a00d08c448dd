/*
 * Defines one progression quest for the ArcQuest library by building a single QuestDefinition in
 * create(). The phases form a chain: steel submission leads to learning the rules, which opens
 * five overworld material phases plus the nether unlock phase. The nether unlock likewise opens
 * its material phases and the sky unlock, which opens its own and the end unlock, where the chain
 * stops. materialPhase builds each interaction-driven research phase and unlockPhase each
 * custom-objective gate, while create() adds group flags, transitions and the one extra reward.
 * Phase ids given to thenGoTo are plain strings that must exactly match the ids later registered
 * through b.phase.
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
 * Andre 素材研究主任务。
 *
 * 一个任务拆成多阶段：提交钢锭并学习规则后，按主世界、下界、天域、末地四组开放素材研究分支。
 */
public final class AndreMaterialResearchQuest {
    /**
     * Used only as the quest id passed to QuestBuilder.create.
     */
    public static final String QUEST_ID = "midevo:andre_material_research";

    /**
     * PHASE_STEEL is the initial phase, and PHASE_RULES is the transition target of the steel
     * phase.
     */
    public static final String PHASE_STEEL = "midevo:p0_submit_steel";
    public static final String PHASE_RULES = "midevo:p1_learn_rules";
    /**
     * Each unlock id is used twice: once to build the unlock phase and once as a thenGoTo target
     * of the previous gate, so renaming one side alone breaks the chain.
     */
    public static final String PHASE_UNLOCK_NETHER = "midevo:p3_unlock_nether_research";
    public static final String PHASE_UNLOCK_SKY = "midevo:p4_unlock_sky_research";
    public static final String PHASE_UNLOCK_END = "midevo:p5_unlock_end_research";

    /**
     * These are the custom objective ids for the three unlock phases, so those gates advance
     * through custom progress rather than an interaction like the material phases.
     */
    public static final String CUSTOM_UNLOCK_NETHER = "midevo:andre_unlock_nether_research";
    public static final String CUSTOM_UNLOCK_SKY = "midevo:andre_unlock_sky_research";
    public static final String CUSTOM_UNLOCK_END = "midevo:andre_unlock_end_research";

    /**
     * Set in two places: when the rules phase completes and again when the whole quest completes.
     */
    public static final String FLAG_RESEARCH_UNLOCKED = "midevo:andre_material_research_unlocked";
    /**
     * Applied on acceptance together with the literal started flag.
     */
    public static final String FLAG_V2_MIGRATED = "midevo:andre_material_research_v2_migrated";
    /**
     * Group flags mark which research group has opened: overworld is set by the rules phase, and
     * nether, sky and end are set by their unlock phases.
     */
    public static final String FLAG_OVERWORLD_GROUP = "midevo:andre_research_group_overworld";
    public static final String FLAG_NETHER_GROUP = "midevo:andre_research_group_nether";
    public static final String FLAG_SKY_GROUP = "midevo:andre_research_group_sky";
    public static final String FLAG_END_GROUP = "midevo:andre_research_group_end";

    /**
     * Holds only constants and static builders, so it is never instantiated.
     */
    private AndreMaterialResearchQuest() {
    }

    /**
     * Each call starts a new QuestBuilder and returns a freshly built definition. Every phase
     * referenced by thenGoTo is registered here with b.phase before build().
     */
    public static QuestDefinition create() {
        // The quest cannot be abandoned, and it begins at PHASE_STEEL rather than at whichever
        // phase is registered first.
        QuestBuilder b = QuestBuilder.create(QUEST_ID)
                .category(QuestCategory.ARCHON)
                .displayName(ArcQuestNativeSupport.questText("midevo.quest.andre_material_research.title"))
                .description(ArcQuestNativeSupport.questText("midevo.quest.andre_material_research.desc"))
                .icon(MideVoModItems.FORGEDSPAR.get())
                .sortOrder(37)
                .mode(QuestMode.PROGRESSION)
                .abandonable(false)
                .setInitialPhase(PHASE_STEEL);

        // ICondition.always() as the unlock condition gives the quest no prerequisite of its own.
        b.completionPolicy(QuestCompletionPolicy.ALL);
        b.unlockCondition(ICondition.always());
        // Acceptance is given two flags through separate calls: the started flag, which has no
        // constant, and FLAG_V2_MIGRATED.
        b.setFlagOnAccept("midevo:andre_material_research_started");
        b.setFlagOnAccept(FLAG_V2_MIGRATED);
        b.setFlagOnComplete(FLAG_RESEARCH_UNLOCKED);

        // The steel phase shows the steel ingot in history and waits for one andre_submit_steel
        // interaction.
        PhaseBuilder p0 = PhaseBuilder.create(PHASE_STEEL)
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.andre_material_research.p0_submit_steel"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.andre_material_research.p0_submit_steel.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:steelingot"));
        // Every phase built in this class names its single objective "objective_1".
        p0.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:andre_submit_steel"))
                .count(1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.andre_material_research.p0_submit_steel.0")));
        p0.setFlagOnComplete("midevo:andre_research_steel");
        // With an always condition, finishing the steel submission leads straight to the rules
        // phase.
        p0.thenGoTo(PHASE_RULES, ICondition.always());
        b.phase(p0);

        PhaseBuilder p1 = PhaseBuilder.create(PHASE_RULES)
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.andre_material_research.p1_learn_rules"))
                .description(ArcQuestNativeSupport.questText("midevo.phase.andre_material_research.p1_learn_rules.desc"))
                .historyImage(ArcQuestNativeSupport.item("midevo:forgedspar"));
        // One interaction with the rules id completes this phase.
        p1.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:andre_material_research_rules"))
                .count(1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.andre_material_research.p1_learn_rules.0")));
        // This sets FLAG_RESEARCH_UNLOCKED as soon as the rules are learned, well before the quest
        // itself completes.
        p1.setFlagOnComplete(FLAG_RESEARCH_UNLOCKED);
        p1.setFlagOnComplete(FLAG_OVERWORLD_GROUP);
        // The rules phase lists six always-true targets: the five overworld material phases and
        // the nether unlock gate. These literal ids must match the phaseId arguments of the
        // materialPhase calls below.
        p1.thenGoTo("midevo:p2_overworld_smithing_stone", ICondition.always());
        p1.thenGoTo("midevo:p2_overworld_somber_stone", ICondition.always());
        p1.thenGoTo("midevo:p2_overworld_flask_venom", ICondition.always());
        p1.thenGoTo("midevo:p2_overworld_flask_ice", ICondition.always());
        p1.thenGoTo("midevo:p2_overworld_netherite", ICondition.always());
        p1.thenGoTo(PHASE_UNLOCK_NETHER, ICondition.always());
        b.phase(p1);

        // Overworld group: each call's phase id repeats one thenGoTo target of the rules phase.
        b.phase(materialPhase(
                "midevo:p2_overworld_smithing_stone",
                "p2_overworld_smithing_stone",
                "notsoshrimple:smithing_stone",
                "smithing_stone",
                "midevo:andre_research_smithing_stone"));
        b.phase(materialPhase(
                "midevo:p2_overworld_somber_stone",
                "p2_overworld_somber_stone",
                "notsoshrimple:somber_stone",
                "somber_stone",
                "midevo:andre_research_somber_stone"));
        b.phase(materialPhase(
                "midevo:p2_overworld_flask_venom",
                "p2_overworld_flask_venom",
                "tactical_imbuements:flask_of_venom",
                "flask_venom",
                "midevo:andre_research_flask_venom"));
        b.phase(materialPhase(
                "midevo:p2_overworld_flask_ice",
                "p2_overworld_flask_ice",
                "tactical_imbuements:flask_of_ice",
                "flask_ice",
                "midevo:andre_research_flask_ice"));
        b.phase(materialPhase(
                "midevo:p2_overworld_netherite",
                "p2_overworld_netherite",
                "minecraft:netherite_ingot",
                "netherite",
                "midevo:andre_research_netherite"));

        // The nether gate uses CUSTOM_UNLOCK_NETHER as its objective and the nether evidence item
        // as its history image.
        PhaseBuilder pNetherUnlock = unlockPhase(
                PHASE_UNLOCK_NETHER,
                "p3_unlock_nether_research",
                CUSTOM_UNLOCK_NETHER,
                "midevo:evidence_nether");
        // The group flag is added here because unlockPhase sets no flag itself.
        pNetherUnlock.setFlagOnComplete(FLAG_NETHER_GROUP);
        pNetherUnlock.thenGoTo("midevo:p3_nether_netherrot", ICondition.always());
        pNetherUnlock.thenGoTo("midevo:p3_nether_duskfire", ICondition.always());
        pNetherUnlock.thenGoTo("midevo:p3_nether_ignitium", ICondition.always());
        pNetherUnlock.thenGoTo("midevo:p3_nether_dead", ICondition.always());
        pNetherUnlock.thenGoTo("midevo:p3_nether_flask_flame", ICondition.always());
        // Besides its five material targets, the nether gate points on to the sky gate, continuing
        // the unlock chain.
        pNetherUnlock.thenGoTo(PHASE_UNLOCK_SKY, ICondition.always());
        b.phase(pNetherUnlock);

        // Nether group: these phase ids match the five targets listed on the nether gate.
        b.phase(materialPhase(
                "midevo:p3_nether_netherrot",
                "p3_nether_netherrot",
                "midevo:netherrotingot",
                "netherrot",
                "midevo:andre_research_netherrot"));
        b.phase(materialPhase(
                "midevo:p3_nether_duskfire",
                "p3_nether_duskfire",
                "efn:duskfire_ingot",
                "duskfire",
                "midevo:andre_research_duskfire"));
        // Kept in a variable so the phase can get more than the shared material setup before it is
        // registered.
        PhaseBuilder ignitiumPhase = materialPhase(
                "midevo:p3_nether_ignitium",
                "p3_nether_ignitium",
                "cataclysm:ignitium_ingot",
                "ignitium",
                "midevo:andre_research_ignitium");
        // Ignitium is the only material phase with an item reward: one flame red pigment, plus a
        // flag recording it on top of the research flag set by materialPhase.
        ignitiumPhase.reward(new ItemReward(ArcQuestNativeSupport.item("midevo:flame_red_pigment"), 1));
        ignitiumPhase.setFlagOnComplete("midevo:flame_red_pigment_obtained");
        b.phase(ignitiumPhase);
        b.phase(materialPhase(
                "midevo:p3_nether_dead",
                "p3_nether_dead",
                "midevo:deadingot",
                "dead",
                "midevo:andre_research_dead"));
        b.phase(materialPhase(
                "midevo:p3_nether_flask_flame",
                "p3_nether_flask_flame",
                "tactical_imbuements:flask_of_flame",
                "flask_flame",
                "midevo:andre_research_flask_flame"));

        // The sky gate lists six material targets and then the end gate.
        PhaseBuilder pSkyUnlock = unlockPhase(
                PHASE_UNLOCK_SKY,
                "p4_unlock_sky_research",
                CUSTOM_UNLOCK_SKY,
                "midevo:evidence_aether");
        pSkyUnlock.setFlagOnComplete(FLAG_SKY_GROUP);
        pSkyUnlock.thenGoTo("midevo:p4_sky_black_steel", ICondition.always());
        pSkyUnlock.thenGoTo("midevo:p4_sky_qinglong", ICondition.always());
        pSkyUnlock.thenGoTo("midevo:p4_sky_cursium", ICondition.always());
        pSkyUnlock.thenGoTo("midevo:p4_sky_storm_essence", ICondition.always());
        pSkyUnlock.thenGoTo("midevo:p4_sky_flask_sparks", ICondition.always());
        pSkyUnlock.thenGoTo("midevo:p4_sky_whiteknight", ICondition.always());
        pSkyUnlock.thenGoTo(PHASE_UNLOCK_END, ICondition.always());
        b.phase(pSkyUnlock);

        // Sky group: six material phases, one per sky gate target.
        b.phase(materialPhase(
                "midevo:p4_sky_black_steel",
                "p4_sky_black_steel",
                "cataclysm:black_steel_ingot",
                "black_steel",
                "midevo:andre_research_black_steel"));
        b.phase(materialPhase(
                "midevo:p4_sky_qinglong",
                "p4_sky_qinglong",
                "midevo:qinglong_ingot",
                "qinglong",
                "midevo:andre_research_qinglong"));
        b.phase(materialPhase(
                "midevo:p4_sky_cursium",
                "p4_sky_cursium",
                "cataclysm:cursium_ingot",
                "cursium",
                "midevo:andre_research_cursium"));
        b.phase(materialPhase(
                "midevo:p4_sky_storm_essence",
                "p4_sky_storm_essence",
                "cataclysm:essence_of_the_storm",
                "storm_essence",
                "midevo:andre_research_storm_essence"));
        b.phase(materialPhase(
                "midevo:p4_sky_flask_sparks",
                "p4_sky_flask_sparks",
                "tactical_imbuements:flask_of_sparks",
                "flask_sparks",
                "midevo:andre_research_flask_sparks"));
        b.phase(materialPhase(
                "midevo:p4_sky_whiteknight",
                "p4_sky_whiteknight",
                "midevo:w_knightingot",
                "whiteknight",
                "midevo:andre_research_whiteknight"));

        // The end gate lists only its two material phases and no further unlock, so the chain ends
        // here.
        PhaseBuilder pEndUnlock = unlockPhase(
                PHASE_UNLOCK_END,
                "p5_unlock_end_research",
                CUSTOM_UNLOCK_END,
                "midevo:evidence_end");
        pEndUnlock.setFlagOnComplete(FLAG_END_GROUP);
        pEndUnlock.thenGoTo("midevo:p5_end_divine_dragon", ICondition.always());
        pEndUnlock.thenGoTo("midevo:p5_end_enderite", ICondition.always());
        b.phase(pEndUnlock);

        // End group: these ids match the two end gate targets.
        b.phase(materialPhase(
                "midevo:p5_end_divine_dragon",
                "p5_end_divine_dragon",
                "midevo:divine_dragon_ingot",
                "divine_dragon",
                "midevo:andre_research_divine_dragon"));
        b.phase(materialPhase(
                "midevo:p5_end_enderite",
                "p5_end_enderite",
                "cataclysm:enderite_ingot",
                "enderite",
                "midevo:andre_research_enderite"));

        // Builds the definition after all phases are registered, so the string targets can be
        // matched against registered phase ids.
        return b.build();
    }

    /**
     * Builds one single-objective material phase. Example: translationName
     * "p2_overworld_netherite" and targetId "netherite" give the keys
     * "midevo.phase.andre_material_research.p2_overworld_netherite", the same key plus ".desc",
     * the objective key ending ".0", and the interaction id "midevo:andre_research_netherite".
     * itemId only sets the history image.
     */
    private static PhaseBuilder materialPhase(String phaseId, String translationName, String itemId,
            String targetId, String researchFlag) {
        // phaseId and translationName are separate parameters; every caller passes phaseId as
        // "midevo:" plus translationName, but the method does not enforce this.
        PhaseBuilder p = PhaseBuilder.create(phaseId)
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.andre_material_research." + translationName))
                .description(ArcQuestNativeSupport.questText("midevo.phase.andre_material_research." + translationName + ".desc"))
                .historyImage(ArcQuestNativeSupport.item(itemId));
        // A single interaction whose id is derived from targetId completes the phase.
        p.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:andre_research_" + targetId))
                .count(1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.andre_material_research." + translationName + ".0")));
        // In every call here, researchFlag equals "midevo:andre_research_" plus targetId, which is
        // the same string as the interaction id; for example, "netherite" gives
        // "midevo:andre_research_netherite".
        p.setFlagOnComplete(researchFlag);
        return p;
    }

    /**
     * Uses the same translation key scheme as materialPhase, but its last argument is an item id
     * used only for the history image.
     */
    private static PhaseBuilder unlockPhase(String phaseId, String translationName, String objectiveId,
            String historyImage) {
        PhaseBuilder p = PhaseBuilder.create(phaseId)
                .displayName(ArcQuestNativeSupport.questText("midevo.phase.andre_material_research." + translationName))
                .description(ArcQuestNativeSupport.questText("midevo.phase.andre_material_research." + translationName + ".desc"))
                .historyImage(ArcQuestNativeSupport.item(historyImage));
        // Unlike material phases, the objective comes from ObjectiveBuilder.custom with the given
        // id, for example CUSTOM_UNLOCK_SKY, so it does not advance through an interaction.
        p.objective(ObjectiveBuilder.custom(ArcQuestNativeSupport.id(objectiveId), 1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.objective.andre_material_research." + translationName + ".0")));
        // Returned without a completion flag or transitions; the caller adds the group flag and
        // the thenGoTo targets.
        return p;
    }
}
