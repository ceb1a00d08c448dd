// Stand-in for Minecraft's Wolf: only what the modpack calls.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.TamableAnimal;

public class Wolf extends TamableAnimal {
}
