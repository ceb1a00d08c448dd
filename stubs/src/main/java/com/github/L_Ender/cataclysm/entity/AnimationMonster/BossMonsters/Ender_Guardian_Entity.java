// Stand-in for Cataclysm's Ender_Guardian_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters;

import com.github.L_Ender.cataclysm.entity.AnimationMonster.LLibrary_Monster;
import com.github.L_Ender.lionfishapi.server.animation.Animation;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class Ender_Guardian_Entity extends LLibrary_Monster {
    public static final Animation GUARDIAN_MASS_DESTRUCTION = new Animation();

    public Ender_Guardian_Entity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }
}
