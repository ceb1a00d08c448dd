// Stand-in for Minecraft's BufferBuilder: only what the modpack calls.
package com.mojang.blaze3d.vertex;

/** Takes vertices between begin and end; no GPU is attached, so they go nowhere. */
public class BufferBuilder implements VertexConsumer {
    public BufferBuilder() {
    }

    /** begin */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        return this;
    }

    @Override
    public VertexConsumer m_86008_(int overlay) {
        return this;
    }

    @Override
    public VertexConsumer m_85969_(int light) {
        return this;
    }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z) {
        return this;
    }

    @Override
    public void m_5752_() {
    }
}
