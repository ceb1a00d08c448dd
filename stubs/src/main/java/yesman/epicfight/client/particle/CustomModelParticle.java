// Stand-in for Epic Fight's CustomModelParticle: only what the modpack calls.
package yesman.epicfight.client.particle;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.texture.OverlayTexture;

import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.client.model.Mesh;

/** A particle drawn as a mesh, placed by setupPoseStack. */
public abstract class CustomModelParticle<M extends Mesh> extends Particle {
    protected final AssetAccessor<M> particleMeshProvider;

    public CustomModelParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd,
            AssetAccessor<M> particleMesh) {
        super(level, x, y, z, xd, yd, zd);
        this.particleMeshProvider = particleMesh;
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTick) {
        PoseStack poseStack = new PoseStack();
        setupPoseStack(poseStack, camera, partialTick);
        particleMeshProvider.get().draw(poseStack, buffer, Mesh.DrawingFunction.NEW_ENTITY, m_6355_(partialTick),
                f_107227_, f_107228_, f_107229_, f_107230_, OverlayTexture.f_118083_);
        poseStack.m_85849_();
    }

    /**
     * Only pushes a pose, so the mesh gets no translation, rotation or scale; Epic Fight's moves
     * it to the particle's interpolated camera-relative position.
     */
    protected void setupPoseStack(PoseStack poseStack, Camera camera, float partialTick) {
        poseStack.m_85836_();
    }
}
