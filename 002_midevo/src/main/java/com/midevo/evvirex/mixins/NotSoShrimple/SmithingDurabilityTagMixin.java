/*
 * Disables the "SmithingDurabilityBuff" entry on every compound tag in the game. An int written
 * under that key is dropped. A read under that key removes any stored entry and returns 0. Other
 * keys go straight to the original methods.
 */
package com.midevo.evvirex.mixins.NotSoShrimple;

import net.minecraft.nbt.CompoundTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CompoundTag.class)
public abstract class SmithingDurabilityTagMixin {

    private static final String MIDEVO_DISABLED_DURABILITY_TAG = "SmithingDurabilityBuff";

    @Inject(
            method = "putInt",
            at = @At("HEAD"),
            cancellable = true
    )
    private void midevo$disableSmithingDurabilityWrite(
            String key,
            int value,
            CallbackInfo ci
    ) {
        if (!MIDEVO_DISABLED_DURABILITY_TAG.equals(key)) {
            return;
        }

        // Cancelling at the head skips the write entirely, so putInt never adds or updates this
        // key.
        ci.cancel();
    }

    @Inject(
            method = "getInt",
            at = @At("HEAD"),
            cancellable = true
    )
    private void midevo$disableSmithingDurabilityRead(
            String key,
            CallbackInfoReturnable<Integer> cir
    ) {
        if (!MIDEVO_DISABLED_DURABILITY_TAG.equals(key)) {
            return;
        }

        CompoundTag self = (CompoundTag) (Object) this;

        // Removing on read clears values stored by any other path, such as a tag loaded with the
        // key already in it. For example, a tag holding SmithingDurabilityBuff = 5 returns 0 and
        // loses the entry.
        if (self.m_128441_(MIDEVO_DISABLED_DURABILITY_TAG)) {
            self.m_128473_(MIDEVO_DISABLED_DURABILITY_TAG);
        }

        cir.setReturnValue(0);
    }
}
