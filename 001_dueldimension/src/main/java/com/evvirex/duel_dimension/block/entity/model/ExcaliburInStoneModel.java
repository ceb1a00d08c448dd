/*
 * Supplies GeckoLib with the fixed geometry, texture and animation locations of the sword-in-stone
 * block entity, all in the duel_dimension namespace.
 */
package com.evvirex.duel_dimension.block.entity.model;

import com.evvirex.duel_dimension.block.entity.ExcaliburInStoneBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ExcaliburInStoneModel extends GeoModel<ExcaliburInStoneBlockEntity> {

    @Override
    public ResourceLocation getModelResource(ExcaliburInStoneBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("duel_dimension", "geo/excalibur_in_stone.geo.json");
    }

    /**
     * This is the base texture the model pass draws, and ExcaliburInStoneRenderer stacks one more
     * render layer over it. Every call returns the same path whatever entity is passed.
     */
    @Override
    public ResourceLocation getTextureResource(ExcaliburInStoneBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/block/excalibur_in_stone.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ExcaliburInStoneBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("duel_dimension", "animations/excalibur_in_stone.animation.json");
    }
}
