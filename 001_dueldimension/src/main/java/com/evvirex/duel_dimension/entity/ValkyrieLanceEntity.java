/*
 * Creates a variant of ValkyrieEliteEntity that passes its type and level unchanged to the parent
 * constructor and then also sets the inherited f_19811_ flag to true.
 */
package com.evvirex.duel_dimension.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/**
 * 발키리 창병 — ValkyrieEliteEntity 기반 엔티티
 */
public class ValkyrieLanceEntity extends ValkyrieEliteEntity {

    public ValkyrieLanceEntity(EntityType<? extends PathfinderMob> type,
                                Level level) {
        super(type, level);
        this.f_19811_ = true;
    }
}
