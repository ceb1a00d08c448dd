/*
 * Renders Estelle as a PlayerModel built from layer f_171166_ with PlayerModel's slim flag set to
 * true and a 0.5 shadow radius. It adds no extra layers, and m_5478_ ignores its argument, so
 * every Estelle gets the same skin.
 */
package com.evvirex.duel_dimension.client.renderer;

import com.evvirex.duel_dimension.entity.EstelleEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class EstelleRenderer extends MobRenderer<EstelleEntity, PlayerModel<EstelleEntity>> {
    /**
     * Resolves to assets/duel_dimension/textures/entity/estelle.png in the mod's resources.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/entity/estelle.png");

    public EstelleRenderer(EntityRendererProvider.Context context) {
        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171166_), true), 0.5f);
    }

    @Override
    public ResourceLocation m_5478_(EstelleEntity entity) {
        return TEXTURE;
    }
}
