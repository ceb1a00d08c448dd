// Stand-in for Minecraft's Piglin: only what the modpack calls.
package net.minecraft.world.entity.monster.piglin;

public class Piglin {
}
