// Stand-in for Cataclysm's Wadjet_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.InternalAnimationMonster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.damagesource.DamageSource;

public class Wadjet_Entity extends Internal_Animation_Monster {

    public Wadjet_Entity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
    }

    /**
     * Never set here, so getAwaken always gives false, while Cataclysm's Wadjet can wake.
     */
    private boolean awaken;

    public boolean getAwaken() {
        return this.awaken;
    }
}
