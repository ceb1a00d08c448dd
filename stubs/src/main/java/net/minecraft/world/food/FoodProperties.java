// Stand-in for Minecraft's FoodProperties: only what the modpack calls.
package net.minecraft.world.food;

public class FoodProperties {
    public static class Builder {
    }
}
