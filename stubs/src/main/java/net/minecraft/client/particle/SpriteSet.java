// Stand-in for Minecraft's SpriteSet: only what the modpack calls.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;

/** The sprites of one particle type, in frame order. */
public interface SpriteSet {
    /** get(age, lifetime): the frame for that point of the particle's life */
    TextureAtlasSprite m_5819_(int age, int lifetime);

    /** get(random) */
    TextureAtlasSprite m_213979_(RandomSource random);
}
