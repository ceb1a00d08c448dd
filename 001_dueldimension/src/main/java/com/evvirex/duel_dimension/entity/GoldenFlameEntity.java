/*
 * NPC duel opponent whose behaviour is driven by strings in its persistent data. startDialogueDuel
 * writes DDNpcDuelState = FIGHTING. While that holds, m_6469_ accepts damage and m_6710_ accepts
 * targets; outside it, m_8119_ clears any target each server tick. Win and lose marks end a duel
 * through syncDialogueDuelResult, then stopDialogueDuel, then a heal, and
 * markDialogueDuelWinConfirmed finalises a win. isStoryDefeated reads results back from the shared
 * DDNpcDuel keys or the golden-flame keys.
 */
package com.evvirex.duel_dimension.entity;

import com.evvirex.duel_dimension.duel.DDNpcDuelManager;
import com.evvirex.duel_dimension.events.DimensionArenaEvents;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * 黄金之焰实体
 * 近战攻击
 */
public class GoldenFlameEntity extends Monster implements RangedAttackMob {
    /**
     * Persistent-data keys kept beside the shared DDNpcDuel keys; GF_DONE is the only value this
     * class writes under GF_TAG_DEFEATED and GF_TAG_TRIAL_CONFIRMED.
     */
    public static final String GF_TAG_DEFEATED = "DDGoldenFlameDefeated";
    public static final String GF_TAG_DUEL_RESULT = "DDGoldenFlameDuelResult";
    public static final String GF_TAG_TRIAL_CONFIRMED = "DDGoldenFlameTrialConfirmed";
    public static final String GF_DONE = "DONE";

