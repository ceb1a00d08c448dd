// Stand-in for Minecraft's WitherSkeleton: only what the modpack calls.
package net.minecraft.world.entity.monster;

public class WitherSkeleton extends Monster implements RangedAttackMob {
}
