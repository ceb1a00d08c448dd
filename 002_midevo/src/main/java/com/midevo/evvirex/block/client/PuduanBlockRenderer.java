/*
 * Draws the block entity through GeckoLib, building each renderer around a new model that names
 * its geometry, texture and animation files.
 */
package com.midevo.evvirex.block.client;

import com.midevo.evvirex.block.entity.PuduanBlockEntity;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class PuduanBlockRenderer extends GeoBlockRenderer<PuduanBlockEntity> {
    public PuduanBlockRenderer(BlockEntityRendererProvider.Context context) {
        super(new PuduanBlockModel());
    }
}
