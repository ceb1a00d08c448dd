// Stand-in for Minecraft's GuiGraphics: only what the modpack calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    /** pose */
    public PoseStack m_280168_() {
        return this.pose;
    }

    /** blit: the stand-in host draws nothing. */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }

    /** renderItem: the stand-in host draws nothing. */
    public void m_280480_(ItemStack stack, int x, int y) {
    }

    /** blit with region size and texture size */
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v, int uWidth, int vHeight,
                          int textureWidth, int textureHeight) {
    }

    /** fill: the stand-in host draws nothing. */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
    }

    /** drawString: the text's right edge */
    /** setColor */
    public void m_280246_(float red, float green, float blue, float alpha) {
    }

    /** drawString: the width of the text, which is where the next text would start */
    public int m_280056_(Font font, String text, int x, int y, int color, boolean dropShadow) {
        return x + font.m_92895_(text);
    }

    /** drawString of a component: the text's right edge */
    public int m_280614_(Font font, net.minecraft.network.chat.Component text, int x, int y, int color, boolean dropShadow) {
        return x + font.m_92852_(text);
    }

    /** renderComponentTooltip: the stand-in host draws nothing. */
    public void m_280666_(Font font, java.util.List<net.minecraft.network.chat.Component> lines, int mouseX, int mouseY) {
    }

    /** blit with an offset z */
    public void m_280398_(ResourceLocation texture, int x, int y, int z, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
    }

    /** blit a sprite */
    public void m_280159_(int x, int y, int z, int width, int height, TextureAtlasSprite sprite) {
    }

    /** blit from a 256x256 texture */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        m_280163_(texture, x, y, u, v, width, height, 256, 256);
    }

    /** drawString at a float position */
    public int drawString(Font font, String text, float x, float y, int color, boolean dropShadow) {
        return m_280056_(font, text, (int) x, (int) y, color, dropShadow);
    }
}
