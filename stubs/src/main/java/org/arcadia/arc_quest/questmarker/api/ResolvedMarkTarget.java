// Stand-in for ArcQuest's ResolvedMarkTarget: only what the modpack calls.
package org.arcadia.arc_quest.questmarker.api;

public class ResolvedMarkTarget {
}
