// Stand-in for Minecraft's Shapes: only what the modpack calls.
package net.minecraft.world.phys.shapes;

public class Shapes {
}
