// Stand-in for Minecraft's CrossbowItem: only what the modpack calls.
package net.minecraft.world.item;

public class CrossbowItem extends Item {
    public CrossbowItem(Properties properties) {
        super(properties);
    }
}
