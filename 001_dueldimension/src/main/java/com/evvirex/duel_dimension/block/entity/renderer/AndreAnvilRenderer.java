/*
 * Block entity renderer for the anvil that hands GeckoLib's block renderer a new AndreAnvilModel
 * to supply its assets.
 */
package com.evvirex.duel_dimension.block.entity.renderer;

import com.evvirex.duel_dimension.block.entity.AndreAnvilBlockEntity;
import com.evvirex.duel_dimension.block.entity.model.AndreAnvilModel;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class AndreAnvilRenderer extends GeoBlockRenderer<AndreAnvilBlockEntity> {
    public AndreAnvilRenderer() {
        super(new AndreAnvilModel());
    }
}
