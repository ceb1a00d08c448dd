// Stand-in for Minecraft's Fluid: only what the modpack calls.
package net.minecraft.world.level.material;

public abstract class Fluid {
}
