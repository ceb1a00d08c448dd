/*
 * Client-side renderer that draws an AbyssWatcherEntity as a player-shaped mob with one fixed
 * texture, and shows whatever it holds through an ItemInHandLayer.
 */
package com.evvirex.duel_dimension.client.renderer;

import com.evvirex.duel_dimension.entity.AbyssWatcherEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

public class AbyssWatcherRenderer extends MobRenderer<AbyssWatcherEntity, PlayerModel<AbyssWatcherEntity>> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/entity/abyss_watcher.png");

    public AbyssWatcherRenderer(EntityRendererProvider.Context context) {

        // Passing true to PlayerModel selects its slim-arm variant, and 0.5F is the shadow radius
        // given to MobRenderer.
        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171166_), true), 0.5F);
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    /**
     * The entity argument is ignored and TEXTURE is returned, so every Abyss Watcher looks the
     * same whatever its state.
     */
    @Override
    public ResourceLocation m_5478_(AbyssWatcherEntity entity) {

        return TEXTURE;
    }
}
