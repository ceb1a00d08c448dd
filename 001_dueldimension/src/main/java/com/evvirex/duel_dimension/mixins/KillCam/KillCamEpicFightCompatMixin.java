package com.evvirex.duel_dimension.mixins.KillCam;

import com.evvirex.duel_dimension.events.KillCamArenaBridge;

import net.minecraftforge.event.entity.living.LivingDeathEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets the arena boss bridge handle a kill before KillCam's EpicFight compat does, and skips the
 * compat handler when the bridge has taken it. The target is optional, hence the pseudo-mixin.
 */
@Pseudo
@Mixin(targets = "org.mivavik.killcam.compat.EpicFightCompat", remap = false)
public abstract class KillCamEpicFightCompatMixin {

    /**
     * Runs at HEAD so the bridge sees the death first. A true result cancels the whole compat
     * handler, and false lets it run unchanged. remap = false because the target is KillCam code.
     */
    @Inject(method = "onEpicFightKill", at = @At("HEAD"), cancellable = true, remap = false)
    private static void duelDimension$forceArenaBossKillCam(LivingDeathEvent event, CallbackInfo callbackInfo) {
        if (KillCamArenaBridge.handleArenaBossDeath(event)) {
            callbackInfo.cancel();
        }
    }
}
