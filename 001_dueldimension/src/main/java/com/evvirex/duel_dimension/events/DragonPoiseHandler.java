package com.evvirex.duel_dimension.events;

import com.evvirex.duel_dimension.DuelDimensionMod;
import com.evvirex.duel_dimension.network.NetworkHandler;
import com.evvirex.duel_dimension.network.PacketSyncDragonPoise;
import com.evvirex.duel_dimension.worldgen.DuelDimensions;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.unusual.block_factorys_bosses.entity.boss.AbstractBossEntity;
import net.unusual.block_factorys_bosses.entity.boss.dragon.boss.InfernalDragonEntity;

/**
 * Manages the dragon's "poise" (stance) mechanic.
 *
 * <h3>How it works</h3>
 * <ul>
 *   <li>Every dragon starts with {@link #MAX_POISE} (default 150).</li>
 *   <li>Each hit from a <em>player</em> deals <strong>normal</strong> vanilla damage
 *       AND subtracts an equal amount from the dragon's poise.</li>
 *   <li>When poise reaches 0 the dragon enters a STUN state where player hits deal
 *       <strong>1.5×</strong> damage for {@link #STUN_DURATION} ticks.</li>
 *   <li>After the stun ends the dragon recovers and poise is fully restored.</li>
 *   <li>Poise regenerates passively when the dragon hasn't been hit for
 *       {@link #REGEN_DELAY} ticks.</li>
 * </ul>
 *
 * <h3>Client sync</h3>
 * Poise values are synced to a HUD overlay via a server-to-client packet sent
 * whenever poise changes.
 *
 * <p>Gate-1: while {@link InfernalDragonEntity#isCinematic()} is true,
 * poise damage and regen are paused (poise is locked); the HUD is still synced.
 *
 * <p>Gate-2: while {@link InfernalDragonEntity#isWalled()} is true,
 * poise damage and regen are paused (poise is locked); the HUD is still synced.
 */
@Mod.EventBusSubscriber(modid = "duel_dimension")
public final class DragonPoiseHandler {

    private DragonPoiseHandler() {
    }

    // ── NBT keys ──────────────────────────────────────────────────────────

    /** Current poise value at the time of the last poise update. */
    public static final String NBT_POISE = "DuelDragonPoise";

    /**
     * The dragon's stun timer. 0 means the dragon is not stunned.
     * Set to {@link #STUN_DURATION} when poise breaks and counts down every tick; it keeps
     * going below 0 while the dragon is still waiting to land.
     */
    public static final String NBT_STUN_TIMER = "DuelDragonStunTimer";

    /**
     * The {@code tickCount} of the dragon when it last received poise damage.
     * Compared against {@link #REGEN_DELAY} to decide whether regen is active.
     */
    public static final String NBT_LAST_POISE_DAMAGE_TICK = "DuelDragonLastPoiseDamageTick";

    // ── Dragon-castle arena reset ─────────────────────────────────────────
    /**
     * Number of consecutive arena scans that found no valid (non-creative/spectator) player
     * around the dragon's wall position. Once this hits {@link #EMPTY_ARENA_GRACE_SAMPLES}, the
     * dragon is reset to its wall-position origin.
     */
    private static final String NBT_EMPTY_ARENA_SAMPLES = "DuelDragonEmptyArenaSamples";

    /** How often (in ticks) we scan the arena for valid players. 40 ticks = 2 seconds. */
    private static final int EMPTY_ARENA_CHECK_INTERVAL = 40;

    /** Number of empty scans required before we reset the dragon. 3 samples = ~6 seconds. */
    private static final int EMPTY_ARENA_GRACE_SAMPLES = 3;

    /**
     * Recent-combat window. If a player hurt the dragon, or the dragon hurt a player, within
     * this many ticks, the empty-arena reset is postponed.
     */
    private static final int DRAGON_RESET_COMBAT_WINDOW_TICKS = 600;

    private static final String DRAGON_SUMMON_DATA_NAME = "duel_dimension_dragon_summon";
    private static final String TAG_SUMMONED_DRAGON = "SummonedDragon";
    private static final String TAG_SUMMONED_DRAGON_X = "SummonedDragonX";
    private static final String TAG_SUMMONED_DRAGON_Y = "SummonedDragonY";
    private static final String TAG_SUMMONED_DRAGON_Z = "SummonedDragonZ";
    private static final double DRAGON_ARENA_PRESENCE_RADIUS = 80.0;

    /** Last player who damaged the dragon. Used for kill-credit fallback. */
    private static final String NBT_LAST_ATTACKER_UUID = "DuelDragonLastAttackerUUID";

