/*
 * Adds nothing to AelviaAEntity beyond its own constructor, which repeats the parent constructor's
 * three calls, so both entity types behave the same.
 */
package com.evvirex.duel_dimension.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/**
 * B 形态：行为与 A 形态完全相同，仅作为单独的实体类型区分。
 */
public class AelviaBEntity extends AelviaAEntity {

    public AelviaBEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
        this.f_19811_ = true; // 不做视锥剔除，始终渲染。
        this.m_21530_();
        this.m_20331_(true); // 同 A：无敌。
    }
}
