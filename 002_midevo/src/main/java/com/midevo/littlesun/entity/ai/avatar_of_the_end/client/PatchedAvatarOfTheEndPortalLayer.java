/*
 * Draws an end-portal textured shell over the posed Avatar of the End mesh. On each call,
 * renderLayer derives scrolling texture offsets from the entity's tick counter and wraps the
 * resulting render type for Epic Fight's triangulated meshes. It then draws the armature-posed
 * biped mesh slightly enlarged, with a fixed light value and an untinted colour.
 */
package com.midevo.littlesun.entity.ai.avatar_of_the_end.client;

import com.midevo.littlesun.entity.ai.avatar_of_the_end.AvatarOfTheEndPatch;
import com.evvirex.duel_dimension.client.renderer.layer.AvatarOfTheEndPortalLayer;
import com.evvirex.duel_dimension.entity.AvatarOfTheEndEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.api.client.model.Mesh;
import yesman.epicfight.api.client.model.Meshes;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.mesh.HumanoidMesh;
import yesman.epicfight.client.renderer.EpicFightRenderTypes;
import yesman.epicfight.client.renderer.patched.layer.ModelRenderLayer;

public class PatchedAvatarOfTheEndPortalLayer
        extends ModelRenderLayer<AvatarOfTheEndEntity, AvatarOfTheEndPatch,
        PlayerModel<AvatarOfTheEndEntity>,
        AvatarOfTheEndPortalLayer,
        HumanoidMesh> {

    /**
     * Vanilla end portal texture, sampled with the time-based offsets computed in renderLayer.
     */
    private static final ResourceLocation END_PORTAL_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/end_portal.png");

    // Slightly larger than the base mesh so it forms a shell
    private static final float MODEL_SCALE = 1.005F;

    public PatchedAvatarOfTheEndPortalLayer() {
        // The shared biped mesh is cast to a raw AssetAccessor so it satisfies the superclass's
        // HumanoidMesh type parameter.
        super((AssetAccessor) Meshes.BIPED_OLD_TEX);
    }

    @Override
    protected void renderLayer(
            AvatarOfTheEndPatch entityPatch,
            AvatarOfTheEndEntity entity,
            AvatarOfTheEndPortalLayer vanillaLayer,
            PoseStack poseStack,
            MultiBufferSource buffer,
            int packedLight,
            OpenMatrix4f[] poses,
            float bob,
            float yRot,
            float xRot,
            float partialTicks
    ) {
        // Adding partialTicks to the tick counter keeps the scroll smooth between ticks.
        float t = entity.f_19797_ + partialTicks;

        // UV offsets animate over time.
        float u = (t * -0.0035F) % 1.0F;
        // Java's % keeps the sign of the left operand, so u stays in (-1, 0] and v in [0, 1); at t
        // = 100, u = -0.35 and v = 0.25.
        float v = (t * 0.0025F) % 1.0F;

        // Use Epic Fight's triangulated wrapper.
        RenderType rt = EpicFightRenderTypes.makeTriangulated(
                RenderType.m_110436_(END_PORTAL_TEXTURE, u, v)
        );

        VertexConsumer vc = buffer.m_6299_(rt);

        poseStack.m_85836_();
        // Applying the same MODEL_SCALE on all three axes enlarges the shell evenly, so it sits
        // just outside the base mesh.
        poseStack.m_85841_(MODEL_SCALE, MODEL_SCALE, MODEL_SCALE);

        // Passes the constant 15728880 rather than packedLight, so the shell does not follow the
        // entity's lighting; the colour is white at full alpha.
        this.mesh.get().drawPosed(
                poseStack,
                vc,
                Mesh.DrawingFunction.NEW_ENTITY,
                15728880,
                1.0F, 1.0F, 1.0F, 1.0F,
                OverlayTexture.f_118083_,
                entityPatch.getArmature(),
                poses
        );

        poseStack.m_85849_();
    }
}