    /** Dragon tick when the last player attacker was remembered. */
    private static final String NBT_LAST_ATTACKER_TICK = "DuelDragonLastAttackerTick";

    /** True if advancement/death-stat credit has already been granted for the current dragon death. */
    private static final String NBT_KILL_CREDIT_GRANTED = "DuelDragonKillCreditGranted";

    // ── Client sync keys (used in packet and client-side HUD) ─────────────

    /** Poise value sent to client for HUD rendering. */
    public static final String CLIENT_POISE = "ClientPoise";

    /** Max poise sent to client for HUD rendering. */
    public static final String CLIENT_MAX_POISE = "ClientMaxPoise";

    /** Whether the dragon is currently in the stun state (0/1). */
    public static final String CLIENT_POISE_BROKEN = "ClientPoiseBroken";

    /** Whether poise mechanic is locked due to cinematic or wall protection (0/1). */
    public static final String CLIENT_POISE_LOCKED = "ClientPoiseLocked";

    // ── Balance constants ─────────────────────────────────────────────────

    /** Maximum poise (shield) for the dragon. */
    public static final float MAX_POISE = 150.0F;

    /** Duration of the stun in ticks (10 seconds). */
    public static final int STUN_DURATION = 200;

    /** Extra ticks allowed for the dragon to land after the stun timer expires.
     *  If the dragon is still airborne after STUN_DURATION + LANDING_GRACE_TICKS,
     *  it recovers anyway.
     */
    private static final int LANDING_GRACE_TICKS = 60; // 3 seconds

    /** How many ticks the dragon must NOT have been hit before poise regen
     *  kicks in. */
    private static final int REGEN_DELAY = 100; // 5 seconds

    /** Poise regenerated per second once regen is active. */
    private static final float REGEN_PER_SECOND = 5.0F;

    /**
     * Only grant remembered-attacker kill credit if that player's last hit is recent.
     * {@code 1200 ticks = 60 seconds}.
     */
    private static final int KILL_CREDIT_MEMORY_TICKS = 1200;

    private static final class DragonSummonSavedData extends SavedData {

        private UUID summonedDragon;
        private BlockPos lastKnownPos;

        static DragonSummonSavedData load(CompoundTag root) {
            DragonSummonSavedData data = new DragonSummonSavedData();
            if (root.m_128403_(TAG_SUMMONED_DRAGON)) {
                data.summonedDragon = root.m_128342_(TAG_SUMMONED_DRAGON);
            }
            // The position is restored only when all three coordinates were saved, so a partial
            // entry loads with no position.
            if (root.m_128441_(TAG_SUMMONED_DRAGON_X)
                    && root.m_128441_(TAG_SUMMONED_DRAGON_Y)
                    && root.m_128441_(TAG_SUMMONED_DRAGON_Z)) {
                data.lastKnownPos = new BlockPos(
                        root.m_128451_(TAG_SUMMONED_DRAGON_X),
                        root.m_128451_(TAG_SUMMONED_DRAGON_Y),
                        root.m_128451_(TAG_SUMMONED_DRAGON_Z));
            }
            return data;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag root) {
            if (summonedDragon != null) {
                root.m_128362_(TAG_SUMMONED_DRAGON, summonedDragon);
            }
            if (lastKnownPos != null) {
                root.m_128405_(TAG_SUMMONED_DRAGON_X, lastKnownPos.m_123341_());
                root.m_128405_(TAG_SUMMONED_DRAGON_Y, lastKnownPos.m_123342_());
                root.m_128405_(TAG_SUMMONED_DRAGON_Z, lastKnownPos.m_123343_());
            }
            return root;
        }

        void record(InfernalDragonEntity dragon) {
            // The first summon wins. A different dragon never replaces a recorded one, and the
            // entry only frees up through clear().
            if (summonedDragon != null && !summonedDragon.equals(dragon.m_20148_())) {
                return; // First-summon-wins: never overwrite a live entry.
            }

            boolean changed = !dragon.m_20148_().equals(summonedDragon);
            summonedDragon = dragon.m_20148_();
            BlockPos currentPos = dragon.m_20183_();
            if (!currentPos.equals(lastKnownPos)) {
                lastKnownPos = currentPos;
                changed = true;
            }
            // This is called every tick from onDragonTick, so the data is only marked dirty when
            // the UUID or block position actually changes. That keeps saves from being queued
            // every tick.
            if (changed) {
                this.m_77762_();
            }
        }

        void clear() {
            if (summonedDragon == null && lastKnownPos == null) {
                return;
            }
            summonedDragon = null;
            lastKnownPos = null;
            this.m_77762_();
        }
    }

