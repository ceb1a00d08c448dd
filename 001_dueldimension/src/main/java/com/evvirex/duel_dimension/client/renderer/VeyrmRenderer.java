/*
 * Renders VeyrmEntity as a bare player-shaped mob with a single fixed texture and no extra layers.
 */
package com.evvirex.duel_dimension.client.renderer;

import com.evvirex.duel_dimension.entity.VeyrmEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class VeyrmRenderer extends MobRenderer<VeyrmEntity, PlayerModel<VeyrmEntity>> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/entity/veyrm.png");

    public VeyrmRenderer(EntityRendererProvider.Context context) {
        // The false flag gives PlayerModel its wide-arm variant. Because no ItemInHandLayer or
        // armor layer is added, anything the entity holds or wears stays invisible.
        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false), 0.5f);
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull VeyrmEntity entity) { return TEXTURE; }
}
