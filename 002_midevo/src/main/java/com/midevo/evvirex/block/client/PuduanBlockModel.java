/*
 * Supplies GeckoLib with the geometry, texture and animation files for the Puduan block's model.
 * Each getter ignores the entity it is given and returns a fixed midevo location, so every placed
 * block uses the same assets.
 */
package com.midevo.evvirex.block.client;

import com.midevo.evvirex.block.entity.PuduanBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class PuduanBlockModel extends GeoModel<PuduanBlockEntity> {
    @Override
    public ResourceLocation getModelResource(PuduanBlockEntity animatable) {
        // Paths are relative to the midevo namespace, so this resolves under assets/midevo/.
        return ResourceLocation.fromNamespaceAndPath("midevo", "geo/block/puduan.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PuduanBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("midevo", "textures/block/puduan.png");
    }

    /**
     * An animation file is still named here even though the block entity registers no controllers.
     */
    @Override
    public ResourceLocation getAnimationResource(PuduanBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("midevo", "animations/block/puduan.animation.json");
    }
}
