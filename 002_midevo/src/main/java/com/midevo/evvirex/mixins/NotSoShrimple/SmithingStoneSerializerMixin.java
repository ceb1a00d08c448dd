/*
 * Intercepts JSON parsing of smithing stone recipes. When the recipe's addition item is the
 * smithing stone id, it returns a substitute recipe, and the original serializer never reads the
 * rest of the JSON. Recipes with any other shape or addition fall through unchanged.
 */
package com.midevo.evvirex.mixins.NotSoShrimple;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peeko32213.notsoshrimple.core.recipes.SmithingStoneRecipe;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = SmithingStoneRecipe.Serializer.class, remap = false)
public abstract class SmithingStoneSerializerMixin {

    /**
     * Compared with equals against the addition's item string, so the id must match exactly,
     * namespace included.
     */
    private static final String MIDEVO_DISABLED_SMITHING_STONE =
            "notsoshrimple:smithing_stone";

    @Inject(method = "fromJson", at = @At("HEAD"), cancellable = true, remap = false)
    private void midevo$disableDurabilitySmithingRecipe(
            ResourceLocation recipeId,
            JsonObject json,
            CallbackInfoReturnable<SmithingStoneRecipe> cir
    ) {
        // Each guard returns without setting a return value, which lets the original fromJson run.
        // A missing or wrongly typed field therefore never throws here.
        if (json == null || !json.has("addition")) {
            return;
        }

        JsonElement additionElement = json.get("addition");
        if (additionElement == null || !additionElement.isJsonObject()) {
            return;
        }

        JsonObject addition = additionElement.getAsJsonObject();
        if (!addition.has("item")) {
            return;
        }

        JsonElement itemElement = addition.get("item");
        if (itemElement == null || !itemElement.isJsonPrimitive()) {
            return;
        }

        String itemId = itemElement.getAsString();
        if (!MIDEVO_DISABLED_SMITHING_STONE.equals(itemId)) {
            return;
        }

        // The replacement keeps the incoming recipe id, so it still registers under its own name.
        // Its two ingredients and its result are the f_43901_ and f_41583_ constants rather than
        // anything read from the JSON.
        SmithingStoneRecipe disabledRecipe = new SmithingStoneRecipe(
                recipeId,
                Ingredient.f_43901_,
                Ingredient.f_43901_,
                ItemStack.f_41583_
        );

        // Setting the return value on a cancellable HEAD injection skips the original method body
        // entirely.
        cir.setReturnValue(disabledRecipe);
    }
}
