package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.evvirex.duel_dimension.duel.DDNpcDuelManager;
import com.evvirex.duel_dimension.entity.AbyssWatcherEntity;
import com.evvirex.duel_dimension.entity.AstonEntity;
import com.evvirex.duel_dimension.entity.KingArthurShadowEntity;
import com.evvirex.duel_dimension.events.DragonPoiseHandler;
import com.evvirex.duel_dimension.init.DDBlocks;
import com.evvirex.duel_dimension.init.DDEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.unusual.block_factorys_bosses.entity.boss.dragon.boss.InfernalDragonEntity;
import net.unusual.block_factorys_bosses.init.BossesRiseBlocks;
import net.unusual.block_factorys_bosses.init.BossesRiseEntities;

import org.junit.jupiter.api.Test;

/**
 * The rules and branches of duel_dimension: duel losses, the Abyss Watcher's respawn, arena aborts, the
 * bell's count, poise recovery.
 */
class DuelDimensionRulesTest {
    private final ModHost host = ModHost.get();

    // A training duel never kills the player: Aston's hit that would leave them at 1 health or less is cancelled,
    // the duel ends as a loss, and the player is raised to 6 health.
    @Test
    void trainingDuelLossKeepsThePlayerAlive() {
        ServerPlayer player = host.player();
        ServerLevel overworld = host.server().m_129783_();
        player.m_8999_(overworld, -100.5, 64, 100.5, 0.0F, 0.0F);
        AstonEntity aston = DuelDimensionTest.spawn(DDEntities.ASTON.get(), overworld, -103.5, 64, 100.5);
        try {
            DDNpcDuelManager.startDuel(aston, player, "aston");
            host.tick(40);
            player.m_21153_(4.0F);
            player.m_6469_(aston.m_269291_().m_269333_(aston), 3.5F);
            assertEquals(6.0F, player.m_21223_());
            assertFalse(DDNpcDuelManager.isFighting(aston));
            assertEquals("PLAYER_LOSE", DDNpcDuelManager.getPlayerLastResult(player));
            // Someone else's hit is not the duel's: it takes health as usual.
            player.m_6469_(player.m_269291_().m_269425_(), 2.0F);
            assertEquals(4.0F, player.m_21223_());
        } finally {
            player.m_21153_(player.m_21233_());
            aston.m_146870_();
        }
    }

    // An Abyss Watcher killed in its lethal duel (fought at its fixed duel spot) comes back at its home 40 ticks later,
    // once its body is gone.
    @Test
    void abyssWatcherRespawnsAtHome() {
        ServerPlayer player = host.player();
        ServerLevel overworld = host.server().m_129783_();
        player.m_8999_(overworld, -150.5, 64, 150.5, 0.0F, 0.0F);
        AbyssWatcherEntity watcher = DuelDimensionTest.spawn(DDEntities.ABYSS_WATCHER.get(), overworld, -153.5, 64, 150.5);
        try {
            DDNpcDuelManager.startDuel(watcher, player, "abyss_watcher");
            host.tick(40);
            watcher.m_6469_(player.m_269291_().m_269075_(player), watcher.m_21233_() + 1);
            assertFalse(watcher.m_6084_());
            host.tick(41);
            assertTrue(watcher.m_213877_());
            List<AbyssWatcherEntity> back = overworld.m_6443_(AbyssWatcherEntity.class,
                    new AABB(new BlockPos(-153, 64, 150)).m_82400_(1), AbyssWatcherEntity::m_6084_);
            assertEquals(1, back.size());
            back.get(0).m_146870_();
        } finally {
            watcher.m_146870_();
            DDNpcDuelManager.resetStoryDefeated(host.server(), "abyss_watcher");
        }
    }

    // An active arena that its players leave is aborted after two empty 40-tick samples: the barrier comes down
    // and a fresh boss with full health takes the old one's place at the centre (King Arthur is no dialogue boss).
    @Test
    void arenaAbortsWhenItsPlayersLeave() {
        ServerPlayer player = host.player();
        ServerLevel avalon = DuelDimensionTest.level("avalon");
        BlockPos wall = new BlockPos(475, 62, 259);
        avalon.m_46597_(new BlockPos(500, 60, 259), Blocks.f_50069_.m_49966_());
        KingArthurShadowEntity boss = DuelDimensionTest.avalonFight(495.5);
        try {
            assertSame(Blocks.f_50375_, avalon.m_8055_(wall).m_60734_());
            boss.m_6469_(player.m_269291_().m_269075_(player), 5.0F);

            player.m_8999_(host.server().m_129783_(), 0.5, 64, 0.5, 0.0F, 0.0F);
            host.tick(120);
            assertSame(Blocks.f_50016_, avalon.m_8055_(wall).m_60734_());
            assertTrue(boss.m_213877_());
            List<KingArthurShadowEntity> fresh = avalon.m_6443_(KingArthurShadowEntity.class,
                    new AABB(new BlockPos(500, 61, 259)).m_82400_(30), e -> true);
            assertEquals(1, fresh.size());
            assertEquals(fresh.get(0).m_21233_(), fresh.get(0).m_21223_());
            assertEquals(new BlockPos(500, 61, 259), fresh.get(0).m_20183_());
            fresh.get(0).m_146870_();
        } finally {
            boss.m_146870_();
        }
    }

