// Stand-in for Minecraft's MobEffectTextureManager: only what the modpack calls.
package net.minecraft.client.resources;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.world.effect.MobEffect;

public class MobEffectTextureManager {
    public MobEffectTextureManager() {
    }

    /** get: the icon of an effect */
    public TextureAtlasSprite m_118732_(MobEffect effect) {
        return new TextureAtlasSprite();
    }
}
