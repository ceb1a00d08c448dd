/*
 * Places a two-part house next to a village: it picks a footprint near the village by scoring
 * sampled terrain, flattens and blends the ground, then places a lower template and a main
 * template at a fixed offset from each other. tryPlaceForVillage checks VillageElderHouseSavedData
 * first and skips villages already recorded under their key or within a tolerance. It stores the
 * chosen origin as a claim before placing, so a retry reuses the same spot, and marks the village
 * as generated only after a fully successful placement. forcePlaceAt skips that bookkeeping and
 * the terrain search and builds at the given origin. After placement, marker blocks are cleared
 * and dropped item entities in the area are removed twice, once right away and once from a queued
 * task.
 */
package com.evvirex.duel_dimension.worldgen;

import com.evvirex.duel_dimension.DuelDimensionMod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.AABB;

/**
 * Holds only static methods and no state of its own; every method works on the ServerLevel passed
 * in.
 */
public final class VillageElderHousePlacer {
    private VillageElderHousePlacer() {
    }

    /**
     * Outcome reported to callers; only GENERATED means both templates were placed and the cleanup
     * after placement ran. ALREADY_GENERATED and NOT_OVERWORLD come only from tryPlaceForVillage,
     * so forcePlaceAt returns one of the other three.
     */
    public enum PlacementResult {
        GENERATED,
        ALREADY_GENERATED,
        NOT_OVERWORLD,
        MISSING_TEMPLATE,
        PLACE_FAILED
    }

    /**
     * Result of scoring one footprint. mainOrigin carries the footprint's X and Z with Y set to
     * the median sampled surface height, and a lower score means a better site.
     */
    private static final class TerrainCandidate {
        private final BlockPos mainOrigin;
        private final double score;
        /**
         * Lowest and highest sampled surface Y; their difference is shown in the success log.
         */
        private final int minSurfaceY;
        private final int maxSurfaceY;
        /**
         * Per-category sample counts, each already folded into score.
         */
        private final int waterSamples;
        private final int farmlandSamples;
        private final int treeSamples;
        private final int builtSamples;

        private TerrainCandidate(BlockPos mainOrigin,
                                 double score,
                                 int minSurfaceY,
                                 int maxSurfaceY,
                                 int waterSamples,
                                 int farmlandSamples,
                                 int treeSamples,
                                 int builtSamples) {
            this.mainOrigin = mainOrigin;
            this.score = score;
            this.minSurfaceY = minSurfaceY;
            this.maxSurfaceY = maxSurfaceY;
            this.waterSamples = waterSamples;
            this.farmlandSamples = farmlandSamples;
            this.treeSamples = treeSamples;
            this.builtSamples = builtSamples;
        }

        /**
         * Never negative, because every evaluation samples at least one column.
         */
        private int getHeightRange() {
            return maxSurfaceY - minSurfaceY;
        }
    }

