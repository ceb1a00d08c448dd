/*
 * Draws a scrolling creeper-power textured shell over the posed Avatar of the End mesh, tinted by
 * the entity's remaining health. renderLayer computes texture offsets from the tick counter and
 * picks one of four colours from the ratio of current to maximum health. It then draws the
 * armature-posed biped mesh, scaled up a little, using the entity's own packed light.
 */
package com.midevo.littlesun.entity.ai.avatar_of_the_end.client;

import com.midevo.littlesun.entity.ai.avatar_of_the_end.AvatarOfTheEndPatch;
import com.evvirex.duel_dimension.client.renderer.layer.AvatarOfTheEndPowerLayer;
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

public class PatchedAvatarOfTheEndPowerLayer
        extends ModelRenderLayer<AvatarOfTheEndEntity, AvatarOfTheEndPatch,
        PlayerModel<AvatarOfTheEndEntity>,
        AvatarOfTheEndPowerLayer,
        HumanoidMesh> {

    // Vanilla creeper "power sparkles" texture
    private static final ResourceLocation CREEPER_POWER_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/creeper/creeper_armor.png");

    /**
     * Larger than the portal layer's 1.005, so this shell is drawn outside that one.
     */
    private static final float MODEL_SCALE = 1.025F; // small shell

    public PatchedAvatarOfTheEndPowerLayer() {
        // The shared biped mesh is cast to a raw AssetAccessor to match the superclass's
        // HumanoidMesh type parameter.
        super((AssetAccessor) Meshes.BIPED_OLD_TEX);
    }

    @Override
    protected void renderLayer(
            AvatarOfTheEndPatch entityPatch,
            AvatarOfTheEndEntity entity,
            AvatarOfTheEndPowerLayer vanillaLayer,
            PoseStack poseStack,
            MultiBufferSource buffer,
            int packedLight,
            OpenMatrix4f[] poses,
            float bob,
            float yRot,
            float xRot,
            float partialTicks
    ) {
        float t = entity.f_19797_ + partialTicks;

        // Vanilla-ish creeper power scroll
        float u = (t * 0.010F) % 1.0F;
        // This scrolls faster than the portal layer; at t = 50, u = 0.5 and v = 0.3.
        float v = (t * 0.006F) % 1.0F;

        // Scrolling energy-swirl render type, triangulated for Epic Fight meshes
        RenderType rt = EpicFightRenderTypes.makeTriangulated(
                RenderType.m_110436_(CREEPER_POWER_TEXTURE, u, v)
        );

        // The vertex consumer is obtained for this frame's render type, because the offsets change
        // every frame.
        VertexConsumer vc = buffer.m_6299_(rt);

        // Color by health ratio
        float maxHp = entity.m_21233_();
        // When maxHp is zero or less, the ratio falls to 0, which avoids a division by zero and
        // selects the purple branch.
        float ratio = maxHp > 0.0F ? (entity.m_21223_() / maxHp) : 0.0F;

        float r, g, b;
        // Each bound is inclusive, so exactly 0.75 is green, 0.5 is blue-ice and 0.25 is red; 40
        // of 100 health gives 0.4, which is red, and 20 of 100 gives purple.
        if (ratio >= 0.75F) {
            // Very GREEN
            r = 0.35F; g = 1.0F; b = 0.35F;
        } else if (ratio >= 0.50F) {
            // Semi BLUE-ICE
            r = 0.55F; g = 0.90F; b = 1.0F;
        } else if (ratio >= 0.25F) {
            // FULL RED
            r = 1.0F;  g = 0.06F; b = 0.02F;
        } else {
            // Semi PURPLE
            r = 0.42F; g = 0.12F; b = 1.0F;
        }

        poseStack.m_85836_();
        poseStack.m_85841_(MODEL_SCALE, MODEL_SCALE, MODEL_SCALE);

        // Unlike the portal layer, this passes packedLight, so the shell follows the entity's
        // lighting, and r, g and b tint the texture at full alpha.
        this.mesh.get().drawPosed(
                poseStack,
                vc,
                Mesh.DrawingFunction.NEW_ENTITY,
                packedLight,
                r, g, b, 1.0F,
                OverlayTexture.f_118083_,
                entityPatch.getArmature(),
                poses
        );

        poseStack.m_85849_();
    }
}
