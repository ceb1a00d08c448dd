// Stand-in for Minecraft's MoverType: only what the modpack calls.
package net.minecraft.world.entity;

public class MoverType {
}
