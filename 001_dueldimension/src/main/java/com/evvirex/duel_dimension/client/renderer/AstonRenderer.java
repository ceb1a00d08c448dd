/*
 * Renders an AstonEntity as a wide-armed player model with one texture and an ItemInHandLayer for
 * held items, set up the same way as the Andre renderer.
 */
package com.evvirex.duel_dimension.client.renderer;

import com.evvirex.duel_dimension.entity.AstonEntity;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public class AstonRenderer extends MobRenderer<AstonEntity, PlayerModel<AstonEntity>> {

    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/entity/aston.png");

    public AstonRenderer(EntityRendererProvider.Context context) {

        // false selects PlayerModel's non-slim arms, matching the model layer constant read here;
        // 0.5F sets the shadow radius.
        super(context, new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false), 0.5F);
        this.m_115326_(new ItemInHandLayer<>(this, context.m_234598_()));
    }

    /**
     * Always yields the aston texture; there is no branch on entity state.
     */
    @Override
    public @NotNull ResourceLocation m_5478_(@NotNull AstonEntity entity) {

        return TEXTURE;
    }
}
