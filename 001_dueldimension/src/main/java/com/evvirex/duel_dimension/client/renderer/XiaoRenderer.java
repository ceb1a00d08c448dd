/*
 * Renders XiaoEntity as a mob built on the baked player model layer, using xiao.png as the texture
 * whatever the entity's state.
 */
package com.evvirex.duel_dimension.client.renderer;

import com.evvirex.duel_dimension.entity.XiaoEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

/**
 * Draws Xiao with the player model and one fixed texture for every instance.
 */
public class XiaoRenderer extends MobRenderer<XiaoEntity, PlayerModel<XiaoEntity>> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/entity/xiao.png");

    public XiaoRenderer(EntityRendererProvider.Context context) {
        // The false flag picks the wide arms rather than the slim ones. The 0.5f is the shadow
        // radius in blocks.
        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false), 0.5f);
    }

    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull XiaoEntity entity) {
        return TEXTURE;
    }
}
