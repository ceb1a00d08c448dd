/*
 * After the feral claws item is built, the hook deletes every modifier it holds on
 * Attributes.f_22283_ and adds a single replacement. The replacement is a flat +0.1 ADDITION under
 * this mod's fixed UUID. Modifiers on other attributes stay as the constructor created them.
 */
package com.midevo.evvirex.mixins.Artifacts;

import artifacts.item.wearable.ArtifactAttributeModifier;
import artifacts.item.wearable.WearableArtifactItem;
import artifacts.item.wearable.hands.FeralClawsItem;

import java.util.UUID;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = FeralClawsItem.class, remap = false)
public abstract class FeralClawsMixin {

    @Unique
    private static final UUID MIDEVO_FERAL_CLAWS_ATTACK_SPEED_UUID = UUID.fromString("9f08b24d-a700-4515-91d2-d32f6c8b4dfc");

    @Inject(method = "<init>", at = @At("RETURN"), remap = false)
    private void midevo$replaceFeralClawsAttackSpeed(CallbackInfo ci) {
        WearableArtifactItem self = (WearableArtifactItem)(Object)this;

        // The removal must come before the add: both target the same attribute, so reversing the
        // order would delete the new modifier too.
        self.getAttributeModifiers().removeIf(modifier -> modifier.getAttribute() == Attributes.f_22283_);

        self.addAttributeModifier(new ArtifactAttributeModifier(
                Attributes.f_22283_,
                MIDEVO_FERAL_CLAWS_ATTACK_SPEED_UUID,
                "artifacts:feral_claws_attack_speed_bonus"
        ) {
            // With ADDITION the 0.1 is added before multiplying modifiers, so a value of 4.0
            // becomes 4.1.
            @Override
            public double getAmount() {
                return 0.1;
            }

            @Override
            public AttributeModifier.Operation getOperation() {
                return AttributeModifier.Operation.ADDITION;
            }
        });
    }
}
