/*
 * An Epic Fight item renderer that makes two draws per call. First it draws the stack it was
 * given, placed by the main-hand correction matrix. Then it draws a fixed sheath stack, placed by
 * the off-hand matrix. Each draw sits inside its own pose push and pop, so the second transform
 * starts from the caller's pose and not from the first one.
 */
package com.midevo.evvirex.event.engine;

import com.midevo.evvirex.init.MideVoModItems;
import com.google.gson.JsonElement;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import yesman.epicfight.api.utils.math.MathUtils;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.renderer.patched.item.RenderItemBase;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * Renders the alloy tachi: the held blade in the main hand and its sheath in the off hand.
 */
@OnlyIn(Dist.CLIENT)
public class RenderAlloytachi extends RenderItemBase {
    /**
     * Shared across frames and drawn in the off hand.
     */
    private final ItemStack sheathStack = new ItemStack(MideVoModItems.ALLOYTACHI_SHEATH.get());

    /**
     * The JSON goes straight to RenderItemBase. Constructing the renderer also runs the
     * sheathStack initialiser, which calls get() on the registered sheath item, so the renderer
     * must be built after items are registered.
     */
    public RenderAlloytachi(JsonElement itemCapabilities) {
        super(itemCapabilities);
    }

    @Override
    public void renderItemInHand(ItemStack stack, LivingEntityPatch<?> entitypatch, InteractionHand hand, OpenMatrix4f[] poses, MultiBufferSource buffer, PoseStack poseStack, int packedLight, float partialTicks) {
        Level level = entitypatch.getOriginal().m_9236_();
        OpenMatrix4f modelMatrix = this.getCorrectionMatrix(entitypatch, InteractionHand.MAIN_HAND, poses);
        poseStack.m_85836_();
        // Multiplies the correction matrix onto the pushed pose. Without the pop below, the
        // off-hand matrix would compound with this one.
        MathUtils.mulStack(poseStack, modelMatrix);
        Minecraft.m_91087_().m_91291_().m_269128_(stack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, level, 0);
        poseStack.m_85849_();

        // Whatever hand is passed in, the sheath always takes the off-hand matrix. It is drawn
        // with the right-hand display context, as the blade is.
        modelMatrix = this.getCorrectionMatrix(entitypatch, InteractionHand.OFF_HAND, poses);
        poseStack.m_85836_();
        MathUtils.mulStack(poseStack, modelMatrix);
        Minecraft.m_91087_().m_91291_().m_269128_(sheathStack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, level, 0);
        poseStack.m_85849_();
    }
}
