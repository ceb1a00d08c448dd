// Stand-in for Impactful's CPApplyShake: only what the modpack calls.
package com.nameless.impactful.network;

/** Tells a client to shake its camera: for how long, how hard, how fast, and how long it fades. */
public class CPApplyShake {
    private final int time;
    private final float intensity;
    private final float frequency;
    private final int fadeTime;

    public CPApplyShake(int time, float intensity, float frequency, int fadeTime) {
        this.time = time;
        this.intensity = intensity;
        this.frequency = frequency;
        this.fadeTime = fadeTime;
    }
}
