// Stand-in for Epic Fight's OpenMatrix4f: only what the modpack calls.
package yesman.epicfight.api.utils.math;

import net.minecraft.world.phys.Vec3;

/** A 4x4 matrix; mRC is column R, row C, so m30, m31, m32 hold the translation. Vectors are columns: v' = M v. */
public class OpenMatrix4f {
    public float m00 = 1.0F, m01, m02, m03;
    public float m10, m11 = 1.0F, m12, m13;
    public float m20, m21, m22 = 1.0F, m23;
    public float m30, m31, m32, m33 = 1.0F;

    private float get(int col, int row) {
        return switch (col * 4 + row) {
            case 0 -> this.m00; case 1 -> this.m01; case 2 -> this.m02; case 3 -> this.m03;
            case 4 -> this.m10; case 5 -> this.m11; case 6 -> this.m12; case 7 -> this.m13;
            case 8 -> this.m20; case 9 -> this.m21; case 10 -> this.m22; case 11 -> this.m23;
            case 12 -> this.m30; case 13 -> this.m31; case 14 -> this.m32; default -> this.m33;
        };
    }

    private void set(float[] v) {
        this.m00 = v[0]; this.m01 = v[1]; this.m02 = v[2]; this.m03 = v[3];
        this.m10 = v[4]; this.m11 = v[5]; this.m12 = v[6]; this.m13 = v[7];
        this.m20 = v[8]; this.m21 = v[9]; this.m22 = v[10]; this.m23 = v[11];
        this.m30 = v[12]; this.m31 = v[13]; this.m32 = v[14]; this.m33 = v[15];
    }

    /** dest = left * right. */
    public static OpenMatrix4f mul(OpenMatrix4f left, OpenMatrix4f right, OpenMatrix4f dest) {
        float[] v = new float[16];
        for (int col = 0; col < 4; col++) {
            for (int row = 0; row < 4; row++) {
                float sum = 0.0F;
                for (int k = 0; k < 4; k++) {
                    sum += left.get(k, row) * right.get(col, k);
                }
                v[col * 4 + row] = sum;
            }
        }
        if (dest == null) {
            dest = new OpenMatrix4f();
        }
        dest.set(v);
        return dest;
    }

    /** this = this * right. */
    public OpenMatrix4f mulBack(OpenMatrix4f right) {
        return mul(this, right, this);
    }

    /** this = left * this. */
    public OpenMatrix4f mulFront(OpenMatrix4f left) {
        return mul(left, this, this);
    }

    public static OpenMatrix4f createTranslation(float x, float y, float z) {
        OpenMatrix4f matrix = new OpenMatrix4f();
        matrix.m30 = x;
        matrix.m31 = y;
        matrix.m32 = z;
        return matrix;
    }

    public OpenMatrix4f translate(Vec3f vec) {
        return this.mulBack(createTranslation(vec.x, vec.y, vec.z));
    }

    /** A rotation of the given angle (radians) about the given axis. */
    private static OpenMatrix4f createRotator(float angle, Vec3f axis) {
        float length = (float) Math.sqrt(axis.x * axis.x + axis.y * axis.y + axis.z * axis.z);
        float x = axis.x / length, y = axis.y / length, z = axis.z / length;
        float c = (float) Math.cos(angle), s = (float) Math.sin(angle), t = 1.0F - c;
        OpenMatrix4f matrix = new OpenMatrix4f();
        matrix.m00 = t * x * x + c;
        matrix.m01 = t * x * y + s * z;
        matrix.m02 = t * x * z - s * y;
        matrix.m10 = t * x * y - s * z;
        matrix.m11 = t * y * y + c;
        matrix.m12 = t * y * z + s * x;
        matrix.m20 = t * x * z + s * y;
        matrix.m21 = t * y * z - s * x;
        matrix.m22 = t * z * z + c;
        return matrix;
    }

    public static OpenMatrix4f createRotatorDeg(float degrees, Vec3f axis) {
        return createRotator((float) Math.toRadians(degrees), axis);
    }

    public OpenMatrix4f rotate(float radians, Vec3f axis) {
        return this.mulBack(createRotator(radians, axis));
    }

    public OpenMatrix4f rotateDeg(float degrees, Vec3f axis) {
        return this.rotate((float) Math.toRadians(degrees), axis);
    }

    public static Vec3 transform(OpenMatrix4f matrix, Vec3 vec) {
        double x = vec.f_82479_, y = vec.f_82480_, z = vec.f_82481_;
        return new Vec3(matrix.m00 * x + matrix.m10 * y + matrix.m20 * z + matrix.m30,
                matrix.m01 * x + matrix.m11 * y + matrix.m21 * z + matrix.m31,
                matrix.m02 * x + matrix.m12 * y + matrix.m22 * z + matrix.m32);
    }

    /** Copies the other matrix into this one. */
    public OpenMatrix4f load(OpenMatrix4f other) {
        float[] v = new float[16];
        for (int i = 0; i < 16; i++) {
            v[i] = other.get(i / 4, i % 4);
        }
        this.set(v);
        return this;
    }
}
