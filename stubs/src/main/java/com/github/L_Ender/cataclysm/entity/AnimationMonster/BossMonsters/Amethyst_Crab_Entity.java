// Stand-in for Cataclysm's Amethyst_Crab_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters;

import com.github.L_Ender.cataclysm.entity.AnimationMonster.LLibrary_Monster;
import com.github.L_Ender.lionfishapi.server.animation.Animation;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class Amethyst_Crab_Entity extends LLibrary_Monster {
    public static final Animation CRAB_BURROW = new Animation();
    public static final Animation CRAB_SMASH = new Animation();
    public static final Animation CRAB_SMASH_THREE = new Animation();

    public Amethyst_Crab_Entity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }
}
