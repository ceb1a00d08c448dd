// Stand-in for Minecraft's SampledFloat: only what the modpack calls.
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

/** A float drawn from a random source. */
@FunctionalInterface
public interface SampledFloat {
    /** sample */
    float m_214084_(RandomSource random);
}
