/*
 * Renders the held weapon at the main-hand joint and a fixed shield stack at the off-hand joint,
 * each placed by Epic Fight's correction matrix for that hand from the current poses. Each draw
 * runs mulStack and m_269128_ between m_85836_ and m_85849_, so the two hand transforms stay
 * separate.
 */
package com.midevo.evvirex.event.engine;

import com.midevo.evvirex.item.LionkingheartItem;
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
public class RenderLionSword extends RenderItemBase {
/**
 * Created once by LionkingheartItem.createSkinnedItemStack when the renderer is built. It is drawn
 * on every call, whatever the entity actually holds in its off hand.
 */
private final ItemStack shield = LionkingheartItem.createSkinnedItemStack();

    public RenderLionSword(JsonElement itemCapabilities) {
        super(itemCapabilities);
    }
    @Override
    public void renderItemInHand(ItemStack stack, LivingEntityPatch<?> entitypatch, InteractionHand hand, OpenMatrix4f[] posesb, MultiBufferSource buffer, PoseStack poseStack, int packedLight, float partialTicks) {
        // Draws nothing when the patch or its wrapped entity is absent, because the level lookup
        // and both correction matrices read from them.
        if (entitypatch == null || entitypatch.getOriginal() == null) return;

    Level level = entitypatch.getOriginal().m_9236_();
        OpenMatrix4f modelMatrix = this.getCorrectionMatrix(entitypatch, InteractionHand.MAIN_HAND, posesb);
        poseStack.m_85836_();
        MathUtils.mulStack(poseStack, modelMatrix);
        Minecraft.m_91087_().m_91291_().m_269128_( stack, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, level, 0);
        poseStack.m_85849_();


        // The matrix is fetched again for the off hand rather than derived from the main-hand one,
        // so the shield tracks its own joint.
        modelMatrix = this.getCorrectionMatrix(entitypatch, InteractionHand.OFF_HAND, posesb);
        poseStack.m_85836_();
        MathUtils.mulStack(poseStack, modelMatrix);

        // The shield is drawn with the right-hand display context even though it sits at the
        // off-hand joint.
        Minecraft.m_91087_().m_91291_().m_269128_(shield, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, packedLight, OverlayTexture.f_118083_, poseStack, buffer, level, 0);
        poseStack.m_85849_();





    }






}
