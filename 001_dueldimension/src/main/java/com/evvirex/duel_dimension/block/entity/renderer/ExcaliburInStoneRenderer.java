/*
 * Renders the sword-in-stone block entity with GeckoLib, drawing ExcaliburInStoneModel first and
 * then one extra layer on top.
 */
package com.evvirex.duel_dimension.block.entity.renderer;

import com.evvirex.duel_dimension.block.entity.ExcaliburInStoneBlockEntity;
import com.evvirex.duel_dimension.block.entity.model.ExcaliburInStoneModel;

import net.unusual.block_factorys_bosses.geckolib.EmissiveRenderLayer;

import software.bernie.geckolib.renderer.GeoBlockRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class ExcaliburInStoneRenderer extends GeoBlockRenderer<ExcaliburInStoneBlockEntity> {
    public ExcaliburInStoneRenderer() {
        // The model must be passed to super first. The layer is given this renderer and cast so it
        // fits addRenderLayer's GeoRenderLayer parameter.
        super(new ExcaliburInStoneModel());
        // 发光渲染层
        this.addRenderLayer((GeoRenderLayer) new EmissiveRenderLayer(this));
    }
}
