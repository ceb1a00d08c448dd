// Stand-in for Mowzie's Mobs's ParticleComponent: only what the modpack calls.
package com.bobmowzie.mowziesmobs.client.particle.util;

import net.minecraft.world.phys.Vec3;

/** Something that drives one property of an advanced particle over its life. */
public abstract class ParticleComponent {
    /** Values at key times (0..1 of the particle's life); a value between two keys is interpolated. */
    public static class KeyTrack {
        private final float[] values;
        private final float[] times;

        public KeyTrack(float[] values, float[] times) {
            this.values = values;
            this.times = times;
        }

        public static KeyTrack startAndEnd(float start, float end) {
            return new KeyTrack(new float[]{start, end}, new float[]{0.0F, 1.0F});
        }

        public float evaluate(float t) {
            if (t <= times[0]) return values[0];
            for (int i = 1; i < times.length; i++) {
                if (t <= times[i]) {
                    float f = (t - times[i - 1]) / (times[i] - times[i - 1]);
                    return values[i - 1] + f * (values[i] - values[i - 1]);
                }
            }
            return values[values.length - 1];
        }
    }

    /** Moves the particle round a centre: its phase, radius and axis follow their tracks. */
    public static class Orbit extends ParticleComponent {
        private final Vec3[] location;
        private final KeyTrack phase;
        private final KeyTrack radius;
        private final KeyTrack axisX;
        private final KeyTrack axisY;
        private final KeyTrack axisZ;
        private final boolean faceCamera;

        public Orbit(Vec3[] location, KeyTrack phase, KeyTrack radius, KeyTrack axisX, KeyTrack axisY, KeyTrack axisZ, boolean faceCamera) {
            this.location = location;
            this.phase = phase;
            this.radius = radius;
            this.axisX = axisX;
            this.axisY = axisY;
            this.axisZ = axisZ;
            this.faceCamera = faceCamera;
        }
    }

    /** Turns the particle to face its motion. */
    public static class FaceMotion extends ParticleComponent {
        public FaceMotion() {
        }
    }

    /** Sets one property (alpha, scale, colour...) from a track, absolutely or added. */
    public static class PropertyControl extends ParticleComponent {
        private final EnumParticleProperty property;
        private final KeyTrack track;
        private final boolean additive;

        public PropertyControl(EnumParticleProperty property, KeyTrack track, boolean additive) {
            this.property = property;
            this.track = track;
            this.additive = additive;
        }

        public enum EnumParticleProperty {
            POS_X, POS_Y, POS_Z, MOTION_X, MOTION_Y, MOTION_Z, RED, GREEN, BLUE, ALPHA, SCALE, YAW, PITCH, ROLL
        }
    }
}
