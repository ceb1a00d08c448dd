/*
 * Defines the food-bag item that every tier shares; each instance stores its FoodBagTier and also
 * acts as a Curios item. On the server, using the bag while sneaking opens its menu, and using it
 * otherwise shows a yellow hint. openFoodBagScreen builds a FoodBagMenu around the held stack and
 * hand, and writes a copy of the stack and the hand into the opening packet. The tooltip shows the
 * tier's slot count along with the use and open hints.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.menu.FoodBagMenu;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuConstructor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

import top.theillusivec4.curios.api.type.capability.ICurioItem;

/**
 * 通用食品包物品类型，所有等级的食品包共享。
 */
public class FoodBagItem extends Item implements ICurioItem {
    private final FoodBagTier tier;

    public FoodBagItem(FoodBagTier tier, Properties properties) {
        super(properties);
        this.tier = tier;
    }

    public FoodBagTier getTier() {
        return this.tier;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Only a ServerPlayer on the server side opens the menu or gets the hint; on the other
        // side the call just builds the result.
        if (!level.m_5776_() && player instanceof ServerPlayer serverPlayer) {
            if (player.m_6144_()) {
                openFoodBagScreen(serverPlayer, hand, stack);
            } else {
                player.m_5661_(Component.m_237115_("message.midevo.food_bag.shift_right_click").m_130940_(ChatFormatting.YELLOW), true);
            }
        }
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    public static void openFoodBagScreen(ServerPlayer player, InteractionHand hand, ItemStack stack) {
        // Callers may pass any stack; a stack that is not a food bag opens nothing.
        if (!(stack.m_41720_() instanceof FoodBagItem)) {
            return;
        }
        // The menu is given the live held stack and hand, not the copy that goes into the packet.
        MenuConstructor constructor = (containerId, playerInventory, unused) -> new FoodBagMenu(containerId, playerInventory, stack, hand);
        Component title = Component.m_237115_("container.midevo.food_bag");
        NetworkHooks.openScreen(player, new SimpleMenuProvider(constructor, title), buffer -> {
            // The write order, stack copy first and then the hand, must match the order in which
            // the receiving side reads the buffer.
            buffer.m_130055_(stack.m_41777_());
            buffer.m_130068_(hand);
        });
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag tooltipFlag) {
        tooltip.add(Component.m_237110_("tooltip.midevo.food_bag.slots", this.tier.getSlotCount()).m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.midevo.food_bag.use").m_130940_(ChatFormatting.DARK_AQUA));
        tooltip.add(Component.m_237115_("tooltip.midevo.food_bag.open").m_130940_(ChatFormatting.YELLOW));
    }
}
