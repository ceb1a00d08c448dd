// Stand-in for Minecraft's RestrictSunGoal: only what the modpack calls.
package net.minecraft.world.entity.ai.goal;

public class RestrictSunGoal {
}
