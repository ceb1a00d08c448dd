// Stand-in for ArcQuest's ObjectiveType: only what the modpack calls.
package org.arcadia.arc_quest.quest.api;

public class ObjectiveType {
}
