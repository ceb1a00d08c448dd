// Stand-in for Minecraft's VertexConsumer: only what the modpack calls.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

/** Receives vertices one element at a time; endVertex closes each vertex. */
public interface VertexConsumer {
    /** vertex(double) */
    VertexConsumer m_5483_(double x, double y, double z);

    /** color(int) */
    VertexConsumer m_6122_(int red, int green, int blue, int alpha);

    /** uv */
    VertexConsumer m_7421_(float u, float v);

    /** overlayCoords */
    VertexConsumer m_86008_(int overlay);

    /** uv2 (light) */
    VertexConsumer m_85969_(int light);

    /** normal */
    VertexConsumer m_5601_(float x, float y, float z);

    /** endVertex */
    void m_5752_();

    /** vertex(Matrix4f, ...): the position moved by the pose */
    default VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        Vector4f moved = pose.transform(new Vector4f(x, y, z, 1.0F));
        return m_5483_(moved.x(), moved.y(), moved.z());
    }

    /** color(float) */
    default VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
        return m_6122_((int) (red * 255.0F), (int) (green * 255.0F), (int) (blue * 255.0F), (int) (alpha * 255.0F));
    }

    /** normal(Matrix3f, ...): the normal turned by the pose */
    default VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) {
        Vector3f turned = normal.transform(new Vector3f(x, y, z));
        return m_5601_(turned.x(), turned.y(), turned.z());
    }
}
