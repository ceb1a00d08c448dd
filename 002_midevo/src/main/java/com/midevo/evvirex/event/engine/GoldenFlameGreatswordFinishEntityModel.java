/*
 * GeckoLib model for the golden flame greatsword finish entity. It points at the same
 * golden_incinerator geometry and texture as GoldenFlameGreatswordEntityModel, differing only in
 * the entity type it is bound to.
 */
package com.midevo.evvirex.event.engine;

import com.midevo.littlesun.entity.GoldenFlameGreatswordFinish.EntityGoldenFlameGreatswordFinish;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class GoldenFlameGreatswordFinishEntityModel extends GeoModel<EntityGoldenFlameGreatswordFinish> {
    @Override
    public ResourceLocation getModelResource(EntityGoldenFlameGreatswordFinish animatable) {
        // The animatable is ignored, so every finish entity uses this one model file.
        return ResourceLocation.fromNamespaceAndPath("midevo","geo/item/golden_incinerator.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(EntityGoldenFlameGreatswordFinish animatable) {
        return ResourceLocation.fromNamespaceAndPath("midevo","textures/item/golden_incinerator.png");
    }

    @Override
    public ResourceLocation getAnimationResource(EntityGoldenFlameGreatswordFinish animatable) {
        return null;
    }
}
