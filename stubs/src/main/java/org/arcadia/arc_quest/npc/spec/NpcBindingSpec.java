// Stand-in for ArcQuest's NpcBindingSpec: only what the modpack calls.
package org.arcadia.arc_quest.npc.spec;

public class NpcBindingSpec {
}
