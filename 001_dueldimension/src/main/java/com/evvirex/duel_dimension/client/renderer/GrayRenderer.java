package com.evvirex.duel_dimension.client.renderer;

import com.evvirex.duel_dimension.entity.GrayEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * Draws Gray with the wide-arm player model and one texture shared by every instance.
 */
public class GrayRenderer extends MobRenderer<GrayEntity, PlayerModel<GrayEntity>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/entity/gray.png");

    public GrayRenderer(EntityRendererProvider.Context context) {
        // This model layer differs from the one Estelle, Freya and Rode use. Changing it changes
        // the mesh, not just the skin.
        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false), 0.5f);
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull GrayEntity entity) {
        return TEXTURE;
    }
}
