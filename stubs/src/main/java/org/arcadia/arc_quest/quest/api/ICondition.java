// Stand-in for ArcQuest's ICondition: only what the modpack calls.
package org.arcadia.arc_quest.quest.api;

public class ICondition {
}