    /**
     * The dimension and saved-data checks run before the template lookup, so villages already
     * handled cost no further work. The claim is written before placement, so a failed attempt
     * leaves a claim but no generated mark.
     */
    public static PlacementResult tryPlaceForVillage(ServerLevel level, BlockPos villagePos) {
        // Only the level equal to Level.f_46428_ is handled; any other level yields NOT_OVERWORLD
        // without touching saved data.
        if (!level.m_46472_().equals(Level.f_46428_)) {
            return PlacementResult.NOT_OVERWORLD;
        }

        // The key matches one village exactly; the tolerance check below catches the same village
        // reported at a slightly different position.
        String villageKey = VillageElderHouseLocator.makeVillageKey(villagePos);
        VillageElderHouseSavedData data = VillageElderHouseSavedData.get(level);
        if (data.hasGenerated(villageKey)) {
            return PlacementResult.ALREADY_GENERATED;
        }

        if (data.hasGeneratedNearby(villagePos, VillageElderHouseConfig.VILLAGE_MATCH_TOLERANCE)) {
            DuelDimensionMod.LOGGER.warn(
                    "[VillageElderHousePlacer] 村庄 {} 在 {} 格容差内已有生成记录，跳过。",
                    formatPos(villagePos),
                    VillageElderHouseConfig.VILLAGE_MATCH_TOLERANCE
            );
            return PlacementResult.ALREADY_GENERATED;
        }

        // Both templates are looked up before either is used, so a missing lower template fails
        // the call even when the main one exists, and nothing in the world is changed.
        Optional<StructureTemplate> optionalMainTemplate =
                level.m_215082_().m_230407_(VillageElderHouseConfig.VILLAGE_ELDER_HOUSE_MAIN_STRUCTURE);
        Optional<StructureTemplate> optionalLowerTemplate =
                level.m_215082_().m_230407_(VillageElderHouseConfig.VILLAGE_ELDER_HOUSE_LOWER_STRUCTURE);

        if (optionalMainTemplate.isEmpty()) {
            DuelDimensionMod.LOGGER.warn(
                    "[VillageElderHousePlacer] 找不到主体结构：{}",
                    VillageElderHouseConfig.VILLAGE_ELDER_HOUSE_MAIN_STRUCTURE
            );
            return PlacementResult.MISSING_TEMPLATE;
        }

        if (optionalLowerTemplate.isEmpty()) {
            DuelDimensionMod.LOGGER.warn(
                    "[VillageElderHousePlacer] 找不到下层结构：{}",
                    VillageElderHouseConfig.VILLAGE_ELDER_HOUSE_LOWER_STRUCTURE
            );
            return PlacementResult.MISSING_TEMPLATE;
        }

        StructureTemplate mainTemplate = optionalMainTemplate.get();
        StructureTemplate lowerTemplate = optionalLowerTemplate.get();

        // A non-null claim means an earlier attempt already chose this site. Only its X and Z
        // matter, because evaluateTerrainCandidate recomputes Y from the current surface.
        BlockPos claimedOrigin = data.getClaimedHouseOrigin(villageKey);
        TerrainCandidate candidate;

        if (claimedOrigin != null) {
            candidate = evaluateTerrainCandidate(level, claimedOrigin, mainTemplate.m_163801_());
        } else {
            // Null comes back only when there are no candidate origins at all, since an unloaded
            // search falls back to the first origin.
            candidate = findBestTerrainCandidate(level, villagePos, mainTemplate.m_163801_());
            if (candidate == null) {
                return PlacementResult.PLACE_FAILED;
            }
            // Claimed before placement, so if placeCompleteHouse fails, the next call takes the
            // claimed branch and reuses this footprint instead of searching again.
            data.claimHouseOrigin(villageKey, candidate.mainOrigin);
        }

        if (placeCompleteHouse(level, mainTemplate, lowerTemplate, candidate.mainOrigin)) {
            // Marked only on success; a failure leaves the village eligible for another attempt.
            data.markGenerated(villageKey);
            DuelDimensionMod.LOGGER.info(
                    "[VillageElderHousePlacer] 已生成村庄长老小屋：village={} house={} terrainRange={} score={}",
                    formatPos(villagePos),
                    formatPos(candidate.mainOrigin),
                    candidate.getHeightRange(),
                    candidate.score
            );
            return PlacementResult.GENERATED;
        }

        DuelDimensionMod.LOGGER.warn(
                "[VillageElderHousePlacer] 已定位村庄 {}，但结构放置失败。",
                formatPos(villagePos)
        );
        return PlacementResult.PLACE_FAILED;
    }

    /**
     * Uses mainOrigin exactly, including its Y, with no terrain scoring and no saved-data reads or
     * writes, so repeated calls build again each time.
     */
    public static PlacementResult forcePlaceAt(ServerLevel level, BlockPos mainOrigin) {
        Optional<StructureTemplate> optionalMainTemplate =
                level.m_215082_().m_230407_(VillageElderHouseConfig.VILLAGE_ELDER_HOUSE_MAIN_STRUCTURE);
        Optional<StructureTemplate> optionalLowerTemplate =
                level.m_215082_().m_230407_(VillageElderHouseConfig.VILLAGE_ELDER_HOUSE_LOWER_STRUCTURE);

        if (optionalMainTemplate.isEmpty() || optionalLowerTemplate.isEmpty()) {
            return PlacementResult.MISSING_TEMPLATE;
        }

        boolean placed = placeCompleteHouse(
                level,
                optionalMainTemplate.get(),
                optionalLowerTemplate.get(),
                mainOrigin
        );

        return placed ? PlacementResult.GENERATED : PlacementResult.PLACE_FAILED;
    }

