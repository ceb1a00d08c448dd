/*
 * Draws the skill entity as a translucent copy of the main dragon model, sampled at the entity's
 * animation name and time, with a tinted base texture plus an emissive layer drawn through
 * renderBloomPose. Yaw and pitch are interpolated by partialTick and applied yaw first, then
 * pitch, then MODEL_SCALE. Both layers are faded by the entity's getFadeAlpha, and the base
 * renderer receives the interpolated yaw.
 */
package com.evvirex.duel_dimension.client.renderer.qinglong;

import com.evvirex.duel_dimension.entity.qinglong.QingLongSkillEntity;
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

public class QingLongSkillRenderer extends EntityRenderer<QingLongSkillEntity> {
    private static final ResourceLocation BASE_TEXTURE = ResourceLocation.fromNamespaceAndPath("duel_dimension",
            "textures/entity/qinglong/qing_long.png");
    private static final ResourceLocation EMISSIVE_TEXTURE = ResourceLocation.fromNamespaceAndPath("duel_dimension",
            "textures/entity/qinglong/qing_long_skill_e.png");
    private static final float BASE_ALPHA = 0.45F;
    private static final float BASE_RED = 0.55F;
    private static final float BASE_GREEN = 1.0F;
    private static final float BASE_BLUE = 0.95F;
    private static final float EMISSIVE_ALPHA = 1.0F;
    private static final float EMISSIVE_RED = 0.3F;
    private static final float EMISSIVE_GREEN = 1.0F;
    private static final float EMISSIVE_BLUE = 0.92F;

    public QingLongSkillRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.f_114477_ = 0.0F;
    }

    @Override
    public void m_7392_(QingLongSkillEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
                       MultiBufferSource buffer, int packedLight) {
        float renderYaw = Mth.m_14189_(partialTick, entity.f_19859_, entity.m_146908_());
        float renderPitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());
        CodeModelDefinition.Pose modelPose = QingLongModelData.MODEL.sample(entity.getAnimationName(),
                entity.getAnimationTimeSeconds(partialTick));
        float fadeAlpha = entity.getFadeAlpha(partialTick);
        // At or below this alpha the method returns before the pose-stack changes and before the
        // base renderer call, so nothing at all is drawn for a nearly faded skill.
        if (fadeAlpha <= 0.001F) {
            return;
        }

        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - renderYaw));
        // The pitch turn about Axis.f_252529_ is skipped when pitch is within 0.001 of zero,
        // leaving only the yaw turn.
        if (Math.abs(renderPitch) > 0.001F) {
            poseStack.m_252781_(Axis.f_252529_.m_252977_(renderPitch));
        }
        poseStack.m_85841_(QingLongSkillEntity.MODEL_SCALE, QingLongSkillEntity.MODEL_SCALE, QingLongSkillEntity.MODEL_SCALE);
        // The base layer fades only through its alpha, while the emissive layer scales its alpha
        // and all three colours by fadeAlpha, e.g. fadeAlpha 0.5 gives base alpha 0.225 and
        // emissive values 0.5, 0.15, 0.5, 0.46.
        CodeModelRenderHelper.renderBloomPose(QingLongModelData.MODEL, modelPose, poseStack, buffer, BASE_TEXTURE,
                EMISSIVE_TEXTURE, packedLight, true,
                BASE_ALPHA * fadeAlpha, BASE_RED, BASE_GREEN, BASE_BLUE,
                EMISSIVE_ALPHA * fadeAlpha, EMISSIVE_RED * fadeAlpha, EMISSIVE_GREEN * fadeAlpha, EMISSIVE_BLUE * fadeAlpha);
        poseStack.m_85849_();
        super.m_7392_(entity, renderYaw, partialTick, poseStack, buffer, packedLight);
    }

    @Override
    @NotNull
    public ResourceLocation m_5478_(@NotNull QingLongSkillEntity entity) {
        return BASE_TEXTURE;
    }
}
