// Stand-in for Mowzie's Mobs' MMRenderType: only what the modpack calls.
package com.bobmowzie.mowziesmobs.client.render;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public class MMRenderType {
    /** Additive, full-bright, see-through: used for glowing beams. */
    public static RenderType getGlowingEffect(ResourceLocation texture) {
        return RenderType.m_110488_(texture);
    }
}