    /**
     * Returns the lowest-scoring origin among those whose padded area is loaded. On equal scores
     * the earlier candidate, which is nearer the village, wins because the comparison is strict.
     */
    private static TerrainCandidate findBestTerrainCandidate(ServerLevel level, BlockPos villagePos, Vec3i mainSize) {
        List<BlockPos> candidateOrigins = buildCandidatePositions(villagePos, mainSize);
        TerrainCandidate bestCandidate = null;

        for (BlockPos rawOrigin : candidateOrigins) {
            // Unloaded areas are skipped rather than loaded, so the search itself loads no chunks;
            // only the fallback below does.
            if (!isCandidateAreaLoaded(level, rawOrigin, mainSize)) {
                continue;
            }

            TerrainCandidate candidate = evaluateTerrainCandidate(level, rawOrigin, mainSize);
            if (bestCandidate == null || candidate.score < bestCandidate.score) {
                bestCandidate = candidate;
            }
        }

        // When no candidate area was loaded, chunks around the first candidate are loaded and that
        // candidate is evaluated, so the result is non-null whenever the list is non-empty.
        if (bestCandidate == null && !candidateOrigins.isEmpty()) {
            BlockPos fallbackOrigin = candidateOrigins.get(0);
            forceLoadArea(level, fallbackOrigin, mainSize, 6);
            bestCandidate = evaluateTerrainCandidate(level, fallbackOrigin, mainSize);
        }

        return bestCandidate;
    }

    /**
     * Produces footprint origins on rings around the village, nearest ring first. Within a ring
     * the eight directions come in the listed order, and within a direction the lateral offsets
     * run from negative to positive.
     */
    private static List<BlockPos> buildCandidatePositions(BlockPos villagePos, Vec3i mainSize) {
        int sizeX = Math.max(1, mainSize.m_123341_());
        int sizeZ = Math.max(1, mainSize.m_123343_());

        // Four axis directions come first, then four diagonals. The diagonals are normalized below
        // so each ring stays at the same straight-line distance.
        int[][] directions = new int[][]{
                {1, 0},
                {-1, 0},
                {0, 1},
                {0, -1},
                {1, 1},
                {1, -1},
                {-1, 1},
                {-1, -1}
        };

        // The LinkedHashSet drops origins that round to the same block while keeping first-seen
        // order, which findBestTerrainCandidate relies on for its fallback and tie-breaking.
        Set<BlockPos> uniqueCandidates = new LinkedHashSet<>();

        for (int distance = VillageElderHouseConfig.HOUSE_MIN_DISTANCE_FROM_VILLAGE;
             distance <= VillageElderHouseConfig.HOUSE_MAX_DISTANCE_FROM_VILLAGE;
             distance += VillageElderHouseConfig.HOUSE_DISTANCE_STEP) {
            for (int[] direction : directions) {
                // For a diagonal such as {1, 1} the length is about 1.414, so at distance 32 each
                // axis moves round(22.63) = 23 blocks rather than 32.
                double directionLength = Math.sqrt(direction[0] * direction[0] + direction[1] * direction[1]);
                double normalX = direction[0] / directionLength;
                double normalZ = direction[1] / directionLength;
                // The lateral vector is the direction turned a quarter turn, so lateral offsets
                // slide the center sideways along the ring; for {1, 0} it is (0, 1), moving along
                // Z.
                double lateralX = -normalZ;
                double lateralZ = normalX;

                for (int lateral = -VillageElderHouseConfig.HOUSE_LATERAL_SEARCH_RANGE;
                     lateral <= VillageElderHouseConfig.HOUSE_LATERAL_SEARCH_RANGE;
                     lateral += VillageElderHouseConfig.HOUSE_LATERAL_SEARCH_STEP) {
                    int centerX = villagePos.m_123341_()
                            + (int) Math.round(normalX * distance)
                            + (int) Math.round(lateralX * lateral);
                    int centerZ = villagePos.m_123343_()
                            + (int) Math.round(normalZ * distance)
                            + (int) Math.round(lateralZ * lateral);

                    // Turns the center into a corner origin so the footprint is centered on it;
                    // with sizeX 9 the origin is the center minus 4.
                    int originX = centerX - sizeX / 2;
                    int originZ = centerZ - sizeZ / 2;
                    // evaluateTerrainCandidate keeps only the X and Z of this origin and derives Y
                    // from the sampled terrain.
                    uniqueCandidates.add(new BlockPos(originX, villagePos.m_123342_(), originZ));
                }
            }
        }

        return new ArrayList<>(uniqueCandidates);
    }

