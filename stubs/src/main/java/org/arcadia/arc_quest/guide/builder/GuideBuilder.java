// Stand-in for ArcQuest's GuideBuilder: only what the modpack calls.
package org.arcadia.arc_quest.guide.builder;

public class GuideBuilder {
}
