// Stand-in for Minecraft's AbstractClientPlayer: only what the modpack calls.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    protected AbstractClientPlayer(net.minecraft.client.multiplayer.ClientLevel level) {
        super(level, null);
    }
}
