// Stand-in for ArcQuest's NpcSpec: only what the modpack calls.
package org.arcadia.arc_quest.npc.spec;

public class NpcSpec {
}
