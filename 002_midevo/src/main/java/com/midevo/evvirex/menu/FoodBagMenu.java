/*
 * Container menu for a food bag item. It has four food slots backed by an item handler built from
 * the bag stack, followed by 27 main inventory slots and 9 hotbar slots. The bag's tier decides
 * which food slots accept items and how far shift-clicks into the bag may reach. The inventory
 * slot holding the bag is locked against pick-up, placement, clicks, number-key swaps and
 * shift-clicks while the menu is open. The buffer constructor reads the stack and then the hand,
 * so the side that opens the menu must write them in that order.
 */
package com.midevo.evvirex.menu;

import com.midevo.evvirex.init.MideVoModMenus;
import com.midevo.evvirex.item.FoodBagItem;
import com.midevo.evvirex.item.FoodBagTier;
import com.midevo.evvirex.util.FoodBagInventoryUtil;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

public class FoodBagMenu extends AbstractContainerMenu {
    /**
     * Menu indices: 0–3 are food, 4–30 are main inventory and 31–39 are the hotbar. Every *_END
     * value is exclusive.
     */
    private static final int FOOD_SLOT_COUNT = 4;
    private static final int PLAYER_INV_START = FOOD_SLOT_COUNT;
    private static final int PLAYER_INV_END = PLAYER_INV_START + 27;
    private static final int HOTBAR_START = PLAYER_INV_END;
    private static final int HOTBAR_END = HOTBAR_START + 9;

    private final ItemStack bagStack;
    private final FoodBagTier tier;
    private final ItemStackHandler foodHandler;

    // 가방을 든 인벤토리 슬롯. 메뉴 슬롯은 메인핸드로 열린 경우에만 잠근다.
    private final int lockedInventorySlot;
    /**
     * Menu index of the bag's hotbar slot, or -1 when the bag is in the offhand, since no menu
     * slot shows the offhand.
     */
    private final int lockedMenuSlot;

    public FoodBagMenu(int containerId, Inventory playerInventory, FriendlyByteBuf buffer) {
        this(containerId, playerInventory, buffer.m_130267_(), buffer.m_130066_(InteractionHand.class));
    }

    public FoodBagMenu(int containerId, Inventory playerInventory, ItemStack bagStack, InteractionHand openedHand) {
        super(MideVoModMenus.FOOD_BAG_MENU.get(), containerId);
        this.bagStack = bagStack;
        this.tier = getTierFromStack(bagStack);
        this.foodHandler = FoodBagInventoryUtil.createHandler(bagStack);

        if (openedHand == InteractionHand.MAIN_HAND) {
            this.lockedInventorySlot = playerInventory.f_35977_;
            // Hotbar slot numbers equal their inventory indices, so hotbar 2 maps to menu index 31
            // + 2 = 33.
            this.lockedMenuSlot = HOTBAR_START + this.lockedInventorySlot;
        } else {
            // 오프핸드 슬롯
            this.lockedInventorySlot = 40;
            // With -1, the click and shift-click locks never match, but a SWAP whose button equals
            // 40 is still rejected in the click handler.
            this.lockedMenuSlot = -1;
        }

        // The order of these calls fixes the index constants above. Reordering them would break
        // the ranges used for shift-clicks and the lock.
        addFoodSlots();
        addPlayerInventorySlots(playerInventory);
        addPlayerHotbarSlots(playerInventory);
    }

    /** ItemStack이 가방 아이템이면 해당 tier를, 아니라면 기본값 BASIC을 반환합니다.*/
    private static FoodBagTier getTierFromStack(ItemStack stack) {
        if (stack.m_41720_() instanceof FoodBagItem foodBagItem) {
            return foodBagItem.getTier();
        }
        return FoodBagTier.BASIC;
    }

    /** Food bag 음식 슬롯 추가 */
    private void addFoodSlots() {
        for (int i = 0; i < FOOD_SLOT_COUNT; ++i) {
            int x = FoodBagGuiConstants.FOOD_SLOT_X;
            // Food slots that the tier disables are still added, so indices 0–3 stay fixed;
            // FoodBagSlot then decides whether each slot is usable.
            int y = FoodBagGuiConstants.FOOD_SLOT_START_Y + i * FoodBagGuiConstants.FOOD_SLOT_SPACING_Y;
            m_38897_(new FoodBagSlot(foodHandler, i, x, y, tier));
        }
    }

