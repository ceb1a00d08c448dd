// Stand-in for Cataclysm's Ignis_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters;

import com.github.L_Ender.cataclysm.entity.AnimationMonster.LLibrary_Monster;
import com.github.L_Ender.lionfishapi.server.animation.Animation;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.damagesource.DamageSource;
import com.github.L_Ender.cataclysm.entity.etc.CMBossInfoServer;
import net.minecraft.network.chat.Component;

public class Ignis_Entity extends LLibrary_Monster {
    public static final Animation COMBO1 = new Animation();
    public static final Animation COMBO2 = new Animation();
    public static final Animation COUNTER = new Animation();
    public static final Animation EARTH_SHUDDERS_ATTACK = new Animation();
    public static final Animation MAGIC_ATTACK = new Animation();
    public static final Animation PHASE_2 = new Animation();
    public static final Animation PHASE_3 = new Animation();
    public static final Animation POKE_ATTACK = new Animation();
    public static final Animation POKE_ATTACK2 = new Animation();
    public static final Animation POKE_ATTACK3 = new Animation();
    public static final Animation REINFORCED_SMASH = new Animation();
    public static final Animation REINFORCED_SMASH_IN_AIR = new Animation();
    public static final Animation REINFORCED_SMASH_IN_AIR_SOUL = new Animation();
    public static final Animation REINFORCED_SMASH_SOUL = new Animation();
    public static final Animation SHIELD_BREAK_COUNTER = new Animation();
    public static final Animation SHIELD_BREAK_STRIKE = new Animation();
    public static final Animation SHIELD_SMASH_ATTACK = new Animation();
    public static final Animation SMASH_IN_AIR = new Animation();
    public static final Animation STRIKE = new Animation();
    public static final Animation SWING_UPPERSLASH = new Animation();
    public static final Animation ULTIMATE_ATTACK = new Animation();

    public Ignis_Entity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /**
     * This stub hands every hit straight to Monster. Cataclysm's Ignis checks its shield and
     * blocking here before taking damage.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return super.m_6469_(source, amount);
    }

    /**
     * This stub only calls super. Cataclysm's Ignis also runs its attacks and phase changes each
     * tick.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
    }

    private boolean isBlocking;
    private boolean isShield;

    public boolean getIsBlocking() {
        return this.isBlocking;
    }

    public void setIsBlocking(boolean blocking) {
        this.isBlocking = blocking;
    }

    public void setIsShield(boolean shield) {
        this.isShield = shield;
    }

    /** Blocks a hit while the shield is raised and the hit comes from an entity. */
    private boolean canBlockDamageSource(DamageSource damageSourceIn) {
        return this.isShield && damageSourceIn.m_7640_() != null;
    }

    /** The main boss bar (Cataclysm render type 2). */
    private final CMBossInfoServer bossEvent = new CMBossInfoServer(Component.m_237115_("entity.cataclysm.ignis"), 2);

    private int bossPhase;
    private boolean shieldBreak;

    /** 0, 1 or 2: the phase rises as its health falls. */
    public int getBossPhase() {
        return bossPhase;
    }

    public void setBossPhase(int phase) {
        this.bossPhase = phase;
    }

    /** Whether its shield is broken. */
    public boolean getIsShieldBreak() {
        return shieldBreak;
    }
}
