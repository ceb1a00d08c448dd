// Stand-in for Cataclysm's Options: only what the modpack calls.
package com.github.L_Ender.cataclysm.client.particle;

public class Options {
    public static class LightningParticleOptions {
    }
    public static class RingParticleOptions {
    }
    public static class RoarParticleOptions {
    }
}
