// Stand-in for ArcQuest's MarkActivations: only what the modpack calls.
package org.arcadia.arc_quest.questmarker.api;

public class MarkActivations {
}
