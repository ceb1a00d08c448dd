/*
 * GeckoLib block renderer for the bonfire, built on a fresh BonfireModel that names its geometry,
 * texture and animation.
 */
package com.evvirex.duel_dimension.block.entity.renderer;

import com.evvirex.duel_dimension.block.entity.BonfireBlockEntity;
import com.evvirex.duel_dimension.block.entity.model.BonfireModel;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class BonfireRenderer extends GeoBlockRenderer<BonfireBlockEntity> {
    public BonfireRenderer() {
        super(new BonfireModel());
    }
}
