/*
 * Changes how the flame flask item behaves. Its stacks hold at most 16. Two translated lines are
 * added after the parent's lines in its description list. Using it in the air hands back the held
 * stack, and using it on a block returns PASS. The methods share no state.
 */
package com.midevo.evvirex.mixins.TacticalImbuements;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.unitei.tactical_imbuements.item.FlameFlaskItem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(FlameFlaskItem.class)
public class FlameFlaskItemMixin extends Item {

    protected FlameFlaskItemMixin(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public int getMaxStackSize(ItemStack stack) {
        // The stack argument is ignored, so every flame flask stack is capped at 16 whatever data
        // it carries.
        return 16;
    }


    @Overwrite
    @Override
    public void m_7373_(ItemStack itemstack, Level world, List<Component> list, TooltipFlag flag) {
        // The parent is called first so that any lines it adds stay above the two flask lines,
        // which follow in desc-then-lore order.
        super.m_7373_(itemstack, world, list, flag);
        list.add(Component.m_237115_("item.tactical_imbuements.flask_of_flam.tooltip.desc").m_130940_(ChatFormatting.GRAY));
        list.add(Component.m_237115_("item.tactical_imbuements.flask_of_flam.tooltip.lore").m_130944_(ChatFormatting.GRAY, ChatFormatting.ITALIC));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Returns a holder around the stack currently in the given hand without changing it; the
        // level argument is not read.
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        // Returning PASS leaves a click on a block unhandled by this item.
        return InteractionResult.PASS;
    }
}
