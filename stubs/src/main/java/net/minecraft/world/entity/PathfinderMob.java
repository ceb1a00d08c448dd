// Stand-in for Minecraft's PathfinderMob: only what the modpack calls.
package net.minecraft.world.entity;

public abstract class PathfinderMob extends Mob {
}
