// Stand-in for Cataclysm Dimension's CataclysmDimensionMod: only what the modpack calls.
package com.p1nero.cataclysm_dimension;

import net.minecraftforge.event.entity.player.ItemTooltipEvent;

/** The mod's main class; it adds tooltip lines to the dimension's key items. */
public class CataclysmDimensionMod {
    private void onToolTip(ItemTooltipEvent event) {
    }
}
