package com.midevo.evvirex.mixins.Aether;

import com.aetherteam.aether.event.hooks.AbilityHooks;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

// Weapons always deal their full damage.
@Mixin(value = AbilityHooks.WeaponHooks.class, remap = false)
public class AbilityHooksMixin {
    /**
     * @reason Weapon effectiveness is never reduced.
     */
    @Overwrite
    public static float reduceWeaponEffectiveness(LivingEntity target, Entity source, float damage) {
        // Returns the incoming damage unchanged, whatever the target and source.
        return damage;
    }
}
