// Stand-in for Minecraft's Screen: only what the modpack calls.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Renderable;

public class Screen implements Renderable {
    /** render: a screen draws nothing here */
    @Override
    public void m_88315_(net.minecraft.client.gui.GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }
}
