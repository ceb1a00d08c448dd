// Stand-in for Cataclysm's Ender_Golem_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters;

import com.github.L_Ender.cataclysm.entity.AnimationMonster.LLibrary_Monster;
import com.github.L_Ender.lionfishapi.server.animation.Animation;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class Ender_Golem_Entity extends LLibrary_Monster {
    public static final Animation ANIMATION_EARTHQUAKE = new Animation();
    public static final Animation VOID_RUNE_ATTACK = new Animation();

    public Ender_Golem_Entity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
    }
}
