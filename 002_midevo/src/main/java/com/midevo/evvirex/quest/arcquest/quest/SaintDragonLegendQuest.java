/*
 * Assembles one progression quest definition from phase builders and hands it to the quest
 * framework. create() makes each phase with display text, icons and objectives, links phases with
 * thenGoTo transitions that carry ICondition.always(), and registers every phase on a single
 * QuestBuilder before building it. The main chain runs from meeting Ivy through the codex, tracks,
 * Raevyx taming, riding, care, egg, newborn, binder, crucible, materials and armament. Armament
 * then branches to the seven remaining tame phases and to the all-dragons phase, which is the
 * quest's completion target. Helper methods derive per-species and per-objective ids and text keys
 * from short strings, so those strings must match the public constants and whatever code reports
 * quest events.
 */
package com.midevo.evvirex.quest.arcquest.quest;

import static com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport.id;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport.item;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport.questText;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

import org.arcadia.arc_quest.quest.api.ICondition;
import org.arcadia.arc_quest.quest.api.QuestCategory;
import org.arcadia.arc_quest.quest.api.QuestCompletionPolicy;
import org.arcadia.arc_quest.quest.api.QuestDefinition;
import org.arcadia.arc_quest.quest.api.QuestMode;
import org.arcadia.arc_quest.quest.builder.ObjectiveBuilder;
import org.arcadia.arc_quest.quest.builder.PhaseBuilder;
import org.arcadia.arc_quest.quest.builder.QuestBuilder;

/**
 * Holds only static ids and a static factory; the private constructor keeps it from being
 * instantiated.
 */
public final class SaintDragonLegendQuest {
	/**
	 * Quest id passed to QuestBuilder.create; the phase, custom and flag ids below share the same
	 * "midevo:" namespace.
	 */
	public static final String QUEST_ID = "midevo:saint_dragon_legend";

	/**
	 * Phase ids; the "pN_" part of each string orders them in the chain, and all eight tame phases
	 * share the "p3" prefix.
	 */
	public static final String PHASE_MEET_IVY = "midevo:p0_meet_ivy";
	public static final String PHASE_CODEX = "midevo:p1_dragon_codex";
	public static final String PHASE_DRAGON_TRACKS = "midevo:p2_dragon_tracks";
	public static final String PHASE_TAME_RAEVYX = "midevo:p3_tame_raevyx";
	public static final String PHASE_TAME_STEGONAUT = "midevo:p3_tame_stegonaut";
	public static final String PHASE_TAME_CINDERVANE = "midevo:p3_tame_cindervane";
	public static final String PHASE_TAME_VARASUCHUS = "midevo:p3_tame_varasuchus";
	public static final String PHASE_TAME_IGNIVORUS = "midevo:p3_tame_ignivorus";
	public static final String PHASE_TAME_VOLITANS = "midevo:p3_tame_volitans";
	public static final String PHASE_TAME_NULLJAW = "midevo:p3_tame_nulljaw";
	public static final String PHASE_TAME_ATROXIIA = "midevo:p3_tame_atroxiia";
	public static final String PHASE_RIDE = "midevo:p5_ride_dragon";
	public static final String PHASE_CARE = "midevo:p6_dragon_care";
	public static final String PHASE_EGG = "midevo:p7_dragon_egg";
	public static final String PHASE_NEWBORN = "midevo:p8_newborn";
	public static final String PHASE_BINDER = "midevo:p9_dragon_binder";
	public static final String PHASE_CRUCIBLE = "midevo:p10_dragon_crucible";
	public static final String PHASE_MATERIALS = "midevo:p11_dragon_materials";
	public static final String PHASE_ARMAMENT = "midevo:p12_dragon_armament";
	public static final String PHASE_ALL_DRAGONS = "midevo:p13_all_dragons";

