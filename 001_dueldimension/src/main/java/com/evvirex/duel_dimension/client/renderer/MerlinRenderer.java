/*
 * Renders Merlin as a PlayerModel from layer f_171166_ with the slim flag true and a 0.5 shadow
 * radius. It adds no layers, and every instance gets the single merlin.png texture.
 */
package com.evvirex.duel_dimension.client.renderer;

import com.evvirex.duel_dimension.entity.MerlinEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class MerlinRenderer extends MobRenderer<MerlinEntity, PlayerModel<MerlinEntity>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/entity/merlin.png");

    public MerlinRenderer(EntityRendererProvider.Context context) {
        // The model setup is identical to EstelleRenderer's, so the two renderers differ only in
        // their texture.
        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171166_), true), 0.5f);
    }

    @Override
    public ResourceLocation m_5478_(MerlinEntity entity) {
        return TEXTURE;
    }
}
