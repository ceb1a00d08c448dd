// Stand-in for ArcQuest's ConditionalSay: only what the modpack calls.
package org.arcadia.arc_quest.dialogue.api;

import java.util.List;

/** Text a node says instead of its default text while its condition holds. */
public record ConditionalSay(String sayId, DialogueText text, DialogueText speaker, List<DialogueAction> actions) {
}