    private static DragonSummonSavedData getDragonSummonData(ServerLevel level) {
        // Data is per level under one name: it is loaded from disk if present, and otherwise
        // created empty.
        return level.m_8895_().m_164861_(
                DragonSummonSavedData::load,
                DragonSummonSavedData::new,
                DRAGON_SUMMON_DATA_NAME);
    }

    public static boolean hasSummonedDragon(ServerLevel level) {
        DragonSummonSavedData data = getDragonSummonData(level);
        UUID summoned = data.summonedDragon;
        if (summoned == null) {
            return false;
        }

        Entity entity = level.m_8791_(summoned);
        if (entity instanceof InfernalDragonEntity dragon) {
            if (dragon.m_6084_()) {
                data.record(dragon); // self-heal position
                return true;
            }
            data.clear();
            return false;
        }

        // The entity wasn't found. The record is kept and counted as present only when the stored
        // position fails the level check. Otherwise the entry is treated as stale and cleared.
        BlockPos lastKnown = data.lastKnownPos;
        if (lastKnown != null && !level.m_46749_(lastKnown)) {
            return true;
        }

        data.clear();
        return false;
    }

    private static void recordSummonedDragon(InfernalDragonEntity dragon) {
        if (dragon.m_9236_() instanceof ServerLevel serverLevel) {
            getDragonSummonData(serverLevel).record(dragon);
        }
    }

    private static void clearSummonedDragon(InfernalDragonEntity dragon) {
        if (dragon.m_9236_() instanceof ServerLevel serverLevel) {
            DragonSummonSavedData data = getDragonSummonData(serverLevel);
            // Only the recorded dragon clears the entry, so the death of some other dragon leaves
            // the existing record in place.
            if (dragon.m_20148_().equals(data.summonedDragon)) {
                data.clear();
            }
        }
    }

