// Stand-in for Minecraft's ClientLevel: only what the modpack calls.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(net.minecraft.resources.ResourceKey<Level> dimension) {
        super(dimension, true);
    }
}
