package com.evvirex.duel_dimension.compat.ultimatespawners;

import net.minecraft.nbt.CompoundTag;

/**
 * 读写 ultimate_spawners 掉落条目上附带的物品 NBT 的访问接口。
 */
public interface LootEntryTagAccess {

    /** 读出条目的物品 NBT。 */
    CompoundTag duel_dimension$getItemTag();

    /** 写入条目的物品 NBT。 */
    void duel_dimension$setItemTag(CompoundTag tag);
}
