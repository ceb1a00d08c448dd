/*
 * Draws the tornado entity as the "now" animation of its code-built model, scaled by 1.65 and
 * timed as (f_19797_ + partialTick) / 20, fading out over the six units before f_19797_ reaches
 * 36.
 */
package com.evvirex.duel_dimension.client.renderer.qinglong;

import com.evvirex.duel_dimension.entity.qinglong.QingLongTornadoEntity;
import com.evvirex.duel_dimension.entity.qinglong.model.data.QingLongTornadoModelData;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class QingLongTornadoRenderer extends EntityRenderer<QingLongTornadoEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("duel_dimension",
            "textures/entity/qinglong/qing_long_tornado.png");

    public QingLongTornadoRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.0F;
    }

    @Override
    public void m_7392_(QingLongTornadoEntity entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        poseStack.m_85841_(1.65F, 1.65F, 1.65F);
        // Alpha is 1 up to f_19797_ 30 and then drops linearly, e.g. f_19797_ 33 with partialTick
        // 0.5 gives (36 - 33.5) / 6 ≈ 0.42; past 36 it goes negative and Math.max clamps it to 0.
        float fade = entity.f_19797_ > 30 ? (36 - entity.f_19797_ - partialTick) / 6.0F : 1.0F;
        CodeModelRenderHelper.render(QingLongTornadoModelData.MODEL, "now",
                (entity.f_19797_ + partialTick) / 20.0, poseStack, buffer, TEXTURE, packedLight, true,
                Math.max(0.0F, fade));
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull QingLongTornadoEntity entity) {
        return TEXTURE;
    }
}
