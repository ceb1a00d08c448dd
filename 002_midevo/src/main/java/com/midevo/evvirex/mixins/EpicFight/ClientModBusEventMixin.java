/*
 * Adds a callback at the start of Epic Fight's client GUI overlay registration handler without
 * changing what that handler registers.
 */
package com.midevo.evvirex.mixins.EpicFight;

import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import yesman.epicfight.client.events.ClientModBusEvent;

@Mixin(ClientModBusEvent.class)
public class ClientModBusEventMixin {
    /**
     * Without cancellable set, this callback can only run ahead of the handler and can never skip
     * it.
     */
    @Inject(method = "registerGuiOverlaysEvent", at = @At("HEAD"), remap = false)
    private static void midevo$keepEpicFightDefaultHud(RegisterGuiOverlaysEvent event, CallbackInfo ci) {
        // Intentionally empty: the original overlay registration runs unchanged.
    }
}
