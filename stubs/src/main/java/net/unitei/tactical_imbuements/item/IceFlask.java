// Stand-in for Tactical Imbuements's IceFlask: only what the modpack calls.
package net.unitei.tactical_imbuements.item;

import net.minecraft.world.item.Item;

/** The flask that imbues a weapon with frost. */
public class IceFlask extends Item {
    public IceFlask(Item.Properties properties) {
        super(properties);
    }
}
