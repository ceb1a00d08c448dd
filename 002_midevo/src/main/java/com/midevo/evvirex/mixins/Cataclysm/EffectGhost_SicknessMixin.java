/*
 * After the Ghost Sickness effect is built, its category is rewritten to BENEFICIAL by reflection.
 */
package com.midevo.evvirex.mixins.Cataclysm;

import com.github.L_Ender.cataclysm.effects.EffectGhost_Sickness;

import java.lang.reflect.Field;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = EffectGhost_Sickness.class, remap = false)
public abstract class EffectGhost_SicknessMixin {

    /**
     * This runs at RETURN, after the superclass constructor has stored the original category, so
     * the reflective write replaces that stored value.
     */
    @Inject(method = "<init>()V", at = @At("RETURN"), remap = false)
    private void modifyEffectType(CallbackInfo ci) {
        // Set the 'category' field declared in MobEffect to BENEFICIAL via reflection
        try {
            // The field is looked up by the literal name "category" on MobEffect. If that name is
            // missing at runtime, the lookup throws.
            Field categoryField = MobEffect.class.getDeclaredField("category");
            categoryField.setAccessible(true);
            categoryField.set(this, MobEffectCategory.BENEFICIAL);
        } catch (Exception e) {
            // Any failure is only printed, and the effect keeps the category its constructor gave
            // it.
            e.printStackTrace();
        }
    }
}
