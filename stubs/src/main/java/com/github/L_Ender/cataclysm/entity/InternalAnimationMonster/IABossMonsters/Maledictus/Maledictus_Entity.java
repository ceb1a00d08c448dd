// Stand-in for Cataclysm's Maledictus_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.Maledictus;

import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.Internal_Animation_Monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import com.github.L_Ender.cataclysm.entity.etc.CMBossInfoServer;
import net.minecraft.network.chat.Component;

public class Maledictus_Entity extends Internal_Animation_Monster {

    public Maledictus_Entity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8107_() {
        // Only calls super, so no boss AI step or bar update runs, unlike Cataclysm's Maledictus.
        super.m_8107_();
    }

    /** The main boss bar (Cataclysm render type 9). */
    private final CMBossInfoServer bossEvent = new CMBossInfoServer(Component.m_237115_("entity.cataclysm.maledictus"), 9);
}
