// Stand-in for Not So Shrimple's SmithingStoneRecipe: only what the modpack calls.
package com.peeko32213.notsoshrimple.core.recipes;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

/** A smithing recipe that applies a smithing stone to an item. */
public class SmithingStoneRecipe {
    private final ResourceLocation id;
    private final Ingredient base;
    private final Ingredient addition;
    private final ItemStack result;

    public SmithingStoneRecipe(ResourceLocation id, Ingredient base, Ingredient addition, ItemStack result) {
        this.id = id;
        this.base = base;
        this.addition = addition;
        this.result = result;
    }

    public static class Serializer {
        /** Reads a recipe of this kind; the stand-in loads no recipe data, so a read recipe is empty. */
        public SmithingStoneRecipe fromJson(ResourceLocation recipeId, JsonObject json) {
            return new SmithingStoneRecipe(recipeId, Ingredient.f_43901_, Ingredient.f_43901_, ItemStack.f_41583_);
        }
    }
}
