/*
 * Runs a timed wind-particle performance for each player and then moves them to another level.
 * startTeleportPerformance registers one task per player UUID, plays a start sound and draws the
 * first particle frame. onServerTick advances every task once per server tick and redraws
 * particles on even counts. It cancels a task silently when the player can't be found or fails
 * canContinue, and after 40 counted ticks removes the task and calls completeTeleport. The static
 * task map is read and changed only from these server-side calls and the logout handler.
 */
package com.midevo.evvirex.event;

import com.midevo.evvirex.item.DragonFlagItem;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Dragon Flag: a player holding the flag high up in the overworld gets a
 * short wind particle performance, then is teleported to fixed coordinates
 * in duel_dimension:dragon_castle with their motion and fall distance reset.
 */
@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DragonFlagTeleportEvent {
    /**
     * The count at which the teleport fires. Frames are drawn at counts 0, 2, ... 38 (count 0
     * twice, counting the start), and the teleport follows the 40th processed server tick.
     */
    private static final int PERFORMANCE_DURATION_TICKS = 40;

    private static final ResourceKey<Level> DRAGON_CASTLE_DIMENSION = ResourceKey.m_135785_(Registries.f_256858_,
            ResourceLocation.fromNamespaceAndPath("duel_dimension", "dragon_castle"));
    /**
     * The .5 fractions place the player at the centre of a block on X and Z.
     */
    private static final double TARGET_X = 848.5d;
    private static final double TARGET_Y = 225.0d;
    private static final double TARGET_Z = 815.5d;

    /**
     * Keyed by UUID, and each tick the player is looked up from the server by that id. A null
     * lookup ends the task.
     */
    private static final Map<UUID, DragonFlagTeleportTask> TELEPORT_TASKS = new HashMap<>();

    private DragonFlagTeleportEvent() {
    }

    public static void startTeleportPerformance(ServerPlayer player) {
        if (!canContinue(player)) {
            return;
        }

        UUID uuid = player.m_20148_();
        // Only one task runs per player; calling again while one runs does not restart the
        // counter.
        if (TELEPORT_TASKS.containsKey(uuid)) {
            return;
        }

        TELEPORT_TASKS.put(uuid, new DragonFlagTeleportTask(uuid));

        ServerLevel level = player.m_284548_();
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12519_, SoundSource.PLAYERS, 1.5F, 0.75F);

        // Draws the first frame at once instead of waiting for the next server tick.
        spawnWindParticles(player, 0);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        MinecraftServer server = event.getServer();
        // An explicit iterator lets finished or cancelled tasks be removed while looping without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<UUID, DragonFlagTeleportTask>> iterator = TELEPORT_TASKS.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, DragonFlagTeleportTask> entry = iterator.next();
            DragonFlagTeleportTask task = entry.getValue();
            ServerPlayer player = server.m_6846_().m_11259_(task.playerId);

            // Any failed condition cancels the task with no teleport and no closing effects.
            if (player == null || !canContinue(player)) {
                iterator.remove();
                continue;
            }

            if (task.elapsedTicks % 2 == 0) {
                spawnWindParticles(player, task.elapsedTicks);
            }

            // The counter is incremented after the particle step. At count 39 no frame is drawn
            // and it becomes 40, so the loop falls through to the teleport.
            task.elapsedTicks++;
            if (task.elapsedTicks < PERFORMANCE_DURATION_TICKS) {
                continue;
            }

            // Removed before completeTeleport, so an early return there does not retry the
            // performance.
            iterator.remove();
            completeTeleport(server, player);
        }
    }

    /**
     * All four conditions must hold throughout: start, every tick and just before the move. The
     * height test is inclusive, so Y 192.0 passes and 191.9 fails.
     */
    private static boolean canContinue(ServerPlayer player) {
        if (player.m_213877_() || !player.m_6084_()) {
            return false;
        }

        if (!(player.m_21205_().m_41720_() instanceof DragonFlagItem)) {
            return false;
        }

        if (!player.m_9236_().m_46472_().equals(Level.f_46428_)) {
            return false;
        }

        return player.m_20186_() >= 192.0d;
    }

    // Three stacked rotating rings of particles around the player, plus
    // small bursts around the body.
    private static void spawnWindParticles(ServerPlayer player, int elapsedTicks) {
        ServerLevel level = player.m_284548_();
        double x = player.m_20185_();
        double y = player.m_20186_();
        double z = player.m_20189_();
        // Rotates 0.28 radians per counted tick, or 0.56 between frames drawn two ticks apart.
        double spin = elapsedTicks * 0.28d;  // slow layered rotation

        for (int ring = 0; ring < 3; ring++) {
            // The rings have radii 0.80, 1.12 and 1.44, at heights y+0.20, y+0.85 and y+1.50.
            double ringRadius = 0.80d + (ring * 0.32d);
            double ringY = y + 0.20d + (ring * 0.65d);
            int ringParticles = 12;
            for (int i = 0; i < ringParticles; i++) {
                // The twelve particles are 30 degrees apart, and each ring is offset by 0.65
                // radians per ring index.
                double theta = spin + (ring * 0.65d) + ((2.0d * Math.PI * i) / ringParticles);
                double px = x + (Math.cos(theta) * ringRadius);
                double pz = z + (Math.sin(theta) * ringRadius);
                // Adds a vertical wobble of up to 0.12 blocks that shifts with the spin.
                double py = ringY + (Math.sin((theta * 2.0d) + spin) * 0.12d);
                level.m_8624_(player, ParticleTypes.f_123796_, true, px, py, pz, 1,
                        0.02d, 0.05d, 0.02d, 0.015d);
            }
        }

        level.m_8624_(player, ParticleTypes.f_123759_, true, x, y + 0.9d, z,
                8, 0.45d, 0.75d, 0.45d, 0.04d);
        level.m_8624_(player, ParticleTypes.f_123810_, true, x, y + 1.0d, z,
                5, 0.35d, 0.65d, 0.35d, 0.025d);

        // The extra burst appears only at counts 0, 10, 20 and 30.
        if (elapsedTicks % 10 == 0) {
            level.m_8624_(player, ParticleTypes.f_123766_, true, x, y + 1.0d, z,
                    4, 0.7d, 0.6d, 0.7d, 0.0d);
        }
    }

    private static void completeTeleport(MinecraftServer server, ServerPlayer player) {
        // Checked again here too. If this check or the level lookup fails, it returns with no
        // effects, and since the task is already gone nothing retries.
        if (!canContinue(player)) {
            return;
        }

        // A null result means the server has no level for that key, and the teleport is skipped.
        ServerLevel duelDimension = server.m_129880_(DRAGON_CASTLE_DIMENSION);
        if (duelDimension == null) {
            return;
        }

        // The start level and position are captured before the move, so the departure effects play
        // where the player stood.
        ServerLevel startLevel = player.m_284548_();

        double startX = player.m_20185_();
        double startY = player.m_20186_();
        double startZ = player.m_20189_();

        startLevel.m_8624_(player, ParticleTypes.f_123796_, true, startX, startY + 1.0d, startZ,
                70, 0.9d, 1.2d, 0.9d, 0.12d);
        startLevel.m_8624_(player, ParticleTypes.f_123759_, true, startX, startY + 1.0d, startZ,
                50, 0.8d, 1.0d, 0.8d, 0.1d);
        startLevel.m_8624_(player, ParticleTypes.f_123810_, true, startX, startY + 1.0d, startZ,
                30, 0.55d, 0.9d, 0.55d, 0.07d);
        startLevel.m_6263_(null, startX, startY, startZ,
                SoundEvents.f_11852_, SoundSource.PLAYERS, 1.3F, 0.75F);

        // Motion and fall distance are zeroed before the move and again after it, so the player
        // arrives with both at zero whatever the move does.
        player.m_20334_(0.0d, 0.0d, 0.0d);
        player.f_19789_ = 0.0f;

        // Passes the player's current rotation values through unchanged.
        player.m_8999_(duelDimension, TARGET_X, TARGET_Y, TARGET_Z,
                player.m_146908_(), player.m_146909_());

        player.m_20334_(0.0d, 0.0d, 0.0d);
        player.f_19789_ = 0.0f;

        // Arrival effects play in the destination level, around the fixed target point.
        duelDimension.m_8624_(player, ParticleTypes.f_123796_, true, TARGET_X, TARGET_Y + 1.0d, TARGET_Z,
                50, 0.7d, 0.8d, 0.7d, 0.08d);
        duelDimension.m_8624_(player, ParticleTypes.f_123755_, true, TARGET_X, TARGET_Y + 0.6d, TARGET_Z,
                25, 0.6d, 0.4d, 0.6d, 0.04d);
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Drops any task as soon as the player logs out, keyed by their UUID.
        TELEPORT_TASKS.remove(event.getEntity().m_20148_());
    }

    /**
     * Per-player progress: playerId is fixed, and elapsedTicks is counted up only by onServerTick.
     */
    private static class DragonFlagTeleportTask {
        private final UUID playerId;
        private int elapsedTicks;

        private DragonFlagTeleportTask(UUID playerId) {
            this.playerId = playerId;
            this.elapsedTicks = 0;
        }
    }
}
