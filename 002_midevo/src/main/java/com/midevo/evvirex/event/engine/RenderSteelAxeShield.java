/*
 * Renders the held weapon at the main-hand joint and a fixed skinned steel shield at the off-hand
 * joint, each placed by Epic Fight's correction matrix for that hand. The two draws each run
 * mulStack and m_269128_ between m_85836_ and m_85849_, so the shield never inherits the weapon's
 * transform.
 */
package com.midevo.evvirex.event.engine;

import com.midevo.evvirex.item.SteelShieldItem;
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

@Mod.EventBusSubscriber(modid = "midevo",bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class RenderSteelAxeShield extends RenderItemBase {
/**
 * Made once by SteelShieldItem.createSkinnedItemStack when the renderer is built. It is drawn on
 * every call, regardless of the entity's real off-hand item.
 */
private final ItemStack shield = SteelShieldItem.createSkinnedItemStack();

    public RenderSteelAxeShield(JsonElement itemCapabilities) {
        super(itemCapabilities);
    }
    @Override
    public void renderItemInHand(ItemStack stack, LivingEntityPatch<?> entitypatch, InteractionHand hand, OpenMatrix4f[] posesb, MultiBufferSource buffer, PoseStack poseStack, int packedLight, float partialTicks) {
        // Draws nothing without a patch or its wrapped entity, since the level and both hand
        // matrices come from them.
        if (entitypatch == null || entitypatch.getOriginal() == null) return;

    Level level = entitypatch.getOriginal().m_9236_();
        OpenMatrix4f modelMatrix = this.getCorrectionMatrix(entitypatch, InteractionHand.MAIN_HAND, posesb);
        poseStack.m_85836_();
        MathUtils.mulStack(poseStack, modelMatrix);
        Minecraft.m_91087_().m_91291_().m_269128_( stack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, level, 0);
        poseStack.m_85849_();


        // A fresh matrix is taken for the off hand, so the shield follows its own joint rather
        // than the weapon's.
        modelMatrix = this.getCorrectionMatrix(entitypatch, InteractionHand.OFF_HAND, posesb);
        poseStack.m_85836_();
        MathUtils.mulStack(poseStack, modelMatrix);

        // Drawn with the right-hand display context although it is placed at the off-hand joint;
        // both draws pass the entity's level.
        Minecraft.m_91087_().m_91291_().m_269128_(shield, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, level, 0);
        poseStack.m_85849_();


}
}
