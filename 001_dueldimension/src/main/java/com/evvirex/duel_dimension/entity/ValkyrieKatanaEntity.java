/*
 * A katana valkyrie soldier. It sets f_19811_ on top of ValkyrieEliteEntity's constructor and
 * keeps all of that class's goals and despawn rules.
 */
package com.evvirex.duel_dimension.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/**
 * Valkyrie katana soldier, built on ValkyrieEliteEntity like ValkyrieLanceEntity.
 */
public class ValkyrieKatanaEntity extends ValkyrieEliteEntity {

    public ValkyrieKatanaEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
    }
}
