// Stand-in for Minecraft's Drowned: only what the modpack calls.
package net.minecraft.world.entity.monster;

public class Drowned extends Zombie implements RangedAttackMob {
}
