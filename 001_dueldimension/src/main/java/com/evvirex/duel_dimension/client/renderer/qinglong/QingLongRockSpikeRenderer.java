/*
 * Draws the rock spike entity as the "idle" animation of its code-built model, raised by 0.72 and
 * timed as (f_19797_ + partialTick) / 20, fading out over the six units before f_19797_ reaches
 * 34.
 */
package com.evvirex.duel_dimension.client.renderer.qinglong;

import com.evvirex.duel_dimension.entity.qinglong.QingLongRockSpikeEntity;
import com.evvirex.duel_dimension.entity.qinglong.model.data.QingLongRockSpikeModelData;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class QingLongRockSpikeRenderer extends EntityRenderer<QingLongRockSpikeEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("duel_dimension",
            "textures/entity/qinglong/qing_long_rock_spike.png");

    public QingLongRockSpikeRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.0F;
    }

    @Override
    public void m_7392_(QingLongRockSpikeEntity entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        poseStack.m_85837_(0.0D, 0.72D, 0.0D);
        // Alpha stays at 1 through f_19797_ 28 and then falls linearly, e.g. f_19797_ 31 with
        // partialTick 0 gives (34 - 31) / 6 = 0.5; values past 34 turn negative and are clamped to
        // 0 by Math.max.
        float fade = entity.f_19797_ > 28 ? (34 - entity.f_19797_ - partialTick) / 6.0F : 1.0F;
        CodeModelRenderHelper.render(QingLongRockSpikeModelData.MODEL, "idle",
                (entity.f_19797_ + partialTick) / 20.0, poseStack, buffer, TEXTURE, packedLight, true,
                Math.max(0.0F, fade));
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull QingLongRockSpikeEntity entity) {
        return TEXTURE;
    }
}
