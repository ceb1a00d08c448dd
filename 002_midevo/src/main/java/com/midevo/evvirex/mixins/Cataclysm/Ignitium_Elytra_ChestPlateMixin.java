/*
 * Replaces Ignitium_Elytra_ChestPlate.getArmorTexture with a path from IgnitiumTextureHelper,
 * using the same helper as Ignitium_ArmorMixin. It passes null in each pair's second slot, where
 * the armor mixin passes legs names, and logs the result under its own tag.
 */
package com.midevo.evvirex.mixins.Cataclysm;

import com.midevo.evvirex.util.IgnitiumTextureHelper;
import com.github.L_Ender.cataclysm.items.Ignitium_Elytra_ChestPlate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = Ignitium_Elytra_ChestPlate.class, remap = false)
public class Ignitium_Elytra_ChestPlateMixin {

    @Inject(method = "getArmorTexture", at = @At("HEAD"), cancellable = true)
    public void customGetArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type, CallbackInfoReturnable<String> cir) {
        // Same three-pair layout as Ignitium_ArmorMixin, with only the first name of each pair
        // given.
        IgnitiumTextureHelper.Result result = IgnitiumTextureHelper.resolve(
                entity,
                slot,
                "soul_ignitium_elytra_chestplate",
                null,
                "ignitium_elytra_chestplate",
                null,
                "ignitium_elytra_chestplate",
                null
        );
        IgnitiumTextureHelper.logDebug(entity, slot, result, "IgnitiumElytraTexture");

        // Setting the return value at HEAD cancels the original method, so this path is what the
        // armor layer and the glow mixin receive.
        cir.setReturnValue(result.texturePath);
    }
}
