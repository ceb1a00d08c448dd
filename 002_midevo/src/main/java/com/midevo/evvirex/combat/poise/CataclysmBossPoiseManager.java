/*
 * Tracks a poise meter on the server for the eight Cataclysm bosses listed in the profile table,
 * and breaks a boss when player hits or parries drain the meter to zero. The Forge event handlers
 * pass player attacks into the damage path. The per-tick handler loads state, regenerates poise,
 * holds a broken boss still and ends the break when its timer runs out. While a boss plays its own
 * phase change or protected move, the break pauses or poise refills instead, and hurt damage is
 * capped at the next phase threshold. State lives in a weak map keyed by entity, is mirrored into
 * the entity's persistent data, and is sent to nearby players as packets carrying the boss's main
 * bar UUID.
 */
package com.midevo.evvirex.combat.poise;

import com.midevo.MidevoMod;
import com.midevo.evvirex.network.ClientboundBossPoisePacket;
import com.midevo.evvirex.network.MideVoNetwork;
import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.Ender_Guardian_Entity;
import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.Ignis_Entity;
import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Harbinger_Entity;
import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan.The_Leviathan_Entity;
import com.github.L_Ender.cataclysm.entity.AnimationMonster.LLibrary_Monster;
import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.Ancient_Remnant.Ancient_Remnant_Entity;
import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.Maledictus.Maledictus_Entity;
import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.NewNetherite_Monstrosity.Netherite_Monstrosity_Entity;
import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.Scylla.Scylla_Entity;
import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.Internal_Animation_Monster;
import com.github.L_Ender.cataclysm.entity.etc.CMBossInfoServer;
import com.github.L_Ender.lionfishapi.server.animation.Animation;
import com.github.L_Ender.lionfishapi.server.animation.AnimationHandler;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import yesman.epicfight.gameasset.EpicFightSounds;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CataclysmBossPoiseManager {
    /**
     * Length of a break in game ticks, which is ten seconds at 20 ticks per second. It is added to
     * the current game time to give an absolute recovery tick.
     */
    public static final int BREAK_DURATION_TICKS = 200;
    /**
     * Applied in onLivingHurt only while a break is live and not yielding; for example, a
     * 20-damage hit becomes 30.
     */
    public static final float BROKEN_DAMAGE_MULTIPLIER = 1.5F;

    private static final float BREAK_SOUND_VOLUME = 4.0F;
    /**
     * Floor for any poise hit, so even a 0.2-damage poke removes one point.
     */
    private static final float MIN_POISE_DAMAGE = 1.0F;
    /**
     * Natural regeneration starts only after this many ticks without poise damage.
     */
    private static final int NATURAL_REGEN_DELAY_TICKS = 100;
    private static final float NATURAL_REGEN_PER_SECOND = 5.0F;
    /**
     * Per-tick regeneration amount, which is 5 points per second at 20 ticks; a meter emptied to 0
     * out of 300 needs 1200 ticks after the delay.
     */
    private static final float NATURAL_REGEN_PER_TICK = 0.25F;
    private static final double SYNC_RANGE = 96.0D;
    /**
     * Stored squared so it can be compared directly with the squared player distance: 96 * 96 =
     * 9216.
     */
    private static final double SYNC_RANGE_SQR = SYNC_RANGE * SYNC_RANGE;
    /**
     * Key of the compound tag in the entity's persistent data; loadState reads it and saveState
     * writes it.
     */
    private static final String POISE_SAVE_KEY = "MidevoBossPoise";

    /**
     * Keyed by registry path. Its key set also decides which entities isSupportedBoss accepts.
     * Values are maxPoise, directMultiplier, directCap, parryMultiplier and parryCap; for example,
     * ignis has 400 poise, direct hits scaled by 1.00 up to 15, and parries scaled by 0.55 up to
     * 9.
     */
    private static final Map<String, BossPoiseProfile> BOSS_PROFILES = Map.of(
            "netherite_monstrosity", new BossPoiseProfile(300.0F, 0.80F, 12.0F, 0.30F, 6.0F),
            "ender_guardian", new BossPoiseProfile(500.0F, 1.00F, 15.0F, 0.40F, 8.0F),
            "the_harbinger", new BossPoiseProfile(400.0F, 1.15F, 17.0F, 0.25F, 5.0F),
            "the_leviathan", new BossPoiseProfile(300.0F, 0.70F, 11.0F, 0.25F, 5.0F),
            "ancient_remnant", new BossPoiseProfile(250.0F, 0.65F, 10.0F, 0.20F, 5.0F),
            "ignis", new BossPoiseProfile(400.0F, 1.00F, 15.0F, 0.55F, 9.0F),
            "maledictus", new BossPoiseProfile(450.0F, 1.00F, 15.0F, 0.60F, 10.0F),
            "scylla", new BossPoiseProfile(400.0F, 1.10F, 16.0F, 0.30F, 6.0F));

    /**
     * Weak keys let an unloaded entity drop out of the map. The persistent-data copy restores its
     * state on the next tick. It is a plain WeakHashMap, so access is not synchronized.
     */
    private static final Map<LivingEntity, PoiseState> STATES = new WeakHashMap<>();
    /**
     * For each boss path, the bar render-type values that count as its main bar; matchesMainBar
     * compares them with CMBossInfoServer.getRenderType. Some bosses accept two values.
     */
    private static final Map<String, int[]> MAIN_BAR_TYPES = Map.of(
            "netherite_monstrosity", new int[] {0},
            "ender_guardian", new int[] {1},
            "ignis", new int[] {2, 3},
            "the_harbinger", new int[] {4},
            "the_leviathan", new int[] {5, 6},
            "ancient_remnant", new int[] {7},
            "maledictus", new int[] {9},
            "scylla", new int[] {12});
    /**
     * Caches, per concrete entity class, the reflected field that held the matching main bar. A
     * failed read evicts the entry and triggers a fresh scan.
     */
    private static final Map<Class<?>, Field> MAIN_BAR_FIELDS = new ConcurrentHashMap<>();

    private CataclysmBossPoiseManager() {
    }

    /**
     * Runs for every attack on a supported boss before hurt processing and feeds the raw event
     * amount into the poise path; the break result is ignored here.
     */
    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        LivingEntity boss = event.getEntity();
        if (!isSupportedBoss(boss) || boss.m_9236_().f_46443_) {
            return;
        }

        // Takes the causing entity first, then the direct entity, so damage traced back to a
        // player (for example from a projectile they fired) still counts.
        Player attacker = getAttackingPlayer(event.getSource());
        if (attacker == null) {
            return;
        }

        handlePlayerAttack(boss, attacker, event.getSource(), event.getAmount());
    }

    /**
     * Adjusts hurt damage only while this boss is in a break; a boss that is not broken takes
     * damage unchanged.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity boss = event.getEntity();
        if (!isSupportedBoss(boss) || boss.m_9236_().f_46443_) {
            return;
        }

        Player attacker = getAttackingPlayer(event.getSource());
        if (attacker == null) {
            return;
        }

        PoiseState state = STATES.get(boss);
        if (state == null || !state.broken) {
            return;
        }

        // If the boss is in a protected move, or this hit would cross the next phase threshold,
        // health is capped at the threshold and the break pauses. Example: health 160, threshold
        // 150, hit 20, so the amount becomes 10. Sources carrying the checked damage-type tag keep
        // their full amount.
        if (isNativeProtectedState(boss) || wouldEnterNativeTransition(boss, event.getAmount())) {
            if (!event.getSource().m_269533_(DamageTypeTags.f_268738_)) {
                event.setAmount(clampDamageAtNativeTransitionThreshold(boss, event.getAmount()));
            }
            pauseBreakForNativeBossState(boss, state);
            return;
        }

        // isBroken may itself finish an expired break or pause for a native state, so only a live,
        // unexpired break reaches the multiplier.
        if (!isBroken(boss)) {
            return;
        }
        event.setAmount(event.getAmount() * BROKEN_DAMAGE_MULTIPLIER);
    }

    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity boss = event.getEntity();
        if (!isSupportedBoss(boss) || boss.m_9236_().f_46443_) {
            return;
        }

        BossPoiseProfile profile = profileFor(boss);
        PoiseState state = STATES.get(boss);
        // First tick for this entity: state is rebuilt from persistent data and sent at once,
        // which also sets the periodic sync baseline.
        if (state == null) {
            state = loadState(boss, profile);
            STATES.put(boss, state);
            state.lastPeriodicSyncGameTime = boss.m_9236_().m_46467_();
            syncState(boss, state);
        } else {
            long gameTime = boss.m_9236_().m_46467_();
            // Re-sends state every 20 ticks, so players who walk into range receive the bar
            // without needing a poise change.
            if (gameTime - state.lastPeriodicSyncGameTime >= 20L) {
                state.lastPeriodicSyncGameTime = gameTime;
                syncState(boss, state);
            }
        }
        // A dead or removed boss restores its original AI flag before its state is dropped; the
        // saved tag is erased so a reload does not revive the break.
        if (boss.m_21224_() || !boss.m_6084_()) {
            releaseBreakControl(boss, state);
            STATES.remove(boss);
            boss.getPersistentData().m_128473_(POISE_SAVE_KEY);
            syncClear(boss);
            return;
        }

        if (state.broken) {
            // A boss that is broken but in a native phase or transition hands control back.
            // recoverAtGameTime is not moved, so paused time still counts against the break.
            if (shouldYieldBreakToNativeBossState(boss)) {
                pauseBreakForNativeBossState(boss, state);
                return;
            }
            // When the native state has ended, the flag is cleared and control is reapplied just
            // below in the same tick.
            if (state.paused) {
                state.paused = false;
                logPoise(boss, state, "演出结束，恢复硬直");
            }
            // Reapplied every tick so AI stays off, navigation stays stopped and attack animations
            // stay cancelled for the whole break.
            applyBreakControl(boss, state);
            long gameTime = boss.m_9236_().m_46467_();
            if (gameTime < state.recoverAtGameTime) {
                return;
            }

            finishBreak(boss, state);
            return;
        }

        // A boss that is not broken gets a full meter while its native state runs, so leftover
        // damage cannot break it right after a phase change.
        if (shouldYieldBreakToNativeBossState(boss)) {
            resetPoiseForNativeBossState(boss, state);
            return;
        }

        handleNaturalPoiseRegen(boss, state, profile);
    }

    /**
     * Mirrors the cleanup in onLivingTick for deaths that fire the event: it restores AI, drops
     * the map entry and saved tag, and clears clients.
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity boss = event.getEntity();
        if (!isSupportedBoss(boss) || boss.m_9236_().f_46443_) {
            return;
        }
        PoiseState state = STATES.remove(boss);
        if (state != null) {
            releaseBreakControl(boss, state);
        }
        boss.getPersistentData().m_128473_(POISE_SAVE_KEY);
        syncClear(boss);
    }

    /**
     * Entry point for a normal hit. It projects the boss's health after the hit, so a hit that
     * would trigger a phase change leaves poise at 1 instead of breaking.
     */
    public static boolean handlePlayerAttack(LivingEntity boss, Player attacker, DamageSource source, float incomingDamage) {
        return handlePlayerAttackInternal(boss, attacker, source, incomingDamage, true);
    }

    /**
     * Entry point for a hit that was shield-blocked. Health projection is skipped here, so the
     * blocked amount can still break poise even if it would cross a phase threshold.
     */
    public static boolean handleShieldBlockedPlayerAttack(LivingEntity boss, Player attacker, DamageSource source,
            float incomingDamage) {
        return handlePlayerAttackInternal(boss, attacker, source, incomingDamage, false);
    }

    /**
     * Returns true only when this call started a new break.
     */
    private static boolean handlePlayerAttackInternal(LivingEntity boss, Player attacker, DamageSource source, float incomingDamage,
            boolean predictHealthTransition) {
        if (!isSupportedBoss(boss) || boss.m_9236_().f_46443_ || boss.m_21224_() || !boss.m_6084_()
                || attacker == null || incomingDamage <= 0.0F) {
            return false;
        }

        BossPoiseProfile profile = profileFor(boss);
        // computeIfAbsent covers hits that arrive before the first tick has created state for this
        // entity.
        PoiseState state = STATES.computeIfAbsent(boss, ignored -> loadState(boss, profile));
        // During a protected move, or once health already sits at or below the next threshold, an
        // unbroken boss refills to full. Only the attacker is resynced, so their bar stays correct
        // without broadcasting.
        if (isNativeProtectedState(boss) || isNativeTransitionDueNow(boss)) {
            if (!state.broken) {
                resetPoiseForNativeBossState(boss, state);
            }
            syncStateToPlayer(boss, state, attacker);
            return false;
        }
        // Hits during a break neither stack nor extend the recovery timer.
        if (state.broken) {
            syncStateToPlayer(boss, state, attacker);
            return false;
        }

        float poiseDamage = calculateDirectPoiseDamage(profile, incomingDamage);
        // Ender guardian example: a 20-damage hit becomes min(15, 20 * 1.00) = 15 poise damage. It
        // is suppressed only if health minus 20 would reach the phase threshold.
        boolean suppressBreakForNativeTransition = predictHealthTransition && wouldEnterNativeTransition(boss, incomingDamage);
        return applyPoiseDamage(boss, attacker, state, profile, poiseDamage, suppressBreakForNativeTransition);
    }

    /**
     * Parries bypass the health-threshold check and never suppress the break; only protected moves
     * and an existing break block them. Example for ignis: a parried 10-damage attack becomes 10 *
     * 0.55 = 5.5 poise damage.
     */
    public static boolean handleSuccessfulParry(LivingEntity boss, Player player, DamageSource source, float parriedAttackDamage) {
        if (!isSupportedBoss(boss) || boss.m_9236_().f_46443_ || boss.m_21224_() || !boss.m_6084_()
                || player == null || parriedAttackDamage <= 0.0F) {
            return false;
        }

        BossPoiseProfile profile = profileFor(boss);
        PoiseState state = STATES.computeIfAbsent(boss, ignored -> loadState(boss, profile));
        if (isNativeProtectedState(boss)) {
            syncStateToPlayer(boss, state, player);
            return false;
        }
        if (state.broken) {
            syncStateToPlayer(boss, state, player);
            return false;
        }

        float poiseDamage = calculateParryPoiseDamage(profile, parriedAttackDamage);
        return applyPoiseDamage(boss, player, state, profile, poiseDamage, false);
    }

    /**
     * This query has side effects: it pauses a break during native states and finishes it once the
     * recovery tick has passed, and it returns false in both cases.
     */
    public static boolean isBroken(LivingEntity boss) {
        if (boss == null || boss.m_9236_().f_46443_) {
            return false;
        }

        PoiseState state = STATES.get(boss);
        if (state == null || !state.broken) {
            return false;
        }
        if (shouldYieldBreakToNativeBossState(boss)) {
            pauseBreakForNativeBossState(boss, state);
            return false;
        }
        if (boss.m_9236_().m_46467_() >= state.recoverAtGameTime) {
            finishBreak(boss, state);
            return false;
        }
        return true;
    }

    /**
     * With no tracked state it reports the profile maximum. profileFor throws for entities without
     * a profile.
     */
    public static float getCurrentPoise(LivingEntity boss) {
        PoiseState state = STATES.get(boss);
        return state == null ? profileFor(boss).maxPoise() : state.currentPoise;
    }

    /**
     * Requires both the cataclysm namespace and a path present in BOSS_PROFILES.
     */
    public static boolean isSupportedBoss(LivingEntity entity) {
        ResourceLocation id = BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_());
        return "cataclysm".equals(id.m_135827_()) && BOSS_PROFILES.containsKey(id.m_135815_());
    }

    /**
     * Runs only when poise is below max and a damage time exists that is at least 100 ticks old.
     * Once the meter is full, saveState removes the tag.
     */
    private static void handleNaturalPoiseRegen(LivingEntity boss, PoiseState state, BossPoiseProfile profile) {
        if (state.currentPoise >= profile.maxPoise()) {
            return;
        }

        long gameTime = boss.m_9236_().m_46467_();
        // Long.MIN_VALUE marks a boss never hit. Checking it first also keeps the subtraction
        // below from overflowing.
        if (state.lastPoiseDamageGameTime == Long.MIN_VALUE
                || gameTime - state.lastPoiseDamageGameTime < NATURAL_REGEN_DELAY_TICKS) {
            return;
        }

        state.currentPoise = Math.min(profile.maxPoise(), state.currentPoise + NATURAL_REGEN_PER_TICK);
        saveState(boss, state, profile);
    }

    private static Player getAttackingPlayer(DamageSource source) {
        if (source.m_7639_() instanceof Player player) {
            return player;
        }
        if (source.m_7640_() instanceof Player player) {
            return player;
        }
        return null;
    }

    /**
     * Scale, then clamp to [1, directCap]. Example: 0.5 damage at multiplier 1.00 becomes 1.
     */
    private static float calculateDirectPoiseDamage(BossPoiseProfile profile, float incomingDamage) {
        return clampPoiseDamage(incomingDamage * profile.directMultiplier(), profile.directCap());
    }

    private static float calculateParryPoiseDamage(BossPoiseProfile profile, float parriedAttackDamage) {
        return clampPoiseDamage(parriedAttackDamage * profile.parryMultiplier(), profile.parryCap());
    }

    /**
     * The cap is applied first and the 1-point floor last, so the floor wins if a cap is ever
     * below 1.
     */
    private static float clampPoiseDamage(float value, float max) {
        return Math.max(MIN_POISE_DAMAGE, Math.min(max, value));
    }

    /**
     * Subtracts poise and stamps the hit time, which also restarts the regeneration delay.
     * Reaching zero either starts a break or, when suppressed, leaves 1 point. Every path saves
     * and broadcasts.
     */
    private static boolean applyPoiseDamage(LivingEntity boss, Player player, PoiseState state, BossPoiseProfile profile,
            float poiseDamage, boolean suppressBreakForNativeTransition) {
        state.currentPoise = Math.max(0.0F, state.currentPoise - poiseDamage);
        state.lastPoiseDamageGameTime = boss.m_9236_().m_46467_();
        boolean justBroken = state.currentPoise <= 0.0F;
        // A suppressed break keeps one point, so the boss stays one hit from breaking after its
        // phase change.
        if (justBroken && suppressBreakForNativeTransition) {
            state.currentPoise = 1.0F;
            saveState(boss, state, profile);
            syncState(boss, state);
            return false;
        }
        if (justBroken) {
            state.currentPoise = 0.0F;
            state.broken = true;
            state.paused = false;
            // The recovery tick is absolute game time, which lets pauses and reloads count down
            // without any per-tick bookkeeping.
            state.recoverAtGameTime = boss.m_9236_().m_46467_() + BREAK_DURATION_TICKS;
            boss.m_5496_(EpicFightSounds.NEUTRALIZE_MOBS.get(), BREAK_SOUND_VOLUME, 1.0F);
            spawnBreakParticles(boss);
            logPoise(boss, state, "破防开始");
            applyBreakControl(boss, state);
        }
        saveState(boss, state, profile);
        syncState(boss, state);
        return justBroken;
    }

    /**
     * Only a server level can send particles to clients, so other levels are skipped.
     */
    private static void spawnBreakParticles(LivingEntity boss) {
        if (!(boss.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }

        double width = boss.m_20205_();
        double height = boss.m_20206_();
        // Scales with boss size and is clamped to 28..72. Example: width 2 and height 4 give 24 +
        // 12 + 8 = 44 particles.
        int particleCount = Math.max(28, Math.min(72, (int) (24.0D + width * 6.0D + height * 2.0D)));
        double centerX = boss.m_20185_();
        double centerY = boss.m_20186_() + height * 0.55D;
        double centerZ = boss.m_20189_();
        // Spawn spread is 16% of width, clamped to 0.12..0.90; a width of 2 gives 0.32.
        double startRadius = Math.min(0.90D, Math.max(0.12D, width * 0.16D));
        RandomSource random = boss.m_217043_();
        for (int i = 0; i < particleCount; i++) {
            double angle = random.m_188500_() * Math.PI * 2.0D;
            // The raw direction has a vertical part of -0.20..0.90 and a horizontal part of
            // 0.65..1.00, so most particles burst outward and slightly upward before the vector is
            // normalized.
            double vertical = -0.20D + random.m_188500_() * 1.10D;
            double horizontal = 0.65D + random.m_188500_() * 0.35D;
            double dirX = Math.cos(angle) * horizontal;
            double dirY = vertical;
            double dirZ = Math.sin(angle) * horizontal;
            double length = Math.sqrt(dirX * dirX + dirY * dirY + dirZ * dirZ);
            // Guards the normalization below against division by a near-zero length.
            if (length < 1.0E-6D) {
                continue;
            }
            dirX /= length;
            dirY /= length;
            dirZ /= length;
            double speed = 0.18D + random.m_188500_() * 0.38D;
            double spawnOffset = random.m_188500_() * startRadius;
            double spawnX = centerX + dirX * spawnOffset;
            // The vertical offset is scaled by 0.55, so the spawn cloud is flatter than it is
            // wide.
            double spawnY = centerY + dirY * spawnOffset * 0.55D;
            double spawnZ = centerZ + dirZ * spawnOffset;
            // With a count of 0, the three offset arguments act as the particle's velocity, scaled
            // by the last argument, so each particle flies along its own direction at its own
            // speed.
            serverLevel.m_8767_(ParticleTypes.f_123810_, spawnX, spawnY, spawnZ, 0, dirX * speed, dirY * speed,
                    dirZ * speed, 1.0D);
        }
    }

    /**
     * Looks up by path only; callers reach it after isSupportedBoss, and any other entity type
     * throws.
     */
    private static BossPoiseProfile profileFor(LivingEntity boss) {
        ResourceLocation id = BuiltInRegistries.f_256780_.m_7981_(boss.m_6095_());
        BossPoiseProfile profile = BOSS_PROFILES.get(id.m_135815_());
        if (profile == null) {
            throw new IllegalArgumentException("Unsupported Cataclysm boss for poise profile: " + id);
        }
        return profile;
    }

    /**
     * Starts from a full meter and overlays the saved tag if one exists; the compound check means
     * a missing or wrongly typed entry gives default state.
     */
    private static PoiseState loadState(LivingEntity boss, BossPoiseProfile profile) {
        PoiseState state = new PoiseState(profile.maxPoise());
        CompoundTag persistent = boss.getPersistentData();
        // 10 is the compound tag type id
        if (!persistent.m_128425_(POISE_SAVE_KEY, 10)) {
            return state;
        }

        CompoundTag saved = persistent.m_128469_(POISE_SAVE_KEY);
        // Clamps the saved poise to [0, maxPoise] in case the value is out of range.
        state.currentPoise = Math.max(0.0F, Math.min(profile.maxPoise(), saved.m_128457_("Current")));
        state.lastPoiseDamageGameTime = saved.m_128454_("LastDamageAt");
        long now = boss.m_9236_().m_46467_();
        // A saved hit time later than the current game time is pulled back to now, so the
        // regeneration delay can never be longer than 100 ticks from load.
        if (state.lastPoiseDamageGameTime > now) {
            state.lastPoiseDamageGameTime = now;
        }

        state.broken = saved.m_128471_("Broken");
        if (state.broken) {
            state.currentPoise = 0.0F;
            state.paused = saved.m_128471_("Paused");
            // At most one full break duration remains after load; for example, a saved RecoverAt
            // of now + 500 becomes now + 200.
            state.recoverAtGameTime = Math.min(saved.m_128454_("RecoverAt"), now + BREAK_DURATION_TICKS);
            state.breakControlApplied = saved.m_128471_("ControlApplied");
            state.noAiBeforeBreak = saved.m_128471_("NoAiBeforeBreak");
            state.originalNoAiCaptured = saved.m_128471_("OriginalNoAiCaptured");
            // A break whose time ran out while unloaded ends at once; finishBreak restores the AI
            // flag from the loaded noAi fields.
            if (state.recoverAtGameTime <= now) {
                finishBreak(boss, state);
            }
        }
        return state;
    }

    /**
     * A full, unbroken meter removes the tag, so persistent data only holds a boss that differs
     * from its default.
     */
    private static void saveState(LivingEntity boss, PoiseState state, BossPoiseProfile profile) {
        CompoundTag persistent = boss.getPersistentData();
        if (!state.broken && state.currentPoise >= profile.maxPoise()) {
            persistent.m_128473_(POISE_SAVE_KEY);
            return;
        }

        CompoundTag saved = new CompoundTag();
        saved.m_128350_("Current", state.currentPoise);
        saved.m_128356_("LastDamageAt", state.lastPoiseDamageGameTime);
        saved.m_128379_("Broken", state.broken);
        saved.m_128379_("Paused", state.paused);
        saved.m_128356_("RecoverAt", state.recoverAtGameTime);
        saved.m_128379_("ControlApplied", state.breakControlApplied);
        saved.m_128379_("NoAiBeforeBreak", state.noAiBeforeBreak);
        saved.m_128379_("OriginalNoAiCaptured", state.originalNoAiCaptured);
        persistent.m_128365_(POISE_SAVE_KEY, saved);
    }

    /**
     * Non-Mob entities get no control. On first application the mob's original AI-disabled flag is
     * captured only once, so the later release restores that value and not the forced true.
     */
    private static void applyBreakControl(LivingEntity boss, PoiseState state) {
        if (!(boss instanceof Mob mob)) {
            return;
        }
        if (!state.breakControlApplied) {
            state.breakControlApplied = true;
            if (!state.originalNoAiCaptured) {
                state.noAiBeforeBreak = mob.m_21525_();
                state.originalNoAiCaptured = true;
            }
            mob.m_21557_(true);
            // Saving right away keeps the captured original flag if the entity is unloaded during
            // the break.
            if (state.broken) {
                saveState(boss, state, profileFor(boss));
            }
        } else if (!mob.m_21525_()) {
            mob.m_21557_(true);
        }
        interruptCurrentAttackAnimation(boss, state);
        // Stops pathing and zeroes horizontal velocity while keeping vertical velocity, so the
        // boss still falls but cannot slide.
        mob.m_21573_().m_26573_();
        Vec3 motion = mob.m_20184_();
        mob.m_20334_(0.0D, motion.f_82480_, 0.0D);
        mob.m_6858_(false);
    }

    /**
     * Interrupt-exempt states keep playing; otherwise the current attack is cancelled for each of
     * the two animation systems the bosses use. Both branches log at most once per 20 ticks.
     */
    private static void interruptCurrentAttackAnimation(LivingEntity boss, PoiseState state) {
        if (isNativeInterruptExemptState(boss)) {
            logPoiseThrottled(boss, state, "打断豁免");
            return;
        }
        logPoiseThrottled(boss, state, "打断当前动画");
        if (boss instanceof LLibrary_Monster animated) {
            if (animated.getAnimation() != LLibrary_Monster.NO_ANIMATION) {
                AnimationHandler.INSTANCE.sendAnimationMessage(animated, LLibrary_Monster.NO_ANIMATION);
            }
            return;
        }
        // Bosses using internal animation are reset to attack state 0, and only when they are in
        // another state.
        if (boss instanceof Internal_Animation_Monster internalAnimated && internalAnimated.getAttackState() != 0) {
            internalAnimated.setAttackState(0);
        }
    }

    /**
     * Moves during which poise damage is ignored and hurt damage is capped at the threshold. It
     * covers every state in the yield list plus the Ignis strike and counter windows and Scylla
     * state 19.
     */
    private static boolean isNativeProtectedState(LivingEntity boss) {
        if (boss instanceof The_Leviathan_Entity leviathan) {
            return leviathan.getAnimation() == The_Leviathan_Entity.LEVIATHAN_PHASE2;
        }
        if (boss instanceof Ignis_Entity ignis) {
            if (ignis.getAnimation() == Ignis_Entity.PHASE_2
                    || ignis.getAnimation() == Ignis_Entity.PHASE_3
                    || ignis.getAnimation() == Ignis_Entity.STRIKE) {
                return true;
            }
            // Counter windows are measured by animation tick; for example, COUNTER is protected on
            // ticks 17 through 46 and SHIELD_BREAK_COUNTER on ticks 9 through 38.
            int animationTick = ignis.getAnimationTick();
            if (ignis.getAnimation() == Ignis_Entity.COUNTER) {
                return animationTick > 16 && animationTick <= 46;
            }
            if (ignis.getAnimation() == Ignis_Entity.SHIELD_BREAK_COUNTER) {
                return animationTick > 8 && animationTick <= 38;
            }
            return false;
        }
        if (boss instanceof Ender_Guardian_Entity guardian) {
            return guardian.getAnimation() == Ender_Guardian_Entity.GUARDIAN_MASS_DESTRUCTION;
        }
        if (boss instanceof Netherite_Monstrosity_Entity monstrosity) {
            return monstrosity.getAttackState() == 4;
        }
        if (boss instanceof Ancient_Remnant_Entity remnant) {
            return remnant.getAttackState() == 7 || remnant.isSleep();
        }
        if (boss instanceof Scylla_Entity scylla) {
            return scylla.getAttackState() == 19 || scylla.getAttackState() == 21 || scylla.getAttackState() == 22
                    || scylla.isSleep();
        }
        if (boss instanceof Maledictus_Entity maledictus) {
            int attackState = maledictus.getAttackState();
            return attackState >= 31 && attackState <= 33;
        }
        if (boss instanceof The_Harbinger_Entity harbinger) {
            return harbinger.deactivateProgress > 0.0F;
        }
        return false;
    }

    /**
     * States that make a break pause and release control. This is a narrower set than the
     * protected list: it leaves out the Ignis strike and counter windows and Scylla state 19,
     * which only exempt the boss from animation interruption.
     */
    private static boolean isNativeBreakYieldState(LivingEntity boss) {
        if (boss instanceof The_Leviathan_Entity leviathan) {
            return leviathan.getAnimation() == The_Leviathan_Entity.LEVIATHAN_PHASE2;
        }
        if (boss instanceof Ignis_Entity ignis) {
            return ignis.getAnimation() == Ignis_Entity.PHASE_2 || ignis.getAnimation() == Ignis_Entity.PHASE_3;
        }
        if (boss instanceof Ender_Guardian_Entity guardian) {
            return guardian.getAnimation() == Ender_Guardian_Entity.GUARDIAN_MASS_DESTRUCTION;
        }
        if (boss instanceof Netherite_Monstrosity_Entity monstrosity) {
            return monstrosity.getAttackState() == 4;
        }
        if (boss instanceof Ancient_Remnant_Entity remnant) {
            return remnant.getAttackState() == 7 || remnant.isSleep();
        }
        if (boss instanceof Scylla_Entity scylla) {
            return scylla.getAttackState() == 21 || scylla.getAttackState() == 22 || scylla.isSleep();
        }
        if (boss instanceof Maledictus_Entity maledictus) {
            int attackState = maledictus.getAttackState();
            return attackState >= 31 && attackState <= 33;
        }
        if (boss instanceof The_Harbinger_Entity harbinger) {
            return harbinger.deactivateProgress > 0.0F;
        }
        return false;
    }

    /**
     * A boss in any yield state, or in one of the extra Ignis or Scylla moves, keeps its current
     * animation while broken.
     */
    private static boolean isNativeInterruptExemptState(LivingEntity boss) {
        if (isNativeBreakYieldState(boss)) {
            return true;
        }
        if (boss instanceof Ignis_Entity ignis) {
            if (ignis.getAnimation() == Ignis_Entity.STRIKE) {
                return true;
            }
            int animationTick = ignis.getAnimationTick();
            if (ignis.getAnimation() == Ignis_Entity.COUNTER) {
                return animationTick > 16 && animationTick <= 46;
            }
            if (ignis.getAnimation() == Ignis_Entity.SHIELD_BREAK_COUNTER) {
                return animationTick > 8 && animationTick <= 38;
            }
            return false;
        }
        if (boss instanceof Scylla_Entity scylla) {
            return scylla.getAttackState() == 19;
        }
        return false;
    }

    /**
     * With zero damage, this reports whether health is already at or below the pending threshold.
     */
    private static boolean isNativeTransitionDueNow(LivingEntity boss) {
        return wouldEnterNativeTransition(boss, 0.0F);
    }

    /**
     * Example: a boss with 300 max health has a threshold of 150; at 160 health a 20-damage hit
     * projects to 140, which is at or below 150, so it returns true. A negative threshold means no
     * transition is pending.
     */
    private static boolean wouldEnterNativeTransition(LivingEntity boss, float incomingDamage) {
        if (boss.m_21224_() || !boss.m_6084_()) {
            return false;
        }
        float threshold = nextNativeTransitionHealthThreshold(boss);
        if (threshold < 0.0F) {
            return false;
        }
        float projectedHealth = Math.max(0.0F, boss.m_21223_() - Math.max(0.0F, incomingDamage));
        return projectedHealth <= threshold;
    }

    /**
     * Returns the largest damage that leaves health exactly at the threshold, or 0 if health is
     * already at or below it; for example, 160 health, threshold 150 and a hit of 20 give 10.
     */
    private static float clampDamageAtNativeTransitionThreshold(LivingEntity boss, float incomingDamage) {
        float threshold = nextNativeTransitionHealthThreshold(boss);
        if (threshold < 0.0F) {
            return incomingDamage;
        }
        float maxDamageBeforeThreshold = Math.max(0.0F, boss.m_21223_() - threshold);
        return Math.min(incomingDamage, maxDamageBeforeThreshold);
    }

    /**
     * Returns the health at which the boss's next native transition happens, or -1 once it is used
     * up. Ignis and Scylla step from two thirds to one third of max health as their phase value
     * rises; the others use a single threshold until their flag is set.
     */
    private static float nextNativeTransitionHealthThreshold(LivingEntity boss) {
        float maxHealth = boss.m_21233_();
        if (boss instanceof The_Leviathan_Entity leviathan) {
            return leviathan.getMeltDown() ? -1.0F : maxHealth * 0.50F;
        }
        if (boss instanceof Ignis_Entity ignis) {
            int phase = ignis.getBossPhase();
            if (phase < 1) {
                return maxHealth * 0.6666667F;
            }
            if (phase < 2) {
                return maxHealth * 0.33333334F;
            }
            return -1.0F;
        }
        if (boss instanceof Netherite_Monstrosity_Entity monstrosity) {
            return monstrosity.getIsBerserk() ? -1.0F : maxHealth * 0.40F;
        }
        if (boss instanceof Ancient_Remnant_Entity remnant) {
            return remnant.getIsPower() ? -1.0F : maxHealth * 0.50F;
        }
        if (boss instanceof Scylla_Entity scylla) {
            int phase = scylla.isPhase();
            if (phase < 1) {
                return maxHealth * 0.6666667F;
            }
            if (phase < 2) {
                return maxHealth * 0.33333334F;
            }
            return -1.0F;
        }
        if (boss instanceof Ender_Guardian_Entity guardian) {
            return guardian.getUsedMassDestruction() ? -1.0F : maxHealth * 0.50F;
        }
        return -1.0F;
    }

    /**
     * A break yields either to a listed native state or to a phase threshold that health has
     * already reached.
     */
    private static boolean shouldYieldBreakToNativeBossState(LivingEntity boss) {
        return isNativeBreakYieldState(boss) || isNativeTransitionDueNow(boss);
    }

    /**
     * Returns early when the meter is already full, so a boss in a long native state does not save
     * and broadcast every tick.
     */
    private static void resetPoiseForNativeBossState(LivingEntity boss, PoiseState state) {
        BossPoiseProfile profile = profileFor(boss);
        if (state.currentPoise >= profile.maxPoise()) {
            return;
        }
        state.currentPoise = profile.maxPoise();
        state.lastPoiseDamageGameTime = boss.m_9236_().m_46467_();
        saveState(boss, state, profile);
        syncState(boss, state);
    }

    /**
     * Checks expiry first, because a break that ran out while yielding must end rather than stay
     * paused. Control is released once, on entry to the pause.
     */
    private static void pauseBreakForNativeBossState(LivingEntity boss, PoiseState state) {
        if (boss.m_9236_().m_46467_() >= state.recoverAtGameTime) {
            finishBreak(boss, state);
            return;
        }
        if (!state.paused) {
            state.paused = true;
            logPoise(boss, state, "让权暂停（原生演出接管）");
            releaseBreakControl(boss, state);
        }
        saveState(boss, state, profileFor(boss));
        syncState(boss, state);
    }

    /**
     * Ends a break with a full meter, restores the original AI flag and then saves. Because the
     * state is now full and unbroken, saveState removes the tag.
     */
    private static void finishBreak(LivingEntity boss, PoiseState state) {
        state.currentPoise = profileFor(boss).maxPoise();
        state.broken = false;
        state.paused = false;
        state.recoverAtGameTime = 0L;
        releaseBreakControl(boss, state);
        logPoise(boss, state, "破防结束");
        saveState(boss, state, profileFor(boss));
        syncState(boss, state);
    }

    private static void logPoise(LivingEntity boss, PoiseState state, String event) {
        MidevoMod.LOGGER.info("[Poise] {}#{} {} | {} | poise={}/{} noAi={}",
                BuiltInRegistries.f_256780_.m_7981_(boss.m_6095_()), boss.m_19879_(), event, describeNativeState(boss),
                state == null ? -1.0F : state.currentPoise, profileFor(boss).maxPoise(),
                boss instanceof Mob mob && mob.m_21525_());
    }

    /**
     * Limits each boss to one log line per 20 ticks; this is used for the messages that fire on
     * every tick of a break.
     */
    private static void logPoiseThrottled(LivingEntity boss, PoiseState state, String event) {
        long gameTime = boss.m_9236_().m_46467_();
        if (state.lastPoiseLogGameTime != Long.MIN_VALUE && gameTime - state.lastPoiseLogGameTime < 20L) {
            return;
        }
        state.lastPoiseLogGameTime = gameTime;
        logPoise(boss, state, event);
    }

    /**
     * Builds the log text for the boss's animation or attack state, checking Ignis first because
     * it gets the most detail.
     */
    private static String describeNativeState(LivingEntity boss) {
        if (boss instanceof Ignis_Entity ignis) {
            return "Ignis anim=" + ignisAnimationName(ignis) + " tick=" + ignis.getAnimationTick()
                    + " phase=" + ignis.getBossPhase() + " shieldBreak=" + ignis.getIsShieldBreak()
                    + " blocking=" + ignis.getIsBlocking();
        }
        if (boss instanceof Internal_Animation_Monster internal) {
            return String.valueOf(boss.m_6095_()) + " attackState=" + internal.getAttackState();
        }
        if (boss instanceof LLibrary_Monster animated) {
            boolean idle = animated.getAnimation() == null || animated.getAnimation() == LLibrary_Monster.NO_ANIMATION;
            return String.valueOf(boss.m_6095_()) + " anim=" + (idle ? "none" : "playing")
                    + " tick=" + animated.getAnimationTick();
        }
        return String.valueOf(BuiltInRegistries.f_256780_.m_7981_(boss.m_6095_()));
    }

    private static String ignisAnimationName(Ignis_Entity ignis) {
        Animation animation = ignis.getAnimation();
        if (animation == null || animation == LLibrary_Monster.NO_ANIMATION) {
            return "none";
        }
        if (animation == Ignis_Entity.PHASE_2) {
            return "PHASE_2";
        }
        if (animation == Ignis_Entity.PHASE_3) {
            return "PHASE_3";
        }
        if (animation == Ignis_Entity.STRIKE) {
            return "STRIKE";
        }
        if (animation == Ignis_Entity.COUNTER) {
            return "COUNTER";
        }
        if (animation == Ignis_Entity.SHIELD_BREAK_COUNTER) {
            return "SHIELD_BREAK_COUNTER";
        }
        if (animation == Ignis_Entity.SHIELD_SMASH_ATTACK) {
            return "SHIELD_SMASH";
        }
        if (animation == Ignis_Entity.COMBO1) {
            return "COMBO1";
        }
        if (animation == Ignis_Entity.COMBO2) {
            return "COMBO2";
        }
        return "other";
    }

    /**
     * Restores the captured AI flag. While the boss is still broken (a pause), the captured
     * original is kept, so reapplying control later does not record the forced true as the
     * original.
     */
    private static void releaseBreakControl(LivingEntity boss, PoiseState state) {
        if (!(boss instanceof Mob mob)) {
            state.breakControlApplied = false;
            if (!state.broken) {
                state.noAiBeforeBreak = false;
                state.originalNoAiCaptured = false;
            }
            return;
        }
        if (state.originalNoAiCaptured) {
            mob.m_21557_(state.noAiBeforeBreak);
        }
        state.breakControlApplied = false;
        if (!state.broken) {
            state.noAiBeforeBreak = false;
            state.originalNoAiCaptured = false;
        }
    }

    /**
     * Broadcasts to players within 96 blocks in the same level. A paused break is reported as not
     * broken, while the recovery tick is still sent.
     */
    private static void syncState(LivingEntity boss, PoiseState state) {
        if (!(boss.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        ClientboundBossPoisePacket packet = ClientboundBossPoisePacket.state(boss.m_19879_(), mainBossBarId(boss),
                state.currentPoise, profileFor(boss).maxPoise(), state.broken && !state.paused, state.recoverAtGameTime);
        for (ServerPlayer player : serverLevel.m_6907_()) {
            if (player.m_20280_(boss) <= SYNC_RANGE_SQR) {
                MideVoNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
            }
        }
    }

    /**
     * Sends the same packet as syncState, but only to one player, and skips non-server players.
     */
    private static void syncStateToPlayer(LivingEntity boss, PoiseState state, Player player) {
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }
        MideVoNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> serverPlayer),
                ClientboundBossPoisePacket.state(boss.m_19879_(), mainBossBarId(boss), state.currentPoise,
                        profileFor(boss).maxPoise(), state.broken && !state.paused, state.recoverAtGameTime));
    }

    /**
     * Tells nearby clients to drop the poise display for this entity id.
     */
    private static void syncClear(LivingEntity boss) {
        if (!(boss.m_9236_() instanceof ServerLevel serverLevel)) {
            return;
        }
        ClientboundBossPoisePacket packet = ClientboundBossPoisePacket.clear(boss.m_19879_());
        for (ServerPlayer player : serverLevel.m_6907_()) {
            if (player.m_20280_(boss) <= SYNC_RANGE_SQR) {
                MideVoNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
            }
        }
    }

    /**
     * Finds the UUID of the boss's main bar. It uses the cached field if it still reads; otherwise
     * it scans the class hierarchy for CMBossInfoServer fields whose render type is listed for
     * this boss. It returns null when nothing matches.
     */
    private static UUID mainBossBarId(LivingEntity boss) {
        Class<?> type = boss.getClass();
        Field cached = MAIN_BAR_FIELDS.get(type);
        if (cached != null) {
            try {
                return ((CMBossInfoServer)cached.get(boss)).m_18860_();
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                MAIN_BAR_FIELDS.remove(type);
            }
        }

        int[] expected = MAIN_BAR_TYPES.get(BuiltInRegistries.f_256780_.m_7981_(boss.m_6095_()).m_135815_());
        if (expected == null) {
            return null;
        }

        for (Class<?> current = type; current != null; current = current.getSuperclass()) {
            for (Field field : current.getDeclaredFields()) {
                if (!CMBossInfoServer.class.isAssignableFrom(field.getType())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    CMBossInfoServer bar = (CMBossInfoServer)field.get(boss);
                    if (bar != null && matchesMainBar(expected, bar.getRenderType())) {
                        MAIN_BAR_FIELDS.put(type, field);
                        return bar.m_18860_();
                    }
                } catch (ReflectiveOperationException | RuntimeException ignored) {
                    // Keep scanning the remaining fields.
                }
            }
        }
        return null;
    }

    /**
     * Linear scan of the one or two listed values.
     */
    private static boolean matchesMainBar(int[] expected, int renderType) {
        for (int value : expected) {
            if (value == renderType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fixed tuning for each boss type. The caps bound a single hit's poise damage, as computed in
     * the two calculate methods.
     */
    private record BossPoiseProfile(float maxPoise, float directMultiplier, float directCap, float parryMultiplier,
                                    float parryCap) {
    }

    /**
     * Mutable state for each entity. broken and paused together decide whether control is applied;
     * the noAi pair remembers the mob's own AI flag across a break and a reload.
     */
    private static final class PoiseState {
        private float currentPoise;
        private boolean broken = false;
        private boolean paused = false;
        private long recoverAtGameTime = 0L;
        private boolean breakControlApplied = false;
        private boolean noAiBeforeBreak = false;
        private boolean originalNoAiCaptured = false;
        /**
         * Long.MIN_VALUE on the three time fields means not yet set; the code checks for it before
         * subtracting or uses it as a first-run marker.
         */
        private long lastPeriodicSyncGameTime = Long.MIN_VALUE;
        private long lastPoiseDamageGameTime = Long.MIN_VALUE;
        private long lastPoiseLogGameTime = Long.MIN_VALUE;

        private PoiseState(float initialPoise) {
            this.currentPoise = initialPoise;
        }
    }
}
