/*
 * Health-ratio window for one music resource. The bounds are reordered and clamped to 0..1 on
 * construction, and matches tests a clamped ratio against them inclusively.
 */
package com.midevo.evvirex.client.bgm;

import net.minecraft.resources.ResourceLocation;

public final class BossMusicTrack {
    private final ResourceLocation music;
    private final float minHealthRatio;
    private final float maxHealthRatio;

    public BossMusicTrack(ResourceLocation music, float minHealthRatio, float maxHealthRatio) {
        this.music = music;
        // Swapped bounds are tolerated, so (0.8, 0.3) stores min 0.3 and max 0.8.
        this.minHealthRatio = clamp01(Math.min(minHealthRatio, maxHealthRatio));
        this.maxHealthRatio = clamp01(Math.max(minHealthRatio, maxHealthRatio));
    }

    public ResourceLocation music() {
        return music;
    }

    public float minHealthRatio() {
        return minHealthRatio;
    }

    public float maxHealthRatio() {
        return maxHealthRatio;
    }

    public boolean matches(float healthRatio) {
        // An input of 1.2 is treated as 1.0, so it matches any window that reaches 1.
        float value = clamp01(healthRatio);
        return value >= minHealthRatio && value <= maxHealthRatio;
    }

    private static float clamp01(float value) {
        return Math.max(0.0F, Math.min(1.0F, value));
    }
}