    public GoldenFlameEntity(EntityType<? extends GoldenFlameEntity> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2D, false));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false; // 永不消失
    }

    @Override
    protected boolean m_8028_() {
        return false; // 永不消失
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 30.0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22281_, 8.0)
                .m_22268_(Attributes.f_22284_, 2.0)
                .m_22268_(Attributes.f_22277_, 24.0)
                .m_22268_(Attributes.f_22278_, 0.5);
    }

    public boolean isDialogueDuelFighting() {
        // Any stored value other than FIGHTING, including a missing key, counts as not fighting,
        // since the literal is the receiver of equals.
        return "FIGHTING".equals(this.getPersistentData().m_128461_("DDNpcDuelState"));
    }

    public boolean isStoryDefeated() {
        CompoundTag data = this.getPersistentData();
        // Either key family counts, so a PLAYER_WIN written by syncDialogueDuelResult reads as
        // defeated before any confirmation, and GF_DONE alone is enough.
        return GF_DONE.equals(data.m_128461_(GF_TAG_DEFEATED))
                || "PLAYER_WIN".equals(data.m_128461_("DDNpcDuelResult"))
                || "PLAYER_WIN_CONFIRMED".equals(data.m_128461_("DDNpcDuelResult"))
                || "PLAYER_WIN".equals(data.m_128461_(GF_TAG_DUEL_RESULT))
                || "PLAYER_WIN_CONFIRMED".equals(data.m_128461_(GF_TAG_DUEL_RESULT));
    }

    /**
     * 开始对话决斗：写入决斗状态，恢复满血，并锁定目标玩家。
     */
    public void startDialogueDuel(ServerPlayer player) {
        CompoundTag data = this.getPersistentData();
        data.m_128359_("DDNpcDuelId", "golden_flame");
        data.m_128359_("DDNpcDuelState", "FIGHTING");
        // Only the result and trial keys are cleared; GF_TAG_DEFEATED stays, so a second duel
        // after a win still leaves isStoryDefeated true.
        data.m_128473_("DDNpcDuelResult");
        data.m_128473_(GF_TAG_DUEL_RESULT);
        data.m_128473_(GF_TAG_TRIAL_CONFIRMED);
        // With a null player the state still becomes FIGHTING, but no target UUID is stored and no
        // target is set.
        if (player != null) {
            data.m_128362_("DDNpcDuelTarget", player.m_20148_());
        }
        this.m_21557_(false);          // 启用 AI
        this.m_20331_(false);          // 取消无敌
        this.m_21530_();               // 保持常驻，不会消失
        this.m_21153_(this.m_21233_()); // 满血
        if (player != null) {
            super.m_6710_(player);     // 绕过自定义 setTarget 的检查
            this.m_21561_(true);
            this.m_6703_(player);
            this.m_21563_().m_24960_(player, 30.0F, 30.0F);
        }
    }

    /**
     * 结束决斗：清除目标、攻击状态和寻路。
     */
    public void stopDialogueDuel() {
        // 不保留战斗目标，避免超时后或结果结算后继续追击玩家。
        super.m_6710_(null);
        // No persistent data is touched here, so DDNpcDuelState keeps its value. The mark methods
        // remove it before calling this; a direct call mid-duel leaves FIGHTING in place for
        // m_6710_ and m_6469_.
        this.m_21561_(false);
        this.m_21573_().m_26573_();
        this.m_6703_(null);
        this.m_20331_(false);
        this.m_21530_();
    }

    public void markDialogueDuelPlayerWin(ServerPlayer player) {
        // The result is written first: once the state key is gone, m_8119_ keeps the target that
        // stopDialogueDuel drops cleared, and the heal comes last.
        syncDialogueDuelResult("PLAYER_WIN", player);
        stopDialogueDuel();
        this.m_21153_(this.m_21233_());
    }

    public void markDialogueDuelPlayerLose(ServerPlayer player) {
        // PLAYER_LOSE skips the defeated marker and tag in syncDialogueDuelResult, so
        // isStoryDefeated keeps whatever it returned before.
        syncDialogueDuelResult("PLAYER_LOSE", player);
        stopDialogueDuel();
        this.m_21153_(this.m_21233_());
    }

    /**
     * 记录玩家胜利已确认：写入击败与确认标记，并结束决斗。
     */
    public void markDialogueDuelWinConfirmed() {
        // Writes the confirmed result under both keys but leaves DDNpcDuelTarget and the player's
        // DDNpcDuelManager data as they were.
        CompoundTag data = this.getPersistentData();
        data.m_128359_(GF_TAG_DEFEATED, GF_DONE);
        data.m_128359_(GF_TAG_TRIAL_CONFIRMED, GF_DONE);
        data.m_128359_(GF_TAG_DUEL_RESULT, "PLAYER_WIN_CONFIRMED");
        data.m_128359_("DDNpcDuelResult", "PLAYER_WIN_CONFIRMED");
        data.m_128359_("DDNpcDuelId", "golden_flame");
        data.m_128473_("DDNpcDuelState");
        this.m_20049_("dc_golden_flame_defeated");
        this.m_21530_();
        stopDialogueDuel();
    }

    private void syncDialogueDuelResult(String result, ServerPlayer player) {
        CompoundTag data = this.getPersistentData();
        // Removing the state first makes isDialogueDuelFighting false for every later check in the
        // same call chain.
        data.m_128473_("DDNpcDuelState");
        data.m_128359_("DDNpcDuelId", "golden_flame");
        data.m_128359_("DDNpcDuelResult", result);
        // 同时写入黄金之焰专用的结果键。
        data.m_128359_(GF_TAG_DUEL_RESULT, result);
        // Example: PLAYER_LOSE fails both tests, so neither GF_TAG_DEFEATED nor the
        // dc_golden_flame_defeated tag is written.
        if ("PLAYER_WIN".equals(result)
                || "PLAYER_WIN_CONFIRMED".equals(result)) {
            data.m_128359_(GF_TAG_DEFEATED, GF_DONE);
            // 添加 dc_golden_flame_defeated 标签
            this.m_20049_("dc_golden_flame_defeated");
            this.m_21530_();
        }
        if (player != null) {
            data.m_128362_("DDNpcDuelTarget", player.m_20148_());
            DDNpcDuelManager.clearPlayerDuelData(player);
        }
    }

    /** 非决斗状态下拒绝一切伤害 */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // While fighting, each hit first sets m_20331_(false), then the parent decides the outcome
        // and return value.
        if (!isDialogueDuelFighting()) return false;
        this.m_20331_(false); // 取消无敌
        return super.m_6469_(source, amount);
    }

    /** 非决斗状态下拒绝设定目标（阻止 nearestAttackableTargetGoal 追击） */
    @Override
    public void m_6710_(LivingEntity target) {
        // A null target always reaches super, so clearing is never blocked; a non-null one needs
        // the fight state.
        if (target != null) {
            if (!isDialogueDuelFighting()) return;
            ServerPlayer duelTarget = DDNpcDuelManager.getTargetPlayer(this);
            // The duel target, matched by UUID, passes directly. Anyone else, or anyone when no
            // duel target is found, needs DimensionArenaEvents.isAllowedArenaThreatTarget to
            // accept it.
            if (duelTarget == null || !duelTarget.m_20148_().equals(target.m_20148_())) {
                if (!DimensionArenaEvents.isAllowedArenaThreatTarget(this, target)) {
                    return;
                }
            }
        }
        super.m_6710_(target);
    }

    /** 每 tick 检查：非决斗状态下强制取消目标，防止其他 AI goal 绕过 setTarget */
    @Override
    public void m_8119_() {
        super.m_8119_();
        // Runs after the parent tick, and only when the level's f_46443_ is false and no duel is
        // on.
        if (!this.m_9236_().f_46443_ && !isDialogueDuelFighting()) {
            // Performs the first four resets of stopDialogueDuel, calling super.m_6710_ directly
            // instead of the override.
            if (this.m_5448_() != null || this.m_5912_()) {
                super.m_6710_(null);
                this.m_21561_(false);
                this.m_21573_().m_26573_();
                this.m_6703_(null);
            }
        }
    }

    @Override
    public void m_6504_(LivingEntity target, float velocity) {
        // 不用远程攻击
    }

    @Override
    public boolean m_5825_() {
        return true;
    }
}
