// Stand-in for Minecraft's SmithingMenu: only what the modpack calls.
package net.minecraft.world.inventory;

public class SmithingMenu extends ItemCombinerMenu {
    public SmithingMenu(int containerId) {
        super(null, containerId);
    }
}
