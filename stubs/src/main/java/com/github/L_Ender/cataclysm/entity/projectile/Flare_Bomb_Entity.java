// Stand-in for Cataclysm's Flare_Bomb_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/** A thrown bomb that bursts into flames where it lands. */
public class Flare_Bomb_Entity extends Projectile {
    public Flare_Bomb_Entity(EntityType<? extends Flare_Bomb_Entity> type, Level level) {
        super(type, level);
    }

    public Flare_Bomb_Entity(EntityType<? extends Flare_Bomb_Entity> type, Level level, LivingEntity thrower) {
        this(type, level);
        this.m_5602_(thrower);
        this.m_6034_(thrower.m_20185_(), thrower.m_20186_() + thrower.m_20192_() - 0.1, thrower.m_20189_());
    }
}
