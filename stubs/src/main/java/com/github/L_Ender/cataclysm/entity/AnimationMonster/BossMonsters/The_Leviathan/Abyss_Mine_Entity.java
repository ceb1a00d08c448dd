// Stand-in for Cataclysm's Abyss_Mine_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Abyss_Mine_Entity extends Entity {
    public Abyss_Mine_Entity(EntityType<?> type, Level level) {
        super(type, level);
    }
}
