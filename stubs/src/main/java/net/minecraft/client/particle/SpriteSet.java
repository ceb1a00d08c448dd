// Stand-in for Minecraft's SpriteSet: only what the modpack calls.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

/** The sprites of one particle type's animation. */
public interface SpriteSet {
    /** get: the sprite for age out of lifetime */
    TextureAtlasSprite m_5819_(int age, int lifetime);
}
