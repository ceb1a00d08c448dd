/*
 * A GeckoLib item renderer for AndreHammerItem that delegates all file lookups to a new
 * AndreHammerModel.
 */
package com.evvirex.duel_dimension.client.renderer.item;

import com.evvirex.duel_dimension.items.AndreHammerItem;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class AndreHammerRenderer extends GeoItemRenderer<AndreHammerItem> {
    public AndreHammerRenderer() {
        super(new AndreHammerModel());
    }
}
