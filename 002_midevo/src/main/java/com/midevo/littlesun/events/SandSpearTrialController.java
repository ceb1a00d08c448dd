/*
 * Runs the server side of a boss trial for entities whose registry id is
 * duel_dimension:sand_spear. Such a boss sits idle, invulnerable and with AI off until a player
 * starts the fight; it is then kept on a player target until it dies or has no valid target left.
 * Right-clicks and chat commands drive the flow: an interaction opens an ArcQuest dialogue or a
 * clickable chat fallback, and its buttons run the dcsand_spear subcommands. Boss state lives in
 * the boss's persistent data and entity tags, while reward progress lives in the player's
 * persistent data, tags and ArcQuest flags. Two static concurrent maps carry work across ticks:
 * fighting bosses that are re-checked every 20 ticks, and killers whose reward eligibility is
 * checked on a later tick.
 */
package com.midevo.littlesun.events;

import com.midevo.MidevoMod;
import com.evvirex.duel_dimension.events.DimensionArenaEvents;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.arcadia.arc_quest.quest.api.QuestDefinition;
import org.arcadia.arc_quest.quest.data.QuestRuntimeData;
import org.arcadia.arc_quest.quest.logic.QuestProgressHandler;
import org.arcadia.arc_quest.quest.network.QuestRejectCodeDictionary;
import org.arcadia.arc_quest.quest.registry.QuestRegistry;
import org.arcadia.arc_quest.quest.tracking.QuestEventManager;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayer;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayerManager;

/**
 * Server-side controller for the Sand Spear duel_dimension trial.
 *
 * <p>While idle the boss is held in place with NoAI, invulnerability and
 * Indestructible phase 0; combat starts through the {@code /dcsand_spear start} command.</p>
 */
