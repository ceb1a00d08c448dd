// Stand-in for Minecraft's BowItem: only what the modpack calls.
package net.minecraft.world.item;

public class BowItem extends Item {
    public BowItem(Properties properties) {
        super(properties);
    }
}