	/**
	 * Custom ids given to interact and custom objectives; an event source must report exactly
	 * these strings for the objectives to advance.
	 */
	public static final String CUSTOM_MEET_IVY = "midevo:saint_dragon_meet_ivy";
	public static final String CUSTOM_DRAGON_TRACKS = "midevo:saint_dragon_observe_wild";
	public static final String CUSTOM_RIDE = "midevo:saint_dragon_ride_owned";
	public static final String CUSTOM_BRUSH = "midevo:saint_dragon_brush_owned";
	public static final String CUSTOM_SCALE = "midevo:saint_dragon_obtain_scale";
	public static final String CUSTOM_EGG = "midevo:saint_dragon_obtain_egg";
	public static final String CUSTOM_NEWBORN = "midevo:saint_dragon_newborn";
	public static final String CUSTOM_BINDER_LESSON = "midevo:saint_dragon_binder_lesson";
	public static final String CUSTOM_BINDER_OWNED = "midevo:saint_dragon_binder_owned";
	public static final String CUSTOM_BINDER_USED = "midevo:saint_dragon_binder_used";
	public static final String CUSTOM_CRUCIBLE = "midevo:saint_dragon_crucible_obtained";
	public static final String CUSTOM_ARMAMENT = "midevo:saint_dragon_armament_obtained";
	public static final String CUSTOM_ALL_DRAGONS_REPORT = "midevo:saint_dragon_all_dragons_report";

	/**
	 * FLAG_UNLOCKED is the quest's unlock condition, and each species flag is set by completing
	 * the matching tame phase.
	 */
	public static final String FLAG_UNLOCKED = "midevo:saint_dragon_legend_unlocked";
	public static final String FLAG_BINDER_CORE_GIFTED = "midevo:saint_dragon_binder_core_gifted";
	public static final String FLAG_RAEVYX = "midevo:saint_dragon_tamed_raevyx";
	public static final String FLAG_STEGONAUT = "midevo:saint_dragon_tamed_stegonaut";
	public static final String FLAG_CINDERVANE = "midevo:saint_dragon_tamed_cindervane";
	public static final String FLAG_VARASUCHUS = "midevo:saint_dragon_tamed_varasuchus";
	public static final String FLAG_IGNIVORUS = "midevo:saint_dragon_tamed_ignivorus";
	public static final String FLAG_VOLITANS = "midevo:saint_dragon_tamed_volitans";
	public static final String FLAG_NULLJAW = "midevo:saint_dragon_tamed_nulljaw";
	public static final String FLAG_ATROXIIA = "midevo:saint_dragon_tamed_atroxiia";

	private SaintDragonLegendQuest() {
	}

