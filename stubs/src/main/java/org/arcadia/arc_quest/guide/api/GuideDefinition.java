// Stand-in for ArcQuest's GuideDefinition: only what the modpack calls.
package org.arcadia.arc_quest.guide.api;

public class GuideDefinition {
}
