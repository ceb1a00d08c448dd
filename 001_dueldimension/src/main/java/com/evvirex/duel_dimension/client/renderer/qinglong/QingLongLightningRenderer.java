/*
 * Draws the lightning entity as the "idle" animation of its code-built model, scaled by 1.45 and
 * timed as (f_19797_ + partialTick) / 20, with an alpha that fades out as f_19797_ nears 60;
 * m_5478_ returns the same texture for every entity.
 */
package com.evvirex.duel_dimension.client.renderer.qinglong;

import com.evvirex.duel_dimension.entity.qinglong.QingLongLightningEntity;
import com.evvirex.duel_dimension.entity.qinglong.model.data.QingLongLightningModelData;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class QingLongLightningRenderer extends EntityRenderer<QingLongLightningEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("duel_dimension",
            "textures/entity/qinglong/qing_long_lightning.png");

    public QingLongLightningRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.0F;
    }

    @Override
    public void m_7392_(QingLongLightningEntity entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        poseStack.m_85841_(1.45F, 1.45F, 1.45F);
        // Alpha stays at 1 through f_19797_ 52 and then falls linearly over eight units, e.g.
        // f_19797_ 56 with partialTick 0.5 gives (60 - 56.5) / 8 = 0.4375; past 60 the value turns
        // negative, which Math.max below clamps to 0.
        float fade = entity.f_19797_ > 52 ? (60 - entity.f_19797_ - partialTick) / 8.0F : 1.0F;
        CodeModelRenderHelper.render(QingLongLightningModelData.MODEL, "idle",
                (entity.f_19797_ + partialTick) / 20.0, poseStack, buffer, TEXTURE, packedLight, true,
                Math.max(0.0F, fade));
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull QingLongLightningEntity entity) {
        return TEXTURE;
    }
}
