// Stand-in for Cataclysm's Amethyst_Cluster_Projectile_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/** A thrown amethyst cluster that deals its damage on impact. */
public class Amethyst_Cluster_Projectile_Entity extends Projectile {
    private float damage;

    public Amethyst_Cluster_Projectile_Entity(EntityType<? extends Amethyst_Cluster_Projectile_Entity> type, Level level) {
        super(type, level);
    }

    public Amethyst_Cluster_Projectile_Entity(EntityType<? extends Amethyst_Cluster_Projectile_Entity> type, Level level, LivingEntity thrower, float damage) {
        super(type, level);
        this.m_5602_(thrower);
        this.damage = damage;
    }

    public float getDamage() {
        return damage;
    }
}
