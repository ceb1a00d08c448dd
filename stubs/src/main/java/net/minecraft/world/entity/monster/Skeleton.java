// Stand-in for Minecraft's Skeleton: only what the modpack calls.
package net.minecraft.world.entity.monster;

public class Skeleton extends Monster implements RangedAttackMob {
}
