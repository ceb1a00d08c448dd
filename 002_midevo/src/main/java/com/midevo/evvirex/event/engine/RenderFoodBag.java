/*
 * Draws the held stack at the entity's main-hand joint, with an extra fixed transform on top of
 * Epic Fight's correction matrix. renderItemInHand returns early on a null patch, a stack for
 * which m_41619_ is true, or a null entity. It then applies, inside one m_85836_/m_85849_ bracket,
 * the correction matrix, a translation by the OFFSET constants, three rotations and a uniform
 * scale. The constants are the only tuning point, and changing them reshapes every draw this
 * renderer makes.
 */
package com.midevo.evvirex.event.engine;

import com.google.gson.JsonElement;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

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
public class RenderFoodBag extends RenderItemBase {

    // --- Transform Values ---
    private static final float SCALE = 1.0F;

    // 旋轉：X=90 (上下翻) + Y=180 (左右翻) + Z=0
    private static final float ROTATE_X = 90.0F;
    private static final float ROTATE_Y = 180.0F;
    private static final float ROTATE_Z = 0.0F;

    /**
     * With all three offsets at 0, the translation leaves the pose where the correction matrix put
     * it.
     */
    private static final float OFFSET_X = 0.0F;
    private static final float OFFSET_Y = 0.0F;
    private static final float OFFSET_Z = 0.0F;

    public RenderFoodBag(JsonElement jsonElement) {
        super(jsonElement);
    }

    @Override
    public void renderItemInHand(ItemStack stack, LivingEntityPatch<?> entitypatch, InteractionHand hand, OpenMatrix4f[] poses, MultiBufferSource buffer, PoseStack poseStack, int packedLight, float partialTicks) {
        if (entitypatch == null || stack.m_41619_()) return;

        LivingEntity entity = (LivingEntity) entitypatch.getOriginal();
        if (entity == null) return;
        Level level = entity.m_9236_();

        // 獲取校正矩陣
        OpenMatrix4f modelMatrix = getCorrectionMatrix(entitypatch, InteractionHand.MAIN_HAND, poses);

        poseStack.m_85836_();
        MathUtils.mulStack(poseStack, modelMatrix);

        // 應用變換參數
        poseStack.m_252880_(OFFSET_X, OFFSET_Y, OFFSET_Z);
        // Order matters: X is applied before Y, and Y before Z. With 90 and 180 degrees on two
        // axes, swapping these calls would give a different final orientation.
        poseStack.m_252781_(Axis.f_252529_.m_252977_(ROTATE_X));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(ROTATE_Y));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(ROTATE_Z));
        // Scale comes last, so it resizes the model about the already rotated origin without
        // moving the offset.
        poseStack.m_85841_(SCALE, SCALE, SCALE);

        Minecraft.m_91087_().m_91291_().m_269128_(
                stack,
                ItemDisplayContext.THIRD_PERSON_RIGHT_HAND,
                packedLight,
                OverlayTexture.f_118083_,
                poseStack,
                buffer,
                level,
                entity.m_19879_()
        );

        poseStack.m_85849_();
    }
}
