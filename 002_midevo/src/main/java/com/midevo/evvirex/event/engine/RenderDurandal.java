/*
 * Draws a weapon for an Epic Fight patched entity, as one copy in the main hand or as copies in
 * both hands. renderItemInHand reads the entity behind the patch and checks whether it is a
 * non-player carrying DurandalStrengthEffect. Each placement then asks getCorrectionMatrix for a
 * hand's transform from the animated poses, multiplies it onto poseStack with MathUtils.mulStack,
 * and passes the stack to m_269128_ with the THIRD_PERSON_RIGHT_HAND context. Each draw sits
 * inside its own m_85836_/m_85849_ bracket, so one hand's matrix does not carry into the next
 * draw.
 */
package com.midevo.evvirex.event.engine;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.init.MideVoModMobEffects;
import com.google.gson.JsonElement;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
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
public class RenderDurandal extends RenderItemBase {
    private final ItemStack sheathStack = new ItemStack(MideVoModItems.DURANDAL.get());


    public RenderDurandal(JsonElement jsonElement) {
        super(jsonElement);
    }

    @Override
    public void renderItemInHand(ItemStack stack, LivingEntityPatch<?> entitypatch, InteractionHand hand, OpenMatrix4f[] poses, MultiBufferSource buffer, PoseStack poseStack, int packedLight, float partialTicks) {
        Level level = ((LivingEntity) entitypatch.getOriginal()).m_9236_();
        LivingEntity entity = ((LivingEntity) entitypatch.getOriginal());
        PlayerPatch playerpatch = EpicFightCapabilities.getEntityPatch(entity, PlayerPatch.class);
        if (entitypatch == null) return;

        // Both conditions must hold for the two-hand branch. A mob with the effect shows the stack
        // twice, once per hand. A player, even one with the effect, or a mob without it, falls to
        // the else branch and shows one copy.
        if (!(entity instanceof Player) && (entity.m_21023_(MideVoModMobEffects.DurandalStrengthEffect.get()))) {
            OpenMatrix4f modelMatrix;

            modelMatrix = RenderDurandal.this.getCorrectionMatrix(entitypatch, InteractionHand.MAIN_HAND, poses);
            poseStack.m_85836_();
            MathUtils.mulStack(poseStack, modelMatrix);
            // The entity's level is passed here, while the single-hand branch passes null.
            Minecraft.m_91087_().m_91291_().m_269128_(stack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, level, 0);
            poseStack.m_85849_();

           // The same incoming stack is drawn again for the off hand, so both hands show one model
           // and only the correction matrix differs.
           modelMatrix = RenderDurandal.this.getCorrectionMatrix(entitypatch, InteractionHand.OFF_HAND, poses);
            poseStack.m_85836_();
            MathUtils.mulStack(poseStack, modelMatrix);
            Minecraft.m_91087_().m_91291_().m_269128_(stack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, level, 0);
            poseStack.m_85849_();
        } else {
            // RIGHT HAND
            OpenMatrix4f modelMatrix = RenderDurandal.this.getCorrectionMatrix(entitypatch, InteractionHand.MAIN_HAND, poses);
            // Only the main-hand matrix is used here, whatever hand the caller passed in.
            poseStack.m_85836_();
            MathUtils.mulStack(poseStack, modelMatrix);
            Minecraft.m_91087_().m_91291_().m_269128_(stack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, null, 0);
            poseStack.m_85849_();
        }
    }
}
