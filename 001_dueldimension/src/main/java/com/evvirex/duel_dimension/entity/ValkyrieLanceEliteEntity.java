/*
 * An elite lance valkyrie. Beyond setting f_19811_ after the parent constructor, its goals and
 * despawn rules come entirely from ValkyrieEliteEntity.
 */
package com.evvirex.duel_dimension.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/**
 * Elite valkyrie lancer, built on ValkyrieEliteEntity like ValkyrieLanceEntity.
 */
public class ValkyrieLanceEliteEntity extends ValkyrieEliteEntity {

    public ValkyrieLanceEliteEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
    }
}
