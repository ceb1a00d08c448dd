package com.evvirex.duel_dimension.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/**
 * Rode: an idle NPC that cannot be hurt, moved or leashed, the same as FreyaEntity (whose
 * createAttributes it shares).
 */
public class RodeEntity extends FreyaEntity {

    public RodeEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }
}
