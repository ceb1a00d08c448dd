// Stand-in for Minecraft's InventoryMenu: only what the modpack calls.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.resources.ResourceLocation;

public class InventoryMenu extends AbstractContainerMenu {
    private final Player owner;

    /**
     * Adds no slots and ignores inventory and active, unlike Minecraft's, which adds crafting,
     * armour, inventory and offhand slots.
     */
    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, 0);
        this.owner = owner;
    }

    @Override
    public net.minecraft.world.item.ItemStack m_7648_(Player player, int index) {
        return net.minecraft.world.item.ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }

    /** BLOCK_ATLAS */
    public static final ResourceLocation f_39692_ = new ResourceLocation("textures/atlas/blocks.png");
}
