/*
 * Once the power glove is constructed, its modifiers on Attributes.f_22281_ are stripped. A single
 * flat +2.0 ADDITION modifier on that attribute replaces them, under a fixed UUID. Modifiers on
 * other attributes stay as the constructor set them.
 */
package com.midevo.evvirex.mixins.Artifacts;

import artifacts.item.wearable.ArtifactAttributeModifier;
import artifacts.item.wearable.WearableArtifactItem;
import artifacts.item.wearable.hands.PowerGloveItem;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = PowerGloveItem.class, remap = false)
public abstract class PowerGloveItemMixin {

    /**
     * A constant UUID gives the replacement modifier a stable identity across constructions.
     */
    @Unique
    private static final UUID MIDEVO_POWER_GLOVE_ATTACK_DAMAGE_UUID =
            UUID.fromString("126a0b73-ae15-466c-a75b-28bbd61d1374");

    @Inject(method = "<init>", at = @At("RETURN"), remap = false)
    private void midevo$replacePowerGloveAttackDamage(CallbackInfo ci) {
        WearableArtifactItem self = (WearableArtifactItem)(Object)this;

        // The == test compares object identity, so only modifiers holding this exact attribute
        // instance are removed.
        self.getAttributeModifiers().removeIf(modifier ->
                modifier.getAttribute() == Attributes.f_22281_
        );

        // It is added after the removal; otherwise the removeIf above would delete it as well.
        self.addAttributeModifier(new ArtifactAttributeModifier(
                Attributes.f_22281_,
                MIDEVO_POWER_GLOVE_ATTACK_DAMAGE_UUID,
                "midevo:power_glove_attack_damage_bonus"
        ) {
            // With ADDITION, a value of 1.0 becomes 3.0 before multiplying modifiers apply.
            @Override
            public double getAmount() {
                return 2.0;
            }

            @Override
            public AttributeModifier.Operation getOperation() {
                return AttributeModifier.Operation.ADDITION;
            }
        });
    }
}
