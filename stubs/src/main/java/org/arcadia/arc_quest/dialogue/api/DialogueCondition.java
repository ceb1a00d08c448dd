// Stand-in for ArcQuest's DialogueCondition: only what the modpack calls.
package org.arcadia.arc_quest.dialogue.api;

import java.util.List;
import java.util.function.BiPredicate;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** A condition on the player (and the NPC talked to) that gates dialogue text and choices. */
public interface DialogueCondition {
    record HasFlag(String flag) implements DialogueCondition {
    }

    record HasQuest(String questId) implements DialogueCondition {
    }

    record QuestCompleted(String questId) implements DialogueCondition {
    }

    record QuestPhase(String questId, String phaseId) implements DialogueCondition {
    }

    record HoldItem(String itemId, int count) implements DialogueCondition {
    }

    record Not(DialogueCondition condition) implements DialogueCondition {
    }

    record All(List<DialogueCondition> conditions) implements DialogueCondition {
    }

    record Any(List<DialogueCondition> conditions) implements DialogueCondition {
    }

    record CustomCondition(BiPredicate<ServerPlayer, Entity> predicate) implements DialogueCondition {
        public static CustomCondition create(BiPredicate<ServerPlayer, Entity> predicate) {
            return new CustomCondition(predicate);
        }
    }
}
