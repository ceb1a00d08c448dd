// Stand-in for Block Factory's Bosses's AbstractBossEntity: only what the modpack calls.
package net.unusual.block_factorys_bosses.entity.boss;

import java.util.List;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A boss with a named state (its current move, with a tick timer), a head state, a phase, attack
 * patterns, a boss bar and a music flag. The stand-in keeps that state; it runs no attacks.
 */
public abstract class AbstractBossEntity extends Monster {
    public static final EntityDataAccessor<Integer> DATA_ATTACK_ANIMTIME = SynchedEntityData.m_135353_(AbstractBossEntity.class, EntityDataSerializers.f_135028_);
    public static final EntityDataAccessor<Integer> DATA_ATTACK_COOLDOWN = SynchedEntityData.m_135353_(AbstractBossEntity.class, EntityDataSerializers.f_135028_);
    public static final EntityDataAccessor<Integer> DATA_ATTACK_PHASE = SynchedEntityData.m_135353_(AbstractBossEntity.class, EntityDataSerializers.f_135028_);
    public static final EntityDataAccessor<Integer> DATA_BOSS_PHASE = SynchedEntityData.m_135353_(AbstractBossEntity.class, EntityDataSerializers.f_135028_);

    protected final ServerBossEvent bossEvent;
    private State state = new State("idle", 0);
    private String headState = "idle";
    private int timer;
    private int headTimer;
    private boolean playingMusic;
    private boolean cinematic;
    private boolean cinematicBlackScreen;

    protected AbstractBossEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.bossEvent = new ServerBossEvent(m_7755_());
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_ATTACK_ANIMTIME, 0);
        this.f_19804_.m_135372_(DATA_ATTACK_COOLDOWN, 0);
        this.f_19804_.m_135372_(DATA_ATTACK_PHASE, 0);
        this.f_19804_.m_135372_(DATA_BOSS_PHASE, 1);
    }

    public State getState() {
        return this.state;
    }

    public void setState(String name) {
        this.state = new State(name, 0);
        this.timer = 0;
    }

    public boolean isState(String name) {
        return this.state.name().equals(name);
    }

    public void setHeadState(String name) {
        this.headState = name;
        this.headTimer = 0;
    }

    public boolean isHeadState(String name) {
        return this.headState.equals(name);
    }

    public int getTimer() {
        return this.timer;
    }

    public int getHeadTimer() {
        return this.headTimer;
    }

    /**
     * No code in this stub advances timer or headTimer; they only go back to 0, so getTimer stays
     * 0 and isHeadTimerDone stays true, while the mod's boss changes them as its moves run.
     */
    public boolean isHeadTimerDone() {
        return this.headTimer <= 0;
    }

    public int getBossPhase() {
        return this.f_19804_.m_135370_(DATA_BOSS_PHASE);
    }

    public void setBossPhase(int phase) {
        this.f_19804_.m_135381_(DATA_BOSS_PHASE, phase);
    }

    public double getHealthRatio() {
        return m_21223_() / m_21233_();
    }

    public boolean isDeath() {
        return isState("death");
    }

    /**
     * Nothing here sets cinematic, so this stays false; the mod's boss turns it on for its
     * cinematics.
     */
    public boolean isCinematic() {
        return this.cinematic;
    }

    public void setCinematicBlackScreen(boolean blackScreen) {
        this.cinematicBlackScreen = blackScreen;
    }

    public void setPlayingMusic(boolean playing) {
        this.playingMusic = playing;
    }

    /** The attack to do next; the stand-in has no patterns of its own. */
    public Attack chooseAttack() {
        return null;
    }

    public void doAttack(Attack attack) {
        if (attack != null) setState(attack.name());
    }

    private void resetAttacks() {
        setState("idle");
    }

    public void lookAtTarget() {
        LivingEntity target = m_5448_();
        if (target != null) m_21391_(target, 360.0F, 360.0F);
    }

    private void lungeAtTarget() {
        Vec3 lunge = getLookOffset(1.0D, 0.0D);
        m_5997_(lunge.f_82479_, lunge.f_82480_, lunge.f_82481_);
    }

    /** A point ahead of the boss along its yaw, raised by height. */
    public Vec3 getLookOffset(double distance, double height) {
        double yaw = Math.toRadians(m_146908_());
        return new Vec3(-Math.sin(yaw) * distance, height, Math.cos(yaw) * distance);
    }

    public record State(String name, int duration) {
    }

    public record Attack(String name) {
    }

    public record AttackPattern(int weight, Attack... attacks) {
    }

    public record AttackPatternPool(AttackPattern... patterns) {
    }
}
