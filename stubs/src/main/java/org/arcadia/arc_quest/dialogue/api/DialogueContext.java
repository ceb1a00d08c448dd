// Stand-in for ArcQuest's DialogueContext: only what the modpack calls.
package org.arcadia.arc_quest.dialogue.api;

public class DialogueContext {
}
