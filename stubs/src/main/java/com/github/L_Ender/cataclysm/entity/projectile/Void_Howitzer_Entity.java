// Stand-in for Cataclysm's Void_Howitzer_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/** A shell of void energy fired by its owner. */
public class Void_Howitzer_Entity extends Projectile {
    public Void_Howitzer_Entity(EntityType<? extends Void_Howitzer_Entity> type, Level level) {
        super(type, level);
    }

    public Void_Howitzer_Entity(EntityType<? extends Void_Howitzer_Entity> type, Level level, LivingEntity owner) {
        this(type, level);
        this.m_5602_(owner);
    }
}