	/**
	 * Builds a fresh definition on every call, and nothing is cached here. Every phase must be
	 * added with quest.phase before build(), including those that are only reached through
	 * transitions.
	 */
	public static QuestDefinition create() {
		QuestBuilder quest = QuestBuilder.create(QUEST_ID)
				.category(QuestCategory.ARCHON)
				.displayName(questText("midevo.quest.saint_dragon_legend.title"))
				.description(questText("midevo.quest.saint_dragon_legend.desc"))
				.icon(item("saintsdragons:draconic_codex"))
				.sortOrder(96)
				.mode(QuestMode.PROGRESSION)
				.abandonable(false)
				.setInitialPhase(PHASE_MEET_IVY);
		// Completion is tied to a specific phase rather than to the whole graph, and the target is
		// the all-dragons phase registered at the end.
		quest.completionPolicy(QuestCompletionPolicy.SPECIFIC_PHASE);
		quest.completionTargetPhase(PHASE_ALL_DRAGONS);
		// The quest stays locked until something outside this class sets FLAG_UNLOCKED.
		quest.unlockCondition(ICondition.flagSet(FLAG_UNLOCKED));
		// The accept and complete flags are literal strings with no constants, so other code
		// checking them must repeat the text exactly.
		quest.setFlagOnAccept("midevo:saint_dragon_legend_started");
		quest.setFlagOnComplete("midevo:saint_dragon_legend_complete");

		PhaseBuilder meetIvy = PhaseBuilder.create(PHASE_MEET_IVY)
				.displayName(questText("midevo.phase.saint_dragon_legend.p0_meet_ivy"))
				.description(questText("midevo.phase.saint_dragon_legend.p0_meet_ivy.desc"))
				.labelIcon(id("saintsdragons:textures/item/ivy_octopus_plushie.png"))
				.historyImage(item("saintsdragons:ivy_the_merchant_spawn_egg"));
		// Unlike the binder lesson and all-dragons interactions, this interact objective sets no
		// count, so its required count is whatever the builder defaults to.
		meetIvy.objective(ObjectiveBuilder.interact(id(CUSTOM_MEET_IVY))
				.id("objective_p0_meet_ivy")
				.display(questText("midevo.objective.saint_dragon_legend.p0_meet_ivy")));
		// ICondition.always() adds no extra gate to the move to the codex phase beyond what the
		// framework requires of this phase itself.
		meetIvy.thenGoTo(PHASE_CODEX, ICondition.always());
		quest.phase(meetIvy);

		PhaseBuilder codex = PhaseBuilder.create(PHASE_CODEX)
				.displayName(questText("midevo.phase.saint_dragon_legend.p1_dragon_codex"))
				.description(questText("midevo.phase.saint_dragon_legend.p1_dragon_codex.desc"))
				.labelIcon(id("saintsdragons:textures/item/draconic_codex.png"))
				.historyImage(item("saintsdragons:draconic_codex"));
		// "objective_1" is reused in the crucible and materials phases, and within each phase the
		// ids still differ.
		codex.objective(ObjectiveBuilder.collect(item("saintsdragons:draconic_codex"), 1)
				.id("objective_1")
				.display(questText("midevo.objective.saint_dragon_legend.p1_dragon_codex.0")));
		codex.thenGoTo(PHASE_DRAGON_TRACKS, ICondition.always());
		quest.phase(codex);

		PhaseBuilder tracks = PhaseBuilder.create(PHASE_DRAGON_TRACKS)
				.displayName(questText("midevo.phase.saint_dragon_legend.p2_dragon_tracks"))
				.description(questText("midevo.phase.saint_dragon_legend.p2_dragon_tracks.desc"))
				.labelIcon(id("saintsdragons:textures/item/advancements/dragon_encounter.png"))
				.historyImage(item("saintsdragons:dragon_encounter_icon"));
		// Through custom(), this objective gets the id "objective_p2_dragon_tracks" and needs a
		// count of 1.
		tracks.objective(custom(CUSTOM_DRAGON_TRACKS, "p2_dragon_tracks"));
		tracks.thenGoTo(PHASE_TAME_RAEVYX, ICondition.always());
		quest.phase(tracks);

		// Raevyx is the only tame phase placed in the main chain, and it leads straight to the
		// ride phase.
		PhaseBuilder tameRaevyx = tamePhase(PHASE_TAME_RAEVYX, "raevyx", FLAG_RAEVYX);
		tameRaevyx.thenGoTo(PHASE_RIDE, ICondition.always());
		quest.phase(tameRaevyx);

		// These seven tame phases get no transition of their own in this method; they are reached
		// only as targets listed on the armament phase.
		quest.phase(tamePhase(PHASE_TAME_STEGONAUT, "stegonaut", FLAG_STEGONAUT));
		quest.phase(tamePhase(PHASE_TAME_CINDERVANE, "cindervane", FLAG_CINDERVANE));
		quest.phase(tamePhase(PHASE_TAME_VARASUCHUS, "varasuchus", FLAG_VARASUCHUS));
		quest.phase(tamePhase(PHASE_TAME_IGNIVORUS, "ignivorus", FLAG_IGNIVORUS));
		quest.phase(tamePhase(PHASE_TAME_VOLITANS, "volitans", FLAG_VOLITANS));
		quest.phase(tamePhase(PHASE_TAME_NULLJAW, "nulljaw", FLAG_NULLJAW));
		quest.phase(tamePhase(PHASE_TAME_ATROXIIA, "atroxiia", FLAG_ATROXIIA));

		PhaseBuilder ride = PhaseBuilder.create(PHASE_RIDE)
				.displayName(questText("midevo.phase.saint_dragon_legend.p5_ride_dragon"))
				.description(questText("midevo.phase.saint_dragon_legend.p5_ride_dragon.desc"))
				.labelIcon(id("minecraft:textures/item/saddle.png"))
				.historyImage(item("minecraft:saddle"));
		ride.objective(custom(CUSTOM_RIDE, "p5_ride_dragon"));
		ride.thenGoTo(PHASE_CARE, ICondition.always());
		quest.phase(ride);

		PhaseBuilder care = PhaseBuilder.create(PHASE_CARE)
				.displayName(questText("midevo.phase.saint_dragon_legend.p6_dragon_care"))
				.description(questText("midevo.phase.saint_dragon_legend.p6_dragon_care.desc"))
				.labelIcon(id("saintsdragons:textures/item/grooming_brush.png"))
				.historyImage(item("saintsdragons:dragon_brush"));
		// Care holds two custom objectives, one for brushing an owned dragon and one for obtaining
		// a scale, and both use a count of 1.
		care.objective(custom(CUSTOM_BRUSH, "p6_dragon_care.brush"));
		care.objective(custom(CUSTOM_SCALE, "p6_dragon_care.scale"));
		care.thenGoTo(PHASE_EGG, ICondition.always());
		quest.phase(care);

		PhaseBuilder egg = PhaseBuilder.create(PHASE_EGG)
				.displayName(questText("midevo.phase.saint_dragon_legend.p7_dragon_egg"))
				.description(questText("midevo.phase.saint_dragon_legend.p7_dragon_egg.desc"))
				.labelIcon(id("saintsdragons:textures/item/raevyx/raevyx_egg_item.png"))
				.historyImage(item("saintsdragons:raevyx_egg"));
		// The egg and newborn phases reuse the same Raevyx egg icon and image but track separate
		// custom ids.
		egg.objective(custom(CUSTOM_EGG, "p7_dragon_egg"));
		egg.thenGoTo(PHASE_NEWBORN, ICondition.always());
		quest.phase(egg);

		PhaseBuilder newborn = PhaseBuilder.create(PHASE_NEWBORN)
				.displayName(questText("midevo.phase.saint_dragon_legend.p8_newborn"))
				.description(questText("midevo.phase.saint_dragon_legend.p8_newborn.desc"))
				.labelIcon(id("saintsdragons:textures/item/raevyx/raevyx_egg_item.png"))
				.historyImage(item("saintsdragons:raevyx_egg"));
		newborn.objective(custom(CUSTOM_NEWBORN, "p8_newborn"));
		newborn.thenGoTo(PHASE_BINDER, ICondition.always());
		quest.phase(newborn);

		PhaseBuilder binder = PhaseBuilder.create(PHASE_BINDER)
				.displayName(questText("midevo.phase.saint_dragon_legend.p9_dragon_binder"))
				.description(questText("midevo.phase.saint_dragon_legend.p9_dragon_binder.desc"))
				.labelIcon(id("saintsdragons:textures/item/dragon_binder_core.png"))
				.historyImage(item("saintsdragons:dragon_binder_icon"));
		// The lesson uses an interact objective with an explicit count of 1, while owned and used
		// go through custom(), so the phase mixes both objective kinds.
		binder.objective(ObjectiveBuilder.interact(id(CUSTOM_BINDER_LESSON))
				.count(1)
				.id("objective_p9_dragon_binder_lesson")
				.display(questText("midevo.objective.saint_dragon_legend.p9_dragon_binder.lesson")));
		binder.objective(custom(CUSTOM_BINDER_OWNED, "p9_dragon_binder.owned"));
		binder.objective(custom(CUSTOM_BINDER_USED, "p9_dragon_binder.used"));
		binder.thenGoTo(PHASE_CRUCIBLE, ICondition.always());
		quest.phase(binder);

		PhaseBuilder crucible = PhaseBuilder.create(PHASE_CRUCIBLE)
				.displayName(questText("midevo.phase.saint_dragon_legend.p10_dragon_crucible"))
				.description(questText("midevo.phase.saint_dragon_legend.p10_dragon_crucible.desc"))
				.labelIcon(id("saintsdragons:textures/item/ancient_dragonite_fragment.png"))
				.historyImage(item("saintsdragons:draconic_crucible"));
		// The fragment is collected as an item, but the crucible itself is tracked by a custom id
		// rather than by collecting it.
		crucible.objective(ObjectiveBuilder.collect(item("saintsdragons:ancient_dragonite_fragment"), 1)
				.id("objective_1")
				.display(questText("midevo.objective.saint_dragon_legend.p10_dragon_crucible.fragment")));
		crucible.objective(custom(CUSTOM_CRUCIBLE, "p10_dragon_crucible.crucible"));
		crucible.thenGoTo(PHASE_MATERIALS, ICondition.always());
		quest.phase(crucible);

		PhaseBuilder materials = PhaseBuilder.create(PHASE_MATERIALS)
				.displayName(questText("midevo.phase.saint_dragon_legend.p11_dragon_materials"))
				.description(questText("midevo.phase.saint_dragon_legend.p11_dragon_materials.desc"))
				.labelIcon(id("saintsdragons:textures/item/dragonheart_alloy.png"))
				.historyImage(item("saintsdragons:dragonheart_alloy"));
		// The three materials get ids "objective_1" to "objective_3" by hand, and each needs one
		// of its item.
		materials.objective(ObjectiveBuilder.collect(item("saintsdragons:worldroot_ingot"), 1)
				.id("objective_1")
				.display(questText("midevo.objective.saint_dragon_legend.p11_dragon_materials.worldroot")));
		materials.objective(ObjectiveBuilder.collect(item("saintsdragons:dragonheart_chunk"), 1)
				.id("objective_2")
				.display(questText("midevo.objective.saint_dragon_legend.p11_dragon_materials.dragonheart")));
		materials.objective(ObjectiveBuilder.collect(item("saintsdragons:dragonheart_alloy"), 1)
				.id("objective_3")
				.display(questText("midevo.objective.saint_dragon_legend.p11_dragon_materials.alloy")));
		materials.thenGoTo(PHASE_ARMAMENT, ICondition.always());
		quest.phase(materials);

		PhaseBuilder armament = PhaseBuilder.create(PHASE_ARMAMENT)
				.displayName(questText("midevo.phase.saint_dragon_legend.p12_dragon_armament"))
				.description(questText("midevo.phase.saint_dragon_legend.p12_dragon_armament.desc"))
				.labelIcon(id("saintsdragons:textures/item/armors/dragonlord_helmet.png"))
				.historyImage(item("saintsdragons:dragonlord_armor_set_icon"));
		armament.objective(custom(CUSTOM_ARMAMENT, "p12_dragon_armament"));
		// All eight transitions use always(), so none is favoured by its condition here; how the
		// framework chooses among several thenGoTo targets decides which one is taken.
		armament.thenGoTo(PHASE_TAME_STEGONAUT, ICondition.always());
		armament.thenGoTo(PHASE_TAME_CINDERVANE, ICondition.always());
		armament.thenGoTo(PHASE_TAME_VARASUCHUS, ICondition.always());
		armament.thenGoTo(PHASE_TAME_IGNIVORUS, ICondition.always());
		armament.thenGoTo(PHASE_TAME_VOLITANS, ICondition.always());
		armament.thenGoTo(PHASE_TAME_NULLJAW, ICondition.always());
		armament.thenGoTo(PHASE_TAME_ATROXIIA, ICondition.always());
		// The all-dragons phase is the quest's completion target and is reached only from
		// armament.
		armament.thenGoTo(PHASE_ALL_DRAGONS, ICondition.always());
		quest.phase(armament);

		PhaseBuilder allDragons = PhaseBuilder.create(PHASE_ALL_DRAGONS)
				.displayName(questText("midevo.phase.saint_dragon_legend.p13_all_dragons"))
				.description(questText("midevo.phase.saint_dragon_legend.p13_all_dragons.desc"))
				.labelIcon(id("saintsdragons:textures/item/draconic_codex.png"))
				.historyImage(item("saintsdragons:draconic_codex"));
		allDragons.objective(ObjectiveBuilder.interact(id(CUSTOM_ALL_DRAGONS_REPORT))
				.count(1)
				.id("objective_p13_all_dragons")
				.display(questText("midevo.objective.saint_dragon_legend.p13_all_dragons")));
		// This phase-level flag is separate from the quest-level completion flag set by
		// setFlagOnComplete on the quest.
		allDragons.setFlagOnComplete("midevo:saint_dragon_all_species_complete");
		quest.phase(allDragons);

		// Builds from everything registered above, so any phase added after this call would not be
		// part of the definition.
		return quest.build();
	}

