/*
 * Tells GeckoLib where the bell block entity's geometry, texture and animation files live in the
 * duel_dimension namespace, for use by GreatBellRenderer.
 */
package com.evvirex.duel_dimension.block.entity.model;

import com.evvirex.duel_dimension.block.entity.GreatBellBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class GreatBellModel extends GeoModel<GreatBellBlockEntity> {

    @Override
    public ResourceLocation getModelResource(GreatBellBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("duel_dimension", "geo/great_bell.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(GreatBellBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/block/great_bell.png");
    }

    /**
     * The animation file path is fixed, so every bell reads the same animation definitions. A new
     * ResourceLocation is built each time this is asked.
     */
    @Override
    public ResourceLocation getAnimationResource(GreatBellBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("duel_dimension", "animations/great_bell.animation.json");
    }
}
