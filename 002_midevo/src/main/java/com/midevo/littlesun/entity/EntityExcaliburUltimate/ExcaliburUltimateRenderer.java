/*
 * GeckoLib renderer that draws the Excalibur ultimate through its model, with a shadow half a
 * block in radius.
 */
package com.midevo.littlesun.entity.EntityExcaliburUltimate;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class ExcaliburUltimateRenderer extends GeoEntityRenderer<EntityExcaliburUltimate> {
    public ExcaliburUltimateRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new ExcaliburUltimateModel());
        this.shadowRadius = 0.5f;
    }
}
