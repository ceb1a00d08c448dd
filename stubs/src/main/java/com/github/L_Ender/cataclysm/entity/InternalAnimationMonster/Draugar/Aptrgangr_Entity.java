// Stand-in for Cataclysm's Aptrgangr_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.Draugar;

import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.Internal_Animation_Monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class Aptrgangr_Entity extends Internal_Animation_Monster {

    public Aptrgangr_Entity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        // Only calls super; Cataclysm's Aptrgangr adds tick work.
        super.m_8119_();
    }
}
