package com.evvirex.duel_dimension.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/**
 * Dark Vanguard (Greatsword): the greatsword variant; behaves exactly like {@link DarkVanguardEntity}.
 */
public class DarkVanguardGreatswordEntity extends DarkVanguardEntity {

    /**
     * Repeats a flag that DarkVanguardEntity's constructor already sets. Goals, attributes and
     * persistence are all inherited.
     */
    public DarkVanguardGreatswordEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
        this.f_19811_ = true; // 不做视锥剔除，始终渲染。
    }
}
