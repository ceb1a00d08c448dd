/*
 * Points GeckoLib at the sword stand block entity's geometry, texture and animation files in the
 * duel_dimension namespace, which SwordStandCeRenderer uses.
 */
package com.evvirex.duel_dimension.block.entity.model;

import com.evvirex.duel_dimension.block.entity.SwordStandCeBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class SwordStandCeModel extends GeoModel<SwordStandCeBlockEntity> {

    /**
     * Each getter ignores the entity and returns a fixed path, so every stand looks and animates
     * from the same files.
     */
    @Override
    public ResourceLocation getModelResource(SwordStandCeBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("duel_dimension", "geo/sword_stand_ce.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SwordStandCeBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("duel_dimension", "textures/block/sword_stand_ce.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SwordStandCeBlockEntity animatable) {
        return ResourceLocation.fromNamespaceAndPath("duel_dimension", "animations/sword_stand_ce.animation.json");
    }
}
