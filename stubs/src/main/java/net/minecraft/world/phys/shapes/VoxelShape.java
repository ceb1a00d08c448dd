// Stand-in for Minecraft's VoxelShape: only what the modpack calls.
package net.minecraft.world.phys.shapes;

public class VoxelShape {
}
