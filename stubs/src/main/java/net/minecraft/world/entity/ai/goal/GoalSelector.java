// Stand-in for Minecraft's GoalSelector: only what the modpack calls.
package net.minecraft.world.entity.ai.goal;

public class GoalSelector {
}
