// Stand-in for Minecraft's MoveTowardsTargetGoal: only what the modpack calls.
package net.minecraft.world.entity.ai.goal;

public class MoveTowardsTargetGoal {
}
