// Stand-in for Mowzie's Mobs's RibbonComponent: only what the modpack calls.
package com.bobmowzie.mowziesmobs.client.particle.util;

import net.minecraft.core.particles.ParticleType;

/** Draws a ribbon behind the particle: a trail of some length of another particle type. */
public class RibbonComponent extends ParticleComponent {
    private final ParticleType<?> ribbon;
    private final int length;
    private final ParticleComponent[] components;

    public RibbonComponent(ParticleType<?> ribbon, int length, double yaw, double pitch, double roll, double scale, double r, double g, double b, double a,
                           boolean faceCamera, boolean emissive, ParticleComponent[] components) {
        this.ribbon = ribbon;
        this.length = length;
        this.components = components;
    }

    /** A property that changes along the ribbon's length. */
    public static class PropertyOverLength extends ParticleComponent {
        private final EnumRibbonProperty property;
        private final KeyTrack track;

        public PropertyOverLength(EnumRibbonProperty property, KeyTrack track) {
            this.property = property;
            this.track = track;
        }

        public enum EnumRibbonProperty {
            RED, GREEN, BLUE, ALPHA, SCALE
        }
    }
}
