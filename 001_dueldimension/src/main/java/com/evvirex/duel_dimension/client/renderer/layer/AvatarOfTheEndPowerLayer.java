/*
 * Wraps the Avatar of the End's body in two scaled copies of its player model, both textured with
 * the creeper armor image, one slightly larger than the other and each with its own scrolling UV
 * offsets. The render method builds the offsets from the tick count plus partialTicks and picks
 * one RGB tint from the share of health left. It then calls renderEnergyPass twice, inner then
 * outer, with the same tint. The model is built once in the constructor and posed again on each
 * call, so both passes draw the same pose.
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

public class AvatarOfTheEndPowerLayer extends RenderLayer<AvatarOfTheEndEntity, PlayerModel<AvatarOfTheEndEntity>> {
   private static final ResourceLocation CREEPER_POWER_TEXTURE = ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/creeper/creeper_armor.png");
   /**
    * The outer pass uses 1.045, so the two shells differ in scale by 0.02.
    */
   private static final float INNER_MODEL_SCALE = 1.025F;
   private static final float OUTER_MODEL_SCALE = 1.045F;
   private final PlayerModel<AvatarOfTheEndEntity> model;

   public AvatarOfTheEndPowerLayer(RenderLayerParent<AvatarOfTheEndEntity, PlayerModel<AvatarOfTheEndEntity>> parent, EntityModelSet modelSet) {
      super(parent);
      this.model = new PlayerModel<>(modelSet.m_171103_(ModelLayers.f_171162_), false);
   }

   @Override
   public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AvatarOfTheEndEntity entity,
         float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
      this.m_117386_().m_102872_(this.model);
      this.model.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
      float time = entity.f_19797_ + partialTicks;
      float innerUOffset = (time * 0.01F) % 1.0F;
      float innerVOffset = (time * 0.006F) % 1.0F;
      // The outer offsets move at other rates, run the opposite way in U and start from 0.23 and
      // 0.37, so the shells do not scroll in step: at time 0 the outer pair is (0.23, 0.37) while
      // the inner pair is (0, 0).
      float outerUOffset = ((-time * 0.007F) + 0.23F) % 1.0F;
      float outerVOffset = ((time * 0.011F) + 0.37F) % 1.0F;
      float maxHealth = entity.m_21233_();
      // A max health of 0 or less gives a ratio of 0, so there is no division and the last tint
      // band is used.
      float healthRatio = maxHealth > 0.0F ? entity.m_21223_() / maxHealth : 0.0F;
      // Tint the energy by remaining health quarter
      float red;
      float green;
      float blue;
      // Bands are checked from high to low with >=, so a boundary value goes to the higher band:
      // 75/100 gives the first tint, 60/100 gives (0.55, 0.90, 1.0) and 10/100 gives the last.
      if (healthRatio >= 0.75F) {
         red = 0.35F;
         green = 1.0F;
         blue = 0.35F;
      } else if (healthRatio >= 0.50F) {
         red = 0.55F;
         green = 0.90F;
         blue = 1.0F;
      } else if (healthRatio >= 0.25F) {
         red = 1.0F;
         green = 0.25F;
         blue = 0.05F;
      } else {
         red = 0.42F;
         green = 0.12F;
         blue = 1.0F;
      }

      this.renderEnergyPass(poseStack, buffer, innerUOffset, innerVOffset, INNER_MODEL_SCALE, red, green, blue);
      this.renderEnergyPass(poseStack, buffer, outerUOffset, outerVOffset, OUTER_MODEL_SCALE, red, green, blue);
   }

   /**
    * Takes a fresh consumer from the buffer on each pass because the render type carries that
    * pass's offsets. It draws with the fixed 15_728_880 in place of a light value and with full
    * alpha.
    */
   private void renderEnergyPass(PoseStack poseStack, MultiBufferSource buffer, float uOffset, float vOffset,
         float scale, float red, float green, float blue) {
      VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110436_(CREEPER_POWER_TEXTURE, uOffset, vOffset));
      poseStack.m_85836_();
      poseStack.m_85841_(scale, scale, scale);
      this.model.m_7695_(poseStack, vertexConsumer, 15_728_880, OverlayTexture.f_118083_, red, green, blue, 1.0F);
      poseStack.m_85849_();
   }
}
