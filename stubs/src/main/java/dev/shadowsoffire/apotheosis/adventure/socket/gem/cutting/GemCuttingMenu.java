// Stand-in for Apotheosis's GemCuttingMenu: only what the modpack calls.
package dev.shadowsoffire.apotheosis.adventure.socket.gem.cutting;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

import dev.shadowsoffire.apotheosis.adventure.loot.LootRarity;
import dev.shadowsoffire.apotheosis.adventure.socket.gem.GemInstance;
import dev.shadowsoffire.placebo.cap.InternalItemHandler;
import net.minecraft.world.entity.player.Player;

/** The gem cutting table's menu: a gem, gem dust and a material upgrade the gem's rarity. */
public class GemCuttingMenu extends AbstractContainerMenu {
    protected final InternalItemHandler inv = new InternalItemHandler(4);

    public GemCuttingMenu(int containerId) {
        super(null, containerId);
    }

    /** Gem dust an upgrade from this rarity costs. */
    public static int getDustCost(LootRarity gemRarity) {
        return 1 + gemRarity.ordinal();
    }

    private boolean isValidMaterial(ItemStack stack) {
        return GemInstance.unsocketed(this.inv.getStackInSlot(0)).isValidUnsocketed() && !stack.m_41619_();
    }

    private boolean matchesMainGem(ItemStack stack) {
        return stack.m_150930_(this.inv.getStackInSlot(0).m_41720_());
    }

    /** Raises the gem one rarity, paying dust and material. */
    public static class RarityUpgrade {
        public boolean matches(ItemStack gem, ItemStack left, ItemStack bot, ItemStack right) {
            GemInstance instance = GemInstance.unsocketed(gem);
            return instance.isValidUnsocketed() && !instance.isMaxRarity()
                    && left.m_41613_() >= getDustCost(instance.rarity().get()) && !right.m_41619_();
        }

        public void decrementInputs(ItemStack gem, ItemStack left, ItemStack bot, ItemStack right) {
            GemInstance instance = GemInstance.unsocketed(gem);
            gem.m_41774_(1);
            left.m_41774_(getDustCost(instance.rarity().get()));
            right.m_41774_(1);
        }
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