@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SandSpearTrialController {

    /**
     * Holds only static handlers and helpers, so it is never instantiated.
     */
    private SandSpearTrialController() {}

    /**
     * Registry id compared against each entity's type in isSandSpear; every handler returns early
     * for entities of any other type.
     */
    private static final ResourceLocation SAND_SPEAR_ID = ResourceLocation.fromNamespaceAndPath("duel_dimension", "sand_spear");
    /**
     * Item handed out once per player by claimReward; if the registry lookup finds nothing, no
     * item is given.
     */
    private static final ResourceLocation HOPE_SHARD_ID = ResourceLocation.fromNamespaceAndPath("midevo", "hope_shard");
    /**
     * Gear ids equipped by equipAncientSpear on every switch to idle or fighting; any id missing
     * from the item registry is skipped.
     */
    private static final ResourceLocation ANCIENT_SPEAR_ID = ResourceLocation.fromNamespaceAndPath("cataclysm", "ancient_spear");
    private static final ResourceLocation BONE_REPTILE_HELMET_ID = ResourceLocation.fromNamespaceAndPath("cataclysm", "bone_reptile_helmet");
    private static final ResourceLocation BONE_REPTILE_CHESTPLATE_ID = ResourceLocation.fromNamespaceAndPath("cataclysm", "bone_reptile_chestplate");

    /**
     * Dusk Sanctuary arena positions. The boss is staged facing the player.
     */
    private static final ResourceLocation STAGE_DIMENSION = ResourceLocation.fromNamespaceAndPath("duel_dimension", "dusk_sanctuary");
    /**
     * Boss and player spots share X and Y and sit 10 blocks apart along Z (-300.5 versus -290.5),
     * so each faces straight along the Z axis toward the other.
     */
    private static final double STAGE_BOSS_X = 297.5D;
    private static final double STAGE_BOSS_Y = 126.0D;
    private static final double STAGE_BOSS_Z = -300.5D;
    private static final double STAGE_PLAYER_X = 297.5D;
    private static final double STAGE_PLAYER_Y = 126.0D;
    private static final double STAGE_PLAYER_Z = -290.5D;

    /**
     * ArcQuest quest and phase; objective 0 of the phase is read as kill progress, and objective 1
     * still below 1 marks the remnant step as open.
     */
    private static final String QUEST_ID = "midevo:sand_spear_trial";
    private static final String QUEST_PHASE_ID = "midevo:p1_defeat_sand_spear";
    /**
     * Dialogue ids passed to tryOpenArcQuestDialogue; each one has a chat fallback for when no
     * command form succeeds.
     */
    private static final String START_DIALOGUE_ID = "midevo:sand_spear_start_dialogue";
    private static final String REWARD_DIALOGUE_ID = "midevo:sand_spear_reward_dialogue";
    private static final String COMPLETED_IDLE_DIALOGUE_ID = "midevo:sand_spear_completed_idle_dialogue";

    /**
     * Keys in the boss's persistent data; the state is stored as a TrialState name and read back
     * case-insensitively.
     */
    private static final String NBT_INITIALIZED = "DCSandSpearInitialized";
    private static final String NBT_STATE = "DCSandSpearState";
    private static final String NBT_STARTER_UUID = "DCSandSpearStarter";
    /**
     * Only ever removed, in setIdle; nothing in this class writes it.
     */
    private static final String LEGACY_NBT_OWNER_UUID = "DCSandSpearOwner";
    /**
     * The reward and last-interact keys are written to the player's persistent data, not the
     * boss's.
     */
    private static final String NBT_REWARD_CLAIMED = "DCSandSpearRewardClaimed";
    private static final String NBT_PENDING_REWARD = "DCSandSpearPendingReward";
    private static final String NBT_LAST_INTERACT_TICK = "DCSandSpearLastInteractTick";
    /**
     * Removed in setIdle and never written in this class.
     */
    private static final String NBT_PHASE_BOOT_UNTIL = "DCSandSpearPhaseBootUntil";

    /**
     * Entity tags that mirror the trial state on the boss; setIdle, setFighting and
     * stabilizeFightingBoss each leave exactly one of idle and combat set and drop defeated.
     */
    private static final String TAG_IDLE = "dc_sand_spear_idle";
    private static final String TAG_COMBAT = "dc_sand_spear_combat";
    private static final String TAG_DEFEATED = "dc_sand_spear_defeated";
    /**
     * Player tags that mirror the two reward flags; a flag counts as set when either the NBT
     * boolean or the tag is present.
     */
    private static final String TAG_REWARD_CLAIMED = "dc_sand_spear_reward_claimed";
    private static final String TAG_PENDING_REWARD = "dc_sand_spear_pending_reward";

    /**
     * Base max health forced on every switch to idle or fighting; a fight always starts at 800.
     */
    private static final double MAX_HEALTH = 800.0D;
    /**
     * Phase numbers passed to the indestructible command, which runs as the boss.
     */
    private static final int COMBAT_PHASE = 3;
    private static final int IDLE_PHASE = 0;

    /**
     * Half-size of the cube searched around the player for a boss, so a boss up to 32 blocks away
     * on each axis is found.
     */
    private static final double SEARCH_RADIUS = 32.0D;
    /**
     * Compared as a squared distance (48 * 48 = 2304) when a combat target is kept or chosen.
     */
    private static final double COMBAT_LEASH_RADIUS = 48.0D;
    /**
     * Boss refresh period in server ticks; at 20 ticks per second this is once per second.
     */
    private static final int TARGET_REFRESH_INTERVAL = 20;

    /**
     * Maps the UUID of each fighting boss to its dimension key, so the tick loop can look bosses
     * up directly; the map is concurrent so entries can be removed while forEach walks it.
     */
    private static final Map<UUID, ResourceKey<Level>> ACTIVE_FIGHTING_BOSSES = new ConcurrentHashMap<>();
    /**
     * Maps a killer's UUID to the server tick at which the reward check runs; a later kill by the
     * same player overwrites the tick.
     */
    private static final Map<UUID, Integer> PENDING_REWARD_CHECKS = new ConcurrentHashMap<>();

    /**
     * DEFEATED is accepted when the state is read, and handleRightClick heals such a boss fully on
     * interaction.
     */
    private enum TrialState { IDLE, FIGHTING, DEFEATED }

    /**
     * Registers /dcsand_spear. start, claim and remnant act on the executing player or on an
     * optional player argument; reset and init carry a level 2 requirement; debug carries none.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("dcsand_spear")
                .then(Commands.m_82127_("start")
                        .executes(ctx -> {
                            ServerPlayer player = ctx.getSource().m_81375_();
                            return startTrial(ctx.getSource(), player);
                        })
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .executes(ctx -> startTrial(ctx.getSource(), EntityArgument.m_91474_(ctx, "player")))))
                .then(Commands.m_82127_("claim")
                        .executes(ctx -> {
                            ServerPlayer player = ctx.getSource().m_81375_();
                            return claimReward(ctx.getSource(), player);
                        })
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .executes(ctx -> claimReward(ctx.getSource(), EntityArgument.m_91474_(ctx, "player")))))
                .then(Commands.m_82127_("remnant")
                        .executes(ctx -> {
                            ServerPlayer player = ctx.getSource().m_81375_();
                            return acceptAncientRemnantRequest(ctx.getSource(), player);
                        })
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .executes(ctx -> acceptAncientRemnantRequest(ctx.getSource(), EntityArgument.m_91474_(ctx, "player")))))
                .then(Commands.m_82127_("reset")
                        .requires(source -> source.m_6761_(2))
                        .executes(ctx -> resetNearest(ctx.getSource())))
                .then(Commands.m_82127_("init")
                        .requires(source -> source.m_6761_(2))
                        .executes(ctx -> initNearest(ctx.getSource())))
                .then(Commands.m_82127_("debug")
                        .executes(ctx -> debugNearest(ctx.getSource())))
        );
    }

    /**
     * Restores tracking for bosses that load while fighting, and turns any boss without a saved
     * state into an idle boss with full health.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof LivingEntity living) || !isSandSpear(living)) return;

        String state = living.getPersistentData().m_128461_(NBT_STATE);
        boolean initialized = living.getPersistentData().m_128471_(NBT_INITIALIZED);
        // A saved IDLE or DEFEATED boss is left exactly as stored; only a saved FIGHTING boss is
        // re-registered, so the tick loop resumes managing its target.
        if (initialized && !state.isEmpty()) {
            if (TrialState.FIGHTING.name().equalsIgnoreCase(state)) {
                registerActiveBoss(living);
            }
            return;
        }

        // Uninitialized bosses start idle.
        setIdle(living, true);
    }

    /**
     * Both interaction event kinds route to the same handler; isDuplicateInteract keeps a click
     * that reaches both handlers from acting twice.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        handleRightClick(event, event.getTarget());
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
        handleRightClick(event, event.getTarget());
    }

    /**
     * While the boss fights, the event is left alone so normal interaction proceeds; otherwise it
     * is cancelled with SUCCESS and exactly one dialogue is chosen.
     */
    private static void handleRightClick(PlayerInteractEvent event, Entity target) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!(target instanceof LivingEntity boss) || !isSandSpear(boss)) return;

        TrialState state = getState(boss);
        if (state == TrialState.FIGHTING) return;

        // A repeat within 2 world ticks still cancels the event so nothing else reacts to it, but
        // it opens no second dialogue.
        if (isDuplicateInteract(player)) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            return;
        }

        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);

        // Reward dialogue is handled before normal start/rematch dialogue. Players
        // who claimed the shard but still need the Ancient Remnant briefing or migration get it too.
        if ((hasPendingReward(player) && !hasClaimedReward(player))
                || needsAncientRemnantBriefing(player)
                || needsLegacyAncientRemnantMigration(player)) {
            openRewardDialogueOrFallback(player);
            return;
        }

        // A DEFEATED boss is healed to 800; an idle one keeps its current health while its state,
        // AI and gear are still reset.
        if (state == TrialState.DEFEATED) {
            setIdle(boss, true);
        } else {
            setIdle(boss, false);
        }

        // Players who already claimed the shard get the rematch dialogue instead of the first-time
        // dialogue; both fallbacks lead to the start subcommand.
        if (hasClaimedReward(player)) {
            openCompletedIdleDialogueOrFallback(player);
        } else {
            openStartDialogueOrFallback(player);
        }
    }

    /**
     * Only a FIGHTING boss counts: the killed boss leaves the tick list, and a player killer who
     * can be resolved and has not claimed yet is queued for a reward check.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity boss = event.getEntity();
        if (!isSandSpear(boss) || boss.m_9236_().m_5776_()) return;
        if (getState(boss) != TrialState.FIGHTING) return;

        ServerPlayer killer = getResponsiblePlayer(event.getSource());
        unregisterActiveBoss(boss);

        // The reward is not marked here; the check waits a tick, so the quest's kill objective is
        // read after this death event has been handled.
        if (killer != null && !hasClaimedReward(killer)) {
            MinecraftServer server = boss.m_9236_().m_7654_();
            if (server == null) return;

            UUID killerUuid = killer.m_20148_();
            // Example: a kill on tick 5000 stores 5001; at the end of tick 5000 the entry is
            // skipped, and processPendingRewardChecks acts at the end of tick 5001 or later.
            PENDING_REWARD_CHECKS.put(killerUuid, server.m_129921_() + 1);
        }
    }

    /**
     * Acts only in the END phase: reward checks run every tick, while boss upkeep runs only on
     * ticks divisible by 20.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        processPendingRewardChecks(server);

        if (server.m_129921_() % TARGET_REFRESH_INTERVAL != 0) return;

        // An entry is dropped when its level is gone, when the UUID no longer resolves to a Sand
        // Spear, or when the saved state is no longer FIGHTING; the remaining bosses are
        // stabilized again.
        ACTIVE_FIGHTING_BOSSES.forEach((uuid, levelKey) -> {
            ServerLevel level = server.m_129880_(levelKey);
            if (level == null) {
                ACTIVE_FIGHTING_BOSSES.remove(uuid);
                return;
            }

            Entity entity = level.m_8791_(uuid);
            if (!(entity instanceof LivingEntity boss) || !isSandSpear(boss)) {
                ACTIVE_FIGHTING_BOSSES.remove(uuid);
                return;
            }

            if (getState(boss) != TrialState.FIGHTING) {
                ACTIVE_FIGHTING_BOSSES.remove(uuid);
                return;
            }

            stabilizeFightingBoss(boss);
        });
    }

    /**
     * An entry stays queued while its due tick has not arrived or while the player is offline;
     * once the player is found, the entry is removed whether or not a reward follows.
     */
    private static void processPendingRewardChecks(MinecraftServer server) {
        int now = server.m_129921_();
        PENDING_REWARD_CHECKS.forEach((playerUuid, dueTick) -> {
            if (now < dueTick) return;

            ServerPlayer killer = server.m_6846_().m_11259_(playerUuid);
            if (killer == null) return;

            PENDING_REWARD_CHECKS.remove(playerUuid);
            if (hasClaimedReward(killer)) return;

            // Without kill progress on the active quest (no active quest, or objective 0 below 1),
            // the kill is dropped silently and no pending reward is set.
            if (!hasSandSpearKillProgress(killer)) return;

            // Marking the reward as pending is what later sends this player's right-click to the
            // reward dialogue.
            markPendingReward(killer);
            killer.m_213846_(Component.m_237113_("§6狂沙归于沉寂。§f待决斗场重新稳定后，与新的狂沙之枪对话领取它承认的碎片。"));
        });
    }

    /**
     * Re-applies the fighting state on each refresh, so the saved state, tags, vulnerability and
     * AI stay consistent with FIGHTING even if something else changed them.
     */
    private static void stabilizeFightingBoss(LivingEntity boss) {
        if (!(boss.m_9236_() instanceof ServerLevel)) return;

        boss.getPersistentData().m_128359_(NBT_STATE, TrialState.FIGHTING.name());
        boss.m_20137_(TAG_IDLE);
        boss.m_20137_(TAG_DEFEATED);
        boss.m_20049_(TAG_COMBAT);
        boss.m_20331_(false);

        if (!(boss instanceof Mob mob)) return;
        mob.m_21557_(false);

        // A target restored by the dimension arena manager takes precedence.
        if (DimensionArenaEvents.restoreManagedArenaTarget(mob)) {
            mob.m_21530_();
            return;
        }

        // Keep the current target while it is valid and within the leash radius;
        // otherwise take the nearest valid player, or go idle if there is none.
        ServerPlayer target = null;
        // The current target is kept only when it is a ServerPlayer that passes both player checks
        // and lies within 2304 squared distance of the boss.
        if (mob.m_5448_() instanceof ServerPlayer current
                && current.m_6084_()
                && !current.m_5833_()
                && current.m_20280_(boss) <= COMBAT_LEASH_RADIUS * COMBAT_LEASH_RADIUS) {
            target = current;
        }
        if (target == null) {
            target = findNearestValidPlayer(boss, COMBAT_LEASH_RADIUS);
        }
        // With no valid player in range, the fight ends: the boss returns to idle with a full
        // heal, and setIdle also removes it from the tick list.
        if (target == null) {
            setIdle(boss, true);
            return;
        }

        if (mob.m_5448_() != target) {
            mob.m_6710_(target);
        }
        mob.m_21561_(true);
        mob.m_6703_(target);
        mob.m_21563_().m_24960_(target, 30.0F, 30.0F);

        // 16 is on the same squared-distance scale as the leash, so chasing is only re-issued
        // beyond 4 blocks and when the navigator check passes; the speed here is 1.10, against
        // 1.15 when a fight starts.
        if (boss.m_20280_(target) > 16.0D && mob.m_21573_().m_26571_()) {
            mob.m_21573_().m_5624_(target, 1.10D);
        }

        mob.m_21530_();
    }

    /**
     * Only bosses in a server level are tracked; the stored key is the dimension the boss is in at
     * the time of the call.
     */
    private static void registerActiveBoss(LivingEntity boss) {
        if (boss.m_9236_() instanceof ServerLevel level) {
            ACTIVE_FIGHTING_BOSSES.put(boss.m_20148_(), level.m_46472_());
        }
    }

    private static void unregisterActiveBoss(LivingEntity boss) {
        ACTIVE_FIGHTING_BOSSES.remove(boss.m_20148_());
    }

    /**
     * The box is a cube of half-size radius, so the predicate also applies the spherical
     * squared-distance limit before the closest player is picked; the result is null when no
     * player qualifies.
     */
    private static ServerPlayer findNearestValidPlayer(LivingEntity boss, double radius) {
        if (!(boss.m_9236_() instanceof ServerLevel level)) return null;
        AABB box = boss.m_20191_().m_82400_(radius);
        return level.m_6443_(ServerPlayer.class, box,
                        player -> player.m_6084_() && !player.m_5833_() && player.m_20280_(boss) <= radius * radius)
                .stream()
                .min(Comparator.comparingDouble(player -> player.m_20280_(boss)))
                .orElse(null);
    }

    /**
     * Reports the nearest boss's saved state, health, AI and invulnerability flags, starter,
     * tracking and tags as one line, with the target's display name appended as a component.
     */
    private static int debugNearest(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        LivingEntity boss = findNearestSandSpear(player, SEARCH_RADIUS);
        if (boss == null) {
            source.m_81352_(Component.m_237113_("附近没有找到 duel_dimension:sand_spear。"));
            return 0;
        }

        Component targetName = Component.m_237113_("null");
        String noAiText = "not_mob";
        if (boss instanceof Mob mob) {
            noAiText = Boolean.toString(mob.m_21525_());
            if (mob.m_5448_() != null) {
                targetName = mob.m_5448_().m_5446_();
            }
        }

        // The starter UUID is shown only when its key is present; otherwise the text null is used.
        String starterText = boss.getPersistentData().m_128403_(NBT_STARTER_UUID)
                ? boss.getPersistentData().m_128342_(NBT_STARTER_UUID).toString()
                : "null";
        String debugText = "SandSpear Debug | State=" + boss.getPersistentData().m_128461_(NBT_STATE)
                + ", Health=" + boss.m_21223_() + "/" + boss.m_21233_()
                + ", NoAI=" + noAiText
                + ", Invulnerable=" + boss.m_20147_()
                + ", Starter=" + starterText
                + ", ActiveTracked=" + ACTIVE_FIGHTING_BOSSES.containsKey(boss.m_20148_())
                + ", Tags=" + boss.m_19880_()
                + ", Target=";
        final Component finalTargetName = targetName;
        source.m_288197_(() -> Component.m_237113_(debugText).m_7220_(finalTargetName), false);
        return 1;
    }

    /**
     * A fight can start only from a boss that is not fighting and lies within the 32-block cube
     * around the player; an already fighting boss is reported instead, so others can join it.
     */
    private static int startTrial(CommandSourceStack source, ServerPlayer player) {
        LivingEntity boss = findNearestSandSpear(player, SEARCH_RADIUS);
        if (boss == null) {
            source.m_81352_(Component.m_237113_("附近没有找到 duel_dimension:sand_spear。"));
            return 0;
        }

        if (getState(boss) == TrialState.FIGHTING) {
            source.m_81352_(Component.m_237113_("§e狂沙之枪试炼已经开始，你可以直接加入战斗。"));
            return 0;
        }

        // The staging result is not checked: when staging is skipped, the fight starts where both
        // stand.
        stageDuelPositions(boss, player);
        // setFighting runs before the quest start, and its final stabilize call returns the boss
        // to idle if no valid player is within 48 blocks.
        setFighting(boss, player);
        tryStartArcQuest(player);
        source.m_288197_(() -> Component.m_237113_("狂沙之枪试炼已开始。"), false);
        return 1;
    }

    /**
     * Moves the boss and player to their duel positions in the Dusk Sanctuary.
     *
     * <p>Both spots need a solid floor and a collision-free box; otherwise staging is skipped.</p>
     */
    private static boolean stageDuelPositions(LivingEntity boss, ServerPlayer player) {
        // Staging applies only when boss and player share the same level and that level is the
        // Dusk Sanctuary dimension.
        if (!(boss.m_9236_() instanceof ServerLevel level) || player.m_9236_() != level) return false;
        if (!STAGE_DIMENSION.equals(level.m_46472_().m_135782_())) return false;

        if (!canStandAt(boss, level, STAGE_BOSS_X, STAGE_BOSS_Y, STAGE_BOSS_Z)
                || !canStandAt(player, level, STAGE_PLAYER_X, STAGE_PLAYER_Y, STAGE_PLAYER_Z)) {
            MidevoMod.LOGGER.warn("[MideVo] Sand Spear staging skipped: unsafe spot at boss ({}, {}, {}) or player ({}, {}, {}).",
                    STAGE_BOSS_X, STAGE_BOSS_Y, STAGE_BOSS_Z, STAGE_PLAYER_X, STAGE_PLAYER_Y, STAGE_PLAYER_Z);
            return false;
        }

        // Each yaw points at the other spot, so boss and player face each other.
        float bossYaw = yawTowards(STAGE_BOSS_X, STAGE_BOSS_Z, STAGE_PLAYER_X, STAGE_PLAYER_Z);
        float playerYaw = yawTowards(STAGE_PLAYER_X, STAGE_PLAYER_Z, STAGE_BOSS_X, STAGE_BOSS_Z);

        // The boss is moved in place with its head turned to match, its motion is cleared and its
        // pathing stopped so it stays on the spot; the player is teleported within the same level.
        boss.m_7678_(STAGE_BOSS_X, STAGE_BOSS_Y, STAGE_BOSS_Z, bossYaw, 0.0F);
        boss.m_5616_(bossYaw);
        boss.m_20256_(Vec3.f_82478_);
        boss.f_19789_ = 0.0F;
        if (boss instanceof Mob mob) {
            mob.m_21573_().m_26573_();
        }

        player.m_8999_(level, STAGE_PLAYER_X, STAGE_PLAYER_Y, STAGE_PLAYER_Z, playerYaw, 0.0F);
        player.m_5616_(playerYaw);
        player.m_20256_(Vec3.f_82478_);
        player.f_19789_ = 0.0F;
        return true;
    }

    private static boolean canStandAt(Entity entity, ServerLevel level, double x, double y, double z) {
        // The floor is the block under the feet: for y 126 that is the block at y 125.
        BlockPos floor = BlockPos.m_274561_(x, y - 1.0D, z);
        if (level.m_8055_(floor).m_60812_(level, floor).m_83281_()) return false;

        // The entity's current box is shifted by the offset to the target, so the collision test
        // covers the spot without moving the entity first.
        AABB box = entity.m_20191_().m_82386_(x - entity.m_20185_(), y - entity.m_20186_(), z - entity.m_20189_());
        return level.m_45772_(box);
    }

    private static float yawTowards(double fromX, double fromZ, double toX, double toZ) {
        // The angle is converted from radians to degrees with 180 / PI and shifted by 90 degrees;
        // between the staging spots the offset is 0 on X and plus or minus 10 on Z.
        return (float) (Mth.m_14136_(toZ - fromZ, toX - fromX) * (180.0D / Math.PI)) - 90.0F;
    }

    /**
     * Needs a nearby boss and either a pending or an already claimed reward. A first claim gives
     * one shard and records the claim on the player as both NBT and tag; a repeat only sends a
     * message.
     */
    private static int claimReward(CommandSourceStack source, ServerPlayer player) {
        LivingEntity boss = findNearestSandSpear(player, SEARCH_RADIUS);
        if (boss == null) {
            source.m_81352_(Component.m_237113_("附近没有找到 duel_dimension:sand_spear。请等待 KillCam / 决斗场结算完成。"));
            return 0;
        }

        if (!hasPendingReward(player) && !hasClaimedReward(player)) {
            source.m_81352_(Component.m_237113_("狂沙之枪尚未承认你的胜利。"));
            return 0;
        }

        if (!hasClaimedReward(player)) {
            Item item = ForgeRegistries.ITEMS.getValue(HOPE_SHARD_ID);
            if (item != null) {
                player.m_36356_(new ItemStack(item, 1));
            }
            player.getPersistentData().m_128379_(NBT_REWARD_CLAIMED, true);
            player.m_20049_(TAG_REWARD_CLAIMED);
            player.m_213846_(Component.m_237113_("§6狂沙之枪：§f这个归你了。"));
        } else {
            player.m_213846_(Component.m_237113_("§7你已经领取过狂沙之枪的认可。"));
        }

        // The ArcQuest flag is set on every call that gets this far, repeats included.
        try {
            ArcQuestPlayerManager.getOrCreate(player).setFlag("midevo:sand_spear_hope_shard_claimed");
        } catch (Throwable ignored) {
            // Claiming proceeds even if ArcQuest fails.
        }
        // Clearing pending after the claim is recorded stops right-clicks from reaching the reward
        // dialogue again, except through the briefing and migration checks.
        clearPendingReward(player);

        // A boss that is not fighting is reset to idle with full health.
        if (getState(boss) != TrialState.FIGHTING) {
            setIdle(boss, true);
        }
        source.m_288197_(() -> Component.m_237113_("狂沙之枪奖励流程已处理。"), false);
        return 1;
    }

    /**
     * Takes one of two paths. While the quest phase is active, the request goes to ArcQuest as an
     * interact event. Otherwise a completed quest is reopened and moved past the phase, provided
     * the player claimed the shard, has no remnant-defeated flag and the quest can unlock.
     */
    private static int acceptAncientRemnantRequest(CommandSourceStack source, ServerPlayer player) {
        try {
            ArcQuestPlayer arcPlayer = ArcQuestPlayerManager.getOrCreate(player);
            QuestRuntimeData runtime = arcPlayer.getActiveQuest(QUEST_ID);
            if (runtime != null && runtime.isPhaseActive(QUEST_PHASE_ID)) {
                QuestEventManager.notifyInteract(player,
                        ResourceLocation.parse("midevo:sand_spear_ancient_remnant_request"));
                source.m_288197_(() -> Component.m_237113_("已接受远古遗魂讨伐请求。"), false);
                return 1;
            }

            if (arcPlayer.isQuestCompleted(QUEST_ID)
                    && hasClaimedReward(player)
                    && !arcPlayer.hasFlag("midevo:sand_spear_ancient_remnant_defeated")) {
                QuestDefinition definition = QuestRegistry.get(ResourceLocation.parse(QUEST_ID));
                if (definition != null && definition.canUnlock(
                        player,
                        arcPlayer.getCompletedQuestLocations(),
                        arcPlayer.getAllFlags(),
                        arcPlayer.getAllVariables())) {
                    // Reset, then accept: if the accept is rejected, the quest is marked completed
                    // again so the player does not lose it.
                    arcPlayer.resetQuest(QUEST_ID);
                    QuestRejectCodeDictionary.Code acceptCode =
                            QuestProgressHandler.acceptQuestWithCode(player, QUEST_ID);
                    if (acceptCode != QuestRejectCodeDictionary.Code.OK) {
                        arcPlayer.markCompleted(QUEST_ID);
                        MidevoMod.LOGGER.warn(
                                "[MideVo] Sand Spear re-open deferred for {}: accept rejected with {}. The completed state has been restored.",
                                player.m_36316_().getName(), acceptCode);
                        source.m_81352_(Component.m_237113_("无法重新接取落日余晖任务。"));
                        return 0;
                    }
                    // A failed phase completion is only logged; the flag and the success message
                    // still follow.
                    QuestRejectCodeDictionary.Code phaseCode =
                            QuestProgressHandler.forceCompletePhaseResult(player, QUEST_ID, QUEST_PHASE_ID);
                    if (phaseCode != QuestRejectCodeDictionary.Code.OK) {
                        MidevoMod.LOGGER.warn(
                                "[MideVo] Sand Spear migration forceCompletePhase({}, {}) for {} returned {}",
                                QUEST_ID, QUEST_PHASE_ID, player.m_36316_().getName(), phaseCode);
                    }
                    arcPlayer.setFlag("midevo:sand_spear_hope_shard_claimed");
                    source.m_288197_(() -> Component.m_237113_("已迁移旧版落日余晖进度，并解锁远古遗魂节点。"), false);
                    return 1;
                }
            }

            source.m_81352_(Component.m_237113_("当前无法解锁远古遗魂节点。"));
            return 0;
        } catch (Throwable throwable) {
            MidevoMod.LOGGER.error("Failed to accept Ancient Remnant request for {}", player.m_6302_(), throwable);
            source.m_81352_(Component.m_237113_("远古遗魂任务推进失败，请查看日志。"));
            return 0;
        }
    }

    /**
     * reset and init apply the same idle reset with full heal to the nearest boss; they differ
     * only in their message.
     */
    private static int resetNearest(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        LivingEntity boss = findNearestSandSpear(player, SEARCH_RADIUS);
        if (boss == null) {
            source.m_81352_(Component.m_237113_("附近没有找到 duel_dimension:sand_spear。"));
            return 0;
        }

        setIdle(boss, true);
        source.m_288197_(() -> Component.m_237113_("已重置最近的狂沙之枪。"), false);
        return 1;
    }

    private static int initNearest(CommandSourceStack source) throws CommandSyntaxException {
        ServerPlayer player = source.m_81375_();
        LivingEntity boss = findNearestSandSpear(player, SEARCH_RADIUS);
        if (boss == null) {
            source.m_81352_(Component.m_237113_("附近没有找到 duel_dimension:sand_spear。"));
            return 0;
        }

        setIdle(boss, true);
        source.m_288197_(() -> Component.m_237113_("已初始化最近的狂沙之枪。"), false);
        return 1;
    }

    /**
     * Puts a boss into idle: untracked, state IDLE, starter and leftover keys removed, tags
     * switched, 800 max health, invulnerable with AI off and no target, gear re-equipped, phase 0
     * and the NBT merge. With fullHeal false, the current health is kept.
     */
    private static void setIdle(LivingEntity boss, boolean fullHeal) {
        unregisterActiveBoss(boss);

        boss.getPersistentData().m_128379_(NBT_INITIALIZED, true);
        boss.getPersistentData().m_128359_(NBT_STATE, TrialState.IDLE.name());
        boss.getPersistentData().m_128473_(NBT_STARTER_UUID);
        boss.getPersistentData().m_128473_(LEGACY_NBT_OWNER_UUID);
        boss.getPersistentData().m_128473_(NBT_PHASE_BOOT_UNTIL);

        boss.m_20137_(TAG_COMBAT);
        boss.m_20137_(TAG_DEFEATED);
        boss.m_20049_(TAG_IDLE);

        setBaseMaxHealth(boss, MAX_HEALTH);
        if (fullHeal) {
            boss.m_21153_((float) MAX_HEALTH);
        }

        boss.m_20331_(true);
        // Only a Mob has AI, a target and navigation to clear; other living entities get just the
        // invulnerable flag and the NBT merge.
        if (boss instanceof Mob mob) {
            mob.m_21557_(true);
            mob.m_6710_(null);
            mob.m_21561_(false);
            mob.m_21573_().m_26573_();
            mob.m_21530_();
        }

        equipAncientSpear(boss);
        setIndestructiblePhase(boss, IDLE_PHASE);
        mergeRootStateNbt(boss, TrialState.IDLE);
    }

    /**
     * Starts a fight for the starter: state and starter UUID are saved, the boss is tracked for
     * the tick loop and given full 800 health, made vulnerable, and has its AI turned on and aimed
     * at the starter.
     */
    private static void setFighting(LivingEntity boss, ServerPlayer starter) {
        boss.getPersistentData().m_128379_(NBT_INITIALIZED, true);
        boss.getPersistentData().m_128359_(NBT_STATE, TrialState.FIGHTING.name());
        boss.getPersistentData().m_128362_(NBT_STARTER_UUID, starter.m_20148_());

        boss.m_20137_(TAG_IDLE);
        boss.m_20137_(TAG_DEFEATED);
        boss.m_20049_(TAG_COMBAT);
        registerActiveBoss(boss);

        setBaseMaxHealth(boss, MAX_HEALTH);
        boss.m_21153_((float) MAX_HEALTH);
        boss.m_20331_(false);
        if (boss instanceof Mob mob) {
            mob.m_21557_(false);
            mob.m_6710_(starter);
            mob.m_21561_(true);
            mob.m_6703_(starter);
            mob.m_21563_().m_24960_(starter, 30.0F, 30.0F);
            mob.m_21573_().m_5624_(starter, 1.15D);
            mob.m_21530_();
        } else {
            boss.m_6703_(starter);
        }

        equipAncientSpear(boss);
        // The NBT merge and the phase command run as the boss, at permission level 4 with output
        // suppressed.
        mergeRootStateNbt(boss, TrialState.FIGHTING);
        setIndestructiblePhase(boss, COMBAT_PHASE);
        // The immediate stabilize call repeats the checks that the tick loop would otherwise make
        // up to 20 ticks later.
        stabilizeFightingBoss(boss);

        starter.m_213846_(Component.m_237113_("§6狂沙之枪：§f那就用兵刃回答我。"));
    }

    /**
     * Blank or unknown stored text reads as IDLE, and case is ignored, so fighting and FIGHTING
     * both parse to FIGHTING.
     */
    private static TrialState getState(LivingEntity boss) {
        String raw = boss.getPersistentData().m_128461_(NBT_STATE);
        if (raw == null || raw.isBlank()) return TrialState.IDLE;
        try {
            return TrialState.valueOf(raw.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException ignored) {
            return TrialState.IDLE;
        }
    }

    private static boolean isSandSpear(Entity entity) {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        return SAND_SPEAR_ID.equals(key);
    }

    /**
     * The search cube is centred on the player's box and is not limited to a sphere; the nearest
     * boss is chosen by squared distance, and the result is null when there is none.
     */
    private static LivingEntity findNearestSandSpear(ServerPlayer player, double radius) {
        AABB box = player.m_20191_().m_82400_(radius);
        List<LivingEntity> bosses = player.m_9236_().m_6443_(LivingEntity.class, box, SandSpearTrialController::isSandSpear);
        return bosses.stream()
                .min(Comparator.comparingDouble(entity -> entity.m_20280_(player)))
                .orElse(null);
    }

    /**
     * Writes the base value only when it differs; an entity without the attribute is left
     * unchanged.
     */
    private static void setBaseMaxHealth(LivingEntity boss, double value) {
        AttributeInstance attribute = boss.m_21051_(Attributes.f_22276_);
        if (attribute == null) return;
        if (attribute.m_22115_() != value) {
            attribute.m_22100_(value);
        }
    }

    private static void equipAncientSpear(LivingEntity boss) {
        equipItemIfPresent(boss, EquipmentSlot.MAINHAND, ANCIENT_SPEAR_ID);
        equipItemIfPresent(boss, EquipmentSlot.HEAD, BONE_REPTILE_HELMET_ID);
        equipItemIfPresent(boss, EquipmentSlot.CHEST, BONE_REPTILE_CHESTPLATE_ID);
    }

    /**
     * Each call puts a fresh one-item stack in the slot, replacing whatever was there.
     */
    private static void equipItemIfPresent(LivingEntity boss, EquipmentSlot slot, ResourceLocation itemId) {
        Item item = ForgeRegistries.ITEMS.getValue(itemId);
        if (item == null) return;
        ItemStack stack = new ItemStack(item, 1);
        boss.m_8061_(slot, stack);
    }

    private static void setIndestructiblePhase(LivingEntity boss, int phase) {
        runCommandAsEntity(boss, "indestructible @s set_phase " + phase);
    }

    /**
     * Writes NoAI and Invulnerable as 0b while fighting and 1b otherwise, keeps
     * PersistenceRequired set, and stores the state name both at the root and inside ForgeData
     * next to the initialized flag.
     */
    private static void mergeRootStateNbt(LivingEntity boss, TrialState state) {
        String value = state.name();
        String noAi = state == TrialState.FIGHTING ? "0b" : "1b";
        String invulnerable = state == TrialState.FIGHTING ? "0b" : "1b";
        runCommandAsEntity(boss, "data merge entity @s {NoAI:" + noAi + ",Invulnerable:" + invulnerable
                + ",PersistenceRequired:1b,DCSandSpearState:\"" + value + "\",ForgeData:{DCSandSpearInitialized:1b,DCSandSpearState:\"" + value + "\"}}");
    }

    /**
     * Credits the attacker if it is a player, else a player that is the direct source, else the
     * player owning a projectile; null otherwise, and null means no reward check.
     */
    private static ServerPlayer getResponsiblePlayer(DamageSource source) {
        Entity attacker = source.m_7639_();
        if (attacker instanceof ServerPlayer player) return player;

        Entity direct = source.m_7640_();
        if (direct instanceof ServerPlayer directPlayer) return directPlayer;
        if (direct instanceof Projectile projectile && projectile.m_19749_() instanceof ServerPlayer ownerPlayer) {
            return ownerPlayer;
        }
        return null;
    }

    /**
     * Uses the same resolution order as getResponsiblePlayer, but matches a Sand Spear as the
     * attacker, the direct source or a projectile owner.
     */
    private static LivingEntity getResponsibleSandSpear(DamageSource source) {
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living && isSandSpear(living)) return living;

        Entity direct = source.m_7640_();
        if (direct instanceof LivingEntity directLiving && isSandSpear(directLiving)) return directLiving;
        if (direct instanceof Projectile projectile && projectile.m_19749_() instanceof LivingEntity ownerLiving && isSandSpear(ownerLiving)) {
            return ownerLiving;
        }
        return null;
    }

    /**
     * Either the NBT boolean or the tag counts; marking and clearing always touch both.
     */
    private static boolean hasPendingReward(ServerPlayer player) {
        return player.getPersistentData().m_128471_(NBT_PENDING_REWARD)
                || player.m_19880_().contains(TAG_PENDING_REWARD);
    }

    private static void markPendingReward(ServerPlayer player) {
        player.getPersistentData().m_128379_(NBT_PENDING_REWARD, true);
        player.m_20049_(TAG_PENDING_REWARD);
    }

    private static void clearPendingReward(ServerPlayer player) {
        player.getPersistentData().m_128473_(NBT_PENDING_REWARD);
        player.m_20137_(TAG_PENDING_REWARD);
    }

    private static boolean hasClaimedReward(ServerPlayer player) {
        return player.getPersistentData().m_128471_(NBT_REWARD_CLAIMED)
                || player.m_19880_().contains(TAG_REWARD_CLAIMED);
    }

    /**
     * Uses world game time: with the last click on tick 100, a click on 101 or 102 is a duplicate
     * and a click on 103 is stored as new. A duplicate does not refresh the stored tick.
     */
    private static boolean isDuplicateInteract(ServerPlayer player) {
        long now = player.m_9236_().m_46467_();
        long last = player.getPersistentData().m_128454_(NBT_LAST_INTERACT_TICK);
        if (now - last <= 2L) {
            return true;
        }
        player.getPersistentData().m_128356_(NBT_LAST_INTERACT_TICK, now);
        return false;
    }

    /**
     * Falls back to two chat lines whose button runs the start subcommand as the clicking player.
     */
    private static void openStartDialogueOrFallback(ServerPlayer player) {
        if (tryOpenArcQuestDialogue(player, START_DIALOGUE_ID)) {
            return;
        }

        Component start = Component.m_237113_("§6[开始狂沙之枪试炼]").m_130938_(style -> style
                .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/dcsand_spear start"))
                .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, Component.m_237113_("点击开始战斗"))));
        player.m_213846_(Component.m_237113_("§6狂沙之枪：§f你准备好了吗？"));
        player.m_213846_(start);
    }

    private static void openCompletedIdleDialogueOrFallback(ServerPlayer player) {
        if (tryOpenArcQuestDialogue(player, COMPLETED_IDLE_DIALOGUE_ID)) {
            return;
        }

        Component rematch = Component.m_237113_("§6[再次挑战狂沙之枪]").m_130938_(style -> style
                .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/dcsand_spear start"))
                .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, Component.m_237113_("点击重新开始战斗"))));
        player.m_213846_(Component.m_237113_("§6狂沙之枪：§f希望碎片已经归于你。想再来一次的话，我随时奉陪。"));
        player.m_213846_(rematch);
    }

    /**
     * The fallback button runs the claim subcommand.
     */
    private static void openRewardDialogueOrFallback(ServerPlayer player) {
        if (tryOpenArcQuestDialogue(player, REWARD_DIALOGUE_ID)) {
            return;
        }

        Component claim = Component.m_237113_("§6[收下希望碎片]").m_130938_(style -> style
                .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/dcsand_spear claim"))
                .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, Component.m_237113_("点击领取 midevo:hope_shard"))));
        player.m_213846_(Component.m_237113_("§6狂沙之枪：§f这个归你了。"));
        player.m_213846_(claim);
    }

    /**
     * Each form runs from the server's own command source at permission 4 with output hidden. A
     * form that fails to parse or returns 0 moves on to the next one, and false means no form
     * succeeded.
     */
    private static boolean tryOpenArcQuestDialogue(ServerPlayer player, String dialogueId) {
        String name = player.m_36316_().getName();
        String[] candidates = new String[]{
                "arcquest dialogue " + name + " " + dialogueId,
                "arcquest dialogue " + dialogueId + " " + name,
                "arcquest dialogue start " + name + " " + dialogueId,
                "arcquest dialogue open " + name + " " + dialogueId,
                "arcquest dialog " + name + " " + dialogueId,
                "arcquest dialog start " + name + " " + dialogueId
        };

        // Tries the known ArcQuest dialogue command forms until one succeeds.
        MinecraftServer server = player.f_8924_;
        CommandSourceStack source = server.m_129893_().m_81325_(4).m_81324_();
        for (String command : candidates) {
            if (runCommand(server, source, command)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tries the quest-start command forms in order and stops at the first that succeeds; the
     * result is ignored, so the fight runs even when no form works.
     */
    private static void tryStartArcQuest(ServerPlayer player) {
        String name = player.m_36316_().getName();
        String[] candidates = new String[]{
                "arcquest give " + name + " " + QUEST_ID,
                "arcquest start " + name + " " + QUEST_ID,
                "arcquest quest give " + name + " " + QUEST_ID,
                "arcquest quest start " + name + " " + QUEST_ID
        };
        runFirstSuccessful(player.f_8924_, candidates);
    }

    /**
     * True only when the shard is claimed and the phase is active with objective 0 done (at least
     * 1) and objective 1 not yet done; any quest API failure reads as false.
     */
    private static boolean needsAncientRemnantBriefing(ServerPlayer player) {
        if (!hasClaimedReward(player)) return false;
        try {
            ArcQuestPlayer arcPlayer = ArcQuestPlayerManager.getOrCreate(player);
            QuestRuntimeData runtime = arcPlayer.getActiveQuest(QUEST_ID);
            if (runtime == null || !runtime.isPhaseActive(QUEST_PHASE_ID)) return false;
            return runtime.getObjectiveProgress(QUEST_PHASE_ID, 0) >= 1
                    && runtime.getObjectiveProgress(QUEST_PHASE_ID, 1) < 1;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Matches the migration branch of acceptAncientRemnantRequest without its unlock check: shard
     * claimed, quest completed and remnant-defeated flag absent.
     */
    private static boolean needsLegacyAncientRemnantMigration(ServerPlayer player) {
        if (!hasClaimedReward(player)) return false;
        try {
            ArcQuestPlayer arcPlayer = ArcQuestPlayerManager.getOrCreate(player);
            return arcPlayer.isQuestCompleted(QUEST_ID)
                    && !arcPlayer.hasFlag("midevo:sand_spear_ancient_remnant_defeated");
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Whether the kill objective of the trial's first phase has already advanced for the player.
     */
    private static boolean hasSandSpearKillProgress(ServerPlayer player) {
        // Only the active quest is checked, so a quest that is no longer active counts as no
        // progress.
        try {
            ArcQuestPlayer arcPlayer = ArcQuestPlayerManager.getOrCreate(player);
            QuestRuntimeData runtime = arcPlayer.getActiveQuest(QUEST_ID);
            if (runtime == null) {
                return false;
            }
            return runtime.getObjectiveProgress(QUEST_PHASE_ID, 0) >= 1;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Uses the same loop as tryOpenArcQuestDialogue, with the server command source at permission
     * 4 and output hidden.
     */
    private static boolean runFirstSuccessful(MinecraftServer server, String[] commands) {
        CommandSourceStack source = server.m_129893_().m_81325_(4).m_81324_();
        for (String command : commands) {
            if (runCommand(server, source, command)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs a command as the entity with permission level 4 and suppressed output.
     */
    private static boolean runCommandAsEntity(Entity entity, String command) {
        // An entity outside a server level runs nothing and reports false.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return false;
        CommandSourceStack source = entity.m_20203_().m_81325_(4).m_81324_();
        return runCommand(level.m_7654_(), source, command);
    }

    /**
     * A command counts as successful only when it returns a positive result; any exception counts
     * as failure.
     */
    private static boolean runCommand(MinecraftServer server, CommandSourceStack source, String command) {
        try {
            return server.m_129892_().m_230957_(source, command) > 0;
        } catch (Exception ignored) {
            return false;
        }
    }
}
