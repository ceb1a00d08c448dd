// Stand-in for Minecraft's SmithingMenu: only what the modpack calls.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;

public class SmithingMenu extends ItemCombinerMenu {
    /**
     * Adds no template, input or result slots, unlike Minecraft.
     */
    public SmithingMenu(int containerId) {
        super(null, containerId);
    }

    @Override
    public net.minecraft.world.item.ItemStack m_7648_(Player player, int index) {
        return net.minecraft.world.item.ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }
}