    /**
     * Samples surface heights on a grid over the footprint and takes the median as the floor
     * height. It then builds a score where lower means flatter, drier, less wooded and less
     * built-up ground.
     */
    private static TerrainCandidate evaluateTerrainCandidate(ServerLevel level, BlockPos rawOrigin, Vec3i mainSize) {
        int sizeX = Math.max(1, mainSize.m_123341_());
        int sizeZ = Math.max(1, mainSize.m_123343_());
        // A step below 1 is raised to 1 so the offset loops always advance.
        int step = Math.max(1, VillageElderHouseConfig.TERRAIN_SAMPLE_STEP);

        List<Integer> xOffsets = buildSampleOffsets(sizeX, step);
        List<Integer> zOffsets = buildSampleOffsets(sizeZ, step);

        List<Integer> heights = new ArrayList<>();

        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;
        int waterSamples = 0;
        int farmlandSamples = 0;
        int treeSamples = 0;
        int builtSamples = 0;

        for (Integer xOffset : xOffsets) {
            int dx = xOffset;

            for (Integer zOffset : zOffsets) {
                int dz = zOffset;
                int worldX = rawOrigin.m_123341_() + dx;
                int worldZ = rawOrigin.m_123343_() + dz;
                // The heightmap gives the first Y above the top counted block, so the block
                // examined below is one lower.
                int surfaceY = getSurfaceY(level, worldX, worldZ);
                heights.add(surfaceY);

                minY = Math.min(minY, surfaceY);
                maxY = Math.max(maxY, surfaceY);

                BlockPos surfaceBlockPos = new BlockPos(worldX, surfaceY - 1, worldZ);
                BlockState surfaceState = level.m_8055_(surfaceBlockPos);

                // A sample counts toward waterSamples when its fluid check is non-empty or it is
                // one of the two listed blocks. The same sample can also count toward the other
                // categories.
                if (!surfaceState.m_60819_().m_76178_()
                        || surfaceState.m_60713_(Blocks.f_49990_)
                        || surfaceState.m_60713_(Blocks.f_49991_)) {
                    waterSamples++;
                }

                if (surfaceState.m_60713_(Blocks.f_50093_)) {
                    farmlandSamples++;
                }

                if (surfaceState.m_204336_(BlockTags.f_13106_) || surfaceState.m_204336_(BlockTags.f_13035_)) {
                    treeSamples++;
                }

                if (isLikelyBuiltSurface(surfaceState)) {
                    builtSamples++;
                }
            }
        }

        Collections.sort(heights);
        // Takes the middle element of the sorted list, the upper median for even counts: samples
        // 62, 63, 65 and 70 give index 2 and a target of 65. The empty branch is not reached
        // because every size yields at least one offset.
        int targetY = heights.isEmpty()
                ? level.m_5736_()
                : heights.get(heights.size() / 2);

        // Mean absolute deviation from the target: for 62, 63, 65 and 70 with target 65 it is
        // (3+2+0+5)/4 = 2.5.
        double roughness = 0.0D;
        for (Integer sampleHeight : heights) {
            int height = sampleHeight;
            roughness += Math.abs(height - targetY);
        }
        if (!heights.isEmpty()) {
            roughness /= heights.size();
        }

        int heightRange = Math.max(0, maxY - minY);

        // Each term is a penalty. With a range of 4, roughness 2.5, one tree sample and nothing
        // else, the score is 4000 + 375 + 1200 = 5575 before any excess-range term.
        double score = 0.0D;
        score += heightRange * 1000.0D;
        score += roughness * 150.0D;

        // Range beyond the preferred maximum costs 3000 per block on top of the 1000 already
        // counted; with a preferred maximum of 3 and a range of 5, this adds 6000.
        if (heightRange > VillageElderHouseConfig.PREFERRED_MAX_TERRAIN_RANGE) {
            score += (heightRange - VillageElderHouseConfig.PREFERRED_MAX_TERRAIN_RANGE)
                    * 3000.0D;
        }

        score += waterSamples * 2500.0D;
        score += treeSamples * 1200.0D;
        score += builtSamples * 1600.0D;
        score += farmlandSamples * 500.0D;

        // The origin keeps the raw X and Z and sits at the median height, which prepareTerrain
        // later levels the footprint to.
        BlockPos mainOrigin = new BlockPos(rawOrigin.m_123341_(), targetY, rawOrigin.m_123343_());
        return new TerrainCandidate(
                mainOrigin,
                score,
                minY,
                maxY,
                waterSamples,
                farmlandSamples,
                treeSamples,
                builtSamples
        );
    }

