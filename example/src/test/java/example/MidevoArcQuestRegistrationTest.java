/*
 * Checks, against the registries filled at start-up, that the midevo content registers its quests,
 * guide, shops, dialogue trees and NPC specs. It also checks that every NPC binding opens a
 * dialogue tree that exists, that an unknown item id throws, and that each midevo quest's phase
 * graph only points at its own phases.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport;

import net.minecraft.resources.ResourceLocation;

import org.arcadia.arc_quest.api.event.registry.ArcQuestRegistrationEvent;
import org.arcadia.arc_quest.guide.registry.GuideRegistry;
import org.arcadia.arc_quest.npc.spec.NpcBindingSpec;
import org.arcadia.arc_quest.npc.spec.NpcSpec;
import org.arcadia.arc_quest.quest.api.QuestDefinition;
import org.arcadia.arc_quest.quest.registry.QuestRegistry;
import org.junit.jupiter.api.Test;

// midevo's ArcQuest registration: 14 quests, dialogue trees, guides, NPC specs and trade shops.
class MidevoArcQuestRegistrationTest {
    private final ModHost host = ModHost.get();

    @Test
    void midevoRegistersItsQuestsDialoguesGuidesNpcsAndShops() {
        // Keys whose m_135827_ is "midevo" are kept and rendered as strings, so the count of 14
        // ignores other mods' quests and a failure prints the set that was found.
        Set<String> quests = QuestRegistry.QUESTS.keySet().stream().filter(id -> id.m_135827_().equals("midevo"))
                .map(ResourceLocation::toString).collect(Collectors.toSet());
        assertEquals(14, quests.size(), quests.toString());
        assertTrue(quests.containsAll(List.of("midevo:sand_spear_trial", "midevo:sky_mainline", "midevo:end_mainline")));
        assertTrue(GuideRegistry.GUIDES.containsKey(new ResourceLocation("midevo", "food_bag")));
        // Shop keys are plain strings, so the midevo shops are picked by their "midevo:" prefix,
        // and exactly six must exist.
        assertEquals(6, ArcQuestRegistrationEvent.Trade.SHOPS.keySet().stream().filter(id -> id.startsWith("midevo:")).count());
        assertFalse(ArcQuestRegistrationEvent.Trade.SHOPS.get("midevo:andre_armory").entries().isEmpty());

        // Every NPC binding opens a registered dialogue tree, Freya's and the Valkyrie Queen's included.
        Set<String> trees = ArcQuestRegistrationEvent.Dialogue.TREES.keySet();
        assertTrue(trees.containsAll(List.of("midevo:freya_intro_dialogue", "midevo:valkyrie_queen_sky_dialogue")));
        // findFirst().orElseThrow() fails the test when no spec has the entity type
        // duel_dimension:freya; the bindings check then rules out a spec that exists but opens
        // nothing.
        NpcSpec freya = ArcQuestRegistrationEvent.Npc.SPECS.values().stream()
                .filter(spec -> spec.entityType.equals("duel_dimension:freya")).findFirst().orElseThrow();
        assertFalse(freya.bindings.isEmpty());
        // The loop covers specs from every namespace, not only midevo, and the message names the
        // entity type and dialogue id of the binding whose tree is missing.
        for (NpcSpec spec : ArcQuestRegistrationEvent.Npc.SPECS.values()) {
            for (NpcBindingSpec binding : spec.bindings) {
                assertTrue(trees.contains(binding.dialogueId), spec.entityType + " -> " + binding.dialogueId);
            }
        }
    }

    // An item id that names no registered item is refused, not taken as the registry's default air.
    @Test
    void anItemIdThatNamesNoItemIsRefused() {
        assertThrows(IllegalStateException.class, () -> ArcQuestNativeSupport.item("midevo:no_such_item"));
    }

    // Each quest starts in a phase it defines, completes in one (when it names one), and moves only to its own phases.
    @Test
    void everyQuestPhaseChainStaysInsideItsQuest() {
        // A phase id counts as resolved when getPhase returns non-null for it; quests outside the
        // midevo namespace are skipped.
        for (QuestDefinition quest : QuestRegistry.QUESTS.values()) {
            if (!quest.id.m_135827_().equals("midevo")) {
                continue;
            }
            assertNotNull(quest.getPhase(quest.initialPhase), quest.id + " starts in " + quest.initialPhase);
            // A quest with a null completionTargetPhase passes without this check.
            if (quest.completionTargetPhase != null) {
                assertNotNull(quest.getPhase(quest.completionTargetPhase), quest.id + " ends in " + quest.completionTargetPhase);
            }
            // Each transition key of each phase is taken as a target phase id; a key naming no
            // phase of this quest fails with quest, source phase and target in the message.
            quest.getPhases().values().forEach(phase -> phase.transitions.keySet().forEach(next ->
                    assertNotNull(quest.getPhase(next), quest.id + ": " + phase.id + " -> " + next)));
        }
    }
}
