// Stand-in for ArcQuest's ConditionalSay: only what the modpack calls.
package org.arcadia.arc_quest.dialogue.api;

public class ConditionalSay {
}
