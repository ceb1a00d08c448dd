/*
 * Lays a librarian profession texture over the Village Elder's villager-shaped body. The layer
 * keeps its own VillagerModel, built once from ModelLayers.f_171210_. On each call it hands that
 * model to the parent's model via m_102624_, poses it with m_6973_ from the same limb and head
 * angles, and draws it with the passed packedLight and a full white tint.
 */
package com.evvirex.duel_dimension.client.renderer.layer;

import com.evvirex.duel_dimension.entity.VillageElderEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.VillagerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class VillageElderProfessionLayer extends RenderLayer<VillageElderEntity, VillagerModel<VillageElderEntity>> {
   private static final ResourceLocation LIBRARIAN_TEXTURE = ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/villager/profession/librarian.png");
   private final VillagerModel<VillageElderEntity> model;

   public VillageElderProfessionLayer(RenderLayerParent<VillageElderEntity, VillagerModel<VillageElderEntity>> renderer, EntityModelSet modelSet) {
      super(renderer);
      this.model = new VillagerModel<>(modelSet.m_171103_(ModelLayers.f_171210_));
   }

   @Override
   public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, VillageElderEntity entity,
         float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
      // Draws nothing while m_20145_ returns true, and returns before the model is touched.
      if (entity.m_20145_()) return;
      this.m_117386_().m_102624_(this.model);
      this.model.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
      // The texture is fixed and m_110458_ takes no UV offset, so every elder gets the same still
      // librarian overlay, unlike the scrolling Avatar layers.
      VertexConsumer vertexConsumer = buffer.m_6299_(RenderType.m_110458_(LIBRARIAN_TEXTURE));
      this.model.m_7695_(poseStack, vertexConsumer, packedLight, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
   }
}
