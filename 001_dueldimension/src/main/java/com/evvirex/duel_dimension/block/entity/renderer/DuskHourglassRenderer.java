/*
 * Renders the hourglass block entity through GeckoLib's block renderer, and each renderer owns its
 * own DuskHourglassModel instance.
 */
package com.evvirex.duel_dimension.block.entity.renderer;

import com.evvirex.duel_dimension.block.entity.DuskHourglassBlockEntity;
import com.evvirex.duel_dimension.block.entity.model.DuskHourglassModel;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class DuskHourglassRenderer extends GeoBlockRenderer<DuskHourglassBlockEntity> {
    public DuskHourglassRenderer() {
        super(new DuskHourglassModel());
    }
}
