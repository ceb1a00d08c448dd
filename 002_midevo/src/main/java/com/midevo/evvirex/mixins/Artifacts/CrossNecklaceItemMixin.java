/*
 * Turns the cross necklace into a plain stat item. The overwritten bonus check always answers
 * false, and the worn tick and the stack setter do nothing. The constructor hook adds a flat +0.25
 * HEALING_RECEIVED modifier under a fixed UUID. hasNonCosmeticEffects answers true for every
 * instance.
 */
package com.midevo.evvirex.mixins.Artifacts;

import artifacts.item.wearable.ArtifactAttributeModifier;
import artifacts.item.wearable.WearableArtifactItem;
import artifacts.item.wearable.necklace.CrossNecklaceItem;

import dev.shadowsoffire.attributeslib.api.ALObjects;

import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = CrossNecklaceItem.class, remap = false)
public class CrossNecklaceItemMixin {

    /**
     * A constant UUID gives the added modifier the same identity on every construction; changing
     * it changes which modifier the attribute system sees.
     */
    @Unique
    private static final UUID MIDEVO_CROSS_NECKLACE_HEALING_RECEIVED_UUID =
            UUID.fromString("b2c3d4e5-f6a7-8901-bcde-f23456789012");

    @Overwrite
    private boolean canApplyBonus(LivingEntity wearer, ItemStack stack) {
        return false;
    }

    /**
     * The body is empty, so being worn does nothing per tick.
     */
    @Overwrite
    public void wornTick(LivingEntity wearer, ItemStack stack) {
    }

    /**
     * A no-op: the value is never written to the stack.
     */
    @Overwrite
    private static void setCanApplyBonus(ItemStack stack, boolean value) {
    }

    @Overwrite
    public boolean hasNonCosmeticEffects() {
        return true;
    }

    /**
     * The hook runs at RETURN, after the constructor body has set up the item's own modifiers, and
     * adds this one alongside them.
     */
    @Inject(method = "<init>", at = @At("RETURN"), remap = false)
    private void midevo$addHealingReceivedAttribute(CallbackInfo ci) {
        WearableArtifactItem self = (WearableArtifactItem)(Object)this;

        self.addAttributeModifier(new ArtifactAttributeModifier(
                ALObjects.Attributes.HEALING_RECEIVED.get(),
                MIDEVO_CROSS_NECKLACE_HEALING_RECEIVED_UUID,
                "midevo:cross_necklace_healing_received_bonus"
        ) {
            // Both overrides return constants. Under ADDITION the 0.25 is added before any
            // multiplying modifiers, so an attribute value of 1.0 becomes 1.25.
            @Override
            public double getAmount() {
                return 0.25;
            }

            @Override
            public AttributeModifier.Operation getOperation() {
                return AttributeModifier.Operation.ADDITION;
            }
        });
    }
}
