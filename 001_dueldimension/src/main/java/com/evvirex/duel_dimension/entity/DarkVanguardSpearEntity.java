/*
 * Another DarkVanguardEntity variant built the same way: the parent constructor runs first, then
 * the inherited f_19811_ is set to true.
 */
package com.evvirex.duel_dimension.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class DarkVanguardSpearEntity extends DarkVanguardEntity {

    public DarkVanguardSpearEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
    }
}
