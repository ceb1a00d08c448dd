// Stand-in for Minecraft's Axis: only what the modpack calls.
package com.mojang.math;

import org.joml.Quaternionf;
import org.joml.Vector3f;

@FunctionalInterface
public interface Axis {
    Axis f_252529_ = degrees -> new Quaternionf().rotationAxis(degrees, new Vector3f(1.0F, 0.0F, 0.0F));
    Axis f_252436_ = degrees -> new Quaternionf().rotationAxis(degrees, new Vector3f(0.0F, 1.0F, 0.0F));
    Axis f_252403_ = degrees -> new Quaternionf().rotationAxis(degrees, new Vector3f(0.0F, 0.0F, 1.0F));

    /** rotation, in radians */
    Quaternionf m_252961_(float radians);

    default Quaternionf m_252977_(float degrees) {
        return m_252961_(degrees * ((float) Math.PI / 180.0F));
    }
}
