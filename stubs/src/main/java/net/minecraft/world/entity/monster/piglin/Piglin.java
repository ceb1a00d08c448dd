// Stand-in for Minecraft's Piglin: only what the modpack calls.
package net.minecraft.world.entity.monster.piglin;

import net.minecraft.world.entity.monster.Monster;

public class Piglin extends Monster {
}
