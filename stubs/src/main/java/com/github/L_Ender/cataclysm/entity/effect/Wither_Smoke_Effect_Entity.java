// Stand-in for Cataclysm's Wither_Smoke_Effect_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.effect;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** A puff of wither smoke. */
public class Wither_Smoke_Effect_Entity extends Entity {
    public Wither_Smoke_Effect_Entity(EntityType<? extends Wither_Smoke_Effect_Entity> type, Level level) {
        super(type, level);
    }
}
