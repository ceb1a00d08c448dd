// Stand-in for Minecraft's TamableAnimal: only what the modpack calls.
package net.minecraft.world.entity;

public abstract class TamableAnimal extends AgeableMob {
}
