// Stand-in for Minecraft's Husk: only what the modpack calls.
package net.minecraft.world.entity.monster;

public class Husk extends Zombie {
}
