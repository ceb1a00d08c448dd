// Stand-in for Tactical Imbuements's FlameFlaskItem: only what the modpack calls.
package net.unitei.tactical_imbuements.item;

import net.minecraft.world.item.Item;

/** The flask that imbues a weapon with fire. */
public class FlameFlaskItem extends Item {
    public FlameFlaskItem(Item.Properties properties) {
        super(properties);
    }
}
