/*
 * Renders WhiteShadowEntity on a skeleton model with a held-item layer. It picks between two
 * textures on each texture lookup, depending on the entity's isP2 state, so the look changes as
 * soon as that flag flips.
 */
package com.evvirex.duel_dimension.client.renderer;

import com.evvirex.duel_dimension.entity.WhiteShadowEntity;

import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class WhiteShadowRenderer extends MobRenderer<WhiteShadowEntity, SkeletonModel<WhiteShadowEntity>> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/entity/white_shadow.png");
    /**
     * This second texture is used only while isP2 returns true.
     */
    private static final ResourceLocation TEXTURE_2 = ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/entity/white_shadow_2.png");

    public WhiteShadowRenderer(EntityRendererProvider.Context context) {
        super(context, new SkeletonModel<>(context.m_174023_(ModelLayers.f_171236_)), 0.5f);
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    /**
     * The texture is re-checked every time it is requested, so no cached state needs resetting
     * when the phase changes.
     */
    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull WhiteShadowEntity entity) {
        // For example, false returns white_shadow.png and true returns white_shadow_2.png.
        if (entity.isP2()) {
            return TEXTURE_2;
        }
        return TEXTURE;
    }
}
