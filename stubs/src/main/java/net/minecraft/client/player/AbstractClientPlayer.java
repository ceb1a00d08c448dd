// Stand-in for Minecraft's AbstractClientPlayer: only what the modpack calls.
package net.minecraft.client.player;

public class AbstractClientPlayer {
}
