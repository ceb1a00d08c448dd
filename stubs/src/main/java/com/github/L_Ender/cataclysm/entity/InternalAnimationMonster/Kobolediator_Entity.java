// Stand-in for Cataclysm's Kobolediator_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.InternalAnimationMonster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.damagesource.DamageSource;

public class Kobolediator_Entity extends Internal_Animation_Monster {

    public Kobolediator_Entity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_8119_() {
        // Only calls super; Cataclysm's Kobolediator runs its own tick logic here.
        super.m_8119_();
    }

    private boolean sleep;

    public boolean isSleep() {
        return this.sleep;
    }

    public void setSleep(boolean sleep) {
        this.sleep = sleep;
    }
}
