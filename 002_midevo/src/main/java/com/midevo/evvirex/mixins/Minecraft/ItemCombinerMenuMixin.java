/*
 * Strips the "ArmourersWorkshop" entry from the smithing result stack before a shift-click move
 * runs, so the item moved out of the result slot no longer carries that entry. The injection sits
 * on the shared combiner menu, but it acts only when the instance is a smithing menu. Other
 * combiner menus pass through untouched.
 */
package com.midevo.evvirex.mixins.Minecraft;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ItemCombinerMenu;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemCombinerMenu.class)
public class ItemCombinerMenuMixin {

    @Inject(
            method = "quickMoveStack",
            at = @At("HEAD")
    )
    private void midevo$clearSkinOnQuickMove(Player player, int index, CallbackInfoReturnable<ItemStack> cir) {
        if (player.m_9236_().m_5776_()) return;

        // The cast to Object lets the pattern match compile against the mixin class. At runtime
        // `this` is the target menu.
        if ((Object)this instanceof SmithingMenu menu) {
            // Reads the stack in the slot whose index the menu reports as its result slot, and
            // edits that stack in place.
            ItemStack result = menu.m_38853_(menu.m_266562_()).m_7993_();
            clearSkin(result);
        }
    }

    private static void clearSkin(ItemStack stack) {
        if (stack.m_41619_()) return;
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_("ArmourersWorkshop")) {
            tag.m_128473_("ArmourersWorkshop");
            // An emptied tag is set to null instead of being kept as an empty compound, so a stack
            // whose only entry was this key ends up with no tag.
            if (tag.m_128456_()) stack.m_41751_(null);
        }
    }
}
