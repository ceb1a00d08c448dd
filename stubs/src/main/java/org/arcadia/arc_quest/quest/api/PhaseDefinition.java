// Stand-in for ArcQuest's PhaseDefinition: only what the modpack calls.
package org.arcadia.arc_quest.quest.api;

public class PhaseDefinition {
}
