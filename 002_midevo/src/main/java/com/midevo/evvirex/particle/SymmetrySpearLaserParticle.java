/*
 * Draws a straight beam between two points as a stretched mesh. The constructor turns the
 * start-to-end offset into a length, a yaw and a pitch, and keeps a BeamLayer holding width and
 * color. At render time, setupBeamPose moves to the camera-relative position, rotates by those
 * angles and scales the mesh by width and length. m_5744_ then draws the mesh in the layer's color
 * under ADDITIVE_GLOWING. The three providers read the last three spawn arguments as the end point
 * and differ only in the BeamLayer they pass.
 */
package com.midevo.evvirex.particle;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.client.model.ClassicMesh;
import yesman.epicfight.api.client.model.Mesh;
import yesman.epicfight.api.client.model.Meshes;
import yesman.epicfight.api.utils.math.QuaternionUtils;
import yesman.epicfight.client.particle.CustomModelParticle;

@OnlyIn(Dist.CLIENT)
public class SymmetrySpearLaserParticle extends CustomModelParticle<ClassicMesh> {
    /**
     * Draws triangles with SRC_ALPHA, ONE blending and no depth writes, so beam layers add light
     * onto the scene. The end step also restores the default blend function before it disables
     * blending.
     */
    private static final ParticleRenderType ADDITIVE_GLOWING = new ParticleRenderType() {
        @Override
        public void m_6505_(BufferBuilder buffer, TextureManager textureManager) {
            RenderSystem.enableBlend();
            RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
            RenderSystem.depthMask(false);
            RenderSystem.setShader(GameRenderer::m_172811_);
            buffer.m_166779_(VertexFormat.Mode.TRIANGLES, DefaultVertexFormat.f_85815_);
        }

        @Override
        public void m_6294_(Tesselator tessellator) {
            tessellator.m_85914_();
            RenderSystem.defaultBlendFunc();
            RenderSystem.disableBlend();
            RenderSystem.depthMask(true);
        }

        @Override
        public String toString() {
            return "MIDEVO_SYMMETRY_SPEAR_LASER_ADDITIVE";
        }
    };

    private final float beamLength;
    private final float xRot;
    private final float yRot;
    private final BeamLayer layer;

    /**
     * width scales the mesh's local X and Y in setupBeamPose, while the color and alpha go
     * straight to the draw call.
     */
    private static final class BeamLayer {
        private final float width;
        private final float red;
        private final float green;
        private final float blue;
        private final float alpha;

        private BeamLayer(float width, float red, float green, float blue, float alpha) {
            this.width = width;
            this.red = red;
            this.green = green;
            this.blue = blue;
            this.alpha = alpha;
        }
    }

    private SymmetrySpearLaserParticle(ClientLevel level, double startX, double startY, double startZ,
            double endX, double endY, double endZ, BeamLayer layer) {
        // The velocity is zero. The end point is used only for the angles, the length and the
        // bounding box below.
        super(level, startX, startY, startZ, 0.0D, 0.0D, 0.0D, (AssetAccessor) Meshes.LASER);

        Vec3 delta = new Vec3(endX - startX, endY - startY, endZ - startZ);
        // Length of the offset in the horizontal plane, used as the adjacent side when the pitch
        // is computed.
        double horizontal = Math.sqrt(delta.f_82479_ * delta.f_82479_ + delta.f_82481_ * delta.f_82481_);

        this.beamLength = (float) delta.m_82553_();
        // For an end point straight along +X (dx = 1, dz = 0), atan2 gives 0, so yRot = 270 and
        // setupBeamPose rotates by 180 - 270 = -90 degrees about YP.
        this.yRot = (float) (Math.atan2(delta.f_82481_, delta.f_82479_) * (180.0D / Math.PI)) + 270.0F;
        // A target straight above gives atan2(dy, 0) = 90 degrees, and a level target gives 0.
        this.xRot = (float) (Math.atan2(delta.f_82480_, horizontal) * (180.0D / Math.PI));
        this.layer = layer;
        this.f_107225_ = 2;
        // The box passed to m_107259_ spans from start to end, not just around the start point.
        this.m_107259_(new AABB(startX, startY, startZ, endX, endY, endZ));
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTick) {
        // A fresh PoseStack on every call, so the transform starts from identity each frame; the
        // push and pop around setup and draw keep it balanced.
        PoseStack poseStack = new PoseStack();
        poseStack.m_85836_();
        this.setupBeamPose(poseStack, camera, partialTick, this.layer.width);
        // 15728880 equals 0xF000F0, the same value m_6355_ returns.
        this.particleMeshProvider.get().draw(poseStack, buffer, Mesh.DrawingFunction.POSITION_TEX_COLOR_LIGHTMAP,
                15728880, this.layer.red, this.layer.green, this.layer.blue, this.layer.alpha,
                OverlayTexture.f_118083_);
        poseStack.m_85849_();
    }

