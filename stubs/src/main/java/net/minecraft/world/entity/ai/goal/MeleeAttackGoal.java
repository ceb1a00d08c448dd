// Stand-in for Minecraft's MeleeAttackGoal: only what the modpack calls.
package net.minecraft.world.entity.ai.goal;

public class MeleeAttackGoal {
}
