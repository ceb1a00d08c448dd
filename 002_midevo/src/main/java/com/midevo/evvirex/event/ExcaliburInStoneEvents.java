/*
 * Runs the sword-in-stone event at one fixed block in the Avalon dimension. A main-hand right
 * click there cancels the normal interaction, moves the player to face the sword, plays the pull
 * animation and records a single server-wide PullTask. At the end of each server tick the task
 * advances: at tick 60 a particle command fires at the sword, and at tick 120 the shadow entity
 * spawns aimed at the player, visual lightning strikes and the sword block is removed. Every 20
 * game ticks the arena is checked, so the sword is absent while an Arthur entity is nearby and put
 * back once none remains. The shared activeTask blocks new pulls and pauses these arena checks
 * until it is cleared.
 */
package com.midevo.evvirex.event;

import com.midevo.MidevoMod;
import com.midevo.evvirex.gameassets.MideVoNPCAnimations;
import com.evvirex.duel_dimension.block.custom.ExcaliburInStoneBlock;
import com.evvirex.duel_dimension.entity.KingArthurShadowEntity;
import com.evvirex.duel_dimension.init.DDBlocks;
import com.evvirex.duel_dimension.init.DDEntities;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ExcaliburInStoneEvents {

    /**
     * Only clicks and ticks in this level are handled; every other dimension is ignored.
     */
    private static final ResourceKey<Level> AVALON_DIMENSION = ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath("duel_dimension", "avalon"));

    /**
     * Exact sword block: the same block type anywhere else is ignored, and this position is also
     * the one removed, restored and searched around.
     */
    private static final BlockPos SWORD_POS = new BlockPos(500, 61, 259);

    /**
     * Player stand point, one block east of the sword; yaw 90 faces west, toward the sword.
     */
    private static final double PLAYER_X = 501.0D;
    private static final double PLAYER_Y = 61.0D;
    private static final double PLAYER_Z = 259.5D;
    private static final float PLAYER_YAW = 90.0F;
    private static final float PLAYER_PITCH = 0.0F;

    /**
     * Arthur spawn point, ten blocks west of the sword; yaw -90 faces east, back toward the sword
     * and player.
     */
    private static final double ARTHUR_X = 490.0D;
    private static final double ARTHUR_Y = 61.0D;
    private static final double ARTHUR_Z = 259.0D;
    private static final float ARTHUR_YAW = -90.0F;

    /**
     * Both counts are server ticks after the click: the burst at 60 comes halfway through the
     * 120-tick wait before the summon.
     */
    private static final int SUMMON_DELAY_TICKS = 120;
    private static final int CHARGE_BURST_TICK = 60;
    /**
     * Centre of the sword block, a little above its top, used for the particle command and the
     * first lightning bolt.
     */
    private static final double SWORD_FX_X = 500.5D;
    private static final double SWORD_FX_Y = 62.2D;
    private static final double SWORD_FX_Z = 259.5D;
    private static final int RESTORE_CHECK_INTERVAL_TICKS = 20;

    /**
     * A one-block box at the sword grown by 40, 20 and 40 on each side, giving x 460 to 541, y 41
     * to 82 and z 219 to 300.
     */
    private static final AABB ARTHUR_SEARCH_BOX = new AABB(SWORD_POS).inflate(40.0D, 20.0D, 40.0D);

    /**
     * At most one pull runs on the whole server; null means idle, and any non-null value blocks
     * new clicks and arena maintenance.
     */
    private static PullTask activeTask = null;

    private ExcaliburInStoneEvents() {
    }

    /**
     * Highest priority and receiveCanceled make this handler see the click even if another handler
     * already cancelled it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST, receiveCanceled = true)
    public static void onExcaliburRightClick(PlayerInteractEvent.RightClickBlock event) {
        // Offhand events are skipped, so each click is processed once.
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }

        Level level = event.getLevel();
        BlockPos clickedPos = event.getPos();
        BlockState clickedState = level.getBlockState(clickedPos);

        if (!clickedState.is(DDBlocks.EXCALIBUR_IN_STONE.get())) {
            return;
        }

        if (!clickedPos.equals(SWORD_POS)) {
            return;
        }

        if (!level.dimension().equals(AVALON_DIMENSION)) {
            return;
        }

        // The client returns here without cancelling; only the server cancels the event and starts
        // the sequence.
        if (level.isClientSide) {
            return;
        }

        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        if (!(level instanceof ServerLevel serverLevel)) {
            return;
        }

        // The click is consumed before the busy check, so clicking during a pull or while Arthur
        // is present does nothing but still reports SUCCESS.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);

        if (activeTask != null || isArthurPresent(serverLevel)) {
            return;
        }

        // If the patch or the animation is missing, the result becomes FAIL, but the event stays
        // cancelled and no task starts.
        PlayerPatch<?> playerPatch = EpicFightCapabilities.getEntityPatch(player, PlayerPatch.class);
        if (playerPatch == null) {
            MidevoMod.LOGGER.error("[Excalibur] Failed to get Epic Fight PlayerPatch for {}.", player.getGameProfile().getName());
            event.setCancellationResult(InteractionResult.FAIL);
            return;
        }

        if (MideVoNPCAnimations.EXCALIBUR_PULL == null) {
            MidevoMod.LOGGER.error("[Excalibur] EXCALIBUR_PULL animation accessor is null.");
            event.setCancellationResult(InteractionResult.FAIL);
            return;
        }

        // After the teleport, the rotations are set again and motion and fall distance are zeroed,
        // so the player starts the animation standing still and facing west.
        player.teleportTo(serverLevel, PLAYER_X, PLAYER_Y, PLAYER_Z, PLAYER_YAW, PLAYER_PITCH);
        player.setYRot(PLAYER_YAW);
        player.setYHeadRot(PLAYER_YAW);
        player.setYBodyRot(PLAYER_YAW);
        player.setXRot(PLAYER_PITCH);
        player.setDeltaMovement(Vec3.ZERO);
        player.fallDistance = 0.0F;

        activeTask = new PullTask(player.getUUID());
        playerPatch.playAnimationSynchronized(MideVoNPCAnimations.EXCALIBUR_PULL, 0.0F);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is used, so the task advances once per server tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        MinecraftServer server = event.getServer();
        ServerLevel avalon = server.getLevel(AVALON_DIMENSION);
        // If the Avalon level is not loaded, any pending pull is dropped.
        if (avalon == null) {
            activeTask = null;
            return;
        }

        processPullTask(server, avalon);

        if (avalon.getGameTime() % RESTORE_CHECK_INTERVAL_TICKS == 0L) {
            maintainArenaSword(avalon);
        }
    }

    /**
     * The counter is incremented before it is compared, so the first tick after the click counts
     * as 1; the burst fires at 60 and the finish at 120. If the player goes offline, dies or
     * leaves Avalon, the task is dropped and the sword stays.
     */
    private static void processPullTask(MinecraftServer server, ServerLevel avalon) {
        PullTask task = activeTask;
        if (task == null) {
            return;
        }

        ServerPlayer player = server.getPlayerList().getPlayer(task.playerId);
        if (player == null || !player.isAlive() || !player.level().dimension().equals(AVALON_DIMENSION)) {
            activeTask = null;
            return;
        }

        task.elapsedTicks++;

        if (task.elapsedTicks == CHARGE_BURST_TICK) {
            playSwordChargeBurst(avalon, player);
        }

        if (task.elapsedTicks < SUMMON_DELAY_TICKS) {
            return;
        }

        finishPullSequence(avalon, player);
        // The task is cleared even when spawning failed, which leaves the sword in place for
        // another attempt.
        activeTask = null;
    }

    /**
     * If an Arthur entity already exists, only the sword is removed. If creating or adding the
     * entity fails, the method returns early, so no lightning strikes and the sword stays.
     */
    private static void finishPullSequence(ServerLevel level, ServerPlayer player) {
        if (isArthurPresent(level)) {
            removeArenaSword(level);
            return;
        }

        KingArthurShadowEntity arthur = DDEntities.KING_ARTHUR_SHADOW.get().create(level);
        if (arthur == null) {
            MidevoMod.LOGGER.error("[Excalibur] Failed to create duel_dimension:king_arthur_shadow.");
            return;
        }

        arthur.moveTo(ARTHUR_X, ARTHUR_Y, ARTHUR_Z, ARTHUR_YAW, 0.0F);
        arthur.setYRot(ARTHUR_YAW);
        arthur.setYHeadRot(ARTHUR_YAW);
        arthur.setYBodyRot(ARTHUR_YAW);
        arthur.setTarget(player);

        if (!level.addFreshEntity(arthur)) {
            MidevoMod.LOGGER.error("[Excalibur] addFreshEntity returned false for King Arthur Shadow.");
            return;
        }

        strikeVisualLightning(level, SWORD_FX_X, SWORD_FX_Y, SWORD_FX_Z);
        strikeVisualLightning(level, ARTHUR_X, ARTHUR_Y, ARTHUR_Z);
        removeArenaSword(level);
    }

    /**
     * Runs the particle command as the player at permission level 4 with output suppressed.
     * Locale.ROOT formatting gives "500.50 62.20 259.50" with dot decimals whatever the server
     * locale.
     */
    private static void playSwordChargeBurst(ServerLevel level, ServerPlayer player) {
        MinecraftServer server = level.getServer();
        if (server == null) {
            return;
        }

        String command = String.format(Locale.ROOT, "particlestorm add midevo:excalibur_ultimate_2 %.2f %.2f %.2f", SWORD_FX_X, SWORD_FX_Y, SWORD_FX_Z);

        server.getCommands().performPrefixedCommand(player.createCommandSourceStack().withPermission(4).withSuppressedOutput(), command);
    }

    private static void strikeVisualLightning(ServerLevel level, double x, double y, double z) {
        LightningBolt lightningBolt = EntityType.LIGHTNING_BOLT.create(level);
        if (lightningBolt == null) {
            return;
        }

        // The bolt is marked visual-only with zero damage, so it serves purely as an effect.
        lightningBolt.setVisualOnly(true);
        lightningBolt.setDamage(0.0F);
        lightningBolt.setPos(x, y, z);
        level.addFreshEntity(lightningBolt);
    }

    /**
     * Unloaded chunks are skipped. With Arthur present and no task, an existing sword is removed.
     * With Arthur absent and no task, a missing sword is restored. While a task runs, nothing
     * changes.
     */
    private static void maintainArenaSword(ServerLevel level) {
        if (!level.isLoaded(SWORD_POS)) {
            return;
        }

        boolean arthurPresent = isArthurPresent(level);
        BlockState currentState = level.getBlockState(SWORD_POS);
        boolean swordPresent = currentState.is(DDBlocks.EXCALIBUR_IN_STONE.get());

        if (arthurPresent) {
            if (swordPresent && activeTask == null) {
                removeArenaSword(level);
            }
            return;
        }

        if (activeTask != null) {
            return;
        }

        if (!swordPresent) {
            restoreArenaSword(level);
        }
    }

    /**
     * Entities flagged as removed are filtered out; a single remaining one counts as present.
     */
    private static boolean isArthurPresent(ServerLevel level) {
        List<KingArthurShadowEntity> arthurs = level.getEntitiesOfClass(KingArthurShadowEntity.class, ARTHUR_SEARCH_BOX, entity -> !entity.isRemoved());

        return !arthurs.isEmpty();
    }

    /**
     * The block is cleared only if it is still the sword, so any other block at this spot is left
     * alone.
     */
    private static void removeArenaSword(ServerLevel level) {
        if (level.getBlockState(SWORD_POS).is(DDBlocks.EXCALIBUR_IN_STONE.get())) {
            level.removeBlock(SWORD_POS, false);
        }
    }

    /**
     * Overwrites whatever is at the position with a west-facing sword; UPDATE_ALL notifies
     * neighbours and clients.
     */
    private static void restoreArenaSword(ServerLevel level) {
        BlockState state = DDBlocks.EXCALIBUR_IN_STONE.get().defaultBlockState().setValue(ExcaliburInStoneBlock.FACING, Direction.WEST);

        level.setBlock(SWORD_POS, state, Block.UPDATE_ALL);
    }

    /**
     * Holds the player's UUID rather than the entity, so each tick looks the player up again by
     * UUID through the player list.
     */
    private static final class PullTask {
        private final UUID playerId;
        private int elapsedTicks;

        private PullTask(UUID playerId) {
            this.playerId = playerId;
        }
    }
}
