/*
 * Gives GeckoLib the fixed geometry, texture and animation locations for the bonfire block entity
 * in the duel_dimension namespace, which BonfireRenderer draws from.
 */
package com.evvirex.duel_dimension.block.entity.model;

import com.evvirex.duel_dimension.block.entity.BonfireBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class BonfireModel extends GeoModel<BonfireBlockEntity> {

    /**
     * The result never depends on the entity passed in, so all bonfires render with the same
     * assets, and each path resolves under that namespace's assets folder.
     */
    @Override
    public ResourceLocation getModelResource(BonfireBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("duel_dimension", "geo/bonfire.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(BonfireBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/block/bonfire.png");
    }

    @Override
    public ResourceLocation getAnimationResource(BonfireBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("duel_dimension", "animations/bonfire.animation.json");
    }
}