    private void setupBeamPose(PoseStack poseStack, Camera camera, float partialTick, float width) {
        Vec3 cameraPos = camera.m_90583_();
        // Each axis is interpolated by partialTick between f_107209_-style and f_107212_-style
        // fields, then made relative to the camera position.
        float renderX = (float) (Mth.m_14139_((double)partialTick, this.f_107209_, this.f_107212_) - cameraPos.f_82479_);
        float renderY = (float) (Mth.m_14139_((double)partialTick, this.f_107210_, this.f_107213_) - cameraPos.f_82480_);
        float renderZ = (float) (Mth.m_14139_((double)partialTick, this.f_107211_, this.f_107214_) - cameraPos.f_82481_);

        // PoseStack applies the last operation to vertices first. The mesh is scaled by (width,
        // width, beamLength) along its own Z, then pitched by xRot, then yawed by 180 - yRot, then
        // moved to the start point.
        poseStack.m_252880_(renderX, renderY, renderZ);
        poseStack.m_252781_(QuaternionUtils.YP.rotationDegrees(180.0F - this.yRot));
        poseStack.m_252781_(QuaternionUtils.XP.rotationDegrees(this.xRot));
        poseStack.m_85841_(width, width, this.beamLength);
    }

    @Override
    protected void setupPoseStack(PoseStack poseStack, Camera camera, float partialTick) {
        poseStack.m_85836_();
        this.setupBeamPose(poseStack, camera, partialTick, this.layer.width);
    }

    @Override
    public int m_6355_(float partialTick) {
        return 0xF000F0;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ADDITIVE_GLOWING;
    }

    @OnlyIn(Dist.CLIENT)
    public static class WhiteProvider implements ParticleProvider<SimpleParticleType> {
        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                double endX, double endY, double endZ) {
            // The narrowest and most opaque layer: width 0.86 at alpha 0.98.
            return new SymmetrySpearLaserParticle(level, x, y, z, endX, endY, endZ,
                    new BeamLayer(0.86F, 1.0F, 0.99F, 0.90F, 0.98F));
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static class GoldProvider implements ParticleProvider<SimpleParticleType> {
        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                double endX, double endY, double endZ) {
            // A wider, fainter orange-gold layer: width 2.20 at alpha 0.30.
            return new SymmetrySpearLaserParticle(level, x, y, z, endX, endY, endZ,
                    new BeamLayer(2.20F, 1.0F, 0.70F, 0.12F, 0.30F));
        }
    }

    @OnlyIn(Dist.CLIENT)
    public static class GlowProvider implements ParticleProvider<SimpleParticleType> {
        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                double endX, double endY, double endZ) {
            // The widest and faintest layer: width 4.15 at alpha 0.045. Under additive blending,
            // wherever these beams overlap, their colors add together.
            return new SymmetrySpearLaserParticle(level, x, y, z, endX, endY, endZ,
                    new BeamLayer(4.15F, 1.0F, 0.44F, 0.02F, 0.045F));
        }
    }
}
