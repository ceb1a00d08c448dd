// Stand-in for ArcQuest's GuidePageBuilder: only what the modpack calls.
package org.arcadia.arc_quest.guide.builder;

public class GuidePageBuilder {
}
