// Stand-in for Epic Fight's MathUtils: only what the modpack calls.
package yesman.epicfight.api.utils.math;

import com.mojang.blaze3d.vertex.PoseStack;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class MathUtils {

    /** Multiplies the pose stack's current pose by the matrix. */
    public static void mulStack(com.mojang.blaze3d.vertex.PoseStack poseStack, OpenMatrix4f matrix) {
        poseStack.m_85850_().m_252922_().mul(new org.joml.Matrix4f(matrix.m00, matrix.m01, matrix.m02, matrix.m03, matrix.m10, matrix.m11, matrix.m12, matrix.m13,
                matrix.m20, matrix.m21, matrix.m22, matrix.m23, matrix.m30, matrix.m31, matrix.m32, matrix.m33));
    }

    /** The yaw (degrees, Minecraft's convention) that looks along the vector. */
    public static double getYRotOfVector(net.minecraft.world.phys.Vec3 vec) {
        return Math.toDegrees(Math.atan2(-vec.f_82479_, vec.f_82481_));
    }
}
