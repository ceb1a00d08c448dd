/*
 * Rebuilds the pocket piston around Epic Fight's IMPACT attribute. After construction, its
 * modifier list is emptied and a single flat +0.2 IMPACT modifier is added. Its onLivingHurt
 * handler returns EventResult.pass() at the head, so the original reaction to damage never runs.
 * hasNonCosmeticEffects answers true for every instance.
 */
package com.midevo.evvirex.mixins.Artifacts;

import artifacts.item.wearable.ArtifactAttributeModifier;
import artifacts.item.wearable.WearableArtifactItem;
import artifacts.item.wearable.hands.PocketPistonItem;

import dev.architectury.event.EventResult;

import java.util.UUID;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;

@Mixin(value = PocketPistonItem.class, remap = false)
public abstract class PocketPistonItemMixin {

    /**
     * A constant UUID, so the IMPACT modifier has the same identity each time the item is
     * constructed.
     */
    @Unique
    private static final UUID POCKET_PISTON_UUID = UUID.fromString("a1b2c3d4-e5f6-7891-abcd-ef1234567890");

    @Inject(method = "<init>", at = @At("RETURN"), remap = false)
    private void midevo$replacePocketPistonEffect(CallbackInfo ci) {
        WearableArtifactItem self = (WearableArtifactItem)(Object)this;

        // clear() removes every modifier the constructor added, on any attribute. This leaves the
        // IMPACT modifier as the item's only one.
        self.getAttributeModifiers().clear();

        self.addAttributeModifier(new ArtifactAttributeModifier(
                EpicFightAttributes.IMPACT.get(),
                POCKET_PISTON_UUID,
                "midevo:pocket_piston_bonus"
        ) {
            // Under ADDITION, an IMPACT value of 0.5 becomes 0.7.
            @Override
            public double getAmount() {
                return 0.2;
            }

            @Override
            public AttributeModifier.Operation getOperation() {
                return AttributeModifier.Operation.ADDITION;
            }
        });
    }

    /**
     * Cancels at the head with true, so the original check never runs.
     */
    @Inject(method = "hasNonCosmeticEffects", at = @At("HEAD"), cancellable = true, remap = false)
    private void midevo$disableKnockbackEffect(CallbackInfoReturnable<Boolean> cir) {
        cir.setReturnValue(true);
    }

    /**
     * pass() is returned for every hurt event before the original body, whatever entity, source or
     * amount is involved.
     */
    @Inject(method = "onLivingHurt", at = @At("HEAD"), cancellable = true, remap = false)
    private void midevo$cancelKnockback(LivingEntity entity, DamageSource damageSource, float amount, CallbackInfoReturnable<EventResult> cir) {
        cir.setReturnValue(EventResult.pass());
    }
}
