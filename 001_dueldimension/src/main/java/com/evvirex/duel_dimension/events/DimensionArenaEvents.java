/*
 * Runs boss arenas in the mod's dimensions from Forge events: each registered ArenaConfig pairs
 * with an ArenaRuntimeState, and the level tick handlers move that state between dormant, sealed,
 * settling, respawning and recovering. Sealing records every block it replaces in
 * ArenaBarrierSavedData and forces that record to disk before any barrier goes in, so
 * releaseArenaBoundary, interrupted recovery after a restart and the startup restore queue can put
 * the world back. A boss death queues a delayed, confirmed settlement that grants the reward and
 * may respawn the boss, with its progress kept in ArenaSettlementSavedData. Damage events feed
 * per-boss threat tables that choose targets among enrolled players, while player tick, death,
 * logout, travel and clone handlers keep participants inside the wall or withdraw them.
 */
package com.evvirex.duel_dimension.events;

import com.brass_amber.ba_bt.entity.block.BTMonolith;
import com.brass_amber.ba_bt.entity.hostile.golem.AbstractGolem;
import com.brass_amber.ba_bt.entity.hostile.golem.CoreGolem;
import com.brass_amber.ba_bt.entity.hostile.golem.EndGolem;
import com.brass_amber.ba_bt.entity.hostile.golem.LandGolem;
import com.brass_amber.ba_bt.entity.hostile.golem.NetherGolem;
import com.brass_amber.ba_bt.entity.hostile.golem.OceanGolem;
import com.brass_amber.ba_bt.init.BTEntityType;
import com.evvirex.duel_dimension.DuelDimensionMod;
import com.evvirex.duel_dimension.duel.DDNpcDuelManager;
import com.evvirex.duel_dimension.entity.AbyssWatcherEntity;
import com.evvirex.duel_dimension.entity.AvatarOfTheEndEntity;
import com.evvirex.duel_dimension.entity.GoldenFlameEntity;
import com.evvirex.duel_dimension.entity.KingArthurShadowEntity;
import com.evvirex.duel_dimension.entity.SandSpearEntity;
import com.evvirex.duel_dimension.entity.SkyGolemEntity;
import com.evvirex.duel_dimension.entity.ValkyrieQueenEntity;
import com.evvirex.duel_dimension.entity.WhiteShadowEntity;
import com.evvirex.duel_dimension.init.DDEntities;

import java.io.File;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.SharedConstants;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

import org.joml.Vector3f;

/**
 * Every SubscribeEvent method here is registered on the Forge bus for duel_dimension; the maps
 * below are static and shared by every level the server ticks, so each handler first looks up the
 * arena list for its level's dimension key and returns when there is none.
 */
