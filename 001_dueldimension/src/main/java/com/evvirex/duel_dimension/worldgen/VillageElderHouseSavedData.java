/*
 * Keeps per-level records of which village keys have had their elder house generated, and which
 * house origin each village has claimed, so they persist across saves. get fetches or creates the
 * instance under DATA_NAME, with load rebuilding both collections from the saved tag and m_7176_
 * writing them back in the same tag layout. Callers check hasGenerated or hasGeneratedNearby
 * before generating, then call markGenerated and claimHouseOrigin, which call m_77762_ only when
 * the stored state actually changes.
 */
package com.evvirex.duel_dimension.worldgen;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class VillageElderHouseSavedData extends SavedData {
    /**
     * The storage name ties saved state to this exact string; changing it leaves earlier records
     * unread.
     */
    private static final String DATA_NAME = "duel_dimension_village_elder_house_locator_data_v3";
    private static final String GENERATED_VILLAGES_TAG = "GeneratedVillages";
    private static final String CLAIMED_HOUSES_TAG = "ClaimedHouses";
    private static final String CLAIM_VILLAGE_TAG = "Village";
    private static final String CLAIM_X_TAG = "X";
    private static final String CLAIM_Y_TAG = "Y";
    private static final String CLAIM_Z_TAG = "Z";

    private final Set<String> generatedVillages = new HashSet<>();
    /**
     * One origin per village key; claiming again for the same key replaces the earlier origin.
     */
    private final Map<String, BlockPos> claimedHouseOrigins = new HashMap<>();

    /**
     * Passes load for data that already exists under DATA_NAME and the no-argument constructor
     * otherwise, so callers get one shared instance per level.
     */
    public static VillageElderHouseSavedData get(ServerLevel level) {
        return level.m_8895_().m_164861_(
                VillageElderHouseSavedData::load,
                VillageElderHouseSavedData::new,
                DATA_NAME
        );
    }

    public static VillageElderHouseSavedData load(CompoundTag tag) {
        VillageElderHouseSavedData data = new VillageElderHouseSavedData();
        // The list is read with the string element type, matching the StringTag entries m_7176_
        // writes.
        ListTag villageTags = tag.m_128437_(GENERATED_VILLAGES_TAG, Tag.TAG_STRING);
        for (int i = 0; i < villageTags.size(); i++) {
            data.generatedVillages.add(villageTags.m_128778_(i));
        }

        ListTag claimedHouseTags = tag.m_128437_(CLAIMED_HOUSES_TAG, Tag.TAG_COMPOUND);
        for (int i = 0; i < claimedHouseTags.size(); i++) {
            CompoundTag claimedTag = claimedHouseTags.m_128728_(i);
            String villageKey = claimedTag.m_128461_(CLAIM_VILLAGE_TAG);
            // Entries with an empty village string are skipped, so they are dropped from the map
            // and not written back on the next save.
            if (!villageKey.isEmpty()) {
                data.claimedHouseOrigins.put(
                        villageKey,
                        new BlockPos(
                                claimedTag.m_128451_(CLAIM_X_TAG),
                                claimedTag.m_128451_(CLAIM_Y_TAG),
                                claimedTag.m_128451_(CLAIM_Z_TAG)
                        )
                );
            }
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag villageTags = new ListTag();
        for (String villageKey : this.generatedVillages) {
            villageTags.add(StringTag.m_129297_(villageKey));
        }
        tag.m_128365_(GENERATED_VILLAGES_TAG, villageTags);

        ListTag claimedHouseTags = new ListTag();
        for (Map.Entry<String, BlockPos> entry : this.claimedHouseOrigins.entrySet()) {
            CompoundTag claimedTag = new CompoundTag();
            claimedTag.m_128359_(CLAIM_VILLAGE_TAG, entry.getKey());
            claimedTag.m_128405_(CLAIM_X_TAG, entry.getValue().m_123341_());
            claimedTag.m_128405_(CLAIM_Y_TAG, entry.getValue().m_123342_());
            claimedTag.m_128405_(CLAIM_Z_TAG, entry.getValue().m_123343_());
            claimedHouseTags.add(claimedTag);
        }
        tag.m_128365_(CLAIMED_HOUSES_TAG, claimedHouseTags);
        return tag;
    }

    public boolean hasGenerated(String villageKey) {
        return this.generatedVillages.contains(villageKey);
    }

    /**
     * Only keys of the form "village:x,z" take part; unparseable keys are skipped, and Y is
     * ignored so distance is horizontal. Example: radius 64 gives 4096; a key "village:10,20"
     * against a query at x 40, z 60 gives 900 + 1600 = 2500, so it returns true.
     */
    public boolean hasGeneratedNearby(BlockPos villagePos, double blockRadius) {
        // Comparing squared distances avoids a square root for each recorded village.
        double blockRadiusSqr = blockRadius * blockRadius;
        for (String recordedVillage : this.generatedVillages) {
            BlockPos recordedPos = parseVillageKey(recordedVillage);
            if (recordedPos == null) {
                continue;
            }
            double dx = recordedPos.m_123341_() - villagePos.m_123341_();
            double dz = recordedPos.m_123343_() - villagePos.m_123343_();
            if (dx * dx + dz * dz <= blockRadiusSqr) {
                return true;
            }
        }
        return false;
    }

    public BlockPos getClaimedHouseOrigin(String villageKey) {
        return this.claimedHouseOrigins.get(villageKey);
    }

    public void claimHouseOrigin(String villageKey, BlockPos origin) {
        // A first claim has no previous value, so the equals check below fails and the change is
        // recorded.
        BlockPos previous = this.claimedHouseOrigins.put(villageKey, origin.m_7949_());
        // Re-claiming the same position for a key leaves the data unchanged and skips m_77762_.
        if (!origin.equals(previous)) {
            this.m_77762_();
        }
    }

    public void markGenerated(String villageKey) {
        // Set.add returns false for a duplicate key, so repeated marks trigger no save.
        if (this.generatedVillages.add(villageKey)) {
            this.m_77762_();
        }
    }

    /**
     * Read-only view over the live set, so later marks show up in it.
     */
    public Set<String> getGeneratedVillagesView() {
        return Collections.unmodifiableSet(this.generatedVillages);
    }

    private static BlockPos parseVillageKey(String villageKey) {
        if (villageKey == null || !villageKey.startsWith("village:")) {
            return null;
        }
        String coords = villageKey.substring("village:".length());
        String[] parts = coords.split(",");
        // Exactly two comma-separated parts are needed; "village:1,2,3" returns null.
        if (parts.length != 2) {
            return null;
        }
        try {
            int x = Integer.parseInt(parts[0].trim());
            int z = Integer.parseInt(parts[1].trim());
            return new BlockPos(x, 0, z);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
