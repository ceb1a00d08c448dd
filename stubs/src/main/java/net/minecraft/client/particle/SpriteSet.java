// Stand-in for Minecraft's SpriteSet: only what the modpack calls.
package net.minecraft.client.particle;

public interface SpriteSet {
}
