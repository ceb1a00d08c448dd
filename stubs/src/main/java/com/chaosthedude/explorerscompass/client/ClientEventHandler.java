// Stand-in for Explorer's Compass's ClientEventHandler: only what the modpack calls.
package com.chaosthedude.explorerscompass.client;

import net.minecraftforge.client.event.RenderGuiOverlayEvent;

/** Draws the compass's HUD text after each overlay; the stand-in host draws nothing. */
public class ClientEventHandler {
    public void onRenderTick(RenderGuiOverlayEvent.Post event) {
    }
}
