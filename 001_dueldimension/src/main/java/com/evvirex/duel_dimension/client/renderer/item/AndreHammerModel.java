/*
 * Supplies the GeckoLib model with the geometry, texture and animation file locations used to draw
 * AndreHammerItem. All three locations are fixed paths in the duel_dimension namespace.
 */
package com.evvirex.duel_dimension.client.renderer.item;

import com.evvirex.duel_dimension.items.AndreHammerItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AndreHammerModel extends GeoModel<AndreHammerItem> {
    @Override
    public ResourceLocation getModelResource(AndreHammerItem hammerItem) {
        return ResourceLocation.fromNamespaceAndPath("duel_dimension", "geo/andre_hammer.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(AndreHammerItem hammerItem) {
        return ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/item/andre_hammer.png");
    }

    @Override
    public ResourceLocation getAnimationResource(AndreHammerItem hammerItem) {
        return ResourceLocation.fromNamespaceAndPath("duel_dimension", "animations/andre_hammer.animation.json");
    }

}
