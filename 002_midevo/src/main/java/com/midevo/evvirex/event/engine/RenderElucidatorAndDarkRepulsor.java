/*
 * Renders a fixed pair of skinned swords for an Epic Fight patched entity: the Elucidator stack at
 * the main-hand joint and the Dark Repulsor stack at the off-hand joint. Both stacks are built
 * once per renderer instance from the items' createSkinnedItemStack factories and reused on every
 * frame. renderItemInHand ignores the stack and hand it is given. For each hand it takes
 * getCorrectionMatrix, multiplies it onto poseStack inside an m_85836_/m_85849_ bracket and draws
 * with the THIRD_PERSON_RIGHT_HAND context.
 */
package com.midevo.evvirex.event.engine;

import com.midevo.evvirex.item.DarkRepulsorItem;
import com.midevo.evvirex.item.ElucidatorItem;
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
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.api.utils.math.MathUtils;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.renderer.patched.item.RenderItemBase;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class RenderElucidatorAndDarkRepulsor extends RenderItemBase {
    /**
     * Built once when the renderer is constructed; the stack passed to renderItemInHand never
     * replaces it.
     */
    private final ItemStack elucidator = ElucidatorItem.createSkinnedItemStack();
    private final ItemStack dark_repulsor = DarkRepulsorItem.createSkinnedItemStack();

    public RenderElucidatorAndDarkRepulsor(JsonElement jsonElement) {
        super(jsonElement);
    }

    @Override
    public void renderItemInHand(ItemStack stack, LivingEntityPatch<?> entitypatch, InteractionHand hand, OpenMatrix4f[] poses, MultiBufferSource buffer, PoseStack poseStack, int packedLight, float partialTicks) {
        // Returns before any drawing when the patch or its entity is missing, since the level is
        // read from that entity.
        if (entitypatch == null || entitypatch.getOriginal() == null) {
            return;
        }
        Level level = entitypatch.getOriginal().m_9236_();

        // 主手渲染 Elucidator
        OpenMatrix4f modelMatrix = getCorrectionMatrix(entitypatch, InteractionHand.MAIN_HAND, poses);
        poseStack.m_85836_();
        MathUtils.mulStack(poseStack, modelMatrix);
        Minecraft.m_91087_().m_91291_().m_269128_(
                elucidator, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_,
                poseStack, buffer, level, 0
        );
        poseStack.m_85849_();

        // 副手渲染 Dark Repulsor
        modelMatrix = getCorrectionMatrix(entitypatch, InteractionHand.OFF_HAND, poses);
        poseStack.m_85836_();
        MathUtils.mulStack(poseStack, modelMatrix);
        Minecraft.m_91087_().m_91291_().m_269128_(
                dark_repulsor, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_,
                poseStack, buffer, level, 0
        );
        poseStack.m_85849_();
    }
}
