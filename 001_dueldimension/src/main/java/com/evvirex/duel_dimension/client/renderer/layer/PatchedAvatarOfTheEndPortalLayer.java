/*
 * Epic Fight counterpart of AvatarOfTheEndPortalLayer: draws the same slightly enlarged end portal
 * shell, with the same texture, scale and UV scroll rates, but over the animated biped mesh
 * instead of a PlayerModel. renderLayer receives the entity patch and the pose matrices, so the
 * shell follows the patch's armature through drawPosed rather than being posed by model angles.
 */
package com.evvirex.duel_dimension.client.renderer.layer;

import com.evvirex.duel_dimension.entity.AvatarOfTheEndEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

import yesman.epicfight.api.client.model.Mesh;
import yesman.epicfight.api.client.model.Meshes;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.mesh.HumanoidMesh;
import yesman.epicfight.client.renderer.EpicFightRenderTypes;
import yesman.epicfight.client.renderer.patched.layer.ModelRenderLayer;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class PatchedAvatarOfTheEndPortalLayer extends ModelRenderLayer<AvatarOfTheEndEntity, LivingEntityPatch<AvatarOfTheEndEntity>, PlayerModel<AvatarOfTheEndEntity>, AvatarOfTheEndPortalLayer, HumanoidMesh> {
   private static final ResourceLocation END_PORTAL_TEXTURE = ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/end_portal.png");
   private static final float MODEL_SCALE = 1.005F;

   public PatchedAvatarOfTheEndPortalLayer() {
      // Meshes.BIPED is the mesh that this.mesh later supplies to renderLayer.
      super(Meshes.BIPED);
   }

   @Override
   protected void renderLayer(LivingEntityPatch<AvatarOfTheEndEntity> entityPatch, AvatarOfTheEndEntity entity,
         AvatarOfTheEndPortalLayer vanillaLayer, PoseStack poseStack, MultiBufferSource buffer, int packedLight,
         OpenMatrix4f[] poses, float bob, float yRot, float xRot, float partialTicks) {
      float time = entity.f_19797_ + partialTicks;
      float uOffset = (time * -0.0035F) % 1.0F;
      float vOffset = (time * 0.0025F) % 1.0F;
      // The offsets match AvatarOfTheEndPortalLayer, so both layers show the same scroll at the
      // same tick. The plain render type is wrapped by makeTriangulated before a consumer is taken
      // from the buffer.
      RenderType renderType = EpicFightRenderTypes.makeTriangulated(RenderType.m_110436_(END_PORTAL_TEXTURE, uOffset, vOffset));
      VertexConsumer vertexConsumer = buffer.m_6299_(renderType);
      poseStack.m_85836_();
      poseStack.m_85841_(MODEL_SCALE, MODEL_SCALE, MODEL_SCALE);
      // The poses array and the patch's armature together set where each vertex is drawn. Light is
      // the fixed 15_728_880, so packedLight has no effect on this pass.
      this.mesh.get().drawPosed(poseStack, vertexConsumer, Mesh.DrawingFunction.NEW_ENTITY, 15_728_880, 1.0F, 1.0F, 1.0F, 1.0F, OverlayTexture.f_118083_, entityPatch.getArmature(), poses);
      poseStack.m_85849_();
   }
}
