/*
 * Draws the main dragon model from a pose sampled at the entity's current animation name and time,
 * turned by 180 minus an interpolated yaw and scaled by QingLongEntity.MODEL_SCALE. While
 * m_20160_() is true, the same sampled pose is handed to QingLongRiderFrameCache, so the rider
 * seat comes from exactly the frame being drawn; otherwise the cached seat for this dragon is
 * dropped. The base renderer receives the interpolated yaw instead of entityYaw.
 */
package com.evvirex.duel_dimension.client.renderer.qinglong;

import com.evvirex.duel_dimension.entity.qinglong.QingLongEntity;
import com.evvirex.duel_dimension.entity.qinglong.model.CodeModelDefinition;
import com.evvirex.duel_dimension.entity.qinglong.model.data.QingLongModelData;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;

public class QingLongRenderer extends EntityRenderer<QingLongEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/entity/qinglong/qing_long.png");

    public QingLongRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 3.04F;
    }

    @Override
    public void m_7392_(QingLongEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // Yaw is blended between f_19859_ and m_146908_() by partialTick;
        // QingLongRiderFrameCache.captureNextFrame rebuilds its root matrix from this same value,
        // so the two turns must stay in step.
        float renderYaw = Mth.m_14189_(partialTick, entity.f_19859_, entity.m_146908_());
        poseStack.m_85836_();
        poseStack.m_85837_(0.0, 0.0, 0.0);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - renderYaw));
        poseStack.m_85841_(QingLongEntity.MODEL_SCALE, QingLongEntity.MODEL_SCALE, QingLongEntity.MODEL_SCALE);
        CodeModelDefinition.Pose modelPose = QingLongModelData.MODEL.sample(entity.getCurrentAnimationName(),
                entity.getCurrentAnimationTime(partialTick));
        if (entity.m_20160_()) {
            QingLongRiderFrameCache.captureNextFrame(entity, QingLongModelData.MODEL, modelPose, renderYaw);
        } else {
            QingLongRiderFrameCache.invalidate(entity);
        }
        CodeModelRenderHelper.renderPose(QingLongModelData.MODEL, modelPose, poseStack, buffer, TEXTURE, packedLight,
                true, 1.0F);
        poseStack.m_85849_();
        super.m_7392_(entity, renderYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull QingLongEntity entity) {
        return TEXTURE;
    }
}
