/*
 * Picks the stack to render in an entity's main hand, preferring a live entry from
 * FoodBagVisualClientState over the stack the caller passes in.
 */
package com.midevo.evvirex.client.foodbag;

import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public final class FoodBagVisualStackResolver {
    private FoodBagVisualStackResolver() {}

    public static ItemStack resolveMainHandStackForClientVisual(LivingEntity entity, ItemStack originalStack) {
        // Only an entity whose m_9236_() has f_46443_ set consults the table; otherwise the
        // original stack passes through unchanged.
        if (entity == null || entity.m_9236_() == null || !entity.m_9236_().f_46443_) {
            return originalStack;
        }

        Optional<ItemStack> visualStack = FoodBagVisualClientState.getVisualStack(entity.m_19879_());
        return visualStack.orElse(originalStack);
    }
}
