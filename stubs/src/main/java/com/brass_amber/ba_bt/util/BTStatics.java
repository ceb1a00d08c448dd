// Stand-in for Battle Towers's BTStatics: only what the modpack calls.
package com.brass_amber.ba_bt.util;

import java.util.List;

import net.minecraft.world.entity.EntityType;

/** Per-tower spawner data, index 0 the land tower. The stand-in holds one plain set. */
public class BTStatics {
    public static final List<List<Integer>> towerChestUnlocking = List.of(List.of(3, 3, 3, 3, 3, 3, 3, 3));
    public static final List<List<Integer>> towerSpawnerAmounts = List.of(List.of(2, 2, 2, 2, 3, 3, 3, 3));
    public static final List<List<EntityType<?>>> towerMobs = List.of(List.of());
    public static final List<List<List<Integer>>> towerSpawnerData = List.of(List.of(List.of(6, 12, 4, 2)));
}
