// Stand-in for Not So Shrimple's SmithingStoneRecipe: only what the modpack calls.
package com.peeko32213.notsoshrimple.core.recipes;

public class SmithingStoneRecipe {
    public static class Serializer {
    }
}
