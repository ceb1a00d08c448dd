// Stand-in for Minecraft's ItemCombinerMenu: only what the modpack calls.
package net.minecraft.world.inventory;

public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    protected ItemCombinerMenu(MenuType<?> menuType, int containerId) {
        super(menuType, containerId);
    }
}
