// Stand-in for Minecraft's WorldBorder: only what the modpack calls.
package net.minecraft.world.level.border;

public class WorldBorder {
}
