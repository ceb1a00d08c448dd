/*
 * Schedules and performs a delayed respawn of the abyss watcher boss after it dies in an NPC duel,
 * keeping the queue in per-level saved data. The death handler records the home position (or the
 * current position where home tags are absent), the facing, the death position and a due game
 * time; the server tick handler walks every level's queue at tick end and spawns a replacement
 * once the entry is due and no watcher is near either position. Entries leave the queue only after
 * a successful spawn or when a living watcher is found, and each change marks the saved data for
 * saving.
 */
package com.evvirex.duel_dimension.events;

import com.evvirex.duel_dimension.entity.AbyssWatcherEntity;
import com.evvirex.duel_dimension.init.DDEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "duel_dimension", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AbyssWatcherDuelRespawnEvents {
    /**
     * Storage key for the per-level queue; queues saved under another name are not read back.
     */
    private static final String DATA_NAME = "duel_dimension_abyss_watcher_respawns";
    /**
     * A death at game time 1000 gives a due time of 1040.
     */
    private static final int RESPAWN_DELAY_TICKS = 40;
    /**
     * Half-width of the search boxes around the home and death positions, so each box is 8 blocks
     * across.
     */
    private static final double DUPLICATE_CHECK_RADIUS = 4.0D;

    private AbyssWatcherDuelRespawnEvents() {
    }

    /**
     * Lowest priority plus the cancel check means a death cancelled by any other handler never
     * queues a respawn.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onAbyssWatcherDeath(LivingDeathEvent event) {
        if (event.isCanceled() || !(event.getEntity() instanceof AbyssWatcherEntity boss) || !(boss.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        var data = boss.getPersistentData();
        // Only deaths flagged as lethal duel deaths with the duel id abyss_watcher are queued;
        // other watcher deaths are ignored.
        if (!data.m_128471_("DDNpcDuelLethalDeath") || !"abyss_watcher".equals(data.m_128461_("DDNpcDuelId"))) {
            return;
        }
        // Each home coordinate falls back on its own to the current position, so a partial set of
        // home tags mixes saved and current values.
        double x = data.m_128441_("DDNpcDuelHomeX") ? data.m_128459_("DDNpcDuelHomeX") : boss.m_20185_();
        double y = data.m_128441_("DDNpcDuelHomeY") ? data.m_128459_("DDNpcDuelHomeY") : boss.m_20186_();
        double z = data.m_128441_("DDNpcDuelHomeZ") ? data.m_128459_("DDNpcDuelHomeZ") : boss.m_20189_();
        float yaw = data.m_128441_("DDNpcDuelHomeYaw") ? data.m_128457_("DDNpcDuelHomeYaw") : boss.m_146908_();
        var saved = getData(level);
        // A second death whose home lies within one block of a queued home adds nothing; homes (0,
        // 64, 0) and (0.5, 64, 0.5) give a squared distance of 0.5, under 1.0.
        for (PendingRespawn pending : saved.pending) {
            if (pending.distanceToSqr(x, y, z) < 1.0D) {
                return;
            }
        }
        // The death position is stored apart from the home so the tick handler can look for a
        // watcher at either place.
        saved.pending.add(new PendingRespawn(x, y, z, yaw, level.m_46467_() + RESPAWN_DELAY_TICKS, boss.m_20185_(), boss.m_20186_(), boss.m_20189_()));
        saved.m_77762_();
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        for (ServerLevel level : event.getServer().m_129785_()) {
            var saved = getData(level);
            if (saved.pending.isEmpty()) continue;
            var iterator = saved.pending.iterator();
            while (iterator.hasNext()) {
                PendingRespawn pending = iterator.next();
                // An entry waits unchanged until its due time passes and both its home and death
                // block positions pass the level's check, so it is retried every tick.
                if (level.m_46467_() < pending.dueGameTime
                        || !level.m_46805_(BlockPos.m_274561_(pending.x, pending.y, pending.z))
                        || !level.m_46805_(BlockPos.m_274561_(pending.deathX, pending.deathY, pending.deathZ))) {
                    continue;
                }
                AABB box = new AABB(
                        pending.x - DUPLICATE_CHECK_RADIUS, pending.y - DUPLICATE_CHECK_RADIUS, pending.z - DUPLICATE_CHECK_RADIUS,
                        pending.x + DUPLICATE_CHECK_RADIUS, pending.y + DUPLICATE_CHECK_RADIUS, pending.z + DUPLICATE_CHECK_RADIUS);
                AABB deathBox = new AABB(
                        pending.deathX - DUPLICATE_CHECK_RADIUS, pending.deathY - DUPLICATE_CHECK_RADIUS, pending.deathZ - DUPLICATE_CHECK_RADIUS,
                        pending.deathX + DUPLICATE_CHECK_RADIUS, pending.deathY + DUPLICATE_CHECK_RADIUS, pending.deathZ + DUPLICATE_CHECK_RADIUS);
                // Watchers inside both boxes are listed twice, which does not change either check
                // below.
                var existing = new ArrayList<>(level.m_6443_(AbyssWatcherEntity.class, box, entity -> !entity.m_213877_()));
                existing.addAll(level.m_6443_(AbyssWatcherEntity.class, deathBox, entity -> !entity.m_213877_()));
                // A living watcher already nearby means the boss is back, so the entry is dropped
                // without spawning.
                if (existing.stream().anyMatch(Entity::m_6084_)) {
                    iterator.remove();
                    saved.m_77762_();
                    continue;
                }
                // Watchers that were found but are not living block the spawn without dropping the
                // entry, so it is checked again next tick.
                if (!existing.isEmpty()) {
                    continue;
                }
                AbyssWatcherEntity replacement = DDEntities.ABYSS_WATCHER.get().m_20615_(level);
                // A null from the entity type leaves the entry for a later retry.
                if (replacement == null) continue;
                // The replacement takes the home position and stored yaw, with pitch zero.
                replacement.m_7678_(pending.x, pending.y, pending.z, pending.yaw, 0.0F);
                replacement.m_21530_();
                // Removal happens only when the level accepts the entity; a refused add is retried
                // next tick.
                if (level.m_7967_(replacement)) {
                    iterator.remove();
                    saved.m_77762_();
                }
            }
        }
    }

    /**
     * Returns this level's queue, read from storage through load if present, otherwise a new empty
     * one.
     */
    private static RespawnSavedData getData(ServerLevel level) {
        return level.m_8895_().m_164861_(RespawnSavedData::load, RespawnSavedData::new, DATA_NAME);
    }

    private static final class RespawnSavedData extends SavedData {
        private final List<PendingRespawn> pending = new ArrayList<>();

        /**
         * Entries without death tags use their home coordinates as the death position, so both
         * search boxes then cover the same spot.
         */
        static RespawnSavedData load(CompoundTag root) {
            RespawnSavedData data = new RespawnSavedData();
            ListTag list = root.m_128437_("Pending", 10);
            for (int i = 0; i < list.size(); i++) {
                CompoundTag entry = list.m_128728_(i);
                data.pending.add(new PendingRespawn(
                        entry.m_128459_("X"), entry.m_128459_("Y"), entry.m_128459_("Z"),
                        entry.m_128457_("Yaw"), entry.m_128454_("Due"),
                        entry.m_128441_("DeathX") ? entry.m_128459_("DeathX") : entry.m_128459_("X"),
                        entry.m_128441_("DeathY") ? entry.m_128459_("DeathY") : entry.m_128459_("Y"),
                        entry.m_128441_("DeathZ") ? entry.m_128459_("DeathZ") : entry.m_128459_("Z")));
            }
            return data;
        }

        @Override
        public CompoundTag m_7176_(CompoundTag root) {
            ListTag list = new ListTag();
            for (PendingRespawn respawn : pending) {
                CompoundTag entry = new CompoundTag();
                entry.m_128347_("X", respawn.x);
                entry.m_128347_("Y", respawn.y);
                entry.m_128347_("Z", respawn.z);
                entry.m_128350_("Yaw", respawn.yaw);
                entry.m_128356_("Due", respawn.dueGameTime);
                entry.m_128347_("DeathX", respawn.deathX);
                entry.m_128347_("DeathY", respawn.deathY);
                entry.m_128347_("DeathZ", respawn.deathZ);
                list.add(entry);
            }
            root.m_128365_("Pending", list);
            return root;
        }
    }

    /**
     * One queued respawn: home position and yaw, the game time it becomes due, and where the boss
     * died.
     */
    private static final class PendingRespawn {
        final double x;
        final double y;
        final double z;
        final float yaw;
        final long dueGameTime;
        final double deathX;
        final double deathY;
        final double deathZ;

        PendingRespawn(double x, double y, double z, float yaw, long dueGameTime, double deathX, double deathY, double deathZ) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.yaw = yaw;
            this.dueGameTime = dueGameTime;
            this.deathX = deathX;
            this.deathY = deathY;
            this.deathZ = deathZ;
        }

        /**
         * Squared distance avoids a square root; the caller compares it with a squared limit.
         */
        double distanceToSqr(double otherX, double otherY, double otherZ) {
            double dx = this.x - otherX;
            double dy = this.y - otherY;
            double dz = this.z - otherZ;
            return dx * dx + dy * dy + dz * dz;
        }
    }
}
