// Stand-in for Minecraft's TamableAnimal: only what the modpack calls.
package net.minecraft.world.entity;

public class TamableAnimal {
}
