/*
 * Renders the sword stand block entity through GeckoLib's block renderer, using a
 * SwordStandCeModel created for this renderer.
 */
package com.evvirex.duel_dimension.block.entity.renderer;

import com.evvirex.duel_dimension.block.entity.SwordStandCeBlockEntity;
import com.evvirex.duel_dimension.block.entity.model.SwordStandCeModel;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class SwordStandCeRenderer extends GeoBlockRenderer<SwordStandCeBlockEntity> {
    public SwordStandCeRenderer() {
        super(new SwordStandCeModel());
    }
}
