/*
 * Points the Excalibur ultimate entity at fixed geometry, texture and animation files; the entity
 * argument is ignored, so every instance shares the same assets.
 */
package com.midevo.littlesun.entity.EntityExcaliburUltimate;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ExcaliburUltimateModel extends GeoModel<EntityExcaliburUltimate> {
    @Override
    public ResourceLocation getModelResource(EntityExcaliburUltimate object) {
        // All three paths resolve under the "midevo" namespace, so asset file names must match
        // them exactly.
        return ResourceLocation.fromNamespaceAndPath("midevo", "geo/entity/excalibur_ultimate.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(EntityExcaliburUltimate object) {
        return ResourceLocation.fromNamespaceAndPath("midevo", "textures/entity/excalibur_ultimate.png");
    }

    @Override
    public ResourceLocation getAnimationResource(EntityExcaliburUltimate animatable) {
        // This file must contain the clip "animation.excalibur_ultimate.new" that the entity's
        // controller plays.
        return ResourceLocation.fromNamespaceAndPath("midevo", "animations/entity/excalibur_ultimate.animation.json");
    }
}
