// Stand-in for ArcQuest's GuideScreen: only what the modpack calls.
package org.arcadia.arc_quest.client.hud.guide;

public class GuideScreen {
}
