// Stand-in for Minecraft's Mth: only what the modpack calls.
package net.minecraft.util;

public class Mth {
    /**
     * Uses exact Math.sin, whereas Minecraft's Mth reads sine from a lookup table, so results
     * differ slightly.
     */
    public static float m_14031_(float radians) {
        return (float) Math.sin(radians);
    }

    /**
     * Exact as well, unlike Minecraft's table lookup.
     */
    public static float m_14089_(float radians) {
        return (float) Math.cos(radians);
    }

    public static int m_14107_(double value) {
        return (int) Math.floor(value);
    }

    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static int m_14045_(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    public static double m_14008_(double value, double min, double max) {
        return value < min ? min : Math.min(value, max);
    }

    public static double m_14136_(double y, double x) {
        return Math.atan2(y, x);
    }

    public static double m_14139_(double delta, double start, double end) {
        return start + delta * (end - start);
    }

    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    /** Wraps an angle in degrees into [-180, 180). */
    public static float m_14177_(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) wrapped -= 360.0F;
        if (wrapped < -180.0F) wrapped += 360.0F;
        return wrapped;
    }

    public static float m_14189_(float delta, float start, float end) {
        return start + delta * m_14177_(end - start);
    }

    /** Moves current towards target by at most maxStep degrees, along the shorter way round. */
    public static float m_14148_(float current, float target, float maxStep) {
        float diff = m_14177_(target - current);
        return current + Math.max(-maxStep, Math.min(maxStep, diff));
    }

    public static int m_14167_(float value) {
        return (int) Math.ceil(value);
    }
}