	/**
	 * All per-species ids come from the species string, so it must be the same lower-case suffix
	 * used in the matching PHASE_ and FLAG_ constants. For "nulljaw", the custom id is
	 * "midevo:saint_dragon_tame_nulljaw", the label is
	 * "saintsdragons:textures/item/nulljaw/nulljaw_binder.png" and the image is
	 * "saintsdragons:nulljaw_spawn_egg".
	 */
	private static PhaseBuilder tamePhase(String phaseId, String species, String completionFlag) {
		// The text keys append the species to "p3_tame_". For example, "nulljaw" gives
		// "midevo.phase.saint_dragon_legend.p3_tame_nulljaw" and the same key with ".desc"
		// appended.
		PhaseBuilder phase = PhaseBuilder.create(phaseId)
				.displayName(questText("midevo.phase.saint_dragon_legend.p3_tame_" + species))
				.description(questText("midevo.phase.saint_dragon_legend.p3_tame_" + species + ".desc"))
				.labelIcon(speciesBinderTexture(species))
				.historyImage(iconForSpecies(species));
		// The tame custom ids have no constants, so whatever reports a tame event must build this
		// same "midevo:saint_dragon_tame_" + species string.
		phase.objective(custom("midevo:saint_dragon_tame_" + species, "p3_tame_" + species));
		// Marks this species as tamed once the phase completes, and it is the only place these
		// flags are set in this class.
		phase.setFlagOnComplete(completionFlag);
		return phase;
	}

	private static Item iconForSpecies(String species) {
		// The species is inserted without any case change, so "Raevyx" would give a different item
		// id from "raevyx".
		return item("saintsdragons:" + species + "_spawn_egg");
	}

	private static ResourceLocation speciesBinderTexture(String species) {
		// The species appears twice, as the folder name and as the file-name prefix of the binder
		// texture.
		return id("saintsdragons:textures/item/" + species + "/" + species + "_binder.png");
	}

	/**
	 * Every custom objective built here needs a count of 1, and its ids are derived from
	 * keySuffix. For example, "p6_dragon_care.brush" gives the objective id
	 * "objective_p6_dragon_care_brush" and the text key
	 * "midevo.objective.saint_dragon_legend.p6_dragon_care.brush".
	 */
	private static ObjectiveBuilder custom(String customId, String keySuffix) {
		// Only the objective id has dots turned into underscores, while the text key keeps the
		// suffix as given. A suffix without dots, such as "p5_ride_dragon", gives
		// "objective_p5_ride_dragon" unchanged.
		return ObjectiveBuilder.custom(id(customId), 1)
				.id("objective_" + keySuffix.replace('.', '_'))
				.display(questText("midevo.objective.saint_dragon_legend." + keySuffix));
	}
}
