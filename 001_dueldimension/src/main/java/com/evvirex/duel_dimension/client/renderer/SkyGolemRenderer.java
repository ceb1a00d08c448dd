/*
 * Renders the Sky Golem with a plain HumanoidModel from layer f_171162_ through
 * HumanoidMobRenderer, using a 0.5 shadow radius and a single fixed texture.
 */
package com.evvirex.duel_dimension.client.renderer;

import com.evvirex.duel_dimension.entity.SkyGolemEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class SkyGolemRenderer extends HumanoidMobRenderer<SkyGolemEntity, HumanoidModel<SkyGolemEntity>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/entity/sky_golem.png");

    public SkyGolemRenderer(EntityRendererProvider.Context context) {
        // This matches OceanGolemRenderer's model exactly, and no layers are added here, so the
        // sky_golem.png texture is the only difference between the two.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5f);
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull SkyGolemEntity entity) {
        return TEXTURE;
    }
}
