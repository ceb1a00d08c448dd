// Stand-in for Minecraft's Player: only what the modpack calls.
package net.minecraft.world.entity.player;

public class Player {
}
