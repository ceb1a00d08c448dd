/*
 * Gives each LootEntry its own CompoundTag, read and replaced through LootEntryTagAccess. The
 * setter turns null into a new empty tag, so the save hook's emptiness check does not meet null
 * from these paths. Loading picks ItemTag first, then tag, then an empty tag, and stores the
 * result through the same setter.
 */
package com.evvirex.duel_dimension.mixins.ultimatespawners;

import com.example.examplemod.block.entity.LootEntry;
import com.evvirex.duel_dimension.compat.ultimatespawners.LootEntryTagAccess;

import net.minecraft.nbt.CompoundTag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds an item NBT payload to loot entries. Empty payloads are not written under ItemTag; loading
 * reads ItemTag and falls back to the tag key.
 */
@Mixin(value = LootEntry.class, remap = false)
public abstract class LootEntryMixin implements LootEntryTagAccess {
    /**
     * Starts empty, so an entry that was never loaded or set saves with no ItemTag key.
     */
    @Unique
    private CompoundTag duel_dimension$itemTag = new CompoundTag();

    @Override
    public CompoundTag duel_dimension$getItemTag() {
        return duel_dimension$itemTag;
    }

    @Override
    public void duel_dimension$setItemTag(CompoundTag itemTag) {
        // Null becomes a new empty tag rather than being stored, keeping the field non-null.
        duel_dimension$itemTag = itemTag == null ? new CompoundTag() : itemTag.m_6426_();
    }

    @Inject(method = "save()Lnet/minecraft/nbt/CompoundTag;", at = @At("RETURN"), remap = false)
    private void duel_dimension$saveItemTag(CallbackInfoReturnable<CompoundTag> cir) {
        // Skipping loses nothing: on load, a missing ItemTag or tag key also gives an empty tag.
        if (duel_dimension$itemTag.m_128456_()) {
            return;
        }

        CompoundTag result = cir.getReturnValue();
        if (result != null) {
            result.m_128365_("ItemTag", duel_dimension$itemTag.m_6426_());
        }
    }

    @Inject(
            method = "load(Lnet/minecraft/nbt/CompoundTag;)Lcom/example/examplemod/block/entity/LootEntry;",
            at = @At("RETURN"),
            remap = false
    )
    private static void duel_dimension$loadItemTag(
            CompoundTag source,
            CallbackInfoReturnable<LootEntry> cir
    ) {
        LootEntry result = cir.getReturnValue();
        if (result == null) {
            return;
        }

        CompoundTag itemTag = new CompoundTag();
        // 10 is the NBT compound type id, so a key holding another type is ignored; for example,
        // with ItemTag as a string and tag as a compound, tag is used.
        if (source.m_128425_("ItemTag", 10)) {
            itemTag = source.m_128469_("ItemTag").m_6426_();
        } else if (source.m_128425_("tag", 10)) {
            itemTag = source.m_128469_("tag").m_6426_();
        }

        ((LootEntryTagAccess) result).duel_dimension$setItemTag(itemTag);
    }
}
