/*
 * Runs a duel opponent that ignores hits and refuses targets unless a duel is active, working with
 * DDNpcDuelManager and DimensionArenaEvents. Its state lives in two places: synced entity-data
 * flags (fighting, countdown, target UUID, defeated, lost, token, P2) and string keys in
 * getPersistentData() such as "DDNpcDuelState", "DDNpcDuelResult" and "DDNpcDuelTarget".
 * startBattle starts a five-step countdown that m_8119_ steps every 20 ticks, sending titles to
 * nearby players, and then targets the stored player or aborts; startDialogueDuel skips the
 * countdown. markDialogueDuelPlayerWin, markDialogueDuelPlayerLose and stopDialogueDuel reset
 * combat, and the first two record the result. m_7380_ and m_7378_ save and reload the flags and
 * keys, and a reload resumes only a duel saved in "FIGHTING" with an intro end tick.
 */
package com.evvirex.duel_dimension.entity;

import com.evvirex.duel_dimension.duel.DDNpcDuelManager;
import com.evvirex.duel_dimension.events.DimensionArenaEvents;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsTargetGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class WhiteShadowEntity extends Monster implements RangedAttackMob {
    /**
     * Each accessor is registered against this class and given a default in m_8097_; the setters
     * below write through f_19804_, so values set on the server reach clients.
     */
    private static final EntityDataAccessor<Boolean> DATA_P2 = SynchedEntityData.m_135353_(WhiteShadowEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_IS_FIGHTING = SynchedEntityData.m_135353_(WhiteShadowEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_HAS_GIVEN_TOKEN = SynchedEntityData.m_135353_(WhiteShadowEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_PLAYER_LOST = SynchedEntityData.m_135353_(WhiteShadowEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_HAS_DEFEATED = SynchedEntityData.m_135353_(WhiteShadowEntity.class, EntityDataSerializers.f_135035_);
    /**
     * -1 means idle; a positive value is a running countdown that blocks damage and targeting; 0
     * means combat is open, either after a countdown ends or from a dialogue duel.
     */
    private static final EntityDataAccessor<Integer> DATA_COUNTDOWN = SynchedEntityData.m_135353_(WhiteShadowEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Wrapped in Optional so that setTargetPlayerId(null) stores Optional.empty() and
     * getTargetPlayerId maps it back to null.
     */
    private static final EntityDataAccessor<Optional<UUID>> DATA_TARGET_PLAYER = SynchedEntityData.m_135353_(WhiteShadowEntity.class, EntityDataSerializers.f_135041_);

    /**
     * Tick count (f_19797_) at which the next countdown step fires, kept only in memory; -1 means
     * unscheduled, and m_8119_ then schedules it 20 ticks ahead before stepping.
     */
    private int nextDecreaseTick = -1;

    /**
     * Keys in the persistent data shared with the dialogue duel code; WS_DONE is the value stored
     * under WS_TAG_DEFEATED once the player has won.
     */
    public static final String WS_TAG_DEFEATED = "DDWhiteShadowDefeated";
    public static final String WS_TAG_DUEL_RESULT = "DDWhiteShadowDuelResult";
    public static final String WS_TAG_TRIAL_CONFIRMED = "DDWhiteShadowTrialConfirmed";
    public static final String WS_DONE = "DONE";

    public WhiteShadowEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
    }

    // No despawn - always stay
    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    // Don't despawn on peaceful difficulty
    @Override
    protected boolean m_8028_() {
        return false;
    }

    /**
     * super must run first so the base entity's data is registered before these defaults: all
     * flags false, countdown -1 and no target.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_P2, false);
        this.f_19804_.m_135372_(DATA_IS_FIGHTING, false);
        this.f_19804_.m_135372_(DATA_HAS_GIVEN_TOKEN, false);
        this.f_19804_.m_135372_(DATA_PLAYER_LOST, false);
        this.f_19804_.m_135372_(DATA_HAS_DEFEATED, false);
        this.f_19804_.m_135372_(DATA_COUNTDOWN, -1);
        this.f_19804_.m_135372_(DATA_TARGET_PLAYER, Optional.empty());
    }

    /**
     * True from either source, so a duel marked "FIGHTING" only in the persistent data still
     * counts as active even when the synced flag is off.
     */
    public boolean isFighting() {
        return this.f_19804_.m_135370_(DATA_IS_FIGHTING) || this.isDialogueDuelFighting();
    }

    /**
     * Only the synced flag; m_7380_ saves this one so that the persistent "FIGHTING" state is not
     * also stored as IsFighting.
     */
    public boolean isLocalFightingFlag() {
        return this.f_19804_.m_135370_(DATA_IS_FIGHTING);
    }

    public void setFighting(boolean fighting) {
        this.f_19804_.m_135381_(DATA_IS_FIGHTING, fighting);
    }

    private boolean isDialogueDuelFighting() {
        return "FIGHTING".equals(this.getPersistentData().m_128461_("DDNpcDuelState"));
    }

    /**
     * Only positive values block; both -1 (idle) and 0 (countdown finished) let combat through.
     */
    private boolean isCountdownBlockingCombat() {
        return this.getCountdown() > 0;
    }

    public boolean isP2() {
        return this.f_19804_.m_135370_(DATA_P2);
    }

    public void setP2(boolean p2) {
        this.f_19804_.m_135381_(DATA_P2, p2);
    }

    public boolean hasGivenToken() {
        return this.f_19804_.m_135370_(DATA_HAS_GIVEN_TOKEN);
    }

    public void setHasGivenToken(boolean given) {
        this.f_19804_.m_135381_(DATA_HAS_GIVEN_TOKEN, given);
    }

    public boolean hasPlayerLost() {
        return this.f_19804_.m_135370_(DATA_PLAYER_LOST);
    }

    public void setPlayerLost(boolean lost) {
        this.f_19804_.m_135381_(DATA_PLAYER_LOST, lost);
    }

    public boolean hasDefeated() {
        return this.f_19804_.m_135370_(DATA_HAS_DEFEATED);
    }

    public void setHasDefeated(boolean defeated) {
        this.f_19804_.m_135381_(DATA_HAS_DEFEATED, defeated);
    }

    public int getCountdown() {
        return this.f_19804_.m_135370_(DATA_COUNTDOWN);
    }

    public void setCountdown(int countdown) {
        this.f_19804_.m_135381_(DATA_COUNTDOWN, countdown);
    }

    public UUID getTargetPlayerId() {
        return this.f_19804_.m_135370_(DATA_TARGET_PLAYER).orElse(null);
    }

    public void setTargetPlayerId(UUID uuid) {
        this.f_19804_.m_135381_(DATA_TARGET_PLAYER, Optional.ofNullable(uuid));
    }

    /**
     * True if any of six markers shows a player win: the synced flag, WS_DONE under
     * WS_TAG_DEFEATED, or PLAYER_WIN / PLAYER_WIN_CONFIRMED under either result key. Constants sit
     * on the left of equals, so an absent value simply fails to match.
     */
    public boolean isStoryDefeated() {
        CompoundTag data = this.getPersistentData();

        return this.hasDefeated()
                || WS_DONE.equals(data.m_128461_(WS_TAG_DEFEATED))
                || "PLAYER_WIN".equals(data.m_128461_("DDNpcDuelResult"))
                || "PLAYER_WIN_CONFIRMED".equals(data.m_128461_("DDNpcDuelResult"))
                || "PLAYER_WIN".equals(data.m_128461_(WS_TAG_DUEL_RESULT))
                || "PLAYER_WIN_CONFIRMED".equals(data.m_128461_(WS_TAG_DUEL_RESULT));
    }

    /**
     * Hits count only while fighting with no countdown running. For example, at countdown 3 every
     * hit returns false and does nothing. m_20331_(false) is set before handing on to super.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.isFighting() && !this.isCountdownBlockingCombat()) {
            this.m_20331_(false);
            return super.m_6469_(source, amount);
        }

        return false;
    }

    /**
     * A null target always reaches super, which clears the target. A non-null one is refused when
     * not fighting or during a countdown, and is otherwise accepted only if it is the duel
     * manager's target player (matched by UUID) or DimensionArenaEvents allows it. Code in this
     * class that must bypass these checks calls super.m_6710_ directly.
     */
    @Override
    public void m_6710_(LivingEntity target) {
        if (target != null) {
            if (!this.isFighting() || this.isCountdownBlockingCombat()) {
                return;
            }

            ServerPlayer duelTarget = DDNpcDuelManager.getTargetPlayer(this);
            boolean sameDuelTarget = duelTarget != null
                    && duelTarget.m_20148_().equals(target.m_20148_());

            if (!sameDuelTarget && !DimensionArenaEvents.isAllowedArenaThreatTarget(this, target)) {
                return;
            }
        }

        super.m_6710_(target);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Countdown, titles and duel recovery run on the server side only.
        if (this.m_9236_().f_46443_) {
            return;
        }

        int countdown = this.getCountdown();

        // Worked case: startBattle sets 5 at tick T. At T+20 the sound plays and a "4" title is
        // sent, and so on every 20 ticks, until at T+100 the value reaches 0, the fight title is
        // sent and the target player is looked up.
        if (countdown > 0) {
            // Covers a countdown set without scheduling a step, such as from setCountdown alone.
            if (this.nextDecreaseTick == -1) {
                this.nextDecreaseTick = this.f_19797_ + 20;
            }

            if (this.f_19797_ >= this.nextDecreaseTick) {
                this.m_9236_().m_6263_(
                        null,
                        this.m_20185_(),
                        this.m_20186_(),
                        this.m_20189_(),
                        SoundEvents.f_11668_,
                        SoundSource.VOICE,
                        1.0F,
                        1.0F);

                int newCountdown = countdown - 1;
                this.setCountdown(newCountdown);

                if (newCountdown > 0) {
                    this.sendNumberTitleToNearbyPlayers(newCountdown);
                } else {
                    this.sendFightTitleToNearbyPlayers();

                    UUID targetId = this.getTargetPlayerId();

                    // The UUID is resolved only inside this entity's own ServerLevel; a missing,
                    // dead or non-player entity ends the duel through onPlayerLost. The guarded
                    // m_6710_ passes here because the countdown is now 0.
                    if (targetId != null && this.m_9236_() instanceof ServerLevel serverLevel) {
                        Entity targetEntity = serverLevel.m_8791_(targetId);

                        if (targetEntity instanceof ServerPlayer targetPlayer && targetPlayer.m_6084_()) {
                            this.m_6710_(targetPlayer);
                        } else {
                            this.onPlayerLost();
                        }
                    } else {
                        this.onPlayerLost();
                    }
                }

                // Reschedules even after the final step; the value is not used again until the
                // countdown is set positive once more.
                this.nextDecreaseTick = this.f_19797_ + 20;
            }

            // Returning keeps the chase logic below from running in the same tick, so recovery
            // starts on the tick after the countdown ends.
            return;
        }

        // Once combat is open and the manager reports no pending intro, a missing or dead target
        // is replaced with the duel player, but only if that player is alive, not m_5833_ and in
        // the same level; otherwise the duel is aborted.
        if (this.isFighting() && !DDNpcDuelManager.isIntroPending(this)) {
            LivingEntity target = this.m_5448_();

            if (target == null || !target.m_6084_()) {
                ServerPlayer duelTarget = this.resolveTargetPlayer();

                if (duelTarget != null
                        && duelTarget.m_6084_()
                        && !duelTarget.m_5833_()
                        && duelTarget.m_9236_() == this.m_9236_()) {
                    DDNpcDuelManager.forceDuelTarget(this, duelTarget);
                } else {
                    this.onPlayerLost();
                }
            }
        }
    }

    /**
     * The player is resolved before titles are cleared and may be null, for example when they are
     * offline; abortDuel receives it as is.
     */
    private void onPlayerLost() {
        ServerPlayer player = this.resolveTargetPlayer();

        this.clearTitleForNearbyPlayers();
        DDNpcDuelManager.abortDuel(this, player);
    }

    /**
     * Removing "DDNpcDuelState" turns off the persistent half of isFighting. The result goes under
     * both the shared key and WS_TAG_DUEL_RESULT so that either reader sees it. Only a win writes
     * WS_DONE and switches the tags; a loss leaves any earlier WS_DONE in place.
     */
    private void syncDialogueDuelResult(String result, UUID targetId) {
        CompoundTag data = this.getPersistentData();

        data.m_128473_("DDNpcDuelState");
        data.m_128359_("DDNpcDuelId", "white_shadow");
        data.m_128359_("DDNpcDuelResult", result);
        data.m_128359_(WS_TAG_DUEL_RESULT, result);

        if ("PLAYER_WIN".equals(result) || "PLAYER_WIN_CONFIRMED".equals(result)) {
            data.m_128359_(WS_TAG_DEFEATED, WS_DONE);
            this.setHasDefeated(true);
            this.m_20137_("dc_white_shadow_combat");
            this.m_20137_("dc_white_shadow_player_lost");
            this.m_20049_("dc_white_shadow_defeated");
        }

        if (targetId != null) {
            data.m_128362_("DDNpcDuelTarget", targetId);
        }

        // The UUID is looked up in the server's player list, so the player's own duel data is
        // cleared only if they are online.
        if (targetId != null && this.m_9236_() instanceof ServerLevel serverLevel) {
            ServerPlayer player = serverLevel.m_7654_().m_6846_().m_11259_(targetId);

            if (player != null) {
                DDNpcDuelManager.clearPlayerDuelData(player);
            }
        }
    }

    public void markDialogueDuelPlayerWin(ServerPlayer player) {
        // The target UUID must be read before setTargetPlayerId(null) below clears it; if no
        // player is passed, the stored target is used.
        UUID targetId = player != null ? player.m_20148_() : this.getTargetPlayerId();

        this.setHasDefeated(true);
        this.setPlayerLost(false);
        this.setFighting(false);
        this.setP2(false);
        this.setCountdown(-1);
        this.setTargetPlayerId(null);
        this.nextDecreaseTick = -1;

        this.syncDialogueDuelResult("PLAYER_WIN", targetId);

        this.m_20137_("dc_white_shadow_combat");
        this.m_20137_("dc_white_shadow_player_lost");
        this.m_20049_("dc_white_shadow_defeated");

        this.clearTitleForNearbyPlayers();
        // super is called directly because the guarded m_6710_ would still pass null but documents
        // the intent to bypass the duel checks.
        super.m_6710_(null);
        this.m_21561_(false);
        this.m_6703_(null);
        this.m_21335_(null);
        this.m_21573_().m_26573_();
        this.m_21557_(false);
        this.m_20331_(false);
    }

    public void markDialogueDuelPlayerLose(ServerPlayer player) {
        // Mirrors the win path with PLAYER_LOSE. hasDefeated is set false, but a WS_DONE from an
        // earlier win stays in persistent data, so isStoryDefeated can still return true.
        UUID targetId = player != null ? player.m_20148_() : this.getTargetPlayerId();

        this.setHasDefeated(false);
        this.setPlayerLost(true);
        this.setFighting(false);
        this.setP2(false);
        this.setCountdown(-1);
        this.setTargetPlayerId(null);
        this.nextDecreaseTick = -1;

        this.syncDialogueDuelResult("PLAYER_LOSE", targetId);

        this.m_20137_("dc_white_shadow_combat");
        this.m_20137_("dc_white_shadow_defeated");
        this.m_20049_("dc_white_shadow_player_lost");

        this.clearTitleForNearbyPlayers();
        super.m_6710_(null);
        this.m_21561_(false);
        this.m_6703_(null);
        this.m_21335_(null);
        this.m_21573_().m_26573_();
        this.m_21557_(false);
        this.m_20331_(false);
    }

    /**
     * Lookup order: the synced UUID, then the persistent "DDNpcDuelTarget", then the current
     * target if it is a ServerPlayer. On a server with a UUID found, the player-list result is
     * returned even when it is null (player offline), without falling back to the current target.
     */
    private ServerPlayer resolveTargetPlayer() {
        UUID targetId = this.getTargetPlayerId();

        if (targetId == null && this.getPersistentData().m_128403_("DDNpcDuelTarget")) {
            targetId = this.getPersistentData().m_128342_("DDNpcDuelTarget");
        }

        if (targetId != null && this.m_9236_() instanceof ServerLevel serverLevel) {
            return serverLevel.m_7654_().m_6846_().m_11259_(targetId);
        }

        LivingEntity target = this.m_5448_();

        if (target instanceof ServerPlayer player) {
            return player;
        }

        return null;
    }

    private void sendNumberTitleToNearbyPlayers(int number) {
        if (this.m_9236_().f_46443_) {
            return;
        }

        // Reaches every server player in the area 50.0 around this entity's bounding box, not only
        // the duel target.
        List<ServerPlayer> players = this.m_9236_().m_45976_(
                ServerPlayer.class,
                this.m_20191_().m_82400_(50.0));

        // Fade-in, stay and fade-out of 5, 15 and 5 ticks; the timing packet is sent before the
        // text so it applies to this title.
        ClientboundSetTitlesAnimationPacket animationPacket = new ClientboundSetTitlesAnimationPacket(
                5,
                15,
                5);

        // The § codes make the digit red and bold.
        Component title = Component.m_237113_("§c§l" + number);

        for (ServerPlayer player : players) {
            player.f_8906_.m_9829_(animationPacket);
            player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(title));
        }
    }

    private void sendFightTitleToNearbyPlayers() {
        if (this.m_9236_().f_46443_) {
            return;
        }

        List<ServerPlayer> players = this.m_9236_().m_45976_(
                ServerPlayer.class,
                this.m_20191_().m_82400_(50.0));

        ClientboundSetTitlesAnimationPacket animationPacket = new ClientboundSetTitlesAnimationPacket(
                5,
                15,
                5);

        // Sent as a translation key so each client shows its own language, styled red and bold.
        Component title = Component.m_237115_("text.white_shadow.fight")
                .m_130938_(style -> style.m_131140_(ChatFormatting.RED).m_131136_(true));

        for (ServerPlayer player : players) {
            player.f_8906_.m_9829_(animationPacket);
            player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(title));
        }
    }

    private void clearTitleForNearbyPlayers() {
        if (this.m_9236_().f_46443_) {
            return;
        }

        List<ServerPlayer> players = this.m_9236_().m_45976_(
                ServerPlayer.class,
                this.m_20191_().m_82400_(50.0));

        // Sends only a text packet with an empty component and no timing packet, replacing any
        // countdown or fight title still on screen.
        ClientboundSetTitleTextPacket clearPacket = new ClientboundSetTitleTextPacket(
                Component.m_237119_());

        for (ServerPlayer player : players) {
            player.f_8906_.m_9829_(clearPacket);
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);

        tag.m_128379_("HasDefeated", this.hasDefeated());
        tag.m_128379_("PlayerLost", this.hasPlayerLost());
        // The local flag only; a fight held in the persistent data is saved separately as
        // "DDNpcDuelState".
        tag.m_128379_("IsFighting", this.isLocalFightingFlag());
        tag.m_128379_("HasGivenToken", this.hasGivenToken());
        tag.m_128379_("IsP2", this.isP2());
        tag.m_128405_("Countdown", this.getCountdown());

        if (this.getTargetPlayerId() != null) {
            tag.m_128362_("TargetPlayer", this.getTargetPlayerId());
        }

        CompoundTag data = this.getPersistentData();

        if (data.m_128441_("DDNpcDuelId")) {
            tag.m_128359_("DDNpcDuelId", data.m_128461_("DDNpcDuelId"));
        }

        if (data.m_128441_("DDNpcDuelState")) {
            tag.m_128359_("DDNpcDuelState", data.m_128461_("DDNpcDuelState"));
        }

        // Tag type 4 is a long tag, so the intro end tick is copied only when stored as a long.
        if (data.m_128425_("DDNpcDuelIntroEndTick", 4)) {
            tag.m_128356_("DDNpcDuelIntroEndTick", data.m_128454_("DDNpcDuelIntroEndTick"));
        }

        if (data.m_128441_("DDNpcDuelResult")) {
            tag.m_128359_("DDNpcDuelResult", data.m_128461_("DDNpcDuelResult"));
        }

        if (data.m_128441_(WS_TAG_DUEL_RESULT)) {
            tag.m_128359_(WS_TAG_DUEL_RESULT, data.m_128461_(WS_TAG_DUEL_RESULT));
        }

        if (data.m_128441_(WS_TAG_DEFEATED)) {
            tag.m_128359_(WS_TAG_DEFEATED, data.m_128461_(WS_TAG_DEFEATED));
        }

        if (data.m_128441_(WS_TAG_TRIAL_CONFIRMED)) {
            tag.m_128359_(WS_TAG_TRIAL_CONFIRMED, data.m_128461_(WS_TAG_TRIAL_CONFIRMED));
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);

        // IsFighting, IsP2 and Countdown are saved but not read back; fighting and countdown come
        // from resumeIntro instead, and P2 is always reset.
        this.setHasDefeated(tag.m_128471_("HasDefeated"));
        this.setPlayerLost(tag.m_128471_("PlayerLost"));

        // A duel saved mid-intro resumes fighting; any other saved fight state is dropped
        boolean resumeIntro = (this.getPersistentData().m_128425_("DDNpcDuelIntroEndTick", 4)
                || tag.m_128425_("DDNpcDuelIntroEndTick", 4))
                && "FIGHTING".equals(tag.m_128461_("DDNpcDuelState"));

        this.setFighting(resumeIntro);
        this.setP2(false);

        this.setHasGivenToken(tag.m_128471_("HasGivenToken"));
        // On resume the countdown is 0, so combat opens at once instead of replaying the five-step
        // countdown; otherwise it is -1 (idle).
        this.setCountdown(resumeIntro ? 0 : -1);
        this.setTargetPlayerId(tag.m_128403_("TargetPlayer") ? tag.m_128342_("TargetPlayer") : null);

        CompoundTag data = this.getPersistentData();

        if (tag.m_128441_("DDNpcDuelResult")) {
            data.m_128359_("DDNpcDuelResult", tag.m_128461_("DDNpcDuelResult"));
        }

        if (tag.m_128441_(WS_TAG_DUEL_RESULT)) {
            data.m_128359_(WS_TAG_DUEL_RESULT, tag.m_128461_(WS_TAG_DUEL_RESULT));
        }

        if (tag.m_128441_(WS_TAG_DEFEATED)) {
            data.m_128359_(WS_TAG_DEFEATED, tag.m_128461_(WS_TAG_DEFEATED));
            // A WS_DONE marker forces hasDefeated to true even if "HasDefeated" was saved false.
            this.setHasDefeated(WS_DONE.equals(tag.m_128461_(WS_TAG_DEFEATED)) || this.hasDefeated());
        }

        if (tag.m_128441_(WS_TAG_TRIAL_CONFIRMED)) {
            data.m_128359_(WS_TAG_TRIAL_CONFIRMED, tag.m_128461_(WS_TAG_TRIAL_CONFIRMED));
        }

        // Restores the persistent state, target and intro tick that DDNpcDuelManager reads, so the
        // duel continues after a reload.
        if (resumeIntro) {
            data.m_128359_("DDNpcDuelState", "FIGHTING");

            if (tag.m_128403_("TargetPlayer")) {
                data.m_128362_("DDNpcDuelTarget", tag.m_128342_("TargetPlayer"));
            }

            if (tag.m_128425_("DDNpcDuelIntroEndTick", 4)) {
                data.m_128356_("DDNpcDuelIntroEndTick", tag.m_128454_("DDNpcDuelIntroEndTick"));
            }

            this.m_21557_(true);
            this.m_20331_(true);
        } else {
            // Without this, a stale "FIGHTING" state would keep isFighting true after a reload
            // that is not resuming.
            data.m_128473_("DDNpcDuelState");
        }
    }

    @Override
    protected void m_8099_() {
        // Lower numbers mean higher priority: floating first, then looking at players, melee, and
        // moving toward the target within 32.0.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.2D, false));
        this.f_21345_.m_25352_(3, new MoveTowardsTargetGoal(this, 0.9D, 32.0F));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        // The predicate ignores the candidate and only gates on duel state, so players are picked
        // only while fighting with no countdown; any pick still has to pass the m_6710_ checks.
        this.f_21346_.m_25352_(
                2,
                new NearestAttackableTargetGoal<>(this, Player.class, 1, true, false,
                        entity -> this.isFighting() && this.getCountdown() <= 0));
    }

    /**
     * Restores full health, starts the countdown at 5 and stores the target both as synced data
     * and as "DDNpcDuelTarget". It clears "DDNpcDuelResult" but not WS_TAG_DUEL_RESULT. The sound
     * and the "5" title fire at once, and the first step comes 20 ticks later.
     */
    public void startBattle(ServerPlayer player) {
        this.setFighting(true);
        this.setPlayerLost(false);
        this.setHasDefeated(false);
        this.setP2(false);

        this.m_21557_(false);
        this.m_20331_(false);
        this.m_21153_(this.m_21233_());

        this.setCountdown(5);
        this.setTargetPlayerId(player.m_20148_());

        CompoundTag data = this.getPersistentData();

        data.m_128359_("DDNpcDuelId", "white_shadow");
        data.m_128359_("DDNpcDuelState", "FIGHTING");
        data.m_128473_("DDNpcDuelResult");
        data.m_128362_("DDNpcDuelTarget", player.m_20148_());

        if (!this.m_9236_().f_46443_) {
            this.m_9236_().m_6263_(
                    null,
                    this.m_20185_(),
                    this.m_20186_(),
                    this.m_20189_(),
                    SoundEvents.f_11668_,
                    SoundSource.VOICE,
                    1.0F,
                    1.0F);
        }

        this.sendNumberTitleToNearbyPlayers(5);

        this.nextDecreaseTick = this.f_19797_ + 20;

        // Drops any current target so the mob waits out the countdown; the target is set only when
        // m_8119_ reaches 0.
        super.m_6710_(null);
    }

    /**
     * isStoryDefeated is read before any flag changes, so an earlier win survives: hasDefeated,
     * the defeated tag and WS_DONE are kept or rewritten. The countdown is 0 and the target is set
     * at once through super.
     */
    public void startDialogueDuel(ServerPlayer player) {
        boolean storyDefeated = this.isStoryDefeated();

        this.setFighting(true);
        this.setPlayerLost(false);

        if (!storyDefeated) {
            this.setHasDefeated(false);
        }

        this.setP2(false);

        this.m_21557_(false);
        this.m_20331_(false);

        this.setCountdown(0);
        this.setTargetPlayerId(player.m_20148_());

        this.m_20137_("dc_white_shadow_player_lost");
        this.m_20049_("dc_white_shadow_combat");

        if (!storyDefeated) {
            this.m_20137_("dc_white_shadow_defeated");
        }

        CompoundTag data = this.getPersistentData();

        data.m_128359_("DDNpcDuelId", "white_shadow");
        data.m_128359_("DDNpcDuelState", "FIGHTING");
        data.m_128473_("DDNpcDuelResult");
        data.m_128473_(WS_TAG_DUEL_RESULT);

        if (storyDefeated) {
            data.m_128359_(WS_TAG_DEFEATED, WS_DONE);
        }

        data.m_128362_("DDNpcDuelTarget", player.m_20148_());

        // No countdown is scheduled, so m_8119_ goes straight to the chase and recovery branch.
        this.nextDecreaseTick = -1;

        this.m_21153_(this.m_21233_());
        super.m_6710_(player);
        this.m_21561_(true);
    }

    /**
     * Only synced state and the combat tag are reset; persistent keys are left as they are, so
     * isFighting stays true while "DDNpcDuelState" still reads "FIGHTING".
     */
    public void stopDialogueDuel() {
        this.setFighting(false);
        this.setP2(false);
        this.setCountdown(-1);
        this.setTargetPlayerId(null);

        this.m_20137_("dc_white_shadow_combat");

        this.nextDecreaseTick = -1;

        super.m_6710_(null);
        this.m_21561_(false);
        this.m_21557_(false);
        this.m_20331_(false);
    }

    /**
     * Required by RangedAttackMob; the empty body means a ranged-attack request does nothing, and
     * damage comes from the melee goal.
     */
    @Override
    public void m_6504_(LivingEntity target, float distanceFactor) {
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 100.0)
                .m_22268_(Attributes.f_22281_, 8.0)
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22277_, 35.0);
    }
}
