package com.midevo.evvirex.mixins.Cataclysm;

import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.The_Leviathan_Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes two Leviathan cooldown fields and two charge methods by name; remap = false keeps these
 * names exactly as written instead of mapping them.
 */
@Mixin(The_Leviathan_Entity.class)
public interface TheLeviathanEntityAccessor {

    @Accessor(value = "melee_cooldown", remap = false)
    int midevo$getMeleeCooldown();

    @Accessor(value = "hunting_cooldown", remap = false)
    int midevo$getHuntingCooldown();

    @Invoker(value = "chargeDamage", remap = false)
    void midevo$invokeChargeDamage();

    @Invoker(value = "chargeblockbreaking", remap = false)
    void midevo$invokeChargeBlockBreaking();
}
