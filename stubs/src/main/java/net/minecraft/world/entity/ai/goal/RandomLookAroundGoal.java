// Stand-in for Minecraft's RandomLookAroundGoal: only what the modpack calls.
package net.minecraft.world.entity.ai.goal;

public class RandomLookAroundGoal {
}
