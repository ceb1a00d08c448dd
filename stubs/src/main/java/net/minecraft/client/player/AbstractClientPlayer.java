// Stand-in for Minecraft's AbstractClientPlayer: only what the modpack calls.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    protected AbstractClientPlayer(net.minecraft.client.multiplayer.ClientLevel level) {
        super(level, null);
    }

    /** getSkinTextureLocation: no skins are downloaded here, so the default one */
    public net.minecraft.resources.ResourceLocation m_108560_() {
        return net.minecraft.client.resources.DefaultPlayerSkin.m_118627_(m_20148_());
    }
}
