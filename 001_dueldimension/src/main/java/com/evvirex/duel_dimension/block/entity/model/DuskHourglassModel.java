/*
 * Maps the hourglass block entity to its GeckoLib geometry, texture and animation files under the
 * duel_dimension namespace, and DuskHourglassRenderer builds on this model.
 */
package com.evvirex.duel_dimension.block.entity.model;

import com.evvirex.duel_dimension.block.entity.DuskHourglassBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class DuskHourglassModel extends GeoModel<DuskHourglassBlockEntity> {

    @Override
    public ResourceLocation getModelResource(DuskHourglassBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("duel_dimension", "geo/dusk_hourglass.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(DuskHourglassBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/block/dusk_hourglass.png");
    }

    /**
     * Like the other two getters, this ignores the entity and builds a new location on each call,
     * so every hourglass shares one animation file.
     */
    @Override
    public ResourceLocation getAnimationResource(DuskHourglassBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("duel_dimension", "animations/dusk_hourglass.animation.json");
    }
}
