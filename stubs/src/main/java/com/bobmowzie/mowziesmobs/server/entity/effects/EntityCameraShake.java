// Stand-in for Mowzie's Mobs's EntityCameraShake: only what the modpack calls.
package com.bobmowzie.mowziesmobs.server.entity.effects;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Shakes the cameras of players near a point (a client effect). */
public class EntityCameraShake {
    public static void cameraShake(Level level, Vec3 position, float radius, float magnitude, int duration, int fadeDuration) {
    }
}
