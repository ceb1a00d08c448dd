/*
 * Renders Golden Flame with a SkeletonModel from layer f_171216_ and a 0.5 shadow radius. It then
 * stacks a held-item layer and an armor layer on that model, so equipment the mob carries or wears
 * is drawn on the skeleton body. Every instance gets the same texture.
 */
package com.evvirex.duel_dimension.client.renderer;

import com.evvirex.duel_dimension.entity.GoldenFlameEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.SkeletonModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class GoldenFlameRenderer extends MobRenderer<GoldenFlameEntity, SkeletonModel<GoldenFlameEntity>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/entity/golden_flame.png");

    public GoldenFlameRenderer(EntityRendererProvider.Context context) {
        super(context, new SkeletonModel<>(context.m_174023_(ModelLayers.f_171216_)), 0.5f);
        // ItemInHandLayer draws the entity's held items and takes this renderer as its parent, so
        // it follows the skeleton's arm poses.
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
        // The armor layer gets two separate HumanoidModel instances, baked from layers f_171164_
        // and f_171165_. Sharing one instance would let one armor model's pose settings overwrite
        // the other's.
        this.m_115326_(new HumanoidArmorLayer<>(this,
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171164_)),
                new HumanoidModel<>(context.m_174023_(ModelLayers.f_171165_)),
                context.m_266367_()));
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull GoldenFlameEntity entity) {
        return TEXTURE;
    }
}
