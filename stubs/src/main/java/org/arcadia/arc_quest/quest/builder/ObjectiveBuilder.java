// Stand-in for ArcQuest's ObjectiveBuilder: only what the modpack calls.
package org.arcadia.arc_quest.quest.builder;

public class ObjectiveBuilder {
}
