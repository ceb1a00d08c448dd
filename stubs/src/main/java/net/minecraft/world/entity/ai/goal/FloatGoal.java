// Stand-in for Minecraft's FloatGoal: only what the modpack calls.
package net.minecraft.world.entity.ai.goal;

public class FloatGoal {
}
