// Stand-in for Minecraft's Turtle: only what the modpack calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.AgeableMob;

public class Turtle extends AgeableMob {
}