@Mod.EventBusSubscriber(modid = "duel_dimension", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DimensionArenaEvents {

    /**
     * Fixed placement of one arena; only the two reward fields are set afterwards by the chaining
     * methods. The instance is the key into ARENA_STATES with identity equality, while arenaId is
     * the string key used in saved data, chunk tickets and boss reset markers.
     */
    private static class ArenaConfig {
        final ResourceKey<Level> dimensionKey;
        final BlockPos spawnPos;
        final BlockPos arenaCenter;
        final int radius;
        final int wallMinY;
        final int wallMaxY;
        final Class<? extends LivingEntity> bossClass;
        /**
         * Holds the bare dimension name; the title translation key and the per-player delay and
         * first-entry tag suffixes are built from it, so two arenas in one dimension share it.
         */
        final String nameId;
        final String arenaId;
        final Supplier<SoundEvent> arrivalSound;
        final float soundVolume;
        final float soundPitch;
        /**
         * Where bosses are sent home, respawned and pulled back to; it can differ from
         * arenaCenter, as in moonveil_dojo and avalon.
         */
        final BlockPos bossIdlePos;
        final float bossIdleYaw;
        /**
         * Computed once in the constructor from center, radius and wall heights; placeBarrierWalls
         * walks it in order.
         */
        final List<BlockPos> barrierPositions;
        BlockState rewardBlock = null;

        /* Monolith placed at the arena center; a missing one is restored after two consecutive
           empty checks, 40 server ticks apart. */
        RegistryObject<EntityType<BTMonolith>> rewardEntity = null;

        public ArenaConfig(String dimName, BlockPos spawnPos, BlockPos arenaCenter, int radius, int wallMinY, int wallMaxY, Class<? extends LivingEntity> bossClass, Supplier<SoundEvent> arrivalSound, float soundVolume, float soundPitch, BlockPos bossIdlePos, float bossIdleYaw) {
            // The key is built in the duel_dimension namespace from dimName, so dimName must equal
            // the dimension's registered path or DIMENSION_ARENAS never matches a level to this
            // arena.
            this.dimensionKey = ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.fromNamespaceAndPath("duel_dimension", dimName));
            this.spawnPos = spawnPos;
            this.arenaCenter = arenaCenter;
            this.radius = radius;
            this.wallMinY = wallMinY;
            this.wallMaxY = wallMaxY;
            this.bossClass = bossClass;
            this.nameId = dimName;
            // Dimension, center coordinates and fully qualified boss class make the id unique even
            // when one dimension holds two arenas; for land_temple it reads
            // land_temple|549|126|-75| followed by the LandGolem class name. Changing any part
            // leaves records saved under the old id unmatched.
            this.arenaId = dimName + "|" + arenaCenter.m_123341_() + "|" + arenaCenter.m_123342_()
                    + "|" + arenaCenter.m_123343_() + "|" + bossClass.getName();
            this.arrivalSound = arrivalSound;
            this.soundVolume = soundVolume;
            this.soundPitch = soundPitch;
            this.bossIdlePos = bossIdlePos;
            this.bossIdleYaw = bossIdleYaw;
            // Barrier geometry is fixed here; isBoxInsideArena repeats the same ring rounding, so
            // both must change together.
            this.barrierPositions = createBarrierPositions(arenaCenter, radius, wallMinY, wallMaxY);
        }

        /**
         * Same as the full constructor with arrival sound volume and pitch both 1.0.
         */
        public ArenaConfig(String dimName, BlockPos spawnPos, BlockPos arenaCenter, int radius, int wallMinY, int wallMaxY, Class<? extends LivingEntity> bossClass, Supplier<SoundEvent> arrivalSound, BlockPos bossIdlePos, float bossIdleYaw) {
            this(dimName, spawnPos, arenaCenter, radius, wallMinY, wallMaxY, bossClass, arrivalSound, 1.0f, 1.0f, bossIdlePos, bossIdleYaw);
        }

        //如果调用了此方法 Boss 死后就把这个方块设置在中心点
        public ArenaConfig withRewardBlock(BlockState blockState) {
            this.rewardBlock = blockState;
            return this;
        }

        //如果调用了此方法 Boss 死后就召唤这个实体在中心点
        public ArenaConfig withRewardEntity(RegistryObject<EntityType<BTMonolith>> entitySupplier) {
            this.rewardEntity = entitySupplier;
            return this;
        }
    }

    /**
     * Values copied into the level's world border by onLevelLoad: center x and z, size, and
     * warning distance in blocks.
     */
    private static class DimensionBorderConfig {
        final double centerX;
        final double centerZ;
        final double size;
        final int warningBlocks;

        public DimensionBorderConfig(double centerX, double centerZ, double size, int warningBlocks) {
            this.centerX = centerX;
            this.centerZ = centerZ;
            this.size = size;
            this.warningBlocks = warningBlocks;
        }
    }

    /**
     * In-memory state of one arena, never saved; onLevelLoad replaces it and rebuilds the flags
     * from the two saved-data stores, and onThreatServerStopped resets every entry. The END phase
     * of onWorldTick tests the pending flags in a fixed order: settlement, dialogue respawn,
     * interruption recovery, then boundary release.
     */
    private static class ArenaRuntimeState {
        boolean isBorderActive = false;
        /**
         * True after a sealed battle lost all participants, or when the saved data at load still
         * listed barriers or an interrupted mark; while it holds, isPlayerInsideArena reports
         * nobody inside, so the arena cannot reactivate.
         */
        boolean interruptionRecoveryPending = false;
        /**
         * Mirrors whether the saved barrier index still lists positions for this arena;
         * releaseArenaBoundary recomputes it after each restore pass.
         */
        boolean boundaryReleasePending = false;
        /**
         * Boss UUIDs and packed chunk keys captured when a battle is aborted, so recovery can find
         * bosses that wandered outside arenaBounds and keep their chunks ticketed.
         */
        final Set<UUID> recoveryBossIds = new HashSet<>();
        final Set<Long> recoveryExtraChunks = new HashSet<>();
        /**
         * Chunk tickets that keep the arena loaded while recovery or
         * settlement is pending.
         */
        final Set<Long> recoveryTickets = new HashSet<>();
        /**
         * recoveryTicketDeadline ends the current ticket lease, recoveryTicketRetryAt is the
         * earliest tick a new lease may start, and nextRecoveryAttemptGameTime limits
         * tickInterruptedArenaRecovery to one attempt per 20 ticks.
         */
        long recoveryTicketDeadline = 0L;
        long recoveryTicketRetryAt = 0L;
        long nextRecoveryAttemptGameTime = 0L;
        /**
         * Set when a dialogue boss must still be respawned after rewards were granted;
         * tickPendingDialogueBossRespawn retries it every 20 ticks.
         */
        boolean dialogueBossRespawnPending = false;
        boolean settlementPending = false;
        /**
         * Tick at which completePendingBossSettlement may run, and the defeated boss position used
         * to stop music and to require that chunk loaded before settlement or respawn.
         */
        long settlementExecuteGameTime = 0L;
        double defeatedBossX = 0D;
        double defeatedBossY = 0D;
        double defeatedBossZ = 0D;
        boolean respawnDialogueBossAfterSettlement = false;
        /**
         * Holds the live death event until confirmPendingBossDeath sees the death stick; after a
         * restart it is null and bossDeathConfirmed is decided from the saved record instead.
         */
        LivingDeathEvent pendingBossDeath = null;
        boolean bossDeathConfirmed = false;

        /**
         * Players enrolled in the current sealed battle; only they are held inside the wall and
         * considered for threat targeting, and enrollment survives stepping out for a moment.
         */
        final Set<UUID> participantIds = new HashSet<>();
        /**
         * Players who left this battle; cleared when the arena is released.
         */
        final Set<UUID> withdrawnPlayerIds = new HashSet<>();
        /**
         * Deaths seen at LOWEST priority, settled at the end of the level tick so a canceled or
         * survived death does not withdraw the player.
         */
        final Map<UUID, LivingDeathEvent> pendingPlayerDeaths = new HashMap<>();
        /**
         * Last grounded position known to be safely inside; findSafeInsidePosition falls back to
         * it when the straight pull-in spot is blocked.
         */
        final Map<UUID, Vec3> lastSafePlayerPositions = new HashMap<>();
        /**
         * Threat table per boss UUID; a boss listed here stays threat-managed even after leaving
         * arenaBounds.
         */
        final Map<UUID, ArenaBossThreat.Table> bossThreat = new HashMap<>();
        /**
         * Damage queued by onArenaThreatDamage and credited by onArenaThreatTick at END phase of
         * the same tick.
         */
        final List<PendingThreatDamage> pendingThreatDamage = new ArrayList<>();
        /**
         * Ids excluded from target choice while handOffDepartingPlayer retargets bosses away from
         * them.
         */
        final Set<UUID> departingTargetIds = new HashSet<>();

        /**
         * Earliest tick at which a dormant arena may test activation again; set 100 ticks ahead
         * after a deferral, reset, release or finished recovery.
         */
        long nextActivationGameTime = 0L;
        /**
         * Stray pull-back attempts and consecutive stray-free checks; see recoverStrayArenaBosses.
         */
        int strayBossRecoveryAttempts = 0;
        int strayBossCleanSamples = 0;
        /**
         * Consecutive 40-tick checks that found the arena empty or the monolith missing; each
         * action needs two in a row.
         */
        int emptyPlayerSamples = 0;
        int missingMonolithSamples = 0;
    }

    /**
     * Damage captured at event time together with the boss health before the hit; the event is
     * read again at END phase, so later handlers that cancel or change the amount are honored.
     */
    private record PendingThreatDamage(LivingDamageEvent event, UUID attackerId, float healthBefore, long gameTime) {}

    /**
     * Snapshot of the block a barrier replaced, plus the arenaIds that currently claim the
     * position. A second arena claiming an already owned position keeps the first snapshot, so the
     * stored original is the block that was there before any barrier.
     */
    private static class PersistedBarrierCell {
        final CompoundTag originalStateTag;
        final CompoundTag originalBlockEntityTag;
        /**
         * Empty owners means no arena holds the position; such cells stay in the index and are
         * treated as unclaimed.
         */
        final Set<String> owners = new HashSet<>();

        PersistedBarrierCell(CompoundTag originalStateTag, CompoundTag originalBlockEntityTag) {
            this.originalStateTag = originalStateTag.m_6426_();
            this.originalBlockEntityTag = originalBlockEntityTag == null ? null : originalBlockEntityTag.m_6426_();
        }
    }

    /**
     * Persists pending dialogue boss settlements across restarts.
     */
    private static class ArenaSettlementSavedData extends SavedData {
        private static final String DATA_NAME = "duel_dimension_dialogue_boss_settlements";
        private final Map<String, PendingSettlement> pending = new HashMap<>();

        /**
         * Rebuilds the pending map keyed by arenaId; entries with an empty Arena string are
         * dropped, and Boss is read only when m_128403_ reports it, so a record without it yields
         * a null bossId.
         */
        static ArenaSettlementSavedData load(CompoundTag root) {
            ArenaSettlementSavedData data = new ArenaSettlementSavedData();
            // The Pending list and its entries must match what the save method writes; changing a
            // key name on one side orphans every stored record.
            ListTag list = root.m_128437_("Pending", 10);
            for (int i = 0; i < list.size(); i++) {
                CompoundTag entry = list.m_128728_(i);
                String arenaId = entry.m_128461_("Arena");
                if (!arenaId.isEmpty()) {
                    data.pending.put(arenaId, new PendingSettlement(
                            entry.m_128454_("Due"),
                            entry.m_128459_("X"), entry.m_128459_("Y"), entry.m_128459_("Z"),
                            entry.m_128471_("RewardDone"), entry.m_128471_("Confirmed"),
                            entry.m_128403_("Boss") ? entry.m_128342_("Boss") : null));
                }
            }
            return data;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag root) {
            ListTag list = new ListTag();
            for (Map.Entry<String, PendingSettlement> entry : pending.entrySet()) {
                PendingSettlement value = entry.getValue();
                CompoundTag tag = new CompoundTag();
                tag.m_128359_("Arena", entry.getKey());
                tag.m_128356_("Due", value.due);
                tag.m_128347_("X", value.x);
                tag.m_128347_("Y", value.y);
                tag.m_128347_("Z", value.z);
                tag.m_128379_("RewardDone", value.rewardDone);
                tag.m_128379_("Confirmed", value.confirmed);
                if (value.bossId != null) tag.m_128362_("Boss", value.bossId);
                list.add(tag);
            }
            root.m_128365_("Pending", list);
            return root;
        }

        /**
         * Each settlement stage overwrites the arena's whole record and flags the store with
         * m_77762_; remove flags it only when a record existed.
         */
        void put(String arenaId, PendingSettlement value) {
            pending.put(arenaId, value);
            m_77762_();
        }

        void remove(String arenaId) {
            if (pending.remove(arenaId) != null) m_77762_();
        }
    }

    /**
     * Saved stages: right after the death event the record is (due, position, false, false, boss
     * UUID); confirmed turns true once the death is observed; after rewards it becomes (now,
     * position, true, true, null) so only the respawn remains.
     */
    private static class PendingSettlement {
        final long due;
        final double x, y, z;
        final boolean rewardDone;
        final boolean confirmed;
        final UUID bossId;

        PendingSettlement(long due, double x, double y, double z, boolean rewardDone,
                          boolean confirmed, UUID bossId) {
            this.due = due; this.x = x; this.y = y; this.z = z;
            this.rewardDone = rewardDone; this.confirmed = confirmed; this.bossId = bossId;
        }
    }

    /**
     * Durable barrier index. Each cell stores the original state/block-entity
     * data once and tracks all arenas owning the position.
     */
    private static class ArenaBarrierSavedData extends SavedData {
        private static final String CELLS_TAG = "Cells";
        private static final String POSITION_TAG = "Pos";
        private static final String BLOCK_STATE_TAG = "BlockState";
        private static final String BLOCK_ENTITY_TAG = "BlockEntity";
        private static final String OWNERS_TAG = "Owners";

        /**
         * Packed BlockPos longs as keys, so the same position from different arenas always meets
         * the same cell.
         */
        private final Map<Long, PersistedBarrierCell> cells = new HashMap<>();
        private final Map<String, Set<Long>> arenaPositions = new HashMap<>();
        private final Set<String> interruptedArenas = new HashSet<>();
        /**
         * Not written by the save method; load rebuilds it from cells that have no owners, grouped
         * by packed chunk, and restoreArchivedBarrierChunks drains it.
         */
        private final Map<Long, Set<Long>> startupRestoreChunks = new HashMap<>();

        static ArenaBarrierSavedData load(CompoundTag root) {
            ArenaBarrierSavedData data = new ArenaBarrierSavedData();
            ListTag cellList = root.m_128437_(CELLS_TAG, 10);
            for (int i = 0; i < cellList.size(); i++) {
                CompoundTag tag = cellList.m_128728_(i);
                // Entries whose Pos or BlockState has the wrong tag type are skipped entirely and
                // never join the index.
                if (!tag.m_128425_(POSITION_TAG, 4)
                        || !tag.m_128425_(BLOCK_STATE_TAG, 10)) {
                    continue;
                }
                long positionLong = tag.m_128454_(POSITION_TAG);
                CompoundTag stateTag = tag.m_128469_(BLOCK_STATE_TAG);
                CompoundTag entityTag = tag.m_128425_(BLOCK_ENTITY_TAG, 10)
                        ? tag.m_128469_(BLOCK_ENTITY_TAG) : null;
                PersistedBarrierCell cell = new PersistedBarrierCell(stateTag, entityTag);
                // Empty owner names are ignored, so a cell whose list holds only empty strings
                // loads as ownerless and is queued for restore.
                ListTag ownerList = tag.m_128437_(OWNERS_TAG, 8);
                for (int j = 0; j < ownerList.size(); j++) {
                    String owner = ownerList.m_128778_(j);
                    if (!owner.isEmpty()) {
                        cell.owners.add(owner);
                        data.arenaPositions.computeIfAbsent(owner, unused -> new HashSet<>())
                                .add(positionLong);
                    }
                }
                data.cells.put(positionLong, cell);
                /* 无人持有的 Cell 在所在区块加载后恢复原方块 */
                if (cell.owners.isEmpty()) {
                    // Block x and z shifted right by 4 give chunk coordinates; block (549, y, -75)
                    // falls in chunk (34, -5).
                    BlockPos pos = BlockPos.m_122022_(positionLong);
                    data.startupRestoreChunks.computeIfAbsent(ChunkPos.m_45589_(
                                    pos.m_123341_() >> 4, pos.m_123343_() >> 4), unused -> new HashSet<>())
                            .add(positionLong);
                }
            }
            // Interrupted marks survive independently of barrier positions, so an arena with no
            // barriers left can still resume recovery.
            ListTag interruptedList = root.m_128437_("InterruptedArenas", 8);
            for (int i = 0; i < interruptedList.size(); i++) {
                data.interruptedArenas.add(interruptedList.m_128778_(i));
            }
            return data;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag root) {
            ListTag cellList = new ListTag();
            for (Map.Entry<Long, PersistedBarrierCell> entry : cells.entrySet()) {
                PersistedBarrierCell cell = entry.getValue();
                CompoundTag tag = new CompoundTag();
                tag.m_128356_(POSITION_TAG, entry.getKey());
                tag.m_128365_(BLOCK_STATE_TAG, cell.originalStateTag.m_6426_());
                if (cell.originalBlockEntityTag != null) {
                    tag.m_128365_(BLOCK_ENTITY_TAG, cell.originalBlockEntityTag.m_6426_());
                }
                ListTag owners = new ListTag();
                for (String owner : cell.owners) owners.add(StringTag.m_129297_(owner));
                tag.m_128365_(OWNERS_TAG, owners);
                cellList.add(tag);
            }
            root.m_128365_(CELLS_TAG, cellList);
            ListTag interruptedList = new ListTag();
            for (String arenaId : interruptedArenas) {
                interruptedList.add(StringTag.m_129297_(arenaId));
            }
            root.m_128365_("InterruptedArenas", interruptedList);
            return root;
        }

        @Override
        public void m_77757_(File file) {
            // Nothing is written while the flag read by m_77764_ is clear.
            if (!m_77764_()) return;
            Path destination = null, tempFile = null;
            try {
                destination = file.toPath().toAbsolutePath();
                Files.createDirectories(destination.getParent());
                tempFile = Files.createTempFile(destination.getParent(),
                        destination.getFileName().toString(), ".tmp");
                CompoundTag root = new CompoundTag();
                root.m_128365_("data", m_7176_(new CompoundTag()));
                // The payload sits under data with the current DataVersion beside it, the same
                // root layout m_164861_ reads back through load.
                root.m_128405_("DataVersion", SharedConstants.m_183709_().m_183476_().m_193006_());
                NbtIo.m_128944_(root, tempFile.toFile());
                // Reopening the finished file and calling force pushes its content to the storage
                // device before the rename makes it visible.
                try (FileChannel channel = FileChannel.open(tempFile, StandardOpenOption.WRITE)) {
                    channel.force(true);
                }
                // ATOMIC_MOVE with REPLACE_EXISTING swaps the file in one step; a file system
                // without atomic moves raises IOException here instead of copying.
                Files.move(tempFile, destination, StandardCopyOption.ATOMIC_MOVE,
                        StandardCopyOption.REPLACE_EXISTING);
                m_77760_(false);
            } catch (IOException e) {
                DuelDimensionMod.LOGGER.error("[Duel Dimension] Could not checkpoint arena barriers: {}", file, e);
            } finally {
                if (tempFile != null) {
                    try {
                        Files.deleteIfExists(tempFile);
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        /**
         * Both methods change the set and flag the store only when membership actually changed.
         */
        void markInterrupted(String arenaId) {
            if (interruptedArenas.add(arenaId)) m_77762_();
        }

        void clearInterrupted(String arenaId) {
            if (interruptedArenas.remove(arenaId)) m_77762_();
        }

        /**
         * An arena holds barriers while any position lists it as owner; onLevelLoad and
         * releaseArenaBoundary derive boundaryReleasePending from this.
         */
        boolean hasArena(String arenaId) {
            Set<Long> positions = arenaPositions.get(arenaId);
            return positions != null && !positions.isEmpty();
        }

        /**
         * Returns a copy so removeBarrierWalls can call removeOwner while iterating.
         */
        Set<Long> getArenaPositionsCopy(String arenaId) {
            Set<Long> positions = arenaPositions.get(arenaId);
            return positions == null ? Set.of() : new HashSet<>(positions);
        }

        PersistedBarrierCell getCell(long packedPos) {
            return cells.get(packedPos);
        }

        /** Returns true only when the arena was newly added as an owner. */
        boolean addOwner(long packedPos, PersistedBarrierCell cell, String arenaId) {
            // A missing or ownerless stored cell is replaced by the caller's fresh snapshot; when
            // other arenas already own the position the stored original is kept and the caller's
            // cell is dropped.
            PersistedBarrierCell stored = cells.get(packedPos);
            if (stored == null || stored.owners.isEmpty()) {
                cells.put(packedPos, cell);
                stored = cell;
            }
            boolean added = stored.owners.add(arenaId);
            if (added) {
                arenaPositions.computeIfAbsent(arenaId, unused -> new HashSet<>()).add(packedPos);
                m_77762_();
            }
            return added;
        }

        /** Returns the cell only when this call removed an owner. */
        PersistedBarrierCell removeOwner(long packedPos, String arenaId) {
            // When the last owner goes the cell stays in cells with an empty owner set, which
            // placeBarrierWalls and restoreArchivedBarrierChunks treat as unclaimed.
            PersistedBarrierCell cell = cells.get(packedPos);
            if (cell == null || !cell.owners.remove(arenaId)) return null;
            Set<Long> positions = arenaPositions.get(arenaId);
            if (positions != null) {
                positions.remove(packedPos);
                if (positions.isEmpty()) arenaPositions.remove(arenaId);
            }
            m_77762_();
            return cell;
        }
    }

    /**
     * Arenas per dimension in registration order; the first entry serves as the dimension's main
     * config for spawn, arrival title and sound.
     */
    private static final Map<ResourceKey<Level>, List<ArenaConfig>> DIMENSION_ARENAS = new HashMap<>();
    /**
     * Keyed by config identity; onLevelLoad and onThreatServerStopped replace the values but keep
     * every key.
     */
    private static final Map<ArenaConfig, ArenaRuntimeState> ARENA_STATES = new HashMap<>();
    private static final Map<ResourceKey<Level>, DimensionBorderConfig> DIMENSION_BORDERS = new HashMap<>();

    /**
     * Horizontal reach around the center, compared squared (10000), within which
     * isRegisteredArenaBoss and a sealed arena's onBossDeath still claim a boss of the arena
     * class.
     */
    private static final double BOSS_CLAIM_RANGE = 100.0D;
    private static final double ARENA_BOSS_MARGIN = 8.0D; //Boss 认领窗口在封印边界外再放宽八格
    private static final double ARENA_BOSS_VERTICAL_MARGIN = 32.0D; //垂直认领窗口上下各放宽 32 格
    /**
     * Size of the box around the center block in which findStrayArenaBosses looks for bosses
     * outside the barrier volume.
     */
    private static final double BOSS_RECOVERY_RANGE = 100.0D;
    private static final int STRAY_BOSS_MAX_RECOVERY_ATTEMPTS = 3; //Boss 拉回次数超过三次后释放封印且不重置战斗
    /**
     * Three stray-free 40-tick checks in a row reset the pull-back attempt counter.
     */
    private static final int STRAY_BOSS_CLEAN_SAMPLES_TO_RESET = 3;
    /**
     * A hurt record counts as engagement only when the boss's own tick count is at most 200 ticks
     * past the recorded tick.
     */
    private static final int ARENA_ENGAGE_WINDOW_TICKS = 200;
    private static final int ARENA_EMPTY_PLAYER_GRACE_SAMPLES = 2; //玩家全部离开后连续两次检查为空才判定为空场回收
    private static final int ARENA_STATE_CHECK_INTERVAL = 40; //每 40 server ticks 检查残留 Boss、玩家与 Monolith 的状态
    /**
     * The arenaId string is the ticket value on both add and remove, so each removal names the
     * same ticket this arena added.
     */
    private static final TicketType<String> ARENA_RECOVERY_TICKET =
            TicketType.m_9465_("duel_dimension_arena_recovery",
                    Comparator.naturalOrder(), 200);
    /**
     * Each ticketed chunk gets radius 2; a lease lasts 200 ticks and is followed by a 100-tick gap
     * before maintainRecoveryTickets adds it again.
     */
    private static final int RECOVERY_TICKET_RADIUS = 2;
    private static final int RECOVERY_TICKET_LEASE_TICKS = 200;
    private static final int RECOVERY_TICKET_RETRY_TICKS = 100;
    private static final int ARENA_MISSING_MONOLITH_GRACE_SAMPLES = 2; //Boss 缺失连续观测两次后补回 Monolith 奖励实体
    /**
     * Persistent-data key holding the arenaId of a boss spawned by replaceArenaBosses; it stops
     * repeated empty-arena replacements and lets recovery accept that boss as already reset, and
     * it is cleared when a player is inside or the arena activates.
     */
    private static final String TAG_EMPTY_ARENA_RESET = "DDArenaEmptyReset";
    /**
     * Dormant arenas test activation only on ticks divisible by 4, and a deferred activation waits
     * 100 ticks.
     */
    private static final int ARENA_ACTIVATION_CHECK_INTERVAL = 4;
    private static final int ARENA_ACTIVATION_RETRY_TICKS = 100;

    /**
     * Wall particles every 10 ticks while sealed.
     */
    private static final int PARTICLE_INTERVAL = 10;
    private static final int BARRIER_UPDATE_FLAGS = 2;

    /**
     * Returned players land 3 blocks in from the wall radius, may stand up to 2 blocks under
     * wallMinY and still count as inside, and box edges get 1e-4 of slack for floating error.
     */
    private static final double PLAYER_RETURN_MARGIN = 3.0D;
    private static final double PLAYER_BELOW_ARENA_MARGIN = 2.0D;
    private static final double PLAYER_BOUNDARY_EPSILON = 1.0E-4D;
    /**
     * Arena messages reach players up to 32 blocks beyond the wall horizontally and beyond the
     * wall heights vertically.
     */
    private static final double ARENA_MESSAGE_EXTRA_RANGE = 32.0D;
    private static final String ARENA_BARRIER_DATA_NAME = "duel_dimension_arena_barriers";
    /**
     * Both prefixes are completed with a config nameId: the delay tag counts down to the arrival
     * title and the init tag marks first entry.
     */
    private static final String TAG_DELAY_EFFECT_PREFIX = "duel_dimension_delay_";
    private static final String TAG_INIT_PREFIX = "duel_dimension_init_";

    private static final Vector3f WHITE_COLOR = new Vector3f(1.0F, 1.0F, 1.0F);

    /**
     * After a player kill with the killcam mod loaded, settlement waits at least 4 ticks, 15 when
     * its config cannot be read, otherwise the longest configured effect plus 2.
     */
    private static final String KILLCAM_MOD_ID = "killcam";
    private static final int KILLCAM_MIN_SETTLEMENT_DELAY_TICKS = 4;
    private static final int KILLCAM_FALLBACK_SETTLEMENT_DELAY_TICKS = 15;
    private static final int KILLCAM_SETTLEMENT_EXTRA_TICKS = 2;

    /**
     * Floor on the settlement delay for bosses that will respawn: a one-tick settlement becomes 22
     * ticks.
     */
    private static final int DIALOGUE_BOSS_RESPAWN_MIN_DELAY_TICKS = 22;
    /**
     * Sand Spear state lives both as a string in persistent data and as entity tags read through
     * m_19880_; isSandSpearFighting prefers the string and falls back to the combat tag.
     */
    private static final String SAND_SPEAR_STATE_KEY = "DCSandSpearState";
    private static final String SAND_SPEAR_STATE_IDLE = "IDLE";
    private static final String SAND_SPEAR_STATE_FIGHTING = "FIGHTING";
    private static final String SAND_SPEAR_TAG_IDLE = "dc_sand_spear_idle";
    private static final String SAND_SPEAR_TAG_COMBAT = "dc_sand_spear_combat";
    private static final String SAND_SPEAR_TAG_DEFEATED = "dc_sand_spear_defeated";

    static {
        // Order matters: the first arena of each dimension is its main config, so zenith_court
        // uses the SkyGolemEntity entry and end_great_tower the EndGolem entry for first-entry
        // spawn and the arrival title.
        registerArena(new ArenaConfig("arena_of_the_end",
                new BlockPos(263, 196, -63), new BlockPos(139, 196, -63), 45, 196, 226,
                AvatarOfTheEndEntity.class, com.evvirex.duel_dimension.init.DDSounds.DARK_SOUL_ARRIVAL,
                new BlockPos(139, 196, -63), 0.0F));

        // Walls run from y 126 to 384, so each ring position becomes a column of 259 barrier
        // cells.
        registerArena(new ArenaConfig("land_temple",
                new BlockPos(549, 112, 206), new BlockPos(549, 126, -75), 20,
                126, 384, LandGolem.class, com.evvirex.duel_dimension.init.DDSounds.DARK_SOUL_ARRIVAL,
                new BlockPos(549, 126, -75), 0.0F)
                .withRewardEntity(BTEntityType.LAND_MONOLITH));

        // The idle spot lies 11 blocks from the center along z, so sent-home and respawned bosses
        // stand there rather than at the center.
        registerArena(new ArenaConfig("moonveil_dojo",
                new BlockPos(488, 34, -64), new BlockPos(327, 100, 66), 25, 100, 150,
                WhiteShadowEntity.class, com.evvirex.duel_dimension.init.DDSounds.DARK_SOUL_ARRIVAL,
                new BlockPos(327, 100, 77), 0.0F));

        registerArena(new ArenaConfig("dragon_castle",
                new BlockPos(848, 225, 815), new BlockPos(848, 225, 815), 25, 225, 300,
                WhiteShadowEntity.class, com.evvirex.duel_dimension.init.DDSounds.DARK_SOUL_ARRIVAL,
                new BlockPos(848, 225, 815), 0.0F)
                .withRewardBlock(net.minecraft.world.level.block.Blocks.f_50752_.m_49966_()));

        // Negative wall heights work the same way; the ring spans y -99 to -90.
        registerArena(new ArenaConfig("underworld_core",
                new BlockPos(371, 29, -137), new BlockPos(432, -99, -193), 20, -99, -90,
                CoreGolem.class, com.evvirex.duel_dimension.init.DDSounds.DARK_SOUL_ARRIVAL,
                new BlockPos(432, -99, -193), 0.0F)
                .withRewardEntity(BTEntityType.CORE_MONOLITH));

        registerArena(new ArenaConfig("ocean_altar",
                new BlockPos(1034, 114, -223), new BlockPos(1034, 112, -279), 21, 112, 119,
                OceanGolem.class, com.evvirex.duel_dimension.init.DDSounds.DARK_SOUL_ARRIVAL,
                new BlockPos(1034, 112, -279), 0.0F)
                .withRewardEntity(BTEntityType.OCEAN_MONOLITH));

        registerArena(new ArenaConfig("dusk_sanctuary",
                new BlockPos(296, 112, 124), new BlockPos(296, 126, -295), 20, 126, 136,
                SandSpearEntity.class, com.evvirex.duel_dimension.init.DDSounds.DARK_SOUL_ARRIVAL,
                new BlockPos(296, 126, -295), 0.0F));

        registerArena(new ArenaConfig("zenith_court",
                new BlockPos(301, 120, 142), new BlockPos(247, 133, -4), 20, 133, 150,
                SkyGolemEntity.class, com.evvirex.duel_dimension.init.DDSounds.DARK_SOUL_ARRIVAL,
                new BlockPos(247, 133, -4), 0.0F)
                .withRewardEntity(BTEntityType.SKY_MONOLITH));

        // Same dimension and spawn as the SkyGolemEntity arena but a different center and boss
        // class, so it has its own arenaId and runtime state.
        registerArena(new ArenaConfig("zenith_court",
                new BlockPos(301, 120, 142), new BlockPos(138, 157, 93), 20, 157, 167,
                ValkyrieQueenEntity.class, com.evvirex.duel_dimension.init.DDSounds.DARK_SOUL_ARRIVAL,
                new BlockPos(138, 157, 93), 0.0F));

        registerArena(new ArenaConfig("end_great_tower",
                new BlockPos(-46, 64, 583), new BlockPos(-50, 193, 528), 17, 193, 200,
                EndGolem.class, com.evvirex.duel_dimension.init.DDSounds.DARK_SOUL_ARRIVAL,
                new BlockPos(-50, 193, 528), 0.0F)
                .withRewardEntity(BTEntityType.END_MONOLITH));

        registerArena(new ArenaConfig("end_great_tower",
                new BlockPos(-46, 64, 583), new BlockPos(-50, 38, 528), 17, 38, 53,
                AbyssWatcherEntity.class, com.evvirex.duel_dimension.init.DDSounds.DARK_SOUL_ARRIVAL,
                new BlockPos(-50, 38, 528), 0.0F));

        registerArena(new ArenaConfig("throne_of_ash",
                new BlockPos(350, -105, 35), new BlockPos(349, 24, -166), 35, 24, 48,
                GoldenFlameEntity.class, com.evvirex.duel_dimension.init.DDSounds.DARK_SOUL_ARRIVAL,
                new BlockPos(349, 24, -166), 0.0F));

        // The boss idles 10 blocks west of the center facing yaw -90.
        registerArena(new ArenaConfig("avalon",
                new BlockPos(443, 63, 311), new BlockPos(500, 61, 259), 25, 61, 69,
                KingArthurShadowEntity.class, com.evvirex.duel_dimension.init.DDSounds.DARK_SOUL_ARRIVAL,
                new BlockPos(490, 61, 259), -90.0F));

        //地狱禁区
        registerArena(new ArenaConfig("nether_forbidden_zone",
                new BlockPos(338, 85, 179), new BlockPos(153, 69, 200), 33, 69, 79,
                NetherGolem.class, com.evvirex.duel_dimension.init.DDSounds.DARK_SOUL_ARRIVAL,
                new BlockPos(153, 69, 200), 0.0F)
                .withRewardEntity(BTEntityType.NETHER_MONOLITH));
    }

    /**
     * Adds the config to its dimension list and gives it an initial state; onLevelLoad swaps in a
     * fresh state for each config of a loading dimension.
     */
    private static void registerArena(ArenaConfig config) {
        DIMENSION_ARENAS.computeIfAbsent(config.dimensionKey, k -> new ArrayList<>()).add(config);
        ARENA_STATES.put(config, new ArenaRuntimeState());
    }

    /**
     * Uses the same key scheme as ArenaConfig; onLevelLoad applies an entry when the level with
     * that key loads.
     */
    private static void registerBorder(String dimName, double centerX, double centerZ, double size, int warningBlocks) {
        ResourceKey<Level> key = ResourceKey.m_135785_(Registries.f_256858_, ResourceLocation.fromNamespaceAndPath("duel_dimension", dimName));
        DIMENSION_BORDERS.put(key, new DimensionBorderConfig(centerX, centerZ, size, warningBlocks));
    }

    /**
     * Builds a two-block-thick cylinder wall and a flat roof. Offsets in the square from
     * -(radius+2) to radius+2 join the outer ring when their distance rounds to radius, the inner
     * ring when it rounds to radius-1, and the roof when it is at most radius-1. For radius 20,
     * offset (19, 6) has distance 19.92, rounds to 20 and is outer wall.
     */
    private static List<BlockPos> createBarrierPositions(BlockPos center, int radius, int minY, int maxY) {
        Set<BlockPos> positions = new LinkedHashSet<>();
        List<BlockPos> outerCircle = new ArrayList<>();
        List<BlockPos> innerCircle = new ArrayList<>();
        List<BlockPos> roofCircle = new ArrayList<>();

        for (int x = -radius - 2; x <= radius + 2; x++) {
            for (int z = -radius - 2; z <= radius + 2; z++) {
                double distance = Math.sqrt((double) x * x + (double) z * z);
                // Math.round yields a long, so the ring test compares whole distances; each ring
                // takes a band one block wide, [19.5, 20.5) for ring 20.
                if (Math.round(distance) == radius) {
                    outerCircle.add(new BlockPos(x, 0, z));
                }
                if (Math.round(distance) == radius - 1) {
                    innerCircle.add(new BlockPos(x, 0, z));
                }
                // Roof cells overlap the inner ring at maxY; the LinkedHashSet drops those repeats
                // while keeping a stable order.
                if (distance <= radius - 1) {
                    roofCircle.add(new BlockPos(x, 0, z));
                }
            }
        }

        for (int y = minY; y <= maxY; y++) {
            for (BlockPos posOffset : outerCircle) {
                positions.add(new BlockPos(center.m_123341_() + posOffset.m_123341_(), y, center.m_123343_() + posOffset.m_123343_()));
            }
            for (BlockPos posOffset : innerCircle) {
                positions.add(new BlockPos(center.m_123341_() + posOffset.m_123341_(), y, center.m_123343_() + posOffset.m_123343_()));
            }
        }

        for (BlockPos posOffset : roofCircle) {
            positions.add(new BlockPos(center.m_123341_() + posOffset.m_123341_(), maxY, center.m_123343_() + posOffset.m_123343_()));
        }

        // The returned list is unmodifiable and ordered walls first, layer by layer from minY,
        // then roof.
        return List.copyOf(positions);
    }

    /**
     * Both stores are per level, fetched through m_164861_ with load as reader and the no-argument
     * constructor as factory.
     */
    private static ArenaBarrierSavedData getBarrierSavedData(ServerLevel level) {
        return level.m_8895_().m_164861_(ArenaBarrierSavedData::load, ArenaBarrierSavedData::new, ARENA_BARRIER_DATA_NAME);
    }

    private static ArenaSettlementSavedData getSettlementData(ServerLevel level) {
        return level.m_8895_().m_164861_(ArenaSettlementSavedData::load,
                ArenaSettlementSavedData::new, ArenaSettlementSavedData.DATA_NAME);
    }

    /**
     * Any boss of a configured class within 100 blocks of an arena center horizontally, at any
     * height, counts, whether or not the barrier is up. Players and client-side levels always
     * give false.
     */
    public static boolean isRegisteredArenaBoss(LivingEntity entity) {
        if (entity == null || entity.m_9236_().f_46443_ || entity instanceof Player) return false;
        List<ArenaConfig> configs = DIMENSION_ARENAS.get(entity.m_9236_().m_46472_());
        if (configs == null || configs.isEmpty()) return false;
        for (ArenaConfig config : configs) {
            // isAssignableFrom lets subclasses of the configured boss class match as well.
            if (!config.bossClass.isAssignableFrom(entity.getClass())) continue;
            double dx = entity.m_20185_() - (config.arenaCenter.m_123341_() + 0.5);
            double dz = entity.m_20189_() - (config.arenaCenter.m_123343_() + 0.5);
            double horizontal = dx * dx + dz * dz;
            if (horizontal <= BOSS_CLAIM_RANGE * BOSS_CLAIM_RANGE) return true;
        }
        return false;
    }

    /**
     * Every inside-arena test starts here, so a player failing any of these checks is never
     * enrolled, held by the wall or chosen as a target.
     */
    private static boolean isValidArenaPlayer(Player player) {
        return player != null && !player.m_213877_() && player.m_6084_()
                && !player.m_7500_() && !player.m_5833_();
    }

    /**
     * Only a sealed arena without a pending settlement counts, and the boss box must intersect
     * arenaBounds, which reaches 8 blocks past the wall and 32 above and below it.
     */
    public static boolean isBossOfActiveArena(LivingEntity entity) {
        if (entity == null || entity.m_9236_().m_5776_()) return false;
        List<ArenaConfig> configs = DIMENSION_ARENAS.get(entity.m_9236_().m_46472_());
        if (configs == null) return false;
        for (ArenaConfig config : configs) {
            ArenaRuntimeState state = ARENA_STATES.get(config);
            if (state != null && state.isBorderActive && !state.settlementPending
                    && config.bossClass.isInstance(entity)
                    && arenaBounds(config).m_82381_(entity.m_20191_())) {
                return true;
            }
        }
        return false;
    }

    @SubscribeEvent
    public static void onLevelLoad(LevelEvent.Load event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        ResourceKey<Level> dimensionKey = level.m_46472_();
        DimensionBorderConfig borderConfig = DIMENSION_BORDERS.get(dimensionKey);
        if (borderConfig != null) {
            WorldBorder border = level.m_6857_();
            border.m_61949_(borderConfig.centerX, borderConfig.centerZ);
            border.m_61917_(borderConfig.size);
            border.m_61952_(borderConfig.warningBlocks);
        }

        List<ArenaConfig> configs = DIMENSION_ARENAS.get(dimensionKey);
        if (configs == null || configs.isEmpty()) return;
        ArenaBarrierSavedData barrierData = getBarrierSavedData(level);
        ArenaSettlementSavedData settlementData = getSettlementData(level);
        for (ArenaConfig config : configs) {
            ArenaRuntimeState state = new ArenaRuntimeState();
            ARENA_STATES.put(config, state);

            /* 仍有保存的封印位置或中断记录时，先进入中断恢复，恢复完成后再解除封印 */
            state.interruptionRecoveryPending = barrierData.hasArena(config.arenaId)
                    || barrierData.interruptedArenas.contains(config.arenaId);
            // Release is pending only when positions remain; an interrupted mark alone starts
            // straight in recovery.
            state.boundaryReleasePending = barrierData.hasArena(config.arenaId);
            if (state.interruptionRecoveryPending) {
                barrierData.markInterrupted(config.arenaId);
            }

            clearPendingSettlement(state);
            state.dialogueBossRespawnPending = false;
            // A settlement record overrides the fresh defaults; its position becomes the defeated
            // boss position used for chunk checks and tickets.
            PendingSettlement pending = settlementData.pending.get(config.arenaId);
            if (pending != null) {
                state.defeatedBossX = pending.x;
                state.defeatedBossY = pending.y;
                state.defeatedBossZ = pending.z;
                /* 奖励已经完成时只补做重生，否则重新执行结算 */
                if (pending.rewardDone) {
                    state.dialogueBossRespawnPending = true;
                } else {
                    // pendingBossDeath is null and bossDeathConfirmed false, so
                    // confirmPendingBossDeath checks the saved boss UUID once chunks load before
                    // anything is granted.
                    state.settlementPending = true;
                    state.bossDeathConfirmed = false;
                    state.respawnDialogueBossAfterSettlement = true;
                    state.settlementExecuteGameTime = pending.due;
                }
            }
            clearArenaPlayers(state);
            state.pendingThreatDamage.clear();
            state.nextActivationGameTime = 0L;
            state.strayBossRecoveryAttempts = 0;
            state.strayBossCleanSamples = 0;
            state.emptyPlayerSamples = 0;
            state.missingMonolithSamples = 0;

            // When only the respawn remains, recovery is dropped and its mark cleared, leaving the
            // respawn path as the only one acting on this arena.
            if (pending != null && pending.rewardDone) {
                state.interruptionRecoveryPending = false;
                barrierData.clearInterrupted(config.arenaId);
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onWorldTick(TickEvent.LevelTickEvent event) {
        if (!(event.level instanceof ServerLevel level)) return;
        List<ArenaConfig> configs = DIMENSION_ARENAS.get(level.m_46472_());
        if (configs == null || configs.isEmpty()) return;
        long currentTime = level.m_46467_();

        if (event.phase == TickEvent.Phase.START) {
            // Restores ownerless barrier cells from at most one loaded chunk per level tick.
            restoreArchivedBarrierChunks(level);
        }

        for (ArenaConfig config : configs) {
            ArenaRuntimeState state = ARENA_STATES.get(config);
            if (state == null) continue;
            if (event.phase == TickEvent.Phase.START) {
                maintainRecoveryTickets(level, config, state);
                /* 从保存的结算记录确认 Boss 死亡 */
                if (state.settlementPending && state.pendingBossDeath == null
                        && !state.bossDeathConfirmed) {
                    confirmPendingBossDeath(level, config, state);
                }
                /* 边界释放或中断恢复待处理时，继续释放封印并冻结 Boss */
                if (state.boundaryReleasePending || state.interruptionRecoveryPending) {
                    // Release is retried every tick until the saved index is empty, and bosses
                    // stay frozen unless a settlement or respawn owns them.
                    releaseArenaBoundary(level, config, state);
                    if (!state.settlementPending && !state.dialogueBossRespawnPending) {
                        freezeInterruptedBosses(level, config, state);
                    }
                    // Nothing else runs for this arena at START while barriers are being released
                    // or recovery is pending.
                    continue;
                }
                // Target clamping runs every tick while sealed but only on every fourth tick while
                // dormant, and only when a boss is in combat and either the arena is sealed or a
                // boss has engaged an inside player.
                if (!state.settlementPending && !state.dialogueBossRespawnPending
                        && (state.isBorderActive || currentTime % 4 == 0L)) {
                    List<LivingEntity> preMoveCandidates = findArenaBosses(level, config);
                    if (isArenaCombatStateActive(config, preMoveCandidates)
                            && (state.isBorderActive
                            || hasBossEngagedInsideArena(preMoveCandidates, config))) {
                        keepBossTargetsInsideArena(level, config);
                    }
                }
                continue;
            }
            // Deaths recorded at LOWEST priority are settled here, after any later cancellation
            // had its chance.
            finishPendingPlayerDeaths(level, config, state);
            /* 结算和 Boss 重生期间不累计空场与缺失 Monolith 计数 */
            if (state.settlementPending || state.dialogueBossRespawnPending) {
                state.emptyPlayerSamples = 0;
                state.missingMonolithSamples = 0;
            }
            // Runs before the settlement check, so a respawn left over from an earlier settlement
            // proceeds even while a new one is queued.
            tickPendingDialogueBossRespawn(level, config, state);

            if (state.settlementPending) {
                confirmPendingBossDeath(level, config, state);
                if (state.settlementPending) {
                    // Settlement needs the death confirmed, the due tick reached, and arena, idle
                    // and death chunks loaded; otherwise it waits. A respawnable boss killed by a
                    // non-player at tick 1000 settles at 1022.
                    if (state.bossDeathConfirmed
                            && currentTime >= state.settlementExecuteGameTime
                            && areDialogueRespawnChunksLoaded(level, config, state)) {
                        completePendingBossSettlement(level, config, state);
                    }
                    // While settlement is pending nothing else runs; if confirmation dropped the
                    // settlement, the arena falls through to the checks below.
                    continue;
                }
            }

            if (state.dialogueBossRespawnPending) {
                continue;
            }
            if (state.interruptionRecoveryPending) {
                tickInterruptedArenaRecovery(level, config, state);
                continue;
            }
            // While barriers from an unfinished release remain, the arena neither recovers,
            // activates nor checks anything else.
            if (state.boundaryReleasePending) continue;
            // Reached only with no pending work, so any ticket lease still held is dropped.
            releaseRecoveryTickets(level, config, state);
            // True means the battle was aborted or bosses were replaced this tick.
            if (tickArenaRecovery(level, config, state)) continue;

            if (!state.isBorderActive) {
                // With nextActivationGameTime 1000 the first check can run at tick 1000, since
                // 1000 is divisible by 4.
                if (currentTime >= state.nextActivationGameTime
                        && currentTime % ARENA_ACTIVATION_CHECK_INTERVAL == 0) {
                    List<LivingEntity> dormantBosses = findArenaBosses(level, config);
                    // Only bosses within the barrier volume count for activation; a boss outside
                    // the wall cannot seal the arena.
                    dormantBosses.removeIf(boss -> !isInsideBarrierVolume(boss, config));
                    if (isAnyPlayerInsideArena(level, config)
                            && isArenaCombatStateActive(config, dormantBosses)
                            && hasBossEngagedInsideArena(dormantBosses, config)) {
                        activateArena(level, config, state);
                    }
                }
                continue;
            }

            List<LivingEntity> bossesInArena = findArenaBosses(level, config);
            List<LivingEntity> strayBosses = findStrayArenaBosses(level, config);
            List<LivingEntity> activeCombatCandidates = new ArrayList<>(bossesInArena);
            activeCombatCandidates.addAll(strayBosses);
            // A sealed arena whose bosses, strays included, are all out of combat is released
            // without a message.
            if (!isArenaCombatStateActive(config, activeCombatCandidates)) {
                deactivateArenaSilently(level, config, state);
                continue;
            }

            // Anyone standing inside is enrolled every tick while sealed, so late arrivals join
            // the battle.
            addCurrentArenaPlayersToParticipants(level, config, state);
            boolean playerInside = isAnyPlayerInsideArena(level, config);
            if (playerInside) {
                state.emptyPlayerSamples = 0;
            }

            // Particles run every 10 ticks even with nobody inside.
            if (currentTime % PARTICLE_INTERVAL == 0L) {
                spawnWallParticles(level, config);
            }

            // Stray-boss pulls happen only on 40-tick checks and only while someone is inside.
            if (currentTime % ARENA_STATE_CHECK_INTERVAL != 0L) continue;
            if (!playerInside) {
                continue;
            }
            recoverStrayArenaBosses(level, config, state, strayBosses);
        }
    }

    /**
     * Runs every 40 ticks when no settlement or respawn is pending and returns true when it
     * aborted the battle or replaced the bosses. Each action needs two consecutive hits: a sealed
     * arena with no enrolled player inside is aborted; an empty arena with a live boss lacking
     * this arena's reset marker gets its bosses replaced; a monolith arena with no boss and no
     * monolith gets its monolith back. Hits at 1000 and 1040 act at 1040.
     */
    private static boolean tickArenaRecovery(ServerLevel level, ArenaConfig config, ArenaRuntimeState state) {
        /* 结算或重生期间不做空场回收或 Boss 替换 */
        if (state.settlementPending || state.dialogueBossRespawnPending) {
            state.emptyPlayerSamples = 0;
            state.missingMonolithSamples = 0;
            return false;
        }

        long currentTime = level.m_46467_();
        if (currentTime % ARENA_STATE_CHECK_INTERVAL != 0L) return false;

        // hasRemainingArenaParticipant also enrolls anyone inside, so a newly arrived player keeps
        // the battle going.
        if (state.isBorderActive && !hasRemainingArenaParticipant(level, config, state)) {
            state.emptyPlayerSamples++;
            if (state.emptyPlayerSamples >= ARENA_EMPTY_PLAYER_GRACE_SAMPLES) {
                abortArenaAfterInterruption(level, config, state);
                return true;
            }
            return false;
        }

        /* 区块未加载时无法判断 Boss 是否缺失 */
        if (!areArenaEntitiesLoaded(level, config)) {
            state.emptyPlayerSamples = 0;
            state.missingMonolithSamples = 0;
            return false;
        }

        // allBosses also holds bosses that fail m_6084_ but are not removed yet, so equal sizes
        // below mean no boss is dying, and replacement waits while one is.
        List<LivingEntity> allBosses = new ArrayList<>(level.m_6443_(
                config.bossClass, arenaBounds(config), entity -> !entity.m_213877_()));
        List<LivingEntity> aliveBosses = new ArrayList<>();
        for (LivingEntity boss : allBosses) if (boss.m_6084_()) aliveBosses.add(boss);

        boolean playerInside = isAnyPlayerInsideArena(level, config);
        if (playerInside) {
            /* 有玩家在场时清除空场重置标记 */
            state.emptyPlayerSamples = 0;
            for (LivingEntity boss : aliveBosses) {
                boss.getPersistentData().m_128473_(TAG_EMPTY_ARENA_RESET);
            }
        } else if (!aliveBosses.isEmpty() && aliveBosses.size() == allBosses.size()) {
            boolean hasUnresetBoss = aliveBosses.stream().anyMatch(boss ->
                    !config.arenaId.equals(boss.getPersistentData().m_128461_(TAG_EMPTY_ARENA_RESET)));
            // When every live boss already carries this arena's marker, they came from an earlier
            // empty reset and are left alone.
            if (!hasUnresetBoss) {
                state.emptyPlayerSamples = 0;
            } else {
                state.emptyPlayerSamples++;
                if (state.emptyPlayerSamples >= ARENA_EMPTY_PLAYER_GRACE_SAMPLES
                        && replaceEmptyArenaBosses(level, config, state, aliveBosses)) {
                    return true;
                }
            }
        } else {
            state.emptyPlayerSamples = 0;
        }

        /* Boss 缺失且没有 Monolith 时，连续观察两次后补回 */
        if (config.rewardEntity != null && allBosses.isEmpty()
                && !hasArenaMonolith(level, config)) {
            state.missingMonolithSamples++;
            // ensureArenaMonolith fails when the center is occupied or chunks are unloaded; the
            // counter then stays at 2 or more and the next check retries at once.
            if (state.missingMonolithSamples >= ARENA_MISSING_MONOLITH_GRACE_SAMPLES
                    && ensureArenaMonolith(level, config)) {
                state.missingMonolithSamples = 0;
            }
        } else {
            state.missingMonolithSamples = 0;
        }
        return false;
    }

    /**
     * Enrolls anyone inside, then asks whether an enrolled player is still inside, not removed,
     * and registered on the server under their UUID as this same object.
     */
    private static boolean hasRemainingArenaParticipant(ServerLevel level, ArenaConfig config,
                                                        ArenaRuntimeState state) {
        addCurrentArenaPlayersToParticipants(level, config, state);
        for (ServerPlayer player : level.m_6907_()) {
            if (state.participantIds.contains(player.m_20148_())
                    && !player.m_213877_()
                    && level.m_7654_().m_6846_().m_11259_(player.m_20148_()) == player
                    && isPlayerInsideArena(player, config)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns a sealed battle that lost its players into interrupted recovery. The first call
     * records the bosses and their chunks, writes the interrupted mark and checkpoints it so a
     * restart resumes recovery; every call then releases barriers, renews tickets, freezes bosses
     * and tries recovery at once. During settlement or respawn only barriers and tickets are
     * handled.
     */
    private static void abortArenaAfterInterruption(ServerLevel level, ArenaConfig config,
                                                    ArenaRuntimeState state) {
        /* 结算或重生进行中时只释放封印 */
        if (state.settlementPending || state.dialogueBossRespawnPending) {
            releaseArenaBoundary(level, config, state);
            maintainRecoveryTickets(level, config, state);
            return;
        }
        if (!state.interruptionRecoveryPending) {
            /* 记录当前 Boss 及其所在区块，供恢复时查找 */
            for (LivingEntity boss : findThreatManagedArenaBosses(level, config, state)) {
                state.recoveryBossIds.add(boss.m_20148_());
                state.recoveryExtraChunks.add(new ChunkPos(boss.m_20183_()).m_45588_());
            }
            for (LivingEntity boss : findStrayArenaBosses(level, config)) {
                state.recoveryBossIds.add(boss.m_20148_());
                state.recoveryExtraChunks.add(new ChunkPos(boss.m_20183_()).m_45588_());
            }
            state.interruptionRecoveryPending = true;
            getBarrierSavedData(level).markInterrupted(config.arenaId);
            checkpointBarrierData(level);
        }
        releaseArenaBoundary(level, config, state);
        maintainRecoveryTickets(level, config, state);
        freezeInterruptedBosses(level, config, state);
        tickInterruptedArenaRecovery(level, config, state);
    }

    /**
     * Union, without duplicates and in this order, of non-removed bosses in arenaBounds, live
     * strays around the center, and recorded UUIDs that still resolve in this level to a
     * non-removed boss.
     */
    private static List<LivingEntity> findInterruptedArenaBosses(ServerLevel level,
                                                                 ArenaConfig config,
                                                                 ArenaRuntimeState state) {
        Set<LivingEntity> unique = new LinkedHashSet<>(level.m_6443_(config.bossClass,
                arenaBounds(config), entity -> !entity.m_213877_()));
        unique.addAll(findStrayArenaBosses(level, config));
        for (UUID bossId : state.recoveryBossIds) {
            Entity entity = level.m_8791_(bossId);
            if (entity instanceof LivingEntity living && config.bossClass.isInstance(living)
                    && !living.m_213877_()) {
                unique.add(living);
            }
        }
        return new ArrayList<>(unique);
    }

    /**
     * Stops every live recovery boss that is not already a completed reset, using the same calls
     * as the idle reset, so it cannot wander or fight while nobody is enrolled; runs every START
     * tick during recovery.
     */
    private static void freezeInterruptedBosses(ServerLevel level, ArenaConfig config,
                                                ArenaRuntimeState state) {
        if (!state.interruptionRecoveryPending || state.settlementPending
                || state.dialogueBossRespawnPending) {
            return;
        }
        for (LivingEntity boss : findInterruptedArenaBosses(level, config, state)) {
            if (!boss.m_6084_() || isCompletedRecoveryBoss(boss, config)) continue;
            boss.m_20256_(Vec3.f_82478_);
            boss.m_20331_(true);
            if (boss instanceof Mob mob) {
                mob.m_6710_(null);
                mob.m_21561_(false);
                mob.m_21573_().m_26573_();
                mob.m_21557_(true);
            }
        }
    }

    /**
     * Finishes recovery once everything is loaded and no boss is dying, choosing by what exists:
     * one boss already reset means done; other bosses are replaced at the reset spot; with no boss
     * a monolith arena gets its monolith and a respawnable dialogue arena its boss; anything else
     * counts as done. A false result keeps recovery pending for the next attempt.
     */
    private static void tickInterruptedArenaRecovery(ServerLevel level, ArenaConfig config,
                                                     ArenaRuntimeState state) {
        if (!state.interruptionRecoveryPending || state.settlementPending
                || state.dialogueBossRespawnPending || state.boundaryReleasePending) return;
        if (!areArenaEntitiesLoaded(level, config)) return;

        // Each recorded chunk is probed at its lowest x and z corner at the arena center's height.
        for (long chunk : state.recoveryExtraChunks) {
            if (!isEntityChunkLoaded(level, new BlockPos(new ChunkPos(chunk).f_45578_ << 4,
                    config.arenaCenter.m_123342_(), new ChunkPos(chunk).f_45579_ << 4))) {
                return;
            }
        }

        List<LivingEntity> bosses = findInterruptedArenaBosses(level, config, state);
        /* 有 Boss 正在死亡时先等待 */
        boolean settling = bosses.stream().anyMatch(boss ->
                !boss.m_6084_());
        if (settling) return;

        /* 每 20 tick 最多尝试一次 */
        if (level.m_46467_() < state.nextRecoveryAttemptGameTime) return;
        // An attempt at tick 500 blocks the next one until tick 520.
        state.nextRecoveryAttemptGameTime = level.m_46467_() + 20L;

        boolean completed;
        // A lone boss already carrying this arena's reset marker, and out of combat if it is a
        // dialogue boss, is accepted without spawning another.
        if (bosses.size() == 1 && isCompletedRecoveryBoss(bosses.get(0), config)) {
            completed = true;
        } else if (!bosses.isEmpty()) {
            // Interrupted resets skip the player-inside check and send dialogue bosses to their
            // idle spot.
            completed = replaceArenaBosses(level, config, state, bosses, true);
        } else if (config.rewardEntity != null) {
            completed = ensureArenaMonolith(level, config);
        } else if (isRespawnableDialogueChallengeBoss(config)) {
            completed = tryRespawnDialogueChallengeBoss(level, config);
        } else {
            completed = true;
        }
        if (completed) {
            // The interrupted mark stays on disk, so a later load re-enters recovery and finishes
            // at its first attempt if the reset boss is still there; activateArena clears the mark
            // when a new battle starts.
            finishInterruptedArenaRecovery(level, config, state, true);
            DuelDimensionMod.LOGGER.info(
                    "[Duel Dimension] Arena {}: interrupted battle recovery finished.",
                    config.arenaId);
        }
    }

    /**
     * True for a boss spawned by this arena's reset that, for dialogue arenas, is not in combat.
     */
    private static boolean isCompletedRecoveryBoss(LivingEntity boss, ArenaConfig config) {
        return config.arenaId.equals(boss.getPersistentData().m_128461_(TAG_EMPTY_ARENA_RESET))
                && (!isDialogueChallengeBoss(config)
                || !isBossCombatStateActive(boss, config));
    }

    /**
     * Clears the recovery sets and keeps or clears the saved interrupted mark. If recovery was
     * really pending, activation is pushed back 100 ticks and the barrier store is checkpointed;
     * tickets are dropped only when no other pending flag still needs them.
     */
    private static void finishInterruptedArenaRecovery(ServerLevel level, ArenaConfig config,
                                                       ArenaRuntimeState state,
                                                       boolean keepRecoveryRecord) {
        boolean hadRecovery = state.interruptionRecoveryPending;
        state.interruptionRecoveryPending = false;
        state.recoveryBossIds.clear();
        state.recoveryExtraChunks.clear();
        if (keepRecoveryRecord) getBarrierSavedData(level).markInterrupted(config.arenaId);
        else getBarrierSavedData(level).clearInterrupted(config.arenaId);
        if (hadRecovery) {
            /* 恢复刚完成时推迟下一次激活 */
            state.nextActivationGameTime = level.m_46467_() + ARENA_ACTIVATION_RETRY_TICKS;
            checkpointBarrierData(level);
        }
        if (!needsRecoveryTickets(state)) releaseRecoveryTickets(level, config, state);
    }

    /**
     * Any of these four flags keeps the arena's chunks ticketed.
     */
    private static boolean needsRecoveryTickets(ArenaRuntimeState state) {
        return state.interruptionRecoveryPending || state.boundaryReleasePending
                || state.settlementPending || state.dialogueBossRespawnPending;
    }

    /**
     * Leases tickets on every chunk touched by arenaBounds, the idle chunk, recorded boss chunks
     * and, during settlement or respawn, the death chunk. A lease starting at tick 1000 ends at
     * 1200 and restarts at 1300. For land_temple, bounds x 521.5 to 577.5 and z -102.5 to -46.5
     * give chunks x 32 to 36 by z -7 to -3, 25 in all.
     */
    private static void maintainRecoveryTickets(ServerLevel level, ArenaConfig config,
                                                ArenaRuntimeState state) {
        if (!needsRecoveryTickets(state)) {
            releaseRecoveryTickets(level, config, state);
            return;
        }

        long now = level.m_46467_();
        // An expired lease is dropped entirely and the gap starts, even if the chunks are still
        // required.
        if (!state.recoveryTickets.isEmpty() && now >= state.recoveryTicketDeadline) {
            releaseRecoveryTickets(level, config, state);
            state.recoveryTicketRetryAt = now + RECOVERY_TICKET_RETRY_TICKS;
            return;
        }
        if (now < state.recoveryTicketRetryAt) return;

        if (state.recoveryTickets.isEmpty()) {
            // The deadline is set only when a lease starts, so chunks added mid-lease share its
            // end tick.
            state.recoveryTicketDeadline = now + RECOVERY_TICKET_LEASE_TICKS;
        }
        AABB bounds = arenaBounds(config);
        Set<Long> required = new HashSet<>(state.recoveryExtraChunks);
        // Floor before the shift keeps negative coordinates in the right chunk: -102.5 floors to
        // -103, and -103 >> 4 is -7.
        int minX = (int) Math.floor(bounds.f_82288_) >> 4;
        int maxX = (int) Math.floor(bounds.f_82291_) >> 4;
        int minZ = (int) Math.floor(bounds.f_82290_) >> 4;
        int maxZ = (int) Math.floor(bounds.f_82293_) >> 4;
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) required.add(ChunkPos.m_45589_(x, z));
        }
        // The idle spot can lie outside arenaBounds, so its chunk is added separately.
        required.add(new ChunkPos(config.bossIdlePos).m_45588_());
        if (state.settlementPending || state.dialogueBossRespawnPending) {
            required.add(new ChunkPos(BlockPos.m_274561_(
                    state.defeatedBossX, state.defeatedBossY, state.defeatedBossZ)).m_45588_());
        }

        // Set.add returning false skips chunks already ticketed this lease, so each chunk is added
        // once per lease.
        for (long chunkKey : required) {
            if (state.recoveryTickets.add(chunkKey)) {
                level.m_7726_().m_8387_(ARENA_RECOVERY_TICKET, new ChunkPos(chunkKey),
                        RECOVERY_TICKET_RADIUS, config.arenaId);
            }
        }
    }

    /**
     * Removes every ticket of this lease with the same type, radius and arenaId used to add it and
     * resets the deadline; recoveryTicketRetryAt is left as is.
     */
    private static void releaseRecoveryTickets(ServerLevel level, ArenaConfig config,
                                               ArenaRuntimeState state) {
        for (long chunkKey : state.recoveryTickets) {
            level.m_7726_().m_8438_(ARENA_RECOVERY_TICKET, new ChunkPos(chunkKey),
                    RECOVERY_TICKET_RADIUS, config.arenaId);
        }
        state.recoveryTickets.clear();
        state.recoveryTicketDeadline = 0L;
    }

    /**
     * Both the block check on pos and the entity check on its chunk must pass;
     * areArenaEntitiesLoaded applies the same pair to every chunk of arenaBounds.
     */
    private static boolean isEntityChunkLoaded(ServerLevel level, BlockPos pos) {
        return level.m_46805_(pos)
                && level.m_143319_(ChunkPos.m_45589_(pos.m_123341_() >> 4, pos.m_123343_() >> 4));
    }

    /**
     * One unloaded chunk anywhere under arenaBounds postpones boss checks, monolith restore,
     * recovery and settlement.
     */
    private static boolean areArenaEntitiesLoaded(ServerLevel level, ArenaConfig config) {
        AABB bounds = arenaBounds(config);
        int minX = (int) Math.floor(bounds.f_82288_) >> 4;
        int maxX = (int) Math.floor(bounds.f_82291_) >> 4;
        int minZ = (int) Math.floor(bounds.f_82290_) >> 4;
        int maxZ = (int) Math.floor(bounds.f_82293_) >> 4;
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                /* 方块和实体都必须已加载 */
                if (!level.m_46805_(new BlockPos(x << 4, config.arenaCenter.m_123342_(), z << 4))
                        || !level.m_143319_(ChunkPos.m_45589_(x, z))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Matches only the entity type registered for this arena, not any BTMonolith.
     */
    private static boolean hasArenaMonolith(ServerLevel level, ArenaConfig config) {
        return config.rewardEntity != null && !level.m_6443_(BTMonolith.class,
                arenaBounds(config), entity -> !entity.m_213877_()
                        && entity.m_6095_() == config.rewardEntity.get()).isEmpty();
    }

    /**
     * Places the arena's monolith at the center block's middle with the idle yaw, only with chunks
     * loaded and no live boss in arenaBounds; true means one was already there or has just been
     * added.
     */
    private static boolean ensureArenaMonolith(ServerLevel level, ArenaConfig config) {
        if (config.rewardEntity == null || !areArenaEntitiesLoaded(level, config)
                || !findArenaBosses(level, config).isEmpty()) return false;
        if (hasArenaMonolith(level, config)) return true;
        BTMonolith monolith = config.rewardEntity.get().m_20615_(level);
        if (monolith == null) return false;
        monolith.m_7678_(config.arenaCenter.m_123341_() + 0.5D, config.arenaCenter.m_123342_(),
                config.arenaCenter.m_123343_() + 0.5D, config.bossIdleYaw, 0.0F);
        /* 中心点被其他实体占据时本次不放置 */
        if (level.m_186434_(monolith, monolith.m_20191_()).iterator().hasNext()) return false;
        // A rejected add also returns false, leaving callers to retry on a later check.
        if (!level.m_7967_(monolith)) return false;
        DuelDimensionMod.LOGGER.info("[Duel Dimension] Arena {}: restored missing monolith at {}.",
                config.arenaId, config.arenaCenter);
        return true;
    }

    private static boolean replaceEmptyArenaBosses(ServerLevel level, ArenaConfig config,
                                                   ArenaRuntimeState state,
                                                   List<LivingEntity> oldBosses) {
        return replaceArenaBosses(level, config, state, oldBosses, false);
    }

    /**
     * Swaps the given bosses for one fresh boss of the first boss's type, healed, stilled and
     * marked with this arena's reset tag. All preconditions are checked before the old bosses are
     * touched, and the level must accept the new boss before any old one is discarded, so a failed
     * step leaves the arena as it was. Interrupted resets of dialogue bosses use the idle spot,
     * all others the center.
     */
    private static boolean replaceArenaBosses(ServerLevel level, ArenaConfig config,
                                              ArenaRuntimeState state,
                                              List<LivingEntity> oldBosses,
                                              boolean interruptedReset) {
        if (oldBosses.isEmpty()) return false;
        /* 普通空场重置不能在有玩家在场时进行 */
        if (!interruptedReset
                && isAnyPlayerInsideArena(level, config)) return false;
        // A dying or removed boss anywhere in the list blocks the whole swap.
        if (oldBosses.stream().anyMatch(boss ->
                !boss.m_6084_() || boss.m_213877_())) return false;
        if (state.settlementPending || state.dialogueBossRespawnPending) return false;

        // Several old bosses are replaced by a single entity of the first one's type.
        EntityType<?> type = oldBosses.get(0).m_6095_();
        Entity created = type.m_20615_(level);
        if (!(created instanceof LivingEntity replacement)) return false;

        // Empty-arena resets always use the center, even for bosses with a separate idle spot.
        BlockPos resetPos = interruptedReset && isDialogueChallengeBoss(config)
                ? config.bossIdlePos : config.arenaCenter;
        replacement.m_7678_(resetPos.m_123341_() + 0.5D, resetPos.m_123342_(),
                resetPos.m_123343_() + 0.5D, config.bossIdleYaw, 0.0F);
        /* 重置点被占据时等下次再试，不动旧 Boss */
        if (level.m_186434_(replacement, replacement.m_20191_()).iterator().hasNext()) return false;

        if (replacement instanceof Mob mob) {
            // Only golem replacements get m_6518_ with the difficulty at the center and
            // MobSpawnType.TRIGGERED; m_21530_ then runs for every Mob.
            if (replacement instanceof AbstractGolem || replacement instanceof SkyGolemEntity) {
                mob.m_6518_(level, level.m_6436_(config.arenaCenter),
                        MobSpawnType.TRIGGERED, null, null);
            }
            mob.m_21530_();
        }
        // The marker goes on before the add so the boss is never in the world without it.
        replacement.getPersistentData().m_128359_(TAG_EMPTY_ARENA_RESET, config.arenaId);
        if (!level.m_7967_(replacement)) return false;

        /* 新 Boss 已加入世界后再移除旧 Boss */
        for (LivingEntity oldBoss : oldBosses) {
            // Each old boss stops nearby sounds, loses its threat table and queued damage, and has
            // any lethal duel aborted against its current player before removal.
            stopMusicForNearbyPlayers(oldBoss);
            clearBossThreat(oldBoss);
            if (oldBoss instanceof PathfinderMob npc && DDNpcDuelManager.isLethalDuel(npc)) {
                DDNpcDuelManager.abortDuel(npc, DDNpcDuelManager.getTargetPlayer(npc));
            }
            oldBoss.m_8127_();
            oldBoss.m_146870_();
        }

        // Releases barriers and enrollments and shows the arena_no_player message; the 100-tick
        // delay keeps the fresh boss from reactivating the arena at once.
        deactivateArena(level, config, state, "message.duel_dimension.arena_no_player", ChatFormatting.YELLOW);
        state.missingMonolithSamples = 0;
        state.nextActivationGameTime = level.m_46467_() + ARENA_ACTIVATION_RETRY_TICKS;

        // These resets act on the entity the level accepted, after the add.
        replacement.m_21153_(replacement.m_21233_());
        replacement.m_20256_(Vec3.f_82478_);
        replacement.m_5616_(config.bossIdleYaw);
        replacement.f_19789_ = 0.0F;
        replacement.m_6703_(null);
        replacement.m_21335_(null);
        if (replacement instanceof Mob resetMob) {
            resetMob.m_6710_(null);
            resetMob.m_21561_(false);
            resetMob.m_21573_().m_26573_();
        }
        if (replacement instanceof PathfinderMob npc && DDNpcDuelManager.isLethalDuel(npc)) {
            /* 记录决斗 NPC 的归位点 */
            CompoundTag tag = npc.getPersistentData();
            tag.m_128347_("DDNpcDuelHomeX", replacement.m_20185_());
            tag.m_128347_("DDNpcDuelHomeY", replacement.m_20186_());
            tag.m_128347_("DDNpcDuelHomeZ", replacement.m_20189_());
            tag.m_128350_("DDNpcDuelHomeYaw", config.bossIdleYaw);
            npc.m_21557_(true);
            npc.m_20331_(true);
        }
        if (replacement instanceof SandSpearEntity) {
            resetSandSpearToIdle(replacement);
        }
        DuelDimensionMod.LOGGER.info(
                "[Duel Dimension] Arena {}: replaced {} unattended boss(es) at {}.",
                config.arenaId, oldBosses.size(), resetPos);
        return true;
    }

    /**
     * Same test as isPlayerInsideArena, applied to every player of the level.
     */
    private static boolean isAnyPlayerInsideArena(ServerLevel level, ArenaConfig config) {
        return !level.m_8795_(player -> isPlayerInsideArena(player, config)).isEmpty();
    }

    /**
     * Inside means a valid player at the arena location who has not withdrawn; while recovery or
     * release is pending nobody counts, which blocks activation, enrollment and targeting then.
     */
    private static boolean isPlayerInsideArena(Player player, ArenaConfig config) {
        if (!isValidArenaPlayer(player) || !isAtArenaLocation(player, config)) return false;
        ArenaRuntimeState state = ARENA_STATES.get(config);
        return state == null || (!state.interruptionRecoveryPending
                && !state.boundaryReleasePending
                && !state.withdrawnPlayerIds.contains(player.m_20148_()));
    }

    /**
     * Plain geometry: same dimension, feet within 10 blocks of the wall heights, and horizontal
     * distance from the center block's middle within radius. For arena_of_the_end that is y 186 to
     * 236 and 45 blocks out.
     */
    private static boolean isAtArenaLocation(Entity entity, ArenaConfig config) {
        if (!entity.m_9236_().m_46472_().equals(config.dimensionKey)) return false;
        if (entity.m_20186_() < config.wallMinY - 10.0D
                || entity.m_20186_() > config.wallMaxY + 10.0D) return false;
        double offX = (entity.m_20185_() - config.arenaCenter.m_123341_()) - 0.5D;
        double offZ = (entity.m_20189_() - config.arenaCenter.m_123343_()) - 0.5D;
        return (offX * offX + offZ * offZ) <= (double) config.radius * config.radius;
    }

    /**
     * Returns a mutable list of bosses in arenaBounds that pass m_6084_; callers filter it or
     * append to it.
     */
    private static List<LivingEntity> findArenaBosses(ServerLevel level, ArenaConfig config) {
        List<? extends LivingEntity> found = level.m_6443_(config.bossClass, arenaBounds(config),
                LivingEntity::m_6084_);
        return new ArrayList<>(found);
    }

    /**
     * Keeps only bosses outside the barrier volume, so a boss standing inside is never a stray.
     */
    private static List<LivingEntity> findStrayArenaBosses(ServerLevel level, ArenaConfig config) {
        AABB recoveryBox = new AABB(config.arenaCenter).m_82400_(BOSS_RECOVERY_RANGE);
        List<? extends LivingEntity> found = level.m_6443_(config.bossClass, recoveryBox,
                LivingEntity::m_6084_);

        List<LivingEntity> strayBosses = new ArrayList<>();
        for (LivingEntity boss : found) {
            if (!isInsideBarrierVolume(boss, config)) {
                strayBosses.add(boss);
            }
        }
        return strayBosses;
    }

    /**
     * Reaches 8 blocks past the wall horizontally and 32 beyond wallMinY and wallMaxY; for
     * land_temple it spans x 521.5 to 577.5, y 94 to 416, z -102.5 to -46.5. Boss claims, threat,
     * activation and monolith checks use it.
     */
    private static AABB arenaBounds(ArenaConfig config) {
        double horizontal = config.radius + ARENA_BOSS_MARGIN;
        double centerX = config.arenaCenter.m_123341_() + 0.5D;
        double centerZ = config.arenaCenter.m_123343_() + 0.5D;
        return new AABB(centerX - horizontal, config.wallMinY - ARENA_BOSS_VERTICAL_MARGIN,
                centerZ - horizontal, centerX + horizontal,
                config.wallMaxY + ARENA_BOSS_VERTICAL_MARGIN, centerZ + horizontal);
    }

    /**
     * Tighter than arenaBounds: horizontal radius one below the wall radius but never under 1, and
     * feet from one block under wallMinY up to wallMaxY. With radius 20 a boss 19.5 blocks out
     * counts as a stray.
     */
    private static boolean isInsideBarrierVolume(Entity entity, ArenaConfig config) {
        double centerX = config.arenaCenter.m_123341_() + 0.5D;
        double centerZ = config.arenaCenter.m_123343_() + 0.5D;
        double offsetX = entity.m_20185_() - centerX;
        double offsetZ = entity.m_20189_() - centerZ;
        double usableRadius = Math.max(1.0D, config.radius - 1.0D);
        return offsetX * offsetX + offsetZ * offsetZ <= usableRadius * usableRadius
                && entity.m_20186_() >= config.wallMinY - 1.0D
                && entity.m_20186_() <= config.wallMaxY;
    }

    /**
     * Runs on 40-tick checks while someone is inside. The attempt counter rises on every check
     * that finds a stray; checks one to three pull strays back, and the fourth pulls them once
     * more and releases the arena with the boss_escaped message, leaving boss health untouched.
     */
    private static boolean recoverStrayArenaBosses(ServerLevel level, ArenaConfig config,
                                                   ArenaRuntimeState state,
                                                   List<LivingEntity> strayBosses) {
        if (strayBosses.isEmpty()) {
            state.strayBossCleanSamples++;
            if (state.strayBossCleanSamples >= STRAY_BOSS_CLEAN_SAMPLES_TO_RESET) {
                state.strayBossRecoveryAttempts = 0;
            }
            return false;
        }
        state.strayBossCleanSamples = 0;

        state.strayBossRecoveryAttempts++;
        // With a limit of 3 the release happens on the fourth consecutive stray check unless three
        // clean checks came between.
        if (state.strayBossRecoveryAttempts > STRAY_BOSS_MAX_RECOVERY_ATTEMPTS) {
            DuelDimensionMod.LOGGER.warn(
                    "[Duel Dimension] Arena {}: boss stayed outside after {} attempts; releasing barriers without resetting combat.",
                    config.arenaId, STRAY_BOSS_MAX_RECOVERY_ATTEMPTS);
            for (LivingEntity stray : strayBosses) pullBossBackToArena(level, config, stray);
            deactivateArena(level, config, state, "message.duel_dimension.arena_boss_escaped", ChatFormatting.YELLOW);
            state.nextActivationGameTime = level.m_46467_() + ARENA_ACTIVATION_RETRY_TICKS;
            return true;
        }
        for (LivingEntity stray : strayBosses) {
            boolean pulled = pullBossBackToArena(level, config, stray);
            DuelDimensionMod.LOGGER.warn(
                    "[Duel Dimension] Arena {}: boss {} outside the arena at ({}, {}, {}), pull-back {} (attempt {}/{}).",
                    config.arenaId, stray.m_7755_().getString(), stray.m_146903_(),
                    stray.m_146904_(), stray.m_146907_(),
                    pulled ? "succeeded" : "blocked",
                    state.strayBossRecoveryAttempts, STRAY_BOSS_MAX_RECOVERY_ATTEMPTS);
        }
        return false;
    }

    /**
     * Moves the boss to the first free spot from resolveBossIdlePosition, clears motion and path,
     * and faces its current target if any, else the idle yaw; false means no free spot and the
     * boss was not moved.
     */
    private static boolean pullBossBackToArena(ServerLevel level, ArenaConfig config, LivingEntity boss) {
        Vec3 target = resolveBossIdlePosition(level, config, boss);
        if (target == null) return false;

        boss.m_8127_();
        boss.m_20256_(Vec3.f_82478_);
        boss.f_19789_ = 0.0F;
        boss.m_20095_();
        boss.m_6021_(target.f_82479_, target.f_82480_, target.f_82481_);
        if (boss instanceof Mob mob) {
            /* 清除旧路径，有目标时面向目标 */
            mob.m_21573_().m_26573_();
            LivingEntity aggroTarget = mob.m_5448_();
            if (aggroTarget != null) {
                mob.m_21391_(aggroTarget, 180.0F, 180.0F);
                return true;
            }
        }
        boss.m_146922_(config.bossIdleYaw);
        boss.m_5616_(config.bossIdleYaw);
        return true;
    }

    /**
     * Shifts the entity's current box to the candidate feet position and reports blocked when
     * m_45756_ rejects that box.
     */
    private static boolean isPositionBlockedFor(ServerLevel level, Entity entity,
                                                double x, double y, double z) {
        AABB movedBox = entity.m_20191_().m_82386_(x - entity.m_20185_(),
                y - entity.m_20186_(), z - entity.m_20189_());
        return !level.m_45756_(entity, movedBox);
    }

    /**
     * Tries the idle block's middle, the center block's middle, then the idle spot lowered one
     * block at a time down to 8; null when all ten are blocked.
     */
    private static Vec3 resolveBossIdlePosition(ServerLevel level, ArenaConfig config,
                                                LivingEntity boss) {
        Vec3 idle = new Vec3(config.bossIdlePos.m_123341_() + 0.5D, config.bossIdlePos.m_123342_(),
                config.bossIdlePos.m_123343_() + 0.5D);
        if (!isPositionBlockedFor(level, boss, idle.f_82479_, idle.f_82480_, idle.f_82481_)) {
            return idle;
        }

        Vec3 center = new Vec3(config.arenaCenter.m_123341_() + 0.5D, config.arenaCenter.m_123342_(),
                config.arenaCenter.m_123343_() + 0.5D);
        if (!isPositionBlockedFor(level, boss, center.f_82479_, center.f_82480_, center.f_82481_)) {
            return center;
        }

        // Candidates only go downward from the idle spot, never sideways or up.
        for (int yOffset = -1; yOffset >= -8; yOffset--) {
            Vec3 candidate = idle.m_82520_(0.0D, yOffset, 0.0D);
            if (!isPositionBlockedFor(level, boss, candidate.f_82479_, candidate.f_82480_, candidate.f_82481_)) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * True when any listed boss passes isBossCombatStateActive; an empty list gives false.
     */
    private static boolean isArenaCombatStateActive(ArenaConfig config, List<? extends LivingEntity> bosses) {
        for (LivingEntity boss : bosses) if (isBossCombatStateActive(boss, config)) return true;
        return false;
    }

    /**
     * Decides whether a boss is fighting: Sand Spear from its state, supported duel NPCs from
     * DDNpcDuelManager, other bosses of dialogue arenas never, everything else unless it is a Mob
     * with m_21525_ true. This gate drives activation, release, targeting and threat recording.
     */
    private static boolean isBossCombatStateActive(LivingEntity boss, ArenaConfig config) {
        if (!boss.m_6084_()) return false;
        if (boss instanceof SandSpearEntity) return isSandSpearFighting(boss);
        if (boss instanceof PathfinderMob npc && DDNpcDuelManager.isSupportedDuelNpc(npc)) {
            return DDNpcDuelManager.isFighting(npc);
        }
        // Dialogue arenas need an explicit fight state, so an unknown boss there is treated as
        // idle.
        if (requiresExplicitCombatState(config)) return false;
        return !(boss instanceof Mob mob) || !mob.m_21525_();
    }

    private static boolean hasBossAggroTargetInsideArena(List<? extends LivingEntity> bosses, ArenaConfig config) {
        for (LivingEntity boss : bosses) {
            if (boss instanceof Mob mob
                    && mob.m_5448_() instanceof ServerPlayer target
                    && isPlayerInsideArena(target, config)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A boss engages an inside player by targeting them or through a recent hurt record.
     */
    private static boolean hasBossEngagedInsideArena(List<? extends LivingEntity> bosses,
                                                     ArenaConfig config) {
        if (hasBossAggroTargetInsideArena(bosses, config)) return true;
        for (LivingEntity boss : bosses) {
            if (isBossEngagedWithPlayerInsideArena(boss, config)) return true;
        }
        return false;
    }

    /**
     * Checks the two attacker records, with their ticks, that the boss keeps.
     */
    private static boolean isBossEngagedWithPlayerInsideArena(LivingEntity boss, ArenaConfig config) {
        if (isRecentHurtRecord(boss, boss.m_21188_(), boss.m_21213_(), config)) return true;
        return isRecentHurtRecord(boss, boss.m_21214_(), boss.m_21215_(), config);
    }

    /**
     * With boss tick 5000, a record at 4850 is 150 ticks old and counts; one at 4700 does not.
     */
    private static boolean isRecentHurtRecord(LivingEntity boss, LivingEntity attacker, int tick,
                                              ArenaConfig config) {
        return attacker instanceof ServerPlayer player
                && isPlayerInsideArena(player, config)
                && boss.f_19797_ - tick <= ARENA_ENGAGE_WINDOW_TICKS;
    }

    /**
     * Clamps every threat-managed boss in combat onto an inside player. Managed bosses take the
     * threat table's pick with switching allowed; others keep an inside current target or take the
     * closest inside player. With no candidate the target and path are cleared. Bosses still in a
     * duel intro are skipped.
     */
    private static void keepBossTargetsInsideArena(ServerLevel level, ArenaConfig config) {
        ArenaRuntimeState threatState = ARENA_STATES.get(config);
        if (threatState != null
                && (threatState.interruptionRecoveryPending || threatState.boundaryReleasePending)) {
            return;
        }
        if (threatState != null && threatState.isBorderActive) {
            addCurrentArenaPlayersToParticipants(level, config, threatState);
        }
        for (LivingEntity boss : findThreatManagedArenaBosses(level, config, threatState)) {
            if (!(boss instanceof Mob mob) || !isBossCombatStateActive(boss, config)) continue;
            if (mob instanceof PathfinderMob npc
                    && DDNpcDuelManager.isSupportedDuelNpc(npc)
                    && DDNpcDuelManager.isIntroPending(npc)) {
                continue;
            }

            LivingEntity currentTarget = mob.m_5448_();
            // Threat management needs a sealed arena, so dormant clamping always uses the
            // closest-player rules.
            boolean managed = canManageArenaThreat(mob, config, threatState);
            LivingEntity newTarget = managed
                    ? selectArenaThreatTarget(level, mob, config, threatState, null, true)
                    : (currentTarget instanceof ServerPlayer player && isPlayerInsideArena(player, config)
                    ? player : findClosestArenaPlayer(level, mob, config));
            // An unmanaged boss with an inside player as target always has a candidate, so only
            // managed bosses or bosses with other targets reach the clearing branch.
            if (newTarget != null) {
                setArenaBossTarget(mob, newTarget);
            } else if (currentTarget != null && (managed
                    || !(currentTarget instanceof ServerPlayer player)
                    || !isPlayerInsideArena(player, config))) {
                mob.m_6710_(null);
                mob.m_21573_().m_26573_();
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onArenaBossTargetChange(LivingChangeTargetEvent event) {
        if (event.isCanceled() || !(event.getEntity() instanceof Mob mob)) return;
        if (!(mob.m_9236_() instanceof ServerLevel level)) return;
        if (mob instanceof PathfinderMob npc && DDNpcDuelManager.isSupportedDuelNpc(npc)
                && DDNpcDuelManager.isIntroPending(npc)) return;
        List<ArenaConfig> configs = DIMENSION_ARENAS.get(level.m_46472_());
        if (configs == null) return;
        for (ArenaConfig config : configs) {
            ArenaRuntimeState state = ARENA_STATES.get(config);
            if (state == null || !state.isBorderActive || state.settlementPending
                    || !config.bossClass.isInstance(mob)
                    || !(arenaBounds(config).m_82381_(mob.m_20191_())
                    || state.bossThreat.containsKey(mob.m_20148_()))
                    || !isBossCombatStateActive(mob, config)) continue;

            // The pick replaces whatever target the event proposed.
            if (canManageArenaThreat(mob, config, state)) {
                LivingEntity selected = selectArenaThreatTarget(level, mob, config, state, null, false);
                event.setNewTarget(selected);
                if (selected != null) {
                    syncArenaDuelParticipant(mob, selected);
                }
                return;
            }
            // Without management any inside player is an acceptable new target.
            if (event.getNewTarget() instanceof ServerPlayer newTarget
                    && isPlayerInsideArena(newTarget, config)) return;

            LivingEntity currentTarget = mob.m_5448_();
            ServerPlayer replacement = currentTarget instanceof ServerPlayer player
                    && isPlayerInsideArena(player, config) ? player
                    : findClosestArenaPlayer(level, mob, config);
            if (replacement != null) event.setNewTarget(replacement);
            return;
        }
    }

    /**
     * Duel bookkeeping is synced first, and the target is set only when it changes.
     */
    private static void setArenaBossTarget(Mob mob, LivingEntity target) {
        syncArenaDuelParticipant(mob, target);
        if (mob.m_5448_() != target) mob.m_6710_(target);
    }

    /**
     * Keeps a fighting duel NPC's recorded player in line with its arena target: a player
     * candidate becomes the duel player directly, while a non-player candidate leaves the duel
     * with a player from selectDuelParticipant.
     */
    private static void syncArenaDuelParticipant(Mob mob, LivingEntity candidate) {
        if (!(mob instanceof PathfinderMob npc)
                || !DDNpcDuelManager.isSupportedDuelNpc(npc)
                || !DDNpcDuelManager.isFighting(npc)) return;
        if (candidate instanceof ServerPlayer player) {
            if (DDNpcDuelManager.getTargetPlayer(npc) != player) {
                syncArenaDuelTarget(npc, player);
            }
            return;
        }
        // A non-player target needs a managing arena to find a duel player; without one the duel
        // record is left as is.
        ArenaConfig config = getThreatArena(mob);
        if (config == null || !(mob.m_9236_() instanceof ServerLevel level)) return;
        ServerPlayer fallback = selectDuelParticipant(level, mob, config,
                ARENA_STATES.get(config), null);
        if (fallback != null && DDNpcDuelManager.getTargetPlayer(npc) != fallback) {
            syncArenaDuelTarget(npc, fallback);
        }
    }

    /**
     * Moves the duel from the old player to the new one, then writes the NPC and the new player's
     * tags to point at each other; a White Shadow also stores the player id.
     */
    private static void syncArenaDuelTarget(Mob mob, ServerPlayer player) {
        if (!(mob instanceof PathfinderMob npc)
                || !DDNpcDuelManager.isSupportedDuelNpc(npc)
                || !DDNpcDuelManager.isFighting(npc)) return;
        ServerPlayer old = DDNpcDuelManager.getTargetPlayer(npc);
        // The old player's duel data is cleared only when it still names this NPC, so a player
        // already in another duel keeps it.
        if (old != null && old != player) {
            CompoundTag oldTag = old.getPersistentData();
            if (oldTag.m_128403_("DDNpcDuelNpc")
                    && npc.m_20148_().equals(oldTag.m_128342_("DDNpcDuelNpc"))) {
                DDNpcDuelManager.clearPlayerDuelData(old);
            }
        }
        CompoundTag npcTag = npc.getPersistentData();
        npcTag.m_128362_("DDNpcDuelTarget", player.m_20148_());
        CompoundTag playerTag = player.getPersistentData();
        playerTag.m_128379_("DDNpcDuelActive", true);
        playerTag.m_128359_("DDNpcDuelId", npcTag.m_128461_("DDNpcDuelId"));
        playerTag.m_128362_("DDNpcDuelNpc", npc.m_20148_());
        if (npc instanceof WhiteShadowEntity whiteShadow) {
            whiteShadow.setTargetPlayerId(player.m_20148_());
        }
    }

    /** Hands the duel over to another player inside the NPC's arena. */
    public static ServerPlayer handoffDuelTarget(PathfinderMob npc) {
        if (!(npc.m_9236_() instanceof ServerLevel level) || !DDNpcDuelManager.isFighting(npc)) {
            return null;
        }
        List<ArenaConfig> configs = DIMENSION_ARENAS.get(level.m_46472_());
        if (configs == null) return null;
        for (ArenaConfig config : configs) {
            ArenaRuntimeState state = ARENA_STATES.get(config);
            if (!config.bossClass.isInstance(npc)
                    || !(isAtArenaLocation(npc, config)
                    || (state != null && state.bossThreat.containsKey(npc.m_20148_())))) {
                continue;
            }
            // Under threat management the duel player and the attack target are chosen separately:
            // the duel goes to the preferred enrolled player, while the target may be a non-player
            // attacker. The method returns whatever player the duel now records.
            if (canManageArenaThreat(npc, config, state)) {
                ServerPlayer fallback = selectDuelParticipant(level, npc, config, state, null);
                if (fallback == null) return null;
                syncArenaDuelTarget(npc, fallback);
                LivingEntity target = selectArenaThreatTarget(level, npc, config, state,
                        null, false);
                if (target != null) setArenaBossTarget(npc, target);
                return DDNpcDuelManager.getTargetPlayer(npc);
            }
            // Unmanaged handoff takes the closest inside player and returns null when there is
            // none.
            ServerPlayer replacement = findClosestArenaPlayer(level, npc, config);
            if (replacement != null) {
                setArenaBossTarget(npc, replacement);
            }
            return replacement;
        }
        return null;
    }

    /**
     * Requires a live player passing the m_5833_ and m_7500_ checks in the same level. If the NPC
     * stands at one of its arenas the player must be inside that arena; otherwise the player must
     * be within 48 blocks.
     */
    public static boolean isEligibleDuelAttacker(PathfinderMob npc, ServerPlayer player) {
        if (!player.m_6084_() || player.m_5833_() || player.m_7500_()) return false;
        if (player.m_9236_() != npc.m_9236_()) return false;
        List<ArenaConfig> configs = DIMENSION_ARENAS.get(npc.m_9236_().m_46472_());
        if (configs != null) {
            for (ArenaConfig config : configs) {
                if (config.bossClass.isInstance(npc) && isAtArenaLocation(npc, config)) {
                    return isPlayerInsideArena(player, config);
                }
            }
        }
        // Compared squared: 48 blocks is 2304.
        return npc.m_20280_(player) <= 48.0D * 48.0D;
    }

    /**
     * Retargets arena bosses away from a departing entity. The entity is
     * excluded from target selection while this runs.
     */
    private static void handOffDepartingPlayer(ServerLevel level, ArenaConfig config,
                                               UUID departingPlayerId) {
        ArenaRuntimeState state = ARENA_STATES.get(config);
        // The id joins departingTargetIds so threatPlayers and threatParticipants skip it for the
        // whole pass; finally removes it even if retargeting throws.
        if (state != null) state.departingTargetIds.add(departingPlayerId);
        try {
            for (LivingEntity boss : findThreatManagedArenaBosses(level, config, state)) {
                if (!(boss instanceof Mob mob) || !isBossCombatStateActive(boss, config)) continue;
                LivingEntity current = mob.m_5448_();
                boolean managed = canManageArenaThreat(mob, config, state);
                LivingEntity replacement = managed
                        ? selectArenaThreatTarget(level, mob, config, state,
                        departingPlayerId, false)
                        : current instanceof ServerPlayer player
                        && !departingPlayerId.equals(player.m_20148_())
                        && isPlayerInsideArena(player, config)
                        ? player
                        : findClosestArenaPlayerExcept(
                        level, mob, config, departingPlayerId);
                // With no replacement a managed boss drops its target outright, an unmanaged one
                // only when it was targeting the departing entity.
                if (replacement != null) setArenaBossTarget(mob, replacement);
                else if (current != null && (managed
                        || departingPlayerId.equals(current.m_20148_()))) {
                    mob.m_6710_(null);
                }
            }
        } finally {
            if (state != null) state.departingTargetIds.remove(departingPlayerId);
        }
    }

    /**
     * Adds any live boss that already has a threat table to the bosses in arenaBounds, so a
     * tracked boss that left the box is still managed while the arena is sealed and not settling.
     */
    private static List<LivingEntity> findThreatManagedArenaBosses(ServerLevel level, ArenaConfig config,
                                                                   ArenaRuntimeState state) {
        List<LivingEntity> bosses = findArenaBosses(level, config);
        if (state == null || !state.isBorderActive || state.settlementPending) return bosses;
        for (UUID bossId : state.bossThreat.keySet()) {
            Entity entity = level.m_8791_(bossId);
            if (entity instanceof LivingEntity living && living.m_6084_()
                    && config.bossClass.isInstance(living) && !bosses.contains(living)) {
                bosses.add(living);
            }
        }
        return bosses;
    }

    /**
     * Management applies only while the arena is sealed with no settlement, recovery or release
     * pending, and only to a live, present boss-class Mob that ArenaBossThreat supports, is in
     * combat, has m_21525_ false and is not in a duel intro.
     */
    private static boolean canManageArenaThreat(Mob mob, ArenaConfig config, ArenaRuntimeState state) {
        return state != null && state.isBorderActive && !state.settlementPending
                && !state.interruptionRecoveryPending && !state.boundaryReleasePending
                && mob.m_6084_()
                && !mob.m_213877_() && !mob.m_21525_() && config.bossClass.isInstance(mob)
                && ArenaBossThreat.supports(mob) && isBossCombatStateActive(mob, config)
                && !(mob instanceof PathfinderMob npc && DDNpcDuelManager.isSupportedDuelNpc(npc)
                && DDNpcDuelManager.isIntroPending(npc));
    }

    /**
     * Candidates are enrolled players inside the arena that the server's player list still maps to
     * this same object, minus the excluded and departing ids.
     */
    private static List<ServerPlayer> threatPlayers(ServerLevel level, Mob mob, ArenaConfig config,
                                                    ArenaRuntimeState state, UUID exclude) {
        List<ServerPlayer> players = new ArrayList<>();
        for (ServerPlayer player : level.m_6907_()) {
            // The excluded id may be null; equals then never matches.
            if (!player.m_20148_().equals(exclude)
                    && !state.departingTargetIds.contains(player.m_20148_())
                    && state.participantIds.contains(player.m_20148_()) && isPlayerInsideArena(player, config)
                    && !player.m_213877_()
                    && level.m_7654_().m_6846_().m_11259_(player.m_20148_()) == player) {
                players.add(player);
            }
        }
        // Sorted by squared distance to the boss, ties broken by UUID, so equal distances always
        // give the same order.
        players.sort(Comparator.comparingDouble((ServerPlayer candidate) -> mob.m_20280_(candidate))
                .thenComparing((Function<ServerPlayer, UUID>) Entity::m_20148_));
        return players;
    }

    /**
     * Adds eligible non-player attackers recorded in the boss's table to the player candidates and
     * sorts the combined list like threatPlayers.
     */
    private static List<LivingEntity> threatParticipants(ServerLevel level, Mob mob, ArenaConfig config,
                                                         ArenaRuntimeState state, UUID exclude) {
        List<LivingEntity> participants = new ArrayList<>(threatPlayers(level, mob, config, state, exclude));
        // With no player candidate the list stays empty, so non-players alone never become
        // targets.
        if (participants.isEmpty()) return participants;
        ArenaBossThreat.Table table = state.bossThreat.get(mob.m_20148_());
        if (table != null) {
            for (UUID attacker : table.recordedAttackers()) {
                if (attacker.equals(exclude) || state.departingTargetIds.contains(attacker)) continue;
                Entity entity = level.m_8791_(attacker);
                if (entity instanceof LivingEntity living
                        && isEligibleNonPlayerThreatTarget(mob, living, config)) {
                    participants.add(living);
                }
            }
        }
        participants.sort(Comparator.comparingDouble((LivingEntity candidate) -> mob.m_20280_(candidate))
                .thenComparing((Function<LivingEntity, UUID>) Entity::m_20148_));
        return participants;
    }

    /**
     * A non-player counts only as another live, present Mob in the same level at the arena
     * location that is not allied with the boss.
     */
    private static boolean isEligibleNonPlayerThreatTarget(Mob mob, LivingEntity target, ArenaConfig config) {
        if (!(target instanceof Mob) || target == mob || !target.m_6084_() || target.m_213877_()
                || target.m_9236_() != mob.m_9236_()
                || !isAtArenaLocation(target, config)) return false;
        // When either side has no m_5647_ value the alliance check is skipped; otherwise neither
        // may report the other through m_7307_.
        return mob.m_5647_() == null || target.m_5647_() == null
                || (!mob.m_7307_(target) && !target.m_7307_(mob));
    }

    /**
     * First arena in the boss's dimension that can manage it and either has it in arenaBounds or
     * already tracks it; null otherwise.
     */
    private static ArenaConfig getThreatArena(Mob mob) {
        if (!(mob.m_9236_() instanceof ServerLevel level)) return null;
        List<ArenaConfig> configs = DIMENSION_ARENAS.get(level.m_46472_());
        if (configs == null) return null;
        for (ArenaConfig config : configs) {
            ArenaRuntimeState state = ARENA_STATES.get(config);
            if (canManageArenaThreat(mob, config, state)
                    && (arenaBounds(config).m_82381_(mob.m_20191_())
                    || state.bossThreat.containsKey(mob.m_20148_()))) {
                return config;
            }
        }
        return null;
    }

    /**
     * A non-player attacker builds threat only while some enrolled player is inside that arena.
     */
    public static boolean isEligibleArenaThreatAttacker(Mob mob, LivingEntity attacker) {
        ArenaConfig config = getThreatArena(mob);
        if (config == null || !(mob.m_9236_() instanceof ServerLevel level)) return false;
        return isEligibleNonPlayerThreatTarget(mob, attacker, config)
                && !threatPlayers(level, mob, config, ARENA_STATES.get(config), null).isEmpty();
    }

    /**
     * Credits a living direct entity, else the living owner of a projectile, else the source's
     * m_7639_ entity when living; null otherwise.
     */
    public static LivingEntity resolveArenaThreatAttacker(DamageSource source) {
        Entity direct = source.m_7640_();
        if (direct instanceof LivingEntity living) return living;
        if (direct instanceof Projectile projectile
                && projectile.m_19749_() instanceof LivingEntity owner) return owner;
        return source.m_7639_() instanceof LivingEntity living ? living : null;
    }

    /**
     * True only for the table's current pick when it is still among the participants.
     */
    public static boolean isAllowedArenaThreatTarget(Mob mob, LivingEntity target) {
        if (target == null) return false;
        ArenaConfig config = getThreatArena(mob);
        if (config == null || !(mob.m_9236_() instanceof ServerLevel level)) return false;
        ArenaRuntimeState state = ARENA_STATES.get(config);
        ArenaBossThreat.Table table = state.bossThreat.get(mob.m_20148_());
        return table != null && target.m_20148_().equals(table.targetId())
                && threatParticipants(level, mob, config, state, null).contains(target);
    }

    /**
     * Like isAllowedArenaThreatTarget but without rebuilding the participant list, so it only
     * compares against the table's current pick.
     */
    public static boolean isSelectedArenaThreatTarget(Mob mob, LivingEntity target) {
        if (mob == null || target == null || target == mob || !target.m_6084_()
                || target.m_213877_() || target.m_9236_() != mob.m_9236_()) return false;
        ArenaConfig config = getThreatArena(mob);
        if (config == null) return false;
        ArenaRuntimeState state = ARENA_STATES.get(config);
        if (state == null) return false;
        ArenaBossThreat.Table table = state.bossThreat.get(mob.m_20148_());
        return table != null && target.m_20148_().equals(table.targetId());
    }

    /**
     * Enrolls inside players, reselects without switching and applies or clears the target;
     * returns true whenever a managing arena was found, even if no target was set.
     */
    public static boolean restoreManagedArenaTarget(Mob mob) {
        ArenaConfig config = getThreatArena(mob);
        if (config == null || !(mob.m_9236_() instanceof ServerLevel level)) return false;
        ArenaRuntimeState state = ARENA_STATES.get(config);
        addCurrentArenaPlayersToParticipants(level, config, state);
        LivingEntity target = selectArenaThreatTarget(
                level, mob, config, state, null, false);
        if (target != null) setArenaBossTarget(mob, target);
        else if (mob.m_5448_() != null) mob.m_6710_(null);
        return true;
    }

    /**
     * Picks the player a duel NPC should be dueling among the threat candidates.
     */
    private static ServerPlayer selectDuelParticipant(ServerLevel level, Mob mob, ArenaConfig config,
                                                      ArenaRuntimeState state, UUID exclude) {
        List<ServerPlayer> players = threatPlayers(level, mob, config, state, exclude);
        if (players.isEmpty()) return null;
        if (mob instanceof PathfinderMob npc) {
            ServerPlayer current = DDNpcDuelManager.getTargetPlayer(npc);
            // An enrolled current duel player is kept, so threat alone never moves the duel away
            // from them.
            if (players.contains(current)) return current;
        }
        ArenaBossThreat.Table table = state.bossThreat.get(mob.m_20148_());
        if (table != null) {
            // Otherwise the table's highest eligible player wins, falling back to the closest
            // candidate when it names none.
            UUID selected = table.highestEligible(players.stream().map(Entity::m_20148_).toList(),
                    level.m_46467_());
            for (ServerPlayer player : players) {
                if (player.m_20148_().equals(selected)) return player;
            }
        }
        return players.get(0);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onArenaThreatParticipantDeath(LivingDeathEvent event) {
        if (event.isCanceled() || event.getEntity() instanceof Player
                || !(event.getEntity().m_9236_() instanceof ServerLevel level)) return;
        List<ArenaConfig> configs = DIMENSION_ARENAS.get(level.m_46472_());
        if (configs == null) return;
        for (ArenaConfig config : configs) {
            ArenaRuntimeState state = ARENA_STATES.get(config);
            if (state == null || !state.isBorderActive || state.settlementPending) continue;
            boolean contribution = state.bossThreat.values().stream()
                    .anyMatch(table -> event.getEntity().m_20148_().equals(table.targetId()));
            if (!contribution) continue;
            handOffDepartingPlayer(level, config, event.getEntity().m_20148_());
        }
    }

    /**
     * Creates the boss's table on first use, builds the candidates and lets the table choose,
     * returning the matching entity or null.
     */
    private static LivingEntity selectArenaThreatTarget(ServerLevel level, Mob mob, ArenaConfig config,
                                                        ArenaRuntimeState state, UUID exclude,
                                                        boolean allowSwitch) {
        ArenaBossThreat.Table table = state.bossThreat.computeIfAbsent(mob.m_20148_(),
                id -> new ArenaBossThreat.Table(level.m_46467_()));
        List<LivingEntity> participants = threatParticipants(level, mob, config, state, exclude);
        List<UUID> ids = participants.stream().map(Entity::m_20148_).toList();
        // Only switching calls prune the table to current participants; ordinary reselection keeps
        // history for players briefly out of reach.
        if (allowSwitch) table.retainParticipants(ids);
        LivingEntity current = mob.m_5448_();
        if (current == null && mob instanceof PathfinderMob npc
                && DDNpcDuelManager.isSupportedDuelNpc(npc)) {
            current = DDNpcDuelManager.getTargetPlayer(npc);
        }
        // A duel NPC without a target passes its duel player as current, and the busy flag is
        // raised only when switching is allowed, an evaluation is due and the boss's skill is
        // busy.
        UUID selected = table.select(ids, current == null ? null : current.m_20148_(),
                level.m_46467_(), allowSwitch,
                allowSwitch && table.isEvaluationDue(level.m_46467_())
                        && ArenaBossThreat.isSkillBusy(mob));
        for (LivingEntity candidate : participants) {
            if (candidate.m_20148_().equals(selected)) return candidate;
        }
        return null;
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onArenaThreatDamage(LivingDamageEvent event) {
        if (event.isCanceled() || !(event.getEntity() instanceof Mob mob)
                || !(mob.m_9236_() instanceof ServerLevel level)
                || !ArenaBossThreat.supports(mob)
                || !Float.isFinite(event.getAmount()) || event.getAmount() <= 0F
                || !mob.m_6084_() || mob.m_21525_()) return;
        LivingEntity attacker = resolveArenaThreatAttacker(event.getSource());
        if (attacker == null || attacker.m_9236_() != level) return;
        List<ArenaConfig> configs = DIMENSION_ARENAS.get(level.m_46472_());
        if (configs == null) return;
        for (ArenaConfig config : configs) {
            ArenaRuntimeState state = ARENA_STATES.get(config);
            if (state == null || state.settlementPending
                    || !config.bossClass.isInstance(mob)
                    || !arenaBounds(config).m_82381_(mob.m_20191_())
                    || !isBossCombatStateActive(mob, config)) continue;
            boolean eligible = attacker instanceof ServerPlayer player
                    ? isPlayerInsideArena(player, config)
                    : isEligibleArenaThreatAttacker(mob, attacker);
            if (!eligible
                    || (mob instanceof PathfinderMob npc
                    && DDNpcDuelManager.isSupportedDuelNpc(npc)
                    && DDNpcDuelManager.isIntroPending(npc))) continue;
            // Crediting is deferred to onArenaThreatTick at END phase rather than done here.
            state.pendingThreatDamage.add(new PendingThreatDamage(event,
                    attacker.m_20148_(), mob.m_21223_(), level.m_46467_()));
            return;
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onArenaThreatTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END
                || !(event.level instanceof ServerLevel level)) return;
        List<ArenaConfig> configs = DIMENSION_ARENAS.get(level.m_46472_());
        if (configs == null) return;
        long now = level.m_46467_();
        for (ArenaConfig config : configs) {
            ArenaRuntimeState state = ARENA_STATES.get(config);
            if (state == null) continue;
            // Entries survive an inactive tick only while younger than 5 ticks and still valid, so
            // damage taken just before sealing can still count.
            if (!state.isBorderActive || state.settlementPending) {
                state.bossThreat.clear();
                state.pendingThreatDamage.removeIf(pending -> state.settlementPending
                        || pending.event().isCanceled()
                        || !pending.event().getEntity().m_6084_()
                        || now - pending.gameTime() > 4L);
                continue;
            }
            // Drops tables of bosses that no longer resolve or can no longer be managed.
            state.bossThreat.keySet().removeIf(id -> {
                Entity entity = level.m_8791_(id);
                return !(entity instanceof Mob boss)
                        || !canManageArenaThreat(boss, config, state);
            });
            for (PendingThreatDamage pending : state.pendingThreatDamage) {
                LivingDamageEvent damage = pending.event();
                // Entries older than 4 ticks, canceled, or with an amount changed to zero or
                // non-finite are not credited.
                if (damage.isCanceled() || !Float.isFinite(damage.getAmount())
                        || damage.getAmount() <= 0F
                        || now - pending.gameTime() > 4L
                        || !(damage.getEntity() instanceof Mob boss)
                        || !canManageArenaThreat(boss, config, state)) continue;
                Entity attackerEntity = level.m_8791_(pending.attackerId());
                if (!(attackerEntity instanceof LivingEntity attacker)
                        || attacker.m_9236_() != level) continue;
                // Player attackers must still be enrolled and inside at END phase, not just at
                // damage time.
                boolean eligible = attacker instanceof ServerPlayer player
                        ? isPlayerInsideArena(player, config)
                        && state.participantIds.contains(player.m_20148_())
                        : isEligibleArenaThreatAttacker(boss, attacker);
                if (!eligible) continue;
                // Makes sure the table exists for the get below and refreshes the pick without
                // switching.
                selectArenaThreatTarget(level, boss, config, state, null, false);
                // Overkill is not credited: the amount is capped by the boss's health before the
                // hit.
                double amount = Math.min(damage.getAmount(),
                        Math.max(0F, pending.healthBefore()));
                amount *= Math.pow(ArenaBossThreat.DECAY_PER_SECOND,
                        (now - pending.gameTime()) / 20.0D);
                state.bossThreat.get(boss.m_20148_()).addDamage(
                        pending.attackerId(), amount, now);
            }
            // The queue is emptied every tick, credited or not.
            state.pendingThreatDamage.clear();
        }
    }

    /**
     * Clears the entity's table and queued damage in every arena of its dimension, since any of
     * them may hold it.
     */
    private static void clearBossThreat(Entity entity) {
        List<ArenaConfig> configs = DIMENSION_ARENAS.get(entity.m_9236_().m_46472_());
        if (configs == null) return;
        for (ArenaConfig config : configs) {
            ArenaRuntimeState state = ARENA_STATES.get(config);
            if (state == null) continue;
            state.bossThreat.remove(entity.m_20148_());
            state.pendingThreatDamage.removeIf(pending ->
                    pending.event().getEntity() == entity);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onThreatDuelStart(DDNpcDuelStartEvent event) {
        clearBossThreat(event.getNpc());
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onThreatDuelStop(DDNpcDuelStopEvent event) {
        clearBossThreat(event.getNpc());
    }

    @SubscribeEvent
    public static void onThreatLevelUnload(LevelEvent.Unload event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        List<ArenaConfig> configs = DIMENSION_ARENAS.get(level.m_46472_());
        if (configs == null) return;
        for (ArenaConfig config : configs) {
            ArenaRuntimeState state = ARENA_STATES.get(config);
            if (state != null) {
                releaseRecoveryTickets(level, config, state);
                state.bossThreat.clear();
                state.pendingThreatDamage.clear();
            }
        }
    }

    @SubscribeEvent
    public static void onThreatServerStopped(ServerStoppedEvent event) {
        /* Reset all runtime state when the server stops. */
        ARENA_STATES.replaceAll((config, state) -> new ArenaRuntimeState());
    }

    private static ServerPlayer findClosestArenaPlayer(ServerLevel level, Mob mob, ArenaConfig config) {
        return findClosestArenaPlayerExcept(level, mob, config, null);
    }

    /**
     * Linear scan over the level's players; ties keep the first player found.
     */
    private static ServerPlayer findClosestArenaPlayerExcept(ServerLevel level, Mob mob,
                                                             ArenaConfig config, UUID excludedId) {
        ServerPlayer closest = null;
        double closestDistanceSqr = Double.MAX_VALUE;
        for (ServerPlayer player : level.m_6907_()) {
            if (!isPlayerInsideArena(player, config) || player.m_20148_().equals(excludedId)) continue;
            double distanceSqr = mob.m_20280_(player);
            if (distanceSqr < closestDistanceSqr) {
                closestDistanceSqr = distanceSqr;
                closest = player;
            }
        }
        return closest;
    }

    /**
     * Dialogue arenas need an explicit fight state before a boss counts as fighting.
     */
    private static boolean requiresExplicitCombatState(ArenaConfig config) {
        return isDialogueChallengeBoss(config);
    }

    /**
     * An empty state string falls back to the combat tag; any other string must equal FIGHTING,
     * ignoring case, whatever tags the entity has.
     */
    private static boolean isSandSpearFighting(LivingEntity sandSpear) {
        if (!(sandSpear instanceof SandSpearEntity)) return false;
        String state = sandSpear.getPersistentData().m_128461_(SAND_SPEAR_STATE_KEY);
        if (state.isEmpty()) return sandSpear.m_19880_().contains(SAND_SPEAR_TAG_COMBAT);
        return SAND_SPEAR_STATE_FIGHTING.equalsIgnoreCase(state);
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBossDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        if (event.isCanceled() || entity instanceof Player) return;
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        List<ArenaConfig> configs = DIMENSION_ARENAS.get(level.m_46472_());
        if (configs == null) return;

        for (ArenaConfig config : configs) {
            ArenaRuntimeState state = ARENA_STATES.get(config);
            if (state == null || state.interruptionRecoveryPending || state.settlementPending
                    || !config.bossClass.isInstance(entity)) continue;
            double horizontalDistanceSqr = entity.m_20275_(config.arenaCenter.m_123341_() + 0.5D,
                    config.arenaCenter.m_123342_(), config.arenaCenter.m_123343_() + 0.5D);
            // Compared squared against BOSS_CLAIM_RANGE, so 100 blocks becomes 10000.
            boolean eventBossDeath = arenaBounds(config).m_82381_(entity.m_20191_())
                    || (state.isBorderActive
                    && horizontalDistanceSqr <= BOSS_CLAIM_RANGE * BOSS_CLAIM_RANGE);
            if (!eventBossDeath) continue;

            boolean dialogueEvidence = isConfirmedDialogueChallengeDeath(entity);
            /* 对话型 Boss 在未开封印时，只有确认处于战斗中的死亡才结算 */
            if (requiresExplicitCombatState(config) && !state.isBorderActive && !dialogueEvidence) continue;

            // Only respawnable dialogue bosses with combat evidence are respawned after
            // settlement.
            state.respawnDialogueBossAfterSettlement = isRespawnableDialogueChallengeBoss(config)
                    && dialogueEvidence;
            state.pendingBossDeath = event;
            state.bossDeathConfirmed = false;
            // The killcam wait applies only when that mod is loaded and the source's m_7639_
            // entity is a server player.
            queueBossSettlement(level, state, entity,
                    ModList.get().isLoaded(KILLCAM_MOD_ID)
                            && event.getSource().m_7639_() instanceof ServerPlayer);
            /* 需要重生时持久化结算记录 */
            if (state.respawnDialogueBossAfterSettlement) {
                // The record is written right away so a restart before settlement still reruns it.
                getSettlementData(level).put(config.arenaId, new PendingSettlement(
                        state.settlementExecuteGameTime, state.defeatedBossX,
                        state.defeatedBossY, state.defeatedBossZ, false, false,
                        entity.m_20148_()));
            }
            return;
        }
    }

    /**
     * Makes sure a queued death really happened before anything is granted. With a live event the
     * death counts once the event is not canceled and the entity fails m_6084_; otherwise the
     * queue and record are dropped. Confirmation ends recovery, clears the interrupted mark and
     * releases barriers.
     */
    private static void confirmPendingBossDeath(ServerLevel level, ArenaConfig config,
                                                ArenaRuntimeState state) {
        if (state.bossDeathConfirmed) return;

        /* 重启后没有死亡事件，改用保存的结算记录确认 */
        if (state.pendingBossDeath == null) {
            // After a restart there is no event, so the saved record is checked once the arena and
            // death chunks are loaded.
            PendingSettlement saved = getSettlementData(level).pending.get(config.arenaId);
            if (saved == null || !areArenaEntitiesLoaded(level, config)
                    || !isEntityChunkLoaded(level, BlockPos.m_274561_(
                            saved.x, saved.y, saved.z))) return;
            /* 旧 Boss 仍然存活时放弃结算，转入中断恢复 */
            Entity oldBoss = saved.bossId == null ? null : level.m_8791_(saved.bossId);
            boolean foundOldBoss = oldBoss != null && oldBoss.m_6084_();
            // Without a saved UUID, any live boss in arenaBounds is taken to be the old boss.
            if (saved.bossId == null) {
                foundOldBoss = !findArenaBosses(level, config).isEmpty();
            }
            if (foundOldBoss) {
                getSettlementData(level).remove(config.arenaId);
                clearPendingSettlement(state);
                abortArenaAfterInterruption(level, config, state);
                return;
            }
            state.bossDeathConfirmed = true;
            // The confirmed stage is saved so a later restart skips this check.
            getSettlementData(level).put(config.arenaId, new PendingSettlement(
                    saved.due, saved.x, saved.y, saved.z,
                    false, true, saved.bossId));
            finishInterruptedArenaRecovery(level, config, state, false);
            releaseArenaBoundary(level, config, state);
            return;
        }

        LivingDeathEvent death = state.pendingBossDeath;
        // A canceled death, or a boss that passes m_6084_ again, drops the settlement below.
        if (!death.isCanceled() && !death.getEntity().m_6084_()) {
            state.bossDeathConfirmed = true;
            state.pendingBossDeath = null;
            if (state.respawnDialogueBossAfterSettlement) {
                getSettlementData(level).put(config.arenaId, new PendingSettlement(
                        state.settlementExecuteGameTime, state.defeatedBossX,
                        state.defeatedBossY, state.defeatedBossZ, false, true,
                        death.getEntity().m_20148_()));
            }
            finishInterruptedArenaRecovery(level, config, state, false);
            releaseArenaBoundary(level, config, state);
            return;
        }
        // The record is removed and settlement cleared, so the arena resumes normal checks.
        getSettlementData(level).remove(config.arenaId);
        clearPendingSettlement(state);
    }

    /**
     * Delay is 1 tick, or the killcam-derived delay when waiting for it, raised to at least 22 for
     * bosses that will respawn; the boss position is stored for sound stopping and chunk checks.
     */
    private static void queueBossSettlement(ServerLevel level, ArenaRuntimeState state,
                                            LivingEntity bossEntity, boolean waitForKillCam) {
        state.settlementPending = true;
        int delayTicks = waitForKillCam ? resolveBossSettlementDelayTicks() : 1;
        if (state.respawnDialogueBossAfterSettlement) {
            delayTicks = Math.max(delayTicks, DIALOGUE_BOSS_RESPAWN_MIN_DELAY_TICKS);
        }
        state.settlementExecuteGameTime = level.m_46467_() + delayTicks;
        state.defeatedBossX = bossEntity.m_20185_();
        state.defeatedBossY = bossEntity.m_20186_();
        state.defeatedBossZ = bossEntity.m_20189_();
    }

    /**
     * Grants the outcome: stops music, records and ambient sounds near the death spot, releases
     * barriers, places the reward block and makes sure the monolith exists. For respawnable bosses
     * the record is rewritten with rewardDone before respawning, so a crash from here on only
     * repeats the respawn; a failed respawn sets dialogueBossRespawnPending and keeps the record.
     */
    private static void completePendingBossSettlement(ServerLevel level, ArenaConfig config,
                                                      ArenaRuntimeState state) {
        state.settlementPending = false;
        state.settlementExecuteGameTime = 0L;
        stopBossMusicForNearbyPlayers(level,
                state.defeatedBossX, state.defeatedBossY, state.defeatedBossZ);
        releaseArenaBoundary(level, config, state);

        // The reward block is placed at the center with update flag 3, replacing whatever is
        // there.
        if (config.rewardBlock != null) {
            level.m_7731_(config.arenaCenter, config.rewardBlock, 3);
        }
        if (config.rewardEntity != null) {
            ensureArenaMonolith(level, config);
        }
        if (state.respawnDialogueBossAfterSettlement) {
            /* 先记录奖励已完成，之后只补做重生 */
            getSettlementData(level).put(config.arenaId, new PendingSettlement(
                    level.m_46467_(), state.defeatedBossX, state.defeatedBossY,
                    state.defeatedBossZ, true, true, null));
        }
        // A successful respawn deletes the record; a failure leaves it for
        // tickPendingDialogueBossRespawn.
        if (state.respawnDialogueBossAfterSettlement
                && !tryRespawnDialogueChallengeBoss(level, config)) {
            state.dialogueBossRespawnPending = true;
        } else if (state.respawnDialogueBossAfterSettlement) {
            getSettlementData(level).remove(config.arenaId);
        }
        clearPendingSettlement(state);
    }

    /**
     * Retries the respawn every 20 ticks once the needed chunks are loaded, and deletes the record
     * on success.
     */
    private static void tickPendingDialogueBossRespawn(ServerLevel level, ArenaConfig config,
                                                       ArenaRuntimeState state) {
        if (!state.dialogueBossRespawnPending) return;
        // Tick 1000 qualifies, 1010 does not.
        if (level.m_46467_() % 20L != 0L
                || !areDialogueRespawnChunksLoaded(level, config, state)) return;
        if (tryRespawnDialogueChallengeBoss(level, config)) {
            state.dialogueBossRespawnPending = false;
            getSettlementData(level).remove(config.arenaId);
        }
    }

    /**
     * The arena chunks, the idle chunk and the death chunk must all be loaded.
     */
    private static boolean areDialogueRespawnChunksLoaded(ServerLevel level, ArenaConfig config,
                                                          ArenaRuntimeState state) {
        return areArenaEntitiesLoaded(level, config)
                && isEntityChunkLoaded(level, config.bossIdlePos)
                && isEntityChunkLoaded(level, BlockPos.m_274561_(
                state.defeatedBossX, state.defeatedBossY, state.defeatedBossZ));
    }

    /**
     * With the mod loaded, killcam enabled and both effects on, a time-slow end of 15 and a screen
     * effect of 10 give max(4, 15 + 2) = 17 ticks; killcam switched off in its config gives 1; a
     * reflection or linkage failure gives 15.
     */
    private static int resolveBossSettlementDelayTicks() {
        if (!ModList.get().isLoaded(KILLCAM_MOD_ID)) return 1;
        try {
            boolean enabled = readKillCamBooleanConfig("ENABLE_KILLCAM", true);
            if (!enabled) return 1;

            boolean slowZoomEnabled = readKillCamBooleanConfig("ENABLE_KILLCAM_TIMESLOW", true);
            int slowZoomEnd = slowZoomEnabled
                    ? readKillCamIntConfig("KILLCAM_TIMESLOW_DELAY_END", KILLCAM_FALLBACK_SETTLEMENT_DELAY_TICKS)
                    : 0;
            int screenEffectEnd = readKillCamIntConfig("KILLCAM_SCREEN_EFFECT_DURATION",
                    KILLCAM_FALLBACK_SETTLEMENT_DELAY_TICKS);
            // Time-slow switched off counts as 0, so only the screen effect length matters then.
            int requiredEnd = Math.max(slowZoomEnd, screenEffectEnd);
            return Math.max(KILLCAM_MIN_SETTLEMENT_DELAY_TICKS,
                    requiredEnd + KILLCAM_SETTLEMENT_EXTRA_TICKS);
        } catch (ReflectiveOperationException | LinkageError ignored) {
            /* 读取 KillCam 配置失败时使用默认延迟 */
            return KILLCAM_FALLBACK_SETTLEMENT_DELAY_TICKS;
        }
    }

    /**
     * A value of the wrong type yields the fallback rather than an error.
     */
    private static boolean readKillCamBooleanConfig(String fieldName, boolean fallback)
            throws ReflectiveOperationException {
        Object value = readKillCamConfigValue(fieldName);
        return value instanceof Boolean bool ? bool : fallback;
    }

    private static int readKillCamIntConfig(String fieldName, int fallback)
            throws ReflectiveOperationException {
        Object value = readKillCamConfigValue(fieldName);
        return value instanceof Number number ? number.intValue() : fallback;
    }

    /**
     * Reads a public static field of the mod's config class by name and calls its no-argument get
     * method reflectively, so this code has no compile-time link to that mod.
     */
    private static Object readKillCamConfigValue(String fieldName)
            throws ReflectiveOperationException {
        Class<?> configClass = Class.forName("org.mivavik.killcam.KillCamConfig");
        Object configValue = configClass.getField(fieldName).get(null);
        return configValue.getClass().getMethod("get").invoke(configValue);
    }

    /**
     * Resets the settlement fields; the defeated position is kept while a respawn is pending
     * because areDialogueRespawnChunksLoaded and the tickets still need it.
     */
    private static void clearPendingSettlement(ArenaRuntimeState state) {
        state.settlementPending = false;
        state.settlementExecuteGameTime = 0L;
        if (!state.dialogueBossRespawnPending) {
            state.defeatedBossX = 0D;
            state.defeatedBossY = 0D;
            state.defeatedBossZ = 0D;
        }
        state.respawnDialogueBossAfterSettlement = false;
        state.pendingBossDeath = null;
        state.bossDeathConfirmed = false;
    }
    /**
     * Five boss classes whose combat follows an explicit fight state rather than the generic
     * check.
     */
    private static boolean isDialogueChallengeBoss(ArenaConfig config) {
        return WhiteShadowEntity.class.isAssignableFrom(config.bossClass)
                || ValkyrieQueenEntity.class.isAssignableFrom(config.bossClass)
                || GoldenFlameEntity.class.isAssignableFrom(config.bossClass)
                || SandSpearEntity.class.isAssignableFrom(config.bossClass)
                || AbyssWatcherEntity.class.isAssignableFrom(config.bossClass);
    }

    /**
     * Same set without AbyssWatcherEntity, whose arena is never respawned.
     */
    private static boolean isRespawnableDialogueChallengeBoss(ArenaConfig config) {
        return WhiteShadowEntity.class.isAssignableFrom(config.bossClass)
                || ValkyrieQueenEntity.class.isAssignableFrom(config.bossClass)
                || GoldenFlameEntity.class.isAssignableFrom(config.bossClass)
                || SandSpearEntity.class.isAssignableFrom(config.bossClass);
    }

    /**
     * Evidence that a death happened in a real fight: Sand Spear in FIGHTING state or with the
     * combat tag, or a lethal duel NPC whose duel state is FIGHTING or whose lethal-death flag is
     * set. Other bosses never give evidence.
     */
    private static boolean isConfirmedDialogueChallengeDeath(LivingEntity entity) {
        if (entity instanceof SandSpearEntity) {
            return SAND_SPEAR_STATE_FIGHTING.equalsIgnoreCase(
                    entity.getPersistentData().m_128461_(SAND_SPEAR_STATE_KEY))
                    || entity.m_19880_().contains(SAND_SPEAR_TAG_COMBAT);
        }
        if (entity instanceof PathfinderMob duelNpc && DDNpcDuelManager.isLethalDuel(duelNpc)) {
            CompoundTag data = duelNpc.getPersistentData();
            return "FIGHTING".equals(data.m_128461_("DDNpcDuelState"))
                    || data.m_128471_("DDNpcDuelLethalDeath");
        }
        return false;
    }

    /**
     * Returns true when nothing more is needed and false to retry later. Any non-removed boss of
     * the class anywhere in the level blocks the spawn; otherwise a fresh boss of the matching
     * type is placed at the idle spot, stilled, healed and stripped of duel state.
     */
    private static boolean tryRespawnDialogueChallengeBoss(ServerLevel level, ArenaConfig config) {
        if (!isRespawnableDialogueChallengeBoss(config)) return true;

        // A live one means the bosses in arenaBounds are sent home; a dying one means wait.
        List<LivingEntity> existing = findArenaBossEntitiesInDimension(level, config);
        boolean hasAlive = existing.stream().anyMatch(LivingEntity::m_6084_);
        if (hasAlive) {
            DuelDimensionMod.LOGGER.warn(
                    "[Duel Dimension] Arena {}: 已存在 {} 只存活的目标 Boss，跳过重生并归位：{}",
                    config.arenaId, existing.size(),
                    existing.stream().map(entity -> entity.m_7755_().getString() + "@" + entity.m_20183_()).toList());
            /* 已有存活 Boss 时不再生成，只让其归位 */
            resetBossesToIdlePosition(level, config);
            return true;
        }
        // Bosses still present but failing m_6084_ make the caller retry later.
        if (!existing.isEmpty()) {
            DuelDimensionMod.LOGGER.info(
                    "[Duel Dimension] Arena {}: 旧 Boss 尚未从世界移除（死亡动画/复活窗口），延后重生。",
                    config.arenaId);
            return false;
        }

        LivingEntity replacement = null;
        // Checked in this order; WhiteShadowEntity covers both moonveil_dojo and dragon_castle.
        if (WhiteShadowEntity.class.isAssignableFrom(config.bossClass)) {
            replacement = DDEntities.WHITE_SHADOW.get().m_20615_(level);
        } else if (ValkyrieQueenEntity.class.isAssignableFrom(config.bossClass)) {
            replacement = DDEntities.VALKYRIE_QUEEN.get().m_20615_(level);
        } else if (GoldenFlameEntity.class.isAssignableFrom(config.bossClass)) {
            replacement = DDEntities.GOLDEN_FLAME.get().m_20615_(level);
        } else if (SandSpearEntity.class.isAssignableFrom(config.bossClass)) {
            replacement = DDEntities.SAND_SPEAR.get().m_20615_(level);
        }
        if (replacement == null) return true;

        // Placed at the idle block's middle with the idle yaw before being added.
        replacement.m_7678_(config.bossIdlePos.m_123341_() + 0.5D, config.bossIdlePos.m_123342_(),
                config.bossIdlePos.m_123343_() + 0.5D, config.bossIdleYaw, 0.0F);
        replacement.m_146922_(config.bossIdleYaw);
        replacement.m_5616_(config.bossIdleYaw);
        replacement.m_20256_(Vec3.f_82478_);
        replacement.f_19789_ = 0.0F;
        replacement.m_20095_();
        // m_21530_ runs for every Mob replacement before the add.
        if (replacement instanceof Mob mob) mob.m_21530_();
        // If the level refuses the entity nothing has changed, so false makes the caller try
        // again.
        if (!level.m_7967_(replacement)) {
            DuelDimensionMod.LOGGER.warn(
                    "[Duel Dimension] Arena {}: failed to add the replacement dialogue boss to the world; will check again before retrying.",
                    config.arenaId);
            return false;
        }
        DuelDimensionMod.LOGGER.info(
                "[Duel Dimension] Arena {}: dialogue boss respawned at ({}, {}, {}) with full health.",
                config.arenaId, replacement.m_146903_(), replacement.m_146904_(), replacement.m_146907_());
        // Health and freeze calls act on the entity the level accepted, after the add.
        replacement.m_21153_(replacement.m_21233_());
        replacement.m_20331_(true);
        replacement.m_6703_(null);
        replacement.m_21335_(null);
        if (replacement instanceof Mob respawnedMob) {
            respawnedMob.m_21557_(true);
            respawnedMob.m_6710_(null);
            respawnedMob.m_21561_(false);
            respawnedMob.m_21573_().m_26573_();
        }
        // Duel keys from a previous fight are removed and the home point is set to the spawn spot,
        // so the new boss starts a clean duel.
        if (replacement instanceof PathfinderMob duelNpc
                && DDNpcDuelManager.isLethalDuel(duelNpc)) {
            CompoundTag data = duelNpc.getPersistentData();
            data.m_128473_("DDNpcDuelId");
            data.m_128473_("DDNpcDuelState");
            data.m_128473_("DDNpcDuelResult");
            data.m_128473_("DDNpcDuelTarget");
            data.m_128473_("DDNpcDuelLethalDeath");
            data.m_128347_("DDNpcDuelHomeX", replacement.m_20185_());
            data.m_128347_("DDNpcDuelHomeY", replacement.m_20186_());
            data.m_128347_("DDNpcDuelHomeZ", replacement.m_20189_());
            data.m_128350_("DDNpcDuelHomeYaw", config.bossIdleYaw);
            if (replacement instanceof WhiteShadowEntity whiteShadow) {
                whiteShadow.setFighting(false);
                whiteShadow.setP2(false);
                whiteShadow.setPlayerLost(false);
                whiteShadow.setCountdown(-1);
                whiteShadow.setTargetPlayerId(null);
                whiteShadow.m_20137_("dc_white_shadow_combat");
                whiteShadow.m_20137_("dc_white_shadow_player_lost");
                whiteShadow.m_20137_("dc_white_shadow_defeated");
            }
        }
        if (replacement instanceof SandSpearEntity) {
            resetSandSpearToIdle(replacement);
        }
        return true;
    }

    /**
     * Searches a box spanning 30 million blocks either side horizontally and the level's m_141937_
     * to m_151558_ range; the unchecked cast fits m_6443_, which needs a Class of LivingEntity.
     */
    private static List<LivingEntity> findArenaBossEntitiesInDimension(ServerLevel level, ArenaConfig config) {
        /* 在整个维度中查找，避免重复生成 Boss */
        AABB wholeDimension = new AABB(-30_000_000D, level.m_141937_(), -30_000_000D,
                30_000_000D, level.m_151558_(), 30_000_000D);
        Class<LivingEntity> bossClass = (Class<LivingEntity>) config.bossClass;
        return level.m_6443_(bossClass, wholeDimension, entity -> !entity.m_213877_());
    }

    /**
     * Seals the arena: resets counters and enrollments, clears reset markers on bosses in bounds,
     * enrolls everyone inside and moves any player whose box crosses the wall, then clears the
     * interrupted mark and places barriers. If any player has no safe spot, or no barrier position
     * could be claimed, the arena stays open and retries after 100 ticks.
     */
    private static void activateArena(ServerLevel level, ArenaConfig config, ArenaRuntimeState state) {
        if (state.interruptionRecoveryPending || state.boundaryReleasePending
                || state.settlementPending || state.dialogueBossRespawnPending) return;
        clearPendingSettlement(state);
        clearArenaPlayers(state);
        state.strayBossRecoveryAttempts = 0;
        state.strayBossCleanSamples = 0;
        state.emptyPlayerSamples = 0;
        for (LivingEntity boss : findArenaBosses(level, config)) {
            boss.getPersistentData().m_128473_(TAG_EMPTY_ARENA_RESET);
        }

        /* 先把所有参与者移到墙内安全位置，失败则推迟激活 */
        addCurrentArenaPlayersToParticipants(level, config, state);
        // Players are moved before any barrier goes in, so nobody ends up inside a wall block.
        if (!movePlayersAwayFromBarrier(level, config, state)) {
            clearArenaPlayers(state);
            state.nextActivationGameTime = level.m_46467_() + ARENA_ACTIVATION_RETRY_TICKS;
            DuelDimensionMod.LOGGER.warn(
                    "[Duel Dimension] Arena {}: no safe player position; barrier activation deferred.",
                    config.arenaId);
            return;
        }

        // The interrupted mark is cleared only once activation gets past the player move.
        getBarrierSavedData(level).clearInterrupted(config.arenaId);
        // Sealed only if at least one barrier position was claimed and kept.
        state.isBorderActive = placeBarrierWalls(level, config);
        if (state.isBorderActive) {
            sendArenaMessage(level, config, "message.duel_dimension.arena_start", ChatFormatting.RED, true);
        } else {
            clearArenaPlayers(state);
            state.nextActivationGameTime = level.m_46467_() + ARENA_ACTIVATION_RETRY_TICKS;
            DuelDimensionMod.LOGGER.warn(
                    "[Duel Dimension] Arena {}: no barrier position was claimed.",
                    config.arenaId);
        }
    }

    /**
     * Cancels any settlement, restores the walls and tells nearby players through the given
     * message.
     */
    private static void deactivateArena(ServerLevel level, ArenaConfig config, ArenaRuntimeState state,
                                        String messageKey, ChatFormatting color) {
        clearPendingSettlement(state);
        releaseArenaBoundary(level, config, state);
        sendArenaMessage(level, config, messageKey, color, true);
    }

    /**
     * Same as deactivateArena without the message.
     */
    private static void deactivateArenaSilently(ServerLevel level, ArenaConfig config, ArenaRuntimeState state) {
        clearPendingSettlement(state);
        releaseArenaBoundary(level, config, state);
    }

    /**
     * Drops enrollments, withdrawals, pending deaths, safe positions and threat tables; queued
     * damage is cleared separately by releaseArenaBoundary.
     */
    private static void clearArenaPlayers(ArenaRuntimeState state) {
        state.bossThreat.clear();
        state.departingTargetIds.clear();
        state.participantIds.clear();
        state.withdrawnPlayerIds.clear();
        state.pendingPlayerDeaths.clear();
        state.lastSafePlayerPositions.clear();
    }

    /**
     * Restores the walls when sealed or when saved barriers remain, then recomputes
     * boundaryReleasePending from the saved index: any position that could not be restored keeps
     * it true, and onWorldTick calls this again every tick until the index is empty. Enrollments,
     * threat and stray counters reset each time.
     */
    private static void releaseArenaBoundary(ServerLevel level, ArenaConfig config,
                                             ArenaRuntimeState state) {
        if (state.isBorderActive || getBarrierSavedData(level).hasArena(config.arenaId)) {
            removeBarrierWalls(level, config);
        }
        state.isBorderActive = false;
        // Read from the index after the restore pass, so it reflects positions that are still
        // barriers.
        state.boundaryReleasePending = getBarrierSavedData(level).hasArena(config.arenaId);
        clearArenaPlayers(state);
        state.pendingThreatDamage.clear();
        state.strayBossRecoveryAttempts = 0;
        state.strayBossCleanSamples = 0;
        state.emptyPlayerSamples = 0;
    }

    /**
     * Flags the barrier store and makes the level's data storage save now; the store's save
     * override clears the flag only after the atomic move, so true means the data reached disk.
     */
    private static boolean checkpointBarrierData(ServerLevel level) {
        ArenaBarrierSavedData data = getBarrierSavedData(level);
        data.m_77762_();
        level.m_8895_().m_78151_();
        return !data.m_77764_();
    }

    /**
     * Claims positions, checkpoints, then places blocks, so the original of every block that
     * becomes a barrier is on disk first. Unowned positions get a snapshot of the current block
     * and block entity; positions already owned by another arena just gain this owner. A failed
     * checkpoint rolls back all claims, and a failed block set drops that position's claim.
     */
    private static boolean placeBarrierWalls(ServerLevel level, ArenaConfig config) {
        ArenaBarrierSavedData data = getBarrierSavedData(level);
        List<BlockPos> claimed = new ArrayList<>();
        for (BlockPos pos : config.barrierPositions) {
            // Positions rejected by m_151570_ are never claimed.
            if (level.m_151570_(pos)) continue;
            long packed = pos.m_121878_();
            PersistedBarrierCell cell = data.getCell(packed);
            BlockState current = level.m_8055_(pos);
            // An unowned position that already holds a barrier is restored from its old cell first
            // and skipped when there is no cell or the restore fails, so a barrier is not recorded
            // as an original.
            if (cell == null || cell.owners.isEmpty()) {
                /* 该位置已是屏障但没有有效记录时，先尝试恢复原方块，失败则跳过 */
                if (current.m_60713_(Blocks.f_50375_)) {
                    if (cell == null || !restoreBarrierPosition(level, pos, cell)) continue;
                    current = level.m_8055_(pos);
                }
                BlockEntity blockEntity = level.m_7702_(pos);
                cell = new PersistedBarrierCell(NbtUtils.m_129202_(current),
                        blockEntity == null ? null : blockEntity.m_187480_());
            }
            data.addOwner(packed, cell, config.arenaId);
            claimed.add(pos);
        }
        if (claimed.isEmpty()) return false;
        // Nothing has been placed yet, so a failed checkpoint leaves the world untouched.
        if (!checkpointBarrierData(level)) {
            /* 原方块记录未能写盘时撤销所有权并取消激活 */
            for (BlockPos pos : claimed) data.removeOwner(pos.m_121878_(), config.arenaId);
            DuelDimensionMod.LOGGER.error(
                    "[Duel Dimension] Arena {}: barrier checkpoint failed; activation canceled.",
                    config.arenaId);
            return false;
        }

        // Blocks are set with BARRIER_UPDATE_FLAGS.
        for (BlockPos pos : claimed) {
            // Positions already holding a barrier, such as ones shared with another sealed arena,
            // stay claimed without being set again.
            if (level.m_8055_(pos).m_60713_(Blocks.f_50375_)) continue;
            if (!level.m_7731_(pos, Blocks.f_50375_.m_49966_(), BARRIER_UPDATE_FLAGS)) {
                data.removeOwner(pos.m_121878_(), config.arenaId);
            }
        }
        // True when at least one position is still owned after placement.
        return data.hasArena(config.arenaId);
    }

    /**
     * Walks a copy of the arena's positions. A shared position only loses this owner and stays a
     * barrier for the others; a position owned by this arena alone is restored first and released
     * only if that succeeds, so failures stay in the index for the next pass.
     */
    private static void removeBarrierWalls(ServerLevel level, ArenaConfig config) {
        ArenaBarrierSavedData data = getBarrierSavedData(level);
        for (long packed : data.getArenaPositionsCopy(config.arenaId)) {
            PersistedBarrierCell cell = data.getCell(packed);
            if (cell == null) continue;
            BlockPos pos = BlockPos.m_122022_(packed);
            // More than one owner means another arena still needs the barrier there.
            boolean released = cell.owners.size() > 1
                    || restoreBarrierPosition(level, pos, cell);
            if (released) data.removeOwner(packed, config.arenaId);
        }
    }

    /**
     * Returns true when the position no longer holds a barrier afterwards.
     */
    private static boolean restoreBarrierPosition(ServerLevel level, BlockPos pos,
                                                  PersistedBarrierCell cell) {
        // Anything other than a barrier is left untouched and counts as restored.
        if (!level.m_8055_(pos).m_60713_(Blocks.f_50375_)) return true;
        BlockState original;
        try {
            // The snapshot is parsed against the level's block registry lookup; an unreadable
            // snapshot keeps the barrier and returns false.
            original = NbtUtils.m_247651_(level.m_246945_(Registries.f_256747_),
                    cell.originalStateTag);
        } catch (RuntimeException exception) {
            DuelDimensionMod.LOGGER.error(
                    "[Duel Dimension] Invalid original barrier block at {}.", pos, exception);
            return false;
        }
        // A set that reports failure still counts when the block already equals the original.
        if (!level.m_7731_(pos, original, BARRIER_UPDATE_FLAGS)
                && !level.m_8055_(pos).equals(original)) {
            return false;
        }
        // Block entity data gets the current x, y and z before loading, and a failure there is
        // logged without failing the restore.
        if (cell.originalBlockEntityTag != null) {
            BlockEntity restored = level.m_7702_(pos);
            if (restored != null) {
                try {
                    CompoundTag tag = cell.originalBlockEntityTag.m_6426_();
                    tag.m_128405_("x", pos.m_123341_());
                    tag.m_128405_("y", pos.m_123342_());
                    tag.m_128405_("z", pos.m_123343_());
                    restored.m_142466_(tag);
                    restored.m_6596_();
                    level.m_7260_(pos, original, original, 3);
                } catch (RuntimeException exception) {
                    DuelDimensionMod.LOGGER.error(
                            "[Duel Dimension] Could not restore block entity at {}.", pos, exception);
                }
            }
        }
        return true;
    }

    /** Restores ownerless barrier cells, at most one loaded chunk per call. */
    private static void restoreArchivedBarrierChunks(ServerLevel level) {
        ArenaBarrierSavedData data = getBarrierSavedData(level);
        // Iterates a copy of the keys so the map can shrink in the loop; a chunk whose probe block
        // at its lowest x and z and the level's m_141937_ height is not loaded is skipped for now.
        for (Long key : new ArrayList<>(data.startupRestoreChunks.keySet())) {
            long chunkValue = key;
            ChunkPos chunk = new ChunkPos(chunkValue);
            BlockPos probe = new BlockPos(chunk.f_45578_ << 4,
                    level.m_141937_(), chunk.f_45579_ << 4);
            if (!level.m_46805_(probe)) continue;
            Set<Long> remaining = data.startupRestoreChunks.get(chunkValue);
            /* 只移除已恢复或已被重新占用的位置，其余留待下次重试 */
            remaining.removeIf(packed -> {
                PersistedBarrierCell cell = data.getCell(packed);
                return cell == null || !cell.owners.isEmpty()
                        || restoreBarrierPosition(level, BlockPos.m_122022_(packed), cell);
            });
            if (remaining.isEmpty()) data.startupRestoreChunks.remove(chunkValue);
            // Stops after the first loaded chunk, finished or not, spreading restores over ticks.
            break;
        }
    }

    /**
     * Scatters ten white dust particles of size 4 at random angles on a circle half a block
     * outside the wall radius.
     */
    private static void spawnWallParticles(ServerLevel serverLevel, ArenaConfig config) {
        int centerX = config.arenaCenter.m_123341_();
        int centerZ = config.arenaCenter.m_123343_();
        int radius = config.radius;
        DustParticleOptions whiteSmoke = new DustParticleOptions(WHITE_COLOR, 4.0F);
        for (int i = 0; i < 10; i++) {
            double angle = serverLevel.m_213780_().m_188500_() * Math.PI * 2.0D;
            double x = centerX + 0.5D + (radius + 0.5D) * Math.cos(angle);
            double z = centerZ + 0.5D + (radius + 0.5D) * Math.sin(angle);
            // Heights are random between wallMinY and wallMaxY; the span is at least 1 so equal
            // heights still work.
            double y = config.wallMinY + serverLevel.m_213780_().m_188500_() * Math.max(1, config.wallMaxY - config.wallMinY);
            serverLevel.m_8767_(whiteSmoke, x, y, z, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }

    /**
     * Enrolls every player currently inside; nobody is removed here.
     */
    private static void addCurrentArenaPlayersToParticipants(ServerLevel level, ArenaConfig config,
                                                             ArenaRuntimeState state) {
        for (ServerPlayer player : level.m_6907_()) {
            if (isPlayerInsideArena(player, config)) {
                state.participantIds.add(player.m_20148_());
            }
        }
    }

    /**
     * Plans a destination for every enrolled player whose box crosses the wall before moving
     * anyone, and gives up without moving when any player has none; players already inside only
     * have their safe position remembered.
     */
    private static boolean movePlayersAwayFromBarrier(ServerLevel level, ArenaConfig config,
                                                      ArenaRuntimeState state) {
        Map<ServerPlayer, Vec3> planned = new HashMap<>();
        for (ServerPlayer player : level.m_6907_()) {
            if (!state.participantIds.contains(player.m_20148_())) continue;
            if (isBoxInsideArena(player.m_20191_(), config)) {
                rememberSafeGroundPosition(level, player, config, state);
                continue;
            }
            Vec3 destination = findSafeInsidePosition(level, player, config, state);
            /* 先为所有玩家找到安全位置，任何一人找不到就不传送 */
            if (destination == null) return false;
            planned.put(player, destination);
        }
        for (Map.Entry<ServerPlayer, Vec3> entry : planned.entrySet()) {
            // Each move re-checks that the destination is free, so a spot taken since planning
            // makes activation fail.
            if (!teleportIfPositionIsSafe(level, entry.getKey(), entry.getValue())) {
                return false;
            }
            rememberSafeGroundPosition(level, entry.getKey(), config, state);
        }
        return true;
    }

    /**
     * Runs every player tick. For each sealed arena, a withdrawn player who comes back is pushed
     * outside, and an enrolled player whose box crosses the wall is put back inside; if no safe
     * spot exists the arena is released, since the wall cannot be kept without trapping someone in
     * it.
     */
    private static void enforceActiveArenaBoundary(ServerPlayer player) {
        if (!isValidArenaPlayer(player)) return;
        ServerLevel level = player.m_284548_();
        List<ArenaConfig> configs = DIMENSION_ARENAS.get(level.m_46472_());
        if (configs == null) return;
        for (ArenaConfig config : configs) {
            ArenaRuntimeState state = ARENA_STATES.get(config);
            if (state == null || !state.isBorderActive || state.settlementPending) continue;
            UUID playerId = player.m_20148_();
            // Withdrawn players are kept out for the rest of the battle.
            if (state.withdrawnPlayerIds.contains(playerId)) {
                if (!isAtArenaLocation(player, config)) continue;
                Vec3 outside = findSafeOutsidePosition(level, player, config);
                if (outside == null || !teleportIfPositionIsSafe(level, player, outside)) {
                    /* 已退出的玩家无法送出场外时解除封印 */
                    releaseUnsafeBoundary(level, config, state);
                }
                continue;
            }
            if (isPlayerInsideArena(player, config)) {
                state.participantIds.add(playerId);
            }
            // Only enrolled players are held by the wall.
            if (!state.participantIds.contains(playerId)) continue;

            boolean boxInsideActiveBoundary = isBoxInsideArena(player.m_20191_(), config);
            // A player outside this wall but inside another sealed arena is withdrawn from this
            // one, so two arenas never pull the same player in turn.
            if (!boxInsideActiveBoundary && isInsideAnotherActiveArena(configs, config, player)) {
                DuelDimensionMod.LOGGER.info(
                        "[Duel Dimension] Arena {}: 玩家 {} 已在另一个决斗场内，本场让出控制权。",
                        config.arenaId, player.m_7755_().getString());
                withdrawArenaPlayer(level, config, state, playerId);
                continue;
            }

            if (boxInsideActiveBoundary) {
                rememberSafeGroundPosition(level, player, config, state);
                continue;
            }

            // Falls back from the pulled-in point to the remembered spot, inward steps and the
            // anchor grids.
            Vec3 safePosition = findSafeInsidePosition(level, player, config, state);
            if (safePosition == null || !teleportIfPositionIsSafe(level, player, safePosition)) {
                releaseUnsafeBoundary(level, config, state);
                continue;
            }
            rememberSafeGroundPosition(level, player, config, state);
        }
    }

    /**
     * True when the player counts as inside some other sealed, non-settling arena of the same
     * dimension.
     */
    private static boolean isInsideAnotherActiveArena(List<ArenaConfig> configs, ArenaConfig self,
                                                      ServerPlayer player) {
        for (ArenaConfig other : configs) {
            if (other == self) continue;
            ArenaRuntimeState otherState = ARENA_STATES.get(other);
            if (otherState != null && otherState.isBorderActive && !otherState.settlementPending
                    && isPlayerInsideArena(player, other)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Releases silently without healing the boss and waits 100 ticks before activation can be
     * tried again.
     */
    private static void releaseUnsafeBoundary(ServerLevel level, ArenaConfig config,
                                              ArenaRuntimeState state) {
        DuelDimensionMod.LOGGER.warn(
                "[Duel Dimension] Arena {}: no safe player destination; releasing barriers without healing the boss.",
                config.arenaId);
        deactivateArenaSilently(level, config, state);
        state.nextActivationGameTime = level.m_46467_() + ARENA_ACTIVATION_RETRY_TICKS;
    }

    /**
     * Stores the position only when on ground per m_20096_ and safely inside.
     */
    private static void rememberSafeGroundPosition(ServerLevel level, ServerPlayer player,
                                                   ArenaConfig config, ArenaRuntimeState state) {
        if (!player.m_20096_()) return;
        Vec3 position = new Vec3(player.m_20185_(), player.m_20186_(), player.m_20189_());
        if (!isSafeInsidePosition(level, player, config, position)) return;
        // A box lowered 0.1 that m_45756_ still accepts means nothing underfoot, so the position
        // is not stored.
        if (level.m_45756_(player, player.m_20191_().m_82386_(0.0D, -0.1D, 0.0D))) return;
        state.lastSafePlayerPositions.put(player.m_20148_(), position);
    }

    /**
     * Pulls the player straight toward the center until within the usable radius and clamps feet
     * height to the wall span. With radius 20 and width 0.6 the usable radius is 16.7, so a player
     * 30 blocks east lands 16.7 blocks east of the center.
     */
    private static Vec3 calculateSafeInsidePosition(ServerPlayer player, ArenaConfig config) {
        double centerX = config.arenaCenter.m_123341_() + 0.5D;
        double centerZ = config.arenaCenter.m_123343_() + 0.5D;
        double offsetX = player.m_20185_() - centerX;
        double offsetZ = player.m_20189_() - centerZ;
        double distance = Math.sqrt(offsetX * offsetX + offsetZ * offsetZ);
        // The usable radius never drops under 0.5, even for tiny arenas or wide players.
        double usableRadius = Math.max(0.5D, config.radius - PLAYER_RETURN_MARGIN - player.m_20205_() * 0.5D);
        double scale = distance > usableRadius ? usableRadius / distance : 1.0D;

        double minY = config.wallMinY - PLAYER_BELOW_ARENA_MARGIN;
        double maxY = config.wallMaxY - player.m_20206_() - 0.1D;
        double safeY = Math.max(minY, Math.min(maxY, player.m_20186_()));
        // Only a player below wallMinY - 2 goes to the center rather than along their own
        // direction.
        if (player.m_20186_() < minY) {
            /* 低于竞技场时直接送回中心高度 */
            safeY = Math.min(maxY, Math.max(minY, config.arenaCenter.m_123342_()));
            return new Vec3(centerX, safeY, centerZ);
        }
        return new Vec3(centerX + offsetX * scale, safeY, centerZ + offsetZ * scale);
    }

    /**
     * Tests a player box against the sealed arena: height within the wall span with 2 blocks of
     * slack below, farthest corner within radius, and no overlapped block column on either wall
     * ring.
     */
    private static boolean isBoxInsideArena(AABB box, ArenaConfig config) {
        if (box.f_82289_ < config.wallMinY - PLAYER_BELOW_ARENA_MARGIN - PLAYER_BOUNDARY_EPSILON
                || box.f_82292_ > config.wallMaxY + PLAYER_BOUNDARY_EPSILON) {
            return false;
        }
        double centerX = config.arenaCenter.m_123341_() + 0.5D;
        double centerZ = config.arenaCenter.m_123343_() + 0.5D;
        double farthestX = Math.max(Math.abs(box.f_82288_ - centerX), Math.abs(box.f_82291_ - centerX));
        double farthestZ = Math.max(Math.abs(box.f_82290_ - centerZ), Math.abs(box.f_82293_ - centerZ));
        if (farthestX * farthestX + farthestZ * farthestZ > (double) config.radius * config.radius) return false;

        // A box whose top is at or below wallMinY lies under the wall rings, so the column test is
        // skipped.
        if (box.f_82292_ <= config.wallMinY + PLAYER_BOUNDARY_EPSILON) {
            return true;
        }
        // Every overlapped block column is tested with the same rounding as
        // createBarrierPositions; with radius 20, a column at offset (19, 0) rounds to 19 and is
        // wall.
        for (int x = (int) Math.floor(box.f_82288_ + PLAYER_BOUNDARY_EPSILON);
             x <= (int) Math.floor(box.f_82291_ - PLAYER_BOUNDARY_EPSILON); x++) {
            for (int z = (int) Math.floor(box.f_82290_ + PLAYER_BOUNDARY_EPSILON);
                 z <= (int) Math.floor(box.f_82293_ - PLAYER_BOUNDARY_EPSILON); z++) {
                double offsetX = x - config.arenaCenter.m_123341_();
                double offsetZ = z - config.arenaCenter.m_123343_();
                long ring = Math.round(Math.sqrt(offsetX * offsetX + offsetZ * offsetZ));
                if (ring == config.radius || ring == config.radius - 1) return false;
            }
        }
        return true;
    }

    /**
     * The player's current box moved so its feet sit at the given position.
     */
    private static AABB playerBoxAt(ServerPlayer player, Vec3 position) {
        return player.m_20191_().m_82386_(
                position.f_82479_ - player.m_20185_(),
                position.f_82480_ - player.m_20186_(),
                position.f_82481_ - player.m_20189_());
    }

    /**
     * Inside the ring and free of collisions.
     */
    private static boolean isSafeInsidePosition(ServerLevel level, ServerPlayer player,
                                                ArenaConfig config, Vec3 position) {
        AABB box = playerBoxAt(player, position);
        return isBoxInsideArena(box, config) && level.m_45756_(player, box);
    }

    /**
     * Tries the pulled-in point, the remembered spot, inward steps toward the center, then grids
     * around the center and the idle spot; null when everything is blocked.
     */
    private static Vec3 findSafeInsidePosition(ServerLevel level, ServerPlayer player,
                                               ArenaConfig config, ArenaRuntimeState state) {
        Vec3 calculated = calculateSafeInsidePosition(player, config);
        if (isSafeInsidePosition(level, player, config, calculated)) return calculated;

        // The remembered spot is re-checked because blocks may have changed since it was stored.
        Vec3 remembered = state.lastSafePlayerPositions.get(player.m_20148_());
        if (remembered != null && isSafeInsidePosition(level, player, config, remembered)) {
            return remembered;
        }

        double centerX = config.arenaCenter.m_123341_() + 0.5D;
        double centerZ = config.arenaCenter.m_123343_() + 0.5D;
        // Step 1 keeps (radius-1)/radius of the offset, and the last step lands on the center
        // itself.
        for (int step = 1; step <= config.radius; step++) {
            double fraction = 1.0D - (double) step / config.radius;
            Vec3 candidate = new Vec3(
                    centerX + (calculated.f_82479_ - centerX) * fraction,
                    calculated.f_82480_,
                    centerZ + (calculated.f_82481_ - centerZ) * fraction);
            if (isSafeInsidePosition(level, player, config, candidate)) return candidate;
        }

        /* 最后在中心点和 Boss 待机点附近搜索 */
        for (BlockPos anchor : List.of(config.arenaCenter, config.bossIdlePos)) {
            // Two anchors, five heights and a 7 by 7 grid give up to 490 candidates.
            for (int yOffset : new int[]{0, 1, -1, 2, 3}) {
                for (int x = -3; x <= 3; x++) {
                    for (int z = -3; z <= 3; z++) {
                        Vec3 candidate = new Vec3(anchor.m_123341_() + 0.5D + x,
                                anchor.m_123342_() + yOffset,
                                anchor.m_123343_() + 0.5D + z);
                        if (isSafeInsidePosition(level, player, config, candidate)) return candidate;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The box's nearest point to the center axis must be more than radius + 2 blocks away
     * horizontally, clearing both wall rings, and the box must be free.
     */
    private static boolean isSafeOutsidePosition(ServerLevel level, ServerPlayer player,
                                                 ArenaConfig config, Vec3 position) {
        AABB box = playerBoxAt(player, position);
        double centerX = config.arenaCenter.m_123341_() + 0.5D;
        double centerZ = config.arenaCenter.m_123343_() + 0.5D;
        double dx = Math.max(0.0D, Math.max(box.f_82288_ - centerX, centerX - box.f_82291_));
        double dz = Math.max(0.0D, Math.max(box.f_82290_ - centerZ, centerZ - box.f_82293_));
        double outsideRadius = config.radius + 2.0D;
        return dx * dx + dz * dz > outsideRadius * outsideRadius
                && level.m_45756_(player, box);
    }

    /**
     * Tries the spawn point raised up to 3 blocks, then 16 directions around the wall; null when
     * none works.
     */
    private static Vec3 findSafeOutsidePosition(ServerLevel level, ServerPlayer player,
                                                ArenaConfig config) {
        for (int yOffset : new int[]{0, 1, 2, 3}) {
            Vec3 spawn = new Vec3(config.spawnPos.m_123341_() + 0.5D,
                    config.spawnPos.m_123342_() + yOffset, config.spawnPos.m_123343_() + 0.5D);
            if (isSafeOutsidePosition(level, player, config, spawn)) return spawn;
        }

        /* 围绕竞技场中心在墙外取 16 个方向，要求脚下有支撑 */
        double outsideRadius = config.radius + 4.0D + player.m_20205_();
        for (int step = 0; step < 16; step++) {
            double angle = step * Math.PI / 8.0D;
            for (int yOffset : new int[]{0, 1, -1, 2, 3}) {
                Vec3 candidate = new Vec3(
                        config.arenaCenter.m_123341_() + 0.5D + Math.cos(angle) * outsideRadius,
                        config.arenaCenter.m_123342_() + yOffset,
                        config.arenaCenter.m_123343_() + 0.5D + Math.sin(angle) * outsideRadius);
                if (isSafeOutsidePosition(level, player, config, candidate)
                        && !level.m_45756_(player, playerBoxAt(player, candidate)
                        .m_82386_(0.0D, -0.2D, 0.0D))) {
                    return candidate;
                }
            }
        }
        return null;
    }

    /**
     * Moves the player only when the destination box is free; returns true when the player is
     * there afterwards.
     */
    private static boolean teleportIfPositionIsSafe(ServerLevel level, ServerPlayer player,
                                                    Vec3 targetPosition) {
        double deltaX = targetPosition.f_82479_ - player.m_20185_();
        double deltaY = targetPosition.f_82480_ - player.m_20186_();
        double deltaZ = targetPosition.f_82481_ - player.m_20189_();
        AABB movedBox = player.m_20191_().m_82386_(deltaX, deltaY, deltaZ);
        if (!level.m_45756_(player, movedBox)) return false;
        // A move under 1e-4 blocks counts as done without teleporting.
        if (deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ <= 1.0e-8D) return true;
        // The player is unmounted before the move and has motion and f_19789_ cleared after it.
        player.m_8127_();
        player.m_8999_(level, targetPosition.f_82479_, targetPosition.f_82480_,
                targetPosition.f_82481_, player.m_146908_(), player.m_146909_());
        player.m_20256_(Vec3.f_82478_);
        player.f_19789_ = 0.0F;
        return true;
    }

    /**
     * Sends the message to players within radius + 32 horizontally and within 32 of the wall
     * heights, on the action bar when requested.
     */
    private static void sendArenaMessage(ServerLevel level, ArenaConfig config, String translationKey,
                                         ChatFormatting color, boolean actionBar) {
        double centerX = config.arenaCenter.m_123341_() + 0.5D;
        double centerZ = config.arenaCenter.m_123343_() + 0.5D;
        double range = config.radius + ARENA_MESSAGE_EXTRA_RANGE;
        double rangeSq = range * range;
        Component text = Component.m_237115_(translationKey).m_130940_(color);
        for (ServerPlayer player : level.m_6907_()) {
            double offsetX = player.m_20185_() - centerX;
            double offsetZ = player.m_20189_() - centerZ;
            boolean nearHorizontally = offsetX * offsetX + offsetZ * offsetZ <= rangeSq;
            boolean nearVertically = player.m_20186_() >= config.wallMinY - ARENA_MESSAGE_EXTRA_RANGE
                    && player.m_20186_() <= config.wallMaxY + ARENA_MESSAGE_EXTRA_RANGE;
            if (nearHorizontally && nearVertically) {
                player.m_5661_(text, actionBar);
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (event.isCanceled() || !(event.getEntity() instanceof ServerPlayer player)) return;
        List<ArenaConfig> configs = DIMENSION_ARENAS.get(player.m_9236_().m_46472_());
        if (configs == null) return;
        for (ArenaConfig config : configs) {
            ArenaRuntimeState state = ARENA_STATES.get(config);
            if (state != null && state.isBorderActive
                    && (state.participantIds.contains(player.m_20148_()) || isAtArenaLocation(player, config))) {
                state.pendingPlayerDeaths.put(player.m_20148_(), event);
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLethalPlayerDamage(LivingDamageEvent event) {
        /* 致命伤害时提前让 Boss 换目标 */
        if (event.isCanceled() || !(event.getEntity() instanceof ServerPlayer player)
                || event.getAmount() < player.m_21223_()) return;
        handOffPlayerBeforeDeparture(player);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void beforePlayerDeath(LivingDeathEvent event) {
        if (event.isCanceled() || !(event.getEntity() instanceof ServerPlayer player)) return;
        handOffPlayerBeforeDeparture(player);
    }

    /**
     * Retargets bosses in every arena of the player's dimension away from the player.
     */
    private static void handOffPlayerBeforeDeparture(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        List<ArenaConfig> configs = DIMENSION_ARENAS.get(level.m_46472_());
        if (configs == null) return;
        for (ArenaConfig config : configs) {
            handOffDepartingPlayer(level, config, player.m_20148_());
        }
    }

    /**
     * A recorded death withdraws the player only if the event was not canceled and the player no
     * longer passes m_6084_; all records are cleared each tick.
     */
    private static void finishPendingPlayerDeaths(ServerLevel level, ArenaConfig config, ArenaRuntimeState state) {
        for (LivingDeathEvent event : new ArrayList<>(state.pendingPlayerDeaths.values())) {
            if (event.isCanceled() || event.getEntity().m_6084_()) continue;
            if (!(event.getEntity() instanceof ServerPlayer player)) continue;
            withdrawArenaPlayer(level, config, state, player.m_20148_());
            stopMusicForPlayer(player);
        }
        state.pendingPlayerDeaths.clear();
    }

    /**
     * Unenrolls a player for the rest of the battle: their safe spot and threat are dropped, they
     * join withdrawnPlayerIds so they no longer count as inside and are pushed out if they return,
     * and bosses retarget. The withdrawal lasts until clearArenaPlayers runs on release or
     * activation.
     */
    private static void withdrawArenaPlayer(ServerLevel level, ArenaConfig config,
                                             ArenaRuntimeState state, UUID playerId) {
        state.participantIds.remove(playerId);
        state.lastSafePlayerPositions.remove(playerId);
        state.withdrawnPlayerIds.add(playerId);
        state.bossThreat.values().forEach(table -> table.forget(playerId));
        handOffDepartingPlayer(level, config, playerId);
    }

    /**
     * Withdraws the player from every sealed arena of the given dimension they were enrolled in or
     * standing at; an arena left with no participant inside is aborted into recovery at once.
     */
    private static void withdrawPlayerFromDimension(ServerPlayer player, net.minecraft.resources.ResourceKey<Level> dimension) {
        ServerLevel level = player.f_8924_.m_129880_(dimension);
        List<ArenaConfig> configs = DIMENSION_ARENAS.get(dimension);
        if (level == null || configs == null) return;
        for (ArenaConfig config : configs) {
            ArenaRuntimeState state = ARENA_STATES.get(config);
            if (state == null || !state.isBorderActive
                    || !(state.participantIds.contains(player.m_20148_()) || isAtArenaLocation(player, config))) {
                continue;
            }
            withdrawArenaPlayer(level, config, state, player.m_20148_());
            if (!hasRemainingArenaParticipant(level, config, state)) {
                abortArenaAfterInterruption(level, config, state);
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            withdrawPlayerFromDimension(player, player.m_9236_().m_46472_());
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onTravelToDimension(EntityTravelToDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player) || !isValidArenaPlayer(player)
                || event.getDimension().equals(player.m_9236_().m_46472_())) return;
        List<ArenaConfig> configs = DIMENSION_ARENAS.get(player.m_9236_().m_46472_());
        if (configs == null) return;
        for (ArenaConfig config : configs) {
            ArenaRuntimeState state = ARENA_STATES.get(config);
            if (state == null || !state.isBorderActive || state.settlementPending
                    || state.withdrawnPlayerIds.contains(player.m_20148_())
                    || !(state.participantIds.contains(player.m_20148_()) || isPlayerInsideArena(player, config))) {
                continue;
            }
            // Bosses outside arenaBounds do not hold the player back.
            if (!isArenaCombatStateActive(config, findArenaBosses(player.m_284548_(), config))) continue;
            /* 战斗进行中禁止参与者跨维度 */
            event.setCanceled(true);
            return;
        }
    }

    /**
     * Sends every live boss in arenaBounds home: sounds stopped, motion cleared, Sand Spear set
     * idle or a lethal duel aborted, moved to a free idle spot when one exists, then healed with
     * targets and hurt records cleared.
     */
    private static void resetBossesToIdlePosition(ServerLevel level, ArenaConfig config) {
        List<? extends LivingEntity> bosses = findArenaBosses(level, config);
        for (LivingEntity boss : bosses) {
            stopMusicForNearbyPlayers(boss);
            boss.m_8127_();
            boss.m_20256_(Vec3.f_82478_);
            boss.f_19789_ = 0.0F;
            boss.m_20095_();

            // Sand Spear takes its own reset; other lethal duel NPCs have their duel aborted and
            // home point moved.
            boolean sandSpear = boss instanceof SandSpearEntity;
            PathfinderMob duelNpc = !sandSpear && boss instanceof PathfinderMob npc
                    && DDNpcDuelManager.isLethalDuel(npc) ? npc : null;
            if (sandSpear) {
                resetSandSpearToIdle(boss);
            } else if (duelNpc != null) {
                DDNpcDuelManager.abortDuel(duelNpc, DDNpcDuelManager.getTargetPlayer(duelNpc));
            }

            //找不到空闲的待机位置时保持原位
            Vec3 target = resolveBossIdlePosition(level, config, boss);
            if (target == null) {
                DuelDimensionMod.LOGGER.warn(
                        "[Duel Dimension] Arena {}: no free idle position for {}; keeping current position.",
                        config.arenaId, boss.m_7755_().getString());
            } else {
                boss.m_6021_(target.f_82479_, target.f_82480_, target.f_82481_);
                boss.m_146922_(config.bossIdleYaw);
                boss.m_5616_(config.bossIdleYaw);
                if (duelNpc != null) {
                    CompoundTag tag = duelNpc.getPersistentData();
                    tag.m_128347_("DDNpcDuelHomeX", target.f_82479_);
                    tag.m_128347_("DDNpcDuelHomeY", target.f_82480_);
                    tag.m_128347_("DDNpcDuelHomeZ", target.f_82481_);
                    tag.m_128350_("DDNpcDuelHomeYaw", config.bossIdleYaw);
                }
            }

            // Healing and target clearing run whether or not the boss could be moved.
            boss.m_21153_(boss.m_21233_());
            boss.m_6703_(null);
            boss.m_21335_(null);
            if (boss instanceof Mob mob) {
                mob.m_6710_(null);
                mob.m_21561_(false);
                mob.m_21573_().m_26573_();
            }
        }
    }

    /**
     * Puts Sand Spear back to idle both through persistent data and tags and through commands that
     * write the same state into the entity data and reset its phase to 0.
     */
    private static void resetSandSpearToIdle(LivingEntity boss) {
        boss.getPersistentData().m_128359_(SAND_SPEAR_STATE_KEY, SAND_SPEAR_STATE_IDLE);
        boss.m_20137_(SAND_SPEAR_TAG_COMBAT);
        boss.m_20137_(SAND_SPEAR_TAG_DEFEATED);
        boss.m_20049_(SAND_SPEAR_TAG_IDLE);
        boss.m_20331_(true);
        if (boss instanceof Mob mob) {
            mob.m_21557_(true);
            mob.m_6710_(null);
            mob.m_21561_(false);
            mob.m_21573_().m_26573_();
        }

        /* 同时通过命令写入实体 NBT，并把阶段重置为 0 */
        runCommandAsEntity(boss, "data merge entity @s {NoAI:1b,Invulnerable:1b,PersistenceRequired:1b," + SAND_SPEAR_STATE_KEY + ":\"" + SAND_SPEAR_STATE_IDLE + "\",ForgeData:{" + SAND_SPEAR_STATE_KEY + ":\"" + SAND_SPEAR_STATE_IDLE + "\"}}");
        // Relies on a command named indestructible being registered; when it is not, the
        // dispatcher reports an error and nothing else here depends on it.
        runCommandAsEntity(boss, "indestructible @s set_phase 0");
    }

    /**
     * Runs a command through the server dispatcher with a source built from the entity by
     * m_20203_, m_81325_(4) and m_81324_.
     */
    private static void runCommandAsEntity(Entity entity, String command) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        CommandSourceStack source = entity.m_20203_().m_81325_(4).m_81324_();
        level.m_7654_().m_129892_().m_230957_(source, command);
    }

    /**
     * Sends a stop-sound packet with neither name nor source to players in the range box built
     * from the point and 32.
     */
    private static void stopMusicForNearbyPlayers(LivingEntity entity) {
        if (entity.m_9236_() instanceof ServerLevel level) {
            stopMusicForNearbyPlayers(level, entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        }
    }

    private static void stopMusicForNearbyPlayers(ServerLevel level, double x, double y, double z) {
        AABB range = new AABB(x, y, z, x, y, z).m_82400_(32.0D);
        level.m_45976_(ServerPlayer.class, range).forEach(player ->
                player.f_8906_.m_9829_(new ClientboundStopSoundPacket(null, null)));
    }

    /**
     * Unlike the general stop, only music, record and ambient sounds are named, so other sounds
     * keep playing.
     */
    private static void stopBossMusicForNearbyPlayers(ServerLevel level, double x, double y, double z) {
        AABB range = new AABB(x, y, z, x, y, z).m_82400_(32.0D);
        level.m_45976_(ServerPlayer.class, range).forEach(player -> {
            player.f_8906_.m_9829_(new ClientboundStopSoundPacket(null, SoundSource.MUSIC));
            player.f_8906_.m_9829_(new ClientboundStopSoundPacket(null, SoundSource.RECORDS));
            player.f_8906_.m_9829_(new ClientboundStopSoundPacket(null, SoundSource.AMBIENT));
        });
    }

    /**
     * Same packet as the nearby stop, sent to one player.
     */
    private static void stopMusicForPlayer(ServerPlayer player) {
        player.f_8906_.m_9829_(new ClientboundStopSoundPacket(null, null));
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        if (event.isWasDeath() && event.getOriginal() instanceof ServerPlayer original) {
            withdrawPlayerFromDimension(original, original.m_9236_().m_46472_());
        }
        CompoundTag oldTag = event.getOriginal().getPersistentData();
        CompoundTag newTag = event.getEntity().getPersistentData();
        // Only keys present on the old player are copied; absent ones stay absent.
        DIMENSION_ARENAS.values().forEach(list -> list.forEach(config -> {
            String key = TAG_INIT_PREFIX + config.nameId;
            if (oldTag.m_128441_(key)) newTag.m_128379_(key, oldTag.m_128471_(key));
        }));
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) handleFirstTimeEnterDimension(player);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        withdrawPlayerFromDimension(player, event.getFrom());
        // Leaving a dimension before its 40-tick countdown ends means its title is never shown.
        player.getPersistentData().m_128473_(TAG_DELAY_EFFECT_PREFIX + event.getFrom().m_135782_().m_135815_());
        handleFirstTimeEnterDimension(player);
    }

    /**
     * Uses the dimension's first config: the 40-tick title countdown restarts on every call, and
     * on first arrival the player is teleported to the middle of spawnPos facing yaw 180, gets a
     * respawn point at spawnPos.m_7494_() and is marked initialized.
     */
    private static void handleFirstTimeEnterDimension(ServerPlayer player) {
        List<ArenaConfig> configs = DIMENSION_ARENAS.get(player.m_9236_().m_46472_());
        if (configs == null || configs.isEmpty()) return;
        ArenaConfig mainConfig = configs.get(0);
        CompoundTag data = player.getPersistentData();
        data.m_128405_(TAG_DELAY_EFFECT_PREFIX + mainConfig.nameId, 40);
        // Players already marked skip the teleport and respawn setting, keeping only the
        // countdown.
        if (data.m_128471_(TAG_INIT_PREFIX + mainConfig.nameId)) return;
        ServerLevel targetLevel = player.f_8924_.m_129880_(mainConfig.dimensionKey);
        if (targetLevel == null) return;
        player.m_8999_(targetLevel, mainConfig.spawnPos.m_123341_() + 0.5D, mainConfig.spawnPos.m_123342_(),
                mainConfig.spawnPos.m_123343_() + 0.5D, 180.0F, 0.0F);
        // The respawn point is tied to this dimension with the same yaw.
        player.m_9158_(mainConfig.dimensionKey, mainConfig.spawnPos.m_7494_(), 180.0F, true, false);
        data.m_128379_(TAG_INIT_PREFIX + mainConfig.nameId, true);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END
                || !(event.player instanceof ServerPlayer player)) return;
        List<ArenaConfig> configs = DIMENSION_ARENAS.get(player.m_9236_().m_46472_());
        if (configs != null && !configs.isEmpty()) {
            ArenaConfig mainConfig = configs.get(0);
            String tag = TAG_DELAY_EFFECT_PREFIX + mainConfig.nameId;
            int delay = player.getPersistentData().m_128451_(tag);
            if (delay > 0) {
                player.getPersistentData().m_128405_(tag, delay - 1);
                // A countdown of 40 reaches 1 on the 40th tick, which stores 0 and shows the
                // title.
                if (delay == 1) executeEffect(player, mainConfig);
            }
        }
        enforceActiveArenaBoundary(player);
    }

    /**
     * Shows the dimension's title with 20, 60 and 20 ticks of timing and plays its arrival sound,
     * only while the player is still in that dimension.
     */
    private static void executeEffect(ServerPlayer player, ArenaConfig config) {
        if (!player.m_9236_().m_46472_().equals(config.dimensionKey)) return;
        player.f_8906_.m_9829_(new ClientboundSetTitlesAnimationPacket(20, 60, 20));
        player.f_8906_.m_9829_(new ClientboundSetTitleTextPacket(Component.m_237115_(
                "dimension.duel_dimension." + config.nameId).m_130940_(ChatFormatting.WHITE)));
        // Played on SoundSource.MASTER with the config's volume and pitch.
        player.m_6330_(config.arrivalSound.get(), SoundSource.MASTER, config.soundVolume, config.soundPitch);
    }
}
