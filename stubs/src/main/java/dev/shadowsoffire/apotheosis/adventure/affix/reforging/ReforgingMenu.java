// Stand-in for Apotheosis's ReforgingMenu: only what the modpack calls.
package dev.shadowsoffire.apotheosis.adventure.affix.reforging;

import javax.annotation.Nullable;

import net.minecraft.world.inventory.AbstractContainerMenu;

import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** The reforging table's menu: three reforge choices, each costing levels, material and sigils. */
public class ReforgingMenu extends AbstractContainerMenu {
    @Nullable
    private LootRarity rarity;

    public ReforgingMenu(int containerId) {
        super(null, containerId);
    }

    /** The rarity of the material in the table, if any. */
    @Nullable
    public LootRarity getRarity() {
        return this.rarity;
    }

    public int getLevelCost(int slot) {
        return this.rarity == null ? 0 : (slot + 1) * (this.rarity.ordinal() + 1);
    }

    public int getMatCost(int slot) {
        return slot + 1;
    }

    public int getSigilCost(int slot) {
        return slot;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }
}
