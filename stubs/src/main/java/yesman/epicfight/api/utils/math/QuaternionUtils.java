// Stand-in for Epic Fight's QuaternionUtils: only what the modpack calls.
package yesman.epicfight.api.utils.math;

import org.joml.Quaternionf;

public class QuaternionUtils {
    public static final Axis XP = degrees -> new Quaternionf().rotationX((float) Math.toRadians(degrees));
    public static final Axis YP = degrees -> new Quaternionf().rotationY((float) Math.toRadians(degrees));
    public static final Axis ZP = degrees -> new Quaternionf().rotationZ((float) Math.toRadians(degrees));

    /** A rotation axis; rotationDegrees gives the turn about it. */
    @FunctionalInterface
    public interface Axis {
        Quaternionf rotationDegrees(float degrees);
    }
}
