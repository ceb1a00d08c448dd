// Stand-in for ArcQuest's DialogueNode: only what the modpack calls.
package org.arcadia.arc_quest.dialogue.api;

public class DialogueNode {
}
