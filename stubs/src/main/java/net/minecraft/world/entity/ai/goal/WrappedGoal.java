// Stand-in for Minecraft's WrappedGoal: only what the modpack calls.
package net.minecraft.world.entity.ai.goal;

public class WrappedGoal {
}
