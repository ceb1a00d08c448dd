// Stand-in for ArcQuest's ConditionSpec: only what the modpack calls.
package org.arcadia.arc_quest.condition;

import java.util.ArrayList;
import java.util.List;

/** Data form of an NPC binding condition; no condition type means always. */
public class ConditionSpec {
    public String condition;
    public String flag;
    public String questId;
    public String phaseId;
    public String nbtKey;
    public String nbtValue;
    public String nbtScope;
    public ConditionSpec inner;
    public final List<ConditionSpec> conditions = new ArrayList<>();

    public ConditionSpec() {
    }
}
