// Stand-in for Minecraft's TargetingConditions: only what the modpack calls.
package net.minecraft.world.entity.ai.targeting;

public class TargetingConditions {
}