    // The great bell counts knocks only while each comes within 160 ticks of the last; and it refuses a new spawner
    // while a dragon lives in that level.
    @Test
    void greatBellCountAndRefusal() {
        ServerPlayer player = host.player();
        ServerLevel castle = DuelDimensionTest.level("dragon_castle");
        BlockPos bell = new BlockPos(870, 300, 800);
        BlockPos spawner = new BlockPos(864, 334, 801);
        castle.m_46597_(bell, DDBlocks.GREAT_BELL.get().m_49966_());
        castle.m_46597_(spawner, Blocks.f_50016_.m_49966_());
        player.m_8999_(castle, 870.5, 300, 802.5, 0.0F, 0.0F);
        DuelDimensionTest.rightClick(player, bell);
        host.tick(161);
        DuelDimensionTest.rightClick(player, bell);
        DuelDimensionTest.rightClick(player, bell);
        assertSame(Blocks.f_50016_, castle.m_8055_(spawner).m_60734_());

        InfernalDragonEntity dragon = BossesRiseEntities.INFERNAL_DRAGON.get().m_20615_(castle);
        dragon.m_7678_(850, 320, 800, 0.0F, 0.0F);
        castle.m_7967_(dragon);
        try {
            DuelDimensionTest.rightClick(player, bell);
            assertSame(Blocks.f_50016_, castle.m_8055_(spawner).m_60734_());
            dragon.m_146870_();
            DuelDimensionTest.rightClick(player, bell);
            DuelDimensionTest.rightClick(player, bell);
            DuelDimensionTest.rightClick(player, bell);
            assertSame(BossesRiseBlocks.BOSS_SPAWNER.get(), castle.m_8055_(spawner).m_60734_());
        } finally {
            dragon.m_146870_();
        }
    }

    // A broken poise recovers in full once the 200-tick stun has run out on the ground; a worn poise regenerates
    // 5 a second once 100 ticks have passed without a player's hit.
    @Test
    void poiseRecoversAndRegenerates() {
        ServerPlayer player = host.player();
        ServerLevel overworld = host.server().m_129783_();
        InfernalDragonEntity dragon = DuelDimensionTest.dragon(overworld, -50, 64, -50);
        try {
            dragon.m_6469_(player.m_269291_().m_269075_(player), 200);
            assertTrue(DragonPoiseHandler.isPoiseBroken(dragon));
            host.tick(200);
            assertFalse(DragonPoiseHandler.isPoiseBroken(dragon));
            assertEquals(DragonPoiseHandler.MAX_POISE, dragon.getPersistentData().m_128457_(DragonPoiseHandler.NBT_POISE));

            dragon.m_6469_(player.m_269291_().m_269075_(player), 50);
            host.tick(99);
            assertEquals(100.0F, dragon.getPersistentData().m_128457_(DragonPoiseHandler.NBT_POISE));
            host.tick(41);
            assertEquals(110.0F, dragon.getPersistentData().m_128457_(DragonPoiseHandler.NBT_POISE));
        } finally {
            dragon.m_146870_();
        }
    }

    // A dragon still airborne when the stun runs out recovers, back to idle, once the 60-tick landing grace is over.
    @Test
    void airborneDragonRecoversAfterTheLandingGrace() {
        ServerPlayer player = host.player();
        InfernalDragonEntity dragon = DuelDimensionTest.dragon(host.server().m_129783_(), -50, 80, -50);
        dragon.m_6853_(false);
        try {
            dragon.m_6469_(player.m_269291_().m_269075_(player), 200);
            assertTrue(dragon.isState("hit"));
            host.tick(260);
            assertTrue(dragon.isState("idle"));
        } finally {
            dragon.m_146870_();
        }
    }
}