    /** 플레이어 인벤토리 슬롯 */
    private void addPlayerInventorySlots(Inventory playerInventory) {
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Main inventory indices run from 9 to 35; for example, row 0 col 0 gives 9 and
                // row 2 col 8 gives 35.
                int inventorySlot = col + row * 9 + 9;
                m_38897_(new FoodBagPlayerSlot(
                        playerInventory,
                        inventorySlot,
                        FoodBagGuiConstants.PLAYER_INV_X + col * 18,
                        FoodBagGuiConstants.PLAYER_INV_Y + row * 18,
                        inventorySlot == lockedInventorySlot
                ));
            }
        }
    }

    /** 플레이어 hotbar 슬롯 */
    private void addPlayerHotbarSlots(Inventory playerInventory) {
        for (int col = 0; col < 9; ++col) {
            // The hotbar column equals the inventory index, so this is where a main-hand bag's
            // slot gets locked.
            m_38897_(new FoodBagPlayerSlot(
                    playerInventory,
                    col,
                    FoodBagGuiConstants.HOTBAR_X + col * 18,
                    FoodBagGuiConstants.HOTBAR_Y,
                    col == lockedInventorySlot
            ));
        }
    }

    public FoodBagTier getTier() {
        return tier;
    }

    /**
     * This count can be smaller than FOOD_SLOT_COUNT and serves as the exclusive end of the
     * shift-click range into the bag.
     */
    public int getEnabledFoodSlotCount() {
        return tier.getSlotCount();
    }

    public ItemStack getBagStack() {
        return bagStack;
    }

    @Override
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        // clicks on the locked hotbar slot are ignored
        if (lockedMenuSlot >= 0 && slotId == lockedMenuSlot) {
            return;
        }

        // 플레이어가 자신의 hotbar 중 가방을 들고 있는 슬롯을 해당 칸에 스왑을 시도하면 스왑 방지
        if (lockedInventorySlot >= 0 && clickType == ClickType.SWAP && button == lockedInventorySlot) {
            return;
        }

        super.m_150399_(slotId, button, clickType, player);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        if (index < 0 || index >= this.f_38839_.size()) {
            return ItemStack.f_41583_;
        }

        // 가방을 들고 있는 해당 hotbar를 고정해, shift-click 으로 빠져나가지 않도록 한다.
        if (lockedMenuSlot >= 0 && index == lockedMenuSlot) {
            return ItemStack.f_41583_;
        }

        ItemStack result = ItemStack.f_41583_;
        Slot sourceSlot = this.f_38839_.get(index);
        if (sourceSlot == null || !sourceSlot.m_6657_()) {
            return ItemStack.f_41583_;
        }

        ItemStack sourceStack = sourceSlot.m_7993_();
        result = sourceStack.m_41777_();

        // Checked in order: bag slots go to the player inventory, filling from the hotbar end;
        // food from anywhere goes only into the enabled bag slots. Because the food branch comes
        // first, food that does not fit in the bag returns empty rather than moving between main
        // inventory and hotbar.
        if (index < FOOD_SLOT_COUNT) {
            // 가방 내부 아이템을 플레이어 인벤에 바로 대입
            if (!m_38903_(sourceStack, PLAYER_INV_START, HOTBAR_END, true)) {
                return ItemStack.f_41583_;
            }
        } else if (sourceStack.m_41614_()) {
            // 음식 타입의 아이템만 가방으로 passing
            if (!m_38903_(sourceStack, 0, getEnabledFoodSlotCount(), false)) {
                return ItemStack.f_41583_;
            }
        } else if (index >= PLAYER_INV_START && index < HOTBAR_START) {
            if (!m_38903_(sourceStack, HOTBAR_START, HOTBAR_END, false)) {
                return ItemStack.f_41583_;
            }
        } else if (index >= HOTBAR_START && index < HOTBAR_END) {
            if (!m_38903_(sourceStack, PLAYER_INV_START, HOTBAR_START, false)) {
                return ItemStack.f_41583_;
            }
        } else {
            return ItemStack.f_41583_;
        }

        // An emptied source slot is cleared. Otherwise the slot is marked changed so the partial
        // move is kept.
        if (sourceStack.m_41619_()) {
            sourceSlot.m_5852_(ItemStack.f_41583_);
        } else {
            sourceSlot.m_6654_();
        }

        return result;
    }

    @Override
    public boolean m_6875_(Player player) {
        // The menu closes once the player dies or the held bag stack becomes empty or stops being
        // a food bag.
        return player.m_6084_() && !bagStack.m_41619_() && bagStack.m_41720_() instanceof FoodBagItem;
    }

    /**
     * Player slot that refuses both taking and placing when locked, and otherwise falls back to
     * the normal rules.
     */
    private static final class FoodBagPlayerSlot extends Slot {
        private final boolean locked;

        private FoodBagPlayerSlot(Inventory inventory, int index, int x, int y, boolean locked) {
            super(inventory, index, x, y);
            this.locked = locked;
        }

        @Override
        public boolean m_8010_(Player player) {
            return !locked && super.m_8010_(player);
        }

        @Override
        public boolean m_5857_(ItemStack stack) {
            return !locked && super.m_5857_(stack);
        }
    }
}
