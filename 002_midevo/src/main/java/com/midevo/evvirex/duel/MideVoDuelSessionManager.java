/*
 * Tracks duels against five fixed NPC entity types run by the duel_dimension duel manager, gathers
 * every player who starts, hits or kills the NPC into a per-NPC session, and turns outcomes into
 * per-player ArcQuest win/lose flags. Sessions live in a concurrent map keyed by NPC UUID, and the
 * duel id is also written into the NPC's persistent NBT so onEntityJoinLevel can rebuild a session
 * after the NPC is loaded again. Sessions come from the start command, onDuelStart, attack or
 * death events, or that rejoin; they end in onDuelStop's deferred task or the once-per-second tick
 * sweep, which settle participants and then clear the session once the NPC stops fighting. A
 * player's kill of the NPC writes a win at once, a participant's death writes a lose unless a
 * result is already recorded, and settlement trusts the manager's last result only if it names the
 * same duel and is not older than the session. Four duels are gated so outcomes are recorded only
 * while a given quest phase is active.
 */
package com.midevo.evvirex.duel;

import com.evvirex.duel_dimension.duel.DDNpcDuelManager;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.arcadia.arc_quest.quest.data.QuestRuntimeData;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayer;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayerManager;

/**
 * Attaches a MideVo personal Win/Lose result layer to the existing
 * MideVo + duel_dimension command runtime.
 *
 * Important: this class does NOT own combat logic and does NOT cancel damage.
 * It only starts existing duel commands, records existing duel outcomes, and
 * maps those outcomes into ArcQuest player-local flags.
 */
