// Stand-in for Cataclysm's ScreenShake_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.effect;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Shakes the camera of players within radius for duration ticks, fading out over fadeDuration. */
public class ScreenShake_Entity extends Entity {
    private final float radius;
    private final int duration;

    public ScreenShake_Entity(Level level, Vec3 position, float radius, float magnitude, int duration, int fadeDuration) {
        super(null, level);
        this.m_6034_(position.f_82479_, position.f_82480_, position.f_82481_);
        this.radius = radius;
        this.duration = duration;
    }

    public float getRadius() {
        return radius;
    }

    public int getDuration() {
        return duration;
    }

    /** Spawns a shake at the position, on the server. */
    public static void ScreenShake(Level level, Vec3 position, float radius, float magnitude, int duration, int fadeDuration) {
        if (!level.f_46443_) {
            level.m_7967_(new ScreenShake_Entity(level, position, radius, magnitude, duration, fadeDuration));
        }
    }
}
