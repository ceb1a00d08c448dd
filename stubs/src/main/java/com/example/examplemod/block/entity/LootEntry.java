// Stand-in for Ultimate Spawners's LootEntry: only what the modpack calls.
package com.example.examplemod.block.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;

/** One entry of a vault's loot: an item id. */
public class LootEntry {
    private final ResourceLocation itemId;

    public LootEntry(ResourceLocation itemId) {
        this.itemId = itemId;
    }

    public Item resolveItem() {
        return ForgeRegistries.ITEMS.getValue(this.itemId);
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("item", this.itemId.toString());
        return tag;
    }

    public static LootEntry load(CompoundTag tag) {
        return new LootEntry(new ResourceLocation(tag.m_128461_("item")));
    }
}
