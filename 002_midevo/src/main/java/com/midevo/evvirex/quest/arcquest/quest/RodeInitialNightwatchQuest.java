/*
 * Builds the prologue quest: eleven phases in a single chain that lead the player from reading a
 * note, through two waystone activations and meeting Rode and his allies, to a final talk with a
 * village elder in the overworld. Every phase has exactly one objective with a target of 1. The
 * first three objectives are custom objectives and the rest are interact objectives, each keyed by
 * its own id. Each phase links to the next with thenGoTo and ICondition.always(), and the last
 * phase has no link. Along the way, some phases point at marker objects, grant guides (on enter or
 * on complete) and set progress flags.
 */
package com.midevo.evvirex.quest.arcquest.quest;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.quest.arcquest.guide.EpicFightAttackAndWeaponSkillGuide;
import com.midevo.evvirex.quest.arcquest.guide.EpicFightDangerGuide;
import com.midevo.evvirex.quest.arcquest.guide.EpicFightDefenseGuide;
import com.midevo.evvirex.quest.arcquest.guide.EpicFightDodgeGuide;
import com.midevo.evvirex.quest.arcquest.guide.EpicFightModeSwitchGuide;
import com.midevo.evvirex.quest.arcquest.guide.EpicFightSkillTreeGuide;
import com.midevo.evvirex.quest.arcquest.guide.FoodBagGuide;
import com.midevo.evvirex.quest.arcquest.guide.VariantCompassGuide;
import com.midevo.evvirex.quest.arcquest.guide.WaystoneGuide;
import com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport;
import com.midevo.evvirex.quest.arcquest.support.MideVoPrologueMarkers;

import org.arcadia.arc_quest.quest.api.ICondition;
import org.arcadia.arc_quest.quest.api.QuestCategory;
import org.arcadia.arc_quest.quest.api.QuestCompletionPolicy;
import org.arcadia.arc_quest.quest.api.QuestDefinition;
import org.arcadia.arc_quest.quest.api.QuestMode;
import org.arcadia.arc_quest.quest.builder.ObjectiveBuilder;
import org.arcadia.arc_quest.quest.builder.PhaseBuilder;
import org.arcadia.arc_quest.quest.builder.QuestBuilder;

/**
 * Rode's initial Nightwatch prologue quest.
 */
public final class RodeInitialNightwatchQuest {
    /**
     * Passed to QuestBuilder.create and public, so other code can name this quest without
     * repeating the string.
     */
    public static final String QUEST_ID = "midevo:rode_initial_nightwatch";

    /**
     * Static-only holder, so the constructor is private.
     */
    private RodeInitialNightwatchQuest() {
    }

