/*
 * Guards Impactful's RadialBlurEngine, which the mixin targets by name. tick and reset are skipped
 * while the static blurChain is still null, and the three blur entry points are skipped whenever
 * the client config's DISABLE_RADIAL_BLUR reads true. The config is read by reflection on every
 * call, and any failure to read it counts as blur enabled.
 */
package com.midevo.evvirex.mixins.Impactful;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.client.renderer.PostChain;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo
@Mixin(targets = "com.nameless.impactful.client.RadialBlurEngine", remap = false)
public abstract class ImpactfulRadialBlurMixin {

    /**
     * The static blurChain field is read directly on each call, so the guards follow its current
     * value.
     */
    @Shadow
    private static PostChain blurChain;

    /**
     * Skips Impactful's reset() and tick() while the blur PostChain has not been created yet,
     * and skips applying radial blur when Impactful's client config disables it.
     */
    @Inject(method = "tick(F)V", at = @At("HEAD"), cancellable = true, remap = false)
    private void midevo$guardNullBlurChainOnTick(float partialTick, CallbackInfo ci) {
        // A null chain means the blur PostChain has not been created yet, so the whole tick is
        // skipped.
        if (blurChain == null) {
            ci.cancel();
        }
    }

    @Inject(method = "reset()V", at = @At("HEAD"), cancellable = true, remap = false)
    private void midevo$guardNullBlurChainOnReset(CallbackInfo ci) {
        if (blurChain == null) {
            ci.cancel();
        }
    }

    @Inject(method = "applyRadialBlurByAnim(IF)V", at = @At("HEAD"), cancellable = true, remap = false)
    private void midevo$disableAnimationRadialBlur(int animationId, float time, CallbackInfo ci) {
        if (midevo$isRadialBlurDisabled()) {
            ci.cancel();
        }
    }

    @Inject(method = "applyRadialBlur(Lcom/nameless/impactful/client/RadialBlurEngine$RadialBlur;)V", at = @At("HEAD"), cancellable = true, remap = false)
    private void midevo$disablePresetRadialBlur(@Coerce Object radialBlur, CallbackInfo ci) {
        if (midevo$isRadialBlurDisabled()) {
            ci.cancel();
        }
    }

    @Inject(method = "applyRadialBlur(IFI)V", at = @At("HEAD"), cancellable = true, remap = false)
    private void midevo$disableDirectRadialBlur(int lifeTime, float blurRate, int decayTime, CallbackInfo ci) {
        if (midevo$isRadialBlurDisabled()) {
            ci.cancel();
        }
    }

    /**
     * Loads ClientConfig by name, reads its static DISABLE_RADIAL_BLUR field and calls get() on it
     * reflectively. Only Boolean.TRUE disables the blur, so false, null or any other result leaves
     * it on.
     */
    private static boolean midevo$isRadialBlurDisabled() {
        try {
            Class<?> configClass = Class.forName("com.nameless.impactful.config.ClientConfig");
            Field field = configClass.getField("DISABLE_RADIAL_BLUR");
            Object configValue = field.get(null);
            // A config value that is not yet set counts as blur enabled.
            if (configValue == null) return false;

            Method getMethod = configValue.getClass().getMethod("get");
            Object value = getMethod.invoke(configValue);
            return Boolean.TRUE.equals(value);
        } catch (ReflectiveOperationException | LinkageError ignored) {
            return false;
        }
    }
}
