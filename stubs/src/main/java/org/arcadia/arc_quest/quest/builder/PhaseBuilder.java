// Stand-in for ArcQuest's PhaseBuilder: only what the modpack calls.
package org.arcadia.arc_quest.quest.builder;

public class PhaseBuilder {
}
