/*
 * GeckoLib block renderer for the painting, and its PaintingAvalonColorBlockModel chooses the gray
 * or colour texture each time from the entity's painted state.
 */
package com.evvirex.duel_dimension.block.entity.renderer;

import com.evvirex.duel_dimension.block.entity.PaintingAvalonColorBlockEntity;
import com.evvirex.duel_dimension.block.entity.model.PaintingAvalonColorBlockModel;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class PaintingAvalonColorBlockRenderer extends GeoBlockRenderer<PaintingAvalonColorBlockEntity> {
    public PaintingAvalonColorBlockRenderer() {
        super(new PaintingAvalonColorBlockModel());
    }
}
