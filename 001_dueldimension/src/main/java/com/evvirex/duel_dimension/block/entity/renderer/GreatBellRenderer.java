/*
 * Block entity renderer for the bell that passes a new GreatBellModel to GeckoLib's block
 * renderer.
 */
package com.evvirex.duel_dimension.block.entity.renderer;

import com.evvirex.duel_dimension.block.entity.GreatBellBlockEntity;
import com.evvirex.duel_dimension.block.entity.model.GreatBellModel;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class GreatBellRenderer extends GeoBlockRenderer<GreatBellBlockEntity> {
    public GreatBellRenderer() {
        super(new GreatBellModel());
    }
}
