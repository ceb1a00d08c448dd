/*
 * Renders Rode as a PlayerModel from layer f_171166_ with the slim flag false and a 0.5 shadow
 * radius. It adds no layers, and rode.png is returned for every instance.
 */
package com.evvirex.duel_dimension.client.renderer;

import com.evvirex.duel_dimension.entity.RodeEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class RodeRenderer extends MobRenderer<RodeEntity, PlayerModel<RodeEntity>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/entity/rode.png");

    public RodeRenderer(EntityRendererProvider.Context context) {
        // The layer and slim flag match FreyaRenderer, so only the texture path differs between
        // the two.
        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171166_), false), 0.5f);
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull RodeEntity entity) {
        return TEXTURE;
    }
}
