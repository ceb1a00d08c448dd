// Stand-in for ArcQuest's NpcBindingSpec: only what the modpack calls.
package org.arcadia.arc_quest.npc.spec;

import org.arcadia.arc_quest.condition.ConditionSpec;

public class NpcBindingSpec {
    public String bindingId;
    public String dialogueId;
    public int priority;
    public ConditionSpec condition;

    public NpcBindingSpec() {
    }
}
