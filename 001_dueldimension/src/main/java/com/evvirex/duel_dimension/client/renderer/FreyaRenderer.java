/*
 * Renders Freya as a PlayerModel from layer f_171166_ with the slim flag false and a 0.5 shadow
 * radius. It adds no layers, and one fixed texture serves every instance.
 */
package com.evvirex.duel_dimension.client.renderer;

import com.evvirex.duel_dimension.entity.FreyaEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class FreyaRenderer extends MobRenderer<FreyaEntity, PlayerModel<FreyaEntity>> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/entity/freya.png");

    public FreyaRenderer(EntityRendererProvider.Context context) {
        // Estelle and Merlin use the same f_171166_ layer but pass true for the slim flag, so the
        // flag is the only model difference between them and Freya.
        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171166_), false), 0.5f);
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull FreyaEntity entity) {
        return TEXTURE;
    }
}
