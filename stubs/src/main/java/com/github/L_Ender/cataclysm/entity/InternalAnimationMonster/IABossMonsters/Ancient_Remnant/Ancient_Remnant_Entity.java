// Stand-in for Cataclysm's Ancient_Remnant_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.Ancient_Remnant;

import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.Internal_Animation_Monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import com.github.L_Ender.cataclysm.entity.etc.CMBossInfoServer;
import net.minecraft.network.chat.Component;

public class Ancient_Remnant_Entity extends Internal_Animation_Monster {

    public Ancient_Remnant_Entity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
    }

    /** The main boss bar (Cataclysm render type 7). */
    private final CMBossInfoServer bossEvent = new CMBossInfoServer(Component.m_237115_("entity.cataclysm.ancient_remnant"), 7);

    private boolean sleep;
    private boolean power;

    /** Asleep in its sandstone until woken. */
    public boolean isSleep() {
        return sleep;
    }

    public void setSleep(boolean sleep) {
        this.sleep = sleep;
    }

    /** Powered up in its second phase. */
    public boolean getIsPower() {
        return power;
    }
}
