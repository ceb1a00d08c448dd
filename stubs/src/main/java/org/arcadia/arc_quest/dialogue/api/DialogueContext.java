// Stand-in for ArcQuest's DialogueContext: only what the modpack calls.
package org.arcadia.arc_quest.dialogue.api;

import java.util.HashMap;
import java.util.Map;

/** Values carried by one running dialogue session. */
public class DialogueContext {
    public final Map<String, Object> values = new HashMap<>();

    public DialogueContext() {
    }
}
