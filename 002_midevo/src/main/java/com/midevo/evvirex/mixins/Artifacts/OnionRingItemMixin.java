/*
 * Takes over the onion ring's food hook and cancels the original in every case. An equipped,
 * non-cosmetic ring on a player grants the GLUTTONY effect after eating qualifying food. The
 * duration is half of the game rule times the food's m_38744_() value. The amplifier grows with
 * the value read into saturation.
 */
package com.midevo.evvirex.mixins.Artifacts;

import artifacts.item.wearable.WearableArtifactItem;
import artifacts.item.wearable.hands.OnionRingItem;
import artifacts.registry.ModGameRules;
import artifacts.registry.ModItems;

import io.redspace.ironsspellbooks.registries.MobEffectRegistry;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = OnionRingItem.class, remap = false)
public abstract class OnionRingItemMixin extends WearableArtifactItem {
    @Inject(method = "applyMiningSpeedBuff", at = @At("HEAD"), cancellable = true)
    private static void sw$applyMiningSpeedBuff(LivingEntity entity, FoodProperties foodProperties, CallbackInfo ci) {
        // All five conditions must hold: ring not cosmetic, ring equipped, positive m_38744_(),
        // false m_38747_(), and a Player entity. Otherwise no effect is applied.
        if (!ModItems.ONION_RING.get().isCosmetic() && ModItems.ONION_RING.get().isEquippedBy(entity) && foodProperties.m_38744_() > 0 && !foodProperties.m_38747_() && entity instanceof Player player) {
            // A rule of 20 and a food value of 6 give 20*6*0.5 = 60 ticks. Odd products round
            // down: 5*3*0.5 = 7.5 becomes 7.
            int duration = (int)((double)(ModGameRules.ONION_RING_HASTE_DURATION_PER_FOOD_POINT.get().intValue() * foodProperties.m_38744_()) * (double)0.5F);
            float saturation = player.m_36324_().m_38722_();
            // A saturation of 12.0 gives ceil(1.2) = 2, then 1 after the -1 below. The cap of 5
            // keeps the effect amplifier at 4 or less.
            int amplifier = (int)Math.min(Math.ceil(saturation * 0.1F), (double)5.0F);
            entity.m_7292_(new MobEffectInstance(MobEffectRegistry.GLUTTONY.get(), duration, amplifier - 1, false, false, true));
        }

        // The cancel sits outside the if, so the original body is skipped even when no effect is
        // granted.
        ci.cancel();
    }
}
