package example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;

import com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.Ignis_Entity;
import com.github.L_Ender.cataclysm.entity.etc.CMBossInfoServer;
import com.github.L_Ender.cataclysm.init.ModEntities;
import com.midevo.evvirex.client.bgm.BossMusicManager;
import com.midevo.evvirex.client.bgm.RawBossMusicInstance;
import com.midevo.evvirex.combat.poise.CataclysmBossPoiseManager;
import com.midevo.evvirex.network.ClientboundBossPoisePacket;
import com.midevo.evvirex.network.MideVoNetwork;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.junit.jupiter.api.Test;

// Boss poise for Cataclysm bosses: player hits wear Ignis's poise down (synced to players with its main boss
// bar's id); at zero it breaks for 200 ticks and takes 1.5x damage, then recovers full poise. And boss music.
class MidevoBossPoiseTest {
    private final ModHost host = ModHost.get();

    @Test
    void hitsBreakIgnisPoiseForExtraDamageUntilItRecovers() throws ReflectiveOperationException {
        ServerPlayer player = host.player();
        Ignis_Entity ignis = DuelDimensionTest.spawn(ModEntities.IGNIS.get(), player.m_284548_(), player.m_20185_() + 4,
                player.m_20186_(), player.m_20189_());
        ignis.m_21051_(Attributes.f_22276_).m_22100_(1000);
        ignis.m_21153_(1000);
        // In its last phase Ignis has no health threshold left at which its own phase change would hold the break off.
        ignis.setBossPhase(2);
        int sent = MideVoNetwork.CHANNEL.getSentToClients().size();
        try {
            // Ignis: 400 poise, direct hits count 1:1 up to 15.
            for (int hit = 0; hit < 26; hit++) {
                ignis.m_6469_(player.m_269291_().m_269075_(player), 15.0F);
            }
            assertEquals(10.0F, CataclysmBossPoiseManager.getCurrentPoise(ignis), 0.001F);
            assertFalse(CataclysmBossPoiseManager.isBroken(ignis));
            List<ClientboundBossPoisePacket> synced = MideVoNetwork.CHANNEL.getSentToClients()
                    .subList(sent, MideVoNetwork.CHANNEL.getSentToClients().size()).stream()
                    .filter(s -> s.message() instanceof ClientboundBossPoisePacket).map(s -> (ClientboundBossPoisePacket) s.message()).toList();
            assertEquals(10.0F, synced.get(synced.size() - 1).currentPoise(), 0.001F);
            assertEquals(mainBarId(ignis), synced.get(synced.size() - 1).bossBarId());

            ignis.m_6469_(player.m_269291_().m_269075_(player), 15.0F);
            assertTrue(CataclysmBossPoiseManager.isBroken(ignis));
            float health = ignis.m_21223_();
            ignis.m_6469_(player.m_269291_().m_269075_(player), 10.0F);
            assertEquals(health - 15.0F, ignis.m_21223_(), 0.001F);

            host.tick(CataclysmBossPoiseManager.BREAK_DURATION_TICKS);
            assertFalse(CataclysmBossPoiseManager.isBroken(ignis));
            assertEquals(400.0F, CataclysmBossPoiseManager.getCurrentPoise(ignis), 0.001F);
        } finally {
            ignis.m_146870_();
        }
    }

    // The boss music definition that the client's resource load read (the tests' assets/example/boss_music/ignis.json)
    // starts its track on the client's ticks once Ignis is near the player.
    @Test
    void ignisNearThePlayerPlaysItsBossMusic() {
        ServerPlayer player = host.player();
        Ignis_Entity ignis = DuelDimensionTest.spawn(ModEntities.IGNIS.get(), player.m_284548_(), player.m_20185_() + 8,
                player.m_20186_(), player.m_20189_());
        ResourceLocation track = new ResourceLocation("example", "boss/ignis");
        try {
            host.tick(5);
            assertTrue(BossMusicManager.isMusicActive());
            assertEquals(track, BossMusicManager.currentTrack());
            assertTrue(Minecraft.m_91087_().m_91106_().getPlaying().stream()
                    .anyMatch(sound -> sound instanceof RawBossMusicInstance music && music.musicPath().equals(track)));
        } finally {
            ignis.m_146870_();
        }
    }

    private static UUID mainBarId(Ignis_Entity ignis) throws ReflectiveOperationException {
        Field bar = Ignis_Entity.class.getDeclaredField("bossEvent");
        bar.setAccessible(true);
        return ((CMBossInfoServer) bar.get(ignis)).m_18860_();
    }
}
