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

/** A rotation axis; rotationDegrees gives the turn about it. */
@FunctionalInterface
public interface Axis {
    Axis f_252529_ = radians -> new Quaternionf().rotationX(radians);
    Axis f_252436_ = radians -> new Quaternionf().rotationY(radians);
    Axis f_252403_ = radians -> new Quaternionf().rotationZ(radians);

    /** rotation */
    Quaternionf m_252961_(float radians);

    /** rotationDegrees */
    default Quaternionf m_252977_(float degrees) {
        return m_252961_((float) Math.toRadians(degrees));
    }
}
