// Stand-in for Minecraft's RandomSource: only what the modpack calls.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() {
        // Backed by java.util.Random, not by Minecraft's own LegacyRandomSource.
        return new Simple(new Random());
    }

    boolean m_188499_();

    double m_188500_();

    float m_188501_();

    int m_188502_();

    int m_188503_(int bound);

    long m_188505_();

    double m_188583_();

    /** The one implementation: a java.util.Random underneath. */
    final class Simple implements RandomSource {
        private final Random random;

        Simple(Random random) {
            this.random = random;
        }

        public boolean m_188499_() { return this.random.nextBoolean(); }
        public double m_188500_() { return this.random.nextDouble(); }
        public float m_188501_() { return this.random.nextFloat(); }
        public int m_188502_() { return this.random.nextInt(); }
        public int m_188503_(int bound) { return this.random.nextInt(bound); }
        public long m_188505_() { return this.random.nextLong(); }
        public double m_188583_() { return this.random.nextGaussian(); }
    }

    /** nextIntBetweenInclusive */
    default int m_216332_(int min, int max) {
        return min + m_188503_(max - min + 1);
    }

    default double nextDouble() {
        return m_188500_();
    }

    default boolean nextBoolean() {
        return m_188499_();
    }

    default float nextFloat() {
        return m_188501_();
    }
}
