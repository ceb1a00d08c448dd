// Stand-in for ArcQuest's ConditionBridge: only what the modpack calls.
package org.arcadia.arc_quest.condition;

public class ConditionBridge {
}
