// Stand-in for Minecraft's FleeSunGoal: only what the modpack calls.
package net.minecraft.world.entity.ai.goal;

public class FleeSunGoal {
}
