// Stand-in for Minecraft's OverlayTexture: only what the modpack calls.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** NO_OVERLAY: the packed overlay coordinates (0, 10) */
    public static final int f_118083_ = 10 << 16;
}
