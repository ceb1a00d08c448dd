/*
 * Subclass of the library Drowned mob that keeps all inherited behaviour and only sets f_19811_ to
 * true after construction.
 */
package com.evvirex.duel_dimension.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.level.Level;

/**
 * 溺尸实体
 */
public class DrownedEntity extends Drowned {

    public DrownedEntity(EntityType<? extends Drowned> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
    }
}
