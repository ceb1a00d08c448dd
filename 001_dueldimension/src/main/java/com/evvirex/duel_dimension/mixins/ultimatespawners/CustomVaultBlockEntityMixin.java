/*
 * Attaches the item tag of the resolved loot entry to the stack that createLootStack returns. The
 * head hook clears the remembered entry, and the redirect on LootEntry.resolveItem records each
 * entry it resolves. The return hook reads that entry's tag through LootEntryTagAccess and writes
 * it onto the result. The field is meaningful only within a single createLootStack call.
 */
package com.evvirex.duel_dimension.mixins.ultimatespawners;

import com.example.examplemod.block.entity.CustomVaultBlockEntity;
import com.example.examplemod.block.entity.LootEntry;
import com.evvirex.duel_dimension.compat.ultimatespawners.LootEntryTagAccess;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Remembers which loot entry createLootStack resolved and copies that entry's item tag onto the
 * returned stack.
 */
@Mixin(value = CustomVaultBlockEntity.class, remap = false)
public abstract class CustomVaultBlockEntityMixin {
    /**
     * This stays null unless resolveItem ran during the current call.
     */
    @Unique
    private LootEntry duel_dimension$selectedLootEntry;

    @Inject(
            method = "createLootStack()Lnet/minecraft/world/item/ItemStack;",
            at = @At("HEAD"),
            remap = false
    )
    private void duel_dimension$resetSelectedLootEntry(CallbackInfoReturnable<ItemStack> cir) {
        // Clearing at the head stops an entry from an earlier call being applied when this call
        // resolves no item.
        duel_dimension$selectedLootEntry = null;
    }

    @Redirect(
            method = "createLootStack()Lnet/minecraft/world/item/ItemStack;",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/example/examplemod/block/entity/LootEntry;resolveItem()Lnet/minecraft/world/item/Item;",
                    remap = false
            ),
            remap = false
    )
    private Item duel_dimension$captureSelectedLootEntry(LootEntry lootEntry) {
        // If resolveItem is reached more than once in a call, only the last entry is kept.
        duel_dimension$selectedLootEntry = lootEntry;
        return lootEntry.resolveItem();
    }

    @Inject(
            method = "createLootStack()Lnet/minecraft/world/item/ItemStack;",
            at = @At("RETURN"),
            remap = false
    )
    private void duel_dimension$applyItemTag(CallbackInfoReturnable<ItemStack> cir) {
        LootEntry selected = duel_dimension$selectedLootEntry;
        ItemStack result = cir.getReturnValue();
        // Nothing is applied when no entry was resolved or when the returned stack is null or
        // fails m_41619_.
        if (selected == null || result == null || result.m_41619_()) {
            return;
        }

        CompoundTag itemTag = ((LootEntryTagAccess) selected).duel_dimension$getItemTag();
        // A null or empty entry tag leaves the stack's own tag untouched.
        if (itemTag != null && !itemTag.m_128456_()) {
            result.m_41751_(itemTag.m_6426_());
        }
    }
}
