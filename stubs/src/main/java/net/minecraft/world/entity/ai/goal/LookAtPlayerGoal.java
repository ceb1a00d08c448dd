// Stand-in for Minecraft's LookAtPlayerGoal: only what the modpack calls.
package net.minecraft.world.entity.ai.goal;

public class LookAtPlayerGoal {
}
