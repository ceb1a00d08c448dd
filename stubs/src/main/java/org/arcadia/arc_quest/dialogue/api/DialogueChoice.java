// Stand-in for ArcQuest's DialogueChoice: only what the modpack calls.
package org.arcadia.arc_quest.dialogue.api;

public class DialogueChoice {
}
