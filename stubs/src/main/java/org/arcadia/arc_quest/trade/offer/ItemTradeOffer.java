// Stand-in for ArcQuest's ItemTradeOffer: only what the modpack calls.
package org.arcadia.arc_quest.trade.offer;

import net.minecraft.world.item.ItemStack;

/** An item given (or taken) by a trade; a null tag filter matches any tag. */
public record ItemTradeOffer(ItemStack stack, int count, boolean matchTag, String tagFilter) {
}
