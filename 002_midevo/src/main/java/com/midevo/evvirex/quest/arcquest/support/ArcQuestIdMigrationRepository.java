/*
 * Wraps the player-snapshot repository so that each loaded quest save has its old quest ID
 * references rewritten before the quest system sees them. install() puts the wrapper in front of
 * the capability-backed repository and loads the ID table from a bundled resource. On load,
 * migrateTag walks the whole NBT tree and rewrites compound keys, string values and list strings
 * through migrateToken. That method first maps known legacy "arc_quest:" IDs to "midevo:" and then
 * applies fixed renames. If anything changed, the rewritten snapshot is saved back at once, so the
 * next load finds nothing left to migrate.
 */
package com.midevo.evvirex.quest.arcquest.support;

import com.midevo.MidevoMod;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;

import org.arcadia.arc_quest.questplayer.ArcQuestPlayerManager;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayerRepository;
import org.arcadia.arc_quest.questplayer.CapabilityArcQuestPlayerRepository;

public final class ArcQuestIdMigrationRepository implements ArcQuestPlayerRepository {

    private static final String LEGACY_NAMESPACE = "arc_quest:";
    private static final String CURRENT_NAMESPACE = "midevo:";
    private static final String LEGACY_ID_RESOURCE = "/midevo/arcq_legacy_ids.txt";
    private static final int MAX_ID_LENGTH = 200;
    /**
     * Loaded lazily and published through this volatile field, so threads that read it without the
     * lock still see a fully built map.
     */
    private static volatile Map<String, String> legacyIds;
    /**
     * Exact-ID renames applied after the namespace step, so they are matched against IDs already
     * in the "midevo:" form.
     */
    private static final Map<String, String> RENAMED_IDS = Map.of(
            "midevo:p5_end_whiteknight", "midevo:p4_sky_whiteknight");

    /**
     * Guards against installing the wrapper twice; it is a plain static flag with no lock.
     */
    private static boolean installed;

    private final ArcQuestPlayerRepository delegate;

    /**
     * All three repository operations are forwarded to this delegate; only loadSnapshot adds
     * migration.
     */
    public ArcQuestIdMigrationRepository(ArcQuestPlayerRepository delegate) {
        this.delegate = delegate;
    }

    public static void install() {
        if (installed) {
            return;
        }
        installed = true;
        ArcQuestPlayerManager.setRepository(new ArcQuestIdMigrationRepository(CapabilityArcQuestPlayerRepository.INSTANCE));
        // Loads the ID table during install rather than on the first snapshot that contains a
        // legacy ID.
        legacyIds();
    }

    @Override
    @Nullable
    public CompoundTag loadSnapshot(ServerPlayer player, UUID playerUuid) {
        CompoundTag snapshot = delegate.loadSnapshot(player, playerUuid);
        // Null or empty snapshots are returned as they are, without a walk or a write-back.
        if (snapshot == null || snapshot.m_128456_()) {
            return snapshot;
        }
        int rewritten = migrateTag(snapshot);
        if (rewritten > 0) {
            // Saving the mutated snapshot back means the rewrite happens once per save rather than
            // on every load.
            delegate.saveSnapshot(player, playerUuid, snapshot);
            MidevoMod.LOGGER.info(
                    "[MideVo] Migrated {} legacy arc_quest ID reference(s) to the midevo namespace for {}",
                    rewritten, player.m_36316_().getName());
        }
        return snapshot;
    }

    @Override
    public void saveSnapshot(ServerPlayer player, UUID playerUuid, CompoundTag snapshot) {
        delegate.saveSnapshot(player, playerUuid, snapshot);
    }

    @Override
    public void deleteSnapshot(ServerPlayer player, UUID playerUuid) {
        delegate.deleteSnapshot(player, playerUuid);
    }

    private static int migrateTag(Tag tag) {
        if (tag instanceof CompoundTag compound) {
            int changed = 0;
            // Iterates over a copy of the key set, because renaming a key removes and re-adds
            // entries in the compound during the loop.
            for (String key : new ArrayList<>(compound.m_128431_())) {
                Tag value = compound.m_128423_(key);
                if (value == null) {
                    continue;
                }
                // A renamed key moves the same value object under the new key, so the string
                // rewrite and the recursion below both act on the entry stored at migratedKey.
                String migratedKey = migrateToken(key);
                if (!migratedKey.equals(key)) {
                    compound.m_128473_(key);
                    compound.m_128365_(migratedKey, value);
                    changed++;
                }
                // String values are replaced with a new tag; compounds and lists are mutated in
                // place by recursion; other tag types contribute 0.
                if (value instanceof StringTag stringTag) {
                    String raw = stringTag.m_7916_();
                    String migrated = migrateToken(raw);
                    if (!migrated.equals(raw)) {
                        compound.m_128365_(migratedKey, StringTag.m_129297_(migrated));
                        changed++;
                    }
                } else {
                    changed += migrateTag(value);
                }
            }
            return changed;
        }
        // List elements are rewritten in place by index, so the list keeps its size and order.
        if (tag instanceof ListTag list) {
            int changed = 0;
            for (int i = 0; i < list.size(); i++) {
                Tag element = list.get(i);
                if (element instanceof StringTag stringTag) {
                    String raw = stringTag.m_7916_();
                    String migrated = migrateToken(raw);
                    if (!migrated.equals(raw)) {
                        list.set(i, StringTag.m_129297_(migrated));
                        changed++;
                    }
                } else {
                    changed += migrateTag(element);
                }
            }
            return changed;
        }
        return 0;
    }

