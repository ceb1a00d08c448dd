/*
 * Replaces Ignitium_Armor.getArmorTexture outright. The texture path comes from
 * IgnitiumTextureHelper.resolve, which receives the wearer, the slot and three pairs of texture
 * names, and the choice is logged through logDebug. HumanoidArmorLayerMixin reads this path to
 * find the matching glow texture.
 */
package com.midevo.evvirex.mixins.Cataclysm;

import com.midevo.evvirex.util.IgnitiumTextureHelper;
import com.github.L_Ender.cataclysm.items.Ignitium_Armor;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = Ignitium_Armor.class, remap = false)
public abstract class Ignitium_ArmorMixin {

    /**
     * Cancelling at HEAD means the original method body never runs and the type argument is
     * ignored.
     */
    @Inject(method = "getArmorTexture", at = @At("HEAD"), cancellable = true)
    public void customGetArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, String type, CallbackInfoReturnable<String> cir) {
        // Names come in three pairs, each a body texture and a legs texture, with the soul pair
        // first.
        IgnitiumTextureHelper.Result result = IgnitiumTextureHelper.resolve(
                entity,
                slot,
                "soul_ignitium_armor",
                "soul_ignitium_armor_legs_soul",
                "ignitium_armor",
                "ignitium_armor_legs",
                "ignitium_armor",
                "ignitium_armor_legs"
        );
        IgnitiumTextureHelper.logDebug(entity, slot, result, "IgnitiumTexture");

        // Returned as is, including a null result; the glow layer then draws nothing.
        cir.setReturnValue(result.texturePath);
    }
}
