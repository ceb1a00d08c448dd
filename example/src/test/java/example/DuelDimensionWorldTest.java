package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Consumer;

import com.evvirex.duel_dimension.block.entity.DDBlockEntities;
import com.evvirex.duel_dimension.entity.KingArthurShadowEntity;
import com.evvirex.duel_dimension.entity.PeterPiglinEntity;
import com.evvirex.duel_dimension.events.DragonPoiseHandler;
import com.evvirex.duel_dimension.init.DDBlocks;
import com.evvirex.duel_dimension.init.DDEntities;
import com.evvirex.duel_dimension.network.PacketSyncDragonPoise;

import net.blay09.mods.waystones.block.entity.WaystoneBlockEntityBase;
import net.blay09.mods.waystones.core.Waystone;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.unusual.block_factorys_bosses.entity.boss.dragon.boss.InfernalDragonEntity;
import net.unusual.block_factorys_bosses.init.BossesRiseBlocks;

import org.junit.jupiter.api.Test;

/** duel_dimension: arenas, teleports, world rules, dragon poise, waystone names. */
class DuelDimensionWorldTest {
    private final ModHost host = ModHost.get();

    // In Avalon, a King Arthur's shadow that targets a player inside the arena raises the barrier wall over
    // the blocks there (saved first); the boss's death takes the wall down and puts the old blocks back.
    @Test
    void arenaBarrierRisesAndFalls() {
        ServerPlayer player = host.player();
        arenaWallFalls(boss -> boss.m_6469_(player.m_269291_().m_269075_(player), boss.m_21233_() + 1), 60);
    }

