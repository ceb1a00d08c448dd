/*
 * Draws the orb entity as the "idier" animation of its code-built model, lowered by 0.72, spun
 * about Axis.f_252436_ and scaled to 0.85, always at full alpha. The transforms sit between
 * m_85836_ and m_85849_, so they are not in effect for the base renderer call that follows.
 */
package com.evvirex.duel_dimension.client.renderer.qinglong;

import com.evvirex.duel_dimension.entity.qinglong.QingLongOrbEntity;
import com.evvirex.duel_dimension.entity.qinglong.model.data.QingLongOrbModelData;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class QingLongOrbRenderer extends EntityRenderer<QingLongOrbEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("duel_dimension",
            "textures/entity/qinglong/qing_long_orb.png");

    public QingLongOrbRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.0F;
    }

    @Override
    public void m_7392_(QingLongOrbEntity entity, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        poseStack.m_85837_(0.0D, -0.72D, 0.0D);
        // The spin angle grows by 7 per unit of f_19797_ plus partialTick, e.g. f_19797_ 10 with
        // partialTick 0.5 gives 73.5; adding partialTick keeps the turn smooth between whole
        // values of f_19797_.
        poseStack.m_252781_(Axis.f_252436_.m_252977_((entity.f_19797_ + partialTick) * 7.0F));
        poseStack.m_85841_(0.85F, 0.85F, 0.85F);
        CodeModelRenderHelper.render(QingLongOrbModelData.MODEL, "idier",
                (entity.f_19797_ + partialTick) / 20.0, poseStack, buffer, TEXTURE, packedLight, true, 1.0F);
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull QingLongOrbEntity entity) {
        return TEXTURE;
    }
}
