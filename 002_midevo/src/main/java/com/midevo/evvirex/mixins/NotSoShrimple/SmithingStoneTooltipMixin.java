/*
 * Appends one gray tooltip line to the smithing stone and somber stone items by hooking the base
 * Item hover-text method at its tail, so the line follows whatever the item already added. Because
 * the hook sits on Item, it runs for every item and filters by identity.
 */
package com.midevo.evvirex.mixins.NotSoShrimple;

import com.peeko32213.notsoshrimple.core.registry.NSSItems;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Item.class)
public abstract class SmithingStoneTooltipMixin {

    @Inject(method = "appendHoverText", at = @At("TAIL"))
    private void midevo$addSmithingStoneTooltip(
            ItemStack stack,
            @Nullable Level level,
            List<Component> tooltip,
            TooltipFlag flag,
            CallbackInfo ci
    ) {
        Item self = (Item) (Object) this;

        // Compared by reference against the registry objects. Each stone gets its own translation
        // key, and every other item leaves the tooltip untouched.
        if (self == NSSItems.SMITHING_STONE.get()) {
            tooltip.add(Component.m_237115_("tooltip.midevo.smithing_stone")
                    .m_130940_(ChatFormatting.GRAY));
            return;
        }

        if (self == NSSItems.SOMBER_STONE.get()) {
            tooltip.add(Component.m_237115_("tooltip.midevo.somber_stone")
                    .m_130940_(ChatFormatting.GRAY));
        }
    }
}
