// Stand-in for Cataclysm's Ender_Guardian_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters;

import com.github.L_Ender.cataclysm.entity.AnimationMonster.LLibrary_Monster;
import com.github.L_Ender.lionfishapi.server.animation.Animation;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import com.github.L_Ender.cataclysm.entity.etc.CMBossInfoServer;
import net.minecraft.network.chat.Component;

public class Ender_Guardian_Entity extends LLibrary_Monster {
    public static final Animation GUARDIAN_MASS_DESTRUCTION = new Animation();

    public Ender_Guardian_Entity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /** The main boss bar (Cataclysm render type 1). */
    private final CMBossInfoServer bossEvent = new CMBossInfoServer(Component.m_237115_("entity.cataclysm.ender_guardian"), 1);

    private boolean usedMassDestruction;

    /** Whether it has used its once-a-fight mass destruction attack. */
    public boolean getUsedMassDestruction() {
        return usedMassDestruction;
    }
}
