/*
 * Cancels setMemoryInternal at its start when the type is MemoryModuleType.f_26380_ or f_26359_,
 * whatever the value. Those two memories can therefore be neither set nor cleared through this
 * method, while every other type is written normally.
 */
package com.midevo.evvirex.mixins;

import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Brain.class)
public class BrainMixin<E extends LivingEntity> {
    // 在 Brain 尝试写入记忆时进行拦截
    @Inject(method = "setMemoryInternal", at = @At("HEAD"), cancellable = true)
    private void evvirex$blockBedMemory(MemoryModuleType<?> type, Optional<?> value, CallbackInfo ci) {
        if (type == MemoryModuleType.f_26380_ || type == MemoryModuleType.f_26359_) {
            ci.cancel();
        }
    }
}
