// Stand-in for Impactful's RadialBlurEngine: only what the modpack calls.
package com.nameless.impactful.client;

import net.minecraft.client.renderer.PostChain;

/** Impactful's radial blur on hits; the stand-in host draws nothing, so there is no blur chain. */
public class RadialBlurEngine {
    private static PostChain blurChain;

    public void tick(float partialTick) {
    }

    public void reset() {
    }

    public void applyRadialBlurByAnim(int animationId, float time) {
    }

    public void applyRadialBlur(RadialBlur radialBlur) {
    }

    public void applyRadialBlur(int lifeTime, float blurRate, int decayTime) {
        applyRadialBlur(new RadialBlur(lifeTime, blurRate, decayTime));
    }

    /** One blur: how long it lasts, how strong it is, how long it fades. */
    public record RadialBlur(int lifeTime, float blurRate, int decayTime) {
    }
}
