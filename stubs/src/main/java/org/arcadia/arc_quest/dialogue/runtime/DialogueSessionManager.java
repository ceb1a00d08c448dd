// Stand-in for ArcQuest's DialogueSessionManager: only what the modpack calls.
package org.arcadia.arc_quest.dialogue.runtime;

public class DialogueSessionManager {
}
