// Stand-in for Tactical Imbuements's SparksFlask: only what the modpack calls.
package net.unitei.tactical_imbuements.item;

import net.minecraft.world.item.Item;

/** The flask that imbues a weapon with lightning. */
public class SparksFlask extends Item {
    public SparksFlask(Item.Properties properties) {
        super(properties);
    }
}
