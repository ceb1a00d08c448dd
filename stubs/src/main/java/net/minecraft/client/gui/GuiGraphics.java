// Stand-in for Minecraft's GuiGraphics: only what the modpack calls.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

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
}
