/*
 * Cancels both startCinematicCamera overloads of BossesRiseClientCinematicCamera at their heads
 * and forces isHandlerActive to return false. Every injection is unconditional, so the original
 * bodies never execute. No camera start is processed, and any caller checking a handler sees it as
 * inactive whatever its stored state.
 */
package com.evvirex.duel_dimension.mixins;

import net.unusual.block_factorys_bosses.client.CinematicEntity;
import net.unusual.block_factorys_bosses.client.camera.BossesRiseClientCinematicCamera;
import net.unusual.block_factorys_bosses.client.camera.CinematicCameraTypes;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Global switch for Duel Dimension: never let the Bosses Rise cinematic camera
 * grab the player's view. Camera starts are cancelled and no handler ever reports active.
 */
@Mixin(value = BossesRiseClientCinematicCamera.class, remap = false)
public abstract class BossesRiseDisableAllCinematicCameraMixin {

    /**
     * The String-keyed overload: its arguments are ignored and the call ends before any original
     * code runs.
     */
    @Inject(method = "startCinematicCamera(Ljava/lang/String;Lnet/unusual/block_factorys_bosses/client/CinematicEntity;Ljava/lang/String;)V",
            at = @At("HEAD"),
            cancellable = true)
    private static void duel_dimension$disableStringCameraStart(String handlerId, CinematicEntity trackedObject, String cameraBoneName, CallbackInfo ci) {
        ci.cancel();
    }

    /**
     * The CinematicCameraTypes overload is cancelled the same way, so neither entry point can
     * start a camera.
     */
    @Inject(method = "startCinematicCamera(Lnet/unusual/block_factorys_bosses/client/camera/CinematicCameraTypes;Lnet/unusual/block_factorys_bosses/client/CinematicEntity;Ljava/lang/String;)V",
            at = @At("HEAD"),
            cancellable = true)
    private static void duel_dimension$disableTypedCameraStart(CinematicCameraTypes handler, CinematicEntity trackedObject, String cameraBoneName, CallbackInfo ci) {
        ci.cancel();
    }

    @Inject(method = "isHandlerActive(Lnet/unusual/block_factorys_bosses/client/camera/CinematicCameraTypes;)Z",
            at = @At("HEAD"),
            cancellable = true)
    private static void duel_dimension$forceAllHandlersInactive(CinematicCameraTypes handlerId, CallbackInfoReturnable<Boolean> cir) {
        // setReturnValue on this cancellable callback ends the method with false before the
        // original body reads any handler state.
        cir.setReturnValue(false);
    }
}
