/*
 * Epic Fight counterpart of AvatarOfTheEndPowerLayer: draws two health-tinted creeper armor shells
 * over the animated biped mesh instead of a PlayerModel. renderLayer derives the same UV offsets
 * and health tint as the plain layer, then calls renderEnergyPass for the inner scale and then the
 * outer one. It passes the patch and the pose matrices through so each shell follows the armature.
 * The values here mirror those in AvatarOfTheEndPowerLayer, so changing one file without the other
 * puts the two out of step.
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

public class PatchedAvatarOfTheEndPowerLayer extends ModelRenderLayer<AvatarOfTheEndEntity, LivingEntityPatch<AvatarOfTheEndEntity>, PlayerModel<AvatarOfTheEndEntity>, AvatarOfTheEndPowerLayer, HumanoidMesh> {
   private static final ResourceLocation CREEPER_POWER_TEXTURE = ResourceLocation.fromNamespaceAndPath("minecraft", "textures/entity/creeper/creeper_armor.png");
   /**
    * Same inner and outer scales as the plain layer, 0.02 apart.
    */
   private static final float INNER_MODEL_SCALE = 1.025F;
   private static final float OUTER_MODEL_SCALE = 1.045F;

   public PatchedAvatarOfTheEndPowerLayer() {
      super(Meshes.BIPED);
   }

   @Override
   protected void renderLayer(LivingEntityPatch<AvatarOfTheEndEntity> entityPatch, AvatarOfTheEndEntity entity,
         AvatarOfTheEndPowerLayer vanillaLayer, PoseStack poseStack, MultiBufferSource buffer, int packedLight,
         OpenMatrix4f[] poses, float bob, float yRot, float xRot, float partialTicks) {
      float time = entity.f_19797_ + partialTicks;
      float innerUOffset = (time * 0.01F) % 1.0F;
      float innerVOffset = (time * 0.006F) % 1.0F;
      // The outer offsets start from 0.23 and 0.37 and move at other rates. Because % keeps the
      // sign, at time 100 the outer U is -0.7 + 0.23 = -0.47, and the outer V is 1.47 % 1 = 0.47.
      float outerUOffset = ((-time * 0.007F) + 0.23F) % 1.0F;
      float outerVOffset = ((time * 0.011F) + 0.37F) % 1.0F;
      float maxHealth = entity.m_21233_();
      // A max health that is not above 0 gives a ratio of 0, the last band, without dividing.
      float healthRatio = maxHealth > 0.0F ? entity.m_21223_() / maxHealth : 0.0F;
      // Tint the energy by remaining health quarter
      float red;
      float green;
      float blue;
      // Quarters are tested from the top down with >=, so exactly 0.5 picks (0.55, 0.90, 1.0) and
      // exactly 0.25 picks (1.0, 0.25, 0.05).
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

      this.renderEnergyPass(entityPatch, poseStack, buffer, poses, innerUOffset, innerVOffset, INNER_MODEL_SCALE, red, green, blue);
      this.renderEnergyPass(entityPatch, poseStack, buffer, poses, outerUOffset, outerVOffset, OUTER_MODEL_SCALE, red, green, blue);
   }

   /**
    * Each pass wraps its own offset render type with makeTriangulated and takes a fresh consumer
    * from the buffer. The tint goes into drawPosed with full alpha and the fixed 15_728_880 value.
    */
   private void renderEnergyPass(LivingEntityPatch<AvatarOfTheEndEntity> entityPatch, PoseStack poseStack, MultiBufferSource buffer,
         OpenMatrix4f[] poses, float uOffset, float vOffset, float scale, float red, float green, float blue) {
      RenderType renderType = EpicFightRenderTypes.makeTriangulated(RenderType.m_110436_(CREEPER_POWER_TEXTURE, uOffset, vOffset));
      VertexConsumer vertexConsumer = buffer.m_6299_(renderType);
      poseStack.m_85836_();
      poseStack.m_85841_(scale, scale, scale);
      this.mesh.get().drawPosed(poseStack, vertexConsumer, Mesh.DrawingFunction.NEW_ENTITY, 15_728_880, red, green, blue, 1.0F, OverlayTexture.f_118083_, entityPatch.getArmature(), poses);
      poseStack.m_85849_();
   }
}
