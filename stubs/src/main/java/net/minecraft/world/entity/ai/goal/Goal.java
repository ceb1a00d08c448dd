// Stand-in for Minecraft's Goal: only what the modpack calls.
package net.minecraft.world.entity.ai.goal;

public class Goal {
}
