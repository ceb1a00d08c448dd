// Stand-in for Minecraft's Rotation: only what the modpack calls.
package net.minecraft.world.level.block;

public class Rotation {
}
