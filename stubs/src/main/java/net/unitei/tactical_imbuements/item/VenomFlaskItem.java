// Stand-in for Tactical Imbuements's VenomFlaskItem: only what the modpack calls.
package net.unitei.tactical_imbuements.item;

import net.minecraft.world.item.Item;

/** The flask that imbues a weapon with venom. */
public class VenomFlaskItem extends Item {
    public VenomFlaskItem(Item.Properties properties) {
        super(properties);
    }
}