    // So does the level's load after a stop with the wall up (its blocks saved with the level), on the first tick.
    @Test
    void arenaWallLeftAtStopComesDownWhenItsLevelLoads() {
        arenaWallFalls(boss -> {
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(boss.m_9236_()));
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(boss.m_9236_()));
        }, 1);
    }

    /** The wall rises over a stone block as the fight starts; within ticks of the event it falls, the stone back. */
    private void arenaWallFalls(Consumer<KingArthurShadowEntity> event, int ticks) {
        ServerLevel avalon = DuelDimensionTest.level("avalon");
        BlockPos wall = new BlockPos(525, 61, 259);
        avalon.m_46597_(wall, Blocks.f_50069_.m_49966_());
        KingArthurShadowEntity boss = DuelDimensionTest.avalonFight(505.5);
        try {
            assertSame(Blocks.f_50375_, avalon.m_8055_(wall).m_60734_());
            assertSame(Blocks.f_50375_, avalon.m_8055_(new BlockPos(500, 69, 259)).m_60734_());

            event.accept(boss);
            host.tick(ticks);
            assertSame(Blocks.f_50069_, avalon.m_8055_(wall).m_60734_());
            assertSame(Blocks.f_50016_, avalon.m_8055_(new BlockPos(500, 69, 259)).m_60734_());
        } finally {
            boss.m_146870_();
        }
    }

    // The dusk hourglass, used at dusk on a 3x3 sand base, starts a 60-tick ritual to the Dusk Sanctuary;
    // outside the dusk hour it refuses.
    @Test
    void duskHourglassRitual() {
        ServerPlayer player = host.player();
        ServerLevel overworld = host.server().m_129783_();
        player.m_8999_(overworld, -300.5, 70, -300.5, 0.0F, 0.0F);
        BlockPos hourglass = new BlockPos(-302, 70, -300);
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                overworld.m_46597_(hourglass.m_7918_(dx, -1, dz), Blocks.f_49992_.m_49966_());
            }
        }
        overworld.m_46597_(hourglass, DDBlocks.DUSK_HOURGLASS.get().m_49966_());
        int before = player.getReceivedMessages().size();
        overworld.m_8615_(6000);
        DuelDimensionTest.rightClick(player, hourglass);
        overworld.m_8615_(11500);
        DuelDimensionTest.rightClick(player, hourglass);
        assertEquals(List.of("duel_dimension.message.teleport.dusk_hourglass.wrong_time",
                "duel_dimension.message.teleport.dusk_sanctuary.start"),
                player.getReceivedMessages().subList(before, before + 2).stream().map(c -> c.getString()).toList());
        host.tick(60);
        assertSame(DuelDimensionTest.level("dusk_sanctuary"), player.m_284548_());
    }

    // Duel NPCs hide their nameplates; natural hostile spawns are cancelled in the arena dimensions only.
    @Test
    void smallWorldRules() {
        ServerLevel avalon = DuelDimensionTest.level("avalon");
        PeterPiglinEntity peter = DDEntities.PETER.get().m_20615_(avalon);
        peter.m_20340_(true);
        avalon.m_7967_(peter);
        peter.m_146870_();
        assertFalse(peter.m_20151_());
        for (ServerLevel level : List.of(avalon, host.server().m_129783_())) {
            Zombie zombie = EntityType.f_20501_.m_20615_(level);
            MobSpawnEvent.FinalizeSpawn spawn = new MobSpawnEvent.FinalizeSpawn(zombie, level, MobSpawnType.NATURAL);
            MinecraftForge.EVENT_BUS.post(spawn);
            assertEquals(level == avalon, spawn.isSpawnCancelled());
        }
    }

    // Three knocks on the great bell within 160 ticks of each other place the dragon's boss spawner.
    @Test
    void greatBellSummonsTheDragonSpawner() {
        ServerPlayer player = host.player();
        ServerLevel castle = DuelDimensionTest.level("dragon_castle");
        BlockPos bell = new BlockPos(860, 300, 800);
        castle.m_46597_(bell, DDBlocks.GREAT_BELL.get().m_49966_());
        player.m_8999_(castle, 860.5, 300, 802.5, 0.0F, 0.0F);
        for (int knock = 0; knock < 3; knock++) {
            DuelDimensionTest.rightClick(player, bell);
            host.tick(100);
        }
        assertSame(BossesRiseBlocks.BOSS_SPAWNER.get(), castle.m_8055_(new BlockPos(864, 334, 801)).m_60734_());
    }

    // Player hits wear the Infernal Dragon's poise down (synced to clients); at zero it is stunned for 200
    // ticks and takes 1.5x damage.
    @Test
    void dragonPoise() {
        ServerPlayer player = host.player();
        ServerLevel overworld = host.server().m_129783_();
        InfernalDragonEntity dragon = DuelDimensionTest.dragon(overworld, 0, 100, 0);
        SimpleChannel channel = NetworkRegistry.channels().stream()
                .filter(c -> c.getName().toString().equals("duel_dimension:main")).findFirst().orElseThrow();
        try {
            int sent = channel.getSentToClients().size();
            dragon.m_6469_(player.m_269291_().m_269075_(player), 100);
            assertEquals(50.0F, dragon.getPersistentData().m_128457_(DragonPoiseHandler.NBT_POISE));
            assertTrue(channel.getSentToClients().subList(sent, channel.getSentToClients().size()).stream()
                    .anyMatch(s -> s.message() instanceof PacketSyncDragonPoise));
            assertFalse(DragonPoiseHandler.isPoiseBroken(dragon));
            dragon.m_6469_(player.m_269291_().m_269075_(player), 60);
            assertTrue(DragonPoiseHandler.isPoiseBroken(dragon));
            assertEquals(200, dragon.getPersistentData().m_128451_(DragonPoiseHandler.NBT_STUN_TIMER));
            float health = dragon.m_21223_();
            dragon.m_6469_(player.m_269291_().m_269075_(player), 10);
            assertEquals(health - 15, dragon.m_21223_());
        } finally {
            dragon.m_146870_();
        }
    }

    // Right-clicking a waystone at one of the listed spots names it after that spot and gives it an owner.
    @Test
    void waystoneAutoNamer() {
        ServerPlayer player = host.player();
        ServerLevel fort = DuelDimensionTest.level("night_watch_fort");
        BlockPos pos = new BlockPos(437, 196, 33);
        fort.m_46597_(pos, Blocks.f_50069_.m_49966_());
        WaystoneBlockEntityBase blockEntity = new WaystoneBlockEntityBase(DDBlockEntities.ANDRE_ANVIL_BE.get(), pos, fort.m_8055_(pos)) {
        };
        Waystone waystone = new Waystone(new ResourceLocation("waystones", "waystone"), java.util.UUID.randomUUID(),
                fort.m_46472_(), pos);
        blockEntity.setWaystone(waystone);
        fort.m_151523_(blockEntity);
        DuelDimensionTest.rightClick(player, pos);
        assertEquals("waystone.duel_dimension.night_watch_fort", waystone.getName());
        assertEquals(player.m_20148_(), waystone.getOwnerUid());
    }
}
