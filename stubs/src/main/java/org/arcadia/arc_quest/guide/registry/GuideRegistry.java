// Stand-in for ArcQuest's GuideRegistry: only what the modpack calls.
package org.arcadia.arc_quest.guide.registry;

public class GuideRegistry {
}
