// Stand-in for Cataclysm's Hippocamtus_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.AcropolisMonsters;

import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.Internal_Animation_Monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.damagesource.DamageSource;

public class Hippocamtus_Entity extends Internal_Animation_Monster {

    public Hippocamtus_Entity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
    }

    @Override
    public void m_8119_() {
        // Only calls super; Cataclysm's Hippocamtus adds its own per-tick work here.
        super.m_8119_();
    }

    private int block_stage;
}
