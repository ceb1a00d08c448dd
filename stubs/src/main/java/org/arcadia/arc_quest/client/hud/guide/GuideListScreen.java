// Stand-in for ArcQuest's GuideListScreen: only what the modpack calls.
package org.arcadia.arc_quest.client.hud.guide;

public class GuideListScreen {
}