    /**
     * Returns offsets from 0 up to size - 1 in steps, always ending with size - 1 so the far edge
     * is sampled. Size 10 with step 4 gives 0, 4, 8, 9; size 8 gives 0, 4, 7; size 1 gives just 0.
     */
    private static List<Integer> buildSampleOffsets(int size, int step) {
        List<Integer> offsets = new ArrayList<>();

        for (int offset = 0; offset < size; offset += step) {
            offsets.add(offset);
        }

        int lastOffset = size - 1;
        // The last element is unboxed for the comparison, so the edge offset is added only when
        // the stepped loop did not already land on it.
        if (offsets.isEmpty() || offsets.get(offsets.size() - 1) != lastOffset) {
            offsets.add(lastOffset);
        }

        return offsets;
    }

    /**
     * Matches one block tag or any of seven listed blocks; a match adds to builtSamples and so
     * raises the candidate's score.
     */
    private static boolean isLikelyBuiltSurface(BlockState state) {
        return state.m_204336_(BlockTags.f_13090_)
                || state.m_60713_(Blocks.f_50652_)
                || state.m_60713_(Blocks.f_50079_)
                || state.m_60713_(Blocks.f_50222_)
                || state.m_60713_(Blocks.f_50223_)
                || state.m_60713_(Blocks.f_50076_)
                || state.m_60713_(Blocks.f_50470_)
                || state.m_60713_(Blocks.f_50405_);
    }

    /**
     * Loads chunks, reshapes terrain, then places the lower template before the main one, so where
     * they overlap the main template's blocks are the ones left. Returns false as soon as either
     * placement fails; terrain already reshaped stays as it is, and the cleanup runs only after
     * both succeed.
     */
    private static boolean placeCompleteHouse(ServerLevel level,
                                              StructureTemplate mainTemplate,
                                              StructureTemplate lowerTemplate,
                                              BlockPos mainOrigin) {
        // The lower origin is a fixed config offset from the main origin, so moving the main
        // origin moves both parts together.
        BlockPos lowerOrigin = mainOrigin.m_7918_(
                VillageElderHouseConfig.LOWER_OFFSET_X,
                VillageElderHouseConfig.LOWER_OFFSET_Y,
                VillageElderHouseConfig.LOWER_OFFSET_Z);
        Vec3i mainSize = mainTemplate.m_163801_();
        Vec3i lowerSize = lowerTemplate.m_163801_();

        // Both footprints are loaded with six blocks of padding before any block is read or
        // written, since terrain shaping and template placement touch these areas.
        forceLoadArea(level, mainOrigin, mainSize, 6);
        forceLoadArea(level, lowerOrigin, lowerSize, 6);

        prepareTerrain(level, mainOrigin, mainSize);

        boolean lowerPlaced = placeTemplate(level, lowerTemplate, lowerOrigin);
        if (!lowerPlaced) {
            DuelDimensionMod.LOGGER.warn(
                    "[VillageElderHousePlacer] 下层结构放置失败：{} at {}",
                    VillageElderHouseConfig.VILLAGE_ELDER_HOUSE_LOWER_STRUCTURE,
                    formatPos(lowerOrigin)
            );
            return false;
        }

        boolean mainPlaced = placeTemplate(level, mainTemplate, mainOrigin);
        if (!mainPlaced) {
            DuelDimensionMod.LOGGER.warn(
                    "[VillageElderHousePlacer] 主体结构放置失败：{} at {}",
                    VillageElderHouseConfig.VILLAGE_ELDER_HOUSE_MAIN_STRUCTURE,
                    formatPos(mainOrigin)
            );
            return false;
        }

        // Cleared only after both placements, so the marker blocks written by the templates are
        // the ones removed.
        clearJigsawBlocks(level, mainOrigin, lowerOrigin);
        clearDroppedItemsInStructureArea(level, mainOrigin, mainSize, lowerOrigin, lowerSize);

        return true;
    }

