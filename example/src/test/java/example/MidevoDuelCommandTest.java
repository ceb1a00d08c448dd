package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.evvirex.duel_dimension.entity.AstonEntity;
import com.evvirex.duel_dimension.init.DDEntities;
import com.evvirex.duel_dimension.duel.DDNpcDuelManager;
import com.midevo.evvirex.duel.MideVoDuelSessionManager;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.arcadia.arc_quest.questplayer.ArcQuestPlayer;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayerManager;
import org.junit.jupiter.api.Test;

// /midevo_duel start|clear <duel>: a story duel started for the nearest duel NPC, its outcome kept as the
// player's quest flags, and cleared again.
class MidevoDuelCommandTest {
    private final ModHost host = ModHost.get();

    @Test
    void startRecordsTheOutcomeAndClearForgetsIt() {
        ServerPlayer player = host.player();
        ServerLevel overworld = host.server().m_129783_();
        ServerLevel before = player.m_284548_();
        double x = player.m_20185_();
        double y = player.m_20186_();
        double z = player.m_20189_();
        player.m_8999_(overworld, 300.5, 64, 300.5, 0.0F, 0.0F);
        ArcQuestPlayer quests = ArcQuestPlayerManager.getOrCreate(player);
        quests.setFlag(MideVoDuelSessionManager.loseFlag("aston"));
        AstonEntity aston = DuelDimensionTest.spawn(DDEntities.ASTON.get(), overworld, 303.5, 64, 300.5);
        try {
            assertEquals(List.of("未知的 MideVo 剧情决斗：nobody"), host.run("/midevo_duel start nobody"));
            host.run("/midevo_duel start aston");
            assertTrue(DDNpcDuelManager.isIntroPending(aston));
            assertFalse(quests.hasFlag(MideVoDuelSessionManager.loseFlag("aston")));
            assertEquals(List.of("§e这场决斗已经开始。你可以直接加入战斗，无需再次启动。"), host.run("/midevo_duel start aston"));
            host.tick(40);

            // The player's hit arrives as a packet the server runs as a task; the session is settled in the task
            // it queues, after Duel Dimension has recorded the result.
            host.server().runTask(() -> aston.m_6469_(player.m_269291_().m_269075_(player), aston.m_21233_() * 0.8F));
            assertFalse(DDNpcDuelManager.isFighting(aston));
            assertTrue(quests.hasFlag(MideVoDuelSessionManager.winFlag("aston")));

            host.run("/midevo_duel clear aston");
            assertFalse(quests.hasFlag(MideVoDuelSessionManager.winFlag("aston")));
        } finally {
            aston.m_146870_();
            player.m_8999_(before, x, y, z, 0.0F, 0.0F);
        }
    }

    @Test
    void aDuelLostInATickIsSettledAfterThatTick() {
        ServerPlayer player = host.player();
        ServerLevel overworld = host.server().m_129783_();
        ServerLevel before = player.m_284548_();
        double x = player.m_20185_();
        double y = player.m_20186_();
        double z = player.m_20189_();
        player.m_8999_(overworld, 400.5, 64, 400.5, 0.0F, 0.0F);
        ArcQuestPlayer quests = ArcQuestPlayerManager.getOrCreate(player);
        AstonEntity aston = DuelDimensionTest.spawn(DDEntities.ASTON.get(), overworld, 403.5, 64, 400.5);
        try {
            host.run("/midevo_duel start aston");
            host.tick(40);
            // Walking off loses the duel in Aston's tick (kept off the session sweep's every 20th tick); the outcome is
            // settled once that tick is done.
            if (host.server().m_129921_() % 20 == 0) {
                host.tick(1);
            }
            player.m_8999_(overworld, 470.5, 64, 400.5, 0.0F, 0.0F);
            host.tick(1);
            assertFalse(DDNpcDuelManager.isFighting(aston));
            assertTrue(quests.hasFlag(MideVoDuelSessionManager.loseFlag("aston")));
        } finally {
            aston.m_146870_();
            player.m_8999_(before, x, y, z, 0.0F, 0.0F);
        }
    }
}
