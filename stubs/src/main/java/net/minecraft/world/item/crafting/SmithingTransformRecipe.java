// Stand-in for Minecraft's SmithingTransformRecipe: only what the modpack calls.
package net.minecraft.world.item.crafting;

public class SmithingTransformRecipe {
}