@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MideVoDuelSessionManager {
    /**
     * Only static members are used, so the class is never instantiated.
     */
    private MideVoDuelSessionManager() {
    }

    /**
     * Amount the player's bounding box is widened by in findNearestDuelNpc; NPCs outside it are
     * not found by either command.
     */
    private static final double NPC_SEARCH_RADIUS = 32.0D;
    /**
     * Persistent-NBT key holding the duel id on the NPC; read by getDuelId and onEntityJoinLevel,
     * written on session creation, removed by clearSession.
     */
    private static final String NBT_DUEL_ID = "DCCoopDuelId";
    /**
     * Joined with the normalized duel id and "_win" or "_lose" to form each ArcQuest flag name.
     */
    private static final String FLAG_PREFIX = "midevo:duel_";
    /**
     * Marker flag set once onPlayerLoggedIn has wiped a player's duel flags, so the wipe is not
     * repeated on later logins.
     */
    private static final String FLAG_MIGRATED = "midevo:coop_duel_result_v2_migrated";

    /**
     * Quest id and phase id a player must have active before setPlayerOutcome writes anything for
     * that duel.
     */
    private record QuestGate(String questId, String phaseId) {
    }

    /**
     * One running duel against one NPC; the participant set is concurrent, so attack events can
     * add players while settleParticipants iterates without a ConcurrentModificationException.
     */
    private static final class ActiveSession {
        private final UUID npcUuid;
        private final ResourceKey<Level> dimension;
        private final String duelId;
        private final UUID starterUuid;
        private final long startedTick;
        private final Set<UUID> participants = ConcurrentHashMap.newKeySet();

        private ActiveSession(UUID npcUuid, ResourceKey<Level> dimension, String duelId, UUID starterUuid, long startedTick) {
            this.npcUuid = npcUuid;
            this.dimension = dimension;
            this.duelId = duelId;
            this.starterUuid = starterUuid;
            this.startedTick = startedTick;
            // The starter counts as a participant from creation, so settlement covers them even if
            // they never land a hit.
            this.participants.add(starterUuid);
        }
    }

    /**
     * Existing MideVo/duel_dimension entity IDs, keyed by duel id.
     */
    private static final Map<String, String> DUEL_ENTITY_TYPES = createDuelEntityTypes();
    /**
     * "aston" has no gate, so isEligibleForPersonalOutcome returns true for it and its outcomes
     * are recorded for everyone.
     */
    private static final Map<String, QuestGate> DUEL_QUEST_GATES = createQuestGates();
    /**
     * At most one session per NPC UUID; a later put replaces the earlier session and drops its
     * participants.
     */
    private static final Map<UUID, ActiveSession> ACTIVE_SESSIONS = new ConcurrentHashMap<>();

    /**
     * Map.copyOf yields an unmodifiable map whose iteration order need not match insertion order;
     * nothing depends on it because each entity type appears once.
     */
    private static Map<String, String> createDuelEntityTypes() {
        Map<String, String> result = new LinkedHashMap<>();
        result.put("aston", "duel_dimension:aston");
        result.put("golden_flame", "duel_dimension:golden_flame");
        result.put("white_shadow", "duel_dimension:white_shadow");
        result.put("valkyrie_queen", "duel_dimension:valkyrie_queen");
        result.put("abyss_watcher", "duel_dimension:abyss_watcher");
        return Map.copyOf(result);
    }

    /**
     * Each gate names the quest and the phase whose activity makes a result for that duel count.
     */
    private static Map<String, QuestGate> createQuestGates() {
        Map<String, QuestGate> result = new LinkedHashMap<>();
        result.put("golden_flame", new QuestGate("midevo:nether_boss_mainline", "midevo:p10_defeat_golden_flame"));
        result.put("white_shadow", new QuestGate("midevo:sky_mainline", "midevo:p11_defeat_white_shadow"));
        result.put("valkyrie_queen", new QuestGate("midevo:sky_mainline", "midevo:p15_defeat_valkyrie_queen"));
        result.put("abyss_watcher", new QuestGate("midevo:end_mainline", "midevo:p12_defeat_abyss_watcher"));
        return Map.copyOf(result);
    }

    /**
     * For example winFlag("abyss_watcher") gives "midevo:duel_abyss_watcher_win".
     */
    public static String winFlag(String duelId) {
        return FLAG_PREFIX + normalizeDuelId(duelId) + "_win";
    }

    /**
     * For example loseFlag("valkyrie_queen") gives "midevo:duel_valkyrie_queen_lose".
     */
    public static String loseFlag(String duelId) {
        return FLAG_PREFIX + normalizeDuelId(duelId) + "_lose";
    }

    /**
     * Lower-cases and maps ':' and '/' to '_'. For example, winFlag("Golden_Flame") gives
     * "midevo:duel_golden_flame_win", and null gives "midevo:duel_unknown_win".
     */
    private static String normalizeDuelId(String duelId) {
        if (duelId == null) return "unknown";
        // A namespaced id such as "duel_dimension:aston" becomes "duel_dimension_aston", keeping
        // only the prefix's own colon in the flag name.
        return duelId.toLowerCase(Locale.ROOT).replace(':', '_').replace('/', '_');
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Registers "midevo_duel start <duel>" and "midevo_duel clear <duel>", each taking one
        // word; the executing player comes from the command source and no permission requirement
        // is attached here.
        event.getDispatcher().register(
                Commands.m_82127_("midevo_duel")
                        .then(Commands.m_82127_("start").then(Commands.m_82129_("duel", StringArgumentType.word())
                                .executes(ctx -> startCoopSafe(ctx.getSource(), ctx.getSource().m_81375_(), StringArgumentType.getString(ctx, "duel")))))
                        .then(Commands.m_82127_("clear").then(Commands.m_82129_("duel", StringArgumentType.word())
                                .executes(ctx -> clearCoopSafe(ctx.getSource(), ctx.getSource().m_81375_(), StringArgumentType.getString(ctx, "duel")))))
        );
    }

    /**
     * Clears every personal duel win/lose flag once per player; FLAG_MIGRATED
     * marks players that were already cleared.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Only server players carry ArcQuest data this handler edits.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        ArcQuestPlayer data = ArcQuestPlayerManager.getOrCreate(player);
        if (data.hasFlag(FLAG_MIGRATED)) {
            return;
        }

        // Removes both flags for all five duel ids, gated or not.
        for (String duelId : DUEL_ENTITY_TYPES.keySet()) {
            data.removeFlag(winFlag(duelId));
            data.removeFlag(loseFlag(duelId));
        }
        data.setFlag(FLAG_MIGRATED);
        // Each method that edits ArcQuest flags here ends with persistSnapshot so the change is
        // stored.
        ArcQuestPlayerManager.persistSnapshot(player, data);
    }

    /**
     * Ignores unknown duels or an NPC of the wrong type; otherwise replaces any session for this
     * NPC with a new one holding only this player, tags the NPC, and clears the player's earlier
     * win/lose flags so an old result cannot count for this fight.
     */
    public static void onDuelStart(PathfinderMob npc, String duelId, ServerPlayer player) {
        if (npc == null || player == null || !isSupportedDuel(duelId) || !matchesDuelNpc(npc, duelId)) {
            return;
        }

        ActiveSession created = new ActiveSession(
                npc.m_20148_(),
                npc.m_9236_().m_46472_(),
                duelId,
                player.m_20148_(),
                npc.m_9236_().m_46467_()
        );
        ACTIVE_SESSIONS.put(npc.m_20148_(), created);
        npc.getPersistentData().m_128359_(NBT_DUEL_ID, duelId);
        clearPlayerOutcome(player, duelId);
    }

    /**
     * Settlement is not done inline but in a server task queued for the current tick count; the
     * task re-checks state because the session map can change before it runs.
     */
    public static void onDuelStop(PathfinderMob npc, String duelId) {
        if (npc == null || !isSupportedDuel(duelId) || !matchesDuelNpc(npc, duelId)) {
            return;
        }

        ActiveSession session = ACTIVE_SESSIONS.get(npc.m_20148_());
        // Without a session there is nothing to settle, so only the NBT tag is removed.
        if (session == null) {
            npc.getPersistentData().m_128473_(NBT_DUEL_ID);
            return;
        }

        MinecraftServer server = npc.m_9236_().m_7654_();
        // With no server to schedule on, the session is dropped without settling participants.
        if (server == null) {
            clearSession(npc);
            return;
        }

        UUID npcUuid = npc.m_20148_();
        ResourceKey<Level> dimension = npc.m_9236_().m_46472_();
        server.m_6937_(new TickTask(server.m_129921_(), () -> {
            // Identity check: if the session was replaced or removed meanwhile, the task does
            // nothing, so an old stop cannot settle or clear a newer duel.
            if (ACTIVE_SESSIONS.get(npcUuid) != session) return;
            ServerLevel level = server.m_129880_(dimension);
            Entity current = level == null ? null : level.m_8791_(npcUuid);
            // Participants are settled whenever the NPC is still found, but the session is kept
            // while it is still fighting and will be settled again later by the tick sweep.
            if (current instanceof PathfinderMob currentNpc) {
                settleParticipants(server, session);
                if (!safeIsFighting(currentNpc)) {
                    clearSession(currentNpc);
                }
            } else {
                // NPC not found in its level: the session is dropped without settling.
                ACTIVE_SESSIONS.remove(npcUuid);
            }
        }));
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        // Only PathfinderMobs are considered; the tag read below is "" when absent, which
        // isSupportedDuel rejects.
        if (event.getLevel().m_5776_() || !(event.getEntity() instanceof PathfinderMob npc)) {
            return;
        }

        String duelId = npc.getPersistentData().m_128461_(NBT_DUEL_ID);
        if (!isSupportedDuel(duelId) || !matchesDuelNpc(npc, duelId) || !safeIsFighting(npc)) {
            return;
        }

        // The rebuilt session's participants are only the manager's current target; players who
        // joined before the reload are not restored.
        ServerPlayer target = safeGetTargetPlayer(npc);
        if (target == null) return;
        ACTIVE_SESSIONS.put(npc.m_20148_(), new ActiveSession(npc.m_20148_(), npc.m_9236_().m_46472_(), duelId, target.m_20148_(), npc.m_9236_().m_46467_()));
    }

    /**
     * Records any player responsible for damage to a fighting duel NPC as a participant; the event
     * is not cancelled or changed.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingAttack(LivingAttackEvent event) {
        LivingEntity victim = event.getEntity();
        if (!(victim instanceof PathfinderMob npc) || !isSupportedDuelNpc(npc) || !safeIsFighting(npc)) {
            return;
        }

        UUID attackerUuid = resolveResponsiblePlayerUuid(event.getSource());
        if (attackerUuid == null) return;
        // getDuelId falls back to the entity type, so an NPC without the tag still matches.
        String duelId = getDuelId(npc);
        if (duelId == null) return;

        ActiveSession session = ACTIVE_SESSIONS.get(npc.m_20148_());
        if (session == null) {
            ServerPlayer managerTarget = safeGetTargetPlayer(npc);
            // A lazily created session names the manager's target as starter, or the attacker when
            // the manager reports none.
            UUID starter = managerTarget == null ? attackerUuid : managerTarget.m_20148_();
            session = new ActiveSession(npc.m_20148_(), npc.m_9236_().m_46472_(), duelId, starter, npc.m_9236_().m_46467_());
            ACTIVE_SESSIONS.put(npc.m_20148_(), session);
            // Writes the tag so onEntityJoinLevel can rebuild the session after the NPC reloads.
            npc.getPersistentData().m_128359_(NBT_DUEL_ID, duelId);
        }
        session.participants.add(attackerUuid);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity dead = event.getEntity();
        // Branch for a fighting duel NPC dying: only the killer gets an immediate win here; other
        // participants wait for settlement.
        if (dead instanceof PathfinderMob npc && isSupportedDuelNpc(npc) && safeIsFighting(npc)) {
            String duelId = getDuelId(npc);
            UUID killerUuid = resolveResponsiblePlayerUuid(event.getSource());
            if (duelId == null || killerUuid == null) return;
            ActiveSession session = ACTIVE_SESSIONS.get(npc.m_20148_());
            if (session == null) {
                ServerPlayer managerTarget = safeGetTargetPlayer(npc);
                UUID starter = managerTarget == null ? killerUuid : managerTarget.m_20148_();
                session = new ActiveSession(npc.m_20148_(), npc.m_9236_().m_46472_(), duelId, starter, npc.m_9236_().m_46467_());
                ACTIVE_SESSIONS.put(npc.m_20148_(), session);
            }
            session.participants.add(killerUuid);
            MinecraftServer server = npc.m_9236_().m_7654_();
            // Looks the killer up among online players by UUID; an offline killer gets no flag.
            ServerPlayer killer = server == null ? null : server.m_6846_().m_11259_(killerUuid);
            if (killer != null) {
                setPlayerOutcome(killer, duelId, true);
            }
            return;
        }

        // Branch for a player dying: each session listing them records a lose, unless a win or
        // lose flag for that duel already exists, so an earlier result is not overwritten.
        if (dead instanceof ServerPlayer player) {
            for (ActiveSession session : ACTIVE_SESSIONS.values()) {
                if (session.participants.contains(player.m_20148_()) && !hasRecordedOutcome(player, session.duelId)) {
                    setPlayerOutcome(player, session.duelId, false);
                }
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs once per tick at the END phase and then only when the tick count is divisible by
        // 20, about once per second.
        if (event.phase != TickEvent.Phase.END) return;
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null || server.m_129921_() % 20 != 0) return;

        // Removing entries while iterating is allowed on a ConcurrentHashMap.
        ACTIVE_SESSIONS.forEach((npcUuid, session) -> {
            ServerLevel level = server.m_129880_(session.dimension);
            if (level == null) {
                ACTIVE_SESSIONS.remove(npcUuid);
                return;
            }
            Entity entity = level.m_8791_(npcUuid);
            // Sessions whose NPC is not found or no longer has the expected type are dropped
            // without settling.
            if (!(entity instanceof PathfinderMob npc) || !matchesDuelNpc(npc, session.duelId)) {
                ACTIVE_SESSIONS.remove(npcUuid);
                return;
            }
            // A matching NPC that has stopped fighting is settled and then cleared.
            if (!safeIsFighting(npc)) {
                settleParticipants(server, session);
                clearSession(npc);
            }
        });
    }

    /**
     * Returns 1 on success and 0 on each failure path, reporting the reason to the source.
     */
    private static int startCoopSafe(CommandSourceStack source, ServerPlayer player, String duelId) {
        if (!isSupportedDuel(duelId)) {
            source.m_81352_(Component.m_237113_("未知的 MideVo 剧情决斗：" + duelId));
            return 0;
        }

        PathfinderMob npc = findNearestDuelNpc(player, duelId);
        if (npc == null) {
            source.m_81352_(Component.m_237113_("附近没有找到该决斗 NPC。"));
            return 0;
        }
        // An already fighting duel is not restarted; other players join by attacking, which
        // onLivingAttack records.
        if (safeIsFighting(npc)) {
            source.m_81352_(Component.m_237113_("§e这场决斗已经开始。你可以直接加入战斗，无需再次启动。"));
            return 0;
        }

        // Before starting: resets the duel's story-defeated state, wipes the player's flags and
        // any old session so the new fight starts from nothing.
        resetStoryDefeated(player.f_8924_, duelId);
        clearPlayerOutcome(player, duelId);
        clearSession(npc);
        // The clear command runs first, and its result is ignored; only the start command's result
        // decides success.
        runRawDuelCommand(player, "dd_npc_duel clear " + duelId + " " + player.m_36316_().getName());
        int result = runRawDuelCommand(player, "dd_npc_duel start " + duelId + " " + player.m_36316_().getName());
        if (result <= 0) {
            source.m_81352_(Component.m_237113_("§c决斗启动失败。"));
            return 0;
        }
        // computeIfAbsent keeps any session already present for the NPC and only creates one
        // otherwise.
        ACTIVE_SESSIONS.computeIfAbsent(npc.m_20148_(), ignored ->
                new ActiveSession(npc.m_20148_(), npc.m_9236_().m_46472_(), duelId, player.m_20148_(), npc.m_9236_().m_46467_()));
        npc.getPersistentData().m_128359_(NBT_DUEL_ID, duelId);
        return 1;
    }

    /**
     * For a known duel this returns 1 whether or not an NPC is found; the raw clear command and
     * session removal run only when a nearby NPC exists and is not fighting.
     */
    private static int clearCoopSafe(CommandSourceStack source, ServerPlayer player, String duelId) {
        if (!isSupportedDuel(duelId)) {
            source.m_81352_(Component.m_237113_("未知的 MideVo 剧情决斗：" + duelId));
            return 0;
        }

        PathfinderMob npc = findNearestDuelNpc(player, duelId);
        if (npc == null) {
            clearPlayerOutcome(player, duelId);
            return 1;
        }
        if (safeIsFighting(npc)) {
            clearPlayerOutcome(player, duelId);
            return 1;
        }
        runRawDuelCommand(player, "dd_npc_duel clear " + duelId + " " + player.m_36316_().getName());
        clearPlayerOutcome(player, duelId);
        clearSession(npc);
        return 1;
    }

    /**
     * Runs the command text through the server dispatcher with the player's source raised to
     * permission level 4; any exception gives 0, the same as a failed command.
     */
    private static int runRawDuelCommand(ServerPlayer player, String command) {
        try {
            CommandSourceStack elevated = player.m_20203_().m_81325_(4).m_81324_();
            return player.f_8924_.m_129892_().m_230957_(elevated, command);
        } catch (Exception ignored) {
            return 0;
        }
    }

    /**
     * The null check is needed because maps from Map.copyOf throw NullPointerException on
     * containsKey(null).
     */
    private static boolean isSupportedDuel(String duelId) {
        return duelId != null && DUEL_ENTITY_TYPES.containsKey(duelId);
    }

    private static boolean isSupportedDuelNpc(PathfinderMob npc) {
        return getDuelId(npc) != null;
    }

    /**
     * Because matchesDuelNpc requires the tag's id to map to this entity's type and each type
     * appears once, both paths return the same id for a given type; for example a
     * duel_dimension:white_shadow entity without a tag still yields "white_shadow".
     */
    private static String getDuelId(PathfinderMob npc) {
        String stored = npc.getPersistentData().m_128461_(NBT_DUEL_ID);
        if (isSupportedDuel(stored) && matchesDuelNpc(npc, stored)) {
            return stored;
        }

        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(npc.m_6095_());
        String typeId = key == null ? "" : key.toString();
        for (Map.Entry<String, String> entry : DUEL_ENTITY_TYPES.entrySet()) {
            if (entry.getValue().equals(typeId)) return entry.getKey();
        }
        return null;
    }

    private static boolean matchesDuelNpc(Entity entity, String duelId) {
        // get(null) would throw on this map, so each caller checks isSupportedDuel first or passes
        // a session's non-null id.
        String expected = DUEL_ENTITY_TYPES.get(duelId);
        if (expected == null) return false;
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        return key != null && expected.equals(key.toString());
    }

    /**
     * Returns the closest NPC of the duel's entity type inside the widened box, or null when there
     * is none.
     */
    private static PathfinderMob findNearestDuelNpc(ServerPlayer player, String duelId) {
        String expectedType = DUEL_ENTITY_TYPES.get(duelId);
        if (expectedType == null) return null;
        AABB box = player.m_20191_().m_82400_(NPC_SEARCH_RADIUS);
        return player.m_9236_().m_6443_(PathfinderMob.class, box, npc -> {
            ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(npc.m_6095_());
            return key != null && expectedType.equals(key.toString());
        }).stream().min(Comparator.comparingDouble(npc -> npc.m_20280_(player))).orElse(null);
    }

    /**
     * Removes both the map entry and the NBT tag so neither the tick sweep nor onEntityJoinLevel
     * brings the session back.
     */
    private static void clearSession(PathfinderMob npc) {
        ACTIVE_SESSIONS.remove(npc.m_20148_());
        npc.getPersistentData().m_128473_(NBT_DUEL_ID);
    }

    /**
     * Any Throwable from the duel manager, including a linkage error, falls back to the
     * "DDNpcDuelState" string; a missing value reads as "" and gives false.
     */
    private static boolean safeIsFighting(PathfinderMob npc) {
        try {
            return DDNpcDuelManager.isFighting(npc);
        } catch (Throwable ignored) {
            String state = readString(npc, "DDNpcDuelState");
            return "FIGHTING".equalsIgnoreCase(state);
        }
    }

    private static ServerPlayer safeGetTargetPlayer(PathfinderMob npc) {
        try {
            return DDNpcDuelManager.getTargetPlayer(npc);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Checks in order: causing entity is a player, direct entity is a player, direct entity is a
     * projectile owned by a player, causing entity is such a projectile; damage from mobs or the
     * environment gives null.
     */
    private static UUID resolveResponsiblePlayerUuid(DamageSource source) {
        if (source == null) return null;
        Entity causing = source.m_7639_();
        if (causing instanceof ServerPlayer player) return player.m_20148_();
        Entity direct = source.m_7640_();
        if (direct instanceof ServerPlayer directPlayer) return directPlayer.m_20148_();
        if (direct instanceof Projectile projectile && projectile.m_19749_() instanceof ServerPlayer directProjectileOwner) {
            return directProjectileOwner.m_20148_();
        }
        if (causing instanceof Projectile causingProjectile && causingProjectile.m_19749_() instanceof ServerPlayer causingProjectileOwner) {
            return causingProjectileOwner.m_20148_();
        }
        return null;
    }

    /**
     * Not gated by quest phase, unlike setPlayerOutcome, so flags are cleared for any player.
     */
    private static void clearPlayerOutcome(ServerPlayer player, String duelId) {
        ArcQuestPlayer state = ArcQuestPlayerManager.getOrCreate(player);
        state.removeFlag(winFlag(duelId));
        state.removeFlag(loseFlag(duelId));
        ArcQuestPlayerManager.persistSnapshot(player, state);
    }

    /**
     * Keeps the two flags mutually exclusive: setting one always removes the other, and nothing is
     * written when the player is not eligible.
     */
    private static void setPlayerOutcome(ServerPlayer player, String duelId, boolean won) {
        if (!isEligibleForPersonalOutcome(player, duelId)) {
            return;
        }
        ArcQuestPlayer state = ArcQuestPlayerManager.getOrCreate(player);
        if (won) {
            state.removeFlag(loseFlag(duelId));
            state.setFlag(winFlag(duelId));
        } else {
            state.removeFlag(winFlag(duelId));
            state.setFlag(loseFlag(duelId));
        }
        ArcQuestPlayerManager.persistSnapshot(player, state);
    }

    /**
     * For example "golden_flame" counts only while quest "midevo:nether_boss_mainline" is active
     * with phase "midevo:p10_defeat_golden_flame" active; a missing quest returns false.
     */
    private static boolean isEligibleForPersonalOutcome(ServerPlayer player, String duelId) {
        QuestGate gate = DUEL_QUEST_GATES.get(duelId);
        if (gate == null) {
            return true;
        }

        ArcQuestPlayer state = ArcQuestPlayerManager.getOrCreate(player);
        QuestRuntimeData runtime = state.getActiveQuest(gate.questId());
        return runtime != null && runtime.isPhaseActive(gate.phaseId());
    }

    /**
     * Checks the flags only, ignoring quest gates.
     */
    private static boolean hasRecordedOutcome(ServerPlayer player, String duelId) {
        ArcQuestPlayer state = ArcQuestPlayerManager.getOrCreate(player);
        return state.hasFlag(winFlag(duelId)) || state.hasFlag(loseFlag(duelId));
    }

    /**
     * Offline participants are skipped; results that match neither prefix, including "", write
     * nothing.
     */
    private static void settleParticipants(MinecraftServer server, ActiveSession session) {
        for (UUID uuid : session.participants) {
            ServerPlayer player = server.m_6846_().m_11259_(uuid);
            if (player == null) continue;

            String result = freshPlayerResult(player, session.duelId, session.startedTick);
            if (isWinResult(result)) {
                setPlayerOutcome(player, session.duelId, true);
            } else if (isLoseResult(result)) {
                setPlayerOutcome(player, session.duelId, false);
            }
        }
    }

    /**
     * Returns "" when the player's last duel is a different id, when its result tick is below
     * sinceTick, when the result is null, or on any Throwable; for example with sinceTick 1000 a
     * result at tick 980 is treated as from an earlier fight.
     */
    private static String freshPlayerResult(ServerPlayer player, String duelId, long sinceTick) {
        try {
            if (!duelId.equals(DDNpcDuelManager.getPlayerLastDuelId(player))) return "";
            if (DDNpcDuelManager.getPlayerLastResultTick(player) < sinceTick) return "";
            String result = DDNpcDuelManager.getPlayerLastResult(player);
            return result == null ? "" : result;
        } catch (Throwable ignored) {
            return "";
        }
    }

    /**
     * A failing reset is swallowed, so startCoopSafe still proceeds to the duel commands.
     */
    private static void resetStoryDefeated(MinecraftServer server, String duelId) {
        try {
            DDNpcDuelManager.resetStoryDefeated(server, duelId);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Looks in the persistent data, then the top level of the entity's full saved NBT, then its
     * nested "ForgeData" compound; returns "" when the key is in none of them.
     */
    private static String readString(Entity entity, String key) {
        CompoundTag persistent = entity.getPersistentData();
        if (persistent.m_128441_(key)) return persistent.m_128461_(key);
        CompoundTag full = entity.m_20240_(new CompoundTag());
        if (full.m_128441_(key)) return full.m_128461_(key);
        if (full.m_128441_("ForgeData")) {
            CompoundTag forgeData = full.m_128469_("ForgeData");
            if (forgeData.m_128441_(key)) return forgeData.m_128461_(key);
        }
        return "";
    }

    /**
     * Case-insensitive prefix match, so any result beginning "player_win" in any letter case
     * counts as a win.
     */
    private static boolean isWinResult(String result) {
        return result != null && result.toUpperCase(Locale.ROOT).startsWith("PLAYER_WIN");
    }

    private static boolean isLoseResult(String result) {
        return result != null && result.toUpperCase(Locale.ROOT).startsWith("PLAYER_LOSE");
    }
}