    private static String migrateToken(String value) {
        if (value == null || value.isEmpty()) {
            return value;
        }
        // Namespace migration runs first, so a legacy ID whose "midevo:" form is in RENAMED_IDS
        // gets both rewrites in one pass.
        return migrateRenamed(migrateLegacyNamespace(value));
    }

    /**
     * Replaces each occurrence that is followed by the end of the string or a ':'. For example
     * "midevo:p5_end_whiteknight:stage" becomes "midevo:p4_sky_whiteknight:stage", but
     * "midevo:p5_end_whiteknight2" is left alone. The text before a match is not checked.
     */
    private static String migrateRenamed(String value) {
        for (Map.Entry<String, String> entry : RENAMED_IDS.entrySet()) {
            String oldId = entry.getKey();
            int idx = value.indexOf(oldId);
            while (idx >= 0) {
                int end = idx + oldId.length();
                if (end == value.length() || value.charAt(end) == ':') {
                    value = value.substring(0, idx) + entry.getValue() + value.substring(end);
                    // The search resumes just past the inserted replacement, so text that has
                    // already been replaced is not scanned again.
                    idx = value.indexOf(oldId, idx + entry.getValue().length());
                } else {
                    idx = value.indexOf(oldId, end);
                }
            }
        }
        return value;
    }

    /**
     * Copies the string, replacing each "arc_quest:" occurrence that begins a known legacy ID. An
     * occurrence with no matching ID is copied unchanged, and the scan moves past its prefix.
     */
    private static String migrateLegacyNamespace(String value) {
        if (!value.contains(LEGACY_NAMESPACE)) {
            return value;
        }
        Map<String, String> ids = legacyIds();
        if (ids.isEmpty()) {
            return value;
        }
        StringBuilder out = new StringBuilder(value.length() + 16);
        int cursor = 0;
        while (true) {
            int start = value.indexOf(LEGACY_NAMESPACE, cursor);
            if (start < 0) {
                out.append(value, cursor, value.length());
                return out.toString();
            }
            out.append(value, cursor, start);
            int matchEnd = -1;
            // Candidate ends are capped at MAX_ID_LENGTH characters from the match start, which
            // bounds the work done for each occurrence on long strings.
            int longest = Math.min(value.length(), start + MAX_ID_LENGTH);
            // Longest known legacy ID ending at the string end or a ':' wins.
            for (int end = longest; end > start; end--) {
                // Only ends at the string end or just before a ':' are tried. With both
                // "arc_quest:a" and "arc_quest:a:b" known, "arc_quest:a:b" is replaced whole,
                // because the longer end is tried first.
                if (end != value.length() && value.charAt(end) != ':') {
                    continue;
                }
                String replacement = ids.get(value.substring(start, end));
                if (replacement != null) {
                    out.append(replacement);
                    matchEnd = end;
                    break;
                }
            }
            if (matchEnd < 0) {
                out.append(LEGACY_NAMESPACE);
                cursor = start + LEGACY_NAMESPACE.length();
            } else {
                cursor = matchEnd;
            }
        }
    }

    /**
     * Double-checked locking: the second read inside the lock stops two threads from both loading
     * the resource.
     */
    private static Map<String, String> legacyIds() {
        Map<String, String> cached = legacyIds;
        if (cached == null) {
            synchronized (ArcQuestIdMigrationRepository.class) {
                cached = legacyIds;
                if (cached == null) {
                    cached = loadLegacyIds();
                    legacyIds = cached;
                }
            }
        }
        return cached;
    }

    /**
     * Keeps non-blank lines that do not start with '#' and do start with the legacy namespace.
     * Each one maps to the same path in the current namespace, e.g. "arc_quest:foo" becomes
     * "midevo:foo". Duplicate lines collapse into one entry.
     */
    private static Map<String, String> loadLegacyIds() {
        // A missing or unreadable resource yields an empty map, and that empty map is cached, so
        // namespace migration stays off for the rest of the process.
        Map<String, String> ids = new HashMap<>(4096);
        try (InputStream in = ArcQuestIdMigrationRepository.class.getResourceAsStream(LEGACY_ID_RESOURCE)) {
            if (in == null) {
                MidevoMod.LOGGER.error(
                        "[MideVo] Missing {}; legacy arc_quest IDs cannot be migrated and existing saves will lose quest progress.",
                        LEGACY_ID_RESOURCE);
                return Map.of();
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                List<String> lines = new ArrayList<>();
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (!line.isEmpty() && !line.startsWith("#")) {
                        lines.add(line);
                    }
                }
                for (String id : lines) {
                    if (id.startsWith(LEGACY_NAMESPACE)) {
                        // Lines that do not start with the legacy namespace are skipped.
                        ids.put(id, CURRENT_NAMESPACE + id.substring(LEGACY_NAMESPACE.length()));
                    }
                }
            }
        } catch (IOException e) {
            MidevoMod.LOGGER.error("[MideVo] Failed to read " + LEGACY_ID_RESOURCE, e);
            return Map.of();
        }
        MidevoMod.LOGGER.info("[MideVo] Loaded {} legacy arc_quest IDs for save migration", ids.size());
        return ids;
    }
}
