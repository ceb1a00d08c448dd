// Stand-in for Minecraft's FoodData: only what the modpack calls.
package net.minecraft.world.food;

public class FoodData {
}
