// Stand-in for Cataclysm's Ignis_Abyss_Fireball_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/** A fireball Ignis casts. */
public class Ignis_Abyss_Fireball_Entity extends Projectile {
    public Ignis_Abyss_Fireball_Entity(EntityType<? extends Ignis_Abyss_Fireball_Entity> type, Level level) {
        super(type, level);
    }
}
