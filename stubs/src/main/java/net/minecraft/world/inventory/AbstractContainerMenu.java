// Stand-in for Minecraft's AbstractContainerMenu: only what the modpack calls.
package net.minecraft.world.inventory;

import javax.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final int f_38840_;

    /**
     * The menu type is ignored and not kept, unlike Minecraft, which stores it for getType.
     */
    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.f_38840_ = containerId;
    }

    /**
     * Does nothing here, whereas Minecraft sends changed slots and data to the menu's listeners.
     */
    public void m_38946_() {
    }


    public final List<Slot> f_38839_ = new ArrayList<>();

    /** getSlot */
    public Slot m_38853_(int index) {
        return this.f_38839_.get(index);
    }

    /** addSlot */
    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    /** quickMoveStack: what shift-click on the slot moves */
    public abstract ItemStack m_7648_(Player player, int index);

    /** stillValid */
    public abstract boolean m_6875_(Player player);

    /** clicked: shift-click moves the slot's stack, a number key swaps it with that hotbar slot */
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        if (slotId < 0 || slotId >= f_38839_.size()) {
            return;
        }
        Slot slot = f_38839_.get(slotId);
        // Only QUICK_MOVE and SWAP act here, and any other click type does nothing, unlike
        // Minecraft, which also handles pickup, throw, clone and drag clicks.
        if (clickType == ClickType.QUICK_MOVE) {
            if (slot.m_8010_(player)) {
                m_7648_(player, slotId);
            }
        } else if (clickType == ClickType.SWAP) {
            ItemStack hotbar = player.m_150109_().m_8020_(button);
            ItemStack inSlot = slot.m_7993_();
            if (slot.m_8010_(player) && (hotbar.m_41619_() || slot.m_5857_(hotbar))) {
                player.m_150109_().m_6836_(button, inSlot);
                slot.m_5852_(hotbar);
            }
        }
    }

    /**
     * moveItemStackTo: merges the stack into slots start (inclusive) to end (exclusive), first onto equal stacks,
     * then into empty slots; true when anything moved.
     */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int step = 0; step < end - start && !stack.m_41619_(); step++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - step : start + step);
                ItemStack there = slot.m_7993_();
                if (pass == 0 && !there.m_41619_() && ItemStack.m_150942_(stack, there)) {
                    int room = Math.min(slot.m_5866_(there), there.m_41741_()) - there.m_41613_();
                    if (room > 0) {
                        int amount = Math.min(room, stack.m_41613_());
                        there.m_41769_(amount);
                        stack.m_41774_(amount);
                        slot.m_6654_();
                        moved = true;
                    }
                } else if (pass == 1 && there.m_41619_() && slot.m_5857_(stack)) {
                    int amount = Math.min(slot.m_5866_(stack), stack.m_41613_());
                    ItemStack placed = stack.m_41777_();
                    placed.m_41764_(amount);
                    stack.m_41774_(amount);
                    slot.m_5852_(placed);
                    moved = true;
                }
            }
        }
        return moved;
    }
}
