/*
 * Summons a boss spawner when a player rings the mod's great bell three times in quick succession.
 * The knock count and the tick of the last knock are kept in the player's persistent data, so each
 * player has their own sequence. The third knock clears both values. Then, if no dragon is
 * summoned or alive and the spawn spot is free of a spawner, a spawner facing north is placed at a
 * fixed position. Each outcome is reported to the player by a translated message.
 */
package com.evvirex.duel_dimension.events;

import com.evvirex.duel_dimension.init.DDBlocks;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.unusual.block_factorys_bosses.block.BossSpawnerBlock;
import net.unusual.block_factorys_bosses.entity.boss.dragon.boss.InfernalDragonEntity;
import net.unusual.block_factorys_bosses.init.BossesRiseBlocks;

@Mod.EventBusSubscriber(modid = "duel_dimension", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class InfernalDragonBellSpawnerEvent {
    private static final BlockPos SPAWNER_POS = new BlockPos(864, 334, 801);
    /**
     * Largest gap in game ticks allowed between knocks. Knocks at 1000, 1100 and 1250 reach three,
     * because the gaps are 100 and 150. A knock at 1420 after 1250 is 170 ticks late and starts
     * over at one.
     */
    private static final long MAX_CLICK_INTERVAL = 160L;
    private static final int REQUIRED_KNOCK_COUNT = 3;
    /**
     * Half the side length of the cube searched around the spawner, so the cube spans 2048 blocks
     * on each axis.
     */
    private static final double DRAGON_SEARCH_RADIUS = 1024.0D;
    private static final Direction SPAWNER_FACING = Direction.NORTH;
    private static final String NBT_GREAT_BELL_KNOCK_COUNT = "DuelInfernalDragonGreatBellKnockCount";
    private static final String NBT_LAST_GREAT_BELL_KNOCK_TICK = "DuelInfernalDragonLastGreatBellKnockTick";

    private InfernalDragonBellSpawnerEvent() {
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // The event fires once for each hand. Only the main hand is counted, so one click cannot
        // register as two knocks.
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }
        if (!(event.getLevel() instanceof ServerLevel serverLevel)) {
            return;
        }
        if (event.getEntity().m_5833_()) {
            return;
        }

        BlockState clickedState = serverLevel.m_8055_(event.getPos());
        if (!clickedState.m_60713_(DDBlocks.GREAT_BELL.get())) {
            return;
        }

        long currentTick = serverLevel.m_46467_();
        long lastKnockTick = event.getEntity().getPersistentData().m_128454_(NBT_LAST_GREAT_BELL_KNOCK_TICK);
        int knockCount = event.getEntity().getPersistentData().m_128451_(NBT_GREAT_BELL_KNOCK_COUNT);

        // Restarts at one when no count is stored, when the gap is too long, or when the stored
        // tick is later than the current game time, which happens if the world's time moved
        // backwards.
        if (knockCount <= 0 || currentTick < lastKnockTick || currentTick - lastKnockTick > MAX_CLICK_INTERVAL) {
            knockCount = 1;
        } else {
            knockCount += 1;
        }

        event.getEntity().getPersistentData().m_128405_(NBT_GREAT_BELL_KNOCK_COUNT, knockCount);
        event.getEntity().getPersistentData().m_128356_(NBT_LAST_GREAT_BELL_KNOCK_TICK, currentTick);

        if (knockCount < REQUIRED_KNOCK_COUNT) {
            event.getEntity().m_5661_(
                    Component.m_237110_("message.duel_dimension.bell_knock_progress", new Object[]{knockCount, REQUIRED_KNOCK_COUNT}),
                    true
            );
            return;
        }

        // Cleared before the checks below, so a refused summon still needs three fresh knocks.
        resetKnockSequence(event);

        // Refuses while the poise handler reports a summoned dragon or a live dragon is found in
        // the search cube.
        if (DragonPoiseHandler.hasSummonedDragon(serverLevel) || findLivingDragon(serverLevel) != null) {
            event.getEntity().m_5661_(Component.m_237115_("message.duel_dimension.bell_dragon_still_alive"), true);
            return;
        }

        // An existing spawner at the spot means a summon has not yet been used, so a second one is
        // not placed.
        if (serverLevel.m_8055_(SPAWNER_POS).m_60713_(BossesRiseBlocks.BOSS_SPAWNER.get())) {
            event.getEntity().m_5661_(Component.m_237115_("message.duel_dimension.bell_spawner_pending"), true);
            return;
        }

        BlockState spawnerState = BossesRiseBlocks.BOSS_SPAWNER.get()
                .m_49966_()
                .m_61124_(BossSpawnerBlock.FACING, SPAWNER_FACING)
                ;
        // Placement returns false if the block state was not changed. The player is then told that
        // placement failed, and nothing else happens.
        boolean placed = serverLevel.m_7731_(SPAWNER_POS, spawnerState, 3);
        if (!placed) {
            event.getEntity().m_5661_(Component.m_237115_("message.duel_dimension.bell_spawner_failed"), true);
            return;
        }

        serverLevel.m_5594_(null, SPAWNER_POS, SoundEvents.f_11894_, SoundSource.HOSTILE, 3.0F, 0.8F);
        event.getEntity().m_5661_(
                Component.m_237110_(
                        "message.duel_dimension.bell_spawner_created",
                        new Object[]{
                                SPAWNER_POS.m_123341_(),
                                SPAWNER_POS.m_123342_(),
                                SPAWNER_POS.m_123343_()
                        }
                ),
                true
        );
    }

    /**
     * Returns the first dragon that passes the predicate inside the cube centered on the spawner
     * block's center, or null if there is none. Which dragon comes first is not defined, but
     * callers only test for null.
     */
    private static LivingEntity findLivingDragon(ServerLevel level) {
        AABB searchArea = AABB.m_165882_(SPAWNER_POS.m_252807_(), DRAGON_SEARCH_RADIUS * 2.0D, DRAGON_SEARCH_RADIUS * 2.0D, DRAGON_SEARCH_RADIUS * 2.0D);
        List<InfernalDragonEntity> dragons = level.m_6443_(InfernalDragonEntity.class, searchArea, Entity::m_6084_);
        return dragons.isEmpty() ? null : dragons.get(0);
    }

    private static void resetKnockSequence(PlayerInteractEvent.RightClickBlock event) {
        event.getEntity().getPersistentData().m_128473_(NBT_GREAT_BELL_KNOCK_COUNT);
        event.getEntity().getPersistentData().m_128473_(NBT_LAST_GREAT_BELL_KNOCK_TICK);
    }
}