    /**
     * Levels the footprint to mainOrigin's Y and slopes a ring of width TERRAIN_BLEND_RADIUS
     * around it toward that height. It then empties the space above the footprint for the house.
     */
    private static void prepareTerrain(ServerLevel level, BlockPos mainOrigin, Vec3i mainSize) {
        int sizeX = Math.max(1, mainSize.m_123341_());
        int sizeY = Math.max(1, mainSize.m_123342_());
        int sizeZ = Math.max(1, mainSize.m_123343_());
        int blendRadius = Math.max(0, VillageElderHouseConfig.TERRAIN_BLEND_RADIUS);

        int coreMinX = mainOrigin.m_123341_();
        int coreMaxX = mainOrigin.m_123341_() + sizeX - 1;
        int coreMinZ = mainOrigin.m_123343_();
        int coreMaxZ = mainOrigin.m_123343_() + sizeZ - 1;
        int targetY = mainOrigin.m_123342_();

        // The loop covers the footprint widened by the blend radius on every side; a radius of 0
        // makes it the footprint alone.
        for (int x = coreMinX - blendRadius; x <= coreMaxX + blendRadius; x++) {
            for (int z = coreMinZ - blendRadius; z <= coreMaxZ + blendRadius; z++) {
                int outsideX = 0;
                int outsideZ = 0;

                if (x < coreMinX) {
                    outsideX = coreMinX - x;
                } else if (x > coreMaxX) {
                    outsideX = x - coreMaxX;
                }

                if (z < coreMinZ) {
                    outsideZ = coreMinZ - z;
                } else if (z > coreMaxZ) {
                    outsideZ = z - coreMaxZ;
                }

                // Chebyshev distance from the footprint, so ring corners use the larger of the two
                // axis gaps; a column 2 out in X and 3 out in Z has distance 3.
                int outsideDistance = Math.max(outsideX, outsideZ);
                boolean insideCore = outsideDistance == 0;

                // Read before this column is changed; each column is reshaped on its own.
                int currentSurfaceY = getSurfaceY(level, x, z);
                int desiredSurfaceY;

                if (insideCore) {
                    desiredSurfaceY = targetY;
                } else {
                    // Strength falls linearly from near 1 next to the footprint to near 0 at the
                    // ring's edge: with radius 4, distance 1 gives 4/5 = 0.8 and distance 4 gives
                    // 1/5 = 0.2. A column at 70 with target 64 and strength 0.8 moves to round(70
                    // - 4.8) = 65.
                    double blendStrength = (blendRadius - outsideDistance + 1) / (double) (blendRadius + 1);
                    blendStrength = Math.max(0.0D, Math.min(1.0D, blendStrength));
                    desiredSurfaceY = (int) Math.round(
                            currentSurfaceY + (targetY - currentSurfaceY) * blendStrength
                    );
                }

                reshapeTerrainColumn(level, x, z, currentSurfaceY, desiredSurfaceY, insideCore);
            }
        }

        // The cleared space runs from targetY up to the template height plus
        // TERRAIN_CLEARANCE_ABOVE, inclusive, but only over the footprint, not the blend ring.
        int clearTopY = targetY + sizeY + VillageElderHouseConfig.TERRAIN_CLEARANCE_ABOVE;

        for (int x = coreMinX; x <= coreMaxX; x++) {
            for (int z = coreMinZ; z <= coreMaxZ; z++) {
                for (int y = targetY; y <= clearTopY; y++) {
                    BlockPos pos = new BlockPos(x, y, z);

                    // Only positions that fail the m_60795_ check are rewritten, so positions that
                    // already pass it are left untouched.
                    if (!level.m_8055_(pos).m_60795_()) {
                        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 2);
                    }
                }
            }
        }
    }

    /**
     * Moves one column's surface from currentSurfaceY to desiredSurfaceY. Raising fills with
     * Blocks.f_50493_, and lowering sets Blocks.f_50016_ down to the new height. Three positions
     * above the new surface are then cleared, and the block just below it becomes the footprint or
     * ring surface block.
     */
    private static void reshapeTerrainColumn(ServerLevel level,
                                              int x,
                                              int z,
                                              int currentSurfaceY,
                                              int desiredSurfaceY,
                                              boolean insideCore) {
        // Both heights are clamped between one above the first level bound and two below the
        // second before any write.
        int minY = level.m_141937_() + 1;
        int maxY = level.m_151558_() - 2;

        desiredSurfaceY = Math.max(minY, Math.min(maxY, desiredSurfaceY));
        currentSurfaceY = Math.max(minY, Math.min(maxY, currentSurfaceY));

        // Fills from the old surface up to one below the new one; the topmost filled position is
        // replaced by the surface block at the end.
        if (currentSurfaceY < desiredSurfaceY) {
            for (int y = currentSurfaceY; y < desiredSurfaceY; y++) {
                level.m_7731_(new BlockPos(x, y, z), Blocks.f_50493_.m_49966_(), 2);
            }
        }

        // Lowering clears from the new surface to three above the old one, capped one below the
        // level's upper bound, so positions just above the old surface are cleared too.
        if (currentSurfaceY > desiredSurfaceY) {
            int clearTop = currentSurfaceY + 3;
            clearTop = Math.min(clearTop, level.m_151558_() - 1);
            for (int y = desiredSurfaceY; y <= clearTop; y++) {
                level.m_7731_(new BlockPos(x, y, z), Blocks.f_50016_.m_49966_(), 2);
            }
        }

        // Runs in every case, so even an unchanged column has the three positions above its
        // surface that fail the m_60795_ check set to Blocks.f_50016_.
        for (int y = desiredSurfaceY; y < desiredSurfaceY + 3; y++) {
            BlockPos pos = new BlockPos(x, y, z);
            if (!level.m_8055_(pos).m_60795_()) {
                level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 2);
            }
        }

        // Footprint columns get Blocks.f_50493_ under the house, and ring columns get
        // Blocks.f_50440_.
        BlockState surfaceState = insideCore
                ? Blocks.f_50493_.m_49966_()
                : Blocks.f_50440_.m_49966_();

        // The block at desiredSurfaceY - 1 becomes the column's top, matching how getSurfaceY
        // reads the height as one above the top block.
        level.m_7731_(new BlockPos(x, desiredSurfaceY - 1, z), surfaceState, 2);
    }

    /**
     * Positions are fixed config offsets from each template origin, so they hold only because
     * placeTemplate places both templates unrotated and unmirrored.
     */
    private static void clearJigsawBlocks(ServerLevel level, BlockPos mainOrigin, BlockPos lowerOrigin) {
        BlockPos mainJigsawPos = mainOrigin.m_7918_(
                VillageElderHouseConfig.MAIN_JIGSAW_X,
                VillageElderHouseConfig.MAIN_JIGSAW_Y,
                VillageElderHouseConfig.MAIN_JIGSAW_Z);
        BlockPos lowerJigsawPos = lowerOrigin.m_7918_(
                VillageElderHouseConfig.LOWER_JIGSAW_X,
                VillageElderHouseConfig.LOWER_JIGSAW_Y,
                VillageElderHouseConfig.LOWER_JIGSAW_Z);

        level.m_7731_(mainJigsawPos, Blocks.f_50016_.m_49966_(), 2);
        level.m_7731_(lowerJigsawPos, Blocks.f_50016_.m_49966_(), 2);
    }

    /**
     * Removes item entities from the union of both template boxes, padded by ITEM_CLEANUP_PADDING,
     * once now and once later.
     */
    private static void clearDroppedItemsInStructureArea(ServerLevel level,
                                                         BlockPos mainOrigin,
                                                         Vec3i mainSize,
                                                         BlockPos lowerOrigin,
                                                         Vec3i lowerSize) {
        AABB mainBox = makeStructureAabb(mainOrigin, mainSize);
        AABB lowerBox = makeStructureAabb(lowerOrigin, lowerSize);
        AABB cleanupBox = mainBox.m_82367_(lowerBox).m_82400_(VillageElderHouseConfig.ITEM_CLEANUP_PADDING);

        int removedImmediately = clearDroppedItems(level, cleanupBox);

        // The second pass is queued on the executor from m_7654_ and runs after this method
        // returns, catching items that appear after the first pass; its count is not logged.
        level.m_7654_().execute(() -> clearDroppedItems(level, cleanupBox));

        if (removedImmediately > 0) {
            DuelDimensionMod.LOGGER.info(
                    "[VillageElderHousePlacer] 已清理结构生成掉落物：{} 个",
                    removedImmediately
            );
        }
    }

    private static int clearDroppedItems(ServerLevel level, AABB cleanupBox) {
        // Only entities passing Entity::m_6084_ are collected. Each one is passed to m_146870_,
        // and the returned count is the number collected.
        List<ItemEntity> droppedItems = level.m_6443_(ItemEntity.class, cleanupBox, Entity::m_6084_);

        for (ItemEntity itemEntity : droppedItems) {
            itemEntity.m_146870_();
        }

        return droppedItems.size();
    }

    /**
     * The box runs from the origin corner to origin plus size, so it covers whole blocks: origin
     * (10, 64, 10) with size (7, 5, 9) gives a box reaching (17, 69, 19). Sizes below 1 are
     * treated as 1.
     */
    private static AABB makeStructureAabb(BlockPos origin, Vec3i size) {
        int sizeX = Math.max(1, size.m_123341_());
        int sizeY = Math.max(1, size.m_123342_());
        int sizeZ = Math.max(1, size.m_123343_());

        return new AABB(
                origin.m_123341_(),
                origin.m_123342_(),
                origin.m_123343_(),
                origin.m_123341_() + sizeX,
                origin.m_123342_() + sizeY,
                origin.m_123343_() + sizeZ
        );
    }

    /**
     * MOTION_BLOCKING_NO_LEAVES ignores leaves, so a canopy does not lift the measured surface,
     * and the block read below it under a tree can be the trunk or the ground.
     */
    private static int getSurfaceY(ServerLevel level, int x, int z) {
        return level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
    }

    /**
     * Checks the footprint plus six blocks on each side at a single Y. The result decides whether
     * findBestTerrainCandidate evaluates this origin, and nothing is loaded here.
     */
    private static boolean isCandidateAreaLoaded(ServerLevel level, BlockPos origin, Vec3i size) {
        int padding = 6;
        BlockPos min = origin.m_7918_(-padding, 0, -padding);
        BlockPos max = origin.m_7918_(
                Math.max(1, size.m_123341_()) - 1 + padding,
                0,
                Math.max(1, size.m_123343_()) - 1 + padding
        );

        return level.m_46832_(min, max);
    }

    private static void forceLoadArea(ServerLevel level, BlockPos origin, Vec3i size, int padding) {
        int minBlockX = origin.m_123341_() - padding;
        int minBlockZ = origin.m_123343_() - padding;
        int maxBlockX = origin.m_123341_() + Math.max(1, size.m_123341_()) - 1 + padding;
        int maxBlockZ = origin.m_123343_() + Math.max(1, size.m_123343_()) - 1 + padding;

        // A shift by 4 is floor division by 16, so negative coordinates map correctly: block -20
        // lies in chunk -2 and block 15 in chunk 0.
        int minChunkX = minBlockX >> 4;
        int minChunkZ = minBlockZ >> 4;
        int maxChunkX = maxBlockX >> 4;
        int maxChunkZ = maxBlockZ >> 4;
        // Extra chunks are added around the block range; a negative config value is treated as 0.
        int radius = Math.max(0, VillageElderHouseConfig.EXTRA_CHUNK_LOAD_RADIUS);

        for (int chunkX = minChunkX - radius; chunkX <= maxChunkX + radius; chunkX++) {
            for (int chunkZ = minChunkZ - radius; chunkZ <= maxChunkZ + radius; chunkZ++) {
                // m_6325_ is called once per chunk in the widened range, going through X and then
                // Z.
                level.m_6325_(chunkX, chunkZ);
            }
        }
    }

    /**
     * Places with no mirror and no rotation, which the fixed marker and lower offsets depend on,
     * and with three boolean settings turned off. The template call's boolean result is returned
     * as is.
     */
    private static boolean placeTemplate(ServerLevel level, StructureTemplate template, BlockPos placePos) {
        StructurePlaceSettings settings = new StructurePlaceSettings()
                .m_74377_(Mirror.NONE)
                .m_74379_(Rotation.NONE)
                .m_74392_(false)
                .m_163782_(false)
                .m_74402_(false);

        RandomSource random = level.m_213780_();
        // The same position is passed for both position arguments.
        return template.m_230328_(level, placePos, placePos, settings, random, 2);
    }

    /**
     * Formats the position as space-separated "x y z" for log messages, e.g. "10 64 -5".
     */
    private static String formatPos(BlockPos pos) {
        return pos.m_123341_() + " " + pos.m_123342_() + " " + pos.m_123343_();
    }
}
