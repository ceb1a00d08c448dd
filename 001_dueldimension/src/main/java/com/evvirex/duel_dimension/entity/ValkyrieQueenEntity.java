/*
 * Defines a boss mob whose targeting and damage intake depend on a dialogue-driven duel. The duel
 * state lives as string, long and UUID entries in the entity's persistent data. startDialogueDuel
 * writes FIGHTING and the opponent. The mark methods record a result and end the fight, and
 * markDialogueDuelWinConfirmed finalizes the defeat. The target setter, tick and damage overrides
 * ask DDNpcDuelManager whether a duel is running, so the mob locks on and can be hurt only during
 * one. The save and load overrides mirror the duel keys into the entity's own save tag, so an
 * interrupted fight can be resumed after a reload.
 */
package com.evvirex.duel_dimension.entity;

import com.evvirex.duel_dimension.duel.DDNpcDuelManager;
import com.evvirex.duel_dimension.events.DimensionArenaEvents;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public class ValkyrieQueenEntity extends PathfinderMob {

    /**
     * Persistent-data keys specific to this boss, kept alongside the generic DDNpcDuel* keys.
     * VQ_DONE is the marker value written under the defeated and trial-confirmed keys.
     */
    public static final String VQ_TAG_DEFEATED        = "DDValkyrieQueenDefeated";
    public static final String VQ_TAG_DUEL_RESULT     = "DDValkyrieQueenDuelResult";
    public static final String VQ_TAG_TRIAL_CONFIRMED = "DDValkyrieQueenTrialConfirmed";
    public static final String VQ_DONE = "DONE";

    public ValkyrieQueenEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
    }

    @Override
    protected void m_8099_() {
        // The player target goal's predicate ignores the candidate entity and only checks whether
        // this mob's duel is running, so no player is picked outside a fight; the m_6710_ override
        // below filters candidates further.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2, false));
        this.f_21345_.m_25352_(6, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<Player>(
                this, Player.class, 1, true, false,
                entity -> DDNpcDuelManager.isFighting(this)));
    }

    /**
     * Returns false unconditionally, as do the same override in VillageElderEntity and the one
     * below.
     */
    @Override
    public boolean m_6785_(double dist) { return false; }

    @Override
    protected boolean m_8028_() { return false; }

    /**
     * Reads the state key straight from persistent data rather than going through
     * DDNpcDuelManager.isFighting.
     */
    public boolean isDialogueDuelFighting() {
        return "FIGHTING".equals(
                this.getPersistentData().m_128461_(
                        "DDNpcDuelState"));
    }

    /**
     * Counts the boss as beaten if any of five checks passes: the defeated key equals DONE, or
     * either the queen-specific or the generic result key holds PLAYER_WIN or
     * PLAYER_WIN_CONFIRMED.
     */
    public boolean isStoryDefeated() {
        CompoundTag data = this.getPersistentData();
        return VQ_DONE.equals(data.m_128461_(VQ_TAG_DEFEATED))
                || "PLAYER_WIN".equals(data.m_128461_(VQ_TAG_DUEL_RESULT))
                || "PLAYER_WIN_CONFIRMED".equals(
                        data.m_128461_(VQ_TAG_DUEL_RESULT))
                || "PLAYER_WIN".equals(
                        data.m_128461_("DDNpcDuelResult"))
                || "PLAYER_WIN_CONFIRMED".equals(
                        data.m_128461_("DDNpcDuelResult"));
    }

    /**
     * Clears any earlier result and trial confirmation before starting, so a rematch never
     * inherits an old win. With a null player the state is still set to FIGHTING, but no opponent
     * UUID is stored and the mob does not lock on.
     */
    public void startDialogueDuel(ServerPlayer player) {
        CompoundTag data = this.getPersistentData();
        data.m_128359_("DDNpcDuelId", "valkyrie_queen");
        data.m_128359_("DDNpcDuelState",
                "FIGHTING");
        data.m_128473_("DDNpcDuelResult");
        data.m_128473_(VQ_TAG_DUEL_RESULT);
        data.m_128473_(VQ_TAG_TRIAL_CONFIRMED);
        if (player != null) {
            data.m_128362_("DDNpcDuelTarget", player.m_20148_());
        }
        this.m_21557_(false);
        this.m_20331_(false);
        this.m_21530_();
        this.m_21153_(this.m_21233_());
        if (player != null) {
            // Goes through super so the guarded m_6710_ override below cannot reject the opponent
            // before DDNpcDuelManager reports the fight.
            super.m_6710_(player);
            this.m_21561_(true);
            this.m_6703_(player);
            this.m_21563_().m_24960_(player, 30.0F, 30.0F);
        }
    }

    /**
     * Drops the target through super, stops navigation and clears the recorded attacker.
     * Persistent data is left untouched, so callers must update the state keys themselves.
     */
    public void stopDialogueDuel() {
        this.m_21557_(false);
        this.m_20331_(false);
        super.m_6710_(null);
        this.m_21561_(false);
        this.m_21573_().m_26573_();
        this.m_6703_(null);
    }

    public void markDialogueDuelPlayerWin(ServerPlayer player) {
        syncDialogueDuelResult("PLAYER_WIN", player);
        stopDialogueDuel();
        // Health is restored after both a win and a loss, so the mob is at full health for the
        // next encounter.
        this.m_21153_(this.m_21233_());
    }

    public void markDialogueDuelPlayerLose(ServerPlayer player) {
        syncDialogueDuelResult("PLAYER_LOSE", player);
        stopDialogueDuel();
        this.m_21153_(this.m_21233_());
    }

    /**
     * Writes every completion key at once: defeated and trial-confirmed set to DONE, and both
     * result keys set to PLAYER_WIN_CONFIRMED. It then removes the state key so isFighting-style
     * checks see no active fight.
     */
    public void markDialogueDuelWinConfirmed() {
        CompoundTag data = this.getPersistentData();
        data.m_128359_(VQ_TAG_DEFEATED,        VQ_DONE);
        data.m_128359_(VQ_TAG_TRIAL_CONFIRMED, VQ_DONE);
        data.m_128359_(VQ_TAG_DUEL_RESULT,
                "PLAYER_WIN_CONFIRMED");
        data.m_128359_("DDNpcDuelResult",
                "PLAYER_WIN_CONFIRMED");
        data.m_128359_("DDNpcDuelId", "valkyrie_queen");
        data.m_128473_("DDNpcDuelState");
        this.m_20049_("dc_valkyrie_queen_defeated");
        this.m_21530_();
        stopDialogueDuel();
    }

    /**
     * Writes the outcome under both the generic and the queen-specific result key. On a win it
     * also marks the boss defeated and adds the entity tag. When a player is given, it stores
     * their UUID and asks DDNpcDuelManager to clear that player's own duel data.
     */
    private void syncDialogueDuelResult(String result,
                                        ServerPlayer player) {
        CompoundTag data = this.getPersistentData();
        data.m_128473_("DDNpcDuelState");
        data.m_128359_("DDNpcDuelId", "valkyrie_queen");
        data.m_128359_("DDNpcDuelResult", result);
        data.m_128359_(VQ_TAG_DUEL_RESULT, result);
        if ("PLAYER_WIN".equals(result)
                || "PLAYER_WIN_CONFIRMED".equals(result)) {
            data.m_128359_(VQ_TAG_DEFEATED, VQ_DONE);
            this.m_20049_("dc_valkyrie_queen_defeated");
            this.m_21530_();
        }
        if (player != null) {
            data.m_128362_("DDNpcDuelTarget", player.m_20148_());
            DDNpcDuelManager.clearPlayerDuelData(player);
        }
    }

    /**
     * Copies only the duel keys that are present. DDNpcDuelIntroEndTick is checked with type id 4,
     * which matches the long accessors used to read and write it.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        CompoundTag data = this.getPersistentData();
        if (data.m_128441_("DDNpcDuelId"))
            tag.m_128359_("DDNpcDuelId",
                    data.m_128461_("DDNpcDuelId"));
        if (data.m_128441_("DDNpcDuelState"))
            tag.m_128359_("DDNpcDuelState",
                    data.m_128461_("DDNpcDuelState"));
        if (data.m_128425_("DDNpcDuelIntroEndTick", 4))
            tag.m_128356_("DDNpcDuelIntroEndTick",
                    data.m_128454_("DDNpcDuelIntroEndTick"));
        if (data.m_128441_("DDNpcDuelResult"))
            tag.m_128359_("DDNpcDuelResult",
                    data.m_128461_("DDNpcDuelResult"));
        if (data.m_128441_(VQ_TAG_DUEL_RESULT))
            tag.m_128359_(VQ_TAG_DUEL_RESULT,
                    data.m_128461_(VQ_TAG_DUEL_RESULT));
        if (data.m_128441_(VQ_TAG_DEFEATED))
            tag.m_128359_(VQ_TAG_DEFEATED,
                    data.m_128461_(VQ_TAG_DEFEATED));
        if (data.m_128441_(VQ_TAG_TRIAL_CONFIRMED))
            tag.m_128359_(VQ_TAG_TRIAL_CONFIRMED,
                    data.m_128461_(VQ_TAG_TRIAL_CONFIRMED));
        if (data.m_128403_("DDNpcDuelTarget"))
            tag.m_128362_("DDNpcDuelTarget",
                    data.m_128342_("DDNpcDuelTarget"));
    }

    /**
     * A fight is resumed only when an intro end tick exists, either in persistent data or in the
     * tag, and the saved state is FIGHTING. For example, a tag with state FIGHTING but no intro
     * tick clears the state instead.
     */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        CompoundTag data = this.getPersistentData();
        boolean resume = (data.m_128425_("DDNpcDuelIntroEndTick", 4)
                || tag.m_128425_("DDNpcDuelIntroEndTick", 4))
                && "FIGHTING".equals(
                        tag.m_128461_("DDNpcDuelState"));
        if (resume) {
            data.m_128359_("DDNpcDuelState",
                    "FIGHTING");
            if (tag.m_128425_("DDNpcDuelIntroEndTick", 4))
                data.m_128356_("DDNpcDuelIntroEndTick",
                        tag.m_128454_("DDNpcDuelIntroEndTick"));
        } else {
            data.m_128473_("DDNpcDuelState");
        }
        if (tag.m_128441_("DDNpcDuelId"))
            data.m_128359_("DDNpcDuelId",
                    tag.m_128461_("DDNpcDuelId"));
        if (tag.m_128441_("DDNpcDuelResult"))
            data.m_128359_("DDNpcDuelResult",
                    tag.m_128461_("DDNpcDuelResult"));
        if (tag.m_128441_(VQ_TAG_DUEL_RESULT))
            data.m_128359_(VQ_TAG_DUEL_RESULT,
                    tag.m_128461_(VQ_TAG_DUEL_RESULT));
        if (tag.m_128441_(VQ_TAG_DEFEATED))
            data.m_128359_(VQ_TAG_DEFEATED,
                    tag.m_128461_(VQ_TAG_DEFEATED));
        if (tag.m_128441_(VQ_TAG_TRIAL_CONFIRMED))
            data.m_128359_(VQ_TAG_TRIAL_CONFIRMED,
                    tag.m_128461_(VQ_TAG_TRIAL_CONFIRMED));
        if (tag.m_128403_("DDNpcDuelTarget"))
            data.m_128362_("DDNpcDuelTarget",
                    tag.m_128342_("DDNpcDuelTarget"));
        // Always resets targeting after loading. When resuming, the two flags that
        // stopDialogueDuel clears (m_21557_ and m_20331_) are then set back to true.
        stopDialogueDuel();
        if (resume) {
            this.m_21557_(true);
            this.m_20331_(true);
        }
    }

    @Override
    public void m_6710_(LivingEntity target) {
        // A null target always passes, which is what lets the tick and stop code drop targets. A
        // non-null target is accepted only during a fight, and only if it is the duel opponent
        // (compared by UUID) or an allowed arena threat.
        if (target != null) {
            if (!DDNpcDuelManager.isFighting(this)) return;
            ServerPlayer duelTarget = DDNpcDuelManager.getTargetPlayer(this);
            // ★ 결투 상대가 아니어도 아레나 위협 대상이면 타겟 잠금 허용
            if ((duelTarget == null || !duelTarget.m_20148_().equals(target.m_20148_()))
                    && !DimensionArenaEvents.isAllowedArenaThreatTarget(this, target)) return;
        }
        super.m_6710_(target);
    }

    @Override
    public void m_8119_() {
        // Runs on the server only. Outside a fight, any leftover target is dropped on every tick
        // through super, bypassing the guarded override.
        super.m_8119_();
        // ★ 결투 중이 아니면 타겟 해제
        if (!this.m_9236_().f_46443_
                && !DDNpcDuelManager.isFighting(this)
                && this.m_5448_() != null) {
            super.m_6710_(null);
            this.m_21561_(false);
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage is refused outside a fight and while the intro is still pending.
        if (!DDNpcDuelManager.isFighting(this)) return false;
        // ★ 입장 연출 중 무적
        if (DDNpcDuelManager.isIntroPending(this)) return false;

        ServerPlayer target = DDNpcDuelManager.getTargetPlayer(this);
        LivingEntity attacker =
                DimensionArenaEvents.resolveArenaThreatAttacker(source);

        // ★ 타겟 없거나 죽음 → 담당 가능한 아레나 플레이어로 인계
        if (target == null || !target.m_6084_() || target.m_5833_()) {
            // If the current opponent is missing, dead or a spectator, the duel is handed to
            // another arena player. If no one can take it, the duel is aborted and the hit is
            // ignored.
            target = DimensionArenaEvents.handoffDuelTarget(this);
            if (target == null) {
                DDNpcDuelManager.abortDuel(this, null);
                return false;
            }
        }

        // ★ 공격자 검증: 플레이어는 결투 자격, 그 외는 아레나 위협 자격
        if (attacker == null
                || (attacker instanceof ServerPlayer
                        ? !DimensionArenaEvents.isEligibleDuelAttacker(
                                this, (ServerPlayer) attacker)
                        : !DimensionArenaEvents.isEligibleArenaThreatAttacker(
                                this, attacker))) {
            return false;
        }
        // Clears the m_20331_ flag that loading sets to true on resume, right before handing the
        // damage to the parent.
        this.m_20331_(false);
        return super.m_6469_(source, amount);
    }

    /**
     * Finds the player behind a damage source by checking, in order, the causing entity, the
     * direct entity, and the owner of a projectile. It returns null if none of these is a
     * ServerPlayer.
     */
    private ServerPlayer getResponsibleDuelPlayer(DamageSource source) {
        Entity attacker = source.m_7639_();
        if (attacker instanceof ServerPlayer sp) return sp;
        Entity direct = source.m_7640_();
        if (direct instanceof ServerPlayer sp) return sp;
        if (direct instanceof Projectile proj
                && proj.m_19749_() instanceof ServerPlayer sp) return sp;
        return null;
    }

    /**
     * Starts from Mob's base attribute builder and overrides five attribute values.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_,   100.0)
                .m_22268_(Attributes.f_22279_,    0.35)
                .m_22268_(Attributes.f_22281_,    8.0)
                .m_22268_(Attributes.f_22284_,     4.0)
                .m_22268_(Attributes.f_22277_,    32.0);
    }
}
