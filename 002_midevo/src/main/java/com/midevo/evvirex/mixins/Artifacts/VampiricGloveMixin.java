/*
 * Intercepts the vampiric glove's damage hook. When the attacker wears the glove and the hit is
 * melee, the attacker gets a fixed m_5634_(0.2F) call and the original handler is cancelled. On
 * every other path the method returns without cancelling, so the original body runs unchanged.
 */
package com.midevo.evvirex.mixins.Artifacts;

import artifacts.item.wearable.hands.VampiricGloveItem;
import artifacts.registry.ModItems;
import artifacts.util.DamageSourceHelper;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = VampiricGloveItem.class, remap = false)
public abstract class VampiricGloveMixin {

    @Inject(method = "onLivingDamage", at = @At("HEAD"), cancellable = true, remap = false)
    private static void midevo$fixedVampiricHeal(
            LivingEntity targetEntity,
            DamageSource damageSource,
            float amount,
            CallbackInfo ci
    ) {
        LivingEntity attacker = DamageSourceHelper.getAttacker(damageSource);

        // The checks run in order: attacker present, glove equipped, melee source. Failing any one
        // leaves the original handler in charge.
        if (attacker == null) {
            return;
        }

        if (!ModItems.VAMPIRIC_GLOVE.get().isEquippedBy(attacker)) {
            return;
        }

        if (!DamageSourceHelper.isMeleeAttack(damageSource)) {
            return;
        }

        // Flat heal on melee hits, replacing the original lifesteal
        attacker.m_5634_(0.2F);

        // The damage amount is never read, so a 1-point hit and a 20-point hit both give the same
        // 0.2.
        ci.cancel();
    }
}
