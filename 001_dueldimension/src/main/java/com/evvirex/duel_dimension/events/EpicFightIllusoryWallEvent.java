/*
 * Opens hidden walls in three of the mod's dimensions when a player attacks or takes an Epic Fight
 * action near a fixed spot. Each dimension has a fixed list of wall rules. On each player tick the
 * handler first runs any due opening tasks for that player's level. Every fifth tick count it then
 * checks whether the player is inside a rule's trigger sphere and in an attacking or action state.
 * A matching rule is queued in a shared static list with a short game-time delay. When the delay
 * has passed, blocks in the rule's box whose registry id is in its set are replaced and a sound
 * plays.
 */
package com.evvirex.duel_dimension.events;

import com.evvirex.duel_dimension.worldgen.DuelDimensions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

@Mod.EventBusSubscriber(modid = "duel_dimension", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EpicFightIllusoryWallEvent {

    private static final ResourceKey<Level> LAND_TEMPLE = DuelDimensions.LAND_TEMPLE_LEVEL_KEY;
    private static final ResourceKey<Level> DUSK_SANCTUARY = DuelDimensions.DUSK_SANCTUARY_LEVEL_KEY;
    private static final ResourceKey<Level> END_GREAT_TOWER = DuelDimensions.END_GREAT_TOWER_LEVEL_KEY;

    /**
     * Map.of fixes the set of dimensions and throws at class load if a key repeats. The list order
     * matters: the tick handler stops at the first rule whose sphere contains the player. Rule
     * arguments are, in order: center, trigger radius, horizontal scan radius, blocks scanned
     * down, blocks scanned up and the wall block ids.
     */
    private static final Map<ResourceKey<Level>, List<IllusoryWallRule>> RULES_BY_DIMENSION = Map.of(
            LAND_TEMPLE,
            List.of(
                    new IllusoryWallRule(
                            new BlockPos(660, 132, 67),
                            2.0D,
                            2,
                            2,
                            2,
                            Set.of(blockId("minecraft", "chiseled_stone_bricks"))
                    )
            ),
            DUSK_SANCTUARY,
            List.of(
                    new IllusoryWallRule(
                            new BlockPos(283, 112, -262),
                            2.0D,
                            2,
                            0,
                            4,
                            Set.of(blockId("quark", "sandstone_bricks"))
                    ),
                    new IllusoryWallRule(
                            new BlockPos(283, 113, -330),
                            2.0D,
                            2,
                            0,
                            4,
                            Set.of(blockId("quark", "sandstone_bricks"))
                    ),
                    new IllusoryWallRule(
                            new BlockPos(331, 113, -310),
                            2.0D,
                            2,
                            0,
                            4,
                            Set.of(blockId("quark", "sandstone_bricks"))
                    )
            ),
            END_GREAT_TOWER,
            List.of(
                    new IllusoryWallRule(
                            new BlockPos(-63, 101, 528),
                            2.0D,
                            2,
                            2,
                            4,
                            Set.of(blockId("minecraft", "obsidian"))
                    ),
                    new IllusoryWallRule(
                            new BlockPos(-50, 64, 509),
                            2.0D,
                            2,
                            2,
                            4,
                            Set.of(blockId("minecraft", "obsidian"))
                    )
            )
    );

    /**
     * Compared with the player's own tick counter, so each player is tested on a different
     * schedule. For example, counter values 0, 5, 10 pass and 1 to 4 return early.
     */
    private static final int CHECK_INTERVAL_TICKS = 5;
    /**
     * Added to the level's game time when a task is queued. A task queued at time 1000 runs on the
     * first tick in that dimension with time 1000 + 5 = 1005 or later.
     */
    private static final long OPEN_DELAY_TICKS = 5L;
    /**
     * Shared by all players and dimensions. Tasks only leave the list when a player in their own
     * dimension ticks, so tasks for an empty dimension stay queued.
     */
    private static final List<PendingIllusoryWallOpen> PENDING_OPEN_TASKS = new ArrayList<>();

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Acts once per tick, on the END phase only. Without this check, each tick would be
        // processed twice.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        Player player = event.player;
        Level level = player.m_9236_();
        if (level.m_5776_()) {
            return;
        }

        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }
        // Runs before the interval and rule checks, so due tasks are carried out on every tick of
        // any player in this level, not only on test ticks.
        processPendingOpenTasks(serverLevel);

        if (player.f_19797_ % CHECK_INTERVAL_TICKS != 0) {
            return;
        }

        // A dimension with no entry gets null from the map, and then nothing beyond the task
        // processing above happens.
        List<IllusoryWallRule> rules = RULES_BY_DIMENSION.get(level.m_46472_());
        if (rules == null || rules.isEmpty()) {
            return;
        }

        IllusoryWallRule matchedRule = null;
        for (IllusoryWallRule rule : rules) {
            if (isPlayerWithinRadius(player, rule.center(), rule.triggerRadius())) {
                matchedRule = rule;
                break;
            }
        }
        if (matchedRule == null) {
            return;
        }

        // Players without an Epic Fight patch get null and are skipped.
        PlayerPatch<?> cap = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
        if (cap == null) {
            return;
        }
        EntityState state = cap.getEntityState();

        boolean isAttacking = state.attacking();
        boolean isDodgingOrDoingEpicFightAction = state.inaction();
        // Either flag is enough. A player who only walks into the sphere never triggers the wall.
        if (!isAttacking && !isDodgingOrDoingEpicFightAction) {
            return;
        }

        scheduleIllusoryWallOpen(serverLevel, matchedRule);
    }

    /**
     * Queues at most one pending task per dimension and rule. Returns without queuing if no wall
     * block is left in the box, so a wall that is already open is not reopened, and it also
     * returns if an equal task is already waiting.
     */
    private static void scheduleIllusoryWallOpen(ServerLevel level, IllusoryWallRule rule) {
        if (!hasIllusoryWallBlocks(level, rule)) {
            return;
        }

        for (PendingIllusoryWallOpen task : PENDING_OPEN_TASKS) {
            // Record equality compares every component: center, radii and the block id set. The
            // same rule instance from the map therefore always matches its own pending task.
            if (task.dimension().equals(level.m_46472_()) && task.rule().equals(rule)) {
                return;
            }
        }

        long executeGameTime = level.m_46467_() + OPEN_DELAY_TICKS;
        PENDING_OPEN_TASKS.add(new PendingIllusoryWallOpen(level.m_46472_(), rule, executeGameTime));
    }

    /**
     * Executes and removes every task for this level's dimension whose game time has been reached.
     * Tasks for other dimensions, or not yet due, return false and stay queued.
     */
    private static void processPendingOpenTasks(ServerLevel currentLevel) {
        if (PENDING_OPEN_TASKS.isEmpty()) {
            return;
        }

        long currentGameTime = currentLevel.m_46467_();
        PENDING_OPEN_TASKS.removeIf(task -> {
            if (!task.dimension().equals(currentLevel.m_46472_())) {
                return false;
            }
            if (currentGameTime < task.executeGameTime()) {
                return false;
            }
            openIllusoryWall(currentLevel, task.rule());
            return true;
        });
    }

    /**
     * Scans the same box as hasIllusoryWallBlocks and replaces every matching block, flag 3, in
     * one pass. For the land temple rule the corners are (658,130,65) and (662,134,69).
     */
    private static void openIllusoryWall(ServerLevel level, IllusoryWallRule rule) {
        BlockPos center = rule.center();
        int horizontalRadius = rule.horizontalScanRadius();
        int scanDown = rule.scanDown();
        int scanUp = rule.scanUp();

        BlockPos from = center.m_7918_(-horizontalRadius, -scanDown, -horizontalRadius);
        BlockPos to = center.m_7918_(horizontalRadius, scanUp, horizontalRadius);

        boolean openedAnyWall = false;
        for (BlockPos pos : BlockPos.m_121940_(from, to)) {
            BlockPos targetPos = pos.m_7949_();
            // The block is matched by its registry id, so blocks from another mod, such as the
            // quark ids in the rules, can be listed without a compile-time reference.
            ResourceLocation currentBlockId = BuiltInRegistries.f_256975_.m_7981_(level.m_8055_(targetPos).m_60734_());
            if (!rule.wallBlockIds().contains(currentBlockId)) {
                continue;
            }

            level.m_7731_(targetPos, Blocks.f_50016_.m_49966_(), 3);
            openedAnyWall = true;
        }

        // Plays the sound once at the center, and only if at least one block changed. A task whose
        // wall was already cleared makes no sound.
        if (openedAnyWall) {
            level.m_5594_(null, center, SoundEvents.f_11738_, SoundSource.BLOCKS, 1.0F, 0.8F);
        }
    }

    /**
     * Returns true as soon as one position in the box holds a listed block id. It uses the same
     * corners as openIllusoryWall so that both methods agree on what the wall is.
     */
    private static boolean hasIllusoryWallBlocks(ServerLevel level, IllusoryWallRule rule) {
        BlockPos center = rule.center();
        int horizontalRadius = rule.horizontalScanRadius();
        int scanDown = rule.scanDown();
        int scanUp = rule.scanUp();

        BlockPos from = center.m_7918_(-horizontalRadius, -scanDown, -horizontalRadius);
        BlockPos to = center.m_7918_(horizontalRadius, scanUp, horizontalRadius);

        for (BlockPos pos : BlockPos.m_121940_(from, to)) {
            ResourceLocation currentBlockId = BuiltInRegistries.f_256975_.m_7981_(level.m_8055_(pos).m_60734_());
            if (rule.wallBlockIds().contains(currentBlockId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Measures the squared distance from the player's coordinates to the center of the block and
     * compares it with the squared radius, so no square root is needed. With radius 2.0 the limit
     * is 4.0. An offset of (1.5, 1.5, 0) gives 4.5 and is outside; (1, 1, 1) gives 3 and is
     * inside.
     */
    private static boolean isPlayerWithinRadius(Player player, BlockPos center, double radius) {
        double centerX = center.m_123341_() + 0.5D;
        double centerY = center.m_123342_() + 0.5D;
        double centerZ = center.m_123343_() + 0.5D;

        double dx = player.m_20185_() - centerX;
        double dy = player.m_20186_() - centerY;
        double dz = player.m_20189_() - centerZ;

        return (dx * dx + dy * dy + dz * dz) <= (radius * radius);
    }

    private static ResourceLocation rl(String namespace, String path) {
        return ResourceLocation.fromNamespaceAndPath(namespace, path);
    }
    private static ResourceLocation blockId(String namespace, String path) { return rl(namespace, path); }

    /**
     * Value type for one wall. The scan box reaches horizontalScanRadius blocks on both sides in x
     * and z, scanDown blocks below the center and scanUp blocks above it. triggerRadius is
     * measured separately, as a sphere.
     */
    private record IllusoryWallRule(
            BlockPos center,
            double triggerRadius,
            int horizontalScanRadius,
            int scanDown,
            int scanUp,
            Set<ResourceLocation> wallBlockIds
    ) {
    }

    /**
     * A queued opening, tied to the dimension it was scheduled in so it only runs against that
     * level.
     */
    private record PendingIllusoryWallOpen(
            ResourceKey<Level> dimension,
            IllusoryWallRule rule,
            long executeGameTime
    ) {
    }
}
