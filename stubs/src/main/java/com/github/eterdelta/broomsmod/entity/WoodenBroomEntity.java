// Stand-in for Brooms's WoodenBroomEntity: only what the modpack calls.
package com.github.eterdelta.broomsmod.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A broom a player rides through the air. */
public class WoodenBroomEntity extends Entity {
    public WoodenBroomEntity(EntityType<? extends WoodenBroomEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
    }
}
