// Stand-in for Minecraft's Pose: only what the modpack calls.
package net.minecraft.world.entity;

public class Pose {
}
