// Stand-in for ArcQuest's GuideGroupDefinition: only what the modpack calls.
package org.arcadia.arc_quest.guide.api;

public class GuideGroupDefinition {
}
