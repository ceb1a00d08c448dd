// Stand-in for ArcQuest's MarkSpec: only what the modpack calls.
package org.arcadia.arc_quest.questmarker.api;

public class MarkSpec {
}
