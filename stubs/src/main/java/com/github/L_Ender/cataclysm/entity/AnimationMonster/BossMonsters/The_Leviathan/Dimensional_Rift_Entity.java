// Stand-in for Cataclysm's Dimensional_Rift_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Dimensional_Rift_Entity extends Entity {
    public Dimensional_Rift_Entity(EntityType<?> type, Level level) {
        super(type, level);
    }
}
