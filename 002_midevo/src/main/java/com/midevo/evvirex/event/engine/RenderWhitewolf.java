/*
 * Draws a weapon together with a shield for Epic Fight's patched item rendering: the held stack
 * goes at the main-hand joint and a prebuilt shield stack at the off-hand joint, each placed by
 * getCorrectionMatrix over the supplied poses.
 */
package com.midevo.evvirex.event.engine;

import com.midevo.evvirex.item.WolfshieldItem;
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
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.api.utils.math.MathUtils;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.renderer.patched.item.RenderItemBase;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class RenderWhitewolf extends RenderItemBase {
    /**
     * Made once per renderer by WolfshieldItem.createSkinnedItemStack and drawn on every frame, so
     * the shield looks the same whatever the entity holds in its off hand.
     */
    private final ItemStack shield = WolfshieldItem.createSkinnedItemStack();
    public RenderWhitewolf(JsonElement itemCapabilityConfig) {
        super(itemCapabilityConfig);
    }
    
    @Override
    public void renderItemInHand(ItemStack stack, LivingEntityPatch<?> entitypatch, InteractionHand hand,
            OpenMatrix4f[] poses, MultiBufferSource buffer, PoseStack poseStack, int packedLight, float partialTicks) {
        // Both the patch and its wrapped entity must exist, since the level passed to the item
        // renderer is read from that entity.
        if (entitypatch == null || entitypatch.getOriginal() == null)
            return;
            Level level = ((LivingEntity) entitypatch.getOriginal()).m_9236_();
            OpenMatrix4f modelMatrix = this.getCorrectionMatrix(entitypatch,InteractionHand.MAIN_HAND, poses);
            poseStack.m_85836_();
            MathUtils.mulStack(poseStack, modelMatrix);
            Minecraft.m_91087_().m_91291_().m_269128_(stack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, level, 0);
            poseStack.m_85849_();
            
            // Computed from the same poses without consulting the hand argument, so each call
            // draws both items.
            modelMatrix = this.getCorrectionMatrix(entitypatch,InteractionHand.OFF_HAND, poses);
            poseStack.m_85836_();
            MathUtils.mulStack(poseStack, modelMatrix);
            Minecraft.m_91087_().m_91291_().m_269128_(shield, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, level, 0);
            poseStack.m_85849_();
    }
}
