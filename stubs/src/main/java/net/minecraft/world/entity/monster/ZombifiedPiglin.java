// Stand-in for Minecraft's ZombifiedPiglin: only what the modpack calls.
package net.minecraft.world.entity.monster;

public class ZombifiedPiglin extends Zombie {
}
