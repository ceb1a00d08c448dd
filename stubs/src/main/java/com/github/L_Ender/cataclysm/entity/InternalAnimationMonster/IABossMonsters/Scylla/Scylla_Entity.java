// Stand-in for Cataclysm's Scylla_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.Scylla;

import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.Internal_Animation_Monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.damagesource.DamageSource;

public class Scylla_Entity extends Internal_Animation_Monster {

    public Scylla_Entity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return super.m_6469_(source, amount);
    }

    private int parryCount;

    public int getParryCount() {
        return this.parryCount;
    }

    public void setParryCount(int count) {
        this.parryCount = count;
    }
}
