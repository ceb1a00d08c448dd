// Stand-in for ArcQuest's DialogueSessionManager: only what the modpack calls.
package org.arcadia.arc_quest.dialogue.runtime;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.arcadia.arc_quest.api.event.registry.ArcQuestRegistrationEvent;
import org.arcadia.arc_quest.dialogue.api.DialogueContext;
import org.arcadia.arc_quest.dialogue.api.DialogueTree;

/** Opens registered dialogue trees for players; a player is in one dialogue at a time. */
public class DialogueSessionManager {
    public static final DialogueSessionManager INSTANCE = new DialogueSessionManager();

    private final Map<UUID, DialogueTree> sessions = new ConcurrentHashMap<>();

    public boolean isInDialogue(ServerPlayer player) {
        return sessions.containsKey(player.m_20148_());
    }

    /** Returns the opened tree, or null when the id is unknown or the player is already talking. */
    public DialogueTree startDialogue(ServerPlayer player, Entity npc, String dialogueId, DialogueContext context) {
        DialogueTree tree = ArcQuestRegistrationEvent.Dialogue.TREES.get(dialogueId);
        if (tree == null || sessions.putIfAbsent(player.m_20148_(), tree) != null) {
            return null;
        }
        return tree;
    }
}
