/*
 * Renders WhiteShadowCopyFormEntity on a skeleton model with a held-item layer. It always uses the
 * first white-shadow texture, whereas WhiteShadowRenderer can switch between two textures.
 */
package com.evvirex.duel_dimension.client.renderer;

import com.evvirex.duel_dimension.entity.WhiteShadowCopyFormEntity;

import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class WhiteShadowCopyFormRenderer extends MobRenderer<WhiteShadowCopyFormEntity, SkeletonModel<WhiteShadowCopyFormEntity>> {

    /**
     * This is the same file as WhiteShadowRenderer's TEXTURE, so the copy form matches the
     * first-phase look.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/entity/white_shadow.png");

    public WhiteShadowCopyFormRenderer(EntityRendererProvider.Context context) {
        super(context, new SkeletonModel<>(context.m_174023_(ModelLayers.f_171236_)), 0.5f);
        // This layer makes weapons held by the copy form visible on the skeleton arms.
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    /**
     * There is no isP2 check here, so the copy form never switches to the second texture.
     */
    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull WhiteShadowCopyFormEntity entity) { return TEXTURE; }
}
