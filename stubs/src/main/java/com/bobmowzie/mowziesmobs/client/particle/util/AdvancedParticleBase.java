// Stand-in for Mowzie's Mobs's AdvancedParticleBase: only what the modpack calls.
package com.bobmowzie.mowziesmobs.client.particle.util;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.level.Level;

/** A particle driven by components; spawning one hands it to the level's particles (drawn by clients). */
public class AdvancedParticleBase {
    public static void spawnParticle(Level level, ParticleType<?> particle, double x, double y, double z, double motionX, double motionY, double motionZ,
                                     boolean rotationFacesCamera, double yaw, double pitch, double roll, double faceCameraAngle, double scale,
                                     double r, double g, double b, double a, double drag, double duration, boolean emissive, boolean canCollide,
                                     ParticleComponent[] components) {
        if (particle instanceof net.minecraft.core.particles.ParticleOptions options) {
            level.m_7106_(options, x, y, z, motionX, motionY, motionZ);
        }
    }
}
