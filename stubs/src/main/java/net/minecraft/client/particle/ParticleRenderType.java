// Stand-in for Minecraft's ParticleRenderType: only what the modpack calls.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.Tesselator;

import net.minecraft.client.renderer.texture.TextureManager;

/** How a batch of particles is drawn: the state set before and after. */
public interface ParticleRenderType {
    /** PARTICLE_SHEET_TRANSLUCENT */
    ParticleRenderType f_107431_ = plain("PARTICLE_SHEET_TRANSLUCENT");
    /** PARTICLE_SHEET_OPAQUE */
    ParticleRenderType f_107430_ = plain("PARTICLE_SHEET_OPAQUE");
    /** NO_RENDER */
    ParticleRenderType f_107433_ = plain("NO_RENDER");

    /** begin */
    void m_6505_(BufferBuilder buffer, TextureManager textures);

    /** end */
    void m_6294_(Tesselator tesselator);

    private static ParticleRenderType plain(String name) {
        return new ParticleRenderType() {
            @Override
            public void m_6505_(BufferBuilder buffer, TextureManager textures) {
            }

            @Override
            public void m_6294_(Tesselator tesselator) {
            }

            @Override
            public String toString() {
                return name;
            }
        };
    }
}
