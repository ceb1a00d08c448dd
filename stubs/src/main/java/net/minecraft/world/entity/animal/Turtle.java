// Stand-in for Minecraft's Turtle: only what the modpack calls.
package net.minecraft.world.entity.animal;

public class Turtle {
}