    /**
     * Returns a new definition on every call. The phases are added in the same order that the
     * thenGoTo calls link them.
     */
    public static QuestDefinition create() {
        // sortOrder 0 places this quest ahead of the resonance-stone quest, which uses 37. The
        // initial phase id must match phaseAdvice's id below.
        QuestBuilder quest = QuestBuilder.create(QUEST_ID)
                .category(QuestCategory.ARCHON)
                .displayName(ArcQuestNativeSupport.questText("midevo.auto.rode_initial_nightwatch.0001"))
                .description(ArcQuestNativeSupport.questText("midevo.auto.rode_initial_nightwatch.0002"))
                .icon(MideVoModItems.ORDER_SHARD.get())
                .sortOrder(0)
                .mode(QuestMode.PROGRESSION)
                .abandonable(false)
                .acquisitionSplash(ArcQuestNativeSupport.id(
                        "midevo:textures/gui/splash/prologue_chapter.png"))
                .setInitialPhase("midevo:p0_read_advice");
        quest.completionPolicy(QuestCompletionPolicy.ALL);
        // Unlike the resonance-stone quest, this quest needs no flag to unlock.
        quest.unlockCondition(ICondition.always());
        quest.setFlagOnAccept("midevo:rode_intro_started");
        // Four flags are set when the quest completes. Two of them, nightwatch_allies_introduced
        // and overworld_unlocked, are also set when p4_andre_smithing completes. The other two are
        // also set when the last phase completes.
        quest.setFlagOnComplete("midevo:rode_initial_nightwatch_complete");
        quest.setFlagOnComplete("midevo:nightwatch_allies_introduced");
        quest.setFlagOnComplete("midevo:overworld_unlocked");
        quest.setFlagOnComplete("midevo:rode_sent_to_overworld");

        PhaseBuilder phaseAdvice = PhaseBuilder.create("midevo:p0_read_advice")
                .displayName(ArcQuestNativeSupport.questText("midevo.prologue.read_advice.title"))
                .description(ArcQuestNativeSupport.questText("midevo.prologue.read_advice.desc"))
                .historyImage(ArcQuestNativeSupport.item("minecraft:paper"));
        // Custom objective identified by midevo:prologue_read_advice_exact; a count of 1 means one
        // unit of that progress finishes the phase.
        phaseAdvice.objective(ObjectiveBuilder.custom(ArcQuestNativeSupport.id("midevo:prologue_read_advice_exact"), 1)
                .id("prologue_read_advice")
                .display(ArcQuestNativeSupport.questText("midevo.prologue.read_advice.objective")));
        // Ties the phase to the advice marker from MideVoPrologueMarkers.
        phaseAdvice.markRelatedObject(MideVoPrologueMarkers.adviceMessage());
        phaseAdvice.thenGoTo("midevo:p0_activate_waystone", ICondition.always());
        quest.phase(phaseAdvice);

        PhaseBuilder phaseWaystone = PhaseBuilder.create("midevo:p0_activate_waystone")
                .displayName(ArcQuestNativeSupport.questText("midevo.prologue.activate_waystone.title"))
                .description(ArcQuestNativeSupport.questText("midevo.prologue.activate_waystone.desc"))
                .historyImage(ArcQuestNativeSupport.item("waystones:waystone"));
        phaseWaystone.objective(ObjectiveBuilder.custom(ArcQuestNativeSupport.id("midevo:prologue_activate_waystone_exact"), 1)
                .id("prologue_activate_waystone")
                .display(ArcQuestNativeSupport.questText("midevo.prologue.activate_waystone.objective")));
        phaseWaystone.markRelatedObject(MideVoPrologueMarkers.waystone());
        // The waystone guide is granted only when this phase completes, not when the player enters
        // it.
        phaseWaystone.grantGuideOnComplete(WaystoneGuide.ID);
        phaseWaystone.thenGoTo("midevo:p0_activate_waystone_1", ICondition.always());
        quest.phase(phaseWaystone);

        // This second waystone phase uses a different custom id (…near_rode_exact) and a different
        // marker, so completing the first waystone objective does not also count here.
        PhaseBuilder phaseWaystoneNearRode = PhaseBuilder.create("midevo:p0_activate_waystone_1")
                .displayName(ArcQuestNativeSupport.questText("midevo.prologue.activate_waystone_1.title"))
                .description(ArcQuestNativeSupport.questText("midevo.prologue.activate_waystone_1.desc"))
                .historyImage(ArcQuestNativeSupport.item("waystones:waystone"));
        phaseWaystoneNearRode.objective(ObjectiveBuilder.custom(ArcQuestNativeSupport.id("midevo:prologue_activate_waystone_near_rode_exact"), 1)
                .id("prologue_activate_waystone_1")
                .display(ArcQuestNativeSupport.questText("midevo.prologue.activate_waystone_1.objective")));
        phaseWaystoneNearRode.markRelatedObject(MideVoPrologueMarkers.waystoneNearRode());
        phaseWaystoneNearRode.thenGoTo("midevo:p0_notice_rode", ICondition.always());
        quest.phase(phaseWaystoneNearRode);

        // This phase, unlike its neighbours, sets no related object. Progress comes only from the
        // rode_approach_monologue interaction.
        PhaseBuilder phaseNoticeRode = PhaseBuilder.create("midevo:p0_notice_rode")
                .displayName(ArcQuestNativeSupport.questText("midevo.prologue.notice_rode.title"))
                .description(ArcQuestNativeSupport.questText("midevo.prologue.notice_rode.desc"))
                .historyImage(ArcQuestNativeSupport.item("minecraft:compass"));
        phaseNoticeRode.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:rode_approach_monologue"))
                .count(1)
                .id("rode_approach_monologue")
                .display(ArcQuestNativeSupport.questText("midevo.prologue.notice_rode.objective")));
        phaseNoticeRode.thenGoTo("midevo:p0_arrive_rode", ICondition.always());
        quest.phase(phaseNoticeRode);

