// Stand-in for Mowzie's Mobs's ParticleComponent: only what the modpack calls.
package com.bobmowzie.mowziesmobs.client.particle.util;

public class ParticleComponent {
    public static class FaceMotion {
    }
    public static class KeyTrack {
    }
    public static class Orbit {
    }
    public static class PropertyControl {
        public static class EnumParticleProperty {
        }
    }
}
