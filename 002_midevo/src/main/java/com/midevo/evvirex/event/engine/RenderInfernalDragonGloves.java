/*
 * Draws a matching pair of gloves for an Epic Fight patched entity, one at each hand joint. A
 * single skinned stack from InfernalDragonGlovesItem.createSkinnedItemStack is built per renderer
 * and drawn twice. The first draw uses the main-hand correction matrix with
 * THIRD_PERSON_RIGHT_HAND, and the second uses the off-hand correction matrix with
 * THIRD_PERSON_LEFT_HAND. The incoming stack and hand are not used, and each draw sits in its own
 * m_85836_/m_85849_ bracket.
 */
package com.midevo.evvirex.event.engine;

import com.midevo.evvirex.item.InfernalDragonGlovesItem;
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
public class RenderInfernalDragonGloves extends RenderItemBase {
    /**
     * Shared by both hands, so one instance serves every frame.
     */
    private final ItemStack glove = InfernalDragonGlovesItem.createSkinnedItemStack();

    public RenderInfernalDragonGloves(JsonElement jsonElement) {
        super(jsonElement);
    }

    @Override
    public void renderItemInHand(ItemStack stack, LivingEntityPatch<?> entitypatch, InteractionHand hand, OpenMatrix4f[] poses, MultiBufferSource buffer, PoseStack poseStack, int packedLight, float partialTicks) {
        // Returns before drawing when the patch or its entity is null, because the level comes
        // from that entity.
        if (entitypatch == null || entitypatch.getOriginal() == null) {
            return;
        }
        Level level = entitypatch.getOriginal().m_9236_();

        // 主手渲染 Infernal Dragon Glove
        OpenMatrix4f modelMatrix = getCorrectionMatrix(entitypatch, InteractionHand.MAIN_HAND, poses);
        poseStack.m_85836_();
        MathUtils.mulStack(poseStack, modelMatrix);
        Minecraft.m_91087_().m_91291_().m_269128_(
                glove, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_,
                poseStack, buffer, level, 0
        );
        poseStack.m_85849_();

        // 副手渲染 Infernal Dragon Glove
        modelMatrix = getCorrectionMatrix(entitypatch, InteractionHand.OFF_HAND, poses);
        poseStack.m_85836_();
        MathUtils.mulStack(poseStack, modelMatrix);
        // The two hands differ in display context as well as matrix, which lets the item's model
        // define a separate left-hand transform.
        Minecraft.m_91087_().m_91291_().m_269128_(
                glove, ItemDisplayContext.THIRD_PERSON_LEFT_HAND, packedLight, OverlayTexture.f_118083_,
                poseStack, buffer, level, 0
        );
        poseStack.m_85849_();
    }
}
