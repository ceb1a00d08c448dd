/*
 * Points GeckoLib at the geometry, texture and animation files of the anvil block entity, all in
 * the duel_dimension namespace, so that AndreAnvilRenderer can draw and animate it.
 */
package com.evvirex.duel_dimension.block.entity.model;

import com.evvirex.duel_dimension.block.entity.AndreAnvilBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class AndreAnvilModel extends GeoModel<AndreAnvilBlockEntity> {

    /**
     * None of the three getters reads the entity, so every anvil shares one look, and each call
     * builds a fresh ResourceLocation.
     */
    @Override
    public ResourceLocation getModelResource(AndreAnvilBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("duel_dimension", "geo/andre_anvil.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(AndreAnvilBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/block/andre_anvil.png");
    }

    @Override
    public ResourceLocation getAnimationResource(AndreAnvilBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("duel_dimension", "animations/andre_anvil.animation.json");
    }
}
