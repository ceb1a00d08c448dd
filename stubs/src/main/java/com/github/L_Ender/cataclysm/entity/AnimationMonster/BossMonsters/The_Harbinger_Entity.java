// Stand-in for Cataclysm's The_Harbinger_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters;

import com.github.L_Ender.cataclysm.entity.AnimationMonster.LLibrary_Monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import com.github.L_Ender.cataclysm.entity.etc.CMBossInfoServer;
import net.minecraft.network.chat.Component;

public class The_Harbinger_Entity extends LLibrary_Monster {

    public The_Harbinger_Entity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
    }

    /** The main boss bar (Cataclysm render type 4). */
    private final CMBossInfoServer bossEvent = new CMBossInfoServer(Component.m_237115_("entity.cataclysm.the_harbinger"), 4);

    /** Goes from 0 to 1 while the harbinger shuts down (deactivates); 0 when active. */
    public float deactivateProgress;
}