        // Despite the variable name phase0, this is the fifth phase of the chain; its id is
        // midevo:p0_arrive_rode.
        PhaseBuilder phase0 = PhaseBuilder.create("midevo:p0_arrive_rode")
                .displayName(ArcQuestNativeSupport.questText("midevo.auto.rode_initial_nightwatch.0018"))
                .description(ArcQuestNativeSupport.questText("midevo.auto.rode_initial_nightwatch.0019"))
                .historyImage(ArcQuestNativeSupport.item("minecraft:compass"));
        phase0.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:rode_arrival_contact"))
                .count(1)
                .id("rode_arrival_contact")
                .display(ArcQuestNativeSupport.questText("midevo.auto.rode_initial_nightwatch.0020")));
        // This phase and p1_rode_talk both mark Rode, so the same marker stays in place across two
        // phases in a row.
        phase0.markRelatedObject(MideVoPrologueMarkers.rode());
        phase0.thenGoTo("midevo:p1_rode_talk", ICondition.always());
        quest.phase(phase0);

        PhaseBuilder phase1 = PhaseBuilder.create("midevo:p1_rode_talk")
                .displayName(ArcQuestNativeSupport.questText("midevo.auto.rode_initial_nightwatch.0003"))
                .description(ArcQuestNativeSupport.questText("midevo.auto.rode_initial_nightwatch.0004"))
                .historyImage(ArcQuestNativeSupport.item("midevo:order_shard"));
        // From here on, several phases reuse the objective id "objective_1". It is unique only
        // within its own phase, while the earlier phases use descriptive ids.
        phase1.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:rode_initial_talk"))
                .count(1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.auto.rode_initial_nightwatch.0005")));
        phase1.markRelatedObject(MideVoPrologueMarkers.rode());
        // Sets midevo:rode_intro_seen as soon as the talk with Rode finishes, before the quest as
        // a whole completes.
        phase1.setFlagOnComplete("midevo:rode_intro_seen");
        phase1.thenGoTo("midevo:p2_meet_allies", ICondition.always());
        quest.phase(phase1);

        PhaseBuilder phase2Greeting = PhaseBuilder.create("midevo:p2_meet_allies")
                .displayName(ArcQuestNativeSupport.questText("midevo.auto.rode_initial_nightwatch.0006"))
                .description(ArcQuestNativeSupport.questText("midevo.auto.rode_initial_nightwatch.0007"))
                .historyImage(ArcQuestNativeSupport.item("midevo:food_bag"));
        phase2Greeting.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:aston_first_greeting"))
                .count(1)
                .id("aston_first_greeting")
                .display(ArcQuestNativeSupport.questText("midevo.auto.rode_initial_nightwatch.0008")));
        phase2Greeting.markRelatedObject(MideVoPrologueMarkers.aston());
        // The food-bag guide is granted when Aston's greeting finishes, just before training
        // begins.
        phase2Greeting.grantGuideOnComplete(FoodBagGuide.ID);
        phase2Greeting.setFlagOnComplete("midevo:aston_greeting_complete");
        phase2Greeting.thenGoTo("midevo:p2_aston_training", ICondition.always());
        quest.phase(phase2Greeting);

        PhaseBuilder phase2Training = PhaseBuilder.create("midevo:p2_aston_training")
                .displayName(ArcQuestNativeSupport.questText("midevo.prologue.aston_training.title"))
                .description(ArcQuestNativeSupport.questText("midevo.prologue.aston_training.desc"))
                .historyImage(ArcQuestNativeSupport.item("minecraft:iron_sword"));
        // Training ends on one aston_training_win interaction. The objective id carries a
        // "_required" suffix.
        phase2Training.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:aston_training_win"))
                .count(1)
                .id("aston_training_win_required")
                .display(ArcQuestNativeSupport.questText("midevo.prologue.aston_training.objective")));
        // All six Epic Fight guides are granted on entering the phase rather than on completing
        // it, so they are available before the training fight.
        phase2Training.grantGuideOnEnter(EpicFightSkillTreeGuide.ID);
        phase2Training.grantGuideOnEnter(EpicFightModeSwitchGuide.ID);
        phase2Training.grantGuideOnEnter(EpicFightAttackAndWeaponSkillGuide.ID);
        phase2Training.grantGuideOnEnter(EpicFightDefenseGuide.ID);
        phase2Training.grantGuideOnEnter(EpicFightDodgeGuide.ID);
        phase2Training.grantGuideOnEnter(EpicFightDangerGuide.ID);
        // The combat training flag is set only after the win interaction finishes this phase.
        phase2Training.setFlagOnComplete("midevo:nightwatch_combat_training_complete");
        phase2Training.thenGoTo("midevo:p3_freya_magic", ICondition.always());
        quest.phase(phase2Training);

        PhaseBuilder phase3 = PhaseBuilder.create("midevo:p3_freya_magic")
                .displayName(ArcQuestNativeSupport.questText("midevo.auto.rode_initial_nightwatch.0009"))
                .description(ArcQuestNativeSupport.questText("midevo.auto.rode_initial_nightwatch.0010"))
                .historyImage(ArcQuestNativeSupport.item("midevo:magic_pigment"));
        phase3.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:talk_to_freya"))
                .count(1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.auto.rode_initial_nightwatch.0011")));
        phase3.markRelatedObject(MideVoPrologueMarkers.freya());
        // Records that Freya has been met, while the quest keeps running.
        phase3.setFlagOnComplete("midevo:nightwatch_freya_introduced");
        phase3.thenGoTo("midevo:p4_andre_smithing", ICondition.always());
        quest.phase(phase3);

        PhaseBuilder phase4 = PhaseBuilder.create("midevo:p4_andre_smithing")
                .displayName(ArcQuestNativeSupport.questText("midevo.auto.rode_initial_nightwatch.0012"))
                .description(ArcQuestNativeSupport.questText("midevo.auto.rode_initial_nightwatch.0013"))
                .historyImage(ArcQuestNativeSupport.item("minecraft:anvil"));
        phase4.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:talk_to_andre"))
                .count(1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.auto.rode_initial_nightwatch.0014")));
        phase4.markRelatedObject(MideVoPrologueMarkers.andre());
        // The variant compass guide is granted as the smithing phase completes, right before the
        // move to the overworld phase.
        phase4.grantGuideOnComplete(VariantCompassGuide.ID);
        phase4.setFlagOnComplete("midevo:nightwatch_allies_introduced");
        phase4.setFlagOnComplete("midevo:overworld_unlocked");
        // The next phase's id contains "p3" even though it follows p4; the order comes only from
        // the thenGoTo links, not from the numbers in the ids.
        phase4.thenGoTo("midevo:p3_go_overworld", ICondition.always());
        quest.phase(phase4);

        // The final phase has no thenGoTo, so completing its single elder interaction ends the
        // chain.
        PhaseBuilder phase5 = PhaseBuilder.create("midevo:p3_go_overworld")
                .displayName(ArcQuestNativeSupport.questText("midevo.auto.rode_initial_nightwatch.0015"))
                .description(ArcQuestNativeSupport.questText("midevo.auto.rode_initial_nightwatch.0016"))
                .historyImage(ArcQuestNativeSupport.item("minecraft:grass_block"));
        phase5.objective(ObjectiveBuilder.interact(ArcQuestNativeSupport.id("midevo:talk_to_village_elder_overworld_start"))
                .count(1)
                .id("objective_1")
                .display(ArcQuestNativeSupport.questText("midevo.auto.rode_initial_nightwatch.0017")));
        // This is the only phase that marks two objects: the departure beacon and a nearby village
        // elder.
        phase5.markRelatedObject(MideVoPrologueMarkers.departureBeacon());
        phase5.markRelatedObject(MideVoPrologueMarkers.villageElderNearby());
        phase5.setFlagOnComplete("midevo:rode_initial_nightwatch_complete");
        phase5.setFlagOnComplete("midevo:rode_sent_to_overworld");
        quest.phase(phase5);

        // Builds the definition from all eleven phases and the quest-level settings above.
        return quest.build();
    }
}
