// Stand-in for Cataclysm's Abyss_Orb_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Abyss_Orb_Entity extends Entity {
    public Abyss_Orb_Entity(EntityType<?> type, Level level) {
        super(type, level);
    }
}
