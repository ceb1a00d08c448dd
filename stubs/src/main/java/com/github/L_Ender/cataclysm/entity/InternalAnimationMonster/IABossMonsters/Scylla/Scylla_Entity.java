// Stand-in for Cataclysm's Scylla_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.Scylla;

import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.Internal_Animation_Monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.damagesource.DamageSource;
import com.github.L_Ender.cataclysm.entity.etc.CMBossInfoServer;
import net.minecraft.network.chat.Component;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;

public class Scylla_Entity extends Internal_Animation_Monster {

    public Scylla_Entity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return super.m_6469_(source, amount);
    }

    public void setParryCount(int count) {
    }

    /** The main boss bar (Cataclysm render type 12). */
    private final CMBossInfoServer bossEvent = new CMBossInfoServer(Component.m_237115_("entity.cataclysm.scylla"), 12);

    private boolean sleep;
    private int phase;
    @Nullable
    private UUID anchorUUID;

    /** Asleep until a player wakes her. */
    public boolean isSleep() {
        return sleep;
    }

    public void setSleep(boolean sleep) {
        this.sleep = sleep;
    }

    /** Her phase: 0, then 1 and 2 as her health falls. */
    public int isPhase() {
        return phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public void setAnchorUUID(@Nullable UUID uuid) {
        this.anchorUUID = uuid;
    }

    /** The anchor (Ceraunus) she has thrown, if it is still in her level. */
    @Nullable
    public Entity getAnchor() {
        return anchorUUID == null ? null : m_9236_().entityByUuid(anchorUUID);
    }

    /** Whether the chain to her thrown anchor is shown. */
    public void setChainAnchor(boolean chainAnchor) {
    }

    /** Whether her eye glows (while she aims). */
    public void setEye(boolean eye) {
    }
}
