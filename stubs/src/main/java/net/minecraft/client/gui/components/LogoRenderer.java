// Stand-in for Minecraft's LogoRenderer: only what the modpack calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

/** Draws the Minecraft title logo. */
public class LogoRenderer {
    private final boolean keepLogoThroughFade;

    public LogoRenderer(boolean keepLogoThroughFade) {
        this.keepLogoThroughFade = keepLogoThroughFade;
    }

    /** renderLogo */
    public void m_280118_(GuiGraphics guiGraphics, int screenWidth, float alpha, int y) {
    }

    public boolean keepLogoThroughFade() {
        return keepLogoThroughFade;
    }
}