    @SubscribeEvent
    public static void onDragonJoinLevel(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof InfernalDragonEntity dragon)) {
            return;
        }
        // Client copies are skipped, so poise keys and the summon record exist only server-side.
        if (event.getLevel().m_5776_()) {
            return;
        }
        initDragonPoise(dragon);
        syncPoise(dragon);
        // Initialising before syncing means the first packet carries MAX_POISE and not a missing
        // value.
        recordSummonedDragon(dragon);
    }

    // ── Damage hook ───────────────────────────────────────────────────────

    /**
     * Intercepts damage dealt to the dragon.
     *
     * <ul>
     *   <li><b>Player attacking dragon NOT in stun</b>: normal damage, and the same amount
     *       is subtracted from poise unless poise is locked.</li>
     *   <li><b>Player attacking dragon IN stun</b>: +50 % bonus damage (150 % total).</li>
     *   <li><b>Non-player damage</b>: left untouched.</li>
     * </ul>
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onDragonDamaged(LivingDamageEvent event) {
        if (!(event.getEntity() instanceof InfernalDragonEntity dragon)) {
            return;
        }
        if (dragon.m_9236_().f_46443_) {
            return;
        }

        // Missing keys read back as 0. Without this, a first hit could see poise 0 and trigger an
        // instant break.
        initDragonPoise(dragon);

        ServerPlayer responsiblePlayer = getResponsiblePlayer(event.getSource());
        if (responsiblePlayer != null) {
            // This runs before the dying check, so hits that land while the dragon is dying still
            // refresh the attacker used for fallback kill credit.
            rememberLastAttacker(dragon, responsiblePlayer);
        }

        if (isDragonDying(dragon)) {
            clearPoiseStateForDeath(dragon);
            return;
        }

        // Non-player damage: keep vanilla-style behavior.
        if (responsiblePlayer == null) {
            return;
        }

        // Negative amounts are clamped and zero-damage hits are dropped, so they don't reset the
        // regen delay or play the hit sound.
        float dmg = Math.max(0.0F, event.getAmount());
        if (dmg <= 0.0F) {
            return;
        }

        int stunTimer = dragon.getPersistentData().m_128451_(NBT_STUN_TIMER);
        // A negative timer still counts as stunned here, so hits taken while the dragon is waiting
        // to land also get the 1.5× bonus (for example 10 → 15).
        if (stunTimer != 0) {
            // Advantageous damage: player hitting dragon while poise is broken.
            float boostedDamage = dmg * 1.5F;
            event.setAmount(boostedDamage);

            // A boosted lethal hit clears stun state now, so the HUD doesn't keep showing a broken
            // bar on a dying dragon.
            if (boostedDamage >= dragon.m_21223_()) {
                clearPoiseStateForDeath(dragon);
                return;
            }
            syncPoise(dragon);
            return;
        }

        boolean locked = isPoiseLocked(dragon);
        // While locked, the hit keeps its full damage but poise and the last-damage tick are left
        // alone. That means a locked phase doesn't restart the regen delay.
        if (locked) {
            syncPoise(dragon);
            return;
        }

        // Lethal hits skip poise damage and the break effects.
        if (dmg >= dragon.m_21223_()) {
            clearPoiseStateForDeath(dragon);
            return;
        }

        float currentPoise = dragon.getPersistentData().m_128457_(NBT_POISE);
        currentPoise = Math.max(0.0F, currentPoise - dmg);
        dragon.getPersistentData().m_128350_(NBT_POISE, currentPoise);
        // Stamping the hit tick makes tickPoiseRegen wait REGEN_DELAY ticks from this hit.
        dragon.getPersistentData().m_128405_(NBT_LAST_POISE_DAMAGE_TICK, dragon.f_19797_);

        if (currentPoise <= 0.0F) {
            triggerPoiseBreak(dragon);
        } else {
            dragon.m_9236_().m_6263_(
                    null, dragon.m_20185_(), dragon.m_20186_(), dragon.m_20189_(),
                    SoundEvents.f_12346_, SoundSource.HOSTILE, 1.0F,
                    0.6F + (currentPoise / MAX_POISE) * 0.6F);
            syncPoise(dragon);
        }
    }

    /**
     * Dragon death: clear temporary stance state and the summon record. If the death
     * has no direct/owning player source, kill credit goes to the remembered last
     * player attacker.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onDragonDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof InfernalDragonEntity dragon)) {
            return;
        }
        if (dragon.m_9236_().f_46443_) {
            return;
        }

        clearPoiseStateForDeath(dragon);
        clearSummonedDragon(dragon);

        // If dragon already has a real player source (directly or via owning entity), keep vanilla behavior.
        if (getResponsiblePlayer(event.getSource()) != null) {
            return;
        }

        // This runs after clearing the summon record. It still works because it reads only the
        // dragon's own persistent data.
        grantRememberedPlayerKillCredit(dragon, event.getSource());
    }

    // ── Server tick — regen, stun progression, sync ───────────────────────

    /**
     * Called every server tick for every living entity. We only act on
     * {@link InfernalDragonEntity}.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onDragonTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof InfernalDragonEntity dragon)) {
            return;
        }
        if (dragon.m_9236_().f_46443_) {
            return;
        }

        initDragonPoise(dragon);

        if (isDragonDying(dragon)) {
            clearPoiseStateForDeath(dragon);
            return;
        }

        // This runs every tick while alive and keeps the stored position current for
        // hasSummonedDragon.
        recordSummonedDragon(dragon);
        // The arena check runs before the stun tick, so a reset during a stun takes effect this
        // tick.
        tickArenaPresenceReset(dragon);

        int stunTimer = dragon.getPersistentData().m_128451_(NBT_STUN_TIMER);

        // The timer is nonzero from the break until recovery, including the negative landing-grace
        // stretch, so regen stays off for that whole time.
        if (stunTimer != 0) {
            tickPoiseBreak(dragon, stunTimer);
        } else {
            tickPoiseRegen(dragon);
        }
    }

    /**
     * Tracks whether the dragon-castle arena has any valid player around the dragon's wall
     * position. After {@link #EMPTY_ARENA_GRACE_SAMPLES} empty scans without recent combat,
     * the dragon is returned to its origin with full poise; its health is kept.
     */
    private static void tickArenaPresenceReset(InfernalDragonEntity dragon) {
        if (!dragon.m_9236_().m_46472_().equals(DuelDimensions.DRAGON_CASTLE_LEVEL_KEY)) {
            return;
        }
        if (dragon.wallPosition == null || dragon.isCinematic()) {
            return;
        }

        // Only scan once per interval to keep this cheap.
        if (dragon.f_19797_ % EMPTY_ARENA_CHECK_INTERVAL != 0) {
            return;
        }

        if (hasValidPlayerInDragonArena(dragon)) {
            // A player is in the arena: clear any strike count.
            dragon.getPersistentData().m_128405_(NBT_EMPTY_ARENA_SAMPLES, 0);
            return;
        }

        // Recent combat resets the count just like a present player would, so three fresh empty
        // scans are needed once combat ends.
        if (hasRecentPlayerCombat(dragon)) {
            dragon.getPersistentData().m_128405_(NBT_EMPTY_ARENA_SAMPLES, 0);
            return;
        }

        int samples = dragon.getPersistentData().m_128451_(NBT_EMPTY_ARENA_SAMPLES) + 1;
        dragon.getPersistentData().m_128405_(NBT_EMPTY_ARENA_SAMPLES, samples);
        if (samples < EMPTY_ARENA_GRACE_SAMPLES) {
            // Still within grace period; don't reset yet.
            return;
        }

        // Grace window elapsed — send the dragon back to its origin.
        resetDragonToOrigin(dragon);
    }

    private static boolean hasValidPlayerInDragonArena(InfernalDragonEntity dragon) {
        // Box of 160 blocks per side, i.e. 80 blocks in each direction from the wall position.
        AABB arena = AABB.m_165882_(dragon.wallPosition, 160.0, 160.0, 160.0);
        java.util.List<ServerPlayer> players = dragon.m_9236_().m_6443_(
                ServerPlayer.class, arena,
                p -> p.m_6084_() && !p.m_7500_() && !p.m_5833_());
        return !players.isEmpty();
    }

    /**
     * Provide combat grace: if a player hurt the dragon, or the dragon hurt a player, recently, delay the reset.
     */
    private static boolean hasRecentPlayerCombat(InfernalDragonEntity dragon) {
        if (dragon.m_21188_() instanceof ServerPlayer
                && dragon.f_19797_ - dragon.m_21213_() <= DRAGON_RESET_COMBAT_WINDOW_TICKS) {
            return true;
        }
        if (dragon.m_21214_() instanceof ServerPlayer
                && dragon.f_19797_ - dragon.m_21215_() <= DRAGON_RESET_COMBAT_WINDOW_TICKS) {
            return true;
        }
        return false;
    }

    /**
     * Moves the dragon back to its wall position, drops its target and combat memory,
     * and restores full poise. Health is left unchanged.
     */
    private static void resetDragonToOrigin(InfernalDragonEntity dragon) {
        Vec3 origin = dragon.wallPosition;
        // Movement, target and navigation are cleared before the move, so the dragon doesn't keep
        // pathing or drifting from the old spot once it arrives.
        dragon.m_8127_();
        dragon.m_20256_(Vec3.f_82478_);
        dragon.f_19789_ = 0.0F;
        dragon.m_20095_();
        dragon.m_6710_(null);
        if (dragon.m_21573_() != null) {
            dragon.m_21573_().m_26573_();
        }
        dragon.m_7678_(origin.f_82479_, origin.f_82480_, origin.f_82481_, dragon.m_146908_(), 0.0F);
        // Combat memory is dropped after the move, so hasRecentPlayerCombat doesn't postpone the
        // next scan because of the fight that was just abandoned.
        dragon.m_6703_(null);
        dragon.m_21335_(null);

        dragon.getPersistentData().m_128350_(NBT_POISE, MAX_POISE);
        // A reset in the middle of a stun ends the stun outright. The last-damage tick is set to
        // now, and the empty-scan count goes back to 0, so another reset needs three new empty
        // scans.
        dragon.getPersistentData().m_128405_(NBT_STUN_TIMER, 0);
        dragon.getPersistentData().m_128405_(NBT_LAST_POISE_DAMAGE_TICK, dragon.f_19797_);
        dragon.getPersistentData().m_128405_(NBT_EMPTY_ARENA_SAMPLES, 0);
        syncPoise(dragon);

        DuelDimensionMod.LOGGER.info(
                "[Duel Dimension] Dragon castle: dragon returned to origin at ({}, {}, {}), hp kept at {}/{}.",
                (int) origin.f_82479_, (int) origin.f_82480_, (int) origin.f_82481_,
                dragon.m_21223_(), dragon.m_21233_());

        dragon.m_9236_().m_6263_(
                null, origin.f_82479_, origin.f_82480_, origin.f_82481_,
                SoundEvents.f_11894_, SoundSource.HOSTILE, 3.0F, 0.9F);
    }

    // ── Internal helpers ──────────────────────────────────────────────────

    /**
     * Returns {@code true} if the dragon is currently in the poise-broken stun state.
     */
    public static boolean isPoiseBroken(InfernalDragonEntity dragon) {
        // A negative timer during landing grace still counts as broken. Dying always reports not
        // broken.
        return dragon.getPersistentData().m_128451_(NBT_STUN_TIMER) != 0
                && !isDragonDying(dragon);
    }

    /**
     * Returns true when poise must be fully locked.
     * <p>While dying.</p>
     * <p>While cinematic: {@link InfernalDragonEntity#isCinematic()} (Gate-1)</p>
     * <p>While walled: {@link InfernalDragonEntity#isWalled()} (Gate-2)</p>
     */
    public static boolean isPoiseLocked(InfernalDragonEntity dragon) {
        // Dying comes first, so a dead dragon's HUD shows locked whatever its cinematic or wall
        // state.
        if (isDragonDying(dragon)) {
            return true;
        }
        if (dragon.isCinematic()) {
            return true;
        }
        return dragon.isWalled();
    }

    /**
     * Sends the current poise state to every player tracking the dragon so their HUD overlay
     * can render it.
     */
    public static void syncPoise(InfernalDragonEntity dragon) {
        float poise = dragon.getPersistentData().m_128457_(NBT_POISE);
        boolean broken = isPoiseBroken(dragon);
        boolean locked = isPoiseLocked(dragon);
        NetworkHandler.sendToTrackingPlayers(dragon,
                new PacketSyncDragonPoise(dragon.m_19879_(), poise, MAX_POISE, broken, locked));
    }

    // ── Internal implementation ────────────────────────────────────────────

    /** Ensures the dragon's poise NBT fields exist. */
    private static void initDragonPoise(InfernalDragonEntity dragon) {
        // Only missing keys are filled, so values already in persistent data are never
        // overwritten.
        if (!dragon.getPersistentData().m_128441_(NBT_POISE)) {
            dragon.getPersistentData().m_128350_(NBT_POISE, MAX_POISE);
        }
        if (!dragon.getPersistentData().m_128441_(NBT_STUN_TIMER)) {
            dragon.getPersistentData().m_128405_(NBT_STUN_TIMER, 0);
        }
        if (!dragon.getPersistentData().m_128441_(NBT_LAST_POISE_DAMAGE_TICK)) {
            // A fresh dragon starts as if just hit, so regen can't begin until REGEN_DELAY ticks
            // after it first appears.
            dragon.getPersistentData().m_128405_(NBT_LAST_POISE_DAMAGE_TICK, dragon.f_19797_);
        }
    }

    /**
     * Triggered when poise reaches 0 — enters the stun state.
     */
    private static void triggerPoiseBreak(InfernalDragonEntity dragon) {
        // A break is never started on a dying dragon. Its state is cleared instead.
        if (isDragonDying(dragon)) {
            clearPoiseStateForDeath(dragon);
            return;
        }
        dragon.getPersistentData().m_128350_(NBT_POISE, 0.0F);
        // The stun timer holds STUN_DURATION here and only tickPoiseBreak counts it down.
        dragon.getPersistentData().m_128405_(NBT_STUN_TIMER, STUN_DURATION);

        // Clear any in-flight attack state so the dragon doesn't continue
        // attacking during its stun.
        dragon.m_20088_().m_135381_(AbstractBossEntity.DATA_ATTACK_COOLDOWN, 0);
        dragon.m_20088_().m_135381_(AbstractBossEntity.DATA_ATTACK_ANIMTIME, 0);
        dragon.m_6710_(null);
        if (dragon.m_21573_() != null) {
            dragon.m_21573_().m_26573_();
        }

        // Clear circling so the stun is clean.
        dragon.m_20088_().m_135381_(InfernalDragonEntity.DATA_IS_CIRCLING, false);

        // Bring the dragon down to the ground for the stun.
        holdDragonGrounded(dragon);

        // Play the "hit" animation to visually indicate the stagger.
        dragon.setState("hit");

        // VFX: dramatic heavy-thud sound so players know poise broke.
        dragon.m_9236_().m_6263_(
                null, dragon.m_20185_(), dragon.m_20186_(), dragon.m_20189_(),
                SoundEvents.f_12059_, SoundSource.HOSTILE, 5.0F, 0.55F);

        // Notify nearby players.
        for (ServerPlayer player : dragon.m_9236_().m_45976_(
                ServerPlayer.class, dragon.m_20191_().m_82400_(128.0))) {
            player.m_5661_(
                    Component.m_237115_("message.duel_dimension.dragon_poise_break")
                            .m_130944_(ChatFormatting.RED, ChatFormatting.BOLD),
                    true);
        }

        syncPoise(dragon);
    }

    /**
     * Counts the stun timer down, from 1 straight to -1 since a stored 0 reads as not stunned.
     * Once it runs out the dragon recovers as soon as it is on the ground, or unconditionally
     * after the landing grace window.
     */
    private static void tickPoiseBreak(InfernalDragonEntity dragon, int stunTimer) {
        if (isDragonDying(dragon)) {
            clearPoiseStateForDeath(dragon);
            return;
        }

        stunTimer = (stunTimer == 1) ? -1 : stunTimer - 1;
        dragon.getPersistentData().m_128405_(NBT_STUN_TIMER, stunTimer);

        // Keep the dragon grounded during the entire stun.
        dragon.m_6710_(null);
        if (dragon.m_21573_() != null) {
            dragon.m_21573_().m_26573_();
        }
        holdDragonGrounded(dragon);

        // Refills the bar as the stun runs out. At 200 it shows 0, at 100 it shows 75, and at 0 it
        // shows 150. Negative timers during landing grace would go past 150, which is why the
        // stored value is capped at MAX_POISE.
        float visualProgress = 1.0F - (stunTimer / (float) STUN_DURATION);
        float visualPoise = MAX_POISE * visualProgress;
        dragon.getPersistentData().m_128350_(NBT_POISE, Math.min(MAX_POISE, visualPoise));

        // Sync every 2 ticks so the bar fills smoothly.
        if (dragon.f_19797_ % 2 == 0) {
            syncPoise(dragon);
        }

        if (stunTimer > 0) {
            return;
        }

        // Once the 10 s stun is over, wait until the dragon is back on the ground. If it is
        // still airborne after the grace window, recover anyway.
        if (dragon.m_20096_() || stunTimer <= -LANDING_GRACE_TICKS) {
            recoverFromPoiseBreak(dragon);
        }
    }

    private static void holdDragonGrounded(InfernalDragonEntity dragon) {
        // On the ground, motion is zeroed and the flag set below is cleared again.
        if (dragon.m_20096_()) {
            dragon.m_20242_(false);
            dragon.m_20334_(0.0, 0.0, 0.0);
            return;
        }

        dragon.m_20242_(true);
        Vec3 delta = dragon.m_20184_();
        // In the air, horizontal speed halves each tick and vertical speed is forced to -0.8, so
        // the dragon sinks steadily until it lands.
        dragon.m_20334_(delta.f_82479_ * 0.5, -0.8, delta.f_82481_ * 0.5);
    }

    /**
     * Restores poise to full and exits the stun state.
     */
    private static void recoverFromPoiseBreak(InfernalDragonEntity dragon) {
        if (isDragonDying(dragon)) {
            clearPoiseStateForDeath(dragon);
            return;
        }

        dragon.getPersistentData().m_128405_(NBT_STUN_TIMER, 0);
        dragon.getPersistentData().m_128350_(NBT_POISE, MAX_POISE);
        // Poise is full here, so stamping the tick only matters if the dragon is hit again before
        // regen would have started.
        dragon.getPersistentData().m_128405_(NBT_LAST_POISE_DAMAGE_TICK, dragon.f_19797_);

        // Clear any lingering circling state so the dragon doesn't auto-repeat
        // its circle animation/attack when poise breaks during mid-circle.
        dragon.m_20088_().m_135381_(InfernalDragonEntity.DATA_IS_CIRCLING, false);
        // This undoes the airborne handling in holdDragonGrounded. Otherwise the dragon would keep
        // that state after the stun.
        dragon.m_20242_(false);
        dragon.m_20334_(0.0, 0.0, 0.0);

        dragon.m_20088_().m_135381_(AbstractBossEntity.DATA_ATTACK_COOLDOWN, 0);
        dragon.setState("idle");

        // VFX: recovery chime so the player knows the dragon is recovering.
        dragon.m_9236_().m_6263_(
                null, dragon.m_20185_(), dragon.m_20186_(), dragon.m_20189_(),
                SoundEvents.f_11894_, SoundSource.HOSTILE, 3.0F, 1.1F);

        for (ServerPlayer player : dragon.m_9236_().m_45976_(
                ServerPlayer.class, dragon.m_20191_().m_82400_(128.0))) {
            player.m_5661_(
                    Component.m_237115_("message.duel_dimension.dragon_poise_recover")
                            .m_130944_(ChatFormatting.YELLOW, ChatFormatting.BOLD),
                    true);
        }

        syncPoise(dragon);
    }

    /**
     * Two-phase regen:
     * <ol>
     *   <li><b>Delay phase</b> — do nothing for {@link #REGEN_DELAY} ticks
     *       after the last poise-damage hit.</li>
     *   <li><b>Regen phase</b> — add {@link #REGEN_PER_SECOND} poise per
     *       second until {@link #MAX_POISE} is reached.</li>
     * </ol>
     */
    private static void tickPoiseRegen(InfernalDragonEntity dragon) {
        if (isDragonDying(dragon)) {
            clearPoiseStateForDeath(dragon);
            return;
        }

        // Never regen while the dragon is cinematic or walled — prevents poise
        // from silently rebuilding while the dragon is out of the fight.
        if (isPoiseLocked(dragon)) {
            // Locked dragons still resync every 10 ticks, so the HUD's locked flag follows
            // cinematic or wall changes.
            if (dragon.f_19797_ % 10 == 0) {
                syncPoise(dragon);
            }
            return;
        }

        float currentPoise = dragon.getPersistentData().m_128457_(NBT_POISE);

        if (currentPoise >= MAX_POISE) {
            // Already full — just keep client synced (every 20 ticks to reduce traffic).
            if (dragon.f_19797_ % 20 == 0) {
                syncPoise(dragon);
            }
            return;
        }

        // Check whether enough time has passed since last poise damage.
        int lastDamageTick = dragon.getPersistentData().m_128451_(NBT_LAST_POISE_DAMAGE_TICK);
        // Any poise hit in the last 100 ticks holds regen at its current value.
        if (dragon.f_19797_ - lastDamageTick < REGEN_DELAY) {
            // Still within the regen delay — hitting the dragon stops the regen immediately.
            return;
        }

        // Regen runs only on ticks that are multiples of 20, giving 5 poise per second. An empty
        // bar refills in 30 steps, so 30 seconds after the delay ends.
        if (dragon.f_19797_ % 20 == 0) {
            // Once per second, add REGEN_PER_SECOND poise.
            float newPoise = Math.min(MAX_POISE, currentPoise + REGEN_PER_SECOND);
            dragon.getPersistentData().m_128350_(NBT_POISE, newPoise);

            // Sync to client.
            syncPoise(dragon);
        }
    }

    // ── Death-stat helpers ─────────────────────────────────────────────────

    private static boolean isDragonDying(InfernalDragonEntity dragon) {
        // Any one of these counts as dying, so poise handling stops as soon as the death begins,
        // not only once the entity is gone.
        return !dragon.m_6084_() || dragon.m_21224_() || dragon.m_21223_() <= 0.0F || dragon.isDeath();
    }

    /**
     * Removes poise-only temporary state so dead dragons do not keep a stun timer that
     * later confuses HUD, regen, or cleanup logic.
     */
    private static void clearPoiseStateForDeath(InfernalDragonEntity dragon) {
        dragon.getPersistentData().m_128405_(NBT_STUN_TIMER, 0);
        // Poise goes to 0 with the timer at 0, so the HUD shows an empty but unbroken bar for a
        // dead dragon.
        dragon.getPersistentData().m_128350_(NBT_POISE, 0.0F);
        syncPoise(dragon);
    }

    private static ServerPlayer getResponsiblePlayer(DamageSource source) {
        Entity entity = source.m_7639_();
        // The causing entity is checked first. A projectile is credited to its owner only when
        // that owner is a server player.
        if (entity instanceof ServerPlayer player) {
            return player;
        }

        Entity directEntity = source.m_7640_();
        if (directEntity instanceof Projectile projectile
                && projectile.m_19749_() instanceof ServerPlayer ownerPlayer) {
            return ownerPlayer;
        }

        return null;
    }

    private static void rememberLastAttacker(InfernalDragonEntity dragon, ServerPlayer player) {
        // Only the latest player hit is kept, and each hit overwrites the tick along with the
        // UUID.
        dragon.getPersistentData().m_128362_(NBT_LAST_ATTACKER_UUID, player.m_20148_());
        dragon.getPersistentData().m_128405_(NBT_LAST_ATTACKER_TICK, dragon.f_19797_);
    }

    private static void grantRememberedPlayerKillCredit(InfernalDragonEntity dragon, DamageSource deathSource) {
        // The flag makes fallback credit fire at most once per dragon, even if the death event is
        // raised more than once.
        if (dragon.getPersistentData().m_128471_(NBT_KILL_CREDIT_GRANTED)) {
            return;
        }
        if (!dragon.getPersistentData().m_128403_(NBT_LAST_ATTACKER_UUID)) {
            return;
        }

        int lastAttackTick = dragon.getPersistentData().m_128451_(NBT_LAST_ATTACKER_TICK);
        // A difference above 1200 ticks (60 seconds) since the remembered hit means no fallback
        // credit.
        if (dragon.f_19797_ - lastAttackTick > KILL_CREDIT_MEMORY_TICKS) {
            return;
        }

        UUID playerUuid = dragon.getPersistentData().m_128342_(NBT_LAST_ATTACKER_UUID);
        MinecraftServer server = dragon.m_20194_();
        if (server == null) {
            return;
        }

        ServerPlayer player = server.m_6846_().m_11259_(playerUuid);
        if (player == null) {
            return;
        }

        // The flag is set before the trigger and stat awards, so a repeat death event during those
        // calls can't grant credit twice.
        dragon.getPersistentData().m_128379_(NBT_KILL_CREDIT_GRANTED, true);
        CriteriaTriggers.f_10568_.m_48104_(player, dragon, deathSource);
        player.m_36246_(Stats.f_12986_.m_12902_(dragon.m_6095_()));
        player.m_36220_(Stats.f_12936_);
    }

}
