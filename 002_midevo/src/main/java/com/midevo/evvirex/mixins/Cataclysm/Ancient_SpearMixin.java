package com.midevo.evvirex.mixins.Cataclysm;

import com.github.L_Ender.cataclysm.items.Ancient_Spear;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

/**
 * With remap off, the method names must match the target exactly; returning false means neither
 * spear action happens.
 */
@Mixin(value = Ancient_Spear.class, remap = false)
public class Ancient_SpearMixin {

    /**
     * @reason Disable the Ancient Spear's tornado launch entirely.
     */
    @Overwrite
    public boolean launchTornado(ItemStack stack, LivingEntity playerIn) {
        return false;
    }

    /**
     * @reason Disable the Ancient Spear's left-click special attack entirely.
     */
    @Overwrite
    public boolean onLeftClick(ItemStack stack, LivingEntity playerIn) {
        return false;
    }
}
