// Stand-in for Cataclysm's Scylla_Ceraunus_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.Scylla;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Scylla_Ceraunus_Entity extends Entity {
    public Scylla_Ceraunus_Entity(EntityType<?> type, Level level) {
        super(type, level);
    }
}
