// Stand-in for Minecraft's Zombie: only what the modpack calls.
package net.minecraft.world.entity.monster;

public class Zombie extends Monster {
}
