// Stand-in for ArcQuest's GuideScreen: only what the modpack calls.
package org.arcadia.arc_quest.client.hud.guide;

import net.minecraft.client.gui.screens.Screen;

/** A screen of ArcQuest's guide book. */
public class GuideScreen extends Screen {
}
