// Stand-in for Tactical Imbuements's FlaskItem: only what the modpack calls.
package net.unitei.tactical_imbuements.item;

import net.minecraft.world.item.Item;

/** A flask that imbues the held weapon. */
public class FlaskItem extends Item {
    public FlaskItem(Properties properties) {
        super(properties);
    }
}
