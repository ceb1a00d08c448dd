/*
 * Renders the puduan block item through a GeckoLib model whose geo, texture and animation paths
 * are fixed strings rather than derived from the item's id.
 */
package com.midevo.evvirex.item.client;

import com.midevo.evvirex.item.PuduanBlockItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoItemRenderer;

/**
 * Draws the puduan block item with the block's own geo, texture and animation files.
 */
public class PuduanBlockItemRenderer extends GeoItemRenderer<PuduanBlockItem> {
    public PuduanBlockItemRenderer() {
        // Each getter ignores its animatable argument, so every PuduanBlockItem resolves to the
        // same three files under the midevo namespace in the block folders.
        super(new GeoModel<PuduanBlockItem>() {
            @Override
            public ResourceLocation getModelResource(PuduanBlockItem animatable) {
                return ResourceLocation.fromNamespaceAndPath("midevo", "geo/block/puduan.geo.json");
            }

            @Override
            public ResourceLocation getTextureResource(PuduanBlockItem animatable) {
                return ResourceLocation.fromNamespaceAndPath("midevo", "textures/block/puduan.png");
            }

            @Override
            public ResourceLocation getAnimationResource(PuduanBlockItem animatable) {
                return ResourceLocation.fromNamespaceAndPath("midevo", "animations/block/puduan.animation.json");
            }
        });
    }
}
