// Stand-in for Ultimate Spawners's CustomVaultBlockEntity: only what the modpack calls.
package com.example.examplemod.block.entity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A vault that hands out one stack of its loot. */
public class CustomVaultBlockEntity extends BlockEntity {
    private List<LootEntry> loot = List.of();

    public CustomVaultBlockEntity(BlockPos pos, BlockState state) {
        super(null, pos, state);
    }

    public ItemStack createLootStack() {
        if (this.loot.isEmpty()) return ItemStack.f_41583_;
        Item item = this.loot.get(0).resolveItem();
        return item == null ? ItemStack.f_41583_ : new ItemStack(item);
    }
}
