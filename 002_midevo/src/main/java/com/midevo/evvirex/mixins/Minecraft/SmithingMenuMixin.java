/*
 * Removes the "ArmourersWorkshop" entry from the stack a player takes out of the smithing menu. It
 * runs at the head of the take handler, so the original take logic sees the cleaned stack. It uses
 * the same steps as the shift-click path in the combiner menu mixin.
 */
package com.midevo.evvirex.mixins.Minecraft;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SmithingMenu.class)
public class SmithingMenuMixin {

    @Inject(
            method = "onTake",
            at = @At("HEAD")
    )
    private void midevo$clearSkinOnTake(Player player, ItemStack stack, CallbackInfo ci) {
        // When the player's level check returns true, the stack is left exactly as it is.
        if (player.m_9236_().m_5776_()) return;
        if (stack.m_41619_()) return;

        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128441_("ArmourersWorkshop")) {
            tag.m_128473_("ArmourersWorkshop");
            // A tag left empty by the removal is dropped from the stack.
            if (tag.m_128456_()) {
                stack.m_41751_(null);
            }
        }
    }
}
