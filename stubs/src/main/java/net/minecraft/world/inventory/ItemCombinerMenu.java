// Stand-in for Minecraft's ItemCombinerMenu: only what the modpack calls.
package net.minecraft.world.inventory;

public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    protected ItemCombinerMenu(MenuType<?> menuType, int containerId) {
        super(menuType, containerId);
    }


    private int resultSlot;

    /** getResultSlot: the index of the slot that shows the result. */
    public int m_266562_() {
        return this.resultSlot;
    }
}
