/*
 * GeckoLib model for the golden flame greatsword entity. It resolves the entity's geometry and
 * texture to fixed golden_incinerator assets in the midevo namespace. The animatable argument is
 * never read, so every instance of the entity looks the same.
 */
package com.midevo.evvirex.event.engine;

import com.midevo.littlesun.entity.GoldenFlameGreatsword.EntityGoldenFlameGreatsword;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class GoldenFlameGreatswordEntityModel extends GeoModel<EntityGoldenFlameGreatsword> {
    @Override
    public ResourceLocation getModelResource(EntityGoldenFlameGreatsword animatable) {
        // Resolves to geo/item/golden_incinerator.geo.json inside the midevo assets, and is shared
        // with the texture path below by name.
        return ResourceLocation.fromNamespaceAndPath("midevo","geo/item/golden_incinerator.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(EntityGoldenFlameGreatsword animatable) {
        return ResourceLocation.fromNamespaceAndPath("midevo","textures/item/golden_incinerator.png");
    }

    @Override
    public ResourceLocation getAnimationResource(EntityGoldenFlameGreatsword animatable) {
        return null;
    }
}
