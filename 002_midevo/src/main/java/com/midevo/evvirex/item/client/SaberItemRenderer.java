package com.midevo.evvirex.item.client;

import com.midevo.evvirex.item.SaberItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedItemGeoModel;
import software.bernie.geckolib.renderer.GeoItemRenderer;

/**
 * DefaultedItemGeoModel derives the geo, texture and animation paths of the item from this id.
 */
public class SaberItemRenderer extends GeoItemRenderer<SaberItem> {
    public SaberItemRenderer() {
        super(new DefaultedItemGeoModel<>(ResourceLocation.fromNamespaceAndPath("midevo", "saber")));
    }
}
