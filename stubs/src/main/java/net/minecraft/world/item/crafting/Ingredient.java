// Stand-in for Minecraft's Ingredient: only what the modpack calls.
package net.minecraft.world.item.crafting;

public class Ingredient {
}
