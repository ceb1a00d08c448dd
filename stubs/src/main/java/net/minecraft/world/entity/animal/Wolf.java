// Stand-in for Minecraft's Wolf: only what the modpack calls.
package net.minecraft.world.entity.animal;

public class Wolf {
}
