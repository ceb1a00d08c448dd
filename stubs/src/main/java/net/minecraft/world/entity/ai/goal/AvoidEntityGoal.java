// Stand-in for Minecraft's AvoidEntityGoal: only what the modpack calls.
package net.minecraft.world.entity.ai.goal;

public class AvoidEntityGoal {
}
