/*
 * Draws the Wusong blade for Epic Fight's patched item rendering, switching on the stack's integer
 * "sheath" value. At 0, the held stack is drawn at the main-hand joint and a cached sheath stack
 * at the off-hand joint; any other value draws only a freshly built in-sheath stack at the
 * off-hand joint. Sheath stacks get their skin tag through ISkinnedItem before being drawn.
 */
package com.midevo.evvirex.event.engine;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.util.ISkinnedItem;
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
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
@OnlyIn(Dist.CLIENT)
public class RenderWusong extends RenderItemBase {
    private final ItemStack sheathStack = new ItemStack(MideVoModItems.WUSONG_SHEATH.get());
    public RenderWusong(JsonElement itemCapabilityConfig) {
        super(itemCapabilityConfig);
        // The cached sheath gets its skin tag once, at construction, and only if its item
        // implements ISkinnedItem; other items are drawn untouched.
        if (sheathStack.m_41720_() instanceof ISkinnedItem skinnedSheath)skinnedSheath.applySkinTag(sheathStack);
    }

    /**
     * The hand argument is not consulted; the main-hand and off-hand joints are fixed per item.
     */
    @Override
    public void renderItemInHand(ItemStack stack, LivingEntityPatch<?> entitypatch, InteractionHand hand,
            OpenMatrix4f[] poses, MultiBufferSource buffer, PoseStack poseStack, int packedLight, float partialTicks) {
        if (entitypatch == null || entitypatch.getOriginal() == null)
            return;
        LivingEntity entity = (LivingEntity) entitypatch.getOriginal();
        Level level = entity.m_9236_();
        // An untagged stack counts as state 0, so it shows the bare blade with the sheath beside
        // it.
        int sheathState = (stack.m_41782_() && stack.m_41783_() != null) ? stack.m_41783_().m_128451_("sheath"): 0;

        if (sheathState == 0) {
            OpenMatrix4f modelMatrix = this.getCorrectionMatrix(entitypatch, InteractionHand.MAIN_HAND, poses);
            // A null correction matrix skips just that one item; the other hand is still tried on
            // its own.
            if (modelMatrix != null) {
                poseStack.m_85836_();
                MathUtils.mulStack(poseStack, modelMatrix);
                Minecraft.m_91087_().m_91291_().m_269128_(stack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, level, 0);
                poseStack.m_85849_();}
            modelMatrix = this.getCorrectionMatrix(entitypatch, InteractionHand.OFF_HAND, poses);
            if (modelMatrix != null) {
                poseStack.m_85836_();
                MathUtils.mulStack(poseStack, modelMatrix);
                Minecraft.m_91087_().m_91291_().m_269128_(sheathStack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, level, 0);
                poseStack.m_85849_();}}
        else {
            OpenMatrix4f modelMatrix = this.getCorrectionMatrix(entitypatch, InteractionHand.OFF_HAND, poses);
            if (modelMatrix != null) {
                // Unlike the cached sheath, this stack and its skin tag are rebuilt on every call
                // that takes this branch.
                ItemStack inSheathStack = new ItemStack(MideVoModItems.WUSONG_IN_SHEATH.get());
                if (inSheathStack.m_41720_() instanceof ISkinnedItem skinnedSheath)skinnedSheath.applySkinTag(inSheathStack);
                poseStack.m_85836_();
                MathUtils.mulStack(poseStack, modelMatrix);
                Minecraft.m_91087_().m_91291_().m_269128_(inSheathStack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, level, 0);
                poseStack.m_85849_();}}}
}
