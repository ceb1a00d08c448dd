// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal: only what the modpack calls.
package net.minecraft.world.entity.ai.goal;

public class WaterAvoidingRandomStrollGoal {
}
