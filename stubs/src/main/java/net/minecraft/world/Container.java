// Stand-in for Minecraft's Container: only what the modpack calls.
package net.minecraft.world;

public interface Container {
}
