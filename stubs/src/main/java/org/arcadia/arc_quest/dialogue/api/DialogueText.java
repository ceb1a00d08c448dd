// Stand-in for ArcQuest's DialogueText: only what the modpack calls.
package org.arcadia.arc_quest.dialogue.api;

public class DialogueText {
    public static class DialogueArg {
    }
}
