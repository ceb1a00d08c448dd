/*
 * Supplies GeckoLib with the geometry, texture and animation of the painting block entity, and
 * switches the texture with the entity's painted state. The four locations are built once as
 * constants and shared by all instances. Only the texture getter reads the entity, so geometry and
 * animation stay the same while the skin moves between gray and colour.
 */
package com.evvirex.duel_dimension.block.entity.model;

import com.evvirex.duel_dimension.block.entity.PaintingAvalonColorBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class PaintingAvalonColorBlockModel extends GeoModel<PaintingAvalonColorBlockEntity> {
    /**
     * The geometry is shared by both skins, so the two textures must fit the same UV layout.
     */
    private static final ResourceLocation MODEL = ResourceLocation.fromNamespaceAndPath("duel_dimension", "geo/painting_avalon_color_block.geo.json");
    private static final ResourceLocation GRAY_TEXTURE = ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/block/painting_avalon_gray_block.png");
    private static final ResourceLocation COLOR_TEXTURE = ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/block/painting_avalon_color_block.png");
    private static final ResourceLocation ANIMATION = ResourceLocation.fromNamespaceAndPath("duel_dimension", "animations/painting_avalon_color_block.animation.json");

    @Override
    public ResourceLocation getModelResource(PaintingAvalonColorBlockEntity animatable) {
        return MODEL;
    }

    @Override
    public ResourceLocation getTextureResource(PaintingAvalonColorBlockEntity animatable) {
        // This is read whenever the renderer picks a texture, so a change in isPainted shows
        // without swapping the model: true gives COLOR_TEXTURE and false gives GRAY_TEXTURE.
        return animatable.isPainted() ? COLOR_TEXTURE : GRAY_TEXTURE;
    }

    @Override
    public ResourceLocation getAnimationResource(PaintingAvalonColorBlockEntity animatable) {
        return ANIMATION;
    }
}
