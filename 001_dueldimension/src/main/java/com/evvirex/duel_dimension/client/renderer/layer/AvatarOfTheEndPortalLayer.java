/*
 * Draws a second copy of the Avatar of the End's player-shaped body, scaled up by MODEL_SCALE and
 * textured with the end portal image, whose UV offsets drift with the entity's tick count plus
 * partialTicks. The layer keeps its own PlayerModel, built once in the constructor. On each call
 * it hands that model to the parent's model through m_102872_, poses it with m_6973_, then draws
 * it with the scale applied between m_85836_ and m_85849_ on the pose stack.
 */
package com.evvirex.duel_dimension.client.renderer.layer;

import com.evvirex.duel_dimension.entity.AvatarOfTheEndEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class AvatarOfTheEndPortalLayer extends RenderLayer<AvatarOfTheEndEntity, PlayerModel<AvatarOfTheEndEntity>> {
   private static final ResourceLocation END_PORTAL_TEXTURE = ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/end_portal.png");
   /**
    * Just over 1, so the copy is drawn slightly larger than the base body rather than at the same
    * size.
    */
   private static final float MODEL_SCALE = 1.005F;
   private final PlayerModel<AvatarOfTheEndEntity> model;

   public AvatarOfTheEndPortalLayer(RenderLayerParent<AvatarOfTheEndEntity, PlayerModel<AvatarOfTheEndEntity>> parent, EntityModelSet modelSet) {
      super(parent);
      this.model = new PlayerModel<>(modelSet.m_171103_(ModelLayers.f_171162_), false);
   }

   @Override
   public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AvatarOfTheEndEntity entity,
         float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
      this.m_117386_().m_102872_(this.model);
      this.model.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
      float time = entity.f_19797_ + partialTicks;
      // Java % keeps the dividend's sign, so uOffset stays in (-1, 0]: at time 100 it is -0.35,
      // and at time 400 it is -0.4. vOffset at time 100 is 0.25.
      float uOffset = (time * -0.0035F) % 1.0F;
      float vOffset = (time * 0.0025F) % 1.0F;
      VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110436_(END_PORTAL_TEXTURE, uOffset, vOffset));
      poseStack.m_85836_();
      poseStack.m_85841_(MODEL_SCALE, MODEL_SCALE, MODEL_SCALE);
      // Uses the fixed value 15_728_880 in place of packedLight, so the light passed in does not
      // change this pass; all four colour factors are 1.
      this.model.m_7695_(poseStack, vertexConsumer, 15_728_880, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
      poseStack.m_85849_();
   }
}
