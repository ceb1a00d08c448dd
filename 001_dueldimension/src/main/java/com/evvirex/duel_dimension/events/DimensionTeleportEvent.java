/*
 * Starts delayed teleport rituals from four triggers and finishes them from the server tick: using
 * one of the mapped items, interacting with one of the mapped entities, clicking the dusk
 * hourglass block at the right time over the right base, or calling tryMoonveilTeleport. Each
 * trigger resolves to a TeleportDestination and goes through startTeleportRitual, which appends a
 * TeleportTask to TELEPORT_QUEUE. onServerTick drains TELEPORT_QUEUE first and WAYSTONE_SNAP_QUEUE
 * second. Destinations flagged for snapping first land the player at fixed provisional
 * coordinates, then retry a waystone search near a target height. Both queues are static lists
 * shared by every handler and the tick loop.
 */
package com.evvirex.duel_dimension.events;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

import net.blay09.mods.waystones.api.IWaystone;
import net.blay09.mods.waystones.core.WaystoneManager;
import net.blay09.mods.waystones.core.WaystoneTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

/**
 * Registered on the FORGE bus, so every handler and all queue state here are static and shared
 * across all players on the server.
 */
@Mod.EventBusSubscriber(modid = "duel_dimension", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DimensionTeleportEvent {

    /**
     * A ritual lasts this many processed server ticks; the tick loop decrements before testing, so
     * the move happens on the 60th tick after queuing.
     */
    private static final int TELEPORT_DELAY_TICKS = 60; 
    /**
     * Duration of the MobEffects.f_19620_ effect given on arrival at a snapping destination; the
     * effect is cleared again once a waystone is reached.
     */
    private static final int EYE_ENTRY_LEVITATION_TICKS = 100; 
    /**
     * Half-height of the accepted band around targetWaystoneY: a target of 94 accepts waystones at
     * Y 89 through 99.
     */
    private static final int WAYSTONE_Y_SEARCH_RADIUS = 5;
    /**
     * Counted down in the same tick that creates the snap task, so the first search happens 9
     * ticks after arrival.
     */
    private static final int WAYSTONE_SNAP_FIRST_DELAY_TICKS = 10;
    /**
     * After a failed search, the countdown is reset to this value, giving at most 10 searches
     * roughly 10 ticks apart.
     */
    private static final int WAYSTONE_SNAP_RETRY_INTERVAL_TICKS = 10;
    private static final int WAYSTONE_SNAP_MAX_ATTEMPTS = 10;

    /**
     * tryMoonveilTeleport reduces the level's m_46468_ value modulo this length before comparing
     * it with the window below.
     */
    private static final long AETHER_TICKS_PER_DAY = 72000L; 
    /**
     * Inclusive night window on the reduced time: 111000 reduces to 39000 and passes, while 70000
     * is past 69000 and fails.
     */
    private static final long MOONVEIL_NIGHT_START = 39000L; 
    private static final long MOONVEIL_NIGHT_END = 69000L;   

    private static final String CATACLYSM_MOD_ID = "cataclysm"; 
    private static final String CATACLYSM_DIMENSION_MOD_ID = "cataclysm_dimension"; 

    /**
     * Keyed by entity type id string such as "ba_bt:land_obelisk"; filled once in the first static
     * block and only read afterwards.
     */
    private static final Map<String, TeleportDestination> PORTAL_TARGETS;
    
    /**
     * Keyed by item id string built by itemId. Every entry enables waystone snapping with its own
     * target height.
     */
    private static final Map<String, TeleportDestination> CATACLYSM_EYE_TARGETS;

    static {
        // This static block runs before the field initializers below it. It only needs the static
        // dimensionKey method, not any later field.
        PORTAL_TARGETS = new HashMap<>();
    
        ResourceKey<Level> landTempleDim = dimensionKey("duel_dimension", "land_temple");
        // For these entity destinations the last argument repeats y but is never read, because
        // snapping is off.
        PORTAL_TARGETS.put("ba_bt:land_obelisk", new TeleportDestination(landTempleDim, 549.0, 112.0, 206.0, false, 112));
    
        ResourceKey<Level> underworldCoreDim = dimensionKey("duel_dimension", "underworld_core");
        PORTAL_TARGETS.put("ba_bt:core_obelisk", new TeleportDestination(underworldCoreDim, 371.0, 29.0, -137.0, false, 29));
    
        ResourceKey<Level> oceanAltarDim = dimensionKey("duel_dimension", "ocean_altar");
        PORTAL_TARGETS.put("ba_bt:ocean_obelisk", new TeleportDestination(oceanAltarDim, 1034.0, 114.0, -223.0, false, 114));
        
        ResourceKey<Level> netherTempleDim = dimensionKey("duel_dimension", "nether_forbidden_zone");
        PORTAL_TARGETS.put("ba_bt:nether_obelisk", new TeleportDestination(netherTempleDim, 549.0, 112.0, 206.0, false, 112));
        
        ResourceKey<Level> skyTempleDim = dimensionKey("duel_dimension", "zenith_court");
        PORTAL_TARGETS.put("ba_bt:sky_obelisk", new TeleportDestination(skyTempleDim, 259.0, 127.0, -79.0, false, 127));
        
        ResourceKey<Level> endTempleDim = dimensionKey("duel_dimension", "end_great_tower");
        PORTAL_TARGETS.put("ba_bt:end_obelisk", new TeleportDestination(endTempleDim, -46.0, 64.0, 583.0, false, 64));
    }

    /**
     * Fixed destination for the dusk hourglass block; snapping is off, so the player stays at
     * these coordinates.
     */
    private static final TeleportDestination DESERT_BLOCK_DESTINATION = new TeleportDestination(
        dimensionKey("duel_dimension", "dusk_sanctuary"), 298.0, 112.0, -50.0, false, 112
    );

    /**
     * Compared against the player's current level key in tryMoonveilTeleport; only players in this
     * dimension can start the Moonveil ritual.
     */
    private static final ResourceKey<Level> AETHER_DIMENSION = ResourceKey.m_135785_(
        Registries.f_256858_,
        ResourceLocation.fromNamespaceAndPath("aether", "the_aether")
    ); 

    /**
     * Target of tryMoonveilTeleport, reachable only during the reduced-time night window.
     */
    private static final TeleportDestination MOONVEIL_DOJO_DESTINATION = new TeleportDestination(
        dimensionKey("duel_dimension", "moonveil_dojo"), 488.0, 34.0, -64.0, false, 34
    );

    static {
        // Runs after CATACLYSM_MOD_ID and CATACLYSM_DIMENSION_MOD_ID are usable; both are
        // compile-time constants, so field order does not matter for them.
        CATACLYSM_EYE_TARGETS = new HashMap<>();

        // The y value here is only a provisional arrival height; the final spot comes from a
        // waystone found near Y 94 ± 5.
        CATACLYSM_EYE_TARGETS.put(itemId(CATACLYSM_MOD_ID, "abyss_eye"),
            new TeleportDestination(
                dimensionKey(CATACLYSM_DIMENSION_MOD_ID, "cataclysm_abyssal_depths"),
                0.0, 200.0, 0.0,
                true,
                94
            ));

        CATACLYSM_EYE_TARGETS.put(itemId(CATACLYSM_MOD_ID, "mech_eye"),
            new TeleportDestination(
                dimensionKey(CATACLYSM_DIMENSION_MOD_ID, "cataclysm_forge_of_aeons"),
                0.0, 150.0, 0.0,
                true,
                114
            ));

        CATACLYSM_EYE_TARGETS.put(itemId(CATACLYSM_MOD_ID, "flame_eye"),
            new TeleportDestination(
                dimensionKey(CATACLYSM_DIMENSION_MOD_ID, "cataclysm_infernos_maw"),
                0.0, 64.0, 0.0,
                true,
                32
            ));

        CATACLYSM_EYE_TARGETS.put(itemId(CATACLYSM_MOD_ID, "void_eye"),
            new TeleportDestination(
                dimensionKey(CATACLYSM_DIMENSION_MOD_ID, "cataclysm_bastion_lost"),
                0.0, 150.0, 0.0,
                true,
                54
            ));

        CATACLYSM_EYE_TARGETS.put(itemId(CATACLYSM_MOD_ID, "monstrous_eye"),
            new TeleportDestination(
                dimensionKey(CATACLYSM_DIMENSION_MOD_ID, "cataclysm_souls_anvil"),
                0.0, 64.0, 0.0,
                true,
                37
            ));

        CATACLYSM_EYE_TARGETS.put(itemId(CATACLYSM_MOD_ID, "cursed_eye"),
            new TeleportDestination(
                dimensionKey(CATACLYSM_DIMENSION_MOD_ID, "cataclysm_eternal_frosthold"),
                0.0, 200.0, 0.0,
                true,
                121
            ));

        CATACLYSM_EYE_TARGETS.put(itemId(CATACLYSM_MOD_ID, "storm_eye"),
            new TeleportDestination(
                dimensionKey(CATACLYSM_DIMENSION_MOD_ID, "cataclysm_sanctum_fallen"),
                0.0, 200.0, 0.0,
                true,
                127
            ));
    }
    
    /**
     * Pending rituals. A player appears at most once, because startTeleportRitual checks
     * isPlayerInTeleportQueue before adding.
     */
    private static final List<TeleportTask> TELEPORT_QUEUE = new ArrayList<>();
    /**
     * Pending waystone searches, filled only by teleportPlayerToDestination and drained by
     * processWaystoneSnapQueue.
     */
    private static final List<WaystoneSnapTask> WAYSTONE_SNAP_QUEUE = new ArrayList<>();

    /**
     * Immutable description of where a trigger sends the player and whether a waystone search
     * follows arrival.
     */
    private static class TeleportDestination {
        final ResourceKey<Level> dimension;
        final double x, y, z;
        /**
         * When true, the player arrives at x/y/z and is then moved to the closest matching
         * waystone, if one is found in time.
         */
        final boolean snapToWaystoneByYRange;
        /**
         * Centre of the accepted waystone height band; read only when snapToWaystoneByYRange is
         * true.
         */
        final int targetWaystoneY;

        public TeleportDestination(ResourceKey<Level> dimension, double x, double y, double z, boolean snapToWaystoneByYRange, int targetWaystoneY) {
            this.dimension = dimension;
            this.x = x;
            this.y = y;
            this.z = z;
            this.snapToWaystoneByYRange = snapToWaystoneByYRange;
            this.targetWaystoneY = targetWaystoneY;
        }
    }
    
    /**
     * One running ritual; the only mutable part is the countdown, which processTeleportQueue
     * changes each tick.
     */
    private static class TeleportTask {
        final ServerPlayer player;
        final TeleportDestination destination;
        /**
         * Starts at TELEPORT_DELAY_TICKS; sounds, particles and the final move are all keyed on
         * its value after each decrement.
         */
        int ticksRemaining;
        /**
         * Sent each even countdown value around the player, letting each trigger show its own
         * effect.
         */
        final ParticleOptions particle; 

        public TeleportTask(ServerPlayer player, TeleportDestination destination, int ticksRemaining, ParticleOptions particle) {
            this.player = player;
            this.destination = destination;
            this.ticksRemaining = ticksRemaining;
            this.particle = particle;
        }
    }

    /**
     * One pending waystone search tied to the dimension the player was sent to; it is dropped as
     * soon as the player is elsewhere.
     */
    private static class WaystoneSnapTask {
        final ServerPlayer player;
        final ResourceKey<Level> dimension;
        /**
         * The provisional arrival point; waystone distance is measured from here, not from
         * wherever the player has drifted since.
         */
        final Vec3 origin;
        final int targetWaystoneY;
        int ticksRemaining;
        /**
         * Each failed search uses one attempt; reaching zero sends the not-found message and
         * leaves the player where they are.
         */
        int attemptsRemaining;

        public WaystoneSnapTask(ServerPlayer player, ResourceKey<Level> dimension, Vec3 origin,
                                int targetWaystoneY, int ticksRemaining, int attemptsRemaining) {
            this.player = player;
            this.dimension = dimension;
            this.origin = origin;
            this.targetWaystoneY = targetWaystoneY;
            this.ticksRemaining = ticksRemaining;
            this.attemptsRemaining = attemptsRemaining;
        }
    }

    /**
     * Builds a level key in the Registries.f_256858_ registry from a namespace and path; shared by
     * every destination above.
     */
    private static ResourceKey<Level> dimensionKey(String namespace, String path) {
        return ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.fromNamespaceAndPath(namespace, path));
    }

    /**
     * Produces the "namespace:path" string form so map keys match ResourceLocation.toString() of
     * looked-up items.
     */
    private static String itemId(String namespace, String path) {
        return ResourceLocation.fromNamespaceAndPath(namespace, path).toString();
    }

    /**
     * 月隐传送入口
     * @param player 服务端玩家
     * @return 是否成功发起传送仪式
     */
    public static boolean tryMoonveilTeleport(ServerPlayer player) {
        ServerLevel level = player.m_284548_(); 

        if (level.m_46472_() != AETHER_DIMENSION) {
            player.m_213846_(Component.m_237115_("duel_dimension.message.teleport.moonveil_dojo.wrong_dimension"));
            return false;
        }

        // floorMod keeps the result in 0..71999 even for a negative time value, e.g. -3000 becomes
        // 69000, which counts as night.
        long dayTime = Math.floorMod(level.m_46468_(), AETHER_TICKS_PER_DAY);
        // Both ends are inclusive, so the window covers 30001 of the 72000 ticks.
        boolean isNightTime = dayTime >= MOONVEIL_NIGHT_START && dayTime <= MOONVEIL_NIGHT_END;

        if (!isNightTime) {
            player.m_213846_(Component.m_237110_(
                "duel_dimension.message.teleport.moonveil_dojo.not_night",
                dayTime
            ));
            return false;
        }

        // Returns without any message, unlike the dimension and time checks above.
        if (isPlayerInTeleportQueue(player)) return false;

        return startTeleportRitual(
            player,
            MOONVEIL_DOJO_DESTINATION,
            "duel_dimension.message.teleport.moonveil_dojo.start",
            ParticleTypes.f_123810_
        );
    }

    /**
     * Linear scan with equals on the player object; the queue holds few entries, one per player at
     * most.
     */
    private static boolean isPlayerInTeleportQueue(ServerPlayer player) {
        for (TeleportTask task : TELEPORT_QUEUE) {
            if (task.player.equals(player)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Item trigger: only main-hand use by a ServerPlayer, with m_6144_ true, and with an item id
     * present in CATACLYSM_EYE_TARGETS, starts a ritual.
     */
    @SubscribeEvent
    public static void onItemRightClick(PlayerInteractEvent.RightClickItem event) {
        Level level = event.getLevel();
        if (level.m_5776_()) return;
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        if (!(event.getEntity() instanceof ServerPlayer serverPlayer)) return;

        // Without this condition the item's normal use proceeds untouched.
        if (!serverPlayer.m_6144_()) {
            return;
        }

        ItemStack itemStack = event.getItemStack();
        // The registry lookup turns the held item into an id, so the map test works on strings
        // like the ones itemId produced.
        ResourceLocation itemId = BuiltInRegistries.f_257033_.m_7981_(itemStack.m_41720_());
        if (itemId == null) return;

        TeleportDestination destination = CATACLYSM_EYE_TARGETS.get(itemId.toString());
        if (destination == null) return;

        // The event is cancelled with SUCCESS only when a ritual actually starts; refusals leave
        // the item's own behaviour in place.
        if (startTeleportRitual(serverPlayer, destination, "duel_dimension.message.teleport.portal.start", ParticleTypes.f_123760_)) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
        }
    }

    /**
     * Entity trigger: the interacted entity's type id selects a destination from PORTAL_TARGETS.
     */
    @SubscribeEvent
    public static void onEntityRightClick(PlayerInteractEvent.EntityInteract event) {
        Level level = event.getLevel();
        if (level.m_5776_()) return;

        // Looks up the target's entity type, so every instance of a mapped type acts as a portal.
        ResourceLocation entityId = BuiltInRegistries.f_256780_.m_7981_(event.getTarget().m_6095_());
        
        if (entityId != null && PORTAL_TARGETS.containsKey(entityId.toString())) {
            if (event.getEntity() instanceof ServerPlayer serverPlayer) {
                TeleportDestination destination = PORTAL_TARGETS.get(entityId.toString());
                if (startTeleportRitual(serverPlayer, destination, "duel_dimension.message.teleport.portal.start", ParticleTypes.f_123760_)) {
                    event.setCanceled(true);
                }
            }
        }
    }

    /**
     * Block trigger for the dusk hourglass, with a time window and a base shape checked before the
     * ritual starts.
     */
    @SubscribeEvent
    public static void onBlockRightClick(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        if (level.m_5776_()) return;

        BlockPos pos = event.getPos();
        BlockState state = level.m_8055_(pos);

        ResourceLocation blockId = BuiltInRegistries.f_256975_.m_7981_(state.m_60734_());

        if (blockId != null && blockId.toString().equals("duel_dimension:dusk_hourglass")) {
            if (event.getEntity() instanceof ServerPlayer serverPlayer) {
                // Uses % rather than floorMod, so only non-negative times fall into the window
                // below.
                long time = level.m_46468_() % 24000L;
                // Allowed when the remainder is in [11000, 12000): a time of 35500 gives 11500 and
                // passes, while 36000 gives 12000 and fails.
                if (time < 11000L || time >= 12000L) {
                    serverPlayer.m_213846_(Component.m_237115_("duel_dimension.message.teleport.dusk_hourglass.wrong_time"));
                    return;
                }

                // The time check runs first, so a wrong base is reported only inside the time
                // window.
                if (!hasDuskHourglassSandBase(level, pos)) {
                    serverPlayer.m_213846_(Component.m_237115_("duel_dimension.message.teleport.dusk_hourglass.wrong_sand_base"));
                    return;
                }

                // Dust with colour components (0.85, 0.75, 0.5) and scale 1.5, used as this
                // ritual's particle.
                ParticleOptions sandParticle = new DustParticleOptions(new Vector3f(0.85F, 0.75F, 0.5F), 1.5F);

                if (startTeleportRitual(serverPlayer, DESERT_BLOCK_DESTINATION, "duel_dimension.message.teleport.dusk_sanctuary.start", sandParticle)) {
                    event.setCanceled(true);
                }
            }
        }
    }

    /**
     * Requires all nine positions one level below, centred under the hourglass, to match
     * Blocks.f_49992_. For an hourglass at (10, 64, -3), it checks y 63, x 9..11 and z -4..-2.
     */
    private static boolean hasDuskHourglassSandBase(Level level, BlockPos hourglassPos) {
        int baseY = hourglassPos.m_123342_() - 1;
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                BlockPos sandPos = new BlockPos(hourglassPos.m_123341_() + dx, baseY, hourglassPos.m_123343_() + dz);
                // The first mismatch returns false, so later positions are not read.
                if (!level.m_8055_(sandPos).m_60713_(Blocks.f_49992_)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Common entry for every trigger: refuses if the player is already in the destination
     * dimension or already queued, else plays the start effects, queues the task and reports the
     * start message. Returns whether a task was queued.
     */
    private static boolean startTeleportRitual(ServerPlayer serverPlayer, TeleportDestination destination, String startMessageKey, ParticleOptions particle) {
        // Compares level keys, so being anywhere in the target dimension blocks the ritual, not
        // only being at the destination point.
        if (serverPlayer.m_9236_().m_46472_().equals(destination.dimension)) {
            serverPlayer.m_213846_(Component.m_237115_("duel_dimension.message.teleport.already_in_target_dimension"));
            return false;
        }

        // Keeps one task per player; a second trigger during the countdown is silently ignored.
        if (isPlayerInTeleportQueue(serverPlayer)) return false;

        // A 40-tick effect applied once at start, with the flag arguments all false.
        serverPlayer.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 40, 0, false, false, false));
        serverPlayer.m_6330_(SoundEvents.f_11736_, SoundSource.PLAYERS, 1.0F, 0.8F);

        // The player reference is held until the task completes or the player is found removed or
        // dead.
        TELEPORT_QUEUE.add(new TeleportTask(serverPlayer, destination, TELEPORT_DELAY_TICKS, particle));
        serverPlayer.m_213846_(Component.m_237115_(startMessageKey));
        return true;
    }

    /**
     * Runs the two queues once per server tick, only in the END phase, so each task advances
     * exactly one step per tick.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        // The teleport queue runs first, so a snap task created by a finishing ritual is also
        // counted down in that same tick.
        processTeleportQueue(event.getServer());
        processWaystoneSnapQueue(event.getServer());
    }

    /**
     * Advances each ritual one tick and removes it when its player is gone or its countdown
     * reaches zero; removal goes through the iterator so the list can shrink mid-loop.
     */
    private static void processTeleportQueue(MinecraftServer server) {
        Iterator<TeleportTask> iterator = TELEPORT_QUEUE.iterator();
        while (iterator.hasNext()) {
            TeleportTask task = iterator.next();
            // The decrement comes first, so a new task with 60 is seen as 59 on its first tick.
            task.ticksRemaining--;

            // A removed or dead player's task is discarded without moving them or sending any
            // message.
            if (task.player.m_213877_() || task.player.m_21224_()) {
                iterator.remove();
                continue;
            }

            ServerLevel currentLevel = task.player.m_284548_();

            // Since 60 is never observed, this fires at 40 and 20 only; 0 is excluded because the
            // move happens then.
            if (task.ticksRemaining % 20 == 0 && task.ticksRemaining > 0) {
                // Pitch rises with elapsed time: at 40 it is 1 + (20/60)*0.5 ≈ 1.167, and at 20 it
                // is 1 + (40/60)*0.5 ≈ 1.333.
                float pitch = 1.0F + ((TELEPORT_DELAY_TICKS - task.ticksRemaining) / (float)TELEPORT_DELAY_TICKS) * 0.5F;
                task.player.m_6330_(SoundEvents.f_215762_, SoundSource.PLAYERS, 1.0F, pitch);
            }

            // Even values 58, 56 … 0 spawn 10 particles around the player, including on the final
            // tick.
            if (task.ticksRemaining % 2 == 0) { 
                currentLevel.m_8767_(
                    task.particle, 
                    task.player.m_20185_(), task.player.m_20186_() + 1.0, task.player.m_20189_(), 
                    10, 0.5, 0.5, 0.5, 0.1
                );
            }

            // Both outcomes remove the task, so a missing target dimension is reported once and
            // not retried.
            if (task.ticksRemaining <= 0) {
                // m_129880_ can return null here, and that case is handled by the else branch.
                ServerLevel targetLevel = server.m_129880_(task.destination.dimension);
                if (targetLevel != null) {
                    teleportPlayerToDestination(task, targetLevel);
                    task.player.m_213846_(Component.m_237115_("duel_dimension.message.teleport.success"));
                } else {
                    task.player.m_213846_(Component.m_237115_("duel_dimension.message.teleport.target_dimension_missing"));
                }
                iterator.remove();
            }
        }
    }

    /**
     * Counts each snap task down and searches for a waystone when the count reaches zero. A task
     * is dropped if its player is gone, the dimension is unavailable, or the player is no longer
     * in that dimension.
     */
    private static void processWaystoneSnapQueue(MinecraftServer server) {
        Iterator<WaystoneSnapTask> iterator = WAYSTONE_SNAP_QUEUE.iterator();
        while (iterator.hasNext()) {
            WaystoneSnapTask task = iterator.next();
            // The decrement comes before the checks below, so the dimension checks run every tick
            // even while waiting.
            task.ticksRemaining--;

            if (task.player.m_213877_() || task.player.m_21224_()) {
                iterator.remove();
                continue;
            }

            ServerLevel targetLevel = server.m_129880_(task.dimension);
            if (targetLevel == null) {
                iterator.remove();
                continue;
            }

            // Leaving the dimension cancels the search, so a later search never pulls the player
            // back.
            if (!task.player.m_9236_().m_46472_().equals(task.dimension)) {
                iterator.remove();
                continue;
            }

            // The search runs only once the countdown reaches zero.
            if (task.ticksRemaining > 0) {
                continue;
            }

            boolean snapped = snapPlayerToWaystoneByYRange(task.player, targetLevel, task.origin, task.targetWaystoneY);
            if (snapped) {
                iterator.remove();
                continue;
            }

            // With 10 attempts, the tenth failure reaches zero and sends the not-found message,
            // which quotes the target Y and search radius.
            task.attemptsRemaining--;
            if (task.attemptsRemaining <= 0) {
                task.player.m_213846_(Component.m_237113_(
                    "[Duel Dimension] 未找到 Y=" + task.targetWaystoneY + "±" + WAYSTONE_Y_SEARCH_RADIUS + " 范围内的 Waystone，已保留在临时坐标。"
                ));
                iterator.remove();
                continue;
            }

            // Retries 10 ticks later. Together with the 9-tick first wait, the last search falls
            // about 99 ticks after arrival.
            task.ticksRemaining = WAYSTONE_SNAP_RETRY_INTERVAL_TICKS;
        }
    }

    /**
     * Moves the player to the fixed destination coordinates, keeping their m_146908_/m_146909_
     * values. For snapping destinations it also applies the timed effect and queues the waystone
     * search.
     */
    private static void teleportPlayerToDestination(TeleportTask task, ServerLevel targetLevel) {
        Vec3 provisionalPosition = new Vec3(task.destination.x, task.destination.y, task.destination.z);
        task.player.m_8999_(targetLevel, provisionalPosition.f_82479_, provisionalPosition.f_82480_, provisionalPosition.f_82481_, task.player.m_146908_(), task.player.m_146909_());

        // Non-snapping destinations end here, so they never touch WAYSTONE_SNAP_QUEUE.
        if (!task.destination.snapToWaystoneByYRange) {
            return;
        }

        // The effect's last flag is true, unlike the start effect, and it lasts up to
        // EYE_ENTRY_LEVITATION_TICKS unless a waystone is reached first.
        task.player.m_7292_(new MobEffectInstance(MobEffects.f_19620_, EYE_ENTRY_LEVITATION_TICKS, 0, false, false, true));

        // This adds to a different list than the one being iterated by processTeleportQueue, so
        // the running iterator is unaffected.
        WAYSTONE_SNAP_QUEUE.add(new WaystoneSnapTask(
            task.player,
            task.destination.dimension,
            provisionalPosition,
            task.destination.targetWaystoneY,
            WAYSTONE_SNAP_FIRST_DELAY_TICKS,
            WAYSTONE_SNAP_MAX_ATTEMPTS
        ));
    }

    /**
     * Returns false only when no matching waystone exists; once one is found,
     * teleportPlayerToWaystone always reports true.
     */
    private static boolean snapPlayerToWaystoneByYRange(ServerPlayer player, ServerLevel targetLevel, Vec3 origin, int targetWaystoneY) {
        IWaystone waystone = findNearestWaystoneByYRange(targetLevel, origin, targetWaystoneY);
        if (waystone == null) {
            return false;
        }

        return teleportPlayerToWaystone(player, targetLevel, waystone);
    }

    /**
     * Picks, among valid waystones of type WaystoneTypes.WAYSTONE in the target dimension within
     * the Y band, the one with the smallest squared distance to origin. Returns null if the
     * server, manager or any candidate is missing.
     */
    private static IWaystone findNearestWaystoneByYRange(ServerLevel targetLevel, Vec3 origin, int targetWaystoneY) {
        MinecraftServer server = targetLevel.m_7654_();
        if (server == null) {
            return null;
        }

        WaystoneManager manager = WaystoneManager.get(server);
        if (manager == null) {
            return null;
        }

        // Equal distances leave the choice to stream order, since min keeps whichever it meets
        // first.
        Stream<IWaystone> waystones = manager.getWaystones();
        return waystones
            .filter(Objects::nonNull)
            .filter(IWaystone::isValid)
            .filter(waystone -> targetLevel.m_46472_().equals(waystone.getDimension()))
            .filter(waystone -> WaystoneTypes.WAYSTONE.equals(waystone.getWaystoneType()))
            .filter(waystone -> isWaystoneWithinYRange(waystone, targetWaystoneY))
            .min(Comparator.comparingDouble(waystone -> distanceToWaystoneSqr(waystone, origin)))
            .orElse(null);
    }

    /**
     * Inclusive band test on the waystone block's m_123342_ value: target 94 accepts 99
     * (difference 5) and rejects 100 (difference 6).
     */
    private static boolean isWaystoneWithinYRange(IWaystone waystone, int targetWaystoneY) {
        return Math.abs(waystone.getPos().m_123342_() - targetWaystoneY) <= WAYSTONE_Y_SEARCH_RADIUS;
    }

    /**
     * Moves the player to the waystone's resolved destination with its facing and clears the
     * arrival effect. If resolving or moving throws, the player is placed on top of the waystone
     * block in fallbackLevel instead; both paths return true.
     */
    private static boolean teleportPlayerToWaystone(ServerPlayer player, ServerLevel fallbackLevel, IWaystone waystone) {
        try {
            // resolveDestination receives the target level as its fallback, and the result
            // supplies level, position and direction.
            net.blay09.mods.waystones.api.TeleportDestination waystoneDestination = waystone.resolveDestination(fallbackLevel);
            Vec3 finalPosition = waystoneDestination.getLocation();
            player.m_8999_(
                waystoneDestination.getLevel(),
                finalPosition.f_82479_,
                finalPosition.f_82480_,
                finalPosition.f_82481_,
                waystoneDestination.getDirection().m_122435_(),
                player.m_146909_()
            );
            player.m_21195_(MobEffects.f_19620_);
            return true;
        } catch (Exception exception) {
            BlockPos pos = waystone.getPos();
            player.m_8999_(
                fallbackLevel,
                pos.m_123341_() + 0.5,
                pos.m_123342_() + 1.0,
                pos.m_123343_() + 0.5,
                player.m_146908_(),
                player.m_146909_()
            );
            player.m_21195_(MobEffects.f_19620_);
            return true;
        }
    }

    /**
     * Squared distance from origin to the waystone block centre, avoiding a square root since it
     * is only compared. For origin (0, 200, 0) and a waystone at (10, 94, -4): 10.5² + (-105.5)² +
     * (-3.5)² = 11252.75.
     */
    private static double distanceToWaystoneSqr(IWaystone waystone, Vec3 origin) {
        BlockPos pos = waystone.getPos();
        double dx = pos.m_123341_() + 0.5 - origin.f_82479_;
        double dy = pos.m_123342_() + 0.5 - origin.f_82480_;
        double dz = pos.m_123343_() + 0.5 - origin.f_82481_;
        return dx * dx + dy * dy + dz * dz;
    }
}
