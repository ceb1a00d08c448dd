package com.midevo.evvirex.item.client;

import com.midevo.evvirex.item.GoldenIncineratorItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedItemGeoModel;
import software.bernie.geckolib.renderer.GeoItemRenderer;

/**
 * DefaultedItemGeoModel derives the geo, texture and animation paths of the item from this id.
 */
public class GoldenIncineratorItemRenderer extends GeoItemRenderer<GoldenIncineratorItem> {
    public GoldenIncineratorItemRenderer() {
        super(new DefaultedItemGeoModel<>(ResourceLocation.fromNamespaceAndPath("midevo", "golden_incinerator")));
    }
}
