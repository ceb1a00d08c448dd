// Stand-in for Minecraft's AABB: only what the modpack calls.
package net.minecraft.world.phys;

public class AABB {
}
