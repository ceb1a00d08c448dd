// Stand-in for ArcQuest's ConditionSpec: only what the modpack calls.
package org.arcadia.arc_quest.condition;

public class ConditionSpec {
}
