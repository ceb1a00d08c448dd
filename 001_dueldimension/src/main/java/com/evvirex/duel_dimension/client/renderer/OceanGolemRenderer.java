/*
 * Renders the Ocean Golem with a plain HumanoidModel from layer f_171162_ through
 * HumanoidMobRenderer, using a 0.5 shadow radius and one fixed texture for all instances.
 */
package com.evvirex.duel_dimension.client.renderer;

import com.evvirex.duel_dimension.entity.OceanGolemEntity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class OceanGolemRenderer extends HumanoidMobRenderer<OceanGolemEntity, HumanoidModel<OceanGolemEntity>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/entity/ocean_golem.png");

    public OceanGolemRenderer(EntityRendererProvider.Context context) {
        // No layers are added here beyond whatever HumanoidMobRenderer sets up. SkyGolemRenderer
        // builds the same model, so only the texture separates the two golems.
        super(context, new HumanoidModel<>(context.m_174023_(ModelLayers.f_171162_)), 0.5f);
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull OceanGolemEntity entity) {
        return TEXTURE;
    }
}
