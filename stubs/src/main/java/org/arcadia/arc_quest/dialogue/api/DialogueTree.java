// Stand-in for ArcQuest's DialogueTree: only what the modpack calls.
package org.arcadia.arc_quest.dialogue.api;

public class DialogueTree {
}
