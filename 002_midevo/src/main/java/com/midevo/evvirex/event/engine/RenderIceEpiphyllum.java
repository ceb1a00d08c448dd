/*
 * Draws a sheathed sword for an Epic Fight patched entity in one of two states, picked by an
 * integer "sheath" tag on the held stack. With no tag or a value of 0, the incoming stack goes to
 * the main-hand joint and sheathStack to the off-hand joint. With any other value, a single
 * ICE_EPIPHYLLUM_IN_SHEATH stack is drawn at the off hand and the main hand stays empty. Each
 * placement takes getCorrectionMatrix for its hand, multiplies it onto poseStack with
 * MathUtils.mulStack and draws with the THIRD_PERSON_RIGHT_HAND context inside an
 * m_85836_/m_85849_ bracket.
 */
package com.midevo.evvirex.event.engine;

import com.midevo.evvirex.init.MideVoModItems;
import com.google.gson.JsonElement;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.api.utils.math.MathUtils;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.renderer.patched.item.RenderItemBase;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
@OnlyIn(Dist.CLIENT)
public class RenderIceEpiphyllum extends RenderItemBase {
    /**
     * Built once per renderer and shown only in the drawn state.
     */
    private final ItemStack sheathStack = new ItemStack(MideVoModItems.ICE_EPIPHYLLUM_SHEATH.get());


    public RenderIceEpiphyllum(JsonElement jsonElement) {
        super(jsonElement);
    }

    @Override
    public void renderItemInHand(ItemStack stack, LivingEntityPatch<?> entitypatch, InteractionHand hand, OpenMatrix4f[] poses, MultiBufferSource buffer, PoseStack poseStack, int packedLight, float partialTicks) {
        Level level = ((LivingEntity) entitypatch.getOriginal()).m_9236_();
        LivingEntity entity = ((LivingEntity) entitypatch.getOriginal());
        PlayerPatch playerpatch = EpicFightCapabilities.getEntityPatch(entity, PlayerPatch.class);
        if (entitypatch == null) return;

            // Drawn: blade in the main hand, empty sheath in the off hand
            if (stack.m_41783_() == null || stack.m_41783_().m_128451_("sheath") == 0) {
                OpenMatrix4f modelMatrix;

                modelMatrix = RenderIceEpiphyllum.this.getCorrectionMatrix(entitypatch, InteractionHand.MAIN_HAND, poses);
                poseStack.m_85836_();
                MathUtils.mulStack(poseStack, modelMatrix);
                Minecraft.m_91087_().m_91291_().m_269128_(stack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, level, 0);
                poseStack.m_85849_();

                modelMatrix = RenderIceEpiphyllum.this.getCorrectionMatrix(entitypatch, InteractionHand.OFF_HAND, poses);
                poseStack.m_85836_();
                MathUtils.mulStack(poseStack, modelMatrix);
                Minecraft.m_91087_().m_91291_().m_269128_(sheathStack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, level, 0);
                poseStack.m_85849_();
            } else {
                // Only the off-hand matrix is used here, so the sheathed sword sits where the
                // empty sheath sits in the drawn state.
                OpenMatrix4f modelMatrix = RenderIceEpiphyllum.this.getCorrectionMatrix(entitypatch, InteractionHand.OFF_HAND, poses);
                // A fresh stack is built on each call, and its content does not depend on the
                // incoming stack.
                ItemStack toRender = new ItemStack(MideVoModItems.ICE_EPIPHYLLUM_IN_SHEATH.get());
                poseStack.m_85836_();
                MathUtils.mulStack(poseStack, modelMatrix);
                // This draw passes a null level, while the drawn state passes the entity's level.
                Minecraft.m_91087_().m_91291_().m_269128_(toRender, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, null, 0);
                poseStack.m_85849_();
            }
        }
}
