// Stand-in for Minecraft's Brain: only what the modpack calls.
package net.minecraft.world.entity.ai;

public class Brain {
}
